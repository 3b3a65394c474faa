/*
 * Shows a two-thumb fare range slider with labels for the range bounds and for the selected
 * values, and reports the user's selection to a registered listener. Construction inflates the
 * layout, caches the slider and four labels, and registers the view as the slider's change
 * listener. Callers set the bounds with setRangeValue, then may restore an earlier selection with
 * setPreviousRange or invalidateView. Most amount labels go through Tools, using the filtered
 * variant when the application holds a non-empty selected filter currency.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;

import framework.FrameworkApplication;

import utils.Tools;

public class FareViewNew extends LinearLayout implements RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {

    /**
     * Callback for the user's selection; receives the integer lower and upper values each time the
     * slider reports a change.
     */
    public interface OnFareRangeValueSelect {
        void onFareRangeValue(Integer min, Integer max);
    }

    private Context mContext;
    private RangeSeekBar rangeBar;
    private TextView textLeftIndex;
    private TextView textRightIndex;
    private TextView textMinValue;
    private TextView textMaxValue;
    private OnFareRangeValueSelect mListener;
    /**
     * Range bounds from the last setRangeValue call, round-tripped through String.valueOf and
     * Double.parseDouble; both stay 0.0 until that call.
     */
    private double minIndex;
    private double maxIndex;
    private ApplicationEnvironment environment;
    private FrameworkApplication application;

    public FareViewNew(Context context) {
        super(context);
        this.mContext = context;
        stuff();
    }

    public FareViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        stuff();
    }

    public FareViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        stuff();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FareViewNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        stuff();
    }

    private void stuff() {
        // Requires the application context to be a FrameworkApplication; otherwise this cast
        // throws ClassCastException and the view cannot be built.
        environment = ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment();
        application = (FrameworkApplication) getContext().getApplicationContext();
        // Inflation must come before the findViewById lookups below, since the child views only
        // exist once the layout is attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_fare_view_new, this);
        rangeBar = (RangeSeekBar) findViewById(R.id.view_fare_view_rangebar);
        textLeftIndex = (TextView) findViewById(R.id.view_fare_view_left_index);
        textRightIndex = (TextView) findViewById(R.id.view_fare_view_right_index);
        textMinValue = (TextView) findViewById(R.id.view_fare_view_min_value);
        textMaxValue = (TextView) findViewById(R.id.view_fare_view_max_value);
        rangeBar.setOnRangeSeekBarChangeListener(this);

    }

    /**
     * Applies the selection and its labels through setPreviousRange, then asks the slider to
     * redraw so the thumbs show the new positions.
     */
    public void invalidateView(int leftIndex, int rightIndex) {
        setPreviousRange(leftIndex,rightIndex);
        rangeBar.invalidate();
    }

    private void setMinIndex(String s) {
        minIndex = Double.parseDouble(s);
    }

    private void setMaxIndex(String s) {
        maxIndex = Double.parseDouble(s);
    }

    public double getMinIndex() {
        return minIndex;
    }

    public double getMaxIndex() {
        return maxIndex;
    }

    /**
     * Overwrites the lower bound label with the rounded value and no currency formatting, e.g.
     * 99.5f becomes "100"; a null argument throws NullPointerException on unboxing. setMaxValue
     * does the same for the upper label.
     */
    public void setMinValue(Float min) {
        textMinValue.setText(String.valueOf(Math.round(min)));
    }

    public void setMaxValue(Float max) {
        textMaxValue.setText(String.valueOf(Math.round(max)));
    }

    /**
     * Sets the slider's bounds and records them as minIndex and maxIndex; for example (100, 500)
     * stores 100.0 and 500.0. The bound labels get the same values passed as strings to Tools.
     */
    public void setRangeValue(Number min, Number max) {
        rangeBar.setRangeValues(min, max);
        setMinIndex(String.valueOf(min));
        setMaxIndex(String.valueOf(max));
        // Uses the filter currency only when the application exists and its selected filter
        // currency is non-empty; otherwise calls getCurrencyWithSymbol without a currency
        // argument.
        if(application != null && !TextUtils.isEmpty(application.getSelectedFilterCurrency())) {
            textMinValue.setText(Tools.getFilteredCurrencyWithSymbol(environment, String.valueOf(min), application.getSelectedFilterCurrency()));
            textMaxValue.setText(Tools.getFilteredCurrencyWithSymbol(environment, String.valueOf(max), application.getSelectedFilterCurrency()));
        }else {
            textMinValue.setText(Tools.getCurrencyWithSymbol(environment, String.valueOf(min)));
            textMaxValue.setText(Tools.getCurrencyWithSymbol(environment, String.valueOf(max)));
        }
    }

    /**
     * Moves both thumbs to the given values and writes the matching selection labels with the same
     * currency choice as setRangeValue; unlike invalidateView, it does not itself call invalidate
     * on the slider.
     */
    public void setPreviousRange(int leftIndex, int rightIndex) {
        rangeBar.setSelectedMinValue(leftIndex);
        rangeBar.setSelectedMaxValue(rightIndex);
        if(application != null && !TextUtils.isEmpty(application.getSelectedFilterCurrency())) {
            textLeftIndex.setText(Tools.getFilteredCurrencyWithSymbol(environment, String.valueOf(leftIndex), application.getSelectedFilterCurrency()));
            textRightIndex.setText(Tools.getFilteredCurrencyWithSymbol(environment, String.valueOf(rightIndex), application.getSelectedFilterCurrency()));
        }else {
            textLeftIndex.setText(Tools.getCurrencyWithSymbol(environment, String.valueOf(leftIndex)));
            textRightIndex.setText(Tools.getCurrencyWithSymbol(environment, String.valueOf(rightIndex)));
        }
    }

    public void setOnFareRangeSelected(OnFareRangeValueSelect listener) {
        this.mListener = listener;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Double minValue, Double maxValue) {

    }

    /**
     * Called by the slider as the selection changes; refreshes the selection labels first, then
     * forwards the integer values to the listener if one is registered.
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        if(application != null && !TextUtils.isEmpty(application.getSelectedFilterCurrency())) {
            textLeftIndex.setText(Tools.getFilteredCurrencyWithSymbol(environment, String.valueOf(minValue), application.getSelectedFilterCurrency()));
            textRightIndex.setText(Tools.getFilteredCurrencyWithSymbol(environment, String.valueOf(maxValue), application.getSelectedFilterCurrency()));
        }else {
            textLeftIndex.setText(Tools.getCurrencyWithSymbol(environment, String.valueOf(minValue)));
            textRightIndex.setText(Tools.getCurrencyWithSymbol(environment, String.valueOf(maxValue)));
        }
        if(mListener != null)
            mListener.onFareRangeValue(minValue, maxValue);
    }
}
