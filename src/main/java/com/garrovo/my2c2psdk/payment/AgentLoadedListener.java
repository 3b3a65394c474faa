/*
 * Selection callback used when the only agent is picked in code; it disables the fragment's agent
 * field so that choice cannot be changed.
 */
package com.garrovo.my2c2psdk.payment;

import com.garrovo.my2c2psdk.listeners.AgentSelectionListener;

final class AgentLoadedListener implements AgentSelectionListener {

    private CounterPaymentFragment fragment;

    AgentLoadedListener(CounterPaymentFragment paymentfragment) {
        fragment = paymentfragment;
    }

    @Override
    public final void onAgentSelected() {
        fragment.agentField.setEnabled(false);
    }
}
