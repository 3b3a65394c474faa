package com.stepstone.stepper;

/**
 * Stand-in for material-stepper's verification error (the library is not served in a version for
 * this code): why a step may not be left.
 */
public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
