/*
 * Shows one selected bus or flight seat with its image, description, price and boarding point, and
 * can switch to a passenger-only row with name and phone taken from a seat-to-contact map. The bus
 * overload of setUpLayoutValue stores the seat, so the close button can report its number through
 * callback and setSeatUserDetails(Map) can look it up; it must run before either. Flight seats are
 * priced from a float amount, formatted according to the application's filter-currency setting.
 * Other helpers toggle the close button and resize the seat image for sleeper berths.
 */
package views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.air.FlightBOProxy;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.common.ContactInformation;

import fragments.BusFareBreakupFragment;

import framework.FrameworkApplication;

import java.text.DecimalFormat;
import java.util.Map;

import utils.Tools;

public class SelectedSeatDetailLayout extends LinearLayout {

    BusFareBreakupFragment.SelectedSeatDetailLayoutCallback callback;
    private CustomSeatImageView seatImage;
    private BusSeatBOProxy proxy;
    private FrameworkApplication application;
    /**
     * Set only by the bus setUpLayoutValue; read by the close listener and by
     * setSeatUserDetails(Map).
     */
    private BusSeatBOProxy busSeatBOProxy;
    private TextView descTextView, priceTextView;
    private TextView boardingPointTV;
    private ImageView closeImageview;
    private Context mContext;
    private ComboIconTextView textPaxName, textPaxMobile;
    private LinearLayout layoutPaxInfo;
    private View divider;
    public SelectedSeatDetailLayout(Context context) {
        super(context);
        mContext =context;
        stuff(null);
    }

    /**
     * Only this constructor sets the callback. With the other constructors, tapping close on a bus
     * seat does nothing.
     */
    public SelectedSeatDetailLayout(Context context, BusFareBreakupFragment.SelectedSeatDetailLayoutCallback callback) {
        super(context);
        mContext =context;
        stuff(null);
        this.callback = callback;

    }

