/*
 * Shows a round-trip flight search as two side-by-side lists in a curtain view, with departures on
 * the left and returns on the right, and lets the user pick one flight from each and create a
 * cart. Search criteria arrive through onSearchInfoReceived, which sends the first search. Its
 * response stores a token and fills both lists, along with filter, sorting and page-info state for
 * each leg, keyed by the group codes "departure" and "arrival". Later pages, sorting changes and
 * filter results all go through callSearchPageService, which sends the stored index lists back
 * with the token and appends each returned group to itemsList or roundtripList. Once both legs are
 * chosen, tapping done sends both flight option tokens to create a cart and opens the booking
 * screen with the returned cart token.
 */
package fragments;

import activities.BookingInfoActivity;
import activities.FilterActivity;
import activities.FlightDetailsActivity;
import activities.PropertyDetailMapView;
import activities.SearchResultActivity;

import adapters.CurtainListViewAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.SubscribeOnNamespace;
import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.PageInfo;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.common.SortParam;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.cart.CartRequest;
import com.belmeto.sdk.models.screen.cart.CreateCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.CreateCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchPagesRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchPagesResponseScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listeners.EndlessRecyclerViewScrollListener;

import models.FilterRequest;

import views.CustomTabLayout;
import views.HorizontalCurtainView;
import views.LazyLoaderFooterView;
import views.MarqueeTextView;

public class RoundTripFlightSearchResultFragment extends FrameworkFragment implements View.OnClickListener, BelmeToAPIListener<SearchRequestScreenDTO, SearchResponseScreenDTO>, HorizontalCurtainView.OnLeftSortingClicked, HorizontalCurtainView.OnRightSortingClicked {

    public static final String TAG = "RoundTripFlightSearchResultFragment";
    /**
     * Argument bundle key under which newInstance stores the round-trip flag and readData reads it
     * back.
     */
    private static final String IS_ROUND_TRIP = "isroundtrip";
    private View rootView;
    private HorizontalCurtainView curtainView;
    private RelativeLayout businessDetail, advertisementRelativeLayout;
    private FloatingActionButton fabFilter;
    private FrameLayout closeAdvertisementFrameLayout;
    private BusinessInfo businessInfo;
    private MarqueeTextView textViewDeparture, textViewArrival;
    private TextView departurePrice, arrivalPrice, doneTextView;
    private CardView fareLayoutCardView;
    /**
     * Set by onSearchInfoReceived. The retry in onBelmeToAPIResponse sends it again, so it has to
     * stay set for the whole search.
     */
    private SearchInfo SEARCH_INFO = null;
    private Date journeyDate;
    /**
     * First-load flags for each leg: while one is true, an empty list for that leg goes straight
     * to the no-result message. The setup method clears it after its first load that is not empty.
     */
    private boolean isFirstTimeLoad = true;
    private boolean isFirstTimeLoadRoundtrip = true;
    private boolean isFromFilter = false;
    private FrameworkApplication application;
    private MarqueeTextView marqueeTextWaitingMessage;
    private TextView noSearchResultTextView;
    private int currentPage;
    private LazyLoaderFooterView lazyLoaderFooterView;
    private boolean isHasNextPage;
    private CustomTabLayout tabLayout;
    /**
     * Names the leg the filter screen applies to. openFilterView sends it to the filter screen,
     * and onActivityResult replaces it with the value the screen returns, falling back to
     * "departure" when that value is blank.
     */
    private String appliedFilterType = "departure";
    private SortParam appliedSorting = null;
    private SortParam appliedSortingArrival = null;

    /**
     * Lists returned by the filter screen. appliedFilters is written into the matching groups of
     * appliedFilterIndex before the next page request.
     */
    private List<FilterParam> availableFilters;
    private List<FilterParam> appliedFilters;

    /**
     * Filter and sorting data for each leg, copied out of the grouped response indexes by the
     * getAvailable and getApplied helpers. A leg missing from a response keeps its previous value.
     */
    private List<FilterParam> availableFiltersDeparture;
    private List<FilterParam> availableFiltersArrival;

    private List<SortParam> availableSortingDeparture;
    private List<FilterParam> appliedFiltersDeparture;

    private List<SortParam> availableSortingArrival;
    private List<FilterParam> appliedFiltersArrival;
    /**
     * Ensures the sorting row for each leg is built only once, by the first setup call that has
     * items for that leg.
     */
    private boolean alreadyGeneratedSortingDeparture = false;
    private boolean alreadyGeneratedSortingArrival = false;
    private SortParam appliedSortingDeparture;

    /**
     * Adapters backed by itemsList and roundtripList. They are recreated whenever listSetFirstTime
     * or listSetFirstTimeRoundtrip is true; otherwise they are only notified of changes.
     */
    private CurtainListViewAdapter leftAdapter;
    private CurtainListViewAdapter rightAdapter;
    /**
     * Cleared by either sorting callback, so later loading views skip the waiting message.
     */
    private boolean showWaitingMessage = true;
    /**
     * Accumulated results for each leg. The first batch list becomes the backing list itself, and
     * each later page is appended to it.
     */
    private List<BusinessObject> itemsList = null;
    private List<BusinessObject> roundtripList = null;
    /**
     * While true, the next batch for that leg gets a new adapter. resetSearchParam sets both flags
     * back to true.
     */
    private boolean listSetFirstTime = true;
    private boolean listSetFirstTimeRoundtrip = true;

