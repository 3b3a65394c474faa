/*
 * Shows one flight leg: departure and arrival dates and times, airport codes and cities, airline
 * name and logo, flight number, cabin class, total duration, and lay-over or halt details. Each
 * constructor inflates the layout and looks up the children through loadView. setFlightData then
 * reads everything from a FlightBOProxy and fills the views, passing the halt line, logo and
 * duration to private helpers. The lay-over block is only ever hidden here, so showing it again
 * goes through setHaltInformationRelativeLayoutVisibility.
 */
package views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.air.FlightBOProxy;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.common.StopInfo;
import com.belmeto.sdk.util.Defaults;

import java.util.List;

import utils.BitmapUtil;
import utils.Tools;

public class IndividualFlightDetail extends LinearLayout {

    private TextView departDateTextView;
    private TextView departTimeTextView;
    private TextView arrivalDateTextView;
    private TextView arrivalTimeTextView;
    private TextView departCityCodeTextView;
    private TextView arrivalCityCodeTextView;
    private TextView departCityNameTextView;
    private TextView arrivalCityNameTextView;
    private ImageView vendorLogoImageView;
    private TextView vendorNameTextView;
    private TextView flightCodeTextView;
    private TextView flightSeatTypeTextView;
    private TextView haltcityNameTextView;
    private TextView haltDurationTextView;
    private TextView journeyDay;
    private TextView journeyHour;
    private TextView journeyMinute;
    private RelativeLayout layOverInformationRelativeLayout;
    private MarqueeTextView cabinTypeTextView;
    private MarqueeTextView textHaltInfo;
    private LinearLayout layoutHaltInfo;

    public IndividualFlightDetail(Context context) {
        super(context);
        loadView(null);
    }

    public IndividualFlightDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public IndividualFlightDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public IndividualFlightDetail(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * Sets the lay-over block's visibility directly. This is the only way to show it again after
     * setFlightData has hidden it for a zero lay-over time.
     */
    public void setHaltInformationRelativeLayoutVisibility(int visibility) {
        layOverInformationRelativeLayout.setVisibility(visibility);

    }


    /**
     * Use to do initial inflation and UI linking
     */
    private void loadView(AttributeSet attr) {
        // Inflating with this view as parent attaches the layout's children, so the lookups below
        // can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_individual_flight_details, this);

        layOverInformationRelativeLayout = (RelativeLayout) findViewById(R.id.view_individual_flight_detail_halt_information_layout);
        departDateTextView = (TextView) findViewById(R.id.view_individual_flight_detail_depart_date);
        departTimeTextView = (TextView) findViewById(R.id.view_individual_flight_detail_depart_time);
        arrivalDateTextView = (TextView) findViewById(R.id.view_individual_flight_detail_arrival_date);
        arrivalTimeTextView = (TextView) findViewById(R.id.view_individual_flight_detail_arrival_time);
        departCityCodeTextView = (TextView) findViewById(R.id.view_individual_flight_detail_drpart_city_code);
        departCityNameTextView = (TextView) findViewById(R.id.view_individual_flight_detail_drpart_city);
        arrivalCityCodeTextView = (TextView) findViewById(R.id.view_individual_flight_detail_arrival_city_code);
        arrivalCityNameTextView = (TextView) findViewById(R.id.view_individual_flight_detail_arrival_city);
        vendorLogoImageView = (ImageView) findViewById(R.id.view_individual_flight_detail_vendor_icon);
        vendorNameTextView = (TextView) findViewById(R.id.view_individual_flight_detail_vendor_name);
        flightCodeTextView = (TextView) findViewById(R.id.view_individual_flight_detail_flight_code);
        flightSeatTypeTextView = (TextView) findViewById(R.id.view_individual_flight_detail_flight_class);
        haltcityNameTextView = (TextView) findViewById(R.id.view_individual_flight_detail_airport_id);
        haltDurationTextView = (TextView) findViewById(R.id.view_individual_flight_detail_waiting_time);
        journeyDay = (TextView) findViewById(R.id.view_individual_flight_detail_flight_time_day);
        journeyHour = (TextView) findViewById(R.id.view_individual_flight_detail_flight_time_hour);
        journeyMinute = (TextView) findViewById(R.id.view_individual_flight_detail_flight_time_minute);
        cabinTypeTextView = (MarqueeTextView) findViewById(R.id.view_individual_flight_detail_cabin_type);
        textHaltInfo = (MarqueeTextView) findViewById(R.id.views_individual_flight_details_halt_text);
        layoutHaltInfo = (LinearLayout) findViewById(R.id.view_individual_flight_details_halt_details);
    }

    /**
     * Origin, destination, airline and flight image must be non-null, since their getters are
     * chained without checks.
     */
    public void setFlightData(FlightOptionBOProxy flightOptionBOProxy, FlightBOProxy flightBOProxy) {

        // A zero lay-over hides the block, but a non-zero one does not make it visible, so its
        // state comes from the layout default or an earlier call.
        if (flightBOProxy.getLayOverTime() == 0) {
            layOverInformationRelativeLayout.setVisibility(View.GONE);
        }
        // setHaltDetail also returns early on an empty list, so only a non-empty list changes the
        // halt line.
        if (flightBOProxy.getHaltDetails() != null) {
            setHaltDetail(flightBOProxy.getHaltDetails());
        }

        departDateTextView.setText(Defaults.getFormattedDate(flightBOProxy.getDeparture(), "dd MMM"));
        departTimeTextView.setText(Defaults.getFormattedTimeHM12Hours(flightBOProxy.getDeparture()));
        arrivalDateTextView.setText(Defaults.getFormattedDate(flightBOProxy.getArrival(), "dd MMM"));
        arrivalTimeTextView.setText(Defaults.getFormattedTimeHM12Hours(flightBOProxy.getArrival()));
        departCityCodeTextView.setText(flightBOProxy.getOrigin().getId());
        departCityNameTextView.setText(flightBOProxy.getOrigin().getCity());
        arrivalCityCodeTextView.setText(flightBOProxy.getDestination().getId());
        arrivalCityNameTextView.setText(flightBOProxy.getDestination().getCity());
        vendorNameTextView.setText(flightBOProxy.getAirline().getName());
        loadImage(flightBOProxy.getFlightImage().getUrl());
        flightCodeTextView.setText(flightBOProxy.getFlightNumber());
        // Tools.getJourneyDuration must return at least three entries, which setFlightDuration
        // reads as days, hours and minutes.
        setFlightDuration(Tools.getJourneyDuration(flightBOProxy.getJourneyduration()));
        flightSeatTypeTextView.setText(flightBOProxy.getCabinclass());
        // The "cabin" prefix comes from a string resource, so it follows the app's resources,
        // while the code after the space comes from the data.
        cabinTypeTextView.setText(getResources().getString(R.string.cabin) + " " + flightBOProxy.getCabinclasscode());
        // The lay-over line names this leg's destination city, paired with the lay-over time
        // formatted on the next line.
        haltcityNameTextView.setText(flightBOProxy.getDestination().getCity());
        haltDurationTextView.setText(Tools.getFormattedWaitingTime(flightBOProxy.getLayOverTime()));
    }

    /**
     * Loads a fresh flight icon drawable on each call and hands it, with the url and the logo
     * view, to BitmapUtil.setImage.
     */
    private void loadImage(String url) {
        Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.ic_flight_small);
        BitmapUtil.setImage(getContext(), url, dr, vendorLogoImageView);

    }


