package ai;

import game.GameEvent;
import game.GameExposedState;
import game.GameState;
import game.Money;
import game.Player;
import game.PlayerMove;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import scoring.HandValuator;
import scoring.HandValue;

import util.Card;
import util.Hand;

/**
 * Aggressive player: keeps straights and better, trades single cards below jack, and stakes a
 * share of its money scaled by hand category and stack size.
 */
public class AggressiveAI extends Decider{
	
	private static final int HEAD_UP_BOOST_ATTEN = 3;
	private static final double ATTEN_OFFSET = 1.0;
	private static final double ATTEN_RANDOM_SCALING_FACTOR = 0.1;
	private static final double CALLING_FACTOR = 2.0;
	private static final int MORE_MOVES = 4;
	private static final int SOME_MOVES = 2;
	private static final double RANDOM_SCALING_FACTOR = 10.0;
	private static final double CHECK_ACTIONINDICATOR = 0.2;
	private static final double GO_ALLIN_ACTIONINDICATOR = 1.0;
	private static final double BID_ACTIONINDICATOR = 0.7;
	private static final double RAISE_ACTIONINDICATOR = 1.0;
	private static final double CALL_ACTIONINDICATOR = 0.5;
	private static final double LUCKY_FACTOR = 2.0;
	private static final double UNLUCKY_FACTOR = 0.5;
	private static final double LOW_ACTION_THRESHOLD = 0.4;
	private static final double OK_ACTION_THRESHOLD = 0.5;
	private static final double HIGH_ACTION_THRESHOLD = 0.6;
	private static final int FLUSH_THRESHOLD = 4;
	/**
	 * Count of opponent moves seen by readTable, which only ever adds to it; myBet resets it
	 * before each decision.
	 */
	private int numMove;
	
	public AggressiveAI(Player aPlayer, GameExposedState aGameState){
		super(aPlayer, Decider.Style.AGGRESSIVE, aGameState);
	}
	
	//strong hands are kept as they are
	protected Hand exchangeStraightFlush() {
		return null;
	}

	protected Hand exchangeFourOfAKind() {
		return null;
	}

	protected Hand exchangeFullHouse() {
		return null;
	}

	protected Hand exchangeFlush() {
		return null;
	}

	protected Hand exchangeStraight() {
		return null;
	}

	/*exchange the single cards
	 * remove only the cards lower then J 
	 * to promote the possibility to get a full house or four of a kind
	 */
	protected Hand exchangeThreeOfAKind() {
		Hand aHand = new Hand();
		for(Card aCard : getSingleCards(super.getHand())){
			// Rank enum order decides the cut-off, so jacks and higher are kept: 7,7,7,Q,2 trades
			// only the 2.
			if(aCard.getRank().compareTo(Card.Rank.JACK) < 0)
				aHand.add(aCard);
		}
		return aHand;
	}

	/*
	 * remove only the cards lower then J 
	 *  in order to obtain three (of) a kind / four (of) a kind / full house
	 */
	protected Hand exchangeTwoPairs() {
		Hand aHand = new Hand();
		for(Card aCard : getSingleCards(super.getHand())){
			if(aCard.getRank().compareTo(Card.Rank.JACK) < 0)
				aHand.add(aCard);
		}
		return aHand;
	}
		
	/*exchange the single cards
	 * remove only the cards lower then J 
	 * to promote the possibility to get to one of the higher combinations
	 */
	protected Hand exchangePair() {
		Hand aHand = new Hand();
		for(Card aCard : getSingleCards(super.getHand())){
			if(aCard.getRank().compareTo(Card.Rank.JACK) < 0)
				aHand.add(aCard);
		}
		return aHand;
	}

