/*
 * Shows search results for the selected business. It sends an initial search, keeps the token that
 * comes back, and uses that token for further page requests when the user scrolls, changes the
 * sort or applies filters. The initial response method and the page callback both take the
 * "default" group out of the filter, sorting and page-info indexes and copy it into fields. Both
 * then hand the result groups to setUpView, which builds or extends the RecyclerView adapter and
 * installs an endless-scroll listener. itemsList, the page number and the stored indexes are
 * shared state that changes in place and is sent back on the next page request, so
 * resetSearchParam must run before any request that should start a fresh list. Advertisement
 * groups fill a ViewPager that a timer moves on every three seconds.
 */
package fragments;

import activities.FilterActivity;
import activities.PropertyDetailMapView;
import activities.SearchResultActivity;

import adapters.AdvertisementAdapter;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import listeners.EndlessRecyclerViewScrollListener;

import models.FilterRequest;

import utils.SharedPreferences;
import utils.Tools;

import views.CustomTabLayout;
import views.MarqueeTextView;

/**
 * Listens for the initial search response itself and handles clicks on the map button and the
 * advert close button; page responses go to an anonymous listener created in
 * callSearchPageService.
 */
public class SearchResultFragment extends FrameworkFragment implements View.OnClickListener, BelmeToAPIListener<SearchRequestScreenDTO, SearchResponseScreenDTO> {

    /*We need search info from the Intent Info for the request to Search Result Page App API*/
    private SearchInfo SEARCH_INFO = null;
    /*We need token info which is generated from response of Search Result Page API or Search Result Page API*/
    public String TOKEN;

    /**
     * True only until the first setUpView call finishes; while it is true, an empty result list
     * goes straight to the no-result message.
     */
    private boolean isFirstTimeLoad = true;// handle the recylerview list call back first time
    /**
     * Read by key in readData; its name selects the waiting text, the no-result word, the filter
     * type and whether the map button shows.
     */
    private BusinessInfo businessInfo;// selected business

    private FrameworkApplication application;// application instance

    private FloatingActionButton fabFilter; // fab shown for property list view

    private CustomTabLayout tabLayout;

    private RelativeLayout businessDetail;

    private MarqueeTextView marqueeTextWaitingMessage;

    private RecyclerView recyclerView;

    private View rootView;

    private TextView noSearchResultTextView;

    private EndlessRecyclerViewScrollListener scrollListener;

    private SortParam appliedSorting = null;// for applied sorting
    private List<SortParam> availableSorting = null;// for available sorting

    /**
     * Set once setSortingView has built tabs from a non-empty list, so later responses only show
     * the tabs again and never add a second set.
     */
    private boolean alreadyGenerated = false;

    private List<FilterParam> appliedFilters = null;// for applied filters
    private List<FilterParam> availableFilters = null;// for available filters

    /**
     * Replaced each time showShimmerView or the first-load branch of setUpView runs; appended
     * pages only notify it.
     */
    private BusinessSearchListItemDataAdapter adapter;
    /**
     * Backing list for the results adapter; null before the first results, then only cleared by
     * resetSearchParam, never set back to null, so every later load appends into it.
     */
    private List<BusinessObject> itemsList = null;
    /**
     * When true, the next setUpView creates a new layout manager and adapter; when false it only
     * notifies the existing adapter.
     */
    private boolean listSetFirstTime = true;
    private LinearLayoutManager mLayoutManager;

    /**
     * True while the current page request comes from scrolling; an empty page then only hides the
     * bottom spinner and leaves the list as it is.
     */
    boolean isLazyLoading = false;

    /**
     * Raw server index lists, kept so callSearchPageService can send them back; only the page
     * number and, after filtering, the default filter group are changed locally.
     */
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    private List<Group<SortParam>> appliedSortingIndex;
    private List<Group<PageInfo>> pageInfoIndex;

    /**
     * Page number written into the default page info before each page request; zero after a reset
     * and raised by one for each scroll load.
     */
    private int currentLazyLoadingPage = 0;

    /**
     * Used only to estimate the page count given to the scroll listener.
     */
    private int pageLength = 10;

    boolean mIsLoading = true;

    /**
     * Copied from the default page info; the two filter counts feed the toolbar subtitle and
     * totalResult feeds the page estimate.
     */
    private int totalResult = 0;
    private int filterResult = 0;
    private int filterResultItem = 0;

    /**
     * Taken from the filter screen's result; once true, showFilterOption stops changing menu
     * visibility and openFilterView opens even on an empty list.
     */
    private boolean isFromFilter = false;
    private boolean isRoundtrip = false;

    private Date journeyDate;
    private SharedPreferences preferences;
    /**
     * The server's has-next flag from the default page info; the scroll listener loads more only
     * while it is true.
     */
    private boolean isHasNextPage;

    /**
     * Argument key written by newInstance and read in readData.
     */
    private static final String IS_ROUND_TRIP = "isroundtrip";
    private static final int RESULT_CODE_FILTER = 101;

    /**
     * Becomes true when the user re-taps a tab or switches tabs after one already shows its arrow;
     * onSortingClick sends a new request only while it is true.
     */
    private boolean isDefaultTabSelected = false;

    /**
     * Cleared by the close button so later pages skip advert groups; the first load shows adverts
     * whatever its value.
     */
    private boolean showAdvertisement = true;

    private AdvertisementAdapter advertisementAdapter;
    private RelativeLayout advertisementRelativeLayout;
    private ViewPager advertisementViewPager;
    private int dotsCount;
    private ImageView[] dots;
    private LinearLayout indicatorLinearLayout;
    private Timer timer;
    /**
     * Index of the advert the next timer tick shows; it wraps to zero at the list size.
     */
    private int currentPage;
    private FrameLayout closeAdvertisementFrameLayout;
    private List<BusinessObject> advertisementList;
    private FrameLayout screenOverlay;
    /**
     * Tab indexes: currentSortingPosition is the last selected tab and prevSortingPosition is the
     * tab that last got the arrow view or was re-tapped; -1 means none yet.
     */
    private int prevSortingPosition = -1, currentSortingPosition = -1;
    /**
     * Sort direction shown by the arrow; onSortingClick sends DESCENDING as order +1 and ASCENDING
     * as order -1.
     */
    private String currentSorting = "DESCENDING";
    /**
     * Set when the server-applied sort has order -1; makeTabSelected then draws the expand-more
     * arrow once and switches the direction to ASCENDING.
     */
    private boolean isDefaultDescendingIcon = false;
    private ProgressBar progressBar;

