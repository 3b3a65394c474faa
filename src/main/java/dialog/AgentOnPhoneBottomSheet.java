/*
 * Shows a non-cancelable bottom sheet with a continue button and a close button, and calls the
 * OnDoneButtonClicked listener from onDismiss on every dismissal, however the sheet closed.
 * Continue is wired through CustomButton's own click listener, so onClick handles only the close
 * control. Dragging the sheet to hidden also dismisses it through mBottomSheetBehaviorCallback.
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

public class AgentOnPhoneBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private ViewInputSpinner spinnerBusiness;
    private CustomButton buttonContinue;
    private String businessId = null;
    private BusinessInfo businessInfo = null;
    private FrameworkActivity mActivity;
    private FrameLayout topNavigationClose;
    private OnDoneButtonClicked mListener;
    private boolean isDoneButtonClicked = false;
    private CoordinatorLayout.Behavior behavior;

    /**
     * Either onAttach overload stores the host, which must be a FrameworkActivity or the cast
     * throws ClassCastException.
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
        View customView = View.inflate(getContext(), R.layout.view_bottomsheet_agent_on_phone, null);
        dialog.setContentView(customView);
        // The content view's parent holds the BottomSheetBehavior, which receives the callback
        // that dismisses on STATE_HIDDEN.
        behavior = ((CoordinatorLayout.LayoutParams) ((View) customView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        // Back presses and outside taps cannot close the sheet; only continue, close or a drag to
        // hidden do.
        setCancelable(false);

        buttonContinue = (CustomButton) customView.findViewById(R.id.view_bottomsheet_agent_on_phone_continue_button);
        topNavigationClose = (FrameLayout) customView.findViewById(R.id.view_bottomsheet_agent_on_phone_top_navigation_close);

        setUpEvents();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called whether isDoneButtonClicked is true or false, so the listener cannot tell
        // continue from close or a drag.
        if (mListener != null) {
            mListener.onDoneButtonClicked();
        }
    }

    public interface OnDoneButtonClicked {
        public void onDoneButtonClicked();
    }

    public void setOnDoneButton(OnDoneButtonClicked listener) {
        mListener = listener;
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Reacts to STATE_HIDDEN only; sliding is ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    private void setUpEvents() {
        topNavigationClose.setOnClickListener(this);
        // CustomButton reports clicks through setOnCustomButtonClickListener rather than
        // View.OnClickListener, which is why continue never reaches onClick.
        buttonContinue.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                isDoneButtonClicked = true;
                dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the close control is registered with this listener.
        if (view.getId() == R.id.view_bottomsheet_agent_on_phone_top_navigation_close) {
            isDoneButtonClicked = false;
            dismiss();
        }
    }
}
