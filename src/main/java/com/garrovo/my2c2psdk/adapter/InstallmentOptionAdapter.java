package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.IppOptions;

import java.util.List;

/**
 * Lists a bank's installment plans by label in the installment drop-down.
 */
public final class InstallmentOptionAdapter extends BaseAdapter {
    private final List<IppOptions> options;
    private final Context mContext;

    public InstallmentOptionAdapter(Context context, List<IppOptions> options) {
        this.options = options;
        this.mContext = context;
    }

    @Override
    public final int getCount() {
        return options != null ? options.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextView title;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_my2c2p_payment_installment_bank_options, parent, false);
            title = (TextView) view.findViewById(R.id.tv_payment_install_option_title);
            view.setTag(title);
        } else {
            title = (TextView) view.getTag();
        }
        title.setText(options.get(position).getOptionLabel());
        return view;
    }
}
