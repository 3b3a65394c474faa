/*
 * Turns a country list into rows whose type depends on two flags. With internet disabled, every
 * position gets the network-issue row, whose retry button calls `retrieveInternet`. With internet
 * enabled and `mType` equal to the `COUNTRY_CODE` ordinal, positions map to country rows, plus one
 * trailing empty-view row when the footer is on. Country rows show "name   (code)" with a flag
 * image and a slide-in animation, and a tap sends the entry to `onItemClick`. The adapter reads
 * the caller's list instance directly, so callers filter it and then notify.
 */
package com.seltatra.paymentgateway.authenticate.view.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltatra.paymentgateway.R;
import com.seltatra.paymentgateway.authenticate.interfaces.ClickListeners;
import com.seltatra.paymentgateway.authenticate.model.NetworkOperatorModel;
import com.seltatra.paymentgateway.authenticate.model.ValidateClass;

import java.util.ArrayList;

public class SelectCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type values returned by `getItemViewType` and matched in `onCreateViewHolder`.
     */
    private final int VIEW_EMPTY = 2;
    private final int VIEW_PROGRESS = 1;
    private final int VIEW_NETWORK_ISSUE = 3;
    private final int VIEW_HOMEMODELS_COUNTERY_LIST = 14;
    boolean flag = false;
    private boolean isFooterEnabled = false;
    private boolean isInternetEnabled = false;
    /**
     * `setAnimation` animates only positions above `lastPosition`. Because it starts at -1 and
     * this class never changes it, every bound position from 0 upward passes.
     */
    private int BankPosition, lastPosition = -1;
    private Context mContext;
    private int mType;
    /**
     * The same instance the caller passed in, so the caller's in-place changes show after a
     * notify.
     */
    private ArrayList<NetworkOperatorModel> countryList;
    private ClickListeners mBankSelectCommunicator;
    private LayoutInflater inflater;


    /**
     * `IS_FROM` becomes `mType`, which selects the row types; the context's inflater builds most
     * rows.
     */
    public SelectCountryAdapter(Context mContext, ArrayList<NetworkOperatorModel> countryList, ArrayList<NetworkOperatorModel> list, ClickListeners mBankSelectCommunicator, int IS_FROM) {
        this.mContext = mContext;
        this.countryList = countryList;
        this.mBankSelectCommunicator = mBankSelectCommunicator;
        inflater = LayoutInflater.from(mContext);
        mType = IS_FROM;
    }

    /**
     * Slides the view from 250 px below its place up to 0 over 300 ms, easing in and out.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {

            ObjectAnimator animator = ObjectAnimator.ofFloat(viewToAnimate, "translationY", 250, 0);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300);
            animator.start();
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds one slot past the data, so 0 matches still yield 1 row, the empty view.
        return isFooterEnabled ? countryList.size() + 1 : countryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with internet on, `COUNTRY_CODE` and the footer on over 3 countries: positions
        // 0–2 give 14 and position 3 gives 2. Any other `mType` gives 0.
        if (isInternetEnabled) {
            if (mType == ValidateClass.COUNTRY_CODE.ordinal()) {
                if (isFooterEnabled && position >= countryList.size()) {
                    return VIEW_EMPTY;
                } else {
                    return VIEW_HOMEMODELS_COUNTERY_LIST;
                }
            } else {
                return 0;
            }
        } else {
            return VIEW_NETWORK_ISSUE;
        }

    }

    public boolean isFooterEnabled() {
        return isFooterEnabled;
    }

    public boolean isInternetEnabled() {
        return isInternetEnabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows only get an indeterminate spinner; country rows are filled from
        // `countryList`.
        if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        } else {
            if (holder instanceof CountryCodeViewHolder) {
                setAnimation(holder.itemView, position);

                // A name "X" with code "+1" becomes "X   (+1)", with three spaces.
                String CountryName = countryList.get(position).getCountryName() + "   " + "(" + countryList.get(position).getCountryCode() + ")";

                int CountryImageId = countryList.get(position).getCountryImageId();

                CountryCodeViewHolder holder2 = (CountryCodeViewHolder) holder;
                holder2.tvCountryName.setText(CountryName);

                // With no positive id, a recycled holder keeps whatever image it showed before.
                if (CountryImageId > 0) {
                    holder2.tv_country.setImageResource(CountryImageId);
                }
            }
            setAnimation(holder.itemView, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only the progress row uses this parent-context inflater; the other rows use the field
        // from the constructor.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A type with no matching case leaves `viewHolder` null.
        switch (viewType) {

            case VIEW_PROGRESS:
                ViewGroup v1 = (ViewGroup) inflater.inflate(R.layout.progress_item, parent, false);
                viewHolder = new ProgressViewHolder(v1);
                break;
            case VIEW_NETWORK_ISSUE:
                ViewGroup v3 = (ViewGroup) this.inflater.inflate(R.layout.no_internet_activity, parent, false);
                if (v3 != null) {
                    viewHolder = new RetryViewHolder(v3);
                }
                break;
            case VIEW_EMPTY:
                ViewGroup v2 = (ViewGroup) this.inflater.inflate(R.layout.empty_layout, parent, false);
                if (v2 != null) {
                    viewHolder = new EmptyViewHolder(v2);
                }
                break;
            case VIEW_HOMEMODELS_COUNTERY_LIST:
                ViewGroup viewGroup4 = (ViewGroup) this.inflater.inflate(R.layout.country_row, parent, false);
                if (viewGroup4 != null) {
                    viewHolder = new CountryCodeViewHolder(viewGroup4);
                }
                break;
        }

        return viewHolder;
    }

    public void setInternetEnabled(boolean internetEnabled) {
        isInternetEnabled = internetEnabled;
    }

    /**
     * Changes `getItemCount`, so callers must notify the adapter afterwards, as `notifiyData`
     * does.
     */
    public void setIsFooterEnabled(boolean IsEmpty) {
        this.isFooterEnabled = IsEmpty;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View v) {
            super(v);
        }

    }

    /**
     * The layout must contain `R.id.retry`, or the constructor throws. On retry, the holder's
     * adapter position is passed on as `retrieveInternet`'s type.
     */
    class RetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RetryViewHolder(View view) {
            super(view);
            View retry = view.findViewById(R.id.retry);
            retry.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.retry) {
                // -1 is `RecyclerView.NO_POSITION`, seen while the holder is unbound or a layout
                // update is pending.
                if (getAdapterPosition() != -1) {
                    mBankSelectCommunicator.retrieveInternet(getAdapterPosition());
                }
            }


        }
    }


    /**
     * The code text view is hidden because the code already appears in the name text; the flag
     * image is shown, and the whole row is clickable.
     */
    class CountryCodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_country_code, tvCountryName;
        ImageView tv_country;

        public CountryCodeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_country_code = (TextView) itemView.findViewById(R.id.tv_country_code);
            tv_country_code.setVisibility(View.GONE);
            tvCountryName = (TextView) itemView.findViewById(R.id.tv_country_name);

            tv_country = (ImageView) itemView.findViewById(R.id.tv_country);
            tv_country.setVisibility(View.VISIBLE);

        }


        @Override
        public void onClick(View v) {
            // Only the row view registers this listener, so every click takes the default branch.
            switch (v.getId()) {

                default:
                    if (getAdapterPosition() != -1) {

                        // Reads the entry at click time from `countryList`, so it follows the
                        // current filtered contents.
                        mBankSelectCommunicator.onItemClick(countryList.get(getAdapterPosition()), getAdapterPosition());

                    }
                    break;
            }
        }
    }


}
