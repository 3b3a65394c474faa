/*
 * Shows the details of one flight option passed in as a serialized argument. It builds one leg
 * panel for the first flight group and a second panel only when a second group exists, and it also
 * shows the fare type, a claim-back policy message, a price-rule label and a booking card. On
 * creation the fragment reads its argument and shared values and binds the views. It then starts a
 * details request whose answer fills in the total price, while the leg panels are built from the
 * argument straight away. The book button either creates a cart and opens the booking screen with
 * the returned cart token or, in planner flow, only shows a toast.
 */
package fragments;

import activities.AboutUsWebviewActivity;
import activities.BookingInfoActivity;
import activities.FareDetailsActivity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.air.FlightBOProxy;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.cart.CartRequest;
import com.belmeto.sdk.models.screen.cart.CreateCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.CreateCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.details.DetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.details.DetailsResponseScreenDTO;

import enums.RuleType;

import exception.HandleUnCoughtException;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;

import models.ReportException;

import utils.BitmapUtil;
import utils.PolicyParser;
import utils.Tools;

import views.IndividualFlightDetail;
import views.MarqueeTextView;
import views.ViewClaimBackMessage;
import views.ViewRuleAppliedLabel;

/**
 * Acts as the click listener for the fare links, the baggage link and the book button, and as the
 * listener for the details request; the cart request uses its own anonymous listener instead.
 */
public class FlightDetailsFragment extends FrameworkFragment implements View.OnClickListener, BelmeToAPIListener<DetailsRequestScreenDTO, DetailsResponseScreenDTO> {
    public static String TAG = "FlightDetailsFragment";
    private MarqueeTextView seatTextView,amountTextView,bookNowTextView;
    private  boolean displayPriceChangeMarkup,displayPriceChangeDiscount;
    private TextView selectedSeatTextView,fareDetailsTextView,fareTypeTextView;
    private TextView bookingFareDetails;
    private CardView bookingCardView;
    private LinearLayout departFlightDetailLayout;
    private LinearLayout arrivalFlightBookingDetailsLayout;
    private LinearLayout arriveFlightDetailLayout;
    private ImageView departMerchantLogoImageView;
    private TextView departMerchantNameTextView;
    private RelativeLayout departFlightMoreDetailsRelativeLayout;
    private TextView departFlightMoreDetailsTextView;
    private ImageView departFlightMoreDetailsImageView;
    private TextView departTimelineDayTextView, departTimelineHourTextView, departTimelineMinuteTextView;
    private TextView departureTitleTextView;
    private ImageView arriveMerchantLogoImageView;
    private TextView arriveMerchantNameTextView;
    private RelativeLayout arriveFlightMoreDetailsRelativeLayout;
    private TextView arriveFlightMoreDetailsTextView;
    private ImageView arriveFlightMoreDetailsImageView;
    private TextView arriveTimelineDayTextView;
    private TextView arriveTimelineHourTextView;
    private TextView arriveTimelineMinuteTextView;
    /**
     * The flight option on display, read from the arguments in readBundle and used by every
     * section, so onCreateView must run before any other method that touches it.
     */
    private FlightOptionBOProxy proxy;
    private FrameworkApplication application;
    private BusinessInfo businessInfo;
    /**
     * Session token from the shared values, sent with the details request; createCart looks the
     * token up again instead of reading this field.
     */
    private String token;
    /**
     * Set only when a cart response succeeds, then passed as the "cartToken" extra to the booking
     * screen.
     */
    private String createdCartToken;
    /**
     * Each flag is true while its leg list is collapsed, so the next tap on the toggle expands it;
     * every tap flips the flag.
     */
    private boolean departViewOtherDetails = true, arriveViewOtherDetails = true;
    private TextView textBaggageFee;
    private ViewClaimBackMessage viewClaimBackMessage;
    private LinearLayout priceTypeLayout;
    private boolean isClaimbackAvailable = false;
    private ViewRuleAppliedLabel ruleAppliedLabel;
    /**
     * Stays null unless a flag in the option's value selects a price hike or a discount; null
     * means no rule label is shown.
     */
    private RuleType ruleType;
    /**
     * Read from the shared value "is_planner_active"; when true the book button reads as
     * add-to-plan and taps on it do not create a cart.
     */
    private boolean isPlannerFlow = false;



