/*
 * Runs a one-hour countdown created in onCreate. On each one-second tick it broadcasts the
 * remaining time as text, in an "Elapsed_Time_Service" local broadcast under the "ElapseTime"
 * extra. Each start command that has an Intent shows the login-attempt toast, and stops the
 * service when the "COUNTER_SERVICE" extra is 0. Because the timer is built only in onCreate,
 * repeated start commands share one countdown rather than restarting it, and onDestroy cancels it.
 */
package services;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;

public class ElapsedTimerService extends Service{

    private static final int SECOND = 1000;
    private static final int MINUTE = 60 * SECOND;
    /**
     * 3,600,000 ms, which still fits in an int.
     */
    private static final int HOUR = 60 * MINUTE;

    private CountDownTimer timer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // one-hour countdown, broadcasting the remaining time every second
        timer = new CountDownTimer(HOUR, SECOND) {
            @Override
            public void onTick(long millisUntilFinished){
                long seconds = millisUntilFinished / 1000;

                Log.e("Timer", getUpdatedElapsedTime(millisUntilFinished));
                Intent i = new Intent("Elapsed_Time_Service");
                i.putExtra("ElapseTime", getUpdatedElapsedTime(millisUntilFinished));
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
            }

            public void onFinish(){
                Log.e("Finish", "Finish");
            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Defaults to 1 when the extra is missing, so only an explicit 0 stops the service.
            // The toast is shown either way.
            int counter = intent.getIntExtra("COUNTER_SERVICE", 1);
            Toast.makeText(ElapsedTimerService.this,
                    getString(R.string.error_login_attempt_finish),
                    Toast.LENGTH_SHORT).show();
            if (counter == 0)
                stopSelf();
        }
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null Intent, which the check above skips.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        // Cancelling stops further ticks, so nothing is broadcast after the service has been
        // destroyed.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    // convert milliseconds into equivalent hours, minutes and seconds
    private String getUpdatedElapsedTime(long milliseconds) {
        StringBuffer text = new StringBuffer("");
        // Each unit is taken out with strict comparisons, and the leftover below one second is
        // dropped. For example, 3,725,000 ms gives "1 hours 2 minutes 5 seconds ". Exactly 60,000
        // ms gives "60 seconds ", and 1,000 ms or less gives an empty string.
        if (milliseconds > HOUR) {
            text.append(milliseconds / HOUR).append(" hours ");
            milliseconds %= HOUR;
        }
        if (milliseconds > MINUTE) {
            text.append(milliseconds / MINUTE).append(" minutes ");
            milliseconds %= MINUTE;
        }
        if (milliseconds > SECOND) {
            text.append(milliseconds / SECOND).append(" seconds ");
        }

        return text.toString();
    }

    // convert milliseconds into equivalent hours, minutes and seconds, followed by the leftover milliseconds
    private String getLatestElapsedTime(long milliseconds) {
        StringBuffer text = new StringBuffer("");
        if (milliseconds > HOUR) {
            text.append(milliseconds / HOUR).append(" hours ");
            milliseconds %= HOUR;
        }
        if (milliseconds > MINUTE) {
            text.append(milliseconds / MINUTE).append(" minutes ");
            milliseconds %= MINUTE;
        }
        if (milliseconds > SECOND) {
            text.append(milliseconds / SECOND).append(" seconds ");
        }

        text.append(milliseconds);
        return text.toString();
    }
}
