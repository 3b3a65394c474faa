package activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmeto.sdk.models.common.ContactInformation;
import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BiConsumer;

import engine.BusCarts;
import engine.Carts;
import engine.EngineRule;
import fragments.BookingHorizontalStepperFragment;
import fragments.MyBookingsTest;
import services.RuleXMinTimerService;
import views.CustomEditTextView;
import views.PhoneNumberInput;
import views.ViewInputEditText;
import views.factory.BusinessFormViewFactory;

import static activities.BusSearchTest.nextStarted;
import static engine.EngineRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10 and the payment page of job 11: checkout of a bus cart from the intent the seat selection
 * starts it with, and of each business's cart from its screens through payment to the booking detail.
 */
public class CheckoutTest extends OfferJobTestBase {

    private String cartId;

    /** The texts of the stepper's review step as the last checkout showed it. */
    private static String review;

    private LandingActivity landing;

    @Before
    public void signInWithCart() throws Exception {
        // FileProvider keeps the storage roots of the first test it served, while a bus booking's
        // detail shares its saved tickets from this test's storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        landing = MyBookingsTest.signedIn();
        shadowOf(landing.getApplication()).clearNextStartedActivities();
        cartId = BusCarts.create(rule.engine, "YGN", "MDY", 2);
    }

    /** The traveller forms shown on the stepper's first step, in order. */
    public static List<View> forms(View view, List<View> found) {
        if (view instanceof BusinessFormViewFactory.BusinessFormItemView) {
            found.add(view);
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

    private static List<View> forms(BookingInfoActivity checkout) {
        return forms(checkout.getWindow().getDecorView(), new ArrayList<>());
    }

    /** Opens the checkout of a two-seat cart and waits for the traveller forms, the first filled for the signed-in user. */
    static BookingInfoActivity checkout(Activity from, String cartId) throws Exception {
        return checkout(from, cartId, 2);
    }

    /**
     * Opens the checkout of the cart with the intent BusSeatSelectionFragment starts it with once
     * the cart is made, and waits for that many traveller forms.
     */
    static BookingInfoActivity checkout(Activity from, String cartId, int travellers) throws Exception {
        Intent intent = new Intent(from, BookingInfoActivity.class).putExtra("IS_CLAIM_BACK", false)
                .putExtra("CLAIM_BACK_MESSAGE", (String) null).putExtra("cartToken", cartId);
        BookingInfoActivity checkout = Robolectric.buildActivity(BookingInfoActivity.class, intent).setup().visible().get();
        waitFor(() -> forms(checkout).size() == travellers);
        return checkout;
    }

    /** Fills the second traveller's name, goes through contact and review, and completes the stepper. */
    static Intent book(BookingInfoActivity checkout) throws Exception {
        type(forms(checkout).get(1), R.id.view_enter_passenger_detail_bus_first_name, "Su", R.id.view_enter_passenger_detail_bus_last_name, "Hlaing");
        return complete(checkout);
    }

    /** Goes from the filled traveller forms through contact and review (kept in review), and completes the stepper. */
    private static Intent complete(BookingInfoActivity checkout) throws Exception {
        checkout.findViewById(R.id.ms_stepNextButton).performClick();
        waitFor(() -> stepper(checkout).getCurrentPage() == 1);
        checkout.findViewById(R.id.ms_stepNextButton).performClick();
        waitFor(() -> stepper(checkout).getCurrentPage() == 2);
        review = texts(checkout.findViewById(R.id.payment_stepper_1_scrollview));
        checkout.findViewById(R.id.ms_stepCompleteButton).performClick();
        waitFor(() -> nextStarted(checkout, true) != null);
        return nextStarted(checkout);
    }

    /** Types each text into the field of the id before it on the form: a name, address or phone field. */
    private static void type(View form, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            View field = form.findViewById((Integer) idsAndTexts[i]);
            String text = (String) idsAndTexts[i + 1];
            if (field instanceof CustomEditTextView) {
                ((CustomEditTextView) field).setText(text);
            } else if (field instanceof ViewInputEditText) {
                ((ViewInputEditText) field).setText(text);
            } else {
                ((PhoneNumberInput) field).setNumber(text);
            }
        }
    }

    /** Enters a birth date that many years back through the date screen that the form's view of that id opens. */
    private static void birthDate(BookingInfoActivity checkout, View form, int id, int years) {
        form.findViewById(id).performClick();
        FlightSearchTest.pickDay(checkout, -365 * years);
    }

    /**
     * The booking detail's texts once the cart of the item is checked out with the forms filled
     * by the step, its payment page is paid and the detail shows the booking.
     */
    private String paid(JsonNode cartItem, int travellers, BiConsumer<BookingInfoActivity, List<View>> fill) throws Exception {
        cartId = cartItem.path("cartID").asText();
        BookingInfoActivity checkout = checkout(landing, cartId, travellers);
        fill.accept(checkout, forms(checkout));
        return paidDetail(Robolectric.buildActivity(PaymentActivity.class, complete(checkout)).setup().get());
    }

    @Test
    public void stepperTakesNamedTravellersAndContactAndOpensThePaymentOfTheCart() throws Exception {
        BookingInfoActivity checkout = checkout(landing, cartId);
        List<View> forms = forms(checkout);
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

        String shown = paidDetail(payment);
        assertTrue(payment.isFinishing());
        assertEquals("Confirmed", booking.path("bookingStatus").asText());
        assertTrue(shown, shown.contains(booking.path("itineraryRefNo").asText()) && shown.contains(payment.getString(R.string.booking_message_success))
                && shown.contains("Su|B1|"));
    }

    /** Marks the cart paid, follows its payment page to the booking detail and gives the detail's texts once it shows the booking. */
    private String paidDetail(PaymentActivity payment) throws Exception {
        WebView web = payment.findViewById(R.id.fragment_payment_webview_wv);
        page(shadowOf(web).getLastLoadedUrl());
        rule.engine.carts.markPaid(cartId);
        String[] paid = page(shadowOf(web).getLastLoadedUrl());
        assertEquals("302", paid[0]);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paid[1]));
        Intent detailIntent = shadowOf(payment).getNextStartedActivity();
        assertEquals(MyBookingDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        MyBookingDetailActivity detail = Robolectric.buildActivity(MyBookingDetailActivity.class, detailIntent).setup().visible().get();
        ViewGroup container = detail.findViewById(R.id.fragment_mybooking_detail_data_container);
        ObjectNode booking = rule.engine.bookings.bookings.get(rule.engine.bookings.bookings.size() - 1);
        waitFor(() -> texts(container).contains(booking.path("bookingRefNo").asText()));
        return texts(container);
    }

