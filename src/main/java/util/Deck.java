package util;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Ein Kartenspiel mit 52 Karten.
 */
public class Deck {

	/**
	 * Die Karten, die noch gezogen werden können; die letzte ist die oberste.
	 */
	private ArrayList<Card> aCards = new ArrayList<Card>();

	public Deck() {
		shuffle();
	}

	/**
	 * Legt alle 52 Karten zurück und mischt sie.
	 */
	public void shuffle() {
		aCards.clear();
		for (Card.Suit lSuit : Card.Suit.values()) {
			for (Card.Rank lRank : Card.Rank.values()) {
				aCards.add(new Card(lRank, lSuit));
			}
		}
		Collections.shuffle(aCards);
	}

	/**
	 * Nimmt die oberste Karte vom Stapel.
	 */
	public Card draw() {
		return aCards.remove(aCards.size() - 1);
	}
}
