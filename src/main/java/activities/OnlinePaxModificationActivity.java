package activities;

import android.content.Intent;
import android.os.Bundle;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.Traveller;
import com.eltetro.runningbusticketb2c.R;

import java.util.List;

import fragments.OnlinePaxModificationFragment;

import framework.FrameworkActivity;

/**
 * Hosts OnlinePaxModificationFragment with the booking's "BUSINESS_OBJECT", "TRAVELLER_LIST" and
 * "BOOKING_INFORMATION"; the fragment returns RESULT_OK once the change is saved.
 */
public class OnlinePaxModificationActivity extends FrameworkActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pax_modification);
        setUpToolBar(null, getString(R.string.online_pax_modification_title), 0);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            OnlinePaxModificationFragment fragment = OnlinePaxModificationFragment.newInstance(
                    (BusinessObject) intent.getSerializableExtra("BUSINESS_OBJECT"),
                    (List<Traveller>) intent.getSerializableExtra("TRAVELLER_LIST"),
                    (BookingInformation<BusinessObject>) intent.getSerializableExtra("BOOKING_INFORMATION"));
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_online_pax_modification_container, fragment).commit();
        }
    }
}
