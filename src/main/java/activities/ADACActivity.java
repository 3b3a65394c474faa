/*
 * Hosts one fragment: it reads the bundle passed under the "adac_data" intent extra and gives it
 * to an ADACFragment placed in the activity's container, under a toolbar titled with the
 * additional-discount string.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;

import com.eltetro.runningbusticketb2c.R;

import fragments.ADACFragment;

import framework.FrameworkActivity;

public class ADACActivity extends FrameworkActivity{

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adac);
        setUpToolBar(null, getString(R.string.AdditionalDiscount),0);
        // Must run before setUpFragment, which passes the bundle field set here to the fragment;
        // if the extra is absent the field stays null and null is passed on.
        readIntent();
        setUpFragment();
    }

    private void readIntent() {
        bundle = getIntent().getBundleExtra("adac_data");
    }

    private void setUpFragment() {
        ADACFragment fragment = ADACFragment.newInstance(bundle);
        // Uses replace, not add, so any fragment already in the container is swapped out rather
        // than stacked.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_adac_container,fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent intent) {
        super.onActivityResult(requestCode , resultCode , intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
