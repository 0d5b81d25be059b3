/*
 * Holds one entry of the game's event queue: an Event kind plus an optional player tag, hand,
 * amount and count. GameState collects these, and GameClient reads them, checking the subclass to
 * decide which fields to read.
 */
package game;

import util.Hand;

public class GameEvent {

	public enum Event {
		WIN, GO_ALLIN, FOLD, CALL, CHECK, RAISE, BID,

		EXCHANGE, SHOW,

		NEW_ROUND, BID_ROUND, END_ROUND,

		POT_CHANGE, ANTE_CHANGE, PAY_ANTE,

		NEW_GAME, GAME_OVER, POSITIONS_CHANGED, HAND_CHANGED,

		PLAYER_BUSTED, PLAYER_MONEY, DECK_SHUFFLE,

		PLAYER_ADDED, DEALER_CHANGED,

		GAME_START,
		PLAYER_BET_MONEY,

		RANDOM_DEALER,

		USERPLAYING, USEREXCHANGING, SLEEPSOME
	};

	private GameState.Tag tag = null;
	private Event event = null;
	private Money money = null;
	private int number = 0;
	private Hand hand = null;

	/**
	 * Game-level form: the tag and hand stay null, so readers must not look up a player from such
	 * an event.
	 */
	public GameEvent(Event aEvent, Money aMoney, int aNumber) {
		this.event = aEvent;
		this.money = aMoney;
		this.number = aNumber;
	}

	public GameEvent(Event aEvent, GameState.Tag aTag, Hand aHand, Money aMoney,
			int aNumber) {
		this.event = aEvent;
		this.tag = aTag;
		this.hand = aHand;
		this.money = aMoney;
		this.number = aNumber;
	}

	public GameState.Tag getTag() {
		return tag;
	}

	public Event getEvent() {
		return event;
	}

	public Hand getHand() {
		return hand;
	}

	public Money getMoney() {
		return money;
	}

	public int getNumber() {
		return number;
	}
}
