package scoring;

import util.Hand;

/**
 * Bewertet eine Hand und gibt ihre Kategorie zurück.
 */
public interface IHandValuator {

	HandValue valuateHand(Hand hand);
}
