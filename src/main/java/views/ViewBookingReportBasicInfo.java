/*
 * Shows the header of a booking report: operator, route locations, bus number, journey date and
 * time, and an address. Every constructor inflates the layout and binds the six views in stuff.
 * Each setter copies its string into one view and skips null or empty values.
 */
package views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class ViewBookingReportBasicInfo extends RelativeLayout {

    private MarqueeTextView textOperatorName;
    private MarqueeTextView textLocations;
    private MarqueeTextView textBusNumber;
    private MarqueeTextView textJourneyDate;
    private MarqueeTextView textJourneyTime;
    private TextView textAddress;

    public ViewBookingReportBasicInfo(Context context) {
        super(context);
        stuff();
    }

    public ViewBookingReportBasicInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ViewBookingReportBasicInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ViewBookingReportBasicInfo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }


    /**
     * Runs once per instance from whichever constructor is used. The lookups assume the layout
     * holds all six ids with these view types; otherwise the casts throw.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_booking_report_basic_info, this);
        textOperatorName = (MarqueeTextView) findViewById(R.id.view_booking_report_basic_info_operator);
        textLocations = (MarqueeTextView) findViewById(R.id.view_booking_report_basic_info_locations);
        textBusNumber = (MarqueeTextView) findViewById(R.id.view_booking_report_basic_info_bus_number);
        textJourneyDate = (MarqueeTextView) findViewById(R.id.view_booking_report_basic_info_date);
        textJourneyTime = (MarqueeTextView) findViewById(R.id.view_booking_report_basic_info_time);
        textAddress = (TextView) findViewById(R.id.view_booking_report_basic_info_address);
    }

    /**
     * Skips null or empty names, so calling it with "" leaves the previous operator text on screen
     * instead of blanking it.
     */
    public void setOperatorName(String operatorName) {
        if(!TextUtils.isEmpty(operatorName)){
            textOperatorName.setText(operatorName);
        }
    }

    public void setLocations(String locations) {
        if(!TextUtils.isEmpty(locations)){
            textLocations.setText(locations);
        }
    }

    public void setBusNumber(String busNumber) {
        if(!TextUtils.isEmpty(busNumber)){
            textBusNumber.setText(busNumber);
        }
    }

    /**
     * Takes the date already formatted as text; no parsing or formatting happens here, and empty
     * input is ignored.
     */
    public void setJourneyDate(String journeyDate) {
        if(!TextUtils.isEmpty(journeyDate)){
            textJourneyDate.setText(journeyDate);
        }
    }

    public void setJourneyTime(String journeyTime) {
        if(!TextUtils.isEmpty(journeyTime)){
            textJourneyTime.setText(journeyTime);
        }
    }

    /**
     * The address follows the same rule: an empty string keeps the old text.
     */
    public void setAddress(String address) {
        if(!TextUtils.isEmpty(address)){
            textAddress.setText(address);
        }
    }
}