    public SelectedSeatDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext =context;
        stuff(attrs);
    }

    public SelectedSeatDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext =context;
        stuff(attrs);
    }

    public SelectedSeatDetailLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext =context;
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        // mContext must already be assigned here; every constructor sets it before calling
        // stuff().
        application = (FrameworkApplication) mContext.getApplicationContext();
        LayoutInflater.from(getContext()).inflate(R.layout.view_selected_bus_detail_layout, this);
        seatImage = (CustomSeatImageView) findViewById(R.id.view_selected_bus_detail_layout_seat_image);
        descTextView = (TextView) findViewById(R.id.view_selected_bus_detail_layout_seat_desc_tv);
        priceTextView = (TextView) findViewById(R.id.view_selected_bus_detail_layout_price_tv);
        boardingPointTV = (TextView) findViewById(R.id.view_selected_bus_detail_layout_boarding_point_tv);
        divider = findViewById(R.id.view_selected_bus_detail_layout_divider);
        closeImageview = (ImageView) findViewById(R.id.view_selected_bus_detail_layout_close_imageview);
        layoutPaxInfo = (LinearLayout) findViewById(R.id.view_selected_bus_detail_layout_paxinfo);
        textPaxName = (ComboIconTextView) findViewById(R.id.view_selected_bus_detail_layout_pax_name);
        textPaxMobile = (ComboIconTextView) findViewById(R.id.view_selected_bus_detail_layout_pax_mobile);
        // The listener reports the seat stored by setUpLayoutValue(BusSeatBOProxy, ...); before
        // that call, or without a callback, this click does nothing.
        closeImageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(busSeatBOProxy != null && callback != null)
                    callback.onCloseButtonClicked(busSeatBOProxy.getSeatNo());
            }
        });
    }

    /**
     * Stores the seat for later close clicks and map lookups, then shows its text label,
     * description and display amount, with promotion hidden.
     */
    public void setUpLayoutValue(BusSeatBOProxy busSeatBOProxy, String boardingPoint) {
        this.busSeatBOProxy = busSeatBOProxy;
        seatImage.setSeatObject(busSeatBOProxy);
        seatImage.setDisplaySeatText(true);
        seatImage.displayPromotion(false);

        descTextView.setText(busSeatBOProxy.getDescription());

        priceTextView.setText(busSeatBOProxy.getDisplayAmount());
        boardingPointTV.setText(boardingPoint);
    }
    /**
     * Leaves busSeatBOProxy untouched, so the close callback and setSeatUserDetails(Map) still
     * refer to any bus seat set earlier, or to none.
     */
    public void setUpLayoutValue(FlightBOProxy airSeatBOProxy, String boardingPoint, float amount){
        seatImage.setSeatObject(airSeatBOProxy);
        seatImage.setDisplaySeatText(false);
        seatImage.displayPromotion(false);

        // This is an exact comparison. An amount of 0 hides the price, and any other value, even a
        // negative one, shows it.
        if(amount == 0){
            priceTextView.setVisibility(GONE);
        }else {
            priceTextView.setVisibility(VISIBLE);
            // With a filter currency chosen and the static seat-selection flag set, the amount
            // gets at most two decimals: 12.0 shows as "12" and 3.456 as "3.46". Otherwise
            // String.valueOf gives the raw float text, such as "12.0".
            if (!TextUtils.isEmpty(application.getSelectedFilterCurrency()) && BusFareBreakupFragment.isUserFromSeatSelection) {
                DecimalFormat format = new DecimalFormat("#.##");
                priceTextView.setText(Tools.getCurrencyWithSymbolFiltered(application.getSelectedFilterCurrency(), application.getApplicationEnvironment(), String.valueOf(format.format(amount))));
            } else    {
                priceTextView.setText(Tools.getCurrencyWithSymbol(application.getApplicationEnvironment(), String.valueOf(amount)));
            }
        }
        // An empty boarding point keeps whatever text the view already had.
        if(!TextUtils.isEmpty(boardingPoint)) {
            boardingPointTV.setText(boardingPoint);
        }
    }

    /**
     * true shows the button and false removes it with GONE. setCloseImageviewVisibility accepts
     * any visibility value, including INVISIBLE.
     */
    public void setCloseButtonVisibility(boolean visibility) {
        if(visibility) {
            closeImageview.setVisibility(VISIBLE);
        } else {
            closeImageview.setVisibility(GONE);
        }
    }

    /**
     * A sleeper image is 35dp wide and twice as tall, for example 70px by 140px at density 2.0.
     * The non-sleeper branch changes only the drawable and keeps any earlier size.
     */
    public void setSleeperSeatImage(boolean isSleeperSeat) {
        if(isSleeperSeat) {
            int width = convertDpToPx(35);
            ViewGroup.LayoutParams params = seatImage.getLayoutParams();
            params.width = width;
            params.height = width*2;
            seatImage.setLayoutParams(params);
            seatImage.setSeatImageView(R.drawable.ic_bus_selection_04_sleeper,-1);
        } else {
            seatImage.setSeatImageView(R.drawable.ic_bus_selection_04,-1);
        }
    }

    /**
     * Scales by display density and truncates: 35dp at density 1.5 gives 52.5, returned as 52.
     */
    private int convertDpToPx(float dp){
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

    public void setCloseImageviewVisibility(int visibility)
    {
        closeImageview.setVisibility(visibility);
    }

    /**
     * Looks up the stored bus seat's number, so the bus setUpLayoutValue must run first. Map
     * values must be ContactInformation. Unlike the two-argument overload, price and description
     * stay visible.
     */
    public void setSeatUserDetails(Map<String, Object> seatDetails) {
        if(seatDetails != null && seatDetails.size() > 0 && seatDetails.containsKey(busSeatBOProxy.getSeatNo())) {
          setContactInformation((ContactInformation)seatDetails.get(busSeatBOProxy.getSeatNo()));
        }
    }

    /**
     * A matching entry turns the row into a passenger summary: price, description, boarding point
     * and divider are hidden, and only the seat image shows. Without a match, nothing changes.
     */
    public void setSeatUserDetails(String seatNumber, Map<String, Object> seatDetails) {
        if(seatDetails != null && seatDetails.size() > 0 && seatDetails.containsKey(seatNumber)) {
            setContactInformation((ContactInformation)seatDetails.get(seatNumber));
            priceTextView.setVisibility(GONE);
            descTextView.setVisibility(GONE);
            boardingPointTV.setVisibility(GONE);
            divider.setVisibility(GONE);
            seatImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each part updates only when present, so an empty name keeps the previous name text.
     * layoutPaxInfo is shown here but never hidden.
     */
    private void setContactInformation(ContactInformation contactInformation) {
        if (!TextUtils.isEmpty(contactInformation.getName())) {
            layoutPaxInfo.setVisibility(View.VISIBLE);
            textPaxName.setTitleText(contactInformation.getName());
            textPaxName.setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
            textPaxName.setImage(R.drawable.ic_person);
        }
        if (!TextUtils.isEmpty(contactInformation.getPhoneNumber())) {
            layoutPaxInfo.setVisibility(View.VISIBLE);
            // A phone of two characters or fewer after trimming, such as "91", hides the mobile
            // line. Longer numbers show as "(code) number".
            if (contactInformation.getPhoneNumber().trim().length() <= 2)
                textPaxMobile.setVisibility(View.GONE);
            else {
                textPaxMobile.setVisibility(View.VISIBLE);
                textPaxMobile.setTitleText("(" + contactInformation.getPhoneNumberCountryCode() + ") " + contactInformation.getPhoneNumber());
                textPaxMobile.setImage(R.drawable.ic_phone);
                textPaxMobile.setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
            }
        } else {
            textPaxMobile.setVisibility(View.GONE);
        }
    }
}
