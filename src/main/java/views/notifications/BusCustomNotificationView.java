/*
 * Shows a free-text bus notification card: the default-type vendor's name, the object's name as
 * the title, its description, and the ticket time limit formatted as a date. The constructors
 * inflate the custom message layout through stuff(). setNotificationData then writes each field
 * once, with no visibility changes or fallbacks.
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

public class BusCustomNotificationView extends CardView implements INotificationView{


    private TextView title, description, operatorName, timeStamp;

    public BusCustomNotificationView(Context context) {
        super(context);

        stuff();
    }

    public BusCustomNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public BusCustomNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    /**
     * Caches the view references once per instance, and setNotificationData relies on them being
     * non-null.
     */
    private void stuff() {
        //Inflate the view
        LayoutInflater.from(getContext()).inflate(R.layout.view_notification_custom_message, this);

        //Views
        operatorName = (TextView) findViewById(R.id.view_notification_journey_operator_name);
        title = (TextView) findViewById(R.id.view_notification_journey_title);
        description = (TextView) findViewById(R.id.view_notification_journey_description);
        timeStamp = (TextView) findViewById(R.id.view_notification_journey_timestamp);
    }

    @Override
    public void setNotificationData(BusinessObject businessObject) {
        operatorName.setText(BaseBOExtensionMethods.FindVendorOfType(businessObject,"default").getName());
        title.setText(businessObject.getName());
        description.setText(businessObject.getDescription());
        // The date pattern is read from the FrameworkApplication environment on every bind. If the
        // application context is not that class, the cast fails.
        timeStamp.setText(Defaults.getFormattedDate(businessObject.getTicketTimeLimit(),
                ((FrameworkApplication)getContext().getApplicationContext()).getApplicationEnvironment().getDateFormat()));
    }
}
