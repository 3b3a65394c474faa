/*
 * Runs the app's landing screen: a grid of business tiles built from the application environment,
 * up to ten recent-search cards, a journey-tracking panel and an agent balance header. onCreate
 * reads the stored user and clears the passenger-count preferences. onCreateView binds the views
 * and builds tiles for guests and non-admins. onResume either hides everything for portal admins
 * or rebuilds the cards, fetching them from the service unless the static isRestart flag says a
 * language change has just relaunched the screen. Tile and card taps store the chosen business and
 * start a search form or search result activity, while local broadcasts and subscribed events show
 * or hide the tracking panel.
 */
package fragments;

import activities.LandingActivity;
import activities.MapsActivity;
import activities.NotificationsActivity;
import activities.OneTimeSplashLoginActivity;
import activities.SearchFormActivity;
import activities.SearchResultActivity;
import activities.SearchResultBusRoundTripActivity;

import adapters.LandingPageViewPagerAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.experimental.Subscribe;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.DateInfo;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.NotificationPayload;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.homerecentsearch.HomeRequestScreenDTO;
import com.belmeto.sdk.models.screen.homerecentsearch.HomeResponseScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchRequestScreenDTO;
import com.belmeto.sdk.util.Defaults;

import data.KeyValueStorage;

import exception.HandleUnCoughtException;

import framework.FrameworkActionEvents;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import models.LanguageDialog;
import models.PreferedLanguage;
import models.ReportException;

import utils.BitmapUtil;
import utils.Tools;

import views.CustomTextView;
import views.DrawableWithText;
import views.RecentSearchView;

/**
 * Implements View.OnClickListener only for the tracking button; tiles, cards and dialogs use their
 * own listeners. Storage, dialogs and service calls go through the inherited helpers getValue,
 * setValue, deleteValue, getLike, ExecuteAPI and showAlert.
 */
public class LandingFragment extends FrameworkFragment implements View.OnClickListener {


