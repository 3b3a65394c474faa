/*
 * Shows one flight option as a header view with icon, code, times, stop count and price, plus a
 * list of connected flights. Individual setters fill the text fields directly, while setData reads
 * a business object. It sets the price and loads the first flight group into a ListView adapter
 * that stays hidden, and any failure in that process is reported through the Events bus.
 */
package views;

import adapters.ConnectedFlightResultAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.common.Group;

import exception.HandleUnCoughtException;

import java.util.List;

import models.ReportException;

public class OneWayFlightSearchResultIExpandableParenttemView extends LinearLayout {

    private ImageView merchantIcon;
    private TextView flightCode;
    private TextView takeOffTime;
    private TextView landingTime;
    private TextView tripTime;
    private TextView stopCount;
    private TextView price;
    public TextView bookFlight;
    private ListView connectedFlightListView;

    /**
     * Public so callers can change the shadow and the root container directly.
     */
    public ImageView shadow;
    public RelativeLayout parent;

    public OneWayFlightSearchResultIExpandableParenttemView(Context context) {
        super(context);
        stuff(null);
    }

    public OneWayFlightSearchResultIExpandableParenttemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public OneWayFlightSearchResultIExpandableParenttemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public OneWayFlightSearchResultIExpandableParenttemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_flight_search_result_expandable_parent, this);

        shadow = (ImageView) findViewById(R.id.top_shadow);
        parent = (RelativeLayout) findViewById(R.id.flight_search_result_parent);

        merchantIcon = (ImageView) findViewById(R.id.view_one_way_flight_search_result_merchant_icon);
        flightCode = (TextView) findViewById(R.id.view_one_way_flight_search_result_flight_code);
        takeOffTime = (TextView) findViewById(R.id.view_one_way_flight_search_takeoff_time);
        landingTime = (TextView) findViewById(R.id.view_one_way_flight_search_landing_time);
        tripTime = (TextView) findViewById(R.id.view_one_way_flight_search_trip_time);
        stopCount = (TextView) findViewById(R.id.view_one_way_flight_search_trip_stop_count);
        price = (TextView) findViewById(R.id.view_one_way_flight_search_result_flight_price);
        bookFlight = (TextView) findViewById(R.id.view_one_way_flight_search_result_flight_booknow);
        connectedFlightListView = (ListView) findViewById(R.id.view_one_way_flight_search_result_connected_flight_listview);

        // The book button starts hidden; only callers holding the public bookFlight field can show
        // it.
        bookFlight.setVisibility(GONE);
    }

    public void setMerchantIcon(Bitmap image) {
        merchantIcon.setImageBitmap(image);
    }

    public void setFlightCode(String flightCodeStr) {
        flightCode.setText(flightCodeStr);
    }

    public void setTakeOffTime(String takeOffTimeStr) {
        takeOffTime.setText(takeOffTimeStr);
    }

    public void setLandingTime(String landingTimeStr) {
        landingTime.setText(landingTimeStr);
    }

    public void setTripTime(String tripTimeStr) {
        tripTime.setText(tripTimeStr);
    }

    public void setStopCount(String stopCountStr) {
        stopCount.setText(stopCountStr);
    }

    public void setPrice(String priceStr) {
        price.setText(priceStr);
    }

    /**
     * Only the price and connected-flight list are filled here. Icon, code, times and stops come
     * from the separate setters.
     */
    public void setData(BusinessObject businessObject) {
        try {
            FlightOptionBOProxy flightObject = new FlightOptionBOProxy(businessObject);
            // String.valueOf turns the amount into text without formatting.
            String priceStr = String.valueOf(flightObject.getAmount());
            price.setText("" + priceStr);

            // Uses only the first flight group. An empty group list throws here, and a wrong
            // element type throws a ClassCastException; both are caught below.
            Group group = (Group) flightObject.getFlights().get(0);
            List flights = (List) group.getItem();

            // A null or empty item list leaves the list view and its adapter unchanged.
            if(flights != null && flights.size() > 0) {

                ConnectedFlightResultAdapter adapter = new ConnectedFlightResultAdapter(getContext(), flights);
                connectedFlightListView.setAdapter(adapter);
                // The adapter is attached while the list stays GONE, so loading data does not make
                // the connected flights visible.
                connectedFlightListView.setVisibility(GONE);
            }
        } catch (Exception e) {
            // Exceptions are not rethrown. They are wrapped in ReportException and raised as an
            // "onCreateNewException" event, and any fields set before the failure keep their
            // values.
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }
    }
}
