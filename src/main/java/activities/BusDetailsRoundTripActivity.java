/*
 * Shows the details of one leg of a round trip. The toolbar marks whether the departure or the
 * return leg is being viewed, based on a stored SelectedTrip preference. That leg's bus id and
 * business object are recorded under Departure or Return keys with setValue. The screen then sends
 * a BUSINESS_DETAILS request for the bus id, and a successful reply fills the header and builds a
 * pager whose first tab is the round-trip seat selection fragment. Once that fragment exists, back
 * presses go to it, and onResume can restart the activity once with IS_REFRESH_VIEW set.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.details.DetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.details.DetailsResponseScreenDTO;

import exception.HandleUnCoughtException;

import fragments.BusDetailsDescriptionFragment;
import fragments.BusDetailsPolicyFragment;
import fragments.BusRoundTripSeatSelectionFragment;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.ArrayList;
import java.util.List;

import models.ReportException;

import utils.SharedPreferences;
import utils.Tools;

import views.ImageViewWithLayerView;
import views.MarqueeTextView;
import views.ViewBusRoundTripToolbar;

/**
 * The activity is passed as the listener in setUpModelAndCallService, so the details reply is
 * delivered to onBelmeToAPIResponse on this instance.
 */
public class BusDetailsRoundTripActivity extends FrameworkActivity implements BelmeToAPIListener<DetailsRequestScreenDTO, DetailsResponseScreenDTO> {


    public static String BusinessObject = "BusinessObject";

    private String busId;
    private BusinessInfo businessInfo;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageViewWithLayerView busHeaderImage;
    private MarqueeTextView busFromTitleName;
    private TextView busToTitleName;
    private TextView tabText1Textview;
    private TextView tabText2Textview;
    private TextView tabText3Textview;

    private ApplicationEnvironment environment;

    /**
     * Null until the first successful reply builds the pager. onBackPressed uses this to decide
     * who handles back.
     */
    private BusRoundTripSeatSelectionFragment busSeatSelectionFragment;
    private BusDetailsPolicyFragment busPoliciesDetailFragment;
    private BusDetailsDescriptionFragment busDetailFragment;
    private String searchToken;
    private FrameworkApplication application;
    private BusinessObject searchBusinessObject;

    private SharedPreferences preferences;

