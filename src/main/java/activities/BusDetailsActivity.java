/*
 * Shows the details of one bus. onCreate reads the bus id and the search business object from the
 * launching intent, sets the toolbar title and finds the header views, then sends a
 * BUSINESS_DETAILS request. The reply arrives in onBelmeToAPIResponse, which fills the header
 * texts and builds a three-tab pager of seat selection, description and policy fragments. The
 * search token and the selected business are read with getValue, and the bus id is stored with
 * setValue before the request goes out. onResume can restart the activity once with
 * IS_REFRESH_VIEW set, which changes only the progress message shown while the request runs.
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
import android.widget.ImageView;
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
import com.belmeto.sdk.models.common.CriteriaInfo;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.details.DetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.details.DetailsResponseScreenDTO;

import exception.HandleUnCoughtException;

import fragments.BusDetailsDescriptionFragment;
import fragments.BusDetailsPolicyFragment;
import fragments.BusSeatSelectionFragment;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.ArrayList;
import java.util.List;

import models.ReportException;

import utils.SharedPreferences;
import utils.Tools;

import views.ImageViewWithLayerView;

/**
 * The activity is its own API listener: setUpModelAndCallService passes this into the request, so
 * the details reply comes back to onBelmeToAPIResponse on the same instance.
 */
public class BusDetailsActivity extends FrameworkActivity implements BelmeToAPIListener<DetailsRequestScreenDTO, DetailsResponseScreenDTO> {


    public static String BusinessObject = "BusinessObject";

    private String busId;
    private BusinessInfo businessInfo;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageViewWithLayerView busHeaderImage;
    private TextView busFromTitleName;
    private TextView busToTitleName;
    private ImageView busTitleArrow;
    private TextView tabText1Textview;
    private TextView tabText2Textview;
    private TextView tabText3Textview;

    private ApplicationEnvironment environment;

    private BusSeatSelectionFragment busSeatSelectionFragment;
    private BusDetailsPolicyFragment busPoliciesDetailFragment;
    private BusDetailsDescriptionFragment busDetailFragment;
    /**
     * Read in onCreate from getValue("token"). It is sent with the details request and passed on
     * to the seat selection fragment.
     */
    private String searchToken;
    private String cartToken;
    private FrameworkApplication application;
    private BusinessObject searchBusinessObject;

    private SharedPreferences preferences;

