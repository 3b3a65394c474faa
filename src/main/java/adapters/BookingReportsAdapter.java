/*
 * Lists trip summaries as ViewBookingReportCell rows, each showing the route as "from - to", the
 * operator, the check-in time in 12-hour form and the total bookings. Tapping a row opens
 * BookingReportDetailActivityNew with that row's PaxListItem and the journey date given to the
 * constructor, so every row passes the same date.
 */
package adapters;

import activities.BookingReportDetailActivityNew;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belmeto.sdk.models.screen.paxlist.PaxListItem;
import com.belmeto.sdk.util.Defaults;

import java.io.Serializable;
import java.util.List;

import views.ViewBookingReportCell;

public class BookingReportsAdapter extends RecyclerView.Adapter<BookingReportsAdapter.ViewHolder>
{
    private List<PaxListItem> paxListItemList;
    private String journeyDate;
    private Context context;

    public BookingReportsAdapter(Context context, List<PaxListItem> paxListItemList, String journeyDate)
    {
        this.context = context;
        this.paxListItemList = paxListItemList;
        this.journeyDate = journeyDate;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        ViewBookingReportCell view = new ViewBookingReportCell(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        ViewBookingReportCell view = ((ViewBookingReportCell)viewHolder.getView());

        // The two locations are joined with a spaced hyphen, e.g. "Pune" and "Goa" give "Pune -
        // Goa".
        view.setLocation(paxListItemList.get(position).getFromLocation() + " - " + paxListItemList.get(position).getToLocation());
        view.setOperator(paxListItemList.get(position).getOperator());
        view.setJourneyTime(Defaults.getFormattedTimeHM12Hours(paxListItemList.get(position).getCheckInTime()));
        // The booking total becomes text through String.valueOf, e.g. 5 is shown as "5".
        view.setTotalBookings(String.valueOf(paxListItemList.get(position).getTotalBooking()));

        // The listener captures the position of this bind and reads the list only when tapped; the
        // item is cast to Serializable to go into the intent, so PaxListItem must implement it or
        // the tap throws.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, BookingReportDetailActivityNew.class);
                intent.putExtra("paxListItemObject", (Serializable) paxListItemList.get(position));
                intent.putExtra("journeyDate", journeyDate);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind or click setup runs until a list is supplied.
        return paxListItemList == null ? 0 : paxListItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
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
