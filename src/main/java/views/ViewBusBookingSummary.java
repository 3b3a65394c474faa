/*
 * Shows a summary of one bus trip taken from a BusBOProxy: operator and bus names, journey
 * duration, seat numbers, boarding and dropping times and cities, one detail row per seat, an
 * underlined cancellation-policy link and, when the trip is flagged, a claim-back label. Each
 * constructor calls stuff, which inflates and caches the views and reads the application
 * environment. setData then stores the proxy and fills every field. The point listeners and the
 * policy touch handler read that stored proxy when they fire, so they depend on setData having
 * run. All dialogs open through the host activity's showCustomAlertDialog.
 */
package views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.StopInfo;
import com.belmeto.sdk.util.Defaults;

import enums.RuleType;

import fragments.BusFareBreakupFragment;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.Date;
import java.util.List;
import java.util.Map;

import utils.PolicyParser;
import utils.Tools;

public class ViewBusBookingSummary extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    private boolean isClaimbackAvailable = false;
    /**
     * This is the host activity that opens the dialogs. It is set by casting the constructor's
     * context, which throws ClassCastException if the context is not a FrameworkActivity.
     */
    private FrameworkActivity activity;

    private LinearLayout seatDetailsLinearLayout;

    private CustomPaymentStepperView boardingInfoView;
    private CustomPaymentStepperView droppingInfoView;

    private TextView travelAgencyName;
    private TextView busName;
    private TextView busSeatNo;
    private TextView durationTextView;
    private MarqueeTextView textCancellationPolicy;
    private ViewRuleAppliedLabel ruleAppliedLabel;
    /**
     * setData stores this proxy, and the listeners, the touch handler and the seat rows read it
     * later. It is null before setData.
     */
    private BusBOProxy busBOProxy;
    private BusinessObject businessObject;
    /**
     * Read from the application in stuff. Its 24-hour flag picks the time format used for pickup
     * times in the seat rows.
     */
    private ApplicationEnvironment environment;
    private FrameworkApplication application;
    /**
     * Opens a dialog listing every departure point of the stored proxy, each with its time. It
     * reads busBOProxy when clicked, not when it is created.
     */
    private View.OnClickListener boardingPointClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Drawable pickup = ContextCompat.getDrawable(getContext(), R.drawable.ic_place_point_up);
            activity.showCustomAlertDialog(
                    getContext().getString(R.string.boarding_point),
                    null,
                    generatePickDropPoints(busBOProxy.getDeparturePoints()),
                    true,
                    pickup,
                    getContext().getString(R.string.label_ok),
                    null,
                    null);
        }
    };
    /**
     * Works like the boarding listener but lists the arrival points and uses the downward place
     * icon.
     */
    private View.OnClickListener droppingPointClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Drawable pickup = ContextCompat.getDrawable(getContext(), R.drawable.ic_place_point_down);
            activity.showCustomAlertDialog(
                    getContext().getString(R.string.dropping_point),
                    null,
                    generatePickDropPoints(busBOProxy.getArrivalPoints()),
                    true,
                    pickup,
                    getContext().getString(R.string.label_ok),
                    null,
                    null);
        }
    };

    public ViewBusBookingSummary(Context context) {
        super(context);
        // The cast needs the context to be the hosting FrameworkActivity, not an application or
        // wrapped context.
        this.activity = (FrameworkActivity) context;
        stuff();
    }

    public ViewBusBookingSummary(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.activity = (FrameworkActivity) context;
        stuff();
    }

    public ViewBusBookingSummary(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (FrameworkActivity) context;
        stuff();
    }

    public ViewBusBookingSummary(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bus_booking_summary, this);

        ImageView arrowIcon = (ImageView) findViewById(R.id.payment_stepper_0_swap_icon);
        // Tints the icon between the boarding and dropping views with the accent color resource.
        arrowIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        seatDetailsLinearLayout = (LinearLayout) findViewById(R.id.view_bus_booking_summary_seat_details_ll);

        //Boarding
        boardingInfoView = (CustomPaymentStepperView) findViewById(R.id.payment_stepper_0_boarding_info);
        droppingInfoView = (CustomPaymentStepperView) findViewById(R.id.payment_stepper_0_dropping_info);
        boardingInfoView.setPoint(getContext().getString(R.string.boarding_point));
        droppingInfoView.setPoint(getContext().getString(R.string.dropping_point));

        travelAgencyName = (TextView) findViewById(R.id.payment_stepper_0_travel_agency);
        busName = (TextView) findViewById(R.id.payment_stepper_0_bus_name);
        busSeatNo = (TextView) findViewById(R.id.payment_stepper_0_bus_seat_no);
        durationTextView = (TextView) findViewById(R.id.payment_stepper_0_journey_duration);
        textCancellationPolicy = (MarqueeTextView) findViewById(R.id.payment_stepper_0_cancellation_policy);
        ruleAppliedLabel = (ViewRuleAppliedLabel) findViewById(R.id.payment_stepper_0_rule_applied);
        // The cast needs the application object to be a FrameworkApplication.
        application = (FrameworkApplication) getContext().getApplicationContext();
        environment = application.getApplicationEnvironment();

        setupEvents();
    }


    public void setData(BusBOProxy busBOProxy, int color) {
        // The whole fill sits in one catch-all block. Any exception stops filling at that step,
        // leaves the later fields as they were, and is only printed.
        try {
            this.busBOProxy = busBOProxy;
            travelAgencyName.setText(busBOProxy.getOperatorName());
            busName.setText(busBOProxy.getName());

            // The SEC2HOUR result is split on colons, and its first two parts become hours and
            // minutes. For example, "5:30" shows "5h 30m". A result with fewer than two parts
            // throws, and the catch below handles it.
            String[] duration = Tools.SEC2HOUR(busBOProxy.getJourneyTime()).split(":");
            durationTextView.setText(duration[0].trim() + "h " + duration[1].trim() + "m");

            String seatNo = "";
            // Seat numbers are joined with ", ". For example, seats A1, A2 and B3 give "A1, A2,
            // B3". With no seats the string stays empty, and only the label and ": " are shown.
            for (int counter = 0; counter < busBOProxy.getSeats().size(); counter++) {
                if (counter == 0) {
                    seatNo = ((BusSeatBOProxy) busBOProxy.getSeats().get(counter)).getSeatNo();
                } else {
                    seatNo = seatNo + ", " + ((BusSeatBOProxy) busBOProxy.getSeats().get(counter)).getSeatNo();
                }
            }

            busSeatNo.setText(getContext().getString(R.string.seat_no) + ": " + seatNo);

            Date departureDateTime = busBOProxy.getDepartureDateTime();
            boardingInfoView.setTime(departureDateTime);
            boardingInfoView.setDate(departureDateTime);

            // The drop time comes from the last arrival point. An empty arrival list makes the
            // index -1, and get throws.
            Date dropDate = ((StopInfo)(busBOProxy.getArrivalPoints().get(busBOProxy.getArrivalPoints().size() - 1))).getTime();
            droppingInfoView.setTime(dropDate);
            droppingInfoView.setDate(dropDate);

            String departureLocation = busBOProxy.getDepartureLocation();
            String arrivalLocation = busBOProxy.getArrivalLocation();

            // Cities are set only when non-empty, so an empty value keeps whatever the stepper
            // view already shows.
            if (!TextUtils.isEmpty(departureLocation)) {
                boardingInfoView.setCity(departureLocation);
            }

            if (!TextUtils.isEmpty(arrivalLocation)) {
                droppingInfoView.setCity(arrivalLocation);
            }

            String text = getContext().getString(R.string.cancellation_policy);
            SpannableString spannableString = new SpannableString(text);
            // The underline covers the whole string, from 0 to its length, with no span flags.
            spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            textCancellationPolicy.setText(spannableString);
            // A touch listener is used in place of a click listener. onTouch returns false and
            // opens the dialog only on the down event, so one tap opens it once.
            textCancellationPolicy.setOnTouchListener(this);

            // Appends one SelectedSeatDetailLayout per seat to seatDetailsLinearLayout. This needs
            // busBOProxy, which is already assigned above.
            displayUserSelectedSeatForBus();

            // The point views get their listeners only here, after busBOProxy is set, because the
            // listeners read it when clicked.
            boardingInfoView.getPoint().setOnClickListener(boardingPointClickListener);
            droppingInfoView.getPoint().setOnClickListener(droppingPointClickListener);

            setupClaimRule(busBOProxy);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupClaimRule(BusBOProxy busBOProxy) {
        // The label appears only when all of these hold: the isClaimbackAvailable flag is true,
        // the policy list is non-empty, and a claim-back policy has both conditions and terms
        // non-empty. Otherwise its visibility is left unchanged.
        if (isClaimBackAvailable(busBOProxy)) {
            if (busBOProxy.getPolicies() != null && busBOProxy.getPolicies().size() > 0) {

                final Policy policy = PolicyParser.getClaimBackPolicy(busBOProxy.getPolicies());
                final String claimBackConditions = PolicyParser.getPolicyClaimBackConditions(policy);
                final String claimBackTerms = PolicyParser.getPolicyClaimBackTerms(policy);

                if (policy != null && !TextUtils.isEmpty(claimBackConditions) && !TextUtils.isEmpty(claimBackTerms)) {

                    ruleAppliedLabel.setVisibility(VISIBLE);

                    // The label becomes visible at once but is filled 1000 ms later by postDelayed
                    // on the UI thread. bringToFront raises it above its siblings before the
                    // claim-back content is set up.
                    ruleAppliedLabel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ruleAppliedLabel.bringToFront();
                            ruleAppliedLabel.initClaimBackView(activity, RuleType.CLAIM_BACK_WITH_TERMS);
                            ruleAppliedLabel.setClaimBackMessageWithTermsConditions(claimBackConditions, claimBackTerms, false);
                        }
                    }, 1000);
                }
            }
        }
    }

    private boolean isClaimBackAvailable(BusBOProxy busBOProxy) {
        // Scans the flags for the key isClaimbackAvailable, ignoring case, and returns the value
        // of the first match in the map's iteration order. With no flags, or no matching key, the
        // result is false.
        if (busBOProxy.getFlags() != null && busBOProxy.getFlags().size() > 0) {
            Map<String, Boolean> flags = busBOProxy.getFlags();

            for (Map.Entry<String, Boolean> entry : flags.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("isClaimbackAvailable")) {
                    return entry.getValue();
                }
            }
        }
        return false;
    }

    private void setupEvents() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The id check ties this handler to the policy label. Errors while building the dialog are
        // caught and printed, so the touch does not crash the view.
        if (v.getId() == textCancellationPolicy.getId() && event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                showCancellationPolicyDialog(busBOProxy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returning false tells the framework that this listener did not consume the event.
        return false;
    }

    private LinearLayout generatePickDropPoints(List<StopInfo> points) {
        // Each click builds a new vertical container, so every dialog gets fresh rows. The padding
        // is 20 left and 10 right, in raw pixels.
        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(20, 0, 10, 0);
        ll.removeAllViews();

        // Adds one BoardingDroppingPointView per stop, in list order, each showing the stop's
        // address and time.
        for (StopInfo point : points) {
            String address = point.getAddress();
            Date time = point.getTime();
            BoardingDroppingPointView boardingPointView = new BoardingDroppingPointView(getContext());
            boardingPointView.setPointName(address);
            boardingPointView.setPointTime(time);
            ll.addView(boardingPointView);
        }

        return ll;
    }

    @Override
    public void onClick(View v) {

    }

    private void showCancellationPolicyDialog(BusBOProxy proxy) {
        if (proxy.getPolicies() != null && proxy.getPolicies().size() > 0) {
            List<Policy> policies = PolicyParser.getListOfPolicies(proxy.getPolicies());
            StringBuilder builder = new StringBuilder();
            // Policy types match ignoring case. A bold heading is written only before the first
            // Cancellation policy and the first bnpl policy in list order. Every policy then adds
            // its description on its own line, and other types add a description with no heading.
            // For example, [Cancellation A, Cancellation B, bnpl C] gives heading, A, B, heading,
            // C. The dialog opens only when the parsed list is non-empty.
            if (policies != null && policies.size() > 0) {
                boolean isCancellationTitleSet = false;
                boolean isBNPLTitleSet = false;

                for (Policy policy : policies) {
                    if (!TextUtils.isEmpty(policy.getType()) && policy.getType().equalsIgnoreCase("Cancellation")) {
                        // Set cancellation
                        if (!isCancellationTitleSet) {
                            builder.append("<br/>" + "<b>"
                                            + getContext().getString(R.string.cancellation_policy)
                                            + "</b>"
                                            + "<br/>"
                            );

                            isCancellationTitleSet = true;
                        }
                    } else if (!TextUtils.isEmpty(policy.getType()) && policy.getType().equalsIgnoreCase("bnpl")) {
                        // Set BNPL
                        if (!isBNPLTitleSet) {
                            builder.append("<br/>" + "<b>"
                                            + getContext().getString(R.string.label_prepay_policy)
                                            + "</b>"
                                            + "<br/>"
                            );

                            isBNPLTitleSet = true;
                        }
                    }

                    builder.append("<br/>" + policy.getDescription() + "<br/>");
                }

                // Show dialog
                activity.showCustomAlertDialog(
                        getContext().getString(R.string.title_policy),
                        builder.toString(), null, true, null, getContext().getString(R.string.label_ok), null, null
                );
            }
        }
    }

    private void displayUserSelectedSeatForBus() {

        SelectedSeatDetailLayout[] selectedSeatDetailLayout = new SelectedSeatDetailLayout[busBOProxy.getSeats().size()];
        String time = "";
        for (int i = 0; i < busBOProxy.getSeats().size(); i++) {
            BusSeatBOProxy busSeatBOProxy = (BusSeatBOProxy) busBOProxy.getSeats().get(i);
            // The pickup time is found by matching the seat's pickup address against the departure
            // points, ignoring case, and the last match wins. With no match, time keeps the value
            // from the previous seat, or "" for the first seat.
            String selectedPickupPoint = busSeatBOProxy.getPickupLocation().getAddress();
            for (int j = 0; j < busBOProxy.getDeparturePoints().size(); j++) {
                if (((StopInfo) busBOProxy.getDeparturePoints().get(j)).getAddress().equalsIgnoreCase(selectedPickupPoint)) {
                    // The application environment's flag picks 24-hour or 12-hour formatting of
                    // the matched stop time.
                    if (environment.getIs24HourTimeFormat()) {
                        time = Defaults.getFormattedTimeHM(((StopInfo) busBOProxy.getDeparturePoints().get(j)).getTime());
                    } else {
                        time = Defaults.getFormattedTimeHM12Hours(((StopInfo) busBOProxy.getDeparturePoints().get(j)).getTime());
                    }
                }
            }
            // The row text is the pickup address, a space, then the time found above.
            String pickupPoint = selectedPickupPoint + " " + time;
            selectedSeatDetailLayout[i] = new SelectedSeatDetailLayout(getContext());
            // A static flag on BusFareBreakupFragment is cleared before setUpLayoutValue, so each
            // row is built while that flag is false.
            BusFareBreakupFragment.isUserFromSeatSelection = false;
            selectedSeatDetailLayout[i].setUpLayoutValue(busSeatBOProxy, pickupPoint);
            // The type is lower-cased before the comparison, so "Sleeper" and "SLEEPER" both set
            // the sleeper image.
            if (busSeatBOProxy.getType().toLowerCase().equals("sleeper")) {
                selectedSeatDetailLayout[i].setSleeperSeatImage(true);
            }
            // Hides the close image on every row added here.
            selectedSeatDetailLayout[i].setCloseImageviewVisibility(View.GONE);
            seatDetailsLinearLayout.addView(selectedSeatDetailLayout[i]);
        }
    }
}