    /**
     * True only when the intent carries IS_REFRESH_VIEW, which the restart in onResume adds. It
     * only selects the progress message.
     */
    private boolean refreshingAvailability;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_seat_selection);

        // getBundleValue must run first. The toolbar setup wraps searchBusinessObject, and the
        // request needs application and busId.
        getBundleValue();

        setUpToolBar();

        setUpControls();

        setupCollapsingToolbar();

        // These reads must come before the request, which sends searchToken and labels the call
        // with businessInfo's name.
        searchToken = getValue("token", String.class);
        businessInfo = getValue("selected_business", BusinessInfo.class);
        // Defaults to false on a normal launch.
        refreshingAvailability = getIntent().getBooleanExtra("IS_REFRESH_VIEW", false);


        // Stores busId under business_object_id so later getValue lookups with that key can find
        // it.
        setValue("business_object_id", busId);

        setUpModelAndCallService();
    }

    private void getBundleValue() {
        Intent intent = getIntent();

        // The extras "id" and "businessObject" name the bus to load. The serializable object is
        // used for the toolbar title before any reply arrives.
        busId = intent.getStringExtra("id");
        searchBusinessObject = (BusinessObject) intent.getSerializableExtra("businessObject");
        environment = getApplicationEnvironment();
        application = (FrameworkApplication) getApplicationContext();
        preferences = SharedPreferences.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (preferences != null) {
            // Both flags are in the need_to_call_api_again preference group. They are checked on
            // every resume, including the first one after onCreate.
            boolean isNeedToCallApiAgain = preferences.getBooleanValueFromPreference("need_to_call_api_again", "is_need_to_call_api_again");
            boolean isPageAlreadyLoaded = preferences.getBooleanValueFromPreference("need_to_call_api_again", "is_page_already_loaded");
            // Restart once with the refresh flag so the seat availability is loaded again
            if (isNeedToCallApiAgain && !isPageAlreadyLoaded) {
                // The page is marked as loaded before the restart, so the restarted instance's own
                // onResume does not restart again while this flag stays true.
                preferences.storePreference("need_to_call_api_again", "is_page_already_loaded", true);
                // Reusing the same intent keeps the id and businessObject extras. Only
                // IS_REFRESH_VIEW is added, so onCreate repeats the same request and shows the
                // refresh message.
                Intent intent = getIntent();
                intent.putExtra("IS_REFRESH_VIEW", true);
                finish();
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Sends the details request for busId under the search token. The reply arrives in
     * onBelmeToAPIResponse, which is the only place the progress is hidden.
     */
    public void setUpModelAndCallService() {
        String searchToken = this.searchToken;
        String busId = this.busId;


        // On a refresh the seat-availability message is shown. Otherwise null is passed, so the
        // progress shows no custom text.
        showCircleProgress(refreshingAvailability ? getString(R.string.message_refreshing_seats_availability) : null);

        // The fare card stays hidden while the details load.
        findViewById(R.id.fragment_bus_seat_selection_fare_cardview).setVisibility(View.GONE);

        // The request carries the search token, with the bus id as its data.
        Request<String> request = new Request<>();
        request.setToken(searchToken);
        request.setData(busId);

        DetailsRequestScreenDTO dto = new DetailsRequestScreenDTO();
        // Uses the currency picked in the filter when it is non-null and non-empty, and otherwise
        // the application's currency code. For example, an empty filter currency falls back to
        // getCurrencyISOCode().
        dto.setCurrencyISOCode(application.getSelectedFilterCurrency() != null && !TextUtils.isEmpty(application.getSelectedFilterCurrency()) ? (application.getSelectedFilterCurrency()) : application.getCurrencyISOCode());
        dto.setRequest(request);

        // Names DetailsResponseScreenDTO as the reply type, so the response reaches
        // onBelmeToAPIResponse typed.
        BelmeToAPIRequest<DetailsRequestScreenDTO, DetailsResponseScreenDTO> apiRequest =
                new BelmeToAPIRequest<>(Screen.BUSINESS_DETAILS, dto, this, DetailsResponseScreenDTO.class, true);

        // businessInfo must be non-null here, because getName is called on it. The
        // selected_business value therefore has to be stored before this screen opens.
        ExecuteAPI(apiRequest, businessInfo.getName());

        Log.e("called", "Yes");
    }

    private void setUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.activity_bus_seat_selection_toolbar);
        try {
            // The title comes from the intent's business object, not from the reply, so it appears
            // before the request finishes. If building the proxy or reading the name throws, the
            // toolbar call is skipped and the exception is reported through the
            // onCreateNewException event.
            BusBOProxy proxy = new BusBOProxy(searchBusinessObject);
            setUpToolBar(mToolbar, proxy.getOperatorName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        // Turns off the collapsing layout's own title. The from, to and tab text views show the
        // trip data instead.
        collapsingToolbarLayout.setTitleEnabled(false);
    }


    /**
     * Only finds the views. They stay empty until onBelmeToAPIResponse fills them, and the arrow
     * is made visible there.
     */
    private void setUpControls() {
        tabLayout = (TabLayout) findViewById(R.id.activity_bus_seat_selection_tablayout);
        viewPager = (ViewPager) findViewById(R.id.activity_bus_seat_selection_pager);

        busHeaderImage = (ImageViewWithLayerView) findViewById(R.id.activity_bus_seat_selection_bus_header_image);
        busFromTitleName = (TextView) findViewById(R.id.activity_bus_seat_selection_bus_from_title_name);
        busToTitleName = (TextView) findViewById(R.id.activity_bus_seat_selection_bus_to_title_name);

        busTitleArrow = (ImageView) findViewById(R.id.activity_bus_seat_selection_bus_title_arrow);

        tabText1Textview = (TextView) findViewById(R.id.activity_bus_seat_selection_bus_tab_text1_textview);
        tabText2Textview = (TextView) findViewById(R.id.activity_bus_seat_selection_bus_tab_text2_textview);
        tabText3Textview = (TextView) findViewById(R.id.activity_bus_seat_selection_bus_tab_text3_textview);
    }


    /**
     * Builds the pager from a successful reply. The seat fragment gets the screen flags, and the
     * other two fragments get the details proxy. Tab order follows the addFragment calls, so seat
     * selection is the first tab.
     */
    private void setupViewPager(BusBOProxy busDetailsBOProxy, ScreenFlagsCollection flags) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        busSeatSelectionFragment = BusSeatSelectionFragment.newInstance(flags);

        busDetailFragment = BusDetailsDescriptionFragment.newInstance(busDetailsBOProxy);
        busPoliciesDetailFragment = BusDetailsPolicyFragment.newInstance(busDetailsBOProxy);

        adapter.addFragment(busSeatSelectionFragment, getString(R.string.title_book));
        adapter.addFragment(busDetailFragment, getString(R.string.title_details));
        adapter.addFragment(busPoliciesDetailFragment, getString(R.string.title_policy));

        // A limit of 5 is more than the three pages, so every fragment stays alive once created
        // instead of being destroyed when off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<DetailsRequestScreenDTO, DetailsResponseScreenDTO> response) {
        // Only a non-null body that reports success is used. In any other case the errors are
        // logged and the progress is still hidden.
        if (response.getResponse() != null && response.isSuccess()) {
            // Uses the first business object of the first response entry as the bus.
            List<BusinessObject> businessObjects = response.getResponse().getResponse().get(0).getItem();
            ScreenFlagsCollection flags = response.getResponse().getFlags();
            BusinessObject busObject = businessObjects.get(0);
            try {
                BusBOProxy busDetailBOProxy = new BusBOProxy(busObject);


                SearchInfo searchInfoObj = getValue("search_info", SearchInfo.class);
                // The from and to names come from the first criteria of the stored search_info,
                // not from the reply.
                String fromName = ((CriteriaInfo) searchInfoObj.getCriteriaInfo().get(0)).getLocationInfo().getFromLocation().getName();

                String toName = ((CriteriaInfo) searchInfoObj.getCriteriaInfo().get(0)).getLocationInfo().getToLocation().getName();
                busFromTitleName.setText(fromName);
                busToTitleName.setText(toName);
                busTitleArrow.setVisibility(View.VISIBLE);
                tabText1Textview.setText(busDetailBOProxy.getDisplayAmount());
                tabText2Textview.setText(busDetailBOProxy.getBusType());

                // The journey time goes through Tools.SEC2HOUR and is shown with a leading "~ "
                // and the hours string after it.
                long journeyTime = busDetailBOProxy.getJourneyTime();
                tabText3Textview.setText("~ " + Tools.SEC2HOUR(journeyTime) + getString(R.string.hours));

                // The screen closes only when both the column count and the row count are zero or
                // less; 0 columns with 4 rows still proceeds. This return also skips
                // hideCircleProgress below.
                if (busDetailBOProxy.getTotalCols() <= 0 && busDetailBOProxy.getTotalRows() <= 0) {
                    finish();
                    return;
                }
                // setupViewPager creates the fragment fields, so the setData calls must come after
                // it. The description fragment gets its proxy only through newInstance.
                setupViewPager(busDetailBOProxy, flags);
                busSeatSelectionFragment.setData(busDetailBOProxy, searchToken, busId);
                busPoliciesDetailFragment.setData(busDetailBOProxy);
            } catch (Exception e) {
                Log.e("called", " - error " + e);
                e.printStackTrace();
                ReportException reportException = new ReportException(e);
                // Errors while reading the reply are reported through the onCreateNewException
                // event. The progress is still hidden after the catch.
                Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
            }
        } else {
            Log.e("error", " - " + response.getErrors());
        }
        hideCircleProgress();
    }

    /**
     * Keeps fragments and titles in two lists that addFragment fills together, so index i in one
     * list matches index i in the other. The page count is the size of the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance that was added rather than creating a new one.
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
}
