package fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belmeto.sdk.models.common.UserDetails;
import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import activities.AccountSectionActivity;
import activities.BusBookingTest;
import activities.FilterActivity;
import activities.LandingActivity;
import activities.MyBookingDetailActivity;
import activities.OneTimeSplashLoginActivity;
import activities.SignInActivity;
import engine.EngineRule;
import framework.FrameworkActivity;
import views.CustomEditTextView;

import static engine.EngineRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 16: the signed-in traveller's bookings by tab from the landing menu, and a booking's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    @Rule
    public EngineRule rule = new EngineRule();

    /** Starts the app, signs the seed traveller in on the sign-in screen and opens the landing screen. */
    public static LandingActivity signedIn() throws Exception {
        OneTimeSplashLoginActivity splash = Robolectric.buildActivity(OneTimeSplashLoginActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.activity_sign_in_user)).setText("aung.min@example.com");
        ((EditText) signIn.findViewById(R.id.activity_sign_in_password)).setText("travel123");
        signIn.findViewById(R.id.activity_sign_in_button).performClick();
        waitFor(() -> signIn.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class) != null);
        shadowOf(signIn.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    /** Opens my bookings from the landing menu. */
    static AccountSectionActivity myBookings(LandingActivity landing) {
        shadowOf(landing).clickMenuItem(R.id.action_my_bookings);
        Intent intent = shadowOf(landing).getNextStartedActivity();
        return Robolectric.buildActivity(AccountSectionActivity.class, intent).setup().visible().get();
    }

    /** The fragment of a tab of my bookings. */
    static Fragment tab(AccountSectionActivity section, int tab) {
        ViewPager pager = section.findViewById(R.id.activity_account_section_pager);
        pager.setCurrentItem(tab);
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    /** The booking rows shown on a tab once its bookings arrived, as the texts of each row. */
    static List<String> rows(AccountSectionActivity section, int tab) throws Exception {
        Fragment fragment = tab(section, tab);
        waitFor(() -> fragment.getView() != null && ((RecyclerView) fragment.getView().findViewById(R.id.fragment_mybooking_recycleview)).getAdapter() != null
                && fragment.getView().findViewById(R.id.fragment_mybooking_recycleview).getVisibility() == View.VISIBLE);
        RecyclerView list = fragment.getView().findViewById(R.id.fragment_mybooking_recycleview);
        List<String> rows = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(BusBookingTest.text(list.getChildAt(i)));
        }
        return rows;
    }

    /** Opens the detail of the booking with the given reference shown on a tab. */
    static MyBookingDetailActivity openBooking(AccountSectionActivity section, int tab, String bookingRefNo) throws Exception {
        List<String> rows = rows(section, tab);
        RecyclerView list = tab(section, tab).getView().findViewById(R.id.fragment_mybooking_recycleview);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(bookingRefNo)) {
                list.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(section).getNextStartedActivity();
        assertEquals(MyBookingDetailActivity.class.getName(), intent.getComponent().getClassName());
        MyBookingDetailActivity detail = Robolectric.buildActivity(MyBookingDetailActivity.class, intent).setup().visible().get();
        ViewGroup container = detail.findViewById(R.id.fragment_mybooking_detail_data_container);
        waitFor(() -> container.getChildCount() > 0);
        return detail;
    }

    @Test
    public void upcomingBookingShowsAndItsDetailOpensWithPassengersAndFare() throws Exception {
        AccountSectionActivity section = myBookings(signedIn());
        String upcoming = String.join("|", rows(section, 0));
        assertTrue(upcoming, upcoming.contains("RBT-B-1001") && upcoming.contains("RBT-B-1002"));
        assertTrue(upcoming, !upcoming.contains("RBT-B-0815") && !upcoming.contains("RBT-B-0907"));

        MyBookingDetailActivity detail = openBooking(section, 0, "RBT-B-1001");
        String shown = BusBookingTest.text(detail.findViewById(R.id.fragment_mybooking_detail_data_container));
        assertTrue(shown, shown.contains("Shwe Mandalar Express") && shown.contains("Yangon - Mandalay"));
        assertTrue(shown, shown.contains("Aung") && shown.contains("A1") && shown.contains("Su") && shown.contains("A2"));
        assertTrue(shown, shown.contains("36,000") && shown.contains("2,000"));
    }

    /** Brings a view into sight as a user's scrolling would; whether it then shows with a height. */
    static boolean shown(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void filterScreenShowsItsWholeFormAndFiltersTheTabByBookingReference() throws Exception {
        AccountSectionActivity section = myBookings(signedIn());
        rows(section, 0);
        RecyclerView list = tab(section, 0).getView().findViewById(R.id.fragment_mybooking_recycleview);
        RecyclerView.Adapter<?> unfiltered = list.getAdapter();
        tab(section, 0).getView().findViewById(R.id.fragment_mybooking_fab).performClick();
        Intent open = shadowOf(section).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, open).setup().visible().get();
        for (int id : new int[]{R.id.fragment_mybooking_filter_booking_reference_number, R.id.fragment_mybooking_filter_bookingdaterange_from_date,
                R.id.fragment_mybooking_filter_bookingdaterange_to_date, R.id.fragment_mybooking_filter_checkbox_booking_with_claim,
                R.id.fragment_mybooking_filter_itinerary_number, R.id.fragment_mybooking_filter_service_spinner,
                R.id.fragment_mybooking_filter_clear_fab, R.id.fragment_mybooking_filter_fab_done}) {
            assertTrue(filter.getResources().getResourceEntryName(id), shown(filter.findViewById(id)));
        }
        ((CustomEditTextView) filter.findViewById(R.id.fragment_mybooking_filter_booking_reference_number)
                .findViewById(R.id.view_input_editext_name)).setText("1002");
        filter.findViewById(R.id.fragment_mybooking_filter_fab_done).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(section).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(() -> list.getAdapter() != unfiltered);
        String upcoming = String.join("|", rows(section, 0));
        assertTrue(upcoming, upcoming.contains("RBT-B-1002") && !upcoming.contains("RBT-B-1001"));
    }
}
