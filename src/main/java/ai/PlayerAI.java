/*
 * Binds a Player and the exposed game state to a Decider with Style.HUMAN while choosing nothing
 * itself: every exchange method and myBet return null. It adds no fields beyond what the
 * constructor passes to Decider.
 */
package ai;

import game.GameExposedState;
import game.Player;
import game.PlayerMove;

import util.Hand;

public class PlayerAI extends Decider
{
    public PlayerAI(Player player, GameExposedState gameState)
    {
        super(player, Style.HUMAN, gameState);
    }

    @Override
    protected Hand exchangeFlush()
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
    protected Hand exchangeHighCard()
    {
        return null;
    }

    @Override
    protected Hand exchangePair()
    {
        return null;
    }

    @Override
    protected Hand exchangeStraight()
    {
        return null;
    }

    @Override
    protected Hand exchangeStraightFlush()
    {
        return null;
    }

    @Override
    protected Hand exchangeThreeOfAKind()
    {
        return null;
    }

    @Override
    protected Hand exchangeTwoPairs()
    {
        return null;
    }

    /**
     * Returns no move, unlike LazyAI and NormalAI, whose myBet builds a PlayerMove on every path.
     */
    @Override
    protected PlayerMove myBet()
    {
        return null;
    }
 
}
