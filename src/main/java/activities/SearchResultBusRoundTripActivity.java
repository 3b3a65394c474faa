package activities;

import android.os.Bundle;

import com.belmeto.sdk.experimental.SubscribeOnNamespace;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.SearchInfo;
import com.eltetro.runningbusticketb2c.R;

import fragments.SearchResultBusRoundTripFragment;

import framework.FrameworkActivity;

/**
 * Results of a round-trip bus search started with
 * startActivityWithEventsParams(SearchResultBusRoundTripActivity.class, searchInfo); hosts
 * SearchResultBusRoundTripFragment, which runs the search from the same start parameters.
 */
public class SearchResultBusRoundTripActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_bus_round_trip);
    }

    @SubscribeOnNamespace(ACTION_ON_START_PARAMETERS)
    public void onSearchInfoReceived(SearchInfo searchInfo) {
        LocationInfo locationInfo = searchInfo.getCriteriaInfo().get(0).getLocationInfo();
        setUpToolBar(null, locationInfo.getFromLocation().getName() + " - " + locationInfo.getToLocation().getName(), 0);

        if (getSupportFragmentManager().findFragmentById(R.id.activity_search_result_bus_round_trip_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_search_result_bus_round_trip_container, SearchResultBusRoundTripFragment.newInstance(searchInfo))
                    .commit();
        }
    }
}