	/**
	 * exchanges the cards that keep the hand from a flush or a straight,
	 * otherwise the three first cards of the hand
	 */
	protected Hand exchangeHighCard() {
		// Needs at least three cards, since next() throws NoSuchElementException on a shorter
		// hand. Almost-flush is tested first, so a hand passing both tests trades its odd-suit
		// card.
		Hand aHand = new Hand();
		if(isAlmostFlush()){
			Card tCard = findAloneSuitCard();
			aHand.add(tCard); //remove the only card of that suit to obtain a flush
		} else if(isAlmostStraight()){
			Iterator<Card> aHV = super.getHand().iterator();
			// With an ordered hand this is the lowest-ranked card.
			Card tCard = aHV.next(); //iterator starts with first card
			aHand.add(tCard); //remove first card in hand to obtain a full straight
		} else{
			Iterator<Card> aHV = super.getHand().iterator();
			Card tCard = aHV.next();
			Card tCard2 = aHV.next();
			Card tCard3 = aHV.next();
			aHand.add(tCard); //remove weakest cards in order to try to obtain three / four of a kind
			aHand.add(tCard2);
			aHand.add(tCard3);
		}
		return aHand;
	}
	
	
	/**
	 * precondition: in hand there is a card of a suit which belongs only to that card 
	 * postcondition: none
	 * invariant: none
	 */
	private Card findAloneSuitCard(){
		// Returns the first card outside the most populated suit; with four hearts and one spade
		// that is the spade.
		Card.Suit aSuit = findMostPopulatedSuit();
		for(Card aCard : super.getHand()){
			if(aCard.getSuit() == aSuit)
				continue;
			return aCard;
		}
		// Reached only when every card shares the chosen suit.
		throw new NullPointerException();
	}
	
	/**
	 * precondition: in hand there is a suit which has more cards than the others
	 * postcondition: none
	 * invariant: none
	 */
	private Card.Suit findMostPopulatedSuit(){
		// Ties go to spades, then hearts, diamonds, clubs; an empty hand yields spades.
		int sCount = 0;
		int cCount = 0;
		int hCount = 0;
		int dCount = 0;
		for(Card aCard: super.getHand()){
			if(aCard.getSuit() == Card.Suit.SPADES){
				++sCount;
			} else if(aCard.getSuit() == Card.Suit.HEARTS){
				++hCount;
			} else if(aCard.getSuit() == Card.Suit.DIAMONDS){
				++dCount;
			} else if(aCard.getSuit() == Card.Suit.CLUBS){
				++cCount;
			}
		}
		if(sCount >= hCount && sCount >= dCount && sCount >= cCount)
			return Card.Suit.SPADES;
		else if(hCount >= sCount && hCount >= dCount && hCount >= cCount)
			return Card.Suit.HEARTS;
		else if(dCount >= sCount && dCount >= hCount && dCount >= cCount)
			return Card.Suit.DIAMONDS;
		else if(cCount >= sCount && cCount >= hCount && cCount >= dCount)
			return Card.Suit.CLUBS;
		else{
			System.out.println("ERROR: NO SUIT IS MORE POPULATED");
			return null;
		}
	}
	
	/**
	 * precondition: the hand is ordered
	 * postcondition: none
	 * invariant: none
	 */
	private boolean isAlmostStraight(){
		// Ranks must rise by exactly one each step, with at most one gap of two: 5,6,8,9,10
		// passes, while 5,6,8,9,J and any pair fail. Hands of zero or one card pass, and so does a
		// complete straight.
		boolean chance = true;
		Card prevCard = null;
		int cardDiff = 0;
		for(Card aCard : super.getHand()){
			if(prevCard != null){
				cardDiff = aCard.getRank().ordinal() - prevCard.getRank().ordinal();
				if(cardDiff == 2){
					if(chance == false)
						return false;
					else
						chance = false;
				} else if(cardDiff == 1){
					
				} else
					return false;
			}
			prevCard = aCard;
		}
		return true;
	}
	
