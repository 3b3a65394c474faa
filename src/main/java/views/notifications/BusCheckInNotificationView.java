/*
 * Shows a bus check-in card with the route's start and end names, the name of the vendor of type
 * "default", and the ticket time limit formatted as a date. Each constructor inflates the layout
 * through stuff(), which caches four text views, and setNotificationData then fills them straight
 * from the business object. The date pattern comes from the FrameworkApplication environment, so
 * the application context must be that class.
 */
package views.notifications;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

public class BusCheckInNotificationView extends CardView implements INotificationView {


    private TextView fromLocation, toLocation, operatorName, timeStamp;

    public BusCheckInNotificationView(Context context) {
        super(context);

        stuff();
    }

    public BusCheckInNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public BusCheckInNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    /**
     * This must run before setNotificationData, because binding dereferences all four cached text
     * views.
     */
    private void stuff() {
        //Inflate the view
        LayoutInflater.from(getContext()).inflate(R.layout.view_notification_bus_checkin, this);

        //Views
        fromLocation = (TextView) findViewById(R.id.view_notification_journey_from_location);
        toLocation = (TextView) findViewById(R.id.view_notification_journey_to_location);
        operatorName = (TextView) findViewById(R.id.view_notification_journey_operator_name);
        timeStamp = (TextView) findViewById(R.id.view_notification_journey_timestamp);
    }

    @Override
    public void setNotificationData(BusinessObject businessObject) {
        fromLocation.setText(businessObject.getLocationInfo().getFromLocation().getName());
        toLocation.setText(businessObject.getLocationInfo().getToLocation().getName());
        // FindVendorOfType looks up the vendor of type "default", and getName() is called on the
        // result directly. So the business object is expected to carry such a vendor.
        operatorName.setText(BaseBOExtensionMethods.FindVendorOfType(businessObject,"default").getName());
        timeStamp.setText(Defaults.getFormattedDate(businessObject.getTicketTimeLimit(),
                ((FrameworkApplication)getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat()));
    }
}
