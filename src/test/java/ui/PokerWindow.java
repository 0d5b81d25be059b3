package ui;

import game.GameClient;
import game.GameModel;
import game.GameState;
import game.IGameClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: the table window joined to a GameModel as Driver joins them, and the player's hand
 * on it (buttons, dialogs, card clicks).
 */
public class PokerWindow {
	public final GameModel game;
	public final GameState state;
	public final GUI gui;

	public PokerWindow() {
		this(new GameModel(), new GUI());
		game.attachIGameClient(new GameClient(game, gui));
		gui.createAndShowGUI(game);
	}

	public PokerWindow(GameModel aGame, GUI aGUI) {
		game = aGame;
		state = aGame.getState();
		gui = aGUI;
	}

	/** A private field of the window, such as "lblCard1". */
	@SuppressWarnings("unchecked")
	public <T> T get(String name) {
		try {
			Field f = GUI.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(gui);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether it is your turn and a button with this text can be clicked. */
	public boolean ready(String text) {
		AbstractButton found = find(gui.getContentPane(), text);
		return state.isUserPlaying() && found != null && found.isEnabled() && found.isVisible();
	}

	public AbstractButton button(String text) {
		AbstractButton found = find(gui.getContentPane(), text);
		if (found == null) throw new AssertionError("no button " + text);
		return found;
	}

	private static AbstractButton find(Container c, String text) {
		return (AbstractButton) find(c, child -> child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()));
	}

	private static Component find(Container c, Predicate<Component> match) {
		for (Component child : c.getComponents()) {
			if (match.test(child)) return child;
			if (child instanceof Container) {
				Component found = find((Container) child, match);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Clicks without waiting, since the handler may open a modal dialog. */
	public void click(String text) throws Exception {
		AbstractButton b = button(text);
		activate();
		SwingUtilities.invokeLater(b::doClick);
	}

	/**
	 * The game reads your move only while its window is the active one; a player's click makes it
	 * so, and this clicks an empty spot of the table to the same end.
	 */
	private void activate() throws Exception {
		if (gui.isActive()) return;
		SwingUtilities.invokeAndWait(gui::toFront);
		Point corner = gui.getLocationOnScreen();
		Robot robot = new Robot();
		robot.mouseMove(corner.x + 500, corner.y + 150);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		await(gui::isActive);
	}

	public void type(String field, String text) throws Exception {
		JTextField f = get(field);
		SwingUtilities.invokeAndWait(() -> f.setText(text));
	}

	public void press(String label) throws Exception {
		JLabel l = get(label);
		SwingUtilities.invokeAndWait(() -> l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	/**
	 * Waits for the open dialog, answers it (typed into its field, or Cancel for null) and returns
	 * its message.
	 */
	public static String answer(String text) throws Exception {
		JDialog[] dialog = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) dialog[0] = (JDialog) w;
			return dialog[0] != null;
		});
		JOptionPane pane = (JOptionPane) dialog[0].getContentPane().getComponent(0);
		String message = pane.getMessage().toString();
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = (JTextField) find(pane, child -> child instanceof JTextField);
			if (field != null && text != null) field.setText(text);
			AbstractButton b = find(pane, text == null && field != null ? "Cancel" : "OK");
			b.doClick();
		});
		await(() -> !dialog[0].isShowing());
		return message;
	}

	public String log() {
		return this.<javax.swing.JTextArea>get("txtOutput").getText();
	}

	/** Plays Fold on each of your turns and keeps your cards at each exchange, until GAME OVER. */
	public void foldUntilGameOver() throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!log().contains("finished in position #1")) {
			for (String text : new String[] {"Fold", "Ok"}) {
				if (ready(text)) {
					activate();
					SwingUtilities.invokeAndWait(button(text)::doClick);
				}
			}
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	public static void await(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** A client that sees every event after the window's own client. */
	public void afterEachEvent(Consumer<GameState> action) {
		game.attachIGameClient(new IGameClient() {
			public void update() { action.accept(state); }
			public void dispose() { }
			public boolean isActive() { return true; }
		});
	}
}
