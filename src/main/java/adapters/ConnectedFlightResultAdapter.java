/*
 * Shows one row per flight proxy, each a ConnectedFlightResultItem filled in by a ViewHolder kept
 * in the row's tag. getView creates the item and holder only when no row is offered for reuse,
 * then always rebinds, so recycled rows show the current flight. Both date formatters are built
 * once per adapter and shared by every bind.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belmeto.sdk.models.business.air.FlightBOProxy;

import java.text.SimpleDateFormat;
import java.util.List;

import views.ConnectedFlightResultItem;

public class ConnectedFlightResultAdapter extends BaseAdapter {

    Context mContext;
    List<FlightBOProxy> arrayList;
    SimpleDateFormat sdf;
    SimpleDateFormat sdfTime;

    public ConnectedFlightResultAdapter(Context mContext, List<FlightBOProxy> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        // Day and short month, e.g. a departure on the fifth of March prints as "05 Mar"; times
        // use a 24-hour clock, e.g. "14:05", and both formatters take the default locale.
        sdf = new SimpleDateFormat("dd MMM");
        sdfTime = new SimpleDateFormat("HH:mm");
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public FlightBOProxy getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            ConnectedFlightResultItem item = new ConnectedFlightResultItem(mContext);
            convertView = item;
            holder = new ViewHolder(item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, overwriting every field the previous
        // flight set.
        holder.bindView(getItem(position));
        return convertView;
    }

    public class ViewHolder {
        ConnectedFlightResultItem itemView;

        public ViewHolder(ConnectedFlightResultItem itemView) {
            this.itemView = itemView;
        }

        public void bindView(FlightBOProxy proxy) {
            itemView.setMerchantName(proxy.getAirline().getName());
            itemView.setFlightCode(proxy.getFlightNumber());
            itemView.setDepartCity(proxy.getOrigin().getCity());
            itemView.setArriveCity(proxy.getDestination().getCity());
            itemView.setDepartDate(sdf.format(proxy.getDeparture()));
            itemView.setArriveDate(sdf.format(proxy.getArrival()));
            // The duration is printed as a raw number with an m suffix, e.g. 95 becomes "95m"; no
            // hours are split out.
            itemView.setTripTime(proxy.getJourneyduration() + "m");
            itemView.setCabinCode("cabin: " + proxy.getCabinclasscode());
            itemView.setCabinClass(proxy.getCabinclass());
            // Airline, origin, destination and flight image are dereferenced without checks, so
            // each must be non-null.
            itemView.setMerchantIcon(itemView.getContext(), proxy.getFlightImage().getUrl());
            itemView.setTakeOffTime(sdfTime.format(proxy.getDeparture()));
            itemView.setLandingTime(sdfTime.format(proxy.getArrival()));
        }
    }
}
