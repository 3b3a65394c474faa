/*
 * Renders one bus search result row from a BusinessObject, wrapped in BusBOProxy. Inflation in
 * stuff() caches the child views, hides operator info on an operator portal and sizes the
 * thumbnail. setData then fills operator, bus type, seats, times, prices, image, rating, icons and
 * the claim-back and pay-later labels. Each show/hide decision sets visibility in both branches,
 * so a later setData call fully replaces the previous state. Any exception inside setData is
 * caught and reported through the Events bus.
 */
package views;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.Policy;

import enums.RuleType;

import exception.HandleUnCoughtException;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import models.ReportException;

import utils.BitmapUtil;
import utils.PolicyParser;
import utils.Tools;

import views.factory.SearchListItemViewFactory;

public class BusSearchListItemView extends LinearLayout implements SearchListItemViewFactory.SearchListItemView {
    private FrameworkActivity mContext;

    private ImageView imgPromotionIcon;
    private ImageView       imgThumb;
    private FrameLayout layoutSpDealOffer;
    private RelativeLayout operatorInfoRelativeLayout;
    private DrawableWithText textVehicleInfo;
    private DrawableWithText textDepartureTime;
    private DrawableWithText textArrivalTime;
    private DrawableWithText textJourneyHours;
    private DrawableWithText textSeatAvailable;
    private DrawableWithText textRating;
    private TextView        textBookingTitle;
    private CustomTextView  textStrikeThrough;
    private TextView        textBookingPrice;
    private ViewRuleAppliedLabel textClaimBackOffer;
    private ViewRuleAppliedLabel textBNPLLabel;
    private ApplicationEnvironment environment;
    private String currencySymbol;
    private FrameworkApplication application;
    private boolean isRuleApplied = false;

    /**
     * The context must be a FrameworkActivity. stuff() casts its application context to
     * FrameworkApplication to read the environment, and the labels are initialised with it.
     */
    public BusSearchListItemView(FrameworkActivity context) {
        super(context);
        mContext = context;
        stuff(null);
    }

    public BusSearchListItemView(FrameworkActivity context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        stuff(attrs);
    }

