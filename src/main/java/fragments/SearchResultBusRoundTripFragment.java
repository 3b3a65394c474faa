/*
 * Shows round-trip bus search results as two stacked cards, a departure list in front and a return
 * list behind, each with its own sort tabs, filters and endless scrolling. A search arrives
 * through onSearchInfoReceived, and callServiceForToken sends the first SEARCH request.
 * onBelmeToAPIResponse keeps the token and splits the response's filter, sort and page groups by
 * their "departure" and "arrival" codes. It then fills both lists through setupOneWayView and
 * setupRoundTripView. Later pages, sort changes and filter results go through
 * callSearchPageService, which sends the shared index lists back and rebuilds only the side named
 * "left" or "right". The fragment needs onActivityCreated to have run before any request starts,
 * because showShimmerView uses the toolbar and filter button looked up from the activity.
 */
package fragments;

import activities.FilterActivity;

import adapters.BusinessSearchListItemDataAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.SubscribeOnNamespace;
import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.CriteriaInfo;
import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.common.FilterAndSortedResponse;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.PageInfo;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.common.SortParam;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.search.SearchPagesRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchPagesResponseScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

import listeners.EndlessRecyclerViewScrollListener;

import models.FilterRequest;

import utils.SharedPreferences;
import utils.Tools;

import views.MarqueeTextView;
import views.ViewBusRoundTripToolbar;

/**
 * Handles the result of the first SEARCH call itself, and acts as the click listener for the card
 * overlays, the card labels and the activity's filter button.
 */
