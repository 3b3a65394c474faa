package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for crystal range seekbar's final value listener (the library is not served in a version
 * for this code): hears both thumb values when a thumb is released.
 */
public interface OnRangeSeekbarFinalValueListener {

    void finalValue(Number minValue, Number maxValue);
}
