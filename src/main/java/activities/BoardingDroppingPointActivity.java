/*
 * Hosts a BoardingDroppingPointFragment for the seat passed in the intent. onCreate titles the
 * action bar, reads the "seatObject" proxy and the raw "boardingPoints" list, and builds the
 * fragment from both. The fragment is added to its container only on a fresh start, because after
 * recreation the fragment manager restores the existing one.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;

import fragments.BoardingDroppingPointFragment;

import framework.FrameworkActivity;

import java.util.List;

public class BoardingDroppingPointActivity extends FrameworkActivity {

    private BusSeatBOProxy busSeatBOProxy;

    private FragmentManager manager = null;

    private FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_boarding_dropping_point);
        // setup toolbar
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setTitle(getString(R.string.select_boarding_point));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        // get bus seat proxy
        busSeatBOProxy = (BusSeatBOProxy)
                getIntent().getSerializableExtra("seatObject");
        // An untyped List cast from the serialized extra; its element type is not checked here.
        List boardingPoints = (List) getIntent().getSerializableExtra("boardingPoints");
        // Logging the column number dereferences the proxy, so the "seatObject" extra has to be
        // present.
        Log.e("busseat No"," - "+busSeatBOProxy.getColNo());
        if (manager == null) {
            manager = getSupportFragmentManager();
        }
        BoardingDroppingPointFragment fragment = BoardingDroppingPointFragment.newInstance( busSeatBOProxy,boardingPoints);
        // When the activity is recreated, savedInstanceState is non-null and the restored fragment
        // is kept, so the fragment built above is discarded instead of being added a second time.
        if (savedInstanceState == null) {
            ft = manager.beginTransaction();
            ft.add(R.id.fragment_boarding_point_container, fragment).commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
