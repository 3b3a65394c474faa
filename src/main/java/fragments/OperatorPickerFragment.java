/*
 * Shows a search field in the action bar that sends an operator search for each non-empty change
 * of its text, and lists the returned vendors; tapping one hands it back to the host activity as a
 * result. onCreate reads the arguments and turns on the options menu, whose SearchView sends text
 * changes to onQueryTextChange, which calls callWebService. Replies come back to
 * onBelmeToAPIResponse, which drops any whose request text is not the current queryString, then
 * either builds rows off the UI thread in setUpView or shows a retry view. queryString and adapter
 * are the state shared between the request and reply paths.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.models.helpers.LocationListAdapterItem;
import com.belmeto.sdk.models.screen.search.SearchOperatorsRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchOperatorsResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;

import listeners.FusedLocationApiClient;

import utils.Tools;

/**
 * The fragment is both the SearchView's text listener and the API callback, so requests it sends
 * reply to its own onBelmeToAPIResponse.
 */
public class OperatorPickerFragment extends FrameworkFragment implements SearchView.OnQueryTextListener, BelmeToAPIListener<SearchOperatorsRequestScreenDTO, SearchOperatorsResponseScreenDTO> {
    public static final String TAG = "OperatorPickerFragment";
    private RecyclerView recyclerView;
    private int requestCounter = 1;
    Boolean displayLocationCode;
    boolean displayNearbyLocation;
    private String location;
    /**
     * Id read from the IGNORE_LOCATION_ID argument; nothing in this file uses it.
     */
    private String ignoreLocationId;
    private String locationType;
    private String hintString;
    /**
     * Latest search text; set before each request and compared with the request text carried back
     * in each reply.
     */
    private String queryString;
    /**
     * Read from the business_type argument and passed with every search request.
     */
    private String businessType;
    String imageUrl = null;
    private FusedLocationApiClient fusedLocationApiClient;
    /**
     * Null until the first reply that has rows; after that it is replaced by each such reply, and
     * a null reply checks it.
     */
    private LocationSearchDataAdapter adapter;
    private double latitude, longitude;

    public OperatorPickerFragment() {


    }

    /**
     * Expects at least six strings in this order: title, pick-location, location, ignore-location
     * id, business type, and the nearby flag; fewer throws ArrayIndexOutOfBoundsException. The
     * last is parsed so only "true" in any case gives true, e.g. "TRUE" gives true while "yes" or
     * null gives false.
     */
    public static OperatorPickerFragment newInstance(String... value) {
        OperatorPickerFragment operatorPickerFragment = new OperatorPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", value[0]);
        bundle.putString("PICK_LOCATION", value[1]);
        bundle.putString("LOCATION", value[2]);
        bundle.putString("IGNORE_LOCATION_ID", value[3]);
        bundle.putString("business_type", value[4]);
        bundle.putBoolean("DISPLAY_NEARBY_LOCATION", Boolean.parseBoolean(value[5]));
        operatorPickerFragment.setArguments(bundle);
        return operatorPickerFragment;
    }

