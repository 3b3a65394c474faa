/*
 * Shows a bottom sheet where the user picks one of the application's available businesses and an
 * online or offline mode, then reports both to a listener. setupDialog inflates the layout, hooks
 * the hide callback, turns the online switch on, wires the clicks and switches, and fills the
 * spinner from the host activity's environment. Each spinner selection stores businessId and
 * businessInfo, and continue is enabled only for a real business. The two switches act as a pair
 * so that one of them stays checked. onDismiss sends the stored choice and a mode string only when
 * continue closed the sheet.
 */
package dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.BusinessInfo;

import framework.FrameworkActivity;

import java.util.ArrayList;
import java.util.List;

import models.SpinnerModel;

import utils.Tools;

import views.CustomButton;
import views.ViewInputSpinner;

public class ShowBusinessBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /*
     *Member variables
     */

    private CustomButton buttonContinue;
    /**
     * Set in onAttach, which runs before setupDialog, and read by bindBusinessSpinnerData for the
     * business list. The cast throws if the host is not a FrameworkActivity.
     */
    private FrameworkActivity mActivity = null;

    private FrameLayout topNavigationClose;
    private ViewInputSpinner spinnerBusiness;
    private SwitchCompat switchOnline, switchOffline;


    /**
     * Null until the user picks a spinner entry; picking the placeholder sets it to "0".
     */
    private String businessId =null;
    /**
     * Object carried by the picked entry; null for the placeholder and before any pick.
     */
    private BusinessInfo businessInfo = null;
    private boolean isDoneButtonClicked = false;
    private OnDoneButtonClicked mListener;
    private CoordinatorLayout.Behavior behavior;


    public ShowBusinessBottomSheet() {
        // Required empty public constructor
    }

    /**
     * Dismisses the fragment when the sheet is hidden; the flag stays false, so nothing is
     * reported.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            this.mActivity = (FrameworkActivity) getActivity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            this.mActivity = (FrameworkActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.view_bottom_sheet_show_business, null);
        dialog.setContentView(contentView);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = layoutParams.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Back presses and outside touches no longer dismiss the sheet.
        setCancelable(false);

        buttonContinue = (CustomButton) contentView.findViewById(R.id.view_bottomsheet_show_business_continue_button);
        topNavigationClose = (FrameLayout) contentView.findViewById(R.id.view_bottomsheet_show_business_top_navigation_close);
        spinnerBusiness = (ViewInputSpinner) contentView.findViewById(R.id.view_bottomsheet_show_business_spinner);
        switchOnline = (SwitchCompat) contentView.findViewById(R.id.view_bottomsheet_show_business_switch_online);
        switchOffline = (SwitchCompat) contentView.findViewById(R.id.view_bottomsheet_show_business_switch_offline);


        // Online is turned on before setUpEvents attaches the switch listeners, so this starting
        // state does not pass through onCheckedChanged.
        setSwitchSelectable(SelectedSwitch.ONLINE);
        setUpEvents();
        // Runs last because it needs mActivity and the spinner and continue views found above.
        bindBusinessSpinnerData();
    }

    /**
     * Checks the chosen switch and unchecks the other. Once listeners are attached, each
     * setChecked that changes a switch calls onCheckedChanged again, and that call finds the pair
     * already consistent.
     */
    private void setSwitchSelectable(SelectedSwitch selectedSwitch) {
        if (selectedSwitch == SelectedSwitch.ONLINE) {
            switchOnline.setChecked(true);
            switchOffline.setChecked(false);
        } else {
            switchOffline.setChecked(true);
            switchOnline.setChecked(false);
        }
    }

    /*
     * Setup events
     * */
    private void setUpEvents() {
        topNavigationClose.setOnClickListener(this);

        buttonContinue.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                isDoneButtonClicked = true;
                dismiss();
            }
        });

        switchOnline.setOnCheckedChangeListener(this);
        switchOffline.setOnCheckedChangeListener(this);
    }


    public void bindBusinessSpinnerData() {
        // Entry 0 is a placeholder. Each business follows in the order the map's keys iterate.
        List<SpinnerModel> businessSpinnerList = new ArrayList<>();
        // When the environment has no business map, the list stays empty and the spinner is still
        // set up with it.
        if (mActivity.getApplicationEnvironment().getAvailableBusinesses() != null) {
            businessSpinnerList.add(
                    new SpinnerModel(
                            "Select Business", "0", 0, null));
            for (String key : mActivity.getApplicationEnvironment().getAvailableBusinesses().keySet()) {
                // Each value is cast to BusinessInfo. Its name is shown with a capital first
                // letter, its id becomes the entry id, and the object is kept so a selection can
                // hand it to the listener.
                BusinessInfo businessInfo = (BusinessInfo) mActivity.getApplicationEnvironment().getAvailableBusinesses().get(key);
                businessSpinnerList.add(new SpinnerModel(
                        Tools.setFirstLetterCapital(businessInfo.getName()),
                        businessInfo.getId(),
                        0,
                        businessInfo
                        )
                );
            }
        }

        spinnerBusiness.setEnabled(true);
        spinnerBusiness.setHint("Select Business");
        spinnerBusiness.setHintColor(ContextCompat.getColor(getActivity(), R.color.dark_gray_font));
        spinnerBusiness.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_business));
        spinnerBusiness.setTint(ContextCompat.getColor(getActivity(), R.color.dark_gray));

        spinnerBusiness.setSpinnerData(((FrameworkActivity) getActivity()), businessSpinnerList);
        spinnerBusiness.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel spinnerModel) {
                businessId = spinnerModel.getId();
                businessInfo = (BusinessInfo) spinnerModel.getObject();

                // Continue is enabled only for an entry whose id is non-empty and not "0" (in any
                // case) and whose object is non-null. Picking the placeholder gives id "0" and
                // turns continue off; picking a business with id "12" and its info turns it on.
                if ((TextUtils.isEmpty(businessId) || businessId.equalsIgnoreCase("0")) || businessInfo == null) {
                    buttonContinue.setEnable(false);
                } else {
                    buttonContinue.setEnable(true);
                }
            }
        });
    }

    /**
     * The two modes setSwitchSelectable can select.
     */
    private enum SelectedSwitch {
        ONLINE,
        OFFLINE,

    }

    /**
     * Worked case: online is on and the user turns offline on. The offline branch calls
     * setSwitchSelectable(OFFLINE), which unchecks online and re-enters here for online. Online is
     * now off but offline is on, so nothing more happens. If the user turns online off while
     * offline is already off, online is checked again instead.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == switchOnline.getId()) {
            // The switch turned on drives the change. Turning a switch off while the other is
            // also off puts it back on, so one switch always stays checked.
            if (buttonView.isChecked() || !switchOffline.isChecked()) {
                setSwitchSelectable(SelectedSwitch.ONLINE);
            }
        } else if (buttonView.getId() == switchOffline.getId()) {
            if (buttonView.isChecked() || !switchOnline.isChecked()) {
                setSwitchSelectable(SelectedSwitch.OFFLINE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.view_bottomsheet_show_business_top_navigation_close:
                // Clearing the flag makes onDismiss report nothing.
                isDoneButtonClicked = false;
                dismiss();
                break;
        }

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports only after continue. The mode is "online" or "offline" depending on which switch
        // is checked, and null if neither is. businessId and businessInfo hold the last spinner
        // pick, or null if there was none.
        if (mListener != null && isDoneButtonClicked) {
            String bookStatus = null;
            if (switchOnline.isChecked()) {
                bookStatus = "online";
            } else if (switchOffline.isChecked()) {
                bookStatus = "offline";
            }
            mListener.onDoneButtonClicked(businessId,businessInfo, bookStatus);
        }

    }

    /**
     * Replaces any listener set earlier.
     */
    public void setOnDoneButton(OnDoneButtonClicked mListener) {
        this.mListener = mListener;
    }

    public interface OnDoneButtonClicked {
        void onDoneButtonClicked(String businessId,BusinessInfo businessInfo, String bookStatus);
    }
}