    /**
     * Builds one line from the first stop only; any later stops in the list are ignored. Example:
     * city "Alpha", id "ALP", hour "2" and minute "30" give "Halt in : Alpha (ALP) 2h 30m".
     */
    private void setHaltDetail(List<StopInfo> stopInfo) {
        if (stopInfo == null || stopInfo.size() <= 0) {
            return;
        }

        StringBuilder haltInfo = new StringBuilder();
        haltInfo.append("Halt in : ");
        if (!TextUtils.isEmpty(stopInfo.get(0).getCity()))
            haltInfo.append(stopInfo.get(0).getCity());

        // When there is no id, a single space takes its place, so the duration still follows the
        // city after one space.
        if (!TextUtils.isEmpty(stopInfo.get(0).getId()))
            haltInfo.append(" (" + stopInfo.get(0).getId() + ") ");
        else
            haltInfo.append(" ");

        // The duration is left out when hour or minute is empty, or when both are exactly "0".
        // Hour "0" with minute "45" still prints "0h 45m".
        if (TextUtils.isEmpty(stopInfo.get(0).getHour()) || TextUtils.isEmpty(stopInfo.get(0).getMinute()) || (stopInfo.get(0).getHour().equalsIgnoreCase("0") && stopInfo.get(0).getMinute().equalsIgnoreCase("0"))) {
        } else {

            if (!TextUtils.isEmpty(stopInfo.get(0).getHour()))
                haltInfo.append(stopInfo.get(0).getHour() + "h");
            if (!TextUtils.isEmpty(stopInfo.get(0).getMinute()))
                haltInfo.append(" " + stopInfo.get(0).getMinute() + "m");
        }
        // The halt block is made visible whenever the list has a stop, even if the text holds only
        // the prefix; it is never hidden here.
        layoutHaltInfo.setVisibility(View.VISIBLE);
        textHaltInfo.setText(haltInfo.toString());
    }

    /**
     * Days and hours are hidden when zero, while minutes are never hidden here. For example, [1,
     * 2, 0] shows "1d ", "2h" and "0m", and [0, 0, 0] shows only "0m".
     */
    private void setFlightDuration(int[] journeyDuration) {
        if (journeyDuration[0] == 0) {
            journeyDay.setVisibility(View.GONE);
        } else {
            journeyDay.setVisibility(View.VISIBLE);
            journeyDay.setText(journeyDuration[0] + "d ");
        }
        // A day count above zero colours the day text red; otherwise it uses the normal main text
        // colour.
        if (journeyDuration[0] > 0) {
            journeyDay.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            journeyDay.setTextColor(ContextCompat.getColor(getContext(), R.color.flight_search_main_text));
        }
        if (journeyDuration[1] == 0) {
            journeyHour.setVisibility(View.GONE);
        } else {
            journeyHour.setVisibility(View.VISIBLE);
            journeyHour.setText(journeyDuration[1] + "h");
        }
        if (journeyDuration[2] == 0) {
            journeyMinute.setText("0m");
        } else {
            journeyMinute.setVisibility(View.VISIBLE);
            journeyMinute.setText(journeyDuration[2] + "m");
        }
    }

}