	/*rule-based evaluation whether the hand given is close to a flush */
	private boolean isAlmostFlush(){
		// Four or more cards of one suit count, so a complete flush also passes.
		int sCount = 0;
		int cCount = 0;
		int hCount = 0;
		int dCount = 0;
		for(Card aCard: super.getHand()){
			if(aCard.getSuit() == Card.Suit.SPADES){
				++sCount;
			} else if(aCard.getSuit() == Card.Suit.HEARTS){
				++hCount;
			} else if(aCard.getSuit() == Card.Suit.DIAMONDS){
				++dCount;
			} else if(aCard.getSuit() == Card.Suit.CLUBS){
				++cCount;
			}
		}
		
		if(sCount >= FLUSH_THRESHOLD || hCount >= FLUSH_THRESHOLD || dCount >= FLUSH_THRESHOLD || cCount >= FLUSH_THRESHOLD)
			return true;
		else
			return false;
	}
	
	/* precondition: hand must ordered, otherwise the function does not work properly
	 * postcondition: return a list with the cards whose rank appears only once */
	private ArrayList<Card> getSingleCards(Hand aHand){
		// Needs at least two cards, since next() is called twice up front. Each card is compared
		// with both neighbours: ranks 3,3,7,9,9 give [7], and 2,5,5,5,K give [2,K].
		ArrayList<Card> singleCards = new ArrayList<Card>();
		Iterator<Card> aIT = aHand.iterator();
		Card pCard = aIT.next();
		Card aCard = aIT.next();
		if(pCard.getRank() != aCard.getRank())
			singleCards.add(pCard);
		while(aIT.hasNext()){
			Card nCard = aIT.next();
			if(aCard.getRank() != pCard.getRank() && aCard.getRank() != nCard.getRank())
				singleCards.add(aCard);
			pCard = aCard;
			aCard = nCard;
		}
		if(pCard.getRank() != aCard.getRank())
			singleCards.add(aCard);
		return singleCards;
	}
	
	private double readTable(){
		// Only opponents' betting events count; a FOLD adds to numMove but nothing to the sum. The
		// sum is divided by the square root of the count: two raises and a call give 2.5 / sqrt(3)
		// ≈ 1.44.
		ArrayList<GameEvent> round = gameState.getRoundHistory();
		Iterator<GameEvent> theRound = round.iterator();
		double actionIndicater = 0;
		while(theRound.hasNext()){
			GameEvent move = theRound.next();
			GameEvent.Event action = move.getEvent();
			if((action.equals(GameEvent.Event.CALL) || action.equals(GameEvent.Event.RAISE) || action.equals(GameEvent.Event.BID) || action.equals(GameEvent.Event.FOLD) || action.equals(GameEvent.Event.CHECK) || action.equals(GameEvent.Event.GO_ALLIN)) && !move.getTag().equals(player.getTag())){
				if(action.equals(GameEvent.Event.CALL))
					actionIndicater += CALL_ACTIONINDICATOR;
				if(action.equals(GameEvent.Event.RAISE))
					actionIndicater += RAISE_ACTIONINDICATOR;
				if(action.equals(GameEvent.Event.BID))
					actionIndicater += BID_ACTIONINDICATOR;
				if(action.equals(GameEvent.Event.GO_ALLIN))
					actionIndicater += GO_ALLIN_ACTIONINDICATOR;
				if(action.equals(GameEvent.Event.CHECK))
					actionIndicater += CHECK_ACTIONINDICATOR;
				addNumMove();
			}
		}

		// With no opponent moves the indicator stays 0 instead of dividing by zero.
		if(getNumMove() != 0)
			actionIndicater /= Math.sqrt(getNumMove());
		return actionIndicater;
	}
	
	private void addNumMove(){
		this.numMove++;
	}
	
	private int getNumMove(){
		return this.numMove;
	}
	
	private void resetNumMove(){
		this.numMove = 0;
	}
	
	/*check whether there are potential raises */
	protected boolean isPotentialMove(){
		// With no bid yet, no more betting is possible once at most one player is neither folded
		// nor all in, e.g. four players with three folded gives false. Any standing bid gives
		// true.
		if(gameState.getHighestBid().equals(new Money(0.0))){
			//check whether all player are folded or allin -> no raise possible
			int inc = 0;
			for(GameState.Tag playerTag : gameState.getGamePlayers()){
				if(gameState.isFold(playerTag) || gameState.isAllIn(playerTag)){
					++inc;
				}
			}
			if(inc + 1 >= gameState.getGamePlayers().size()){
				return false;
			} else{
				return true;
			}
		} else
			return true;
	}
	
