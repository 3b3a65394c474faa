package activities;

import android.os.Bundle;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;

import exception.HandleUnCoughtException;

import fragments.FlightDetailsFragment;

import framework.FrameworkActivity;

import models.ReportException;

/**
 * Details of the flight option passed as "businessObject", shown by FlightDetailsFragment.
 */
public class FlightDetailsActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_details);
        setUpToolBar(null, getString(R.string.flight_detail), 0);

        if (savedInstanceState == null) {
            BusinessObject businessObject = (BusinessObject) getIntent().getSerializableExtra("businessObject");
            try {
                FlightOptionBOProxy proxy = new FlightOptionBOProxy(businessObject);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.activity_flight_details_container, FlightDetailsFragment.newInstance(proxy), FlightDetailsFragment.TAG)
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
                ReportException reportException = new ReportException(e);
                Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
                finish();
            }
        }
    }
}