public class SearchResultBusRoundTripFragment extends FrameworkFragment
        implements BelmeToAPIListener<SearchRequestScreenDTO, SearchResponseScreenDTO>, View.OnClickListener {

    /**
     * Views named "floor1" belong to the departure card and views named "floor2" belong to the
     * return card, as their layout ids show.
     */
    private TextView floor1Textview;
    private TextView floor2Textview;
    private RelativeLayout floor1CardView;
    private RelativeLayout floor2CardView;
    private LinearLayout floor1HorizontalLL;
    private LinearLayout floor2HorizontalLL;
    private RecyclerView recycleViewDepart;
    private RecyclerView recycleViewReturn;
    /**
     * Header lines above the two lists, written once in setupOneWayView with the filtered result
     * counts and the trip dates.
     */
    private MarqueeTextView textDepartureBusInfo;
    private MarqueeTextView textReturnBusInfo;
    private TabLayout tabLayoutDeparture;
    private TabLayout tabLayoutReturn;
    private RelativeLayout leftViewToolbar;
    private RelativeLayout rightViewToolbar;
    private TextView noSearchResultTextView;
    private MarqueeTextView marqueeTextWaitingMessage;
    private RelativeLayout businessDetailInfo;
    /**
     * Made clickable while results load so the overlay soaks up taps on the lists, and made
     * unclickable again once data or a page response arrives.
     */
    private FrameLayout screenOverlay;
    private ProgressBar progressBar;
    /**
     * Full hovers cover the card that is behind, and clickable hovers are its tap targets;
     * swipeViews shows both only on the rear card.
     */
    private View cardFloor1FullHover;
    private View cardFloor2FullHover;
    private View cardFloor1ClickableHover;
    private View cardFloor2ClickableHover;
    /**
     * These three views come from the activity layout, not the fragment's, so they stay null until
     * setupActivityControls runs in onActivityCreated.
     */
    private FloatingActionButton fabFilter;
    private ViewBusRoundTripToolbar viewBusRoundTripToolbar;
    private RelativeLayout layoutParentContainerActivity;

    /**
     * Read from the arguments in readData, and replaced whenever onSearchInfoReceived delivers a
     * new search.
     */
    private SearchInfo SEARCH_INFO = null;
    private BusinessInfo businessInfo;
    private FrameworkApplication application;
    /**
     * Session token from the first search response, needed by every page request;
     * callSearchPageService reloads it from the stored "token" value when it is empty.
     */
    public String  TOKEN;
    /**
     * Starts true and turns false once the user picks a sort, so a reload caused by sorting shows
     * the loading state without the waiting message.
     */
    private boolean showWaitingMessage = true;

    /**
     * Request codes for the filter screen; onActivityResult uses them to tell which side the
     * returned filters belong to.
     */
    private final int RESULT_CODE_FILTER_DEPARTURE = 107;
    private final int RESULT_CODE_FILTER_RETURN = 108;

    /**
     * Route labels: fromLocation reads "A to B" and toLocation reads "B to A", built from the
     * first criteria entry.
     */
    private String fromLocation;
    private String toLocation;
    /**
     * Filled from the page info groups by getPageInfoIndexData: total items drive the page count
     * for lazy loading, and filtered counts go into the header lines.
     */
    private int totalFilterResultDeparture;
    private int totalFilterResultReturn;
    private int totalResultDeparture;
    private int totalResultReturn;
    private int filterResultItemDeparture;
    private int filterResultItemReturn;

    /**
     * True while the departure card is in front; openFilterView uses it to choose which side's
     * filters to edit.
     */
    private boolean isCard1Ontop = true;
    private Animation swipCard1;
    private Animation swipCard2;
    private Animation alpha01;
    private Animation alpha10;

    private LinearLayoutManager mLayoutManagerDepart;
    private LinearLayoutManager mLayoutManagerReturn;
    private BusinessSearchListItemDataAdapter adapterDeparture;
    private BusinessSearchListItemDataAdapter adapterReturn;

    /**
     * Lists of groups keyed by the codes "departure" and "arrival", kept as the server returned
     * them, edited in place by sort and filter changes, and sent back with every page request.
     */
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    private List<Group<List<FilterParam>>> appliedFilterIndexDeparture;
    private List<Group<List<FilterParam>>> appliedFilterIndexArrival;
    private List<Group<SortParam>> appliedSortingIndex;
    private List<Group<PageInfo>> pageInfoIndex;
    /**
     * Each side's own items, taken out of the grouped lists above by the get* helpers.
     */
    private List<FilterParam> appliedFiltersDeparture;
    private SortParam appliedSortingDeparture = null;
    private List<FilterParam> appliedFiltersArrival;
    private SortParam appliedSortingArrival = null;
    private List<SortParam> availableSortingDeparture;
    private List<FilterParam> availableFiltersDeparture;
    private List<SortParam> availableSortingArrival;
    private List<FilterParam> availableFiltersArrival;

    /**
     * Set when a scroll asks for another page; in the page-response failure branch it stops the
     * retry view from replacing a list that is already showing.
     */
    boolean isLazyLoading = false;
    /**
     * Zero-based page counters, one per side, raised by the scroll listeners and copied into
     * pageInfoIndex before each page request.
     */
    private int currentLazyLoadingPageLeft;
    private int currentLazyLoadingPageRight = 0;
    /**
     * The server's hasNextPage flags; onLoadMore asks for nothing once its side reports no further
     * page.
     */
    private boolean isHasNextPageLeft;
    private boolean isHasNextPageRight;
    /**
     * Page size used only to work out the total page count; for example 23 results give ceil(23 /
     * 10.0) = 3 pages.
     */
    private int pageLength = 10;
    /**
     * Collects departure rows over all loaded pages; the first page's list object itself becomes
     * this list, and the adapter shares it.
     */
    private List<BusinessObject> itemsList = null;
    /**
     * While true, an empty departure list counts as "no results" and setup stops early; it turns
     * false after the first full pass.
     */
    private boolean isFirstTimeLoad = true;
    private boolean isFirstTimeLoadRoundtrip = true;
    private List<BusinessObject> roundtripList = null;
    /**
     * When true, the next setup builds a fresh adapter instead of only notifying the existing one;
     * resetSearchParam sets it back to true.
     */
    private boolean listSetFirstTime = true;
    private boolean listSetFirstTimeRoundtrip = true;
    boolean mIsLoading = true;
    boolean mIsLoadingRoundtrip = true;

    /**
     * One endless-scroll listener per list, created once and kept until resetSearchParam removes
     * it and sets it to null.
     */
    private EndlessRecyclerViewScrollListener scrollListenerLeft;
    private EndlessRecyclerViewScrollListener scrollListenerRight;


    private SharedPreferences preferences;

    /**
     * Puts the search under the "search_info" key, which readData reads back in onCreate.
     */
    public static SearchResultBusRoundTripFragment newInstance(SearchInfo info) {
        SearchResultBusRoundTripFragment f = new SearchResultBusRoundTripFragment();
        Bundle args = new Bundle();
        args.putSerializable("search_info", info);
        f.setArguments(args);
        return f;
    }

    /**
     * Expects the search to have at least one criteria entry with both locations, and the fragment
     * to be attached, since it casts the application context; it also reads the chosen business
     * and clears any selected filter currency.
     */
    private void readData() {
        if (getArguments() != null) {
            SEARCH_INFO = (SearchInfo) getArguments().getSerializable("search_info");
            fromLocation = SEARCH_INFO.getCriteriaInfo().get(0).getLocationInfo().getFromLocation().getName() + " to " + SEARCH_INFO.getCriteriaInfo().get(0).getLocationInfo().getToLocation().getName();
            toLocation = SEARCH_INFO.getCriteriaInfo().get(0).getLocationInfo().getToLocation().getName() + " to " + SEARCH_INFO.getCriteriaInfo().get(0).getLocationInfo().getFromLocation().getName();
        }
        application = (FrameworkApplication) getActivity().getApplicationContext();
        businessInfo = getValue("selected_business", BusinessInfo.class);
        application.setSelectedFilterCurrency(null);
    }


    /**
     * Runs when a value is published on the "onStartParameters" namespace; a null search is
     * ignored, and otherwise the full search starts over with the new criteria.
     */
    @SubscribeOnNamespace("onStartParameters")
    public void onSearchInfoReceived(SearchInfo info) {
        SEARCH_INFO = info;
        if (SEARCH_INFO != null) {
            callServiceForToken(SEARCH_INFO);
        }
    }

    /**
     * readData runs before deleteOldSelections, so the search and business are in place before
     * stored trip choices are cleared.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        readData();
        deleteOldSelections();
    }

    /**
     * Removing the stored "Departure" value means the return card stays locked until a new
     * departure is chosen, and onResume brings the departure card forward.
     */
    private void deleteOldSelections() {
        deleteValue("Departure");
        deleteValue("Return");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_bus_roundtrip, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initUIControls must run first, because the listener setup and the animation setup both
        // use the views it assigns.
        super.onViewCreated(view, savedInstanceState);
        initUIControls(view);
        setUpListeners();
        configureElements();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The toolbar, filter button and parent container belong to the activity, which is why
        // they are looked up here and not in onViewCreated.
        super.onActivityCreated(savedInstanceState);
        setupActivityControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the return card forward when a departure has already been chosen, and the
        // departure card otherwise; performClick sends this through onClick and setFloorUpDown.
        if(getValue("Departure", Hashtable.class) != null) {
            cardFloor2ClickableHover.performClick();
        } else {
            cardFloor1ClickableHover.performClick();
        }
    }

    private void setupActivityControls() {
        viewBusRoundTripToolbar = (ViewBusRoundTripToolbar) getActivity().findViewById(R.id.view_toolbar_roundtrip_bus_toolbar);
        fabFilter = (FloatingActionButton) getActivity().findViewById(R.id.activity_bus_roundtrip_filter_fab);
        layoutParentContainerActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_bus_roundtrip_parent_container);
        fabFilter.setOnClickListener(this);
        setupCustomToolbar();
    }

    /**
     * Toolbar selections 1 and 2 act as taps on the departure and return hovers, so toolbar and
     * card taps share one path and one departure check.
     */
    private void setupCustomToolbar() {
        viewBusRoundTripToolbar.setDepartureTabText(fromLocation);
        viewBusRoundTripToolbar.setReturnTabText(toLocation);
        viewBusRoundTripToolbar.selectDeparture();
        viewBusRoundTripToolbar.setOnRoundTripButtonClicked(new ViewBusRoundTripToolbar.RoundTripButtonSelection() {
            @Override
            public void onRoundTripToolbarButton(int selection) {
                if(selection == 1) {
                    cardFloor1ClickableHover.performClick();
                } else if(selection == 2) {
                    cardFloor2ClickableHover.performClick();
                }
            }
        });
    }

    private void initUIControls(View view) {

        floor1Textview = view.findViewById(R.id.fragment_bus_seat_selection_floor1_textview);
        floor2Textview = view.findViewById(R.id.fragment_bus_seat_selection_floor2_textview);
        floor1CardView = view.findViewById(R.id.fragment_bus_bus_roundtrip_cardview_depart);
        floor2CardView = view.findViewById(R.id.fragment_bus_bus_roundtrip_cardview_return);
        floor1HorizontalLL = view.findViewById(R.id.fragment_bus_seat_selection_floor1_ll);
        floor2HorizontalLL = view.findViewById(R.id.fragment_bus_seat_selection_floor2_ll);
        recycleViewDepart = view.findViewById(R.id.fragment_bus_roundtrip_recycleview_depart);
        recycleViewReturn = view.findViewById(R.id.fragment_bus_roundtrip_recycleview_return);
        textDepartureBusInfo = view.findViewById(R.id.fragment_bus_roundtrip_departure_bus_info);
        textReturnBusInfo = view.findViewById(R.id.fragment_bus_roundtrip_return_bus_info);
        tabLayoutDeparture = view.findViewById(R.id.view_horizontal_curtain_left_tab_departure);
        tabLayoutReturn = view.findViewById(R.id.view_horizontal_curtain_right_tab_return);
        leftViewToolbar = view.findViewById(R.id.view_horizontal_curtain_left_topbar);
        rightViewToolbar = view.findViewById(R.id.view_horizontal_curtain_right_topbar);
        noSearchResultTextView = view.findViewById(R.id.fragment_bus_roundtrip_search_result_no_data);
        marqueeTextWaitingMessage = view.findViewById(R.id.fragment_bus_roundtrip_search_result_waiting_message);
        businessDetailInfo = view.findViewById(R.id.fragment_bus_roundtrip_search_result_layout);
        screenOverlay = view.findViewById(R.id.fragment_bus_roundtrip_result_listview_overlay);
        progressBar = view.findViewById(R.id.fragment_bus_roundtrip_search_result_progressbar);
        cardFloor1FullHover = view.findViewById(R.id.card_floor1_full_hover);
        cardFloor2FullHover = view.findViewById(R.id.card_floor2_full_hover);
        cardFloor1ClickableHover = view.findViewById(R.id.card_floor1_clickable_hover);
        cardFloor2ClickableHover = view.findViewById(R.id.card_floor2_clickable_hover);
    }

    /**
     * Loads the four animations used by setFloorUpDown and puts the departure card on top,
     * matching the starting value of isCard1Ontop.
     */
    private void configureElements() {
        swipCard1 = AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_card1);
        swipCard2 = AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_card2);
        alpha01 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha01);
        alpha10 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha10);
        floor1CardView.bringToFront();
    }

    /**
     * The parameter hides the field of the same name; the response comes back to this fragment's
     * onBelmeToAPIResponse, and businessInfo must be set by readData beforehand.
     */
    private void callServiceForToken(SearchInfo SEARCH_INFO) {
        showShimmerView(null);
        SearchRequestScreenDTO request = new SearchRequestScreenDTO();
        request.setRequest(SEARCH_INFO);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.SEARCH, request, this, SearchResponseScreenDTO.class, true), businessInfo.getName());
    }

    /**
     * Gets the screen ready for loading: closes any retry view, locks the toolbar, hides the
     * filter button, blocks taps with the overlay and shows both cards.
     */
    private void showShimmerView(String dataBinding) {
        cancelRetryView();
        viewBusRoundTripToolbar.isButtonClickable(false);
        fabFilter.setVisibility(View.GONE);
        screenOverlay.setClickable(true);
        floor1CardView.setVisibility(View.VISIBLE);
        floor2CardView.setVisibility(View.VISIBLE);
        // The waiting message shows only when the business has a name and no sort has been picked;
        // its text is set only when the name matches the bus business label, and stays empty
        // otherwise.
        if (!TextUtils.isEmpty(businessInfo.getName()) && showWaitingMessage) {
            String waitingMessage = "";
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                getString(R.string.business_bus_lbl);
                waitingMessage = getString(R.string.label_finding_bus);
            }

            textDepartureBusInfo.setVisibility(View.GONE);
            textReturnBusInfo.setVisibility(View.GONE);

            businessDetailInfo.setVisibility(View.VISIBLE);
            marqueeTextWaitingMessage.setVisibility(View.VISIBLE);
            marqueeTextWaitingMessage.setText(waitingMessage);
        }
        // A null or empty side rebinds both lists with empty adapters; "left" or "right" rebinds
        // just that list, and any other value rebinds neither.
        if(TextUtils.isEmpty(dataBinding)) {
            bindLeftRecycleView();
            bindRightRecycleView();
        } else {
            if(dataBinding.equalsIgnoreCase("left")) {
                bindLeftRecycleView();
            } else if(dataBinding.equalsIgnoreCase("right")) {
                bindRightRecycleView();
            }
        }
    }

    /**
     * Gives the return list a new layout manager and an adapter with no data; setupRoundTripView
     * later replaces both once rows arrive.
     */
    private void bindRightRecycleView() {
        mLayoutManagerReturn = new LinearLayoutManager(getActivity());
        adapterReturn = new BusinessSearchListItemDataAdapter((FrameworkActivity) getActivity(), null, businessInfo, null, false, true);
        recycleViewReturn.setLayoutManager(mLayoutManagerReturn);
        recycleViewReturn.setItemAnimator(new DefaultItemAnimator());
        recycleViewReturn.setAdapter(adapterReturn);
    }

    /**
     * Same as bindRightRecycleView, for the departure list; setupOneWayView replaces the adapter
     * once rows arrive.
     */
    private void bindLeftRecycleView() {
        mLayoutManagerDepart = new LinearLayoutManager(getActivity());
        adapterDeparture = new BusinessSearchListItemDataAdapter((FrameworkActivity) getActivity(), null, businessInfo, null, false, true);
        recycleViewDepart.setLayoutManager(mLayoutManagerDepart);
        recycleViewDepart.setItemAnimator(new DefaultItemAnimator());
        recycleViewDepart.setAdapter(adapterDeparture);
    }

    private void setUpListeners() {
        // The full-hover views are registered here but have no case in onClick, so taps on them do
        // nothing beyond being consumed.
        cardFloor1ClickableHover.setOnClickListener(this);
        cardFloor2ClickableHover.setOnClickListener(this);
        floor1Textview.setOnClickListener(this);
        floor2Textview.setOnClickListener(this);
        cardFloor1FullHover.setOnClickListener(this);
        cardFloor2FullHover.setOnClickListener(this);
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchRequestScreenDTO, SearchResponseScreenDTO> response) {
        if (response != null && response.getResponse() != null && response.isSuccess()) {
            if (response.getResponse().getResponse() != null) {
                if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                    if(response.getResponse().getFirstPage() != null) {
                        List<Group<List<BusinessObject>>> refinements = response.getResponse().getFirstPage().getResponse().getData();
                        if(BaseBOExtensions.FindGroupWithType(refinements, "departure") != null && BaseBOExtensions.FindGroupWithType(refinements, "arrival") != null) {
                            if ((BaseBOExtensions.FindGroupWithType(refinements, "departure").getItem().size() > 0) && BaseBOExtensions.FindGroupWithType(refinements, "arrival").getItem().size() > 0) {
                                // The token is kept both in the field and in app data under
                                // "token", so later page requests can still find it if the field
                                // is empty.
                                TOKEN = response.getResponse().getResponse().getToken();
                                storeTokenInAppData(TOKEN);
                                hideCircleProgress();

                                // Assumes the first page's inner response is a
                                // FilterAndSortedResponse; each index is split into its departure
                                // and arrival parts before any list is built.
                                List<Group<List<FilterParam>>> availableFilterRequest = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAvailableFiltersIndex();
                                getAvailableFilters(availableFilterRequest);

                                List<Group<List<FilterParam>>> appliedFiltersRequest = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAppliedFiltersIndex();
                                getAppliedFilters(appliedFiltersRequest);

                                List<Group<List<SortParam>>> availableSortingRequest = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAvailableSortingIndex();
                                getAvailableSorting(availableSortingRequest);

                                List<Group<SortParam>> appliedSortingRequest = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAppliedSortingIndex();
                                getAppliedSorting(appliedSortingRequest);

                                // The raw index lists are kept as returned, because
                                // callSearchPageService sends these same objects back after
                                // editing their items.
                                appliedFilterIndex = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAppliedFiltersIndex();
                                appliedSortingIndex = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAppliedSortingIndex();
                                pageInfoIndex = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getPageInfoIndex();

                                List<Group<PageInfo>> pageInfo = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getPageInfoIndex();
                                // Must run before the list setup, because the header text uses the
                                // filtered counts and the lazy-loading setup uses the totals and
                                // hasNextPage flags.
                                getPageInfoIndexData(pageInfo);
                                // Both lists are filled only when at least two groups came back;
                                // with fewer groups the loading state stays on screen.
                                if(refinements.size() >= 2) {
                                    setupOneWayView(BaseBOExtensions.FindGroupWithType(refinements, "departure").getItem());
                                    setupRoundTripView(BaseBOExtensions.FindGroupWithType(refinements, "arrival").getItem());
                                }

                            } else {
                                showNoResultFoundMessage();
                            }
                        } else {
                            showNoResultFoundMessage();
                        }
                    } else {
                        showNoResultFoundMessage();
                    }
                } else {
                    showNoResultFoundMessage();
                }
            } else {
                showNoResultFoundMessage();
            }
        } else {
            // The retry view is shown only while the fragment is still attached, since getString
            // and the view need a live activity.
            clearList();
            if (getActivity() != null && isAdded()) {
                showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... obj) {
                        if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                            cancelRetryView();
                            callServiceForToken(SEARCH_INFO);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the return list: the first call adopts the given list object, and later calls append
     * to it. For example, 10 rows from page 0 plus 10 from page 1 leave 20 rows, followed by one
     * notifyDataSetChanged.
     */
    private void setupRoundTripView(List<BusinessObject> data) {
        screenOverlay.setClickable(false);
        businessDetailInfo.setVisibility(View.GONE);
        rightViewToolbar.setVisibility(View.VISIBLE);
        if (roundtripList == null) {
            roundtripList = data;
        } else {
            for (BusinessObject val : data) {
                roundtripList.add(val);
            }
        }
        // An empty first load returns before isFirstTimeLoadRoundtrip is cleared, so the next call
        // still counts as a first load.
        if (roundtripList.size() <= 0 && isFirstTimeLoadRoundtrip) {
            clearList();
            showNoResultFoundMessage();
            return;
        }
        if (roundtripList.size() > 0) {
            // On the first fill, or the first after a reset, the toolbar and filter button unlock
            // and isFromFilter is cleared. A new adapter is then built around the shared list.
            if (listSetFirstTimeRoundtrip) {
                viewBusRoundTripToolbar.isButtonClickable(true);
                fabFilter.setVisibility(View.VISIBLE);
                isFromFilter = false;
                mLayoutManagerReturn = new LinearLayoutManager(getActivity());
                adapterReturn = new BusinessSearchListItemDataAdapter((FrameworkActivity) getActivity(), roundtripList, businessInfo, null, false, true);
                recycleViewReturn.setLayoutManager(mLayoutManagerReturn);
                recycleViewReturn.setItemAnimator(new DefaultItemAnimator());
                recycleViewReturn.setAdapter(adapterReturn);
                mIsLoading = false;
                listSetFirstTimeRoundtrip = false;
                mIsLoadingRoundtrip = false;
            } else {
                adapterReturn.notifyDataSetChanged();
            }

            // Lazy loading is set up on every fill, but its listener is created only when none
            // exists; the sort tabs are built only once.
            setReturnLazyLoading();
            if (!alreadyGeneratedSortingArrival) {
                setRightSorting(availableSortingArrival, appliedSortingArrival);
                alreadyGeneratedSortingArrival = true;
            }
        } else {
            showNoResultFoundMessage();
            clearList();
        }
        isFirstTimeLoadRoundtrip = false;
    }

    private void setReturnLazyLoading() {
        // Total pages come from the server's total result count; for example 23 items and a page
        // size of 10 give 3. The value is fixed when the listener is created, until
        // resetSearchParam drops it.
        int totalPage = (int) Math.ceil(totalResultReturn / (double) pageLength);

        if (scrollListenerRight == null) {
            scrollListenerRight = new EndlessRecyclerViewScrollListener(mLayoutManagerReturn, totalPage) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // A page is asked for only when the listener isn't already loading and the
                    // server reported a next page; the counter is raised before the request so
                    // incrementPageCountForRequest sends the new number.
                    if (!scrollListenerRight.getisLoading() && isHasNextPageRight) {
                        showFooterView();
                        isLazyLoading = true;
                        currentLazyLoadingPageRight += 1;
                        callSearchPageService("right");
                    }
                }
            };
            scrollListenerRight.setLoading(false);
            recycleViewReturn.addOnScrollListener(scrollListenerRight);
        }
    }

    /**
     * Fills the departure list the same way setupRoundTripView fills the return list. On the first
     * fill it also selects the departure side and writes both header lines.
     */
    private void setupOneWayView(List<BusinessObject> data) {
        screenOverlay.setClickable(false);
        businessDetailInfo.setVisibility(View.GONE);
        leftViewToolbar.setVisibility(View.VISIBLE);

        if (itemsList == null) {
            itemsList = data;
        } else {
            for (BusinessObject val : data) {
                itemsList.add(val);
            }
        }
        if (itemsList.size() <= 0 && isFirstTimeLoad) {
            clearList();
            showNoResultFoundMessage();
            return;
        }
        if (itemsList.size() > 0) {
            if (listSetFirstTime) {
                viewBusRoundTripToolbar.isButtonClickable(true);
                fabFilter.setVisibility(View.VISIBLE);
                isFromFilter = false;
                viewBusRoundTripToolbar.selectDeparture();
                makeDepartureSelected();

                //Set bus text information top
                String departureInfo = getResources().getString(R.string.departure) + " " + fromLocation + " " + totalFilterResultDeparture + " " + getString(R.string.bus) + " " + Defaults.getFormatedDateTimeForDisplay(SEARCH_INFO.getCriteriaInfo().get(0).getDateInfo().getStartDate());
                textDepartureBusInfo.setText(departureInfo);
                String returnInfo = getResources().getString(R.string.label_return) + " " + toLocation + " " + totalFilterResultReturn + " " + getString(R.string.bus) + " " + Defaults.getFormatedDateTimeForDisplay(SEARCH_INFO.getCriteriaInfo().get(0).getDateInfo().getEndDate());
                textReturnBusInfo.setText(returnInfo);
                textDepartureBusInfo.setVisibility(View.VISIBLE);
                textReturnBusInfo.setVisibility(View.VISIBLE);

                mLayoutManagerDepart = new LinearLayoutManager(getActivity());
                adapterDeparture = new BusinessSearchListItemDataAdapter((FrameworkActivity) getActivity(), itemsList, businessInfo, null, false, true);
                recycleViewDepart.setLayoutManager(mLayoutManagerDepart);
                recycleViewDepart.setItemAnimator(new DefaultItemAnimator());
                recycleViewDepart.setAdapter(adapterDeparture);
                listSetFirstTime = false;
                mIsLoading = false;
            } else {
                adapterDeparture.notifyDataSetChanged();
            }

            setDepartureLazyLoading();
            if (!alreadyGeneratedSortingDeparture) {
                setLeftSorting(availableSortingDeparture, appliedSortingDeparture);
                alreadyGeneratedSortingDeparture = true;
            }
        } else {
            showNoResultFoundMessage();
            clearList();
        }
        isFirstTimeLoad = false;
    }

    private void setDepartureLazyLoading() {
        // Same page count as for the return list, using the departure total.
        int totalPage = (int) Math.ceil(totalResultDeparture / (double) pageLength);

        if (scrollListenerLeft == null) {
            scrollListenerLeft = new EndlessRecyclerViewScrollListener(mLayoutManagerDepart, totalPage) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    if (!scrollListenerLeft.getisLoading() && isHasNextPageLeft) {
                        showFooterView();
                        isLazyLoading = true;
                        currentLazyLoadingPageLeft += 1;
                        callSearchPageService("left");
                    }
                }
            };
            scrollListenerLeft.setLoading(false);
            recycleViewDepart.addOnScrollListener(scrollListenerLeft);
        }
    }

    /**
     * Sends one page request that always carries both sides' page, filter and sort indexes. The
     * response refreshes all stored filter, sort and page state, and only the list named by
     * scrollingSide is refilled. A null or empty side refills both lists.
     */
    private void callSearchPageService(String scrollingSide) {
        if (TextUtils.isEmpty(TOKEN)) {
            TOKEN = getValue("token", String.class);
        }
        // Copies the current left and right page counters into pageInfoIndex; the scroll listener
        // has already raised the counter for the side being loaded.
        incrementPageCountForRequest();
        SearchPagesRequestScreenDTO searchPageRequestDto = new SearchPagesRequestScreenDTO();
        FilterAndSortedRequest<FilterAndSortedRequest<String>> searchPageRequest = new FilterAndSortedRequest<>();
        searchPageRequest.setPageInfoIndex(pageInfoIndex);
        searchPageRequest.setFiltersIndex(appliedFilterIndex);
        searchPageRequest.setToken(TOKEN);
        searchPageRequest.setSortIndex(appliedSortingIndex);
        searchPageRequestDto.setRequest(searchPageRequest);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.SEARCH_PAGE, searchPageRequestDto, new BelmeToAPIListener<SearchPagesRequestScreenDTO, SearchPagesResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchPagesRequestScreenDTO, SearchPagesResponseScreenDTO> response) {
                // A present but unsuccessful response always shows a retry. A null response shows
                // one only when the request didn't come from scrolling, so a failed scroll keeps
                // the rows already loaded.
                if (response != null && response.getResponse() != null) {
                    cancelRetryView();
                    if (response.isSuccess()) {
                        List<Group<List<FilterParam>>> availableFiltersIndex = response.getResponse().getResponse().getAvailableFiltersIndex();
                        getAvailableFilters(availableFiltersIndex);

                        List<Group<List<FilterParam>>> appliedFiltersIndex = response.getResponse().getResponse().getAppliedFiltersIndex();
                        getAppliedFilters(appliedFiltersIndex);

                        List<Group<List<SortParam>>> availableSortingIndex = response.getResponse().getResponse().getAvailableSortingIndex();
                        getAvailableSorting(availableSortingIndex);

                        List<Group<SortParam>> appliedSortingRequest = response.getResponse().getResponse().getAppliedSortingIndex();
                        getAppliedSorting(appliedSortingRequest);

                        appliedFilterIndex = response.getResponse().getResponse().getAppliedFiltersIndex();
                        appliedSortingIndex = response.getResponse().getResponse().getAppliedSortingIndex();
                        pageInfoIndex = response.getResponse().getResponse().getPageInfoIndex();

                        // This local list hides the field of the same name; it is the same list
                        // just stored in pageInfoIndex.
                        List<Group<PageInfo>> pageInfoIndex = response.getResponse().getResponse().getPageInfoIndex();
                        getPageInfoIndexData(pageInfoIndex);
                        List<Group<List<BusinessObject>>> refinements = response.getResponse().getResponse().getData();
                        // With fewer than two groups no list is refilled, though the filter, sort
                        // and page state above has already been updated.
                        if(refinements.size() >= 2) {
                            if (TextUtils.isEmpty(scrollingSide)) {
                                setupOneWayView(BaseBOExtensions.FindGroupWithType(refinements, "departure").getItem());
                                setupRoundTripView(BaseBOExtensions.FindGroupWithType(refinements, "arrival").getItem());
                            } else {
                                if (scrollingSide.equalsIgnoreCase("left")) {
                                    setupOneWayView(BaseBOExtensions.FindGroupWithType(refinements, "departure").getItem());
                                } else if (scrollingSide.equalsIgnoreCase("right")) {
                                    setupRoundTripView(BaseBOExtensions.FindGroupWithType(refinements, "arrival").getItem());
                                }
                            }
                        }
                    } else {
                        clearList();
                        showRetryView(getString(R.string.try_again), new FrameworkCallback() {
                            @Override
                            public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... obj) {
                                if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                    cancelRetryView();
                                    // Retry starts both sides from scratch: shimmer on both lists,
                                    // both counters at zero, then a page request with no side,
                                    // which refills both lists.
                                    showShimmerView(null);
                                    resetSearchParam(null);
                                    callSearchPageService(null);
                                }
                            }
                        });
                    }
                } else {
                    if (!isLazyLoading) {
                        clearList();
                        showRetryView(getString(R.string.try_again), new FrameworkCallback() {
                            @Override
                            public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... obj) {
                                if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                    cancelRetryView();
                                    showShimmerView(null);
                                    resetSearchParam(null);
                                    callSearchPageService(null);
                                }
                            }
                        });
                    }
                }
                // Runs after every response, so the overlay stops blocking taps and the footer
                // progress bar hides whether the call succeeded or not.
                screenOverlay.setClickable(false);
                hideFooterView();
            }
        }, SearchPagesResponseScreenDTO.class, false), businessInfo.getName());
    }

    /**
     * Resets paging for one side, or for both when scrollingSide is null or empty. It expects both
     * lists to exist, which is true once a first result has been shown.
     */
    private void resetSearchParam(String scrollingSide) {
        if (TextUtils.isEmpty(scrollingSide)) {
            currentLazyLoadingPageLeft = 0;
            currentLazyLoadingPageRight = 0;
            listSetFirstTime = true;
            listSetFirstTimeRoundtrip = true;
            // The lists are cleared in place, so the adapters that share them go empty and the
            // next setup appends into the same objects. Setting listSetFirstTime back to true
            // makes that setup build a fresh adapter.
            itemsList.clear();
            roundtripList.clear();
            // The old listeners are removed and set to null so the next setup creates new ones
            // with a fresh page count and loading state.
            recycleViewDepart.removeOnScrollListener(scrollListenerLeft);
            recycleViewReturn.removeOnScrollListener(scrollListenerRight);
            scrollListenerLeft = null;
            scrollListenerRight = null;
            recycleViewDepart.invalidate();
            recycleViewReturn.invalidate();
        } else {
            if (scrollingSide.equalsIgnoreCase("left")) {
                currentLazyLoadingPageLeft = 0;
                listSetFirstTime = true;
                itemsList.clear();
                recycleViewDepart.removeOnScrollListener(scrollListenerLeft);
                scrollListenerLeft = null;
                recycleViewDepart.invalidate();
            } else if (scrollingSide.equalsIgnoreCase("right")) {
                currentLazyLoadingPageRight = 0;
                listSetFirstTimeRoundtrip = true;
                roundtripList.clear();
                recycleViewReturn.removeOnScrollListener(scrollListenerRight);
                scrollListenerRight = null;
                recycleViewReturn.invalidate();
            }
        }
        // Cleared so that a failed reload shows the retry view again.
        isLazyLoading = false;
    }

    /**
     * Writes each side's counter into its own page info entry by code; for example, after two
     * scrolls on the left the departure entry asks for page 2 while the arrival entry keeps its
     * own page.
     */
    private void incrementPageCountForRequest() {
        if (pageInfoIndex != null && pageInfoIndex.size() > 0) {
            int balanceSize = pageInfoIndex.size();
            for (int i = 0; i < balanceSize; i++) {
                if (pageInfoIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                    pageInfoIndex.get(i).getItem().setCurrentPage(currentLazyLoadingPageRight);
                } if (pageInfoIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                    pageInfoIndex.get(i).getItem().setCurrentPage(currentLazyLoadingPageLeft);
                }
            }
        }
    }

    /**
     * Departure can always come forward; the return card comes forward only when a departure has
     * been chosen, and otherwise a toast asks for one first. Both paths start the card animations
     * and reorder the cards 250 ms later.
     */
    private void setFloorUpDown(boolean isDeparture, boolean isReturn, boolean isTimed) {
        if (isDeparture) {
            viewBusRoundTripToolbar.selectDeparture();
            cardFloor1FullHover.startAnimation(alpha10);
            cardFloor2FullHover.startAnimation(alpha01);
            isCard1Ontop = true;
            floor1CardView.startAnimation(swipCard1);
            floor2CardView.startAnimation(swipCard2);
            runThread(250);
        } else if (isReturn && checkAndValidateForDepartureSelection()) {
            viewBusRoundTripToolbar.selectReturn();
            floor1CardView.startAnimation(swipCard1);
            floor2CardView.startAnimation(swipCard2);
            isCard1Ontop = false;
            // The label colours are set here right away, although swipeViews sets them again
            // through makeReturnSelected when the delay ends.
            floor2Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            floor1Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
            cardFloor1FullHover.startAnimation(alpha01);
            cardFloor2FullHover.startAnimation(alpha10);
            runThread(250);
        }
    }

    /**
     * Posts swipeViews to the calling thread's looper after i milliseconds; no new thread is
     * started, so the view changes run on the UI thread when called from a click.
     */
    private void runThread(int i) {
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        swipeViews();
                    }
                },
                i);
    }

    /**
     * Brings the chosen card to the front after the animations. The front card's hovers are hidden
     * and the rear card's are shown so the rear card can be tapped. The filter button sits on the
     * right for departure and on the left for return.
     */
    private void swipeViews() {
        if (isCard1Ontop == true) {
            floor1CardView.bringToFront();
            makeDepartureSelected();
            cardFloor1FullHover.setVisibility(View.GONE);
            cardFloor2FullHover.setVisibility(View.VISIBLE);
            cardFloor1ClickableHover.setVisibility(View.GONE);
            cardFloor2ClickableHover.setVisibility(View.VISIBLE);
            setFilterIconPosition(0);
        } else {
            floor2CardView.bringToFront();
            makeReturnSelected();
            cardFloor1FullHover.setVisibility(View.VISIBLE);
            cardFloor2FullHover.setVisibility(View.GONE);
            cardFloor1ClickableHover.setVisibility(View.VISIBLE);
            cardFloor2ClickableHover.setVisibility(View.GONE);
            setFilterIconPosition(1);
        }
    }

    /**
     * The departure choice counts as made when a Hashtable is stored under "Departure"; otherwise
     * the user is told and the toolbar is put back on departure.
     */
    private boolean checkAndValidateForDepartureSelection() {
        if (getValue("Departure", Hashtable.class) == null) {
            showToast(getString(R.string.error_select_departure_first), Toast.LENGTH_SHORT);
            viewBusRoundTripToolbar.selectDeparture();
            return false;
        }
        return true;
    }

    /**
     * Removes the opposite alignment rule before adding the new one, so the button is pinned to
     * one edge only; any side other than 0 or 1 leaves its position unchanged.
     */
    private void setFilterIconPosition(int side) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fabFilter.getLayoutParams();
        if (side == 0) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (side == 1) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        fabFilter.setLayoutParams(params);
    }

    /**
     * Marks the return side as active: dims the departure header, shows only the return sort tabs
     * and stores "Return" as the selected trip.
     */
    private void makeReturnSelected() {
        floor1Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
        floor2Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));

        textDepartureBusInfo.setAlpha(0.5f);
        textReturnBusInfo.setAlpha(1.0f);
        isCard1Ontop = false;
        tabLayoutReturn.setVisibility(View.VISIBLE);
        tabLayoutDeparture.setVisibility(View.INVISIBLE);
        preferences = SharedPreferences.getInstance(getActivity());
        preferences.storePreference("BusRoundTripListSelectedTrip", "SelectedTrip", "Return");
    }

    /**
     * Marks the departure side as active, the mirror of makeReturnSelected, and stores "Departure"
     * as the selected trip.
     */
    private void makeDepartureSelected() {
        floor1Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        floor2Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
        textReturnBusInfo.setAlpha(0.5f);
        textDepartureBusInfo.setAlpha(1.0f);
        isCard1Ontop = true;
        tabLayoutReturn.setVisibility(View.INVISIBLE);
        tabLayoutDeparture.setVisibility(View.VISIBLE);
        preferences = SharedPreferences.getInstance(getActivity());
        preferences.storePreference("BusRoundTripListSelectedTrip", "SelectedTrip", "Departure");
    }

    private void storeTokenInAppData(String TOKEN) {
        setValue("token", TOKEN);
    }

    /**
     * Groups whose code is neither "departure" nor "arrival" are skipped; a null or empty index
     * leaves the earlier counts and flags as they were.
     */
    private void getPageInfoIndexData(List<Group<PageInfo>> pageInfoIndex) {
        if (pageInfoIndex != null && pageInfoIndex.size() > 0) {
            int balanceSize = pageInfoIndex.size();
            for (int i = 0; i < balanceSize; i++) {
                if (pageInfoIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                    isHasNextPageLeft = pageInfoIndex.get(i).getItem().isHasNextPage();
                    totalResultDeparture = pageInfoIndex.get(i).getItem().getTotalResultItems();
                    totalFilterResultDeparture = pageInfoIndex.get(i).getItem().getFilteredResults();
                    filterResultItemDeparture = pageInfoIndex.get(i).getItem().getFilteredResultItems();
                } else if (pageInfoIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                    isHasNextPageRight = pageInfoIndex.get(i).getItem().isHasNextPage();
                    totalResultReturn = pageInfoIndex.get(i).getItem().getTotalResultItems();
                    totalFilterResultReturn = pageInfoIndex.get(i).getItem().getFilteredResults();
                    filterResultItemReturn = pageInfoIndex.get(i).getItem().getFilteredResultItems();
                }
            }
        }
    }

    /**
     * Takes each side's applied sort out of the index; a side missing from the index keeps its
     * earlier value, and a null or empty index changes nothing.
     */
    private void getAppliedSorting(List<Group<SortParam>> appliedSorting) {
        if (appliedSorting != null && appliedSorting.size() > 0) {
            int balanceSize = appliedSorting.size();
            for (int i = 0; i < balanceSize; i++) {
                if (appliedSorting.get(i).getCode().equalsIgnoreCase("departure")) {
                    appliedSortingDeparture = appliedSorting.get(i).getItem();
                }
                if (appliedSorting.get(i).getCode().equalsIgnoreCase("arrival")) {
                    appliedSortingArrival = appliedSorting.get(i).getItem();
                }
            }
        }
    }

    /**
     * Takes each side's list of sort options out of the index; these lists become the sort tabs in
     * setLeftSorting and setRightSorting.
     */
    private void getAvailableSorting(List<Group<List<SortParam>>> availableSortingIndex) {
        if (availableSortingIndex != null && availableSortingIndex.size() > 0) {
            int balanceSize = availableSortingIndex.size();
            for (int i = 0; i < balanceSize; i++) {
                if (availableSortingIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                    availableSortingDeparture = availableSortingIndex.get(i).getItem();
                }
                if (availableSortingIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                    availableSortingArrival = availableSortingIndex.get(i).getItem();
                }
            }
        }
    }

    /**
     * Takes each side's applied filters out of the index; openFilterView sends them to the filter
     * screen as the current choice.
     */
    private void getAppliedFilters(List<Group<List<FilterParam>>> groups) {
        if (groups != null && groups.size() > 0) {
            int balanceSize = groups.size();
            for (int i = 0; i < balanceSize; i++) {
                if (groups.get(i).getCode().equalsIgnoreCase("departure")) {
                    appliedFiltersDeparture = groups.get(i).getItem();
                }
                if (groups.get(i).getCode().equalsIgnoreCase("arrival")) {
                    appliedFiltersArrival = groups.get(i).getItem();
                }
            }
        }
    }

    /**
     * Takes each side's available filters out of the index; after filtering, the values returned
     * by the filter screen replace them.
     */
    private void getAvailableFilters(List<Group<List<FilterParam>>> availableFilterData) {
        if (availableFilterData != null && availableFilterData.size() > 0) {
            int balanceSize = availableFilterData.size();
            for (int i = 0; i < balanceSize; i++) {
                if (availableFilterData.get(i).getCode().equalsIgnoreCase("departure")) {
                    availableFiltersDeparture = availableFilterData.get(i).getItem();
                }
                if (availableFilterData.get(i).getCode().equalsIgnoreCase("arrival")) {
                    availableFiltersArrival = availableFilterData.get(i).getItem();
                }
            }
        }
    }

    /**
     * The format argument is the bus label only when the business name matches the bus business;
     * the filter button comes back only after a filter result, so the user can loosen the filters.
     */
    private void showNoResultFoundMessage() {
        String businessString = null;
        if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
            businessString = getString(R.string.bus);
        }
        String noResultMsg = String.format(getString(R.string.no_search_result), businessString);
        noSearchResultTextView.setText(noResultMsg);
        noSearchResultTextView.setVisibility(View.VISIBLE);
        if (isFromFilter) {
            fabFilter.setVisibility(View.VISIBLE);
        }
        cancelRetryView();
        clearList();
    }

    @Override
    public void onClick(View view) {
        // Label taps act only while that card's clickable hover is visible, meaning the card is
        // behind; a tap on the label of the front card does nothing.
        switch (view.getId()) {
            case R.id.activity_bus_roundtrip_filter_fab: {
                openFilterView();
                break;
            }
            case R.id.card_floor1_clickable_hover: {
                setFloorUpDown(true, false, true);
                break;
            }
            case R.id.card_floor2_clickable_hover: {
                setFloorUpDown(false, true, true);
                break;
            }
            case R.id.fragment_bus_seat_selection_floor1_textview: {
                if (cardFloor1ClickableHover.getVisibility() != View.GONE) {
                    setFloorUpDown(true, false, true);
                }
                break;
            }
            case R.id.fragment_bus_seat_selection_floor2_textview: {
                if (cardFloor2ClickableHover.getVisibility() != View.GONE) {
                    setFloorUpDown(false, true, true);
                }
                break;
            }
        }
    }


    /**
     * Set once tabs exist for departure; no method here resets it, so the departure tabs are built
     * at most once per fragment.
     */
    private boolean alreadyGeneratedSortingDeparture = false;

    /**
     * Builds one tab per sort option, showing a resource-based title with its first letter
     * capitalised and tagged with the raw name that later becomes the sort name. An empty option
     * list returns before any tab or listener is added.
     */
    public void setLeftSorting(List<SortParam> sortData, SortParam sortParam) {
        appliedSortingDeparture = sortParam;
        if (sortData.size() == 0) {
            return;
        }
        alreadyGeneratedSortingDeparture = true;
        List<String> mTabList;
        mTabList = new ArrayList<String>();
        for (int count = 0; count < sortData.size(); count++) {
            mTabList.add(sortData.get(count).getName());
            String name = "";
            if (!TextUtils.isEmpty(sortData.get(count).getName())) {
                name = Tools.setFirstLetterCapital(Tools.getTitleFromResource(getContext(), sortData.get(count).getName()));
            }
            tabLayoutDeparture.addTab(tabLayoutDeparture.newTab().setText(name).setTag(sortData.get(count).getName()));
            // When a tab matches the applied sort, it is marked 100 ms later. If TabLayout has
            // already selected it (the first tab added), onSortingClickLeft is called directly;
            // otherwise select() goes through the listener below.
            if (sortParam != null) {
                if (sortData.get(count).getName().equalsIgnoreCase(sortParam.getName())) {
                    final int pos = count;
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    TabLayout.Tab tab = tabLayoutDeparture.getTabAt(pos);
                                    if (tab.isSelected()) {
                                        currentSortingPositionLeft = pos;
                                        onSortingClickLeft(tab, "SELECT", sortParam);
                                    } else {
                                        tab.select();
                                    }
                                }
                            }, 100);
                }
            }
        }

        // Adds thin dividers between tabs when the tab strip is a LinearLayout, the first child
        // inside TabLayout.
        View slidingTabs = tabLayoutDeparture.getChildAt(0);
        if (slidingTabs instanceof LinearLayout) {
            LinearLayout tabStrip = (LinearLayout) slidingTabs;
            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            drawable.setSize(1, 1);
            tabStrip.setDividerPadding(10);
            tabStrip.setDividerDrawable(drawable);
        }

        tabLayoutDeparture.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A reload is armed only when the newly selected tab differs from an earlier
                // marked one. For example, an applied sort at position 2 leaves prev at -1 on the
                // automatic selection, so the tab is only marked. Picking position 0 afterwards
                // sees prev 2 and reloads.
                currentSortingPositionLeft = tab.getPosition();
                if (currentSortingPositionLeft != prevSortingPositionLeft && prevSortingPositionLeft > -1) {
                    isDefaultTabSelectedLeft = true;
                }
                onSortingClickLeft(tab, "SELECT", sortParam);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the marked tab again flips the order: DESCENDING changes to RESELECT,
                // which is ascending, and ASCENDING changes back to SELECT, which is descending;
                // either way a reload is armed.
                prevSortingPositionLeft = tab.getPosition();
                isDefaultTabSelectedLeft = true;
                if (currentSortingPositionLeft == prevSortingPositionLeft) {
                    if (currentSortingLeft.equalsIgnoreCase("ASCENDING")) {
                        onSortingClickLeft(tab, "SELECT", sortParam);
                    } else {
                        onSortingClickLeft(tab, "RESELECT", sortParam);
                    }
                } else {
                    onSortingClickLeft(tab, "SELECT", sortParam);
                }
            }
        });
        leftViewToolbar.setVisibility(View.VISIBLE);
    }

    private boolean alreadyGeneratedSortingArrival = false;

    /**
     * Mirror of setLeftSorting for the return tabs and onSortingClickRight; the same 100 ms
     * marking and reload rules apply.
     */
    public void setRightSorting(List<SortParam> sortData, SortParam sortParam) {
        appliedSortingArrival = sortParam;
        if (sortData.size() == 0) {
            return;
        }
        alreadyGeneratedSortingArrival = true;
        List<String> mTabList;
        mTabList = new ArrayList<String>();
        for (int count = 0; count < sortData.size(); count++) {
            mTabList.add(sortData.get(count).getName());
            String name = "";
            if (!TextUtils.isEmpty(sortData.get(count).getName())) {
                name = Tools.setFirstLetterCapital(Tools.getTitleFromResource(getContext(), sortData.get(count).getName()));
            }
            tabLayoutReturn.addTab(tabLayoutReturn.newTab().setText(name).setTag(sortData.get(count).getName()));
            if (sortParam != null) {
                if (sortData.get(count).getName().equalsIgnoreCase(sortParam.getName())) {
                    final int pos = count;
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    TabLayout.Tab tab = tabLayoutReturn.getTabAt(pos);
                                    if (tab.isSelected()) {
                                        currentSortingPositionRight = pos;
                                        onSortingClickRight(tab, "SELECT", sortParam);
                                    } else {
                                        tab.select();
                                    }
                                }
                            }, 100);
                }
            }
        }

        View slidingTabs = tabLayoutReturn.getChildAt(0);
        if (slidingTabs instanceof LinearLayout) {
            LinearLayout tabStrip = (LinearLayout) slidingTabs;
            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            drawable.setSize(1, 1);
            tabStrip.setDividerPadding(10);
            tabStrip.setDividerDrawable(drawable);
        }

        tabLayoutReturn.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentSortingPositionRight = tab.getPosition();
                if (currentSortingPositionRight != prevSortingPositionRight && prevSortingPositionRight > -1) {
                    isDefaultTabSelectedRight = true;
                }
                onSortingClickRight(tab, "SELECT", sortParam);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                prevSortingPositionRight = tab.getPosition();
                isDefaultTabSelectedRight = true;
                if (currentSortingPositionRight == prevSortingPositionRight) {
                    if (currentSortingRight.equalsIgnoreCase("ASCENDING")) {
                        onSortingClickRight(tab, "SELECT", sortParam);
                    } else {
                        onSortingClickRight(tab, "RESELECT", sortParam);
                    }

                } else {
                    onSortingClickRight(tab, "SELECT", sortParam);
                }
            }
        });
        rightViewToolbar.setVisibility(View.VISIBLE);
    }


    /**
     * State for the return sort tabs: the last marked position, the current position, the current
     * order and whether a tab change should reload the list.
     */
    private int prevSortingPositionRight = -1;
    private int currentSortingPositionRight = -1;
    private String currentSortingRight = "DESCENDING";
    private boolean isDefaultTabSelectedRight = false;

    /**
     * SELECT marks the current position as descending and RESELECT marks the previous position as
     * ascending. Once a reload is armed, this method reloads the return list from page zero with
     * the new sort.
     */
    private void onSortingClickRight(TabLayout.Tab tab, String action, SortParam sortParam) {
        SortParam sortParamSelected = null;
        // When a sort object is passed in, that same object is edited in place rather than a new
        // one being made.
        if (sortParam != null) {
            sortParamSelected = sortParam;
        } else {
            sortParamSelected = new SortParam();
        }
        int pos = 0;
        if (action.equalsIgnoreCase("SELECT")) {
            pos = currentSortingPositionRight;
            currentSortingRight = "DESCENDING";
        } else if (action.equalsIgnoreCase("RESELECT")) {
            pos = prevSortingPositionRight;
            currentSortingRight = "ASCENDING";
        }

        // Removes the custom view of the previously marked tab, so only one tab shows the red
        // arrow title.
        if (tabLayoutReturn.getTabAt(prevSortingPositionRight) != null) {
            if (tabLayoutReturn.getTabAt(prevSortingPositionRight).getCustomView() != null) {
                tabLayoutReturn.getTabAt(prevSortingPositionRight).setCustomView(null);
            }
        }

        makeTabSelectedRight(tab, pos);

        if (isDefaultTabSelectedRight) {
            sortParamSelected.setName(tab.getTag().toString());
            sortParamSelected.setType("");
            // ASCENDING is sent as order -1 and DESCENDING as order 1.
            if (currentSortingRight.equalsIgnoreCase("ASCENDING")) {
                sortParamSelected.setOrder(-1);
                currentSortingRight = "ASCENDING";
            } else if (currentSortingRight.equalsIgnoreCase("DESCENDING")) {
                sortParamSelected.setOrder(1);
                currentSortingRight = "DESCENDING";
            }
            // The order of steps matters: the new sort is stored, the side is reset and shimmered,
            // the sort index is updated, and only then is the page requested, so the request
            // carries the new sort.
            this.appliedSortingArrival = sortParamSelected;
            showWaitingMessage = false;
            resetSearchParam("right");
            showShimmerView("right");
            updateSelectedSorting("arrival");
            callSearchPageService("right");
        }
    }

    /**
     * Replaces the tab's content with a red 14sp title carrying a 25-pixel arrow; the icon shows
     * ascending as "more" and descending as "less". prevSortingPositionRight moves only when a tab
     * exists at pos.
     */
    private void makeTabSelectedRight(TabLayout.Tab tab, int pos) {
        Drawable img;
        if (currentSortingRight.equalsIgnoreCase("ASCENDING")) {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_img);
        } else {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less_img);
        }
        img.setBounds(0, 0, 25, 25);
        int color = ContextCompat.getColor(getContext(), R.color.red);
        img.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_custom_tabs_sorting, null);
        title.setTextColor(color);
        title.setTextSize(14);
        title.setText(tab.getText().toString());
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        title.setCompoundDrawablePadding(3);

        if (tabLayoutReturn != null && tabLayoutReturn.getTabAt(pos) != null) {
            tabLayoutReturn.getTabAt(pos).setCustomView(title);
            prevSortingPositionRight = pos;
        }
    }


    /**
     * Departure counterparts of the return sort state above, with the same starting values.
     */
    private int prevSortingPositionLeft = -1;
    private int currentSortingPositionLeft = -1;
    private String currentSortingLeft = "DESCENDING";
    private boolean isDefaultTabSelectedLeft = false;

    /**
     * Mirror of onSortingClickRight for the departure tabs; it reloads the departure list from
     * page zero once a reload is armed.
     */
    private void onSortingClickLeft(TabLayout.Tab tab, String action, SortParam sortParam) {
        SortParam sortParamSelected = null;
        if (sortParam != null) {
            sortParamSelected = sortParam;
        } else {
            sortParamSelected = new SortParam();
        }
        int pos = 0;
        if (action.equalsIgnoreCase("SELECT")) {
            pos = currentSortingPositionLeft;
            currentSortingLeft = "DESCENDING";
        } else if (action.equalsIgnoreCase("RESELECT")) {
            pos = prevSortingPositionLeft;
            currentSortingLeft = "ASCENDING";
        }

        if (tabLayoutDeparture.getTabAt(prevSortingPositionLeft) != null) {
            if (tabLayoutDeparture.getTabAt(prevSortingPositionLeft).getCustomView() != null) {
                tabLayoutDeparture.getTabAt(prevSortingPositionLeft).setCustomView(null);
            }
        }

        makeTabSelectedLeft(tab, pos);

        if (isDefaultTabSelectedLeft) {
            sortParamSelected.setName(tab.getTag().toString());
            sortParamSelected.setType("");
            if (currentSortingLeft.equalsIgnoreCase("ASCENDING")) {
                sortParamSelected.setOrder(-1);
                currentSortingLeft = "ASCENDING";
            } else if (currentSortingLeft.equalsIgnoreCase("DESCENDING")) {
                sortParamSelected.setOrder(1);
                currentSortingLeft = "DESCENDING";
            }
            this.appliedSortingDeparture = sortParamSelected;
            showWaitingMessage = false;
            resetSearchParam("left");
            showShimmerView("left");
            updateSelectedSorting("departure");
            callSearchPageService("left");
        }

    }

    /**
     * Writes the side's current sort into the matching group of appliedSortingIndex, which is the
     * list sent with page requests; a null or empty index changes nothing.
     */
    private void updateSelectedSorting(String sorted) {
        if (appliedSortingIndex != null && appliedSortingIndex.size() > 0) {
            int balanceSize = appliedSortingIndex.size();
            for (int i = 0; i < balanceSize; i++) {
                if (sorted.equalsIgnoreCase("departure")) {
                    if (appliedSortingIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                        appliedSortingIndex.get(i).setItem(appliedSortingDeparture);
                    }
                } else if (sorted.equalsIgnoreCase("arrival")) {
                    if (appliedSortingIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                        appliedSortingIndex.get(i).setItem(appliedSortingArrival);
                    }
                }
            }
        }
    }

    /**
     * Same as makeTabSelectedRight for the departure tabs, except that the icon is tinted only
     * when the drawable lookup returns non-null.
     */
    private void makeTabSelectedLeft(TabLayout.Tab tab, int pos) {
        Drawable img;
        if (currentSortingLeft.equalsIgnoreCase("ASCENDING")) {
            img = ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ic_expand_more_img);
        } else {
            img = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_expand_less_img);
        }
        int color = ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.red);
        if (img != null) {
            img.setBounds(0, 0, 25, 25);
            img.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_custom_tabs_sorting, null);
        title.setTextColor(color);
        title.setTextSize(14);
        title.setText(tab.getText().toString());
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        title.setCompoundDrawablePadding(3);

        if (tabLayoutDeparture != null && tabLayoutDeparture.getTabAt(pos) != null) {
            tabLayoutDeparture.getTabAt(pos).setCustomView(title);
            prevSortingPositionLeft = pos;
        }
    }


    /**
     * Sends the front side's available filters as the key and its applied filters as the value
     * under "FiltersGroup", with the request code that tells onActivityResult which side the
     * result belongs to.
     */
    private void openFilterView() {
        KeyValue<List<FilterParam>, List<FilterParam>> balance = new KeyValue<>();
        Intent filterActivityIntent = new Intent(getActivity(), FilterActivity.class);
        FilterRequest request = new FilterRequest();
        request.setFilterType("bus_filter");
        if(isCard1Ontop) {
            balance.setKey(availableFiltersDeparture);
            balance.setValue(appliedFiltersDeparture);
            filterActivityIntent.putExtra("filter_request", request);
            filterActivityIntent.putExtra("FiltersGroup", balance);
            startActivityForResult(filterActivityIntent, RESULT_CODE_FILTER_DEPARTURE);
        } else {
            balance.setKey(availableFiltersArrival);
            balance.setValue(appliedFiltersArrival);
            filterActivityIntent.putExtra("filter_request", request);
            filterActivityIntent.putExtra("FiltersGroup", balance);
            startActivityForResult(filterActivityIntent, RESULT_CODE_FILTER_RETURN);
        }
    }

    /**
     * The progress bar acts as a footer while a scroll page loads; hideFooterView runs after every
     * page response.
     */
    private void showFooterView() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideFooterView() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the cards, headers and waiting info and locks the toolbar; the loaded rows and
     * adapters stay as they are.
     */
    private void clearList() {
        businessDetailInfo.setVisibility(View.GONE);
        textDepartureBusInfo.setVisibility(View.GONE);
        textReturnBusInfo.setVisibility(View.GONE);
        floor1CardView.setVisibility(View.GONE);
        floor2CardView.setVisibility(View.GONE);
        viewBusRoundTripToolbar.isButtonClickable(false);
    }

    /**
     * Set when filters come back and cleared when a list is first set up again, so
     * showNoResultFoundMessage keeps the filter button only for filtered searches.
     */
    private boolean isFromFilter = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with an Intent changes anything; any other result leaves the current
        // lists and filters as they are.
        if(resultCode == Activity.RESULT_OK) {
            isFromFilter = true;
            switch (requestCode) {
                case RESULT_CODE_FILTER_DEPARTURE:
                    if (data != null) {
                        filterDeparture(data);
                    }
                    break;
                case RESULT_CODE_FILTER_RETURN:
                    if(data != null) {
                        filterReturn(data);
                    }
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void filterReturn(Intent data) {
        noSearchResultTextView.setVisibility(View.GONE);
        rightViewToolbar.setVisibility(View.INVISIBLE);

        appliedFiltersArrival = (List<FilterParam>)data.getSerializableExtra("result_applied_filters");
        availableFiltersArrival = (List<FilterParam>)data.getSerializableExtra("result_available_filters");
        //Now update the applied filter index
        if(appliedFilterIndex != null) {
            for(int i = 0; i < appliedFilterIndex.size(); i++) {
                if(appliedFilterIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                    appliedFilterIndex.get(i).setItem(appliedFiltersArrival);
                }
            }
        }

        resetSearchParam("right");
        showShimmerView("right");
        callSearchPageService("right");
    }

    @SuppressWarnings("unchecked")
    private void filterDeparture(Intent data) {

        noSearchResultTextView.setVisibility(View.GONE);
        leftViewToolbar.setVisibility(View.INVISIBLE);

        appliedFiltersDeparture = (List<FilterParam>)data.getSerializableExtra("result_applied_filters");
        availableFiltersDeparture = (List<FilterParam>)data.getSerializableExtra("result_available_filters");
        //Now update the applied filter index
        if(appliedFilterIndex != null) {
            for(int i = 0; i < appliedFilterIndex.size(); i++) {
                if(appliedFilterIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                    appliedFilterIndex.get(i).setItem(appliedFiltersDeparture);
                }
            }
        }

        resetSearchParam("left");
        showShimmerView("left");
        callSearchPageService("left");
    }
}
