/*
 * Runs a draw-poker game on its own engine thread. Each round pays antes, deals five cards, runs a
 * bidding round, lets players exchange cards, runs a second bidding round, then finds and pays the
 * winners and rotates the dealer. All game data lives in the shared GameState. Each step appends
 * GameEvents to it and calls notifyClients, which pauses according to the event types, calls
 * update on every attached IGameClient and then empties the event list. Human turns post a
 * USERPLAYING or USEREXCHANGING event and spin until the state's user-playing flag drops or abort
 * or stop sets the volatile interrupt flag.
 */
package game;

import ai.AIException;
import ai.Decider.Style;

import game.GameEvent.Event;
import game.GameState.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import scoring.HandValuator;
import scoring.HandValue;

import util.Card;
import util.Hand;

public class GameModel {
	/**
	 * The exposed state is built over this model's own GameState instance.
	 */
	public GameModel() {
		gameState = new GameState();
		gameExposedState = new GameExposedState(gameState);
	} 

	public GameState getState() {
		return gameState;
	}
	
	/**
	 * The whole pending event list, not only the new event, is handed to the round history each
	 * time. That list is emptied at the end of every notifyClients.
	 */
	public void addEvent(GameEvent anEvent) {
		gameState.addEvent(anEvent);
		gameState.addActionsToRoundHistory(gameState.getEvents());
	}

	public void removeEvent(GameEvent anEvent) {
		gameState.removeEvent(anEvent);
	}

	public void clearGameEvents() {
		gameState.clearEvents();
	}

	/** Pays the Ante of each player playing in the current Round **/
	public void payAnte() {
		Iterator<Player> tablePlayers = gameState.getGamePlayers().iterator();
		while (tablePlayers.hasNext()) {
			Player aPlayer = tablePlayers.next();
			// A balance equal to the ante counts as affordable. With an ante of 10, a player
			// holding 10 pays it and is left with 0, while a player holding 7 goes all in and puts
			// 7 into the pot.
			if (aPlayer.getMoney().compareTo(gameState.getAnte()) >= 0) {
				// The player can afford to pay the Ante
				aPlayer.removeMoney(gameState.getAnte());
				addEvent(new PlayerMove(Event.PAY_ANTE, aPlayer.getTag(), null, gameState.getAnte(), 0));
				notifyClients();
				gameState.addPot(gameState.getAnte());
				addEvent(new GameMove(Event.POT_CHANGE, gameState.getPot(), 0));
			} else {
				// The player cannot afford to pay the Ante
				aPlayer.setAllIn(true);
				addEvent(new PlayerMove(Event.GO_ALLIN, aPlayer.getTag(), null, aPlayer.getMoney(), 0));
				notifyClients();
				// The balance is read before it is emptied, so the pot receives exactly what the
				// player had.
				Money allInMoney = aPlayer.getMoney();
				aPlayer.removeMoney(aPlayer.getMoney());
				addEvent(new PlayerMove(Event.PAY_ANTE, aPlayer.getTag(), null, allInMoney, 0));
				notifyClients();
				gameState.addPot(allInMoney);
				addEvent(new GameMove(Event.POT_CHANGE, gameState.getPot(), 0));
				notifyClients();
			}
		}
	}
//Picks the first dealer of the Game at random
	public Player getNewTableDealer() {
		return findRandomDealer(gameState.getGamePlayers());
	}

