/*
 * Disables the fragment's bank field once a selection completes; the fragment passes it when it
 * auto-picks the only bank.
 */
package com.garrovo.my2c2psdk.payment;

import com.garrovo.my2c2psdk.listener.AgentSelectionListener;

final class BankDisableCallback implements AgentSelectionListener {
    private InstallmentFragment fragment;

    BankDisableCallback(InstallmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected() {
        this.fragment.issuerField.setEnabled(false);
    }
}
