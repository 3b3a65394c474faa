/*
 * A payment summary panel: each constructor inflates the payment-details layout into this
 * LinearLayout and binds two header views, one for the mode of payment and one for the fare
 * break-up. Callers style each header through its setter, which passes the icon, title and colour
 * on to it.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class PaymentDetailsView extends LinearLayout {
    private HeaderWithIconView iconViewPayment;
    private TextView textPaymentModeTitle;
    private TextView textPaymentModeValue;
    private TextView textPaymentTotalAmountTitle;
    private TextView textPaymentTotalAmountValue;
    private HeaderWithIconView iconViewFareBreakUp;

    public PaymentDetailsView(Context context) {
        super(context);
        stuff();
    }

    public PaymentDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();

    }

    public PaymentDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PaymentDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Called from all four constructors, so both headers are bound before either setter can run;
     * only these two views are looked up.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_payment_details, this);
        iconViewPayment = (HeaderWithIconView) findViewById(R.id.view_payment_details_header_mode_of_payment);
        iconViewFareBreakUp = (HeaderWithIconView) findViewById(R.id.view_payment_details_header_free_break_up);

    }

    /**
     * Applies the icon, title and solid colour to the mode-of-payment header.
     */
    public void setPaymentModeProperty(int icon, String title, int color) {
        iconViewPayment.setIcon(icon);
        iconViewPayment.setCellTitle(title);
        iconViewPayment.setSolidColor(color);
    }

    /**
     * Applies the icon, title and solid colour to the fare break-up header.
     */
    public void setFareBreakUpProperty(int icon, String title, int color) {
        iconViewFareBreakUp.setIcon(icon);
        iconViewFareBreakUp.setCellTitle(title);
        iconViewFareBreakUp.setSolidColor(color);
    }


}
