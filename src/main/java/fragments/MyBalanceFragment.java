/*
 * Shows the agent's ledger balance and a paged ledger list fetched from the ledger balance API,
 * with a filter screen for date range and transaction type. A load starts from setUserVisibleHint
 * or onActivityCreated, whichever finds the fragment visible and attached first, and isDataLoaded
 * stops repeats. getLegerBalanceData builds a request from the current date range, transaction
 * type and page, and onBelmeToAPIResponse stores the returned filter, sorting and paging indexes
 * before setUpViewData appends the items. Scrolling to the end raises currentLazyLoadingPage and
 * requests again. A filter result from FilterActivity resets the list state and reloads from page
 * 0.
 */
package fragments;

import activities.FilterActivity;

import adapters.LedgerListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.LedgerItem;
import com.belmeto.sdk.models.common.PageInfo;
import com.belmeto.sdk.models.common.SortParam;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.ledgerbalance.LedgerBalanceRequestScreenDTO;
import com.belmeto.sdk.models.screen.ledgerbalance.LedgerBalanceResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;

import listeners.EndlessRecyclerViewScrollListener;

import models.FilterRequest;
import models.FilterResponse;

import utils.Tools;

import views.ErrorMessageView;

public class MyBalanceFragment extends FrameworkFragment implements BelmeToAPIListener<LedgerBalanceRequestScreenDTO, LedgerBalanceResponseScreenDTO> {
    public static String TAG  = "MyBalanceFragment";
    private BusinessInfo businessInfo;
    private ApplicationEnvironment environment;
    private boolean isVisibleToUser = false;
    /**
     * Set only once setUpViewData has shown a non-empty first page; an empty first result leaves
     * it false, so the next visibility change tries again.
     */
    private boolean isDataLoaded = false;
    private UserDetails loggedinUser;
    private TextView textBalanceAmount;
    private LedgerListAdapter adapter;
    private List<LedgerItem> listItems;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar progressBar;
    private ErrorMessageView errorMessageView;
    /**
     * isFirstTimeLoad selects the empty-state view for a first result; listSetFirstTime decides
     * whether the adapter is built or only notified. Both are set back to true after a filter
     * result.
     */
    private boolean isFirstTimeLoad = true;
    private boolean listSetFirstTime = true;
    private FloatingActionButton fabFilter;
    private boolean mIsLoading = true;
    private int totalResult = 0;
    /**
     * Used only to turn totalResult into a page count for the scroll listener.
     */
    private int pageLength = 10;
    private boolean isHasNextPage;
    /**
     * Rebuilt before every request from the default date and type filters, then overwritten by the
     * index the server returns.
     */
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    private List<Group<PageInfo>> pageInfoIndex;
    private EndlessRecyclerViewScrollListener scrollListener;
    private String toDate;
    private String fromDate;
    /**
     * Zero-based page sent in the default PageInfo group; onLoadMore raises it by one per extra
     * page.
     */
    private int currentLazyLoadingPage = 0;
    /**
     * Transaction type sent in the request; "0" is the value restored when the filter screen
     * clears its filters.
     */
    private String transactionType = "0";
    /**
     * Set to true after a filter result, and from then on the visibility and activity-created
     * paths no longer start a load.
     */
    private boolean isThisFilterResultData = false;
    private static final int RESULT_CODE_FILTER = 101;
    private List<FilterParam> availableFilters;
    private List<FilterParam> appliedFilters;
    private List<Group<SortParam>> appliedSortingIndex;
    private List<SortParam> availableSorting;
    private SortParam appliedSorting = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        environment = getApplicationEnvironment();
        businessInfo  = getValue( "selected_business", BusinessInfo.class );

        // The start date is far in the past and the end date is today, so the first request covers
        // every entry up to today.
        fromDate = "1900-01-01T01:00:00";
        toDate = Defaults.getFormatedDateTime(Defaults.getTodayDate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_balance, container, false);
        textBalanceAmount = (TextView)view.findViewById(R.id.fragment_my_balance_amount);
        recyclerView = (RecyclerView)view.findViewById(R.id.fragment_mybalance_recycleview);
        progressBar = (ProgressBar)view.findViewById(R.id.fragment_mybalance_result_progressbar);
        fabFilter = (FloatingActionButton)view.findViewById(R.id.fragment_mybalance_filter_fab);
        errorMessageView = (ErrorMessageView)view.findViewById(R.id.fragment_mybalance_error_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the fragment was already visible before its activity was created;
        // the balance header is filled in either way.
        if(isVisibleToUser && isAdded() && !isDataLoaded && !isThisFilterResultData){
            getLegerBalanceData();
        }
        setUpLedgerBalance();
    }