	/**
	 * Breaks ties by recursion. It shuffles, deals one card to each contender and keeps only those
	 * whose single card values highest; if two players tie with kings, the method runs again with
	 * just those two. It needs a non-empty list. Both clears act on every game player, not only on
	 * the contenders.
	 */
	public Player findRandomDealer(ArrayList<Player> somePlayers) {
		gameState.getDeck().shuffle();
		addEvent(new GameMove(Event.DECK_SHUFFLE, null, 0));
		notifyClients();
		// for each player --> give them a card
		clearPlayersHands();
		Iterator<Player> i = somePlayers.iterator();
		while (i.hasNext()) {
			Player aPlayer = i.next();
			// A one-player list makes distributeCards deal to this player alone, so each card is
			// shown before the next contender is dealt.
			ArrayList<Player> player = new ArrayList<Player>();
			player.add(aPlayer);
			distributeCards(player, 1);
			addEvent(new PlayerMove(Event.SHOW, aPlayer.getTag(), aPlayer.getHand(), null, 0));
			notifyClients();
		}
		somePlayers = findSomeWinners(somePlayers); // keeps only the players with the best card
		if (somePlayers.size() > 1) {
			return findRandomDealer(somePlayers);
		}
		clearPlayersHands(); //Clears the Players Hand's
		return somePlayers.get(0);
	}

	public void findWinningPlayers() {
		ArrayList<Player> playersNotFolded = new ArrayList<Player>();
		playersNotFolded.clear();
		for (Player aPlayer : gameState.getGamePlayers()) {
			if (aPlayer.isFold() == false)
				playersNotFolded.add(aPlayer);
		}
//Card Display
		if (playersNotFolded.size() >= 2) {
			addEvent(new GameMove(Event.END_ROUND, null, 0));
			for (Player aPlayer : playersNotFolded) {
				addEvent(new PlayerMove(Event.SHOW, aPlayer.getTag(), aPlayer.getHand(), null, 0));
			}
		}
		gameState.clearWinningRoundPlayers();
		gameState.setWinningRoundPlayers(findSomeWinners(playersNotFolded));
		addEvent(new GameMove(Event.WIN, null, 0));
		notifyClients();
		// SLEEPSOME makes notifyClients sleep 4000 ms per client before that client updates,
		// holding the result on screen.
		addEvent(new GameMove(Event.SLEEPSOME, null, 0));
		notifyClients();
	}
//Finds the players whose hands have the best value
	public ArrayList<Player> findSomeWinners(ArrayList<Player> somePlayers) {
		ArrayList<Player> bestPlayers = new ArrayList<Player>();
		HandValuator aHV = new HandValuator();
		Iterator<Player> pIterator = somePlayers.iterator();
		Player winningPlayer = pIterator.next();
		HandValue bestHVal = aHV.valuateHand(winningPlayer.getHand());
		bestPlayers.add(winningPlayer);
		while (pIterator.hasNext()) {
			Player aPlayer = pIterator.next();
			if (aPlayer.isFold())
				continue;
			HandValue newHVal = aHV.valuateHand(aPlayer.getHand());
			if (newHVal.compareTo(bestHVal) > 0) {
				bestPlayers.clear();
				bestPlayers.add(aPlayer);
				bestHVal = newHVal;
			} else if (newHVal.compareTo(bestHVal) == 0)
				bestPlayers.add(aPlayer);
		}
		return bestPlayers;
	}

	/**
	 * Deals round-robin, one card to each player per pass. Five cards to three players draws
	 * fifteen cards in the order p1, p2, p3, p1 and so on.
	 */
	public void distributeCards(ArrayList<Player> aPlayers, int numCards) {
		while (numCards > 0) {
			Iterator<Player> tablePlayers = aPlayers.iterator();
			while (tablePlayers.hasNext()) {
				Card aCard = gameState.getDeck().draw();
				Player aPlayer = tablePlayers.next();
				aPlayer.addCard(aCard);
				addEvent(new PlayerMove(Event.HAND_CHANGED, aPlayer.getTag(), aPlayer.getHand(), null, 0));
				notifyClients();
			}
			numCards--;
		}
	}

	/**
	 * Acts on every game player, whatever list the caller is working with.
	 */
	public void clearPlayersHands() {
		Iterator<Player> pIterator = gameState.getGamePlayers().iterator();
		while(pIterator.hasNext()){ 
			Player aPlayer = pIterator.next();
			aPlayer.clearHand();
			addEvent(new PlayerMove(Event.HAND_CHANGED, aPlayer.getTag(), aPlayer.getHand(), null, 0));
			notifyClients();
		}
	}

