/*
 * Serializable pair of string bounds with value equality over both.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public class MinMaxParameter implements Serializable {

	private static final long serialVersionUID = 0L;
	private String MinValue;
	private String MaxValue;

	public String getMinValue() {
		return MinValue;
	}

	public void setMinValue(String minValue) {
		MinValue = minValue;
	}

	public String getMaxValue() {
		return MaxValue;
	}

	public void setMaxValue(String maxValue) {
		MaxValue = maxValue;
	}

	/**
	 * Two instances are equal only if both bounds match by String.equals, with null equal to null;
	 * the getClass comparison makes subclass instances unequal. Bounds compare as text, so "1" and
	 * "1.0" differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		MinMaxParameter that = (MinMaxParameter) obj;

		if (getMinValue() != null ? !getMinValue().equals(that.getMinValue()) : that.getMinValue() != null) return false;
		return getMaxValue() != null ? getMaxValue().equals(that.getMaxValue()) : that.getMaxValue() == null;

	}

	@Override
	public int hashCode() {
		// Example: MinValue "a" (hash 97) and MaxValue null give 31*97+0 = 3007.
		int result = getMinValue() != null ? getMinValue().hashCode() : 0;
		result = 31 * result + (getMaxValue() != null ? getMaxValue().hashCode() : 0);
		return result;
	}
}
