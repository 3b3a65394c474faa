/*
 * Shows search results of any business type in one RecyclerView, building each row through
 * SearchListItemViewFactory from a view type that ViewTypeHelper derives from the business object
 * and later maps back to a business name. A row tap either goes to a flight selection listener,
 * when one was given, or opens the detail activity chosen by the business name, after saving a
 * summary of the selected hotel, activity or transfer to shared preferences. The expanded-view
 * flag is read only when rows are created.
 */
package adapters;

import activities.ActivityDetailsActivity;
import activities.BusDetailsActivity;
import activities.BusDetailsRoundTripActivity;
import activities.FlightDetailsActivity;
import activities.HotelDetailsActivity;
import activities.TransferDetailsActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.common.BusinessInfo;

import framework.FrameworkActivity;

import java.util.List;

import listeners.FlightSelectionClicklistner;

import utils.ViewTypeHelper;

import views.factory.SearchListItemViewFactory;

public class BusinessSearchListItemDataAdapter extends RecyclerView.Adapter<BusinessSearchListItemDataAdapter.ViewHolder> {

    private FrameworkActivity mContext;
    private List<BusinessObject> businessObjectList;
    private BusinessInfo businessInfo;
    private SharedPreferences preferences;
    private FlightSelectionClicklistner flightSelectionClicklistner;
    private boolean isRoundtrip;
    private boolean showExpandedView;

    /**
     * A non-null flightSelectionClicklistner switches every row tap from opening a detail screen
     * to the flight callbacks, and isRoundtrip picks which callback.
     */
    public BusinessSearchListItemDataAdapter(FrameworkActivity context, List<BusinessObject> businessObjectList, BusinessInfo businessInfo,
                                             FlightSelectionClicklistner flightSelectionClicklistner, boolean isRoundtrip, boolean showExpandedView) {

        this.mContext = context;
        this.businessObjectList = businessObjectList;
        this.businessInfo = businessInfo;
        this.flightSelectionClicklistner = flightSelectionClicklistner;
        this.isRoundtrip = isRoundtrip;
        this.showExpandedView = showExpandedView;
    }

