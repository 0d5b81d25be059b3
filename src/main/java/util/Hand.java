package util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Eine Klasse zur Datenhaltung der Karten, die auf der Hand ist.
 *
 */
public class Hand implements Iterable<Card>, Cloneable {

	/**
	 * Repräsentiert die Größe der Hand.
	 */
	private final static int HAND_SIZE = 5; 
	
	/**
	 * Die Karten auf der Hand.
	 */
	private ArrayList<Card> aCards;
	
	/**
	 * Konstruktor.
	 */
	public Hand() {
		aCards = new ArrayList<Card>(HAND_SIZE);
	}
	
	public void add(Card pCard) {
		// Precondition: at most HAND_SIZE cards. It is checked only when assertions are enabled.
		assert(!isFull());
		assert(pCard != null);
		
		aCards.add(pCard);
		// Karten aufsteigend sortieren.
		Collections.sort(aCards);
	}
	
	public void remove(Card pCard) {
		assert(pCard != null);
		aCards.remove(pCard);
	}
	
	public boolean isFull() {
		if(aCards.size() == HAND_SIZE) {
			return true;
		}
		return false;
	}
	
	public void clear() {
		aCards.clear();
	}
	
	@Override
	public Iterator<Card> iterator() {
		return aCards.iterator();
	}
	
	public Card getHighCard() {
		assert(isFull());
		// Relies on add keeping the list sorted ascending, so the last card is the highest.
		return aCards.get(aCards.size()-1);
	}
	
	public int size() {
		return aCards.size();
	}
	
	/**
	 * Erzeugt eine Kopie dieses Objektes mit eigener Kartenliste.
	 */
	@Override
	public Hand clone() {
		Hand lReturn = null;
		try {
			lReturn = (Hand) super.clone();
			// A fresh list lets the copy add or remove cards independently, while the Card objects
			// themselves are shared.
			lReturn.aCards = new ArrayList<Card>(aCards);
		} catch (CloneNotSupportedException e) { 
			// This should never happen, since we are Cloneable
		}
		return lReturn;
	}
	
	@Override
	public String toString() {
		String lReturn = "{";
		for(Card lCard : aCards) {
			lReturn = lReturn + lCard.toString() + ",";
		}
		return lReturn + "}";
	}
}
