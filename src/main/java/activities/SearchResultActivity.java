package activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belmeto.sdk.experimental.SubscribeOnNamespace;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.SearchInfo;
import com.eltetro.runningbusticketb2c.R;

import fragments.RoundTripFlightSearchResultFragment;
import fragments.SearchResultFragment;

import framework.FrameworkActivity;

/**
 * Results of a search started with startActivityWithEventsParams(SearchResultActivity.class,
 * searchInfo): a round-trip flight search shows RoundTripFlightSearchResultFragment, any other
 * search SearchResultFragment. The fragments run the search themselves from the same start
 * parameters and report their counts through updateToolbarSubTitle.
 */
public class SearchResultActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
    }

    @SubscribeOnNamespace(ACTION_ON_START_PARAMETERS)
    public void onSearchInfoReceived(SearchInfo searchInfo) {
        LocationInfo locationInfo = searchInfo.getCriteriaInfo().get(0).getLocationInfo();
        String title = locationInfo.getFromLocation().getName();
        if (locationInfo.getToLocation() != null) {
            title = title + " - " + locationInfo.getToLocation().getName();
        }
        setUpToolBar(null, title, 0);

        if (getSupportFragmentManager().findFragmentById(R.id.activity_search_result_container) == null) {
            boolean isRoundTrip = "roundtrip".equalsIgnoreCase(searchInfo.getTripType());
            BusinessInfo businessInfo = getValue("selected_business", BusinessInfo.class);
            Fragment fragment;
            if (isRoundTrip && businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                fragment = RoundTripFlightSearchResultFragment.newInstance(true);
            } else {
                fragment = SearchResultFragment.newInstance(isRoundTrip);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_search_result_container, fragment).commit();
        }
    }

    /**
     * Shows the filtered result count and the count of their options.
     */
    public void updateToolbarSubTitle(String results, String resultItems) {
        getSupportActionBar().setSubtitle(getString(R.string.search_result_subtitle, results, resultItems));
    }

    /**
     * Shows the round-trip total with the departure and return counts.
     */
    public void updateToolbarSubTitle(int results, int departureResults, int returnResults) {
        getSupportActionBar().setSubtitle(getString(R.string.search_result_round_trip_subtitle, results, departureResults, returnResults));
    }
}
