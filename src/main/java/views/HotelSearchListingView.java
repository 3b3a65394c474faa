/*
 * Binds one hotel search result, passed in as a generic BusinessObject, into a list row showing
 * image, star rating, name, location, price, strike-through price, special-deal badge and
 * claim-back label. Each constructor inflates the layout and looks up the child views once.
 * setData then wraps the data in HotelBOProxy and calls small setters that each set a child's text
 * and visibility. Most branches set visibility both ways, so a second setData call on the same
 * instance does not inherit the earlier hotel's state. An exception during binding is reported
 * through the Events singleton instead of being thrown to the caller.
 */
package views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.Policy;

import enums.RuleType;

import exception.HandleUnCoughtException;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.List;

import models.ReportException;

import utils.BitmapUtil;
import utils.PolicyParser;
import utils.Tools;

import views.factory.SearchListItemViewFactory;

public class HotelSearchListingView extends RelativeLayout implements SearchListItemViewFactory.SearchListItemView {

    /**
     * Holds the activity passed in, so checkAndSetForClaimBackRule can cast it back to
     * FrameworkActivity for the claim-back label.
     */
    private Context mContext;
    private ImageView hotelImage;
    private FiveStarView fiveStarView;
    private TextView textHotelName;
    private TextView textPrice;
    private MarqueeTextView textLocation;
    private View viewSaperator;
    private CustomTextView textStrikeThrough;
    private FrameLayout layoutSpDealOffer;
    private ImageView imgPromotionIcon;
    private TextView textPerNight;
    private String currencySymbol;
    private FrameworkApplication application;
    private ApplicationEnvironment environment;
    private ViewRuleAppliedLabel textClaimBackOffer;

    /**
     * All four constructors require a FrameworkActivity, and stuff relies on that activity's
     * application context being a FrameworkApplication.
     */
    public HotelSearchListingView(FrameworkActivity context) {
        super(context);
        this.mContext = context;
        stuff(null);
    }

    public HotelSearchListingView(FrameworkActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        stuff(attrs);
    }

    public HotelSearchListingView(FrameworkActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        stuff(attrs);
    }

    public HotelSearchListingView(FrameworkActivity context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        // Inflating with this view as parent attaches the layout's children, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_listing, this);
        hotelImage = (ImageView) findViewById(R.id.view_hotel_room_list_room_image);
        fiveStarView = (FiveStarView) findViewById(R.id.activity_hotel_listing_five_stars_view);
        textHotelName = (TextView) findViewById(R.id.view_hotel_room_list_title);
        textLocation = (MarqueeTextView) findViewById(R.id.view_hotel_room_list_location);
        textPrice = (TextView) findViewById(R.id.view_hotel_room_list_price);
        textStrikeThrough = (CustomTextView) findViewById(R.id.view_hotel_listing_strike_through_price);
        viewSaperator = (View) findViewById(R.id.view_hotel_room_list_separator);
        layoutSpDealOffer = (FrameLayout) findViewById(R.id.view_hotel_listing_offer);
        imgPromotionIcon = (ImageView) findViewById(R.id.view_hotel_listing_promotion_image);
        textPerNight = (TextView) findViewById(R.id.view_hotel_listing_per_night_label);
        textClaimBackOffer = (ViewRuleAppliedLabel) findViewById(R.id.view_hotel_listing_claimback_label);
        // SRC_IN keeps the icon's own shape and transparency but replaces its colour with white.
        imgPromotionIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        // This cast throws ClassCastException unless the app's Application class is a
        // FrameworkApplication.
        application = (FrameworkApplication) mContext.getApplicationContext();
        environment = application.getApplicationEnvironment();
        setImageView(hotelImage);
    }

