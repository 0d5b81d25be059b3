/*
 * Exchanges cards with the same logic as LazyAI but bets from a computed stake. Each myBet call
 * first resets the move counter. calculateAtten then scales the stake by this player's share of
 * the chips on the table plus a small random term. readTable scores the other players' moves in
 * the round history and counts them in numMove. The stake is money times the hand category's
 * ordinal over STRAIGHT_FLUSH's ordinal, times that factor. myBet compares the stake with zero,
 * the ante and the highest bid to pick a bid, check, call, raise, all-in or fold, and random draws
 * gate bluffs and raises, so equal states can give different moves.
 */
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

public class NormalAI extends Decider
{
    /**
     * Added to atten when getGamePlayers holds exactly two tags, which enlarges stakes heads-up.
     */
    private static final int HEAD_UP_BOOST_ATTEN = 1;
    /**
     * atten's numerator is ATTEN_OFFSET plus a random share of ATTEN_RANDOM_SCALING_FACTOR, so it
     * lies in [0.4, 0.5).
     */
    private static final double ATTEN_OFFSET = 0.4;
    private static final double ATTEN_RANDOM_SCALING_FACTOR = 0.1;
    /**
     * Calls are taken when 1.3 times the stake covers what is owed, so the amount owed may exceed
     * the stake by up to 30%.
     */
    private static final double CALLING_FACTOR = 1.3;  //prone to call
    /**
     * Minimum counted opponent moves before an aggressive raise (MORE_MOVES) or a bluff
     * (SOME_MOVES) is allowed.
     */
    private static final int MORE_MOVES = 4;
    private static final int SOME_MOVES = 2;
    /**
     * random is uniform in [0, 10), so a test random > x passes with probability (10 - x) / 10.
     */
    private static final double RANDOM_SCALING_FACTOR = 10; 
    /**
     * Weights readTable adds per opponent action; FOLD has no weight and adds nothing, though it
     * still counts as a move.
     */
    private static final double CHECK_ACTIONINDICATOR = 0.2;
    private static final double GO_ALLIN_ACTIONINDICATOR = 1;
    private static final double BID_ACTIONINDICATOR = 0.7;
    private static final double RAISE_ACTIONINDICATOR = 1;
    private static final double CALL_ACTIONINDICATOR = 0.5;
    /**
     * A bluff needs random > 7 (about 30%) and an aggressive raise needs random > 2 (about 80%).
     */
    private static final double LUCKY_FACTOR = 7.0;
    private static final double UNLUCKY_FACTOR = 2.0;
    /**
     * A table score below LOW_ACTION_THRESHOLD allows a bluff, and one above HIGH_ACTION_THRESHOLD
     * allows a raise; both are 0.9.
     */
    private static final double LOW_ACTION_THRESHOLD = 0.9;
    private static final double OK_ACTION_THRESHOLD = 0.75;
    private static final double HIGH_ACTION_THRESHOLD = 0.9;
    
    private final static int FLUSH_THRESHOLD = 4;
    
    /**
     * Opponent moves counted by readTable; myBet zeroes it before readTable, and the bluff and
     * raise tests read it afterwards.
     */
    private int numMove;
    
    public NormalAI(Player aPlayer, GameExposedState aGameState)
    {
        super(aPlayer, Style.NORMAL, aGameState);
    }
    
    /**
     * Straight and stronger hands return null; the paired cases return an empty Hand when no card
     * qualifies.
     */
    @Override
    protected Hand exchangeStraightFlush()
    {
        return null;
    }

    @Override
    protected Hand exchangeFourOfAKind()
    {
        return null;
    }

    @Override
    protected Hand exchangeFullHouse()
    {
        return null;
    }

    @Override
    protected Hand exchangeFlush()
    {
        return null;
    }

    @Override
    protected Hand exchangeStraight()
    {
        return null;
    }

    @Override
    protected Hand exchangeThreeOfAKind()
    {
        // Only unmatched cards ranked below JACK are offered, e.g. 7,7,7,4,Q offers the 4.
        Hand hand = new Hand();
        for(Card card : getSingleCards(super.getHand()))
        {
            if(card.getRank().compareTo(Card.Rank.JACK) < 0)
            {
                hand.add(card);
            }
        }
        
        return hand;
    }

    @Override
    protected Hand exchangeTwoPairs()
    {
        // The single card beside two pairs is offered only when it is below JACK.
        Hand hand = new Hand();
        for(Card card : getSingleCards(super.getHand()))
        {
            if(card.getRank().compareTo(Card.Rank.JACK) < 0)
            {
                hand.add(card);
            }
        }
        
        return hand;
    }

