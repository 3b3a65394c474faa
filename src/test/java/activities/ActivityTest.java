package activities;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import views.CustomEditTextView;

import static activities.BusSearchTest.await;
import static activities.BusSearchTest.children;
import static activities.BusSearchTest.follow;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.openSearchForm;
import static activities.BusSearchTest.runLocationPicker;
import static activities.BusSearchTest.searchResults;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 14: an activity search from the landing screen's activity tile lists the city's activities;
 * an option of one activity shows its policy and reaches a cart.
 */
public class ActivityTest extends OfferJobTestBase {

    @Test
    public void anActivityOptionShowsItsPolicyAndReachesACart() throws Exception {
        SearchResultActivity results = searchActivities("30");
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        assertEquals(Arrays.asList("Yangon Circle Line Ride", "Shwedagon Pagoda Sunset Tour"), titles(list, R.id.view_activity_list_title));

        ActivityDetailsActivity details = openShwedagon(results);
        View option = morningWalk(details);
        option.findViewById(R.id.view_activity_single_cell_list_activity_terms).performClick();
        HotelFareBreakupsActivity policy = follow(details, HotelFareBreakupsActivity.class);
        ViewGroup policies = policy.findViewById(R.id.fragment_fare_rules_oneway_flight_data);
        await(() -> titles(policies).size() == 2);
        assertEquals("Children under 12 pay the child price.", titles(policies).get(0));

        option.findViewById(R.id.view_activity_single_cell_book).findViewById(R.id.view_custom_button_button).performClick();
        JsonNode cartItem = bookedItem(details);
        String tomorrow = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals("MORNING-" + tomorrow, cartItem.path("data").path("items").path(0).path("item").path(0).path("id").asText());
        assertEquals(26250, cartItem.path("fareBreakup").path(0).path("amount").asDouble(), 0);
    }

    /** The activity form with Yangon and tomorrow's dates picked. */
    static SearchFormActivity activityForm() throws Exception {
        SearchFormActivity form = openSearchForm(R.string.business_activity_lbl);
        form.findViewById(R.id.fragment_search_form_activity_location).performClick();
        runLocationPicker(form, nextStarted(form), "Yan", "Yangon");
        pickDate(form, R.id.bus_booking_tomorrow_date_layout);
        pickDate(form, R.id.bus_booking_tomorrow_date_layout);
        return form;
    }

    /** The activities of Yangon from tomorrow to the day after for guests of those ages, once both are listed. */
    static SearchResultActivity searchActivities(String... ages) throws Exception {
        SearchFormActivity form = activityForm();
        ViewGroup guests = form.findViewById(R.id.fragment_search_form_activity_guest_age_box_items);
        for (int i = 0; i < ages.length; i++) {
            if (i > 0) {
                form.findViewById(R.id.fragment_search_form_activity_guest_counter).findViewById(R.id.custom_numberpicker_plus).performClick();
            }
            ((CustomEditTextView) guests.getChildAt(i).findViewById(R.id.view_enter_guest_age_input)).setText(ages[i]);
        }
        SearchResultActivity results = searchResults(form);
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> titles(list, R.id.view_activity_list_title).size() == 2);
        return results;
    }

    /** The details of the Shwedagon tour, opened from its row of the results. */
    static ActivityDetailsActivity openShwedagon(SearchResultActivity results) throws Exception {
        for (View row : children(results.findViewById(R.id.fragment_bus_filter_recycleview))) {
            if (find((ViewGroup) row, R.id.view_activity_list_title, "Shwedagon Pagoda Sunset Tour") != null) {
                row.performClick();
            }
        }
        ActivityDetailsActivity details = follow(results, ActivityDetailsActivity.class);
        TabLayout tabs = details.findViewById(R.id.activity_activity_detail_tablayout);
        await(() -> tabs.getTabCount() == 3);
        return details;
    }

    /** The cell of the tour's morning walk among the options of the details' summary. */
    static View morningWalk(ActivityDetailsActivity details) throws Exception {
        return cell(details, R.id.fragment_activity_summary_availability_container,
                R.id.view_activity_single_cell_title, "Morning walk", views.ActivityCellView.class);
    }
}
