/*
 * Shows a hotel booking update card with the hotel name as the title and the from-location city in
 * the operator slot. The description gives the check-in and check-out dates, the booking reference
 * and the status. setNotificationData reads the reference and status from third-party key/value
 * items and formats both stay dates with the environment's date pattern. For the status it picks a
 * cancelled label when the type is a cancellation update, and otherwise a title resolved from
 * "status_" plus the status value. The title and operator rows are made visible only when they
 * have text.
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

public class HotelNewBookingUpdateNotificationView extends CardView implements INotificationView {

    private TextView title, description, operatorName, timeStamp;

    public HotelNewBookingUpdateNotificationView(Context context) {
        super(context);

        stuff();
    }

    public HotelNewBookingUpdateNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public HotelNewBookingUpdateNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    private void stuff() {
        //Inflate the view
        LayoutInflater.from(getContext()).inflate(R.layout.view_notification_hotel_new_booking_update, this);

        //Views
        operatorName = (TextView) findViewById(R.id.view_notification_hotel_booking_update_journey_operator_name);
        title = (TextView) findViewById(R.id.view_notification_hotel_booking_update_journey_title);
        description = (TextView) findViewById(R.id.view_notification_hotel_booking_update_journey_description);
        timeStamp = (TextView) findViewById(R.id.view_notification_hotel_booking_update_journey_timestamp);
    }

    @Override
    public void setNotificationData(BusinessObject businessObject) {

        KeyValue bookingReferenceNumber = BaseBOExtensions.GetTPItem(businessObject, "bookingReferenceNumber");
        KeyValue bookingStatus = BaseBOExtensions.GetTPItem(businessObject, "bookingStatus");
        // An empty or null city becomes null, which the isEmpty check below treats as absent.
        // getLocationInfo() and getFromLocation() are dereferenced without a check.
        String operator = !TextUtils.isEmpty(businessObject.getLocationInfo().getFromLocation().getCity()) ? businessObject.getLocationInfo().getFromLocation().getCity() : null;

        // Check-in and check-out go on separate lines, so the final description has four lines:
        // check-in, check-out, reference and status.
        String journeyDates = getContext().getString(R.string.checkin_date)
                + " : "
                + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getStartDate(),
                ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat())
                + "\n"
                + (getContext().getResources().getString(R.string.checkout_date)
                + " : "
                + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getEndDate(),
                ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat()));

        // The reference value is cast to String and dereferenced without a check, so the
        // bookingReferenceNumber item must exist.
        String bookingRef = getContext().getString(R.string.lbl_booking_ref_no) + " : " + (String) bookingReferenceNumber.getValue();

        if (!TextUtils.isEmpty(businessObject.getName())) {
            title.setVisibility(View.VISIBLE);
            title.setText(businessObject.getName());
        }

        if (!TextUtils.isEmpty(operator)) {
            operatorName.setVisibility(View.VISIBLE);
            operatorName.setText(operator);
        }

        // Any casing of "cancelbookingupdate" selects the cancelled label. Otherwise a status
        // value such as "confirmed" becomes "status_confirmed" for Tools.getTitleFromResource.
        String status = (businessObject.getType().toLowerCase().equalsIgnoreCase("cancelbookingupdate")
                ? getContext().getString(R.string.label_cancelled)
                : Tools.getTitleFromResource(getContext(), "status_" + (String) bookingStatus.getValue()));

        // The status label is read through the view's getResources(), while the other labels go
        // through the context. Both resolve against this view's context.
        description.setText(journeyDates
                + "\n"
                + bookingRef
                + "\n"
                + getResources().getString(R.string.label_booking_status)
                + " : "
                + status);
        // The ticket time limit is formatted with the same environment date pattern that the stay
        // dates use.
        timeStamp.setText(Defaults.getFormattedDate(businessObject.getTicketTimeLimit(),
                ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat()));
    }
}
