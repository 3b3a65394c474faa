/*
 * Shows a paged list of passenger booking report items for the journey date, operator name, pickup
 * point and dropping point passed in through newInstance. Each onResume calls resetApiParams to
 * drop the items, filters, adapter, scroll listener and page counter, then callDataApi sends a
 * request with a filter group and one page-info entry, using this fragment as the API listener.
 * onBelmeToAPIResponse keeps the filter and page indexes the server returns, reads the "default"
 * page info, and hands the items to bindData. The first non-empty page creates the adapter and an
 * endless scroll listener, and each later page is appended to the same list. While no request is
 * loading and the server reported a next page, scrolling raises the page number and calls
 * callDataApi again.
 */
package fragments;

import adapters.BookingReportsAdapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.PageInfo;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.paxlist.PaxListItem;
import com.belmeto.sdk.models.screen.paxlist.SearchPaxListRequestScreenDTO;
import com.belmeto.sdk.models.screen.paxlist.SearchPaxListResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;

import listeners.EndlessRecyclerViewScrollListener;

public class BookingReportListFragment extends FrameworkFragment implements BelmeToAPIListener<SearchPaxListRequestScreenDTO, SearchPaxListResponseScreenDTO> {

    /**
     * Page number for the next request: resetApiParams sets it to 0, each onLoadMore raises it by
     * one, and a failed request with a page above 0 lowers it by one.
     */
    private int currentLazyLoadingPage = 0;
    /**
     * Items requested per page, and the divisor for the page count given to the scroll listener.
     */
    private int pageLength = 10;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView textNoRecordsFound;
    private BookingReportsAdapter adapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    private LinearLayoutManager mLayoutManager;
    /**
     * Items gathered from every page since the last reset; the first response list is kept as this
     * list itself and later pages are appended to it, and the same list object is passed to the
     * adapter when it is created.
     */
    private List<PaxListItem> paxListItems;
    private String journeyDate,
            operatorName, pickupPoint, droppingPoint;
    /**
     * Filter groups sent with each request; built from the arguments only while null, then
     * replaced by the groups the server returns, so later pages send the server's version.
     */
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    private List<Group<PageInfo>> pageInfoIndex;
    private List<FilterParam> appliedFilters;
    private List<FilterParam> availableFilters;
    /**
     * True until the first non-empty page sets up the adapter; it chooses the full-screen progress
     * over the small bar and allows the no-records text, and resetApiParams sets it back to true.
     */
    private boolean isListSetFirstTime = true;
    /**
     * Copied from the "default" page info; totalResult sets the page count given to the scroll
     * listener.
     */
    private int totalResult = 0, filterResult = 0, filterResultItem = 0;

    /**
     * The four argument keys written here must match the keys onCreate reads back.
     */
    public static BookingReportListFragment newInstance(String journeyDate, String operatorName,
                                                        String pickupPoints, String drpOfPoints) {
        BookingReportListFragment fragment = new BookingReportListFragment();
        Bundle arg = new Bundle();
        arg.putString("journeydate", journeyDate);
        arg.putString("operatorName", operatorName);
        arg.putString("pickupPoint", pickupPoints);
        arg.putString("droppingPoint", drpOfPoints);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from the bundle set in newInstance, so the search values survive
        // fragment re-creation.
        journeyDate = getArguments().getString("journeydate");
        operatorName = getArguments().getString("operatorName");
        pickupPoint = getArguments().getString("pickupPoint");
        droppingPoint = getArguments().getString("droppingPoint");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_booking_reports_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controls must be found before they are configured or given listeners; onResume runs
        // later, so recyclerView is already set when resetApiParams uses it.
        initUIControls(view);
        configureElements();
        setEventListener();
    }

