/*
 * Queued by PaymentResponseCallback after the failure dialog for a mobile payment. When it runs,
 * it casts the fragment's activity to My3DSActivity and calls routeToNextStep, so the fragment
 * must be hosted by that activity.
 */
package com.garrovo.my2c2psdk.payment;

import com.garrovo.my2c2psdk.cores.My3DSActivity;

final class ThreeDsRunnable implements Runnable {
    private PaymentResponseCallback responseCallback;

    ThreeDsRunnable(PaymentResponseCallback callback) {
        responseCallback = callback;
    }

    @Override
    public final void run() {
        My3DSActivity activity = (My3DSActivity) responseCallback.paymentFragment.getActivity();
        activity.routeToNextStep();
    }
}
