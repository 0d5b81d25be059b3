/*
 * Pairs a hand with its category and orders such pairs for a showdown. Category decides first, by
 * its place in Category from HIGH_CARD up to STRAIGHT_FLUSH, and equal categories go to a tiebreak
 * of their own. The tiebreaks read ranks from the hand, assuming five cards iterated in ascending
 * rank order, and turn them into ordinals listed from the highest card down. Results are ordinal
 * differences, so only their sign carries meaning.
 */
package scoring;

import java.util.Iterator;

import util.Card;
import util.Hand;

public class HandValue implements Comparable<HandValue> {

    /**
     * Length of the rank arrays used in comparisons; hands are taken to hold this many cards.
     */
    private static final int HAND_VALUE_HAND_SIZE = 5;

    //Enumeration für die HandKategorien
    public enum Category {HIGH_CARD,PAIR,TWO_PAIRS,THREE_OF_A_KIND,STRAIGHT,FLUSH,FULL_HOUSE,FOUR_OF_A_KIND,STRAIGHT_FLUSH}
    //Objektvariable für eine Poker Hand
    private Hand HandToCheck;
    //Objektvariable für die Kategorisierte Hand
    private Category HandCategory;

    //Konstruktor
    public HandValue(Hand aHand, Category aHandCategory) throws NullPointerException {
        if (aHand.equals(null) && aHandCategory.equals(null)) {
            throw new NullPointerException();
        } else {
            HandToCheck = aHand;
            HandCategory = aHandCategory;
        }
    }

