package activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import engine.BookingEngine;
import engine.EngineRule;
import views.CustomSeatImageView;

import static activities.BusSearchTest.await;
import static activities.BusSearchTest.children;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: a bus of a one-way search, its description and policy; a seat with its boarding point
 * reaches the fare breakup and a cart that holds the seat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BusBookingTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void aSeatWithItsBoardingPointReachesTheFareBreakupAndACartHoldingIt() throws Exception {
        BusDetailsActivity details = openBus(rule.engine, "JJ Express");
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.contains("Wifi"));
        assertTrue(shown.contains("Yadanar Highway Restaurant - Rest stop"));
        assertTrue(shown.contains("Free cancellation up to 6 hours before departure."));

        chooseWithBoardingPoint(details, "B1", 1, "Hlaing Thar Yar Gate");
        assertEquals("B1", ((TextView) details.findViewById(R.id.fragment_bus_seat_selection_seat_number)).getText().toString());

        details.findViewById(R.id.fragment_bus_seat_selection_selected_seat_clickable_view).performClick();
        Intent breakupIntent = nextStarted(details);
        assertEquals(BusFareBreakupActivity.class.getName(), breakupIntent.getComponent().getClassName());
        BusFareBreakupActivity breakup = Robolectric.buildActivity(BusFareBreakupActivity.class, breakupIntent).setup().get();
        TextView total = breakup.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_other_total);
        await(() -> total.getText().length() > 0);
        assertEquals("K 25,000", ((TextView) breakup.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_baseprice)).getText().toString());
        assertEquals("K 500", ((TextView) breakup.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_service_tax)).getText().toString());
        assertEquals("K 25,500", total.getText().toString());

        JsonNode cart = createCart(details, rule.engine);
        JsonNode seats = cart.path("items").path(0).path("data").path("items").path(0).path("item");
        assertEquals(1, seats.size());
        assertEquals("B1", seats.path(0).path("id").asText());
        assertEquals("YGN-HTY", seats.path(0).path("locationInfo").path("fromLocation").path("id").asText());
    }

    @Test
    public void soldAndHeldSeatsCannotBeTaken() throws Exception {
        BusDetailsActivity details = openBus(rule.engine, "JJ Express");
        seat(details, "A1").performClick();
        assertEquals(details.getString(R.string.lbl_already_booked_seat), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(details));

        BusDetailsActivity sameBus = shown(rule.engine, BusDetailsActivity.class, details.getIntent());
        await(() -> seatOrNull(sameBus, "B1") != null);
        chooseWithBoardingPoint(details, "B1", 0, "Aung Mingalar Highway Bus Station");
        createCart(details, rule.engine);

        chooseWithBoardingPoint(sameBus, "B1", 0, "Aung Mingalar Highway Bus Station");
        sameBus.findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv).performClick();
        await(() -> sameBus.isFinishing());
        assertEquals(sameBus.getString(R.string.error_seat_availability), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rule.engine.carts.carts.size());
        Intent reload = nextStarted(sameBus);
        assertEquals(BusDetailsActivity.class.getName(), reload.getComponent().getClassName());

        BusDetailsActivity reloaded = shown(rule.engine, BusDetailsActivity.class, reload);
        await(() -> seatOrNull(reloaded, "B1") != null);
        seat(reloaded, "B1").performClick();
        assertEquals(reloaded.getString(R.string.lbl_already_booked_seat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theJourneyAndItsHaltShowHoursAndMinutes() throws Exception {
        Activity details = openBus(rule.engine, "JJ Express");
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.contains("~ 09:00" + details.getString(R.string.hours)));
        assertTrue(shown.contains("00:30"));
    }

    /** Taps a seat as the first of the selection and picks its boarding point in the picker it opens. */
    static void chooseWithBoardingPoint(Activity details, String seatNo, int point, String pointName) throws Exception {
        seat(details, seatNo).performClick();
        Intent pickerIntent = nextStarted(details);
        assertEquals(BoardingDroppingPointActivity.class.getName(), pickerIntent.getComponent().getClassName());
        BoardingDroppingPointActivity picker = Robolectric.buildActivity(BoardingDroppingPointActivity.class, pickerIntent).setup().get();
        List<RadioButton> points = new ArrayList<>();
        collect(picker.findViewById(R.id.select_boarding_dropping_point_checkbox), RadioButton.class, points);
        assertTrue(points.get(point).getText().toString().startsWith(pointName));
        points.get(point).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(details).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await(() -> true);
    }

    /** Taps the done button of the seat screen and returns the engine's cart that the opened booking screen names. */
    static JsonNode createCart(Activity details, BookingEngine engine) throws Exception {
        details.findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv).performClick();
        Intent[] started = new Intent[1];
        await(() -> {
            if (started[0] == null) {
                started[0] = nextStarted(details);
            }
            return started[0] != null;
        });
        Intent cartIntent = started[0];
        assertEquals(BookingInfoActivity.class.getName(), cartIntent.getComponent().getClassName());
        JsonNode cart = engine.carts.carts.get(cartIntent.getStringExtra("cartToken"));
        assertNotNull(cart);
        return cart;
    }

    /** The details of the result row of that operator, opened from a search Yangon to Mandalay tomorrow. */
    static BusDetailsActivity openBus(BookingEngine engine, String operator) throws Exception {
        SearchResultActivity results = BusSearchTest.searchTomorrow("Yangon", "Mandalay");
        tapRow(results.findViewById(R.id.fragment_bus_filter_recycleview), operator);
        Intent intent = nextStarted(results);
        assertEquals(BusDetailsActivity.class.getName(), intent.getComponent().getClassName());
        BusDetailsActivity details = shown(engine, BusDetailsActivity.class, intent);
        await(() -> details.findViewById(R.id.fragment_bus_seat_selection_floor1_ll) != null
                && seatOrNull(details, "B1") != null);
        return details;
    }

    /** Taps the result row whose title is the operator's name. */
    static void tapRow(RecyclerView list, String operator) {
        View row = null;
        for (View child : children(list)) {
            TextView title = child.findViewById(R.id.view_filter_listing_title);
            if (title != null && title.getText().toString().equals(operator)) {
                row = child;
            }
        }
        assertNotNull(operator, row);
        row.performClick();
    }

    /**
     * The screen of the intent, set up while the engine holds back its bus details: on a device a
     * screen is shown before any answer reaches it, while Robolectric runs answers between steps.
     */
    static <T extends Activity> T shown(BookingEngine engine, Class<T> type, Intent intent) {
        String path = "/api/business_details";
        BookingEngine.Route details = engine.routed(path);
        CountDownLatch setUp = new CountDownLatch(1);
        engine.route(path, call -> {
            try {
                setUp.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return details.handle(call);
        });
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            setUp.countDown();
            engine.route(path, details);
        }
    }

    static CustomSeatImageView seat(Activity details, String seatNo) {
        CustomSeatImageView seat = seatOrNull(details, seatNo);
        assertNotNull(seatNo, seat);
        return seat;
    }

    static CustomSeatImageView seatOrNull(Activity details, String seatNo) {
        List<CustomSeatImageView> seats = new ArrayList<>();
        collect(details.getWindow().getDecorView(), CustomSeatImageView.class, seats);
        for (CustomSeatImageView seat : seats) {
            if (seat.getSeatObject() != null && seatNo.equals(seat.getSeatObject().getSeatNo())) {
                return seat;
            }
        }
        return null;
    }

    /** The texts of the text views under a view. */
    static List<String> texts(View view) {
        List<TextView> views = new ArrayList<>();
        collect(view, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (TextView text : views) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The texts of the text views under a view, each followed by "|". */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        for (String shown : texts(view)) {
            text.append(shown).append('|');
        }
        return text.toString();
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (View child : children((ViewGroup) view)) {
                collect(child, type, found);
            }
        }
    }
}
