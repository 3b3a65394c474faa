/*
 * Shows a vertical list of check boxes, one per available filter value, and returns the values the
 * user leaves ticked to the host activity. Both lists arrive in the arguments bundle and are
 * sorted case-insensitively in onCreate. onCreateView binds the container and the done button, and
 * onViewCreated builds the boxes. mapValue holds the raw values currently ticked: it is seeded
 * from the applied list while the boxes are built, changed by each check-box callback, and read by
 * the done button, which sets an OK result and finishes the activity.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import models.FilterResponse;

import utils.Tools;

import views.CustomCheckBox;

public class FilterMultiSelectionFragment extends FrameworkFragment implements CustomCheckBox.CustomCheckBoxSelectListener, View.OnClickListener {

    private View rootView;
    private LinearLayout container;
    /**
     * Every filter value that can be chosen, sorted; a box's position indexes straight back into
     * this list.
     */
    private List<String> numberOfAvailableRows;
    /**
     * Values applied before this screen opened, sorted; they only decide each box's starting check
     * state.
     */
    private List<String> numberOfAppliedRows;
    /**
     * Raw, untranslated values currently ticked; setCheckBoxView replaces it with an empty list
     * each time it runs.
     */
    private List<String> mapValue;
    private FloatingActionButton fabDone;

    public FilterMultiSelectionFragment() {
        // Required empty public constructor
    }

    /**
     * Both lists are cast to Serializable, so callers must pass a serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static FilterMultiSelectionFragment newInstance(List<String> numberOfRows, List<String> appliedList) {
        FilterMultiSelectionFragment fragment = new FilterMultiSelectionFragment();
        Bundle args = new Bundle();
        args.putSerializable("AVAILABLE_ROWS", (Serializable) numberOfRows);
        args.putSerializable("APPLIED_ROWS", (Serializable) appliedList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so that both lists are ready before onViewCreated builds the
        // boxes from them.
        readBundle(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter_multiselection, container, false);
        setUpUIControls();
        setForEvent();
        return rootView;
    }

    private void setForEvent() {
        fabDone.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCheckBoxView(numberOfAvailableRows);
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            numberOfAvailableRows = (List<String>) bundle.getSerializable("AVAILABLE_ROWS");
            numberOfAppliedRows = (List<String>) bundle.getSerializable("APPLIED_ROWS");
            // The lists are sorted in place, and the boxes take their positions from this order,
            // which the check-box callback relies on.
            sortList(numberOfAvailableRows);
            sortList(numberOfAppliedRows);
        }
    }

    /**
     * Orders strings without regard to case, so "bus" sorts before "Car"; Collections.sort is
     * stable, so strings differing only in case keep their relative order.
     */
    private void sortList(List<String> sortList) {
        Collections.sort(sortList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);
            }
        });
    }

    private void setUpUIControls() {
        this.container = (LinearLayout) rootView.findViewById(R.id.fragment_filter_multi_selection_container);
        fabDone = (FloatingActionButton) rootView.findViewById(R.id.fragment_filter_multi_selection_done_fab);

    }

    /**
     * The loop index i is passed to each box, so the selection callback can map a tick back to the
     * raw value rather than the displayed title.
     */
    public void setCheckBoxView(List<String> options) {
        mapValue = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            CustomCheckBox customCheckBox = new CustomCheckBox(getContext());
            customCheckBox.setShowSeparator(true);
            String optionsValue = options.get(i);
            // The raw value is first tried as a resource title key, then with a "filter_" prefix;
            // if both lookups return empty text, the raw value itself is shown.
            if (!TextUtils.isEmpty(Tools.getTitleFromResource(getContext(), optionsValue))) {
                optionsValue = Tools.getTitleFromResource(getContext(), optionsValue);
            } else if (!TextUtils.isEmpty(Tools.getTitleFromResource(getContext(), "filter_" + optionsValue))) {
                optionsValue = Tools.getTitleFromResource(getContext(), "filter_" + optionsValue);
            }
            // When every row is applied, nothing is shown as checked
            if (numberOfAvailableRows.size() == numberOfAppliedRows.size()) {
                customCheckBox.setChecked(false);
            } else if (numberOfAppliedRows.contains(options.get(i))) {
                customCheckBox.setChecked(true);
                mapValue.add(options.get(i));
            } else {
                customCheckBox.setChecked(false);
            }
            customCheckBox.addCustomCheckBox(String.valueOf(Tools.getHtmlFormattedText(optionsValue)), i);
            customCheckBox.setOnCheckBoxSelectListener(this);
            container.addView(customCheckBox);
        }
    }

    @Override
    public void setOnCheckBoxSelectListener(String checkBoxText, boolean isChecked, int position) {
        // position is the index given to addCustomCheckBox, so it maps straight into
        // numberOfAvailableRows; unticking removes the first entry equal to that value.
        if (isChecked)
            mapValue.add(numberOfAvailableRows.get(position));
        else
            mapValue.remove(numberOfAvailableRows.get(position));
    }

    @Override
    public void onClick(View v) {
        // No selection means all rows are selected
        if (mapValue.size() == 0)
            mapValue.addAll(numberOfAvailableRows);
        // The selection goes back in a FilterResponse under the "filter_response" extra, and the
        // host activity is finished at once.
        Intent intent = new Intent();
        FilterResponse filterResponse = new FilterResponse();
        filterResponse.setSelectedFromMultiSelectionArray(mapValue);
        intent.putExtra("filter_response", filterResponse);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the fragment is later recreated, onCreate rereads both lists from its arguments.
        numberOfAvailableRows = null;
        numberOfAppliedRows = null;
    }
}