    public SearchResultFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the round-trip flag only when exactly one value is passed; with zero or several
     * values the fragment gets no arguments at all.
     */
    public static SearchResultFragment newInstance(Boolean... params) {
        SearchResultFragment fragment = new SearchResultFragment();
        if (params.length == 1) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_ROUND_TRIP, params[0]);
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    /**
     * Data Read
     */
    private void readData() {
        // Arguments exist only when newInstance received exactly one flag; otherwise isRoundtrip
        // keeps its false default.
        if (getArguments() != null) {
            isRoundtrip = getArguments().getBoolean(IS_ROUND_TRIP);
        }
        // Runs only if the search info has already arrived, and takes the start date of the first
        // criteria entry.
        if (SEARCH_INFO != null) {
            journeyDate = ((CriteriaInfo) SEARCH_INFO.getCriteriaInfo().get(0)).getDateInfo().getStartDate();
        }
        application = ((FrameworkApplication) getActivity().getApplicationContext());
        // Must be present before the view is built, because setUpUIControls calls
        // showWaitingMessageView, which reads its name.
        businessInfo = (BusinessInfo) getValue("selected_business", BusinessInfo.class);
        // Clears any filter currency left in the application object by an earlier search.
        application.setSelectedFilterCurrency(null);
        preferences = SharedPreferences.getInstance(getActivity());
    }

    /**
     * Receives the search criteria under the "onStartParameters" namespace and starts the initial
     * search at once; a null value is stored but sends nothing.
     */
    @SubscribeOnNamespace("onStartParameters")
    public void onSearchInfoReceived(SearchInfo info) {
        SEARCH_INFO = info;
        if (SEARCH_INFO != null) {
            callServiceForToken(SEARCH_INFO);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so this fragment inflates and handles the filter menu.
        setHasOptionsMenu(true);
        // Runs before onCreateView so that businessInfo and preferences are ready when the view is
        // set up.
        readData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Looks up the views and shows the waiting panel before the view is returned.
        setUpUIControls();
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map button and tab layout belong to the host activity's layout, so they can only be
        // looked up once the activity has created its views.
        initActivityControls();
        closeAdvertisementFrameLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A preference flag that asks for a fresh search on return; setUpView sets it back to
        // false once results are shown.
        if (preferences != null && preferences.getBooleanValueFromPreference("need_to_call_api_again",
                "is_need_to_call_api_again")) {
            if (SEARCH_INFO != null) {
                // Resets first so the new results replace the old list instead of being appended
                // to it.
                resetSearchParam();
                callServiceForToken(SEARCH_INFO);
            }
        }
    }

    private void initActivityControls() {
        fabFilter = getActivity().findViewById(R.id.activity_bus_filter_fab);
        tabLayout = getActivity().findViewById(R.id.activity_search_result_tablayout);
    }

    /**
     * initialize widgets  reference
     */
    public void setUpUIControls() {

        advertisementRelativeLayout = rootView.findViewById(R.id.fragment_advertisement_layout);
        closeAdvertisementFrameLayout = rootView.findViewById(R.id.view_advertisement_close);
        advertisementViewPager = rootView.findViewById(R.id.fragment_advertisement_viewPager);
        indicatorLinearLayout = rootView.findViewById(R.id.fragment_viewPagerCountDots);

        marqueeTextWaitingMessage = rootView.findViewById(R.id.fragment_search_result_waiting_message);
        recyclerView = rootView.findViewById(R.id.fragment_bus_filter_recycleview);
        businessDetail = rootView.findViewById(R.id.fragment_search_result_layout);
        screenOverlay = rootView.findViewById(R.id.fragment_bus_filter_recycleview_overlay);
        // Called after the waiting panel views are found, because showWaitingMessageView sets text
        // on them.
        showWaitingMessageView();
        noSearchResultTextView = rootView.findViewById(R.id.fragment_search_result_no_data);
        progressBar = rootView.findViewById(R.id.fragment_search_result_progressbar);
    }

    /**
     * Picks a "finding" label by comparing the business name, ignoring case, with the business
     * string resources; an unmatched name still shows the panel with empty text, and an empty name
     * shows nothing.
     */
    private void showWaitingMessageView() {

        if (!TextUtils.isEmpty(businessInfo.getName())) {
            String message = "";
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                message = getString(R.string.label_finding_bus);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                message = getString(R.string.label_finding_flights);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                message = getString(R.string.label_finding_hotels);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                message = getString(R.string.label_finding_activity);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_transfer))) {
                message = getString(R.string.label_finding_transfers);
            }

            businessDetail.setVisibility(View.VISIBLE);
            marqueeTextWaitingMessage.setText(message);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_result_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu item selection is passed on.
        int i = item.getItemId();
        if (i == R.id.action_filter) {
            openFilterView();
        }