    public BusSearchListItemView(FrameworkActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BusSearchListItemView(FrameworkActivity context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        stuff(attrs);
    }

    @Override
    public int getViewType() {
        // Type id returned to SearchListItemViewFactory for this bus row.
        return 1;
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bus_listing, this);
        imgThumb                = (ImageView) findViewById(R.id.view_booking_filter_journey_logo);
        imgPromotionIcon = (ImageView) findViewById(R.id.view_bus_listing_promotion_image);
        layoutSpDealOffer   = (FrameLayout) findViewById(R.id.view_filter_listing_offer);
        operatorInfoRelativeLayout = (RelativeLayout) findViewById(R.id.view_booking_filter_journey_logo_rl);
        textVehicleInfo         = (DrawableWithText) findViewById(R.id.view_filter_listing_vehicle_info);
        textJourneyHours        = (DrawableWithText) findViewById(R.id.view_filter_listing_journey_hour);
        textDepartureTime       = (DrawableWithText) findViewById(R.id.view_filter_listing_departure_time);
        textArrivalTime         = (DrawableWithText) findViewById(R.id.view_filter_listing_arrival_time);
        textSeatAvailable       = (DrawableWithText) findViewById(R.id.view_filter_listing_seat_available);
        textRating              = (DrawableWithText) findViewById(R.id.view_filter_listing_rating);
        textStrikeThrough       = (CustomTextView) findViewById(R.id.view_filter_listing_strike_through_price);
        textBookingTitle        = (TextView) findViewById(R.id.view_filter_listing_title);
        textBookingPrice        = (TextView) findViewById(R.id.view_filter_listing_booking_price);
        textClaimBackOffer = (ViewRuleAppliedLabel) findViewById(R.id.view_bus_listing_claimback_label);
        textBNPLLabel           =   (ViewRuleAppliedLabel)findViewById(R.id.view_bus_listing_bnpl_label);
        application = (FrameworkApplication)mContext.getApplicationContext();
        environment = application.getApplicationEnvironment();

        imgPromotionIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorWhite), PorterDuff.Mode.SRC_IN);

        // When the environment flags an operator portal, the operator logo block is removed from
        // layout entirely (GONE, not INVISIBLE).
        if(environment != null && environment.getIsOperatorPortal()){
            operatorInfoRelativeLayout.setVisibility(GONE);
        }
        // The thumbnail gets new square params of the dimen__50 size, centred horizontally with a
        // dimen__25 top margin. These replace whatever params the layout gave it.
        int imgSize = (int)getContext().getResources().getDimension(R.dimen.dimen__50);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgSize, imgSize);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0,(int)getContext().getResources().getDimension(R.dimen.dimen__25),0,0);
        imgThumb.setLayoutParams(params);
    }

    private void setVehicleName(String vehicleName){
        textVehicleInfo.setText(vehicleName);
    }

    public void setBookingTitle(String bookingTitle){
        textBookingTitle.setText(bookingTitle);
    }

    public void setBookingPrice(String bookingPrice){
        textBookingPrice.setText(bookingPrice);
    }

    public void setDepartureTime(String departureTime){
        textDepartureTime.setText(departureTime);
    }

    public void setArrivalTime(String arrivalTime){
        textArrivalTime.setText(arrivalTime);
    }

    /**
     * Hides the journey-hours row; the string passed in is never displayed.
     */
    public void setJourneyHours(String journeyHours){
        textJourneyHours.setVisibility(GONE);
    }

    public void setSeatAvailability(String seatAvailability){
        textSeatAvailable.setText(seatAvailability);
    }

    /**
     * A count above zero shows the number, so 12 shows "12". Zero or a negative value makes the
     * view INVISIBLE, which keeps its space so neighbouring views do not shift.
     */
    public void setRating(int rating){
        if(rating > 0) {
            textRating.setVisibility(VISIBLE);
            textRating.setText(String.valueOf(rating));
        }
        else {
            textRating.setVisibility(INVISIBLE);
        }

    }
    @Override
    public void setData(BusinessObject data) {
        try {
            BusBOProxy proxy = new BusBOProxy(data);
            long journeyTime = proxy.getJourneyTime();
            String operatorName = proxy.getOperatorName();
            int seatAvailability = proxy.getAvailableSeats();
            String busType = proxy.getBusType();
            setSpecialDeal(proxy.isHasSpecialDeal());
            setBookingTitle(operatorName);
            setVehicleName(busType);
            // The count and the localized suffix are joined with a space, e.g. 23 gives "23 "
            // followed by the seats_available string.
            setSeatAvailability(seatAvailability + " " + getContext().getString(R.string.seats_available));

            setJourneyHours("~ " + Tools.SEC2HOUR(journeyTime) + getContext().getString(R.string.hours));
            // A non-empty strike-through amount shows the old price. Otherwise the view is
            // removed, so a row reused without a discount does not keep the earlier price.
            if(!TextUtils.isEmpty(proxy.getDisplayStrikeThroughAmount())) {
                setStrikeThroughPrice(proxy.getDisplayStrikeThroughAmount());
            }
            else {
                textStrikeThrough.setVisibility(GONE);
            }
            setBookingPrice(proxy.getDisplayAmount());

            // This 12-hour pattern uses the default locale. A departure at 14:05 formats as "02:05
            // PM", with the AM/PM marker following the locale.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
            String fromDateTime = sdf.format(proxy.getDepartureDateTime());
            String toDateTime = sdf.format(proxy.getArrivalDateTime());

            setDepartureTime(fromDateTime);
            setArrivalTime(toDateTime);

            // The rating view shows the raters count from the proxy, not a score.
            setRating(proxy.getRatersCount());

            // Only the first image is used. With no images the bus logo is shown instead.
            if(proxy.getBusImages() != null && !proxy.getBusImages().isEmpty()) {
                this.setBusImage(((DxImage) proxy.getBusImages().get(0)).getUrl());
            }
            else {
                imgThumb.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_bus_logo));
            }

            // Each DrawableWithText gets its icon here on every setData call. The five info icons
            // are then tinted with one gray and the rating icon with yellow.
            textVehicleInfo.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_bus_logo));
            textJourneyHours.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_time));
            textSeatAvailable.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_seat));
            textRating.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_grade));
            textDepartureTime.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_place_point_up));
            textArrivalTime.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_place_point_down));

            int mainColor = Color.parseColor("#8c8c8c");
            textDepartureTime.setIconColor(mainColor);
            textArrivalTime.setIconColor(mainColor);
            textVehicleInfo.setIconColor(mainColor);
            textJourneyHours.setIconColor(mainColor);
            textSeatAvailable.setIconColor(mainColor);

            int yellowColor = Color.parseColor("#f1c40f");
            textRating.setIconColor(yellowColor);

            // The claim-back label is settled before checkAndSetBNPLOption runs, because that
            // method reads its visibility to decide how to align the pay-later label.
            if(proxy.getPolicies() != null && proxy.getPolicies().size() > 0){
                checkAndSetForClaimBackRule(proxy.getPolicies());
            }
            else
            {
                textClaimBackOffer.setVisibility(GONE);
            }
            checkAndSetBNPLOption(proxy.getFlags());
        } catch (Exception e) {
            e.printStackTrace();
            ReportException exception = new ReportException(e);
            // The exception is wrapped in ReportException and sent as an "onCreateNewException"
            // event instead of being thrown, so a bad item leaves the row partly filled rather
            // than crashing the list.
            Events.getInstance().invoke("onCreateNewException",new HandleUnCoughtException(exception.getCause(),exception.getExceptionReport()));
        }
    }

    /**
     * The label shows only when the map holds "isBNPLAllow" mapped to true. The null check before
     * unboxing prevents a NullPointerException when the key is missing. A null or empty map, or a
     * false value, hides the label.
     */
    private void checkAndSetBNPLOption(final HashMap<String,Boolean> flags) {
        if(flags !=null && flags.size()>0){
            if(flags.get("isBNPLAllow")!=null && flags.get("isBNPLAllow")){
                textBNPLLabel.initClaimBackView(mContext, RuleType.PAY_LATER);
                // The pay-later label is right-aligned only when the claim-back label is hidden.
                // When both are shown, the label keeps its layout alignment.
                if(textClaimBackOffer != null && textClaimBackOffer.getVisibility() == GONE){
                    setBNPLLabelAlignment();
                }

                textBNPLLabel.setVisibility(VISIBLE);
            }else {
                textBNPLLabel.setVisibility(GONE);
            }
        }else{
            textBNPLLabel.setVisibility(GONE);
        }
    }
    /**
     * This builds fresh FrameLayout params at full width, so the label's parent is expected to be
     * a FrameLayout. The gravity is set on both the params and the text.
     */
    private void setBNPLLabelAlignment() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        textBNPLLabel.setGravity(Gravity.RIGHT);
        textBNPLLabel.setLayoutParams(params);
    }
    /**
     * The label needs both a claim-back policy found by PolicyParser and non-empty terms from it.
     * If either is missing, the label is hidden.
     */
    private void checkAndSetForClaimBackRule(List<Policy> policies) {
        Policy policy = PolicyParser.getClaimBackPolicy(policies);
        if(policy != null && !TextUtils.isEmpty(PolicyParser.getPolicyClaimBackTerms(policy))){
            textClaimBackOffer.initClaimBackView(mContext, RuleType.SIMPLE_CLAIM_BACK);
            textClaimBackOffer.setClaimBackOfferMessage(PolicyParser.getPolicyClaimBackTerms(policy));
            textClaimBackOffer.setVisibility(VISIBLE);
        }else {
            textClaimBackOffer.setVisibility(GONE);
        }
    }

    @Override
    public void onViewTransitionProgress(int percentage) {

    }

    /**
     * Makes the view visible before setting the text, because setData may have hidden it for an
     * earlier item.
     */
    private void setStrikeThroughPrice(String price){
       textStrikeThrough.setVisibility(VISIBLE);
       textStrikeThrough.setText(price);
    }

    private void setSpecialDeal(boolean isSpecialDeal){
        if(isSpecialDeal){
            layoutSpDealOffer.setVisibility(VISIBLE);
        }else{
            layoutSpDealOffer.setVisibility(GONE);
        }
    }

    /**
     * The bus logo drawable is passed as the fallback BitmapUtil uses for imgThumb, matching the
     * logo setData shows when there are no images.
     */
    private void setBusImage(String url){
        Drawable error = ContextCompat.getDrawable(getContext(), R.drawable.ic_bus_logo);
        BitmapUtil.setImage(getContext(), url, error, imgThumb);
    }
}
