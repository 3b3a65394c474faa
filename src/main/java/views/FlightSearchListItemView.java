package views;

import activities.BookingInfoActivity;

import android.graphics.drawable.Drawable;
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
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.air.FlightBOProxy;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.util.Defaults;

import enums.RuleType;

import fragments.BookingOptions_stepper_3_BookingInfoFragment;
import fragments.BusFareBreakupFragment;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.Date;
import java.util.List;
import java.util.Map;

import utils.BitmapUtil;
import utils.PolicyParser;
import utils.Tools;

import views.factory.SearchListItemViewFactory;

/**
 * Custom view to show flight related information.
 */
public class FlightSearchListItemView extends RelativeLayout implements SearchListItemViewFactory.SearchListItemView {

    private BusinessObject data;
    private FrameworkActivity mContext;
    private LinearLayout mainParentLinearLayout;
    private FrameworkApplication application;
    private ApplicationEnvironment environment;
    private boolean isExpanded = true;
    private boolean setPadding = true;
    private RuleType ruleType = null;

    //oneway data
    private ImageView onewayProviderImageView;
    private TextView onewayProviderName;
    private TextView onewayProviderAirlineCode;
    private TextView totalPrice;
    private TextView totalPriceCollapse;
    private CustomTextView textStrikeThrough;
    private TextView onewayDepartTime;
    private TextView arrivalTimeCollapse;
    private TextView departTimeCollapse;
    private TextView onewayArrivalTime;
    private TextView onewayJourneyDay;
    private TextView onewayDummyLoader;
    private TextView onewayJourneyHour;
    private TextView onewayJourneyMinute;
    private LinearLayout onewayStopinfoLinearLayout;
    private ViewFlightTimelineItem departureTimeline;

    private ImageView providerImageViewCollapse;


    //roundtrip data
    private ImageView roundtripProviderImageView;
    private TextView roundtripProviderName;
    private TextView roundtripProviderAirlineCode;
    private TextView roundtripDepartTime;
    private TextView roundtripArrivalTime;
    private TextView roundtripJourneyDay;
    private TextView roundtripDummyLoader;
    private TextView roundtripJourneyHour;
    private TextView roundtripJourneyMinute;
    private LinearLayout roundTripStopinfoLinearLayout;
    private ViewFlightTimelineItem arrivalTimeline;
    private RelativeLayout roundtripMainRelativeLayout;

    private ViewRuleAppliedLabel ruleAppliedLabel;

    private BusinessInfo businessInfo;

    private FlightOptionBOProxy flight;

    ////custom layout
    private LinearLayout seatDetailsLinearLayout;
    private RelativeLayout fareDetailsRelativeLayout;
    private TextView fareDetailsTextView, refundableTextView;
    private LinearLayout layoutFareType;

    private OnPriceDetailLinkClicked mListener;
    private RelativeLayout expandedRelativeLayout;
    private RelativeLayout collapseRelativeLayout;
    private ViewRuleAppliedLabel textClaimBackOffer;


    /**
     * Initialize the parent context.
     *
     * @param context Parent context
     */
    public FlightSearchListItemView(final FrameworkActivity context) {
        super(context);
        mContext = context;
        loadView(null);
    }

    /**
     * Initialize the parent context.
     *
     * @param context Parent context
     * @param attrs   the Attribute set to load the view from
     */
    public FlightSearchListItemView(final FrameworkActivity context,
                                    final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        loadView(attrs);
    }

    /**
     * Initialize the parent context.
     *
     * @param context      Parent context
     * @param attrs        the Attribute set to load the view from
     * @param defStyleAttr the default styles to use
     */
    public FlightSearchListItemView(final FrameworkActivity context,
                                    final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        loadView(attrs);
    }

    /**
     * Initialize the parent context.
     *
     * @param context      Parent context
     * @param attrs        the Attribute set to load the view from
     * @param defStyleAttr the default styles to use
     * @param defStyleRes  the default style resources to load
     */
    public FlightSearchListItemView(final FrameworkActivity context,
                                    final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        loadView(attrs);
    }

