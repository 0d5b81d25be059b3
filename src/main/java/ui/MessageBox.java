package ui;

import javax.swing.JOptionPane;

/**
 * Hilfsfunktionen zum Erzeugen von Messageboxen
 */

public class MessageBox {

	/**
	 * Zum Abfragen einer Ja/Nein Entscheidung.
	 */
	public static int yesno(String aMessage, String aTitle) {
		// Returns one of the JOptionPane option constants, or CLOSED_OPTION when the window is
		// closed without a choice.
		return JOptionPane.showConfirmDialog(null, aMessage, aTitle,
				JOptionPane.YES_NO_OPTION);
	}

	/**
	 * Zum Abfragen einer Ja/Nein Entscheidung mit möglichem Abbruch.
	 */
	public static int yesnocancel(String aMessage, String aTitle) {
		return JOptionPane.showConfirmDialog(null, aMessage, aTitle,
				JOptionPane.YES_NO_CANCEL_OPTION);
	}

	/**
	 * Zum Abfragen ob fortgefahren werden soll, oder abgebrochen wird.
	 */
	public static int okcancel(String aMessage, String aTitle) {
		return JOptionPane.showConfirmDialog(null, aMessage, aTitle,
				JOptionPane.OK_CANCEL_OPTION);
	}

	/**
	 * Um eine Nachricht zu bestätigen.
	 */
	public static int ok(String aMessage, String aTitle) {
		return JOptionPane.showConfirmDialog(null, aMessage, aTitle,
				JOptionPane.DEFAULT_OPTION);
	}

	/**
	 * Um eine Eingabe zu erhalten.
	 */
	public static String input(String aMessage, String aTitle, Object aValue) {
		Object result = JOptionPane.showInputDialog(null, aMessage, aTitle,
				JOptionPane.QUESTION_MESSAGE, null, null, aValue);
		// A cancelled or closed dialog yields null, which becomes the empty string, so callers
		// cannot tell it apart from an empty entry.
		if (result != null) {
			return result.toString();
		} else {
			return "";
		}
	}

}
