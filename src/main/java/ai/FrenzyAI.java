/*
 * Gives a Decider that never plays a hand: every exchange hook returns null, which exchangeCards
 * treats as keeping all cards, and myBet always answers FOLD.
 */
package ai;

import game.GameEvent;
import game.GameExposedState;
import game.Player;
import game.PlayerMove;

import util.Hand;

public class FrenzyAI extends Decider{

	public FrenzyAI(Player player, GameExposedState gameState) {
		super(player, Decider.Style.FRENZY, gameState);
	}

	@Override
	public Hand exchangeFlush() {
		return null;
	}

	@Override
	public Hand exchangeFourOfAKind() {
		return null;
	}

	@Override
	public Hand exchangeFullHouse() {
		return null;
	}

	@Override
	public Hand exchangeHighCard() {
		return null;
	}

	@Override
	public Hand exchangePair() {
		return null;
	}

	@Override
	public Hand exchangeStraight() {
		return null;
	}

	@Override
	public Hand exchangeStraightFlush() {
		return null;
	}

	@Override
	public Hand exchangeThreeOfAKind() {
		return null;
	}

	@Override
	public Hand exchangeTwoPairs() {
		return null;
	}

	/**
	 * A FOLD with no amount always passes the base bet checks, so this move never raises an
	 * exception.
	 */
	@Override
	public PlayerMove myBet() {
		//always folds
		return new PlayerMove(GameEvent.Event.FOLD, super.getPlayer().getTag(), null, null,0);
	}
}
