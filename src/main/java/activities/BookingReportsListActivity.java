/*
 * Shows the booking report list for a date, operator and route given in the intent's bundle extra.
 * readBundle formats the date for display and reads the operator and route. setupToolbar writes
 * the date as the title and joins operator and route into a subtitle. bindFragment passes the
 * date, formatted again from the bundle, and the route to the list fragment placed in the
 * container.
 */
package activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.util.Defaults;

import fragments.BookingReportListFragment;

import framework.FrameworkActivity;

import java.util.Date;

import utils.Tools;

public class BookingReportsListActivity extends FrameworkActivity {
    private Toolbar toolbar;
    private TextView textToolbarTitleFrom, textToolbarSubText;
    private String journeyDate, pickupPoint, droppingPoint, operatorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_reports_list);

        readBundle();
        initUIControls();
        setupToolbar();
        bindFragment();
    }

    private void readBundle() {
        // Without the bundle all four values stay null. setupToolbar then leaves the title
        // unchanged and hides the subtitle row.
        if (getIntent().getBundleExtra("bundle") != null) {
            journeyDate = Defaults.getFormattedDateWithDay((Date) getIntent().getBundleExtra("bundle").getSerializable("journeydate"), getApplicationEnvironment().getDateFormat());
            pickupPoint = getIntent().getBundleExtra("bundle").getString("pickuplocation");
            droppingPoint = getIntent().getBundleExtra("bundle").getString("dropofflocation");
            operatorName = getIntent().getBundleExtra("bundle").getString("operator");
        }
    }

    private void initUIControls() {
        toolbar = (Toolbar) findViewById(R.id.marque_toolbar);
        textToolbarTitleFrom = (TextView) findViewById(R.id.activity_bus_filter_toolbar_title_from);
        textToolbarSubText = (TextView) findViewById(R.id.activity_bus_filter_toolbar_search_result_count);

        findViewById(R.id.activity_bus_seat_selection_bus_title_arrow).setVisibility(View.GONE);
        findViewById(R.id.activity_bus_filter_toolbar_date_layout).setVisibility(View.GONE);
    }

    private void setupToolbar() {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(journeyDate)) {
            textToolbarTitleFrom.setText(journeyDate);
        }

        if (!TextUtils.isEmpty(operatorName)) {
            sb.append(Tools.setFirstLetterCapital(operatorName) + ", ");
        }
        if (!TextUtils.isEmpty(pickupPoint)) {
            sb.append(Tools.setFirstLetterCapital(pickupPoint) + ", ");
        }

        if (!TextUtils.isEmpty(droppingPoint)) {
            sb.append(Tools.setFirstLetterCapital(droppingPoint));
        }

        // The join leaves a trailing ", " when the drop-off point is missing. With only an
        // operator "Op", the text is "Op, ", whose second-last character is ',', so the last two
        // characters are cut to give "Op". "Op, Xy" ends in 'y' and is kept as is.
        if (!TextUtils.isEmpty(sb.toString())) {
            String str = sb.toString();
            if (!TextUtils.isEmpty(str) && str.charAt(str.length() - 2) == ',') {
                str = str.substring(0, str.length() - 2);
            } else {
                str = sb.toString();
            }
            textToolbarSubText.setText(str);
        } else {
            // With no parts at all, the whole subtitle row is hidden.
            findViewById(R.id.activity_bus_filter_toolbar_search_result_count_layout).setVisibility(View.GONE);
        }
        setUpToolBar(toolbar, "", 0);
    }

    private void bindFragment() {
        // The date passed on is formatted with getFormatedDateTime from the raw Date in the
        // bundle, not from the display string in journeyDate. It is null when there is no bundle.
        BookingReportListFragment fragment = BookingReportListFragment.newInstance(getIntent().getBundleExtra("bundle") != null ? Defaults.getFormatedDateTime((Date)getIntent().getBundleExtra("bundle").getSerializable("journeydate")) : null, operatorName, pickupPoint, droppingPoint);
        // replace removes any fragment already in the container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_booking_report_list_container, fragment).commit();
    }
}
