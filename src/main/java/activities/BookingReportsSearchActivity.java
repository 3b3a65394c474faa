/*
 * Hosts the booking report search form. It sets the layout and a toolbar titled with the
 * booked-passenger-list label and a close icon, then places a new search fragment in the
 * container.
 */
package activities;

import android.os.Bundle;

import com.eltetro.runningbusticketb2c.R;

import fragments.BookingReportSearchFragment;

import framework.FrameworkActivity;

public class BookingReportsSearchActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booking_reports);

        setUpToolBar(null, getString(R.string.label_booked_passenger_list), R.drawable.ic_close_white);

        BookingReportSearchFragment fragment = new BookingReportSearchFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_booking_report_container, fragment).commit();
    }
}
