package util;

import java.util.Arrays;
import java.util.List;

/**
 * Test helper: hands written the way the log prints cards, such as "10H QS AS".
 */
public class Cards {
	private static final List<String> RANKS = Arrays.asList("2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A");

	public static Card card(String text) {
		return new Card(Card.Rank.values()[RANKS.indexOf(text.substring(0, text.length() - 1))],
				Card.Suit.values()["SHDC".indexOf(text.charAt(text.length() - 1))]);
	}

	public static Hand hand(String cards) {
		Hand hand = new Hand();
		for (String text : cards.split(" ")) hand.add(card(text));
		return hand;
	}
}
