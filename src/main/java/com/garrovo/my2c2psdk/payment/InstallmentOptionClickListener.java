/*
 * Handles a tap in the plan dialog: stores the plan on the fragment, shows its label in the given
 * field, copies its period and interest type into the SDK, closes the dialog and notifies the
 * optional callback.
 */
package com.garrovo.my2c2psdk.payment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.garrovo.my2c2psdk.listener.AgentSelectionListener;

final class InstallmentOptionClickListener implements AdapterView.OnItemClickListener {
    private final AlertDialog dialog;
    private final AgentSelectionListener callback;
    private InstallmentFragment fragment;
    private final EditText installmentField;

    InstallmentOptionClickListener(InstallmentFragment installmentFragment, EditText editText, AlertDialog alertDialog, AgentSelectionListener agentSelectionListener) {
        this.fragment = installmentFragment;
        this.installmentField = editText;
        this.dialog = alertDialog;
        this.callback = agentSelectionListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the selected bank's options in adapter order; selectedBank is non-null
        // because the dialog only opens with a bank chosen.
        this.fragment.selectedInstallmentOption = this.fragment.selectedBank.getIppOptions().get(position);
        // installmentField is whichever plan field the dialog was opened for, either the
        // stored-card one or the new-card one.
        this.installmentField.setText(this.fragment.selectedInstallmentOption.getOptionLabel());
        // These replace the -1 and empty values BankOptionClickListener sets when the bank
        // changes.
        this.fragment.sdk.installmentPeriod = this.fragment.selectedInstallmentOption.getOption();
        this.fragment.sdk.interestType = this.fragment.selectedInstallmentOption.getInterestType();
        this.dialog.dismiss();
        // Null for manual taps; the single-plan auto-pick passes EditTextDisableCallback to lock
        // the field.
        if (this.callback != null) {
            this.callback.onSelected();
        }
    }
}