    @Test
    public void aRoundTripBusIsBookedAndPaidForBothLegs() throws Exception {
        String shown = paid(BusBookingTest.createCart(BusRoundTripTest.bothLegs(rule.engine), rule.engine).path("items").path(0), 1, (checkout, forms) -> { });
        assertTrue(shown, shown.contains("Aung|B1|") && shown.contains("Aung|A1|"));
    }

    @Test
    public void aFlightIsBookedAndPaidForAdultsAChildAndAnInfantWithoutAnEarlierCheckoutsTravellers() throws Exception {
        FlightDetailsActivity details = FlightSearchTest.firstDetails(FlightSearchTest.searchOneWay(1, 1, 1));
        details.findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv).performClick();
        JsonNode cartItem = bookedItem(details);
        // a traveller left by an earlier checkout of five travellers
        ContactInformation earlier = new ContactInformation();
        earlier.setName("Earlier Traveller");
        BookingInfoActivity.selectedSeatUserDetail.put("4", earlier);
        String shown = paid(cartItem, 4, (checkout, forms) -> {
            String[] names = {"Su", "Hlaing", "Mya", "Min", "Nay", "Min"};
            for (int i = 1; i < 4; i++) {
                type(forms.get(i), R.id.view_passenger_detail_flight_first_name, names[2 * i - 2], R.id.view_passenger_detail_flight_last_name, names[2 * i - 1]);
            }
            birthDate(checkout, forms.get(2), R.id.view_passenger_detail_flight_birthdate_hover, 5);
            birthDate(checkout, forms.get(3), R.id.view_passenger_detail_flight_birthdate_hover, 1);
        });
        assertTrue(review, review.contains(cartItem.path("data").path("displayAmount").asText()) && !review.contains("Earlier Traveller"));
        assertTrue(shown, shown.contains("Su Hlaing|" + details.getString(R.string.adt) + "|")
                && shown.contains("Mya Min|" + details.getString(R.string.chd) + "|") && shown.contains("Nay Min|" + details.getString(R.string.inf) + "|"));
    }

    @Test
    public void aReturnFlightIsBookedAndPaidAsOneRoundTrip() throws Exception {
        SearchResultActivity results = FlightSearchTest.searchReturn();
        FlightSearchTest.chooseFirstPair(results);
        FlightSearchTest.bookPair(results);
        String shown = paid(bookedItem(results), 1, (checkout, forms) -> { });
        assertTrue(shown, shown.contains(results.getString(R.string.lbl_trip_type) + "|" + results.getString(R.string.trip_type_roundtrip) + "|")
                && shown.contains(results.getString(R.string.lbl_arrive) + "|" + shownDay(2) + " 08:30 AM|")
                && shown.contains(results.getString(R.string.flight) + "|K7 222|") && shown.contains(results.getString(R.string.flight) + "|K7 223|"));
    }

    @Test
    public void aHotelRoomIsBookedAndPaidWithItsFareSummaryAndRoom() throws Exception {
        HotelDetailsActivity details = HotelTest.openHotel("Sule Shangri-La");
        HotelTest.roomCell(details, "Deluxe Room").findViewById(R.id.view_room_single_cell_book).findViewById(R.id.view_custom_button_button).performClick();
        String shown = paid(bookedItem(details), 1, (checkout, forms) -> birthDate(checkout, forms.get(0), R.id.stepper_1_birthdate_hover, 30));
        assertTrue(shown, shown.contains("Deluxe Room|Room type|") && shown.contains("Base fare|180,000 K|") && shown.contains("Service tax|9,000 K|"));
    }

    @Test
    public void anActivityIsBookedAndPaidWithAFormForEachGuest() throws Exception {
        ActivityDetailsActivity details = ActivityTest.openShwedagon(ActivityTest.searchActivities("30", "8"));
        ActivityTest.morningWalk(details).findViewById(R.id.view_activity_single_cell_book).findViewById(R.id.view_custom_button_button).performClick();
        String shown = paid(bookedItem(details), 2, (checkout, forms) -> {
            birthDate(checkout, forms.get(0), R.id.stepper_1_birthdate_hover, 30);
            type(forms.get(0), R.id.view_enter_passenger_activity_home_phone_no, "1234567");
            type(forms.get(1), R.id.view_enter_passenger_activity_stepper_1_first_name, "Mya", R.id.view_enter_passenger_activity_stepper_1_last_name, "Min",
                    R.id.view_enter_passenger_activity_stepper_1_address, "12 Bogyoke Road", R.id.view_enter_passenger_activity_stepper_1_city, "Yangon",
                    R.id.view_enter_passenger_activity_stepper_1_zipcode, "11181", R.id.view_enter_passenger_activity_mobile_no, "9234567",
                    R.id.view_enter_passenger_activity_home_phone_no, "1234567");
        });
        assertTrue(review, review.contains(" x  2 " + details.getString(R.string.label_guest)));
        assertTrue(shown, shown.contains("Mya Min|"));
    }

    @Test
    public void aTransferIsBookedAndPaidForItsGuest() throws Exception {
        TransferDetailsActivity details = TransferTest.openTransfer();
        TransferTest.van(details).findViewById(R.id.view_activity_single_cell_book).performClick();
        String shown = paid(bookedItem(details), 1, (checkout, forms) -> { });
        assertTrue(review, review.contains(" x  1 " + details.getString(R.string.lbl_adult)));
        assertTrue(shown, shown.contains("Aung Min|" + details.getString(R.string.adt) + "|") && shown.contains(details.getString(R.string.checkin_date) + "|"
                + shownDay(1)));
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

    /** The day the given number of days from today, as the booking detail shows it. */
    private static String shownDay(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
}
