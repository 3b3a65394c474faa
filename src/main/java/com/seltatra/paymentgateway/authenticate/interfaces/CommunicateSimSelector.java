package com.seltatra.paymentgateway.authenticate.interfaces;

import com.seltatra.paymentgateway.utils.simUtils.SimModels;

/**
 * Implemented by the host of SelectSimSlot to receive the SIM the user picked.
 */
public interface CommunicateSimSelector {

    void dialogSelectClickListener(SimModels simModels);
}
