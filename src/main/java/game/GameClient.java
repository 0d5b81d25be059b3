package game;

import java.util.ArrayList;
import java.util.Iterator;

import ui.GUI;

import util.Hand;

/**
 * <b>File: GameClient.java</b>
 * <p>
 * <b>Description: <i>Turns the events of a game model into GUI output.</i></b>
 * </p>
 * 
 */
public class GameClient implements IGameClient {
	/**
	 * All fields are static, so building a second client replaces the game, state and GUI seen by
	 * every instance.
	 */
	static GameModel aGame;
	static GameState aGameState;
	static ArrayList<Player> winPlayers;
	static GameState.Tag playerTag;
	static Player player;
	static Money playerMoney;
	static Hand hand;
	static GUI gameGUI;
	static Money money = new Money(0.0);
	static int number;

	/**
	 * Creates a client used to send animations for a game model.
	 * 
	 * @param aGameModel
	 *            the game being animated
	 * @param aGUI
	 *            the GUI used to display the game
	 */
	public GameClient(GameModel aGameModel, GUI aGUI) {
		aGame = aGameModel;
		aGameState = aGameModel.getState();
		gameGUI = aGUI;
	}

	/**
	 * Update which animations to show.
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public void update() {
		// Get all game events from the game state in the game
		aGameState = aGame.getState();
		// The same list object the state keeps, so it reflects later changes to the winners.
		winPlayers = aGameState.getWinningRoundPlayers();
		// Events are only read here, never removed from the state's list.
		Iterator<GameEvent> eventIterator = aGameState.getEvents().iterator();
		while (eventIterator.hasNext()) {
			GameEvent aGameEvent = eventIterator.next();
			GameEvent.Event anEvent = aGameEvent.getEvent();
			if (aGameEvent instanceof PlayerMove) {
				// Player, tag and hand change only on a PlayerMove and keep their values across
				// later events and updates.
				playerTag = ((PlayerMove) aGameEvent).getTag();
				player = aGameState.getPlayerFromTag(playerTag);
				money = ((PlayerMove) aGameEvent).getMoney();
				hand = ((PlayerMove) aGameEvent).getHand();
			} else if (aGameEvent instanceof GameMove) {
				// A GameMove replaces money and number but leaves player, tag and hand from the
				// last PlayerMove.
				money = ((GameMove) aGameEvent).getMoney();
				number = ((GameMove) aGameEvent).getNumber();
			}

			// Dispatch the event to its animation
			if (anEvent == GameEvent.Event.NEW_ROUND)
				changeRound();
			else if (anEvent == GameEvent.Event.RANDOM_DEALER)
				drawNewHands(true, anEvent);
			else if (anEvent == GameEvent.Event.POT_CHANGE)
				drawPot();
			else if (anEvent == GameEvent.Event.NEW_GAME)
				drawStartGame();
			else if (anEvent == GameEvent.Event.GAME_OVER)
				drawRanking();
			else if (anEvent == GameEvent.Event.POSITIONS_CHANGED)
				drawNewDealer();
			else if (anEvent == GameEvent.Event.HAND_CHANGED) {
				drawNewHands(false, anEvent);
			} else if (anEvent == GameEvent.Event.PLAYER_BUSTED)
				drawRemovePlayer();
			else if (anEvent == GameEvent.Event.PAY_ANTE)
				gameGUI.drawPMove(player, anEvent, money);
			else if (anEvent == GameEvent.Event.GO_ALLIN)
				gameGUI.drawPMove(player, anEvent, money);
			else if (anEvent == GameEvent.Event.FOLD) {
				foldCards(anEvent);
			} else if (anEvent == GameEvent.Event.CALL) {
				gameGUI.drawPMove(player, anEvent, money);
			} else if (anEvent == GameEvent.Event.RAISE)
				gameGUI.drawPMove(player, anEvent, money);
			else if (anEvent == GameEvent.Event.BID) {
				gameGUI.drawPMove(player, anEvent, money);
			} else if (anEvent == GameEvent.Event.CHECK)
				gameGUI.drawPMove(player, anEvent, money);
			else if (anEvent == GameEvent.Event.WIN)
				drawWinners();
			else if (anEvent == GameEvent.Event.DECK_SHUFFLE)
				shuffleDeck();
			else if (anEvent == GameEvent.Event.EXCHANGE) {
				exchangeCards();
			} else if (anEvent == GameEvent.Event.BID_ROUND) {
				startBidding();
			} else if (anEvent == GameEvent.Event.SHOW) {
				showCards(anEvent);
			} else if (anEvent == GameEvent.Event.END_ROUND) {
				showHands();
			} else if (anEvent == GameEvent.Event.PLAYER_MONEY) {
				// Uses the player of the most recent PlayerMove, which may come from an earlier
				// update.
				gameGUI.drawPWinMoney(player, player.getMoney(), money);
			} else if (anEvent == GameEvent.Event.USERPLAYING) {
				gameGUI.drawUTurn(player);
			} else if (anEvent == GameEvent.Event.USEREXCHANGING) {
				gameGUI.drawUExchange(player);
			}
		}
	}
	
	/**
	 * Redraws the hand face down (unless PLAYER_1) before reporting the fold.
	 */
	private void foldCards(GameEvent.Event anEvent) {
		drawNewHands(false, anEvent);
		gameGUI.drawPMove(player, anEvent, money);
	}


	/**
	 * Lists only players that have not folded, with their current money.
	 */
	public void startBidding() {
		gameGUI.clearlblMove();
		gameGUI.sysOut("$$    Start bidding   $$");
		gameGUI.sysOut("Players still on: ");
		for (Player aPlayer : aGameState.getGamePlayers()) {
			if (!aPlayer.isFold()) {
				gameGUI.sysOut(aPlayer.getName() + " ("
						+ aPlayer.getMoney().toString() + "$)");
			}
		}
		gameGUI.sysOut("");
	}

