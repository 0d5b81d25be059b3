/*
 * Plays one whole game of a single round through the real window in the class setup, with you
 * folding every turn, and records on the way the dealer, the dealer mark's position, each ante and
 * the card images shown when bidding first starts. The recording client is attached after the
 * window's own client, so it reads labels already updated for each event. Most tests read the log,
 * labels and final state of that one game; the others open their own window to check the new-game
 * prompt, the speed slider and quitting mid-round.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.GameEvent;
import game.GameEvent.Event;
import game.GameModel;
import game.GameState.Tag;
import game.Money;
import game.Player;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import util.Cards;

/**
 * One game of one round played through the window at full speed, you folding on each turn.
 */
public class GameWindowTest {
	private static PokerWindow table;
	private static Tag dealer;
	private static Point dealerMark;
	private static final List<String> antes = new ArrayList<String>();
	private static final List<String> cardsAtFirstBid = new ArrayList<String>();

	@BeforeClass
	public static void playOneRound() throws Exception {
		table = new PokerWindow();
		table.afterEachEvent(state -> {
			for (GameEvent event : state.getEvents()) {
				if (event.getEvent() == Event.GAME_START) {
					dealer = state.getDealer().getTag();
					dealerMark = table.<JLabel>get("lblDealer").getLocation();
				} else if (event.getEvent() == Event.PAY_ANTE) {
					antes.add(event.getTag() + " " + event.getMoney());
				} else if (event.getEvent() == Event.BID_ROUND && cardsAtFirstBid.isEmpty()) {
					for (String seat : new String[] {"lblCard", "lblP2Card", "lblP3Card", "lblP4Card"})
						for (int i = 1; i <= 5; i++)
							cardsAtFirstBid.add(((ImageIcon) table.<JLabel>get(seat + i).getIcon()).getDescription());
				}
			}
		});
		// At slider value 2000 the pause between events is 0, as
		// speedSliderSetsTheLabelAndThePaceAndNewGameKeepsIt checks.
		setSpeed(table, 2000);
		table.click("New game");
		// The answer "1" is the number of rounds to play.
		PokerWindow.answer("1");
		table.foldUntilGameOver();
		// The ranking1 field is checked for null before its text is read.
		PokerWindow.await(() -> table.get("ranking1") != null && table.<JLabel>get("ranking1").getText().startsWith("The winner"));
	}

	private static void setSpeed(PokerWindow window, int value) throws Exception {
		SwingUtilities.invokeAndWait(() -> window.<JSlider>get("sldSleep").setValue(value));
	}

	private static int pause() throws Exception {
		// SLEEPTIME is private and static, so it is read by reflection with a null instance.
		Field sleep = GameModel.class.getDeclaredField("SLEEPTIME");
		sleep.setAccessible(true);
		return sleep.getInt(null);
	}

	@Test
	public void newGameSeatsTheFourPlayersAndStartsTheEngine() throws Exception {
		PokerWindow window = new PokerWindow();
		window.click("New game");
		assertEquals("How many rounds do you want to play?", PokerWindow.answer("2"));
		PokerWindow.await(() -> window.log().contains("NEW POKER GAME"));
		assertTrue(window.log().startsWith("$$      NEW POKER GAME      $$"));
		List<String> seated = new ArrayList<String>();
		for (Player player : window.state.getGamePlayers())
			seated.add(player.getName() + " " + player.getMoney());
		assertEquals(Arrays.asList("Myself 1000.00", "Yolanda 1000.00", "Grand-Ma 1000.00", "Averell 1000.00"), seated);
		assertEquals("Grand-Ma", window.<JLabel>get("lblP3Name").getText());
		assertEquals("$1000.00", window.<JTextField>get("txtP4Money").getText());
		// Waiting for game over after Quit means this window's engine has stopped before the test
		// returns.
		window.click("Quit");
		PokerWindow.await(window.state::getGameOver);
	}

	@Test
	public void anEmptyCancelledOrNonNumericAnswerStartsNothing() throws Exception {
		PokerWindow window = new PokerWindow();
		// An empty, cancelled (null) or non-numeric round count must seat no one and leave New
		// game enabled; the empty invokeAndWait lets the queued click and its handler finish
		// before the checks.
		for (String answer : new String[] {"", null, "five"}) {
			window.click("New game");
			PokerWindow.answer(answer);
			SwingUtilities.invokeAndWait(() -> { });
			assertTrue(window.state.getGamePlayers().isEmpty());
			assertTrue(window.button("New game").isEnabled());
		}
		assertEquals("-New Game-", window.log());
		window.gui.dispose();
	}