    /**
     * Initialize the object with flight object.
     *
     * @param context Parent context
     * @param flight  the flight object to set
     */
    public FlightSearchListItemView(final FrameworkActivity context,
                                    final FlightOptionBOProxy flight) {
        super(context);
        this.flight = flight;
        mContext = context;
        loadView(null);
    }

    public FlightSearchListItemView(final FrameworkActivity context, boolean isFareDetailSheet) {
        super(context);
        mContext = context;
        loadView(null);
    }


    public void setPadding(boolean padding) {
        setPadding = padding;
    }

    /**
     * This method loads the view.
     *
     * @param attrs Attribute set to load the view from
     */
    private void loadView(final AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_flight_search_result, this);
        application = ((FrameworkApplication) getContext()
                .getApplicationContext());
        environment = ((FrameworkApplication) getContext()
                .getApplicationContext()).getApplicationEnvironment();

        // The selected business is read once when the view is built. It decides whether prices get
        // the per-adult suffix.
        businessInfo = mContext.getValue("selected_business", BusinessInfo.class);

        mainParentLinearLayout = (LinearLayout) findViewById(R.id.flight_search_result_parent);

        // setPadding is read here, inside the constructor, where it is still true. A call to
        // setPadding(boolean) afterwards only changes the field, not the padding already applied.
        if (setPadding) {
            mainParentLinearLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dimen__8), 0, getResources().getDimensionPixelOffset(R.dimen.dimen__8), 0);
        } else {
            mainParentLinearLayout.setPadding(0, 0, 0, 0);
        }


        //oneway
        onewayProviderImageView = (ImageView) findViewById(R.id.view_oneway_flight_search_result_merchant_icon);
        onewayProviderName = (TextView) findViewById(R.id.view_oneway_flight_search_result_flight_provider_name);
        onewayProviderAirlineCode = (TextView) findViewById(R.id.view_oneway_flight_search_result_flight_code);
        onewayDepartTime = (TextView) findViewById(R.id.view_oneway_flight_search_result_depart_time);
        onewayJourneyDay = (TextView) findViewById(R.id.view_oneway_flight_search_total_journey_time_day_value);
        onewayJourneyHour = (TextView) findViewById(R.id.view_oneway_flight_search_total_journey_time_hour_value);
        onewayJourneyMinute = (TextView) findViewById(R.id.view_oneway_flight_search_total_journey_time_minute_value);
        onewayArrivalTime = (TextView) findViewById(R.id.view_oneway_flight_search_result_arrival_time);
        onewayDummyLoader = (TextView) findViewById(R.id.view_oneway_flight_search_stop_info_dummy_loader);
        onewayStopinfoLinearLayout = (LinearLayout) findViewById(R.id.view_oneway_flight_search_stop_info_layout);

        //roundtrip
        roundtripProviderImageView = (ImageView) findViewById(R.id.view_roundtrip_flight_search_result_merchant_icon);
        roundtripProviderName = (TextView) findViewById(R.id.view_roundtrip_flight_search_result_flight_provider_name);
        roundtripProviderAirlineCode = (TextView) findViewById(R.id.view_roundtrip_flight_search_result_flight_code);
        roundtripDepartTime = (TextView) findViewById(R.id.view_roundtrip_flight_search_result_depart_time);
        roundtripJourneyDay = (TextView) findViewById(R.id.view_roundtrip_flight_search_total_journey_time_day_value);
        roundtripJourneyHour = (TextView) findViewById(R.id.view_roundtrip_flight_search_total_journey_time_hour_value);
        roundtripJourneyMinute = (TextView) findViewById(R.id.view_roundtrip_flight_search_total_journey_time_minute_value);
        roundtripArrivalTime = (TextView) findViewById(R.id.view_roundtrip_flight_search_result_arrival_time);
        roundtripDummyLoader = (TextView) findViewById(R.id.view_roundtrip_flight_search_stop_info_dummy_loader);
        roundTripStopinfoLinearLayout = (LinearLayout) findViewById(R.id.view_roundtrip_flight_search_stop_info_layout);

        roundtripMainRelativeLayout = (RelativeLayout) findViewById(R.id.flight_search_result_roundtrip_main_layout);

        totalPrice = (TextView) findViewById(R.id.view_search_result_flight_price);
        textStrikeThrough = (CustomTextView) findViewById(R.id.view_search_result_flight_strike_through_price);
        textClaimBackOffer = (ViewRuleAppliedLabel) findViewById(R.id.view_search_result_flight_claimback_label);

        expandedRelativeLayout = (RelativeLayout) findViewById(R.id.view_flight_search_result_expandedview);
        collapseRelativeLayout = (RelativeLayout) findViewById(R.id.view_flight_search_result_collpasedview);
        providerImageViewCollapse = (ImageView) findViewById(R.id.view_oneway_flight_search_result_merchant_icon_collapse);
        totalPriceCollapse = (TextView) findViewById(R.id.view_oneway_flight_search_result_flight_price_collpase);
        departTimeCollapse = (TextView) findViewById(R.id.view_roundtrip_flight_search_result_depart_time_collapse);
        arrivalTimeCollapse = (TextView) findViewById(R.id.view_roundtrip_flight_search_result_arrival_time_collapse);

        //fare details
        fareDetailsRelativeLayout = (RelativeLayout) findViewById(R.id.payment_stepper_0_fare_details_layout);
        layoutFareType = (LinearLayout) findViewById(R.id.payment_stepper_0_faretype);
        refundableTextView = (TextView) findViewById(R.id.payment_stepper_0_refundable);
        fareDetailsTextView = (TextView) findViewById(R.id.payment_stepper_0_fare_details);

        //get the seat details Linear Layout
        seatDetailsLinearLayout = (LinearLayout) findViewById(R.id.view_flight_booking_summary_seat_details_ll);

        //claimback rule (ui has -> already declared above -> textClaimBackOffer)
        ruleAppliedLabel = (ViewRuleAppliedLabel) findViewById(R.id.payment_stepper_0_claimback_label);


    }

    /**
     * Initialize the dataset with Flight object.
     *
     * @param flight Flight object to set for the view
     */
    public void setFlight(FlightOptionBOProxy flight) {
        // Hides the placeholder as soon as real flight data arrives.
        onewayDummyLoader.setVisibility(View.GONE);
        this.flight = flight;
        //ProviderImage
        setOnewayProviderImage(((FlightBOProxy) ((List) ((Group) this.flight.getFlights().get(0)).getItem()).get(0)).getFlightImage().getUrl());

        //ProviderName
        setOnewayProviderName(((Vendor) ((Group) this.flight.getValue().getVendors().get(0)).getItem()).getName());

        //ProviderCode
        setOnewayProviderAirlineCode(this.flight.getFlightNumber());

        //ProviderPrice
        setTotalPrice(this.flight.getDisplayAmount());

        //TotalJourneyDuration
        setOnewayJourneyTimeline(Tools.getJourneyDuration(this.flight.getTotalDuration()));

        //DepartureTime
        setOnewayDepartTime(this.flight.getValue().getDateInfo().getStartDate());

        //ArrivalTime
        setOnewayArrivalTime(this.flight.getValue().getDateInfo().getEndDate());

        //Timeline
        departureTimeline = new ViewFlightTimelineItem(getContext(), flight,
                0, "flight_departure");

        // Replaces any previous timeline so rebinding does not stack timelines.
        onewayStopinfoLinearLayout.removeAllViews();
        onewayStopinfoLinearLayout.addView(departureTimeline);
    }

    /**
     * Loads the provider image from the given url into the expanded and collapsed provider image views.
     *
     * @param url - the provider image url
     */
    public void setOnewayProviderImage(String url) {
        // An empty URL leaves both provider images as they were. Otherwise the same image loads
        // into both the expanded and the collapsed view, with the take-off icon as the
        // placeholder.
        if (!TextUtils.isEmpty(url)) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_flight_takeoff);
            BitmapUtil.setImage(getContext(), url, drawable, onewayProviderImageView);
            BitmapUtil.setImage(getContext(), url, drawable, providerImageViewCollapse);

        }
    }

    /**
     * set search result flight provider name text
     *
     * @param providerName - the provider name to set
     */
    public void setOnewayProviderName(String providerName) {
        // An empty name or code is ignored, so the previous text stays on a reused view.
        if (!TextUtils.isEmpty(providerName)) {
            onewayProviderName.setText(providerName);
        }
    }

    /**
     * Sets the search result's flight code text
     *
     * @param code - the flight code to set
     */
    public void setOnewayProviderAirlineCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            onewayProviderAirlineCode.setText(code);
        }
    }

    /**
     * Sets the flight Depart time  text
     *
     * @param departTime - The search result's flight departure time to set
     */
    public void setOnewayDepartTime(Date departTime) {
        onewayDepartTime.setText(Defaults.getFormattedTimeHM12Hours(departTime));
        departTimeCollapse.setText(Defaults.getFormattedTimeHM12Hours(departTime));
    }

    /**
     * Set the flight arrival time
     *
     * @param arrivalTime - the search result's arrival time to set
     */
    public void setOnewayArrivalTime(Date arrivalTime) {
        onewayArrivalTime.setText(Defaults.getFormattedTimeHM12Hours(arrivalTime));
        arrivalTimeCollapse.setText(Defaults.getFormattedTimeHM12Hours(arrivalTime));
    }

    private void setStrikeThroughPrice(String price) {
        // Makes the label visible each time a price is set. setData hides it when there is none.
        textStrikeThrough.setVisibility(VISIBLE);
        textStrikeThrough.setText(price);
    }

    /**
     * Sets the total price of search result.
     *
     * @param price - the search result's flight price to set
     */
    public void setTotalPrice(String price) {
        // Both the expanded and the collapsed price are rendered as HTML.
        totalPrice.setText(Tools.getHtmlFormattedText(price));
        totalPrice.setVisibility(View.VISIBLE);
        totalPriceCollapse.setText(Tools.getHtmlFormattedText(price));
    }

    /**
     * Set journey timeline for search result.
     *
     * @param journeyDurationArray journey duration array
     */
    public void setOnewayJourneyTimeline(int[] journeyDurationArray) {
        // Expects an array of at least three values, in the order days, hours, minutes.
        setOnewayJourneyDay(journeyDurationArray[0]);
        setOnewayJourneyHour(journeyDurationArray[1]);
        setOnewayJourneyMinute(journeyDurationArray[2]);
    }

    /**
     * This sets the Journey time Day
     *
     * @param day - int, The journey time day to be set
     */
    private void setOnewayJourneyDay(final int day) {
        // Zero days or hours hides that part. Zero minutes instead shows "0m", so a duration of
        // exactly 2h reads "2h 0m".
        if (day > 0) {
            onewayJourneyDay.setVisibility(View.VISIBLE);
            onewayJourneyDay.setText(String.valueOf(day) + "d");
            // A duration of one day or more is shown in red.
            onewayJourneyDay.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            onewayJourneyDay.setVisibility(View.GONE);
        }
    }

    /**
     * This sets the Journey time Hour
     *
     * @param hour - int, The Journey time hour to be set
     */
    private void setOnewayJourneyHour(final int hour) {
        if (hour > 0) {
            onewayJourneyHour.setVisibility(View.VISIBLE);
            onewayJourneyHour.setText(String.valueOf(hour) + "h");
        } else {
            onewayJourneyHour.setVisibility(View.GONE);
        }
    }

    /**
     * This sets the Journey time Minute
     *
     * @param min - int, The Journey time min to be set
     */
    private void setOnewayJourneyMinute(final int min) {
        if (min > 0) {
            onewayJourneyMinute.setVisibility(View.VISIBLE);
            onewayJourneyMinute.setText(String.valueOf(min) + "m");
        } else {
            // Unlike the day and hour labels, the minute label is never hidden, so it stays
            // visible and shows "0m".
            onewayJourneyMinute.setText("0m");
        }
    }

    /**
     * set flight provider image picked from url
     *
     * @param url flight provider image url
     */
    public void setRoundtripProviderImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_flight_takeoff);
            BitmapUtil.setImage(getContext(), url, drawable, roundtripProviderImageView);
        }

    }

    /**
     * set flight provider name
     *
     * @param providerName Name of the provider
     */
    public void setRoundtripProviderName(String providerName) {
        if (!TextUtils.isEmpty(providerName)) {
            roundtripProviderName.setText(providerName);
        }
    }

    /**
     * Set flight provider airline codes
     *
     * @param code the flight code to set
     */
    public void setRoundtripProviderAirlineCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            roundtripProviderAirlineCode.setText(code);
        }
    }

    /**
     * Set flight departure time
     */
    public void setRoundtripDepartTime(Date departTime) {

        roundtripDepartTime.setText(Defaults.getFormattedTimeHM12Hours(departTime));
    }

    /**
     * Set flight arrival time
     */
    public void setRoundtripArrivalTime(Date arrivalTime) {

        roundtripArrivalTime.setText(Defaults.getFormattedTimeHM12Hours(arrivalTime));
    }

    /**
     * Set journey timeline for the return flight.
     *
     * @param journeyDurationArray days, hours and minutes of the journey
     */
    public void setRoundtripJourneyTimeline(int[] journeyDurationArray) {
        // Same layout as the one-way row: days, hours, then minutes, at least three values.
        setRoundtripJourneyDay(journeyDurationArray[0]);
        setRoundtripJourneyHour(journeyDurationArray[1]);
        setRoundtripJourneyMinute(journeyDurationArray[2]);
    }

    /**
     * @param day the journey time day to be set
     */
    private void setRoundtripJourneyDay(final int day) {
        if (day > 0) {
            roundtripJourneyDay.setVisibility(View.VISIBLE);
            roundtripJourneyDay.setText(String.valueOf(day) + "d");
            roundtripJourneyDay.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            roundtripJourneyDay.setVisibility(View.GONE);
        }
    }

    /**
     * @param hour the journey time hour to be set
     */
    private void setRoundtripJourneyHour(final int hour) {
        if (hour > 0) {
            roundtripJourneyHour.setVisibility(View.VISIBLE);
            roundtripJourneyHour.setText(String.valueOf(hour) + "h");
        } else {
            roundtripJourneyHour.setVisibility(View.GONE);
        }
    }

    /**
     * @param min the journey time minute to be set
     */
    private void setRoundtripJourneyMinute(final int min) {
        if (min > 0) {
            roundtripJourneyMinute.setVisibility(View.VISIBLE);
            roundtripJourneyMinute.setText(String.valueOf(min) + "m");
        } else {
            roundtripJourneyMinute.setText("0m");
        }
    }

    /**
     * Initialize the dataset with BusinessObject data
     *
     * @param data BusinessObject data to set for the view
     */
    @Override
    public void setData(final BusinessObject data) {
        this.data = data;

        // The return row starts hidden on every bind and is shown again only if a second leg is
        // found. This keeps a reused view from showing stale return data for a one-way result.
        roundtripMainRelativeLayout.setVisibility(View.GONE);

        if (this.data != null) {
            try {
                flight = new FlightOptionBOProxy(this.data);
                // Index 0 of getFlights() is the outward leg and fills the one-way row. Every
                // later index fills the return row, but the name, code and times are always read
                // from index 1, so a third leg only replaces the timeline and duration.
                for (int i = 0; i < flight.getFlights().size(); i++) {
                    FlightBOProxy value = ((FlightBOProxy) ((List) ((Group) flight.getFlights().get(i)).getItem()).get(0));
                    if (i == 0) {
                        departureTimeline = new ViewFlightTimelineItem(getContext(), flight,
                                i, "flight_departure");

                        //ProviderImage
                        setOnewayProviderImage(value.getFlightImage().getUrl());

                        //ProviderName
                        setOnewayProviderName(((FlightBOProxy) ((List) ((Group) (flight.getFlights()).get(0)).getItem()).get(0)).getAirline().getName());

                        //ProviderCode
                        setOnewayProviderAirlineCode(((FlightBOProxy) ((List) ((Group) (flight.getFlights()).get(0)).getItem()).get(0)).getFlightNumber());

                        //Total Journey Time
                        long totalDuration = 0;
                        // The total journey time adds each segment's flight time and its layover
                        // time. For example, segments of 90 and 120 with a layover of 45 on the
                        // first give 255 before Tools.getJourneyDuration splits it into days,
                        // hours and minutes.
                        List<FlightBOProxy> segments = (List<FlightBOProxy>) ((Group) flight.getFlights().get(i)).getItem();

                        for (FlightBOProxy segment : segments) {
                            long journeyDuration = segment.getJourneyduration();
                            long layOverTime = segment.getLayOverTime();

                            totalDuration += journeyDuration + layOverTime;
                        }


                        setOnewayJourneyTimeline(Tools.getJourneyDuration(totalDuration));

                        //DepartureTime
                        List<FlightBOProxy> segmentSub = (List<FlightBOProxy>) ((Group) (flight.getFlights()).get(0)).getItem();
                        // Departure comes from the first segment and arrival from the last, so a
                        // multi-stop leg spans the whole trip.
                        setOnewayDepartTime(segmentSub.get(0).getDeparture());

                        //ArrivalTime
                        setOnewayArrivalTime(segmentSub.get(segmentSub.size() - 1).getArrival());


                        onewayDummyLoader.setVisibility(View.GONE);

                        // Old timelines are removed first so a reused view holds exactly one
                        // timeline per row.
                        onewayStopinfoLinearLayout.removeAllViews();
                        onewayStopinfoLinearLayout.addView(departureTimeline);
                    } else {
                        arrivalTimeline = new ViewFlightTimelineItem(getContext(), flight,
                                i, "flight_arrival");
                        setRoundtripProviderImage(value.getFlightImage().getUrl());
                        setRoundtripProviderName(((FlightBOProxy) ((List) ((Group) flight.getFlights().get(1)).getItem()).get(0)).getAirline().getName());
                        setRoundtripProviderAirlineCode(((FlightBOProxy) ((List) ((Group) flight.getFlights().get(1)).getItem()).get(0)).getFlightNumber());

                        long totalDuration = 0;
                        List<FlightBOProxy> segments = (List<FlightBOProxy>) ((Group) flight.getFlights().get(i)).getItem();

                        for (FlightBOProxy segment : segments) {
                            long journeyDuration = segment.getJourneyduration();
                            long layOverTime = segment.getLayOverTime();
                            totalDuration += journeyDuration + layOverTime;
                        }
                        List<FlightBOProxy> sub = (List<FlightBOProxy>) ((Group) flight.getFlights().get(1)).getItem();
                        setRoundtripJourneyTimeline(Tools.getJourneyDuration(totalDuration));
                        setRoundtripDepartTime(sub.get(0).getDeparture());
                        setRoundtripArrivalTime(sub.get(sub.size() - 1).getArrival());
                        roundtripDummyLoader.setVisibility(View.GONE);
                        roundTripStopinfoLinearLayout.removeAllViews();
                        roundTripStopinfoLinearLayout.addView(arrivalTimeline);
                        roundtripMainRelativeLayout.setVisibility(VISIBLE);

                    }
                }

                //Total price
                String displayAmount;
                // On the flight summary screen the original amount is shown, and the per-adult
                // suffix and the strike-through price are both skipped; elsewhere the discounted
                // display amount is used.
                if (BookingOptions_stepper_3_BookingInfoFragment.callFromFlightSummaryView) {
                    displayAmount = flight.getDisplayOriginalAmount();
                } else {
                    displayAmount = flight.getDisplayAmount();
                }

                if (!BookingOptions_stepper_3_BookingInfoFragment.callFromFlightSummaryView && businessInfo != null
                        && businessInfo.isDisplayPaxChargesForFares()) {
                    // The per-adult suffix is appended as HTML, which setTotalPrice renders
                    // through getHtmlFormattedText.
                    displayAmount = displayAmount + "/<small>" + getContext().getString(R.string.lbl_adult)
                            + "<small>";
                }
                setTotalPrice(displayAmount);
                if (!TextUtils.isEmpty(flight.getDisplayStrikeThroughAmount()) &&
                        !BookingOptions_stepper_3_BookingInfoFragment.callFromFlightSummaryView) {
                    setStrikeThroughPrice(flight.getDisplayStrikeThroughAmount());
                } else {
                    textStrikeThrough.setVisibility(GONE);
                }
                if (isExpanded) {
                    displayExpandedView();
                } else {
                    displayCollapseView();
                }
            } catch (Exception e) {
                // Any failure while parsing the data is only printed. The labels keep whatever
                // values were set before the failure.
                e.printStackTrace();
            }


            // Runs outside the try block, after a possibly failed parse. It reads flight, which
            // holds either the new proxy or, if the constructor threw, the value from the previous
            // call, which is null on a first bind.
            if (flight != null && flight.getPolicies() != null && flight.getPolicies().size() > 0) {
                // The summary screen shows the detailed claim-back label with terms; the search
                // list shows only the simple claim-back message.
                if (BookingOptions_stepper_3_BookingInfoFragment.callFromFlightSummaryView) {
                    setupClaimRule(flight);
                } else {
                    checkAndSetForClaimBackRule(flight.getPolicies());
                }
            } else {
                textClaimBackOffer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Function checks if claim rule is applied
     *
     * @param flight the flight option whose flags are checked
     * @return the value of the claim back flag, or false if it is missing
     */
    private boolean isClaimBackAvailable(FlightOptionBOProxy flight) {
        boolean claimBackAvailable = false;

        if (flight.getValue().getFlags() != null && flight.getValue().getFlags().size() > 0) {

            // The first key matching "isClaimbackAvailable", compared without case, decides the
            // result. With no flags or no matching key the answer is false.
            for (Map.Entry<String, Boolean> entry : flight.getValue().getFlags().entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (entry.getKey().equalsIgnoreCase("isClaimbackAvailable")) {
                        claimBackAvailable = entry.getValue();
                        return claimBackAvailable;
                    }
                }
            }
        }
        return claimBackAvailable;
    }

    /**
     * Method to set claim back rule
     *
     * @param optionBOProxy the flight option to read the claim back policy from
     */
    private void setupClaimRule(FlightOptionBOProxy optionBOProxy) {
        boolean isAvailable = isClaimBackAvailable(optionBOProxy);
        if (isAvailable && optionBOProxy.getPolicies() != null && optionBOProxy.getPolicies().size() > 0) {
            Policy policyClaimBack = PolicyParser.getClaimBackPolicy(optionBOProxy.getPolicies());
            String eligibilityDescription = PolicyParser.getPolicyClaimBackConditions(policyClaimBack);
            String cashBackDescription = PolicyParser.getPolicyClaimBackTerms(policyClaimBack);
            // All three parts are needed: a missing policy or an empty conditions or terms text
            // leaves both claim-back labels unchanged.
            if (policyClaimBack == null || TextUtils.isEmpty(eligibilityDescription)
                    || TextUtils.isEmpty(cashBackDescription)) {
                return;
            }

            // Only one claim-back label is shown at a time, so the simple offer label is hidden
            // before the detailed one is shown.
            textClaimBackOffer.setVisibility(View.GONE);
            ruleAppliedLabel.setVisibility(View.VISIBLE);

            // The label is filled one second later, not at once. If it is filled immediately, the
            // text may be set before the label is laid out and shown.
            ruleAppliedLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ruleAppliedLabel.bringToFront();
                    ruleAppliedLabel.initClaimBackView(mContext, RuleType.CLAIM_BACK_WITH_TERMS);

                    ruleAppliedLabel.setClaimBackMessageWithTermsConditions(eligibilityDescription,
                            cashBackDescription, false);
                }
            }, 1000);

        }
    }


    /**
     * Shows only the collapsed layout, which holds the small icon, price and times.
     */
    public void displayCollapseView() {
        expandedRelativeLayout.setVisibility(GONE);
        collapseRelativeLayout.setVisibility(VISIBLE);

    }

    public void displayExpandedView() {
        expandedRelativeLayout.setVisibility(VISIBLE);
        collapseRelativeLayout.setVisibility(GONE);
    }

    @Override
    public int getViewType() {
        // Fixed view type used by SearchListItemViewFactory to tell this item apart from other
        // search list items.
        return 3;
    }

    @Override
    public void onViewTransitionProgress(int x) {
    }

    @Override
    public void invalidate() {
        // Re-binds the current data before redrawing, so any call to invalidate() rebuilds every
        // label, the timelines and the claim-back labels from the stored BusinessObject.
        setData(data);
        super.invalidate();
        if (departureTimeline != null) {
            departureTimeline.invalidate();
        }
        if (arrivalTimeline != null) {
            arrivalTimeline.invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Growing wider shows the expanded layout; equal or smaller width shows the collapsed one.
        // This runs after setData and overrides the isExpanded choice made there.
        if (w > oldw) {
            displayExpandedView();
        } else {
            displayCollapseView();
        }
    }

    /**
     * Hides only the expanded price. The collapsed price stays as it is.
     */
    public void hidePrice() {
        totalPrice.setVisibility(View.GONE);
    }

    public void setUserSelectedSeatForAir(BusinessObject data) {
        seatDetailsLinearLayout.removeAllViews();
        seatDetailsLinearLayout.setVisibility(VISIBLE);

        // Clears the shared seat-selection flag before building the summary.
        BusFareBreakupFragment.isUserFromSeatSelection = false;

        try {
            // A failed parse is only printed. The seat rows are still built, even if the fare type
            // cannot be shown.
            showFareTypeAndPriceLinkUI(new FlightOptionBOProxy(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //for custom layout(SelectedSeatDetailLayout)
        for (int i = 0; i < BookingInfoActivity.selectedSeatUserDetail.size(); i++) {
            SelectedSeatDetailLayout myLayout = new SelectedSeatDetailLayout(getContext());
            myLayout.setSeatUserDetails(String.valueOf(i), BookingInfoActivity.selectedSeatUserDetail);
            myLayout.setCloseImageviewVisibility(GONE);
            myLayout.setSleeperSeatImage(true);
            seatDetailsLinearLayout.addView(myLayout);
        }

    }

    private void showFareTypeAndPriceLinkUI(FlightOptionBOProxy optionBOProxy) {
        fareDetailsRelativeLayout.setVisibility(View.VISIBLE);
        showFareType(optionBOProxy.getFareType());

        // The link only forwards the click. Nothing happens until a listener is set through
        // setOnPriceDetailLinkClickListener.
        fareDetailsTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPriceDetailLinkClick();
                }
            }
        });
    }

    private void showFareType(String fareType) {
        // An empty fare type is shown as non-refundable, and "UnAvailable" or "undefined" hide the
        // fare-type row while keeping its space.
        if (TextUtils.isEmpty(fareType)) {
            refundableTextView.setText(R.string.nonrefundable);
        } else if (fareType.equalsIgnoreCase("UnAvailable")
                || fareType.equalsIgnoreCase("undefined")) {
            layoutFareType.setVisibility(View.INVISIBLE);
        } else {
            // the fare type is looked up as a string resource name
            String temp = fareType.toLowerCase();
            // The lower-cased fare type is looked up as a string resource name; for example,
            // "Refundable" looks up the string named refundable. If none matches, the fare type is
            // shown as received.
            int id = getContext().getResources().getIdentifier(temp,
                    "string", getContext().getPackageName());
            refundableTextView.setText(id != 0 ? getContext().getString(id) : fareType);
        }
    }

    /**
     * Check if Claim back rule is applied on search result item
     */
    private void checkAndSetForClaimBackRule(List<Policy> policyList) {
        Policy policyClaimBack = PolicyParser.getClaimBackPolicy(policyList);
        // The simple offer is shown only when a claim-back policy exists and has terms text; it is
        // hidden otherwise.
        if (policyClaimBack == null || TextUtils.isEmpty(PolicyParser.getPolicyClaimBackTerms(policyClaimBack))) {
            textClaimBackOffer.setVisibility(View.GONE);
            return;
        }
        textClaimBackOffer.setVisibility(View.VISIBLE);
        textClaimBackOffer.initClaimBackView(mContext, RuleType.SIMPLE_CLAIM_BACK);
        textClaimBackOffer.setClaimBackOfferMessage(PolicyParser.getPolicyClaimBackTerms(policyClaimBack));
    }

    public void setOnPriceDetailLinkClickListener(OnPriceDetailLinkClicked listener) {
        mListener = listener;
    }

    /**
     * Callback for the fare details link in the booking summary.
     */
    public interface OnPriceDetailLinkClicked {
        void onPriceDetailLinkClick();
    }

}