	public void addPlayer(Player aPlayer) {
		// The tag is assigned before the capacity assertion, which is checked only when assertions
		// are enabled.
		assignTagToPlayer(aPlayer); // assign Tag to player
		assert (!gameState.isFull());
		gameState.addPlayer(aPlayer);
		addEvent(new PlayerMove(Event.PLAYER_ADDED, aPlayer.getTag(), null, null, 0));
		notifyClients(); //notify all listeners of system change
	}

	public void setDealer(Player aPlayer) {
		assert (gameState.getGamePlayers().contains(aPlayer));// player must be in Game
		gameState.setGameDealer(aPlayer);
		addEvent(new PlayerMove(Event.DEALER_CHANGED, null, null, null, 0));
		notifyClients();
	}

	public void attachIGameClient(IGameClient aIGameClient) {
		IGameClients.add(aIGameClient);
	}

	public void detachGameClient(IGameClient aIGameClient) {
		IGameClients.remove(aIGameClient);
	}

	/**
	 * For each client it first sleeps over the pending events: SLEEPTIME for each event of the
	 * listed types and 4000 ms for each SLEEPSOME. It then calls update and sleeps SLEEPTIME for
	 * each EXCHANGE event. These delays repeat per client, so one pending BID with two clients
	 * waits 2 × SLEEPTIME. The final clear means each event is delivered during one notify only.
	 */
	private void notifyClients() {
		Iterator<IGameClient> aIterator = IGameClients.iterator();
		while (aIterator.hasNext()) {
			try {
				for(GameEvent event : gameState.getEvents()) {
					if (event.getEvent() == Event.BID ||
						event.getEvent() == Event.RAISE ||
						event.getEvent() == Event.CALL ||
						event.getEvent() == Event.CHECK ||
						event.getEvent() == Event.FOLD ||
						event.getEvent() == Event.GO_ALLIN ||
						event.getEvent() == Event.PAY_ANTE ||
						event.getEvent() == Event.END_ROUND ||
						event.getEvent() == Event.POSITIONS_CHANGED ||
						event.getEvent() == Event.DECK_SHUFFLE ||
						event.getEvent() == Event.NEW_ROUND ||
						event.getEvent() == Event.USEREXCHANGING ||
						event.getEvent() == Event.USERPLAYING) Thread.sleep(SLEEPTIME);
					else if (event.getEvent() == Event.SLEEPSOME) {
						Thread.sleep(4000);
					}
					
					
				}
				
			} catch (InterruptedException e) {
				// On interruption the pending events are dropped, so the remaining clients update
				// with an empty list and no further sleeps occur.
				clearGameEvents();
			}
			IGameClient aGC = aIterator.next();
			aGC.update();
			try {
				for(GameEvent event : gameState.getEvents()) {
					if (event.getEvent() == Event.EXCHANGE) Thread.sleep(SLEEPTIME);
				} 
			} catch (InterruptedException e) {
				clearGameEvents();
			}
		}
		clearGameEvents();
	}

