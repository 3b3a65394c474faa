package activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eltetro.runningbusticketb2c.R;

import java.util.List;

import fragments.CurrencyFragment;
import fragments.DateSelectionFragment;
import fragments.FilterMultiSelectionFragment;

import framework.FrameworkActivity;

import models.FilterRequest;

/**
 * Opens the picker that the "filter_request" extra's picker type names: 8 the date picker, 12 the
 * currency list ("applied_filter_data"), and 3-7, 11, 13 and 14 the multi-selection list of
 * "available_filter_data" with "applied_filter_data" checked. The picker returns its
 * FilterResponse as the "filter_response" result extra.
 */
public class PickerActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);

        FilterRequest filterRequest = getIntent().getParcelableExtra("filter_request");
        setUpToolBar(null, filterRequest.getTitle(), 0);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_picker_container, createPicker(filterRequest))
                    .commit();
        }
    }

    @SuppressWarnings("unchecked")
    private Fragment createPicker(FilterRequest filterRequest) {
        List<String> appliedData = (List<String>) getIntent().getSerializableExtra("applied_filter_data");
        switch (filterRequest.getPickerType()) {
            case 8:
                return DateSelectionFragment.newInstance(filterRequest.getSetMinDate(), filterRequest.isSetMaxDate(),
                        filterRequest.getDateValue(), filterRequest.getDateType(), filterRequest.isSHOW_TODAY_TOMORROW_DATE(),
                        filterRequest.getCutOffDays(), filterRequest.getDisplayDate(), filterRequest.getMaxDateValue(),
                        filterRequest.getNextDateValue());
            case 12:
                return CurrencyFragment.newInstance(appliedData);
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
            case 13:
            case 14:
                return FilterMultiSelectionFragment.newInstance((List<String>) getIntent().getSerializableExtra("available_filter_data"), appliedData);
            default:
                throw new IllegalArgumentException("No picker for type " + filterRequest.getPickerType());
        }
    }
}
