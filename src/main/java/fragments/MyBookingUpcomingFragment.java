/*
 * Shows a user's bookings for one tab type (the value passed to newInstance) as a list of date
 * headers and booking rows, with a filter button and a path to each booking's detail. A load
 * starts when the tab becomes visible or resumes, or when the filter or detail activity returns.
 * getMyBookingData sends the tab type and the last applied filter groups through the base class's
 * ExecuteAPI. The reply arrives in onBelmeToAPIResponse, which caches the filter and sorting
 * groups for the next request and for the filter screen. setUpView then flattens the grouped
 * itineraries off the main thread and binds them to the RecyclerView. Location permission and a
 * single fused location fix run alongside; the fix is only used for the coordinates passed to the
 * detail page.
 */
package fragments;

import activities.FilterActivity;
import activities.MyBookingDetailActivity;

import adapters.MyBookingsListAdapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.google.android.gms.common.ConnectionResult;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.ItineraryItem;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.PagedResponse;
import com.belmeto.sdk.models.common.SortParam;
import com.belmeto.sdk.models.helpers.ListAdapterItem;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsRequestScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.FusedLocationApiClient;

import models.FilterRequest;
import models.FilterResponse;

import utils.DeviceInfoUtil;

/**
 * <h1>MyBookingUpcomingFragment</h1>
 * Shows the list of bookings for one tab type and lets the user filter it
 */