	/**
	 * Not sure if needed.
	 */
	public void setupGame() {
	}

	/**
	 * Animates the shuffling of the deck between rounds of poker.
	 */
	public void shuffleDeck() {
		gameGUI.sysOut("Shuffling the deck...");
	}

	/**
	 * Animates the new pot size for the round.
	 */
	public void drawPot() {
		gameGUI.drawPot(aGameState.getPot());
	}

	/**
	 * Animates the winning players depending on how many players tied.
	 * 
	 */
	public void drawWinners() {
		for (Iterator<Player> itPlayers = winPlayers.iterator(); itPlayers
				.hasNext();) {
			Player aPlayer = itPlayers.next();
			// Each winner is shown an equal share of the pot. For example, a pot of 100 split
			// among 3 winners prints 33.33. No winners prints nothing, so no division by zero
			// happens.
			gameGUI.sysOut(aPlayer.getName() + " has WON and GAINS "
					+ aGameState.getPot()
							.divide(
									new Money(aGameState.getWinningRoundPlayers()
											.size())).toString() + "$...");
		}
	}

	/**
	 * Animation done when a player gets a new card.
	 */
	public void drawNewCard() {

	}

	/**
	 * Animation done when a player is knocked out of the game.
	 */
	public void drawRemovePlayer() {
		gameGUI.sysOut("Player " + player.getName() + " IS BUSTED!");
		gameGUI.bustPlayer(player.getTag());
	}

	/**
	 * Draws the current hand of the current player. The hand of PLAYER_1 is
	 * always shown.
	 * 
	 * @param show
	 *            whether to show the cards of the other players
	 * @param anEvent
	 *            the event that caused the redraw
	 */
	public void drawNewHands(boolean show, GameEvent.Event anEvent) {
		// PLAYER_1's hand is always drawn face up, whatever show says.
		if (playerTag == GameState.Tag.PLAYER_1) {
			gameGUI.drawHand(playerTag, hand, true, anEvent);
		} else {
			gameGUI.drawHand(playerTag, hand, show, anEvent);
		}
	}

	/**
	 * Changes the new dealer animation.
	 */
	public void drawNewDealer() {
		if (aGameState.getDealer() != null) {
			// This overwrites playerTag, so a later hand redraw without a new PlayerMove targets
			// the dealer's seat.
			playerTag = aGameState.getDealer().getTag();
			gameGUI.drawDealer(playerTag);
		}
	}

	/**
	 * Clears the text area and displays the message starting a new poker game.
	 */
	public void drawStartGame() {
		gameGUI.sysOutClear();
		gameGUI.sysOut("$$      NEW POKER GAME      $$");
	}

	/**
	 * Animation that is done between rounds of playing.
	 */
	public void changeRound() {
		// Every seat is redrawn with the current hand field and the FOLD event. playerTag is left
		// at PLAYER_4 afterwards.
		playerTag = GameState.Tag.PLAYER_1;
		drawNewHands(true, GameEvent.Event.FOLD);
		playerTag = GameState.Tag.PLAYER_2;
		drawNewHands(true, GameEvent.Event.FOLD);
		playerTag = GameState.Tag.PLAYER_3;
		drawNewHands(true, GameEvent.Event.FOLD);
		playerTag = GameState.Tag.PLAYER_4;
		drawNewHands(true, GameEvent.Event.FOLD);
		gameGUI.sysOut("POKER ROUND #" + aGameState.getPokerRoundNumber());
		gameGUI.drawRound(aGameState.getPokerRoundNumber());
	}

	/**
	 * Reports how many cards the current player exchanges and redraws the
	 * hand.
	 */
	public void exchangeCards() {
		if (hand != null) {
			// Reports five minus the cards in the event's hand. For example, a hand of 2 prints
			// "exchanging 3 cards".
			gameGUI.sysOut(player.getName() + " is exchanging "
					+ (5 - hand.size()) + " cards...");
		}
		// The FOLD redraw is sent before the EXCHANGE redraw of the same hand.
		drawNewHands(false, GameEvent.Event.FOLD);
		drawNewHands(false, GameEvent.Event.EXCHANGE);
	}

	/**
	 * Animate the showing of poker hands.
	 */
	public void showHands() {
		gameGUI.sysOut("Time to show your hands... ");
	}

	/**
	 * Function to show cards if needed.
	 * 
	 * @param anEvent
	 *            the event that caused the cards to be shown
	 */
	public void showCards(GameEvent.Event anEvent) {
		drawNewHands(true, anEvent);
		gameGUI.sysOut(player.toString());
	}

	/**
	 * Animate getting the final ranking for a game.
	 */
	public void drawRanking() {
		// Ranks count down from the player count, so with 3 players the first listed is #3 and the
		// last is #1.
		int rank = aGameState.getGamePlayers().size();
		// Display the final rankings
		gameGUI.sysOut("$$     GAME OVER      $$");
		for (Iterator<Player> itPlayers = aGameState.getGamePlayers()
				.iterator(); itPlayers.hasNext();) {
			Player aPlayer = itPlayers.next();
			gameGUI.sysOut(aPlayer.getName() + " finished in position #" + rank
					+ " with " + aPlayer.getMoney() + "$");
			rank--;
		}
		gameGUI.drawRanking(aGameState.getGamePlayers());
	}

	/**
	 * Dispose the GUI.
	 */
	@Override
	public void dispose() {
		// Dispose is only called while the GUI is visible.
		if (gameGUI.isVisible())
			gameGUI.dispose();
	}

	/**
	 * Check if the GUI is Active.
	 */
	@Override
	public boolean isActive() {
		return gameGUI.isActive();

	}

}
