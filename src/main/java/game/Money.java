/*
 * Wraps a BigDecimal amount; each arithmetic method returns a new Money and leaves this one
 * unchanged. Amounts keep full precision internally and are rounded half-up to 2 decimals only
 * when compared or printed.
 */
package game;

import java.math.BigDecimal;
import java.math.MathContext;

public class Money implements Comparable<Money> {

	protected BigDecimal amount;
	protected int scale = 100;
	protected int compareToScale = 2;
	protected int rounding = BigDecimal.ROUND_HALF_UP;
	
	public Money() {
		amount = new BigDecimal(0);
	}

	public Money(BigDecimal value) {
		amount = value;
	}

	/**
	 * new BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long fraction rather
	 * than 0.1.
	 */
	public Money(double value) {
		this(new BigDecimal(value));
	}

	/**
	 * Overloads rather than overrides Object.equals, and BigDecimal.equals also compares scale, so
	 * 2.0 and 2.00 are unequal here while compareTo calls them equal.
	 */
	public boolean equals(Money other) {
		if (other == null)
			return false;
		if (other == this)
			return true;
		if (!other.getClass().equals(this.getClass()))
			return false;
		return (other.getBigDecimal().equals(this.getBigDecimal()));
	}

	public Money add(Money other) {
		return new Money(amount.add(other.getBigDecimal()));
	}

	public Money multiply(Money other) {
		return new Money(amount.multiply(other.getBigDecimal()));
	}

	/**
	 * Both operands are set to 100 decimal places and the quotient keeps that scale, rounded
	 * half-up: 100 / 3 gives 33.33... to 100 places, and a zero divisor throws
	 * ArithmeticException.
	 */
	public Money divide(Money other) {
		return new Money(amount.setScale(scale, rounding).divide(other.getBigDecimal().setScale(scale, rounding), rounding));
	}

	public Money subtract(Money other) {
		return new Money(amount.subtract(other.getBigDecimal()));
	}

	public Money add(int value) {
		return new Money(amount.add(new BigDecimal(value)));
	}

	public Money multiply(int value) {
		return new Money(amount.multiply(new BigDecimal(value)));
	}

	public Money divide(int value) {
		// An exact quotient stays exact, as 90 / 2 gives 45; one that does not end, such as 100 / 3,
		// is rounded to 34 digits instead of throwing ArithmeticException.
		return new Money(amount.divide(new BigDecimal(value), MathContext.DECIMAL128));
	}

	public Money subtract(int value) {
		return new Money(amount.subtract(new BigDecimal(value)));
	}

	public Money add(double value) {
		return new Money(amount.add(new BigDecimal(value)));
	}

	public Money multiply(double value) {
		return new Money(amount.multiply(new BigDecimal(value)));
	}

	public Money divide(double value) {
		return new Money(amount.divide(new BigDecimal(value), MathContext.DECIMAL128));
	}

	public Money subtract(double value) {
		return new Money(amount.subtract(new BigDecimal(value)));
	}

	/**
	 * Rounds both sides to 2 decimals first, so 10.004 and 10.001 compare as equal.
	 */
	@Override
	public int compareTo(Money money) {
		BigDecimal other = money.getBigDecimal().setScale(compareToScale, rounding);
		BigDecimal here = amount.setScale(compareToScale, rounding);
		return here.compareTo(other);
	}
	
	public double getDoubleValue() {
		return amount.doubleValue();
	}
	
	public BigDecimal getBigDecimal() {
		return amount;
	}
	
	public String toString() {
		return amount.setScale(2, rounding).toString();
	}
}
