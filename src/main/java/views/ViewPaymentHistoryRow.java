/*
 * Shows one payment history entry as a marquee line with a transaction token label and a details
 * text that can be tapped. setPaymentHistory stores the PaymentHistory and renders its token.
 * Tapping the details text sends the stored entry to the IPaymentHistoryDetail listener.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.PaymentHistory;

public class ViewPaymentHistoryRow extends LinearLayout {

    public interface IPaymentHistoryDetail {
        void onPaymentHistoryDetail(PaymentHistory paymentHistory);
    }

    private MarqueeTextView textTransactionToken;
    private TextView textDetails;
    private IPaymentHistoryDetail mListener;
    /**
     * Stays null until setPaymentHistory is called, so a tap before that passes null to the
     * listener.
     */
    private PaymentHistory paymentHistory;

    public ViewPaymentHistoryRow(Context context) {
        super(context);

        stuff();
    }

    public ViewPaymentHistoryRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public ViewPaymentHistoryRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    public ViewPaymentHistoryRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_payment_history_row, this);
        textTransactionToken = (MarqueeTextView) findViewById(R.id.view_payment_history_row_token);
        textDetails = (TextView) findViewById(R.id.view_payment_history_row_detail);
        // Runs after the details view is looked up, since setEvent attaches the click handler to
        // it.
        setEvent();
    }


    private void setEvent() {
        textDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the row is
                // filled.
                if (mListener != null) {
                    mListener.onPaymentHistoryDetail(paymentHistory);
                }
            }
        });
    }

    /**
     * @param history data and set for payment history
     */
    public void setPaymentHistory(PaymentHistory history) {
        this.paymentHistory = history;

        // The text is the label resource, then " : ", then the token. With label "L" and token
        // "abc" it reads "L : abc".
        textTransactionToken.setText(getResources().getString(R.string.label_transaction_token) + " : " + history.getToken());
    }

    /**
     * @param listener On payment history details item clicked
     */
    public void setOnPaymentHistoryDetail(IPaymentHistoryDetail listener) {
        this.mListener = listener;
    }
}