    /**
     * Reloads the list from the first page each time the screen resumes
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resetting first makes the request start at page 0, with filters rebuilt from the
        // arguments.
        resetApiParams();
        callDataApi();
    }

    private void initUIControls(View view) {

        textNoRecordsFound = (TextView) view.findViewById(R.id.fragment_booking_reports_list_no_data);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_booking_reports_list_recycleview);
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_booking_reports_list_progressbar);
    }

    /**
     * The loading flag set on the scroll listener keeps onLoadMore from sending a second request;
     * the response arrives in onBelmeToAPIResponse because this fragment is passed as the
     * listener.
     */
    private void callDataApi() {
        // The first load blocks the screen with a circle; later pages show only the progress bar
        // under the list.
        if (isListSetFirstTime)
            showCircleProgress();
        else
            progressBar.setVisibility(View.VISIBLE);
        // The listener stays null until the first non-empty page has been bound.
        if (scrollListener != null)
            scrollListener.setLoading(true);

        // Must run before the request is built, because it fills appliedFilterIndex and
        // pageInfoIndex.
        setUpParameters();
        SearchPaxListRequestScreenDTO requestObj = new SearchPaxListRequestScreenDTO();
        FilterAndSortedRequest<String> filterAndSortedRequestObj = new FilterAndSortedRequest<>();
        filterAndSortedRequestObj.setFiltersIndex(appliedFilterIndex);
        filterAndSortedRequestObj.setPageInfoIndex(pageInfoIndex);
        requestObj.setRequest(filterAndSortedRequestObj);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_REQUEST_BOOKING_REPORT_LIST, requestObj, this, SearchPaxListResponseScreenDTO.class, true));
    }

    private void setUpParameters() {
        incrementPageCountForRequest();
        // Null only after a reset or before the first successful response; after that the filters
        // the server returned are sent unchanged.
        if (appliedFilterIndex == null) {
            appliedFilterIndex = new ArrayList<Group<List<FilterParam>>>();
            Group<List<FilterParam>> group = new Group<>();
            List<FilterParam> filterParams = new ArrayList<>();
            FilterParam param = new FilterParam();
            // Each filter carries a server-side name; its value is the raw argument string, which
            // is null if the key was missing from the arguments.
            param.setName("checkindaterange");
            param.setDefaultValue(journeyDate);

            FilterParam param1 = new FilterParam();
            param1.setName("operatorname");
            param1.setDefaultValue(operatorName);

            FilterParam param2 = new FilterParam();
            param2.setName("fromcity");
            param2.setDefaultValue(pickupPoint);

            FilterParam param3 = new FilterParam();
            param3.setName("tocity");
            param3.setDefaultValue(droppingPoint);

            filterParams.add(param);
            filterParams.add(param1);
            filterParams.add(param2);
            filterParams.add(param3);

            group.setItem(filterParams);
            appliedFilterIndex.add(group);
        }




    }

    /**
     * Replaces the page info with a single entry for the current lazy loading page
     */
    private void incrementPageCountForRequest() {
        Group<PageInfo> pageInfoGroup = new Group<>();
        PageInfo pageInfo = new PageInfo();
        if (pageInfoIndex == null) {
            pageInfoIndex = new ArrayList<>();
        }
        // Clearing drops the page info copied from the last response, so the request carries
        // exactly one entry, for example page 2 with length 10 after two scroll loads.
        pageInfoIndex.clear();
        pageInfo.setCurrentPage(currentLazyLoadingPage);
        pageInfo.setPageLength(pageLength);
        pageInfoGroup.setItem(pageInfo);
        pageInfoIndex.add(pageInfoGroup);

    }


    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchPaxListRequestScreenDTO, SearchPaxListResponseScreenDTO> response) {
        // A null response, a missing body or a transport failure goes to the last branch; a server
        // status other than Success offers a retry instead.
        if (response != null && response.getResponse() != null && response.isSuccess()) {
            if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                appliedFilterIndex = response.getResponse().getResponse().getAppliedFiltersIndex();
                pageInfoIndex = response.getResponse().getResponse().getPageInfoIndex();
                // Must come before bindData, which uses totalResult to size the scroll listener.
                getPageInfoIndexData(response.getResponse().getResponse().getPageInfoIndex());
                bindData(response.getResponse().getResponse().getData());
            } else {
                // Retry hides the list and repeats the request with the same page number and the
                // stored indexes.
                showRetryView(getString(R.string.try_again), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... params) {
                        if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                            clearList();
                            cancelRetryView();
                            callDataApi();
                        }
                    }
                });
            }
        } else {
            // The failed page is requested again by the next scroll.
            if (currentLazyLoadingPage > 0) {
                currentLazyLoadingPage = currentLazyLoadingPage - 1;
                scrollListener.pageFailed();
            }
            showNoResultFoundMessage();
        }
        // Clearing the loading flag on every outcome lets the next scroll request a page again.
        if (scrollListener != null)
            scrollListener.setLoading(false);

        // Both indicators are hidden, whichever one callDataApi showed.
        progressBar.setVisibility(View.GONE);
        hideCircleProgress();
    }

    private void bindData(List<PaxListItem> response) {
        recyclerView.setVisibility(View.VISIBLE);
        textNoRecordsFound.setVisibility(View.GONE);
        // Null after a reset, so the first page's list becomes the store itself.
        if (paxListItems == null) {
            paxListItems = response;
        } else {
            for (PaxListItem myList : response) {
                paxListItems.add(myList);
            }
        }

        // An empty first page shows the no-records text and hides the list.
        if (paxListItems.size() <= 0 && isListSetFirstTime) {
            textNoRecordsFound.setVisibility(View.VISIBLE);
            clearList();
        } else {
            if (paxListItems != null && paxListItems.size() > 0) {
                if (isListSetFirstTime) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    adapter = new BookingReportsAdapter((FrameworkActivity) getActivity(), paxListItems,journeyDate);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                    isListSetFirstTime = false;
                } else {
                    // The adapter already holds paxListItems, so a refresh is enough after
                    // appending.
                    adapter.notifyDataSetChanged();
                }
                // Casting to double avoids integer division: 25 results give ceil(2.5) = 3 pages,
                // not 2.
                int pageCount = (int) Math.ceil((double) totalResult / pageLength);
                // Created once per reset, bound to the layout manager made for the first page.
                if (scrollListener == null) {
                    scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager, pageCount) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                            // Skips the call while a request is in flight or when the last
                            // "default" page info reported no next page.
                            if (scrollListener.getisLoading() == false) {
                                if (isHasNextPage) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    currentLazyLoadingPage = currentLazyLoadingPage + 1;
                                    callDataApi();
                                }
                            }
                        }
                    };
                    // Added after the first page is shown, so scrolling asks for page 1 and
                    // beyond.
                    scrollListener.setLoading(false);
                    recyclerView.addOnScrollListener(scrollListener);
                }
            } else {
                showSnackBar(getString(R.string.no_record_found));
                clearList();
            }
        }
    }


    /**
     * Set from the "default" page info of the latest successful response; onLoadMore checks it.
     */
    private boolean isHasNextPage;

    /**
     * Only groups whose code is "default", in any case, are read; if several match the last one
     * wins, and if none match the earlier values stay.
     */
    private void getPageInfoIndexData(List<Group<PageInfo>> response) {
        if (response != null && response.size() > 0) {
            int size = response.size();
            for (int i = 0; i < size; i++) {
                if (response.get(i).getCode().equalsIgnoreCase("default")) {
                    isHasNextPage = response.get(i).getItem().isHasNextPage();
                    totalResult = response.get(i).getItem().getTotalResultItems();
                    filterResult = response.get(i).getItem().getFilteredResults();
                    filterResultItem = response.get(i).getItem().getFilteredResultItems();
                }
            }
        }
    }

    private void showNoResultFoundMessage() {
        textNoRecordsFound.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the current list
     */
    private void clearList() {
        // INVISIBLE keeps the list's layout space; the items and adapter are left unchanged.
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView.invalidate();

    }

    /**
     * reset all the api parameters we have used
     */
    private void resetApiParams() {

        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView.invalidate();
        textNoRecordsFound.setVisibility(View.GONE);
        // With the list dropped, the next bindData starts again from the response list.
        if (paxListItems != null)
            paxListItems = null;
        isListSetFirstTime = true;
        // Null makes setUpParameters rebuild the filters from the arguments.
        if (appliedFilterIndex != null)
            appliedFilterIndex = null;

        // A new adapter and layout manager are created on the next first page.
        adapter = null;

        if (appliedFilters != null)
            appliedFilters = null;

        if (availableFilters != null)
            availableFilters = null;

        // A listener added earlier is removed from the RecyclerView before the field is cleared.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }

        // Null makes incrementPageCountForRequest create a fresh list.
        pageInfoIndex = null;
        currentLazyLoadingPage = 0;

    }

    private void configureElements() {
    }

    private void setEventListener() {

    }
}
