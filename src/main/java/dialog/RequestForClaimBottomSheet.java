/*
 * Shows a bottom sheet with rounded corners where the user enters a comment for a claim, then
 * hands that comment to a listener. setupDialog inflates the layout, adjusts the sheet's
 * container, hooks its behavior and wires the OK button and the close control. OK sets
 * isDoneButtonClicked before dismissing and close clears it. Hiding the sheet leaves the flag as
 * it was, false unless OK was pressed. onDismiss reads the flag, so only a dismissal that follows
 * OK passes the comment on.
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
import views.ViewInputEditText;

public class RequestForClaimBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /*
     *Member variables
     */

    private CustomButton buttonContinue;
    /**
     * Set in onAttach by casting the host; the cast throws if the host is not a FrameworkActivity.
     */
    private FrameworkActivity mActivity = null;

    private FrameLayout topNavigationClose;


    /**
     * Dismisses the fragment when the sheet is hidden; the flag stays false here, so onDismiss
     * reports nothing.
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
     * Read by onDismiss to tell a dismissal after OK from one after close or hiding.
     */
    private boolean isDoneButtonClicked = false;
    private ViewInputEditText inputComment;

    public RequestForClaimBottomSheet() {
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

        View contentView = View.inflate(getContext(), R.layout.view_bottomsheet_request_for_claim, null);

        dialog.setContentView(contentView);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        // Margins are in pixels: 10 on the left, 5 on the right, none on top or bottom.
        layoutParams.setMargins(10, 0, 5, 0);
        behavior = layoutParams.getBehavior();

        // Looks up the design library's bottom-sheet frame in the dialog window by its id, so the
        // rounded background is applied to the sheet container and not to the inflated content.
        FrameLayout bottomSheet = (FrameLayout) dialog.getWindow().findViewById(com.seltatra.paymentgateway.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(R.drawable.rounded_corner_dialog_bg);

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Back presses and outside touches no longer dismiss the sheet, leaving OK, close and
        // hiding.
        setCancelable(false);

        buttonContinue = (CustomButton) contentView.findViewById(R.id.view_bottomsheet_request_for_claim_ok_button);
        topNavigationClose = (FrameLayout) contentView.findViewById(R.id.view_view_bottomsheet_request_for_claim_close);
        inputComment = (ViewInputEditText) contentView.findViewById(R.id.view_bottomsheet_request_for_claim_comment);


        // Must run after the views are found above, because it attaches listeners to them.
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
                // Set before dismiss() so that the flag is already true when onDismiss runs.
                isDoneButtonClicked = true;
                dismiss();
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_view_bottomsheet_request_for_claim_close:
                isDoneButtonClicked = false;
                dismiss();
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports only after OK. The comment is whatever text the input holds at that moment.
        if (mListener != null && isDoneButtonClicked) {
            mListener.onDoneButtonClicked(inputComment.getText());
        }

    }

    /**
     * Replaces any listener set earlier. With none set, even OK reports nothing.
     */
    public void setOnDoneButton(OnDoneButtonClicked mListener) {
        this.mListener = mListener;
    }

    public interface OnDoneButtonClicked {
        void onDoneButtonClicked(String comment);
    }
}
