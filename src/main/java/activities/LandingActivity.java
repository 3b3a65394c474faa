package activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.CobrandDetail;
import com.belmeto.sdk.models.common.UserDetails;
import com.eltetro.runningbusticketb2c.R;

import dialog.ShowBusinessBottomSheet;

import fragments.LandingFragment;

import framework.FrameworkActivity;

import java.util.Map;

import utils.ConstantValues;

/**
 * Landing screen: hosts LandingFragment, whose arguments are this intent's extras (such as
 * "recent_search_list"), and opens the top-level screens from the options menu.
 */
public class LandingActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        if (savedInstanceState == null) {
            LandingFragment landingFragment = new LandingFragment();
            landingFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_landing_container, landingFragment).commit();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        UserDetails user = getValue(KEY_USER_DETAILS, UserDetails.class);
        boolean isSignedIn = user != null;
        boolean isAgent = isSignedIn && (getString(R.string.app_type).equalsIgnoreCase(ConstantValues.B2B) || "agent".equalsIgnoreCase(user.getType()));

        setItemVisible(menu, R.id.action_my_bookings, isSignedIn);
        setItemVisible(menu, R.id.action_my_plans, isSignedIn);
        setItemVisible(menu, R.id.action_my_profile, isSignedIn);
        setItemVisible(menu, R.id.action_my_travellers, isSignedIn);
        setItemVisible(menu, R.id.action_my_balance, isAgent);
        setItemVisible(menu, R.id.action_booking_reports, isAgent);
        setItemVisible(menu, R.id.action_new_booking, isAgent);
        setItemVisible(menu, R.id.action_sign_in, !isSignedIn);
        setItemVisible(menu, R.id.action_sign_out, isSignedIn);
        return super.onPrepareOptionsMenu(menu);
    }

    private void setItemVisible(Menu menu, int itemId, boolean visible) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_my_bookings) {
            openAccountSection(AccountSectionActivity.SECTION_BOOKINGS);
        } else if (itemId == R.id.action_my_plans) {
            openAccountSection(AccountSectionActivity.SECTION_PLANS);
        } else if (itemId == R.id.action_my_profile) {
            openAccountSection(AccountSectionActivity.SECTION_PROFILE);
        } else if (itemId == R.id.action_my_travellers) {
            openAccountSection(AccountSectionActivity.SECTION_TRAVELLERS);
        } else if (itemId == R.id.action_my_balance) {
            openAccountSection(AccountSectionActivity.SECTION_BALANCE);
        } else if (itemId == R.id.action_booking_reports) {
            startActivity(new Intent(this, BookingReportsSearchActivity.class));
        } else if (itemId == R.id.action_new_booking) {
            showBusinessChoice();
        } else if (itemId == R.id.action_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (itemId == R.id.action_about_us) {
            openAboutUs();
        } else if (itemId == R.id.action_sign_in) {
            startActivity(new Intent(this, SignInActivity.class));
        } else if (itemId == R.id.action_sign_out) {
            logoutUser();
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    private void openAccountSection(String section) {
        Intent intent = new Intent(this, AccountSectionActivity.class);
        intent.putExtra(AccountSectionActivity.SECTION, section);
        startActivity(intent);
    }

    /**
     * The agent picks a business and online (its search form, as the landing tiles open it) or
     * offline (the offline request form, for air and hotel).
     */
    private void showBusinessChoice() {
        ShowBusinessBottomSheet sheet = new ShowBusinessBottomSheet();
        sheet.setOnDoneButton(new ShowBusinessBottomSheet.OnDoneButtonClicked() {
            @Override
            public void onDoneButtonClicked(String businessId, BusinessInfo businessInfo, String bookStatus) {
                openBusiness(businessInfo, bookStatus);
            }
        });
        sheet.show(getSupportFragmentManager(), ShowBusinessBottomSheet.class.getSimpleName());
    }

    private void openBusiness(BusinessInfo businessInfo, String bookStatus) {
        if (businessInfo == null || bookStatus == null) {
            return;
        }
        Intent intent = null;
        if ("online".equals(bookStatus)) {
            deleteValue("is_planner_active");
            intent = new Intent(this, SearchFormActivity.class);
        } else {
            String business = businessKey(businessInfo);
            if (OfflineRequestActivity.BUSINESS_AIR.equals(business) || OfflineRequestActivity.BUSINESS_HOTEL.equals(business)) {
                intent = new Intent(this, OfflineRequestActivity.class);
                intent.putExtra(OfflineRequestActivity.BUSINESS, business);
            }
        }
        if (intent == null) {
            showToast(getString(R.string.label_coming_soon), Toast.LENGTH_SHORT);
            return;
        }
        setValue(KEY_SELECTED_BUSINESS, businessInfo);
        startActivity(intent);
    }

    private String businessKey(BusinessInfo businessInfo) {
        for (Map.Entry<String, BusinessInfo> entry : getApplicationEnvironment().getAvailableBusinesses().entrySet()) {
            if (entry.getValue().getId().equals(businessInfo.getId())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The about-us page is the environment's cobrand detail named "about_us", shown as HTML.
     */
    private void openAboutUs() {
        ApplicationEnvironment environment = getApplicationEnvironment();
        if (environment != null && environment.getCobrandDetails() != null) {
            for (CobrandDetail cobrandDetail : environment.getCobrandDetails()) {
                if (ConstantValues.ABOUT_US.equalsIgnoreCase(cobrandDetail.getShortDesc())) {
                    Intent intent = new Intent(this, AboutUsWebviewActivity.class);
                    intent.putExtra(ConstantValues.CONTENT_VIEW_TITLE, getString(R.string.menu_about_us));
                    intent.putExtra(ConstantValues.LOAD_CONTENT_TYPE, ConstantValues.CONTENT_TYPE_DATA);
                    intent.putExtra(ConstantValues.CONTENT_TO_BE_LOAD, cobrandDetail.getValue());
                    startActivity(intent);
                    return;
                }
            }
        }
        showToast(getString(R.string.about_us_not_available), Toast.LENGTH_SHORT);
    }
}
