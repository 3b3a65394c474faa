/*
 * Lists loyalty entries, one row each with merchant name, a number derived from the merchant id,
 * and formatted points. `loadData` supplies the rows, and tapping a row hands its model to the
 * `OnClickListener` given at construction, which `BonusPointList` must implement.
 */
package com.seltatra.paymentgateway.authenticate.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seltatra.paymentgateway.R;
import com.seltatra.paymentgateway.authenticate.model.LoyaltyListModel;
import com.seltatra.paymentgateway.authenticate.view.BonusPointList;
import com.seltatra.paymentgateway.customView.CustomTextView;
import com.seltatra.paymentgateway.utils.Utils;

import java.util.ArrayList;

public class BonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnClickListener onClickListener;
    /**
     * Empty until `loadData`, so the item count starts at 0.
     */
    ArrayList<LoyaltyListModel> modelList = new ArrayList<>();

    public BonusAdapter(BonusPointList onclickListner) {
        this.onClickListener = onclickListner;
    }

    /**
     * Drops the first two characters and prefixes "+", so "00123" becomes "+123". Strings of
     * length 2 or less come back unchanged, and null would throw.
     */
    private String getMerchantNumber(String mNumber) {

        if (mNumber.length() > 2)
            return "+" + mNumber.substring(2);

        return mNumber;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public void loadData(ArrayList<LoyaltyListModel> loyaltyListModelArrayList) {
        // Keeps the caller's list reference, not a copy; passing null would make `getItemCount`
        // throw.
        this.modelList = loyaltyListModelArrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {
        // Final so the click listener can use the position captured at bind time.
        final int position = position1;
        BonusHolder bonusHolder = (BonusHolder) holder;
        bonusHolder.mName.setText(modelList.get(position).getMerchantName());
        bonusHolder.mNumber.setText(getMerchantNumber(modelList.get(position).getMerchantId()));
        bonusHolder.mPoints.setText(Utils.convertNumberStringThousand(modelList.get(position).getPoints()));
        bonusHolder.rlBonusRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(modelList.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.bonus_row_layout, parent, false);
        // Every row uses the same layout and holder type.
        return new BonusHolder(view);
    }

    public interface OnClickListener {
        void onClick(LoyaltyListModel model);
    }

    /**
     * Caches the row's views so binding does not look them up again.
     */
    private class BonusHolder extends RecyclerView.ViewHolder {

        CustomTextView mName, mPoints, mNumber;
        RelativeLayout rlBonusRoot;

        BonusHolder(View view) {
            super(view);

            mName = (CustomTextView) view.findViewById(R.id.bonus_row_merchant_name);
            mPoints = (CustomTextView) view.findViewById(R.id.bonus_row_merchant_point);
            mNumber = (CustomTextView) view.findViewById(R.id.bonus_row_merchant_number);
            rlBonusRoot = (RelativeLayout) view.findViewById(R.id.bonus_root);
        }
    }

}
