/*
 * Lets the user pick a location from search results and hands the choice back to the hosting
 * activity. On creation it reads its arguments and, when location permission is already held,
 * starts a fused location client whose first fix (or a failed permission check) sends a search
 * with an empty query; each non-empty edit in the toolbar SearchView sends another search.
 * Responses update display flags held in fields and are turned, on a background thread, into a
 * flat list of group headers and location rows. Tapping a row sets RESULT_OK with the chosen
 * location and finishes the activity.
 */
package fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.google.android.gms.common.ConnectionResult;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.helpers.LocationListAdapterItem;
import com.belmeto.sdk.models.screen.locationsearch.LocationSearchRequestScreenDTO;
import com.belmeto.sdk.models.screen.locationsearch.LocationSearchResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;

import listeners.FusedLocationApiClient;

import utils.Tools;

/**
 * Acts as both the SearchView text listener and the API listener, so every search request started
 * by callWebService reports back to onBelmeToAPIResponse on this same instance.
 */
public class LocationPickerFragment extends FrameworkFragment implements SearchView.OnQueryTextListener,
        BelmeToAPIListener<LocationSearchRequestScreenDTO, LocationSearchResponseScreenDTO> {

    public static final String TAG = "LocationPickerFragment";
    private RecyclerView recyclerView;
    private LocationSearchDataAdapter adapter;
    private String hintString;
    private String queryString;
    /**
     * Stays 0.0 until onLocationUpdate stores a fix; callWebService treats a pair of zeros as no
     * position.
     */
    private double latitude;
    private double longitude;
    /**
     * Starts at 1 and counts re-requests of permission in onLocationPermissionCheck, which allows
     * two of them before searching without a position.
     */
    private int requestCounter = 1;
    private String ignoreLocationId;
    private String location;
    private FusedLocationApiClient fusedLocationApiClient;
    private String businessType;
    /**
     * These five flags stay null until a response carries the matching key; rows test them with
     * Boolean.TRUE.equals, so null hides that part of the row like false.
     */
    private Boolean displayLocationCode;
    private Boolean displayLocationAddress;
    private Boolean displayLocationName;
    private Boolean displayLocationCity;
    private Boolean displayCountryName;
    private Location previousLocation;
    private String locationType;
    boolean displayNearbyLocation;
    private LinearLayout locationWarningLayout;
    String imageUrl = null;

    /**
     * Packs every argument into the fragment's Bundle so readBundle can restore them in onCreate.
     */
    public static LocationPickerFragment newInstance(String title, String locationPickType, String location, String ignoreLocationId,
                                                     String businessType, String displayNearbyLocation,
                                                     Location previousLocation) {
        LocationPickerFragment fragment = new LocationPickerFragment();
        Bundle args = new Bundle();
        args.putString("title", title);// Search Text hint to be displayed
        args.putString("PICK_LOCATION", locationPickType);
        args.putString("LOCATION", location);
        args.putString("IGNORE_LOCATION_ID", ignoreLocationId);
        args.putString("business_type", businessType);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so null or any other
        // text stores false.
        args.putBoolean("DISPLAY_NEARBY_LOCATION", Boolean.parseBoolean(displayNearbyLocation));
        args.putSerializable("PREVIOUS_LOCATION", previousLocation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bundle leaves every field at its default.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            hintString = bundle.getString("title");
            locationType = bundle.getString("PICK_LOCATION");
            businessType = bundle.getString("business_type");
            location = bundle.getString("LOCATION");
            ignoreLocationId = bundle.getString("IGNORE_LOCATION_ID");
            displayNearbyLocation = bundle.getBoolean("DISPLAY_NEARBY_LOCATION");
            // Skips both a missing entry and one equal to the string "null"; otherwise the value
            // is cast to Location.
            if (bundle.getSerializable("PREVIOUS_LOCATION") != null && !bundle.getSerializable("PREVIOUS_LOCATION").equals("null")) {
                previousLocation = (Location) bundle.getSerializable("PREVIOUS_LOCATION");
            }
        }

    }

    /**
     * Keeps the list and the warning banner in fields, since the permission, location and response
     * callbacks show and hide them later.
     */
    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_from_city_selection, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        locationWarningLayout = (LinearLayout) view.findViewById(R.id.fragment_start_from_city_selection_location_warning);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be read before the permission step, since later searches depend on
        // businessType and the other fields set here.
        readBundle(getArguments());
        setHasOptionsMenu(true);

        // The check returns false when permission is already held, so only then is the client
        // built and updates requested here; otherwise the request raised inside the check is
        // answered in onRequestPermissionsResult.
        if (!isLocationPermissionProvided()) {
            initFusedLocationApiClient();
            if (fusedLocationApiClient != null) {
                fusedLocationApiClient.requestLocationUpdates();
            }
        }
    }

    /**
     * Returns true only on API 23 or later when neither fine nor coarse location is granted, and
     * in that case it has already asked for both with request code 100; below API 23, or with
     * either permission granted, it returns false without asking.
     */
    private boolean isLocationPermissionProvided() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Uses the fragment's own requestPermissions, so the answer comes back to this
                // fragment's onRequestPermissionsResult with code 100.
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        100);

                return true;
            }
        }

        return false;
    }

    /**
     * Builds a new client each time it is called and replaces the previous one in the field; only
     * the location and permission-check callbacks do any work.
     */
    private synchronized void initFusedLocationApiClient() {
        this.fusedLocationApiClient = new FusedLocationApiClient(getActivity()) {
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
            public void onStartLocationUpdate() {

            }

            @Override
            public void onStopLocationUpdate() {

            }

            // Runs only for the first fix after updates start: it stores the coordinates, hides
            // the warning, stops further updates and sends a search with an empty query so that
            // results near this position load.
            @Override
            public void onLocationUpdate(android.location.Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationWarningLayout.setVisibility(View.GONE);
                if (fusedLocationApiClient != null) {
                    fusedLocationApiClient.stopLocationUpdates();
                }

                // This passes an empty string, not the text typed so far, so a fix arriving after
                // typing replaces the list with results for an empty query.
                callWebService("");
            }

            @Override
            public void onCancelRequestLocationUpdates() {

            }

            // Example: with permission refused, the first call sees counter 1 and asks again
            // (counter becomes 2), the second sees 2 and asks again (counter 3), and the third
            // falls to the else branch and searches without a position.
            @Override
            public void onLocationPermissionCheck(boolean isLocationPermissionProvided) {
                if (!isLocationPermissionProvided && requestCounter <= 2) {
                    locationWarningLayout.setVisibility(View.VISIBLE);
                    getPermissions();
                    requestCounter++;
                } else {
                    callWebService("");
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        Tools.hideKeyBoard(getActivity().getCurrentFocus(), getActivity());
        if (fusedLocationApiClient != null) {
            fusedLocationApiClient.stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fusedLocationApiClient != null) {
            fusedLocationApiClient.startLocationUpdates();
        }
    }

    /**
     * Cancels the client's pending location requests when the fragment is destroyed; onPause only
     * stops updates and onResume starts them again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fusedLocationApiClient != null) {
            fusedLocationApiClient.requestCancelLocationUpdates();
        }
    }

    /**
     * Hands request and result codes to the location client, which can react to an activity it
     * started; the Intent data is not passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fusedLocationApiClient != null) {
            fusedLocationApiClient.callActivityResult(requestCode, resultCode);
        }
    }

    /**
     * Asks only for fine location, with request code 123.
     */
    @Override
    public void getPermissions() {
        String[] permissions = new String[1];
        permissions[0] = Manifest.permission.ACCESS_FINE_LOCATION;
        // ActivityCompat.requestPermissions on the activity sends the answer to the activity's
        // callback; this fragment's onRequestPermissionsResult acts only on code 100.
        grantPermission(getActivity(), permissions, 123);
    }

    /**
     * Returns true when every permission in the array is already granted, and otherwise requests
     * the whole array at once, including any already granted.
     */
    boolean grantPermission(Activity activity, String[] permissions, int requestCode) {
        int permissionCheckCount = 0;
        for (String permission : permissions) {
            // -1 is PackageManager.PERMISSION_DENIED, so this counts each permission that is not
            // held.
            if (ContextCompat.checkSelfPermission(activity, permission) == -1) {
                permissionCheckCount++;
            }
        }
        if (permissionCheckCount != 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
        if (permissionCheckCount == 0)
            return true;
        else
            return false;
    }

    /**
     * Handles the answer to the request made in isLocationPermissionProvided.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either entry must be 0 (PERMISSION_GRANTED); they come in the order fine then coarse, as
        // asked in isLocationPermissionProvided. Any other result still runs a search, without a position.
        if (requestCode == 100) {
            // An interrupted request delivers empty results
            if (grantResults.length > 1 && (grantResults[0] == 0 || grantResults[1] == 0)) {
                locationWarningLayout.setVisibility(View.GONE);
                // Only builds the client; updates are started by onResume, which starts them
                // whenever the client field is set.
                initFusedLocationApiClient();
            } else {
                locationWarningLayout.setVisibility(View.VISIBLE);
                // Searching here means the user still gets results, though without a device
                // position.
                callWebService("");
            }
        }
    }

    /**
     * Sets up the search field: expanded, full width, prefilled with the LOCATION argument and
     * showing the title argument as hint.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_searchcity, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) menuItem.getActionView();
        EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // Not iconified means the search field is open at once rather than shown as an icon.
        searchView.setIconified(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // The second argument false fills the text without submitting it; the listener is attached
        // only after this, so the prefill is not passed to onQueryTextChange.
        if (location != null && !location.isEmpty())
            searchView.setQuery(location, false);

        searchView.setQueryHint(hintString);
        searchView.setOnQueryTextListener(this);
        // Replaces the default close action: any retry view goes, the text is set to empty (which
        // onQueryTextChange ignores), and the list is hidden.
        searchView.findViewById(R.id.search_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelRetryView();
                searchView.setQuery("", true);
                clearList();
            }
        });
        searchView.requestFocus();
    }

    /**
     * Each non-empty change stores the text and sends a new search, so typing "abc" sends three
     * requests; clearing the field sends none and leaves the last results as they are.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (query.length() > 0) {
            queryString = query;
            callWebService(queryString);
        }
        return true;
    }

    /**
     * Returning false leaves submit handling to the SearchView; searches run only on text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Only hides the list; the adapter and its items stay, which lets onBelmeToAPIResponse show
     * them again.
     */
    private void clearList() {
        recyclerView.setVisibility(View.GONE);
        recyclerView.invalidate();
    }

    /**
     * Hides the list and any retry view, then sends a location search. The progress indicator
     * stays up until onBelmeToAPIResponse hides it.
     */
    private void callWebService(String queryString) {
        clearList();
        cancelRetryView();
        Location location = null;
        // A position is attached only when a client exists and the coordinates are not both zero.
        // Before the first fix both are 0.0, so the request has no location.
        if (fusedLocationApiClient != null && (latitude != 0 || longitude != 0)) {
            location = new Location();
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            ((FrameworkApplication) getActivity().getApplicationContext()).setClientLocation(location);
        }

        // The request carries the typed text, the optional device position and, when one was
        // passed in, the earlier chosen location as its from-location.
        LocationSearchRequestScreenDTO locationSearchRequestScreenDTO = new LocationSearchRequestScreenDTO();

        if (previousLocation != null) {
            locationSearchRequestScreenDTO.setFromLocation(previousLocation);
        }

        locationSearchRequestScreenDTO.setRequest(queryString);
        locationSearchRequestScreenDTO.setLocation(location);

        // The progress indicator is shown for every request; onBelmeToAPIResponse hides it.
        showCircleProgress();
        ExecuteAPI(new BelmeToAPIRequest<>(
                        Screen.LOCATION_SEARCH,
                        locationSearchRequestScreenDTO,
                        this,
                        LocationSearchResponseScreenDTO.class, true),
                businessType);
    }

    /**
     * Handles three cases. An empty response with an existing list shows that list
     * again, unless it was cancelled by a newer search, whose response then hides the
     * progress. A successful response updates the display flags and builds the list. Any
     * other response that was not cancelled offers a retry; cancelled responses show nothing.
     */
    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<LocationSearchRequestScreenDTO, LocationSearchResponseScreenDTO> response) {
        // A null response or a response without a body falls into this branch.
        if (response == null || response.getResponse() == null) {
            // Show the earlier result again when one is still held
            if (adapter != null && adapter.getItemCount() > 0) {
                if (response != null && response.isCancelled()) {
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {

            // Only keys present in the flags map overwrite a field, so a flag missing from a later
            // response keeps its earlier value.
            if (null != response.getResponse().getFlags()) {
                // Check if boolean value exist for Location ID - display, hide
                if (null != response.getResponse().getFlags().get("displayLocationCode")) {
                    displayLocationCode = response.getResponse().getFlags().get("displayLocationCode");
                }
                // Check if boolean value exist for Location Address - display, hide
                if (null != response.getResponse().getFlags().get("displayLocationAddress")) {
                    displayLocationAddress = response.getResponse().getFlags().get("displayLocationAddress");
                }
                // Check if boolean value exist for Location Name - display, hide
                if (null != response.getResponse().getFlags().get("displayLocationName")) {
                    displayLocationName = response.getResponse().getFlags().get("displayLocationName");
                }
                //Check if boolean value exist for Location City - display, hide
                if (null != response.getResponse().getFlags().get("displayLocationCity")) {
                    displayLocationCity = response.getResponse().getFlags().get("displayLocationCity");
                }
                //Check if boolean value exist for Country Name - display, hide
                if (null != response.getResponse().getFlags().get("displayCountryName")) {
                    displayCountryName = response.getResponse().getFlags().get("displayCountryName");
                }
            }
            // Builds the list off the main thread; the list stays hidden from callWebService until
            // onPostExecute shows it.
            setUpView(response.getResponse().getResponse());
        } else if (!response.isCancelled()) {
            // The retry view appears only for a failure that is neither successful nor cancelled.
            showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data) {
                    if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                        clearList();
                        // Repeats the search with the last non-empty text typed, held in the
                        // queryString field.
                        callWebService(queryString);
                        cancelRetryView();
                    }
                }
            });
        }
        // Reached by every path except the early return for a cancelled response that still has an
        // older list.
        hideCircleProgress();
    }

    /**
     * The result list holds one header entry per group followed by that group's locations; the
     * adapter tells them apart by their type, 0 for a header and 1 for a row.
     */
    private void setUpView(final List<Group<List<Location>>> responseData) {

        // Runs the list building in the background and touches views only in onPostExecute on the
        // main thread.
        new AsyncTask<Object,Object,List<LocationListAdapterItem<?>>>(){

            @Override
            protected List<LocationListAdapterItem<?>> doInBackground(Object... params) {
                List<LocationListAdapterItem<?>> list = new ArrayList<LocationListAdapterItem<?>>();
                if (null != responseData) {
                    for (int i = 0; i < responseData.size(); i++) {
                        Group<List<Location>> group = responseData.get(i);
                        // Show nearby locations only if boolean- displayNearByLocation is true
                        if (displayNearbyLocation || !group.getType().equalsIgnoreCase("nearbylocations")) {

                            // Header entry: its data is the group type, later turned into a title
                            // by Tools.getTitleFromResource.
                            list.add(new LocationListAdapterItem(group.getType(), 0, (Location) null));
                            if (null != group.getItem() && group.getItem().size() > 0) {
                                List<Location> locations = group.getItem();
                                for (Location city : locations) {
                                    // If location matches the ignoreLocationId, then skip adding the location to the list
                                    if (!city.getId().equals(ignoreLocationId)) {
                                        String name = city.getName();

                                        // Row entry: its data is the location name, and the
                                        // Location itself is kept for the click result.
                                        list.add(new LocationListAdapterItem(name, 1, city));
                                    }
                                }
                            } else {
                                // A group with no locations loses the header just added, so empty
                                // groups leave no trace; a group whose locations are all skipped
                                // by ignoreLocationId keeps its header.
                                list.remove(list.size() - 1);
                            }


                        }
                    }

                }

                // A list of one entry can only be a lone header, so at least two entries are
                // needed to show anything. Example: one group with one location gives two entries
                // and is shown; if that location is the ignored one, only the header is left and
                // null is returned.
                if(list.size()>1)
                return list;
                else
                    return null;
            }

            @Override
            protected void onPostExecute(List<LocationListAdapterItem<?>> list) {
                super.onPostExecute(list);
                if(list!=null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter and layout manager are set on every successful response
                    // instead of updating the old adapter.
                    adapter = new LocationSearchDataAdapter(getContext(), list);

                    if (adapter != null) {
                        recyclerView.invalidate();
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();







    }

    /**
     * Adapter
     */

    public class LocationSearchDataAdapter extends RecyclerView.Adapter<LocationSearchDataAdapter.ViewHolder> {

        /**
         * Flat list of header and row entries built in setUpView, read by position in every
         * callback.
         */
        private List<LocationListAdapterItem<?>> locationList;
        private Context mContext;

        public LocationSearchDataAdapter(Context context, List<LocationListAdapterItem<?>> locationList) {
            this.mContext = context;
            this.locationList = locationList;
        }

        /**
         * View type 0 builds a header view and 1 builds a row view; each is a self-inflating
         * RelativeLayout wrapped in the generic ViewHolder.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new ViewHolder(new HeaderViewHolder(mContext));
                case 1:
                    return new ViewHolder(new ItemViewHolder(mContext));
            }
            return null;
        }

        /**
         * Casts the held view by the item's type, which matches the view type chosen in
         * onCreateViewHolder for the same position.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final LocationListAdapterItem<?> item = locationList.get(position);
            switch (item.getType()) {
                case 0: {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder.getView();
                    // The header's data is the group type string, mapped to a display title by
                    // Tools.getTitleFromResource.
                    headerViewHolder.tvTitle.setText(Tools.getTitleFromResource(getContext(), item.getData().toString()));
                    break;
                }

                case 1: {
                    ItemViewHolder holderItem = (ItemViewHolder) holder.getView();
                    final StringBuilder sb = new StringBuilder();
                    final Location location = item.getLocation();
                    // The code view is made visible only when the flag is on and the id is not
                    // empty.
                    if (Boolean.TRUE.equals(displayLocationCode) && !TextUtils.isEmpty(item.getLocation().getId())) {
                        holderItem.locationId.setVisibility(View.VISIBLE);
                        holderItem.locationId.setText(item.getLocation().getId());
                    }

                    final String address = Boolean.TRUE.equals(displayLocationAddress) && !TextUtils.isEmpty(location.getAddress()) ?
                            location.getAddress() : null;

                    // Example: with name and city flags on, country off, a location named
                    // "Central" in "Springfield" gives "Central, Springfield".
                    sb.append(Boolean.TRUE.equals(displayLocationName) && !TextUtils.isEmpty(String.valueOf(item.getData()))
                            ? String.valueOf((item.getData())) : address);
                    if (Boolean.TRUE.equals(displayLocationCity) && !TextUtils.isEmpty(location.getCity())) {
                        sb.append(", " + location.getCity());
                    }
                    if (Boolean.TRUE.equals(displayCountryName) && !TextUtils.isEmpty(location.getCountry())) {
                        sb.append(", " + location.getCountry());
                    }


                    // The same text is shown in the row and returned under the "city" extra, so
                    // the caller receives exactly what the user saw.
                    final String selectedLocation = sb.toString();
                    // The image URL of this row, if it has one, is what the click returns.
                    final String rowImageUrl = (item.getLocation().getImage()!=null && !TextUtils.isEmpty(item.getLocation().getImage().getUrl()))
                        ? item.getLocation().getImage().getUrl() : null;


                    // The text passes through Tools.getHtmlFormattedText, so markup in location
                    // fields is rendered, not shown literally.
                    holderItem.tvItem.setText(Tools.getHtmlFormattedText(selectedLocation));
                    // Item click listener
                    holderItem.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Result extras: "city" is the displayed text, "LOCATION" the Location
                            // object, "IMAGE_URL" the row's image URL or null.
                            Intent intent = new Intent();
                            intent.putExtra("city", selectedLocation);
                            intent.putExtra("LOCATION", location);
                            intent.putExtra("IMAGE_URL",rowImageUrl);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    });
                }
                break;
            }
        }

        @Override
        public int getItemCount() {
            // With a null list the adapter reports no rows.
            return null != locationList ? locationList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the entry's own type, 0 or 1, which onCreateViewHolder switches on.
            return null != locationList ? locationList.get(position).getType() : 0;
        }

        /**
         * Plain holder that only keeps the row's root view, which the bind code casts to the
         * header or item class.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private View view;

            public ViewHolder(View view) {
                super(view);
                this.view = view;
            }

            public View getView() {
                return view;
            }
        }

        /**
         * Header view: a RelativeLayout that inflates the header layout into itself in each
         * constructor and keeps its title view.
         */
        private class HeaderViewHolder extends RelativeLayout {

            TextView tvTitle;

            public HeaderViewHolder(Context context) {
                super(context);
                stuff(null);
            }

            public HeaderViewHolder(Context context, AttributeSet attrs) {
                super(context, attrs);
                stuff(attrs);
            }

            public HeaderViewHolder(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                stuff(attrs);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public HeaderViewHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
                super(context, attrs, defStyleAttr, defStyleRes);
                stuff(attrs);
            }

            /**
             * Every constructor calls this; the attribute set is not read.
             */
            private void stuff(AttributeSet attrs) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_select_city_header, this);
                tvTitle = (TextView) findViewById(R.id.tvTitle);
            }

        }

        /**
         * Row view: inflates the row layout into itself and keeps the text, code and clickable
         * root views that onBindViewHolder fills.
         */
        class ItemViewHolder extends RelativeLayout {

            private TextView tvItem, locationId;
            private RelativeLayout layout;

            public ItemViewHolder(Context context) {
                super(context);
                stuff(null);
            }

            public ItemViewHolder(Context context, AttributeSet attrs) {
                super(context, attrs);
                stuff(attrs);
            }

            public ItemViewHolder(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                stuff(attrs);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public ItemViewHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
                super(context, attrs, defStyleAttr, defStyleRes);
                stuff(attrs);
            }

            /**
             * Looks up the three child views after inflating; the root view found here is the one
             * that receives the click listener.
             */
            private void stuff(AttributeSet attrs) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_select_city_item, this);
                tvItem = (TextView) findViewById(R.id.tvItem);
                layout = (RelativeLayout) findViewById(R.id.view_select_city_item_rootView);
                locationId = (TextView) findViewById(R.id.tvItem_location_id);
            }
        }
    }
}