    /*
     * Compares two HandValues and decides which one is better. Returns a
     * positive value if "this HandValue" is better than the given handvalue
     * object, 0 if the handvalues are equal, and a negative value if the
     * given object is better than "this HandValue".
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(HandValue pValue) throws NullPointerException {
        if (this.equals(null) && pValue.equals(null)) {
            throw new NullPointerException();
        } else if (this.getCategory().compareTo(pValue.getCategory()) == 0) {
            // Reached only when both categories are equal; compared holds each tiebreak stage so
            // the next stage runs only on a tie.
            int compared = 0;
            if (this.getCategory().equals(Category.HIGH_CARD)) {
                return compareHighCard(this.getHand(), pValue.getHand());
            } else if (this.getCategory().equals(Category.PAIR)) {
                // Pair rank first, then all five cards from the top: a pair of nines beats a pair
                // of sixes, and two pairs of nines go to the kickers.
                compared = this.getHighestMultiple() - pValue.getHighestMultiple();
                if (compared != 0) return compared;
                else {
                    return compareHighCard(this.getHand(), pValue.getHand());
                }
            } else if (this.getCategory().equals(Category.TWO_PAIRS)) {
                // Higher pair, then lower pair, then the odd card through compareHighCard.
                compared = this.getHighestMultiple() - pValue.getHighestMultiple();
                if (compared != 0) return compared;
                else if (this.getLowestMultiple() - pValue.getLowestMultiple() != 0) {
                    return this.getLowestMultiple() - pValue.getLowestMultiple();
                } else {
                    return compareHighCard(this.getHand(), pValue.getHand());
                }
            }
            else if (this.getCategory().equals(Category.THREE_OF_A_KIND)) {
                // Only the triple's rank is compared.
                return this.getHighestMultiple() - pValue.getHighestMultiple();
            } else if (this.getCategory().equals(Category.STRAIGHT)) {
                // An ace can top A,K,Q,J,10 or sit under A,5,4,3,2, so top ranks alone cannot
                // decide; the reversed arrays put the ace first either way, and a second card
                // other than a king marks the low straight.
                if ((this.getHand().getHighCard().getRank().equals(Card.Rank.ACE)) || (pValue.getHand().getHighCard().getRank().equals(Card.Rank.ACE))) {
                    int[] thisHand = getReversedHandIntArray(this.getHand());
                    int[] pValueHand = getReversedHandIntArray(pValue.getHand());
                    //tests for exception A,5,4,3,2
                    if ((thisHand[0] == Card.Rank.ACE.ordinal()) && (thisHand[1] != Card.Rank.KING.ordinal()) && (pValueHand[0] == Card.Rank.ACE.ordinal()) && (pValueHand[1] == Card.Rank.KING.ordinal())) {
                        // Low straight against ace-high: this hand loses.
                        return -1;
                    } else if ((thisHand[0] == Card.Rank.ACE.ordinal()) && (thisHand[1] == Card.Rank.KING.ordinal()) && (pValueHand[0] == Card.Rank.ACE.ordinal()) && (pValueHand[1] != Card.Rank.KING.ordinal())) {
                        return 1;
                    } else if ((thisHand[0] == Card.Rank.ACE.ordinal()) && (thisHand[1] != Card.Rank.KING.ordinal()) && (pValueHand[0] != Card.Rank.ACE.ordinal())) {
                        // Low straight against a straight without an ace still loses, e.g.
                        // A,5,4,3,2 against a six-high straight.
                        return -1;
                    } else if ((thisHand[0] != Card.Rank.ACE.ordinal()) && (pValueHand[0] == Card.Rank.ACE.ordinal()) && (pValueHand[1] != Card.Rank.KING.ordinal())) {
                        return 1;
                    } else {
                        // Left over are two ace-high straights or two low straights, both giving
                        // 0, or an ace-high straight against one without an ace, where the ace
                        // ordinal wins the difference.
                        return thisHand[0] - pValueHand[0];
                    }
                } else {

                    // Neither hand holds an ace, so the top cards decide.
                    return compareHighCard(this.getHand(), pValue.getHand());
                }
            } else if (this.getCategory().equals(Category.FLUSH)) {
                return compareHighCard(this.getHand(), pValue.getHand());
            } else if (this.getCategory().equals(Category.FULL_HOUSE)) {
                // A five-card full house has one triple, so its rank decides and the pair is not
                // compared.
                return this.getHighestMultiple() - pValue.getHighestMultiple();
            } else if (this.getCategory().equals(Category.FOUR_OF_A_KIND)) {
                // The four cards' rank decides.
                return this.getHighestMultiple() - pValue.getHighestMultiple();
            } else if (this.getCategory().equals(Category.STRAIGHT_FLUSH)) {
                // Same ace handling as for straights.
                if ((this.getHand().getHighCard().getRank().equals(Card.Rank.ACE)) || (pValue.getHand().getHighCard().getRank().equals(Card.Rank.ACE))) {
                    int[] thisHand = getReversedHandIntArray(this.getHand());
                    int[] pValueHand = getReversedHandIntArray(pValue.getHand());
                    //tests for exception A,5,4,3,2
                    if ((thisHand[0] == Card.Rank.ACE.ordinal()) && (thisHand[1] != Card.Rank.KING.ordinal()) && (pValueHand[0] == Card.Rank.ACE.ordinal()) && (pValueHand[1] == Card.Rank.KING.ordinal())) {
                        return -1;
                    } else if ((thisHand[0] == Card.Rank.ACE.ordinal()) && (thisHand[1] == Card.Rank.KING.ordinal()) && (pValueHand[0] == Card.Rank.ACE.ordinal()) && (pValueHand[1] != Card.Rank.KING.ordinal())) {
                        return 1;
                    } else if ((thisHand[0] == Card.Rank.ACE.ordinal()) && (thisHand[1] != Card.Rank.KING.ordinal()) && (pValueHand[0] != Card.Rank.ACE.ordinal())) {
                        return -1;
                    } else if ((thisHand[0] != Card.Rank.ACE.ordinal()) && (pValueHand[0] == Card.Rank.ACE.ordinal()) && (pValueHand[1] != Card.Rank.KING.ordinal())) {
                        return 1;
                    } else {
                        return thisHand[0] - pValueHand[0];
                    }
                } else {
                    return compareHighCard(this.getHand(), pValue.getHand());
                }
            }
            return 0;
        } else {
            // Enum compareTo gives the ordinal difference, e.g. FLUSH against STRAIGHT gives 5 - 4
            // = 1.
            return this.getCategory().compareTo(pValue.getCategory());
        }
    }

    //Getter
    public Category getCategory() {
        return HandCategory;
    }

    //Getter
    public Hand getHand() {
        return HandToCheck;
    }

    //Suche nach Mehrfachen
    private int getHighestMultiple() {
        Iterator<Card> handIter = this.getHand().iterator();
        Card prevCard = handIter.next();
        Card newCard;
        // With one repeated rank, the first pair of equal neighbours gives that rank.
        if (this.getCategory() == Category.FOUR_OF_A_KIND || this.getCategory() == Category.THREE_OF_A_KIND || this.getCategory() == Category.PAIR) {

            while (handIter.hasNext()) {
                newCard = handIter.next();
                if (prevCard.getRank() == newCard.getRank()) {
                    return newCard.getRank().ordinal();
                } else {
                    prevCard = newCard;
                }
            }
        } else if (this.getCategory() == Category.FULL_HOUSE) {
            // sameCard is not reset between groups, so it reaches three at the second match of
            // equal neighbours; in 2,2,3,3,3 and in 2,2,2,3,3 that match lies inside the triple,
            // returning the rank of 3 and of 2.
            int sameCard = 1;
            while (handIter.hasNext()) {
                newCard = handIter.next();
                if (prevCard.getRank() == newCard.getRank()) {
                    sameCard++;
                    if (sameCard == 3) {
                        return newCard.getRank().ordinal();
                    }
                } else {
                    prevCard = newCard;
                }
            }
        } else if (this.getCategory() == Category.TWO_PAIRS) {
            // The first pair found goes to pair1 and a later one to pair2; the larger ordinal is
            // returned, while getLowestMultiple repeats the scan and returns the smaller.
            int pair1 = 0;
            int pair2 = 0;
            while (handIter.hasNext()) {
                newCard = handIter.next();
                if ((prevCard.getRank() == newCard.getRank()) && (pair1 == 0)) {
                    pair1 = newCard.getRank().ordinal();
                } else if (prevCard.getRank() == newCard.getRank()) {
                    pair2 = newCard.getRank().ordinal();
                }
                prevCard = newCard;
            }
            if (pair1 > pair2) {
                return pair1;
            } else {
                return pair2;
            }
        }
        // Categories without a tiebreak by multiples get 0.
        return 0;
    }


    //Suche nach Mehrfachen
    private int getLowestMultiple() {
        int pair1 = 0;
        int pair2 = 0;
        Iterator<Card> handIter = this.getHand().iterator();
        Card prevCard = handIter.next();
        Card newCard;
        while (handIter.hasNext()) {
            newCard = handIter.next();
            if ((prevCard.getRank() == newCard.getRank()) && (pair1 == 0)) {
                pair1 = newCard.getRank().ordinal();
            } else if (prevCard.getRank() == newCard.getRank()) {
                pair2 = newCard.getRank().ordinal();
            }
            prevCard = newCard;
        }
        if (pair1 < pair2) {
            return pair1;
        } else {
            return pair2;
        }
    }

    /**
     * Compares two hands where the high card makes the difference.
     *
     * @param hand1
     * @param hand2
     * @return a positive value if hand1 is better than hand2,
     * 0 if both hands are equal,
     * a negative value if hand2 is better than hand1
     */

    public int compareHighCard(Hand hand1, Hand hand2) {

        // Walks both rank arrays from the highest card down and returns the first difference;
        // K,9,7,4,2 against K,9,6,5,3 differs at the third card, and seven over six gives a
        // positive result.
        int[] intHand1 = getReversedHandIntArray(hand1);
        int[] intHand2 = getReversedHandIntArray(hand2);
        for (int index = 0; index < HAND_VALUE_HAND_SIZE; index++) {
            if (intHand1[index] != intHand2[index]) {
                return intHand1[index] - intHand2[index];

            }
        }
        return 0;
    }

    //Gibt ein Array mit den Hand Wert von der höchsten Karte absteigend
    private int[] getReversedHandIntArray(Hand rHand) {
        int[] intHand = new int[HAND_VALUE_HAND_SIZE];
        // Filling from the last slot backward turns ascending iteration into a descending array
        // with the highest rank at index 0; a sixth card would push the index below zero.
        int index = HAND_VALUE_HAND_SIZE - 1;
        Iterator<Card> handIter = rHand.iterator();
        Card newCard;
        while (handIter.hasNext()) {
            newCard = handIter.next();
            intHand[index] = newCard.getRank().ordinal();
            index--;
        }
        return intHand;
    }

}
