package game;

import ui.GUI;

/**
 * <b>File: Driver.java</b>
 * <p>
 * <b>Description: <i>Run the main poker game demo.</i></b>
 * </p>
 * 
 *
 */
public class Driver {
	static GameModel aGame = new GameModel();
	static GUI gameGUI = new GUI();

	/**
	 * Main method.
	 * 
	 * @param args
	 *            command line arguments
	 */
	public static void main(String[] args) {
		GameClient aGameClient = new GameClient(aGame, gameGUI);
		// The client is attached before the GUI is shown, so events raised from the start already
		// reach it.
		aGame.attachIGameClient(aGameClient);

		gameGUI.createAndShowGUI(aGame);
	}
}
