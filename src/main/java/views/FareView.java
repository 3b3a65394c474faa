/*
 * Wraps a range seekbar for picking a fare range, with two labels that follow the thumbs and two
 * that show the bounds. While the user drags, valueChanged refreshes the thumb labels; on release,
 * finalValue passes the range to the listener. Callers set the bounds with setMinValue and
 * setMaxValue or with invalidateView, and can restore an earlier selection with setPreviousRange.
 */
package views;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.eltetro.runningbusticketb2c.R;

public class FareView extends LinearLayout implements OnRangeSeekbarChangeListener, OnRangeSeekbarFinalValueListener {
    private TextView textLeftIndex;
    private TextView textRightIndex;
    private TextView textMinValue;
    private TextView textMaxValue;
    private CrystalRangeSeekbar rangeBar;
    private int current = 0;
    private OnFareRangeValueSelect mListener;

    /**
     * Static, so one flag is shared by every FareView. setPreviousRange sets it to true, and
     * nothing in this class resets it.
     */
    public static boolean changeValue = false;
    private int previousMinValue;
    private int previousMaxValue;

    public FareView(Context context) {
        super(context);
        stuff();

    }

    public FareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public FareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @RequiresApi(api = 21)
    public FareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fare_view, this);
        rangeBar = (CrystalRangeSeekbar) this.findViewById(R.id.view_fare_view_rangebar);
        textLeftIndex = (TextView) this.findViewById(R.id.view_fare_view_left_index);
        textRightIndex = (TextView) this.findViewById(R.id.view_fare_view_right_index);
        textMinValue = (TextView) this.findViewById(R.id.view_fare_view_min_value);
        textMaxValue = (TextView) this.findViewById(R.id.view_fare_view_max_value);
        rangeBar.setDataType(3);
        rangeBar.setOnRangeSeekbarChangeListener(this);
        rangeBar.setOnRangeSeekbarFinalValueListener(this);
    }

    @Override
    public void valueChanged(Number leftValue, Number rightValue) {
        // Each value goes through its string form, parseFloat and Math.round, so 1234.6 becomes
        // the label "MMK 1235".
        textLeftIndex.setText("MMK " + String.valueOf(Math.round(Float.parseFloat(String.valueOf(leftValue)))));
        textRightIndex.setText("MMK " + String.valueOf(Math.round(Float.parseFloat(String.valueOf(rightValue)))));
    }

    /**
     * Sets both bounds and commits them with apply(); it is the only bound setter in this class
     * that calls apply().
     */
    public void invalidateView(float minRange, float maxRange) {
        rangeBar.setMinValue(Math.round(minRange)).setMaxValue(Math.round(maxRange)).apply();
    }

    /**
     * Parses the min label, which setMinValue fills with a rounded integer string. Label text that
     * is not a number makes Float.valueOf throw NumberFormatException.
     */
    public Float getMinIndex() {
        return Float.valueOf(textMinValue.getText().toString());

    }

    public Float getMaxIndex() {
        return Float.valueOf(textMaxValue.getText().toString());
    }

    /**
     * Writes the rounded bound to both the label and the seekbar, so 49.5 becomes 50 in each.
     */
    public void setMinValue(Float minValue) {
        textMinValue.setText(String.valueOf(Math.round(minValue)));
        rangeBar.setMinValue(Math.round(minValue));
    }

    public void setMaxValue(Float maxValue) {
        textMaxValue.setText(String.valueOf(Math.round(maxValue)));
        rangeBar.setMaxValue(Math.round(maxValue));

    }

    public void setPreviousRange(float minIndex, float maxIndex) {
        changeValue = true;
        // The int cast truncates, so 99.9 starts the thumb at 99, while the labels below use
        // Math.round and show 100.
        previousMinValue = (int) minIndex;
        previousMaxValue = (int) maxIndex;

        rangeBar
                .setMinStartValue(Math.round(previousMinValue)).apply();

        rangeBar
                .setMaxStartValue(Math.round(previousMaxValue)).apply();

        textLeftIndex.setText("MMK " + String.valueOf(Math.round(minIndex)));
        textRightIndex.setText("MMK " + String.valueOf(Math.round(maxIndex)));

    }

    public void setOnFareRangeSelected(OnFareRangeValueSelect listener) {
        this.mListener = listener;
    }

    @Override
    public void finalValue(Number minValue, Number maxValue) {
        // Fires only on release, not during drags. With no listener, the final range is dropped.
        if (mListener != null) {
            mListener.onFareRangeValue(minValue, maxValue);
        }

    }

    public interface OnFareRangeValueSelect {
        void onFareRangeValue(Number minValue, Number maxValue);
    }


}
