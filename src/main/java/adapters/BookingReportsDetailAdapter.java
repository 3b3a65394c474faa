/*
 * Lists the passengers of a trip as ViewBookingReportDetailCell rows, grouping consecutive
 * passengers that share a booking reference. Each bind compares the row's reference with the one
 * directly above it in the list and shows the reference only where it changes, then fills seat
 * number and type, name, route, pickup and drop points. Grouping works only when passengers of one
 * booking sit next to each other in the list.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belmeto.sdk.models.screen.paxlist.PaxListItem;

import java.util.List;

import views.ViewBookingReportDetailCell;

public class BookingReportsDetailAdapter extends RecyclerView.Adapter<BookingReportsDetailAdapter.ViewHolder>
{
    private Context context;
    private List<PaxListItem> paxListItemList;
    /**
     * Reference of the previous row in list order; recomputed on every bind.
     */
    private String lastBRN;

    public BookingReportsDetailAdapter(Context context, List<PaxListItem> paxListItemList)
    {
        this.context = context;
        this.paxListItemList = paxListItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        ViewBookingReportDetailCell view = new ViewBookingReportDetailCell(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i)
    {
        ViewBookingReportDetailCell view = ((ViewBookingReportDetailCell)viewHolder.getView());

        // Example with references A, A, B: row 0 has no previous value and shows A, row 1 equals
        // its predecessor and is blanked, row 2 differs and shows B. The comparison ignores case,
        // and an empty previous reference also takes the first branch.
        lastBRN = i > 0 ? paxListItemList.get(i - 1).getBookingRefNo() : null;

        // The first row of the list always shows its reference.
        if(TextUtils.isEmpty(lastBRN))
        {
            view.setBrn(paxListItemList.get(i).getBookingRefNo());
        }
        else if(!TextUtils.isEmpty(lastBRN) && !lastBRN.equalsIgnoreCase(paxListItemList.get(i).getBookingRefNo()))
        {
            view.setBrn(paxListItemList.get(i).getBookingRefNo());
        }
        else
        {
            // Setting null explicitly clears a reference left on a recycled cell by an earlier
            // bind.
            view.setBrn(null);
        }

        view.setSeatNo(paxListItemList.get(i).getSeatNo());
        view.setSeatType(paxListItemList.get(i).getSeatType());
        view.setPaxName(paxListItemList.get(i).getPaxName());
        view.setLocation(paxListItemList.get(i).getFromLocation() + " - " + paxListItemList.get(i).getToLocation());
        view.setPickupPoint(paxListItemList.get(i).getPickupPoint());
        view.setDroppingPoint(paxListItemList.get(i).getDropPoint());
    }

    @Override
    public int getItemCount() {
        return paxListItemList == null ? 0 : paxListItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private View view;

        public ViewHolder(View view) {
            super(view);

            this.view = view;
        }

        public View getView() {
            return this.view;
        }
    }
}
