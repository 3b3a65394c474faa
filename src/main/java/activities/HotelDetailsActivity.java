/*
 * Shows the details of one hotel. onCreate reads the token, id and selected business from the
 * launching intent. It shows a placeholder card built from cached "selected_hotel" preferences
 * under a progress indicator, then requests the business details. onBelmeToAPIResponse handles the
 * reply. On success it wraps the first returned item in HotelBOProxy, reads the screen flags, and
 * hands off to setUpView, which builds the map marker, toolbar, stars and four tabs. On a failed
 * status or a null response it shows a retry view whose button sends the same request again.
 * Selecting a tab toggles the booking bar, and the select-room button slides back to the first
 * page.
 */
package activities;

import adapters.HotelDetailPagerAdapter;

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
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.MapMarker;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.details.DetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.details.DetailsResponseScreenDTO;

import exception.HandleUnCoughtException;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import models.ReportException;

import utils.SharedPreferences;
import utils.Tools;

import views.CustomButton;
import views.FiveStarView;
import views.HotelSearchListingView;
import views.MarqueeTextView;

public class HotelDetailsActivity extends FrameworkActivity implements BelmeToAPIListener<DetailsRequestScreenDTO, DetailsResponseScreenDTO>, TabLayout.OnTabSelectedListener {

    public static String SELECTED_HOTEL_DETAIL_INFO = "selected_hotel_detail_info";
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Catalogue id taken from the "id" intent extra. It is sent as the request data and also
     * passed to the pager adapter.
     */
    private String id;
    private AppBarLayout appBarLayout;
    /**
     * Read from the "selected_business" intent value. Its name is passed to ExecuteAPI on every
     * call, so it must be set before callHotelDetailApi runs.
     */
    private BusinessInfo businessInfo;
    private List<MapMarker> mapMarkersList;
    private List<String> galleryList;
    /**
     * Both flags default to false and change only when the response flags contain a matching key.
     * They are handed to the pager adapter, so they must be set before setUpTabView.
     */
    private boolean displayPriceChangeMarkup = false;
    private boolean displayPriceChangeDiscount = false;
    private MarqueeTextView textToolbarTitle;
    /**
     * Stays null until the first successful response. setupToolbar and setRatingStar check for
     * null, so they do nothing before then.
     */
    private HotelBOProxy hotelBOProxy;
    private BusinessObject businessObject;
    private FiveStarView fiveStarView;
    private FrameworkApplication application;
    private CustomButton btnSelectRoom;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before getHotelDetail, because callHotelDetailApi reads token, id, application
        // and businessInfo.
        getBundleValue();

