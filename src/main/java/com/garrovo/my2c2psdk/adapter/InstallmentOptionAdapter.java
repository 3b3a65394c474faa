package com.garrovo.my2c2psdk.adapter;

import android.content.Context;

import com.garrovo.my2c2psdk.model.IppOptions;

import java.util.List;

/**
 * Lists a bank's installment plans by label in the installment drop-down.
 */
public final class InstallmentOptionAdapter extends NamedItemAdapter<IppOptions> {

    public InstallmentOptionAdapter(Context context, List<IppOptions> options) {
        super(context, options, IppOptions::getOptionLabel);
    }
}
