package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for crystal range seekbar's change listener (the library is not served in a version for
 * this code): hears both thumb values while they move.
 */
public interface OnRangeSeekbarChangeListener {

    void valueChanged(Number minValue, Number maxValue);
}
