/*
 * A dialog offering two SIM slots: it shows each slot's operator and an alert built from the
 * parsed mobile number. Tapping a slot sends that slot's `SimModels` to the host through
 * `CommunicateSimSelector` and closes the dialog. The host must implement that interface, and the
 * arguments must carry "mobile_no".
 */
package com.seltatra.paymentgateway.authenticate.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.seltatra.paymentgateway.R;
import com.seltatra.paymentgateway.authenticate.interfaces.CommunicateSimSelector;
import com.seltatra.paymentgateway.utils.LocalNumberParse;
import com.seltatra.paymentgateway.utils.simUtils.SimModels;
import com.seltatra.paymentgateway.utils.simUtils.SimUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectSimSlot extends DialogFragment implements View.OnClickListener {

    private CommunicateSimSelector communicateSimSelector;
    /**
     * Starts empty and is replaced in `onViewCreated`. Clicks index 0 and 1, so it needs at least
     * two entries by then.
     */
    private List<SimModels> simModelsArrayList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement `CommunicateSimSelector`.
        communicateSimSelector = (CommunicateSimSelector) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Slot one maps to index 0 and slot two to index 1, and the dialog closes after delivery.
        if (id == R.id.slotOneLayout) {
            communicateSimSelector.dialogSelectClickListener(simModelsArrayList.get(0));
            dismiss();
        } else if (id == R.id.slotTwoLayout) {
            communicateSimSelector.dialogSelectClickListener(simModelsArrayList.get(1));
            dismiss();
        }

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android requires `requestFeature` before content is added, which is why it runs here in
        // `onCreateDialog` and not after the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.diloag_rounded_corner));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sim_slot_layout, container, false);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.slotOneLayout).setOnClickListener(this);
        view.findViewById(R.id.slotTwoLayout).setOnClickListener(this);


        TextView operatorOne = (TextView) view.findViewById(R.id.txtSimOne);
        TextView operatorTwo = (TextView) view.findViewById(R.id.txtSimTwo);
        TextView alertText = (TextView) view.findViewById(R.id.txtSim);


        // Falls back to "" when the key is absent, but `getArguments()` itself must be non-null.
        String mobileNumber = getArguments().getString("mobile_no", "");

        String[] simInfo = LocalNumberParse.getInstance(getActivity()).getCountryCodeFlagNumber(mobileNumber);


        // The parsed array needs at least four elements; index 3 fills the placeholder in the
        // `select_sim` string.
        alertText.setText(String.format(getString(R.string.select_sim), simInfo[3]));

        // `getAllSimInfo` must return at least two entries, since indexes 0 and 1 are read below.
        simModelsArrayList = SimUtils.getAllSimInfo(getActivity());

        // A null slot or operator leaves the layout's default text in place.
        if (simModelsArrayList.get(0) != null && simModelsArrayList.get(0).getOperator() != null) {
            operatorOne.setText(simModelsArrayList.get(0).getOperator());
        }

        if (simModelsArrayList.get(1) != null && simModelsArrayList.get(1).getOperator() != null) {
            operatorTwo.setText(simModelsArrayList.get(1).getOperator());
        }
    }
}
