package com.stepstone.stepper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Stand-in for material-stepper's step (the library is not served in a version for this code): a
 * page of a StepperLayout that is verified before the stepper leaves it.
 */
public interface Step {

    /**
     * Null lets the stepper move on; an error keeps it on this step.
     */
    @Nullable
    VerificationError verifyStep();

    void onSelected();

    void onError(@NonNull VerificationError error);
}
