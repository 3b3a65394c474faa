/*
 * Shows the chosen seat's details above a radio list of boarding points, each labelled with its
 * address and time. The time uses the 24-hour or 12-hour form, depending on the app environment.
 * Picking one finishes the host activity with RESULT_OK and an intent carrying the seat and the
 * picked label as a KeyValue, plus the radio id. The arguments are read in onCreate, so they are
 * ready before onCreateView builds the list.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.StopInfo;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import views.CustomRadioButton;
import views.SelectedSeatDetailLayout;

public class BoardingDroppingPointFragment extends FrameworkFragment {

    private BusSeatBOProxy busSeatBOProxy;
    private LinearLayout seatLayoutLL;
    private CustomRadioButton checkBoxClass;
    private ApplicationEnvironment environment;
    /**
     * Must be non-null by onCreateView, since the loop calls size() on it.
     */
    private List<StopInfo> boardingPoints;

    public static BoardingDroppingPointFragment newInstance(BusSeatBOProxy busSeatBOProxy, List<StopInfo> boardingPoints) {
        BoardingDroppingPointFragment fragment = new BoardingDroppingPointFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("seatObject", busSeatBOProxy);
        // The cast only satisfies putSerializable's signature; the list passed in must itself be a
        // Serializable implementation.
        arguments.putSerializable("boardingPoints", (Serializable) boardingPoints);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundle(getArguments());
    }

    /**
     * Without arguments, both fields stay null, while onCreateView needs the seat and points to be
     * set.
     */
    private void readBundle(Bundle bundle) {
        environment = getApplicationEnvironment();
        if (bundle != null) {
            busSeatBOProxy = (BusSeatBOProxy) getArguments().getSerializable("seatObject");
            boardingPoints = (List<StopInfo>) getArguments().getSerializable("boardingPoints");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_boarding_dropping_point, container, false);


        seatLayoutLL = (LinearLayout) rootView.findViewById(R.id.fragment_select_boarding_droppong_point_ll);
        checkBoxClass = (CustomRadioButton) rootView.findViewById(R.id.select_boarding_dropping_point_checkbox);


        SelectedSeatDetailLayout selectedSeatDetailLayout = new SelectedSeatDetailLayout(getActivity());
        selectedSeatDetailLayout.setUpLayoutValue(busSeatBOProxy, "");

        // The type is lower-cased first, so "Sleeper" or "SLEEPER" also selects the sleeper image;
        // getType must not return null.
        if(busSeatBOProxy.getType().toLowerCase().equals("sleeper")){
            selectedSeatDetailLayout.setSleeperSeatImage(true);
        }

        // The seat summary is display-only here, so its close button is hidden.
        selectedSeatDetailLayout.setCloseButtonVisibility(false);
        seatLayoutLL.addView(selectedSeatDetailLayout);

        ApplicationEnvironment applicationEnvironment = getApplicationEnvironment();

        for(int i = 0; i < boardingPoints.size(); i++) {
            String time = null;
            Date dateObject =  boardingPoints.get(i).getTime();
            // The clock setting is checked for each point, and the same formatter is applied to
            // every label.
            if (applicationEnvironment.getIs24HourTimeFormat()) {

                time = Defaults.getFormattedTimeHM(dateObject); //HM is Hour and mins
            } else {
                time = Defaults.getFormattedTimeHM12Hours(dateObject);
            }

            // Buttons are added in list order, so the label order matches boardingPoints.
            checkBoxClass.addRadioButton(boardingPoints.get(i).getAddress() + " " + time);
        }

        checkBoxClass.setOnRadioButtonSelectListener(new CustomRadioButton.CustomRadioButtonSelectListener() {
            @Override
            public void onCustomRadioButtonSelect(String selectedValue, int id) {

                // The result holds the label text, address plus time, rather than the StopInfo, so
                // the caller identifies the point by that text or by selectedId.
                KeyValue keyValue = new KeyValue<BusSeatBOProxy, String>();
                keyValue.setKey(busSeatBOProxy);
                keyValue.setValue(selectedValue);

                Intent intent = new Intent();
                intent.putExtra("keyValue", keyValue);
                intent.putExtra("selectedId", id);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
