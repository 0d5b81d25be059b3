package game;

/** ================================================================= 
 *  GameMove.java
 *  A game-level event that carries an amount of money and a number.
 * ===================================================================
 */
public class GameMove extends GameEvent {


		/**
		 * Game-level event with no tag or hand; the overrides only delegate to GameEvent.
		 */
		public GameMove(Event pEvent, Money aMoney, int number) {
			super(pEvent, aMoney, number);
		}

		@Override
		public Event getEvent() {
			return super.getEvent();
		}

		@Override
		public int getNumber() {
			return super.getNumber();
		}

		@Override
		public Money getMoney() {
			return super.getMoney();
		}

}
