package exception;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import framework.FrameworkEvents;

import services.DriverTrackingService;

/**
 * Started by the alarm that DriverTrackingService sets when it ends: while driver tracking is
 * still active it starts the tracking service again for the same schedule, then stops itself.
 */
public class EventStickyService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (FrameworkEvents.EVENT_DRIVER_TRACKING_ACTIVE) {
            startService(new Intent(this, DriverTrackingService.class).putExtras(intent));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