    private int currentLazyLoadingPageOneway = 0;
    private int currentLazyLoadingPageRoundtrip = 0;
    /**
     * Request code that ties the FilterActivity result to this fragment in onActivityResult.
     */
    private static final int RESULT_CODE_FILTER = 101;
    private int pageLength = 10;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Page number written into both legs' page info before each page request. Load-more increments
     * it, and resetSearchParam sets it back to 0.
     */
    private int currentLazyLoadingPage = 0;
    boolean mIsLoading = true;
    boolean mIsLoadingRoundtrip = true;
    private boolean isRoundtrip = false;
    /**
     * Paging data for each leg, copied by getPageInfoIndexData. The has-next flags drive
     * load-more, and the filtered counts feed the toolbar subtitle.
     */
    private boolean isHasNextPageLeft, isHasNextPageRight;
    private int totalResultLeft, totalResultRight = 0;
    private int totalFilterResultLeft, totalFilterResultRight = 0;
    private int filterResultItemLeft, filterResultItemRight = 0;
    /**
     * Grouped request state, replaced after each successful response and sent back unchanged in
     * the next page request. The filter and sorting callbacks edit their groups in place before a
     * request.
     */
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    private List<Group<PageInfo>> pageInfoIndex;
    private List<Group<SortParam>> appliedSortingIndex;
    private List<Group<List<FilterParam>>> appliedFilterIndexDeparture;
    private List<Group<List<FilterParam>>> appliedFilterIndexArrival;
    public String token;
    /**
     * Search token. It is set from the first search response and, if still empty when a page is
     * requested, read from the stored "token" value.
     */
    public String TOKEN;
    private List<SortParam> availableSorting;
    /**
     * Record which leg's sorting started the current reload, so showShimmerView blanks only that
     * leg's list. Load-more clears both flags.
     */
    private boolean rightSortingClicked = false;
    private boolean leftSortingClicked = false;
    private FrameLayout screenOverlay;
    private View departureClicked, arrivalClicked;
    /**
     * The flights picked in each list. Both must be set before validateSelection lets a cart be
     * created.
     */
    private BusinessObject departureSelectedBusinessObject, arrivalSelectedBusinessObject;
    /**
     * Set on the first pick in either list. Until then showBookNowFooter leaves the fare card
     * hidden.
     */
    private boolean cartHasItem = false;
    private boolean isDefaultTabSelected = false;
    private int prevSortingPosition = -1, currentSortingPosition = -1;
    private String currentSorting = "DESCENDING";
    private ProgressBar progressBar;


