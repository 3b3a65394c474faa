package activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belmeto.sdk.models.common.Location;
import com.eltetro.runningbusticketb2c.R;

import fragments.LocationPickerFragment;
import fragments.OperatorPickerFragment;

import framework.FrameworkActivity;

/**
 * Hosts LocationPickerFragment, or OperatorPickerFragment when "OPERATOR_SEARCH" is set, with the
 * caller's extras ("title", "PICK_LOCATION" or "DROP_LOCATION", "LOCATION", "IGNORE_LOCATION_ID",
 * "business_type", "DISPLAY_NEARBY_LOCATION", "PREVIOUS_LOCATION"). The fragment sets the result.
 */
public class LocationPickerActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setUpToolBar(null, title, 0);

        if (savedInstanceState == null) {
            String locationPickType = intent.hasExtra("PICK_LOCATION") ? intent.getStringExtra("PICK_LOCATION") : intent.getStringExtra("DROP_LOCATION");
            String location = intent.getStringExtra("LOCATION");
            String ignoreLocationId = intent.getStringExtra("IGNORE_LOCATION_ID");
            String businessType = intent.getStringExtra("business_type");
            String displayNearbyLocation = String.valueOf(intent.getBooleanExtra("DISPLAY_NEARBY_LOCATION", false));

            Fragment fragment;
            if (intent.getBooleanExtra("OPERATOR_SEARCH", false)) {
                fragment = OperatorPickerFragment.newInstance(title, locationPickType, location, ignoreLocationId, businessType, displayNearbyLocation);
            } else {
                fragment = LocationPickerFragment.newInstance(title, locationPickType, location, ignoreLocationId, businessType, displayNearbyLocation,
                        (Location) intent.getSerializableExtra("PREVIOUS_LOCATION"));
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_location_picker_container, fragment).commit();
        }
    }
}
