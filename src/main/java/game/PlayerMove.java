/*
 * A player's move is a GameEvent holding an event kind, a seat tag, a hand, money and a number;
 * each getter simply returns the superclass value.
 */
package game;

import util.Hand;

public class PlayerMove extends GameEvent {

    public PlayerMove(Event pEvent, GameState.Tag aTag, Hand aHand, Money aMoney, int aNumber) {
        super(pEvent, aTag, aHand, aMoney, aNumber);
    }

    @Override
    public Event getEvent() {
        return super.getEvent();
    }
    @Override
    public Money getMoney(){
        return super.getMoney();
    }

    @Override
    public GameState.Tag getTag() {
        return super.getTag();
    }

    @Override
    public Hand getHand(){
        return super.getHand();
    }

}
