/*
 * Input connection for SecureEditText that gives the input method the Editable passed in at
 * construction, not the view's own; the true flag marks it as a full editor.
 */
package com.garrovo.my2c2psdk.secure.ui;

import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;

final class SecureInputConnection extends BaseInputConnection {

    private Editable editable;

    public SecureInputConnection(SecureEditText editText, Editable editable) {
        super(editText, true);
        this.editable = editable;
    }

    @Override
    public final Editable getEditable() {
        if (editable != null) {
            return editable;
        }
        return null;
    }
}
