/*
 * Forms the common base for AI players: a subclass supplies the raw betting choice in myBet and
 * one card-exchange choice per hand category, and this class wraps both with checks. bet asks
 * myBet for a move and throws an AIException or CheatingException unless the move fits the
 * player's state and the game's highest bid. exchangeCards values the player's hand, dispatches on
 * its category to the matching hook, and rejects a result larger than the game's exchange limit.
 * The player, its hand and the exposed game state are set at construction and shared with
 * subclasses through protected fields and getters.
 */
package ai;

import game.GameEvent;
import game.GameExposedState;
import game.Money;
import game.Player;
import game.PlayerMove;

import scoring.HandValuator;
import scoring.HandValue;

import util.Card;
import util.Hand;

public abstract class Decider{
	protected Player player;
	protected Hand hand;
	protected GameExposedState gameState;
	
	/*all different decision approaches */
	protected Style style;
	public enum Style{NORMAL,LAZY,AGGRESSIVE,FRENZY,HUMAN};
	


	public Decider(Player aPlayer, Style aStyle, GameExposedState aGameState){
		player = aPlayer;
		// Captured once here; removeCardFromHand edits this reference, whereas getHand asks the
		// player again on each call.
		hand = aPlayer.getHand();
		gameState = aGameState;
		style = aStyle;
	}
	
	/**
	 * Moves split on whether the player is active and can meet the highest bid. If the player is
	 * not all-in, not folded, holds at least the highest bid minus its own bet, and did not choose
	 * FOLD or GO_ALLIN, then only CHECK, BID, RAISE or CALL pass. Otherwise only FOLD, or a
	 * GO_ALLIN no larger than the player's money, passes. For example, highest bid 10, own bet 4
	 * and money 5 give 5 < 6, so a CALL throws error 1 while a GO_ALLIN for 5 is returned.
	 */
	public PlayerMove bet() throws AIException{
		PlayerMove aMove = myBet();
		//check for exceptions
		//allowed moves
		if(!player.isAllIn() && !player.isFold() && aMove.getEvent() != GameEvent.Event.FOLD && aMove.getEvent() != GameEvent.Event.GO_ALLIN && player.getMoney().compareTo(gameState.getHighestBid().subtract(player.getBetMoney())) >= 0){
			if(player.getMoney().compareTo(gameState.getHighestBid().subtract(player.getBetMoney())) < 0)
				throw new AIException(999, "Decider", "bet", "Unknown AI decision exception", null);
			//CHECK
			if(aMove.getEvent() == GameEvent.Event.CHECK){
				// A check is only legal while no one has bid in the round.
				if(gameState.getHighestBid().compareTo(new Money(0.0)) != 0)
					throw new AIException(2, "Decider", "bet", "Invalid move exception: this action cannot be taken with the current game state", null);
			}
			//BID, RAISE or CALL
			else{
				if(aMove.getEvent() != GameEvent.Event.BID && aMove.getEvent() != GameEvent.Event.RAISE && aMove.getEvent() != GameEvent.Event.CALL){
					System.out.println(aMove.getEvent().toString());
					throw new AIException(2, "Decider", "bet", "Invalid move exception: this action cannot be taken with the current game state", null);
				}
				// The amount may not exceed the player's remaining money, and a zero amount is
				// rejected next.
				if(aMove.getMoney().compareTo(player.getMoney()) > 0)
					throw new CheatingException(3, "Decider", "bet", "Invalid move: the player has not enough money to take this action", null);
				if(aMove.getMoney().equals(new Money(0.))){
					throw new CheatingException(3, "Decider", "bet", "Invalid move: the player cannot bet 0", null);
				}
			}
		}
		//not allowed moves
		else{
			if(aMove.getEvent() == GameEvent.Event.BID || aMove.getEvent() == GameEvent.Event.CALL || aMove.getEvent() == GameEvent.Event.RAISE || aMove.getEvent() == GameEvent.Event.CHECK){
				throw new AIException(1, "Decider", "bet", "Invalid move exception: this action cannot be taken with the current money and player state", null);
			}
			//GO_ALLIN
			if(aMove.getEvent() == GameEvent.Event.GO_ALLIN){
				if(aMove.getMoney().compareTo(player.getMoney()) > 0)
					throw new AIException(3, "Decider", "bet", "Invalid move: the player has not enough money to take this action", null);
			}
			else if(aMove.getEvent() != GameEvent.Event.FOLD)
				throw new AIException(2, "Decider", "bet", "Invalid move exception: this action cannot be taken with the current game state", null);
		}
		return aMove;
	}
	
	/**
	 * Supplies the unchecked move; bet is the public entry that validates it.
	 */
	protected abstract PlayerMove myBet();

	/**
	 * A hook returning null means keep every card, and that null goes straight to the caller
	 * without the size check.
	 */
	public Hand exchangeCards() throws AIException {
		HandValuator HV = new HandValuator();
		HandValue HValue = HV.valuateHand(player.getHand());
		HandValue.Category category = HValue.getCategory();
		Hand returnHand = new Hand();
		
		if(category == HandValue.Category.STRAIGHT_FLUSH)
			returnHand = exchangeStraightFlush();
		else if(category == HandValue.Category.FOUR_OF_A_KIND)
			returnHand = exchangeFourOfAKind();
		else if(category == HandValue.Category.FULL_HOUSE)
			returnHand = exchangeFullHouse();
		else if(category == HandValue.Category.FLUSH)
			returnHand = exchangeFlush();
		else if(category == HandValue.Category.STRAIGHT)
			returnHand = exchangeStraight();
		else if(category == HandValue.Category.THREE_OF_A_KIND)
			returnHand = exchangeThreeOfAKind();
		else if(category == HandValue.Category.TWO_PAIRS)
			returnHand = exchangeTwoPairs();
		else if(category == HandValue.Category.PAIR)
			returnHand = exchangePair();
		else if(category == HandValue.Category.HIGH_CARD)
			returnHand = exchangeHighCard();
		else{
			System.out.println("This should never be reached");
			return null;
		}
		
		if(returnHand == null)
			return null;
		else if(returnHand.size() > gameState.getMaxCardsExchanged())
			throw new AIException(3, "Decider", "bet", "Invalid move exception: tried to exchange more allowed number of cards", null);
		else
			return returnHand;
	}
	
	//return the cards to exchange for the given hand category, null to keep the hand
	protected abstract Hand exchangeStraightFlush();
	protected abstract Hand exchangeFourOfAKind();
	protected abstract Hand exchangeFullHouse();
	protected abstract Hand exchangeFlush();
	protected abstract Hand exchangeStraight();
	protected abstract Hand exchangeThreeOfAKind();
	protected abstract Hand exchangeTwoPairs();
	protected abstract Hand exchangePair();
	protected abstract Hand exchangeHighCard();
	
	public Player getPlayer(){
		return player;
	}
	
	public Hand getHand(){
		return player.getHand();
	}
	
	public Money getMoney(){
		return player.getMoney();
	}

	public GameExposedState getGameState(){
		return gameState;
	}
	
	public Decider.Style getStyle(){
		return style;
	}

	public void removeCardFromHand(Card aCard) {
		hand.remove(aCard);
	}
}