public class MyBookingUpcomingFragment extends FrameworkFragment implements View.OnClickListener,
        BelmeToAPIListener<MyBookingsRequestScreenDTO, MyBookingsResponseScreenDTO> {

    private View rootView;
    private RecyclerView recyclerView;
    private List<ListAdapterItem<?>> itineraryItemsData;
    private MyBookingsListAdapter adapter;
    /**
     * Mirrors the last value given to setUserVisibleHint, so onResume loads only for the tab on
     * screen.
     */
    private boolean isVisibleToUser = false;
    private boolean isDataLoaded = false;
    /**
     * Coordinates of the last fused location fix; they stay 0.0 until onLocationUpdate runs.
     */
    private double latitude;
    private double longitude;
    private String tabType;
    /**
     * Stays true until the first getMyBookingData call, so the permission callback triggers at
     * most one initial load.
     */
    private boolean isApiCalledForFirstTime = true;
    private List<FilterParam> availableFilters;
    /**
     * FilterParam items from the server's "default" applied-filter group; the filter activity
     * receives them as its current selection.
     */
    private List<FilterParam> appliedFilters;
    private List<SortParam> availableSorting;
    private List<FilterParam> appliedFilterList = null;
    /**
     * Set when a filter result has just triggered a load, so onResume does not send a second
     * request; onStop clears it.
     */
    private boolean isThisFilterResultData = false;
    private SortParam appliedSorting = null;
    private FloatingActionButton fabFilter;
    /**
     * The filter activity and the detail activity both use this request code, so a result from
     * either one lands in case 101 of onActivityResult.
     */
    private final static int RESULT_CODE_FILTER = 101;
    /**
     * Set once the permission dialog result grants nothing; it stops onResume from loading again.
     */
    private boolean isPermissionDenied;
    /**
     * Raw applied-filter groups from the last response; they are sent back as the filters index of
     * the next request, and null means no filters.
     */
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    private List<Group<SortParam>> appliedSortingIndex;
    /**
     * Working list that onActivityResult rebuilds from the filter screen's choices before it is
     * attached to every applied-filter group.
     */
    private List<FilterParam> listParams;
    private FusedLocationApiClient fusedLocationApiClient;
    private final int REQUEST_KEY_FOR_RETURNED_VALUE = 105;
    /**
     * Counts the permission re-requests made from onLocationPermissionCheck; starting at 1 with
     * the <= 2 test allows two of them.
     */
    private int requestCounter = 1;

    public MyBookingUpcomingFragment() {
        isPermissionDenied = false;
    }

    /**
     * Stores the tab type under "TAB_TYPE"; readBundleData reads it back in onCreateView, so
     * tabType stays null until the view exists.
     */
    public static MyBookingUpcomingFragment newInstance(String tabType) {
        MyBookingUpcomingFragment newsFragment = new MyBookingUpcomingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAB_TYPE", tabType);

        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestForLocation runs only while the application holds no client location, so a
        // location obtained earlier is reused.
        if (((FrameworkApplication) getActivity().getApplicationContext()).getClientLocation() == null) {
            requestForLocation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mybooking, container, false);

        // Views must be found before setEventListeners attaches the click listener to fabFilter.
        setUpUIControls();
        readBundleData(getArguments());
        setEventListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load needs every condition: the tab is visible, the fragment is attached, the flag
        // isDataLoaded is false, no filter result has just loaded, and the permission was not
        // refused. onActivityResult runs before onResume, so isThisFilterResultData keeps this
        // from repeating a request just sent.
        if (isVisibleToUser && isAdded() && !isDataLoaded && !isThisFilterResultData && !isPermissionDenied) {
            // isLocationPermissionProvided returns false when the permissions are already granted
            // or the device is below Android M. In that case the location client is created and
            // asked for updates. When it returns true, a permission dialog has just been shown and
            // the data is loaded at once.
            if (!isLocationPermissionProvided()) {
                initFusedLocationApiClient();
                if (fusedLocationApiClient != null) {
                    fusedLocationApiClient.requestLocationUpdates();
                }
            } else {
                if (fusedLocationApiClient != null)
                    fusedLocationApiClient.startLocationUpdates();
                getMyBookingData(tabType);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fusedLocationApiClient != null) {
            // Location updates stop while the fragment is paused; onResume starts them again only
            // on its loading path.
            fusedLocationApiClient.stopLocationUpdates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fusedLocationApiClient != null) {
            fusedLocationApiClient.requestCancelLocationUpdates();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag lets the next onResume reload once the fragment has been stopped, such
        // as after the user leaves the screen and returns.
        isThisFilterResultData = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Any retry view left from a failed load is removed whenever the tab's visibility changes.
        cancelRetryView();

        // In a ViewPager this hint can arrive before onCreateView, when tabType is still null and
        // the view is not built. The tabType and getActivity checks skip the load in that case,
        // because getMyBookingData calls tabType.toLowerCase().
        if (this.isVisibleToUser && tabType != null && isAdded() && !isDataLoaded && getActivity() != null) {
            getMyBookingData(tabType);
        }
    }

    private void readBundleData(Bundle bundle) {
        if (bundle != null) {
            tabType = bundle.getString("TAB_TYPE");
        }
    }

    private void showHideControls(boolean show) {
        if (show) {
            // The list is only made INVISIBLE, so it keeps its layout space, while the filter
            // button is removed with GONE.
            fabFilter.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            fabFilter.setVisibility(View.GONE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sending request for booking data
     *
     * @param tabType Tab Type for which data has to return
     */
    private void getMyBookingData(String tabType) {

        // Clearing this flag keeps onLocationPermissionCheck from starting a second initial load.
        isApiCalledForFirstTime = false;
        // The list and filter button stay hidden until onPostExecute in setUpView shows them
        // again.
        showHideControls(false);
        cancelRetryView();
        showLoader(getString(R.string.lbl_please_wait));
        MyBookingsRequestScreenDTO requestScreenDTO = new MyBookingsRequestScreenDTO();

        FilterAndSortedRequest<String> request = new FilterAndSortedRequest<>();
        // The tab type is sent lowercased, for example "Upcoming" becomes "upcoming".
        request.setData(tabType.toLowerCase());
        // The applied filter groups returned by the last response are sent back. After a cleared
        // filter the field is null.
        request.setFiltersIndex(appliedFilterIndex);
        requestScreenDTO.setRequest(request);
        BelmeToAPIRequest<MyBookingsRequestScreenDTO, MyBookingsResponseScreenDTO> screenRequest;
        // This fragment is the listener, so the reply comes back through onBelmeToAPIResponse.
        screenRequest = new BelmeToAPIRequest<>(Screen.MYBOOKINGS, requestScreenDTO, this,
                MyBookingsResponseScreenDTO.class, true);

        super.ExecuteAPI(screenRequest);
    }

    /**
     * Attaching event listener on filter button
     */
    private void setEventListeners() {
        fabFilter.setOnClickListener(this);
    }

    /**
     * <p>Initialize the all views of fragment</p>
     */
    public void setUpUIControls() {
        //get reference of the views
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_mybooking_recycleview);
        fabFilter = (FloatingActionButton) rootView.findViewById(R.id.fragment_mybooking_fab);
    }

    @Override
    public void onClick(View v) {
        openFilterView();
    }

    /**
     * Opening filter activity
     */
    private void openFilterView() {

        // The key holds the filters that can be chosen and the value holds those applied. Both
        // stay null until the first successful response.
        KeyValue<List<FilterParam>, List<FilterParam>> param = new KeyValue<>();

        param.setKey(availableFilters);
        param.setValue(appliedFilters);
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        FilterRequest filterRequest = new FilterRequest();
        filterRequest.setFilterType("my_booking_filter");
        filterRequest.setTitle("MY_BOOKING");
        intent.putExtra("FiltersGroup", param);
        intent.putExtra("filter_request", filterRequest);
        // The result returns to onActivityResult under request code 101.
        startActivityForResult(intent, RESULT_CODE_FILTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as the user backing out, still reloads the list
        // with the current filters.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The literal 101 equals RESULT_CODE_FILTER, so results from the detail page also
                // arrive here.
                case 101:
                    FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                    if (!data.getBooleanExtra("CLEAR_FILTER", false)) {

                        String startDate = filterResponse.getSelectedStartDate();
                        String endDate = filterResponse.getSelectedEndDate();
                        String business = filterResponse.getSelectedService();
                        String bookingRefNo = filterResponse.getSelectedBookingReferenceNumber();
                        String itineraryRefNo = filterResponse.getSelectedItineraryNumber();
                        boolean isClaimPending = filterResponse.isBooleanStatus();
                        // A filter param is added only for each field the filter screen filled in.
                        // For example, a start and end date together with a business id give two
                        // params, bookingdaterange and businessid. A date range needs both ends.
                        if (listParams == null) {
                            listParams = new ArrayList<>();
                        }

                        listParams.clear();

                        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {

                            FilterParam param = new FilterParam();
                            param.setName("bookingdaterange");
                            param.setMinValue(startDate);
                            param.setMaxValue(endDate);

                            listParams.add(param);
                        }

                        // The claim filter is sent only when the flag is set. An unset flag adds
                        // nothing, so no false value is sent.
                        if (isClaimPending) {

                            FilterParam param = new FilterParam();
                            param.setName("bookingwithclaim");
                            param.setDefaultValue("true");

                            listParams.add(param);
                        }


                        if (!TextUtils.isEmpty(business)) {

                            FilterParam param = new FilterParam();
                            param.setName("businessid");
                            param.setDefaultValue(business);

                            listParams.add(param);
                        }


                        if (!TextUtils.isEmpty(bookingRefNo)) {

                            FilterParam param = new FilterParam();
                            param.setName("bookingreferencenumber");
                            param.setDefaultValue(bookingRefNo);

                            listParams.add(param);
                        }

                        if (!TextUtils.isEmpty(itineraryRefNo)) {

                            FilterParam param = new FilterParam();
                            param.setName("itineraryreferencenumber");
                            param.setDefaultValue(itineraryRefNo);

                            listParams.add(param);
                        }

                        isThisFilterResultData = true;

                        // The same listParams list is attached to every applied group. With no
                        // groups from the last response, the new params are not sent at all.
                        if (appliedFilterIndex != null && appliedFilterIndex.size() > 0) {
                            for (int i = 0; i < appliedFilterIndex.size(); i++) {
                                appliedFilterIndex.get(i).setItem(listParams);
                            }
                        }


                    } else {

                        // Clearing the filters sends no filter index, so the server applies its
                        // own defaults.
                        appliedFilterIndex = null;
                    }

                    // The flag is set again here so that it also covers the clear-filter branch
                    // before the reload.
                    isThisFilterResultData = true;
                    getMyBookingData(tabType);
                    break;
            }
        } else {
            getMyBookingData(tabType);
        }
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<MyBookingsRequestScreenDTO, MyBookingsResponseScreenDTO> response) {

        // A null response skips both branches, but the loader is still hidden below.
        if (response != null) {
            if (response.isSuccess()) {
                PagedResponse<List<HashMap<String, List<ItineraryItem>>>> itineraryItemList =
                        response.getResponse().getResponse();
                List<HashMap<String, List<ItineraryItem>>> itineraryItems = itineraryItemList.getData();

                // Each helper takes the group whose code is "default". It also writes that value
                // into the matching field, which keeps the old value when no such group exists.
                availableFilters = getAvailableFilters(response.getResponse().getResponse().getAvailableFiltersIndex());
                appliedFilters = getAppliedFilters(response.getResponse().getResponse().getAppliedFiltersIndex());
                // The raw applied groups are kept as well, because getMyBookingData sends them
                // back unchanged.
                appliedFilterIndex = response.getResponse().getResponse().getAppliedFiltersIndex();

                availableSorting = getAvailableSorting(response.getResponse().getResponse().getAvailableSortingIndex());
                appliedSorting = getAppliedSorting(response.getResponse().getResponse().getAppliedSortingIndex());
                appliedSortingIndex = response.getResponse().getResponse().getAppliedSortingIndex();

                cancelRetryView();

                setUpView(itineraryItems);
            } else {
                // On failure the list stays hidden, and the retry button removes the retry view
                // and sends the same request again.
                showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents result, Object... data) {
                        if (result.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                            cancelRetryView();
                            getMyBookingData(tabType);
                        }
                    }
                });
            }
        }
        // The loader is hidden as soon as a response arrives. The list appears later, once
        // setUpView's background task finishes.
        hideLoader();
    }

    private SortParam getAppliedSorting(List<Group<SortParam>> appliedSortingIndexList) {
        if (appliedSortingIndexList != null && appliedSortingIndexList.size() > 0) {
            int size = appliedSortingIndexList.size();
            for (int i = 0; i < size; i++) {
                // When several groups have the code "default", in any letter case, the last one
                // wins. With none, the field's earlier value is returned.
                if (appliedSortingIndexList.get(i).getCode().equalsIgnoreCase("default")) {
                    appliedSorting = appliedSortingIndexList.get(i).getItem();
                }
            }
        }
        return appliedSorting;
    }

    private List<SortParam> getAvailableSorting(List<Group<List<SortParam>>> availableSortingListGroup) {
        if (availableSortingListGroup != null && availableSortingListGroup.size() > 0) {
            int size = availableSortingListGroup.size();
            for (int i = 0; i < size; i++) {
                if (availableSortingListGroup.get(i).getCode().equalsIgnoreCase("default")) {
                    availableSorting = availableSortingListGroup.get(i).getItem();
                }
            }
        }
        return availableSorting;
    }

    private List<FilterParam> getAppliedFilters(List<Group<List<FilterParam>>> appliedFiltersIndex) {
        if (appliedFiltersIndex != null && appliedFiltersIndex.size() > 0) {
            int size = appliedFiltersIndex.size();
            for (int i = 0; i < size; i++) {
                if (appliedFiltersIndex.get(i).getCode().equalsIgnoreCase("default")) {
                    appliedFilters = appliedFiltersIndex.get(i).getItem();
                }
            }
        }
        return appliedFilters;
    }

    private List<FilterParam> getAvailableFilters(List<Group<List<FilterParam>>> availableFiltersIndex) {
        if (availableFiltersIndex != null && availableFiltersIndex.size() > 0) {
            int size = availableFiltersIndex.size();
            for (int i = 0; i < size; i++) {
                if (availableFiltersIndex.get(i).getCode().equalsIgnoreCase("default")) {
                    availableFilters = availableFiltersIndex.get(i).getItem();
                }
            }
        }
        return availableFilters;
    }

    public void setUpView(final List<HashMap<String, List<ItineraryItem>>> data) {

        // Flattening runs on a background thread. Only onPostExecute touches views, which it does
        // on the main thread.
        new AsyncTask<Object, Object, List<ListAdapterItem<?>>>() {
            @Override
            protected List<ListAdapterItem<?>> doInBackground(Object... params) {
                List<ListAdapterItem<?>> modifiedList = new ArrayList<>();
                // Each map key becomes a header row followed by one row per itinerary under it.
                // For example, one map holding key A with two items and key B with one item gives
                // five rows: header A, item, item, header B, item. Header order within one map
                // follows HashMap iteration order, which is not defined.
                for (int i = 0; i < data.size(); i++) {
                    HashMap<String, List<ItineraryItem>> itineraries = data.get(i);
                    for (String key : itineraries.keySet()) {
                        // view type 0: date header, view type 1: booking item
                        modifiedList.add(new ListAdapterItem<>(key, 0));
                        for (ItineraryItem item : itineraries.get(key)) {
                            modifiedList.add(new ListAdapterItem<>(item, 1));
                        }
                    }
                }
                return modifiedList;
            }

            @Override
            protected void onPostExecute(List<ListAdapterItem<?>> modifiedList) {
                super.onPostExecute(modifiedList);

                // The filter params used for this load are emptied once results arrive.
                if (listParams != null) {
                    listParams.clear();
                }

                showHideControls(true);
                hideCircleProgress();
                if (modifiedList != null && modifiedList.size() > 0) {
                    itineraryItemsData = modifiedList;
                    // A new adapter and layout manager are created on every load, so the previous
                    // list is fully replaced.
                    adapter = new MyBookingsListAdapter(getActivity(), itineraryItemsData);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new MyBookingsListAdapter.IItemClickListener() {
                        @Override
                        public void onItemClick(ItineraryItem item) {
                            if (item != null) {
                                redirectOnDetailPage(item);
                            }
                        }
                    });
                    recyclerView.invalidate();
                } else if (isAdded()) {
                    showHideControls(false);
                    fabFilter.setVisibility(View.VISIBLE);
                    String errorMessage = getString(R.string.error_no_data_found);
                    // The toast text depends on the tab: "upcoming" and "cancelled" have their own
                    // messages, and any other tab gets the generic no-data message.
                    if (tabType.equalsIgnoreCase("upcoming")) {
                        errorMessage = getString(R.string.error_no_upcoming_data);
                    } else if (tabType.equalsIgnoreCase("cancelled")) {
                        errorMessage = getString(R.string.error_no_cancelled_data);
                    }
                    Toast.makeText(getActivity(), errorMessage,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void redirectOnDetailPage(ItineraryItem item) {
        // The detail page receives the last fix, or 0.0 and 0.0 if no fix has arrived yet.
        Location location = new Location();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        Intent intent;
        intent = new Intent(getActivity(), MyBookingDetailActivity.class);
        intent.putExtra("from_mybooking", true);
        intent.putExtra("itinerary_object", item);
        intent.putExtra("client_location_object", location);
        // The detail page reuses request code 101, and on return onActivityResult reloads the
        // list.
        startActivityForResult(intent, RESULT_CODE_FILTER);
    }

    private boolean isLocationPermissionProvided() {
        // The method returns true only on Android M or later when neither fine nor coarse location
        // is granted, and in that case it also shows the permission dialog. Its result therefore
        // means "a request was just made", not "permission is present".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Both permissions are asked together; onRequestPermissionsResult needs either
                // granted to continue.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_KEY_FOR_RETURNED_VALUE);
                // The fragment's own requestPermissions is used, so the answer reaches this
                // fragment's onRequestPermissionsResult with code 105.
                return true;
            }
        }
        return false;
    }

    private synchronized void initFusedLocationApiClient() {
        // Each call replaces the previous client with a new one.
        fusedLocationApiClient = new FusedLocationApiClient(getActivity()) {
            @Override
            public void onGoogleApiClientConnected(Bundle bundle) {

            }

            @Override
            public void onGoogleApiClientConnectionSuspended(int i) {

            }

            @Override
            public void onGoogleApiClientConnectionFailed(ConnectionResult connectionResult) {

            }

            @Override
            public void onLocationUpdate(android.location.Location currentLocation) {

                // Only the first fix is needed: updates stop as soon as one arrives, and the
                // coordinates are kept for redirectOnDetailPage.
                latitude = currentLocation.getLatitude();
                longitude = currentLocation.getLongitude();

                if (fusedLocationApiClient != null) {
                    fusedLocationApiClient.stopLocationUpdates();
                }
            }

            @Override
            public void onStartLocationUpdate() {

            }

            @Override
            public void onStopLocationUpdate() {

            }

            @Override
            public void onCancelRequestLocationUpdates() {

            }

            @Override
            public void onLocationPermissionCheck(boolean isPermissionGranted) {
                // When permission is missing, the user is asked again while the counter is 1 or 2,
                // so two extra requests are made. The counter then reaches 3. The next callback
                // falls through to the load, but only if no request has been sent yet.
                if (!isPermissionGranted && requestCounter <= 2) {
                    getPermissions();
                    requestCounter++;
                } else if(isApiCalledForFirstTime){
                    getMyBookingData(tabType);
                }
            }
        };
    }


    @Override
    public void getPermissions() {
        // Only fine location is asked for here, unlike the fine and coarse pair requested in
        // isLocationPermissionProvided.
        String permissionArray[] = {Manifest.permission.ACCESS_FINE_LOCATION};
        grantPermission(getActivity(), permissionArray, REQUEST_KEY_FOR_RETURNED_VALUE);
    }


    /**
     * Counts how many of the given permissions are denied. If any are, it shows the system request
     * through the activity and returns false; if all are granted, it returns true without asking.
     */
    boolean grantPermission(Activity activity, String[] permissionArray, int requestCode) {
        boolean isPermissionGranted = true;
        int isGranted = 0;
        for (int i = 0; i < permissionArray.length; i++)
            if (ContextCompat.checkSelfPermission(activity, permissionArray[i]) == PackageManager.PERMISSION_DENIED)
                isGranted++;
        if (isGranted != 0) {
            ActivityCompat.requestPermissions(activity, permissionArray, requestCode);
            isPermissionGranted = false;
        }
        return isPermissionGranted;
    }

    /**
     * @param requestCode  : Code which was set when permission was requested
     * @param permissions  : array of requested permissions.
     * @param grantResults : Permission are Granted by user or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_KEY_FOR_RETURNED_VALUE:
                // The request made in isLocationPermissionProvided asks for two permissions, so
                // two results are expected. Either fine or coarse being granted is enough to
                // create the location client.
                if (grantResults.length >= 2
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    initFusedLocationApiClient();
                } else {
                    // Any other outcome, including an empty result array, marks the permission as
                    // denied. That stops onResume from loading, and the device settings screen
                    // opens with an explanation.
                    isPermissionDenied = true;
                    DeviceInfoUtil.openSettingScreen((FrameworkActivity) getActivity(),
                            getString(R.string.location_permission_is_disabled));
                }
                break;
        }
    }
}
