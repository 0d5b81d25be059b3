package util;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Lädt die Bilder der Karten aus den Ressourcen, eines je Karte: /images/cards/QS.gif für die
 * Pik-Dame.
 */
public class CardImages {

	public static Icon getCard(Card pCard) {
		return new ImageIcon(CardImages.class.getResource("/images/cards/" + pCard.toString() + ".gif"));
	}
}