	/**
	 * Average stack is (all players' money + pot) / player count, and ratio is own money over it.
	 * Atten = (1 + 0.1 × random in [0,1)) / ratio, so own 200 against an average of 100 gives 0.5
	 * to 0.55: a larger stack stakes a smaller share. Heads-up adds 3.
	 */
	private Money calculateAtten(){
		Random generator = new Random();
		ArrayList<GameState.Tag> players = gameState.getGamePlayers();
		Money average = new Money(0.0);
			for(GameState.Tag playerTag: players){
				average = average.add(gameState.getPlayerMoney(playerTag));
			}
			average = average.add(gameState.getPot());
			average = average.divide(players.size());
	
			
		Money ratio = super.getMoney().divide(average);
		Money atten = null;
		// A zero ratio gets a fixed 1000 in place of dividing by it.
		if(ratio.equals(new Money(0.0))){
			atten = new Money(1000.0); 
		} else{
			atten = new Money(generator.nextDouble()).multiply(ATTEN_RANDOM_SCALING_FACTOR).add(ATTEN_OFFSET).divide(ratio);
			//if this is head up it boosts the aggressiveness
			if(gameState.getGamePlayers().size() == 2)
				atten = atten.add(new Money(HEAD_UP_BOOST_ATTEN));
		}
		return atten;
	}
	