        return true;
    }


    /**
     * Set listeners on the views
     */
    private void setListeners() {
        // Only the hotel branch of setUpView calls this.
        fabFilter.setOnClickListener(this);
    }

    /**
     * Set up view with list of data received
     */

    private void setUpView(List<Group<List<BusinessObject>>> groups) {

        //set need to call again flag false
        preferences.storePreference("need_to_call_api_again", "is_need_to_call_api_again", false);

        // Hides the waiting panel and turns off the overlay click capture that showShimmerView
        // turned on while loading.
        businessDetail.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        screenOverlay.setClickable(false);
        // itemsList is null only on the very first load, and on that load advert groups are shown
        // whatever the close button did.
        if (itemsList == null) {
            for (int i = 0; i < groups.size(); i++) {
                // A group whose type matches the advertisement resource goes to the pager; any
                // other group counts as results, so if there are several result groups the last
                // one assigned is kept.
                if(!TextUtils.isEmpty(groups.get(i).getType()) && groups.get(i).getType().equalsIgnoreCase(getString(R.string.business_advertisement))){
                    displayAdvertisement(groups.get(i).getItem());
                }else{
                    // On the first load this stores a reference to the result group's own list
                    // rather than a copy. Later pages are appended into that same list with
                    // addAll, and the adapter is built over it.
                    itemsList = groups.get(i).getItem();
                }

            }
        } else {
            for (int i = 0; i < groups.size(); i++) {
                if(!TextUtils.isEmpty(groups.get(i).getType()) && groups.get(i).getType().equalsIgnoreCase(getString(R.string.business_advertisement))){
                    if(showAdvertisement){
                        displayAdvertisement(groups.get(i).getItem());
                    }
                }else{
                    // Later loads append every non-advert group into the list the adapter already
                    // holds.
                    itemsList.addAll(groups.get(i).getItem());
                }

            }
        }

        // Only on the first load does an empty list go straight to the no-result message; on later
        // loads an empty list reaches the else branch further down.
        if (itemsList != null && itemsList.size() <= 0 && isFirstTimeLoad) {
            clearList();
            showNoResultFoundMessage();
        } else {

            // This name check is case-sensitive, while the other business-name checks ignore case;
            // only hotels get the map button.
            if (businessInfo != null && businessInfo.getName().equals(getString(R.string.business_hotel))) {
                showHideExtraControls(true);
                setListeners();
            }


            SearchResultActivity activity = (SearchResultActivity) getActivity();
            // Counts come from the latest page info; zero or less shows 0 and 0 in the subtitle.
            if (filterResult > 0) {
                activity.updateToolbarSubTitle(String.valueOf(filterResult), String.valueOf(filterResultItem));
            } else {
                activity.updateToolbarSubTitle(String.valueOf(0), String.valueOf(0));
            }

            if (itemsList != null && itemsList.size() > 0) {
                showFilterOption(true);

                // After a reset, a new adapter and layout manager replace the placeholder adapter
                // that showShimmerView installed.
                if (listSetFirstTime) {
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    adapter = new BusinessSearchListItemDataAdapter(((FrameworkActivity) this.getActivity()), itemsList, businessInfo, null, false, true);

                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);

                    listSetFirstTime = false;
                    mIsLoading = false;
                } else {
                    // For an appended page the same adapter is kept and the whole data set is
                    // redrawn.
                    adapter.notifyDataSetChanged();

                }
                // Example: totalResult 23 with pageLength 10 gives 23 / 10.0 = 2.3, and ceil turns
                // that into 3 pages.
                int totalPages = (int) Math.ceil((totalResult / (double) pageLength));
                // Only one scroll listener is installed per list; resetSearchParam and a sort
                // change set it to null so the next setUpView creates one bound to the new layout
                // manager.
                if (scrollListener == null) {
                    scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager, totalPages) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                            // load the next page when nothing is loading and the server has more
                            if (!scrollListener.getisLoading() && isHasNextPage) {
                                // The counter is raised before the request, and
                                // callSearchPageService writes it into the default page info.
                                progressBar.setVisibility(View.VISIBLE);
                                currentLazyLoadingPage = currentLazyLoadingPage + 1;
                                isLazyLoading = true;
                                callSearchPageService();
                            }
                        }
                    };
                    // Adds the scroll listener to RecyclerView
                    scrollListener.setLoading(false);
                    recyclerView.addOnScrollListener(scrollListener);

                }
            } else {
                showNoResultFoundMessage();
                clearList();
            }
        }
        // From here on, empty results are handled by the non-first-load paths.
        isFirstTimeLoad = false;
    }

    /**
     * Show message with given details when there is no result found
     */
    private void showNoResultFoundMessage() {

        // Stays null when the business name matches none of the resources, and is passed to the
        // capitalising helper as it is.
        String containerName = null;
        String message = "";

        if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
            containerName = getString(R.string.bus);
        } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
            containerName = getString(R.string.flight);
        } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
            containerName = getString(R.string.hotel);
        } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
            containerName = getString(R.string.activity);

        } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_transfer))) {
            containerName = getString(R.string.business_transfer);
        }

        // The no-result template gets the capitalised business word as its argument.
        message = String.format(getString(R.string.no_search_result), Tools.setFirstLetterCapital(containerName));
        noSearchResultTextView.setText(message);
        noSearchResultTextView.setVisibility(View.VISIBLE);
        marqueeTextWaitingMessage.setVisibility(View.GONE);
        advertisementRelativeLayout.setVisibility(View.GONE);
        showFilterOption(false);
    }

    /**
     * @param isVisible
     */
    private void showFilterOption(boolean isVisible) {
        // After a return from the filter screen the menu is left as it is, so the filter screen
        // stays reachable even when the filters produced no results.
        if (!isFromFilter) {
            setMenuVisibility(isVisible);
        }
    }

    /**
     * Display advertisement on top
     */
    private void displayAdvertisement(List<BusinessObject> advertisementList){

        // One list field is emptied and refilled on each call, so the pager only ever shows the
        // latest advert group.
        if(this.advertisementList != null){
            this.advertisementList.clear();
        }else {
            this.advertisementList = new ArrayList<>();
        }

        for(BusinessObject businessObject : advertisementList){
            // Only items whose type matches the mobile image or mobile text resources are kept;
            // all others are dropped.
            if(!TextUtils.isEmpty(businessObject.getType())){
                if(businessObject.getType().equalsIgnoreCase(getString(R.string.advertisement_type_mobile_image))
                        || businessObject.getType().equalsIgnoreCase(getString(R.string.advertisement_type_mobile_text))){
                    this.advertisementList.add(businessObject);
                }
            }
        }

        // An empty filtered list hides the advert area instead of building the pager.
        if(this.advertisementList != null && this.advertisementList.size() > 0){
            setupAdvertisementViewpager();
        }else{
            advertisementRelativeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * On click listener
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // The filter button opens the map screen; setUpView shows it only for hotels.
        if (v.getId() == fabFilter.getId()) {
            openMapView();
        }else if(v.getId() == closeAdvertisementFrameLayout.getId()){
            // Closing stops the rotation timer and clears showAdvertisement so later pages do not
            // bring adverts back.
            advertisementRelativeLayout.setVisibility(View.GONE);
            stopTimer();
            showAdvertisement = false;
        }
    }


    /**
     * Method open map activity
     */
    private void openMapView() {
        Intent intent = new Intent(getContext(), PropertyDetailMapView.class);
        startActivity(intent);
    }

    /**
     * Method open filter view
     */
    private void openFilterView() {
        // Available filters are null until the first successful response, so a toast asks the user
        // to wait.
        if (!(availableFilters == null)) {
            // With no list, or an empty list that was not reached through the filter screen, the
            // filter screen is not opened.
            if (itemsList == null || (itemsList.size() <= 0 && !isFromFilter)) {
                showToast(getString(R.string.error_no_result_available_for_filter), Toast.LENGTH_SHORT);
            } else {
                // The key holds the available filters and the value holds the applied ones; both
                // travel to the filter screen as one extra.
                KeyValue filtersGroup = new KeyValue<List<FilterParam>, List<FilterParam>>();
                filtersGroup.setKey(availableFilters);
                filtersGroup.setValue(appliedFilters);

                Intent intent = new Intent(getActivity(), FilterActivity.class);
                FilterRequest filter = new FilterRequest();
                // The filter type tag depends on the business name; an unknown business shows an
                // error toast and opens nothing.
                if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                    filter.setFilterType("bus_filter");
                } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                    filter.setFilterType("air_filter");
                } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                    filter.setFilterType("hotel_filter");
                } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                    filter.setFilterType("activity_filter");
                } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_transfer))) {
                    filter.setFilterType("transfer_filter");
                } else {
                    showToast(getString(R.string.error_no_filter_data), Toast.LENGTH_SHORT);
                    return;
                }
                intent.putExtra("filter_request", filter);

                intent.putExtra("FiltersGroup", filtersGroup);
                // The result comes back to onActivityResult with request code 101.
                startActivityForResult(intent, RESULT_CODE_FILTER);
            }
        } else {
            showToast(getString(R.string.lbl_retrieveing_data), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Set sorting view i.e. layouts for sorting
     *
     * @param availableSorting
     */

    private void setSortingView(List<SortParam> availableSorting) {

        // An empty sort list hides the tabs and leaves alreadyGenerated false, so a later response
        // can still build them.
        if (availableSorting.size() == 0) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        alreadyGenerated = true;
        // Hidden while the tabs are added, and shown again at the end.
        tabLayout.setVisibility(View.GONE);
        final List<String> sortingTitlesList = new ArrayList();
        for (int i = 0; i < availableSorting.size(); i++) {
            sortingTitlesList.add(availableSorting.get(i).getName());

            String titleName = "";

            if (!TextUtils.isEmpty(availableSorting.get(i).getName())) {
                // The raw sort name is mapped to a display title through a resource lookup and
                // capitalised; the raw name itself becomes the tab tag used in the request.
                titleName = Tools.getTitleFromResource(getContext(), availableSorting.get(i).getName());
                titleName = Tools.setFirstLetterCapital(titleName);
            }
            // A sort titled like the "name" resource gets the hotel label as a prefix for hotels
            // and is replaced by the activity label for activities.
            if (titleName.equalsIgnoreCase(getContext().getString(R.string.name)) && businessInfo.getName().equalsIgnoreCase(getContext().getString(R.string.business_hotel))) {
                titleName = getContext().getString(R.string.hotel) + " " + Tools.setFirstLetterCapital(titleName);
            } else if (titleName.equalsIgnoreCase(getContext().getString(R.string.name)) && businessInfo.getName().equalsIgnoreCase(getContext().getString(R.string.business_activity))) {
                titleName = getContext().getString(R.string.activity);
            }

            tabLayout.addTab(tabLayout.newTab().setText(titleName).setTag(availableSorting.get(i).getName()));

            if (appliedSorting != null) {
                if (availableSorting.get(i).getName().equalsIgnoreCase(appliedSorting.getName())) {
                    // Order -1 on the server-applied sort triggers the descending-icon case in
                    // makeTabSelected.
                    if (appliedSorting.getOrder() == -1) {
                        isDefaultDescendingIcon = true;
                    }

                    final int pos = i;

                    // The selection is posted with a 100 ms delay; the tab listener is only added
                    // further down this method, so a direct select would run before any listener
                    // could react.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.getTabAt(pos).select();
                        }
                    }, 100);

                }
            }


        }
        // With fewer than three tabs, fixed mode makes them share the width; with three or more
        // the layout keeps its own mode.
        if (availableSorting.size() < 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setVisibility(View.VISIBLE);

        // The first child of the tab layout holds the tabs, and a 1x1 coloured drawable set as its
        // divider draws a thin line between them.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            drawable.setSize(1, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the selected position before onSortingClick uses it as the place to draw
                // the arrow.
                currentSortingPosition = tab.getPosition();
                // Switching to a different tab after another tab already has its arrow counts as a
                // user choice, so onSortingClick sends a request.
                if (currentSortingPosition != prevSortingPosition && prevSortingPosition > -1) {
                    isDefaultTabSelected = true;
                }

                onSortingClick(tab, "SELECT");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A re-tap always counts as a user choice. On the current tab it toggles
                // direction: DESCENDING leads to RESELECT, which sets ASCENDING, and ASCENDING
                // leads back to SELECT, which sets DESCENDING.
                prevSortingPosition = tab.getPosition();
                isDefaultTabSelected = true;
                if (currentSortingPosition == prevSortingPosition) {

                    if (currentSorting.equalsIgnoreCase("ASCENDING")) {
                        onSortingClick(tab, "SELECT");
                    } else {
                        onSortingClick(tab, "RESELECT");
                    }

                } else {
                    // When the re-tapped tab is not the last selected position, it is handled as a
                    // plain select.
                    onSortingClick(tab, "SELECT");
                }

            }
        });
    }

    /**
     * Replaces the tab's view with an inflated text view that shows the tab text and a white arrow
     * on the right.
     */
    private void makeTabSelected(TabLayout.Tab tab, int position) {
        Drawable icon = null;
        // The descending-icon flag takes priority; otherwise ASCENDING shows expand-more and
        // DESCENDING shows expand-less, and a detached fragment gets no icon.
        if (isDefaultDescendingIcon) {
            icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_expand_more_img);
        } else {
            if (isAdded()) {
                if (currentSorting.equalsIgnoreCase("ASCENDING")) {
                    icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_expand_more_img);
                } else {
                    icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_expand_less_img);
                }
            }
        }

        if (icon != null) {
            int color = ContextCompat.getColor(getActivity(), R.color.colorWhite);
            // SRC_IN keeps the icon's shape and paints it white.
            icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_custom_tabs_sorting, null);
        textView.setText(tab.getText().toString());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        textView.setCompoundDrawablePadding(10);
        // prevSortingPosition changes only when the tab exists, which makes it the tab whose arrow
        // view is removed on the next sort click.
        if (tabLayout != null && tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).setCustomView(textView);
            prevSortingPosition = position;
        }
        // The descending-icon case is used up once: the direction becomes ASCENDING, so the next
        // re-tap of this tab sends SELECT, which means descending.
        if (isDefaultDescendingIcon) {
            currentSorting = "ASCENDING";
            isDefaultDescendingIcon = false;
        }
    }

    private void onSortingClick(TabLayout.Tab tab, String event) {
        // Creates a sort parameter when the server sent none, so the fields below can be set.
        if (appliedSorting == null) {
            appliedSorting = new SortParam();
        }
        int viewPosition = 0;
        // SELECT draws the arrow at the newly selected position and resets the direction to
        // DESCENDING; RESELECT draws it on the re-tapped tab and sets ASCENDING.
        if (event.equalsIgnoreCase("SELECT")) {
            viewPosition = currentSortingPosition;
            currentSorting = "DESCENDING";
        } else if (event.equalsIgnoreCase("RESELECT")) {
            viewPosition = prevSortingPosition;
            currentSorting = "ASCENDING";
        }

        // Removes the arrow view from the previously marked tab before the new one is drawn, so
        // only one tab shows an arrow.
        if (tabLayout.getTabAt(prevSortingPosition) != null) {
            if (tabLayout.getTabAt(prevSortingPosition).getCustomView() != null) {
                tabLayout.getTabAt(prevSortingPosition).setCustomView(null);
            }
        }
        makeTabSelected(tab, viewPosition);

        // Without a user choice only the tab's appearance changes and no request is sent.
        if (isDefaultTabSelected) {
            // The tag holds the raw sort name, not the display title.
            appliedSorting.setName(tab.getTag().toString());
            appliedSorting.setType("");
            // Example: a re-tap that sets ASCENDING sends order -1, and a fresh selection with
            // DESCENDING sends order +1.
            if (currentSorting.equalsIgnoreCase("ASCENDING")) {
                appliedSorting.setOrder(-1);
                currentSorting = "ASCENDING";
            } else if (currentSorting.equalsIgnoreCase("DESCENDING")) {
                appliedSorting.setOrder(+1);
                currentSorting = "DESCENDING";
            }

            // The reset empties the list and sets the page counter to zero, so the sorted results
            // start again from page zero.
            isLazyLoading = false;
            resetSearchParam();

            //call to setup listview
            scrollListener = null;
            callSearchPageService();
            // Stops advert rotation while the list reloads.
            stopTimer();

        }

    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the filter screen is handled; a cancel keeps the current
        // list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CODE_FILTER) {
                isLazyLoading = false;
                noSearchResultTextView.setVisibility(View.GONE);

                // The serializable extras are cast back to filter lists without a type check.
                appliedFilters = (List<FilterParam>) data.getSerializableExtra("result_applied_filters");
                availableFilters = (List<FilterParam>) data.getSerializableExtra("result_available_filters");
                isFromFilter = data.getBooleanExtra("is_from_filter", false);

                // Writes the new applied filters into the default group of the stored index, which
                // callSearchPageService then sends as the filter index.
                if (appliedFilterIndex != null) {
                    for (int i = 0; i < appliedFilterIndex.size(); i++) {
                        if (appliedFilterIndex.get(i).getCode().equalsIgnoreCase("default")) {
                            appliedFilterIndex.get(i).setItem(appliedFilters);
                        }
                    }
                }
                // Order matters: reset the list, show the waiting text, then request page zero
                // again with the same token.
                resetSearchParam();
                showWaitingMessageView();
                callSearchPageService();
            }
        }
    }

    /**
     * Returns to a page-zero state: removes the scroll listener, marks the adapter for rebuilding,
     * empties the shared item list, hides the list and puts the placeholder adapter back.
     */
    private void resetSearchParam() {
        currentLazyLoadingPage = 0;
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = null;
        listSetFirstTime = true;

        if (itemsList != null) {
            // Cleared in place rather than replaced, so itemsList stays non-null and later
            // setUpView calls take the append branch.
            itemsList.clear();
        }
        clearList();
        showShimmerView();
    }

    /**
     * Call to receive initial properties list
     */
    private void callServiceForToken(SearchInfo info) {
        // Shows the placeholder list and disables the tabs; the response method enables the tabs
        // again at its end.
        showShimmerView();
        changeSortingTabsBehaviour(false);

        SearchRequestScreenDTO request = new SearchRequestScreenDTO();
        // The flag is the opposite of the separate-domestic-view boolean resource.
        request.getFlags().put("feature:disableseparateroundtrip", !getResources().getBoolean(R.bool.feature_separate_domestic_view));
        request.setRequest(info);
        // Sends the initial search with this fragment as its listener, tagged with the business
        // name.
        ExecuteAPI(new BelmeToAPIRequest<SearchRequestScreenDTO, SearchResponseScreenDTO>(Screen.SEARCH, request, this, SearchResponseScreenDTO.class, false), businessInfo.getName());
    }

    /**
     *  Show shimmer view
     */
    private void showShimmerView(){
        // Installs a new adapter with no item list and a new layout manager, replacing any results
        // adapter; the overlay catches clicks until setUpView or clearList releases it.
        cancelRetryView();
        recyclerView.setVisibility(View.VISIBLE);
        screenOverlay.setClickable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new BusinessSearchListItemDataAdapter(((FrameworkActivity) this.getActivity()), null, businessInfo, null, false, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Show or hide fab
     *
     * @param isVisible
     */
    private void showHideExtraControls(boolean isVisible) {
        if (isVisible) {
            fabFilter.show();
        } else {
            fabFilter.hide();
        }
    }

    /**
     * Handles the initial search: a failed call shows the retry view; a null body, a non-success
     * status or an empty default group shows the no-result message; a full result stores the token
     * and the filter, sort and page state before setUpView.
     */
    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchRequestScreenDTO, SearchResponseScreenDTO> response) {

        if (scrollListener != null) {
            scrollListener.setLoading(true);
        }
        if (response != null) {
            if (response.isSuccess()) {
                if (response.getResponse() != null) {
                    // These early returns also skip the changeSortingTabsBehaviour(true) call at
                    // the end of the method.
                    if(response.getResponse().getResponse() == null){
                        showNoResultFoundMessage();
                        cancelRetryView();
                        clearList();
                        return;
                    }
                    if(response.getResponse().getStatus().toStatusInfo() != StatusInfo.Success){
                        showNoResultFoundMessage();
                        cancelRetryView();
                        clearList();
                        return;
                    }


                    // The result groups come from the first page embedded in the search response;
                    // a raw cast turns them into typed groups.
                    List<Group<List<BusinessObject>>> groups = (List) response.getResponse().getFirstPage().getResponse().getData();

                    // An absent or empty "default" group counts as no results.
                    if (BaseBOExtensions.FindGroupWithType(groups, "default") == null || BaseBOExtensions.FindGroupWithType(groups, "default").getItem().size() <= 0) {
                        showNoResultFoundMessage();
                        cancelRetryView();
                        clearList();
                        return;
                    }

                    // The token is kept in the field and also stored under the "token" key for
                    // later page requests.
                    TOKEN = response.getResponse().getResponse().getToken();
                    storeTokenInAppData(TOKEN);
                    hideCircleProgress();
                    // Each getter takes the default group's item out of its index, while the full
                    // indexes are kept so they can be sent back.
                    availableFilters = getAvailableFilters(((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAvailableFiltersIndex());
                    appliedFilters = getAppliedFilters(((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAppliedFiltersIndex());
                    appliedFilterIndex = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAppliedFiltersIndex();

                    availableSorting = getAvailableSorting(((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAvailableSortingIndex());
                    appliedSorting = getAppliedSorting(((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAppliedSortingIndex());
                    appliedSortingIndex = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getAppliedSortingIndex();

                    // Tabs are built only once per fragment.
                    if (!alreadyGenerated) {
                        setSortingView(availableSorting);
                    }
                    pageInfoIndex = ((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getPageInfoIndex();
                    // Page info must be read before setUpView, which uses the total and filtered
                    // counts and the has-next flag.
                    getPageInfoIndexData(((FilterAndSortedResponse) response.getResponse().getFirstPage().getResponse()).getPageInfoIndex());
                    setUpView(groups);

                } else {
                    clearList();
                    advertisementRelativeLayout.setVisibility(View.GONE);
                    // Retry repeats the initial search with the same search info.
                    showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... params) {
                            if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                cancelRetryView();
                                showShimmerView();
                                callServiceForToken(SEARCH_INFO);
                            }
                        }
                    });

                }
            } else {
                clearList();
                advertisementRelativeLayout.setVisibility(View.GONE);
                if (getActivity() != null && isAdded()) {
                    showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... params) {
                            if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                cancelRetryView();
                                showShimmerView();
                                callServiceForToken(SEARCH_INFO);
                            }
                        }
                    });

                }
            }

        } else {

            advertisementRelativeLayout.setVisibility(View.GONE);
            clearList();
            showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... params) {
                    if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                        cancelRetryView();
                        showShimmerView();
                        callServiceForToken(SEARCH_INFO);
                    }
                }
            });

        }
        // Enables the tabs again for the success and retry paths.
        changeSortingTabsBehaviour(true);
    }

    /**
     * method to get applied sort param
     *
     * @param appliedSortingIndex
     * @return
     */
    private SortParam getAppliedSorting(List<Group<SortParam>> appliedSortingIndex) {

        // Scans the whole index and keeps the last group coded "default"; with a null or empty
        // index, or no such group, it returns the field's current value, so the previous sort
        // stays.
        if (appliedSortingIndex != null && appliedSortingIndex.size() > 0) {
            int len = appliedSortingIndex.size();
            for (int i = 0; i < len; i++) {
                if (appliedSortingIndex.get(i).getCode().equalsIgnoreCase("default")) {
                    appliedSorting = appliedSortingIndex.get(i).getItem();
                }
            }
        }
        return appliedSorting;
    }

    /**
     * method to get available sorting list
     *
     * @param availableSortingIndex
     * @return
     */
    private List<SortParam> getAvailableSorting(List<Group<List<SortParam>>> availableSortingIndex) {
        // Same rule as getAppliedSorting: the last "default" group wins, and otherwise the
        // previous available sorting is returned.
        if (availableSortingIndex != null && availableSortingIndex.size() > 0) {
            int len = availableSortingIndex.size();
            for (int i = 0; i < len; i++) {
                if (availableSortingIndex.get(i).getCode().equalsIgnoreCase("default")) {
                    availableSorting = availableSortingIndex.get(i).getItem();
                }
            }
        }
        return availableSorting;
    }

    /**
     * method to get applied filter params
     *
     * @param appliedFilterIndex
     * @return
     */
    private List<FilterParam> getAppliedFilters(List<Group<List<FilterParam>>> appliedFilterIndex) {
        // Same rule: the last "default" group wins, and otherwise the previous applied filters are
        // returned.
        if (appliedFilterIndex != null && appliedFilterIndex.size() > 0) {
            int len = appliedFilterIndex.size();
            for (int i = 0; i < len; i++) {
                if (appliedFilterIndex.get(i).getCode().equalsIgnoreCase("default")) {
                    appliedFilters = appliedFilterIndex.get(i).getItem();
                }
            }
        }
        return appliedFilters;
    }

    /**
     * method to get Available List Filterparams
     *
     * @param availableFilterIndex
     * @return
     */
    private List<FilterParam> getAvailableFilters(List<Group<List<FilterParam>>> availableFilterIndex) {
        // Same rule: the last "default" group wins, and otherwise the previous available filters
        // are returned.
        if (availableFilterIndex != null && availableFilterIndex.size() > 0) {
            int len = availableFilterIndex.size();
            for (int i = 0; i < len; i++) {
                if (availableFilterIndex.get(i).getCode().equalsIgnoreCase("default")) {
                    availableFilters = availableFilterIndex.get(i).getItem();
                }
            }
        }
        return availableFilters;
    }

    /**
     * read page info index data
     *
     * @param pageInfoList
     */
    private void getPageInfoIndexData(List<Group<PageInfo>> pageInfoList) {
        // Copies the has-next flag, the total items and both filtered counts from the default page
        // info; when no group matches, all four fields keep their old values.
        if (pageInfoList != null && pageInfoList.size() > 0) {
            int len = pageInfoList.size();
            for (int i = 0; i < len; i++) {
                if (pageInfoList.get(i).getCode().equalsIgnoreCase("default")) {
                    isHasNextPage = pageInfoList.get(i).getItem().isHasNextPage();
                    totalResult = pageInfoList.get(i).getItem().getTotalResultItems();
                    filterResult = pageInfoList.get(i).getItem().getFilteredResults();
                    filterResultItem = pageInfoList.get(i).getItem().getFilteredResultItems();
                }
            }
        }
    }

    /**
     * Clear list view
     */
    private void clearList() {
        // Hides rather than removes: the list becomes INVISIBLE and keeps its space, the adverts
        // and waiting panel are hidden, and the overlay stops catching clicks.
        screenOverlay.setClickable(false);
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView.invalidate();
        advertisementRelativeLayout.setVisibility(View.GONE);
        businessDetail.setVisibility(View.INVISIBLE);
    }

    /**
     * Initiate lazy loading
     */
    private void callSearchPageService() {
        // Shows the waiting text and disables the tabs until this request's callback finishes.
        showWaitingMessageView();
        changeSortingTabsBehaviour(false);
        if (scrollListener != null) {
            scrollListener.setLoading(true);
        }

        // Falls back to the token stored under "token" when the field is empty.
        if (TextUtils.isEmpty(TOKEN)) {
            TOKEN = getValue("token", String.class);
        }
        // Must run before the request is built, because the stored page index object is the one
        // that gets sent.
        incrementPageCountForRequest();

        SearchPagesRequestScreenDTO screenDTO = new SearchPagesRequestScreenDTO();
        // Sends the stored filter, page and sort indexes with the token; the page to fetch is the
        // current page set in the default page info.
        FilterAndSortedRequest<FilterAndSortedRequest<String>> filterAndSortedRequest = new FilterAndSortedRequest();
        filterAndSortedRequest.setFiltersIndex(appliedFilterIndex);
        filterAndSortedRequest.setPageInfoIndex(pageInfoIndex);
        filterAndSortedRequest.setToken(TOKEN);
        filterAndSortedRequest.setSortIndex(appliedSortingIndex);


        screenDTO.setRequest(filterAndSortedRequest);
        screenDTO.getFlags().put("feature:disableseparateroundtrip", !getResources().getBoolean(R.bool.feature_separate_domestic_view));
        // Page responses go to this anonymous listener rather than to the fragment's own response
        // method.
        ExecuteAPI(new BelmeToAPIRequest<SearchPagesRequestScreenDTO, SearchPagesResponseScreenDTO>(Screen.SEARCH_PAGE, screenDTO, new BelmeToAPIListener<SearchPagesRequestScreenDTO, SearchPagesResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchPagesRequestScreenDTO, SearchPagesResponseScreenDTO> response) {
                // A null response or body shows the retry view; retry resets to page zero before
                // it asks again.
                if (response != null && response.getResponse() != null) {

                    cancelRetryView();
                    // SetUp Paging view
                    if (!response.isSuccess()) {
                        clearList();
                        showNoResultFoundMessage();
                        cancelRetryView();
                        clearList();
                        if (scrollListener != null) {
                            scrollListener.setLoading(false);
                        }
                        progressBar.setVisibility(View.GONE);
                        changeSortingTabsBehaviour(true);
                        return;
                    }
                    // A non-success status leaves the list unchanged and goes only through the
                    // cleanup at the end.
                    if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                        List<Group<List<BusinessObject>>> groups = response.getResponse().getResponse().getData();

                        if (BaseBOExtensions.FindGroupWithType(groups, "default") == null || BaseBOExtensions.FindGroupWithType(groups, "default").getItem().size() <= 0) {

                            // An empty first page after a reset, sort or filter shows zero counts,
                            // hides the tabs and shows the no-result message; an empty later page
                            // only stops the spinner and enables the tabs.
                            if (!isLazyLoading) {
                                ((SearchResultActivity) getActivity()).updateToolbarSubTitle(String.valueOf(0), String.valueOf(0));
                                tabLayout.setVisibility(View.GONE);
                                showNoResultFoundMessage();
                                cancelRetryView();
                                clearList();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                businessDetail.setVisibility(View.GONE);
                                screenOverlay.setClickable(false);
                                changeSortingTabsBehaviour(true);
                            }
                            return;
                        }

                        // Same extraction as for the initial response, but taken from the page
                        // response body.
                        availableFilters = getAvailableFilters(response.getResponse().getResponse().getAvailableFiltersIndex());
                        appliedFilters = getAppliedFilters(response.getResponse().getResponse().getAppliedFiltersIndex());
                        availableSorting = getAvailableSorting(response.getResponse().getResponse().getAvailableSortingIndex());
                        appliedSorting = getAppliedSorting(response.getResponse().getResponse().getAppliedSortingIndex());
                        appliedFilterIndex = response.getResponse().getResponse().getAppliedFiltersIndex();
                        appliedSortingIndex = response.getResponse().getResponse().getAppliedSortingIndex();
                        pageInfoIndex = response.getResponse().getResponse().getPageInfoIndex();
                        getPageInfoIndexData(response.getResponse().getResponse().getPageInfoIndex());

                        // setUpView appends to the list or rebuilds it, depending on whether a
                        // reset happened before this request.
                        setUpView(groups);

                        // Builds the tabs if no earlier response had sort options; otherwise shows
                        // again any tabs an empty result had hidden.
                        if (!alreadyGenerated) {
                            setSortingView(availableSorting);
                        } else {
                            tabLayout.setVisibility(View.VISIBLE);
                        }
                    }

                } else {

                    advertisementRelativeLayout.setVisibility(View.GONE);
                    clearList();
                    showRetryView(getString(R.string.try_again), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... params) {
                            if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                cancelRetryView();
                                showShimmerView();
                                resetSearchParam();
                                callSearchPageService();
                            }
                        }
                    });
                }
                // Shared cleanup for the success and retry paths: release the scroll listener,
                // hide the bottom spinner and enable the tabs.
                if (scrollListener != null) {
                    scrollListener.setLoading(false);
                }
                progressBar.setVisibility(View.GONE);
                changeSortingTabsBehaviour(true);
            }
        }, SearchPagesResponseScreenDTO.class, false), businessInfo.getName());

    }

    /**
     *  Update page info index
     */
    private void incrementPageCountForRequest() {

        // Sets rather than adds: the default page info receives currentLazyLoadingPage, for
        // example 0 after a reset and 2 after two scroll loads.
        if (this.pageInfoIndex != null && this.pageInfoIndex.size() > 0) {
            int len = this.pageInfoIndex.size();
            for (int i = 0; i < len; i++) {
                if (this.pageInfoIndex.get(i).getCode().equalsIgnoreCase("default")) {
                    this.pageInfoIndex.get(i).getItem().setCurrentPage(currentLazyLoadingPage);
                }
            }
        }
    }

    /**
     * enable and disable sorting tabs
     *
     * @param enable
     */
    private void changeSortingTabsBehaviour(boolean enable) {
        // Delegates to a helper that turns touch events on the tab layout on or off.
        Tools.enableDisableViewEvent(tabLayout, enable);
    }

    /**
     * Keep the search token for the page requests
     */
    private void storeTokenInAppData(String token) {
        // Same key that callSearchPageService reads when TOKEN is empty.
        setValue("token", token);
    }

    private void setupAdvertisementViewpager() {

        // Builds the dot indicators and starts the timer before the adapter is set.
        setupUiPageViewController();
        if (advertisementViewPager != null) {
            // Clears the pager's views before the new adapter is attached.
            advertisementViewPager.removeAllViews();
        }

        advertisementAdapter = new AdvertisementAdapter(getContext(), advertisementList);
        advertisementViewPager.setAdapter(advertisementAdapter);

        advertisementViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Resets every dot to unselected and then marks the selected position; any
                    // exception is printed and ignored.
                    for (int i = 0; i < dotsCount; i++) {
                        if (dots != null && dots[i] != null) {
                            dots[i].setImageResource(R.drawable.nonselecteditem_dot);

                        }
                    }
                    if (dots[position] != null) {
                        dots[position].setImageResource(R.drawable.selecteditem_dot);
                        // Saves a swiped position in currentPage, so the next timer tick shows
                        // that page again and then moves on from it.
                        if (currentPage != position) {
                            currentPage = position;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        timer.wait(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception oe) {
                    oe.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void setupUiPageViewController() {

        indicatorLinearLayout.removeAllViews();

        // One dot per advert, and the first dot starts as selected.
        dotsCount = advertisementList.size();
        if (dotsCount > 0) {
            dots = new ImageView[dotsCount];
            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getContext());
                dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.nonselecteditem_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                params.setMargins(4, 0, 4, 0);

                indicatorLinearLayout.addView(dots[i], params);
            }

            dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selecteditem_dot));
        }
        // Shows the advert area and restarts rotation: the old timer is cancelled, then a new one
        // fires at once and every 3000 ms after that.
        advertisementRelativeLayout.setVisibility(View.VISIBLE);
        stopTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, 3 * 1000);
    }


    /**
     * Runs on the timer's thread, so it passes the pager change to runOnUiThread. Example with
     * three adverts: the ticks show 0, 1 and 2, and then currentPage wraps back to 0.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    advertisementViewPager.setCurrentItem(currentPage);
                    currentPage++;
                    if (currentPage >= advertisementList.size()) {
                        currentPage = 0;
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops rotation while the screen is not visible; onResume does not restart it, and only a
        // new advert load starts it again.
        stopTimer();
    }

    /**
     * Cancelling leaves the field set; a cancelled Timer cannot schedule again, which is why
     * setupUiPageViewController creates a new one.
     */
    private void stopTimer(){
        if (timer != null) {
            timer.cancel();
        }
    }
}
