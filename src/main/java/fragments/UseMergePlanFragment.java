/*
 * Shows a plan form with three switches (use, merge and move) that behave as a single choice.
 * Checking one switch unchecks the other two and shows either the "use" layout or the shared
 * merge/move layout. The same screen fills a plan spinner from the environment's available
 * businesses, and its save button currently only shows a toast. onViewCreated runs the setup in
 * order: it finds the views, configures icons and the default switch, fills the spinner and then
 * attaches the listeners.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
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

public class UseMergePlanFragment extends FrameworkFragment implements CompoundButton.OnCheckedChangeListener {

    private Switch switchUse, switchMerge, switchMove;
    private ViewInputSpinner spinnerPlans;
    private String selectedBusinessId;
    private ViewInputEditText edtName, edtDescription;
    private LinearLayout layoutUse, layoutMergeMove;
    private CustomButton btnSave;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static UseMergePlanFragment newInstance(int position)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("val",1);
        UseMergePlanFragment fragment = new UseMergePlanFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_use_merge, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listeners are attached last, so the switch set in setElementConfig does not trigger
        // onCheckedChanged.
        initControls(view);
        setElementConfig();
        bindBusinessSpinnerData();
        setEventListener();
    }

    private void setElementConfig() {
        edtName.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_nav_my_plans));
        edtName.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        edtDescription.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_description));
        edtDescription.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        spinnerPlans.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_business));
        spinnerPlans.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // "Use" starts checked, but because no listener is attached yet, showUI is not called here
        // and the layouts keep their visibility from XML.
        switchUse.setChecked(true);
    }

    private void initControls(View view) {
        switchUse = (Switch) view.findViewById(R.id.fragment_use_merge_switch_use);
        switchMerge = (Switch) view.findViewById(R.id.fragment_use_merge_switch_merge);
        switchMove = (Switch) view.findViewById(R.id.fragment_use_merge_switch_move);
        spinnerPlans = (ViewInputSpinner) view.findViewById(R.id.fragment_use_merge_plan_spinner_layout);
        edtName = (ViewInputEditText) view.findViewById(R.id.fragment_use_merge_plan_name);
        edtDescription = (ViewInputEditText) view.findViewById(R.id.fragment_use_merge_plan_description);
        layoutUse = (LinearLayout) view.findViewById(R.id.fragment_use_merge_layout_use);
        layoutMergeMove = (LinearLayout) view.findViewById(R.id.fragment_use_merge_layout_merge_move);
        btnSave = (CustomButton) view.findViewById(R.id.fragment_use_merge_plan_button);
    }

    /**
     * All three switches share this fragment's onCheckedChanged, which tells them apart by view
     * id.
     */
    private void setEventListener() {
        switchMove.setOnCheckedChangeListener(this);
        switchUse.setOnCheckedChangeListener(this);
        switchMerge.setOnCheckedChangeListener(this);

        btnSave.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                onSave();
            }
        });
    }

    /**
     * Save only shows a "Save" toast; no field values are read.
     */
    private void onSave() {
        showToast("Save",Toast.LENGTH_SHORT);
    }

    /**
     * Builds the spinner list and sets the hint and the selection toast. If the environment has no
     * businesses, the list stays empty but the spinner is still enabled.
     */
    public void bindBusinessSpinnerData() {
        List<SpinnerModel> spinnerModelList = new ArrayList<>();
        if (getApplicationEnvironment().getAvailableBusinesses() != null) {
            // A "Select Plan" entry with id "0" comes first. Each business then gets the next
            // position as its id, so two businesses give ids "0", "1" and "2" in key-set order,
            // not their map keys.
            spinnerModelList.add(new SpinnerModel("Select Plan", "0", 0));
            int position = 1;

            for (String key : getApplicationEnvironment().getAvailableBusinesses().keySet()) {
                BusinessInfo info = getApplicationEnvironment().getAvailableBusinesses().get(key);
                spinnerModelList.add(new SpinnerModel(Tools.setFirstLetterCapital(info.getName()), String.valueOf(position), 0));
                position++;
            }
        }
        spinnerPlans.setEnabled(true);
        spinnerPlans.setHint("Select Plan");
        spinnerPlans.setSpinnerData((FrameworkActivity) getActivity(), spinnerModelList);
        // Choosing an entry only shows its name in a toast.
        spinnerPlans.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel model) {
                showToast(model.getName() , Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Only checks (isChecked true) are handled. The unchecks made here fire this method again with
     * false and are ignored, which prevents a loop. A user who unchecks the active switch leaves
     * all three off with the layouts unchanged.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId() == R.id.fragment_use_merge_switch_use && isChecked){
            showUI("use");
            switchMerge.setChecked(false);
            switchMove.setChecked(false);
        }
        if(buttonView.getId() == R.id.fragment_use_merge_switch_merge && isChecked){
            showUI("merge");
            switchUse.setChecked(false);
            switchMove.setChecked(false);
        }
        if(buttonView.getId() == R.id.fragment_use_merge_switch_move && isChecked){
            showUI("move");
            switchMerge.setChecked(false);
            switchUse.setChecked(false);
        }
    }

    /**
     * Any value other than "use" (ignoring case) shows the merge/move layout, so "merge" and
     * "move" share the same form.
     */
    private void showUI(String str) {
        if(str.equalsIgnoreCase("use")){
            layoutUse.setVisibility(View.VISIBLE);
            layoutMergeMove.setVisibility(View.GONE);
        }else {
            layoutUse.setVisibility(View.GONE);
            layoutMergeMove.setVisibility(View.VISIBLE);
        }

    }
}
