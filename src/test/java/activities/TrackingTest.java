package activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import engine.EngineRule;
import exception.EventStickyService;
import services.DriverTrackingService;

import static fcm_notification.PushMessageTest.JOURNEY_START_WITH_DURATION;
import static fcm_notification.PushMessageTest.post;
import static fcm_notification.PushMessageTest.pushedToLanding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 21: a journey start pushed by the engine shows landing's journey card; its map shows the
 * bus at the position the engine's track log returns, and follows a driver's new position through
 * DriverTrackingService, also once its alarm restarts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Rule
    public EngineRule rule = new EngineRule();

    private static final String SCHEDULE = "PPCGMGATBUS_252920";

    private static final String JOURNEY_START = "{\"type\":\"startjourney\",\"businessObjectId\":\"" + SCHEDULE + "\","
            + "\"title\":\"Your bus has left\",\"vendor\":{\"name\":\"Shwe Mandalar Express\"},"
            + "\"dateInfo\":{\"startDate\":\"2026-12-20T20:00:00\",\"endDate\":\"2026-12-21T05:30:00\"},"
            + "\"locationInfo\":{\"fromLocation\":{\"id\":\"YGN-AMG\",\"name\":\"Aung Mingalar Highway Bus Station\",\"latitude\":16.8884,\"longitude\":96.1669},"
            + "\"toLocation\":{\"id\":\"MDY-KWP\",\"name\":\"Kywe Se Kan Highway Bus Station\",\"latitude\":21.935,\"longitude\":96.1011}}}";

    private GoogleMap map;

    /** Whether the bus marker (the first) of the map MapsActivity shows now is at the point. */
    private boolean busAt(MapsActivity maps, double latitude, double longitude) {
        map = null;
        Fragment shown = maps.getSupportFragmentManager().findFragmentById(R.id.activity_maps_container);
        ((SupportMapFragment) shown.getChildFragmentManager().findFragmentById(R.id.map_view_fragment_map)).getMapAsync(ready -> map = ready);
        shadowOf(Looper.getMainLooper()).idle();
        if (map == null || map.getMarkers().isEmpty()) {
            return false;
        }
        LatLng position = map.getMarkers().get(0).getPosition();
        return position.latitude == latitude && position.longitude == longitude;
    }

    /** Taps the landing's journey card and opens the map it starts. */
    private static MapsActivity openMap(LandingActivity landing) {
        while (shadowOf(landing).getNextStartedActivity() != null) {
            continue;
        }
        landing.findViewById(R.id.tracking_button).performClick();
        Intent open = shadowOf(landing).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(MapsActivity.class, open).setup().get();
    }

    /** A driver of the schedule logs a position with the engine. */
    private static void driverAt(String schedule, String latitude, String longitude) throws Exception {
        post("/api/driver_location_log", "{\"scheduleID\":\"" + schedule + "\",\"data\":{\"scheduleID\":\"" + schedule + "\","
                + "\"logs\":[{\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}]}}");
    }

    /** The next service of the class the app started. */
    private static Intent started(Activity activity, Class<?> service) {
        Intent started = shadowOf(activity).getNextStartedService();
        while (started != null && (started.getComponent() == null || !service.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(activity).getNextStartedService();
        }
        assertNotNull(started);
        return started;
    }

    @Test
    public void journeyStartShowsCardAndMapFollowsTheTrackedBus() throws Exception {
        LandingActivity landing = pushedToLanding(rule, JOURNEY_START);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.tracking_layout).getVisibility());
        assertEquals("Shwe Mandalar Express", ((TextView) landing.findViewById(R.id.tracking_subtitle)).getText().toString());

        MapsActivity maps = openMap(landing);
        EngineRule.waitFor(() -> busAt(maps, 17.9563, 96.7214));
        assertEquals("Bus", map.getMarkers().get(0).getTitle());
        assertEquals(3, map.getMarkers().size());

        driverAt(SCHEDULE, "18.4560", "96.4410");
        Robolectric.buildService(DriverTrackingService.class, started(maps, DriverTrackingService.class)).create().startCommand(0, 1);
        EngineRule.waitFor(() -> busAt(maps, 18.4560, 96.4410));
    }

    @Test
    public void trackingFollowsTheTrackedJourneysScheduleAlsoOnceRestartedByItsAlarm() throws Exception {
        String schedule = "JJXYGNNPT_310114";
        MapsActivity maps = openMap(pushedToLanding(rule, JOURNEY_START_WITH_DURATION));
        driverAt(schedule, "17.1100", "96.2200");
        ServiceController<DriverTrackingService> tracking = Robolectric.buildService(DriverTrackingService.class,
                started(maps, DriverTrackingService.class)).create().startCommand(0, 1);
        EngineRule.waitFor(() -> busAt(maps, 17.1100, 96.2200));

        driverAt(schedule, "17.6500", "96.2100");
        tracking.destroy();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) maps.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Robolectric.buildService(EventStickyService.class, started(maps, EventStickyService.class)).create().startCommand(0, 1);
        Robolectric.buildService(DriverTrackingService.class, started(maps, DriverTrackingService.class)).create().startCommand(0, 1);
        EngineRule.waitFor(() -> busAt(maps, 17.6500, 96.2100));
    }
}
