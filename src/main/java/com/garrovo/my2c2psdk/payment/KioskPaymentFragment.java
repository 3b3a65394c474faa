package com.garrovo.my2c2psdk.payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.AgentListAdapter;
import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.model.Agent;
import com.garrovo.my2c2psdk.utils.DialogUtils;

import java.util.ArrayList;

/**
 * 123 kiosk payment: the payer picks the kiosk network (agent) where the payment slip will be paid.
 */
public final class KioskPaymentFragment extends PaymentFragment implements View.OnClickListener {
    private LinearLayout rootLayout;
    private EditText agentField, nameField, emailField, mobileField;
    private Button cancelButton, submitButton;
    private Agent selectedAgent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.version = "9.4";
        sdk.paymentChannel = My2c2pSDK.PaymentChannel.ONE_TWO_THREE;
        sdk.channelCode = "KIOSK";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my2c2p_payment_kiosk, container, false);
        rootLayout = (LinearLayout) view.findViewById(R.id.fragment_my2c2p_payment_kiosk_root);
        TextView titleView = (TextView) view.findViewById(R.id.fragment_my2c2p_payment_kiosk_title);
        titleView.setText(getResources().getString(R.string.my2c2pSDK_payment_type_kiosk));
        agentField = (EditText) view.findViewById(R.id.fragment_my2c2p_payment_kiosk_agent);
        nameField = (EditText) view.findViewById(R.id.fragment_my2c2p_payment_kiosk_name);
        emailField = (EditText) view.findViewById(R.id.fragment_my2c2p_payment_kiosk_email);
        mobileField = (EditText) view.findViewById(R.id.fragment_my2c2p_payment_kiosk_mobile);
        cancelButton = (Button) view.findViewById(R.id.fragment_my2c2p_payment_kiosk_cancel);
        submitButton = (Button) view.findViewById(R.id.fragment_my2c2p_payment_kiosk_submit);

        agentField.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameField.setText(sdk.cardHolderName);
        emailField.setText(sdk.cardHolderEmail);
        mobileField.setText(sdk.mobileNo);

        ArrayList<Agent> agents = getAgents();
        if (agents.size() == 1) {
            selectAgent(agents.get(0));
            agentField.setEnabled(false);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        rootLayout = null;
        agentField = null;
        nameField = null;
        emailField = null;
        mobileField = null;
        cancelButton = null;
        submitButton = null;
        selectedAgent = null;
        super.onDestroy();
    }

    @Override
    public final void onClick(View view) {
        rootLayout.requestFocus();
        if (view == cancelButton) {
            ((My3DSActivity) getActivity()).showPaymentOptionsIfMany();
        } else if (view == agentField) {
            showAgents();
        } else if (view == submitButton) {
            String name = nameField.getText().toString().trim();
            String email = emailField.getText().toString().trim();
            String error = null;
            if (selectedAgent == null) {
                error = getResources().getString(R.string.my2c2pSDK_counter_empty_agent);
                agentField.requestFocus();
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
            sdk.agentCode = selectedAgent.getCode();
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

    private ArrayList<Agent> getAgents() {
        return merchantInfo != null && merchantInfo.getOptions() != null ? merchantInfo.getOptions().getAgentList() : new ArrayList<Agent>();
    }

    private void selectAgent(Agent agent) {
        selectedAgent = agent;
        agentField.setText(agent.getName());
    }

    private void showAgents() {
        final ArrayList<Agent> agents = getAgents();
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        ListView listView = (ListView) view.findViewById(R.id.list_installment_option);
        listView.setAdapter(new AgentListAdapter(getActivity(), agents));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                selectAgent(agents.get(position));
                dialog.dismiss();
            }
        });
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dialog.setView(view);
        dialog.show();
    }
}
