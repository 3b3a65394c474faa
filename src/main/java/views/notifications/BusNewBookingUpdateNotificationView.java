/*
 * Shows a bus booking update card built from a business object's route and its third-party
 * key/value items. setNotificationData reads the booking reference, status and operator items,
 * joins the route names into a title, and builds a three-line description of journey date, booking
 * reference and status. When the object's type is a cancellation update, the status is a cancelled
 * label instead of the mapped status. The operator row is made visible only when its value is
 * non-empty.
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

public class BusNewBookingUpdateNotificationView extends CardView implements INotificationView {

    private TextView title, description, operatorName, timeStamp;

    public BusNewBookingUpdateNotificationView(Context context) {
        super(context);

        stuff();
    }

    public BusNewBookingUpdateNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public BusNewBookingUpdateNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    private void stuff() {
        //Inflate the view
        LayoutInflater.from(getContext()).inflate(R.layout.view_notification_bus_new_booking_update, this);

        //Views
        operatorName = (TextView) findViewById(R.id.view_notification_booking_update_journey_operator_name);
        title = (TextView) findViewById(R.id.view_notification_booking_update_journey_title);
        description = (TextView) findViewById(R.id.view_notification_booking_update_journey_description);
        timeStamp = (TextView) findViewById(R.id.view_notification_booking_update_journey_timestamp);
    }

    @Override
    public void setNotificationData(BusinessObject businessObject) {
        // Each of these three items is later dereferenced through getValue() without a check, so
        // all of them are expected to be present.
        KeyValue bookingReferenceNumber = BaseBOExtensions.GetTPItem(businessObject, "bookingReferenceNumber");
        KeyValue bookingStatus = BaseBOExtensions.GetTPItem(businessObject, "bookingStatus");
        KeyValue<String, String> operator=  BaseBOExtensions.GetTPItem(businessObject, "operatorName");

        String journeyName = businessObject.getLocationInfo().getFromLocation().getName()
                + " - "
                + businessObject.getLocationInfo().getToLocation().getName();
        String journeyDate = (getContext().getString(R.string.label_journey_date)
                + " : "
                + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getStartDate(),
                ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat()));

        String bookingRef = getContext().getString(R.string.lbl_booking_ref_no) + " : " + (String)bookingReferenceNumber.getValue();

        // For example, the type "CancelBookingUpdate" matches in any casing and yields the
        // cancelled label. Any other type with bookingStatus "confirmed" passes "status_confirmed"
        // to Tools.getTitleFromResource.
        String status = (businessObject.getType().toLowerCase().equalsIgnoreCase("cancelbookingupdate")
                ?  getContext().getString(R.string.label_cancelled)
                : Tools.getTitleFromResource(getContext(), "status_" + (String)bookingStatus.getValue()));

        // Visibility is only ever set to VISIBLE here. An empty operator leaves the view's current
        // visibility as it is, including a state left over from an earlier bind.
        if(!TextUtils.isEmpty(operator.getValue())) {
            operatorName.setVisibility(View.VISIBLE);
            operatorName.setText(operator.getValue());
        }
        title.setText(journeyName);
        // Gives three lines: "<journey date label> : <date with day>", then "<reference label> :
        // <reference>", then "<status label> : <status>".
        description.setText(journeyDate
                + "\n"
                + bookingRef
                + "\n"
                + getContext().getString(R.string.label_booking_status)
                + " : "
                + status);
        timeStamp.setText(Defaults.getFormattedDate(businessObject.getTicketTimeLimit(),
                ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat()));
    }
}
