/*
 * Plays your turns through the window against one scripted bot that raises to twice the highest
 * bid on his first move of a round and calls after that. Each bidding or exchange phase runs on a
 * background thread while the test waits for a button to become ready, fills in the amount and
 * clicks; it then joins the thread and checks money, bet, highest bid and pot in both the state
 * and the window's fields. Pauses are off, and you sit first with a PlayerAI that takes your moves
 * from the window.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.PlayerAI;
import ai.ScriptedAI;

import game.GameEvent.Event;
import game.Money;
import game.Player;
import game.PlayerMove;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import util.Card;

/**
 * Your turns at the table, against one computer player: you sit first.
 */
public class PlayerTurnTest {
	private final PokerWindow table = new PokerWindow();
	private Player you;
	private Player bot;

	@Before
	public void seatYouAndABot() {
		table.game.setSleep(0);
		you = seat("Myself");
		you.setAI(new PlayerAI(you, table.game.getExposedState()));
		table.state.setUser(you);
		bot = seat("Bot");
		// raiser reads the bot field and registers the ScriptedAI as his AI, so it must run after
		// the bot is seated.
		raiser();
	}

	private Player seat(String name) {
		Player player = new Player(name, new Money(1000.0), Player.Gender.MALE, table.game.getExposedState());
		table.game.addPlayer(player);
		return player;
	}

	/** The bot raises to twice the highest bid on his first move of a bidding round, then calls. */
	private void raiser() {
		new ScriptedAI(bot, table.game.getExposedState(), ai -> {
			Money highest = ai.getGameState().getHighestBid();
			// A bet of zero marks the bot's first move in the round; once he has raised, his bet
			// is nonzero and he calls the difference.
			if (bot.getBetMoney().equals(new Money(0.0)))
				return new PlayerMove(Event.RAISE, bot.getTag(), null, highest.multiply(2), 0);
			return new PlayerMove(Event.CALL, bot.getTag(), null, highest.subtract(bot.getBetMoney()), 0);
		});
	}

	private static Thread inBackground(Runnable phase) {
		Thread thread = new Thread(phase);
		thread.start();
		return thread;
	}

	/** Types the amount, or clicks MIN or ALL-IN when it names one, then clicks the button. */
	private void play(String amount, String button) throws Exception {
		PokerWindow.await(() -> table.ready(button));
		if (amount.equals("MIN") || amount.equals("ALL-IN"))
			table.click(amount);
		else
			table.type("txtMoveMoney", amount);
		table.click(button);
	}

	private void assertTable(String yourMoney, String yourBet, String highest, String pot) {
		assertEquals(yourMoney, you.getMoney().toString());
		assertEquals(yourBet, you.getBetMoney().toString());
		assertEquals(highest, table.state.getHighestBid().toString());
		assertEquals(pot, table.state.getPot().toString());
		assertEquals("$" + yourMoney, table.<JTextField>get("txtPMoney").getText());
		assertEquals("$" + pot, table.<JTextField>get("txtPot").getText());
	}

	/** You bid $30, the bot raises to $60, and you answer with this amount and button. */
	private void bidThenAnswerTheRaise(String amount, String button) throws Exception {
		// The bidding round runs on its own thread so the test thread is free to click while the
		// round waits for your moves.
		Thread round = inBackground(table.game::startBiddingRound);
		play("$30", "Bid");
		play(amount, button);
		round.join(10000);
	}

	@Test
	public void callAfterARaiseAddsWhatYouOwe() throws Exception {
		bidThenAnswerTheRaise("$0", "Call");
		// You bid 30, the bot raises to 60 and you call the 30 you owe: 60 in, 940 left, pot 60 +
		// 60 = 120.
		assertTable("940.00", "60.00", "60.00", "120.00");
	}

	@Test
	public void raiseAfterARaiseBetsTheTotalYouTyped() throws Exception {
		bidThenAnswerTheRaise("$150", "Raise");
		// Raise takes the typed 150 as your total for the round: 150 in, 850 left, and the bot's
		// call makes the pot 300.
		assertTable("850.00", "150.00", "150.00", "300.00");
	}

	@Test
	public void minAndAllInAfterARaiseFillInYourTotalForTheRound() throws Exception {
		// MIN fills in a total of 120 and the bot calls, for a pot of 240; in the next round, with
		// 880 left, ALL-IN puts all 880 in and the bot's call brings the pot to 240 + 880 + 880 =
		// 2000.
		bidThenAnswerTheRaise("MIN", "Raise");
		assertTable("880.00", "120.00", "120.00", "240.00");
		bidThenAnswerTheRaise("ALL-IN", "Raise");
		assertTable("0.00", "880.00", "880.00", "2000.00");
	}

	@Test
	public void aBidThatIsNotANumberAboveYourMoneyOrBelowTheMinimumPlaysNothing() throws Exception {
		Thread round = inBackground(table.game::startBiddingRound);
		// Each refused amount shows its message and leaves it your turn with no move stored: text
		// that is no number, a bare dollar sign, a cent more than your 1000, and 24, which the
		// game calls too little.
		String[][] refused = {{"abc", "The amount of money you are trying to play is invalid."},
				{"$", "The amount of money you are trying to play is invalid."},
				{"$1000.01", "You wish you had that amount of money !"}, {"$24", "You must bet more than that!"}};
		for (String[] amount : refused) {
			play(amount[0], "Bid");
			assertEquals(amount[1], PokerWindow.answer(null));
			assertTrue(table.state.isUserPlaying());
			assertNull(table.state.getUserMove());
		}
		// Folding ends the round without a bet, so your 1000 and the empty pot are unchanged.
		table.click("Fold");
		round.join(10000);
		assertEquals("1000.00", you.getMoney().toString());
		assertEquals("0.00", table.state.getPot().toString());
	}

	@Test
	public void chosenCardsAreReplacedAndMoreThanThreeKeepTheExchangeOpen() throws Exception {
		// Cards are dealt first so that you hold a hand to exchange from.
		table.game.distributeCards(table.state.getGamePlayers(), 5);
		List<Card> before = new ArrayList<Card>();
		you.getHand().forEach(before::add);
		Thread exchange = inBackground(table.game::startExchangingCards);
		PokerWindow.await(() -> table.ready("Ok"));
		for (int i = 1; i <= 4; i++)
			table.press("lblCard" + i);
		JLabel first = table.get("lblCard1");
		assertEquals(10, first.getY());
		assertTrue(((ImageIcon) first.getIcon()).getDescription().endsWith("/images/b.gif"));
		table.click("Ok");
		assertEquals("You may not exchange more than 3 cards", PokerWindow.answer(null));
		assertTrue(table.button("Ok").isVisible());
		table.press("lblCard3");
		assertEquals(20, table.<JLabel>get("lblCard3").getY());
		table.click("Ok");
		exchange.join(10000);
		List<Card> after = new ArrayList<Card>();
		you.getHand().forEach(after::add);
		assertEquals(5, after.size());
		for (int i = 0; i < 5; i++)
			assertEquals(before.get(i).toString(), i == 2 || i == 4, after.contains(before.get(i)));
		assertFalse(table.state.isUserPlaying());
	}
}
