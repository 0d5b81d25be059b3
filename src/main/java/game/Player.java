/*
 * Keeps one poker player's chip stack, current bet, cards, fold and all-in flags and seat tag, and
 * passes betting and card-exchange decisions to an attached Decider. Money changes go through
 * Money arithmetic whose result replaces the stored stack. Hand changes act on the one Hand object
 * the player holds. The printed forms valuate that hand on demand with a fresh HandValuator.
 * Players order by their chip stacks alone.
 */
package game;

import ai.AIException;
import ai.Decider;

import scoring.HandValuator;

import util.Card;
import util.Hand;

public class Player implements Comparable<Player> {
    /**
     * The player's chip stack; addMoney and removeMoney replace it with the result of Money
     * arithmetic, and compareTo ranks players by it.
     */
    private Money pMoney;
    public enum Gender{FEMALE,MALE};
    /**
     * Amount staked in the current betting, kept apart from pMoney: setting it moves no chips out
     * of the stack.
     */
    private Money betMoney = new Money();

    // Name, Vorname
    private String pName;
    private Gender pGender;
    // Spieler ist allIn
    private boolean allIn;

    // Spieler ist fold
    private boolean fold;

    // Arbeitsname des Spielers
    private GameState.Tag tag;

    /**
     * @throws AIException
     * Gibt null für humanStyle zurück
     *
     */
    public PlayerMove getBid() throws AIException {
        // A missing Decider is reported as an AIException instead of a null result, because null
        // is reserved for a human-style Decider.
        if(AI == null) throw new AIException(5, "Player", "getBid","AIException: The player does not have a brain (AI)", null);
        if (AI.getStyle() == Decider.Style.HUMAN) {
            return null;
        }
        // Any other style lets the Decider choose the move.
        return AI.bet();
    }

    /**
     * Unlike getBid, this goes straight to the Decider, so setAI must have been called before.
     */
    public Hand exchangeCards() throws AIException {
        return AI.exchangeCards();
    }


    // Hand des Spielers
    private Hand pHand;
    //Der Spieler für die AI Entscheidung
    private Decider AI = null;


    /**
     * Starts with an empty hand and both flags cleared; tag and AI stay null until setTag and
     * setAI are called.
     */
    public Player(String aName, Money aMoney, Gender pGender, GameExposedState aPokerGame) {
        this.pMoney = aMoney;
        this.pName = aName;
        this.pHand = new Hand();
        this.pGender = pGender;
        this.allIn = false;
        this.fold = false;

        return;
    }

    public String getName() {
        return pName;
    }

    public Money getMoney() {
        return pMoney;
    }

    public void setAllIn(boolean aBool) { allIn = aBool; }
    public boolean isAllIn() { return allIn; }

    public void setFold(boolean aBool) { fold = aBool; }
    public boolean isFold() { return fold; }


    public void addMoney(Money aMoney) {
        // The stack field is replaced by what Money.add returns.
        this.pMoney = this.pMoney.add(aMoney);
        return;
    }

    public void removeMoney(Money aMoney) {
        this.pMoney = this.pMoney.subtract(aMoney);
        return;
    }

    public void addCard(Card aCard) {
        this.pHand.add(aCard);
        return;
    }

    public void removeCard(Card aCard) {
        this.pHand.remove(aCard);
        return;
    }

    /**
     * Returns the live Hand, so a caller's changes affect this player; setHand swaps in another
     * object, while clearHand empties the current one in place.
     */
    public Hand getHand() {
        return this.pHand;
    }

    public void setHand(Hand aHand) {
        this.pHand = aHand;
    }

    public void clearHand() {
        this.pHand.clear();
        return;
    }


    /**
     * The hand is valuated afresh on every call, so the printed category always matches the
     * current cards; an empty hand has no category and prints without one. The tag prints as
     * "null" until setTag is called.
     */
    public String toString() {

        HandValuator aValuator = new HandValuator();
        if (this.pHand.size() == 0) {
            return this.tag + " " + this.pName + " ("+ pMoney.toString()+"$)";
        }
        // The MALE and FEMALE branches build the same text; the last branch runs only when gender
        // is null, since the enum has two values.
        if (this.pGender == Gender.MALE) {
            return this.tag + " " + this.pName + " ("+ pMoney.toString()+"$)" +  " has a " + aValuator.valuateHand(this.pHand).getCategory().toString() +
                    this.pHand.toString();
        } else if(this.pGender == Gender.FEMALE ){
            return this.tag + " " + this.pName + " ("+ pMoney.toString()+"$)" + " has a " + aValuator.valuateHand(this.pHand).getCategory().toString() +
                    pHand.toString();
        } else {
            return this.tag +" " + this.pName + " has " + this.pMoney.toString() + "$ and a " + aValuator.valuateHand(this.pHand).getCategory().toString() + pHand.toString();
        }
    }

    public String toShortString() {

        HandValuator aValuator = new HandValuator();
        // Either named gender gives only tag and name; a null gender falls to the long form with
        // chips and hand category.
        if (this.pGender == Gender.MALE) {
            return this.tag + " " + this.pName;
        } else if(this.pGender == Gender.FEMALE ){
            return this.tag + " " + this.pName;
        } else {
            return this.tag +" " + this.pName + " has " + this.pMoney.toString() + "$ and a " + aValuator.valuateHand(this.pHand).getCategory().toString() + pHand.toString();
        }
    }

    /**
     * Orders players by their chip stacks alone, deferring to Money.compareTo; name, hand and bet
     * play no part.
     */
    public int compareTo(Player aPlayer) {
        return this.pMoney.compareTo(aPlayer.getMoney());
    }

    public void setTag(GameState.Tag aTag){ this.tag = aTag;    }

    public GameState.Tag getTag() { return this.tag; }

    public Decider getAI() {
        return AI;
    }

    public void setAI(Decider anAI) { AI = anAI; }

    public void setBetMoney(Money betMoney) {
        this.betMoney = betMoney;
    }

    public Money getBetMoney() {
        return betMoney;
    }
}
