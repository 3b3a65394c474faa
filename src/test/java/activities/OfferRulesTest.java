package activities;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import views.CustomEditTextView;

import static activities.ActivityTest.activityForm;
import static activities.BusBookingTest.texts;
import static activities.BusSearchTest.await;
import static activities.BusSearchTest.children;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.openSearchForm;
import static activities.HotelTest.openHotel;
import static activities.HotelTest.roomCell;
import static activities.HotelTest.searchHotels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the hotel and activity jobs rest on: what the search forms refuse, the room
 * count and each room's guests, an option the engine no longer offers, a room's nights and
 * terms, and an activity's guest count and adult age.
 */
public class OfferRulesTest extends OfferJobTestBase {

    @Test
    public void theFormsRefuseAHotelSearchWithoutAPlaceAndAGuestWithoutAnAge() throws Exception {
        SearchFormActivity hotelForm = openSearchForm(R.string.business_hotel_lbl);
        search(hotelForm);
        assertEquals(hotelForm.getString(R.string.error_search_hotel_location_empty), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(hotelForm));

        SearchFormActivity activityForm = activityForm();
        search(activityForm);
        assertEquals(activityForm.getString(R.string.error_enter_age_for_guest) + " 1", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activityForm));
    }

    @Test
    public void roomsStopAtFourAndAThirdAdultLeavesOnlyTheHotelWithARoomForThree() throws Exception {
        SearchFormActivity form = openSearchForm(R.string.business_hotel_lbl);
        View rooms = form.findViewById(R.id.fragment_oneway_roundtrip_hotel_room_counter);
        ViewGroup boxes = form.findViewById(R.id.fragment_oneway_roundtrip_hotel_room_box_items);
        for (int i = 0; i < 4; i++) {
            rooms.findViewById(R.id.custom_numberpicker_plus).performClick();
        }
        assertEquals(4, boxes.getChildCount());
        assertEquals("4", ((TextView) rooms.findViewById(R.id.custom_numberpicker_number)).getText().toString());
        for (int i = 0; i < 3; i++) {
            rooms.findViewById(R.id.custom_numberpicker_minus).performClick();
        }
        assertEquals(1, boxes.getChildCount());

        boxes.getChildAt(0).findViewById(R.id.view_add_room_box_parent).performClick();
        Dialog guests = ShadowDialog.getLatestDialog();
        guests.findViewById(R.id.dialog_pax_picker_adult_count).findViewById(R.id.custom_numberpicker_plus).performClick();
        guests.findViewById(R.id.custom_dialogbox_positive_button).performClick();
        assertEquals("3", ((TextView) boxes.getChildAt(0).findViewById(R.id.view_add_room_box_adult_count)).getText().toString());

        SearchResultActivity results = searchHotels(form, "Yangon");
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> titles(list, R.id.view_hotel_room_list_title).size() > 0);
        assertEquals(Collections.singletonList("Sule Shangri-La"), titles(list, R.id.view_hotel_room_list_title));
    }

    @Test
    public void aRoomAlreadyInACartIsRefusedAndTheRefusalShown() throws Exception {
        HotelDetailsActivity details = openHotel("Sule Shangri-La");
        View book = roomCell(details, "Deluxe Room").findViewById(R.id.view_room_single_cell_book).findViewById(R.id.view_custom_button_button);
        book.performClick();
        await(() -> nextStarted(details, true) != null);
        assertEquals(BookingInfoActivity.class.getName(), nextStarted(details).getComponent().getClassName());

        book.performClick();
        await(() -> "Cart availability changed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(details));
    }

    @Test
    public void aRoomShowsTheNightsOfTheStay() throws Exception {
        HotelDetailsActivity details = openHotel("Sule Shangri-La");
        TextView stay = roomCell(details, "Deluxe Room").findViewById(R.id.view_room_single_cell_total_stay);
        assertEquals("1 " + details.getString(R.string.postfix_nights), stay.getText().toString());
    }

    @Test
    public void aRoomShowsWhetherItIsRefundable() throws Exception {
        HotelDetailsActivity details = openHotel("Sule Shangri-La");
        assertTrue(texts(roomCell(details, "Deluxe Room")).contains(details.getString(R.string.label_refundable)));
        assertTrue(texts(roomCell(details, "Club Room")).contains(details.getString(R.string.label_non_refundable)));
    }

    @Test
    public void anActivityTakesMoreGuestsButNotChildrenAlone() throws Exception {
        SearchFormActivity form = activityForm();
        form.findViewById(R.id.fragment_search_form_activity_guest_counter).findViewById(R.id.custom_numberpicker_plus).performClick();
        ViewGroup guests = form.findViewById(R.id.fragment_search_form_activity_guest_age_box_items);
        assertEquals(2, guests.getChildCount());
        for (View guest : children(guests)) {
            ((CustomEditTextView) guest.findViewById(R.id.view_enter_guest_age_input)).setText("10");
        }
        search(form);
        assertEquals(form.getString(R.string.error_invalid_guest_age_activity) + " 17", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(form));
    }

    private static void search(SearchFormActivity form) {
        form.findViewById(R.id.fragment_oneway_roundtrip_search).findViewById(R.id.view_custom_button_button).performClick();
    }
}
