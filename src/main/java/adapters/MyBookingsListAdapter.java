/*
 * Drives the My Bookings RecyclerView, whose items are either text section headers or itinerary
 * cards, told apart by ListAdapterItem.getType(). getItemViewType passes that type through,
 * onCreateViewHolder builds the matching view, and onBindViewHolder fills it in. A card gets an
 * icon and colour from its business description, dates, a claim-back label and a pay or hold
 * label. The card's own background is set by both label steps. A click on any row reports its
 * itinerary to the listener registered through setOnItemClickListener, or null for a header row.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ItineraryItem;
import com.belmeto.sdk.models.helpers.ListAdapterItem;

import enums.RuleType;

import framework.FrameworkActivity;

import java.util.Date;
import java.util.List;

import views.BookingInfoView;
import views.ListItemSeparatorView;

public class MyBookingsListAdapter extends RecyclerView.Adapter<MyBookingsListAdapter.ViewHolder> {
    // list to store all the booking details
    private List<ListAdapterItem<?>> bookingList;
    private Context mContext;
    /**
     * Read when a row is clicked, not when it is bound, so it can be set or replaced at any time.
     */
    private IItemClickListener mListener;

    public MyBookingsListAdapter(Context context, List<ListAdapterItem<?>> bookingList) {
        mContext = context;
        this.bookingList = bookingList;
    }

    /**
     * View types come from getItemViewType: 0 builds a separator header and 1 builds a booking
     * card.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new views (0 = separator, 1 = booking detail)
        switch (viewType) {
            case 0: {
                ListItemSeparatorView v = new ListItemSeparatorView(mContext);
                ViewHolder viewHolder = new ViewHolder(v);
                return viewHolder;
            }
            case 1: {
                BookingInfoView v = new BookingInfoView(mContext);
                ViewHolder viewHolder = new ViewHolder(v);
                return viewHolder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyBookingsListAdapter.ViewHolder holder, int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData
        final ItineraryItem finalDetail;

        ListAdapterItem<?> listAdapterItem = bookingList.get(position);
        switch (listAdapterItem.getType()) {
            case 0:

                ListItemSeparatorView itemSeparatorView = (ListItemSeparatorView) holder.getView();
                itemSeparatorView.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray_600));
                itemSeparatorView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.very_light_grey));
                itemSeparatorView.setTextSize(14);
                itemSeparatorView.setGravity(Gravity.LEFT);
                itemSeparatorView.setPadding(15, 8, 5, 8);
                // Header text is upper-cased before display, e.g. "upcoming" becomes "UPCOMING".
                itemSeparatorView.setText(((String) listAdapterItem.getData()).toUpperCase());
                finalDetail = null;
                break;
            case 1:

                BookingInfoView bookingInfoView = (BookingInfoView) holder.getView();

                final ItineraryItem detail = (ItineraryItem) listAdapterItem.getData();
                // Must be non-null, since it is compared with equalsIgnoreCase straight away.
                String businessShortDescription = detail.getBusinessShortDescription();

//                Switching between different icon and color according to the business type
                if (businessShortDescription.equalsIgnoreCase(mContext.getString(R.string.business_hotel))) {
                    bookingInfoView.setIcon(R.drawable.ic_hotel);
                    bookingInfoView.setSolidColor(ContextCompat.getColor(mContext, R.color.dark_green));
                } else if (businessShortDescription.equalsIgnoreCase(mContext.getString(R.string.business_bus))) {
                    bookingInfoView.setIcon(R.drawable.ic_bus_logo);
                    bookingInfoView.setSolidColor(ContextCompat.getColor(mContext, R.color.red));
                } else if (businessShortDescription.equalsIgnoreCase(mContext.getString(R.string.business_air))) {
                    bookingInfoView.setIcon(R.drawable.ic_flight_takeoff);
                    bookingInfoView.setSolidColor(ContextCompat.getColor(mContext, R.color.flight_color));
                } else if (businessShortDescription.equalsIgnoreCase(mContext.getString(R.string.business_activity)) ||
                        businessShortDescription.equalsIgnoreCase("Excursion")) {
                    bookingInfoView.setIcon(R.drawable.ic_local_activity_white_24dp);
                    bookingInfoView.setSolidColor(ContextCompat.getColor(mContext, R.color.yellow));
                } else if (businessShortDescription.equalsIgnoreCase(mContext.getString(R.string.business_transfer)) ||
                        businessShortDescription.equalsIgnoreCase("Vehicle")) {
                    bookingInfoView.setIcon(R.drawable.ic_transfer);
                    bookingInfoView.setSolidColor(ContextCompat.getColor(mContext, R.color.transfer_color));
                }

                bookingInfoView.setBookingNumber(detail.getBookingRefNo());
                bookingInfoView.setBookingType(detail.getOperatorName());
                bookingInfoView.setBookingTitle(detail.getDetails());

                // Activity and excursion bookings show only the booking date, and the arrival date
                // is cleared. Other bookings show dates only when both the start and the end date
                // are present; otherwise the date fields are left as they were.
                if (businessShortDescription.equalsIgnoreCase(mContext.getString(R.string.business_activity)) ||
                        businessShortDescription.equalsIgnoreCase("Excursion")) {
                    if (detail.getBookingDate() != null) {
                        bookingInfoView.setDepartDate(detail.getBookingDate());
                        bookingInfoView.setArriveDate(null);
                    }
                } else {
                    if ((detail.getDateInfo().getStartDate() != null) && (detail.getDateInfo().getEndDate() != null)) {
                        Date departDate = detail.getDateInfo().getStartDate();
                        Date arriveDate = detail.getDateInfo().getEndDate();
                        bookingInfoView.setDepartDate(departDate);
                        bookingInfoView.setArriveDate(arriveDate);
                    }
                }
                //for claimback
                if (detail.isClaimBack()) {
                    bookingInfoView.setBackgroundColor(Color.TRANSPARENT);
                    if (!TextUtils.isEmpty(detail.getClaimBackStatus()) && detail.getClaimBackStatus().equalsIgnoreCase("pending")) {
                        bookingInfoView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_yellow_50));
                        // mContext is cast to FrameworkActivity, so the adapter must be built with
                        // that kind of activity as its context.
                        bookingInfoView.setClaimBackLabel((FrameworkActivity) mContext, RuleType.CLAIM_BACK_PENDING);
                    } else if (!TextUtils.isEmpty(detail.getClaimBackStatus()) && detail.getClaimBackStatus().equalsIgnoreCase("InProcess")) {
                        bookingInfoView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_yellow_50));
                        bookingInfoView.setClaimBackLabel((FrameworkActivity) mContext, RuleType.CLAIM_BACK_IN_PROGRESS);
                    } else if (!TextUtils.isEmpty(detail.getClaimBackStatus()) && detail.getClaimBackStatus().equalsIgnoreCase("decline")) {
                        bookingInfoView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_yellow_50));
                        bookingInfoView.setClaimBackLabel((FrameworkActivity) mContext, RuleType.CLAIM_BACK_DECLINE);
                    } else if (!TextUtils.isEmpty(detail.getClaimBackStatus()) && detail.getClaimBackStatus().equalsIgnoreCase("approved")) {
                        bookingInfoView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_yellow_50));
                        bookingInfoView.setClaimBackLabel((FrameworkActivity) mContext, RuleType.CLAIM_BACK_APPROVED);
                    } else if (!TextUtils.isEmpty(detail.getClaimBackStatus()) && detail.getClaimBackStatus().equalsIgnoreCase("expired")) {
                        bookingInfoView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_yellow_50));
                        bookingInfoView.setClaimBackLabel((FrameworkActivity) mContext, RuleType.CLAIM_BACK_EXPIRED);
                    }
                } else {
                    // Cards that are not claim-back get a transparent background and a cleared
                    // label.
                    bookingInfoView.setBackgroundColor(Color.TRANSPARENT);
                    bookingInfoView.setClaimBackLabel((FrameworkActivity) mContext, null);
                }
                //for pay
                if (!TextUtils.isEmpty(detail.getBookingStatus()) && detail.getBookingStatus().equalsIgnoreCase("hold")) {
                    if (!detail.isClaimBack()) bookingInfoView.setBackgroundColor(Color.TRANSPARENT);
                    bookingInfoView.setPayHoldLabel((FrameworkActivity) mContext, RuleType.HOLD);
                } else if (!TextUtils.isEmpty(detail.getBookingStatus()) && detail.getBookingStatus().equalsIgnoreCase("booked")) {
                    if (!detail.isClaimBack()) bookingInfoView.setBackgroundColor(Color.TRANSPARENT);
                    bookingInfoView.setPayHoldLabel((FrameworkActivity) mContext, RuleType.BOOKED);
                } else {
                    if (!detail.isClaimBack()) bookingInfoView.setBackgroundColor(Color.TRANSPARENT);
                    bookingInfoView.setPayHoldLabel((FrameworkActivity) mContext, null);
                }
                // The value must be final so the click listener below can capture it. Header and
                // unknown rows capture null.
                finalDetail = detail;
                break;
            default:
                finalDetail = null;
                break;
        }
        // A new listener is set on each bind, so a recycled view always reports the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(finalDetail);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list means an empty list rather than a crash.
        if (bookingList != null) {
            return bookingList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (bookingList != null) {
            // The row type is taken from the data item, which keeps it in step with the cases in
            // onCreateViewHolder and onBindViewHolder.
            return bookingList.get(position).getType();
        }

        return 0;
    }

    public void setOnItemClickListener(IItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onItemClick receives null when a header row is clicked.
     */
    public interface IItemClickListener {
        void onItemClick(ItineraryItem itineraryItem);
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row view so binding can cast it back to the type created for that row.
         */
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
