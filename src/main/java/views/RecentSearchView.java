/*
 * Renders one recent-search card that shows a shimmer placeholder until hideShimmer swaps in the
 * real content. setText shows a route string whole and, unless the hotel layout is active, splits
 * it into depart and arrival names for the two side labels. setDisplayHotelView switches between
 * the hotel block and the bus/air block. It also decides how setText treats later text, so it has
 * to be called before setText. The image views are exposed through getters so callers can load
 * pictures into them.
 */
package views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.eltetro.runningbusticketb2c.R;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class RecentSearchView extends LinearLayout implements Serializable {

    private ImageView hotelImageView;
    private TextView hotelPlaceholder;
    private PercentRelativeLayout busAirInfoPercentRelativeLayout,hotelPercentRelativeLayout;
    private LinearLayout recentSearchItemLayout;
    private ImageView leftImageView, rightImageView;
    private TextView leftTextView, rightTextView;
    private CustomTextView recentSearchTextView;
    private ImageView recentSearchMaterialIconView;
    /**
     * Read by setText; it is false by default, so text from XML attributes is always split into
     * route names.
     */
    private boolean displayHotelView = false;
    private Context mContext;
    private ShimmerFrameLayout shimmerContainer;
    private ImageView shimmerImageView;
    private CustomDate searchDate;


    public RecentSearchView(Context context) {
        super(context);
        this.mContext = context;
        stuff(null);
    }

    public RecentSearchView(Context context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        stuff(attrs);
    }

    public RecentSearchView(Context context,
                         @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        stuff(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecentSearchView(Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {

        // Inflates into this view so the lookups below find the children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_landing_page_recent_search_item, this);

        shimmerContainer = findViewById(R.id.shimmer_view_container);
        recentSearchItemLayout  = findViewById(R.id.recent_search_layout);
        busAirInfoPercentRelativeLayout = findViewById(R.id.recent_search_bus_air_info_layout);
        hotelPercentRelativeLayout = findViewById(R.id.recent_search_hotel_info_layout);
        hotelImageView = findViewById(R.id.recent_search_hotel_image);
        hotelPlaceholder =   findViewById(R.id.recent_search_hotel_image_text);
        leftImageView = findViewById(R.id.recent_search_image_left);
        rightImageView = findViewById(R.id.recent_search_image_right);
        leftTextView = findViewById(R.id.recent_search_image_text_left);
        rightTextView = findViewById(R.id.recent_search_image_text_right);
        recentSearchTextView = findViewById(R.id.recent_search_text);
        recentSearchMaterialIconView =  findViewById(R.id.recent_search_material_icon);
        shimmerImageView =  findViewById(R.id.recent_search_shimmer_view);
        searchDate = findViewById(R.id.recent_search_date);
        // The shimmer runs from construction; only hideShimmer stops it and reveals
        // recentSearchItemLayout.
        shimmerContainer.startShimmer();

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BusinessPlanView);
            int N = a.getIndexCount();

            // Walks only the attributes actually present in the XML; the one at index 1 is routed
            // through setText.
            for (int i = 0; i < N; ++i) {

                int attr = a.getIndex(i);
                if (attr == 1) {

                    String text = a.getString(attr);
                    setText(text);
                }
            }

            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this line.
            a.recycle();
        }


    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setDepartLocation(String departName) {
        leftTextView.setText(departName);
    }

    public void setArrivalLocation(String arrivalName) {
        rightTextView.setText(arrivalName);
    }

    public void setHotelPlaceholder(String hotelName) {
    }

    public ImageView getHotelImageView() {
        return hotelImageView;
    }

    public void setDisplayHotelView(boolean displayHotelView) {
        this.displayHotelView = displayHotelView;

        // Keeps the two info blocks mutually exclusive; GONE removes the hidden one from the
        // layout entirely.
        if (displayHotelView) {
            busAirInfoPercentRelativeLayout.setVisibility(GONE);
            hotelPercentRelativeLayout.setVisibility(VISIBLE);
        } else {
            busAirInfoPercentRelativeLayout.setVisibility(VISIBLE);
            hotelPercentRelativeLayout.setVisibility(GONE);
        }
    }

    public void setText(String text) {

        // Null or empty text leaves every label unchanged.
        if (!TextUtils.isEmpty(text)) {

            // Route text is either "From <-> To" or "From - To"
            String   [] sarray=null;
            // The arrow form is tested first because "<->" also contains "-". For example, "Paris
            // <-> Rome" splits into "Paris " and " Rome", which are trimmed below to "Paris" and
            // "Rome".
            if(text.contains("<") && text.contains(">"))
            {
                sarray= text.split("<->");
            }
            else if (text.contains("-"))
            {
                // Splits on every dash, so "A-B-C" gives three parts and only "A" and "B" are
                // used.
                sarray= text.split("-");
            }
            if (displayHotelView) {
                recentSearchTextView.setText(text);
            } else {
                recentSearchTextView.setText(text);
                // With neither separator, sarray stays null and requireNonNull throws
                // NullPointerException. Text with "<" and ">" but no "<->" yields one part, and
                // sarray[1] throws ArrayIndexOutOfBoundsException.
                setDepartLocation(Objects.requireNonNull(sarray)[0].trim());
                setArrivalLocation(sarray[1].trim());
            }
        }
    }

    public void setMaterialIcon(int iconId) {
        recentSearchMaterialIconView.setImageResource(iconId);
        // Tints whatever icon resource was set with dark gray.
        recentSearchMaterialIconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray));
    }

    public void hideShimmer() {
        shimmerContainer.stopShimmer();
        shimmerImageView.setVisibility(View.GONE);
        recentSearchItemLayout.setVisibility(View.VISIBLE);
    }

    public void setSearchDate(Date from, Date to) {
        // Leaves the formatting of the date range to CustomDate.
        searchDate.setDate(from, to);
    }
}
