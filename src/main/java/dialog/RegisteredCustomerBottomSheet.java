/*
 * Shows a bottom sheet for a registered customer with a continue button and a close control, and
 * notifies a listener once the sheet goes away. The host sets the listener through
 * setOnDoneButton. setupDialog inflates the layout, hooks the sheet's behavior and wires the
 * clicks. Continue, close and dragging the sheet to hidden all end in dismiss(), and onDismiss
 * then calls the listener whichever of these caused it.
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

import framework.FrameworkActivity;

import views.CustomButton;

public class RegisteredCustomerBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /*
     *Member variables
     */

    private CustomButton buttonContinue;
    /**
     * Set in onAttach by casting the host, so the cast throws if the sheet is shown from an
     * activity that is not a FrameworkActivity.
     */
    private FrameworkActivity mActivity = null;

    private FrameLayout topNavigationClose;


    /**
     * Dismisses the fragment once the sheet reaches the hidden state, so the fragment does not
     * stay open behind a sheet that is no longer visible.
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
    private CoordinatorLayout.Behavior behavior;
    private OnDoneButtonClicked mListener;
    /**
     * Records which control closed the sheet: true for continue, false for close.
     */
    private boolean isDoneButtonClicked = false;

    public RegisteredCustomerBottomSheet() {
        // Required empty public constructor
    }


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

        View contentView = View.inflate(getContext(), R.layout.view_bottomsheet_registered_customer, null);

        // The content view is placed inside the bottom-sheet frame, so its parent's layout params
        // are the ones that carry the sheet's behavior.
        dialog.setContentView(contentView);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = layoutParams.getBehavior();

        // Only a BottomSheetBehavior accepts the hide callback; setting it replaces any callback
        // set on that behavior before.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Back presses and touches outside the sheet no longer dismiss it, which leaves continue,
        // close and hiding as the ways out.
        setCancelable(false);

        buttonContinue = (CustomButton) contentView.findViewById(R.id.view_bottomsheet_registered_customer_continue_button);
        topNavigationClose = (FrameLayout) contentView.findViewById(R.id.view_bottomsheet_registered_customer_close);


        // Must run after both views are found above; called earlier, it would work on null fields.
        setUpEvents();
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

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_bottomsheet_registered_customer_close:
                isDoneButtonClicked = false;
                dismiss();
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is called on every dismissal, whether it came from continue, close or
        // hiding; nothing happens when no listener is set.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDoneButtonClicked();
        }

    }

    /**
     * Replaces any listener set earlier. It must be set before the sheet is dismissed to be
     * notified.
     */
    public void setOnDoneButton(OnDoneButtonClicked mListener) {
        this.mListener = mListener;
    }

    public interface OnDoneButtonClicked {
        void onDoneButtonClicked();
    }
}
