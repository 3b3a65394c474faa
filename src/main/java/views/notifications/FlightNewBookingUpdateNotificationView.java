/*
 * Shows a flight booking update card from a business object's route, its third-party key/value
 * items and its dates. The title and operator rows are made visible only when their data is
 * present. The description always combines a date line, the booking reference, and a status title
 * built from "status_" plus the bookingStatus value. Unlike the bus and hotel update cards, the
 * business object's type is not checked for a cancellation, so the status always comes from the
 * bookingStatus item.
 */
package views.notifications;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

import utils.Tools;

public class FlightNewBookingUpdateNotificationView extends CardView implements INotificationView {

    private TextView title, description, operatorName, timeStamp;

    public FlightNewBookingUpdateNotificationView(Context context) {
        super(context);

        stuff();
    }

    public FlightNewBookingUpdateNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public FlightNewBookingUpdateNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    /**
     * Inflates the air layout and caches its four text views. The title and operator rows are
     * revealed later by setNotificationData only when it has data for them.
     */
    private void stuff() {
        //Inflate the view
        LayoutInflater.from(getContext()).inflate(R.layout.view_notification_air_new_booking_update, this);

        //Views
        operatorName = (TextView) findViewById(R.id.view_notification_air_booking_update_journey_operator_name);
        title = (TextView) findViewById(R.id.view_notification_air_booking_update_journey_title);
        description = (TextView) findViewById(R.id.view_notification_air_booking_update_journey_description);
        timeStamp = (TextView) findViewById(R.id.view_notification_air_booking_update_journey_timestamp);
    }

    @Override
    public void setNotificationData(BusinessObject businessObject) {
        // bookingReferenceNumber and bookingStatus are dereferenced below without a check.
        // operator is typed as a String pair, so its value can be passed straight to TextUtils.
        KeyValue bookingReferenceNumber = BaseBOExtensions.GetTPItem(businessObject, "bookingReferenceNumber");
        KeyValue bookingStatus = BaseBOExtensions.GetTPItem(businessObject, "bookingStatus");
        KeyValue<String, String> operator=  BaseBOExtensions.GetTPItem(businessObject, "operatorName");

        // Set the Title
        if(businessObject.getLocationInfo() != null) {
            // Both endpoint names must be non-empty, and each is followed by its location id in
            // parentheses. For example, names "Alpha" and "Beta" with ids "AAA" and "BBB" give
            // "Alpha (AAA) - Beta (BBB)". getFromLocation() and getToLocation() are not
            // null-checked, only getLocationInfo().
            if (!TextUtils.isEmpty(businessObject.getLocationInfo().getFromLocation().getName()) &&
                    !TextUtils.isEmpty(businessObject.getLocationInfo().getToLocation().getName())) {
                title.setText(businessObject.getLocationInfo().getFromLocation().getName() +
                        " (" + businessObject.getLocationInfo().getFromLocation().getId() + ")" +
                        " - " + businessObject.getLocationInfo().getToLocation().getName() +
                        " (" + businessObject.getLocationInfo().getToLocation().getId() + ")");
                title.setVisibility(View.VISIBLE);
            }
        }

        // Set the operator
        if(!TextUtils.isEmpty(operator.getValue())) {
            operatorName.setText(operator.getValue());
            operatorName.setVisibility(View.VISIBLE);
        }

        // Date
        String journeyDate = (!TextUtils.isEmpty(businessObject.getTripType()) && businessObject.getTripType().equalsIgnoreCase("oneway") ?
                (getContext().getString(R.string.label_journey_date)
                        + " : "
                        + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getStartDate(),
                        ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat())) :
                (getContext().getString(R.string.lbl_depart_date)
                        + " : "
                        + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getStartDate(),
                        ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat())) +
                        " - " +
                        (getContext().getResources().getString(R.string.lbl_arrival_date) +
                                " : "
                                + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getEndDate(),
                                ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat())));

        // journeyDate is a single journey-date entry only when tripType equals "oneway" in any
        // casing. An empty, null or other trip type gives "<depart label> : <start> - <arrival
        // label> : <end>", using both the start and end dates.
        String bookingRef = getContext().getString(R.string.lbl_booking_ref_no) + " : " + (String)bookingReferenceNumber.getValue();
        // A bookingStatus value of "confirmed", for example, is resolved through
        // Tools.getTitleFromResource as "status_confirmed". The bookingStatus value is cast to
        // String.
        description.setText(journeyDate
                + "\n"
                + bookingRef
                + "\n"
                + getContext().getString(R.string.label_booking_status)
                + " : "
                + Tools.getTitleFromResource(getContext(), "status_" + (String)bookingStatus.getValue()));
        // The ticket time limit is formatted without a null check, using the environment's date
        // pattern.
        timeStamp.setText(Defaults.getFormattedDate(businessObject.getTicketTimeLimit(),
                ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat()));
    }
}
