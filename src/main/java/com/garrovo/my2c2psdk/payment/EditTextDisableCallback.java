/*
 * Disables a given text field once a selection completes; the fragment uses it to lock a plan
 * field after auto-picking its only plan.
 */
package com.garrovo.my2c2psdk.payment;

import android.widget.EditText;

import com.garrovo.my2c2psdk.listener.AgentSelectionListener;

final class EditTextDisableCallback implements AgentSelectionListener {
    private final EditText editText;

    EditTextDisableCallback(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onSelected() {
        this.editText.setEnabled(false);
    }
}