    @Override
    protected Hand exchangePair()
    {
        // Example: 9,9,3,6,K offers the 3 and 6.
        Hand hand = new Hand();
        for(Card card : getSingleCards(super.getHand()))
        {
            if(card.getRank().compareTo(Card.Rank.JACK) < 0)
            {

                hand.add(card);
            }
        }
        
        return hand;
    }

    @Override
    protected Hand exchangeHighCard()
    {
        Hand hand = new Hand();
        
        // The flush draw is tested before the straight draw, so a hand meeting both gives up only
        // its off-suit card.
        if(isAlmostFlush())
        {
            Card card = findAloneSuitCard();
            hand.add(card);
        }
        else if(isAlmostStraight())
        {
            Iterator<Card> iterator = super.getHand().iterator();
            Card card = iterator.next();
            hand.add(card);
        }
        else
        {
            // Needs at least three cards, or next throws NoSuchElementException.
            Iterator<Card> iterator = super.getHand().iterator();
            Card card1 = iterator.next();
            Card card2 = iterator.next();
            Card card3 = iterator.next();
            hand.add(card1);
            hand.add(card2);
            hand.add(card3);
        }
        
        return hand;
    }
    
    /**
     * Returns the first card off the most common suit, and throws NullPointerException when no
     * card differs.
     */
    private Card findAloneSuitCard()
    {
        Card.Suit suit = findMostPopulatedSuit();
        for(Card card : super.getHand())
        {
            if(card.getSuit() != suit)
            {
                return card;
            }
        }
        throw new NullPointerException();
    }
    
    private Card.Suit findMostPopulatedSuit()
    {
        int sCount = 0;
        int cCount = 0;
        int hCount = 0;
        int dCount = 0;
        for(Card card : super.getHand())
        {
            if(card.getSuit() == Card.Suit.SPADES)
            {
                ++sCount;
            }
            else if(card.getSuit() == Card.Suit.HEARTS)
            {
                ++hCount;
            }
            else if(card.getSuit() == Card.Suit.DIAMONDS)
            {
                ++dCount;
            }
            else if(card.getSuit() == Card.Suit.CLUBS)
            {
                ++cCount;
            }
        }
        
        // Ties resolve in SPADES, HEARTS, DIAMONDS, CLUBS order.
        if(sCount >= hCount && sCount >= dCount && sCount >= cCount)
        {
            return Card.Suit.SPADES;
        }
        
        if(hCount >= sCount && hCount >= dCount && hCount >= cCount)
        {
            return Card.Suit.HEARTS;
        }
        
        if(dCount >= sCount && dCount >= hCount && dCount >= cCount)
        {
            return Card.Suit.DIAMONDS;
        }
        
        if(cCount >= sCount && cCount >= hCount && cCount >= dCount)
        {
            return Card.Suit.CLUBS;
        }
        
        System.out.println("ERROR: NO SUIT IS MORE POPULATED");
        return null;
    }
    
    /**
     * Rank ordinals of neighbouring cards in iteration order must step by 1, with one step of 2
     * allowed; e.g. 3,4,6,7,8 passes and 3,5,6,8 fails.
     */
    private boolean isAlmostStraight()
    {
        boolean chance = true;
        Card prevCard = null;
        int cardDiff;
        for(Card card : super.getHand())
        {
            if(prevCard != null)
            {
                cardDiff = card.getRank().ordinal() - prevCard.getRank().ordinal();
                if(cardDiff == 2)
                {
                    if(chance)
                    {
                        chance = false;
                    }
                    else
                    {
                        return false;
                    }
                }
                else if(cardDiff != 1)
                {
                    return false;
                }
            }
            prevCard = card;
        }
        return true;
    }
    
