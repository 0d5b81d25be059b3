/*
 * Drives GameModel directly, without a window, with seats filled by NormalAI players unless a test
 * swaps in another style or a ScriptedAI. Pauses are set to zero before each test so rounds run at
 * once. Tests cover the ante, dealing, splitting the pot, the bidding loop, the seat order after
 * the dealer, dropping broke players, the final ranking, and a whole game played by the computer
 * styles, whose money must still add up to the 4000 they started with.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static util.Cards.hand;

import ai.AggressiveAI;
import ai.FrenzyAI;
import ai.LazyAI;
import ai.NormalAI;
import ai.ScriptedAI;

import game.GameEvent.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import ui.PokerWindow;
import util.Card;

public class GameModelTest {
	private final GameModel game = new GameModel();
	private final GameState state = game.getState();

	@Before
	public void noPauses() {
		game.setSleep(0);
	}

	private Player seat(String name, double money) {
		Player player = new Player(name, new Money(money), Player.Gender.MALE, game.getExposedState());
		player.setAI(new NormalAI(player, game.getExposedState()));
		game.addPlayer(player);
		return player;
	}

	private static PlayerMove move(ScriptedAI ai, Event event, double money) {
		return new PlayerMove(event, ai.getPlayer().getTag(), null, new Money(money), 0);
	}

	/**
	 * The amount owed is the highest bid minus what the player has already put in this round, e.g.
	 * 60 − 30 = 30 for a player who bid 30 before a raise to 60.
	 */
	private static PlayerMove call(ScriptedAI ai) {
		Money owed = ai.getGameState().getHighestBid().subtract(ai.getPlayer().getBetMoney());
		return new PlayerMove(Event.CALL, ai.getPlayer().getTag(), null, owed, 0);
	}

	@Test
	public void aRoundTakesTheAnteAndDealsFiveDistinctCardsToEach() {
		// Four players with 1000 each pay a 25 ante, leaving 975 and a pot of 4 × 25 = 100; twenty
		// distinct card strings show no card was dealt twice.
		Player[] players = {seat("A", 1000), seat("B", 1000), seat("C", 1000), seat("D", 1000)};
		assertEquals(players[0].getTag() + " A (1000.00$)", players[0].toString());
		game.startPokerRound();
		Set<String> dealt = new HashSet<String>();
		for (Player player : players) {
			assertEquals(5, player.getHand().size());
			for (Card card : player.getHand())
				dealt.add(card.toString());
			assertEquals("975.00", player.getMoney().toString());
		}
		assertEquals(20, dealt.size());
		assertEquals("100.00", state.getPot().toString());
	}

	@Test
	public void aPlayerShortOfTheAnteGoesAllInWithWhatHeHas() {
		seat("A", 1000);
		// With only 10, this player pays all he has and is all-in, so the pot is 25 + 10 = 35.
		Player shortPlayer = seat("B", 10);
		game.payAnte();
		assertEquals("0.00", shortPlayer.getMoney().toString());
		assertTrue(shortPlayer.isAllIn());
		assertEquals("35.00", state.getPot().toString());
	}

	@Test
	public void tiedWinnersSplitThePotAndFoldedHandsDoNotCount() {
		Player a = seat("A", 1000), b = seat("B", 1000), c = seat("C", 1000), d = seat("D", 1000);
		a.setHand(hand("9S 9H 2D 3C 4S"));
		b.setHand(hand("9D 9C 2H 3D 4H"));
		c.setHand(hand("KS QH 8D 5C 3H"));
		d.setHand(hand("AS AH AD AC KS"));
		// D holds four aces but has folded, so the pairs of nines of A and B tie as best hand and
		// the 90 pot splits 45 each.
		d.setFold(true);
		state.setPot(new Money(90.0));
		game.findWinningPlayers();
		game.payWinningPlayers();
		assertEquals(Arrays.asList(a, b), state.getWinningRoundPlayers());
		assertEquals("1045.00", a.getMoney().toString());
		assertEquals("1045.00", b.getMoney().toString());
		assertEquals("1000.00", c.getMoney().toString());
		// Three winners split 100 as 33.33 each, taking A from 1045.00 to 1078.33 and C from 1000
		// to 1033.33.
		state.setPot(new Money(100.0));
		state.setWinningRoundPlayers(new ArrayList<Player>(Arrays.asList(a, b, c)));
		game.payWinningPlayers();
		assertEquals("1078.33", a.getMoney().toString());
		assertEquals("1033.33", c.getMoney().toString());
	}

	@Test
	public void biddingEndsWhenTheTurnComesBackToTheLastRaiser() {
		// ScriptedAI.moves counts calls to myBet, so "moves == 1" picks each player's first turn:
		// A checks, B bids 30, C calls, D raises to 60, and after that everyone calls.
		ScriptedAI a = new ScriptedAI(seat("A", 1000), game.getExposedState(), ai -> ai.moves == 1 ? move(ai, Event.CHECK, 0) : call(ai));
		ScriptedAI b = new ScriptedAI(seat("B", 1000), game.getExposedState(), ai -> ai.moves == 1 ? move(ai, Event.BID, 30) : call(ai));
		ScriptedAI c = new ScriptedAI(seat("C", 1000), game.getExposedState(), GameModelTest::call);
		ScriptedAI d = new ScriptedAI(seat("D", 1000), game.getExposedState(), ai -> ai.moves == 1 ? move(ai, Event.RAISE, 60) : call(ai));
		game.startBiddingRound();
		// A, B and C act again to answer D's raise while D, the last raiser, is not asked again;
		// each has 60 in and 940 left, and the pot is 4 × 60 = 240.
		assertEquals(Arrays.asList(2, 2, 2, 1), Arrays.asList(a.moves, b.moves, c.moves, d.moves));
		assertEquals("240.00", state.getPot().toString());
		for (ScriptedAI ai : new ScriptedAI[] {a, b, c, d})
			assertEquals("940.00", ai.getMoney().toString());
	}

	@Test
	public void aMoveThatBetRefusesPlaysNothing() {
		// B's check after A's bid of 30 is refused and plays nothing, so B keeps 1000 and only A's
		// 30 and C's call of 30 reach the pot.
		ScriptedAI a = new ScriptedAI(seat("A", 1000), game.getExposedState(), ai -> ai.moves == 1 ? move(ai, Event.BID, 30) : call(ai));
		ScriptedAI b = new ScriptedAI(seat("B", 1000), game.getExposedState(), ai -> move(ai, Event.CHECK, 0));
		new ScriptedAI(seat("C", 1000), game.getExposedState(), GameModelTest::call);
		game.startBiddingRound();
		assertEquals("1000.00", b.getMoney().toString());
		assertEquals("970.00", a.getMoney().toString());
		assertEquals("60.00", state.getPot().toString());
	}

	@Test
	public void seatsTurnSoThatThePlayersAfterTheDealerComeFirst() {
		// Seats are added as A, B, D, C with D as dealer; after rearranging, C, the seat after the
		// dealer, leads and the dealer is last.
		Player a = seat("A", 1000), b = seat("B", 1000), dealer = seat("D", 1000), c = seat("C", 1000);
		game.setDealer(dealer);
		game.rearrangePlayersOrder();
		assertEquals(Arrays.asList(c, a, b, dealer), state.getGamePlayers());
	}

	@Test
	public void whenThePlayerAfterTheDealerIsBrokeTheNextOneWithMoneyDeals() {
		// B sits right after dealer A and goes broke; closing the round must drop him without
		// leaving a null, pass the deal to C and place C third of the three left, and a second
		// close must keep the dealer seated.
		Player dealer = seat("A", 1000), broke = seat("B", 1000), next = seat("C", 1000);
		seat("D", 1000);
		game.setDealer(dealer);
		broke.removeMoney(new Money(1000.0));
		game.closePokerRound();
		assertFalse(state.getGamePlayers().contains(null));
		assertFalse(state.getGamePlayers().contains(broke));
		assertSame(next, state.getDealer());
		assertSame(next, state.getGamePlayers().get(2));
		game.closePokerRound();
		assertFalse(state.getGamePlayers().contains(null));
		assertTrue(state.getGamePlayers().contains(state.getDealer()));
	}

	@Test
	public void gameOverRanksBustedPlayersFirstThenByMoney() {
		// After removing done players and ending the game, the list runs from the busted player at
		// 0 up by money, so the richest player is last.
		Player a = seat("A", 1500), busted = seat("B", 0), c = seat("C", 500), d = seat("D", 2000);
		game.removeDonePlayers();
		game.setGameOver(true);
		assertEquals(Arrays.asList(busted, c, a, d), state.getGamePlayers());
	}

	@Test
	public void computerStylesPlayAWholeGameByThemselves() throws Exception {
		Player[] players = {seat("A", 1000), seat("B", 1000), seat("C", 1000), seat("D", 1000)};
		players[1].setAI(new LazyAI(players[1], game.getExposedState()));
		players[2].setAI(new AggressiveAI(players[2], game.getExposedState()));
		players[3].setAI(new FrenzyAI(players[3], game.getExposedState()));
		// Fifty rounds cap the game; money only moves between players, so the four totals must
		// still add to 4000.
		state.setMaxRounds(50);
		game.startGameEngine();
		PokerWindow.await(state::getGameOver);
		Money total = new Money();
		for (Player player : new ArrayList<Player>(state.getGamePlayers()))
			total = total.add(player.getMoney());
		assertEquals("4000.00", total.toString());
		assertTrue(state.getPokerRoundNumber() > 0);
	}
}
