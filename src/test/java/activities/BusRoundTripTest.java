package activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import engine.BookingEngine;
import engine.EngineRule;
import engine.Searches;

import static activities.BusBookingTest.chooseWithBoardingPoint;
import static activities.BusBookingTest.createCart;
import static activities.BusBookingTest.seat;
import static activities.BusBookingTest.seatOrNull;
import static activities.BusBookingTest.shown;
import static activities.BusBookingTest.tapRow;
import static activities.BusSearchTest.await;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.openSearchForm;
import static activities.BusSearchTest.pickPlaces;
import static activities.BusSearchTest.pickTomorrow;
import static activities.BusSearchTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: a round-trip search lists both legs; a seat on the departure bus and one on the return
 * bus end in one cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BusRoundTripTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void aSeatOnEachLegEndsInOneCart() throws Exception {
        BusDetailsRoundTripActivity arrival = bothLegs(rule.engine);
        Searches.Search search = rule.engine.searches.searches.values().iterator().next();
        for (JsonNode bus : search.legs.get("arrival")) {
            assertEquals("Mandalay", bus.path("locationInfo").path("fromLocation").path("name").asText());
        }
        arrival.findViewById(R.id.fragment_bus_seat_selection_selected_seat_clickable_view).performClick();
        Intent breakupIntent = nextStarted(arrival);
        assertEquals(BusFareBreakupActivity.class.getName(), breakupIntent.getComponent().getClassName());
        BusFareBreakupActivity breakup = Robolectric.buildActivity(BusFareBreakupActivity.class, breakupIntent).setup().get();
        TextView total = breakup.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_other_total);
        await(() -> total.getText().length() > 0);
        assertEquals("K 25,500", total.getText().toString());
        breakup.findViewById(R.id.activity_bus_filter_toolbar_title_return).performClick();
        assertEquals("K 18,500", total.getText().toString());

        JsonNode cart = createCart(arrival, rule.engine);
        assertEquals(2, cart.path("items").size());
        JsonNode out = cart.path("items").path(0);
        JsonNode back = cart.path("items").path(1);
        assertTrue(out.path("detailsID").asText().startsWith("JJE-YGN-MDY-2100-"));
        assertEquals("B1", out.path("data").path("items").path(0).path("item").path(0).path("id").asText());
        assertEquals("YGN-AMG", out.path("data").path("items").path(0).path("item").path(0).path("locationInfo").path("fromLocation").path("id").asText());
        assertTrue(back.path("detailsID").asText().startsWith("ELT-MDY-YGN-0900-"));
        assertEquals("A1", back.path("data").path("items").path(0).path("item").path(0).path("id").asText());
        assertEquals("MDY-CHZ", back.path("data").path("items").path(0).path("item").path(0).path("locationInfo").path("fromLocation").path("id").asText());
    }

    @Test
    public void theReturnWaitsForTheDepartureAndTakesAsManySeats() throws Exception {
        ActivityController<SearchResultBusRoundTripActivity> results = searchRoundTrip();
        RecyclerView departures = results.get().findViewById(R.id.fragment_bus_roundtrip_recycleview_depart);
        RecyclerView returns = results.get().findViewById(R.id.fragment_bus_roundtrip_recycleview_return);
        await(() -> rows(departures).size() == 3 && rows(returns).size() == 2);
        results.get().findViewById(R.id.card_floor2_clickable_hover).performClick();
        assertEquals(results.get().getString(R.string.error_select_departure_first), ShadowToast.getTextOfLatestToast());

        BusDetailsRoundTripActivity departure = openBus(rule.engine, results, departures, "Mandalar Minn");
        chooseWithBoardingPoint(departure, "A1", 1, "Dagon Ayar Station");
        departure.findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv).performClick();
        results.pause().resume();

        BusDetailsRoundTripActivity arrival = openBus(rule.engine, results, returns, "JJ Express");
        seat(arrival, "A2").performClick();
        seat(arrival, "C1").performClick();
        arrival.findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv).performClick();
        assertEquals(arrival.getString(R.string.error_select_same_number_seats), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rule.engine.carts.carts.size());

        seat(arrival, "C1").performClick();
        JsonNode cart = createCart(arrival, rule.engine);
        assertEquals(2, cart.path("items").size());
        assertEquals("YGN-DGN", cart.path("items").path(0).path("data").path("items").path(0).path("item").path(0)
                .path("locationInfo").path("fromLocation").path("id").asText());
    }

    @Test
    public void theSameSeatNumberOnBothLegsKeepsEachLegsBoardingPoint() throws Exception {
        JsonNode cart = createCart(bothLegs(rule.engine, "B1"), rule.engine);
        JsonNode out = cart.path("items").path(0).path("data").path("items").path(0).path("item").path(0);
        JsonNode back = cart.path("items").path(1).path("data").path("items").path(0).path("item").path(0);
        assertEquals("B1|YGN-AMG", out.path("id").asText() + "|" + out.path("locationInfo").path("fromLocation").path("id").asText());
        assertEquals("B1|MDY-CHZ", back.path("id").asText() + "|" + back.path("locationInfo").path("fromLocation").path("id").asText());
    }

    /** The round-trip results of Yangon to Mandalay, leaving tomorrow and coming back on the next day offered. */
    static ActivityController<SearchResultBusRoundTripActivity> searchRoundTrip() throws Exception {
        SearchFormActivity form = openSearchForm();
        form.findViewById(R.id.view_tab_switcher_tab_1).performClick();
        pickPlaces(form, "Yangon", "Mandalay");
        pickTomorrow(form);
        pickTomorrow(form);
        form.findViewById(R.id.fragment_oneway_roundtrip_search).findViewById(R.id.view_custom_button_button).performClick();
        Intent next = nextStarted(form);
        assertEquals(SearchResultBusRoundTripActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResultBusRoundTripActivity.class, next).setup();
    }

    /**
     * The return bus's seat screen once B1 of JJ Express (boarding at Aung Mingalar) is taken out
     * and A1 of Elite Express (boarding at Chan Aye Thar Zan) is chosen back.
     */
    static BusDetailsRoundTripActivity bothLegs(BookingEngine engine) throws Exception {
        return bothLegs(engine, "A1");
    }

    /** The same with the given seat of Elite Express chosen back instead of A1. */
    static BusDetailsRoundTripActivity bothLegs(BookingEngine engine, String returnSeat) throws Exception {
        ActivityController<SearchResultBusRoundTripActivity> results = searchRoundTrip();
        BusDetailsRoundTripActivity departure = openBus(engine, results, results.get().findViewById(R.id.fragment_bus_roundtrip_recycleview_depart), "JJ Express");
        chooseWithBoardingPoint(departure, "B1", 0, "Aung Mingalar Highway Bus Station");
        departure.findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv).performClick();
        assertTrue(departure.isFinishing());
        results.pause().resume();
        BusDetailsRoundTripActivity arrival = openBus(engine, results, results.get().findViewById(R.id.fragment_bus_roundtrip_recycleview_return), "Elite Express");
        chooseWithBoardingPoint(arrival, returnSeat, 1, "Chan Aye Thar Zan Office");
        return arrival;
    }

    /** The seat screen of the result row of that operator in the list. */
    static BusDetailsRoundTripActivity openBus(BookingEngine engine, ActivityController<SearchResultBusRoundTripActivity> results, RecyclerView list, String operator) throws Exception {
        await(() -> rows(list).contains(operator));
        tapRow(list, operator);
        Intent intent = nextStarted(results.get());
        assertEquals(BusDetailsRoundTripActivity.class.getName(), intent.getComponent().getClassName());
        BusDetailsRoundTripActivity details = shown(engine, BusDetailsRoundTripActivity.class, intent);
        await(() -> seatOrNull(details, "B2") != null);
        return details;
    }
}