    /**
     * With no arguments every field keeps its default, so businessType stays null for the
     * requests.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            hintString = bundle.getString("title");
            locationType = bundle.getString("PICK_LOCATION");
            businessType = bundle.getString("business_type");
            location = bundle.getString("LOCATION");
            ignoreLocationId = bundle.getString("IGNORE_LOCATION_ID");
            displayNearbyLocation = bundle.getBoolean("DISPLAY_NEARBY_LOCATION");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_from_city_selection, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before any search because businessType goes into each request;
        // setHasOptionsMenu is what makes onCreateOptionsMenu run and install the search field.
        readBundle(this.getArguments());
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard from whichever view has focus whenever the fragment pauses.
        Tools.hideKeyBoard(getActivity().getCurrentFocus(), getActivity());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_searchcity, menu);
        final SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Opens the field expanded rather than as an icon and lets it take the full action-bar
        // width.
        searchView.setIconified(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Operator/Airlines");
        searchView.setOnQueryTextListener(this);
        View searchCloseIcon = searchView.findViewById(R.id.search_close_btn);
        // Replaces the close button's handling: it removes any retry view, empties the text and
        // hides the list; empty text reaches onQueryTextChange, which sends no request.
        searchCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRetryView();
                searchView.setQuery("", true);
                clearList();
            }
        });
        searchView.requestFocus();


    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text only keeps the last results and starts no search. Every other change sends a
        // request, so typing "abc" sends three. A reply for any other text than this one is dropped.
        queryString=newText;
        if(newText.length()>0){
        callWebService(queryString);

        }
        return true;
    }

    /**
     * Only hides the list; the adapter and its rows stay, so the next non-empty reply replaces
     * them.
     */
    private void clearList() {
        recyclerView.setVisibility(View.GONE);
        recyclerView.invalidate();
    }

