package com.stepstone.stepper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * Stand-in for material-stepper's StepperLayout (the library is not served in a version for this
 * code): shows the adapter's steps one at a time in a pager that does not swipe, under them a bar
 * with Back, the step's title, and Next (or Complete on the last step). Next and Complete first
 * verify the current step; a BlockingStep then decides itself when to go on.
 */
public class StepperLayout extends LinearLayout {

    private static final float VERIFICATION_FAILED_ALPHA = 0.5f;

    private final ViewPager pager;

    private final Button backButton;

    private final TextView titleView;

    private final Button nextButton;

    private final Button completeButton;

    private AbstractFragmentStepAdapter adapter;

    private StepperListener listener;

    private int currentStepPosition;

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        pager = new StepPager(context);
        pager.setId(R.id.ms_stepPager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(HORIZONTAL);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new Button(context);
        backButton.setId(R.id.ms_stepPrevButton);
        backButton.setText(R.string.ms_back);
        buttonBar.addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        buttonBar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        nextButton = new Button(context);
        nextButton.setId(R.id.ms_stepNextButton);
        nextButton.setText(R.string.ms_next);
        buttonBar.addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        completeButton = new Button(context);
        completeButton.setId(R.id.ms_stepCompleteButton);
        completeButton.setText(R.string.ms_complete);
        buttonBar.addView(completeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(buttonBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(v -> onBackClicked());
        nextButton.setOnClickListener(v -> onNextClicked());
        completeButton.setOnClickListener(v -> onCompleteClicked());
    }

    /**
     * Shows the adapter's steps starting at the given one; the listener hears of that step once the
     * pages are laid out.
     */
    public void setAdapter(@NonNull AbstractFragmentStepAdapter stepAdapter, @IntRange(from = 0) int currentStepPosition) {
        this.adapter = stepAdapter;
        this.currentStepPosition = currentStepPosition;
        pager.setAdapter(stepAdapter);
        pager.setCurrentItem(currentStepPosition, false);
        updateControls();
        post(this::notifyStepSelected);
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setNextButtonColor(@ColorInt int color) {
        nextButton.setTextColor(color);
    }

    /**
     * A failed verification dims Next, which stays clickable so the step can be verified again.
     */
    public void setNextButtonVerificationFailed(boolean verificationFailed) {
        nextButton.setAlpha(verificationFailed ? VERIFICATION_FAILED_ALPHA : 1f);
    }

    private void onNextClicked() {
        Step step = adapter.findStep(currentStepPosition);
        if (!verify(step)) {
            return;
        }
        OnNextClickedCallback callback = new OnNextClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onNextClicked(callback);
        } else {
            callback.goToNextStep();
        }
    }

    private void onCompleteClicked() {
        Step step = adapter.findStep(currentStepPosition);
        if (!verify(step)) {
            return;
        }
        OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onCompleteClicked(callback);
        } else {
            callback.complete();
        }
    }

    private void onBackClicked() {
        Step step = adapter.findStep(currentStepPosition);
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }

    private boolean verify(Step step) {
        VerificationError error = step == null ? null : step.verifyStep();
        setNextButtonVerificationFailed(error != null);
        if (error != null) {
            step.onError(error);
            if (listener != null) {
                listener.onError(error);
            }
            return false;
        }
        return true;
    }

    private void showStep(int position) {
        currentStepPosition = position;
        pager.setCurrentItem(position);
        updateControls();
        notifyStepSelected();
    }

    private void notifyStepSelected() {
        Step step = adapter.findStep(currentStepPosition);
        if (step != null) {
            step.onSelected();
        }
        if (listener != null) {
            listener.onStepSelected(currentStepPosition);
        }
    }

    private void updateControls() {
        boolean last = currentStepPosition == adapter.getCount() - 1;
        backButton.setVisibility(currentStepPosition > 0 ? VISIBLE : INVISIBLE);
        nextButton.setVisibility(last ? GONE : VISIBLE);
        completeButton.setVisibility(last ? VISIBLE : GONE);
        titleView.setText(adapter.getViewModel(currentStepPosition).getTitle());
    }

    /**
     * Hears the stepper: a shown step, a failed verification, completion, and Back on the first
     * step.
     */
    public interface StepperListener {

        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    /**
     * Given to BlockingStep.onNextClicked; goToNextStep shows the next step.
     */
    public class OnNextClickedCallback {

        public void goToNextStep() {
            if (currentStepPosition < adapter.getCount() - 1) {
                showStep(currentStepPosition + 1);
            }
        }
    }

    /**
     * Given to BlockingStep.onBackClicked; goToPrevStep shows the previous step, or returns from the
     * first one.
     */
    public class OnBackClickedCallback {

        public void goToPrevStep() {
            if (currentStepPosition > 0) {
                showStep(currentStepPosition - 1);
            } else if (listener != null) {
                listener.onReturn();
            }
        }
    }

    /**
     * Given to BlockingStep.onCompleteClicked; complete tells the listener the stepper is done.
     */
    public class OnCompleteClickedCallback {

        public void complete() {
            if (listener != null) {
                listener.onCompleted(completeButton);
            }
        }
    }

    /**
     * The steps' pager; it moves only through the stepper's buttons, never by swiping.
     */
    private static class StepPager extends ViewPager {

        StepPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return false;
        }
    }
}
