/*
 * Shows a branch-on-phone bottom sheet with a continue button and a close button. Both buttons
 * dismiss the sheet, and a flag records which one did. onDismiss reads that flag and calls the
 * registered listener only for continue. Dragging the sheet to hidden also dismisses it without
 * setting the flag.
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
import android.view.View;
import android.widget.FrameLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.BusinessInfo;

import framework.FrameworkActivity;

import views.CustomButton;
import views.ViewInputSpinner;

public class BranchOnPhoneBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private CoordinatorLayout.Behavior behavior;
    private FrameworkActivity mActivity;
    private FrameLayout topNavigationClose;
    private ViewInputSpinner spinnerBusiness;
    private CustomButton buttonContinue;
    private OnDoneButtonClicked mListener;

    private String businessId = null;
    private BusinessInfo businessInfo = null;
    /**
     * Read in onDismiss, so it must be set before dismiss is called.
     */
    private boolean isDoneButtonClicked = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null)
            mActivity = (FrameworkActivity) getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null)
            mActivity = (FrameworkActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View bottomView = View.inflate(getContext(), R.layout.view_bottomsheet_branch_on_phone, null);
        dialog.setContentView(bottomView);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) bottomView.getParent()).getLayoutParams();
        behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        // Back press and outside taps cannot dismiss, so the sheet closes only through its buttons
        // or by being dragged to hidden.
        setCancelable(false);
        buttonContinue = bottomView.findViewById(R.id.view_bottomsheet_branch_on_phone_continue_button);
        topNavigationClose = bottomView.findViewById(R.id.view_bottomsheet_branch_on_phone_top_navigation_close);
        setUpEvents();
    }

    private void setUpEvents() {
        topNavigationClose.setOnClickListener(this);
        buttonContinue.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                // Set before dismiss because dismissal triggers onDismiss, which reads the flag.
                isDoneButtonClicked = true;
                dismiss();
            }
        });
    }


    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    // Dismissal by dragging leaves the flag as it was, so the listener is not
                    // called unless continue set it earlier.
                    dismiss();
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_bottomsheet_branch_on_phone_top_navigation_close:
                // Cleared explicitly so closing never notifies the listener.
                isDoneButtonClicked = false;
                dismiss();
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The listener is notified only when the dismissal came from the continue button.
        if (mListener != null && isDoneButtonClicked) {
            mListener.onDoneButtonClicked();
        }
    }

    /**
     * May be null; with no listener the continue button just dismisses.
     */
    public void setOnDoneButton(OnDoneButtonClicked mListener) {
        this.mListener = mListener;
    }


    /**
     * Callback for the continue path, delivered after the sheet is dismissed.
     */
    public interface OnDoneButtonClicked {
        void onDoneButtonClicked();
    }
}
