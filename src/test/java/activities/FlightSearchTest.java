package activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmeto.sdk.models.base.BusinessObject;
import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import engine.BookingEngine;
import engine.EngineRule;
import engine.Searches;
import models.FilterRequest;
import views.CustomNumberPicker;
import views.FlightSearchListItemView;

import static activities.BusSearchTest.await;
import static activities.BusSearchTest.bookedCart;
import static activities.BusSearchTest.children;
import static activities.BusSearchTest.follow;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.openSearchForm;
import static activities.BusSearchTest.pickTomorrow;
import static activities.BusSearchTest.runLocationPicker;
import static activities.BusSearchTest.searchResults;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
    public void airlineSearchClearedBeforeItsReplyStaysEmpty() throws Exception {
        BookingEngine.Route airlines = rule.engine.routed("/api/search_operator");
        AtomicInteger replied = new AtomicInteger();
        rule.engine.route("/api/search_operator", call -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Object found = airlines.handle(call);
            replied.incrementAndGet();
            return found;
        });
        SearchFormActivity form = openFlightForm();
        form.findViewById(R.id.view_expandable_advance_search_operator_filter).performClick();
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, nextStarted(form)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) picker.findViewById(R.id.search_src_text)).setText("Myanmar");
        picker.findViewById(R.id.search_close_btn).performClick();
        await(() -> replied.get() == 1);
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void oneWaySearchListsTheFlightsOfThatRouteAndDateAndLoadsTheNextPage() throws Exception {
        SearchResultActivity results = searchOneWay();
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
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
        FlightDetailsActivity details = firstDetails(searchOneWay());
        assertEquals("K 110,000", ((TextView) details.findViewById(R.id.fragment_bus_seat_selection_fare_value_tv)).getText().toString());

        details.findViewById(R.id.fragment_flight_details_fare_details).performClick();
        FareDetailsActivity fares = follow(details, FareDetailsActivity.class);
        TextView total = fares.findViewById(R.id.flight_fare_breakups_total);
        await(() -> total.getText().toString().equals("K 110,000"));
        ((android.support.v4.view.ViewPager) fares.findViewById(R.id.activity_fare_details_pager)).setCurrentItem(1);
        android.view.ViewGroup rules = fares.findViewById(R.id.fragment_fare_rules_oneway_flight_data);
        await(() -> rules.getChildCount() == 3);

        details.findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv).performClick();
        JsonNode cart = bookedCart(details, rule.engine);
        assertEquals(110000, cart.path("items").path(0).path("fareBreakup").path(0).path("amount").asDouble(), 0);
    }

    @Test
    public void returnSearchPairsAnOutboundWithAReturnAndOpensTheDetailsOfThePair() throws Exception {
        SearchResultActivity results = searchReturn();
        ListView departures = results.findViewById(R.id.view_horizontal_curtain_left);
        ListView returns = results.findViewById(R.id.view_horizontal_curtain_right);
        await(() -> results(departures) == 10 && results(returns) == 3);
        Searches.Search search = rule.engine.searches.searches.values().iterator().next();
        String tomorrow = day(1);
        String dayAfter = day(2);
        for (JsonNode flight : search.legs.get("departure")) {
            assertEquals("RGN", flight.path("locationInfo").path("fromLocation").path("id").asText());
            assertEquals("MDL", flight.path("locationInfo").path("toLocation").path("id").asText());
            assertTrue(flight.path("dateInfo").path("startDate").asText().startsWith(tomorrow));
        }
        for (JsonNode flight : search.legs.get("arrival")) {
            assertEquals("MDL", flight.path("locationInfo").path("fromLocation").path("id").asText());
            assertEquals("RGN", flight.path("locationInfo").path("toLocation").path("id").asText());
            assertTrue(flight.path("dateInfo").path("startDate").asText().startsWith(dayAfter));
        }

        chooseFirstPair(results);
        TextView departurePrice = results.findViewById(R.id.flight_booking_information_card_tv_departure_price);
        TextView returnPrice = results.findViewById(R.id.flight_booking_information_card_arrival_price);
        assertEquals("K 110,000", departurePrice.getText().toString());
        assertEquals("K 110,000", returnPrice.getText().toString());

        results.findViewById(R.id.flight_booking_information_card_clickable_view_departure).performClick();
        assertTrue(openDetails(nextStarted(results)).startsWith("K7222-" + tomorrow.replace("-", "")));
        results.findViewById(R.id.flight_booking_information_card_clickable_view_arrival).performClick();
        assertTrue(openDetails(nextStarted(results)).startsWith("K7223-" + dayAfter.replace("-", "")));

        bookPair(results);
        JsonNode cart = bookedCart(results, rule.engine);
        assertEquals(1, cart.path("items").size());
        assertTrue(cart.path("items").path(0).path("detailsID").asText().matches("K7222-.*,K7223-.*"));
    }

    @Test
    public void aReturnBeforeTheDepartureIsRefused() throws Exception {
        SearchFormActivity form = openFlightForm();
        form.findViewById(R.id.view_tab_switcher_tab_1).performClick();
        pickAirports(form);
        pickDay(form, 3);
        Intent returnIntent = nextStarted(form);
        PickerActivity returnPicker = Robolectric.buildActivity(PickerActivity.class, returnIntent).setup().get();
        returnPicker.findViewById(R.id.bus_booking_today_date_layout).performClick();
        assertFalse(returnPicker.isFinishing());
        AlertDialog alert = SignUpTest.latestAlert();
        assertEquals(form.getString(R.string.error_arrive_grate_or_equal_depart_date),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();
        chooseOnCalendar(returnPicker, 3);
        shadowOf(form).receiveResult(returnIntent, Activity.RESULT_OK, shadowOf(returnPicker).getResultIntent());

        form.findViewById(R.id.fragment_oneway_roundtrip_depart_date).performClick();
        pickDay(form, 5);
        Intent reopened = nextStarted(form);
        assertEquals(PickerActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("return", ((FilterRequest) reopened.getParcelableExtra("filter_request")).getDateType());
        SearchResultActivity results = searchResults(form);
        TextView noResult = results.findViewById(R.id.fragment_search_result_no_data);
        await(() -> noResult.getVisibility() == View.VISIBLE && noResult.length() > 0);
        assertEquals(String.format(form.getString(R.string.no_search_result), form.getString(R.string.flight)), noResult.getText().toString());
        assertTrue(rule.engine.searches.searches.isEmpty());
    }

    @Test
    public void moreInfantsThanAdultsAreRefused() throws Exception {
        SearchFormActivity form = openFlightForm();
        pickAirports(form);
        pickTomorrow(form);
        CustomNumberPicker adults = form.findViewById(R.id.fragment_flight_search_adult_count);
        CustomNumberPicker infants = form.findViewById(R.id.fragment_flight_search_infant_count);
        infants.findViewById(R.id.custom_numberpicker_plus).performClick();
        infants.findViewById(R.id.custom_numberpicker_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, infants.getNumber());
        assertEquals(form.getString(R.string.message_infant_exceeds_adult_count), SignInTest.snackbar(form));

        adults.findViewById(R.id.custom_numberpicker_plus).performClick();
        infants.findViewById(R.id.custom_numberpicker_plus).performClick();
        adults.findViewById(R.id.custom_numberpicker_minus).performClick();
        assertEquals(2, infants.getNumber());
        form.findViewById(R.id.fragment_oneway_roundtrip_search).findViewById(R.id.view_custom_button_button).performClick();
        assertEquals(form.getString(R.string.message_infant_exceeds_adult_count), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(form));
    }

    /** The results of a one-way search from Yangon to Mandalay tomorrow, once its first page shows. */
    static SearchResultActivity searchOneWay() throws Exception {
        return searchOneWay(0, 0, 0);
    }

    /** The same search for one adult more than given, and the children and infants given. */
    static SearchResultActivity searchOneWay(int adults, int children, int infants) throws Exception {
        SearchFormActivity form = openFlightForm();
        pickAirports(form);
        pickTomorrow(form);
        int[] pickers = {R.id.fragment_flight_search_adult_count, R.id.fragment_flight_search_child_count, R.id.fragment_flight_search_infant_count};
        int[] added = {adults, children, infants};
        for (int i = 0; i < pickers.length; i++) {
            for (int n = 0; n < added[i]; n++) {
                form.findViewById(pickers[i]).findViewById(R.id.custom_numberpicker_plus).performClick();
            }
        }
        SearchResultActivity results = searchResults(form);
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> count(list) == 10 && !flights(list).isEmpty());
        return results;
    }

    /** The results of a return search from Yangon to Mandalay, out tomorrow and back the day after. */
    static SearchResultActivity searchReturn() throws Exception {
        SearchFormActivity form = openFlightForm();
        form.findViewById(R.id.view_tab_switcher_tab_1).performClick();
        pickAirports(form);
        pickTomorrow(form);
        pickTomorrow(form);
        return searchResults(form);
    }

    /** The details of the first result, once they show its price. */
    static FlightDetailsActivity firstDetails(SearchResultActivity results) throws Exception {
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> !flights(list).isEmpty());
        list.getChildAt(0).performClick();
        FlightDetailsActivity details = follow(results, FlightDetailsActivity.class);
        TextView price = details.findViewById(R.id.fragment_bus_seat_selection_fare_value_tv);
        await(() -> price.length() > 0);
        return details;
    }

    /** Results shown in a leg's list, once its adapter holds the search's results. */
    static int results(ListView list) {
        return list.getAdapter() == null || list.getAdapter().getCount() == 0
                || !(list.getAdapter().getView(0, null, list) instanceof FlightSearchListItemView) ? 0 : list.getAdapter().getCount();
    }

    /** Chooses the first departure and the first return once a return search's lists show them. */
    static void chooseFirstPair(SearchResultActivity results) throws Exception {
        ListView departures = results.findViewById(R.id.view_horizontal_curtain_left);
        ListView returns = results.findViewById(R.id.view_horizontal_curtain_right);
        await(() -> results(departures) > 0 && results(returns) > 0);
        choose(departures, 0);
        choose(returns, 0);
    }

    /** Books the chosen departure and return from the results' booking card. */
    static void bookPair(SearchResultActivity results) {
        View done = results.findViewById(R.id.flight_booking_information_card_fare_done_tv);
        done.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static void choose(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Opens the details screen that intent starts, waits for its current price and names its option. */
    static String openDetails(Intent intent) throws Exception {
        assertEquals(FlightDetailsActivity.class.getName(), intent.getComponent().getClassName());
        FlightDetailsActivity details = Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup().get();
        TextView price = details.findViewById(R.id.fragment_bus_seat_selection_fare_value_tv);
        await(() -> price.getText().toString().equals("K 110,000"));
        return ((BusinessObject) intent.getSerializableExtra("businessObject")).getId();
    }

    /** Picks the day that many days ahead on the calendar of the date picker the form started. */
    static void pickDay(Activity form, int days) {
        Intent started = nextStarted(form);
        assertEquals(PickerActivity.class.getName(), started.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, started).setup().get();
        chooseOnCalendar(picker, days);
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    static void chooseOnCalendar(PickerActivity picker, int days) {
        MaterialCalendarView calendar = picker.findViewById(R.id.bus_booking_date_selection_calendar);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        CalendarDay day = CalendarDay.from(date);
        calendar.setCurrentDate(day, false);
        shadowOf(Looper.getMainLooper()).idle();
        View dayView = dayView(calendar, String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        assertNotNull(day + " on the calendar", dayView);
        dayView.performClick();
        assertTrue(picker.isFinishing());
    }

    /** The enabled day of the month on screen that shows that label. */
    static View dayView(ViewGroup group, String label) {
        for (View child : children(group)) {
            if (child instanceof CheckedTextView && ((CheckedTextView) child).getText().toString().equals(label)
                    && child.isEnabled() && child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(new Rect())) {
                return child;
            } else if (child instanceof ViewGroup && dayView((ViewGroup) child, label) != null) {
                return dayView((ViewGroup) child, label);
            }
        }
        return null;
    }

    static String day(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    static SearchFormActivity openFlightForm() throws Exception {
        return openSearchForm(R.string.business_air_lbl);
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
