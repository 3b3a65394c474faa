/*
 * Handles a tap in the agent list dialog. It stores the tapped agent on the owning counter-payment
 * fragment, shows that agent's name in the agent field, closes the dialog and then notifies the
 * optional selection listener.
 */
package com.garrovo.my2c2psdk.payment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garrovo.my2c2psdk.listeners.AgentSelectionListener;

final class AgentItemClickListener implements AdapterView.OnItemClickListener {

    private CounterPaymentFragment fragment;
    private final AlertDialog dialog;
    private final AgentSelectionListener listener;

    AgentItemClickListener(CounterPaymentFragment fragment, AlertDialog dialog, AgentSelectionListener listener) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the same agent list the dialog adapter was built from, so both must
        // stay in the same order. An empty or shorter list throws here.
        fragment.selectedAgent = fragment.merchantInfo.getOptions().getAgentList().get(position);
        fragment.agentField.setText(fragment.selectedAgent.getName());
        dialog.dismiss();
        if (listener != null)
            listener.onAgentSelected();
    }
}
