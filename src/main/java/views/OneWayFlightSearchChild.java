/*
 * Inflates a panel listing flights, with book and close controls exposed as public fields for
 * callers to wire up. addFlights rebuilds the list with one ConnectedFlightResultItem per flight.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.air.FlightBOProxy;

import java.util.List;

public class OneWayFlightSearchChild extends LinearLayout {

    /**
     * Public so the owning screen can attach click listeners and toggle visibility directly.
     */
    public ImageView shadow;
    public TextView bookFlight;
    public TextView close;
    public LinearLayout flightLinearLayout;

    public OneWayFlightSearchChild(Context context) {
        super(context);
        bindView(null);
    }

    public OneWayFlightSearchChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindView(attrs);
    }

    public OneWayFlightSearchChild(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindView(attrs);
    }

    public OneWayFlightSearchChild(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindView(attrs);
    }

    private void bindView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_onewayflightsearch_child, this);
        shadow = (ImageView) findViewById(R.id.bottom_shadow);
        bookFlight = (TextView) findViewById(R.id.view_onewayflightsearch_booknow);
        flightLinearLayout = (LinearLayout) findViewById(R.id.view_onewayflightsearch_flight_linearlayout);
        close = (TextView) findViewById(R.id.view_onewayflightsearch_close);
    }

    public void addFlights(List<FlightBOProxy> flightBOProxylist) {
        // Clears earlier rows first, so each call replaces the list. An empty list leaves the
        // panel empty, and a null list throws in the loop.
        flightLinearLayout.removeAllViews();
        for (FlightBOProxy flightBOProxy : flightBOProxylist) {
            ConnectedFlightResultItem flightResultItem = new ConnectedFlightResultItem(getContext());
            flightResultItem.bindView(flightBOProxy);
            flightLinearLayout.addView(flightResultItem);
        }
    }
}
