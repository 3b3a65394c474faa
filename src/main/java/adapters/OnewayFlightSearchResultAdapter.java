package adapters;

import activities.FlightDetailsActivity;
import activities.FlightSearchResultActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;

import java.util.List;

import views.FlightSearchListItemView;

/**
 * One-way flight results, one flight row per option; tapping a row opens its flight details.
 */
public class OnewayFlightSearchResultAdapter extends RecyclerView.Adapter<OnewayFlightSearchResultAdapter.ViewHolder> {

    private Context context;
    private List<FlightOptionBOProxy> flights;
    private FlightSearchResultActivity activity;

    public OnewayFlightSearchResultAdapter(Context context, List<FlightOptionBOProxy> flights, FlightSearchResultActivity activity) {
        this.context = context;
        this.flights = flights;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlightSearchListItemView view = new FlightSearchListItemView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BusinessObject flight = flights.get(position).getValue();
        holder.flightView.setData(flight);
        holder.flightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FlightDetailsActivity.class);
                intent.putExtra("id", flight.getId());
                intent.putExtra("businessObject", flight);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return flights == null ? 0 : flights.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private FlightSearchListItemView flightView;

        ViewHolder(FlightSearchListItemView view) {
            super(view);
            flightView = view;
        }
    }
}
