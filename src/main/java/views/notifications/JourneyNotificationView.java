/*
 * Shows a bus journey card with the route's endpoints, the operator, the journey date, departure
 * and arrival times and a notification time, and it opens a map tracking screen when tapped.
 * setNotificationData keeps the business object in a field and fills the text views. onClick later
 * reads that object's id and passes it to MapTrackingActivity as the "businessObjectId" extra. The
 * dates and the timestamp are written only when their sources are non-null, so missing values
 * leave the text the views already had.
 */
package views.notifications;

import activities.MapTrackingActivity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

public class JourneyNotificationView extends CardView implements INotificationView, View.OnClickListener {

    private TextView fromLocation, toLocation, operatorName, fromTime, toTime, journeyDate, notificationTime;
    /**
     * Written by setNotificationData and read by onClick. A tap before any bind would find it
     * null.
     */
    private BusinessObject businessObject;

    public JourneyNotificationView(Context context) {
        super(context);

        stuff();
    }

    public JourneyNotificationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public JourneyNotificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    private void stuff() {
        //Inflate the view
        LayoutInflater.from(getContext()).inflate(R.layout.view_notification_journey, this);

        //Views
        fromLocation = (TextView) findViewById(R.id.view_notification_journey_from_location);
        toLocation = (TextView) findViewById(R.id.view_notification_journey_to_location);
        operatorName = (TextView) findViewById(R.id.view_notification_journey_operator_name);
        journeyDate = (TextView) findViewById(R.id.view_notification_journey_date);
        fromTime = (TextView) findViewById(R.id.view_notification_journey_departure_time);
        toTime = (TextView) findViewById(R.id.view_notification_journey_arrival_time);
        notificationTime = (TextView) findViewById(R.id.view_notification_journey_timestamp);

        // Event listeners
        setClickable(true);
        // The card itself is the click target and is registered once here, so each bind only needs
        // to replace the stored business object.
        setOnClickListener(this);
    }

    @Override
    public void setNotificationData(BusinessObject businessObject) {
        this.businessObject = businessObject;

        fromLocation.setText(businessObject.getLocationInfo().getFromLocation().getName());
        toLocation.setText(businessObject.getLocationInfo().getToLocation().getName());
        // FindVendorOfType's result is dereferenced directly, so a vendor of type "default" is
        // expected.
        operatorName.setText(BaseBOExtensionMethods.FindVendorOfType(businessObject, "default").getName());

        if (businessObject.getDateInfo() != null) {
            journeyDate.setText(Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getStartDate(),
                    ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat()));
            // The times use Defaults' 12-hour hour-minute format, which does not depend on the
            // environment date pattern used for the journey date.
            fromTime.setText(Defaults.getFormattedTimeHM12Hours(businessObject.getDateInfo().getStartDate()));
            toTime.setText(Defaults.getFormattedTimeHM12Hours(businessObject.getDateInfo().getEndDate()));
        }

        if (businessObject.getTicketTimeLimit() != null) {
            notificationTime.setText(Defaults.getFormattedDate(businessObject.getTicketTimeLimit(),
                    ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat()));
        }
    }

    @Override
    public void onClick(View v) {
        // Start map activity and show map
        Intent i = new Intent(getContext(), MapTrackingActivity.class);
        // Only the id is put in the intent, under the key "businessObjectId", not the object
        // itself.
        i.putExtra("businessObjectId", businessObject.getId());
        // The activity is started from the view's own context.
        getContext().startActivity(i);
    }
}