	/*decide what to do based on the value of the hand, the money and the actions of the other players */
	protected PlayerMove myBet(){
		// Must run before readTable, which only increments the count.
		resetNumMove();
		Random generator = new Random();
		// random lies in [0, 10), so random > LUCKY_FACTOR passes 80% of the time and random >
		// UNLUCKY_FACTOR passes 95%.
		double random = generator.nextDouble() * RANDOM_SCALING_FACTOR;
		Money atten = calculateAtten();
		double actionIndicator = readTable();
		Money minbid = gameState.getAnte();
		HandValuator aHV = new HandValuator();
	    Money handVal = new Money(aHV.valuateHand(super.getHand()).getCategory().ordinal());
	    //treats candidate straights and flushes below two pairs as two pairs
	    if((isAlmostFlush() || isAlmostStraight()) && handVal.compareTo(new Money(HandValue.Category.TWO_PAIRS.ordinal())) < 0){
	    	handVal = new Money(HandValue.Category.TWO_PAIRS.ordinal());
	    }
	    // Stake target is own money × handVal / STRAIGHT_FLUSH ordinal × atten; at atten 1 a
	    // straight flush targets all own money.
	    Money aMoney = super.getMoney().multiply(handVal).divide(new Money(HandValue.Category.STRAIGHT_FLUSH.ordinal())).multiply(atten); 
	    
		//check
	    if(aMoney.compareTo(new Money(0.0)) == 0){
		    // Zero target: with no bid, bluff or check; facing any bid, fold.
		    if(super.getGameState().getHighestBid().equals(new Money(0.0))){
		    	//with a minimum selection for bluffing (more aggressive)
		    	if(actionIndicator < LOW_ACTION_THRESHOLD && getNumMove() >= SOME_MOVES && random > LUCKY_FACTOR){
		    		//bid 2 pair as bluff
		    		aMoney = super.getMoney().multiply(new Money(HandValue.Category.TWO_PAIRS.ordinal())).divide(new Money(HandValue.Category.STRAIGHT_FLUSH.ordinal()));
			    	// Targets are totals for the round, so BID subtracts what is already bet, and
			    	// a target beyond money plus betMoney becomes all-in.
			    	if(aMoney.compareTo(super.getPlayer().getMoney().add(super.getPlayer().getBetMoney()))>0){
			    		return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null, super.getPlayer().getMoney(),0);
			    	} else{
			    		return new PlayerMove(GameEvent.Event.BID, super.getPlayer().getTag(), null, aMoney.subtract(super.getPlayer().getBetMoney()),0);
			    	}
			    } else {
			    	return new PlayerMove(GameEvent.Event.CHECK, super.getPlayer().getTag(), null, null,0);		    			    
			    }	    
		    } else {
		    	//fold immediately
				return new PlayerMove(GameEvent.Event.FOLD, super.getPlayer().getTag(), null, null,0);

		    }
	    }
	    //bid
		if(aMoney.compareTo(new Money(0.0)) > 0 && super.getGameState().getHighestBid().equals(new Money(0.0))){
			//bid according to hand value and some randomness (more aggressive)
			if(handVal.compareTo(new Money(HandValue.Category.TWO_PAIRS.ordinal())) <= 0){
				// A target below the ante goes all-in rather than bidding under the minimum.
				if(aMoney.compareTo(minbid)>=0){
					if(aMoney.compareTo(super.getPlayer().getMoney().add(super.getPlayer().getBetMoney()))<=0){
						return new PlayerMove(GameEvent.Event.BID, super.getPlayer().getTag(), null, aMoney.subtract(super.getPlayer().getBetMoney()),0);
					}else{
						return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null, super.getPlayer().getMoney(),0);

					}
				}else{
					return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null, super.getPlayer().getMoney(),0);
				}
			}else{
				// Hands above two pairs open with a check instead of a bid.
				return new PlayerMove(GameEvent.Event.CHECK, super.getPlayer().getTag(), null, null,0);
			}
		}
		//raise
		if(aMoney.compareTo(new Money(CALLING_FACTOR).multiply(super.getGameState().getHighestBid())) > 0){		
			//make bluff selections sometimes and raise according to hand value
			if(actionIndicator > HIGH_ACTION_THRESHOLD && getNumMove() >= MORE_MOVES && random > UNLUCKY_FACTOR){
				//there is high aggression
				if(aMoney.compareTo(minbid)>=0){
					// Raising needs a target above twice the highest bid, an indicator above 0.6
					// and at least four opponent moves; a target above money plus betMoney goes
					// all-in.
					if(aMoney.compareTo(super.getPlayer().getMoney().add(super.getPlayer().getBetMoney()))<=0){
						if(!isPotentialMove()){
							if(player.getMoney().compareTo(gameState.getHighestBid().subtract(player.getBetMoney()))<0){
								return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null, super.getMoney(),0);
							}
							return new PlayerMove(GameEvent.Event.CALL, super.getPlayer().getTag(), null, super.getGameState().getHighestBid().subtract(super.getPlayer().getBetMoney()),0);
						}						
						// RAISE carries the full target, while BID subtracts betMoney.
						return new PlayerMove(GameEvent.Event.RAISE, super.getPlayer().getTag(), null, aMoney,0);
					} else{
						return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null, super.getMoney(),0);
					}
				} else{
					return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null, super.getMoney(),0);
				}
			} else{
				//the enemy has probably good cards or might be bluffing
				if(player.getMoney().compareTo(gameState.getHighestBid().subtract(player.getBetMoney()))<0){
					// Otherwise calls, going all-in when own money cannot cover the amount to
					// call.
					return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null, super.getMoney(),0);
				} else{
			    	return new PlayerMove(GameEvent.Event.CALL, super.getPlayer().getTag(), null, super.getGameState().getHighestBid().subtract(super.getPlayer().getBetMoney()),0);
				}
			}
		}
		//call
		if((new Money(CALLING_FACTOR)).multiply(aMoney).compareTo(super.getGameState().getHighestBid().subtract(super.getPlayer().getBetMoney())) >= 0){
			// Calls while twice the target covers the amount still owed: a target of 30 calls up
			// to 60 and folds above that.
			if(player.getMoney().compareTo(gameState.getHighestBid().subtract(player.getBetMoney()))<0){
				return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null, super.getMoney(),0);
			}
			return new PlayerMove(GameEvent.Event.CALL, super.getPlayer().getTag(), null, super.getGameState().getHighestBid().subtract(super.getPlayer().getBetMoney()),0);			
		} else{
			//fold
			return new PlayerMove(GameEvent.Event.FOLD, super.getPlayer().getTag(), null, null,0);
		}
	}

}
