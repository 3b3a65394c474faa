package com.garrovo.my2c2psdk.adapter;

import android.content.Context;

import com.garrovo.my2c2psdk.model.IppBankOptions;

import java.util.List;

/**
 * Lists the installment banks by name in the bank drop-down.
 */
public final class BankOptionAdapter extends NamedItemAdapter<IppBankOptions> {

    public BankOptionAdapter(Context context, List<IppBankOptions> banks) {
        super(context, banks, IppBankOptions::getBankName);
    }
}
