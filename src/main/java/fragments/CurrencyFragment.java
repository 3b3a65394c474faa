/*
 * Lists a set of currency strings, one selectable row each, and returns the chosen one to the
 * calling activity. It reuses the departure-time layout and the DepartureTimeView widget, with a
 * currency icon. newInstance puts the rows in the arguments, and onCreate reads them back.
 * onCreateView looks up the container, and onViewCreated adds one row view per string. A selection
 * is sent back as a FilterResponse whose selected departure time holds the chosen string.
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

import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.List;

import models.FilterResponse;

import views.DepartureTimeView;

public class CurrencyFragment extends FrameworkFragment implements DepartureTimeView.OnDepartureTimeSelect {

    private View rootView;
    private LinearLayout departureViewContainer;
    private List<String> totalRows;

    public CurrencyFragment() {

    }

    /**
     * The list is stored as a Serializable, so it must be a Serializable implementation such as
     * ArrayList, or the cast fails.
     */
    public static CurrencyFragment newInstance(List<String> rows){
        CurrencyFragment currencyFragment = new CurrencyFragment();

        Bundle args = new Bundle();
        args.putSerializable("ROWS",(Serializable) rows);
        currencyFragment.setArguments(args);

        return currencyFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onViewCreated, so totalRows is set before the rows are built. This holds
        // only when the fragment was made by newInstance; otherwise the arguments are null and
        // totalRows stays unset.
        readBundle(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_departure_time,container,false);

        // Needs rootView, so it must follow the inflate call.
        setUpUIControls();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        seCurrencyView(totalRows);
    }

    private void seCurrencyView(List<String> rows) {

        for (int i = 0; i < rows.size(); i++) {

            DepartureTimeView departureTimeView = new DepartureTimeView(getContext());
            departureTimeView.setDepartureTime(rows.get(i));
            // Each row's id is its index in the list. For example, the third string gets id 2.
            departureTimeView.setDepartureTimeId(i);
            departureTimeView.setImageIcon(R.drawable.ic_currency);
            departureTimeView.setOnDepartureTimeSelectListener(this);

            departureViewContainer.addView(departureTimeView);
        }
    }

    private void readBundle(Bundle args) {
        if(args != null)
        {
            totalRows = (List<String>) args.getSerializable("ROWS");
        }
    }

    private void setUpUIControls() {
        departureViewContainer = (LinearLayout) rootView.findViewById(R.id.fragment_departure_time_container);
    }

    @Override
    public void onDepartureTimeSelection(String departureTime) {

        Intent intent = new Intent();
        FilterResponse filterResponse = new FilterResponse();
        // The chosen currency string goes into the departure-time field, because FilterResponse is
        // the only carrier used here. The caller reads it from the "filter_response" extra.
        filterResponse.setSelectedDepartureTime(departureTime);
        intent.putExtra("filter_response",filterResponse);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
