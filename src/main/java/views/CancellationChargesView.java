/*
 * Shows one cancellation-charge line as a description and an amount, inflated from a layout. Each
 * setter ignores null or empty input, so the view keeps its earlier or layout-default text in that
 * case.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class CancellationChargesView extends LinearLayout {
    private TextView textDescription;
    private TextView textAmount;
    public CancellationChargesView(Context context) {
        super(context);
        stuff();
    }

    public CancellationChargesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public CancellationChargesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public CancellationChargesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_cancellation_charges, this);
        textDescription    = (TextView)findViewById(R.id.view_cancellation_charges_description);
        textAmount         = (TextView)findViewById(R.id.view_cancellation_charges_amount);
    }
    /**
     * Null or empty amounts are ignored rather than clearing the view. A row reused for an entry
     * without an amount keeps the previous amount.
     */
    public void setAmount(String amount){
        if(!TextUtils.isEmpty(amount)) {
            textAmount.setText(amount);
        }
    }
    /**
     * As with setAmount, empty or null input leaves the current description unchanged.
     */
    public void setDescription(String description){
        if(!TextUtils.isEmpty(description)) {
            textDescription.setText(description);
        }
    }
}
