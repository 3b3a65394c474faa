package com.garrovo.my2c2psdk.payment;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.AgentListAdapter;
import com.garrovo.my2c2psdk.model.Agent;
import com.garrovo.my2c2psdk.model.Options;

/**
 * 123 kiosk payment: the payer picks the kiosk network (agent) where the payment slip will be paid.
 */
public final class KioskPaymentFragment extends ChannelOptionPaymentFragment<Agent> {

    public KioskPaymentFragment() {
        super("KIOSK", R.string.my2c2pSDK_payment_type_kiosk, R.string.my2c2pSDK_hint_agent, R.string.my2c2pSDK_counter_empty_agent,
                Options::getAgentList, Agent::getCode, Agent::getName, AgentListAdapter::new);
    }
}
