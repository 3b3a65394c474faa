/*
 * A list-row view for one flight result: it inflates its layout into itself, caches the child
 * views, and exposes setters that write text or a bitmap into them. setData fills the price and
 * hands the first flight chain's connected legs to a ConnectedFlightResultAdapter on a list that
 * stays hidden. Failures are reported through an event instead of being thrown. All four
 * constructors go through initViews, so the children exist before any setter runs.
 */
package views;

import adapters.ConnectedFlightResultAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

public class OneWayFlightSearchResultItemView extends RelativeLayout {


    ImageView merchantIcon;
    /**
     * Public so outside code can reach the row container, shadow and booking label directly.
     */
    public  RelativeLayout parent;
    public ImageView shadow;
    TextView flightCode;
    TextView takeOffTime;
    TextView landingTime;
    TextView tripTime;
    TextView stopCount;
    TextView price;
    public TextView bookFlight;

    /**
     * Holds the connected legs of the first flight chain once setData has run.
     */
    ListView connectedFlightListView;


    public OneWayFlightSearchResultItemView(Context context) {
        super(context);
        initViews(null);
    }

    public OneWayFlightSearchResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public OneWayFlightSearchResultItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    public OneWayFlightSearchResultItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(attrs);
    }

    /**
     * The attrs argument is passed by the constructors but not read here.
     */
    private  void initViews(AttributeSet attrs)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated children to this view, which the
        // findViewById lookups below depend on.
        inflater.inflate(R.layout.view_flight_search_result_expandable_parent, this);
        shadow  = (ImageView) findViewById(R.id.top_shadow);
        parent = (RelativeLayout) this.findViewById(R.id.flight_search_result_parent);
        merchantIcon = (ImageView) this.findViewById(R.id.view_one_way_flight_search_result_merchant_icon);
        flightCode = (TextView) this.findViewById(R.id.view_one_way_flight_search_result_flight_code);
        takeOffTime = (TextView) this.findViewById(R.id.view_one_way_flight_search_takeoff_time);
        landingTime = (TextView) this.findViewById(R.id.view_one_way_flight_search_landing_time);
        tripTime = (TextView) this.findViewById(R.id.view_one_way_flight_search_trip_time);
        stopCount = (TextView) this.findViewById(R.id.view_one_way_flight_search_trip_stop_count);
        price = (TextView) this.findViewById(R.id.view_one_way_flight_search_result_flight_price);
        bookFlight = (TextView) this.findViewById(R.id.view_one_way_flight_search_result_flight_booknow);
        connectedFlightListView = (ListView) this.findViewById(R.id.view_one_way_flight_search_result_connected_flight_listview);
        // The booking label starts hidden, and only code holding the public field can show it
        // again.
        bookFlight.setVisibility(View.GONE);
    }

    public  void setMerchantIcon(Bitmap icon)
    {
        merchantIcon.setImageBitmap(icon);
    }

    public void setFlightCode(String code)
    {
        flightCode.setText(code);
    }

    public  void setTakeOffTime(String time)
    {
        takeOffTime.setText(time);
    }

    public  void setLandingTime(String time)
    {
        landingTime.setText(time);
    }

    public  void setTripTime(String time)
    {
        tripTime.setText(time);
    }

    public  void setStopCount(String stopCountString)
    {
        stopCount.setText(stopCountString);
    }

    public  void setPrice(String flightPrice)
    {
        price.setText(flightPrice);
    }


    /**
     * If any step throws, whatever was set before the failure stays, so the price can be updated
     * while the list keeps its old adapter.
     */
    public void setData(BusinessObject data)
    {
        try {

            FlightOptionBOProxy flightOption = new FlightOptionBOProxy(data);
            price.setText(""+flightOption.getAmount());
            // Only the first flight chain is used, so an empty flights list throws here and goes
            // to the catch block.
            Group flightChain =   (Group)flightOption.getFlights().get(0);

            List allConnectedFlights = (List)flightChain.getItem();
            // With a null or empty leg list no adapter is set, so the list keeps whatever adapter
            // it had before.
            if (allConnectedFlights != null && allConnectedFlights.size() > 0) {
                ConnectedFlightResultAdapter connectedFlightResultAdapter = new ConnectedFlightResultAdapter(getContext(),
                        allConnectedFlights);
                connectedFlightListView.setAdapter(connectedFlightResultAdapter);
                // The legs are loaded but the list stays hidden until other code changes its
                // visibility.
                connectedFlightListView.setVisibility(GONE);
            }
        }
        catch (Exception e)
        {
            // Any exception, including a failed cast above, is printed and then posted as an
            // onCreateNewException event built from the ReportException.
            e.printStackTrace();
            ReportException mobj =   new ReportException(e);
            Events.getInstance().invoke("onCreateNewException",new HandleUnCoughtException(mobj.getCause(),mobj.getExceptionReport()));
        }

    }
}
