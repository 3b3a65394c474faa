package activities;

import android.os.Bundle;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.SearchInfo;

import fragments.OneWayFlightSearchResultFragment;
import fragments.RoundTripFlightSearchResultFragment;

import framework.FrameworkActivity;

import java.util.Date;

/**
 * Flight results for the search passed in the intent: one-way results when SEARCH_TYPE is 0,
 * round-trip results when it is 1.
 */
public class FlightSearchResultActivity extends FrameworkActivity {

    public static final String SEARCH_TYPE = "search_type";

    private int searchType;
    private SearchInfo searchInfo;
    private Date departDate;
    private RoundTripFlightSearchResultFragment roundTripFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_search_result);
        searchType = getIntent().getIntExtra(SEARCH_TYPE, 0);
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        departDate = (Date) getIntent().getSerializableExtra("journey_date_info");

        setUpToolBar(null, getString(searchType == 1 ? R.string.round_trip : R.string.one_way), 0);

        if (savedInstanceState == null) {
            if (searchType == 1) {
                roundTripFragment = RoundTripFlightSearchResultFragment.newInstance(true);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.activity_flight_search_result_container, roundTripFragment, RoundTripFlightSearchResultFragment.TAG)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.activity_flight_search_result_container,
                                OneWayFlightSearchResultFragment.newInstance(searchInfo, departDate), OneWayFlightSearchResultFragment.TAG)
                        .commit();
            }
        }
    }

    /**
     * The round-trip fragment takes its search as start parameters; this screen is started with
     * intent extras, so the search is handed to it once its views exist.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (roundTripFragment != null) {
            roundTripFragment.onSearchInfoReceived(searchInfo);
        }
    }
}
