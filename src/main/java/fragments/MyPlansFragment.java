/*
 * Shows one tab's bookings (plans) as a scrolling list, loaded through the SDK's MYBOOKINGS screen
 * request and rebuilt on each load. A load starts from setUserVisibleHint or onResume once the tab
 * is visible and attached and has not been marked loaded. getPlansData installs a fresh adapter
 * and sends the request with the stored applied-filter index. onBelmeToAPIResponse keeps the
 * filter and sorting indexes the server returns, then setUpView flattens the grouped data into
 * header and row items off the main thread. A filter screen started for a result writes new
 * parameters into the stored filter index and reloads, while the floating button, the bottom
 * navigation and the adapter's comment callback each open PlannerActivity with a function string.
 */
package fragments;

import activities.PlannerActivity;

import adapters.PlansAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.ItineraryItem;
import com.belmeto.sdk.models.common.PagedResponse;
import com.belmeto.sdk.models.common.SortParam;
import com.belmeto.sdk.models.helpers.ListAdapterItem;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsRequestScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import listeners.EndlessRecyclerViewScrollListener;

import models.FilterResponse;

/**
 * Acts as its own click listener, API listener and adapter callback target, so request results,
 * check changes and comment taps all arrive at methods of this instance.
 */
public class MyPlansFragment extends FrameworkFragment implements View.OnClickListener, BelmeToAPIListener<MyBookingsRequestScreenDTO, MyBookingsResponseScreenDTO>, PlansAdapter.OnItemChecked, PlansAdapter.OnCommentListener {
    private View rootView;
    private RecyclerView recyclerView;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Read from the "TAB_TYPE" argument in onCreateView, so it stays null until the view exists;
     * it is sent as the request data and picks the empty-list message.
     */
    private String tabType;
    /**
     * Last value passed to setUserVisibleHint; onResume uses it so a hidden tab does not load.
     */
    private boolean isVisibleToUser = false;
    /**
     * In this class it only becomes true when the filter screen returns without RESULT_OK; after
     * that neither onResume nor setUserVisibleHint starts another load.
     */
    private boolean isDataLoaded = false;
    private List<FilterParam> appliedFilterList = null;
    /**
     * Set after a filter result has already started a reload; onActivityResult runs before
     * onResume, so without this flag onResume would send a second request for the same data.
     */
    private boolean isThisFilterResultData = false;
    private List<FilterParam> availableFilters;
    private List<FilterParam> appliedFilters;
    private List<SortParam> availableSorting;
    private SortParam appliedSorting = null;
    /**
     * Scratch list rebuilt from each filter result and placed into the applied filter groups
     * before the reload.
     */
    private List<FilterParam> listParams;

    private List<Group<SortParam>> appliedSortingIndex;
    /**
     * Taken from the last successful response and sent back with the next request; while it is
     * still null, as before the first response, requests carry no filter index.
     */
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    /**
     * Holds only the vertical delta of the most recent scroll event, not a running total.
     */
    private int scrollOffsetY = 0;
    /**
     * Request code for the filter screen; onActivityResult only handles results that carry it.
     */
    private static final int RESULT_CODE_FILTER = 101;
    private PlansAdapter adapter;
    /**
     * Latest checked ids reported by the adapter; stays null until the first check event.
     */
    private List<String> checkedItemList = null;
    private FloatingActionButton fabAddPlan;
    private BottomNavigationView bottomNavigationView;


    /**
     * The flattened header-and-row list most recently given to the adapter.
     */
    List<ListAdapterItem<?>> itineraryItemsData;

    /**
     * The tab type travels in the arguments bundle, so it is still available when the framework
     * recreates the fragment.
     */
    public static MyPlansFragment newInstance(String tabType) {
        MyPlansFragment fragment = new MyPlansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAB_TYPE", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called, and the
        // filter action would never be reached.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myplans, container, false);
        // Must run before setEventListeners, which attaches listeners to the views found here;
        // readBundleData fills tabType before any load can use it.
        setUpUIControls();
        readBundleData(getArguments());
        setEventListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }



