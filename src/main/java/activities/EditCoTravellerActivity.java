/*
 * Hosts EditProfileFragment for adding or updating a co-traveller. It passes the fragment the
 * UserDetails and profile mode from the launching intent and titles the toolbar by that mode.
 */
package activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.UserDetails;

import fragments.EditProfileFragment;

import framework.FrameworkActivity;

public class EditCoTravellerActivity extends FrameworkActivity {


    private UserDetails userDetails;
    /**
     * Stays empty when the profile extra is missing or matches neither mode, so the toolbar then
     * shows a blank title.
     */
    private String actionbarTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cotraveller);
        // When the extra is absent, userDetails stays null and null is handed to the fragment.
        if (getIntent().getSerializableExtra(UserDetails.KEY_USER) != null) {
            userDetails = (UserDetails) getIntent().getSerializableExtra(UserDetails.KEY_USER);
        }
        String profile = getIntent().getStringExtra(EditProfileActivity.PROFILE);
        if (!TextUtils.isEmpty(profile)) {
            // Matches case-insensitively against the mode constants defined in
            // EditProfileActivity.
            if (profile.equalsIgnoreCase(EditProfileActivity.EDIT_TRAVELER)) {
                actionbarTitle = getString(R.string.title_update_cotraveller);
            } else if (profile.equalsIgnoreCase(EditProfileActivity.CRATE_TRAVELER)) {
                actionbarTitle = getString(R.string.title_add_cotraveller);
            }
        }
        setUpToolBar(null, actionbarTitle, 0);

        EditProfileFragment editProfileFragment = EditProfileFragment.newInstance(userDetails, profile);

        getSupportFragmentManager().beginTransaction().replace(R.id.activity_cotraveller_container, editProfileFragment, EditProfileFragment.TAG).commit();

    }

}
