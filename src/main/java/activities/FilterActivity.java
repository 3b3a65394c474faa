/*
 * Shows a filter screen whose fragment is chosen from the FilterRequest parcelable in the
 * launching intent. Bus, air, hotel, activity and transfer types get AdvancedFilterFragment, and
 * the my-bookings type gets MyBookingsFilterFragment. The filter groups arrive as the serializable
 * extras FiltersGroup and FiltersGroupArrival and are passed straight to the fragment. Leaving
 * through the close icon or back reports RESULT_CANCELED to the caller.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.KeyValue;

import fragments.AdvancedFilterFragment;
import fragments.MyBookingsFilterFragment;

import framework.FrameworkActions;
import framework.FrameworkActivity;

import java.util.List;

import models.FilterRequest;

public class FilterActivity extends FrameworkActivity implements FrameworkActions {

    public static final String MY_BOOKING_FILER = "my_booking_filter";
    public static final String FILER_TYPE = "filter_type";
    public static final String APPLIED_FILTER_LIST = "applied_filters";
    public static final String AVAILABLE_FILTER_LIST = "available_filters";

    private LinearLayout layoutFragmentContainer;

    private List<FilterParam> appliedfilterList;
    private List<String> availablefilterList;

    /**
     * Departure and arrival filter groups read from the intent; only AdvancedFilterFragment
     * receives the arrival group.
     */
    private KeyValue<List<FilterParam>, List<FilterParam>> filterParamKeyValue;
    private KeyValue<List<FilterParam>, List<FilterParam>> filterParamKeyValueArrival;
    /**
     * These type values are matched in setUpFragment: FILTER_BUS case-sensitively, the other four
     * case-insensitively. So "AIR_FILTER" selects the advanced filter but "BUS_FILTER" does not.
     */
    public static final String FILTER_BUS = "bus_filter";
    public static final String FILTER_AIR = "air_filter";
    public static final String FILTER_HOTEL = "hotel_filter";
    public static final String FILTER_ACTIVITY = "activity_filter";
    public static final String FILTER_TRANSFER = "transfer_filter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_filter);

        setUpToolBar(null, getString(R.string.title_filter), R.drawable.ic_close_white);
        // Must run before setUpFragment, which uses the container's id.
        setUpControls();
        if (savedInstanceState == null) {
            setUpFragment();
        }
    }

    private void setUpFragment() {
        // Requires intent extras holding "filter_request". A null or unrecognized filter type adds
        // no fragment and leaves the container empty.
        FilterRequest filterRequest = (FilterRequest) getIntent().getExtras().getParcelable("filter_request");
        String filterType = filterRequest.getFilterType();
        // Unchecked casts; an absent extra gives null, which is passed on to the fragment as is.
        filterParamKeyValue = (KeyValue<List<FilterParam>, List<FilterParam>>) getIntent().getSerializableExtra("FiltersGroup");
        filterParamKeyValueArrival = (KeyValue<List<FilterParam>, List<FilterParam>>) getIntent().getSerializableExtra("FiltersGroupArrival");


        if (filterType != null &&
                (filterType.equals(FILTER_BUS)
                        || filterType.equalsIgnoreCase(FILTER_AIR)
                        || filterType.equalsIgnoreCase(FILTER_HOTEL)
                        || filterType.equalsIgnoreCase(FILTER_ACTIVITY)
                        || filterType.equalsIgnoreCase(FILTER_TRANSFER)
                )
                ) {

            AdvancedFilterFragment advancedFilterFragment = AdvancedFilterFragment.newInstance(filterRequest,
                    filterParamKeyValue, filterParamKeyValueArrival, filterType);
            // Uses add rather than replace. This runs only on a fresh start, so a recreated
            // activity keeps its restored fragment.
            getSupportFragmentManager().beginTransaction().add(layoutFragmentContainer.getId(), advancedFilterFragment).commit();

        } else if (filterType != null && filterType.equals(MY_BOOKING_FILER)) {

            // The my-bookings filter receives only the request title and the first filter group.
            MyBookingsFilterFragment myBookingsFilterFragment = MyBookingsFilterFragment.newInstance(filterRequest.getTitle(), filterParamKeyValue);

            getSupportFragmentManager().beginTransaction().add(layoutFragmentContainer.getId(), myBookingsFilterFragment).commit();

        }

    }


    private void setUpControls() {
        layoutFragmentContainer = (LinearLayout) findViewById(R.id.activity_advance_filter_fragment_container);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's close icon cancels and finishes, which gives the caller the same
            // result as pressing back.
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
