package util;

/**
 * Eine Spielkarte mit Rang und Farbe. Karten ordnen sich aufsteigend nach ihrem Rang.
 */
public class Card implements Comparable<Card> {

	/**
	 * Die Ränge in aufsteigender Reihenfolge, vom TWO bis zum ACE.
	 */
	public enum Rank {
		TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, ACE
	};

	public enum Suit {
		SPADES, HEARTS, DIAMONDS, CLUBS
	};

	private Rank aRank;
	private Suit aSuit;

	public Card(Rank pRank, Suit pSuit) {
		aRank = pRank;
		aSuit = pSuit;
	}

	public Rank getRank() {
		return aRank;
	}

	public Suit getSuit() {
		return aSuit;
	}

	@Override
	public int compareTo(Card pCard) {
		return aRank.compareTo(pCard.getRank());
	}

	/**
	 * Kurzform wie "10H" oder "QS": der Rang als Zahl oder Buchstabe, dann der erste Buchstabe der
	 * Farbe.
	 */
	@Override
	public String toString() {
		String lRank;
		if (aRank.compareTo(Rank.TEN) <= 0) {
			lRank = String.valueOf(aRank.ordinal() + 2);
		} else {
			lRank = aRank.toString().substring(0, 1);
		}
		return lRank + aSuit.toString().charAt(0);
	}
}
