/*
 * Shows a passenger list in a RecyclerView, one ViewBookingListItem per PaxListItem. Cells are
 * built in code once per holder and rebound with seat number, passenger name, mobile number and
 * agent for each position. The holder keeps a reference to its cell so binding can cast it back
 * without a lookup.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belmeto.sdk.models.screen.paxlist.PaxListItem;

import java.util.List;

import views.ViewBookingListItem;

public class BookingListViewAdapter extends RecyclerView.Adapter<BookingListViewAdapter.ViewHolder>
{
    private List <PaxListItem> paxListItemList;
    private Context context;

    public BookingListViewAdapter(Context context, List<PaxListItem> paxListItemList)
    {
        this.context = context;
        this.paxListItemList = paxListItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        ViewBookingListItem view = new ViewBookingListItem(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i)
    {
        // The holder's stored view is always the ViewBookingListItem made in onCreateViewHolder,
        // so this cast holds for every holder this adapter creates.
        ViewBookingListItem view = ((ViewBookingListItem)viewHolder.getView());

        view.setSeatNumber(paxListItemList.get(i).getSeatNo());
        view.setPaxName(paxListItemList.get(i).getPaxName());
        view.setContactNo(paxListItemList.get(i).getMobileNumber());
        view.setAgentName(paxListItemList.get(i).getAgent());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind runs until a list is supplied.
        return paxListItemList == null? 0 : paxListItemList.size();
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
