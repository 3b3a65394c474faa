package activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import engine.BookingEngine;
import engine.EngineRule;
import engine.Searches;
import fragments.LocationPickerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: from the landing screen's bus tile, the search form with its location and date pickers
 * finds the buses of one route and date; sorting and filtering change the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BusSearchTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void searchFromTheFormListsTheBusesOfThatRouteAndDateAndSortingReordersThem() throws Exception {
        SearchResultActivity results = searchTomorrow("Yangon", "Mandalay");
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> rows(list).size() == 3);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        for (Searches.Search search : rule.engine.searches.searches.values()) {
            for (JsonNode bus : search.legs.get("default")) {
                assertEquals("Yangon", bus.path("locationInfo").path("fromLocation").path("name").asText());
                assertEquals("Mandalay", bus.path("locationInfo").path("toLocation").path("name").asText());
                assertTrue(bus.path("dateInfo").path("startDate").asText().startsWith(tomorrow));
            }
        }
        assertEquals(Arrays.asList("Elite Express", "Mandalar Minn", "JJ Express"), rows(list));

        TabLayout sorting = results.findViewById(R.id.activity_search_result_tablayout);
        sorting.getTabAt(0).select();
        await(() -> rows(list).size() == 3 && rows(list).get(0).equals("JJ Express"));
        assertEquals(Arrays.asList("JJ Express", "Mandalar Minn", "Elite Express"), rows(list));
    }

    @Test
    public void theFilterByOperatorListsOnlyItsBusesAndClearingRestoresThemAll() throws Exception {
        SearchResultActivity results = searchTomorrow("Yangon", "Mandalay");
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> rows(list).size() == 3);

        shadowOf(results).clickMenuItem(R.id.action_filter);
        Intent forFilter = nextStarted(results);
        assertEquals(FilterActivity.class.getName(), forFilter.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, forFilter).setup().get();
        assertTrue(filter.findViewById(R.id.fragment_advance_filter_bus_operator).isShown());
        assertFalse(filter.findViewById(R.id.fragment_advance_filter_stops_type).isShown());
        filter.findViewById(R.id.fragment_advance_filter_operator_layout).performClick();
        Intent forOperators = nextStarted(filter);
        assertEquals(PickerActivity.class.getName(), forOperators.getComponent().getClassName());
        PickerActivity operators = Robolectric.buildActivity(PickerActivity.class, forOperators).setup().get();
        List<CheckBox> boxes = new ArrayList<>();
        BusBookingTest.collect(operators.getWindow().getDecorView(), CheckBox.class, boxes);
        List<String> names = new ArrayList<>();
        for (CheckBox box : boxes) {
            names.add(box.getText().toString());
            if (box.getText().toString().equals("Mandalar Minn")) {
                box.performClick();
            }
        }
        assertEquals(Arrays.asList("Elite Express", "JJ Express", "Mandalar Minn"), names);
        operators.findViewById(R.id.fragment_filter_multi_selection_done_fab).performClick();
        assertTrue(operators.isFinishing());
        shadowOf(filter).receiveResult(forOperators, Activity.RESULT_OK, shadowOf(operators).getResultIntent());
        assertEquals("Mandalar Minn", ((TextView) filter.findViewById(R.id.fragment_advance_filter_bus_operator_values)).getText().toString());

        filter.findViewById(R.id.fragment_advance_filter_fab).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(results).receiveResult(forFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        await(() -> rows(list).equals(Arrays.asList("Mandalar Minn")));

        shadowOf(results).clickMenuItem(R.id.action_filter);
        Intent again = nextStarted(results);
        FilterActivity reopened = Robolectric.buildActivity(FilterActivity.class, again).setup().get();
        assertEquals("Mandalar Minn", ((TextView) reopened.findViewById(R.id.fragment_advance_filter_bus_operator_values)).getText().toString());
        reopened.findViewById(R.id.fragment_advance_filter_clear_fab).performClick();
        shadowOf(results).receiveResult(again, Activity.RESULT_OK, shadowOf(reopened).getResultIntent());
        await(() -> rows(list).size() == 3);
    }

    @Test
    public void noSearchWithoutBothPlaces() throws Exception {
        SearchFormActivity form = openSearchForm();
        View search = form.findViewById(R.id.fragment_oneway_roundtrip_search).findViewById(R.id.view_custom_button_button);
        search.performClick();
        assertEquals(form.getString(R.string.empty_from_location), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.fragment_oneway_roundtrip_leaving_from_view).performClick();
        runLocationPicker(form, nextStarted(form), "Yan", "Yangon");
        Intent destinationPicker = nextStarted(form);
        assertEquals(LocationPickerActivity.class.getName(), destinationPicker.getComponent().getClassName());
        search.performClick();
        assertEquals(form.getString(R.string.empty_to_location), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(form));
    }

    /** The results of a one-way search from the form, between two places tomorrow. */
    static SearchResultActivity searchTomorrow(String from, String to) throws Exception {
        SearchFormActivity form = openSearchForm();
        pickPlaces(form, from, to);
        pickTomorrow(form);
        SearchResultActivity results = searchResults(form);
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> rows(list).size() > 0);
        return results;
    }

    /** The operator names of the result rows shown, top down. */
    static List<String> rows(RecyclerView list) {
        return OfferJobTestBase.titles(list, R.id.view_filter_listing_title);
    }

    /** The landing screen reached from the launcher, as StartTest reaches it. */
    static LandingActivity openLanding() throws Exception {
        OneTimeSplashLoginActivity splash = Robolectric.buildActivity(OneTimeSplashLoginActivity.class).setup().get();
        EngineRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        EngineRule.waitFor(() -> ((GridView) landing.findViewById(R.id.fragment_landing_page_business_grid_view)).getChildCount() > 0);
        return landing;
    }

    static SearchFormActivity openSearchForm() throws Exception {
        return openSearchForm(R.string.business_bus_lbl);
    }

    /** The search form that the landing tile of that label opens. */
    static SearchFormActivity openSearchForm(int business) throws Exception {
        LandingActivity landing = openLanding();
        GridView tiles = landing.findViewById(R.id.fragment_landing_page_business_grid_view);
        View businessTile = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i).findViewById(R.id.landing_pager_linear_layout1);
            TextView label = tile.findViewById(R.id.view_business_plan_text);
            if (label.getText().toString().equals(landing.getString(business))) {
                businessTile = tile;
            }
        }
        assertNotNull(landing.getString(business) + " tile", businessTile);
        businessTile.performClick();
        Intent intent = shadowOf(landing).getNextStartedActivity();
        assertEquals(SearchFormActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchFormActivity.class, intent).setup().get();
    }

    /** Runs the picker that the form started and hands its result back to the form. */
    static Intent runLocationPicker(Activity caller, Intent started, String query, String choice) throws Exception {
        assertEquals(LocationPickerActivity.class.getName(), started.getComponent().getClassName());
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, started).setup().get();
        LocationPickerFragment fragment = (LocationPickerFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.activity_location_picker_container);
        fragment.onQueryTextChange(query);
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() > 1);
        for (View row : children(list)) {
            TextView text = row.findViewById(R.id.tvItem);
            if (text != null && text.getText().toString().equals(choice)) {
                row.findViewById(R.id.view_select_city_item_rootView).performClick();
            }
        }
        assertTrue(choice + " picked", picker.isFinishing());
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent();
    }

    static void pickPlaces(SearchFormActivity form, String from, String to) throws Exception {
        form.findViewById(R.id.fragment_oneway_roundtrip_leaving_from_view).performClick();
        runLocationPicker(form, nextStarted(form), from.substring(0, 3), from);
        runLocationPicker(form, nextStarted(form), to.substring(0, 3), to);
    }

    static void pickTomorrow(Activity form) {
        Intent started = nextStarted(form);
        assertEquals(PickerActivity.class.getName(), started.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, started).setup().get();
        picker.findViewById(R.id.bus_booking_tomorrow_date_layout).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The results screen that the form's search button opens. */
    static SearchResultActivity searchResults(SearchFormActivity form) {
        form.findViewById(R.id.fragment_oneway_roundtrip_search).findViewById(R.id.view_custom_button_button).performClick();
        return follow(form, SearchResultActivity.class);
    }

    /** The screen of that class that the activity started next. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The engine's cart that the booking screen the activity opens next names. */
    static JsonNode bookedCart(Activity from, BookingEngine engine) throws Exception {
        await(() -> nextStarted(from, true) != null);
        Intent booking = nextStarted(from);
        assertEquals(BookingInfoActivity.class.getName(), booking.getComponent().getClassName());
        return engine.carts.cart(booking.getStringExtra("cartToken"));
    }

    /** The next screen the activity started, past the location permission requests. */
    static Intent nextStarted(Activity activity) {
        return nextStarted(activity, false);
    }

    /** The next screen started, past the permission requests; with peek, it stays next. */
    static Intent nextStarted(Activity activity, boolean peek) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
            intent = shadowOf(activity).peekNextStartedActivity();
        }
        return peek ? intent : shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the engine's answers while the screens' frames (layout, animations) run. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        EngineRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    static List<View> children(ViewGroup group) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            views.add(group.getChildAt(i));
        }
        return views;
    }
}