	/**
	 * Returns at once when at most one player has not folded. For a human, the exchanged hand is
	 * reset to null before the wait, so a null afterwards ends the whole exchange phase, as does
	 * having no active client. For other players, exchangeCards returns the cards to discard.
	 */
	public void startExchangingCards() {
		Iterator<Player> iGamePlayers = gameState.getGamePlayers().iterator();
		Hand exchangedHand = new Hand();
		
		if(isCriticallyFolded()) return;
		while (iGamePlayers.hasNext()) {
			Player aPlayer = iGamePlayers.next();
			if (aPlayer.isFold()) continue;
			else {
				try {
					if (aPlayer.getAI().getStyle() == Style.HUMAN) {
						gameState.setUserExchangedHand(null);
						addEvent(new PlayerMove(Event.USEREXCHANGING, aPlayer.getTag(), aPlayer.getHand(), null, 0));
						notifyClients();
						gameState.setUserIsPlaying(true);
						while (gameState.isUserPlaying() && !interrupt) Thread.yield(); //an abort ends the wait too
						exchangedHand = gameState.getUserExchangedHand();
						if(exchangedHand == null) return;
						else {
							boolean someActive = false;
							for (IGameClient client : IGameClients)
								if(client.isActive()) someActive = true;
							if (someActive == false) return; //stop when no client is active anymore
						}
					}
						else exchangedHand = aPlayer.exchangeCards();
				} catch (AIException e) {
					e.printStackTrace();
				}
			}
			//exchanging cards
			if (exchangedHand == null) continue;
			for (Card aCard : exchangedHand)
				aPlayer.removeCard(aCard);
			addEvent(new PlayerMove(Event.EXCHANGE, aPlayer.getTag(), aPlayer.getHand(), null, 0));
			notifyClients();
			// Refills the hand to five from the deck; discarding three cards produces three
			// HAND_CHANGED events.
			while (aPlayer.getHand().size() < 5) {
				Card newCard = gameState.getDeck().draw();
				aPlayer.addCard(newCard);
				addEvent(new PlayerMove(Event.HAND_CHANGED, aPlayer.getTag(), aPlayer.getHand(), null, 0));
				notifyClients();
			}
		}
	}
	
	public void initGameEngine() {
		gameState.initialize();
	}

	public void startGameEngine() {
		// A second call while an engine thread exists does nothing.
		if (engine == null) {
			engine = new Thread()  {
				public void run() {
					addEvent(new GameMove(Event.NEW_GAME, null, 0));
					notifyClients();
					// The first dealer is found by drawing cards. The rotation then seats the
					// dealer last, so index 0 is the first to act in bidding.
					setDealer(getNewTableDealer());
					rearrangePlayersOrder();
					addEvent(new GameMove(Event.POSITIONS_CHANGED, null, 0));
					notifyClients();
					addEvent(new GameMove(Event.GAME_START, null, 0));
					notifyClients();
					// The interrupt flag is checked after every phase, so an abort ends the game
					// at the next phase boundary.
					while (!gameState.isGameOver() && !interrupt) {
						startPokerRound(); // start a round
						if(interrupt) break;
						startBiddingRound(); // bidding;
						if(interrupt) break;
						startExchangingCards();
						if(interrupt) break;
						startBiddingRound();
						if(interrupt) break;
						findWinningPlayers(); //run the player winning function
						if(interrupt) break;
						payWinningPlayers();
						if(interrupt) break;
						closePokerRound(); // close overall poker round, do house keeping, such as update variables, etc..
					}
					// A thread clears engine only while it is still the engine, so an old thread
					// that ends after a new game started leaves the new engine in place.
					if (interrupt) {
						interrupt = false;
						if (engine == this) engine = null;
						Iterator<IGameClient> aIterator = IGameClients.iterator();
						while (aIterator.hasNext()) {
							IGameClient aGC = aIterator.next();
							aGC.dispose();
						}
					}
					// Runs after an abort as well, so clients always receive GAME_OVER.
					setGameOver(true);
					if (engine == this) engine = null;
				}
		};
		engine.start();
	}
	}

	public void closePokerRound() {
		gameState.setPot(new Money(0.0));
		addEvent(new GameMove(Event.POT_CHANGE, new Money(0.0), 0));
		gameState.addRoundToGameHistory(gameState.getRoundHistory());
		gameState.clearRoundHistory();
		// The next dealer is picked and the seats are rotated before busted players are removed,
		// so the rotation still finds the current dealer in the list; the new dealer is always a
		// player with money, who stays in the game.
		setDealer(findNextDealer());
		rearrangePlayersOrder();
		removeDonePlayers(); //Remove Players who can't afford to stay IN the Game
}