        setContentView(R.layout.activity_hotel_detail);
        // Views are bound here, before getHotelDetail and setUpEventListener use tabLayout,
        // toolbar, fiveStarView and btnSelectRoom.
        setUpControls();
        getHotelDetail();
        setUpEventListener();


    }

    private void setUpEventListener() {
        btnSelectRoom.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                slidToSelectRoom();
            }
        });
    }

    /**
     * GONE removes the bar from layout entirely instead of leaving an empty gap.
     */
    private void showHideBookBar(boolean show) {

        if (show)
            findViewById(R.id.activity_hotel_detail_booking_information).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.activity_hotel_detail_booking_information).setVisibility(View.GONE);

    }

    private void setUpControls() {
        toolbar = (Toolbar) findViewById(R.id.activity_hotel_detail_toolbar);

        viewPager = (ViewPager) findViewById(R.id.activity_hotel_detail_pager);
        tabLayout = (TabLayout) findViewById(R.id.activity_hotel_detail_tablayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.activity_hotel_detail_appbar);
        textToolbarTitle = (MarqueeTextView) findViewById(R.id.activity_hotel_detail_toolbar_title);
        btnSelectRoom = (CustomButton) findViewById(R.id.hotel_booking_info_room_selection_done_tv);
        fiveStarView = (FiveStarView) findViewById(R.id.activity_hotel_detail_five_stars_view);
    }

    private void getHotelDetail() {

        // Tabs stay hidden until a successful response; setUpView makes them visible again.
        tabLayout.setVisibility(View.GONE);
        SharedPreferences instance = SharedPreferences.getInstance(this);

        // With a preferences instance, the progress indicator shows a card filled from the cached
        // "selected_hotel" values. Without one, a plain progress indicator is shown.
        if (instance != null) {

            String hotelName = instance.getStringValueFromPreference("selected_hotel", "hotel_name");

            setUpToolBar(toolbar, hotelName, 0);
            setSupportActionBar(toolbar);

            // The title view keeps its layout text when the cached name is empty, although the
            // toolbar call above still receives that name.
            if (!TextUtils.isEmpty(hotelName))
                textToolbarTitle.setText(Tools.getHtmlFormattedText(hotelName));

            fiveStarView.setVisibility(View.VISIBLE);
            fiveStarView.setStarRating(instance.getIntValueFromPreference("selected_hotel", "rating"));

            // getDimension returns pixels as a float, which the cast truncates for the card
            // height.
            int height = (int) getResources().getDimension(R.dimen.dimen__120);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);

            HotelSearchListingView hotelSearchListingView = new HotelSearchListingView(this);
            hotelSearchListingView.hideDivider();
            hotelSearchListingView.setHotelName(hotelName);
            hotelSearchListingView.setHotelImage(instance.getStringValueFromPreference("selected_hotel", "image"));
            hotelSearchListingView.setHotelLocation(instance.getStringValueFromPreference("selected_hotel", "city"));
            hotelSearchListingView.setHotelRating(instance.getIntValueFromPreference("selected_hotel", "rating"));
            hotelSearchListingView.setHotelPrice(
                    instance.getStringValueFromPreference("selected_hotel", "amount"));
            hotelSearchListingView.setLayoutParams(params);

            showCircleProgress(hotelSearchListingView, getString(R.string.label_getting_latest_details));
        } else
            showCircleProgress();

        /*
        Initialize API Request and set in Request-key
         */

        callHotelDetailApi();
    }

    /**
     * Builds the request each time it is called, so the retry buttons can call it again with the
     * same token and id. The response comes back through onBelmeToAPIResponse on this
     * activity.
     */
    private void callHotelDetailApi() {
        Request<String> request = new Request<>();
        request.setToken(token);
        request.setData(id);

        DetailsRequestScreenDTO detailsRequestScreenDTO = new DetailsRequestScreenDTO();

        // Uses the user's filter currency when it is non-empty and otherwise the app's default.
        // For example, a filter value of "" falls back to getCurrencyISOCode().
        detailsRequestScreenDTO.setCurrencyISOCode(!TextUtils.isEmpty(application.getSelectedFilterCurrency())?application.getSelectedFilterCurrency():application.getCurrencyISOCode());
        detailsRequestScreenDTO.setRequest(request);

        // The reply arrives in onBelmeToAPIResponse because this activity is passed as the
        // listener.
        ExecuteAPI(new BelmeToAPIRequest<DetailsRequestScreenDTO, DetailsResponseScreenDTO>
                        (Screen.BUSINESS_DETAILS, detailsRequestScreenDTO, this, DetailsResponseScreenDTO.class, true),
                businessInfo.getName());
    }

    private void getBundleValue() {

        token = getValue("token", String.class);
        id = getIntent().getStringExtra("id");
        businessInfo = getValue("selected_business", BusinessInfo.class);
        application = (FrameworkApplication) getApplicationContext();

    }

    private void setRatingStar() {
        if (hotelBOProxy != null) {
            fiveStarView.setVisibility(View.VISIBLE);
            // The cast drops any fraction, so a rating of 3.5 would show 3 stars.
            fiveStarView.setStarRating((int) hotelBOProxy.getRating());
        }
    }

    private void setupToolbar() {
        if (hotelBOProxy != null) {
            setUpToolBar(toolbar, hotelBOProxy.getName(), 0);
            setSupportActionBar(toolbar);
            textToolbarTitle.setText(hotelBOProxy.getName());
        }
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<DetailsRequestScreenDTO, DetailsResponseScreenDTO> response) {

        if (response.getResponse() != null) {

            // Only a Success status builds the screen; every other status goes to the retry view
            // below.
            if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                // Uses the first item of the first response group as the hotel.
                BusinessObject businessObject = response.getResponse().getResponse().get(0).getItem().get(0);

                // Any exception while wrapping the item or building the view is printed and
                // published as an "onCreateNewException" event instead of propagating.
                try {
                    HotelBOProxy hotelBOProxyLocal = new HotelBOProxy(businessObject);

                    ScreenFlagsCollection flags = response.getResponse().getFlags();

                    if (flags != null) {
                        for (int i = 0; i < flags.size(); i++) {
                            // Keys are compared case-insensitively. isHotelPriceBreakupEnabled is
                            // persisted under "farebreakup_flag", the same file and key names
                            // HotelFareBreakupsActivity reads. The other two flags are only kept
                            // in fields for the adapter.
                            for (Map.Entry<String, Boolean> entry : flags.entrySet()) {
                                if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("isHotelPriceBreakupEnabled")) {
                                    SharedPreferences.getInstance(this).storePreference("farebreakup_flag", "isHotelPriceBreakupEnabled", entry.getValue());
                                } else if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("displayPriceChangeMarkup"))
                                    displayPriceChangeMarkup = entry.getValue();
                                else if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("displayPriceChangeDiscount"))
                                    displayPriceChangeDiscount = entry.getValue();
                            }
                        }
                    }

                    // Runs after the flag scan so the adapter built in setUpTabView receives the
                    // updated price-change flags.
                    setUpView(hotelBOProxyLocal);
                } catch (Exception e) {
                    e.printStackTrace();
                    ReportException exception = new ReportException(e);
                    Events.getInstance().invoke("onCreateNewException",
                            new HandleUnCoughtException(exception.getCause(), exception.getExceptionReport()));
                }

            } else {
                hideCircleProgress();
                // Retry clears the error view, shows progress again and rebuilds the request with
                // the unchanged token and id.
                showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data) {
                        if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                            cancelRetryView();
                            showCircleProgress();
                            callHotelDetailApi();
                        }
                    }
                });
            }
        } else {
            hideCircleProgress();
            showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data) {
                    if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                        cancelRetryView();
                        showCircleProgress();
                        callHotelDetailApi();
                    }
                }
            });
        }
    }

    private void setUpView(HotelBOProxy hotelBOProxyLocal) {
        // Stored first because setUpMapData, setupToolbar and setRatingStar all read the field
        // rather than the argument.
        hotelBOProxy = hotelBOProxyLocal;

        tabLayout.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
        setUpMapData();
        setupToolbar();
        setRatingStar();
        // Tabs are added before setListeners attaches this activity. TabLayout selects the first
        // tab as it is added, so that automatic selection does not call onTabSelected.
        setUpTabView();
        // Progress is hidden only after the tabs and pager adapter exist.
        hideCircleProgress();
        setListeners();
    }

    private void setUpMapData() {
        /*
        setup data property for map view
         */

        if (mapMarkersList == null)
            mapMarkersList = new ArrayList<>();

        // Cleared so the list holds exactly one marker for the current hotel, even if this is
        // rebuilt.
        mapMarkersList.clear();

        MapMarker mapMarker = new MapMarker();
        mapMarker.setTitle(hotelBOProxy.getName());
        mapMarker.setDescription(hotelBOProxy.getDescription());
        mapMarker.setAmount(hotelBOProxy.getBestAmount());
        mapMarker.setRating((int) hotelBOProxy.getRating());

        // The image URL is set only when the hotel has images; the first one is cast to DxImage.
        if (hotelBOProxy.getHotelImages().size() > 0)
            mapMarker.setImageUrl(((DxImage) hotelBOProxy.getHotelImages().get(0)).getUrl());
        mapMarker.setLatitude(hotelBOProxy.getLatitude());
        mapMarker.setLongitude(hotelBOProxy.getLongitude());
        mapMarker.setType(hotelBOProxy.getRatingType());

        mapMarkersList.add(mapMarker);

    }


    /**
     * Returns the same list instance, so the adapter shares the marker list rather than a
     * snapshot.
     */
    private List<MapMarker> getMapData() {
        return mapMarkersList;
    }

    private void setListeners() {
        tabLayout.addOnTabSelectedListener(this);
        // Together with the tab listener this keeps both in step: swiping selects the tab, and
        // selecting a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void setUpTabView() {

        // Order sets the page positions: summary is position 0, which onTabSelected and
        // slidToSelectRoom rely on.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_title_summary).setTag("summary"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_title_photos).setTag("photos"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_title_facility).setTag("facility"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_title_location).setTag("location"));

        HotelDetailPagerAdapter summaryPagerAdapter =
                new HotelDetailPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount(), hotelBOProxy, id, getMapData(), displayPriceChangeMarkup, displayPriceChangeDiscount);
        viewPager.setAdapter(summaryPagerAdapter);
        // With four pages, a limit of 4 keeps every page alive instead of recreating fragments on
        // swipe.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());

        // The booking bar is hidden on the summary page (position 0) and shown on photos, facility
        // and location.
        if (tab.getPosition() == 0) {
            showHideBookBar(false);
        } else {
            showHideBookBar(true);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void slidToSelectRoom() {
        // Smooth-scrolls to the summary page. The page-change listener then selects tab 0, which
        // hides the booking bar.
        viewPager.setCurrentItem(0, true);
    }


}
