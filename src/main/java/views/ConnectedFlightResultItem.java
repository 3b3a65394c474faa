/*
 * Renders one flight segment as a result row: airline icon and name, flight and cabin codes,
 * origin and destination cities with dates and times, duration, and cabin class. stuff builds two
 * date formatters, inflates the layout and caches every child view. bindView then reads a
 * FlightBOProxy and routes each value through the matching setter, formatting the dates and times
 * itself. The divider, shadow and close views are public fields so enclosing code can toggle them
 * directly, and close starts hidden.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.air.FlightBOProxy;

import java.text.SimpleDateFormat;

import utils.BitmapUtil;

public class ConnectedFlightResultItem extends RelativeLayout {

    //Variable
    ImageView merchantIcon;
    TextView flightCode, cabinCode, merchantName, takeOffTime, landingTime, departCity, arriveCity, departDate, arriveDate, tripTime, cabinClass;
    /**
     * Day-and-month pattern, for example "05 Mar", built with the device's default locale and time
     * zone.
     */
    SimpleDateFormat sdf;
    /**
     * 24-hour pattern, so a quarter past two in the afternoon shows "14:15" rather than "2:15 PM".
     */
    SimpleDateFormat sdfTime;

    public TextView divider;
    public TextView shadow;
    public TextView close;

    public ConnectedFlightResultItem(Context context) {
        super(context);
        stuff(null);
    }

    public ConnectedFlightResultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public ConnectedFlightResultItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public ConnectedFlightResultItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        sdf = new SimpleDateFormat("dd MMM");
        sdfTime = new SimpleDateFormat("HH:mm");
        LayoutInflater.from(getContext()).inflate(R.layout.view_connected_flight_result, this);
        merchantIcon = (ImageView) findViewById(R.id.view_one_way_flight_search_connected_flight_merchant_icon);
        flightCode = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_flight_code);
        cabinCode = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_cabin_code);
        merchantName = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_merchant_name);
        takeOffTime = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_takeoff_time);
        landingTime = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_landing_time);
        departCity = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_depart_city);
        arriveCity = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_arrival_city);
        departDate = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_depart_date);
        arriveDate = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_arrival_date);
        tripTime = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_trip_time);
        cabinClass = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_class);
        divider = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_divider);
        shadow = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_shadow);
        close = (TextView) findViewById(R.id.view_one_way_flight_search_connected_flight_close);

        // close starts GONE; callers can reveal it through the public field.
        close.setVisibility(GONE);
    }

    public void setMerchantIcon(Bitmap bitmap) {
        merchantIcon.setImageBitmap(bitmap);
    }

    /**
     * The context parameter is not used; the view's own context is passed to BitmapUtil, along
     * with the url and target ImageView.
     */
    public void setMerchantIcon(Context context, String url) {
        BitmapUtil.setImage(this.getContext(), url, null, merchantIcon);
    }

    public void setFlightCode(String flightCode) {
        this.flightCode.setText(flightCode);
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode.setText(cabinCode);
    }

    public void setMerchantName(String merchantName) {
        this.merchantName.setText(merchantName);
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime.setText(takeOffTime);
    }

    public void setLandingTime(String landingTime) {
        this.landingTime.setText(landingTime);
    }

    public void setDepartCity(String departCity) {
        this.departCity.setText(departCity);
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity.setText(arriveCity);
    }

    public void setDepartDate(String departDate) {
        this.departDate.setText(departDate);
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate.setText(arriveDate);
    }

    public void setTripTime(String tripTime) {
        this.tripTime.setText(tripTime);
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass.setText(cabinClass);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setShadowVisibility(int visibility) {
        shadow.setVisibility(visibility);
    }

    /**
     * Each getter result is dereferenced or formatted directly, so bo must supply an airline,
     * origin, destination, departure, arrival and flight image. Departure and arrival must be
     * values that SimpleDateFormat.format accepts.
     */
    public void bindView(FlightBOProxy bo) {
        setMerchantName(bo.getAirline().getName());
        setFlightCode(bo.getFlightNumber());
        setDepartCity(bo.getOrigin().getCity());
        setArriveCity(bo.getDestination().getCity());
        // Date and time come from the same value: a departure at 5 March 14:15 gives "05 Mar" here
        // and "14:15" further down.
        setDepartDate(sdf.format(bo.getDeparture()));
        setArriveDate(sdf.format(bo.getArrival()));
        // The duration is shown raw with an "m" suffix and is not converted, so 135 appears as
        // "135m" rather than in hours.
        setTripTime(bo.getJourneyduration() + "m");
        // Combines the localized R.string.cabin text, a space, and the cabin class code.
        setCabinCode(getContext().getString(R.string.cabin) + " " + bo.getCabinclasscode());
        setCabinClass(bo.getCabinclass());
        setMerchantIcon(this.getContext(), bo.getFlightImage().getUrl());
        setTakeOffTime(sdfTime.format(bo.getDeparture()));
        setLandingTime(sdfTime.format(bo.getArrival()));
    }

}
