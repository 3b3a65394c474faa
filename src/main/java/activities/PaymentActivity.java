package activities;

import android.content.Intent;
import android.os.Bundle;

import com.belmeto.sdk.models.common.ItineraryItem;
import com.belmeto.sdk.models.screen.base.ClientInfo;
import com.eltetro.runningbusticketb2c.R;

import fragments.PaymentWebviewFragment;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

/**
 * Payment of the cart (or, for a pay-later booking, "IS_BNPL_CASE", of the booking) whose token
 * comes as "CART_TOKEN": hosts the payment web page, which opens the booking detail when the
 * payment handler finishes. "itinerary_object" is the booking when paying from My Bookings.
 */
public class PaymentActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setUpToolBar(null, getString(R.string.payment_title), 0);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            ClientInfo clientInfo = ((FrameworkApplication) getApplicationContext()).getClientLocation();
            PaymentWebviewFragment fragment = PaymentWebviewFragment.newInstance(intent.getStringExtra("CART_TOKEN"),
                    (ItineraryItem) intent.getSerializableExtra("itinerary_object"),
                    clientInfo != null ? clientInfo.getLocation() : null,
                    intent.getBooleanExtra("IS_BNPL_CASE", false));
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_payment_container, fragment).commit();
        }
    }
}
