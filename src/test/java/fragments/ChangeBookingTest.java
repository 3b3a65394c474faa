package fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import activities.AccountSectionActivity;
import activities.BusBookingTest;
import activities.CheckoutTest;
import activities.MyBookingDetailActivity;
import activities.OfflineRequestModifyCancelActivity;
import activities.OnlinePaxModificationActivity;
import engine.EngineRule;
import views.CustomEditTextView;
import views.PassengerDetailsFormBus;

import static engine.EngineRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: changing a booking from its detail: online cancellation, an offline request and an online
 * passenger change.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeBookingTest {

    @Rule
    public EngineRule rule = new EngineRule();

    private static void agree(Dialog dialog) {
        dialog.findViewById(R.id.custom_dialogbox_positive_button).performClick();
    }

    @Test
    public void onlineCancellationShowsChargesAndMovesBookingToCancelledTab() throws Exception {
        AccountSectionActivity section = MyBookingsTest.myBookings(MyBookingsTest.signedIn());
        MyBookingDetailActivity detail = MyBookingsTest.openBooking(section, 0, "RBT-B-1001");
        detail.findViewById(R.id.fragment_mybooking_detail_online_cancel_fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        agree(dialog);
        String seats = BusBookingTest.text(dialog.getWindow().getDecorView());
        assertTrue(seats, seats.contains("A1") && seats.contains("A2"));
        agree(dialog);
        waitFor(() -> BusBookingTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Refund amount"));
        String charges = BusBookingTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(charges, charges.contains("3,800") && charges.contains("34,200"));
        agree(ShadowDialog.getLatestDialog());
        waitFor(() -> BusBookingTest.text(detail.findViewById(R.id.fragment_mybooking_detail_data_container)).contains("Cancelled"));

        String cancelled = String.join("|", MyBookingsTest.rows(section, 2));
        assertTrue(cancelled, cancelled.contains("RBT-B-1001") && cancelled.contains("RBT-B-0815"));
    }

    /** Opens the offline request screen from the detail's action button and ticks its terms. */
    private static OfflineRequestModifyCancelActivity offlineRequest(MyBookingDetailActivity detail, int action) {
        detail.findViewById(action).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        OfflineRequestModifyCancelActivity request = Robolectric.buildActivity(OfflineRequestModifyCancelActivity.class, intent).setup().visible().get();
        ((CheckBox) request.findViewById(R.id.fragment_request_terms_condition_checkbox)).setChecked(true);
        return request;
    }

    /** Types the comment, sends the request and waits until its screen closes with the request sent. */
    private static void send(OfflineRequestModifyCancelActivity request, String comment) throws Exception {
        ((EditText) request.findViewById(R.id.fragment_request_comment_edittext).findViewById(R.id.view_name_edittext_edittext)).setText(comment);
        request.findViewById(R.id.fragment_request_send_request_button).findViewById(R.id.view_custom_button_button).performClick();
        waitFor(request::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
    }

    /** The engine's booking with the reference. */
    private JsonNode booking(String bookingRefNo) {
        for (JsonNode booking : rule.engine.bookings.bookings) {
            if (booking.path("bookingRefNo").asText().equals(bookingRefNo)) {
                return booking;
            }
        }
        return null;
    }

    @Test
    public void offlineModifyRequestNeedsCommentAndIsSentWithIt() throws Exception {
        AccountSectionActivity section = MyBookingsTest.myBookings(MyBookingsTest.signedIn());
        MyBookingDetailActivity detail = MyBookingsTest.openBooking(section, 0, "RBT-B-1002");
        OfflineRequestModifyCancelActivity request = offlineRequest(detail, R.id.fragment_mybooking_detail_request_modify_booking_fab);
        request.findViewById(R.id.fragment_request_send_request_button).findViewById(R.id.view_custom_button_button).performClick();
        assertEquals(request.getString(R.string.error_enter_comment), ShadowToast.getTextOfLatestToast());
        assertFalse(request.isFinishing());

        send(request, "Please move us to the evening departure");
        JsonNode sent = booking("RBT-B-1002").path("changeRequestDetails").get(0);
        assertEquals("Please move us to the evening departure", sent.path("comment").asText());
        assertEquals("aung.min@example.com", sent.path("email").asText());
    }

    @Test
    public void bookingOfferingOfflineCancellationSendsACancelRequestInsteadOfCancellingOnline() throws Exception {
        MyBookingDetailActivity detail = MyBookingsTest.openBooking(MyBookingsTest.myBookings(MyBookingsTest.signedIn()), 0, "RBT-B-1002");
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_mybooking_detail_online_cancel_fab).getVisibility());
        assertNotEquals(View.GONE, detail.findViewById(R.id.fragment_mybooking_detail_request_cancel_booking_fab).getVisibility());
        send(offlineRequest(detail, R.id.fragment_mybooking_detail_request_cancel_booking_fab), "We can no longer travel");
        JsonNode sent = booking("RBT-B-1002").path("changeRequestDetails").get(0);
        assertEquals("We can no longer travel|CancelRequest", sent.path("comment").asText() + "|" + sent.path("bookingStatus").asText());
    }

    @Test
    public void onlinePassengerChangeAltersOnlyWhatWasChanged() throws Exception {
        MyBookingDetailActivity detail = MyBookingsTest.openBooking(MyBookingsTest.myBookings(MyBookingsTest.signedIn()), 0, "RBT-B-1001");
        detail.findViewById(R.id.fragment_mybooking_detail_online_modify_fab).performClick();
        OnlinePaxModificationActivity change = Robolectric.buildActivity(OnlinePaxModificationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        PassengerDetailsFormBus second = (PassengerDetailsFormBus) CheckoutTest.forms(change.getWindow().getDecorView(), new ArrayList<>()).get(1);
        ((CustomEditTextView) second.findViewById(R.id.view_enter_passenger_detail_bus_first_name)).setText("Thida");
        change.findViewById(R.id.fragment_online_modification_done).findViewById(R.id.view_custom_button_button).performClick();
        waitFor(change::isFinishing);
        StringBuilder travellers = new StringBuilder();
        for (JsonNode traveller : booking("RBT-B-1001").path("travellerDetails")) {
            JsonNode details = traveller.path("details");
            travellers.append(details.path("firstName").asText()).append(',').append(details.path("age").asText()).append(',')
                    .append(details.path("contactInformation").path("name").asText()).append(',')
                    .append(details.path("contactInformation").path("phoneNumber").asText()).append('|');
        }
        assertEquals("Aung,34,Aung Min,9123456|Thida,29,Thida,9234567|", travellers.toString());
    }
}
