package activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import engine.EngineRule;
import framework.FrameworkApplication;
import views.DepartureTimeView;

import static activities.BusSearchTest.await;
import static activities.BusSearchTest.children;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 26, the currency choice: the bus results' filter offers the portal's currencies; the one
 * chosen is kept by the application and prices the results and the seats of a bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CurrencyTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void aCurrencyChosenInTheFilterIsKeptAndPricesResultsAndSeats() throws Exception {
        SearchResultActivity results = BusSearchTest.searchTomorrow("Yangon", "Mandalay");
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        assertEquals("K 25,000", price(list, "JJ Express"));

        shadowOf(results).clickMenuItem(R.id.action_filter);
        Intent filterIntent = nextStarted(results);
        assertEquals(FilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        TextView chosen = filter.findViewById(R.id.fragment_advance_filter_currency_type_values);
        assertEquals("MMK", chosen.getText().toString());

        filter.findViewById(R.id.fragment_advance_filter_currency__layout).performClick();
        Intent pickerIntent = nextStarted(filter);
        assertEquals(PickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pickerIntent).setup().get();
        List<DepartureTimeView> rows = new ArrayList<>();
        BusBookingTest.collect(picker.findViewById(R.id.fragment_departure_time_container), DepartureTimeView.class, rows);
        List<String> offered = new ArrayList<>();
        for (DepartureTimeView row : rows) {
            offered.add(BusBookingTest.texts(row).get(0));
        }
        assertEquals(2, offered.size());
        assertEquals("USD", offered.get(1));
        rows.get(1).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(filter).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("USD", chosen.getText().toString());
        FrameworkApplication application = (FrameworkApplication) results.getApplicationContext();
        assertEquals("USD", application.getSelectedFilterCurrency());

        filter.findViewById(R.id.fragment_advance_filter_fab).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(results).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        await(() -> rows(list).size() == 3 && price(list, "JJ Express").startsWith("$"));
        assertEquals("$ 12", price(list, "JJ Express"));

        View row = null;
        for (View child : children(list)) {
            TextView title = child.findViewById(R.id.view_filter_listing_title);
            if (title != null && title.getText().toString().equals("JJ Express")) {
                row = child;
            }
        }
        row.performClick();
        BusDetailsActivity details = BusBookingTest.shown(rule.engine, BusDetailsActivity.class, nextStarted(results));
        await(() -> BusBookingTest.seatOrNull(details, "B1") != null);
        BusBookingTest.chooseWithBoardingPoint(details, "B1", 0, "Aung Mingalar Highway Bus Station");
        assertEquals("12 $", ((TextView) details.findViewById(R.id.fragment_bus_seat_selection_fare_value_tv)).getText().toString());
    }

    /** The price shown on the result row of that operator. */
    static String price(RecyclerView list, String operator) {
        for (View row : children(list)) {
            TextView title = row.findViewById(R.id.view_filter_listing_title);
            if (title != null && title.getText().toString().equals(operator)) {
                return ((TextView) row.findViewById(R.id.view_filter_listing_booking_price)).getText().toString();
            }
        }
        assertNotNull(operator, null);
        return null;
    }
}
