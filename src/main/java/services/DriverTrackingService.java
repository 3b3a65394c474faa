/*
 * Fetches a driver location record for a schedule through the SDK API and rebroadcasts it locally.
 * Each start command reads the schedule id from the Intent, builds a tracking request and runs it
 * with the API host, app id and any stored auth token. The response callback broadcasts a
 * successful payload as "onUpdateDriverLocation" and then stops the service. When the service is
 * destroyed while FrameworkEvents.EVENT_DRIVER_TRACKING_ACTIVE is true, an alarm ten seconds later
 * starts EventStickyService with the same schedule id.
 */
package services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.BelmeToAPI;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.Auth;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.models.screen.bustracking.BusTrackingRecordsRequestScreenDTO;
import com.belmeto.sdk.models.screen.bustracking.BusTrackingRecordsResponseScreenDTO;

import data.KeyValueStorage;

import exception.EventStickyService;

import framework.FrameworkEvents;

import utils.Tools;

public class DriverTrackingService extends Service implements BelmeToAPIListener<BusTrackingRecordsRequestScreenDTO, BusTrackingRecordsResponseScreenDTO> {
    public static String TAG = DriverTrackingService.class.getSimpleName();
    private KeyValueStorage keyValueStorage;
    /**
     * Kept from the latest start command so that onDestroy can put it on the alarm Intent. A later
     * start overwrites it.
     */
    private String scheduleId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, which runs before any onStartCommand, so ExecuteAPI can always read
        // the stored auth token.
        keyValueStorage = new KeyValueStorage(this);
        Log.d(TAG, "service create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BusTrackingRecordsRequestScreenDTO busTrackingDTO = new BusTrackingRecordsRequestScreenDTO();
        // A missing extra gives a null schedule id, which is still placed into the request.
        scheduleId = intent.getStringExtra(FrameworkEvents.KEY_SCHEDULEID);
        busTrackingDTO.setRequest(scheduleId);
        // Passing this as the listener sends the result to onBelmeToAPIResponse. No path format
        // arguments are given, so the varargs array is empty.
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.DRIVER_LOCATION_TRACK, busTrackingDTO, this, BusTrackingRecordsResponseScreenDTO.class, true));

        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service until someone starts it explicitly again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {

        // Reads a static flag at destruction time. When it is false, no alarm is scheduled and the
        // chain ends here.
        if (!FrameworkEvents.EVENT_DRIVER_TRACKING_ACTIVE) {
            return;
        }

        Log.d(TAG, "service");
        // Restart tracking through an alarm while tracking is still active
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time now plus 10,000 ms and can wake the device. Request
        // code 0 with FLAG_UPDATE_CURRENT makes a pending intent that matches an existing one take
        // the newest extras, so the latest schedule id is the one sent.
        alarmMgr.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 10 * 1000,
                PendingIntent.getService(this, 0, new Intent(this, EventStickyService.class)
                        .putExtra(FrameworkEvents.KEY_SCHEDULEID, scheduleId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Log.d(TAG, "alaramset");
    }

    private <RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> void ExecuteAPI(BelmeToAPIRequest<RQ, RS> request, String... format) {
        request.setBaseUrl(getString(R.string.api_host));
        request.setApplicationId(Tools.getAppIdFromConfig(this));
        request.setPathFormatArgs(format);
        // Reads the token stored under "authToken". If none is stored, the request is sent without
        // an authentication token.
        Auth auth = keyValueStorage.get("authToken", Auth.class);
        if (auth != null) {
            request.setAuthenticationToken(auth.getAuthToken());
        }
        // A new API client is created for every request, bound to this service as its Context.
        BelmeToAPI api = new BelmeToAPI(this);
        api.Execute(request);
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<BusTrackingRecordsRequestScreenDTO, BusTrackingRecordsResponseScreenDTO> tcResponse) {

        if (tcResponse != null) {
            if (tcResponse.isSuccess()) {
                if (tcResponse.getResponse() != null) {
                    // A payload is broadcast only when the response is non-null, succeeded, has a
                    // body and has a status that maps to StatusInfo.Success. Every other outcome
                    // is dropped, and only a null response is logged.
                    if (tcResponse.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                        Log.d(TAG, "onBelmeToAPIResponse: "+tcResponse.getResponse().toString());
                        Intent i = new Intent("onUpdateDriverLocation");
                        i.putExtra("onUpdateDriverLocation",tcResponse.getResponse().getResponse());
                        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                    }
                }
            }
        } else {
            Log.e(TAG, "response null");
        }
        // Runs after every callback, whether it succeeded or not. Stopping leads to onDestroy,
        // where the alarm check decides whether another run is scheduled.
        stopSelf();
    }
}
