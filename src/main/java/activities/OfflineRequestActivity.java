package activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eltetro.runningbusticketb2c.R;

import fragments.OfflineAddFlightFragment;
import fragments.OfflineAddHotelFragment;

import framework.FrameworkActivity;

/**
 * Hosts the agent's offline request form for the business named by the "business" extra ("air" or
 * "hotel"); the business itself is stored under "selected_business" by the caller.
 */
public class OfflineRequestActivity extends FrameworkActivity {

    public static final String BUSINESS = "business";
    public static final String BUSINESS_AIR = "air";
    public static final String BUSINESS_HOTEL = "hotel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_request);

        boolean isAir = BUSINESS_AIR.equals(getIntent().getStringExtra(BUSINESS));
        setUpToolBar(null, getString(isAir ? R.string.offline_request_flight : R.string.offline_request_hotel), 0);

        if (savedInstanceState == null) {
            Fragment form = isAir ? OfflineAddFlightFragment.newInstance(1) : OfflineAddHotelFragment.newInstance(1);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_offline_request_container, form)
                    .commit();
        }
    }
}
