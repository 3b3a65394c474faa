/*
 * Hosts EditProfileFragment under its own toolbar and passes on the UserDetails and profile mode
 * extras. It also defines the mode values and the PROFILE extra key that EditCoTravellerActivity
 * reads.
 */
package activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.UserDetails;

import fragments.EditProfileFragment;

import framework.FrameworkActivity;

public class EditProfileActivity extends FrameworkActivity {

    public static String TAG = "EditProfileActivity";

    /**
     * Mode values travel as the PROFILE string extra, and EditCoTravellerActivity compares them
     * case-insensitively to pick its title.
     */
    public static String EDIT_TRAVELER = "EDIT_TRAVELER";
    public static String CRATE_TRAVELER = "CREATE_TRAVELER";
    public static String MY_PROFILE_EDIT = "MY_PROFILE_EDIT";
    public static String PROFILE = "PROFILE";

    UserDetails userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_profile);
        setUpToolBar((Toolbar) findViewById(R.id.fragment_edit_profile_toolbar), getString(R.string.title_activity_edit_profile), 0);


        // A missing extra yields null, which is passed to the fragment unchanged.
        userDetails = (UserDetails) getIntent().getSerializableExtra(UserDetails.KEY_USER);
        String profile = getIntent().getStringExtra(PROFILE);

        EditProfileFragment editProfileFragment = EditProfileFragment.newInstance(userDetails, profile);

        getSupportFragmentManager().beginTransaction().replace(R.id.activity_edit_profile_frame_layout, editProfileFragment, EditProfileFragment.TAG).commit();

    }

}