    /**
     * Uses reflection to set the support library's private "mShiftingMode" field to false; if that
     * field does not exist, the exception is logged and the bar keeps its default behaviour.
     */
    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    private void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Access is switched back off once the value has been written.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }

    /*
        reload data on screen resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // All four conditions must hold: visible, attached, not marked loaded, and not already
        // reloading after a filter result.
        if (isVisibleToUser && isAdded() && !isDataLoaded && !isThisFilterResultData) {
            getPlansData(tabType);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here lets the next resume follow the normal reload rule again.
        isThisFilterResultData = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Any visibility change dismisses a retry view left by a failed request.
        cancelRetryView();
        // A null tabType means onCreateView has not run yet, so recyclerView does not exist; a
        // pager can call this before the view is created.
        if (this.isVisibleToUser && tabType != null && isAdded() && !isDataLoaded && getActivity() != null) {
            getPlansData(tabType);
        }
    }

    /*
       read the tab type from the fragment arguments
         */
    private void readBundleData(Bundle bundle) {
        if (bundle != null) {
            tabType = bundle.getString("TAB_TYPE");
        }
    }

    /*
    hide and show plans list
     */
    private void showHideControls(boolean isVisible) {
        if (isVisible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the list but keeps its layout space.
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /*
       set up a fresh plans adapter and list
         */
    private void getPlansData(String tab_type) {
        // Each call builds a new adapter and layout manager, so earlier items disappear until the
        // response fills the new adapter.
        cancelRetryView();
        adapter = new PlansAdapter(getActivity(), null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemCheckedListener(this);
        adapter.setOnCommentListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.invalidate();
        MyBookingsRequestScreenDTO requestScreenDTO = new MyBookingsRequestScreenDTO();
        FilterAndSortedRequest<String> request = new FilterAndSortedRequest<>();
        request.setData(tab_type);
        // This is the index from the previous response, possibly with parameters put in by
        // onActivityResult.
        request.setFiltersIndex(appliedFilterIndex);
        requestScreenDTO.setRequest(request);
        // Passing this as the listener routes the result to onBelmeToAPIResponse.
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.MYBOOKINGS, requestScreenDTO, this, MyBookingsResponseScreenDTO.class, true));
    }

    /*
      scroll and bottom navigation listeners
     */
    private void setEventListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Both the drag start and the return to idle pass the latest checked list to
                // showHideBottombar.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    showHideBottombar(checkedItemList);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showHideBottombar(checkedItemList);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffsetY = dy;
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each action id maps to a function string for PlannerActivity; delete only shows
                // a toast.
                switch (item.getItemId()) {

                    case R.id.menu_plan_action_send_quotation:
                        openFunctionView("send_quotation");
                        break;
                    case R.id.menu_plan_action_use_merge:
                        openFunctionView("use_merge_plan");
                        break;
                    case R.id.menu_plan_action_create_plan:
                        openFunctionView("create_plan");
                        break;
                    case R.id.menu_plan_action_share:
                        openFunctionView("share_plan");
                        break;
                    case R.id.menu_plan_action_delete:
                        showToast("delete", Toast.LENGTH_SHORT);
                        break;
                }
                // Returning false tells the BottomNavigationView not to mark the tapped item as
                // selected, so the items act as one-off actions.
                return false;
            }
        });
    }

    private void showHideBottombar(List<String> checkedList) {
        if (checkedList != null) {
            checkedList.size();
        }
    }

    /*
     set up all Ui control which are used in project
    */
    public void setUpUIControls() {
        // Looks the views up in rootView, so it is only valid after inflation in onCreateView.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_myplan_recycleview);
        bottomNavigationView = (BottomNavigationView) rootView.findViewById(R.id.fragment_myplan_bottom_navigation);
        fabAddPlan = (FloatingActionButton) rootView.findViewById(R.id.fragment_myplan_fab);
        // The fab is the only view given this listener, which is why onClick does not check which
        // view was clicked.
        fabAddPlan.setOnClickListener(this);
        disableShiftMode(bottomNavigationView);
    }

    /*
    * click event of view, opens the add plan function
    * @param v      the clicked view
    */
    @Override
    public void onClick(View v) {
        openFunctionView("add_plan");
    }

    /*
       open function view
    * param: function
    * return: void
     */
    private void openFunctionView(String function) {
        // The function string is the only extra, and the activity is started without expecting a
        // result.
        Intent intent = new Intent(getActivity(), PlannerActivity.class);
        intent.putExtra("function", function);
        startActivity(intent);
    }

    /*
        open filter view
    * param:
    * return: void
     */
    private void openFilterView() {
        // Started for a result so that the chosen filter comes back to onActivityResult under
        // RESULT_CODE_FILTER.
        startActivityForResult(new Intent(getActivity(), PlannerActivity.class).putExtra("function", "filter_plan"), RESULT_CODE_FILTER);
    }

    /*
        on activities result callback
    * param:
    * return: void
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled filter screen, marks the data as loaded so the
        // resume that follows keeps the current list instead of reloading.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CODE_FILTER) {
                // Assumes an OK result always carries a FilterResponse under "filter_response".
                FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                String startDate, endDate, service, bookingReferenceNo;
                startDate = filterResponse.getSelectedStartDate();
                endDate = filterResponse.getSelectedEndDate();
                service = filterResponse.getSelectedService();
                bookingReferenceNo = filterResponse.getSelectedBookingReferenceNumber();
                if (listParams == null) {
                    listParams = new ArrayList<>();
                }
                // Clearing first keeps parameters from an earlier filter from piling up.
                listParams.clear();
                // A date range is added only when both ends are set; a start date with no end date
                // adds no date filter.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    FilterParam filterParam = new FilterParam();
                    filterParam.setName("bookingdaterange");
                    filterParam.setMinValue(startDate);
                    filterParam.setMaxValue(endDate);
                    listParams.add(filterParam);
                }
                if (!TextUtils.isEmpty(service)) {
                    FilterParam filterParam = new FilterParam();
                    filterParam.setName("businessid");
                    // Service and booking reference are sent as single default values, not as
                    // ranges.
                    filterParam.setDefaultValue(service);
                    listParams.add(filterParam);
                }
                if (!TextUtils.isEmpty(bookingReferenceNo)) {
                    FilterParam filterParam = new FilterParam();
                    filterParam.setName("bookingreferencenumber");
                    filterParam.setDefaultValue(bookingReferenceNo);
                    listParams.add(filterParam);
                }
                // Set before the reload so the following onResume does not start a duplicate
                // request.
                isThisFilterResultData = true;
                // Every applied group gets the same listParams list whatever its code; if no index
                // has arrived yet, the new parameters are not sent at all.
                if (appliedFilterIndex != null && appliedFilterIndex.size() > 0) {
                    for (int i = 0; i < appliedFilterIndex.size(); i++) {
                        appliedFilterIndex.get(i).setItem(listParams);
                    }
                }
                getPlansData(tabType);
            }
        } else {
            isDataLoaded = true;
        }
    }

    /*
       call back
    * param: response
    * return: void
     */
    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<MyBookingsRequestScreenDTO, MyBookingsResponseScreenDTO> response) {
        // A null response skips both branches, and only the loader is hidden.
        if (response != null) {
            if (response.isSuccess()) {
                // Unchecked cast of the paged data to a list of maps, where each key is a section
                // title and each value is that section's itinerary items.
                List<HashMap<String, List<ItineraryItem>>> list = (List) ((PagedResponse<List<HashMap<String, List<ItineraryItem>>>>) response.getResponse().getResponse()).getData();
                // Each getter below picks the group coded "default"; the raw indexes are also kept
                // so they can go back with the next request.
                availableFilters = getAvailableFilters(response.getResponse().getResponse().getAvailableFiltersIndex());
                appliedFilters = getAppliedFilters(response.getResponse().getResponse().getAppliedFiltersIndex());
                appliedFilterIndex = response.getResponse().getResponse().getAppliedFiltersIndex();
                availableSorting = getAvailableSorting(response.getResponse().getResponse().getAvailableSortingIndex());
                appliedSorting = getAppliedSorting(response.getResponse().getResponse().getAppliedSortingIndex());
                appliedSortingIndex = response.getResponse().getResponse().getAppliedSortingIndex();
                cancelRetryView();
                setUpView(list);
            } else {
                // On failure, the retry button clears the retry view and repeats the same tab
                // request.
                showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... params) {
                        if (events.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                            cancelRetryView();
                            getPlansData(tabType);
                        }

                    }
                });
            }
        }
        // Runs after both success and failure, and also for a null response.
        hideLoader();
    }

    /**
     * Scans every group, so if several are coded "default" (case ignored) the last one wins; if
     * none match or the list is null or empty, it returns the field's current value, which keeps
     * the previous response's choice.
     */
    @SuppressWarnings("unchecked")
    private SortParam getAppliedSorting(List<Group<SortParam>> appliedSortingIndex) {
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
     * Same last-"default"-wins scan; it falls back to the stored availableSorting.
     */
    private List<SortParam> getAvailableSorting(List<Group<List<SortParam>>> availableSortingIndex) {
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
     * Same scan over the filter groups; it falls back to the stored appliedFilters.
     */
    @SuppressWarnings("unchecked")
    private List<FilterParam> getAppliedFilters(List<Group<List<FilterParam>>> appliedFiltersIndex) {
        if (appliedFiltersIndex != null && appliedFiltersIndex.size() > 0) {
            int len = appliedFiltersIndex.size();
            for (int i = 0; i < len; i++) {
                if (appliedFiltersIndex.get(i).getCode().equalsIgnoreCase("default")) {
                    appliedFilters = appliedFiltersIndex.get(i).getItem();
                }
            }
        }
        return appliedFilters;
    }

    /**
     * Same scan; it falls back to the stored availableFilters.
     */
    @SuppressWarnings("unchecked")
    private List<FilterParam> getAvailableFilters(List<Group<List<FilterParam>>> availableFiltersIndex) {
        if (availableFiltersIndex != null && availableFiltersIndex.size() > 0) {
            int len = availableFiltersIndex.size();
            for (int i = 0; i < len; i++) {
                if (availableFiltersIndex.get(i).getCode().equalsIgnoreCase("default")) {
                    availableFilters = availableFiltersIndex.get(i).getItem();
                }
            }
        }
        return availableFilters;
    }

    /*
        setUpView Control for fill data in design view
    * param: list
    * return: void
     */
    @SuppressWarnings("unchecked")
    public void setUpView(final List<HashMap<String, List<ItineraryItem>>> data) {
        // Flattening runs in doInBackground, and onPostExecute then updates the views on the main
        // thread.
        new AsyncTask<Object, Object, List<ListAdapterItem<?>>>() {
            @Override
            protected List<ListAdapterItem<?>> doInBackground(Object... params) {
                List<ListAdapterItem<?>> bookingList = new ArrayList<>();
                // For example, [{"Jan":[a,b]},{"Feb":[c]}] becomes header Jan, a, b, header Feb,
                // c; keys within one map follow HashMap iteration order, not server order.
                for (int i = 0; i < data.size(); i++) {
                    HashMap<String, List<ItineraryItem>> item = data.get(i);
                    Set<String> keys = item.keySet();
                    for (String key : keys) {
                        // 0 marks a section header, 1 an itinerary row
                        bookingList.add(new ListAdapterItem(key, 0));
                        List<ItineraryItem> itineraryItems = item.get(key);
                        for (ItineraryItem itineraryItem : itineraryItems) {
                            bookingList.add(new ListAdapterItem(itineraryItem, 1));
                        }
                    }
                }
                return bookingList;
            }

            @Override
            protected void onPostExecute(List<ListAdapterItem<?>> mBookingItems) {
                super.onPostExecute(mBookingItems);
                // The filter parameters are cleared once the result is shown.
                if (listParams != null) {
                    listParams.clear();
                }
                showHideControls(true);
                hideCircleProgress();
                // A non-empty result replaces the adapter's items; an empty one hides the list and
                // shows a message, but only while the fragment is still attached, since getString
                // needs a context.
                if (mBookingItems != null && mBookingItems.size() > 0) {
                    itineraryItemsData = mBookingItems;
                    adapter.setItems(itineraryItemsData);

                } else if (isAdded()) {
                    showHideControls(false);
                    String errorMsg = getString(R.string.error_no_data_found);;
                    // The tab type picks a specific message for "upcoming" and "cancelled" (case
                    // ignored) and falls back to the generic no-data text.
                    if (tabType.equalsIgnoreCase("upcoming")) {
                        errorMsg = getString(R.string.error_no_upcoming_data);
                    } else if (tabType.equalsIgnoreCase("cancelled")) {
                        errorMsg = getString(R.string.error_no_cancelled_data);
                    }
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /*
       item selected listener, for checking item is checked
    * param: checkedItems
    * return: void
     */
    @Override
    public void onItemChecked(List<String> checkedItemList) {
        // Kept so the scroll listener can pass the same checked list on later scroll state
        // changes.
        this.checkedItemList = checkedItemList;
        showHideBottombar(checkedItemList);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the planner menu, which includes the filter action, to the host's options menu.
        inflater.inflate(R.menu.menu_planner_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_filter) {
            openFilterView();
        }
        // Returns true for every item, so all items are treated as handled here, including ones
        // other than the filter.
        return true;
    }

    @Override
    public void onCommentAction() {
        // The adapter's comment action opens the planner with the "comment_plan" function.
        openFunctionView("comment_plan");
    }

}
