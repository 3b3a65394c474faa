/*
 * Dialog body that shows a seat number and a passenger name, filled in through setDialogInfo.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class SeatCancelDialogView extends LinearLayout{

    private TextView paxName,seatNumber;

    public SeatCancelDialogView(Context context) {
        super(context);
        stuff(null);
    }

    public SeatCancelDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public SeatCancelDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public SeatCancelDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * Inflates the dialog layout into this LinearLayout and caches both text views; attrs is
     * ignored.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_seat_cancel_dialog, this);
        seatNumber = (TextView) findViewById(R.id.view_custom_seat_cancel_dialog_seat_number);
        paxName = (TextView) findViewById(R.id.view_custom_seat_cancel_dialog_pax_name);

    }

    /**
     * Each call replaces both texts. A null string shows as empty text.
     */
    public void setDialogInfo(String seatNumberStr,String paxNameStr){
        seatNumber.setText(seatNumberStr);
        paxName.setText(paxNameStr);
    }
}