    /**
     * Hides the list, removes any retry view and shows progress before sending, so the old results
     * never show while a reply is pending. The progress is hidden again in onBelmeToAPIResponse.
     */
    private void callWebService(String queryString) {
        clearList();
        cancelRetryView();
        SearchOperatorsRequestScreenDTO searchOperatorsRequestScreenDTO = new SearchOperatorsRequestScreenDTO();
        searchOperatorsRequestScreenDTO.setRequest(queryString);
        showCircleProgress();
        ExecuteAPI(new BelmeToAPIRequest<SearchOperatorsRequestScreenDTO, SearchOperatorsResponseScreenDTO>(
                Screen.OPERATOR_SEARCH,
                searchOperatorsRequestScreenDTO,
                this,
                SearchOperatorsResponseScreenDTO.class,
                true), businessType);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchOperatorsRequestScreenDTO, SearchOperatorsResponseScreenDTO> response) {

        // Stale-reply check: typing "ab" then "abc" sends two requests, and if the "ab" reply
        // comes back it is dropped here, before the progress is hidden, so progress stays until
        // the "abc" reply arrives.
        if (response != null && !queryString.equals(response.getRequest().getRequest())) {
            return;
        }
        if (response != null) {
            // Rows are built only when the call itself succeeded and the status in the body also
            // maps to Success.
            if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                setUpView(response.getResponse().getResponse());
            } else {
                // A cancelled call shows no retry view but still reaches hideCircleProgress below.
                if (!response.isCancelled()) {
                    showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvent, Object... args) {
                            // Retry resends the current queryString, which may differ from the
                            // text of the failed request if the user typed since.
                            if (frameworkActionEvent.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                clearList();
                                callWebService(queryString);
                                cancelRetryView();
                            }
                        }
                    });
                }
            }
        } else if (adapter != null && adapter.getItemCount() > 0) {
            return;
        }

        // Reached after a success, a failure, or a null reply with no rows shown.
        hideCircleProgress();
    }

    /**
     * Binds rows of two kinds: type 0 is a header and type 1 a tappable vendor. Each row view is a
     * RelativeLayout subclass built in code and wrapped in ViewHolder.
     */
    public class LocationSearchDataAdapter extends RecyclerView.Adapter<LocationSearchDataAdapter.ViewHolder> {
        private List<LocationListAdapterItem<?>> locationList;
        private Context mContext;

        public LocationSearchDataAdapter(Context context, List<LocationListAdapterItem<?>> couponList) {
            mContext = context;
            locationList = couponList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType comes from getItemViewType, i.e. the type of the row's item: 0 builds a
            // header view, 1 an item view.
            switch (viewType) {
                case 0:
                    return new ViewHolder(new HeaderViewHolder(mContext));
                case 1:
                    return new ViewHolder(new ItemViewHolder(mContext));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final LocationListAdapterItem<?> item = locationList.get(position);
            switch (item.getType()) {
                case 0:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder.getView();
                    // The header text is looked up through Tools.getTitleFromResource using the
                    // item's data as a string.
                    headerViewHolder.tvTitle.setText(Tools.getTitleFromResource(getContext(), item.getData().toString()));
                    break;
                case 1:
                    ItemViewHolder itemViewHolder = (ItemViewHolder) holder.getView();
                    final Vendor vendor = item.getVendor();
                    // Joining with an empty string makes a null name show as the text "null".
                    String Value = vendor.getName() + "";
                    // The id label in the shared row layout is hidden for operator rows.
                    itemViewHolder.locationId.setVisibility(View.GONE);
                    itemViewHolder.tvItem.setText(Value);

                    itemViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Puts the chosen Vendor under VENDOR_OBJ, sets RESULT_OK and finishes
                            // the host activity, so the caller gets it in its activity result.
                            Intent returnIntent = new Intent();

                                    returnIntent.putExtra("VENDOR_OBJ", vendor);
                                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                                    getActivity().finish();
                        }
                    });
                    break;
            }
        }


        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return locationList != null ? locationList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return locationList != null ? locationList.get(position).getType() : 0;
        }

        /**
         * Holds the custom row view so onBindViewHolder can cast it back to a header or item view.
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
         * Every constructor ends in stuff, which inflates the row layout into this view and keeps
         * its three child views for binding.
         */
        class ItemViewHolder extends RelativeLayout {
            private TextView tvItem;
            private RelativeLayout layout;
            private TextView locationId;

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

            public ItemViewHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
                super(context, attrs, defStyleAttr, defStyleRes);
                stuff(attrs);
            }

            private void stuff(AttributeSet attrs) {
                // Passing this as root attaches the inflated layout as children of this view.
                LayoutInflater.from(getContext()).inflate(R.layout.view_select_city_item, this);
                tvItem = (TextView) findViewById(R.id.tvItem);
                layout = (RelativeLayout) findViewById(R.id.view_select_city_item_rootView);
                locationId = (TextView) findViewById(R.id.tvItem_location_id);

            }
        }

        /**
         * Same pattern as ItemViewHolder, with the header layout and one title view.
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

            public HeaderViewHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
                super(context, attrs, defStyleAttr, defStyleRes);
                stuff(attrs);
            }

            private void stuff(AttributeSet attrs) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_select_city_header, this);
                tvTitle = (TextView) findViewById(R.id.tvTitle);
            }
        }
    }


    /**
     * Turns the vendor list into rows on a background thread, then swaps in a new adapter on the
     * UI thread in onPostExecute.
     */
    private void setUpView(final List<Vendor> responseData) {

        AsyncTask<Object, Object, List<LocationListAdapterItem<?>>> task = new AsyncTask<Object, Object, List<LocationListAdapterItem<?>>>() {
            @Override
            protected List<LocationListAdapterItem<?>> doInBackground(Object... params) {
                List<LocationListAdapterItem<?>> locationList = new ArrayList<>();

                if (responseData !=null) {
                    // Each vendor becomes one row, with its name as the row data and the vendor
                    // kept for the click handler.
                    for(int i=0;i<responseData.size();i++) {

                        String location1 = responseData.get(i).getName();

                        // item type 1 is a selectable operator row
                        locationList.add(new LocationListAdapterItem(location1, 1, responseData.get(i)));

                    }

                }


                // An empty or missing list yields null, so onPostExecute does nothing and the list
                // stays hidden from callWebService, e.g. zero vendors leaves no list on screen.
                if (locationList.size() > 0) {
                    return locationList;
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<LocationListAdapterItem<?>> locations) {
                super.onPostExecute(locations);
                // Each response replaces the adapter and layout manager entirely.
                if (locations != null) {
                    // Shows the list again, since callWebService hid it before the request.
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new LocationSearchDataAdapter(getContext(), locations);
                    if(adapter!=null){

                        recyclerView.invalidate();
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        };
        task.execute();
    }

}
