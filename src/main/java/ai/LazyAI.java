/*
 * Chooses which cards to exchange and one betting move for a computer player in a draw poker game.
 * There is one exchange method per hand category. Straight and stronger categories return null.
 * The paired categories return their unmatched cards ranked below JACK, found by getSingleCards. A
 * high-card hand goes through isAlmostFlush and isAlmostStraight to give up one or three cards.
 * myBet plays only hands whose category ordinal comes after TWO_PAIRS, opening with half the money
 * or matching the highest bid. Every helper reads the current hand through getHand, and no state
 * is kept between calls.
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

import scoring.HandValuator;
import scoring.HandValue;

import util.Card;
import util.Hand;

public class LazyAI extends Decider
{
    /**
     * Minimum count of one suit for isAlmostFlush to return true; five of a suit also passes.
     */
    private final static int FLUSH_THRESHOLD = 4;
    
    public LazyAI(Player aPlayer, GameExposedState aGameState)
    {
        super(aPlayer, Style.LAZY, aGameState);
    }
    
    /**
     * Straight and stronger hands return null here, while the paired cases below return an empty
     * Hand when no card qualifies.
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
        // Matched cards are never single, so only unmatched cards below JACK are offered, with
        // ranks compared by enum order. Example: 7,7,7,4,Q offers only the 4 and keeps the Q.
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
        // Only the card left over beside the two pairs can be single, so the Hand holds at most
        // that card and is empty when it is JACK or higher.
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
        // Example: 9,9,3,6,K offers the 3 and 6 and keeps the K.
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
        
        // The flush draw is tested first, so a hand that is also almost a straight exchanges only
        // its off-suit card.
        if(isAlmostFlush())
        {
            Card card = findAloneSuitCard();
            hand.add(card);
        }
        else if(isAlmostStraight())
        {
            Iterator<Card> iterator = super.getHand().iterator();
            // For a straight draw, only the first card in the hand's iteration order is exchanged.
            Card card = iterator.next();
            hand.add(card);
        }
        else
        {
            Iterator<Card> iterator = super.getHand().iterator();
            // With no draw, the first three cards in iteration order go, so the hand must hold at
            // least three cards or next throws NoSuchElementException.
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
     * Returns the first card whose suit differs from the most common one; with four of a suit,
     * that is the lone odd card. If no card differs, it throws NullPointerException.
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
        
        // Ties go to the suit tested first, in SPADES, HEARTS, DIAMONDS, CLUBS order; two spades,
        // two hearts and a club give SPADES.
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
     * Compares each card's rank ordinal with the previous card's in iteration order. Every step
     * must be exactly 1, except that one step of 2 is allowed while chance is still true. Example:
     * 3,4,6,7,8 steps 1,2,1,1 and passes, while 3,5,6,8 fails at its second 2, and any descending
     * step fails at once.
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
     * Counts cards per suit and passes when any suit reaches FLUSH_THRESHOLD, e.g. four hearts and
     * a spade.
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
     * Collects cards whose rank equals neither neighbour in iteration order, so equal ranks must
     * sit next to each other and the hand needs at least two cards. The first and last cards have
     * one neighbour each and are tested outside the loop. Example: 5,5,9,K,K gives [9], since the
     * 5s and Ks each match a neighbour.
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
     * Reports whether another player could still respond. With a bid standing it is always true;
     * with none, it counts players who have folded or gone all in, and the +1 stands for this
     * player. Example: three players with two folded gives 2+1 >= 3, so false.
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
    
    @Override
    public PlayerMove myBet()
    {
        HandValuator valuator = new HandValuator();
        
        // if current hand of greater than 2 pair value.
        if(valuator.valuateHand(super.getHand()).getCategory().ordinal()
            > HandValue.Category.TWO_PAIRS.ordinal())
        {
            // if the bidding round has just started and no one has made a move
            if(super.getGameState().getHighestBid().equals(new Money(0.0)))
            {
                // Opens with half of getMoney, e.g. 100 bids 50.
                return new PlayerMove(GameEvent.Event.BID, super.getPlayer().getTag(), null,
                       super.getMoney().divide(2), 0);
            }
            else
            {
                // Return all in if the amount to call is greater than player's money
                if(player.getMoney().compareTo(gameState.getHighestBid().subtract(player.getBetMoney())) < 0)
                {
                    // Example: highest bid 40, already bet 10, money 20: 20 is below the 30 owed,
                    // so all 20 goes in.
                    return new PlayerMove(GameEvent.Event.GO_ALLIN, super.getPlayer().getTag(), null,
                        super.getMoney(), 0);
                }
                // Return simple call move otherwise.
                else 
                {
                    // Pays only the difference between the highest bid and what this player has
                    // already put in.
                    return new PlayerMove(GameEvent.Event.CALL, super.getPlayer().getTag(), null,
                    super.getGameState().getHighestBid().subtract(super.getPlayer().getBetMoney()), 0);
                }
            }
        }
        else // Bad hand, fold.
        {
            // This holds even when no bid stands.
            return new PlayerMove(GameEvent.Event.FOLD, super.getPlayer().getTag(), null, null, 0);
        }
    }
}
