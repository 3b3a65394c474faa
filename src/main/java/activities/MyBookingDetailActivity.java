package activities;

import android.content.Intent;
import android.os.Bundle;

import com.belmeto.sdk.models.common.ItineraryItem;
import com.belmeto.sdk.models.common.Location;
import com.eltetro.runningbusticketb2c.R;

import fragments.MyBookingDetailFragment;

import framework.FrameworkActivity;

/**
 * Hosts MyBookingDetailFragment: a booking from My Bookings ("from_mybooking", "itinerary_object",
 * "client_location_object"), or the cart just paid, whose token the fragment reads from this
 * intent under BookingInfoActivity.SUCCESS_TOKEN.
 */
public class MyBookingDetailActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking_detail);
        setUpToolBar(null, null, 0);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            MyBookingDetailFragment fragment = MyBookingDetailFragment.newInstance(
                    (ItineraryItem) intent.getSerializableExtra("itinerary_object"),
                    (Location) intent.getSerializableExtra("client_location_object"),
                    intent.getBooleanExtra("from_mybooking", false));
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_my_booking_detail_container, fragment).commit();
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
}
