package activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import engine.EngineRule;
import engine.Searches;

import static activities.BusSearchTest.await;
import static activities.BusSearchTest.children;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.openLanding;
import static activities.BusSearchTest.pickTomorrow;
import static activities.BusSearchTest.runLocationPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: from the landing screen's flight tile, the search form finds the flights of one route
 * and date for the passengers and cabin asked for, page by page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FlightSearchTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void oneWaySearchListsTheFlightsOfThatRouteAndDateAndLoadsTheNextPage() throws Exception {
        SearchFormActivity form = openFlightForm();
        pickAirports(form);
        pickTomorrow(form);
        form.findViewById(R.id.fragment_oneway_roundtrip_search).findViewById(R.id.view_custom_button_button).performClick();
        Intent next = nextStarted(form);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> count(list) == 10);
        assertEquals("K7 222", flights(list).get(0));
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        Searches.Search search = rule.engine.searches.searches.values().iterator().next();
        assertEquals(12, search.legs.get("default").size());
        for (JsonNode flight : search.legs.get("default")) {
            assertEquals("RGN", flight.path("locationInfo").path("fromLocation").path("id").asText());
            assertEquals("MDL", flight.path("locationInfo").path("toLocation").path("id").asText());
            assertTrue(flight.path("dateInfo").path("startDate").asText().startsWith(tomorrow));
        }
        await(() -> {
            list.scrollBy(0, 400);
            return count(list) == 12;
        });
    }

    @Test
    public void detailsShowFareRulesAndABreakupThatAddsUpAndMakeACart() throws Exception {
        SearchFormActivity form = openFlightForm();
        pickAirports(form);
        pickTomorrow(form);
        form.findViewById(R.id.fragment_oneway_roundtrip_search).findViewById(R.id.view_custom_button_button).performClick();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, nextStarted(form)).setup().get();
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> count(list) == 10);
        list.getChildAt(0).performClick();
        Intent detailsIntent = nextStarted(results);
        assertEquals(FlightDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        FlightDetailsActivity details = Robolectric.buildActivity(FlightDetailsActivity.class, detailsIntent).setup().get();
        TextView price = details.findViewById(R.id.fragment_bus_seat_selection_fare_value_tv);
        await(() -> price.getText().toString().equals("K 110,000"));

        details.findViewById(R.id.fragment_flight_details_fare_details).performClick();
        Intent fareIntent = nextStarted(details);
        assertEquals(FareDetailsActivity.class.getName(), fareIntent.getComponent().getClassName());
        FareDetailsActivity fares = Robolectric.buildActivity(FareDetailsActivity.class, fareIntent).setup().get();
        TextView total = fares.findViewById(R.id.flight_fare_breakups_total);
        await(() -> total.getText().toString().equals("K 110,000"));
        ((android.support.v4.view.ViewPager) fares.findViewById(R.id.activity_fare_details_pager)).setCurrentItem(1);
        android.view.ViewGroup rules = fares.findViewById(R.id.fragment_fare_rules_oneway_flight_data);
        await(() -> rules.getChildCount() == 3);

        details.findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv).performClick();
        await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent booking = nextStarted(details);
        assertEquals(BookingInfoActivity.class.getName(), booking.getComponent().getClassName());
        JsonNode cart = rule.engine.carts.cart(booking.getStringExtra("cartToken"));
        assertEquals(110000, cart.path("items").path(0).path("fareBreakup").path(0).path("amount").asDouble(), 0);
    }

    static SearchFormActivity openFlightForm() throws Exception {
        LandingActivity landing = openLanding();
        GridView tiles = landing.findViewById(R.id.fragment_landing_page_business_grid_view);
        View airTile = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i).findViewById(R.id.landing_pager_linear_layout1);
            TextView label = tile.findViewById(R.id.view_business_plan_text);
            if (label.getText().toString().equals(landing.getString(R.string.business_air_lbl))) {
                airTile = tile;
            }
        }
        assertNotNull("air tile", airTile);
        airTile.performClick();
        Intent intent = shadowOf(landing).getNextStartedActivity();
        assertEquals(SearchFormActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchFormActivity.class, intent).setup().get();
    }

    static void pickAirports(SearchFormActivity form) throws Exception {
        form.findViewById(R.id.fragment_oneway_roundtrip_leaving_from_view).performClick();
        runLocationPicker(form, nextStarted(form), "Yan", "Yangon International Airport");
        runLocationPicker(form, nextStarted(form), "Man", "Mandalay International Airport");
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The flight numbers of the result rows shown, top down. */
    static List<String> flights(View list) {
        List<String> codes = new ArrayList<>();
        for (View row : children((android.view.ViewGroup) list)) {
            TextView code = row.findViewById(R.id.view_oneway_flight_search_result_flight_code);
            if (code != null && code.getText().length() > 0) {
                codes.add(code.getText().toString());
            }
        }
        return codes;
    }
}