    /**
     * Sends the filters last reported by the server as available and applied; the result comes
     * back in onActivityResult under RESULT_CODE_FILTER.
     */
    private void openFilterView(){
        KeyValue<List<FilterParam>, List<FilterParam>> kvpList = new KeyValue<>();
        kvpList.setKey(availableFilters);
        kvpList.setValue(appliedFilters);
        Intent filterIntent = new Intent( getActivity(), FilterActivity.class );
        FilterRequest request = new FilterRequest();
        filterIntent.putExtra("FiltersGroup", kvpList);
        request.setFilterType("my_booking_filter");
        request.setTitle("MY_BALANCE");
        filterIntent.putExtra("filter_request",request);
        startActivityForResult(filterIntent,RESULT_CODE_FILTER);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        cancelRetryView();

        // The visibility hint can arrive before the fragment is attached, so loading waits for
        // isAdded and an activity.
        if(isVisibleToUser && isAdded() && !isDataLoaded && !isThisFilterResultData){
            if(getActivity() != null) {
                getLegerBalanceData();
            }
        }
    }

    /**
     * Marking the scroll listener as loading stops onLoadMore from sending another request while
     * this one is in flight.
     */
    private void getLegerBalanceData(){
        if(scrollListener != null){
            scrollListener.setLoading(true);
        }
        errorMessageView.setVisibility(View.GONE);
        cancelRetryView();
        // The full-screen progress is shown only before the list exists; later pages use the small
        // progressBar that onLoadMore makes visible.
        if(listSetFirstTime){
            showCircleProgress();
        }
        LedgerBalanceRequestScreenDTO ledgerBalanceRequestScreenDTO = new LedgerBalanceRequestScreenDTO();
        FilterParam dateRange = new FilterParam();
        dateRange.setName("daterange");
        dateRange.setMinValue(fromDate);
        dateRange.setMaxValue(toDate);

        FilterParam transactionType = new FilterParam();
        transactionType.setName("transactiontype");
        transactionType.setDefaultValue(this.transactionType);

        List<FilterParam> defaultFilterList = new ArrayList<>();
        defaultFilterList.add(dateRange);
        defaultFilterList.add(transactionType);

        if(appliedFilterIndex == null){
            appliedFilterIndex = new ArrayList<>();
        }
        // Clearing drops the filters the server returned last time, so each request carries
        // exactly one default group built from fromDate, toDate and transactionType.
        appliedFilterIndex.clear();
        Group<List<FilterParam>>  defaultFilterGroup = new Group<>();
        defaultFilterGroup.setSequence(0);
        defaultFilterGroup.setCode("default");
        defaultFilterGroup.setType("default");
        defaultFilterGroup.setItem(defaultFilterList);
        appliedFilterIndex.add(defaultFilterGroup);

        // pageInfoIndex is null until the first response, so the first request sends no paging and
        // relies on the server's default page.
        if(pageInfoIndex != null && pageInfoIndex.size() > 0){
            incrementPageCountForRequest();
        }
        FilterAndSortedRequest<String> request = new FilterAndSortedRequest<>();
        request.setFiltersIndex(appliedFilterIndex);
        request.setPageInfoIndex(pageInfoIndex);
        ledgerBalanceRequestScreenDTO.setRequest(request);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_LEDGER_BALANCE, ledgerBalanceRequestScreenDTO, this, LedgerBalanceResponseScreenDTO.class, true));
    }

    /**
     * Does not increment anything itself: it copies currentLazyLoadingPage into every group coded
     * "default". Example: after the first page, one scroll sets the field to 1, so the next
     * request asks for page 1.
     */
    private void incrementPageCountForRequest() {
        if(pageInfoIndex != null && pageInfoIndex.size()>0){
            int size = pageInfoIndex.size();
            for(int i=0; i<size; i++){
                if(pageInfoIndex.get(i).getCode().equalsIgnoreCase("default")){
                    pageInfoIndex.get(i).getItem().setCurrentPage(currentLazyLoadingPage);
                }
            }
        }
    }

    /**
     * The balance comes from user details stored under "userDetails", not from the ledger
     * response; with nothing stored, the text stays as laid out.
     */
    private void setUpLedgerBalance(){
        UserDetails user = getValue("userDetails", UserDetails.class);
        if(user != null){
            textBalanceAmount.setText(Tools.getAgentBalanceCurrencyWithSymbol(environment, String.valueOf(user.getAgentBalance())));
        }
    }

    /**
     * On success the server's filter, sorting and paging indexes replace the local ones before the
     * items are shown. On failure, or on a null response, a retry view is shown whose button
     * repeats the same request. Both paths then clear the loading flag and hide both progress
     * indicators.
     */
    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<LedgerBalanceRequestScreenDTO, LedgerBalanceResponseScreenDTO> response) {
        if(response != null && response.getResponse() != null) {
            if (response.isSuccess()) {
                // The helper calls below also assign their fields directly and keep the previous
                // value when no "default" group is found.
                List<LedgerItem> data = response.getResponse().getResponse().getData();
                availableFilters = getAvailableFilters(response.getResponse().getResponse().getAvailableFiltersIndex());
                appliedFilters = getAppliedFilters(response.getResponse().getResponse().getAppliedFiltersIndex());
                appliedFilterIndex = response.getResponse().getResponse().getAppliedFiltersIndex();
                availableSorting = getAvailableSorting(response.getResponse().getResponse().getAvailableSortingIndex());
                appliedSorting = getAppliedSorting(response.getResponse().getResponse().getAppliedSortingIndex());
                appliedSortingIndex = response.getResponse().getResponse().getAppliedSortingIndex();
                pageInfoIndex = response.getResponse().getResponse().getPageInfoIndex();
                getPageInfoIndexData(response.getResponse().getResponse().getPageInfoIndex());
                setUpViewData(data);
            } else {
                // A retry keeps currentLazyLoadingPage, so it asks again for the page that failed.
                showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... args) {
                        if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                            cancelRetryView();
                            getLegerBalanceData();
                        }
                    }
                });
            }
        }else{
            showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... args) {
                    if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                        cancelRetryView();
                        getLegerBalanceData();
                    }
                }
            });
        }
        if(scrollListener != null) {
            scrollListener.setLoading(false);
        }
        progressBar.setVisibility(View.GONE);
        hideCircleProgress();
    }

    /**
     * Reads the next-page flag and the total item count from the "default" group; if several
     * groups use that code, the last one wins, and with none the old values stay.
     */
    private void getPageInfoIndexData(List<Group<PageInfo>> pageInfos){
        if(pageInfos != null && pageInfos.size()>0){
            int size = pageInfos.size();
            for(int i=0; i<size; i++){
                if(pageInfos.get(i).getCode().equalsIgnoreCase("default")){
                    isHasNextPage = pageInfos.get(i).getItem().isHasNextPage();
                    totalResult = pageInfos.get(i).getItem().getTotalResultItems();
                }
            }
        }
    }

    /**
     * Same lookup as the filter helpers: the last group coded "default" sets the field, which is
     * also returned.
     */
    private SortParam getAppliedSorting(List<Group<SortParam>> applySortedIndex) {
        if(applySortedIndex != null && applySortedIndex.size()>0){
            int size = applySortedIndex.size();
            for(int i=0; i<size; i++){
                if(applySortedIndex.get(i).getCode().equalsIgnoreCase("default")){
                    appliedSorting = applySortedIndex.get(i).getItem();
                }
            }
        }
        return appliedSorting;
    }

    private List<SortParam> getAvailableSorting(List<Group<List<SortParam>>> availableSortedIndex) {
        if(availableSortedIndex != null && availableSortedIndex.size()>0){
            int size = availableSortedIndex.size();
            for(int i=0; i<size; i++){
                if(availableSortedIndex.get(i).getCode().equalsIgnoreCase("default")){
                    availableSorting = availableSortedIndex.get(i).getItem();
                }
            }
        }
        return availableSorting;
    }

    private List<FilterParam> getAppliedFilters(List<Group<List<FilterParam>>> appliedFiltersIndex) {
        if(appliedFiltersIndex != null && appliedFiltersIndex.size()>0){
            int size = appliedFiltersIndex.size();
            for(int i = 0; i<size; i++){
                if(appliedFiltersIndex.get(i).getCode().equalsIgnoreCase("default")){
                    appliedFilters = appliedFiltersIndex.get(i).getItem();
                }
            }
        }
        return appliedFilters;
    }


    /**
     * Returns the previous availableFilters when the response has no "default" group, so the
     * filter screen keeps the last known options.
     */
    private List<FilterParam> getAvailableFilters(List<Group<List<FilterParam>>> availableFiltersIndex) {
        if(availableFiltersIndex != null && availableFiltersIndex.size()>0){
            int size = availableFiltersIndex.size();
            for(int i = 0; i<size; i++){
                if(availableFiltersIndex.get(i).getCode().equalsIgnoreCase("default")){
                    availableFilters = availableFiltersIndex.get(i).getItem();
                }
            }
        }
        return availableFilters;
    }

    private void clearList(){
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView.invalidate();
    }

    /**
     * The first response's list becomes listItems and is handed to the adapter, so later pages are
     * appended into that same list and the adapter only needs notifyDataSetChanged.
     */
    private void setUpViewData(List<LedgerItem> data){

        if(listItems == null){
            listItems = data;
        }else{
            for (LedgerItem item: data) {
                listItems.add(item);
            }
        }

        // An empty first result shows the error view and returns before isDataLoaded is set.
        if(listItems.size() <= 0 && isFirstTimeLoad){
            clearList();
            errorMessageView.setVisibility(View.VISIBLE);
            return;
        }
        if(listItems != null && listItems.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            // The layout manager, adapter and filter button are set up once per list; after a
            // filter result listSetFirstTime is true again, so a new adapter is built over the new
            // list.
            if(listSetFirstTime){
                mLayoutManager = new LinearLayoutManager(getActivity());
                adapter = new LedgerListAdapter(getActivity(),listItems);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                listSetFirstTime = false;
                mIsLoading = false;

                fabFilter.setVisibility(View.VISIBLE);
                fabFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openFilterView();
                    }
                });
            }else{
                adapter.notifyDataSetChanged();
            }

            // Example: totalResult 25 with pageLength 10 gives ceil(2.5) = 3 pages.
            int totalPage = (int) Math.ceil((double)totalResult / (double)pageLength);
            // The listener is created once per list with that page count. onLoadMore still checks
            // isHasNextPage from the latest response before requesting more.
            if(scrollListener == null) {
                scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager, totalPage) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        if (!scrollListener.getisLoading() && isHasNextPage) {
                            progressBar.setVisibility(View.VISIBLE);
                            currentLazyLoadingPage = currentLazyLoadingPage + 1;
                            getLegerBalanceData();
                        }
                    }
                };
                scrollListener.setLoading(false);
                recyclerView.addOnScrollListener(scrollListener);
            }
        }else{
            // Reached only when the list is empty after the first load, so a snackbar is shown
            // instead of the error view.
            showSnackBar(getString(R.string.no_record_found));
            clearList();
        }
        isFirstTimeLoad = false;
        isDataLoaded = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK result for this request code must
        // carry a "filter_response" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_CODE_FILTER) {
            FilterResponse filter = data.getParcelableExtra("filter_response");
            String selectedStartDate = filter.getSelectedStartDate();
            String selectedEndDate = filter.getSelectedEndDate();
            String selectedStatus = filter.getSelectedStatus();
            // Empty dates from the filter screen keep the current range rather than resetting it.
            if(!TextUtils.isEmpty(selectedStartDate)){
                fromDate = selectedStartDate;
            }
            if(!TextUtils.isEmpty(selectedEndDate)){
                toDate = selectedEndDate;
            }
            // Clearing filters restores transaction type "0" even if a status was also returned.
            if(data.getBooleanExtra("CLEAR_FILTER", false)){
                transactionType = "0";
            }else {
                if (!TextUtils.isEmpty(selectedStatus)) {
                    transactionType = selectedStatus;
                }
            }
            // Resetting these makes the next response rebuild the list from page 0. Dropping the
            // listener lets setUpViewData create a new one with the new page count.
            listSetFirstTime = true;
            isFirstTimeLoad = true;
            listItems = null;
            currentLazyLoadingPage = 0;
            // The old listener is removed from the RecyclerView; a new one is added when the
            // filtered data arrives.
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
            isThisFilterResultData = true;
            clearList();
            getLegerBalanceData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
