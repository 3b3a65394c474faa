/*
 * Binds PaymentTypeInfo entries to rows showing an icon, a title and a next arrow. getView
 * inflates a row only when no recycled view is supplied and stores a PaymentTypeViewHolder in its
 * tag. Later calls then reuse the three child views without searching the layout again.
 */
package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.PaymentTypeInfo;

import java.util.ArrayList;

public final class PaymentTypeAdapter extends BaseAdapter {
    /**
     * Held by reference, so positions index straight into the caller's list.
     */
    private ArrayList<PaymentTypeInfo> paymentTypes;
    private Context mContext;

    public PaymentTypeAdapter(Context context, ArrayList<PaymentTypeInfo> paymentTypeList) {
        paymentTypes = paymentTypeList;
        mContext = context;
    }

    @Override
    public final int getCount() {
        return paymentTypes.size();
    }

    @Override
    public final Object getItem(int position) {
        return paymentTypes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so they shift when entries are added or removed.
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        PaymentTypeViewHolder box;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_my2c2p_payment_type, parent, false);

            box = new PaymentTypeViewHolder();
            box.titleView = (TextView) view.findViewById(R.id.tv_payment_type_title);
            box.iconView = (ImageView) view.findViewById(R.id.iv_payment_type_icon);
            box.nextArrowView = (ImageView) view.findViewById(R.id.iv_payment_type_next_arrow);

            view.setTag(box);
        } else {
            box = (PaymentTypeViewHolder) view.getTag();
        }

        // Icon and title are set on every call, so a recycled row never keeps the previous entry's
        // content.
        box.iconView.setImageDrawable(paymentTypes.get(position).getPaymentTypeIcon());
        box.titleView.setText(paymentTypes.get(position).getPaymentTypeTitle());
        try
        {
            // If loading the primary arrow drawable throws, the compat drawable is used instead;
            // an exception from that second load is not caught.
            box.nextArrowView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_payment_next_arrow));
        } catch (Exception e)
        {
            box.nextArrowView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_payment_next_arrow_compat));
        }

        return view;
    }

    /**
     * Inner, non-static class holding the three child views found once per inflated row.
     */
    public final class PaymentTypeViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView nextArrowView;
    }
}
