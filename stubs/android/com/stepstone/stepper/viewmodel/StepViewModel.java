package com.stepstone.stepper.viewmodel;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * Stand-in for material-stepper's step view model (the library is not served in a version for this
 * code): the title a StepperLayout shows for a step.
 */
public class StepViewModel {

    private final CharSequence title;

    private StepViewModel(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Builds a StepViewModel; titles are read from the context's resources.
     */
    public static class Builder {

        private final Context context;

        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(@StringRes int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title);
        }
    }
}
