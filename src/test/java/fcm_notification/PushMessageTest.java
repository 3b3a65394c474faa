package fcm_notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmeto.sdk.models.common.Auth;
import com.eltetro.runningbusticketb2c.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import activities.BusBookingTest;
import activities.LandingActivity;
import activities.NotificationsActivity;
import activities.OneTimeSplashLoginActivity;
import activities.SignInActivity;
import data.KeyValueStorage;
import engine.EngineRule;
import framework.FrameworkActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 20: the engine pushes a booking update to the signed-in device; the push message becomes a
 * notification whose tap opens the notifications screen with the booking, also reached from the
 * landing menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public EngineRule rule = new EngineRule();

    private static final String BOOKING_UPDATE = "{\"id\":\"RB-2026-0042\",\"objectIdentifier\":\"notification\",\"business\":\"bus\","
            + "\"type\":\"newBookingUpdate\",\"tripType\":\"oneway\","
            + "\"locationInfo\":{\"fromLocation\":{\"name\":\"Yangon\"},\"toLocation\":{\"name\":\"Mandalay\"}},"
            + "\"dateInfo\":{\"startDate\":\"2026-12-20T20:00:00\",\"endDate\":\"2026-12-21T05:30:00\"},"
            + "\"tpExtension\":[{\"key\":\"bookingReferenceNumber\",\"value\":\"RB-2026-0042\"},"
            + "{\"key\":\"bookingStatus\",\"value\":\"confirmed\"},{\"key\":\"operatorName\",\"value\":\"Shwe Mandalar Express\"}]}";

    /** A journey start of the JJ Express schedule that carries its duration (the card's total time). */
    public static final String JOURNEY_START_WITH_DURATION = "{\"type\":\"startjourney\",\"businessObjectId\":\"JJXYGNNPT_310114\","
            + "\"title\":\"Your bus has left\",\"vendor\":{\"name\":\"JJ Express\"},\"config\":{\"journeyDuration\":\"34200\"},"
            + "\"dateInfo\":{\"startDate\":\"2026-12-20T20:00:00\",\"endDate\":\"2026-12-21T05:30:00\"},"
            + "\"locationInfo\":{\"fromLocation\":{\"id\":\"YGN-AMG\",\"name\":\"Aung Mingalar Highway Bus Station\",\"latitude\":16.8884,\"longitude\":96.1669},"
            + "\"toLocation\":{\"id\":\"NPT-MYO\",\"name\":\"Myoma Bus Station\",\"latitude\":19.7475,\"longitude\":96.1297}}}";

    /** A departure update of a bus whose object names no vendor. */
    private static final String DEPARTURE_UPDATE_WITHOUT_VENDOR = "{\"objectIdentifier\":\"notification\",\"business\":\"bus\",\"type\":\"busDepartureUpdate\","
            + "\"locationInfo\":{\"fromLocation\":{\"address\":\"Aung Mingalar Highway Bus Station\"}},\"dateInfo\":{\"startTime\":\"08:00 PM\"}}";

    /** Launcher, then sign-in from the landing menu as aung.min; answers the landing screen reached. */
    public static LandingActivity signedInLanding() throws Exception {
        OneTimeSplashLoginActivity splash = Robolectric.buildActivity(OneTimeSplashLoginActivity.class).setup().get();
        EngineRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        ((TextView) signIn.findViewById(R.id.activity_sign_in_user)).setText("aung.min@example.com");
        ((TextView) signIn.findViewById(R.id.activity_sign_in_password)).setText("travel123");
        while (shadowOf(signIn).getNextStartedActivity() != null) {
            continue;
        }
        signIn.findViewById(R.id.activity_sign_in_button).performClick();
        EngineRule.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LandingActivity.class, next).setup().get();
    }

    /** Posts a request to the engine with the app's stored auth, as the engine's back office would. */
    public static void post(String path, String request) throws Exception {
        Auth auth = new KeyValueStorage(RuntimeEnvironment.getApplication()).get(FrameworkActivity.KEY_AUTH_TOKEN, Auth.class);
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + EngineRule.PORT + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (auth.getApplicationID() + ":" + auth.getAuthToken()).getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"request\":" + request + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    /** Hands each push the engine sent to the service, as the push service would. */
    public static void deliverPushes(EngineRule rule, MyFirebaseMessagingService service) {
        for (Map<String, Object> push : rule.engine.tracking.pushes) {
            service.onMessageReceived(new RemoteMessage("engine", (Map<String, String>) push.get("data"), null));
        }
        rule.engine.tracking.pushes.clear();
    }

    /** Registers the device's push token with the engine, as a new token does. */
    public static MyFirebaseMessagingService registeredService(EngineRule rule) throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-aung");
        EngineRule.waitFor(() -> rule.engine.accounts.devices.toString().contains("fcm-token-aung"));
        return service;
    }

    /** The signed-in landing screen once the engine pushed the message to the registered device. */
    public static LandingActivity pushedToLanding(EngineRule rule, String message) throws Exception {
        LandingActivity landing = signedInLanding();
        MyFirebaseMessagingService service = registeredService(rule);
        post("/api/send_notification", message);
        deliverPushes(rule, service);
        shadowOf(Looper.getMainLooper()).idle();
        return landing;
    }

    @Test
    public void journeyStartWithItsDurationShowsTheTrackingCardWithTheTotalTime() throws Exception {
        LandingActivity landing = pushedToLanding(rule, JOURNEY_START_WITH_DURATION);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.tracking_layout).getVisibility());
        assertEquals("JJ Express", ((TextView) landing.findViewById(R.id.tracking_subtitle)).getText().toString());
        assertEquals("09:30|", BusBookingTest.text(landing.findViewById(R.id.tracking_total_hours)));
    }

    @Test
    public void bookingUpdatePushPostsNotificationThatOpensTheBookingInTheList() throws Exception {
        LandingActivity landing = signedInLanding();
        MyFirebaseMessagingService service = registeredService(rule);
        post("/api/send_notification", BOOKING_UPDATE);
        assertEquals(1, rule.engine.tracking.pushes.size());
        deliverPushes(rule, service);

        NotificationManager manager = (NotificationManager) landing.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentTitle().toString().startsWith("Your booking is "));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationsActivity.class.getName(), tap.getComponent().getClassName());

        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class, tap).setup().get();
        LinearLayout list = notifications.findViewById(R.id.activity_notifications_list);
        assertEquals(1, list.getChildCount());
        TextView description = list.getChildAt(0).findViewById(R.id.view_notification_booking_update_journey_description);
        assertTrue(description.getText().toString().contains("RB-2026-0042"));
        assertEquals("Yangon - Mandalay", ((TextView) list.getChildAt(0).findViewById(R.id.view_notification_booking_update_journey_title)).getText().toString());

        shadowOf(landing).clickMenuItem(R.id.action_notification);
        Intent fromMenu = shadowOf(landing).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), fromMenu.getComponent().getClassName());
        assertEquals(View.GONE, Robolectric.buildActivity(NotificationsActivity.class, fromMenu).setup().get()
                .findViewById(R.id.activity_notifications_empty).getVisibility());
    }

    @Test
    public void departureUpdateWithoutVendorPostsNotification() throws Exception {
        LandingActivity landing = pushedToLanding(rule, DEPARTURE_UPDATE_WITHOUT_VENDOR);
        NotificationManager manager = (NotificationManager) landing.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(landing.getString(R.string.notification_departure_update_description, "Aung Mingalar Highway Bus Station", "08:00 PM"),
                shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
    }
}
