/*
 * Shows a list of ledger entries in a RecyclerView, one LedgerBalanceView per row.
 * onCreateViewHolder builds the row view and onBindViewHolder fills it from the entry at the bound
 * position. The adapter keeps the caller's list by reference, so the row count always matches its
 * current size.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belmeto.sdk.models.common.LedgerItem;

import java.util.List;

import views.LedgerBalanceView;

public class LedgerListAdapter extends RecyclerView.Adapter<LedgerListAdapter.ViewHolder> {
    // list to store all the ledger entries
    private List<LedgerItem> ledgerItems;

    private Context mContext;

    public LedgerListAdapter(Context context, List<LedgerItem> ledgerItemsList) {
        mContext = context;
        ledgerItems = ledgerItemsList;
    }

    @Override
    public LedgerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code from the stored context rather than inflated into parent, and
        // viewType is ignored because every row uses the same view class.
        LedgerBalanceView v = new LedgerBalanceView(mContext);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LedgerListAdapter.ViewHolder holder, int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData

        LedgerBalanceView ledgerBalanceView = (LedgerBalanceView) holder.getView();

        LedgerItem ledgerItem = ledgerItems.get(position);
        ledgerBalanceView.setBookingRefNumber(ledgerItem.getBookingRefNo());
        ledgerBalanceView.setItineraryNumber(ledgerItem.getItineraryRefNo());
        ledgerBalanceView.setTransactionType(ledgerItem.getTransactionType());
        // Credit and debit are both passed; LedgerBalanceView decides how the pair is shown.
        ledgerBalanceView.setTransactionAmount(ledgerItem.getCreditAmount(), ledgerItem.getDebitAmount());
        ledgerBalanceView.setTransactionDate(ledgerItem.getTransactionDate());

    }

    @Override
    public int getItemCount() {
        // The list's size is read directly, so a null list would throw here.
        return ledgerItems.size();
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public ViewHolder(View view) {
            super(view);

            this.view = view;
        }

        public View getView() {
            return view;
        }
    }
}
