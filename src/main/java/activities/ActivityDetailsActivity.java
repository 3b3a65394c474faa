/*
 * Fetches one item's details through the SDK's BUSINESS_DETAILS screen call and, on success, shows
 * them in a three-tab pager. onCreate reads the token, id and business info from the intent, binds
 * the views, then getActivityDetail shows a progress placeholder built from the
 * "selected_activity" preferences and sends the request. onBelmeToAPIResponse either wraps the
 * result in an ActivityBOProxy and builds the tabs through setUpActivityView, or shows a retry
 * view that calls getActivityDetail again. Tab selection drives both the pager and the bottom
 * booking bar, which is gated by a flag that other code sets through setIsBottomBarEnable.
 */
package activities;

import adapters.ActivityDetailPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.details.DetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.details.DetailsResponseScreenDTO;

import exception.HandleUnCoughtException;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;

import models.ReportException;

import utils.SharedPreferences;

import views.ActivitySearchListItemView;
import views.CustomButton;
import views.CustomTabLayout;
import views.FiveStarView;
import views.MarqueeTextView;

public class ActivityDetailsActivity extends FrameworkActivity implements BelmeToAPIListener<DetailsRequestScreenDTO, DetailsResponseScreenDTO>, TabLayout.OnTabSelectedListener {