    /**
     * This is static, so it outlives the fragment instance. It is set true only by
     * changeAppLanguage, just before setLocale recreates the screen, and cleared by any tile, menu
     * or recent search tap. While it is true, onResume rebuilds recent searches from the arguments and does
     * not call the service again.
     */
    private static boolean isRestart;
    /**
     * Stored logged-in user; null means a guest. Guests and non-admins get the normal view, portal
     * admins the empty admin view. showAgentBalanceViewOnLandingScreen reloads it from storage, so
     * it can change after onCreate.
     */
    private UserDetails userDetails;
    private CustomTextView textWarning;
    private CustomTextView txtRecentSearch;
    /**
     * Business key to info map taken from the environment and edited in place: coming-soon names
     * are added and unknown keys removed. Fixed keys such as "air" and "bus" are read back by tile
     * taps, and doSearch reads it by the recent search's business string.
     */
    private LinkedHashMap<String, BusinessInfo> availableBusiness;
    /**
     * Shows the tiles from lAdapter, one column per business.
     */
    private GridView landingPageBusinessGridView;
    private FrameworkApplication application;
    private PreferedLanguage preferedLanguage;
    /**
     * Private preferences file of passenger counts keyed "1", "2" and so on. It is emptied in
     * every onCreate and written just before a recent search is launched.
     */
    private SharedPreferences preferences;
    private TextView showOnMapTextView;
    private ApplicationEnvironment environment;
    /**
     * Rows for the language dialog, each a map with "image" (the drawable id as text) and "name".
     * Row i comes from listOfLanguages entry i, so a dialog position indexes both.
     */
    private ArrayList<HashMap<String, String>> arrayListForLanguageDialog;
    private LandingPageViewPagerAdapter lAdapter;
    /**
     * Ten card views recreated on every setupNormalUserView. Card i shows recentSearchList entry
     * i, and cards past the list's end are hidden.
     */
    private RecentSearchView[] recentSearchViewList;
    /**
     * Icons picked by getMaterialIcon: index 0 air, 1 bus, 2 hotel, 3 activity.
     */
    private int recentSearchMaterialIconName[] = {R.drawable.ic_flight_takeoff,
            R.drawable.ic_bus_logo,
            R.drawable.ic_hotel,
            R.drawable.ic_local_activity_white_24dp,
            R.drawable.ic_card_giftcard
    };
    /**
     * The three lists below are parallel: entry i of each is the label, color and icon of the same
     * tile, in availableBusiness key order.
     */
    private List<String> lViewLabelText;
    private List<Integer> lViewCanvasColors;
    private List<Integer> lViewMaterialIconName;
    /**
     * Searches shown in the cards, either from the service reply or, after a language relaunch,
     * from the fragment arguments. changeAppLanguage passes it on as a Serializable extra.
     */
    private List<SearchRequestScreenDTO> recentSearchList;
    private List<LanguageDialog> listOfLanguages;
    private LinearLayout recentSearchItemsLayout;
    private LinearLayout trackingLayout;
    private RelativeLayout trackingDepartArriveLayout;
    private TextView trackingBusTitleTextView;
    private DrawableWithText totalTripTimeTextView;
    private DrawableWithText departTimeTextView;
    private DrawableWithText arriveTimeTextView;
    /**
     * Journey shown in the tracking panel. It is set from storage in onActivityCreated or by the
     * start-journey broadcast, and sent as JSON to the map screen on a tracking button tap.
     */
    private NotificationPayload payload;
    private RelativeLayout agentBalanceLayout;
    private TextView agentName;
    private TextView agentBalance;
    /**
     * Checked row of the language dialog, taken from the stored language's id; it is 0 when no
     * language is stored.
     */
    private int selectedLanguage = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because it sets environment and userDetails, which tile
        // setup and the admin checks read.
        readBundleData();
        // Without this, onCreateOptionsMenu is not called and the language and notification items
        // never appear.
        setHasOptionsMenu(true);
        requestForLocation();
    }

    private void readBundleData() {
        // Also sets environment and application, which tile setup and the language menu use later.
        setPortalCurrency();
        userDetails = getValue("userDetails", UserDetails.class);
        // The file is emptied with a synchronous commit each time the fragment is created, so the
        // counts it holds come only from taps made after that.
        preferences = getActivity().getSharedPreferences("hotel_pax_preferences", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    private void setPortalCurrency() {
        environment = getApplicationEnvironment();
        application = (FrameworkApplication) getActivity().getApplicationContext();
        // Needs a non-null environment and portal currency; the symbol is kept on the application
        // object for other screens to read.
        application.setCurrency(environment.getPortalCurrency().getSymbol());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_landing_page, container, false);
        landingPageBusinessGridView = (GridView) rootView.findViewById(R.id.fragment_landing_page_business_grid_view);
        trackingLayout = rootView.findViewById(R.id.tracking_layout);
        trackingDepartArriveLayout = rootView.findViewById(R.id.tracking_bus_info_rl2);
        trackingBusTitleTextView = rootView.findViewById(R.id.tracking_subtitle);
        showOnMapTextView = rootView.findViewById(R.id.tracking_button);
        totalTripTimeTextView = rootView.findViewById(R.id.tracking_total_hours);
        departTimeTextView = rootView.findViewById(R.id.tracking_depart_time);
        arriveTimeTextView = rootView.findViewById(R.id.tracking_arrive_time);
        agentBalanceLayout = rootView.findViewById(R.id.activity_framework_agent_balance);
        agentName = rootView.findViewById(R.id.activity_framework_agent_name);
        agentBalance = rootView.findViewById(R.id.activity_framework_agent_balance_amount);
        Drawable timeDraw = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_access_time_white_18dp, null);
        Drawable departDraw = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_place_point_up, null);
        Drawable arriveDraw = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_place_point_down, null);
        // All three time labels get an icon of size 25, tinted with the app background color
        // below.
        totalTripTimeTextView.setDrawableIcon(timeDraw);
        departTimeTextView.setDrawableIcon(departDraw);
        arriveTimeTextView.setDrawableIcon(arriveDraw);
        totalTripTimeTextView.setDrawableSize(25);
        departTimeTextView.setDrawableSize(25);
        arriveTimeTextView.setDrawableSize(25);
        int color = ResourcesCompat.getColor(getResources(), R.color.app_background_color, null);
        departTimeTextView.setIconColor(color);
        arriveTimeTextView.setIconColor(color);
        totalTripTimeTextView.setIconColor(color);
        textWarning = (CustomTextView) rootView.findViewById(R.id.fragment_landing_page_warning);
        txtRecentSearch = (CustomTextView) rootView.findViewById(
                R.id.fragment_landing_page_recent_search);
        recentSearchItemsLayout = (LinearLayout) rootView.findViewById(R.id.fragment_landing_page_recent_search_main_layout);
        // Tiles are built only for guests and non-admins. For a portal admin the grid gets no
        // adapter, and onResume hides it.
        if (userDetails != null) {
            if (!userDetails.isPortalAdmin()) {
                setupAvailableBusinesses();
            }
        } else {
            setupAvailableBusinesses();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the tracking check because it reloads userDetails from storage, and the
        // check below reads that field.
        showAgentBalanceViewOnLandingScreen();
        if (userDetails != null) {
            if (!userDetails.isPortalAdmin()) {
                // Tracking button taps go to onClick, which opens the map for the current payload.
                showOnMapTextView.setOnClickListener(this);
                KeyValueStorage storage = new KeyValueStorage(getContext());
                // getLike returns the stored entries matching the journey key. The loop breaks
                // after the first one, so only one journey is shown. Hashtable order is not
                // defined, so with several stored journeys which one appears is not fixed.
                Hashtable<String, Object> hashtable = storage.getLike("fcm_currant_jurney");
                for (String key : hashtable.keySet()) {
                    payload = (NotificationPayload) hashtable.get(key);
                    showTrackingLayout();
                    break;
                }
            }
        }
    }

    /**
     * Asks the service for recent searches with an empty request string and handles the reply in
     * the listener. A non-empty list refreshes the stored user from the reply and fills the cards.
     * If the reply carries no logged-in user while one is stored, it first shows a session-expired
     * alert whose OK clears the user and returns to the login screen. An empty list shows the
     * warning. A failed or null reply leaves the heading and cards hidden.
     */
    private void setUpRecentSearchCallService() {
        HomeRequestScreenDTO dto = new HomeRequestScreenDTO();
        dto.setRequest("");
        ExecuteAPI(new BelmeToAPIRequest<HomeRequestScreenDTO,
                        HomeResponseScreenDTO>(Screen.HOME_RECENTSEARCH, dto,
                        new BelmeToAPIListener<HomeRequestScreenDTO,
                                HomeResponseScreenDTO>() {
                            @Override
                            public void onBelmeToAPIResponse(
                                    BelmeToAPIResponse<HomeRequestScreenDTO,
                                            HomeResponseScreenDTO> responseScreenDTOBelmeToAPIResponse) {
                                // Runs for every reply, so the heading and all cards are hidden
                                // before any result is applied. loadImageToIndex makes each filled
                                // card visible again.
                                hideShimmerView();
                                if (responseScreenDTOBelmeToAPIResponse != null) {
                                    if (responseScreenDTOBelmeToAPIResponse.getResponse() != null) {
                                        if (responseScreenDTOBelmeToAPIResponse.isSuccess()) {
                                            if (responseScreenDTOBelmeToAPIResponse.getResponse().getResponse() != null
                                                    && responseScreenDTOBelmeToAPIResponse.getResponse().getResponse().size() > 0) {
                                                // A missing logged-in user in the reply, while the
                                                // device still holds one, means the server session
                                                // has ended.
                                                if (responseScreenDTOBelmeToAPIResponse.getResponse().getLoggedInUserDetails() == null) {
                                                    if (getValue("userDetails", UserDetails.class) != null) {
                                                        showAlert(getString(R.string.error_session_expire), getString(R.string.label_ok), new FrameworkCallback() {
                                                            @Override
                                                            public void onFrameworkActionPerformed(FrameworkActionEvents actionName, Object... param) {
                                                                // The alert's OK deletes the user, opens the login
                                                                // screen and finishes every activity in this task,
                                                                // so back cannot return here.
                                                                deleteValue("userDetails");
                                                                startActivity(new Intent(getActivity(), OneTimeSplashLoginActivity.class));
                                                                getActivity().finishAffinity();
                                                            }
                                                        });
                                                    }
                                                }
                                                // Stores whatever user the reply carries, so the
                                                // stored details follow the server's view of the
                                                // session.
                                                setValue("userDetails", responseScreenDTOBelmeToAPIResponse.
                                                        getResponse().getLoggedInUserDetails());
                                                textWarning.setVisibility(View.GONE);
                                                txtRecentSearch.setVisibility(View.VISIBLE);
                                                recentSearchList = responseScreenDTOBelmeToAPIResponse.
                                                        getResponse().getResponse();
                                                // recentSearchList must be set before this call,
                                                // which reads it.
                                                setUpRecentSearchView();
                                            } else {
                                                // An empty or null list shows the warning; the
                                                // heading stays hidden from hideShimmerView.
                                                textWarning.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                        }, HomeResponseScreenDTO.class,
                        Boolean.TRUE));

    }

    /**
     * Needs recentSearchViewList, which setupNormalUserView creates before it starts the request.
     */
    private void hideShimmerView() {
        txtRecentSearch.setVisibility(View.GONE);
        for (int i = 0; i < recentSearchViewList.length; i++) {
            recentSearchViewList[i].setVisibility(View.GONE);
        }
    }

    /**
     * Fills card index from recentSearchList entry index: icon, route text, dates, click listener
     * and images. The business string picks the layout: air joins location ids, bus joins location
     * names, hotel and activity show one location name in the hotel-style view. A null field or an
     * empty criteria list is caught below and reported, leaving that card partly filled.
     */
    private void loadImageToIndex(int index) {
        try {
            // A final copy so the click listener can capture the position.
            final int id = index;
            // The card's view id is set to its position.
            recentSearchViewList[index].setId(index);
            recentSearchViewList[index].hideShimmer();
            recentSearchViewList[index].setVisibility(View.VISIBLE);
            int drawableId = getMaterialIcon(recentSearchList.get(
                   index).getInfo().getBusiness());
            recentSearchViewList[index].setMaterialIcon(drawableId);
            if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
                // Example: a roundtrip from A to B shows "A <-> B", and any other trip type, or
                // none, shows "A - B". Only the first criteria entry is used.
                String tripTypeStr = " - ";
                if (!TextUtils.isEmpty(recentSearchList.get(id).getRequest().getTripType()) &&
                        recentSearchList.get(id).getRequest().getTripType().
                                equalsIgnoreCase("roundtrip")) {
                    tripTypeStr = " <-> ";
                }
                recentSearchViewList[index].setDisplayHotelView(false);
                recentSearchViewList[index].setText(
                        recentSearchList.get(id).getRequest().getCriteriaInfo().get(0).getLocationInfo()
                                .getFromLocation().getId() + tripTypeStr + recentSearchList.get(id).getRequest().
                                getCriteriaInfo().get(0).getLocationInfo().getToLocation().getId());
                DateInfo dateInfo = recentSearchList.get(id).getRequest().getCriteriaInfo().get(0).getDateInfo();
                // Equal start and end dates pass null as the second date, so the card shows a
                // single date.
                if (dateInfo.getEndDate().compareTo(dateInfo.getStartDate()) == 0) {
                    recentSearchViewList[index].setSearchDate(dateInfo.getStartDate(), null);
                } else {
                    recentSearchViewList[index].setSearchDate(dateInfo.getStartDate(), dateInfo.getEndDate());
                }
            } else if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(
                    getString(R.string.business_bus))) {
                // Bus is built the same way as air but uses location names instead of ids.
                recentSearchViewList[index].setDisplayHotelView(false);
                String tripTypeStr = " - ";
                if (!TextUtils.isEmpty(recentSearchList.get(id).getRequest().getTripType()) &&
                        recentSearchList.get(id).getRequest().getTripType().
                                equalsIgnoreCase("roundtrip")) {
                    tripTypeStr = " <-> ";
                }
                recentSearchViewList[index].setText(
                        recentSearchList.get(id).getRequest().getCriteriaInfo().get(0).getLocationInfo()
                                .getFromLocation().getName() + tripTypeStr + recentSearchList.get(id).getRequest().
                                getCriteriaInfo().get(0).getLocationInfo().getToLocation().getName());
                DateInfo dateInfo = recentSearchList.get(id).getRequest().getCriteriaInfo().get(0).getDateInfo();
                if (dateInfo.getEndDate().compareTo(dateInfo.getStartDate()) == 0) {
                    recentSearchViewList[index].setSearchDate(dateInfo.getStartDate(), null);
                } else {
                    recentSearchViewList[index].setSearchDate(dateInfo.getStartDate(), dateInfo.getEndDate());
                }
            } else if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
                // Hotel and activity always pass both dates, since a stay or activity spans a
                // range.
                recentSearchViewList[index].setDisplayHotelView(true);
                recentSearchViewList[index].setText(recentSearchList.get(id).getRequest().
                        getCriteriaInfo().get(0).getLocationInfo().getFromLocation().getName());
                DateInfo dateInfo = recentSearchList.get(id).getRequest().getCriteriaInfo().get(0).getDateInfo();
                recentSearchViewList[index].setSearchDate(dateInfo.getStartDate(), dateInfo.getEndDate());
            } else if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_activity))) {
                recentSearchViewList[index].setDisplayHotelView(true);
                recentSearchViewList[index].setText(recentSearchList.get(id).getRequest().getCriteriaInfo().get(0).getLocationInfo()
                        .getFromLocation().getName());
                DateInfo dateInfo = recentSearchList.get(id).getRequest().getCriteriaInfo().get(0).getDateInfo();
                recentSearchViewList[index].setSearchDate(dateInfo.getStartDate(), dateInfo.getEndDate());
            }


            recentSearchViewList[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any card tap clears the relaunch flag, so the next onResume fetches fresh
                    // searches from the service.
                    isRestart = false;
                    if (recentSearchList.get(id).getRequest() != null) {
                        List<Group<List<PaxInfo>>> listgroup = recentSearchList.get(id).getRequest().getPaxInfo();
                        // Each pax group's quantities are summed and stored under the group's
                        // 1-based position. Example: groups [2, 1] and [1] store "1" as "3" and
                        // "2" as "1".
                        if (listgroup != null && listgroup.size() > 0) {
                            for (int i = 0; i < listgroup.size(); i++) {
                                int totalPassengers = 0;
                                for (PaxInfo item : listgroup.get(i).getItem()) {
                                    totalPassengers = totalPassengers + item.getQuantity();
                                }
                                preferences.edit().putString(String.valueOf(i + 1),
                                        String.valueOf(totalPassengers)).commit();
                            }
                        }
                    }
                    // For air, doSearch then rewrites these keys with per-item quantities.
                    doSearch(recentSearchList.get(id));

                }
            });
            // Placeholder per business: bus, air, hotel, activity and transfer each get one, and
            // transfer reuses the hotel image. Any other business gets null.
            LocationInfo locationInfo = recentSearchList.get(id).getRequest().getCriteriaInfo().get(0).getLocationInfo();
            Drawable placeHolder = null;
            if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
                placeHolder = ContextCompat.getDrawable(getContext(), R.drawable.landing_screen_placeholder);
            } else if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
                placeHolder = ContextCompat.getDrawable(getContext(), R.drawable.ic_flight_placeholder);
            } else if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
                placeHolder = ContextCompat.getDrawable(getContext(), R.drawable.ic_hotel_placeholder);
            } else if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_activity))) {
                placeHolder = ContextCompat.getDrawable(getContext(), R.drawable.ic_activity_placeholder);
            } else if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_transfer))) {
                placeHolder = ContextCompat.getDrawable(getContext(), R.drawable.ic_hotel_placeholder);
            }
            // Hotel and activity use one image of the from location. Other businesses use two,
            // from and to, and the to side falls back to the placeholder when there is no to
            // location or no image for it.
            if (recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_hotel)) ||
                    recentSearchList.get(id).getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_activity))) {
                if (locationInfo.getFromLocation().getImage() != null) {
                    String url = locationInfo.getFromLocation().getImage().getUrl();
                    BitmapUtil.setImage(getContext(), url, placeHolder, recentSearchViewList[index].getHotelImageView());
                } else {
                    recentSearchViewList[index].getHotelImageView().setImageDrawable(placeHolder);
                }
            } else {
                if (locationInfo.getFromLocation().getImage() != null) {
                    String fromImageUrl = locationInfo.getFromLocation().getImage().getUrl();
                    BitmapUtil.setImage(getContext(), fromImageUrl, placeHolder, recentSearchViewList[index].getLeftImageView());
                } else {
                    recentSearchViewList[index].getLeftImageView().setImageDrawable(placeHolder);
                }
                if (locationInfo.getToLocation() != null && locationInfo.getToLocation().getImage() != null) {
                    String toImageUrl = locationInfo.getToLocation().getImage().getUrl();
                    BitmapUtil.setImage(getContext(), toImageUrl, placeHolder, recentSearchViewList[index].getRightImageView());
                } else {
                    recentSearchViewList[index].getRightImageView().setImageDrawable(placeHolder);
                }
            }
        } catch (NullPointerException nE) {
            nE.printStackTrace();
            ReportException reportException = new ReportException(nE);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        } catch (IndexOutOfBoundsException iE) {
            iE.printStackTrace();
            ReportException reportException = new ReportException(iE);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }
    }



    /**
     * Needs recentSearchList to be non-null. Example: 3 searches fill cards 0 to 2 and hide cards
     * 3 to 9.
     */
    private void setUpRecentSearchView() {
        int size = recentSearchList.size();
        // Fill one recent search view per search result
        if (size > 0) {
            for (int index = 0; index < size; index++) {
                loadImageToIndex(index);

            }

        }
        // Hide the non related index recently search view
        if (recentSearchViewList.length > size) {
            for (int i = size; i < recentSearchViewList.length; i++) {
                recentSearchViewList[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a business string to an icon. Bus is compared case-sensitively, the others ignoring
     * case, and any unmatched business, transfer included, gets the air icon.
     */
    private int getMaterialIcon(String businessValue) {
        if (businessValue.equals(getString(R.string.business_bus))) {
            return recentSearchMaterialIconName[1];
        } else if (businessValue.equalsIgnoreCase(getString(R.string.business_air))) {
            return recentSearchMaterialIconName[0];
        } else if (businessValue.equalsIgnoreCase(getString(R.string.business_hotel))) {
            return recentSearchMaterialIconName[2];
        } else if (businessValue.equalsIgnoreCase(getString(R.string.business_activity))) {
            return recentSearchMaterialIconName[3];
        }
        return recentSearchMaterialIconName[0];
    }

    /**
     * Builds the tile lists from the environment's businesses. The three lists are filled in the
     * same key order and must stay index-aligned for the adapter. If getAvailableBusinesses() is
     * null, no tiles are set up.
     */
    private void setupAvailableBusinesses() {
        if (environment.getAvailableBusinesses() != null) {
            availableBusiness = environment.getAvailableBusinesses();
            // Check For Coming Soon Businesses
            if (getResources().getStringArray(R.array.coming_soon_business) != null && getResources().getStringArray(R.array.coming_soon_business).length > 0) {
                for (int i = 0; i < getResources().getStringArray(R.array.coming_soon_business).length; i++) {
                    String businessName = getResources().getStringArray(R.array.coming_soon_business)[i];
                    boolean isAvailable = false;
                    // Every key is checked with no early exit, so isAvailable is true if any
                    // business has the name.
                    Iterator iterator = availableBusiness.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (availableBusiness.get(key).getName().equalsIgnoreCase(businessName)) {
                            isAvailable = true;
                        }
                    }
                    if (!isAvailable) {
                        BusinessInfo info = new BusinessInfo();
                        info.setInclusionsOperatorSearchCriteriaEnabled(true);
                        info.setName(businessName);
                        info.setSequenceNo(2);
                        availableBusiness.put(businessName, info);
                    }
                }
            }

            // The lists are made new on each call, so a rebuild after a language relaunch does not
            // append to old tiles.
            lViewCanvasColors = new ArrayList<Integer>();
            lViewMaterialIconName = new ArrayList<Integer>();
            lViewLabelText = new ArrayList<String>();
            List<String> removableKey = null;
            // Iteration follows the map's insertion order, which sets the tile order. The switch
            // has only a default branch, so the sequence number does not choose anything. Keys
            // outside the five known businesses are collected first and removed after the loop,
            // since removing from the map during this keySet loop would throw
            // ConcurrentModificationException.
            for (String key : availableBusiness.keySet()) {
                switch (availableBusiness.get(key).getSequenceNo()) {
                    default:
                        if (key.equalsIgnoreCase(getString(R.string.business_air))) {
                            lViewCanvasColors.add(R.color.flight_color);
                            lViewMaterialIconName.add(R.drawable.ic_flight_takeoff);
                            lViewLabelText.add(getString(R.string.business_air_lbl));
                        } else if (key.equalsIgnoreCase(getString(R.string.business_bus))) {
                            lViewCanvasColors.add(R.color.bus_color);
                            lViewMaterialIconName.add(R.drawable.ic_bus_logo);
                            lViewLabelText.add(getString(R.string.business_bus_lbl));
                        } else if (key.equalsIgnoreCase(getString(R.string.business_hotel))) {
                            lViewCanvasColors.add(R.color.hotel_color);
                            lViewMaterialIconName.add(R.drawable.ic_hotel);
                            lViewLabelText.add(getString(R.string.business_hotel_lbl));
                        } else if (key.equalsIgnoreCase(getString(R.string.business_activity))) {
                            lViewCanvasColors.add(R.color.activity_color);
                            lViewMaterialIconName.add(R.drawable.ic_local_activity_white_24dp);
                            lViewLabelText.add(getString(R.string.business_activity_lbl));
                        } else if (key.equalsIgnoreCase(getString(R.string.business_transfer))) {
                            lViewCanvasColors.add(R.color.transfer_color);
                            lViewMaterialIconName.add(R.drawable.ic_transfer);
                            lViewLabelText.add(getString(R.string.business_transfer_lbl));
                        } else {
                            if (removableKey == null) {
                                removableKey = new ArrayList<>();
                            }
                            removableKey.add(key);
                        }
                }
            }
            // After removal, the map holds exactly one entry per tile, so its size equals the list
            // sizes used for the column count.
            if (removableKey != null && removableKey.size() > 0) {
                for (String key : removableKey) {
                    availableBusiness.remove(key);
                }
            }
        } else {
            return;
        }

        // Maintenance flags come from resources. A tile whose flag is true does not open and shows
        // the coming-soon toast instead.
        final boolean businessBus = getResources().getBoolean(R.bool.under_maintenance_business_bus);
        final boolean businessAir = getResources().getBoolean(R.bool.under_maintenance_business_air);
        final boolean businessHotel = getResources().getBoolean(R.bool.under_maintenance_business_hotel);
        final boolean businessActivity = getResources().getBoolean(R.bool.under_maintenance_business_activity);
        final boolean businessTransfer = getResources().getBoolean(R.bool.under_maintenance_business_transfer);

        // Creating ViewPager Adapter
        lAdapter = new LandingPageViewPagerAdapter(
                getActivity(),
                lViewCanvasColors,
                lViewMaterialIconName,
                lViewLabelText,
                availableBusiness,
                new ViewPagerCallback() {
                    @Override
                    public void onViewPagerItemClicked(TextView view) {
                        // A tile tap clears the relaunch flag, so the next resume fetches recent
                        // searches again.
                        isRestart = false;
                        Intent intent = null;
                        BusinessInfo selectedBusiness = null;
                        // The tile is identified by comparing its label with the localized label
                        // strings, and its business is then looked up by a fixed lowercase key.
                        // LinkedHashMap.get is case-sensitive, so the environment's key must match
                        // exactly or null is stored as the selected business.
                        if ((view.getText().equals(LandingFragment.this.getResources().
                                getString(R.string.business_air_lbl)))) {
                            if (!businessAir) {
                                intent = new Intent(LandingFragment.this.getActivity(), SearchFormActivity.class);
                                selectedBusiness = availableBusiness.get("air");
                            }
                        } else if ((view.getText().equals(LandingFragment.this.
                                getResources().getString(R.string.business_bus_lbl)))) {
                            if (!businessBus) {
                                intent = new Intent(LandingFragment.this.getActivity(), SearchFormActivity.class);
                                selectedBusiness = availableBusiness.get("bus");
                            }
                        } else if ((view.getText().equals(LandingFragment.this.
                                getResources().getString(R.string.business_hotel_lbl)))) {
                            if (!businessHotel) {
                                intent = new Intent(LandingFragment.this.getActivity(), SearchFormActivity.class);
                                selectedBusiness = availableBusiness.get("hotel");
                            }
                        } else if ((view.getText().equals(LandingFragment.this.
                                getResources().getString(R.string.business_activity_lbl)))) {
                            if (!businessActivity) {
                                intent = new Intent(LandingFragment.this.getActivity(), SearchFormActivity.class);
                                selectedBusiness = availableBusiness.get("activity");
                            }
                        } else if ((view.getText().equals(LandingFragment.this.
                                getResources().getString(R.string.business_transfer_lbl)))) {
                            if (!businessTransfer) {
                                intent = new Intent(LandingFragment.this.getActivity(), SearchFormActivity.class);
                                selectedBusiness = availableBusiness.get("transfers");
                            }
                        }
                        // No intent means either the business is under maintenance or the label
                        // matched none of the five.
                        if (intent != null) {
                            // The planner flag is removed and the chosen business is stored before
                            // the search form starts, which reads the stored values.
                            deleteValue("is_planner_active");
                            setValue("selected_business", selectedBusiness);
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.label_coming_soon), Toast.LENGTH_SHORT);
                        }
                    }
                });

        landingPageBusinessGridView.invalidate();
        landingPageBusinessGridView.setAdapter(lAdapter);
        // One column per remaining business puts all tiles in a single row.
        landingPageBusinessGridView.setNumColumns(availableBusiness.size());

    }

    /**
     * <p>
     * Creates an interface to detect clicks
     * </p>
     */
    public interface ViewPagerCallback {
        /**
         * a method that is used to pass the textview through the adapter
         *
         * @param view an object of textview
         */
        void onViewPagerItemClicked(TextView view);
    }

    /**
     * The language menu item is shown only when more than one language is available. Dialog rows
     * are rebuilt each time the menu is created.
     */
    private void checkingForLanguage(MenuItem item) {
        if (listOfLanguages == null) {
            listOfLanguages = new ArrayList<>();
        }
        listOfLanguages.clear();
        // The list comes from the application, built from the environment's language list. It may
        // be null, which the checks below allow.
        listOfLanguages = application.getAvailableLanguages(environment.getAvailableLanguages(), getActivity());
        if (listOfLanguages != null && listOfLanguages.size() > 1) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        if (arrayListForLanguageDialog == null) {
            arrayListForLanguageDialog = new ArrayList<>();
        }
        arrayListForLanguageDialog.clear();
        for (int i = 0; listOfLanguages != null && i < listOfLanguages.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            // The drawable id is stored as its decimal text, since every row value is a String.
            map.put("image", listOfLanguages.get(i).getDrawable() + "");
            map.put("name", listOfLanguages.get(i).getLanguage());
            arrayListForLanguageDialog.add(map);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_language);
        // The notification item is shown only to logged-in users.
        showNotificationIcon(menu.findItem(R.id.action_notification));
        checkingForLanguage(item);
        // selectedLanguage takes the stored language's id and is later used as the dialog's
        // checked row. The right row is checked only when ids equal list positions.
        preferedLanguage = getValue("app_language", PreferedLanguage.class);
        if (preferedLanguage == null) {
            selectedLanguage = 0;
        } else {
            selectedLanguage = preferedLanguage.getId();
        }
        if (preferedLanguage != null) {
            // The flag icon is set by language code, and "my" and "mm" share one icon. Other codes
            // keep the icon from the menu resource.
            switch (preferedLanguage.getCode()) {
                case "en":
                    item.setIcon(com.garrovo.my2c2psdk.R.drawable.gb);
                    break;
                case "my":
                    item.setIcon(com.garrovo.my2c2psdk.R.drawable.mm);
                    break;
                case "mm":
                    item.setIcon(com.garrovo.my2c2psdk.R.drawable.mm);
                    break;
                case "ar":
                    item.setIcon(com.garrovo.my2c2psdk.R.drawable.ae);
                    break;

            }
        }
    }

    private void showNotificationIcon(MenuItem item) {
        if (userDetails != null) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu tap clears the relaunch flag before acting.
        isRestart = false;
        if (item.getItemId() == R.id.action_notification) {
            startActivity(new Intent(getActivity(), NotificationsActivity.class));
        } else if (item.getItemId() == R.id.action_language) {
            showMultiLingualDialog(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the checked row and the menu icon from storage, then shows the single-choice
     * dialog built from arrayListForLanguageDialog. The chosen position indexes listOfLanguages,
     * so both lists must still be in step from checkingForLanguage.
     */
    private void showMultiLingualDialog(MenuItem item) {
        preferedLanguage = getValue("app_language", PreferedLanguage.class);
        if (preferedLanguage == null) {
            selectedLanguage = 0;
        } else {
            selectedLanguage = preferedLanguage.getId();
        }
        if (preferedLanguage != null) {
            switch (preferedLanguage.getCode()) {
                case "en":
                    item.setIcon(com.garrovo.my2c2psdk.R.drawable.gb);
                    break;
                case "my":
                    item.setIcon(com.garrovo.my2c2psdk.R.drawable.mm);
                    break;
                case "mm":
                    item.setIcon(com.garrovo.my2c2psdk.R.drawable.mm);
                    break;
                case "ar":
                    item.setIcon(com.garrovo.my2c2psdk.R.drawable.ae);
                    break;

            }
        }
        showCustomAlertDialogSingleChoice(
                getResources().getString(R.string.title_choose_language),
                arrayListForLanguageDialog,
                selectedLanguage,
                true,
                null, new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvent, Object... param) {
                        // param[0] is the clicked row position, as an Integer.
                        int dialogItemClickedPosition = (Integer) param[0];
                        selectedLanguage = dialogItemClickedPosition;
                        int id = listOfLanguages.get(dialogItemClickedPosition).getId();
                        String languageName = listOfLanguages.get(dialogItemClickedPosition).getLanguage();
                        String languageCode = listOfLanguages.get(dialogItemClickedPosition).getCode();
                        PreferedLanguage preferredLanguage = new PreferedLanguage();
                        preferredLanguage.setId(id);
                        preferredLanguage.setLanguage(languageName);
                        preferredLanguage.setCode(languageCode);
                        // Choosing any row, even the current language, relaunches the screen.
                        changeAppLanguage(preferredLanguage);
                    }
                });
    }

    /**
     * Carries the current recent searches to the relaunched screen, so onResume can show them
     * without another service call. The cast fails at runtime unless the list object is
     * Serializable.
     */
    private void changeAppLanguage(
            PreferedLanguage preferredLanguage) {
        Intent intent = new Intent(getContext(), LandingActivity.class);
        if (recentSearchList != null && recentSearchList.size() > 0) {
            intent.putExtra("recent_search_list", (Serializable) recentSearchList);
        }
        // Set before setLocale, so the flag is already true when the recreated fragment resumes.
        isRestart = true;
        setLocale(preferredLanguage, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same three-way user check as onCreateView and onStop: guests and non-admins get the
        // normal view.
        if (userDetails != null) {
            if (!userDetails.isPortalAdmin()) {
                setupNormalUserView();
            } else {
                setUpAdminView();
            }
        } else {
            setupNormalUserView();
        }
    }

    /**
     * Hides every landing section, leaving only what onActivityCreated may show, such as the agent
     * balance.
     */
    private void setUpAdminView() {
        trackingLayout.setVisibility(View.GONE);
        landingPageBusinessGridView.setVisibility(View.GONE);
        recentSearchItemsLayout.setVisibility(View.GONE);
        txtRecentSearch.setVisibility(View.GONE);
        textWarning.setVisibility(View.GONE);
    }

    /**
     * Runs on every resume. It registers the receivers, hides the tracking panel when no journey
     * is stored, recreates the ten cards, and fills them from the arguments after a relaunch or
     * from the service otherwise.
     */
    private void setupNormalUserView() {
        // Paired with the unregister call in onStop, which uses the same user check.
        registerBroadCastReceiver();
        Hashtable<String, Object> hashtable = getLike("fcm_currant_jurney");
        // A null or empty lookup hides the panel. A non-empty one leaves it as onActivityCreated
        // or a broadcast set it.
        if (hashtable == null) {
            trackingLayout.setVisibility(View.GONE);
        } else {
            if (hashtable.size() == 0) {
                trackingLayout.setVisibility(View.GONE);
            }
        }
        // Old cards are removed first, so repeated resumes do not stack extra cards in the layout.
        recentSearchItemsLayout.removeAllViews();
        recentSearchViewList = new RecentSearchView[10];
        // The array is new, so slot 0 is null and the ten cards are created on every call.
        if (recentSearchViewList[0] == null) {
            for (int i = 0; i < recentSearchViewList.length; i++) {
                recentSearchViewList[i] = new RecentSearchView(getActivity());
                recentSearchItemsLayout.addView(recentSearchViewList[i]);
            }
        }
        if (isRestart) {
            // Tiles are rebuilt after a relaunch so their labels use the new locale.
            setupAvailableBusinesses();
            if (getArguments() != null && getArguments().containsKey("recent_search_list")) {
                recentSearchList = (List<SearchRequestScreenDTO>) getArguments().getSerializable("recent_search_list");
                // With fewer than ten searches the spare cards are hidden here;
                // setUpRecentSearchView hides them again.
                if (recentSearchList.size() < recentSearchViewList.length) {
                    for (int i = recentSearchList.size(); i < recentSearchViewList.length; i++) {
                        recentSearchViewList[i].setVisibility(View.GONE);
                    }
                }
                setUpRecentSearchView();
            }

        } else {
            // The heading and warning are shown at this point, and the reply handler hides or
            // keeps them depending on the result.
            setUpRecentSearchCallService();
            txtRecentSearch.setVisibility(View.VISIBLE);
            textWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Receivers are unregistered for guests and logged-in non-admins, matching the
        // registrations made in onResume.
        if (userDetails != null) {
            if (!userDetails.isPortalAdmin()) {
                unRegisterBroadcastReceiver();
            }
        } else {
            unRegisterBroadcastReceiver();
        }
    }

    /**
     * Launches a search result screen for a recent search. It stores the selected business by the
     * entry's business string (null if the map lacks that key) and writes air passenger counts. It
     * picks the round-trip bus screen only for bus searches whose trip type is roundtrip, ignoring
     * case. A null field is reported, not thrown.
     */
    private void doSearch(SearchRequestScreenDTO requestScreenDTO) {
        try {
            deleteValue("is_planner_active");
            SearchInfo request = requestScreenDTO.getRequest();
            setValue("selected_business", availableBusiness.get(requestScreenDTO.getInfo().getBusiness()));
            if (requestScreenDTO.getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
                // For air, each item's quantity is stored under its 1-based position inside its
                // group, replacing the group totals that the card's click listener wrote under the
                // same keys. Example: one group with quantities 2 and 1 stores "1" as "2" and "2"
                // as "1".
                for (Group<List<PaxInfo>> paxInfo : request.getPaxInfo()) {
                    int grpCount = 0;
                    for (PaxInfo item : paxInfo.getItem()) {
                        grpCount++;
                        SharedPreferences.Editor editor = preferences.edit().putString(String.valueOf(grpCount), String.valueOf(item.getQuantity()));
                        editor.commit();
                    }
                }
            }
            if (!TextUtils.isEmpty(request.getTripType()) &&
                    request.getTripType().equalsIgnoreCase("roundtrip") &&
                    requestScreenDTO.getInfo().getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
                startActivityWithEventsParams(SearchResultBusRoundTripActivity.class, request);
            } else {
                startActivityWithEventsParams(SearchResultActivity.class, request);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(
                    reportException.getCause(), reportException.getExceptionReport()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tracking_button:
                if (payload != null) {
                    Intent intent = new Intent(getContext(), MapsActivity.class);
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        // The payload is sent as JSON text and also read back into a new payload
                        // object. If either Jackson step fails, the exception is printed and the
                        // map screen does not open.
                        String jurneyData = mapper.writeValueAsString(payload);
                        payload = mapper.readValue(jurneyData, NotificationPayload.class);
                        intent.putExtra("fcm_currant_jurney", jurneyData);
                        startActivity(intent);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Event handler; it acts only while the fragment is visible to the user, and shows the panel
     * without refilling its text.
     */
    @Subscribe("onStartJourney")
    private void onEventStartJourney() {
        if (getUserVisibleHint()) {
            if (trackingLayout.getVisibility() != View.VISIBLE) {
                trackingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Event handler; it hides the panel only while the fragment is visible to the user, and keeps
     * payload unchanged.
     */
    @Subscribe("onStopJourney")
    private void onEventEndJourney() {
        if (getUserVisibleHint()) {
            if (trackingLayout.getVisibility() != View.GONE) {
                trackingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills and shows the tracking panel from payload. journeyDuration is a seconds string turned
     * into hour text by Tools.SEC2HOUR, and "0" hides the duration. A missing, non-string or
     * non-numeric value is caught and printed, and the rest of the panel is still filled.
     */
    private void showTrackingLayout() {
        if (payload != null) {
            trackingBusTitleTextView.setText(payload.getVendor().getName());
            try {
                String journyDurationInString = (String) payload.getConfig().get("journeyDuration");
                if (!journyDurationInString.equalsIgnoreCase("0")) {
                    long seconds = Long.parseLong(journyDurationInString);
                    String hour = Tools.SEC2HOUR(seconds);
                    totalTripTimeTextView.setText(hour);
                } else {
                    totalTripTimeTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DateInfo dateInfo = payload.getDateInfo();
            Date startDate = dateInfo.getStartDate();
            Date endDate = dateInfo.getEndDate();
            // Date.getYear returns the year minus 1900, so both dates must be after 1901 for the
            // depart and arrive row to show. Otherwise the whole row is hidden.
            if (startDate.getYear() > 1 && endDate.getYear() > 1) {
                if (startDate.getYear() > 1) {
                    departTimeTextView.setText(Defaults.getFormattedTimeHM(startDate));
                } else {
                    departTimeTextView.setVisibility(View.GONE);
                }
                if (endDate.getYear() > 1) {
                    arriveTimeTextView.setText(Defaults.getFormattedTimeHM(endDate));
                } else {
                    arriveTimeTextView.setVisibility(View.GONE);
                }
            } else {
                trackingDepartArriveLayout.setVisibility(View.GONE);
            }
        } else {
            trackingDepartArriveLayout.setVisibility(View.GONE);
            totalTripTimeTextView.setVisibility(View.GONE);
        }
        // The panel is always made visible, even with no payload, in which case only the title
        // area remains.
        trackingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the journey stored under the key prefix plus the broadcast's scheduleId and shows it.
     * Any failure, including a missing stored journey, is printed and skipped.
     */
    private BroadcastReceiver startJourneyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String scheduledId = intent.getStringExtra("scheduleId");
                payload = getValue("fcm_currant_jurney_" + scheduledId, NotificationPayload.class);
                showTrackingLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * LocalBroadcastManager delivers only in-process broadcasts with these two actions.
     * Registration happens on each resume, and onStop removes it.
     */
    private void registerBroadCastReceiver() {
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(startJourneyReceiver, new IntentFilter("onStartJourney"));
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(stopJourneyReceiver, new IntentFilter("onStopJourney"));
    }

    private void unRegisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(startJourneyReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stopJourneyReceiver);
    }

    /**
     * Hides the panel but keeps payload, so the tracking button can still open the last journey.
     */
    private BroadcastReceiver stopJourneyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            trackingLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Shown only when the environment enables balance display and a user is stored. It reloads
     * userDetails, overwriting the field read in onCreate. The name is the first name plus " " and
     * the last name, falling back to the display name when both are empty. Example: first "A" with
     * no last gives "A", and no first with last "B" gives " B".
     */
    private void showAgentBalanceViewOnLandingScreen() {
        if (getApplicationEnvironment() != null && getApplicationEnvironment().isBalanceDisplayEnabled()) {
            userDetails = getValue("userDetails", UserDetails.class);
            if (userDetails != null) {
                agentBalanceLayout.setVisibility(View.VISIBLE);
                String userFullName = "";
                if (!TextUtils.isEmpty(userDetails.getFirstName())) {
                    userFullName = userDetails.getFirstName();
                }
                if (!TextUtils.isEmpty(userDetails.getLastName())) {
                    userFullName = userFullName + " " + userDetails.getLastName();
                }
                if (!TextUtils.isEmpty(userFullName)) {
                    agentName.setText(userFullName);
                } else if (!TextUtils.isEmpty(userDetails.getUserDisplayName())) {
                    agentName.setText(userDetails.getUserDisplayName());
                }
                // The balance is formatted with the environment's currency symbol by
                // Tools.getAgentBalanceCurrencyWithSymbol.
                agentBalance.setText(Tools.getAgentBalanceCurrencyWithSymbol(getApplicationEnvironment(), String.valueOf(userDetails.getAgentBalance())));
            }
        }
    }
    private void subscribeTestNotificationChannel(){
    }
}
