/*
 * Checks the computer players' deciders against one seated player holding 100: which moves bet()
 * refuses and with which exception, what each style bets for a given hand and highest bid, and
 * which cards each style gives up at the exchange. The helpers set the player's hand from a card
 * string and build a fresh decider through a style function, so every assertion reads the highest
 * bid currently set on the game state. Cases run in order within a test, so a change to the
 * highest bid or the player's money carries into the checks after it.
 */
package ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static util.Cards.hand;

import game.GameEvent.Event;
import game.GameExposedState;
import game.GameModel;
import game.Money;
import game.Player;
import game.PlayerMove;

import java.util.Arrays;
import java.util.function.Function;

import org.junit.Test;

import util.Hand;

public class DeciderTest {
	private final GameModel game = new GameModel();
	private final GameExposedState table = game.getExposedState();
	private final Player player = new Player("Bot", new Money(100.0), Player.Gender.MALE, table);
	{
		game.addPlayer(player);
	}

	/** The exception class that bet() throws for this move, or null when it is played. */
	private Class<?> refusal(Event event, double money) {
		// The ScriptedAI constructor registers itself as the player's AI, so getAI() on the next
		// line reaches this scripted move; each call replaces the one before.
		new ScriptedAI(player, table, ai -> new PlayerMove(event, null, null, new Money(money), 0));
		try {
			player.getAI().bet();
			return null;
		} catch (AIException e) {
			// Returning the exact class, rather than catching by type, lets the test tell a plain
			// AIException apart from a CheatingException.
			return e.getClass();
		}
	}

	private Event bet(Function<Player, Decider> style, String cards) throws AIException {
		player.setHand(hand(cards));
		return style.apply(player).bet().getEvent();
	}

	private String exchange(Function<Player, Decider> style, String cards) throws AIException {
		player.setHand(hand(cards));
		Hand given = style.apply(player).exchangeCards();
		return given == null ? null : given.toString();
	}

	@Test
	public void betRefusesTheMovesTheTableDoesNotAllow() {
		// With the highest bid at 50 and 100 in hand, a check is expected to be refused, a raise
		// to 150 (more than he holds) and a call of 0 (short of the 50 owed) are cheating, and a
		// call of 50 is played.
		game.getState().setHighestBid(new Money(50.0));
		assertEquals(AIException.class, refusal(Event.CHECK, 0));
		assertEquals(CheatingException.class, refusal(Event.RAISE, 150));
		assertEquals(CheatingException.class, refusal(Event.CALL, 0));
		assertNull(refusal(Event.CALL, 50));
		// After removing 60 the player has 40: a call of 40 falls short of the 50 owed and is
		// refused, all-in with exactly 40 is played, all-in with 90 is refused.
		player.removeMoney(new Money(60.0));
		assertEquals(AIException.class, refusal(Event.CALL, 40));
		assertNull(refusal(Event.GO_ALLIN, 40));
		assertEquals(AIException.class, refusal(Event.GO_ALLIN, 90));
		assertNull(refusal(Event.FOLD, 0));
	}

	@Test
	public void betsFollowTheHandAndTheTable() throws AIException {
		Function<Player, Decider> lazy = p -> new LazyAI(p, table);
		Function<Player, Decider> normal = p -> new NormalAI(p, table);
		assertEquals(Event.FOLD, bet(lazy, "2S 6H 9D 9C KS"));
		assertEquals(Event.CHECK, bet(normal, "2S 5H 9D JC KS"));
		assertEquals(Event.BID, bet(lazy, "9S 6H 9D 9C KS"));
		assertEquals("50.00", new LazyAI(player, table).bet().getMoney().toString());
		assertEquals(Event.CHECK, bet(normal, "2D 5C 9S 9H KS"));
		// At a highest bid of 30 the lazy style calls on three nines instead of bidding, and the
		// normal style folds a high card but calls with a flush.
		game.getState().setHighestBid(new Money(30.0));
		assertEquals(Event.CALL, bet(lazy, "9S 6H 9D 9C KS"));
		assertEquals(Event.FOLD, bet(normal, "2S 5H 9D JC KS"));
		assertEquals(Event.CALL, bet(normal, "2H 5H 9H JH KH"));
		assertEquals(Event.FOLD, bet(p -> new FrenzyAI(p, table), "AS AH AD AC KS"));
		game.getState().setHighestBid(new Money(60.0));
		assertEquals(Event.CALL, bet(p -> new AggressiveAI(p, table), "2H 5H 9H JH KH"));
	}

	@Test
	public void eachStyleGivesUpTheCardsThatDoNotHelpItsHand() throws AIException {
		for (Function<Player, Decider> style : Arrays.<Function<Player, Decider>>asList(
				p -> new NormalAI(p, table), p -> new LazyAI(p, table), p -> new AggressiveAI(p, table))) {
			// Expected exchanges: a pair gives up its two low odd cards and keeps the king; two
			// pairs give up the fifth card; four to a flush give up the off suit; four to a
			// straight give up the card outside it; a high card gives up its three lowest; a made
			// flush gives up nothing (null).
			assertEquals("{2S,6H,}", exchange(style, "2S 6H 9D 9C KS"));
			assertEquals("{7S,}", exchange(style, "4S 4H 9D 9C 7S"));
			assertEquals("{KS,}", exchange(style, "2H 5H 9H JH KS"));
			assertEquals("{5S,}", exchange(style, "5S 6H 8D 9C 10S"));
			assertEquals("{2S,5H,9D,}", exchange(style, "2S 5H 9D JC KS"));
			assertNull(exchange(style, "2H 5H 9H JH KH"));
		}
		// The frenzy style keeps its cards even with only a pair.
		assertNull(exchange(p -> new FrenzyAI(p, table), "2S 6H 9D 9C KS"));
	}

	@Test(expected = AIException.class)
	public void exchangingMoreThanThreeCardsIsRefused() throws AIException {
		player.setHand(hand("2S 5H 9D JC KS"));
		// The anonymous subclass makes the frenzy style offer four cards through exchangeHighCard,
		// and exchangeCards is expected to refuse that with an AIException.
		new FrenzyAI(player, table) {
			@Override
			public Hand exchangeHighCard() {
				return hand("2S 5H 9D JC");
			}
		}.exchangeCards();
	}
}
