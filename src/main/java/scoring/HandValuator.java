/*
 * Sorts a hand into a poker category in one pass over neighbouring cards, relying on the hand
 * iterating in ascending rank order so that equal ranks sit together and a run rises one rank per
 * step. During the pass it counts pairs, triples, quads, suit matches and rank steps. Afterwards
 * the counts become flags that are matched against a fixed table of combinations, each yielding a
 * HandValue. isSequence supplies the one-rank step test.
 */
package scoring;

import java.util.Iterator;

import util.Card;
import util.Hand;

public class HandValuator implements IHandValuator {

    /**
     * Thresholds are checked against counters that start at one, because the first card already
     * counts as one of its rank, one of its suit and one card of a run.
     */
    private static final int NUM_OF_SAME_SUIT_FOR_FLUSH = 5;
    private static final int NUM_IN_SEQUENCE_FOR_STRAIGHT = 5;
    private static final int NUM_OF_SAME_RANK_FOR_QUAD = 4;
    private static final int NUM_OF_SAME_RANK_FOR_TRIPLE = 3;
    private static final int NUM_OF_SAME_RANK_FOR_PAIR = 2;
    private static final int INIT_NUMBER_OF_SAME_RANK = 1;
    private static final int INIT_NUMBER_OF_PAIR = 0;
    private static final int INIT_NUMBER_OF_SAME_SUIT = 1;
    private static final int INIT_NUMBER_OF_CARDS_IN_SEQUENCE = 1;
    private static final boolean INIT_IS_TRIPLE = false;
    private static final boolean INIT_IS_QUAD = false;
    private static final boolean INIT_IS_FLUSH = false;
    private static final boolean INIT_IS_STRAIGHT = false;


    @Override
    public HandValue valuateHand(Hand hand) throws NullPointerException {
        if (hand.equals(null)) {
            throw new NullPointerException();
        } else {
            //assert Hand Size is greater than 0
            assert hand.size() > 0;

            //Initialisieren
            int numSameRank = INIT_NUMBER_OF_SAME_RANK;
            int numPair = INIT_NUMBER_OF_PAIR;
            int numSameSuit = INIT_NUMBER_OF_SAME_SUIT;
            int numSequence = INIT_NUMBER_OF_CARDS_IN_SEQUENCE;
            boolean triple = INIT_IS_TRIPLE;
            boolean quad = INIT_IS_QUAD;
            boolean flush = INIT_IS_FLUSH;
            boolean straight = INIT_IS_STRAIGHT;


            Iterator<Card> handIter = hand.iterator();
            // The first card is taken before the loop, so an empty hand fails here; each later
            // card is compared only with the one before it.
            Card prevCard = handIter.next();
            Card newCard;
            while (handIter.hasNext()) {
                newCard = handIter.next();

                //Test auf Paare, Drillinge und Vierlinge
                if (prevCard.getRank() == newCard.getRank()) {
                    // numSameRank is the length of the current run of equal ranks: reaching two
                    // adds a pair, three turns that pair into a triple, four turns the triple into
                    // a quad. For 2,2,3,3,3 the pair count goes 1, 2, then back to 1 with triple
                    // set, giving FULL_HOUSE.
                    numSameRank++;
                    if (numSameRank == NUM_OF_SAME_RANK_FOR_PAIR) {
                        numPair++;
                    } else if (numSameRank == NUM_OF_SAME_RANK_FOR_TRIPLE) {
                        numPair--;
                        triple = true;

                    } else if (numSameRank == NUM_OF_SAME_RANK_FOR_QUAD) {
                        triple = false;
                        quad = true;
                    }
                    //Sonst...
                } else {
                    // Suit and sequence are counted only between cards of different rank, so in a
                    // five-card hand they reach five only when all four steps join different
                    // ranks.
                    numSameRank = 1;
                    //Test auf eine Sequenz
                    if (isSequence(prevCard, newCard)) {
                        numSequence++;
                    }
                    //Test auf "Flush"
                    if (prevCard.getSuit().compareTo(newCard.getSuit()) == 0) {
                        numSameSuit++;
                    }
                    //Test auf Sonderfall A,5,4,3,2
                    if ((numSequence == 4) && (prevCard.getRank().equals(Card.Rank.FIVE)) && (newCard.getRank().equals(Card.Rank.ACE))) {
                        numSequence++;
                    }
                }
                prevCard = newCard;
            }
            //Überprüfen ob eine Sequenz in ein "Straight" oder ein "Straightflush" verwandelt werden kann
            if (numSequence == NUM_IN_SEQUENCE_FOR_STRAIGHT) {
                straight = true;
            }
            //Überprüfen ob "FLUSH" vorliegt
            if (numSameSuit == NUM_OF_SAME_SUIT_FOR_FLUSH) {
                flush = true;
            }

            // Each combination of counts maps to one category; combinations not in this table
            // return null.
            if ((numPair == 0) && ((triple) == false) && ((quad) == false) && (flush == false) && (straight == false)) {
                return new HandValue(hand, HandValue.Category.HIGH_CARD);
            } else if ((numPair == 1) && ((triple) == false) && ((quad) == false) && (flush == false) && (straight == false)) {
                return new HandValue(hand, HandValue.Category.PAIR);
            } else if ((numPair == 2) && ((triple) == false) && ((quad) == false) && (flush == false) && (straight == false)) {
                return new HandValue(hand, HandValue.Category.TWO_PAIRS);
            } else if ((numPair == 0) && ((triple) == true) && ((quad) == false) && (flush == false) && (straight == false)) {
                return new HandValue(hand, HandValue.Category.THREE_OF_A_KIND);
            } else if ((numPair == 0) && ((triple) == false) && ((quad) == false) && (flush == false) && (straight == true)) {
                return new HandValue(hand, HandValue.Category.STRAIGHT);
            } else if ((numPair == 0) && ((triple) == false) && ((quad) == false) && (flush == true) && (straight == false)) {
                return new HandValue(hand, HandValue.Category.FLUSH);
            } else if ((numPair == 1) && ((triple) == true) && ((quad) == false) && (flush == false) && (straight == false)) {
                return new HandValue(hand, HandValue.Category.FULL_HOUSE);
            } else if ((numPair == 0) && ((triple) == false) && ((quad) == true) && (flush == false) && (straight == false)) {
                return new HandValue(hand, HandValue.Category.FOUR_OF_A_KIND);
            } else if ((numPair == 0) && ((triple) == false) && ((quad) == false) && (flush == true) && (straight == true)) {
                return new HandValue(hand, HandValue.Category.STRAIGHT_FLUSH);
            }
            return null;
        }
    }


    private boolean isSequence(Card card1, Card card2) {

        // True only for a rise of exactly one ordinal, so order matters: (3,4) counts, (4,3) does
        // not.
        if (card2.getRank().ordinal() == card1.getRank().ordinal() + 1) {
            return true;
        }
        return false;
    }

}
