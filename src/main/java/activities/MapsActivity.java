package activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.BusTrackLogCollection;
import com.belmeto.sdk.models.common.BusTrackLogItem;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.MapMarker;
import com.belmeto.sdk.models.common.NotificationPayload;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.bustracking.BusTrackingRecordsRequestScreenDTO;
import com.belmeto.sdk.models.screen.bustracking.BusTrackingRecordsResponseScreenDTO;

import fragments.MapViewFragment;

import framework.FrameworkActivity;
import framework.FrameworkEvents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import services.DriverTrackingService;

/**
 * Map of the current journey: the bus first, then the boarding and destination points. The
 * journey comes as "fcm_currant_jurney" JSON, or else from the stored current journey; the bus
 * position from the schedule's last tracking record, each "onJourneyLocationUpdate" broadcast and,
 * while the map is open, the records DriverTrackingService fetches for this schedule.
 */
public class MapsActivity extends FrameworkActivity implements BelmeToAPIListener<BusTrackingRecordsRequestScreenDTO, BusTrackingRecordsResponseScreenDTO> {

    private NotificationPayload payload;
    private BusTrackLogItem busPosition;

    private BroadcastReceiver journeyLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            busPosition = (BusTrackLogItem) intent.getSerializableExtra("log");
            showMap();
        }
    };

    private BroadcastReceiver driverLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BusTrackLogCollection collection = (BusTrackLogCollection) intent.getSerializableExtra(FrameworkEvents.EVENT_DRIVER_LOCATION_UPDATE);
            if (payload != null && collection != null && TextUtils.equals(collection.getScheduleID(), payload.getBusinessObjectId())
                    && collection.getLogs() != null && collection.getLogs().size() > 0) {
                busPosition = collection.getLogs().get(collection.getLogs().size() - 1);
                showMap();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        setUpToolBar(null, getString(R.string.label_bus_tracking), 0);
        readJourney();
        showMap();
        if (payload != null && !TextUtils.isEmpty(payload.getBusinessObjectId())) {
            ExecuteAPI(busPositionRequest(payload.getBusinessObjectId(), this));
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(journeyLocationReceiver, new IntentFilter("onJourneyLocationUpdate"));
        LocalBroadcastManager.getInstance(this).registerReceiver(driverLocationReceiver, new IntentFilter(FrameworkEvents.EVENT_DRIVER_LOCATION_UPDATE));
        FrameworkEvents.EVENT_DRIVER_TRACKING_ACTIVE = true;
        startService(new Intent(this, DriverTrackingService.class)
                .putExtra(FrameworkEvents.KEY_SCHEDULEID, payload != null ? payload.getBusinessObjectId() : null));
    }

    private void readJourney() {
        String journeyData = getIntent().getStringExtra("fcm_currant_jurney");
        if (!TextUtils.isEmpty(journeyData)) {
            try {
                payload = new ObjectMapper().readValue(journeyData, NotificationPayload.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            for (Object stored : getLike("fcm_currant_jurney").values()) {
                payload = (NotificationPayload) stored;
                break;
            }
        }
    }

    /** The request for a schedule's tracking records, answered to the listener. */
    static BelmeToAPIRequest<BusTrackingRecordsRequestScreenDTO, BusTrackingRecordsResponseScreenDTO> busPositionRequest(
            String scheduleId, BelmeToAPIListener<BusTrackingRecordsRequestScreenDTO, BusTrackingRecordsResponseScreenDTO> listener) {
        BusTrackingRecordsRequestScreenDTO screenDTO = new BusTrackingRecordsRequestScreenDTO();
        screenDTO.setRequest(scheduleId);
        return new BelmeToAPIRequest<>(Screen.DRIVER_LOCATION_TRACK, screenDTO, listener, BusTrackingRecordsResponseScreenDTO.class, true);
    }

    /** The last tracking record of a successful answer, or null. */
    static BusTrackLogItem lastLog(BelmeToAPIResponse<BusTrackingRecordsRequestScreenDTO, BusTrackingRecordsResponseScreenDTO> response) {
        if (response.getResponse() != null && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success
                && response.getResponse().getResponse() != null) {
            List<BusTrackLogItem> logs = response.getResponse().getResponse().getLogs();
            if (logs != null && logs.size() > 0) {
                return logs.get(logs.size() - 1);
            }
        }
        return null;
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<BusTrackingRecordsRequestScreenDTO, BusTrackingRecordsResponseScreenDTO> response) {
        BusTrackLogItem lastLog = lastLog(response);
        if (lastLog != null) {
            busPosition = lastLog;
            showMap();
        }
    }

    /**
     * MapViewFragment centres on its first marker, so the bus goes first once its position is
     * known.
     */
    private void showMap() {
        List<MapMarker> mapMarkers = new ArrayList<>();
        if (busPosition != null) {
            MapMarker busMarker = new MapMarker();
            busMarker.setTitle(getString(R.string.bus));
            busMarker.setLatitude(Double.parseDouble(busPosition.getLatitude()));
            busMarker.setLongitude(Double.parseDouble(busPosition.getLongitude()));
            mapMarkers.add(busMarker);
        }
        if (payload != null && payload.getLocationInfo() != null) {
            addLocationMarker(mapMarkers, payload.getLocationInfo().getFromLocation());
            addLocationMarker(mapMarkers, payload.getLocationInfo().getToLocation());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_maps_container, MapViewFragment.newInstance(mapMarkers, false))
                .commitAllowingStateLoss();
    }

    private void addLocationMarker(List<MapMarker> mapMarkers, Location location) {
        if (location != null) {
            MapMarker mapMarker = new MapMarker();
            mapMarker.setID(location.getId());
            mapMarker.setTitle(location.getName());
            mapMarker.setLatitude(location.getLatitude());
            mapMarker.setLongitude(location.getLongitude());
            mapMarkers.add(mapMarker);
        }
    }

    @Override
    protected void onDestroy() {
        FrameworkEvents.EVENT_DRIVER_TRACKING_ACTIVE = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(journeyLocationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(driverLocationReceiver);
        super.onDestroy();
    }
}
