package activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.time.Duration;

import engine.BusCarts;
import engine.Carts;
import engine.EngineRule;
import fragments.BookingHorizontalStepperFragment;
import fragments.MyBookingsTest;
import services.RuleXMinTimerService;
import views.CustomEditTextView;
import views.PassengerDetailsFormBus;

import static engine.EngineRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10 and the payment page of job 11: checkout of a bus cart from the intent the seat selection
 * starts it with.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public EngineRule rule = new EngineRule();

    private String cartId;

    private LandingActivity landing;

    @Before
    public void signInWithCart() throws Exception {
        landing = MyBookingsTest.signedIn();
        shadowOf(landing.getApplication()).clearNextStartedActivities();
        cartId = BusCarts.create(rule.engine, "YGN", "MDY", 2);
    }

    /** The traveller forms shown on the stepper's first step, in order. */
    public static List<PassengerDetailsFormBus> forms(View view, List<PassengerDetailsFormBus> found) {
        if (view instanceof PassengerDetailsFormBus) {
            found.add((PassengerDetailsFormBus) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forms(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static BookingHorizontalStepperFragment stepper(BookingInfoActivity checkout) {
        return (BookingHorizontalStepperFragment) checkout.getSupportFragmentManager().findFragmentById(R.id.activity_booking_info_container);
    }

    /**
     * Opens the checkout of a two-seat cart with the intent BusSeatSelectionFragment starts it with
     * once the cart is made, and waits for the traveller forms, the first filled for the signed-in user.
     */
    static BookingInfoActivity checkout(Activity from, String cartId) throws Exception {
        Intent intent = new Intent(from, BookingInfoActivity.class).putExtra("IS_CLAIM_BACK", false)
                .putExtra("CLAIM_BACK_MESSAGE", (String) null).putExtra("cartToken", cartId);
        BookingInfoActivity checkout = Robolectric.buildActivity(BookingInfoActivity.class, intent).setup().visible().get();
        waitFor(() -> forms(checkout.getWindow().getDecorView(), new ArrayList<>()).size() == 2);
        return checkout;
    }

    /** Fills the second traveller's name, goes through contact and review, and completes the stepper. */
    static Intent book(BookingInfoActivity checkout) throws Exception {
        PassengerDetailsFormBus second = forms(checkout.getWindow().getDecorView(), new ArrayList<>()).get(1);
        ((CustomEditTextView) second.findViewById(R.id.view_enter_passenger_detail_bus_first_name)).setText("Su");
        ((CustomEditTextView) second.findViewById(R.id.view_enter_passenger_detail_bus_last_name)).setText("Hlaing");
        checkout.findViewById(R.id.ms_stepNextButton).performClick();
        waitFor(() -> stepper(checkout).getCurrentPage() == 1);
        checkout.findViewById(R.id.ms_stepNextButton).performClick();
        waitFor(() -> stepper(checkout).getCurrentPage() == 2);
        checkout.findViewById(R.id.ms_stepCompleteButton).performClick();
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        return shadowOf(checkout).getNextStartedActivity();
    }

    @Test
    public void stepperTakesNamedTravellersAndContactAndOpensThePaymentOfTheCart() throws Exception {
        BookingInfoActivity checkout = checkout(landing, cartId);
        List<PassengerDetailsFormBus> forms = forms(checkout.getWindow().getDecorView(), new ArrayList<>());
        assertEquals("Aung", ((CustomEditTextView) forms.get(0).findViewById(R.id.view_enter_passenger_detail_bus_first_name)).getText());
        checkout.findViewById(R.id.ms_stepNextButton).performClick();
        assertEquals(checkout.getString(R.string.error_passenger_first_name_guest) + 2, ShadowToast.getTextOfLatestToast());
        assertEquals(0, stepper(checkout).getCurrentPage());
        assertFalse(rule.engine.carts.carts.get(cartId).has("travellers"));

        Intent payment = book(checkout);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(cartId, payment.getStringExtra("CART_TOKEN"));
        JsonNode cart = rule.engine.carts.carts.get(cartId);
        JsonNode travellers = cart.path("travellers").path(cart.path("items").path(0).path("cartItemID").asText());
        assertEquals("Aung|Su", travellers.path(0).path("details").path("firstName").asText() + "|" + travellers.path(1).path("details").path("firstName").asText());
        assertEquals("aung.min@example.com", cart.path("contactDetails").path("contactInformation").path("email").asText());
        assertEquals(2, cart.path("items").path(0).path("addons").path("appliedAddons").size());
    }

    /** The payment page as a browser gets it: its status, and where it sends the browser on. */
    static String[] page(String url) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setInstanceFollowRedirects(false);
        String body = new Scanner(page.getResponseCode() < 400 ? page.getInputStream() : page.getErrorStream(), "UTF-8").useDelimiter("\\A").next();
        return new String[]{String.valueOf(page.getResponseCode()), page.getHeaderField("Location"), body};
    }

    @Test
    public void paymentPageBooksTheCartAndOnlyOncePaidReachesTheBookingDetail() throws Exception {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, book(checkout(landing, cartId))).setup().get();
        WebView web = payment.findViewById(R.id.fragment_payment_webview_wv);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://localhost:" + EngineRule.PORT + "/pay/" + cartId, url);

        String[] unpaid = page(url);
        assertEquals("200", unpaid[0]);
        assertTrue(unpaid[2], unpaid[2].contains("awaiting payment"));
        ObjectNode booking = rule.engine.bookings.bookings.get(rule.engine.bookings.bookings.size() - 1);
        assertEquals("1|Hold|0.0", booking.path("userID").asText() + "|" + booking.path("bookingStatus").asText() + "|" + booking.path("paidAmount").asDouble());
        assertEquals(51000, booking.path("amount").asInt());

        rule.engine.carts.markPaid(cartId);
        String[] paid = page(url);
        assertEquals("302", paid[0]);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paid[1]));
        Intent detailIntent = shadowOf(payment).getNextStartedActivity();
        assertEquals(MyBookingDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertTrue(payment.isFinishing());
        assertEquals("Confirmed", booking.path("bookingStatus").asText());

        MyBookingDetailActivity detail = Robolectric.buildActivity(MyBookingDetailActivity.class, detailIntent).setup().visible().get();
        ViewGroup container = detail.findViewById(R.id.fragment_mybooking_detail_data_container);
        waitFor(() -> texts(container).contains(booking.path("bookingRefNo").asText()));
        String shown = texts(container);
        assertTrue(shown, shown.contains(booking.path("itineraryRefNo").asText()) && shown.contains(detail.getString(R.string.booking_message_success))
                && shown.contains("Su|B1|"));
    }

    @Test
    public void expiryTimerEndsTheCheckoutOfAnExpiredCartAndLoadsItAgain() throws Exception {
        BookingInfoActivity checkout = checkout(landing, cartId);
        Intent timer = shadowOf(checkout).getNextStartedService();
        while (timer.getComponent() == null) {
            timer = shadowOf(checkout).getNextStartedService();
        }
        assertEquals(RuleXMinTimerService.class.getName(), timer.getComponent().getClassName());
        Robolectric.buildService(RuleXMinTimerService.class, timer).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Carts.EXPIRY_MINUTES - 1));
        assertNull(shadowOf(checkout).getNextStoppedService());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(timer.getComponent(), shadowOf(checkout).getNextStoppedService().getComponent());
        Dialog expired = ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        assertTrue(texts(expired.getWindow().getDecorView()).contains(checkout.getString(R.string.error_price_change)));
        expired.findViewById(R.id.custom_dialogbox_positive_button).performClick();
        assertTrue(checkout.isFinishing());
        Intent reload = shadowOf(checkout).getNextStartedActivity();
        assertEquals(BookingInfoActivity.class.getName(), reload.getComponent().getClassName());
        assertEquals(cartId, reload.getStringExtra("cartToken"));
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|" + (view.getVisibility() == View.VISIBLE ? "" : "(hidden)");
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
