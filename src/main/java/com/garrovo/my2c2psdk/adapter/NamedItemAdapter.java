package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;

import java.util.List;

/**
 * Lists items by name in a drop-down, one row each.
 */
public class NamedItemAdapter<T> extends BaseAdapter {

    /**
     * Reads the name an item is listed by.
     */
    public interface Name<T> {
        String of(T item);
    }

    private final List<T> items;
    private final Context mContext;
    private final Name<T> name;

    public NamedItemAdapter(Context context, List<T> items, Name<T> name) {
        this.items = items;
        this.mContext = context;
        this.name = name;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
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
        title.setText(name.of(items.get(position)));
        return view;
    }
}
