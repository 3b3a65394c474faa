/*
 * Collects the details for a counter payment: an agent from the merchant's agent list, a name, an
 * email and a mobile number. On create it sets the version and payment channel on the shared SDK
 * object. The view wires both buttons and the agent field to one click handler. Agents are chosen
 * through a list dialog whose item listener writes back into the package-visible agentField and
 * selectedAgent. Generating a slip checks the inputs in a fixed order, copies them onto the SDK
 * object and restarts loader 1 with a payment loader.
 */
package com.garrovo.my2c2psdk.payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garrovo.my2c2psdk.listeners.AgentSelectionListener;
import com.garrovo.my2c2psdk.model.Agent;
import com.garrovo.my2c2psdk.utils.DialogUtils;

import java.util.ArrayList;

public final class CounterPaymentFragment extends PaymentFragment implements View.OnClickListener {

    private LinearLayout rootLayout;
    private Button cancelButton, generateSlipButton;
    private TextView titleView;

    /**
     * Package-visible so AgentItemClickListener can set its text and AgentLoadedListener can
     * disable it.
     */
    EditText agentField;
    private EditText usernameField, emailField, mobileField;

    /**
     * Only AgentItemClickListener sets this. While it is null, slip generation is blocked and
     * onStart clears the field text.
     */
    Agent selectedAgent;

    // region Overrides

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.version = "9.4";
        sdk.paymentChannel = My2c2pSDK.PaymentChannel.ONE_TWO_THREE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_counter, container, false);
        rootLayout = rootView.findViewById(R.id.ll_root);

        titleView = rootView.findViewById(R.id.tv_fragment_title);
        titleView.setText(getResources().getString(R.string.my2c2pSDK_payment_type_counter));

        agentField = rootView.findViewById(R.id.et_agent);
        usernameField = rootView.findViewById(R.id.et_username);
        emailField = rootView.findViewById(R.id.et_email);
        mobileField = rootView.findViewById(R.id.et_mobile_no);

        cancelButton = rootView.findViewById(R.id.btn_cancel);
        generateSlipButton = rootView.findViewById(R.id.btn_generate_slip);

        cancelButton.setOnClickListener(this);
        generateSlipButton.setOnClickListener(this);
        agentField.setOnClickListener(this);

        ArrayList<Agent> agents = merchantInfo.getOptions().getAgentList();
        // With exactly one agent, that agent is selected in code without showing the dialog, and
        // AgentLoadedListener then disables the field. With no agents, several agents or a null
        // list, the field is enabled for a manual choice.
        if (agents != null && agents.size() == 1) {
            showAgentDropdown(true, new AgentLoadedListener(this));
        } else {
            agentField.setEnabled(true);
        }

        return rootView;
    }

    @Override
    public final void onClick(View view) {
        (rootLayout).requestFocus();
        if (view == cancelButton) {
            ((My3DSActivity) getActivity()).showPaymentOptionsIfMany();
        } else if (view == agentField) {
            showAgentDropdown(false, null);
        } else if (view == generateSlipButton) {
            String errorMessage = null;
            // The checks stop at the first failure, so only one message appears and focus lands on
            // that field. The mobile number is not checked here.
            if (selectedAgent == null) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_empty_agent);
                agentField.requestFocus();
            } else if (usernameField.getText().toString().isEmpty()) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_username_empty);
                usernameField.requestFocus();
            } else if (PaymentUtils.hasSpecialChar(usernameField.getText().toString())) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_name);
                usernameField.requestFocus();
            } else if (emailField.getText().toString().isEmpty()) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_email_empty);
                emailField.requestFocus();
            } else if (!PaymentUtils.matchesPattern(emailField.getText().toString())) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_email_invalid);
                emailField.requestFocus();
            }
            if (errorMessage != null) {
                DialogUtils.showToast(getActivity(), errorMessage);
            }
            boolean valid = (errorMessage == null);
            if (valid) {
                // The trimmed values are written to the SDK object before validatePaymentFields
                // runs, so that check sees these inputs.
                sdk.agentCode = selectedAgent.getCode();
                sdk.cardHolderName = usernameField.getText().toString().trim();
                sdk.cardHolderEmail = emailField.getText().toString().trim();
                sdk.mobileNo = mobileField.getText().toString().trim();
                // restartLoader with id 1 drops any earlier loader with that id, so each press
                // starts a new request instead of reusing a finished one.
                if (validatePaymentFields()) {
                    (getActivity()).getSupportLoaderManager().restartLoader(1, null, createPaymentLoader(null));
                } else {
                    DialogUtils.showToast(getActivity(), errorMessage);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // View references are released before super.onDestroy; onStart guards against the null
        // agent field.
        rootLayout = null;
        cancelButton = null;
        generateSlipButton = null;

        titleView = null;

        agentField = null;
        usernameField = null;
        emailField = null;
        mobileField = null;

        selectedAgent = null;

        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // When the fragment becomes visible again with no agent chosen, the field is emptied, so
        // its text never shows an agent that selectedAgent does not hold.
        if (agentField != null) {
            if (selectedAgent == null)
                agentField.setText("");
        }
    }

    // endregion

    // region Private Methods

    private void showAgentDropdown(boolean shouldPerformClick, AgentSelectionListener agentSelectionListener) {
        // Each call builds a new dialog over merchantInfo's agent list. With shouldPerformClick
        // the dialog is never shown: the first row is clicked in code, which runs
        // AgentItemClickListener as a real tap would.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        ListView optionListView = mView.findViewById(R.id.list_installment_option);
        AgentListAdapter adapter = new AgentListAdapter(getActivity(), merchantInfo.getOptions().getAgentList());
        optionListView.setAdapter(adapter);
        optionListView.setOnItemClickListener(new AgentItemClickListener(this, dialog, agentSelectionListener));
        optionListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dialog.setView(mView);
        if (shouldPerformClick) {
            try {
                // performItemClick needs a row view, so one is built from the adapter for position
                // 0. Any failure is swallowed and selectedAgent stays null.
                View view = optionListView.getAdapter().getView(0, null, null);
                optionListView.performItemClick(view, 0, 0);
            } catch (Exception ignored) {
            }
        } else {
            dialog.show();
        }
    }

    // endregion
}
