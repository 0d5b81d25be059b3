/*
 * Holds the mutable state of one poker game plus a queue of pending GameEvents. Game code changes
 * it through setters and addEvent, and a client such as GameClient walks getEvents() to render;
 * entries stay queued until removeEvent or clearEvents. Players sit in three lists (still playing,
 * done, round winners), and getPlayerFromTag searches them in that order. initialize() must run
 * before a new game: it reshuffles the deck and resets the pot, ante, counters, flags and player
 * lists.
 */
package game;

import java.util.ArrayList;
import java.util.Iterator;

import util.Deck;
import util.Hand;

/** ================================================================= 
 *  GameState.java
 *  This class contains the variables that make up the state of a game:
 *  the players, the dealer, ante, pot, round numbers, history and the
 *  pending game events.
 * ===================================================================
 */
public class GameState {

	public enum Tag {
		PLAYER_1, PLAYER_2, PLAYER_3, PLAYER_4
	};

	public void addEvent(GameEvent gameEvent) {
		gameEvents.add(gameEvent);
	}

	public void addAllEvents(ArrayList<GameEvent> someEvents) {
		for (Iterator<GameEvent> someIt = someEvents.iterator(); someIt
				.hasNext();) {
			gameEvents.add(someIt.next());
		}
	}

	/**
	 * Returns the live list, not a copy, so adding events while a caller iterates it can throw
	 * ConcurrentModificationException.
	 */
	public ArrayList<GameEvent> getEvents() {
		return gameEvents;
	}

	public void removeEvent(GameEvent anEvent) {
		gameEvents.remove(anEvent);
	}

	public void clearEvents() {
		gameEvents.clear();
	}

	public void setAnte(Money money) {
		tAnte = money;
	}

	public void clearWinningRoundPlayers() {
		winningRoundPlayers.clear();
	}

	/**
	 * Counts active and done players together; with 3 playing and 1 busted this gives 4.
	 */
	public int getNumPlayers() {
		return getGamePlayers().size() + getDonePlayers().size();
	}

	public Deck getDeck() {
		return tDeck;
	}

	/**
	 * Unlike addPot, this queues a POT_CHANGE event so clients redraw the pot.
	 */
	public void setPot(Money aPot) {
		this.tPot = aPot;
		this.addEvent(new GameMove(GameEvent.Event.POT_CHANGE, aPot, 0));
	}

	public Money getPot() {
		return tPot;
	}

	/**
	 * Money.add returns a new object, so the shared DEFAULT_POT that tPot starts from is not
	 * changed.
	 */
	public void addPot(Money aPot) {
		this.tPot = this.tPot.add(aPot);
	}

	/**
	 * Only active players count; players held in donePlayers are not included.
	 */
	public boolean isFull() {
		if (gamePlayers.size() == MAX_PLAYERS)
			return true;
		return false;
	}

	public ArrayList<Player> getGamePlayers() {
		return gamePlayers;
	}

	public void setGameDealer(Player player) {
		this.gameDealer = player;
	}

	/**
	 * Does not clear gameHistory, roundHistory, the dealer or the user, so those carry over from a
	 * previous game.
	 */
	public void initialize() {
		setUserIsPlaying(false);
		setUserMove(null);
		
        tDeck.shuffle();
		tPot = DEFAULT_POT;
		tAnte = DEFAULT_ANTE;
		maxRounds = MAX_ROUNDS; // Arbitrary set really high number
		userSetMaxRounds = false; // Whether we set max rounds in the menu
		setPokerRoundNumber(0);
		setBiddingRoundNumber(0);
		setHighestBid(new Money(0.0));
		setGameOver(false);
		clearEvents();
		winningRoundPlayers.clear();
		gamePlayers.clear();
		donePlayers.clear();
		playerTags.clear();
	}

	// Accessor methods
	public boolean isGameOver() {
		// The game ends on the flag, on fewer than 2 active players, or on a menu-set round limit;
		// the default 1000-round limit is ignored because userSetMaxRounds stays false until
		// setMaxRounds runs.
		if (this.getGameOver())
			return true;
		if (gamePlayers.size() < MIN_PLAYERS)
			return true;
		if (this.userSetMaxRounds && getPokerRoundNumber() >= this.maxRounds)
			return true;
		return false;
	}

	public boolean getGameOver() {
		return gameOver;
	}

	public void setGameOver(boolean bool) {
		gameOver = bool;
	}

	/**
	 * Refills the existing list instead of replacing it, so references a caller took from
	 * getWinningRoundPlayers see the new winners.
	 */
	public void setWinningRoundPlayers(ArrayList<Player> somePlayers) {
		winningRoundPlayers.clear();
		winningRoundPlayers.addAll(somePlayers);
	}

	public ArrayList<Player> getWinningRoundPlayers() {
		return winningRoundPlayers;
	}

	public void setMaxRounds(int numberOfRounds) {
		maxRounds = numberOfRounds;
		userSetMaxRounds = true;
	}

	public Player getDealer() {
		return gameDealer;
	}

	public int getMaxRounds() {
		return maxRounds;
	}

	public ArrayList<Player> getDonePlayers() {
		return donePlayers;
	}

	public void clearPlayers() {
		gamePlayers.clear();
	}

	public void setBiddingRoundNumber(int number) {
		biddingRoundNumber = number;
	}

	public int getBiddingRoundNumber() {
		return biddingRoundNumber;
	}

	public void setPokerRoundNumber(int roundNumber) {
		pokerRoundNumber = roundNumber;
	}

	public int getPokerRoundNumber() {
		return pokerRoundNumber;
	}

	public void setGamePlayers(ArrayList<Player> somePlayers) {
		gamePlayers.clear();
		gamePlayers.addAll(somePlayers);
	}

