package com.garrovo.my2c2psdk.payment;

import android.os.Bundle;

/**
 * Sends a payment the merchant app filled in completely (no SDK screens) and reports a validation
 * failure as the result.
 */
public final class NonUiPaymentFragment extends PaymentFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean valid = sdk.tokenizeWithoutAuthorization ? validateTokenizeFields() : validatePaymentFields();
        if (valid) {
            getActivity().getSupportLoaderManager().restartLoader(1, null, createPaymentLoader(null));
        } else {
            deliverResult(resCode, errorMessage, null);
        }
    }
}