    /**
     * Set from the IS_REFRESH_VIEW extra. It only selects the progress message.
     */
    private boolean refreshingAvailability;
    /**
     * Kept as a field, but only setUpToolBar uses it, to give the plain toolbar an empty title.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_seat_selection_roundtrip);

        // getBundleValue reads the refresh flag, the token and the selected business as well as
        // the intent extras. Everything the toolbar and the request need is therefore set before
        // they run.
        getBundleValue();

        setUpToolBar();

        setUpControls();

        setupCollapsingToolbar();

        // Stores busId under business_object_id for later getValue lookups with that key.
        setValue("business_object_id", busId);

        setUpModelAndCallService();
    }

    private void getBundleValue() {
        // The flag is read before the request is built, so the progress message matches a restart
        // started by onResume.
        refreshingAvailability = getIntent().getBooleanExtra("IS_REFRESH_VIEW", false);
        searchToken = getValue("token", String.class);
        // businessInfo must be non-null, since the request later calls getName on it.
        businessInfo = getValue("selected_business", BusinessInfo.class);

        Intent intent = getIntent();

        busId = intent.getStringExtra("id");
        // The intent's business object feeds the toolbar tab texts, the stored leg keys, the
        // header operator name and the seat fragment.
        searchBusinessObject = (BusinessObject) intent.getSerializableExtra("businessObject");
        environment = getApplicationEnvironment();
        application = (FrameworkApplication) getApplicationContext();
        preferences = SharedPreferences.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (preferences != null) {
            // Both flags come from the need_to_call_api_again preference group and are checked on
            // every resume.
            boolean isNeedToCallApiAgain = preferences.getBooleanValueFromPreference("need_to_call_api_again", "is_need_to_call_api_again");
            boolean isPageAlreadyLoaded = preferences.getBooleanValueFromPreference("need_to_call_api_again", "is_page_already_loaded");
            // Restart once with the refresh flag so the seat availability is loaded again
            if (isNeedToCallApiAgain && !isPageAlreadyLoaded) {
                // Setting is_page_already_loaded before the restart stops the new instance's
                // onResume from restarting again while the flag stays true.
                preferences.storePreference("need_to_call_api_again", "is_page_already_loaded", true);
                Intent intent = getIntent();
                // The same intent is reused with only the refresh flag added, so the restarted
                // screen loads the same bus.
                intent.putExtra("IS_REFRESH_VIEW", true);
                finish();
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    public void setUpModelAndCallService() {
        String searchToken = this.searchToken;
        String busId = this.busId;

        // With a refresh the seat-availability message is shown. Otherwise null is passed.
        showCircleProgress(refreshingAvailability ? getString(R.string.message_refreshing_seats_availability) : null);

        Log.e("token", " - " + busId);

        // The fare card stays hidden while the details load.
        findViewById(R.id.fragment_bus_seat_selection_fare_cardview).setVisibility(View.GONE);

        // The request carries the search token, with the bus id as its data.
        Request<String> request = new Request<>();
        request.setToken(searchToken);
        request.setData(busId);

        DetailsRequestScreenDTO dto = new DetailsRequestScreenDTO();
        // Uses the filter's currency when it is non-null and non-empty, and otherwise the
        // application's currency code. For example, a null filter currency gives
        // getCurrencyISOCode().
        dto.setCurrencyISOCode(application.getSelectedFilterCurrency() != null && !TextUtils.isEmpty(application.getSelectedFilterCurrency()) ? (application.getSelectedFilterCurrency()) : application.getCurrencyISOCode());
        dto.setRequest(request);

        BelmeToAPIRequest<DetailsRequestScreenDTO, DetailsResponseScreenDTO> apiRequest =
                new BelmeToAPIRequest<>(Screen.BUSINESS_DETAILS, dto, this, DetailsResponseScreenDTO.class, true);

        // The call is labelled with the selected business's name.
        ExecuteAPI(apiRequest, businessInfo.getName());

        Log.e("called", "Yes");
    }

    private void setUpToolBar() {
        // The plain toolbar is set up with an empty title. The leg names appear on the round-trip
        // toolbar view instead.
        toolbar = (Toolbar) findViewById(R.id.activity_bus_seat_selection_toolbar);
        setUpToolBar(toolbar, "", 0);
        ViewBusRoundTripToolbar mToolbar = (ViewBusRoundTripToolbar) findViewById(R.id.view_toolbar_roundtrip_bus_toolbar);
        try {
            BusBOProxy proxy = new BusBOProxy(searchBusinessObject);
            SharedPreferences preferences = SharedPreferences.getInstance(this);
            String departure = null, arrival = null;
            // The SelectedTrip preference decides which leg this is. For Departure, with departure
            // location A and arrival B, the departure tab reads "A to B" and the return tab "B to
            // A", and the Departure keys are stored. For Return, the two strings swap and the
            // Return keys are stored instead.
            if (preferences.getStringValueFromPreference("BusRoundTripListSelectedTrip", "SelectedTrip").equalsIgnoreCase("Departure")) {
                departure = proxy.getDepartureLocation() + " to " + proxy.getArrivalLocation();
                arrival = proxy.getArrivalLocation() + " to " + proxy.getDepartureLocation();
                mToolbar.selectDeparture();
                setValue("DepartureBusId", busId);
                setValue("DepartureBusinessObject", searchBusinessObject);
            } else if (preferences.getStringValueFromPreference("BusRoundTripListSelectedTrip", "SelectedTrip").equalsIgnoreCase("Return")) {
                departure = proxy.getArrivalLocation() + " to " + proxy.getDepartureLocation();
                arrival = proxy.getDepartureLocation() + " to " + proxy.getArrivalLocation();
                mToolbar.selectReturn();
                setValue("ReturnBusId", busId);
                setValue("ReturnBusinessObject", searchBusinessObject);
            }
            // If the preference is neither Departure nor Return, both tab texts are set to null
            // and no leg keys are stored.
            mToolbar.setDepartureTabText(departure);
            mToolbar.setReturnTabText(arrival);
        } catch (Exception e) {
            // Exceptions here are only printed. Nothing is reported through Events.
            e.printStackTrace();
        }
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);
    }


    private void setUpControls() {
        tabLayout = (TabLayout) findViewById(R.id.activity_bus_seat_selection_tablayout);
        viewPager = (ViewPager) findViewById(R.id.activity_bus_seat_selection_pager);

        busHeaderImage = (ImageViewWithLayerView) findViewById(R.id.activity_bus_seat_selection_bus_header_image);
        busFromTitleName = (MarqueeTextView) findViewById(R.id.activity_bus_seat_selection_bus_from_title_name);

        tabText1Textview = (TextView) findViewById(R.id.activity_bus_seat_selection_bus_tab_text1_textview);
        tabText2Textview = (TextView) findViewById(R.id.activity_bus_seat_selection_bus_tab_text2_textview);
        tabText3Textview = (TextView) findViewById(R.id.activity_bus_seat_selection_bus_tab_text3_textview);
    }


    /**
     * Clears the pager's views before building a new adapter. Then, right after creating the
     * fragments, it gives the proxy, search token and bus id to the seat fragment and the proxy to
     * the policy fragment.
     */
    private void setupViewPager(BusBOProxy busDetailsBOProxy, ScreenFlagsCollection flags) {
        if (viewPager != null)
            viewPager.removeAllViews();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The round-trip seat fragment gets the intent's business object as well as the screen
        // flags.
        busSeatSelectionFragment = BusRoundTripSeatSelectionFragment.newInstance(flags, searchBusinessObject);

        busDetailFragment = BusDetailsDescriptionFragment.newInstance(busDetailsBOProxy);
        busPoliciesDetailFragment = BusDetailsPolicyFragment.newInstance(busDetailsBOProxy);

        adapter.addFragment(busSeatSelectionFragment, getString(R.string.title_book));
        adapter.addFragment(busDetailFragment, getString(R.string.title_details));
        adapter.addFragment(busPoliciesDetailFragment, getString(R.string.title_policy));

        // A limit of 5 is more than the three pages, so every fragment stays alive once created.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // These calls must follow the newInstance calls above, which replace the fragment fields
        // on each call.
        busSeatSelectionFragment.setData(busDetailsBOProxy, searchToken, busId);
        busPoliciesDetailFragment.setData(busDetailsBOProxy);
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<DetailsRequestScreenDTO, DetailsResponseScreenDTO> response) {
        // Only a non-null, successful body is used. Otherwise the errors are logged, and the
        // progress is still hidden at the end.
        if (response.getResponse() != null && response.isSuccess()) {
            // Uses the first business object of the first response entry as the bus.
            List<BusinessObject> businessObjects = response.getResponse().getResponse().get(0).getItem();
            ScreenFlagsCollection flags = response.getResponse().getFlags();
            BusinessObject busObject = businessObjects.get(0);
            try {
                BusBOProxy busDetailBOProxy = new BusBOProxy(busObject);


                SearchInfo searchInfoObj = getValue("search_info", SearchInfo.class);
                // The header shows the operator name of the intent's business object, not one from
                // the reply.
                busFromTitleName.setText(new BusBOProxy(searchBusinessObject).getOperatorName());
                tabText1Textview.setText(busDetailBOProxy.getDisplayAmount());
                tabText2Textview.setText(busDetailBOProxy.getBusType());

                long journeyTime = busDetailBOProxy.getJourneyTime();
                // The journey time goes through Tools.SEC2HOUR and is shown with a leading "~ "
                // and the hours string after it.
                tabText3Textview.setText("~ " + Tools.SEC2HOUR(journeyTime) + getString(R.string.hours));

                // Closes the screen only when both the column count and the row count are zero or
                // less. This return also skips hideCircleProgress below.
                if (busDetailBOProxy.getTotalCols() <= 0 && busDetailBOProxy.getTotalRows() <= 0) {
                    finish();
                    return;
                }
                // setupViewPager builds the tabs and also hands the data to the fragments.
                setupViewPager(busDetailBOProxy, flags);
            } catch (Exception e) {
                Log.e("called", " - error " + e);
                e.printStackTrace();
                ReportException reportException = new ReportException(e);
                // Reply-handling errors are reported through the onCreateNewException event. The
                // progress is still hidden after the catch.
                Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
            }
        } else {
            Log.e("error", " - " + response.getErrors());
        }
        hideCircleProgress();
    }

    /**
     * Holds fragments and titles in two parallel lists that addFragment fills together, so a
     * position indexes both lists. The page count is the size of the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // After a successful reply has built the pager, back presses go only to the seat fragment
        // and the default back handling is not called here. Before that, the default back behavior
        // applies.
        if (busSeatSelectionFragment != null) {
            busSeatSelectionFragment.onBackPressed();
        } else
            super.onBackPressed();
    }
}
