package activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import engine.EngineRule;

import views.ViewInputEditText;

import static activities.BusBookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 24: the agent's booking report searched by date and route from the landing menu, its trip
 * rows (or its no-record text), a row's passenger detail with the list and seat-view tabs (a
 * sleeper trip's passengers on sleeper seats), and print from the seat view.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingReportsTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void searchListsTripsOfDateAndRouteAndRowOpensPassengers() throws Exception {
        BookingReportsListActivity list = search("yangon", "mandalay");
        assertEquals("Yangon, Mandalay", ((TextView) list.findViewById(R.id.activity_bus_filter_toolbar_search_result_count)).getText().toString());
        BookingReportDetailActivityNew detail = firstTripDetail(list);
        RecyclerView trips = list.findViewById(R.id.fragment_booking_reports_list_recycleview);
        assertEquals(1, trips.getAdapter().getItemCount());
        View row = trips.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(row), text(row).contains("Yangon - Mandalay") && text(row).contains("Shwe Mandalar Express") && text(row).contains("3"));

        TabLayout tabs = detail.findViewById(R.id.activity_booking_report_list_tablayout);
        RecyclerView passengers = detail.findViewById(R.id.fragment_booking_report_detail_recyleview);
        assertEquals(4, passengers.getAdapter().getItemCount());
        View first = passengers.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(first), text(first).contains("Thura aung") && text(first).contains("BRN-50101") && text(first).contains("A1"));
        View second = passengers.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, second.findViewById(R.id.viw_booking_report_detail_cell_brn).getVisibility());

        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.activity_booking_report_list_pager)).getCurrentItem());
        shadowOf(detail).clickMenuItem(R.id.action_print);
        assertEquals("Print", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sleeperTripDetailShowsItsPassengersOnSleeperSeats() throws Exception {
        BookingReportDetailActivityNew detail = firstTripDetail(search("yangon", "bagan"));
        RecyclerView passengers = detail.findViewById(R.id.fragment_booking_report_detail_recyleview);
        View first = passengers.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(first), text(first).contains("Min khant") && text(first).contains("L4"));
        assertEquals((int) detail.getResources().getDimension(R.dimen.dimen__65),
                first.findViewById(R.id.view_booking_report_detail_cell_seat_type).getMeasuredHeight());
    }

    @Test
    public void searchWithoutTripsSaysNoRecordFound() throws Exception {
        BookingReportsListActivity list = search("yangon", "taunggyi");
        TextView noData = list.findViewById(R.id.fragment_booking_reports_list_no_data);
        EngineRule.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.no_record_found), noData.getText().toString());
    }

    /** The report list that the agent's search from the landing menu opens for today's trips between two cities. */
    private static BookingReportsListActivity search(String from, String to) throws Exception {
        LandingActivity landing = AgentSession.signIn();
        shadowOf(landing).clickMenuItem(R.id.action_booking_reports);
        BookingReportsSearchActivity search = Robolectric.buildActivity(BookingReportsSearchActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        type(search, R.id.fragment_booking_report_pickup_location, from);
        type(search, R.id.fragment_booking_report_dropoff_location, to);
        search.findViewById(R.id.fragment_booking_report_button_search).findViewById(R.id.view_custom_button_button).performClick();
        return Robolectric.buildActivity(BookingReportsListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    /** The passenger detail of the list's first trip row, with its two tabs and its passenger rows laid out. */
    private static BookingReportDetailActivityNew firstTripDetail(BookingReportsListActivity list) throws Exception {
        RecyclerView trips = list.findViewById(R.id.fragment_booking_reports_list_recycleview);
        EngineRule.waitFor(() -> trips.getAdapter() != null);
        layout(trips);
        trips.findViewHolderForAdapterPosition(0).itemView.performClick();
        BookingReportDetailActivityNew detail = Robolectric.buildActivity(BookingReportDetailActivityNew.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TabLayout tabs = detail.findViewById(R.id.activity_booking_report_list_tablayout);
        EngineRule.waitFor(() -> tabs.getTabCount() == 2);
        RecyclerView passengers = detail.findViewById(R.id.fragment_booking_report_detail_recyleview);
        EngineRule.waitFor(() -> passengers.getAdapter() != null);
        layout(passengers);
        return detail;
    }

    private static void type(BookingReportsSearchActivity search, int field, String text) {
        ((ViewInputEditText) search.findViewById(field)).setText(text);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
