/*
 * Shows the chosen seat's details and a radio list of boarding points labelled with address and
 * time. The time follows the 24-hour or 12-hour setting of the app environment. Selecting a point
 * returns the seat and the selected label as a KeyValue, with the radio id, through
 * setResult(RESULT_OK) and finishes the host activity. Unlike the boarding/dropping variant, the
 * arguments are read inside onCreateView, so they are re-read on every view creation.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import views.CustomRadioButton;
import views.SelectedSeatDetailLayout;

public class BoardingPointPickerFragment extends FrameworkFragment {


    private BusSeatBOProxy busSeatBOProxy;
    private LinearLayout seatLayoutLL;
    private CustomRadioButton checkBoxClass;
    /**
     * Set from the arguments on each onCreateView and must be non-null for the label loop.
     */
    private List<StopInfo> boardingPoints;

    public static BoardingPointPickerFragment newInstance(BusSeatBOProxy busSeatBOProxy, List<StopInfo> boardingPoints) {
        BoardingPointPickerFragment fragment = new BoardingPointPickerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("seatObject", busSeatBOProxy);
        // putSerializable needs the list itself to be a Serializable implementation; the cast does
        // not convert it.
        arguments.putSerializable("boardingPoints", (Serializable) boardingPoints);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        busSeatBOProxy = (BusSeatBOProxy) getArguments().getSerializable("seatObject");
        boardingPoints = (List<StopInfo>) getArguments().getSerializable("boardingPoints");


        View rootView = inflater.inflate(R.layout.fragment_select_boarding_dropping_point, container, false);
        seatLayoutLL = (LinearLayout) rootView.findViewById(R.id.fragment_select_boarding_droppong_point_ll);
        checkBoxClass = (CustomRadioButton) rootView.findViewById(R.id.select_boarding_dropping_point_checkbox);
        // Logs the base fare at error level each time the view is built, and calls into
        // busSeatBOProxy before any other use.
        Log.e("busSeatBOProxy", " - onCreateView" + busSeatBOProxy.getBaseFare());

        SelectedSeatDetailLayout selectedSeatDetailLayout = new SelectedSeatDetailLayout(getActivity());
        selectedSeatDetailLayout.setUpLayoutValue(busSeatBOProxy, "");

        // Lower-casing makes the sleeper check case-insensitive; a null type would stop view
        // creation here.
        if (busSeatBOProxy.getType().toLowerCase().equals("sleeper")) {
            selectedSeatDetailLayout.setSleeperSeatImage(true);
        }

        // The seat summary only displays here, so its close button is hidden.
        selectedSeatDetailLayout.setCloseButtonVisibility(false);
        seatLayoutLL.addView(selectedSeatDetailLayout);


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        ApplicationEnvironment applicationEnvironment = getApplicationEnvironment();

        for (int i = 0; i < boardingPoints.size(); i++) {
            String time = null;
            Date dateObject = boardingPoints.get(i).getTime();
            // The clock setting is re-read for each point; each label is the address, a space, and
            // the formatted time.
            if (applicationEnvironment.getIs24HourTimeFormat()) {
                time = Defaults.getFormattedTimeHM(dateObject);
            } else {
                time = Defaults.getFormattedTimeHM12Hours(dateObject);
            }
            // Buttons follow the order of boardingPoints, so label position matches list position.
            checkBoxClass.addRadioButton(boardingPoints.get(i).getAddress() + " " + time);
        }

        checkBoxClass.setOnRadioButtonSelectListener(new CustomRadioButton.CustomRadioButtonSelectListener() {
            @Override
            public void onCustomRadioButtonSelect(String selected, int id) {


                // The caller receives the seat and the label string, not the StopInfo, and must
                // map back by label or selectedId.
                KeyValue keyValue = new KeyValue<BusSeatBOProxy, String>();
                keyValue.setKey(busSeatBOProxy);
                keyValue.setValue(selected);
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