	//gives dealer position to the player following the current dealer
	public Player findNextDealer() {
		Iterator<Player> iGamePlayers = gameState.getGamePlayers().iterator();
		while (iGamePlayers.hasNext()) {
			Player aPlayer = iGamePlayers.next();
			if (aPlayer == gameState.getGameDealer()) {
				// Wraps to the first seat when the dealer sits last, and passes over players left
				// without money, since removeDonePlayers takes them out right after. Null is
				// returned only when the dealer is not in the list.
				do {
					if (!iGamePlayers.hasNext())
						iGamePlayers = gameState.getGamePlayers().iterator();
					aPlayer = iGamePlayers.next();
				} while (aPlayer.getMoney().compareTo(new Money(0.0)) <= 0);
				return aPlayer;
			}
		}
		addEvent(new GameMove(Event.DEALER_CHANGED, null, 0));
		notifyClients();
		return null;
	}

	/**
	 * Sorts the remaining players by Player's natural order, then inserts the busted players at
	 * the front in the order they were removed.
	 */
	public void setGameOver(boolean aBool) {
		gameState.setGameOver(aBool);
		Collections.sort(gameState.getGamePlayers());
		gameState.getGamePlayers().addAll(0, gameState.getDonePlayers());
		addEvent(new GameMove(Event.GAME_OVER, null, 0));
		notifyClients();
	}

