/*
 * Maps the mode bits of a View.MeasureSpec to one of three enum constants and back; getMode
 * extracts the mode from a full spec and returns the matching constant, or null if none matches.
 */
package views;

import android.view.View;

public enum MeasureSpecMode {
    AT_MOST(View.MeasureSpec.AT_MOST),
    EXACTLY(View.MeasureSpec.EXACTLY),
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    private final int mModeValue;

    MeasureSpecMode(int modeValue) {
        mModeValue = modeValue;
    }

    public int getModeValue() {
        return mModeValue;
    }

    public static MeasureSpecMode getMode(int measureSpec) {
        int currentSpecMode = View.MeasureSpec.getMode(measureSpec);
        for (MeasureSpecMode spec : values()) {
            if (spec.getModeValue() == currentSpecMode) {
                return spec;
            }
        }

        return null;
    }
}
