/*
 * Runs an XMinTimer for thirty minutes and broadcasts the value of its
 * getElapsedTimeWithContinuousSecs once a second. The XMinTimer is started in onCreate. Each start
 * command cancels any earlier countdown and begins a fresh one, whose ticks send an "XMinTimer"
 * local broadcast with the "XMinTime" extra. When a countdown finishes, it stops the XMinTimer and
 * then the service.
 */
package services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class RuleXMinTimerService extends Service {

    private static final int SECOND = 1000;
    private static final int MINUTE = 60 * SECOND;
    private static final int HOUR = 60 * MINUTE;
    private CountDownTimer countDownTimer;
    private XMinTimer xMinTimer = new XMinTimer();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (xMinTimer == null) {
            xMinTimer = new XMinTimer();
        }
        xMinTimer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 30-minute countdown, broadcasting the elapsed time every second
        if (countDownTimer != null) countDownTimer.cancel();
        // HOUR / 2 is 1,800,000 ms. The service-level countDownTimer field is reassigned here, so
        // onFinish and onDestroy always act on the latest countdown.
        countDownTimer = new CountDownTimer(HOUR / 2, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                Intent i = new Intent("XMinTimer");
                i.putExtra("XMinTime", xMinTimer.getElapsedTimeWithContinuousSecs());
                Log.e("X-Timer : ", "" + xMinTimer.getElapsedTimeWithContinuousSecs());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
            }

            public void onFinish() {
                Log.e("CountDownTimer Finish", "Finish");
                xMinTimer.stop();
                countDownTimer.cancel();
                stopSelf();
            }
        }.start();
        // Returns the base Service default, which is START_STICKY unless the app runs in the older
        // compatibility mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further tick broadcasts. The XMinTimer itself is stopped only in
        // onFinish, not here.
        countDownTimer.cancel();
        stopSelf();
    }
}