    /**
     * Handles a tap in the departure list. The position indexes itemsList directly, so the adapter
     * has to show itemsList in the same order. Any exception, such as an index past the end, is
     * only printed.
     */
    private AdapterView.OnItemClickListener leftCurtainItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Shows the chosen price, keeps the flight for the cart and detail view, and
                // reveals the departure label and price that defaultHideFooter made invisible.
                departurePrice.setText(itemsList.get(position).getDisplayAmount());
                departureSelectedBusinessObject = itemsList.get(position);
                textViewDeparture.setVisibility(View.VISIBLE);
                departurePrice.setVisibility(View.VISIBLE);
                cartHasItem = true;
                showBookNowFooter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles a tap in the return list in the same way as the departure list, using roundtripList
     * and the arrival labels.
     */
    private AdapterView.OnItemClickListener rightCurtainItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                arrivalPrice.setText(roundtripList.get(position).getDisplayAmount());
                arrivalSelectedBusinessObject = roundtripList.get(position);
                textViewArrival.setVisibility(View.VISIBLE);
                arrivalPrice.setVisibility(View.VISIBLE);
                cartHasItem = true;
                showBookNowFooter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Method to create instance of fragment from activity
     *
     * @param value first value tells whether the search is a round trip
     * @return new fragment instance
     */
    public static RoundTripFlightSearchResultFragment newInstance(Boolean... value) {
        // Only the first argument is stored. A null array leaves the fragment without arguments,
        // so readData keeps isRoundtrip false.
        RoundTripFlightSearchResultFragment fragment = new RoundTripFlightSearchResultFragment();
        if (value != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_ROUND_TRIP, value[0]);
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    /**
     * Initialize class objects
     */
    private void readData() {
        // Called from onCreate. The journey date is read from the first criteria entry only if
        // search info has already arrived by then.
        if (getArguments() != null) {
            isRoundtrip = getArguments().getBoolean(IS_ROUND_TRIP);
        }
        if (SEARCH_INFO != null) {
            journeyDate = SEARCH_INFO.getCriteriaInfo().get(0).getDateInfo().getStartDate();
        }
        // The application object is cast to FrameworkApplication, and its selected filter currency
        // is reset each time the fragment is created.
        application = (FrameworkApplication) getActivity().getApplicationContext();
        // The selected business comes from shared app data. Its name picks the air-specific
        // labels, filters and API routing used later.
        businessInfo = getValue("selected_business", BusinessInfo.class);
        application.setSelectedFilterCurrency(null);
    }

    /**
     * Receives search criteria published under the "onStartParameters" namespace. Non-null
     * criteria are stored and start the token search at once.
     */
    @SubscribeOnNamespace("onStartParameters")
    public void onSearchInfoReceived(SearchInfo searchInfo) {
        this.SEARCH_INFO = searchInfo;
        if (SEARCH_INFO != null) {
            callServiceForToken(SEARCH_INFO);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu that holds the filter action, then reads arguments and shared
        // data before any view exists.
        setHasOptionsMenu(true);
        readData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView has to be assigned before setUpUIControls runs, because that method finds every
        // child view through it.
        rootView = inflater.inflate(R.layout.fragment_roundtrip_flight_search_result, container, false);
        setUpUIControls();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The booking footer views belong to the host activity's layout, so they are looked up
        // here, once the activity has been created, rather than in onCreateView.
        initActivityControls();
    }


    /**
     * Method to set views from activity
     */
    private void initActivityControls() {
        // Finds the fare card and its labels in the activity, hides the card, and wires the done
        // button and both clickable legs to onClick.
        fabFilter = (FloatingActionButton) getActivity().findViewById(R.id.activity_bus_filter_fab);
        fareLayoutCardView = (CardView) getActivity().findViewById(R.id.flight_booking_information_card_selection_fare_cardview);

        textViewDeparture = (MarqueeTextView) getActivity().findViewById(R.id.flight_booking_information_card_tv_departure);
        departurePrice = (TextView) getActivity().findViewById(R.id.flight_booking_information_card_tv_departure_price);
        textViewArrival = (MarqueeTextView) getActivity().findViewById(R.id.flight_booking_information_card_tv_arrival);
        arrivalPrice = (TextView) getActivity().findViewById(R.id.flight_booking_information_card_arrival_price);
        doneTextView = (TextView) getActivity().findViewById(R.id.flight_booking_information_card_fare_done_tv);
        departureClicked = getActivity().findViewById(R.id.flight_booking_information_card_clickable_view_departure);
        arrivalClicked = getActivity().findViewById(R.id.flight_booking_information_card_clickable_view_arrival);

        // The footer starts hidden and only appears after a flight is picked in either list.
        defaultHideFooter();
        setFabButtonBehaviour(false);

        doneTextView.setOnClickListener(this);
        departureClicked.setOnClickListener(this);
        arrivalClicked.setOnClickListener(this);
        setBookingFlow();
    }

    private void setBookingFlow() {
        // The cart is started on ACTION_DOWN once both legs pass validation. Returning false
        // leaves the event unconsumed, so normal click handling still runs.
        doneTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (validateSelection()) {
                        showToast("Make Booking", Toast.LENGTH_SHORT);
                        createCart();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reached only from the done button after validateSelection has confirmed both legs. Each
     * selection is wrapped in FlightOptionBOProxy to read its flight option token.
     */
    private void createCart() {


        FlightOptionBOProxy departureFlightBOProxy = null;
        FlightOptionBOProxy arrivalFlightBOProxy = null;
        if (departureSelectedBusinessObject != null) {
            try {
                departureFlightBOProxy = new FlightOptionBOProxy(departureSelectedBusinessObject);
                arrivalFlightBOProxy = new FlightOptionBOProxy(arrivalSelectedBusinessObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The progress indicator shown here is hidden in the response callback, on both success
        // and failure.
        showCircleProgress();
        CreateCartRequestScreenDTO screenDTO = new CreateCartRequestScreenDTO();

        // The cart data is a list of two key-value entries, departure first and then return. Each
        // key is a flight option token and no value is set.
        List<KeyValue<String, String>> flightKeyValueList = new ArrayList<>();

        KeyValue<String, String> departureFlightKeyVal = new KeyValue<>();
        departureFlightKeyVal.setKey(departureFlightBOProxy.getFlightOptionToken());
        flightKeyValueList.add(departureFlightKeyVal);

        KeyValue<String, String> arrivalFlightKeyVal = new KeyValue<>();
        arrivalFlightKeyVal.setKey(arrivalFlightBOProxy.getFlightOptionToken());
        flightKeyValueList.add(arrivalFlightKeyVal);

        CartRequest<List<KeyValue<String, String>>> request = new CartRequest<>();

        // Uses the token stored by storeTokenInAppData when the first search succeeded.
        request.setToken(getValue("token", String.class));
        request.setData(flightKeyValueList);

        screenDTO.setRequest(request);

        ExecuteAPI(new BelmeToAPIRequest<>(
                Screen.CREATE_CART,
                screenDTO,
                new BelmeToAPIListener<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>() {
                    @Override
                    public void onBelmeToAPIResponse(BelmeToAPIResponse<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO> response) {
                        // On success the returned cart token is passed to the booking screen under
                        // "cartToken". A null response or a non-success status shows the errors in a
                        // toast. The progress indicator is hidden in both cases.
                        if (response.getResponse() != null && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                            String cartToken = response.getResponse().getResponse();
                            Log.e("cartToken", " - called" + cartToken);
                            Intent intent = new Intent(getActivity(), BookingInfoActivity.class);
                            intent.putExtra("cartToken", cartToken);
                            startActivity(intent);
                        } else {
                            Log.e("error", " - called" + response.getErrors());
                            Toast.makeText(getActivity(), "" + response.getErrors(), Toast.LENGTH_SHORT).show();
                        }
                        hideCircleProgress();
                    }

                },
                CreateCartResponseScreenDTO.class,
                false
        ));
    }

    private void defaultHideFooter() {
        // The fare card is removed entirely, while the labels are only made invisible so they keep
        // their space. Each label is shown again when its leg is picked.
        fareLayoutCardView.setVisibility(View.GONE);
        textViewDeparture.setVisibility(View.INVISIBLE);
        departurePrice.setVisibility(View.INVISIBLE);
        textViewArrival.setVisibility(View.INVISIBLE);
        arrivalPrice.setVisibility(View.INVISIBLE);
    }

    /**
     * Initialize view controls
     */
    public void setUpUIControls() {
        // The loading and business detail area starts hidden; showShimmerView shows it while a
        // search runs.
        curtainView = (HorizontalCurtainView) rootView.findViewById(R.id.fragment_roundtrip_flight_curtain);
        businessDetail = (RelativeLayout) rootView.findViewById(R.id.fragment_search_result_layout);
        businessDetail.setVisibility(View.GONE);

        closeAdvertisementFrameLayout = (FrameLayout) rootView.findViewById(R.id.view_advertisement_close);
        advertisementRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_advertisement_layout);

        marqueeTextWaitingMessage = (MarqueeTextView) rootView.findViewById(R.id.fragment_search_result_waiting_message);
        noSearchResultTextView = (TextView) rootView.findViewById(R.id.fragment_search_result_no_data);
        progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_roundtrip_flight_search_result_progressbar);
        // The overlay is made clickable while loading and unclickable again once results arrive.
        screenOverlay = (FrameLayout) rootView.findViewById(R.id.fragment_roundtrip_flight_listview_overlay);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_result_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item opens a screen, but every item is reported as handled.
        if (item.getItemId() == R.id.action_filter) {
            openFilterView();
        }
        return true;
    }

    /**
     * Method to set listeners
     */
    private void setListeners() {
        // Routes fab taps to onClick, which opens the map view.
        fabFilter.setOnClickListener(this);
    }

    private void showBookNowFooter() {

        // Shows the card only when it is gone and something has been picked, so
        // callSearchPageService can call this after every page without revealing an empty footer.
        if (fareLayoutCardView.getVisibility() == View.GONE && cartHasItem)
            fareLayoutCardView.setVisibility(View.VISIBLE);
    }

    private void hideBookNowFooter() {
        // Called when load-more starts, so the card is out of the way while the spinner shows. The
        // page callback shows it again.
        fareLayoutCardView.setVisibility(View.GONE);
    }

    private void setupOnewayView(final List<BusinessObject> businessObjectList) {

        // Undoes the setClickable(true) from showShimmerView and swaps the loading area for the
        // curtain.
        screenOverlay.setClickable(false);
        businessDetail.setVisibility(View.GONE);
        curtainView.setVisibility(View.VISIBLE);
        // After resetSearchParam the list is cleared in place rather than set to null, so new
        // batches are appended to the same list object. For example, page 0 with 10 flights
        // followed by page 1 with 5 leaves 15 items.
        if (itemsList == null) {
            itemsList = businessObjectList;
        } else {
            for (BusinessObject object : businessObjectList) {
                itemsList.add(object);
            }
        }

        // An empty list on the first load shows the no-result message. An empty list on a later
        // load falls into the inner else branch, which shows the same message.
        if (itemsList.size() <= 0 && isFirstTimeLoad) {
            clearList();
            showNoResultFoundMessage();
        } else {
            SearchResultActivity searchResultActivity = (SearchResultActivity) getActivity();
            // The subtitle is updated only when the combined filtered count of both legs is above
            // zero.
            if ((totalFilterResultLeft + totalFilterResultRight) > 0) {
                searchResultActivity.updateToolbarSubTitle(totalFilterResultLeft + totalFilterResultRight, filterResultItemLeft, filterResultItemRight);
            }

            if (itemsList.size() > 0) {


                // A new adapter is attached after a reset or on the first load; otherwise the
                // existing adapter is already backed by itemsList and only needs a refresh.
                if (listSetFirstTime) {
                    leftAdapter = new CurtainListViewAdapter(getContext(), itemsList);
                    curtainView.setLeftAdapter(leftAdapter);
                    listSetFirstTime = false;
                    mIsLoading = false;
                } else {
                    leftAdapter.notifyDataSetChanged();
                }
                // The sorting row is built from the departure sorting options and the current
                // choice, and this fragment receives its clicks.
                if (!alreadyGeneratedSortingDeparture) {
                    curtainView.setLeftSorting(availableSortingDeparture, appliedSortingDeparture);
                    curtainView.setOnLeftSortingClicked(this);
                    alreadyGeneratedSortingDeparture = true;
                }


            } else {
                showNoResultFoundMessage();
                clearList();
            }

            isFirstTimeLoad = false;
        }
    }

    /**
     * Mirrors setupOnewayView for the return list. It also attaches the item-click and load-more
     * listeners, so both lists only become selectable once the return list has been set up.
     */
    private void setupRoundTripView(List<BusinessObject> businessObjectList) {

        if (roundtripList == null) {
            roundtripList = businessObjectList;
        } else {
            for (BusinessObject object : businessObjectList) {
                roundtripList.add(object);
            }
        }

        if (roundtripList.size() <= 0 && isFirstTimeLoadRoundtrip) {
            clearList();
            showNoResultFoundMessage();
        } else {
            SearchResultActivity arrivalSearchResultActivity = (SearchResultActivity) getActivity();
            if ((totalFilterResultLeft + totalFilterResultRight) > 0) {
                arrivalSearchResultActivity.updateToolbarSubTitle(totalFilterResultLeft + totalFilterResultRight, filterResultItemLeft, filterResultItemRight);
            }

            if (roundtripList.size() > 0) {


                if (listSetFirstTimeRoundtrip) {
                    rightAdapter = new CurtainListViewAdapter(getContext(), roundtripList);
                    curtainView.setRightAdapter(rightAdapter);
                    listSetFirstTimeRoundtrip = false;
                    mIsLoadingRoundtrip = false;
                } else {
                    rightAdapter.notifyDataSetChanged();
                }
                if (!alreadyGeneratedSortingArrival) {
                    curtainView.setRightSorting(availableSortingArrival, appliedSortingArrival);
                    curtainView.setOnRightSortingClicked(this);
                    alreadyGeneratedSortingArrival = true;
                }

            } else {
                showNoResultFoundMessage();
                clearList();
            }

            // Both item listeners are attached again on each call, replacing the earlier ones.
            curtainView.setOnItemClickListeners(leftCurtainItemClickListener, rightCurtainItemClickListener);

            curtainView.setOnLoadMoreData(new HorizontalCurtainView.OnLoadMoreDataListener() {
                @Override
                public void updateListView() {
                    // Load-more fetches while either leg has another page, and both legs move to
                    // the same page number. For example, after the first response at page 0, the
                    // first scroll requests page 1 for both legs.
                    if (isHasNextPageLeft || isHasNextPageRight) {
                        // Clearing the sorting flags means a later loading view blanks both lists
                        // again rather than one.
                        rightSortingClicked = false;
                        leftSortingClicked = false;
                        showFooterView();
                        hideBookNowFooter();
                        currentLazyLoadingPage++;
                        callSearchPageService();
                    }
                }
            });

            isFirstTimeLoadRoundtrip = false;
        }
    }

    @Override
    public void onClick(View v) {
        // The fab opens the map view, and each footer leg opens the details of its picked flight.
        // A leg with nothing picked does nothing.
        if (v.getId() == fabFilter.getId()) {
            openMapView();
        } else if (v.getId() == departureClicked.getId()) {
            openFlightDetailView(departureSelectedBusinessObject);
        } else if (v.getId() == arrivalClicked.getId()) {
            openFlightDetailView(arrivalSelectedBusinessObject);
        }
    }

    private boolean validateSelection() {
        // Checks departure before return, so only the first missing leg is reported in the toast.
        boolean result = false;
        if (departureSelectedBusinessObject == null)
            showToast("Please select departure flight", Toast.LENGTH_SHORT);
        else if (arrivalSelectedBusinessObject == null)
            showToast("Please select arrival flight", Toast.LENGTH_SHORT);
        else
            result = true;
        return result;
    }

    private void openFlightDetailView(BusinessObject businessObject) {
        // The flight is passed to the details screen as an extra under "businessObject".
        if (businessObject != null) {
            Intent intent = new Intent(getActivity(), FlightDetailsActivity.class);
            intent.putExtra("businessObject", businessObject);
            startActivity(intent);
        }
    }

    private void openMapView() {
        startActivity(new Intent(getContext(), PropertyDetailMapView.class));
    }

    private void openFilterView() {
        // Filters are only available after a response has filled availableFiltersDeparture; before
        // that, a "retrieving data" toast is shown.
        if (availableFiltersDeparture != null) {
            KeyValue<List<FilterParam>, List<FilterParam>> keyValue = new KeyValue<>();
            keyValue.setKey(availableFiltersDeparture);
            keyValue.setValue(appliedFiltersDeparture);

            KeyValue<List<FilterParam>, List<FilterParam>> keyValueArrival = new KeyValue<>();
            keyValueArrival.setKey(availableFiltersArrival);
            keyValueArrival.setValue(appliedFiltersArrival);

            Intent intent = new Intent(getActivity(), FilterActivity.class);
            FilterRequest filterRequest = new FilterRequest();
            // Only the air business opens the filter screen. It receives the available and applied
            // filters for both legs as key-value pairs, plus the leg currently chosen.
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                filterRequest.setFilterType("air_filter");
                filterRequest.setSeparateRoundTrip(true);
                filterRequest.setAirFilterType(appliedFilterType);
                intent.putExtra("filter_request", filterRequest);
                intent.putExtra("FiltersGroup", keyValue);
                intent.putExtra("FiltersGroupArrival", keyValueArrival);
                startActivityForResult(intent, RESULT_CODE_FILTER);
            } else {
                Toast.makeText(getContext(), R.string.error_no_filter_data, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.lbl_retrieveing_data, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter request is handled; cancelled results leave the
        // current lists untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_CODE_FILTER) {
            noSearchResultTextView.setVisibility(View.GONE);
            // The filter screen returns serialized lists, which are cast back to FilterParam
            // lists.
            appliedFilters = (List<FilterParam>) data.getSerializableExtra("result_applied_filters");
            availableFilters = (List<FilterParam>) data.getSerializableExtra("result_available_filters");
            isFromFilter = data.getBooleanExtra("is_from_filter", false);
            appliedFilterType = data.getStringExtra("RoundTrip_Filter_Type");

            // The returned type picks the leg whose group receives appliedFilters. For example,
            // "arrival" updates only the group coded "arrival".
            if (!TextUtils.isEmpty(appliedFilterType)) {

                if (appliedFilterType.equalsIgnoreCase("departure")) {
                    if (appliedFilterIndex != null) {
                        for (int i = 0; i < appliedFilterIndex.size(); i++) {
                            if (appliedFilterIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                                appliedFilterIndex.get(i).setItem(appliedFilters);
                            }
                        }
                    }
                } else if (appliedFilterType.equalsIgnoreCase("arrival")) {
                    if (appliedFilterIndex != null) {
                        for (int i = 0; i < appliedFilterIndex.size(); i++) {
                            if (appliedFilterIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                                appliedFilterIndex.get(i).setItem(appliedFilters);

                            }
                        }
                    }
                }
            } else {
                // With no type, the same applied filter list is written into both legs' groups,
                // and the type falls back to "departure" for the next visit.
                appliedFilterType = "departure";
                if (appliedFilterIndex != null) {
                    for (int i = 0; i < appliedFilterIndex.size(); i++) {
                        if (appliedFilterIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                            appliedFilterIndex.get(i).setItem(appliedFilters);
                        }
                    }
                }

                if (appliedFilterIndex != null) {
                    for (int i = 0; i < appliedFilterIndex.size(); i++) {
                        if (appliedFilterIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                            appliedFilterIndex.get(i).setItem(appliedFilters);
                        }
                    }
                }
            }

            // Clears both lists and the page counter, then requests page 0 with the updated filter
            // index.
            resetSearchParam();
            callSearchPageService();
        }

    }

    private void callSearchPageService() {

        // Both loading paths, the first search and later pages, meet in onBelmeToAPIResponse-style
        // callbacks; this one serves filters, sorting and load-more alike.
        changeSortingTabsBehaviour(false);

        // Falls back to the stored token when no search response has set the field in this
        // instance.
        if(TextUtils.isEmpty(TOKEN))
            TOKEN = getValue("token", String.class);

        // The page number has to be written before pageInfoIndex is attached to the request below.
        incrementPageCountForRequest();

        SearchPagesRequestScreenDTO searchDTO = new SearchPagesRequestScreenDTO();
        FilterAndSortedRequest<FilterAndSortedRequest<String>> filterAndSortedRequest = new FilterAndSortedRequest<>();
        filterAndSortedRequest.setPageInfoIndex(pageInfoIndex);
        filterAndSortedRequest.setFiltersIndex(appliedFilterIndex);
        filterAndSortedRequest.setToken(TOKEN);
        filterAndSortedRequest.setSortIndex(appliedSortingIndex);
        searchDTO.setRequest(filterAndSortedRequest);
        ExecuteAPI(new BelmeToAPIRequest<>(
                Screen.SEARCH_PAGE,
                searchDTO,
                new BelmeToAPIListener<SearchPagesRequestScreenDTO, SearchPagesResponseScreenDTO>() {
                    @Override
                    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchPagesRequestScreenDTO, SearchPagesResponseScreenDTO> response) {

                        // A missing response or body clears the lists and offers a retry that
                        // restarts from page 0.
                        if(response != null && response.getResponse() != null) {

                            cancelRetryView();
                            // On success, the state for each leg and the three index lists are
                            // replaced from the response, so the next request sends back what the
                            // server returned.
                            if (response.isSuccess()) {
                                getAvailableFilters(response.getResponse().getResponse().getAvailableFiltersIndex());
                                getAppliedFilters(response.getResponse().getResponse().getAppliedFiltersIndex());
                                getAvailableSorting(response.getResponse().getResponse().getAvailableSortingIndex());
                                getAppliedSorting(response.getResponse().getResponse().getAppliedSortingIndex());
                                appliedFilterIndex = response.getResponse().getResponse().getAppliedFiltersIndex();
                                appliedSortingIndex = response.getResponse().getResponse().getAppliedSortingIndex();
                                pageInfoIndex = response.getResponse().getResponse().getPageInfoIndex();
                                getPageInfoIndexData(response.getResponse().getResponse().getPageInfoIndex());
                                List<Group<List<BusinessObject>>> Group = response.getResponse().getResponse().getData();
                                // Both lists are updated only when at least two groups came back,
                                // each found by its "departure" or "arrival" code.
                                if (Group.size() >= 2) {
                                    setupOnewayView(BaseBOExtensions.FindGroupWithType(Group, "departure").getItem());
                                    setupRoundTripView(BaseBOExtensions.FindGroupWithType(Group, "arrival").getItem());
                                }

                            } else {
                                // A failed page shows a retry that resets to page 0 and requests
                                // again with the current filters and sorting.
                                clearList();
                                showRetryView(getString(R.string.try_again), new FrameworkCallback() {
                                    @Override
                                    public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... args) {
                                        if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                            cancelRetryView();
                                            showShimmerView();
                                            resetSearchParam();
                                            callSearchPageService();
                                        }
                                    }
                                });
                            }

                        }else{
                            clearList();
                            showRetryView(getString(R.string.try_again), new FrameworkCallback() {
                                @Override
                                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... args) {
                                    if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                        cancelRetryView();
                                        showShimmerView();
                                        resetSearchParam();
                                        callSearchPageService();
                                    }
                                }
                            });
        }

                       // Runs after every response, successful or not: hides the load-more spinner
                       // and brings the fare card back if something was picked.
                       screenOverlay.setClickable(false);
                        hideFooterView();
                        showBookNowFooter();
                        changeSortingTabsBehaviour(true);
                    }
                },
                SearchPagesResponseScreenDTO.class,
                false
        ), businessInfo.getName());
    }

    /**
     * Writes currentLazyLoadingPage into the page info of both legs. The counter itself is changed
     * elsewhere. A null or empty index, as before any response, leaves nothing to update.
     */
    private void incrementPageCountForRequest() {
        if (pageInfoIndex != null && pageInfoIndex.size() > 0) {
            for (int i = 0, len = pageInfoIndex.size(); i < len; i++) {
                if (pageInfoIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                    pageInfoIndex.get(i).getItem().setCurrentPage(currentLazyLoadingPage);
                }
                if (pageInfoIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                    pageInfoIndex.get(i).getItem().setCurrentPage(currentLazyLoadingPage);
                }
            }
        }
    }

    /**
     * Copies the paging data for each leg. The has-next flags gate load-more, and the filtered
     * counts feed the toolbar subtitle in both setup methods.
     */
    private void getPageInfoIndexData(List<Group<PageInfo>> pageInfo) {
        if (pageInfo != null && pageInfo.size() > 0) {
            for (int i = 0, len = pageInfo.size(); i < len; i++) {
                if (pageInfo.get(i).getCode().equalsIgnoreCase("departure")) {
                    isHasNextPageLeft = pageInfo.get(i).getItem().isHasNextPage();
                    totalResultLeft = pageInfo.get(i).getItem().getTotalResultItems();
                    totalFilterResultLeft = pageInfo.get(i).getItem().getFilteredResults();
                    filterResultItemLeft = pageInfo.get(i).getItem().getFilteredResultItems();
                } else if (pageInfo.get(i).getCode().equalsIgnoreCase("arrival")) {
                    isHasNextPageRight = pageInfo.get(i).getItem().isHasNextPage();
                    totalResultRight = pageInfo.get(i).getItem().getTotalResultItems();
                    totalFilterResultRight = pageInfo.get(i).getItem().getFilteredResults();
                    filterResultItemRight = pageInfo.get(i).getItem().getFilteredResultItems();
                }
            }
        }
    }

    /**
     * Returns to page 0 and forces new adapters. The lists are emptied in place, so the next batch
     * becomes their only content. Filters and sorting are left as they are.
     */
    private void resetSearchParam() {
        currentLazyLoadingPageOneway = 0;
        currentLazyLoadingPage = 0;
        listSetFirstTime = true;
        listSetFirstTimeRoundtrip = true;
        itemsList.clear();
        roundtripList.clear();
        scrollListener = null;
    }

    /**
     * Method to call search service
     *
     * @param searchInfo search criteria to send
     */
    private void callServiceForToken(SearchInfo searchInfo) {
        // Shows the loading view and sends the first search. The flag disables the separate
        // round-trip view when the feature resource is false. The response comes back to this
        // fragment's onBelmeToAPIResponse.
        showShimmerView();
        SearchRequestScreenDTO searchRequestScreenDTO = new SearchRequestScreenDTO();
        searchRequestScreenDTO.getFlags().put("feature:disableseparateroundtrip", !getResources().getBoolean(R.bool.feature_separate_domestic_view));
        searchRequestScreenDTO.setRequest(searchInfo);

        ExecuteAPI(new BelmeToAPIRequest<>(Screen.SEARCH, searchRequestScreenDTO, this, SearchResponseScreenDTO.class, true), businessInfo.getName());
    }

    /**
     * Method to show loading view with waiting message
     */
    private void showShimmerView() {
        cancelRetryView();
        // The waiting message appears only for a named business while showWaitingMessage is still
        // true. Only the air business gets a message; any other business gets empty text.
        if (!TextUtils.isEmpty(businessInfo.getName()) && showWaitingMessage) {
            String localizedBusinessName = "";
            String searchingForMessage = "";
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                localizedBusinessName = getString(R.string.business_air_lbl);
                searchingForMessage = getString(R.string.label_finding_flights);
            }
            businessDetail.setVisibility(View.VISIBLE);
            marqueeTextWaitingMessage.setVisibility(View.VISIBLE);
            marqueeTextWaitingMessage.setText(searchingForMessage);
        }
        // Makes the overlay clickable while loading; the setup methods and the page callback make
        // it unclickable again.
        screenOverlay.setClickable(true);
        // Empty adapters replace the lists being reloaded. For example, a departure sort blanks
        // only the left list, while a first load, filter or retry blanks both.
        if (leftSortingClicked) {
            leftAdapter = new CurtainListViewAdapter(getContext(), null);
            curtainView.setLeftAdapter(leftAdapter);
        }
        if (rightSortingClicked) {
            rightAdapter = new CurtainListViewAdapter(getContext(), null);
            curtainView.setRightAdapter(rightAdapter);
        }
        if (!leftSortingClicked && !rightSortingClicked) {
            leftAdapter = new CurtainListViewAdapter(getContext(), null);
            curtainView.setLeftAdapter(leftAdapter);
            rightAdapter = new CurtainListViewAdapter(getContext(), null);
            curtainView.setRightAdapter(rightAdapter);
        }
    }