	public Player getGameDealer() {
		return gameDealer;
	}

	public Money getAnte() {
		return tAnte;
	}

	public void setHighestBid(Money amount) {
		highestBid = amount;
	}

	public Money getHighestBid() {
		return highestBid;
	}

	/**
	 * Stores the caller's list itself, so later addPlayerTag calls also change that list, and
	 * initialize() clears it.
	 */
	public void setPlayerTags(ArrayList<Tag> somePlayerTags) {
		playerTags = somePlayerTags;
	}

	public ArrayList<Tag> getPlayerTags() {
		return playerTags;
	}

	public void addPlayerTag(Tag aTag) {
		playerTags.add(aTag);
	}

	public void addPlayer(Player player) {
		gamePlayers.add(player);
	}

	public void removePlayer(Player player) {
		gamePlayers.remove(player);
	}

	public void incPokerRoundNumber(int amount) {
		pokerRoundNumber += amount;
	}

	public void incBiddingRoundNumber(int amount) {
		biddingRoundNumber += amount;
	}

	public ArrayList<ArrayList<GameEvent>> getGameHistory() {
		return gameHistory;
	}

	public ArrayList<GameEvent> getRoundHistory() {
		return roundHistory;
	}

	public void clearRoundHistory() {
		roundHistory.clear();
	}

	public void addRoundToGameHistory(ArrayList<GameEvent> aRound) {
		gameHistory.add(aRound);
	}

	public void addActionsToRoundHistory(ArrayList<GameEvent> actions) {
		roundHistory.addAll(actions);
	}

	/**
	 * Round numbers are 1-based: round 1 reads index 0, and 0 or a round not yet stored throws
	 * IndexOutOfBoundsException.
	 */
	public ArrayList<GameEvent> getActionsOfRoundNumber(int roundNumber) {
		return gameHistory.get(roundNumber - 1);
	}
	
	/**
	 * Returns the first match across active, done and winning players, or null when no list holds
	 * the tag.
	 */
	public Player getPlayerFromTag(Tag aTag){
		for (Iterator<Player> iterator = getGamePlayers().iterator(); iterator.hasNext();) {
			Player aPlayer = iterator.next();
			if (aPlayer.getTag() == aTag) {
				return aPlayer;
			}
		}
		for (Iterator<Player> iterator = getDonePlayers().iterator(); iterator.hasNext();) {
			Player aPlayer = iterator.next();
			if (aPlayer.getTag() == aTag) {
				return aPlayer;
			}
		}
		for (Iterator<Player> iterator = getWinningRoundPlayers().iterator(); iterator.hasNext();) {
			Player aPlayer = iterator.next();
			if (aPlayer.getTag() == aTag) {
				return aPlayer;
			}
		}
		return null;
	}

	public int getMaxCardsExchanged() {
		return MAX_EXCHANGE_CARDS;
	}
	
	public void setUserMove(PlayerMove userMove){
		this.userMove = userMove;
	}
	
	public void setUser(Player user){
		this.user = user;
	}
	
	public Player getUser(){
		return this.user;
	}
	
	public void setUserIsPlaying(boolean userIsPlaying){
		this.userIsPlaying = userIsPlaying;
	}
	
	public boolean isUserPlaying(){
		return this.userIsPlaying;
	}
	
	public PlayerMove getUserMove(){
		return this.userMove;
	}
	
	public Hand getUserExchangedHand(){
		return this.userExchangedHand;
	}
	
	public void setUserExchangedHand(Hand hand){
		this.userExchangedHand = hand;
	}

	// Instance variables
	private volatile boolean userIsPlaying = false; //set by the window, awaited by the engine thread
	/**
	 * The move chosen by the user; initialize() resets it to null.
	 */
	private PlayerMove userMove = null;
	private Player user = null;
	private Hand userExchangedHand;
	
	private int pokerRoundNumber = 0;
	private int biddingRoundNumber = 0;
	private ArrayList<ArrayList<GameEvent>> gameHistory = new ArrayList<ArrayList<GameEvent>>();
	private ArrayList<GameEvent> roundHistory = new ArrayList<GameEvent>();

	private Player gameDealer;

	/**
	 * Created once per GameState; initialize() reshuffles it rather than replacing it.
	 */
	private Deck tDeck = new Deck();
	private Money highestBid = new Money(0.0);
	
	/**
	 * Pending events for clients, filled by addEvent and setPot.
	 */
	private ArrayList<GameEvent> gameEvents = new ArrayList<GameEvent>();
	private ArrayList<Player> winningRoundPlayers = new ArrayList<Player>();
	/**
	 * Players still in the game; removePlayer takes one out but does not add it to donePlayers.
	 */
	private ArrayList<Player> gamePlayers = new ArrayList<Player>();
	private ArrayList<Player> donePlayers = new ArrayList<Player>();
	
	private ArrayList<Tag> playerTags = new ArrayList<Tag>();
	private boolean gameOver = false;
	private boolean userSetMaxRounds = false;
	private Money tAnte = DEFAULT_ANTE;
	private Money tPot = DEFAULT_POT;
	private int maxRounds = MAX_ROUNDS;

	/**
	 * Exposed through getMaxCardsExchanged and GameExposedState.
	 */
	public final static int MAX_EXCHANGE_CARDS = 3;
	/**
	 * Shared Money instances used as starting values; arithmetic returns new Money, so add does
	 * not alter them.
	 */
	public final static Money DEFAULT_ANTE = new Money(25.0);
	public final static int MAX_PLAYERS = 4;
	public final static int MIN_PLAYERS = 2;
	public final static int MAX_GAME_CLIENTS = 10;
	public final static int MAX_ROUNDS = 1000;
	public final static Money DEFAULT_POT = new Money(0.0);
}
