/*
 * Shows one row of a booking report with seat number, passenger name, contact number and agent
 * name. The constructors inflate the row layout and bind its four text views. Each setter then
 * writes its value only when that value is non-empty.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class ViewBookingListItem extends FrameLayout {

    private TextView textSeatNo, textPaxName, textContactNo, textAgentName;

    public ViewBookingListItem(Context context) {
        super(context);
        stuff();
    }

    public ViewBookingListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ViewBookingListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ViewBookingListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Gives the row full parent width and content height. These apply when the row is added to a
     * parent without layout params of its own.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.booking_report_list_item, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textSeatNo = (TextView) findViewById(R.id.booking_report_list_item_seat_no);
        textPaxName = (TextView) findViewById(R.id.booking_report_list_item_name);
        textContactNo = (TextView) findViewById(R.id.booking_report_list_item_contact);
        textAgentName = (TextView) findViewById(R.id.booking_report_list_item_agent);
    }

    /**
     * Null or empty input is ignored rather than clearing the field, so a reused row keeps its
     * earlier seat number. The other setters follow the same rule.
     */
    public void setSeatNumber(String seatNumber) {
        if(!TextUtils.isEmpty(seatNumber)){
            textSeatNo.setText(seatNumber);
        }
    }

    public void setPaxName(String paxName) {
        if(!TextUtils.isEmpty(paxName)){
            textPaxName.setText(paxName);
        }
    }

    public void setContactNo(String contactNo) {
        if(!TextUtils.isEmpty(contactNo)){
            textContactNo.setText(contactNo);
        }
    }

    public void setAgentName(String agentName) {
        if(!TextUtils.isEmpty(agentName)){
            textAgentName.setText(agentName);
        }
    }
}
