/*
 * Shows one-way flight search results in a list that pages in more results as the user scrolls.
 * Once the activity exists, it reads the search info and departure date from the arguments,
 * attaches an empty adapter and, if search info is present, sends a SEARCH request with itself as
 * the listener. The response yields a token, which is stored and used to build a paged request for
 * the current page and page length. setUpView wraps the returned business objects as flight
 * proxies, creates the adapter the first time and then only notifies it, and attaches a lazy
 * scroll listener that moves to the next page while more pages exist. Each sorting tab refreshes
 * the other three when tapped, and the filter button opens a filter screen with the available and
 * applied filters.
 */
package fragments;

import activities.FilterActivity;
import activities.FlightSearchResultActivity;

import adapters.OnewayFlightSearchResultAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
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
import com.belmeto.sdk.models.screen.search.SearchPagesRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchResponseScreenDTO;

import exception.HandleUnCoughtException;

import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import listeners.LazyNestedScrollListener;

import models.FilterRequest;
import models.ReportException;

import views.LazyLoaderFooterView;
import views.TextviewWithSortingIconView;

public class OneWayFlightSearchResultFragment extends FrameworkFragment
        implements BelmeToAPIListener<SearchRequestScreenDTO, SearchResponseScreenDTO>
        , View.OnClickListener {
    public static String TAG = "OneWayFlightSearchResultFragment";

    private RecyclerView searchResultListView;
    /**
     * Cast in onCreate, so the fragment must be hosted by FlightSearchResultActivity or a
     * ClassCastException is thrown.
     */
    FlightSearchResultActivity activity;
    private LinearLayoutManager mLayoutManager;

    BusinessInfo businessInfo;
    Date departDate;
    /**
     * True until the first batch of results is shown in setUpView.
     */
    boolean mIsLoading = true;
    SearchInfo searchInfo;
    Context mContext;
    private int totalResult = 0;
    private int filterResult = 0;
    /**
     * Zero-based page index sent in each page request, with pageLength results per page;
     * onLoadMore increments it before each further request.
     */
    private int currentPage = 0;
    private int pageLength = 10;
    /**
     * Token from the SEARCH response, reused for every page request of this search.
     */
    private String searchToken = "";
    private FloatingActionButton filterFab;
    private LazyLoaderFooterView lazyLoaderFooterView;
    /**
     * Gates onLoadMore: scrolling fetches another page only while this is true.
     */
    private boolean isHasNextPage = false;
    private final int RESULT_CODE_FILTER = 101;
    private boolean alreadyGenerated = false;
    private OnewayFlightSearchResultAdapter adapter;
    private List<FlightOptionBOProxy> flightList;
    /**
     * Decides in setUpView whether to build a new adapter or just notify the existing one.
     */
    private boolean listSetFirstTime = true;

    TextviewWithSortingIconView duration, departure, arrival, price;
    private List<FilterParam> availableFilters;
    private List<FilterParam> appliedFilters;
    private List<SortParam> availableSorting;

    /**
     * Argument keys must match the ones onActivityCreated reads back.
     */
    public static OneWayFlightSearchResultFragment newInstance(SearchInfo searchInfo, Date departDate) {
        Bundle args = new Bundle();
        args.putSerializable("search_info", searchInfo);
        args.putSerializable("journey_date_info", departDate);
        OneWayFlightSearchResultFragment fragment = new OneWayFlightSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (FlightSearchResultActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roundtrip_flight_search_result, container, false);
        return view;
    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        // Its name is passed along when the search request is executed.
        businessInfo = getValue("selected_business", BusinessInfo.class);
        mLayoutManager = new LinearLayoutManager(getContext());
        // containsKey leaves a field null when its key is missing; without search info no search
        // starts.
        Bundle bundle = getArguments();
        //Get Search info
        if (bundle.containsKey("search_info")) {
            searchInfo = (SearchInfo) bundle.getSerializable("search_info");
        }
        //Get Depart Date
        if (bundle.containsKey("journey_date_info")) {
            departDate = (Date) bundle.getSerializable("journey_date_info");
        }
        searchResultListView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultListView.setHasFixedSize(true);
        // Placeholder adapter with no data, replaced once the first results arrive.
        adapter = new OnewayFlightSearchResultAdapter(mContext, null, null);
        searchResultListView.setAdapter(adapter);
        if (searchInfo != null) {
            callServiceForToken(searchInfo);
        }
        filterFab.setOnClickListener(this);
        // The filter button starts hidden.
        filterFab.setVisibility(View.GONE);
        setupSortingViewListners();
    }

    private void setupSortingViewListners() {
        // Each tab's listener calls invalidateView on the other three tabs, so tapping one
        // refreshes its siblings.
        duration.setOnSortingListener(new TextviewWithSortingIconView.OnSortingTabListener() {
            @Override
            public void onSortingTabClicked(String sortKey, String sortOrder, int groupID) {
                departure.invalidateView();
                arrival.invalidateView();
                price.invalidateView();
            }
        });
        departure.setOnSortingListener(new TextviewWithSortingIconView.OnSortingTabListener() {
            @Override
            public void onSortingTabClicked(String sortKey, String sortOrder, int groupID) {
                duration.invalidateView();
                arrival.invalidateView();
                price.invalidateView();
            }
        });
        arrival.setOnSortingListener(new TextviewWithSortingIconView.OnSortingTabListener() {
            @Override
            public void onSortingTabClicked(String sortKey, String sortOrder, int groupID) {
                duration.invalidateView();
                departure.invalidateView();
                price.invalidateView();
            }
        });
        price.setOnSortingListener(new TextviewWithSortingIconView.OnSortingTabListener() {
            @Override
            public void onSortingTabClicked(String sortKey, String sortOrder, int groupID) {
                duration.invalidateView();
                departure.invalidateView();
                arrival.invalidateView();
            }
        });
    }

    private void callServiceForToken(SearchInfo searchInfo) {
        SearchRequestScreenDTO searchRequest = new SearchRequestScreenDTO();
        searchRequest.setRequest(searchInfo);
        BelmeToAPIRequest<SearchRequestScreenDTO, SearchResponseScreenDTO> request = new
                BelmeToAPIRequest<>(Screen.SEARCH, searchRequest, this, SearchResponseScreenDTO.class, true);
        // The request runs under the selected business's name, and because this fragment is the
        // listener, the reply arrives in onBelmeToAPIResponse.
        ExecuteAPI(request, businessInfo.getName());
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchRequestScreenDTO, SearchResponseScreenDTO> belmeToAPIResponse) {
        // Both response layers must be present; otherwise no token is stored and no page request
        // is built.
        if (belmeToAPIResponse.getResponse() != null && belmeToAPIResponse.getResponse().getResponse() != null) {
            searchToken = belmeToAPIResponse.getResponse().getResponse().getToken();
            callSearchPageService(searchToken);
        }
    }

    private void callSearchPageService(String token) {
        // Stores the token so onLoadMore can reuse it for later pages.
        searchToken = token;
        cancelRetryView();
        SearchPagesRequestScreenDTO request = new SearchPagesRequestScreenDTO();
        PageInfo pageInfo = new PageInfo();
        // For example, after two load-more events the request asks for page 2 with 10 results per
        // page, wrapped as the only Group in the page index list.
        pageInfo.setCurrentPage(currentPage);
        pageInfo.setPageLength(pageLength);
        Group<PageInfo> pageInfoGroup = new Group<>();
        pageInfoGroup.setItem(pageInfo);
        FilterAndSortedRequest<FilterAndSortedRequest<String>> filterAndSortedRequest = new FilterAndSortedRequest<>();
        filterAndSortedRequest.setPageInfoIndex(Collections.singletonList(pageInfoGroup));
        filterAndSortedRequest.setToken(token);
        request.setRequest(filterAndSortedRequest);
    }

    private void setUpView(List<Group<List<BusinessObject>>> roundTripFlightOptionList) {
        // Only the first group's items are used.
        List<BusinessObject> flightOptionList = roundTripFlightOptionList.get(0).getItem();
        // Created once and appended to on every page, so earlier results remain in the list.
        if (flightList == null) {
            flightList = new ArrayList<>();
        }
        for (BusinessObject businessObject : flightOptionList) {
            try {
                // Each business object is wrapped as a flight proxy; a wrapping failure is
                // reported through the "onCreateNewException" event.
                FlightOptionBOProxy bProxy = new FlightOptionBOProxy(businessObject);
                flightList.add(bProxy);
            } catch (Exception e) {
                e.printStackTrace();
                ReportException reportException =
                        new ReportException(e);
                Events.getInstance().invoke("onCreateNewException",
                        new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
                // Stop adding options after the first one that fails to parse
                break;
            }
        }
        // Later pages add to the same list the adapter already holds, so a notify is enough to
        // show them.
        if (!listSetFirstTime) {
            adapter.notifyDataSetChanged();
        } else {
            searchResultListView.invalidate();
            // The first time, a new adapter is built over the shared flightList, so later appends
            // appear through notifyDataSetChanged.
            adapter = new OnewayFlightSearchResultAdapter(getContext(),
                    flightList,
                    (FlightSearchResultActivity) getActivity());
            searchResultListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listSetFirstTime = false;
            mIsLoading = false;
        }
        NestedScrollView nestedScrollView;
        nestedScrollView = getActivity().findViewById(R.id.activity_flight_search_result_fragment_nestedscroll);
        // The scroll listener is attached again on each call; onLoadMore ignores its own page
        // argument and advances the fragment's counter instead.
        nestedScrollView.setOnScrollChangeListener(new LazyNestedScrollListener(new LinearLayoutManager(getContext())) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                if (isHasNextPage) {
                    showFooterView();
                    // Qualified to reach the fragment's field, because the currentPage parameter
                    // shadows it.
                    OneWayFlightSearchResultFragment.this.currentPage++;
                    callSearchPageService(searchToken);
                }
            }
        });
        listSetFirstTime = false;
    }

    private void showFooterView() {
        lazyLoaderFooterView.setVisibility(View.VISIBLE);
    }

    private void hideFooterView() {
        lazyLoaderFooterView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_flight_search_fab) {
            openFilterView();
        }
    }

    private void openFilterView() {
        // The key holds the available filters and the value holds the applied ones; both go to the
        // filter screen along with the "air_filter" type.
        KeyValue<List<FilterParam>, List<FilterParam>> filtersGroup = new KeyValue<>();
        filtersGroup.setKey(availableFilters);
        filtersGroup.setValue(appliedFilters);
        Intent i = new Intent(getActivity(), FilterActivity.class);
        FilterRequest filterRequest = new FilterRequest();
        filterRequest.setFilterType("air_filter");
        i.putExtra("filter_request", filterRequest);
        i.putExtra("FiltersGroup", filtersGroup);
        // The filter screen is started with RESULT_CODE_FILTER, which is 101.
        startActivityForResult(i, RESULT_CODE_FILTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