    /**
     * The whole bind runs in one try block. If any getter or setter throws, the later steps are
     * skipped and their views keep what an earlier setData call left. The error is printed,
     * wrapped in ReportException and sent as an "onCreateNewException" event.
     */
    @Override
    public void setData(BusinessObject data) {
        try {
            HotelBOProxy hotelBOProxy = new HotelBOProxy(data);
            setHotelName(hotelBOProxy.getName());
            String address = null;
            // The city takes priority over the full address. If both are empty, address stays null
            // and setHotelLocation hides the location line.
            if (!TextUtils.isEmpty(hotelBOProxy.getCity()))
                address = hotelBOProxy.getCity();
            else if (!TextUtils.isEmpty(hotelBOProxy.getAddress())) {
                address = hotelBOProxy.getAddress();
            }
            setHotelLocation(address);

            // Math.round rounds half up before the cast, so a rating of 3.5 shows four stars and
            // 4.4 also shows four.
            setHotelRating((int) Math.round(hotelBOProxy.getRating()));

            String amountToDisplay = hotelBOProxy.getDisplayAmount();

            BusinessObject hotelObject = (BusinessObject) hotelBOProxy.getValue();
            // Per-night label visibility changes only when flags are present; otherwise it keeps
            // its previous state. A missing "isAmountPerNight" key shows the label.
            if (hotelObject.getFlags() != null && hotelObject.getFlags().size() > 0) {
                // Boolean.FALSE.equals is true only for an actual Boolean false, so a stored true,
                // or any value that is not Boolean false, also shows the label.
                if (!Boolean.FALSE.equals(hotelObject.getFlags().get("isAmountPerNight"))) {
                    textPerNight.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the label's space in the layout.
                    textPerNight.setVisibility(View.INVISIBLE);
                }
            }
            setHotelPrice(amountToDisplay);

            // The strike-through price is shown when the hotel has one and hidden otherwise.
            if (!TextUtils.isEmpty(hotelBOProxy.getDisplayStrikeThroughAmount())) {
                setStrikeThroughPrice(hotelBOProxy.getDisplayStrikeThroughAmount());
            } else {
                textStrikeThrough.setVisibility(View.GONE);
            }
            // If getImage returns null, the resulting NullPointerException skips the special-deal
            // and claim-back steps that follow.
            setHotelImage(hotelBOProxy.getImage().getUrl());

            setSpecialDeal(hotelBOProxy.isHasSpecialDeal());
            // The claim-back label is only set up when policies exist; it is hidden otherwise.
            if (hotelBOProxy.getPolicies() != null && hotelBOProxy.getPolicies().size() > 0) {
                checkAndSetForClaimBackRule(hotelBOProxy.getPolicies());
            } else {
                textClaimBackOffer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }

    }


    /**
     * Shows the label only when PolicyParser finds a claim-back policy whose terms text is
     * non-empty, and calls the terms getter again to fill the message. initClaimBackView needs a
     * FrameworkActivity, which the constructors guarantee mContext is.
     */
    private void checkAndSetForClaimBackRule(List<Policy> policies) {
        Policy claimBackPolicy = PolicyParser.getClaimBackPolicy(policies);
        if (claimBackPolicy != null &&
                !TextUtils.isEmpty(PolicyParser.getPolicyClaimBackTerms(claimBackPolicy))) {
            textClaimBackOffer.setVisibility(View.VISIBLE);
            textClaimBackOffer.initClaimBackView((FrameworkActivity) mContext, RuleType.SIMPLE_CLAIM_BACK);
            textClaimBackOffer.setClaimBackOfferMessage(PolicyParser.getPolicyClaimBackTerms(claimBackPolicy));
        } else {
            textClaimBackOffer.setVisibility(View.GONE);
        }
    }

    private void setSpecialDeal(boolean isSpecialDeal) {
        if (isSpecialDeal) {
            layoutSpDealOffer.setVisibility(View.VISIBLE);
        } else {
            layoutSpDealOffer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewTransitionProgress(int progress) {

    }

    /**
     * INVISIBLE keeps the separator's space in the layout, so hiding it does not change the row's
     * size.
     */
    public void hideDivider() {
        viewSaperator.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads a fresh not-found drawable on each call and hands it, with the url and hotelImage, to
     * BitmapUtil.setImage.
     */
    public void setHotelImage(String url) {
        Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.activity_image_not_found);
        BitmapUtil.setImage(getContext(), url, dr, hotelImage);
    }

    public void setHotelRating(int rating) {
        fiveStarView.setStarRating(rating);
    }

    public void setHotelLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            textLocation.setVisibility(View.GONE);
        } else {
            textLocation.setVisibility(View.VISIBLE);
            textLocation.setText(location);
        }
    }

    public void setHotelName(String name) {
        textHotelName.setText(Tools.getHtmlFormattedText(name));

    }

    public void setHotelPrice(String price) {
        textPrice.setText(price);
    }

    /**
     * Visibility is set before the text so a label hidden during an earlier bind reappears.
     */
    private void setStrikeThroughPrice(String price) {
        textStrikeThrough.setVisibility(View.VISIBLE);
        textStrikeThrough.setText(price);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    private void setImageView(ImageView roomImageView) {
        this.hotelImage = roomImageView;
    }

    public ImageView getImageView() {
        return hotelImage;
    }

}