	@Test
	public void dealerDrawListsOneCardEachAndTheHighestDeals() {
		String log = table.log();
		int roundStart = log.indexOf("POKER ROUND #1");
		// The first draw runs from the first shuffle to the start of round one and must name all
		// four seats.
		String firstDraw = log.substring(log.indexOf("Shuffling the deck..."), roundStart);
		for (String player : new String[] {"PLAYER_1 Myself", "PLAYER_2 Yolanda", "PLAYER_3 Grand-Ma", "PLAYER_4 Averell"})
			assertTrue(player, firstDraw.contains(player));
		// The last shuffle before round one is the draw that chose the dealer; the loop keeps
		// every seat holding the top rank, clearing the list when a higher rank appears, so ranks
		// 5, 11, 11 leave two seats and fail the check, which expects the dealer alone.
		Matcher lastDraw = Pattern.compile("(PLAYER_\\d) .* has a HIGH_CARD\\{(\\w+),\\}")
				.matcher(log.substring(log.lastIndexOf("Shuffling the deck...", roundStart), roundStart));
		List<String> highest = new ArrayList<String>();
		int best = -1;
		while (lastDraw.find()) {
			int rank = Cards.card(lastDraw.group(2)).getRank().ordinal();
			if (rank > best) highest.clear();
			if (rank >= best) highest.add(lastDraw.group(1));
			best = Math.max(best, rank);
		}
		assertEquals(Arrays.asList(dealer.toString()), highest);
		// Expected dealer-mark positions, indexed by the dealer tag's ordinal from PLAYER_1 to
		// PLAYER_4.
		Point[] marks = {new Point(450, 635), new Point(40, 240), new Point(405, 20), new Point(780, 242)};
		assertEquals(marks[dealer.ordinal()], dealerMark);
	}

	@Test
	public void aRoundTakesTheAntesDealsBidsAndPaysThePot() {
		// Each seat pays 25; sorting makes the check independent of the order the antes were paid
		// in.
		assertEquals(Arrays.asList("PLAYER_1 25.00", "PLAYER_2 25.00", "PLAYER_3 25.00", "PLAYER_4 25.00"), antes.stream().sorted().collect(Collectors.toList()));
		assertEquals(20, cardsAtFirstBid.size());
		// Your five images are distinct card pictures, while the other fifteen show the card back.
		assertEquals(5, cardsAtFirstBid.subList(0, 5).stream().filter(c -> c.contains("/images/cards/")).distinct().count());
		assertTrue(cardsAtFirstBid.subList(5, 20).stream().allMatch(c -> c.endsWith("/images/b.gif")));
		String log = table.log();
		int round = log.indexOf("POKER ROUND #1"), bidding = log.indexOf("Start bidding"), won = log.indexOf(" has WON and GAINS ");
		assertTrue(log, 0 < round && round < bidding && bidding < won);
		assertTrue(table.<JLabel>get("ranking").getText().matches("(Myself|Yolanda|Grand-Ma|Averell) wins \\$\\d+\\.\\d\\d"));
		Money total = new Money();
		for (Player player : table.state.getGamePlayers())
			total = total.add(player.getMoney());
		assertEquals("4000.00", total.toString());
		assertEquals("1", table.<JTextField>get("txtRound").getText());
	}

	@Test
	public void speedSliderSetsTheLabelAndThePaceAndNewGameKeepsIt() throws Exception {
		PokerWindow window = new PokerWindow();
		setSpeed(window, 500);
		assertEquals("Speed: 25.00%", window.<JLabel>get("lblSleep").getText());
		// At 500 the label reads 25% and the pause is 1500, so the pause falls as the slider
		// rises, reaching 0 at 2000.
		assertEquals(1500, pause());
		setSpeed(window, 2000);
		assertEquals("Speed: 100.00%", window.<JLabel>get("lblSleep").getText());
		window.game.setSleep(1234);
		window.click("New game");
		PokerWindow.answer(null);
		// New game applies the slider again, so the 1234 set directly gives way to the full-speed
		// pause of 0 even though the rounds question is cancelled.
		assertEquals(0, pause());
		window.gui.dispose();
	}

	@Test
	public void gameOverListsEachPlaceAndShowsTheRanking() {
		String log = table.log();
		String over = log.substring(log.indexOf("$$     GAME OVER      $$"));
		List<Player> ranked = table.state.getGamePlayers();
		for (int place = 1; place <= 4; place++) {
			// The final list is in rising order, so place 1 is its last entry and place 4 its
			// first.
			Player player = ranked.get(4 - place);
			assertTrue(over, over.contains(player.getName() + " finished in position #" + place + " with " + player.getMoney() + "$"));
		}
		assertEquals("The winner is: " + ranked.get(3).getName(), table.<JLabel>get("ranking1").getText());
		assertEquals("In 4th place: " + ranked.get(0).getName(), table.<JLabel>get("ranking4").getText());
	}

	@Test
	public void quitWhileTheComputerPlayersBidStopsTheGameAndClosesTheWindow() throws Exception {
		PokerWindow window = new PokerWindow();
		// Clicking Quit from a client on each BID_ROUND stops the game while the computer players
		// bid; the test then waits for game over and for the window to be no longer displayable.
		window.afterEachEvent(state -> {
			for (GameEvent event : state.getEvents())
				if (event.getEvent() == Event.BID_ROUND) window.button("Quit").doClick();
		});
		setSpeed(window, 2000);
		window.click("New game");
		PokerWindow.answer("3");
		PokerWindow.await(() -> window.state.getGameOver() && !window.gui.isDisplayable());
	}
}
