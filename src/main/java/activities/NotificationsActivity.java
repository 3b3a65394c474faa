package activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;

import data.KeyValueStorage;

import framework.FrameworkActivity;

import views.notifications.AdvertisementNotificationView;
import views.notifications.BusCheckInNotificationView;
import views.notifications.BusCustomNotificationView;
import views.notifications.BusNewBookingUpdateNotificationView;
import views.notifications.FlightNewBookingUpdateNotificationView;
import views.notifications.HotelNewBookingUpdateNotificationView;
import views.notifications.INotificationView;
import views.notifications.JourneyNotificationView;

/**
 * Lists the received notifications that NotificationHelper stored under "notification:", newest
 * first, each in the card for its kind.
 */
public class NotificationsActivity extends FrameworkActivity {

    private LinearLayout notificationsLayout;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setUpToolBar(null, getString(R.string.notifications), 0);
        notificationsLayout = (LinearLayout) findViewById(R.id.activity_notifications_list);
        emptyTextView = (TextView) findViewById(R.id.activity_notifications_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNotifications();
    }

    private void showNotifications() {
        notificationsLayout.removeAllViews();
        for (Object stored : new KeyValueStorage(this).getLikeInSequence("notification:").values()) {
            BusinessObject businessObject = (BusinessObject) stored;
            INotificationView notificationView = createViewFor(this, businessObject);
            if (notificationView != null) {
                notificationView.setNotificationData(businessObject);
                notificationsLayout.addView((View) notificationView);
            }
        }
        emptyTextView.setVisibility(notificationsLayout.getChildCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Notifications of a kind that has no card (tracking updates, arrival and departure updates,
     * the other journey states) are left out.
     */
    private INotificationView createViewFor(Context context, BusinessObject businessObject) {
        if ("advertisement".equalsIgnoreCase(businessObject.getBusiness())) {
            return new AdvertisementNotificationView(context);
        }
        switch (businessObject.getType().toLowerCase()) {
            case "checkin":
                return new BusCheckInNotificationView(context);
            case "custom":
                return new BusCustomNotificationView(context);
            case "startjourney":
                return new JourneyNotificationView(context);
            case "newbookingupdate":
            case "cancelbookingupdate":
                if (getString(R.string.business_air).equalsIgnoreCase(businessObject.getBusiness())) {
                    return new FlightNewBookingUpdateNotificationView(context);
                } else if (getString(R.string.business_hotel).equalsIgnoreCase(businessObject.getBusiness())) {
                    return new HotelNewBookingUpdateNotificationView(context);
                }
                return new BusNewBookingUpdateNotificationView(context);
            default:
                return null;
        }
    }
}