    private void setFabButtonBehaviour(boolean haveResult) {
    }

    private void changeSortingTabsBehaviour(boolean flag) {
    }

    /**
     * Method to show/hide floating action button
     *
     * @param visibilityFlag TRUE to show, FALSE to hide
     */
    private void showHideExtraControls(boolean visibilityFlag) {
        // Toggles the floating action button between visible and gone.
        if (visibilityFlag) {
            fabFilter.setVisibility(View.VISIBLE);
        } else {
            fabFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Callback when the search response is received from service.
     *
     * @param response search response
     */
    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchRequestScreenDTO, SearchResponseScreenDTO> response) {

        // Handles the first search response. Results are shown only when the request succeeded, a
        // body and inner response exist, and the status is Success; each failed check leads to a
        // no-result message or a toast.
        if (response != null) {
            if (response.isSuccess()) {
                if (response.getResponse() != null) {
                    if (response.getResponse().getResponse() != null) {
                        if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                            List<Group<List<BusinessObject>>> Group = response.getResponse().getFirstPage().getResponse().getData();
                            // Both groups must exist and hold at least one flight; otherwise the
                            // whole search shows as no result.
                            if (BaseBOExtensions.FindGroupWithType(Group, "departure") != null && BaseBOExtensions.FindGroupWithType(Group, "arrival") != null
                                    && BaseBOExtensions.FindGroupWithType(Group, "departure").getItem().size() > 0 && BaseBOExtensions.FindGroupWithType(Group, "arrival").getItem().size() > 0) {
                                // The token is kept in the field for page requests and stored as
                                // "token" for createCart and later fragment instances.
                                TOKEN = response.getResponse().getResponse().getToken();
                                storeTokenInAppData(TOKEN);

                                hideCircleProgress();
                                // Fills the filter, sorting and paging state from the first page,
                                // exactly as the page callback does for later pages.
                                getAvailableFilters(response.getResponse().getFirstPage().getResponse().getAvailableFiltersIndex());
                                getAppliedFilters(response.getResponse().getFirstPage().getResponse().getAppliedFiltersIndex());
                                getAvailableSorting(response.getResponse().getFirstPage().getResponse().getAvailableSortingIndex());
                                getAppliedSorting(response.getResponse().getFirstPage().getResponse().getAppliedSortingIndex());
                                appliedFilterIndex = response.getResponse().getFirstPage().getResponse().getAppliedFiltersIndex();
                                appliedSortingIndex = response.getResponse().getFirstPage().getResponse().getAppliedSortingIndex();
                                pageInfoIndex = response.getResponse().getFirstPage().getResponse().getPageInfoIndex();
                                getPageInfoIndexData(response.getResponse().getFirstPage().getResponse().getPageInfoIndex());

                                if (Group.size() >= 2) {
                                    setupOnewayView(BaseBOExtensions.FindGroupWithType(Group, "departure").getItem());
                                    setupRoundTripView(BaseBOExtensions.FindGroupWithType(Group, "arrival").getItem());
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
                    // A success flag with no body shows only a generic toast.
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // On failure, the no-result text is formatted with the business name, and any
                // status message from the server is shown in a snackbar.
                String suggestMoreKeywordsMessage = String.format(getString(R.string.no_search_result), businessInfo.getName());
                noSearchResultTextView.setText(suggestMoreKeywordsMessage);
                noSearchResultTextView.setVisibility(View.VISIBLE);
                clearList();
                if (response.getResponse() != null) {
                    showSnackBar(response.getResponse().getStatus().getMessage());
                }
                // This retry restores the loading view and sends the search again.
                showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... objects) {
                        if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                            cancelRetryView();
                            showShimmerView();
                            callServiceForToken(SEARCH_INFO);
                        }
                    }
                });
            }
        }
    }

    private void showNoResultFoundMessage() {
        String localizedLabel = null;
        // Only the air business supplies a label for the no-result text. The loading, ad and retry
        // views are hidden, and the curtain is hidden through clearList.
        if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {

            localizedLabel = getString(R.string.flight);
        }
        String suggestMoreKeywordsMessage = String.format(getString(R.string.no_search_result), localizedLabel);
        noSearchResultTextView.setText(suggestMoreKeywordsMessage);
        noSearchResultTextView.setVisibility(View.VISIBLE);
        businessDetail.setVisibility(View.GONE);
        advertisementRelativeLayout.setVisibility(View.GONE);
        cancelRetryView();
        clearList();
    }

    private void getAppliedSorting(List<Group<SortParam>> appliedSortingIndex) {
        // Picks the applied sorting for each leg out of the grouped index by case-insensitive
        // code. If a code appears more than once, the later group wins.
        if (appliedSortingIndex != null && appliedSortingIndex.size() > 0) {
            for (int i = 0, len = appliedSortingIndex.size(); i < len; i++) {
                if (appliedSortingIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                    appliedSortingDeparture = appliedSortingIndex.get(i).getItem();
                }
                if (appliedSortingIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                    appliedSortingArrival = appliedSortingIndex.get(i).getItem();
                }

            }

        }
    }

    private void getAvailableSorting(List<Group<List<SortParam>>> availableSortingIndex) {
        // Same scan for the sorting options offered for each leg, used the first time each sorting
        // row is built.
        if (availableSortingIndex != null && availableSortingIndex.size() > 0) {
            for (int i = 0, len = availableSortingIndex.size(); i < len; i++) {
                if (availableSortingIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                    availableSortingDeparture = availableSortingIndex.get(i).getItem();
                }
                if (availableSortingIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                    availableSortingArrival = availableSortingIndex.get(i).getItem();
                }

            }

        }
    }

    private void getAppliedFilters(List<Group<List<FilterParam>>> appliedFiltersIndex) {
        // Same scan for the applied filters of each leg, which openFilterView sends to the filter
        // screen.
        if (appliedFiltersIndex != null && appliedFiltersIndex.size() > 0) {
            for (int i = 0, len = appliedFiltersIndex.size(); i < len; i++) {
                if (appliedFiltersIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                    appliedFiltersDeparture = appliedFiltersIndex.get(i).getItem();
                }
                if (appliedFiltersIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                    appliedFiltersArrival = appliedFiltersIndex.get(i).getItem();
                }

            }

        }
    }

    private void getAvailableFilters(List<Group<List<FilterParam>>> availableFiltersIndex) {
        // Same scan for the available filters. A non-null departure list is what lets
        // openFilterView open the filter screen.
        if (availableFiltersIndex != null && availableFiltersIndex.size() > 0) {
            for (int i = 0, len = availableFiltersIndex.size(); i < len; i++) {
                if (availableFiltersIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                    availableFiltersDeparture = availableFiltersIndex.get(i).getItem();
                }
                if (availableFiltersIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                    availableFiltersArrival = availableFiltersIndex.get(i).getItem();
                }

            }

        }
    }

    /**
     * Method to hide the result views
     */
    private void clearList() {
        // Only hides views; the lists and adapters keep their data. INVISIBLE keeps the curtain's
        // layout space.
        curtainView.setVisibility(View.INVISIBLE);
        advertisementRelativeLayout.setVisibility(View.GONE);
        businessDetail.setVisibility(View.INVISIBLE);
    }

    private void storeTokenInAppData(String token) {
        // Shared app value read back by createCart and callSearchPageService.
        setValue("token", token);
    }

    private void showFooterView() {
        // The progress bar acts as the load-more footer: shown when a page is requested and hidden
        // when it returns.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideFooterView() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void leftSortingClicked(SortParam selectedValue) {
        // The flags are set before showShimmerView so that only the left list is blanked. The
        // reset must come before the request so it asks for page 0.
        leftSortingClicked = true;
        rightSortingClicked = false;
        appliedSortingDeparture = selectedValue;
        showWaitingMessage = false;
        resetSearchParam();
        showShimmerView();
        // Writes the choice into appliedSortingIndex, which is the list actually sent with the
        // page request.
        updateSelectedSorting("departure");
        callSearchPageService();
    }

    @Override
    public void rightSortingClicked(SortParam selectedValue) {
        // Mirrors the departure case: blanks only the right list and sends the new arrival sorting
        // from page 0.
        rightSortingClicked = true;
        leftSortingClicked = false;
        appliedSortingArrival = selectedValue;
        showWaitingMessage = false;
        resetSearchParam();
        showShimmerView();
        updateSelectedSorting("arrival");
        callSearchPageService();
    }

    private void updateSelectedSorting(String item) {
        // Replaces the sorting in the first group whose code matches the given leg, then stops. A
        // null index, or an item other than "departure" or "arrival", changes nothing.
        if (appliedSortingIndex != null && appliedSortingIndex.size() > 0) {
            for (int i = 0, length = appliedSortingIndex.size(); i < length; i++) {
                if (item.equalsIgnoreCase("departure")) {
                    if (appliedSortingIndex.get(i).getCode().equalsIgnoreCase("departure")) {
                        appliedSortingIndex.get(i).setItem(appliedSortingDeparture);
                        break;
                    }
                }
                else if (item.equalsIgnoreCase("arrival")) {
                    if (appliedSortingIndex.get(i).getCode().equalsIgnoreCase("arrival")) {
                        appliedSortingIndex.get(i).setItem(appliedSortingArrival);
                        break;
                    }
                }
            }
        }
    }
}
