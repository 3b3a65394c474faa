/*
 * Shows the feedback screen by placing a FeedbackFragment in its container under a toolbar, and
 * treats the toolbar's home button as back navigation.
 */
package activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import fragments.FeedbackFragment;

import framework.FrameworkActivity;

public class FeedbackActivity extends FrameworkActivity {


    private Toolbar toolbar;
    private TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);


        initUIControls();
        // The title goes to the marquee TextView, while setUpToolBar gets an empty string.
        // initUIControls must run first because it assigns mToolbarTitle.
        mToolbarTitle.setText(getString(R.string.lbl_app_feedbcak_activity));
        setUpToolBar(toolbar, "", 0);
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        // Replaces the container with a new fragment on every onCreate, including recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_feedbcak_container, feedbackFragment).commit();
    }

    private void initUIControls() {
        toolbar = findViewById(R.id.activity_mybooking_detail_toolbar);
        mToolbarTitle = findViewById(R.id.view_toolbar_with_marquee_text_toolbar_title);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