	/**
	 * Fold and all-in flags are reset and busted players removed before hands are cleared and
	 * antes paid, so only players with money take part in the round.
	 */
	public void startPokerRound() {
		gameState.incPokerRoundNumber(1);
		gameState.setBiddingRoundNumber(0);
		addEvent(new GameMove(Event.NEW_ROUND, null, gameState.getPokerRoundNumber()));
		notifyClients();
		gameState.getWinningRoundPlayers().clear();
		resetPlayersForBetRound();
		gameState.getDeck().shuffle();
		notifyClients();
		gameState.setPot(new Money(0.0));
		addEvent(new GameMove(Event.POT_CHANGE, new Money(0.0), 0));
		notifyClients();
		removeDonePlayers();//Remove Players who can't afford to stay IN the Game
		clearPlayersHands();
		payAnte();
		try {
			Thread.sleep(SLEEPTIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		distributeCards(gameState.getGamePlayers(), 5); // 5 cards to all players
	}

	/**
	 * Zeroes each player's bet so that lastBid in a bidding round counts only money put in during
	 * that round.
	 */
	private void resetLastBid() {
		Iterator<Player> iGamePlayers = gameState.getGamePlayers().iterator();
		while (iGamePlayers.hasNext()) {
			Player aPlayer = iGamePlayers.next();
			aPlayer.setBetMoney(new Money(0.0));
		}
	}

	/**
	 * Before any bid, returns false when at most one player can still act. With four players, two
	 * folded and one all in, inc is 3 and 3+1 >= 4, so it returns false. Once a bid exists it
	 * always returns true.
	 */
	public boolean isPotentialMove() {
		//no bid made yet
		if(gameState.getHighestBid().equals(new Money(0.0)))
		{
			int inc = 0;
			for(Player aPlayer : gameState.getGamePlayers()) {
				if(aPlayer.isFold() || aPlayer.isAllIn()) inc++;
			}
			if(inc + 1 >= gameState.getGamePlayers().size()) return false;
			else return true;
		}
		else 
			return true;
	}
	
	/**
	 * Walks the seats from index 0 and stops when the turn returns to bidLeader after the first
	 * move. A first check sets bidLeader, as do a bid, a raise, or an all-in above the highest
	 * bid. A null human move ends the round.
	 */
	public void startBiddingRound() {
		resetLastBid();
		PlayerMove playerMove = null;
		Money bidAmount = new Money(0.0);
		Money lastBid = new Money(0.0);
		Event bidEvent = null;
		boolean firstMove = true;
		gameState.incBiddingRoundNumber(1);
		gameState.setHighestBid(new Money(0.0));
		int ind = 0;
		
		// exit when at most one player has not folded
		if(isCriticallyFolded()) return;
		if(!isPotentialMove()) return; //nothing to bid when at most one player can still act
		
		addEvent(new GameMove(Event.BID_ROUND, null, gameState.getBiddingRoundNumber()));
		notifyClients();
		Player aPlayer = gameState.getGamePlayers().get(0);
		Player bidLeader = aPlayer;
		while (aPlayer != bidLeader || firstMove) {
			if(isCriticallyFolded()) { //Declare Winner
				for (Player survivor : gameState.getGamePlayers()) if (!survivor.isFold()) aPlayer = survivor; //the one left, not the next seat
				addEvent(new PlayerMove(Event.WIN, aPlayer.getTag(), null, null, 0));
				notifyClients();
				return;
			}
			if(!isPotentialMove()) return;
			if (aPlayer.isAllIn() == false && aPlayer.isFold() == false) {
				try {
					lastBid = aPlayer.getBetMoney();
					if (aPlayer.getAI().getStyle() == Style.HUMAN) {
						addEvent(new PlayerMove(Event.USERPLAYING, aPlayer.getTag(), aPlayer.getHand(), aPlayer.getMoney(), 0));
						notifyClients();
						gameState.setUserIsPlaying(true);
						while (gameState.isUserPlaying() && !interrupt) Thread.yield(); //an abort ends the wait too
						playerMove = gameState.getUserMove();
						if(playerMove == null) return;
						else {
							boolean someActive = false;
							for (IGameClient client : IGameClients)
								if(client.isActive()) someActive = true;
							if (someActive == false) return; //stop when no client is active anymore
						}
					}
					else playerMove = aPlayer.getBid();
					
					// Only money-carrying moves update bidAmount; a CHECK or FOLD leaves the
					// earlier amount untouched.
					bidEvent = playerMove.getEvent();
					if (bidEvent == Event.BID || bidEvent == Event.RAISE || bidEvent == Event.CALL || bidEvent == Event.GO_ALLIN)
						bidAmount = playerMove.getMoney();
				} catch (AIException e) {
					e.printStackTrace();
					bidEvent = null; //a refused move plays nothing, not the previous player's move
				}
				// The all-in amount is added on top of this round's bet. With lastBid 20 and an
				// all-in of 30, the bet becomes 50, and the player leads if 50 exceeds the highest
				// bid.
				if (bidEvent == Event.GO_ALLIN) {
					firstMove = false;
					aPlayer.setAllIn(true);
					aPlayer.setBetMoney(lastBid.add(bidAmount));
					aPlayer.removeMoney(bidAmount);
					addEvent(new PlayerMove(Event.PLAYER_BET_MONEY, aPlayer.getTag(), null, bidAmount, 0));
					addEvent(new PlayerMove(Event.GO_ALLIN, aPlayer.getTag(), aPlayer.getHand(), lastBid.add(bidAmount), 0));
					gameState.addPot(bidAmount);
					addEvent(new GameMove(Event.POT_CHANGE, bidAmount, 0));
					notifyClients();
					if (lastBid.add(bidAmount).compareTo(gameState.getHighestBid()) > 0) {
						bidLeader = aPlayer;
						gameState.setHighestBid(lastBid.add(bidAmount));
					}
				} else if (bidEvent == Event.FOLD) {
					aPlayer.setFold(true);
					addEvent(new PlayerMove(Event.FOLD, aPlayer.getTag(), null, null, 0));
					notifyClients();
				} else if (bidEvent == Event.CHECK) {
					// The first checker becomes the leader, so if everyone checks the round ends
					// when the turn comes back to that player.
					if(firstMove) {
						bidLeader = aPlayer;
						firstMove = false;
					}
					addEvent(new PlayerMove(Event.CHECK, aPlayer.getTag(), null, null, 0));
					notifyClients();
				} else if (bidEvent == Event.CALL) {
					// A call's amount is the increment added to the current bet; it changes
					// neither the leader nor the highest bid.
					aPlayer.setBetMoney(aPlayer.getBetMoney().add(bidAmount));
					aPlayer.removeMoney(bidAmount);
					addEvent(new PlayerMove(Event.PLAYER_BET_MONEY, aPlayer.getTag(), null, bidAmount, 0));
					addEvent(new PlayerMove(Event.CALL, aPlayer.getTag(), null, bidAmount, 0));
					gameState.addPot(bidAmount);
					addEvent(new GameMove(Event.POT_CHANGE, null, 0));
					notifyClients();
				} else if (bidEvent == Event.BID) {
					firstMove = false;
					bidLeader = aPlayer;
					aPlayer.setBetMoney(bidAmount);
					aPlayer.removeMoney(bidAmount);
					addEvent(new PlayerMove(Event.BID, aPlayer.getTag(), null, bidAmount, 0));
					gameState.addPot(bidAmount);
					addEvent(new GameMove(Event.POT_CHANGE, bidAmount, 0));
					notifyClients();
					gameState.setHighestBid(bidAmount);
				} else if (bidEvent == Event.RAISE) {
					firstMove = false;
					bidLeader = aPlayer;
					aPlayer.setBetMoney(bidAmount);
					aPlayer.removeMoney(bidAmount.subtract(lastBid));
					addEvent(new PlayerMove(Event.PLAYER_BET_MONEY, aPlayer.getTag(), null, bidAmount, 0));
					addEvent(new PlayerMove(Event.RAISE, aPlayer.getTag(), null, bidAmount, 0));
					gameState.addPot(bidAmount.subtract(lastBid));
					addEvent(new GameMove(Event.POT_CHANGE, bidAmount.subtract(lastBid), 0));
					notifyClients();
					gameState.setHighestBid(bidAmount);
				}
			}
			ind++;
			aPlayer = gameState.getGamePlayers().get(ind);
			// Wraps the seat index. With three seats, ind goes 0→1, then 1→2 and resets to -1, so
			// the next step reads seat 0.
			if(ind == gameState.getGamePlayers().size() - 1) ind = -1;
		}
	}

	public boolean isCriticallyFolded() {
		int numNotFolded = 0;
		for (Player aPlayer : gameState.getGamePlayers())
			if (aPlayer.isFold() == false) numNotFolded++;
		// Players who are all in but have not folded count as still in.
		if (numNotFolded <= 1) return true;
		else return false;
	}

	public void resetPlayersForBetRound() {
		Iterator<Player> iGamePlayers = gameState.getGamePlayers().iterator();
		while (iGamePlayers.hasNext()) {
			Player aPlayer = iGamePlayers.next();
			aPlayer.setAllIn(false);
			aPlayer.setFold(false);
		}
	}

	public void payWinningPlayers() {
		// The pot is split evenly through Money.divide; a pot of 90 with three winners pays 30
		// each. The pot is zeroed later, in closePokerRound.
		Money payAmount = gameState.getPot().divide(gameState.getWinningRoundPlayers().size());
		for (Player somePlayer : gameState.getWinningRoundPlayers()) {
			somePlayer.addMoney(payAmount);
			addEvent(new PlayerMove(Event.PLAYER_MONEY, somePlayer.getTag(), null, payAmount, 0));
			notifyClients(); //system refresh
		}
	}

	public void removeDonePlayers() {
		for (Player aPlayer : gameState.getGamePlayers()) {
				// A balance of exactly zero counts as busted.
				if (aPlayer.getMoney().compareTo(new Money(0.0)) <= 0) { //players without money left are out of the game
					gameState.getDonePlayers().add(aPlayer);
				addEvent(new PlayerMove(Event.PLAYER_BUSTED, aPlayer.getTag(), null, null, 0));
				}
		}
		// Busted players are removed in a second loop because removing them while iterating the
		// game list would break the for-each iterator.
		for (Player aPlayer : gameState.getDonePlayers()) {
			gameState.removePlayer(aPlayer);
		}
	}

	/**
	 * Rotates the seats: players after the dealer come first, then those before, and the dealer
	 * goes last. [A,B,C,D] with B dealing becomes [C,D,A,B].
	 */
	public void rearrangePlayersOrder() {
		ArrayList<Player> beforeDealer = new ArrayList<Player>(gameState.getNumPlayers());
		ArrayList<Player> afterDealer = new ArrayList<Player>(gameState.getGamePlayers().size() + gameState.getDonePlayers().size());
		Iterator<Player> tablePlayers = gameState.getGamePlayers().iterator();
		boolean added = false;
		Player dealer = null;
		while (tablePlayers.hasNext()) {
			Player aPlayer;
			if ((aPlayer = tablePlayers.next()) != gameState.getGameDealer()) {
				if (added) afterDealer.add(aPlayer);
				else beforeDealer.add(aPlayer);
			} 
			else {
				added = true;
				dealer = aPlayer;
			}
		}
		beforeDealer.add(dealer);
		afterDealer.addAll(beforeDealer);
		gameState.setGamePlayers(afterDealer);
		addEvent(new GameMove(Event.POSITIONS_CHANGED, null, 0));
		notifyClients();
	}

	/**
	 * Rounds to two decimals with Math.rint on the value scaled by 100; 2.678 becomes 267.8, then
	 * 268, then 2.68.
	 */
	public double moneyRound(double pMoney) {
		pMoney = pMoney * 100;
		pMoney = Math.rint(pMoney);
		pMoney = pMoney / 100;
		return pMoney;
	}
//setting of Tag's to each of the Players on-board 
	public void assignTagToPlayer(Player aPlayer) {
		boolean freeTag = true;
		Tag[] tags = GameState.Tag.values();

		for (Tag aTag : tags) {
			for (Tag bTag : gameState.getPlayerTags()) {
				if (aTag.ordinal() == bTag.ordinal()) {
					freeTag = false;
				}
			}
			if (freeTag) {
				aPlayer.setTag(aTag);
				gameState.addPlayerTag(aTag);
				return;
			} else {
				freeTag = true; // reset freeTag before checking next one
			}
		}
	}

	public GameExposedState getExposedState() {
		return gameExposedState;
	}

	private GameState gameState;
	private GameExposedState gameExposedState;
	/**
	 * Clients are notified in attachment order.
	 */
	private ArrayList<IGameClient> IGameClients = new ArrayList<IGameClient>();
	// Written by the window's thread and read by the engine thread, so both are volatile.
	private volatile Thread engine;
	private volatile boolean interrupt = false;
	/**
	 * Static, so setSleep changes the delay for every GameModel instance.
	 */
	private static int SLEEPTIME = 500;

	/**
	 * With no engine running, the clients are disposed here. Otherwise the engine thread is
	 * interrupted to wake any sleep, and the flag makes it dispose the clients as it exits.
	 */
	public void abort() {
		if(engine == null) {
			Iterator<IGameClient> aIterator = IGameClients.iterator();
			while (aIterator.hasNext()) {
				IGameClient aGC = aIterator.next();
				aGC.dispose();
			}
			
			return;
		}
		engine.interrupt();
		engine = null;
		interrupt = true;
	}
	
	/**
	 * Behaves like abort while the engine runs, but when idle it leaves the clients alone.
	 */
	public void stop() {
		if(engine != null) {
			engine.interrupt();
			engine = null;
			interrupt = true;
		}
	}

	public void setSleep(int value) { SLEEPTIME = value; }
}
