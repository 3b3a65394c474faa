package activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.experimental.Subscribe;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.BusTrackLogItem;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.screen.bustracking.BusTrackingRecordsRequestScreenDTO;
import com.belmeto.sdk.models.screen.bustracking.BusTrackingRecordsResponseScreenDTO;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import data.KeyValueStorage;

import framework.FrameworkActivity;

/**
 * Live map of a journey received as a notification: its boarding and destination points and the
 * bus, placed at the schedule's last tracking record and moved by each "onJourneyLocationUpdate".
 */
public class MapTrackingActivity extends FrameworkActivity implements OnMapReadyCallback, BelmeToAPIListener<BusTrackingRecordsRequestScreenDTO, BusTrackingRecordsResponseScreenDTO> {

    private BusinessObject businessObject;
    private GoogleMap map;
    private LatLng busPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_tracking);
        setUpToolBar(null, getString(R.string.label_bus_tracking), 0);
        businessObject = readJourney(getIntent().getStringExtra("businessObjectId"));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.activity_map_tracking_map);
        mapFragment.getMapAsync(this);

        if (businessObject != null && !TextUtils.isEmpty(businessObject.getId())) {
            ExecuteAPI(MapsActivity.busPositionRequest(businessObject.getId(), this));
        }
    }

    /**
     * Notifications are stored under "notification:" + id + ":" + time received. The notification
     * passes that whole suffix, the journey card only the object's id, whose latest copy is used.
     */
    private BusinessObject readJourney(String businessObjectId) {
        BusinessObject journey = getValue("notification:" + businessObjectId, BusinessObject.class);
        if (journey == null) {
            for (Object stored : new KeyValueStorage(this).getLikeInSequence("notification:" + businessObjectId + ":").values()) {
                journey = (BusinessObject) stored;
                break;
            }
        }
        return journey;
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<BusTrackingRecordsRequestScreenDTO, BusTrackingRecordsResponseScreenDTO> response) {
        BusTrackLogItem lastLog = MapsActivity.lastLog(response);
        if (lastLog != null) {
            busPosition = new LatLng(Double.parseDouble(lastLog.getLatitude()), Double.parseDouble(lastLog.getLongitude()));
            drawJourney();
        }
    }

    /**
     * A tracking update of this journey carries the bus position as its from-location.
     */
    @Subscribe("onJourneyLocationUpdate")
    public void onJourneyLocationUpdate(BusinessObject update) {
        if (businessObject != null && TextUtils.equals(update.getId(), businessObject.getId())
                && update.getLocationInfo() != null && update.getLocationInfo().getFromLocation() != null) {
            Location location = update.getLocationInfo().getFromLocation();
            busPosition = new LatLng(location.getLatitude(), location.getLongitude());
            drawJourney();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        drawJourney();
    }

    /**
     * The camera follows the bus, or shows the boarding point until the bus position is known.
     */
    private void drawJourney() {
        if (map == null) {
            return;
        }
        map.clear();
        LatLng cameraTarget = busPosition;
        if (businessObject != null && businessObject.getLocationInfo() != null) {
            Location from = businessObject.getLocationInfo().getFromLocation();
            Location to = businessObject.getLocationInfo().getToLocation();
            if (from != null) {
                LatLng fromPosition = new LatLng(from.getLatitude(), from.getLongitude());
                map.addMarker(new MarkerOptions().position(fromPosition).title(from.getName()));
                if (cameraTarget == null) {
                    cameraTarget = fromPosition;
                }
            }
            if (to != null) {
                map.addMarker(new MarkerOptions().position(new LatLng(to.getLatitude(), to.getLongitude())).title(to.getName()));
            }
        }
        if (busPosition != null) {
            map.addMarker(new MarkerOptions().position(busPosition).title(getString(R.string.bus)));
        }
        if (cameraTarget != null) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(cameraTarget).zoom(14).build()));
        }
    }

    @Override
    protected void onDestroy() {
        Events.getInstance().unSubscribe(this);
        super.onDestroy();
    }
}
