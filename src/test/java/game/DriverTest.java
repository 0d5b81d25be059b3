/*
 * Starts the program through Driver.main, wraps its game and window in a PokerWindow, and expects
 * every seat, button and status field to be showing, with the opening log text, round 1 and the
 * speed label at 50%, before closing the window.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import ui.PokerWindow;

public class DriverTest {

	@Test
	public void startShowsTheTableWithItsControls() throws Exception {
		Driver.main(new String[0]);
		PokerWindow table = new PokerWindow(Driver.aGame, Driver.gameGUI);
		PokerWindow.await(table.gui::isShowing);
		for (String seat : new String[] {"lypP2", "lypP3", "lypP4", "humanLayeredPane"})
			assertTrue(seat, table.<JComponent>get(seat).isShowing());
		for (String control : new String[] {"Bid", "Check", "Fold", "MIN", "POT", "ALL-IN", "New game", "Quit"})
			assertTrue(control, table.button(control).isShowing());
		assertEquals("-New Game-", table.log());
		assertEquals("1", table.<JTextField>get("txtRound").getText());
		assertEquals("Speed: 50%", table.<JLabel>get("lblSleep").getText());
		assertTrue(table.<JComponent>get("sldSleep").isShowing());
		table.gui.dispose();
	}
}
