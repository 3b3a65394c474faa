package activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.widget.Spinner;

import com.belmeto.sdk.models.common.BusinessInfo;
import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dialog.ShowBusinessBottomSheet;

import engine.EngineRule;

import fragments.OfflineAddFlightFragment;
import fragments.OfflineAddHotelFragment;

import models.SpinnerModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 25: the agent's business sheet from the landing menu opens the offline flight and hotel
 * request forms, or a business's search form when online is chosen; the hotel form wants a
 * check-in date before its check-out date.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineRequestTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void businessSheetOpensOfflineFormsAndOnlineSearch() throws Exception {
        LandingActivity landing = AgentSession.signIn();

        Intent flight = choose(landing, "air", false);
        assertEquals(OfflineRequestActivity.class.getName(), flight.getComponent().getClassName());
        OfflineRequestActivity flightForm = Robolectric.buildActivity(OfflineRequestActivity.class, flight).setup().get();
        assertTrue(form(flightForm) instanceof OfflineAddFlightFragment);
        assertEquals(flightForm.getString(R.string.offline_request_flight), flightForm.getSupportActionBar().getTitle());

        Intent online = choose(landing, "bus", true);
        assertEquals(SearchFormActivity.class.getName(), online.getComponent().getClassName());
        assertEquals(businessId(landing, "bus"), landing.getValue("selected_business", BusinessInfo.class).getId());

        assertNull(choose(landing, "activity", false));
        assertEquals(landing.getString(R.string.label_coming_soon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotelCheckOutNeedsCheckInAndSheetNeedsBusiness() throws Exception {
        LandingActivity landing = AgentSession.signIn();

        ShowBusinessBottomSheet sheet = openSheet(landing);
        Dialog dialog = sheet.getDialog();
        select(landing, dialog, "hotel");
        assertTrue(dialog.findViewById(R.id.view_custom_button_button).isEnabled());
        select(landing, dialog, null);
        assertFalse(dialog.findViewById(R.id.view_custom_button_button).isEnabled());
        OfflineRequestActivity hotelForm = Robolectric.buildActivity(OfflineRequestActivity.class, proceed(landing, dialog, "hotel", false)).setup().get();
        assertTrue(form(hotelForm) instanceof OfflineAddHotelFragment);
        assertEquals(businessId(landing, "hotel"), hotelForm.getValue("selected_business", BusinessInfo.class).getId());

        clearStarted(hotelForm);
        hotelForm.findViewById(R.id.fragment_offline_hotel_checkout_date).performClick();
        assertNull(shadowOf(hotelForm).getNextStartedActivity());
        assertEquals(hotelForm.getString(R.string.error_search_hotel_checkin_date_empty), ShadowToast.getTextOfLatestToast());

        hotelForm.findViewById(R.id.fragment_offline_hotel_checkin_date).performClick();
        assertEquals(PickerActivity.class.getName(), shadowOf(hotelForm).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent choose(LandingActivity landing, String business, boolean online) {
        return proceed(landing, openSheet(landing).getDialog(), business, online);
    }

    private static Intent proceed(LandingActivity landing, Dialog dialog, String business, boolean online) {
        select(landing, dialog, business);
        int mode = online ? R.id.view_bottomsheet_show_business_switch_online : R.id.view_bottomsheet_show_business_switch_offline;
        ((SwitchCompat) dialog.findViewById(mode)).setChecked(true);
        dialog.findViewById(R.id.view_custom_button_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(landing).getNextStartedActivity();
    }

    private static ShowBusinessBottomSheet openSheet(LandingActivity landing) {
        clearStarted(landing);
        shadowOf(landing).clickMenuItem(R.id.action_new_booking);
        shadowOf(Looper.getMainLooper()).idle();
        return (ShowBusinessBottomSheet) landing.getSupportFragmentManager().findFragmentByTag(ShowBusinessBottomSheet.class.getSimpleName());
    }

    private static void select(LandingActivity landing, Dialog dialog, String business) {
        String id = business == null ? "0" : businessId(landing, business);
        Spinner spinner = dialog.findViewById(R.id.view_bottomsheet_show_business_spinner).findViewById(R.id.view_input_spinner_info_group_spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (id.equals(((SpinnerModel) spinner.getItemAtPosition(i)).getId())) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError("no business " + business);
    }

    private static String businessId(LandingActivity landing, String business) {
        return landing.getApplicationEnvironment().getAvailableBusinesses().get(business).getId();
    }

    private static void clearStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
    }

    private static Fragment form(OfflineRequestActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_offline_request_container);
    }
}