    /**
     * True when any suit has at least FLUSH_THRESHOLD cards.
     */
    private boolean isAlmostFlush()
    {
        int sCount = 0;
        int cCount = 0;
        int hCount = 0;
        int dCount = 0;
        for(Card card : super.getHand())
        {
            if(card.getSuit() == Card.Suit.SPADES)
            {
                ++sCount;
            }
            else if(card.getSuit() == Card.Suit.HEARTS)
            {
                ++hCount;
            }
            else if(card.getSuit() == Card.Suit.DIAMONDS)
            {
                ++dCount;
            }
            else if(card.getSuit() == Card.Suit.CLUBS)
            {
                ++cCount;
            }
        }
        if(sCount >= FLUSH_THRESHOLD || hCount >= FLUSH_THRESHOLD
                || dCount >= FLUSH_THRESHOLD || cCount >= FLUSH_THRESHOLD)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Collects cards whose rank equals neither neighbour, so equal ranks must be adjacent and at
     * least two cards are needed; 5,5,9,K,K gives [9].
     */
    private ArrayList<Card> getSingleCards(Hand hand)
    {
        ArrayList<Card> singleCards = new ArrayList<>();

        Iterator<Card> iterator = hand.iterator();
        Card prevCard = iterator.next();
        Card currentCard = iterator.next();
        Card nextCard;
        
        if(prevCard.getRank() != currentCard.getRank())
        {
            singleCards.add(prevCard);
        }
        
        while(iterator.hasNext())
        {
            nextCard = iterator.next();
            if(currentCard.getRank() != prevCard.getRank()
                    && currentCard.getRank() != nextCard.getRank())
            {
                singleCards.add(currentCard);
            }
            prevCard = currentCard;
            currentCard = nextCard;
        }
        if(prevCard.getRank() != currentCard.getRank())
        {
            singleCards.add(currentCard);
        }
        
        return singleCards;
    }
    
    /**
     * Scores how active the other players have been this round from getRoundHistory, adding a
     * weight per action and counting each one in numMove.
     */
    private double readTable()
    {
        ArrayList<GameEvent> round = gameState.getRoundHistory();
        Iterator<GameEvent> theRound = round.iterator();
        GameEvent.Event action;
        double actionIndicater = 0.0;
        while(theRound.hasNext())
        {
            GameEvent move = theRound.next();
            action = move.getEvent();
            // Events of other kinds and this player's own moves are skipped and not counted.
            if((action.equals(GameEvent.Event.CALL) || action.equals(GameEvent.Event.RAISE)||
            action.equals(GameEvent.Event.BID) || action.equals(GameEvent.Event.FOLD) ||
            action.equals(GameEvent.Event.CHECK) || action.equals(GameEvent.Event.GO_ALLIN)) &&
            !move.getTag().equals(player.getTag()))
            {
                if(action.equals(GameEvent.Event.CALL)){
                actionIndicater += CALL_ACTIONINDICATOR;}
                if(action.equals(GameEvent.Event.RAISE)){
                actionIndicater += RAISE_ACTIONINDICATOR;}
                if(action.equals(GameEvent.Event.BID)){
                actionIndicater += BID_ACTIONINDICATOR;}                
                if(action.equals(GameEvent.Event.GO_ALLIN)){
                actionIndicater += GO_ALLIN_ACTIONINDICATOR;}                                
                if(action.equals(GameEvent.Event.CHECK)){
                actionIndicater += CHECK_ACTIONINDICATOR;}
                this.addNumMove();
            }
        }
        if(getNumMove() != 0) {
            // Dividing by the square root lets more moves raise the score: CALL, RAISE and CHECK
            // sum to 1.7 over 3 moves, giving about 0.98.
            return actionIndicater/Math.sqrt(getNumMove());
        }else {
            // With no counted moves it returns 0 rather than dividing by zero.
            return 0;
        }
        

    }

    private void addNumMove()
    {
        numMove++;
    }
    
    private int getNumMove()
    {
        return numMove;
    }
    
    private void resetNumMove()
    {
        numMove = 0;
    }
    
    /**
     * Same test as the lazy style: false only when no bid stands and every player but one has
     * folded or gone all in, with the +1 standing for this player.
     */
    protected boolean isPotentialMove()
    {
        if(gameState.getHighestBid().equals(new Money(0.0)))
        {
            int inc = 0;
            for(GameState.Tag playerTag : gameState.getGamePlayers())
            {
                if(gameState.isFold(playerTag) || gameState.isAllIn(playerTag))
                {
                    ++ inc;
                }
            }
            if(inc + 1>= gameState.getGamePlayers().size())
                return false;
            else
                return true;
        }
        else
        {
            return true;
        }
    }
    
    /**
     * Scales stakes by how this player's money compares with the table: the average is the sum of
     * getPlayerMoney over every tag plus the pot, divided by the player count, and the ratio is
     * money over that average.
     */
    private Money calculateAtten()
    {
        Random generator = new Random();
        ArrayList<GameState.Tag> players = gameState.getGamePlayers();
        Money average = new Money(0.0);
        
        for(GameState.Tag playerTag : players)
        {
            average = average.add(gameState.getPlayerMoney(playerTag));
        }
        
        average = average.add(gameState.getPot());
        average = average.divide(players.size());
        
        Money ratio = super.getMoney().divide(average);
        Money atten;
        // A zero ratio skips the division below, and 1000 is returned instead.
        if(!ratio.equals(new Money(0.0)))
        {
            // Example: three players with 100 each and a pot of 60 give an average of 120; money
            // 100 gives a ratio of about 0.83, and a random 0.5 gives (0.05 + 0.4) / 0.83 ≈ 0.54.
            atten = new Money(generator.nextDouble()).multiply(ATTEN_RANDOM_SCALING_FACTOR).add(ATTEN_OFFSET).divide(ratio);
            if(gameState.getGamePlayers().size() == 2)
            {
                // Heads-up, 1 is added after the division, e.g. 0.54 becomes 1.54.
                atten = atten.add(new Money(HEAD_UP_BOOST_ATTEN));
            }
        }
        else
        {
            return new Money(1000.0);
        }
        return atten;
    }
    
    @Override
    protected PlayerMove myBet()
    {
        // Must run before readTable so numMove counts only this call's scan of the history.
        resetNumMove();
        Random generator = new Random();
        // Drawn once and shared by the bluff and raise tests.
        double random = generator.nextDouble()*RANDOM_SCALING_FACTOR;
        // With no money left, it marks itself all in and returns GO_ALLIN before any hand or table
        // evaluation.
        if(player.getMoney().compareTo(new Money(0.0)) == 0){
            player.setAllIn(true);
            return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null,
            super.getPlayer().getMoney(), 0);
        }
       
        Money atten = calculateAtten();
        double actionIndicator = this.readTable();
        Money minbid = gameState.getAnte();
        HandValuator valuator = new HandValuator();

        // The category ordinal is wrapped in Money so it can take part in Money arithmetic. Stake
        // example: money 200, handVal 2, a STRAIGHT_FLUSH ordinal of 8 and atten 0.5 give 200 * 2
        // / 8 * 0.5 = 25.
        Money handVal = new Money(valuator.valuateHand(super.getHand()).getCategory().ordinal());
        // A hand below two pairs that is close to a flush or a straight is valued as two pairs.
        if ((isAlmostFlush()||isAlmostStraight()) && handVal.compareTo(new Money(HandValue.Category.TWO_PAIRS.ordinal())) < 0) {
        	handVal = new Money (HandValue.Category.TWO_PAIRS.ordinal());
        }
        // Bet a share of the money scaled by hand strength and damped by atten.
        Money amount = super.getMoney().multiply(handVal).divide(new Money(HandValue.Category.STRAIGHT_FLUSH.ordinal())).multiply(atten);
        // Nothing worth betting: check, sometimes bluff, or fold.
        
        if (amount.compareTo(new Money(0.0)) == 0){
        	// A zero stake comes from a zero category ordinal or zero money.
        	if(super.getGameState().getHighestBid().equals(new Money(0.0)))
            {
        		// Bluffs only when the table is quiet (score below 0.9), at least two opponent
        		// moves were counted and random exceeds 7.
        		if(actionIndicator<LOW_ACTION_THRESHOLD&& getNumMove()>=SOME_MOVES && random>LUCKY_FACTOR)
	        		{ 
	            		// The bluff stake treats the hand as two pairs and leaves out atten.
	            		amount = super.getMoney().multiply(new Money(HandValue.Category.TWO_PAIRS.ordinal())).divide(new Money(HandValue.Category.STRAIGHT_FLUSH.ordinal()));
		            	// Goes all in if the bluff stake exceeds money plus what is already bet;
		            	// otherwise BID carries only the part not yet bet.
		            	if(amount.compareTo(super.getPlayer().getMoney().add(super.getPlayer().getBetMoney())) > 0)
		            		return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null,
		                           super.getPlayer().getMoney(), 0);
		                else
		                    return new PlayerMove(GameEvent.Event.BID, super.getPlayer().getTag(), null,
		                           amount.subtract(super.getPlayer().getBetMoney()), 0);
	        		}
        		else
	            return new PlayerMove(GameEvent.Event.CHECK, super.getPlayer().getTag(), null, null, 0);
            }
            else
            {
            // A bid stands and the stake is zero, so it folds.
            return new PlayerMove(GameEvent.Event.FOLD, super.getPlayer().getTag(), null, null, 0);
            }
        }
        else if ((amount.compareTo(new Money(0.0)) >0)&&(super.getGameState().getHighestBid().equals(new Money(0.0))))
        {
            // No bid yet: open with hands up to two pairs, check with stronger ones.
            if (handVal.compareTo(new Money (HandValue.Category.TWO_PAIRS.ordinal()))<=0){
	            // Bids when the stake lies between the ante and money plus betMoney, and the move
	            // carries the stake minus what is already bet; e.g. ante 10, stake 25 and nothing
	            // bet gives a bid of 25.
	            if (amount.compareTo(minbid)>=0 && amount.compareTo(super.getPlayer().getMoney().add(super.getPlayer().getBetMoney())) <=0) {
	                return new PlayerMove(GameEvent.Event.BID, super.getPlayer().getTag(), null,
	                       amount.subtract(super.getPlayer().getBetMoney()), 0);
	            }
	            // An amount under the ante is too small to open with, so it checks.
	            else if (amount.compareTo(minbid) < 0) {
	                return new PlayerMove(GameEvent.Event.CHECK, super.getPlayer().getTag(), null, null, 0);
	            }
	            else {
	                // The stake exceeds money plus betMoney, so all the money goes in.
	                return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null,
	                        super.getPlayer().getMoney(), 0);
	            }
            }
            else {
            	// Categories after TWO_PAIRS land here; draws lifted to TWO_PAIRS take the bid
            	// branch above because that test is <=.
            	return new PlayerMove(GameEvent.Event.CHECK, super.getPlayer().getTag(), null, null, 0);
            }
        }
        else if (amount.compareTo(new Money(2.0).multiply(super.getGameState().getHighestBid()))>0){

            // Reached when the stake exceeds twice the highest bid, e.g. 25 against 10. Raising
            // needs a table score above 0.9, at least four counted opponent moves and random above
            // 2; otherwise it calls.
            if(actionIndicator>HIGH_ACTION_THRESHOLD && getNumMove()>= MORE_MOVES&& random>UNLUCKY_FACTOR)
            {
            	if (amount.compareTo(minbid)>=0 && amount.compareTo(super.getPlayer().getMoney().add(super.getPlayer().getBetMoney())) <=0) {
            		if (!this.isPotentialMove())
            		{
            			if(player.getMoney().compareTo(gameState.getHighestBid().subtract(player.getBetMoney())) < 0)
			            {
				           	return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null,
				                super.getMoney(), 0);
				        }
				        else 
				        {
				           	return new PlayerMove(GameEvent.Event.CALL, super.getPlayer().getTag(), null,
				           	super.getGameState().getHighestBid().subtract(super.getPlayer().getBetMoney()), 0);
				        }
            		}
	            	else
	            	{
		                // RAISE carries the whole stake, not the stake minus betMoney as the BID
		                // moves do.
		                return new PlayerMove(GameEvent.Event.RAISE, super.getPlayer().getTag(), null,
		                        amount, 0);
		            }
                }
            	else {
                // A stake outside the range from the ante to money plus betMoney goes all in.
                return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null,
                        super.getMoney(), 0);
            	}
            }
            else
            {
                // Return all in if the amount to call is greater than player's money
                if(player.getMoney().compareTo(gameState.getHighestBid().subtract(player.getBetMoney())) < 0)
                {
                    return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null,
                        super.getMoney(), 0);
                }
                else // Return call move otherwise.
                {
                    // The call amount is the highest bid minus this player's betMoney.
                    return new PlayerMove(GameEvent.Event.CALL, super.getPlayer().getTag(), null,
                    super.getGameState().getHighestBid().subtract(super.getPlayer().getBetMoney()), 0);
                }
            }
           
        }
        else if(new Money(CALLING_FACTOR).multiply(amount).compareTo(super.getGameState().getHighestBid().subtract(super.getPlayer().getBetMoney())) >= 0)
        {
            // Reached when 1.3 times the stake covers what is owed. Example: stake 31, highest bid
            // 50 and 10 already bet give 40.3 >= 40, so it calls 40, while a stake of 30 gives 39
            // and folds.
            if(player.getMoney().compareTo(gameState.getHighestBid().subtract(player.getBetMoney())) < 0)
            {
                return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null, super.getMoney(), 0);
            }
            else 
            {
                return new PlayerMove(GameEvent.Event.CALL, super.getPlayer().getTag(), null,
                super.getGameState().getHighestBid().subtract(super.getPlayer().getBetMoney()), 0);
            }
        }
        else
            return new PlayerMove(GameEvent.Event.FOLD, super.getPlayer().getTag(), null, null, 0);
    }
}
