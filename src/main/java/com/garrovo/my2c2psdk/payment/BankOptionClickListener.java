/*
 * Handles a tap on a row of the bank dialog. It records the bank on the fragment and in the SDK,
 * and clears any plan tied to the previous bank. It then re-runs plan auto-selection, closes the
 * dialog and notifies the optional callback.
 */
package com.garrovo.my2c2psdk.payment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garrovo.my2c2psdk.listener.AgentSelectionListener;

final class BankOptionClickListener implements AdapterView.OnItemClickListener {
    private final AlertDialog dialog;
    private final AgentSelectionListener callback;
    private InstallmentFragment fragment;
    private final boolean storedCard;

    BankOptionClickListener(InstallmentFragment installmentFragment, boolean storedCard, AlertDialog alertDialog, AgentSelectionListener agentSelectionListener) {
        this.fragment = installmentFragment;
        this.storedCard = storedCard;
        this.dialog = alertDialog;
        this.callback = agentSelectionListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes bankOptionList directly, so the adapter must show that list in the same
        // order.
        this.fragment.selectedBank = this.fragment.bankOptionList.get(position);
        this.fragment.issuerField.setText(this.fragment.selectedBank.getBankName());
        // The SDK gets the bank code and country code, while the field shows the bank name.
        this.fragment.sdk.panBank = this.fragment.selectedBank.getBankCode();
        this.fragment.sdk.panCountry = this.fragment.selectedBank.getCountryCodeA2();
        // The old plan belonged to the previous bank, so the plan field, the chosen option and the
        // SDK's period and interest type are reset to empty, null, -1 and empty.
        this.fragment.installmentOption.setText("");
        this.fragment.selectedInstallmentOption = null;
        this.fragment.sdk.installmentPeriod = -1;
        this.fragment.sdk.interestType = "";
        // storedCard decides which plan field is filled if the new bank has exactly one plan.
        this.fragment.autoSelectInstallmentOption(this.storedCard);
        this.dialog.dismiss();
        // Null for a manual tap; the single-bank auto-pick passes BankDisableCallback to lock the
        // bank field.
        if (this.callback != null) {
            this.callback.onSelected();
        }
    }
}
