package activities;

import android.os.Bundle;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.common.MapMarker;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.hotelmaps.SearchMapRequestScreenDTO;
import com.belmeto.sdk.models.screen.hotelmaps.SearchMapResponseScreenDTO;

import fragments.MapViewFragment;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of the properties of the current search (the stored "token"); tapping a marker's info
 * window opens that hotel's details.
 */
public class PropertyDetailMapView extends FrameworkActivity implements BelmeToAPIListener<SearchMapRequestScreenDTO, SearchMapResponseScreenDTO> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_detail_map_view);
        setUpToolBar(null, getString(R.string.hotel), 0);
        getMapMarkers();
    }

    private void getMapMarkers() {
        showCircleProgress();
        FilterAndSortedRequest<String> request = new FilterAndSortedRequest<>();
        request.setToken(getValue("token", String.class));

        SearchMapRequestScreenDTO screenDTO = new SearchMapRequestScreenDTO();
        screenDTO.setRequest(request);

        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_HOTEL_MAPS, screenDTO, this, SearchMapResponseScreenDTO.class, true));
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchMapRequestScreenDTO, SearchMapResponseScreenDTO> response) {
        hideCircleProgress();
        if (response.getResponse() != null && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success
                && response.getResponse().getResponse() != null) {
            List<MapMarker> mapMarkers = new ArrayList<>();
            if (response.getResponse().getResponse().getData() != null) {
                mapMarkers.addAll(response.getResponse().getResponse().getData());
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_property_detail_map_view_container, MapViewFragment.newInstance(mapMarkers, true))
                    .commitAllowingStateLoss();
        } else {
            showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data) {
                    if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                        cancelRetryView();
                        getMapMarkers();
                    }
                }
            });
        }
    }
}
