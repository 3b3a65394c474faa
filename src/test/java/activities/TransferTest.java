package activities;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import views.CustomEditTextView;
import views.CustomHeaderWithIconAndTextView;

import static activities.BusSearchTest.await;
import static activities.BusSearchTest.follow;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.openSearchForm;
import static activities.BusSearchTest.runLocationPicker;
import static activities.BusSearchTest.searchResults;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 15: a transfer search from the landing screen's transfer tile lists the routes from the
 * pick-up to the drop-off place; a vehicle of the route found reaches a cart.
 */
public class TransferTest extends OfferJobTestBase {

    @Test
    public void aTransferVehicleReachesACart() throws Exception {
        TransferDetailsActivity details = openTransfer();
        assertEquals("Airport to Sule Shangri-La", details.getSupportActionBar().getTitle().toString());
        assertEquals("Meet and greet\nBottled water", ((TextView) details.findViewById(R.id.fragment_activity_inclusion_description)).getText().toString());
        van(details).findViewById(R.id.view_activity_single_cell_book).performClick();
        JsonNode cartItem = bookedItem(details);
        assertTrue(cartItem.path("detailsID").asText().matches("RGN-SULE_\\d{8}_1715_1"));
        assertEquals("VAN", cartItem.path("data").path("items").path(0).path("item").path(0).path("id").asText());
        assertEquals(47250, cartItem.path("fareBreakup").path(0).path("amount").asDouble(), 0);
    }

    @Test
    public void aPickupChosenAfterTheDropOffKeepsTheDropOff() throws Exception {
        SearchFormActivity form = openSearchForm(R.string.business_transfer_lbl);
        form.findViewById(R.id.fragment_search_form_transfer_dropoff_view).performClick();
        runLocationPicker(form, nextStarted(form), "Sul", "Sule Shangri-La");
        form.findViewById(R.id.fragment_search_form_transfer_pickup_view).performClick();
        runLocationPicker(form, nextStarted(form), "Air", "Yangon International Airport");
        assertEquals("Yangon International Airport", ((CustomHeaderWithIconAndTextView) form.findViewById(R.id.fragment_search_form_transfer_pickup_view)).getText());
        assertEquals("Sule Shangri-La", ((CustomHeaderWithIconAndTextView) form.findViewById(R.id.fragment_search_form_transfer_dropoff_view)).getText());
        assertEquals("Airport to Sule Shangri-La", searchTransfer(form).getSupportActionBar().getTitle().toString());
    }

    /** The details of the route found for one guest from the airport to Sule Shangri-La tomorrow at 17:15 (05:15 PM). */
    static TransferDetailsActivity openTransfer() throws Exception {
        SearchFormActivity form = openSearchForm(R.string.business_transfer_lbl);
        form.findViewById(R.id.fragment_search_form_transfer_pickup_view).performClick();
        runLocationPicker(form, nextStarted(form), "Air", "Yangon International Airport");
        form.findViewById(R.id.fragment_search_form_transfer_dropoff_view).performClick();
        runLocationPicker(form, nextStarted(form), "Sul", "Sule Shangri-La");
        return searchTransfer(form);
    }

    /** The details of the route found from the form's places for one guest tomorrow at 17:15 (05:15 PM). */
    static TransferDetailsActivity searchTransfer(SearchFormActivity form) throws Exception {
        form.findViewById(R.id.fragment_search_form_transfer_start_date).findViewById(R.id.view_input_datepicker_layout).performClick();
        pickDate(form, R.id.bus_booking_tomorrow_date_layout);
        form.findViewById(R.id.fragment_search_form_transfer_start_time).findViewById(R.id.view_input_timepicker_layout).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(17, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup guests = form.findViewById(R.id.fragment_search_form_transfer_guest_age_box_items);
        ((CustomEditTextView) guests.getChildAt(0).findViewById(R.id.view_enter_guest_age_input)).setText("30");
        SearchResultActivity results = searchResults(form);
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        View[] row = new View[1];
        await(() -> list.getChildCount() == 1 && (row[0] = list.getChildAt(0)) instanceof views.TransferSearchListItemView);
        row[0].performClick();

        TransferDetailsActivity details = follow(results, TransferDetailsActivity.class);
        TabLayout tabs = details.findViewById(R.id.activity_transfer_details_tablayout);
        await(() -> tabs.getTabCount() == 2);
        return details;
    }

    /** The cell of the route's van among the vehicles of the details. */
    static View van(TransferDetailsActivity details) throws Exception {
        return cell(details, R.id.activity_transfer_details_pager, R.id.view_activity_single_cell_title, "Van", views.TransferCellView.class);
    }
}
