package services;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import exception.EventStickyService;
import framework.FrameworkEvents;
import receiver.BootCompleteReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 31: the boot receiver, the elapsed and rule timers, and the tracking restart alarm, as the
 * manifest registers them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final List<Intent> heard = new ArrayList<>();

    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent);
        }
    };

    @After
    public void stopTracking() {
        FrameworkEvents.EVENT_DRIVER_TRACKING_ACTIVE = false;
    }

    /** Forgets the services started so far; answers whether one was the app's own. */
    private boolean forgetStartedServices() {
        boolean own = false;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            own |= started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName());
        }
        return own;
    }

    @Test
    public void bootCompletedReachesTheReceiverWhichStartsNothing() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(shadowOf(app).getReceiversForIntent(boot).stream().anyMatch(r -> r instanceof BootCompleteReceiver));
        forgetStartedServices();
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(forgetStartedServices());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void timersBroadcastTimeLeftAndWholeMinutesElapsed() {
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, new IntentFilter("Elapsed_Time_Service"));
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, new IntentFilter("XMinTimer"));
        ServiceController<ElapsedTimerService> elapsed = Robolectric.buildService(ElapsedTimerService.class).create();
        Robolectric.buildService(RuleXMinTimerService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        Intent lastElapsed = null;
        Intent lastRule = null;
        for (Intent intent : heard) {
            if (intent.getAction().equals("Elapsed_Time_Service")) {
                lastElapsed = intent;
            } else {
                lastRule = intent;
            }
        }
        assertEquals("58 minutes 59 seconds ", lastElapsed.getStringExtra("ElapseTime"));
        assertEquals(1, lastRule.getIntExtra("XMinTime", -1));

        elapsed.withIntent(new Intent().putExtra("COUNTER_SERVICE", 0)).startCommand(0, 2);
        assertTrue(shadowOf(elapsed.get()).isStoppedBySelf());
    }

    @Test
    public void endedTrackingServiceIsRestartedThroughTheAlarmOnlyWhileTrackingIsActive() {
        Robolectric.buildService(DriverTrackingService.class).create().destroy();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        FrameworkEvents.EVENT_DRIVER_TRACKING_ACTIVE = true;
        Robolectric.buildService(DriverTrackingService.class).create().destroy();
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(EventStickyService.class.getName(), alarm.getComponent().getClassName());

        forgetStartedServices();
        ServiceController<EventStickyService> sticky = Robolectric.buildService(EventStickyService.class, alarm).create().startCommand(0, 1);
        assertEquals(DriverTrackingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(sticky.get()).isStoppedBySelf());
    }
}
