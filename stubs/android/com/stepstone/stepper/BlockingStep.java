package com.stepstone.stepper;

/**
 * Stand-in for material-stepper's blocking step (the library is not served in a version for this
 * code): after verifyStep passes, the stepper hands the move to the step, which goes on through
 * the given callback.
 */
public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