    private Toolbar toolbar;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private MarqueeTextView textToolbarTitle;
    /**
     * Defaults to false, so the booking bar stays hidden on every tab until
     * setIsBottomBarEnable(true) is called; onTabSelected is its only reader here.
     */
    private boolean isBottomBarEnable = false;
    private CustomButton btnSelectActivity;
    private BusinessInfo businessInfo;
    private BusinessObject businessObject;
    private String token, id;
    private ActivityBOProxy activityBOProxy;
    private FrameworkApplication application;
    public static String SELECTED_ACTIVITY_DETAIL_INFO = "selected_activity_detail_info";
    private FiveStarView fiveStarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the request is built because getActivityDetail needs token, id, businessInfo
        // and application.
        getBundleValue();
        setContentView(R.layout.activity_activity_detail);
        setUpControls();
        configureElements();
        getActivityDetail();
        setUpEventListener();
    }

    private void configureElements() {
        btnSelectActivity.setText(getResources().getString(R.string.activity));
    }

    private void setUpEventListener() {
        btnSelectActivity.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                // Jumps the pager back to the first tab.
                slidToSelectRoom();
            }
        });
    }

    private void showHideBookBar(boolean isShow) {
        if (isShow) {
            findViewById(R.id.activity_activity_detail_booking_information).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_activity_detail_booking_information).setVisibility(View.GONE);
        }
    }

    private void setUpControls() {
        toolbar = (Toolbar) findViewById(R.id.activity_hotel_detail_toolbar);
        viewPager = (ViewPager) findViewById(R.id.activity_activity_detail_pager);
        tabLayout = (CustomTabLayout) findViewById(R.id.activity_activity_detail_tablayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.activity_activity_detail_appbar);
        textToolbarTitle = (MarqueeTextView) findViewById(R.id.activity_hotel_detail_toolbar_title);
        btnSelectActivity = (CustomButton) findViewById(R.id.hotel_booking_info_room_selection_done_tv);
        fiveStarView = (FiveStarView) findViewById(R.id.activity_hotel_detail_five_stars_view);
    }

    private void getActivityDetail() {

        // The tabs stay hidden until a successful response reaches setUpActivityView, which makes
        // them visible again; a retry hides them again first.
        tabLayout.setVisibility(View.GONE);

        ActivitySearchListItemView selectedActivityView = null;

        SharedPreferences instance = SharedPreferences.getInstance(ActivityDetailsActivity.this);
        // When preferences are available, the progress overlay shows a list-row view rebuilt from
        // the stored selected_activity values (name, image, duration, amount), and the title uses
        // the stored name; otherwise a plain progress indicator is shown.
        if (instance != null) {
            String activityName = instance.getStringValueFromPreference("selected_activity", "activity_name");
            setUpToolBar(toolbar,activityName, 0);
            setSupportActionBar(toolbar);
            textToolbarTitle.setText(activityName);

            fiveStarView.setVisibility(View.GONE);

            // A fixed height from dimen__120 keeps the preview the size of a search-list row.
            int height = (int) getResources().getDimension(R.dimen.dimen__120);
            RelativeLayout.LayoutParams preAddedView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            selectedActivityView = new ActivitySearchListItemView(ActivityDetailsActivity.this);
            selectedActivityView.setActivityName(activityName);
            selectedActivityView.setActivityImage(instance.getStringValueFromPreference("selected_activity", "image"));
            selectedActivityView.setDuration(instance.getStringValueFromPreference("selected_activity", "duration"));
            String price = instance.getStringValueFromPreference("selected_activity", "amount");
            selectedActivityView.setActivityPrice(price);
            selectedActivityView.hideDivider();
            selectedActivityView.setLayoutParams(preAddedView);

            showCircleProgress(selectedActivityView, getString(R.string.label_getting_availability)
            );
        } else {
            showCircleProgress();
        }

        // The request carries the token and the item id taken from the intent.
        Request<String> request = new Request<>();
        request.setToken(token);
        request.setData(id);


        DetailsRequestScreenDTO screenDTO = new DetailsRequestScreenDTO();
        // A currency filter chosen in the app takes priority; the application's default ISO code
        // is used when that filter is null or empty.
        screenDTO.setCurrencyISOCode(!TextUtils.isEmpty(application.getSelectedFilterCurrency()) ? application.getSelectedFilterCurrency() : application.getCurrencyISOCode());
        screenDTO.setRequest(request);

        // The result arrives in onBelmeToAPIResponse, which is registered as this listener.
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.BUSINESS_DETAILS, screenDTO, this, DetailsResponseScreenDTO.class, true), businessInfo.getName());
    }

    private void getBundleValue() {
        token = getValue("token", String.class);
        id = getIntent().getStringExtra("id");
        businessInfo = getValue("selected_business", BusinessInfo.class);
        application = (FrameworkApplication) getApplicationContext();
    }

    private void setupToolbar() {
        // The title is replaced with the proxy's name only when the business name matches the
        // activity business string and a proxy exists; otherwise the name from preferences stays.
        if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
            if (activityBOProxy != null) {
                setUpToolBar(toolbar,activityBOProxy.getName(), 0);
                setSupportActionBar(toolbar);
                textToolbarTitle.setText(activityBOProxy.getName());
            }
        }
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<DetailsRequestScreenDTO, DetailsResponseScreenDTO> response) {

        if (response.getResponse() != null) {
            if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                // Takes index 0 of the response list and index 0 of its items, so at least one of
                // each is expected on success.
                BusinessObject businessObject = (BusinessObject) response.getResponse().getResponse().get(0).getItem().get(0);
                try {
                    ActivityBOProxy activityBOProxy = new ActivityBOProxy(businessObject);
                    setUpActivityView(activityBOProxy);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ReportException reportException = new ReportException(exception);
                    Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
                }
            } else {
                hideCircleProgress();
                // On a non-success status the progress is replaced by a retry view; its retry
                // button removes the view and repeats the whole request.
                showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data) {
                        if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                            cancelRetryView();
                            getActivityDetail();
                        }
                    }
                });
            }
        } else {
            // A null response body is handled the same way as a failed status.
            hideCircleProgress();
            showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data) {
                    if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                        cancelRetryView();
                        getActivityDetail();
                    }
                }
            });
        }
    }

    private void setUpActivityView(ActivityBOProxy activityBOProxy) {
        // Stored so that setupToolbar and the pager adapter can both read it.
        this.activityBOProxy = activityBOProxy;
        tabLayout.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
        setupToolbar();
        setUpTabView();
        hideCircleProgress();
        // Listeners are attached only after the tabs and the adapter exist.
        setListeners();
    }

    private void setListeners() {
        tabLayout.addOnTabSelectedListener(this);
        // The page listener moves the tab selection when the user swipes; onTabSelected moves the
        // pager when the user taps a tab, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void setUpTabView() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_title_summary).setTag("summary"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_title_photos).setTag("photos"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_activity_details).setTag("details"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ActivityDetailPagerAdapter adapter = new ActivityDetailPagerAdapter(ActivityDetailsActivity.this, getSupportFragmentManager(),
                tabLayout.getTabCount(), activityBOProxy, id);
        viewPager.setAdapter(adapter);
        // A limit of 4 exceeds the three pages, so every page stays in memory once it has been
        // created.
        viewPager.setOffscreenPageLimit(4);


    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        // The booking bar is always hidden on position 0; on positions 1 and 2 it follows
        // isBottomBarEnable.
        if (tab.getPosition() == 0) {
            showHideBookBar(false);
        } else {
            if (!isBottomBarEnable()) {
                showHideBookBar(false);
            } else {
                showHideBookBar(true);
            }
        }
    }

    public void setIsBottomBarEnable(boolean isEnable) {
        // Only changes the flag; the bar's visibility updates on the next tab selection.
        isBottomBarEnable = isEnable;
    }

    public boolean isBottomBarEnable() {
        return isBottomBarEnable;
    }

    private void slidToSelectRoom() {
        // Animated jump to position 0, where onTabSelected hides the booking bar.
        viewPager.setCurrentItem(0, true);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
