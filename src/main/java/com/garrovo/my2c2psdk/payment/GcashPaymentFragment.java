/*
 * Collects a GCash account number and starts a payment with it. On creation it sets the shared sdk
 * object's version and payment channel. On submit, onClick checks the input, stores the trimmed
 * number in sdk.accountNo, runs the inherited validatePaymentFields, and only then restarts loader
 * 1 with createPaymentLoader to make the payment. Cancel hands control back to the hosting
 * My3DSActivity.
 */
package com.garrovo.my2c2psdk.payment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.utils.DialogUtils;

public final class GcashPaymentFragment extends PaymentFragment implements View.OnClickListener {
    private LinearLayout rootLayout;
    private Button cancelButton;
    private Button submitButton;

    private TextView titleView;
    private EditText accountNoInput;



    /*
     * Fragment life-cycles
     * ---------------------
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before any view exists, so later validation and the loader see GCASH
        // values.
        sdk.version = "9.4";
        sdk.paymentChannel = My2c2pSDK.PaymentChannel.GCASH;
    }

    @Override
    public void onDestroy() {
        // The view references are cleared so the destroyed fragment does not keep its widgets
        // alive.
        rootLayout = null;
        cancelButton = null;
        submitButton = null;
        titleView = null;
        accountNoInput = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_gcash, container, false);

        rootLayout =(LinearLayout) view.findViewById(R.id.ll_root);
        titleView = (TextView) view.findViewById(R.id.tv_fragment_title);
        titleView.setText(getResources().getString(R.string.my2c2pSDK_payment_type_gcash));
        accountNoInput = (EditText) view.findViewById(R.id.et_account_no);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        submitButton = (Button) view.findViewById(R.id.btn_submit);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        return view;
    }








    /*
     * Event handlers
     * ---------------------
     */

    @Override
    public void onClick(View view) {
        // Focus moves to the root layout first, and back to the account field only when validation
        // fails.
        rootLayout.requestFocus();

        // The cast assumes the host is a My3DSActivity; any other activity throws
        // ClassCastException here.
        if (view == cancelButton) {
            ((My3DSActivity)getActivity()).showPaymentOptionsIfMany();
        }
        else if (view == submitButton) {
            boolean isValid = true;
            String errorMessage = null;
            if (PaymentUtils.isEmpty(accountNoInput.getText().toString())) {
                isValid = false;
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_gcash_account_no);
                accountNoInput.requestFocus();
            }
            else {
                // matches tests the whole untrimmed text, so "09171234567" passes, but "0917-123"
                // or " 0917" fail.
                isValid = accountNoInput.getText().toString().matches("\\d+(\\.\\d+)?");
                if (!isValid) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_gcash_account_no);
                    accountNoInput.requestFocus();
                }
            }

            // A toast is shown for either failure, empty or bad format.
            if (errorMessage != null) {
                DialogUtils.showToast(getActivity(), errorMessage);
                isValid = false;
            }

            if (isValid) {
                sdk.accountNo = accountNoInput.getText().toString().trim();

                // A loader is restarted only when both this fragment's check and the inherited
                // check pass.
                isValid = validatePaymentFields();
                if (isValid) {
                    // Attempt to make payment
                    getActivity().getSupportLoaderManager().restartLoader(1, null, createPaymentLoader(null));
                }
                else {
                    // this.errorMessage is the inherited field, which the local errorMessage above
                    // shadows.
                    DialogUtils.showToast(getActivity(), this.errorMessage);
                }
            }
        }
    }

}