    /**
     * Stores the option under the key "flight_detail", the key readBundle reads back, so the
     * fragment is meant to be built through this factory.
     */
    public static FlightDetailsFragment newInstance(FlightOptionBOProxy proxy) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("flight_detail", proxy);
        FlightDetailsFragment flightDetailsFragment = new FlightDetailsFragment();
        flightDetailsFragment.setArguments(bundle);
        return flightDetailsFragment;
    }

    /**
     * Runs from onCreateView before any view is bound; the last three values come from getValue, a
     * lookup inherited from the base fragment and keyed by plain strings.
     */
    private void readBundle() {
        proxy = (FlightOptionBOProxy) getArguments().getSerializable("flight_detail");
        businessInfo = getValue("selected_business", BusinessInfo.class);
        token = getValue("token", String.class);
        isPlannerFlow = getValue("is_planner_active", Boolean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and binds views here; content is filled in onActivityCreated,
        // once the host activity exists.
        View view = inflater.inflate(R.layout.fragment_flights_detail, container, false);
        application = (FrameworkApplication)getContext().getApplicationContext();
        // Reading the arguments this early makes proxy, token and the planner flag available to
        // everything onActivityCreated runs.
        readBundle();
        departFlightDetailLayout = (LinearLayout)view.findViewById(R.id.fragment_depart_flights_detail_layout);
        departMerchantLogoImageView = (ImageView)view.findViewById(R.id.fragment_depart_flights_detail_merchant_logo);
        departMerchantNameTextView = (TextView)view.findViewById(R.id.fragment_depart_flights_detail_merchant_name);
        departFlightMoreDetailsRelativeLayout = (RelativeLayout)view.findViewById(R.id.fragment_depart_flights_more_details);
        departFlightMoreDetailsTextView = (TextView)view.findViewById(R.id.fragment_depart_flights_more_details_lbl);
        departFlightMoreDetailsImageView = (ImageView)view.findViewById(R.id.fragment_depart_flights_more_details_icon);
        departTimelineDayTextView = (TextView)view.findViewById(R.id.fragment_depart_flights_detail_total_journey_time_day_value);
        departTimelineHourTextView = (TextView)view.findViewById(R.id.fragment_depart_flights_detail_total_journey_time_hour_value);
        departTimelineMinuteTextView = (TextView)view.findViewById(R.id.fragment_depart_flights_detail_total_journey_time_minute_value);

        departureTitleTextView = (TextView)view.findViewById(R.id.fragment_depart_flights_detail_depart_lbl);

        viewClaimBackMessage=(ViewClaimBackMessage)view.findViewById(R.id.fragment_flight_details_claimback_message_layout);
        priceTypeLayout=(LinearLayout)view.findViewById(R.id.fragment_flight_details_price_type_layout);

        // Wraps the whole second-leg section; onActivityCreated hides it when the option has only
        // one flight group.
        arrivalFlightBookingDetailsLayout = (LinearLayout)view.findViewById(R.id.fragment_arrive_flights_booking_details_layout);
        arriveFlightDetailLayout=(LinearLayout)view.findViewById(R.id.fragment_arrive_flights_detail_layout);
        arriveMerchantLogoImageView=(ImageView)view.findViewById(R.id.fragment_arrive_flights_detail_merchant_logo);
        arriveMerchantNameTextView=(TextView)view.findViewById(R.id.fragment_arrive_flights_detail_merchant_name);
        arriveFlightMoreDetailsRelativeLayout=(RelativeLayout)view.findViewById(R.id.fragment_arrive_flights_more_details);
        arriveFlightMoreDetailsTextView=(TextView)view.findViewById(R.id.fragment_arrive_flights_more_details_lbl);
        arriveFlightMoreDetailsImageView=(ImageView)view.findViewById(R.id.fragment_arrive_flights_more_details_icon);
        arriveTimelineDayTextView=(TextView)view.findViewById(R.id.fragment_arrive_flights_detail_total_journey_time_day_value);
        arriveTimelineHourTextView=(TextView)view.findViewById(R.id.fragment_arrive_flights_detail_total_journey_time_hour_value);
        arriveTimelineMinuteTextView=(TextView)view.findViewById(R.id.fragment_arrive_flights_detail_total_journey_time_minute_value);

        // The booking card views reuse ids from the bus seat selection layout, which is why
        // onClick switches on those same ids.
        bookingCardView = (CardView)view.findViewById(R.id.fragment_bus_seat_selection_fare_cardview);
        seatTextView = (MarqueeTextView)view.findViewById(R.id.fragment_bus_seat_selection_seat_tv);
        selectedSeatTextView = (TextView)view.findViewById(R.id.fragment_bus_seat_selection_seat_number);
        fareDetailsTextView = (TextView)view.findViewById(R.id.fragment_bus_seat_selection_fare_details);
        amountTextView = (MarqueeTextView)view.findViewById(R.id.fragment_bus_seat_selection_fare_value_tv);
        bookNowTextView = (MarqueeTextView)view.findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv);
        ruleAppliedLabel = (ViewRuleAppliedLabel)view.findViewById(R.id.fragment_flights_booking_details_rule_applied);

        bookingFareDetails = (TextView) view.findViewById(R.id.fragment_flight_details_fare_details);
        fareTypeTextView= (TextView) view.findViewById(R.id.fragment_flight_details_refundable);
        textBaggageFee=(TextView) view.findViewById(R.id.fragment_flight_details_baggage_url);
        return view;
    }

    /**
     * The order matters here. Listeners and the planner label are set before the details request
     * starts, and the leg views are built while the request is still pending; the price arrives
     * later in onBelmeToAPIResponse.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String priceType = proxy.getFareType();
        // An empty or null fare type is shown as non-refundable, and "UnAvailable" or "undefined"
        // hide the row. Any other value is looked up as a string resource name once lower-cased. If
        // none matches, the fare type is shown as received.
        if (TextUtils.isEmpty(priceType)) {
            fareTypeTextView.setText(R.string.nonrefundable);
        } else if (priceType.equalsIgnoreCase("UnAvailable") || priceType.equalsIgnoreCase("undefined")) {
            priceTypeLayout.setVisibility(View.INVISIBLE);
        } else {
            // the lower-cased fare type is used as the name of a string resource
            int stringId = getContext().getResources().getIdentifier(priceType.toLowerCase(), "string", getContext().getPackageName());
            if (stringId != 0) {
                fareTypeTextView.setText(getContext().getString(stringId));
            } else {
                fareTypeTextView.setText(priceType);
            }
        }
        // Underlining and listeners come before the card is shown, so the links react to taps
        // while the price is still loading.
        setTextStyleUnderline();
        setEventListener();

        // The shared booking card is adapted for flights: the seat labels are hidden and the fare
        // details link is shown.
        bookingCardView.setVisibility(View.VISIBLE);
        seatTextView.setVisibility(View.GONE);
        selectedSeatTextView.setVisibility(View.GONE);
        fareDetailsTextView.setVisibility(View.VISIBLE);

        setElementConfig();
        // Starts the asynchronous details request; the progress indicator it shows is hidden again
        // in onBelmeToAPIResponse.
        getFlightDetails();
        setDepartFlightView();
        // The group at index 1 feeds the second panel; with a single group only the first panel is
        // built and the second section is removed from layout.
        if(proxy.getFlights().size() > 1) {
            arrivalFlightBookingDetailsLayout.setVisibility(View.VISIBLE);
            setArriveFlightView();
        } else {
            arrivalFlightBookingDetailsLayout.setVisibility(View.GONE);
        }
        setAppliedRule();
    }

    /**
     * Picks a rule from the flags map on the option's value. Markup is checked first, so when both
     * flags are true the label shows PRICE_HIKE; a flag that is missing or false is skipped, and
     * the casts expect a present flag to hold a Boolean.
     */
    private void setAppliedRule() {
        if(proxy.getValue().getFlags() != null && proxy.getValue().getFlags().size() > 0) {

            if (proxy.getValue().getFlags().get("displayPriceChangeMarkup") != null
                    && (boolean) proxy.getValue().getFlags().get("displayPriceChangeMarkup")) {
                ruleType = RuleType.PRICE_HIKE;
            } else if (proxy.getValue().getFlags().get("displayPriceChangeDiscount") != null
                    && (boolean) proxy.getValue().getFlags().get("displayPriceChangeDiscount")) {
                ruleType = RuleType.DISCOUNT;
            }
        }

        // postDelayed runs the label setup about 1000 ms later on the UI thread, and bringToFront
        // moves the label above its sibling views before it is initialised with the host activity.
        if(ruleType != null) {
            ruleAppliedLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ruleAppliedLabel.bringToFront();
                    ruleAppliedLabel.initClaimBackView((FrameworkActivity)getActivity(), ruleType);
                }
            }, 1000);
        }
        // The claim-back message is set whether or not a rule was found.
        setClaimMessage();
    }

    /**
     * Shows the message only when the policies list is non-empty and PolicyParser finds a
     * claim-back policy with a non-empty description; each other case hides the view. The parser
     * is called again for each check on the same list.
     */
    private void setClaimMessage() {
        if(proxy.getValue().getPolicies() != null && proxy.getValue().getPolicies().size() > 0){
            if(PolicyParser.getClaimBackPolicy(proxy.getValue().getPolicies()) != null && !TextUtils.isEmpty(PolicyParser.getClaimBackPolicy(proxy.getValue().getPolicies()).getDescription())) {
                viewClaimBackMessage.setVisibility(View.VISIBLE);
                viewClaimBackMessage.setClaimBackMessage(PolicyParser.getClaimBackPolicy(proxy.getValue().getPolicies()).getDescription());
            } else {
                viewClaimBackMessage.setVisibility(View.GONE);
            }
        } else {
            viewClaimBackMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the session token and the option's token in a request for the business-details screen,
     * with this fragment as listener. It also serves as the retry action in
     * unableToGetTotalAmount, so each retry shows the progress indicator again.
     */
    private void getFlightDetails() {
        showCircleProgress();
        Request<String> TCRequest = new Request<>();
        TCRequest.setToken(token);
        TCRequest.setData(proxy.getFlightOptionToken());

        DetailsRequestScreenDTO requestDTO = new DetailsRequestScreenDTO();
        requestDTO.setRequest(TCRequest);
        BelmeToAPIRequest<DetailsRequestScreenDTO, DetailsResponseScreenDTO> request = new BelmeToAPIRequest<DetailsRequestScreenDTO, DetailsResponseScreenDTO>(Screen.BUSINESS_DETAILS,requestDTO, this, DetailsResponseScreenDTO.class,true);
        // businessInfo comes from readBundle; its name is handed to the base class together with
        // the request.
        ExecuteAPI(request,businessInfo.getName());
    }

    /**
     * Outside planner flow the button keeps the text and colour given in the layout.
     */
    private void setElementConfig(){
        if (isPlannerFlow) {
            bookNowTextView.setText(getString(R.string.label_add_to_plan));
            bookNowTextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_gray_600));
        }

    }

    private void setEventListener() {
        bookingFareDetails.setOnClickListener(this);
        fareDetailsTextView.setOnClickListener(this);
        bookNowTextView.setOnClickListener(this);
        textBaggageFee.setOnClickListener(this);
    }

    /**
     * setPaintFlags replaces the paint flags as a whole, leaving the underline flag as the only
     * one set on these three links.
     */
    private void setTextStyleUnderline(){
        fareDetailsTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        bookingFareDetails.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textBaggageFee.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Fills the first panel from group 0: the logo and airline name come from its first flight,
     * and one IndividualFlightDetail row is added per flight, so group 0 and its first flight must
     * exist.
     */
    private void setDepartFlightView() {
        Drawable placeholder =  ContextCompat.getDrawable(getContext(),R.drawable.ic_flight_takeoff);
        Group<List<FlightBOProxy>> firstFlights = proxy.getFlights().get(0);

        loadImage(firstFlights.getItem().get(0).getFlightImage().getUrl(), placeholder, departMerchantLogoImageView);
        departMerchantNameTextView.setText(firstFlights.getItem().get(0).getOperatingAirline().getName());

        long timeline = 0L;
        for (FlightBOProxy flight : firstFlights.getItem()) {
            IndividualFlightDetail layout = new IndividualFlightDetail(getContext());
            layout.setFlightData(proxy, flight);
            departFlightDetailLayout.addView(layout);
            // Sums flying time plus layover for each flight; for example, durations 120 and 90
            // with layovers 45 and 0 total 255, which Tools.getJourneyDuration turns into a day,
            // hour and minute array.
            timeline = timeline + (flight.getJourneyduration() + flight.getLayOverTime());
        }
        setDepartJourneyTimeline(Tools.getJourneyDuration(timeline));

        // With a second leg, the first list is capped at 625 pixels and a toggle switches it
        // between that height and full parent height; with one leg the list keeps its layout
        // height and the toggle and title are hidden.
        if (proxy.getFlights().size() > 1) {
            departureTitleTextView.setVisibility(View.VISIBLE);
            departFlightMoreDetailsRelativeLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 625);
            departFlightDetailLayout.setLayoutParams(params);
            departFlightMoreDetailsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (departViewOtherDetails) {
                        // Runs for 200 ms; each update sets the height to match the parent and
                        // swaps the icon to the collapse arrow.
                        ValueAnimator anim = ValueAnimator.ofInt(150, 250);
                        anim.setDuration(200);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int val = (Integer) valueAnimator.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = departFlightDetailLayout.getLayoutParams();
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                departFlightDetailLayout.requestLayout();
                                departFlightMoreDetailsImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less));
                            }
                        });
                        anim.start();
                    } else {
                        // Each update of the collapsing animation puts the height back to 625
                        // pixels and restores the expand arrow.
                        ValueAnimator anim = ValueAnimator.ofInt(250, 150);
                        anim.setDuration(200);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int val = (Integer) valueAnimator.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = departFlightDetailLayout.getLayoutParams();
                                layoutParams.height = 625;
                                departFlightDetailLayout.requestLayout();
                                departFlightMoreDetailsImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more));

                            }
                        });
                        anim.start();
                    }
                    // Flipped right after the animator starts, so the next tap takes the opposite
                    // branch.
                    departViewOtherDetails = !departViewOtherDetails;
                }
            });
        } else {
            departureTitleTextView.setVisibility(View.GONE);
            departFlightMoreDetailsRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hands loading to BitmapUtil, which receives the placeholder along with the target view.
     */
    private void loadImage(String url, Drawable placeholder, ImageView imageView){

        BitmapUtil.setImage(getContext(), url, placeholder, imageView);
    }

    /**
     * Mirrors setDepartFlightView for group 1 and is called only when a second group exists; here
     * the list is always capped at 625 pixels and the toggle is always wired, with no visibility
     * change to the title or toggle.
     */
    private void setArriveFlightView() {
        Drawable placeholder =  ContextCompat.getDrawable(getContext(),R.drawable.ic_flight_takeoff);
        Group<List<FlightBOProxy>> secondFlights = proxy.getFlights().get(1);

        loadImage(secondFlights.getItem().get(0).getFlightImage().getUrl(), placeholder, arriveMerchantLogoImageView);
        arriveMerchantNameTextView.setText(secondFlights.getItem().get(0).getOperatingAirline().getName());

        long timeline = 0L;
        for (FlightBOProxy flight : secondFlights.getItem()) {
            IndividualFlightDetail layout = new IndividualFlightDetail(getContext());
            layout.setFlightData(proxy, flight);
            arriveFlightDetailLayout.addView(layout);
            timeline = timeline + (flight.getJourneyduration() + flight.getLayOverTime());
        }
        setArriveJourneyTimeline(Tools.getJourneyDuration(timeline));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 625);
        arriveFlightDetailLayout.setLayoutParams(params);
        arriveFlightMoreDetailsRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arriveViewOtherDetails) {
                    ValueAnimator anim = ValueAnimator.ofInt(150, 250);
                    anim.setDuration(200);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = arriveFlightDetailLayout.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            arriveFlightDetailLayout.requestLayout();
                            arriveFlightMoreDetailsImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less));
                        }
                    });
                    anim.start();
                } else {
                    ValueAnimator anim = ValueAnimator.ofInt(250, 150);
                    anim.setDuration(200);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = arriveFlightDetailLayout.getLayoutParams();
                            layoutParams.height = 625;
                            arriveFlightDetailLayout.requestLayout();
                            arriveFlightMoreDetailsImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more));

                        }
                    });
                    anim.start();
                }
                arriveViewOtherDetails = !arriveViewOtherDetails;
            }
        });

    }

    /**
     * arr must hold at least three entries, read in order as days, hours and minutes.
     */
    public void setDepartJourneyTimeline(int[] arr) {
        setDepartJourneyDay(arr[0]);
        setDepartJourneyHour(arr[1]);
        setDepartJourneyMinute(arr[2]);
    }


    /**
     * A day count above zero is shown in red with a "d" suffix; zero or less hides the view.
     */
    private void setDepartJourneyDay(int value){
        if(value>0){
            departTimelineDayTextView.setVisibility(View.VISIBLE);
            departTimelineDayTextView.setText(String.valueOf(value) + "d");
            departTimelineDayTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
        }else{
            departTimelineDayTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Hours above zero get an "h" suffix; zero or less hides the view.
     */
    private void setDepartJourneyHour(int value){
        if(value>0){
            departTimelineHourTextView.setVisibility(View.VISIBLE);
            departTimelineHourTextView.setText(String.valueOf(value)+ "h");
        }else{
            departTimelineHourTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike days and hours, zero or less sets the text to "0m" without changing visibility, so a
     * duration of [0, 0, 0] still carries a minute label.
     */
    private void setDepartJourneyMinute(int value){
        if(value>0){
            departTimelineMinuteTextView.setVisibility(View.VISIBLE);
            departTimelineMinuteTextView.setText(String.valueOf(value)+ "m");
        }else{
            departTimelineMinuteTextView.setText("0m");
        }
    }

    /**
     * Same three-part layout as setDepartJourneyTimeline, applied to the second panel's views.
     */
    public void setArriveJourneyTimeline(int[] arr) {
        setArriveJourneyDay(arr[0]);
        setArriveJourneyHour(arr[1]);
        setArriveJourneyMinute(arr[2]);
    }

    /**
     * Red "d" text above zero, hidden otherwise, as for the first panel.
     */
    private void setArriveJourneyDay(int value){
        if(value>0){
            arriveTimelineDayTextView.setVisibility(View.VISIBLE);
            arriveTimelineDayTextView.setText(String.valueOf(value) + "d");
            arriveTimelineDayTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
        }else{
            arriveTimelineDayTextView.setVisibility(View.GONE);
        }
    }

    private void setArriveJourneyHour(int value){
        if(value>0){
            arriveTimelineHourTextView.setVisibility(View.VISIBLE);
            arriveTimelineHourTextView.setText(String.valueOf(value)+ "h");
        }else{
            arriveTimelineHourTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Zero or less sets "0m" rather than hiding, matching setDepartJourneyMinute.
     */
    private void setArriveJourneyMinute(int value){
        if(value>0){
            arriveTimelineMinuteTextView.setVisibility(View.VISIBLE);
            arriveTimelineMinuteTextView.setText(String.valueOf(value)+ "m");
        }else{
            arriveTimelineMinuteTextView.setText("0m");
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; both fare-detail links open the same screen with this option, and
        // ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.fragment_bus_seat_selection_seat_fare_done_tv:
                // In planner flow only a toast appears; no request is sent.
                if (isPlannerFlow) {
                    showToast("Add To plan", Toast.LENGTH_SHORT);
                } else {
                    createCart();
                }
                break;
            case R.id.fragment_bus_seat_selection_fare_details:
            case R.id.fragment_flight_details_fare_details:
                // The option itself goes to the fare details screen through the base-class helper,
                // with no extra event data.
                startActivityWithEventsParams(FareDetailsActivity.class, proxy, null);
                break;
            case R.id.fragment_flight_details_baggage_url:
                openBaggageUrl();
                break;

        }
    }

    /**
     * Uses the baggage-fee URL of the first flight in group 0 only. An empty or null URL does
     * nothing, and any exception while reading it or starting the activity is printed and not
     * rethrown.
     */
    private void openBaggageUrl() {

        try{
            if (!TextUtils.isEmpty(proxy.getFlights().get(0).getItem().get(0).getBaggageFeeUrl())) {
                String url = proxy.getFlights().get(0).getItem().get(0).getBaggageFeeUrl();
                Intent intent = new Intent(getActivity(), AboutUsWebviewActivity.class);
                intent.putExtra("content_view_title", getString(R.string.label_baggage_fee));
                // These extras tell the web view screen to load the URL as its content under the
                // baggage-fee title.
                intent.putExtra("content_type", "content_type_url");
                intent.putExtra("content_to_be_load", url);
                startActivity(intent);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called from the details response with the display amount text exactly as received.
     */
    public void setTotalPrice(String totalPrice){
        amountTextView.setText(totalPrice);
    }

    /**
     * Sends a create-cart request with one key-value entry whose key is the option token and whose
     * value is left unset, then waits for the anonymous listener below.
     */
    private void createCart() {
        showCircleProgress();
        CreateCartRequestScreenDTO requestDTO = new CreateCartRequestScreenDTO();
        List<KeyValue<String, String>> list = new ArrayList<>();
        KeyValue<String, String> keyValue = new KeyValue<>();
        keyValue.setKey(proxy.getFlightOptionToken());
        list.add(keyValue);
        CartRequest<List<KeyValue<String, String>>> cartRequest = new CartRequest<>();
        // The token is read fresh from shared values here rather than from the token field.
        cartRequest.setToken(getValue("token", String.class));
        cartRequest.setData(list);
        requestDTO.setRequest(cartRequest);
        BelmeToAPIRequest<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO> requestTCAPI = new BelmeToAPIRequest<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>(Screen.CREATE_CART,
                requestDTO, new BelmeToAPIListener<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO> response) {
                // A null response or a non-success status shows the error list as a toast. In both
                // branches the progress indicator is hidden afterwards.
                if (response.getResponse() != null && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                    // On success the response body is the cart token itself, which the booking
                    // screen receives.
                    createdCartToken = response.getResponse().getResponse();
                    Intent mIntent = new Intent(getActivity(), BookingInfoActivity.class);
                    mIntent.putExtra("cartToken", createdCartToken);
                    startActivity(mIntent);
                } else {
                    Toast.makeText(getActivity(), "" + response.getErrors(), Toast.LENGTH_SHORT).show();
                }
                hideCircleProgress();
            }
        }, CreateCartResponseScreenDTO.class, false);
        // Unlike the details request, this call passes no business name.
        ExecuteAPI(requestTCAPI);
    }

    /**
     * Handles the details answer: on success the first item of the first group supplies the
     * display amount for the total price. A null response or a non-success status offers a retry
     * through a snackbar, and the progress indicator is hidden in every case.
     */
    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<DetailsRequestScreenDTO, DetailsResponseScreenDTO> response) {

        if(response.getResponse() != null) {
            if(response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success){

                BusinessObject  businessObject = null;
                // The price comes from the first item of the first response group when that group
                // and its item list are present.
                if(response.getResponse().getResponse().get(0) !=null &&  response.getResponse().getResponse().get(0).getItem() != null){
                    businessObject = response.getResponse().getResponse().get(0).getItem().get(0);
                }
                if(businessObject != null){
                    // A failure while setting the price is printed and also raised as an
                    // "onCreateNewException" event carrying a report built from the exception, so
                    // the handler still reaches hideCircleProgress.
                    try{
                        setTotalPrice(businessObject.getDisplayAmount());
                    }catch (Exception e){
                      e.printStackTrace();
                        ReportException reportException = new ReportException(e);
                            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
                    }
                }

            }else{
                unableToGetTotalAmount();
            }
        }else{
            unableToGetTotalAmount();
        }

        hideCircleProgress();


    }

    /**
     * The retry action reruns getFlightDetails, which shows the progress indicator and sends a new
     * request back to this same listener.
     */
    private void unableToGetTotalAmount(){
        showSnackBar(getString(R.string.error_somthing_wrong), getString(R.string.label_retry), new FrameworkCallback() {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents type, Object... data) {
                getFlightDetails();
            }
        });
    }

}
