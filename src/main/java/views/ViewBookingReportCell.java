/*
 * Renders one summary cell of the booking report with four icon rows: location, operator, journey
 * time and total bookings. Construction inflates the layout, binds the four DrawableWithText rows
 * and gives each an icon and a shared colour. The setters ignore null or empty input. All of them
 * except setLocation put a label string before the value and wrap the value in a font tag.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.eltetro.runningbusticketb2c.R;

public class ViewBookingReportCell extends RelativeLayout {

    private DrawableWithText textLocation;
    private DrawableWithText textOperator;
    private DrawableWithText textJourneyTime;
    private DrawableWithText textTotalBookings;

    public ViewBookingReportCell(Context context) {
        super(context);
        stuff();
    }

    public ViewBookingReportCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ViewBookingReportCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ViewBookingReportCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }


    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_booking_reports_cell, this);
        textLocation = (DrawableWithText) findViewById(R.id.view_booking_reports_cell_location);
        textOperator = (DrawableWithText) findViewById(R.id.view_booking_reports_cell_operator);
        textJourneyTime = (DrawableWithText) findViewById(R.id.view_booking_reports_cell_journey_time);
        textTotalBookings = (DrawableWithText) findViewById(R.id.view_booking_reports_cell_total_bookings);
        setUpControlsProperties();
    }

    /**
     * All four rows share one parsed colour, so changing it here recolours every icon together.
     */
    private void setUpControlsProperties() {
        textLocation.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_location));
        textOperator.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_directions_bus));
        textJourneyTime.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_time));
        textTotalBookings.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_nav_my_bookings));
        int iconColor = Color.parseColor("#8c8c8c");
        textLocation.setIconColor(iconColor);
        textOperator.setIconColor(iconColor);
        textJourneyTime.setIconColor(iconColor);
        textTotalBookings.setIconColor(iconColor);
    }


    /**
     * The location is set as plain text, with no label or markup.
     */
    public void setLocation(String location) {
        if(!TextUtils.isEmpty(location)){
            textLocation.setText(location);
        }
    }

    /**
     * Builds the label, two spaces, then the value inside a black font tag. With label L and value
     * X the text is L  <font color="black">X</font>. Whether the tag shows as colour or as raw
     * text depends on DrawableWithText.setText.
     */
    public void setOperator(String operator) {
        if(!TextUtils.isEmpty(operator)){
            textOperator.setText(getResources().getString(R.string.lbl_operator) + "  " + "<font color=\"black\">" +  operator + "</font>");
        }
    }

    /**
     * Same pattern as setOperator, using the journey time label; the time string is used as given.
     */
    public void setJourneyTime(String journeyTime) {
        if(!TextUtils.isEmpty(journeyTime)){
            textJourneyTime.setText(getContext().getString(R.string.label_journey_time) + "  " + "<font color=\"black\">" +  journeyTime + "</font>");
        }
    }

    /**
     * Takes the count as a string, so the caller formats it. "0" is non-empty and still shown,
     * while "" is skipped.
     */
    public void setTotalBookings(String totalBookings) {
        if(!TextUtils.isEmpty(totalBookings)){
            textTotalBookings.setText(getContext().getString(R.string.label_total_bookings) + "  " + "<font color=\"black\">" +  totalBookings + "</font>");
        }
    }
}
