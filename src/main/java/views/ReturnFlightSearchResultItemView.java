/*
 * Displays one return-flight search result as a relative layout. It shows a merchant logo, flight
 * code, take-off and landing times, trip duration, stop count and price, plus two panels for an
 * expanded and a collapsed presentation. All constructors inflate the same layout and bind the
 * children once in stuff. The setters then write caller-formatted strings straight into the bound
 * text views without parsing them. After either show method runs, exactly one of the two panels is
 * visible.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class ReturnFlightSearchResultItemView extends RelativeLayout{

    private TextView flightCode;
    private TextView takeOffTime;
    private TextView landingTime;
    private TextView tripTime;
    private TextView stopCount;
    private TextView price;
    private ImageView merchantIcon;
    /**
     * Alternate presentations; whenever a show method has run, one of them is GONE and the other
     * VISIBLE.
     */
    private RelativeLayout expandedview,shrinkView;


    public ReturnFlightSearchResultItemView(Context context) {
        super(context);
        stuff(null);
    }

    public ReturnFlightSearchResultItemView(Context context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public ReturnFlightSearchResultItemView(Context context,
                         @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public ReturnFlightSearchResultItemView(Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        // Attaches the inflated children to this view so the lookups below succeed; every setter
        // depends on these fields being bound here.
        LayoutInflater.from(getContext()).inflate(R.layout.view_return_flight_search_result, this);
        merchantIcon = findViewById(R.id.view_one_way_flight_search_result_merchant_icon);
        flightCode = findViewById(R.id.view_one_way_flight_search_result_flight_code);
        takeOffTime = findViewById(R.id.view_one_way_flight_search_takeoff_time);
        landingTime = findViewById(R.id.view_one_way_flight_search_landing_time);
        tripTime = findViewById(R.id.view_one_way_flight_search_trip_time);
        stopCount = findViewById(R.id.view_one_way_flight_search_trip_stop_count);
        price  = findViewById(R.id.view_one_way_flight_search_result_flight_price);
        expandedview = findViewById(R.id.search_result_expand_view);
        shrinkView = findViewById(R.id.search_result_shrink_view);
    }

    public void setMerchantIcon(Bitmap bitmap) {
        // Takes an already decoded Bitmap, so loading and decoding happen before this call.
        merchantIcon.setImageBitmap(bitmap);
    }

    public void setFlightCode(String flightCode) {
        this.flightCode.setText(flightCode);
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime.setText(takeOffTime);
    }

    public void setLandingTime(String landingTime) {
        this.landingTime.setText(landingTime);
    }

    public void setTripTime(String tripTime) {
        this.tripTime.setText(tripTime);
    }

    /**
     * The stop count arrives as text, so any wording, such as a plural, comes ready-made from the
     * caller.
     */
    public void setStopCount(String stopCount) {
        this.stopCount.setText(stopCount);
    }

    public void setPrice(String price) {
        this.price.setText(price);
    }

    /**
     * GONE on the other panel removes its space, so the item's height follows the visible panel.
     */
    public void showExpandedView() {
        expandedview.setVisibility(VISIBLE);
        shrinkView.setVisibility(GONE);
    }
    public void showShrinkView() {
        expandedview.setVisibility(GONE);
        shrinkView.setVisibility(VISIBLE);
    }
}
