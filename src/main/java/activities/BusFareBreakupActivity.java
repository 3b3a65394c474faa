package activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltetro.runningbusticketb2c.R;

import java.util.HashMap;
import java.util.Map;

import enums.TripType;

import fragments.BusFareBreakupFragment;

import framework.FrameworkActivity;

import views.ViewBusRoundTripToolbar;

/**
 * Fare breakup of the selected bus seats: hosts BusFareBreakupFragment with the caller's
 * "fare_breakup_type", "BUS_ID", "addToCartSeats", "SEARCH_TOKEN", "CLAIM_BACK_MESSAGE" and
 * "IS_CLAIM_BACK". A round trip shows the departure/return tabs ("departureTabText",
 * "returnTabText"), starting on departure; a one-way breakup hides them.
 */
public class BusFareBreakupActivity extends FrameworkActivity {

    private TripType fareBreakupType;
    private boolean isToolbarSetUp = false;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_fare_breakup);
        setUpToolBar(null, getString(R.string.fare_breakups), 0);

        Intent intent = getIntent();
        fareBreakupType = (TripType) intent.getSerializableExtra("fare_breakup_type");
        if (savedInstanceState == null) {
            BusFareBreakupFragment fragment = BusFareBreakupFragment.newInstance(fareBreakupType,
                    intent.getStringExtra("BUS_ID"),
                    new HashMap<>((Map<String, Object>) intent.getSerializableExtra("addToCartSeats")),
                    intent.getStringExtra("SEARCH_TOKEN"),
                    intent.getStringExtra("CLAIM_BACK_MESSAGE"),
                    intent.getBooleanExtra("IS_CLAIM_BACK", false));
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_bus_fare_breakup_container, fragment).commit();
        }
    }

    /**
     * The round-trip tabs belong to the fragment's view, which exists once onStart has run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!isToolbarSetUp) {
            isToolbarSetUp = true;
            ViewBusRoundTripToolbar roundTripToolbar = findViewById(R.id.view_toolbar_roundtrip_bus_toolbar);
            if (fareBreakupType == TripType.ROUNDTRIP) {
                roundTripToolbar.setDepartureTabText(getIntent().getStringExtra("departureTabText"));
                roundTripToolbar.setReturnTabText(getIntent().getStringExtra("returnTabText"));
                roundTripToolbar.selectDeparture();
            } else {
                roundTripToolbar.setVisibility(View.GONE);
            }
        }
    }
}