    /**
     * Only rows created after this call use the new flag; holders already built keep the layout
     * they were made with.
     */
    public void setShowExpandedView(boolean showExpandedView) {
        this.showExpandedView = showExpandedView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value from getItemViewType, turned back into a business name so the
        // factory builds the matching row; the result is cast both to SearchListItemView and to
        // View, so it must be both.
        SearchListItemViewFactory.SearchListItemView listItemView = (SearchListItemViewFactory.SearchListItemView)
                SearchListItemViewFactory.createViewFor(mContext, ViewTypeHelper.getBusinessNameFor(viewType), showExpandedView);
        return new ViewHolder((View) listItemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // With a null list nothing is bound, so the ten rows counted by getItemCount get no data
        // and no click handler.
        if (businessObjectList != null) {

            final BusinessObject businessObject = businessObjectList.get(position);
            holder.itemView.invalidate();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (flightSelectionClicklistner == null) {

                        Class businessDetailActivity = null;
                        // The switch uses the adapter's BusinessInfo name, not the row's own type,
                        // so all rows in one list open the same kind of screen; a name outside
                        // these five cases leaves the class null and the tap does nothing.
                        switch (businessInfo.getName()) {
                            case "hotel":
                                businessDetailActivity = HotelDetailsActivity.class;
                                // If building the proxy or saving it throws, the exception is
                                // printed and the hotel detail screen still opens, possibly with
                                // no summary saved.
                                try {
                                    HotelBOProxy proxy = new HotelBOProxy(businessObject);
                                    storeSelectedHotelInPreference(proxy);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case "bus":
                                // For buses a trip type of "roundtrip", ignoring case, opens the
                                // round-trip screen and any other value the one-way screen; if the
                                // proxy throws, no class is set and nothing opens.
                                try {
                                    BusBOProxy busBOProxy = new BusBOProxy(businessObject);
                                    if (!TextUtils.isEmpty(busBOProxy.getTripType()) && busBOProxy.getTripType().equalsIgnoreCase("roundtrip")) {
                                        businessDetailActivity = BusDetailsRoundTripActivity.class;
                                    } else {
                                        businessDetailActivity = BusDetailsActivity.class;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            // Flights open their detail screen without saving anything to
                            // preferences.
                            case "air":
                                businessDetailActivity = FlightDetailsActivity.class;
                                break;

                            case "activity":
                                businessDetailActivity = ActivityDetailsActivity.class;
                                try {
                                    ActivityBOProxy activityBOProxy = new ActivityBOProxy(businessObject);
                                    storeSelectedActivityInPreference(activityBOProxy);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "transfers":
                                businessDetailActivity = TransferDetailsActivity.class;
                                try {
                                    TransfersBOProxy transfersBOProxy = new TransfersBOProxy(businessObject);
                                    storeSelectedTransferInPreference(transfersBOProxy);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                        if (businessDetailActivity != null) {
                            // Both the id and the whole business object travel in the intent, so
                            // the detail screen gets the row's data as well as its id.
                            Intent intent = new Intent(mContext, businessDetailActivity);
                            intent.putExtra("id", businessObject.getId());
                            intent.putExtra("businessObject", businessObject);
                            mContext.startActivity(intent);
                        }
                    } else {
                        // isRoundtrip is fixed for the adapter, so every tap in one list reports
                        // the same kind of flight, and the callback is not told which row was
                        // tapped.
                        if (isRoundtrip)
                            flightSelectionClicklistner.onReturnFlightclicked();
                        else
                            flightSelectionClicklistner.onDepartFlightClick();
                    }
                }
            });

            ((SearchListItemViewFactory.SearchListItemView) holder.itemView).setData(businessObject);
        }
    }

    /**
     * Saves the chosen hotel to the private "selected_hotel" file with commit, which writes
     * synchronously, overwriting the previous hotel. The rating is rounded to the nearest int,
     * e.g. 3.5 becomes 4 and 3.4 becomes 3. A null image would throw before commit, leaving
     * nothing saved while the caller still opens the screen.
     */
    private void storeSelectedHotelInPreference(HotelBOProxy hotelBOProxy) {
        preferences = mContext.getSharedPreferences("selected_hotel", 0);
        preferences.edit()
                .putString("hotel_name", hotelBOProxy.getName())
                .putString("image", hotelBOProxy.getImage().getUrl())
                .putString("city", hotelBOProxy.getCity())
                .putInt("rating", (int) Math.round(hotelBOProxy.getRating()))
                .putString("amount", hotelBOProxy.getDisplayAmount())
                .commit();
    }

    /**
     * Saves the chosen activity to the private "selected_activity" file, replacing any earlier
     * selection stored under these keys.
     */
    private void storeSelectedActivityInPreference(ActivityBOProxy activityBOProxy) {
        preferences = mContext.getSharedPreferences("selected_activity", 0);
        preferences.edit()
                .putString("activity_name", activityBOProxy.getName())
                .putString("image", activityBOProxy.getActivityUrl())
                .putString("duration", activityBOProxy.getDuration())
                .putString("amount", activityBOProxy.getDisplayAmount())
                .commit();
    }

    /**
     * Writes to the same "selected_activity" file and the same keys as
     * storeSelectedActivityInPreference, so choosing a transfer replaces a stored activity and
     * readers of those keys get transfer data.
     */
    private void storeSelectedTransferInPreference(TransfersBOProxy transfersBOProxy) {
        preferences = mContext.getSharedPreferences("selected_activity", 0);
        preferences.edit()
                .putString("activity_name", transfersBOProxy.getName())
                .putString("image", transfersBOProxy.getTransferUrl())
                .putString("duration", transfersBOProxy.getDuration())
                .putString("amount", transfersBOProxy.getDisplayAmount())
                .commit();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);

        }
    }

    /**
     * Each row's type comes from its own business object, so one list can mix row views;
     * onCreateViewHolder turns this value back into a business name.
     */
    @Override
    public int getItemViewType(int position) {
        if (businessObjectList != null) {
            BusinessObject businessObject = businessObjectList.get(position);
            return ViewTypeHelper.getViewTypeFor(businessObject);
        }
        return 0;
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so an id follows the slot rather than the item when the list
        // changes.
        return position;
    }


    @Override
    public int getItemCount() {
        // A null list reports ten rows, which onBindViewHolder leaves unfilled and getItemViewType
        // types as 0.
        if (businessObjectList != null)
            return businessObjectList.size();
        else
            return 10;
    }
}
