/*
 * Shows a non-cancelable bottom sheet where the user picks a business from the host activity's
 * available businesses, then continues or closes. The spinner callback records businessId and
 * businessInfo and enables continue only for a real business. Continue stores the chosen
 * BusinessInfo on the host under "selected_business" and starts SearchFormActivity; onDismiss
 * passes businessId to the OnDoneButtonClicked listener only when the sheet closed through
 * continue. Dragging the sheet to hidden dismisses it like close.
 */
package dialog;

import activities.SearchFormActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.BusinessInfo;

import framework.FrameworkActivity;

import java.util.ArrayList;
import java.util.List;

import models.SpinnerModel;

import utils.Tools;

import views.ViewInputSpinner;

public class AddToPlanBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private ViewInputSpinner spinnerBusiness;
    private Button buttonContinue;
    private String businessId = null;
    private BusinessInfo businessInfo = null;
    private FrameworkActivity mActivity;
    private FrameLayout topNavigationClose;
    private OnDoneButtonClicked mListener;
    /**
     * Set by onClick before each dismiss and read in onDismiss; it starts false, so a sheet
     * dragged to hidden without continue does not call the listener.
     */
    private boolean isDoneButtonClicked = false;
    private CoordinatorLayout.Behavior behavior;

    /**
     * Both onAttach overloads store the host, which must be a FrameworkActivity or the cast throws
     * ClassCastException; bindBusinessSpinnerData and doSearch dereference mActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            mActivity = (FrameworkActivity) getActivity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            mActivity = (FrameworkActivity) activity;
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
        View customView = View.inflate(getContext(), R.layout.view_bottom_sheet_add_to_plan, null);
        dialog.setContentView(customView);
        // The content view's parent sits in the dialog's CoordinatorLayout; its behavior is the
        // BottomSheetBehavior that reports drag states to mBottomSheetBehaviorCallback.
        behavior = ((CoordinatorLayout.LayoutParams) ((View) customView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        // Back presses and outside taps no longer close the sheet, leaving continue, close and a
        // drag to hidden.
        setCancelable(false);
        spinnerBusiness = (ViewInputSpinner) customView.findViewById(R.id.view_bottomsheet_show_business_spinner);
        buttonContinue = (Button) customView.findViewById(R.id.view_bottomsheet_show_business_continue_button);
        topNavigationClose = (FrameLayout) customView.findViewById(R.id.view_bottomsheet_show_business_top_navigation_close);
        // Both calls dereference the views looked up just above, so they must come after those
        // lookups.
        setUpEvents();
        bindBusinessSpinnerData();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null && isDoneButtonClicked) {
            mListener.onDoneButtonClicked(businessId);
        }
    }

    public interface OnDoneButtonClicked {
        public void onDoneButtonClicked(String businessId);
    }

    public void setOnDoneButton(OnDoneButtonClicked listener) {
        mListener = listener;
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only STATE_HIDDEN is acted on; other states and sliding are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    public void bindBusinessSpinnerData() {
        List<SpinnerModel> spinnerModels = new ArrayList<>();
        // With no businesses map the list stays empty, with no placeholder. Otherwise a
        // placeholder with id "0" and no object comes first, then one row per business in key
        // order, named with a capital first letter.
        if (mActivity.getApplicationEnvironment().getAvailableBusinesses() != null) {
            spinnerModels.add(new SpinnerModel("Select Business", "0", 0, null));
            for (String businessKey : mActivity.getApplicationEnvironment().getAvailableBusinesses().keySet()) {
                BusinessInfo businessInfo = (BusinessInfo) mActivity.getApplicationEnvironment().getAvailableBusinesses().get(businessKey);
                spinnerModels.add(new SpinnerModel(Tools.setFirstLetterCapital(businessInfo.getName()), businessInfo.getId(), 0, businessInfo));
            }
        }
        spinnerBusiness.setEnabled(true);
        spinnerBusiness.setHint("Select Business");
        spinnerBusiness.setHintColor(ContextCompat.getColor(getActivity(),R.color.dark_gray_font));
        spinnerBusiness.setImage(ContextCompat.getDrawable(getActivity(),R.drawable.ic_business));
        spinnerBusiness.setTint(ContextCompat.getColor(getActivity(),R.color.dark_gray));
        spinnerBusiness.setSpinnerData((FrameworkActivity) getActivity(), spinnerModels);

        spinnerBusiness.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel spinnerModel) {
                businessId = spinnerModel.getId();
                businessInfo = (BusinessInfo) spinnerModel.getObject();
                // Requires a non-empty id other than "0" with a BusinessInfo attached, so picking
                // the placeholder disables continue again.
                if (!TextUtils.isEmpty(businessId) && !businessId.equalsIgnoreCase("0") && businessInfo != null) {
                    buttonContinue.setEnabled(true);
                } else {
                    buttonContinue.setEnabled(false);
                }
            }
        });
    }

    private void setUpEvents() {
        buttonContinue.setOnClickListener(this);
        topNavigationClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_bottomsheet_show_business_continue_button) {
            // The flag is set before dismiss so onDismiss sees it; doSearch then reads
            // businessInfo and businessId, which dismiss leaves unchanged.
            isDoneButtonClicked = true;
            dismiss();
            doSearch();
        } else if (view.getId() == R.id.view_bottomsheet_show_business_top_navigation_close) {
            isDoneButtonClicked = false;
            dismiss();
        }
    }

    private void doSearch() {
        // Repeats the spinner callback's check, so nothing is stored or started without a real
        // business.
        if (businessInfo != null && !TextUtils.isEmpty(businessId) && !businessId.equalsIgnoreCase("0")) {
            mActivity.setValue("selected_business", businessInfo);
            startActivity(new Intent(getActivity(), SearchFormActivity.class));
        }
    }
}
