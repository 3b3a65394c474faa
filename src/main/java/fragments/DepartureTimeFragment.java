/*
 * Shows a list of departure time ranges as tappable rows and hands the tapped one back to the host
 * activity as its result. newInstance puts the list in the fragment arguments. onCreateView reads
 * the list back and finds the row container. onViewCreated then builds one row per range, so both
 * are ready before any row is added. A tap ends in onDepartureTimeSelection, which sets RESULT_OK
 * and closes the activity.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.MinMaxParameter;

import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.List;

import models.FilterResponse;

import views.DepartureTimeView;

public class DepartureTimeFragment extends FrameworkFragment implements DepartureTimeView.OnDepartureTimeSelect {

    private LinearLayout departureViewContainer;
    private List<MinMaxParameter> totalRows;
    private View rootView;

    public static DepartureTimeFragment newInstance(List<MinMaxParameter> departureTimeList) {
        DepartureTimeFragment fragment = new DepartureTimeFragment();
        Bundle bundle = new Bundle();
        // The cast needs the runtime list class to be Serializable; if it is not, a
        // ClassCastException is thrown here.
        bundle.putSerializable("ROWS", (Serializable) departureTimeList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_departure_time, container, false);
        readBundle(getArguments());
        setUpUIControls();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seDepartureView(totalRows);
    }

    private void seDepartureView(List<MinMaxParameter> departureTimeList) {
        for (int i = 0; i < departureTimeList.size(); i++) {
            DepartureTimeView view = new DepartureTimeView(getContext());
            // Each label joins the two bounds with " - ", so a min of 6 and a max of 12 reads "6 -
            // 12". The row id is the list index.
            view.setDepartureTime(departureTimeList.get(i).getMinValue() + " - " + departureTimeList.get(i).getMaxValue());
            view.setDepartureTimeId(i);
            view.setOnDepartureTimeSelectListener(this);
            departureViewContainer.addView(view);
        }
    }

    @SuppressWarnings("unchecked")
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            totalRows = (List<MinMaxParameter>) bundle.getSerializable("ROWS");
        }
    }

    private void setUpUIControls() {
        departureViewContainer = (LinearLayout) rootView.findViewById(R.id.fragment_departure_time_container);
    }

    @Override
    public void onDepartureTimeSelection(String departureTime) {
        Intent intent = new Intent();
        FilterResponse filterResponse = new FilterResponse();
        filterResponse.setSelectedDepartureTime(departureTime);
        intent.putExtra("filter_response", filterResponse);
        // The chosen value goes back under the "filter_response" extra of an otherwise empty
        // intent. Finishing the activity passes it to whichever caller is waiting for the result.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
