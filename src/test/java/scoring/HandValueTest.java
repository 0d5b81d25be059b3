/*
 * Checks HandValuator on five-card hands written as card strings: each category from high card to
 * straight flush must be named, including the ace-low straight, and compareTo on two hand values
 * must rank higher categories first, then break ties within a category by the pair, the second
 * pair, the kickers, the straight's top card or the full house's triple.
 */
package scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static util.Cards.hand;

import org.junit.Test;

import scoring.HandValue.Category;

public class HandValueTest {
	private final HandValuator valuator = new HandValuator();

	private Category category(String cards) {
		return valuator.valuateHand(hand(cards)).getCategory();
	}

	/** Positive when the first hand wins. */
	private int compare(String first, String second) {
		return valuator.valuateHand(hand(first)).compareTo(valuator.valuateHand(hand(second)));
	}

	@Test
	public void eachCategoryIsRecognised() {
		assertEquals(Category.HIGH_CARD, category("2S 5H 9D JC KS"));
		assertEquals(Category.PAIR, category("2S 2H 9D JC KS"));
		assertEquals(Category.TWO_PAIRS, category("2S 2H 9D 9C KS"));
		assertEquals(Category.THREE_OF_A_KIND, category("9S 2H 9D 9C KS"));
		assertEquals(Category.STRAIGHT, category("6S 7H 8D 9C 10S"));
		// The ace counts low here, so A-2-3-4-5 is still a straight.
		assertEquals(Category.STRAIGHT, category("AS 2H 3D 4C 5S"));
		assertEquals(Category.FLUSH, category("2H 5H 9H JH KH"));
		assertEquals(Category.FULL_HOUSE, category("7S 7H KD KC KS"));
		assertEquals(Category.FOUR_OF_A_KIND, category("7S 7H 7D 7C KS"));
		assertEquals(Category.STRAIGHT_FLUSH, category("10H JH QH KH AH"));
	}

	@Test
	public void higherCategoryWins() {
		assertTrue(compare("2S 2H 3D 4C 6S", "AS KH QD JC 9S") > 0);
		assertTrue(compare("2H 5H 9H JH KH", "10S JH QD KC AS") > 0);
		// A full house beats even a flush with a high ace.
		assertTrue(compare("2S 2H 2D 3C 3S", "AH KH QH JH 9H") > 0);
	}

	@Test
	public void tieBreaksWithinACategory() {
		// pair rank first, then the kickers
		assertTrue(compare("9S 9H 2D 3C 4S", "8S 8H AD KC QS") > 0);
		assertTrue(compare("9S 9H AD 3C 4S", "9D 9C KD QC JS") > 0);
		// Same pair and same kicker ranks in other suits compare as 0, so the suits do not break
		// this tie.
		assertEquals(0, compare("9S 9H AD 3C 4S", "9D 9C AH 3D 4H"));
		// two pairs: the higher pair, then the lower pair, then the last card
		assertTrue(compare("KS KH 2D 2C 3S", "QS QH JD JC AS") > 0);
		assertTrue(compare("KS KH 5D 5C 3S", "KD KC 4D 4C AS") > 0);
		assertTrue(compare("KS KH 5D 5C 9S", "KD KC 5H 5S 8S") > 0);
		// A-2-3-4-5 is the lowest straight, A-K-Q-J-10 the highest
		assertTrue(compare("AS 2H 3D 4C 5S", "2S 3H 4D 5C 6S") < 0);
		assertTrue(compare("10S JH QD KC AS", "9S 10H JD QC KS") > 0);
		assertTrue(compare("10S JH QD KC AS", "AH 2H 3S 4C 5D") > 0);
		// full house by its triple
		assertTrue(compare("2S 2H 2D AC AS", "KS KH QD QC QS") < 0);
		assertTrue(compare("KS KH 3D 3C 3S", "2S 2H 2D AC AS") > 0);
		// flush and high card card by card
		assertTrue(compare("2H 5H 9H JH KH", "3S 5S 9S JS QS") > 0);
	}
}
