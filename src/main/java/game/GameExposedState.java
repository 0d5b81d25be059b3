/*
 * Gives a read-only view of a GameState by forwarding each query to it.
 */
package game;

import java.util.ArrayList;

public class GameExposedState {
	/**
	 * This field is static, so constructing any instance repoints every existing instance to the
	 * newest state.
	 */
	private static GameState gameState;

	public GameExposedState(GameState aGameState) {
		gameState = aGameState;
	}

	public Money getAnte() {
		return gameState.getAnte();
	}

	public Money getHighestBid() {
		return gameState.getHighestBid();
	}

	public Money getPot() {
		return gameState.getPot();
	}

	public ArrayList<GameEvent> getRoundHistory() {
		return gameState.getRoundHistory();
	}

	public ArrayList<GameState.Tag> getGamePlayers() {
		return gameState.getPlayerTags();
	}

	/**
	 * getPlayerFromTag returns null for an unknown tag, so this and the two lookups below then
	 * throw NullPointerException.
	 */
	public boolean isFold(GameState.Tag aPlayerTag) {
		return gameState.getPlayerFromTag(aPlayerTag).isFold();
	}

	public boolean isAllIn(GameState.Tag aPlayerTag) {
		return gameState.getPlayerFromTag(aPlayerTag).isAllIn();
	}

	/**
	 * Counts only players still in the game, unlike GameState.getNumPlayers, which adds busted
	 * ones.
	 */
	public int getNumberOfPlayers() {
		return gameState.getGamePlayers().size();
	}

	public Money getPlayerMoney(GameState.Tag aPlayerTag) {
		return gameState.getPlayerFromTag(aPlayerTag).getMoney();
	}

	public int getMaxCardsExchanged() {
		return gameState.getMaxCardsExchanged();
	}
}
