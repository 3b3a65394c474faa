package com.garrovo.my2c2psdk.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.model.Options;
import com.garrovo.my2c2psdk.utils.DialogUtils;

import java.util.ArrayList;

/**
 * A 123 payment through an option the payer picks from the merchant's list (a bank, a kiosk
 * network): name, email and mobile are asked, and the option's code is sent as the agent code.
 */
public abstract class ChannelOptionPaymentFragment<T> extends PaymentFragment implements View.OnClickListener {

    /**
     * Reads one value of an object.
     */
    public interface Read<A, B> {
        B from(A object);
    }

    /**
     * Makes the drop-down adapter over the options.
     */
    public interface AdapterMaker<T> {
        ListAdapter make(Context context, ArrayList<T> options);
    }

    private final String channelCode;
    private final int title;
    private final int optionHint;
    private final int emptyOptionError;
    private final Read<Options, ArrayList<T>> optionList;
    private final Read<T, String> optionCode;
    private final Read<T, String> optionName;
    private final AdapterMaker<T> adapterMaker;
    private LinearLayout rootLayout;
    private EditText optionField, nameField, emailField, mobileField;
    private Button cancelButton, submitButton;
    private T selectedOption;

    protected ChannelOptionPaymentFragment(String channelCode, int title, int optionHint, int emptyOptionError,
                                    Read<Options, ArrayList<T>> optionList, Read<T, String> optionCode,
                                    Read<T, String> optionName, AdapterMaker<T> adapterMaker) {
        this.channelCode = channelCode;
        this.title = title;
        this.optionHint = optionHint;
        this.emptyOptionError = emptyOptionError;
        this.optionList = optionList;
        this.optionCode = optionCode;
        this.optionName = optionName;
        this.adapterMaker = adapterMaker;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.version = "9.4";
        sdk.paymentChannel = My2c2pSDK.PaymentChannel.ONE_TWO_THREE;
        sdk.channelCode = channelCode;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my2c2p_payment_channel_option, container, false);
        rootLayout = (LinearLayout) view.findViewById(R.id.fragment_my2c2p_payment_channel_option_root);
        TextView titleView = (TextView) view.findViewById(R.id.fragment_my2c2p_payment_channel_option_title);
        titleView.setText(getResources().getString(title));
        optionField = (EditText) view.findViewById(R.id.fragment_my2c2p_payment_channel_option_choice);
        nameField = (EditText) view.findViewById(R.id.fragment_my2c2p_payment_channel_option_name);
        emailField = (EditText) view.findViewById(R.id.fragment_my2c2p_payment_channel_option_email);
        mobileField = (EditText) view.findViewById(R.id.fragment_my2c2p_payment_channel_option_mobile);
        cancelButton = (Button) view.findViewById(R.id.fragment_my2c2p_payment_channel_option_cancel);
        submitButton = (Button) view.findViewById(R.id.fragment_my2c2p_payment_channel_option_submit);

        optionField.setHint(optionHint);
        optionField.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameField.setText(sdk.cardHolderName);
        emailField.setText(sdk.cardHolderEmail);
        mobileField.setText(sdk.mobileNo);

        ArrayList<T> options = getOptions();
        if (options.size() == 1) {
            selectOption(options.get(0));
            optionField.setEnabled(false);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        rootLayout = null;
        optionField = null;
        nameField = null;
        emailField = null;
        mobileField = null;
        cancelButton = null;
        submitButton = null;
        selectedOption = null;
        super.onDestroy();
    }

    @Override
    public final void onClick(View view) {
        rootLayout.requestFocus();
        if (view == cancelButton) {
            ((My3DSActivity) getActivity()).showPaymentOptionsIfMany();
        } else if (view == optionField) {
            showOptions();
        } else if (view == submitButton) {
            String name = nameField.getText().toString().trim();
            String email = emailField.getText().toString().trim();
            String error = null;
            if (selectedOption == null) {
                error = getResources().getString(emptyOptionError);
                optionField.requestFocus();
            } else if (name.isEmpty()) {
                error = getResources().getString(R.string.my2c2pSDK_counter_username_empty);
                nameField.requestFocus();
            } else if (PaymentUtils.hasSpecialChar(name)) {
                error = getResources().getString(R.string.my2c2pSDK_err_invalid_name);
                nameField.requestFocus();
            } else if (email.isEmpty()) {
                error = getResources().getString(R.string.my2c2pSDK_counter_email_empty);
                emailField.requestFocus();
            } else if (!PaymentUtils.matchesPattern(email)) {
                error = getResources().getString(R.string.my2c2pSDK_counter_email_invalid);
                emailField.requestFocus();
            }
            if (error != null) {
                DialogUtils.showToast(getActivity(), error);
                return;
            }
            sdk.agentCode = optionCode.from(selectedOption);
            sdk.cardHolderName = name;
            sdk.cardHolderEmail = email;
            sdk.mobileNo = mobileField.getText().toString().trim();
            if (validatePaymentFields()) {
                getActivity().getSupportLoaderManager().restartLoader(1, null, createPaymentLoader(null));
            } else {
                DialogUtils.showToast(getActivity(), errorMessage);
            }
        }
    }

    private ArrayList<T> getOptions() {
        return merchantInfo != null && merchantInfo.getOptions() != null ? optionList.from(merchantInfo.getOptions()) : new ArrayList<T>();
    }

    private void selectOption(T option) {
        selectedOption = option;
        optionField.setText(optionName.from(option));
    }

    private void showOptions() {
        final ArrayList<T> options = getOptions();
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        ListView listView = (ListView) view.findViewById(R.id.list_installment_option);
        listView.setAdapter(adapterMaker.make(getActivity(), options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                selectOption(options.get(position));
                dialog.dismiss();
            }
        });
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dialog.setView(view);
        dialog.show();
    }
}
