/*
 * Shows a plan-creation form: a business spinner, a name field, a description field and a save
 * button. Each of these gives feedback through toasts. After the view is created, onViewCreated
 * looks up the widgets first, then wires the save button, then sets icons and tints, then fills
 * the spinner. The spinner's entries come from the businesses the application environment reports
 * as available.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.BusinessInfo;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;

import models.SpinnerModel;

import utils.Tools;

import views.CustomButton;
import views.ViewInputEditText;
import views.ViewInputSpinner;

public class CreatePlanFragment extends FrameworkFragment {

    private ViewInputSpinner spinnerBusiness;
    private ViewInputEditText edtName;
    private ViewInputEditText edtDescription;
    private CustomButton btnSave;

    private String selectedBusinessId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The index parameter is not stored. The arguments always carry "val" = 1.
     */
    public static CreatePlanFragment newInstance(int index) {

        int fragment_identity = 1;

        Bundle args = new Bundle();
        args.putInt("val", fragment_identity);
        CreatePlanFragment fragment = new CreatePlanFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_create,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first, because the next three calls use the widget fields that it assigns.
        initControls(view);
        setUpEvent();
        setElementConfig();

        bindBusinessSpinnerData();
    }

    private void setUpEvent() {
        btnSave.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                onSave();
            }
        });
    }

    private void onSave() {
        showToast("Save", Toast.LENGTH_SHORT);
    }

    private void setElementConfig() {

        // Each input gets its own icon, with the same primary-colour tint.
        edtName.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_nav_my_plans));
        edtName.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        edtDescription.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_description));
        edtDescription.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        spinnerBusiness.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_business));
        spinnerBusiness.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    private void initControls(View view) {
        spinnerBusiness =       (ViewInputSpinner) view.findViewById(R.id.fragment_create_plan_spinner_layout);
        edtName =               (ViewInputEditText) view.findViewById(R.id.fragment_create_plan_name);
        edtDescription =        (ViewInputEditText) view.findViewById(R.id.fragment_create_plan_description);
        btnSave = (CustomButton) view.findViewById(R.id.fragment_create_plan_button);
    }

    /**
     * Fills the spinner with a "Select Business" placeholder with id "0", followed by one entry
     * per available business. Each business name has its first letter capitalised. The ids count
     * up from "1" in the map's key order. With two businesses the ids are "0", "1" and "2", so an
     * id gives a position, not a business key. If the map is null, the spinner gets an empty list.
     */
    public void bindBusinessSpinnerData() {

        List<SpinnerModel> data = new ArrayList<>();

        if(getApplicationEnvironment().getAvailableBusinesses() != null)
        {
            data.add(new SpinnerModel("Select Business", "0",0));

            int index = 1;
            for (String key : getApplicationEnvironment().getAvailableBusinesses().keySet()) {

                // Each value in the map is cast to BusinessInfo, so every value must be of that
                // type.
                BusinessInfo businessInfo = (BusinessInfo) getApplicationEnvironment().getAvailableBusinesses().get(key);
                data.add(new SpinnerModel(Tools.setFirstLetterCapital(businessInfo.getName()), String.valueOf(index),0));
                index++;
            }
        }

        spinnerBusiness.setEnabled(true);
        spinnerBusiness.setHint("Select Business");
        spinnerBusiness.setSpinnerData((FrameworkActivity) getActivity(),data);
        spinnerBusiness.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel spinnerValue) {
                showToast(spinnerValue.getName(),Toast.LENGTH_SHORT);
            }
        });
    }
}
