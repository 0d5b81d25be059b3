package game;

/**
 * Receiver of game model changes; Driver attaches a GameClient as the implementation.
 */
public interface IGameClient {
	/**
	 * Update the animations within the client.
	 */
	void update();
	
	/**
	 * Dispose the game.
	 */
	void dispose();
	
	/**
	 * Check if game is active.
	 * @return if active
	 */
	boolean isActive();
	
}
