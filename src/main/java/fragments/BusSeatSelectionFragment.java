/*
 * Shows a one- or two-deck bus seat map, lets the user pick seats with a boarding point, keeps a
 * running fare and claimback total, and creates a cart from the selection. The host passes flags
 * through newInstance, then setData files the seats into deck tables, which are drawn as seat
 * views once the first layout gives a width. Each seat tap goes through removeSeatFromCart, the
 * selection limit and a boarding point choice. Every add or remove updates addToCartSeats,
 * seatImageHash, listPickupPoint and the BNPL maps together before refreshBottomLayout redraws the
 * fare bar. createCart turns the cart into a request and opens booking when it gets a token, while
 * a timer broadcast registered in onCreate can force a reload once the expiry period is reached.
 */
package fragments;

import activities.BoardingDroppingPointActivity;
import activities.BookingInfoActivity;
import activities.BusFareBreakupActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.StopInfo;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.cart.CartRequest;
import com.belmeto.sdk.models.screen.cart.CreateCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.CreateCartResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import enums.RuleType;
import enums.TripType;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import services.RuleXMinTimerService;

import utils.AnimationUtil;
import utils.PolicyParser;
import utils.SharedPreferences;
import utils.Tools;

import views.CustomSeatImageView;
import views.MarqueeTextView;
import views.ViewRuleAppliedLabel;

public class BusSeatSelectionFragment extends FrameworkFragment implements View.OnClickListener {

    /**
     * Request code for the fare breakup screen opened from the selected-seat view.
     */
    private static final int SELECTEDBUSSEATS_RUESTCODE = 111;
    /**
     * Bundle key under which newInstance stores the ScreenFlagsCollection that readBundle reads
     * back.
     */
    public static final String KEY_FLAG_COLLECTION = "flag_collection";
    private ApplicationEnvironment environment;
    private TextView floor1Textview, floor2Textview, textBoardingPoint, selectedSeatTV, fareValueTv;
    private View cardFloor1FullHover, cardFloor2FullHover,
            cardFloor1ClickableHover, cardFloor2ClickableHover, selectedSeatClickableView;
    private CardView fareLayoutCardView;
    private RelativeLayout floor1CardView, floor2CardView;
    private LinearLayout floor1HorizontalLL, floor2HorizontalLL, layoutBoardingPoint;
    private BusBOProxy busBOProxy;
    private String searchToken;
    private String busId;
    /**
     * Seat number to the CustomSeatImageView of each seat the user has tapped into selection,
     * including a seat still waiting for a boarding point choice; refreshBottomLayout drops
     * entries that are not also in addToCartSeats.
     */
    private Hashtable<String, Object> seatImageHash;
    private MarqueeTextView doneTextView, textBNPLInfoMessage, textBNPLMessage;
    private List<StopInfo> boardingPoints;
    /**
     * True while floor 1 is or is about to be on top; onClick sets it before setFloorUpDown, and
     * swipeViews reads it after the animation delay.
     */
    private boolean isCard1Ontop = true;
    /**
     * Token returned by the cart service; reset to "" in onCreateView and passed to the fare
     * breakup screen as it stands.
     */
    private String createdCartToken;
    private BusSeatBOProxy busSeatBOProxy;
    /**
     * Row number to column number to seat. Lower deck keys are the seat's own row numbers, while
     * upper deck rows are shifted so the first upper seat met in the list lands on row 1.
     */
    private Hashtable<Integer, Hashtable<Integer, BusSeatBOProxy>> lowerDeckHash, upperDeckHash;
    private String selectedBoardingPointName;
    /**
     * One-based index from the boarding point picker's "selectedId"; 0 until a pick is returned,
     * and setBoardingPointView maps both 0 and 1 to the first boarding point.
     */
    private int selectedBoardingPointNo;
    private int totalPageCount;
    private int goToNextPageCount;
    private Animation swipCard1, swipCard2, alpha01, alpha10;
    private RelativeLayout layoutHoldLegend, layoutBNPLLegend;
    private ImageView imgTakenSeat, imgBlockSeat, imgLadiesSeat;
    private String claimBackMessage = null;
    private boolean isClaimBack;
    private ViewRuleAppliedLabel ruleAppliedLabel;
    /**
     * Seat number to a KeyValue of the seat and its boarding point display name; this is the cart
     * that createCart sends and that the fare bar totals.
     */
    private Hashtable<String, Object> addToCartSeats = null;
    private FrameworkApplication application;
    private ScreenFlagsCollection screenFlagsCollection;
    private boolean displayPriceChangeMarkup, displayPriceChangeDiscount;
    private boolean isSeatSelectionLimitEnabled;
    /**
     * Read from busBOProxy on each tap while isSeatSelectionLimitEnabled is set; a negative value
     * means no limit is applied.
     */
    private int seatSelectionLimit = 0;
    /**
     * Request code for the boarding point picker, launched from a first seat tap or from the
     * snackbar's Change action; onActivityResult acts only on this code.
     */
    private int BOARDINGPOINTRE_RUESTCODE = 123;
    /**
     * Seat number to a KeyValue of boarding point id and display name; createCart reads the id for
     * each seat's fromLocation config entry.
     */
    private Map<String, KeyValue<String, String>> listPickupPoint = new HashMap<>();
    private boolean isPlannerFlow = false;

    /**
     * Seat number to the BNPL offer time and message for selected seats that carry one;
     * LinkedHashMap keeps insertion order, which decides ties in updateBNPLMessage.
     */
    private Map<String, Date> listOfBNPLDates;
    private Map<String, String> listOfBNPLMessage;
    private boolean isClaimbackAvailable = false;
    /**
     * Minute count taken from the bus at which the timer broadcast forces a price-change reload; 0
     * leaves the check off.
     */
    private int expiryPeriod = 0;
    private RuleType ruleType;
    /**
     * Running totals over the whole cart, raised when a seat is added and lowered when it is
     * removed, both by showClaimDetailMessage; ruleAmount is set only as selling minus claimback.
     */
    double ruleSellingPrice = 0.0;
    double ruleClaimbackPrice = 0.0;
    double ruleAmount = 0.0;

    /**
     * Puts the flag collection into the fragment's arguments so onCreate can read it back through
     * readBundle, including when the system recreates the fragment.
     */
    public static BusSeatSelectionFragment newInstance(ScreenFlagsCollection screenFlagsCollection){
        Bundle bundle = new Bundle();
        BusSeatSelectionFragment busSeatSelectionFragment = new BusSeatSelectionFragment();

        bundle.putSerializable(KEY_FLAG_COLLECTION, screenFlagsCollection);
        busSeatSelectionFragment.setArguments(bundle);
        return busSeatSelectionFragment;
    }

    /**
     * Listens for local "XMinTimer" broadcasts from RuleXMinTimerService; a missing XMinTime extra
     * reads as 0, which never matches because expiryPeriod must be positive.
     */
    BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                int _XMin = intent.getIntExtra("XMinTime", 0);
                Log.v("BusSeatSelection :: OnReceive XMinTime : ", _XMin + " expiryPeriod : " + expiryPeriod);
                checkForXMinToShowDialog(_XMin);
            }
        }
    };

    /**
     * Acts only on an exact match: with expiryPeriod 15, ticks 14 and 16 do nothing, while 15
     * stops the service and unregisters this receiver so the dialog appears once. Pressing OK
     * stores a flag asking for the API call to run again and restarts the activity with an empty
     * cart.
     */
    private void checkForXMinToShowDialog(int xMinTime){
        if(expiryPeriod > 0 && expiryPeriod == xMinTime){
            stopXTimerServiceAndReceiver();
            // The dialog is skipped while the activity is finishing, though the timer has already
            // been stopped by then.
            if(!getActivity().isFinishing())
                showCustomAlertDialog(null, getString(R.string.error_price_change), null, false, null, getString(R.string.label_ok), null, new FrameworkCallback(){
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents actionEvent, Object... data) {
                        if(actionEvent == FrameworkActionEvents.CLICK_BUTTON_POSITIVE){
                            SharedPreferences.getInstance(getActivity()).storePreference("need_to_call_api_again", "is_need_to_call_api_again", true);
                            clearCartAndReloadView();
                        }
                    }
                });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        environment = getApplicationEnvironment();
        application = (FrameworkApplication) getActivity().getApplicationContext();
        listOfBNPLDates = new LinkedHashMap<>();
        listOfBNPLMessage = new LinkedHashMap<>();
        // Static flag on BusFareBreakupFragment, set on every creation of this screen.
        BusFareBreakupFragment.isUserFromSeatSelection = true;
        // Flags must be read here, before setData runs, because setAppliedRule picks the rule type
        // from displayPriceChangeMarkup and displayPriceChangeDiscount.
        readBundle(getArguments());
        removeUnUsedStoredData();
        // Registered here and unregistered by stopXTimerServiceAndReceiver, which runs on a cart
        // response, on the expiry match and in onDestroy.
        registerReceiver();

        // Asks for the device location only when the application has none stored yet.
        if(((FrameworkApplication)getActivity().getApplicationContext()).getClientLocation() == null)
            requestForLocation();
    }

    /**
     * Clears the stored "DepartureBusId" and "ReturnBusId" values each time the screen is created.
     */
    private void removeUnUsedStoredData(){
        deleteValue("DepartureBusId");
        deleteValue("ReturnBusId");
    }

    /**
     * Also runs after returning from the boarding point picker; if the picker was cancelled the
     * cart is still empty, so refreshBottomLayout resets and forgets the seat that was tapped.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshBottomLayout();
    }

    private void registerReceiver(){
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(timerReceiver, new IntentFilter("XMinTimer"));
    }

    /**
     * Flag keys are matched case-insensitively and empty keys are skipped; flags that are absent
     * leave their booleans false. The outer loop repeats the same pass once per entry, giving the
     * same values each time.
     */
    private void readBundle(Bundle bundle){
        if(bundle != null){
            this.screenFlagsCollection = (ScreenFlagsCollection) bundle.getSerializable(
                    KEY_FLAG_COLLECTION);
            if(screenFlagsCollection != null){
                for(int i = 0; i < screenFlagsCollection.size(); i++){
                    for(Map.Entry<String,Boolean> entry1 : screenFlagsCollection.entrySet()){
                        if(!TextUtils.isEmpty(entry1.getKey()) && entry1.getKey()
                                .equalsIgnoreCase("isSeatSelectionLimitEnabled")){
                            this.isSeatSelectionLimitEnabled = entry1.getValue();
                            continue;
                        }
                        if(!TextUtils.isEmpty(entry1.getKey()) && entry1.getKey()
                                .equalsIgnoreCase("displayPriceChangeMarkup")){
                            this.displayPriceChangeMarkup = entry1.getValue();
                            continue;
                        }
                        if(!TextUtils.isEmpty(entry1.getKey()) && entry1.getKey()
                                .equalsIgnoreCase("displayPriceChangeDiscount")){
                            this.displayPriceChangeDiscount = entry1.getValue();
                            continue;
                        }
                    }
                }
            }
        }
        // isPlannerFlow comes from a stored value rather than the bundle, so it reflects whatever
        // was last stored under "is_planner_active".
        isPlannerFlow = getValue("is_planner_active", Boolean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates fresh cart and seat tables on every view creation and resets the cart token, so
        // selections start empty with each new view.
        View view = inflater.inflate(R.layout.fragment_bus_seat_selection, container, false);
        addToCartSeats = new Hashtable<>();
        lowerDeckHash = new Hashtable<>();
        upperDeckHash = new Hashtable<>();
        seatImageHash = new Hashtable<>();
        setUpControls(view);
        createdCartToken = "";
        return view;
    }

    /**
     * In planner flow the done button is relabelled and greyed; its click then shows a toast
     * instead of creating a cart.
     */
    private void setElementConfig() {
        if(isPlannerFlow) {
            doneTextView.setText(getString(R.string.label_add_to_plan));
            doneTextView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_gray_600));
        }
    }

    /**
     * Must be called after onCreateView, since it touches the floor views and ruleAppliedLabel
     * that setUpControls binds. The null guards make sure the tables exist before seats are filed
     * into them.
     */
    public void setData(BusBOProxy busBOProxy, String searchToken, String busId) {
        if(lowerDeckHash==null)
            lowerDeckHash = new Hashtable<>();

        if(addToCartSeats==null)
            addToCartSeats = new Hashtable<>();

        if(upperDeckHash==null)
            upperDeckHash = new Hashtable<>();

        if(seatImageHash==null)
            seatImageHash = new Hashtable<>();

        this.busBOProxy = busBOProxy;
        this.searchToken = searchToken;
        this.busId = busId;

        boardingPoints = busBOProxy.getDeparturePoints();
        // getTotalRows is held as noOfCols and getTotalCols as noOfRows; setUpSeatLayout receives
        // them in that order, so its rows parameter is the bus's total rows and matches the seats'
        // row numbers.
        final int noOfCols = busBOProxy.getTotalRows();
        final int noOfRows = busBOProxy.getTotalCols();
        final int deckCount = busBOProxy.getDeckCount();
        // The activity is finished here only when both dimensions are non-positive, and setup
        // still continues below; the layout listener finishes it when either one is non-positive.
        if (noOfCols <= 0 && noOfRows <= 0) {
            getActivity().finish();
        }
        List<BusSeatBOProxy> seats = busBOProxy.getSeats();
        boolean carryForwardFlag = false;
        int carry = 0;
        // Files each seat by its position: "lower" in any case goes to lowerDeckHash under its own
        // row and column, and anything else goes to upperDeckHash.
        for (int i = 0; i < seats.size(); i++) {
            int x = seats.get(i).getRowNo();
            int y = seats.get(i).getColNo();
            BusSeatBOProxy busSeatBOProxy = seats.get(i);
            if (busSeatBOProxy.getPosition().toLowerCase().equals("lower")) {
                if (!lowerDeckHash.containsKey(x))
                    lowerDeckHash.put(x, new Hashtable<Integer, BusSeatBOProxy>());
                lowerDeckHash.get(x).put(y, busSeatBOProxy);
            } else {
                // The first upper seat in list order fixes the shift: row 7 gives carry 6, so rows
                // 7 and 9 are stored as 1 and 3. A later upper seat with a row below that first
                // one would land on row 0 or less.
                if (!carryForwardFlag) {
                    carry = x - 1;
                    carryForwardFlag = true;
                }
                int freeX = x - carry;
                if (!upperDeckHash.containsKey(freeX))
                    upperDeckHash.put(freeX, new Hashtable<Integer, BusSeatBOProxy>());
                upperDeckHash.get(freeX).put(y, busSeatBOProxy);
            }
        }

        // Single deck: floor 1 gets 20dp side and 30dp top and bottom margins, floor 2 is made
        // invisible but keeps its space, and the floor 1 label is removed.
        if (deckCount == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floor1CardView.getLayoutParams();
            layoutParams.setMargins(convertDpToPx(20), convertDpToPx(30), convertDpToPx(20), convertDpToPx(30));
            floor1CardView.setLayoutParams(layoutParams);
            floor2CardView.setVisibility(View.INVISIBLE);
            floor1Textview.setVisibility(View.GONE);
        }


        // Seat sizes depend on the real width, which is known only after layout; the listener
        // removes itself so the seat map is built once.
        floor1HorizontalLL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int width = floor1HorizontalLL.getWidth();
                floor1HorizontalLL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (noOfCols > 0 && noOfRows > 0)
                    setUpSeatLayout(width, noOfCols, noOfRows,deckCount);
                else
                    getActivity().finish();
            }
        });
        setAppliedRule();
        checkAllFlagsAndSetOptions();
    }

    /**
     * A flag only switches things on: isClaimbackAvailable is set only by a true value, and a true
     * "isBNPLAllow" shows both legends and expands the info message. Absent, empty or false flags
     * leave everything as it was.
     */
    private void checkAllFlagsAndSetOptions(){
        if(busBOProxy.getFlags() != null && busBOProxy.getFlags().size() > 0){
            for(Map.Entry<String,Boolean> entry1 : busBOProxy.getFlags().entrySet()){
                if(!TextUtils.isEmpty(entry1.getKey()) && entry1.getKey()
                        .equalsIgnoreCase("isClaimbackAvailable") && entry1.getValue()){
                    isClaimbackAvailable = entry1.getValue();
                }
                if(!TextUtils.isEmpty(entry1.getKey()) && entry1.getKey()
                        .equalsIgnoreCase("isBNPLAllow") && entry1.getValue()){
                    layoutBNPLLegend.setVisibility(View.VISIBLE);
                    layoutHoldLegend.setVisibility(View.VISIBLE);
                    AnimationUtil.expandLayout(textBNPLInfoMessage);
                }
            }
        }
    }

    private void setAppliedRule(){
        // A positive expiry period is stored and the timer service started; the receiver
        // registered in onCreate then compares each tick against it.
        if(busBOProxy.getExpiryPeriod() > 0){
            this.expiryPeriod = busBOProxy.getExpiryPeriod();
            startXMinServiceCounter();
        }

        // Markup wins over discount: with both flags true the rule is PRICE_HIKE, and with neither
        // it is DEFAULT.
        if(displayPriceChangeMarkup){
            this.ruleType = RuleType.PRICE_HIKE;
        }
        else if(displayPriceChangeDiscount){
            this.ruleType = RuleType.DISCOUNT;
        }
        else{
            this.ruleType = RuleType.DEFAULT;
        }

        // ruleType is always set above, so the label is always initialised, one second later and
        // brought to front so it sits above the seat cards; the cast needs the host to be a
        // FrameworkActivity.
        if(ruleType != null)
            ruleAppliedLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ruleAppliedLabel.bringToFront();
                    ruleAppliedLabel.initClaimBackView((FrameworkActivity) getActivity(),ruleType);
                }
            }, 1000);
    }

    /**
     * Draws the map as columns: each value of i, a bus row, becomes one vertical strip of cols
     * cells, with strips added from the highest row down. SEAT_WIDTH splits the width left after
     * the floor 2 label: width 1000, label 100 and 9 rows give 100 px, and PADDING is 90 / 9 = 10
     * px, both by integer division.
     */
    private void setUpSeatLayout(int width, int rows, int cols, int deck) {
        int widthCondition =  floor2Textview.getWidth();
        final int SEAT_WIDTH = (width- widthCondition) / rows;
        final int PADDING = 90 / rows;
        int height = 0;

        for (int i = rows; i >= 1; i--) {
            LinearLayout horizontalLL = new LinearLayout(getActivity());
            horizontalLL.setOrientation(LinearLayout.VERTICAL);
            horizontalLL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int j = 1; j <= cols; j++) {
                boolean addToView = true;
                final CustomSeatImageView seatImage = new CustomSeatImageView(getActivity());
                seatImage.setPadding(PADDING, PADDING, PADDING, PADDING);
                // Creating an empty row table means every lower-deck cell reaches either the seat
                // branch or the fixture branch below.
                if (lowerDeckHash.get(i) == null)
                    lowerDeckHash.put(i, new Hashtable<Integer, BusSeatBOProxy>());
                if (lowerDeckHash.get(i) != null) {
                    if (lowerDeckHash.get(i).get(j) != null) {
                        // Amenity names are compared in lower case. A sleeper is two cells tall;
                        // seat, seater and slumberette are one; tv is a grey icon with no click
                        // handling or seat object. Any other name sets no image and keeps the
                        // height last set in the loop.
                        if (lowerDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("sleeper")) {
                            height = SEAT_WIDTH * 2;
                            seatImage.setSeatImageView(R.drawable.ic_bus_selection_04_sleeper, -1);
                        } else if (lowerDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("seater") ||
                                lowerDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("seat") ||
                                lowerDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("slumberette")) {
                            height = SEAT_WIDTH;
                            seatImage.setSeatImageView(R.drawable.ic_bus_selection_04, -1);
                        } else if (lowerDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("tv")) {
                            addToView = false;
                            height = SEAT_WIDTH;
                            seatImage.setSeatImageView(R.drawable.ic_television, ContextCompat.getColor(getContext(), R.color.dark_gray));
                        }
                        if (addToView) {
                            seatImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Seats whose status is block, booked or hold, in any case,
                                    // only show a toast. For others, a tap on a seat already
                                    // tracked in seatImageHash deselects it, while a new seat is
                                    // tracked, checked against the limit and added to the cart
                                    // with a boarding point.
                                    BusSeatBOProxy seatBobject = seatImage.getSeatObject();
                                    /*
                                     * checking for available seats
                                     **/

                                    if (!seatBobject.getStatus().equalsIgnoreCase("block") && !seatBobject.getStatus().equalsIgnoreCase("booked") && !seatBobject.getStatus().equalsIgnoreCase("hold")) {
                                        String seatNumber = seatBobject.getSeatNo();
                                        // removeSeatFromCart returns true for any tracked seat, so
                                        // this branch runs only for a seat not yet tracked.
                                        if (!removeSeatFromCart(seatNumber, false)) {
                                            seatImageHash.put(seatNumber, seatImage);
                                            // The new seat is counted before the check: with limit
                                            // 4 and four seats tracked, the fifth makes the size
                                            // 5, which is over, so it is untracked again and a
                                            // toast shown. A limit of 0 rejects every seat.
                                            if(isSeatSelectionLimitEnabled){
                                                seatSelectionLimit = busBOProxy.getSeatSelectionLimit();
                                                if(seatSelectionLimit > -1){
                                                    if(seatImageHash.size() > seatSelectionLimit){
                                                        showToast(String.format(getString(R.string.error_seat_limits_over), seatSelectionLimit), Toast.LENGTH_SHORT);
                                                        seatImageHash.remove(seatNumber);
                                                        return;
                                                    }
                                                }
                                            }
                                            // The first seat decides the boarding point: with
                                            // several points the picker opens and the seat joins
                                            // the cart in onActivityResult; with one point that
                                            // point is used directly. Later seats reuse
                                            // selectedBoardingPointName.
                                            if (addToCartSeats == null || addToCartSeats.size() == 0) {
                                                if (boardingPoints.size() > 1) {
                                                    Intent intent = new Intent(getActivity(), BoardingDroppingPointActivity.class);
                                                    intent.putExtra("seatObject", seatBobject);
                                                    intent.putExtra("boardingPoints", (Serializable) boardingPoints);
                                                    startActivityForResult(intent, BOARDINGPOINTRE_RUESTCODE);
                                                } else {
                                                    addToCartWithDefaultBoardingPoint(seatBobject);
                                                }
                                            } else {
                                                addToCartWithSameBoardingPoint(seatBobject);
                                            }
                                        }
                                    } else {
                                        showToast(getString(R.string.lbl_already_booked_seat), Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                            seatImage.setSeatObject(lowerDeckHash.get(i).get(j));
                        }
                    } else {
                        // Empty lower-deck cells show the driver, door or toilet icon when their
                        // row and column match the bus's positions. Otherwise a cell right after a
                        // sleeper gets height 0 so the sleeper's double height fills both places;
                        // a sleeper at column 2 leaves column 3 at 0 px.
                        if ((i == busBOProxy.getDriverRowNo() && j == busBOProxy.getDriverColNo())) {
                            seatImage.setSeatImageView(R.drawable.ic_steering, ContextCompat.getColor(getContext(), R.color.dark_gray));
                            height = SEAT_WIDTH;
                        } else if ((i == busBOProxy.getDoor1RowNo() && j == busBOProxy.getDoor1ColNo()) ||
                                (i == busBOProxy.getDoor2RowNo() && j == busBOProxy.getDoor2ColNo())) {
                            seatImage.setSeatImageView(R.drawable.ic_stairs, ContextCompat.getColor(getContext(), R.color.dark_gray));
                            height = SEAT_WIDTH;
                        } else if ((i == busBOProxy.getToiletRowNo() && j == busBOProxy.getToiletColNo())) {
                            seatImage.setSeatImageView(R.drawable.ic_human_male_female, ContextCompat.getColor(getContext(), R.color.dark_gray));
                            height = SEAT_WIDTH;
                        } else {
                            if (lowerDeckHash.get(i).get(j - 1) != null && lowerDeckHash.get(i).get(j - 1).getTypeAminity().getName().toLowerCase().equals("sleeper"))
                                height = 0;
                            else
                                height = SEAT_WIDTH;

                        }
                    }
                }
                LinearLayout.LayoutParams horizontalLLParams = new LinearLayout.LayoutParams(SEAT_WIDTH, height);
                horizontalLLParams.setMargins(0, 0, 0, 0);

                seatImage.setLayoutParams(horizontalLLParams);
                horizontalLL.addView(seatImage);
            }
            floor1HorizontalLL.addView(horizontalLL);
        }

        // The upper deck repeats the lower-deck drawing with upperDeckHash and its shifted rows,
        // but without driver, door or toilet icons. A row with no upper seats becomes a strip of
        // blank one-cell spaces, and the tv icon gets the same -1 colour argument as the seat
        // icons.
        if(deck == 2){
            for (int i = rows; i >= 1; i--) {
            LinearLayout horizontalLL = new LinearLayout(getActivity());
            horizontalLL.setOrientation(LinearLayout.VERTICAL);
            horizontalLL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int j = 1; j <= cols; j++) {
                boolean addToView = true;
                final CustomSeatImageView seatImage = new CustomSeatImageView(getActivity());
                seatImage.setPadding(PADDING, PADDING, PADDING, PADDING);
                if (upperDeckHash.get(i) != null) {
                    if (upperDeckHash.get(i).get(j) != null) {
                        if (upperDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("sleeper")) {
                            height = SEAT_WIDTH * 2;
                            seatImage.setSeatImageView(R.drawable.ic_bus_selection_04_sleeper, -1);
                        } else if (upperDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("seater") ||
                                upperDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("seat") ||
                                upperDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("slumberette")) {
                            height = SEAT_WIDTH;
                            seatImage.setSeatImageView(R.drawable.ic_bus_selection_04, -1);
                        } else if (upperDeckHash.get(i).get(j).getTypeAminity().getName().toLowerCase().equals("tv")) {
                            addToView = false;
                            height = SEAT_WIDTH;
                            seatImage.setSeatImageView(R.drawable.ic_television, -1);
                        }
                        if (addToView) {
                            seatImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same tap rules as the lower deck: blocked, booked and held
                                    // seats only toast, a tracked seat is deselected, and a new
                                    // seat passes the limit check before joining the cart.
                                    BusSeatBOProxy seatBobject = seatImage.getSeatObject();
                                    /*
                                     * checking for available seats
                                     **/

                                    if (!seatBobject.getStatus().equalsIgnoreCase("block") && !seatBobject.getStatus().equalsIgnoreCase("booked") && !seatBobject.getStatus().equalsIgnoreCase("hold")) {
                                        String seatNumber = seatBobject.getSeatNo();
                                        if (!removeSeatFromCart(seatNumber, false)) {
                                            seatImageHash.put(seatNumber, seatImage);
                                            if(isSeatSelectionLimitEnabled){
                                                seatSelectionLimit = busBOProxy.getSeatSelectionLimit();
                                                if(seatSelectionLimit > -1){
                                                    if(seatImageHash.size() > seatSelectionLimit){
                                                        showToast(String.format(getString(R.string.error_seat_limits_over), seatSelectionLimit), Toast.LENGTH_SHORT);
                                                        seatImageHash.remove(seatNumber);
                                                        return;
                                                    }
                                                }
                                            }
                                            if (addToCartSeats == null || addToCartSeats.size() == 0) {
                                                if (boardingPoints.size() > 1) {
                                                    Intent intent = new Intent(getActivity(), BoardingDroppingPointActivity.class);
                                                    intent.putExtra("seatObject", seatBobject);
                                                    intent.putExtra("boardingPoints", (Serializable) boardingPoints);
                                                    startActivityForResult(intent, BOARDINGPOINTRE_RUESTCODE);
                                                } else {
                                                    addToCartWithDefaultBoardingPoint(seatBobject);
                                                }
                                            } else {
                                                addToCartWithSameBoardingPoint(seatBobject);
                                            }
                                        }
                                    } else {
                                        showToast(getString(R.string.lbl_already_booked_seat), Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                            seatImage.setSeatObject(upperDeckHash.get(i).get(j));
                        }
                    } else {
                        // As on the lower deck, an empty cell following a sleeper collapses to
                        // height 0 so the sleeper covers it.
                        if (upperDeckHash.get(i).get(j - 1) != null && upperDeckHash.get(i).get(j - 1).getTypeAminity().getName().toLowerCase().equals("sleeper"))
                            height = 0;
                        else {
                            height = SEAT_WIDTH;
                        }
                    }
                } else {
                    height = SEAT_WIDTH;
                }
                LinearLayout.LayoutParams horizontalLLParams = new LinearLayout.LayoutParams(SEAT_WIDTH, height);
                horizontalLLParams.setMargins(0, 0, 0, 0);
                seatImage.setLayoutParams(horizontalLLParams);
                horizontalLL.addView(seatImage);
            }
            floor2HorizontalLL.addView(horizontalLL);
        }
    }
    }

    /**
     * Adds a later seat under the boarding point chosen for the first. The cart entry must exist
     * before refreshBottomLayout runs, and showClaimDetailMessage adds this seat's charges to the
     * running totals.
     */
    private void addToCartWithSameBoardingPoint(final BusSeatBOProxy busSeatBOProxy) {
        KeyValue<BusSeatBOProxy, String> keyValue = new KeyValue<>();
        keyValue.setKey(busSeatBOProxy);
        keyValue.setValue(selectedBoardingPointName);
        addToCartSeats.put(busSeatBOProxy.getSeatNo(), keyValue);
        setBoardingPointView(selectedBoardingPointName, selectedBoardingPointNo, busSeatBOProxy);
        refreshBottomLayout();
        showClaimDetailMessage(busSeatBOProxy, true);
        showPromotionAppliedMessage(busSeatBOProxy);
        // With two or more seats in the cart and a choice of points, a snackbar names the shared
        // point; its Change action reopens the picker for this seat, and onActivityResult then
        // replaces the entry without adding its charges twice.
        if (addToCartSeats.size() > 1 && boardingPoints.size() > 1) {
            String message = getString(R.string.message_your_boarding_point) + " " + selectedBoardingPointName + ", " + getString(R.string.label_change_later_on);
            Snackbar.make(getActivity().findViewById(R.id.activity_bus_seat_selection_coordinate_layout), message, Snackbar.LENGTH_LONG).setAction(getString(R.string.label_change), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), BoardingDroppingPointActivity.class);
                    intent.putExtra("seatObject", busSeatBOProxy);
                    intent.putExtra("boardingPoints", (Serializable) boardingPoints);
                    startActivityForResult(intent, BOARDINGPOINTRE_RUESTCODE);
                }
            }).show();
        }
    }

    /**
     * Records this seat's BNPL time and message when it has policies and PolicyParser finds a
     * message, then shows the one chosen by updateBNPLMessage; a seat without one hides the
     * message line.
     */
    private void showBNPLMessage(BusSeatBOProxy busSeatBOProxy){
        String ofBNPLMsg = PolicyParser.getBNPLMessage(busSeatBOProxy.getPolicies());
        if(busSeatBOProxy.getPolicies() != null && busSeatBOProxy.getPolicies().size() > 0 && !TextUtils.isEmpty(ofBNPLMsg)){
            Date offeringTime = PolicyParser.getBNPLMessageTime(busSeatBOProxy.getPolicies());
            if(listOfBNPLDates != null){
                listOfBNPLDates.put(busSeatBOProxy.getSeatNo(), offeringTime);
                listOfBNPLMessage.put(busSeatBOProxy.getSeatNo(), ofBNPLMsg);
            }
            updateBNPLMessage();
        }
        else{
            textBNPLMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the date Defaults.getMinDateTime returns for all recorded seats, finds the first seat
     * in insertion order holding that date and shows its message. An empty map, key or message
     * hides the line; two seats A1 then B2 sharing the returned date show A1's message.
     */
    private void updateBNPLMessage(){
        if(listOfBNPLDates != null && listOfBNPLDates.size() > 0){
            String key = null;
            Date date = Defaults.getMinDateTime(listOfBNPLDates);
            for(Map.Entry<String,Date> entry : listOfBNPLDates.entrySet()){
                if(date.equals(entry.getValue())){
                    key = entry.getKey();
                    break;
                }
            }
            if(!TextUtils.isEmpty(key)){
                String message = listOfBNPLMessage.get(key);
                if(!TextUtils.isEmpty(message)){
                    textBNPLMessage.setVisibility(View.VISIBLE);
                    textBNPLMessage.setText(message);
                }
                else
                    textBNPLMessage.setVisibility(View.GONE);
            }
            else{
                textBNPLMessage.setVisibility(View.GONE);
            }
        }
        else {
            textBNPLMessage.setVisibility(View.GONE);
        }
    }

    /**
     * The seat last set by addToCartWithDefaultBoardingPoint or by a picker result.
     */
    public BusSeatBOProxy getBusSeatBOProxy() {
        return busSeatBOProxy;
    }

    public void setBusSeatBOProxy(BusSeatBOProxy busSeatBOProxy) {
        this.busSeatBOProxy = busSeatBOProxy;
    }

    /**
     * Used for a first seat when there is one boarding point: the name joins its address and its
     * time, formatted as 24-hour or 12-hour per the environment. selectedBoardingPointNo is left
     * as it is, 0 unless a pick came back earlier, which maps to the first point.
     */
    private void addToCartWithDefaultBoardingPoint(BusSeatBOProxy busSeatBOProxy) {
        setBusSeatBOProxy(busSeatBOProxy);
        Date date = boardingPoints.get(0).getTime();
        String time = environment.getIs24HourTimeFormat() ? Defaults.getFormattedTimeHM(date) : Defaults.getFormattedTimeHM12Hours(date);
        selectedBoardingPointName = boardingPoints.get(0).getAddress() + " " + time;
        KeyValue<BusSeatBOProxy, String> keyValue = new KeyValue<>();
        keyValue.setKey(busSeatBOProxy);
        keyValue.setValue(selectedBoardingPointName);
        addToCartSeats.put(busSeatBOProxy.getSeatNo(), keyValue);
        setBoardingPointView(selectedBoardingPointName, selectedBoardingPointNo, busSeatBOProxy);
        refreshBottomLayout();
        showPromotionAppliedMessage(busSeatBOProxy);
        showClaimDetailMessage(busSeatBOProxy, true);
    }

    /**
     * Runs only when claimback is available and the bus has policies. Purpose 144 charges move
     * ruleSellingPrice and 147 charges move ruleClaimbackPrice, up on add and down on remove: a
     * seat with 144 = 500 and 147 = 100 gives 500, 100 and ruleAmount 400; a second such seat
     * gives 1000, 200, 800; removing one returns to 500, 100, 400.
     */
    private void showClaimDetailMessage(BusSeatBOProxy seatBOProxy, boolean isAddToCart){
        if(isClaimbackAvailable && busBOProxy.getPolicies() != null && busBOProxy.getPolicies().size() > 0){
            if(seatBOProxy.getDisplayCharges() != null && seatBOProxy.getDisplayCharges().size() > 0){
                double claimbackAmount = 0.0;
                for(RateInfo rateInfo : seatBOProxy.getDisplayCharges()){
                    if(rateInfo.getPurpose().equalsIgnoreCase("144")){
                        if(isAddToCart)
                            ruleSellingPrice += rateInfo.getAmount();
                        else
                            ruleSellingPrice -= rateInfo.getAmount();
                        continue;
                    }
                    if(rateInfo.getPurpose().equalsIgnoreCase("147")){
                        if(isAddToCart)
                            ruleClaimbackPrice += rateInfo.getAmount();
                        else
                            ruleClaimbackPrice -= rateInfo.getAmount();
                        continue;
                    }
                    // Purpose 150 is taken from this seat alone, the last such charge in its list,
                    // and is written as it stands as the percentage in the message.
                    if(rateInfo.getPurpose().equalsIgnoreCase("150")){
                        claimbackAmount = rateInfo.getAmount();
                        continue;
                    }
                }
                ruleAmount = ruleSellingPrice - ruleClaimbackPrice;

                // The message is rebuilt from the running totals each time, so it reflects the
                // whole cart rather than just the seat that was tapped.
                String _claimBackMessage = "You have to claim "+ Tools.getCurrencyWithSymbol(environment,String.valueOf(ruleClaimbackPrice))
                        + " at the time of check in and your Total Amount "+Tools.getCurrencyWithSymbol(environment,String.valueOf(ruleAmount))
                        + " and total "+ String.valueOf(claimbackAmount) + " percentage claimback applied.";
                setClaimBackMessage(_claimBackMessage);
                setClaimBack(isClaimbackAvailable);
            }

            /* if terms and condition for The claimback present then set it */
            Policy ofDetailPolicy = PolicyParser.getClaimBackPolicy(busBOProxy.getPolicies());
            // The label is updated only when a claimback policy with non-empty terms exists, and
            // it is told whether this was an add or a remove. If the seat had no display charges,
            // the message from an earlier call, or null, is passed.
            if(ofDetailPolicy != null && !TextUtils.isEmpty(PolicyParser.getPolicyClaimBackTerms(ofDetailPolicy))){
                ruleAppliedLabel.setClaimBackMessageWithTermsConditions(claimBackMessage, PolicyParser.getPolicyClaimBackTerms(ofDetailPolicy), isAddToCart);
            }
        }
    }

    private void setClaimBackMessage(String _claimBackMessage){
        claimBackMessage = _claimBackMessage;
    }

    /**
     * Latest claimback text, null until first built; sent along with the fare breakup and booking
     * intents.
     */
    public String getClaimBackMessage(){
        return claimBackMessage;
    }

    /**
     * Stops the timer service and unregisters the timer receiver; called on a cart response, on
     * the expiry match and in onDestroy, so it can run more than once.
     */
    private void stopXTimerServiceAndReceiver(){
        Intent intent = new Intent(getActivity(), RuleXMinTimerService.class);
        getActivity().stopService(intent);
        //Stop receiver
        unRegisterReceiver();
    }

    /**
     * Shows a promotion dialog with a tinted offer icon for seats flagged as special deals; a null
     * seat or any other seat shows nothing.
     */
    private void showPromotionAppliedMessage(BusSeatBOProxy busSeatBOProxy) {
        if (busSeatBOProxy != null && busSeatBOProxy.getHasSpecialDeal()) {
            String stringBuffer = getString(R.string.message_promotion_applied);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_offer);
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.colorBlack_transparent_50), PorterDuff.Mode.MULTIPLY));
            showCustomAlertDialog(getString(R.string.label_promotion), stringBuffer, null, true, drawable
                    , getString(R.string.label_ok), null, null);
        }
    }

    /**
     * Expands the boarding point bar the first time, then maps the one-based
     * selectedBoardingPointNo to a list index: 3 gives index 2, and both 1 and 0 give index 0. The
     * point's id and name are stored per seat for createCart, and the seat's BNPL message is then
     * updated.
     */
    private void setBoardingPointView(String selectedBoardingPointName, int selectedBoardingPointNo, BusSeatBOProxy busSeatBOProxy) {
        if (layoutBoardingPoint.getVisibility() != View.VISIBLE)
            AnimationUtil.expandLayout(layoutBoardingPoint);
        String text = "<b>" + getString(R.string.label_your_borading_point) + "</b>  " + selectedBoardingPointName;
        textBoardingPoint.setText(Tools.getHtmlFormattedText(text));
        int key = selectedBoardingPointNo > 0 ? selectedBoardingPointNo - 1 : selectedBoardingPointNo;
        KeyValue<String, String> pickupPoint = new KeyValue<>();
        pickupPoint.setKey(boardingPoints.get(key).getId());
        pickupPoint.setValue(selectedBoardingPointName);
        listPickupPoint.put(busSeatBOProxy.getSeatNo(), pickupPoint);
        showBNPLMessage(busSeatBOProxy);
    }

    /**
     * Binds the fragment's own views and loads the floor swap animations; floor 1 starts in front,
     * matching the initial true of isCard1Ontop.
     */
    private void setUpControls(View view) {
        floor1Textview = (TextView) view.findViewById(R.id.fragment_bus_seat_selection_floor1_textview);
        floor2Textview = (TextView) view.findViewById(R.id.fragment_bus_seat_selection_floor2_textview);
        floor1CardView = (RelativeLayout) view.findViewById(R.id.fragment_bus_seat_selection_cardview1);
        floor2CardView = (RelativeLayout) view.findViewById(R.id.fragment_bus_seat_selection_cardview2);
        floor1HorizontalLL = (LinearLayout) view.findViewById(R.id.fragment_bus_seat_selection_floor1_ll);
        floor2HorizontalLL = (LinearLayout) view.findViewById(R.id.fragment_bus_seat_selection_floor2_ll);
        textBNPLInfoMessage = (MarqueeTextView) view.findViewById(R.id.fragment_bus_seat_selection_temp_message);
        textBNPLMessage = (MarqueeTextView) view.findViewById(R.id.fragment_bus_seat_selection_bnpl_message);
        cardFloor1FullHover = view.findViewById(R.id.card_floor1_full_hover);
        cardFloor2FullHover = view.findViewById(R.id.card_floor2_full_hover);
        cardFloor1ClickableHover = view.findViewById(R.id.card_floor1_clickable_hover);
        cardFloor2ClickableHover = view.findViewById(R.id.card_floor2_clickable_hover);
        layoutBoardingPoint = (LinearLayout) view.findViewById(R.id.fragment_bus_seat_selection_change_boarding_point_layout);
        textBoardingPoint = (TextView) view.findViewById(R.id.fragment_bus_seat_selection_boarding_point_text);
        ruleAppliedLabel = (ViewRuleAppliedLabel) view.findViewById(R.id.fragment_bus_seat_selection_rule_applied);
        swipCard1 = AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_card1);
        swipCard2 = AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_card2);
        alpha01 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha01);
        alpha10 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha10);
        imgTakenSeat = (ImageView) view.findViewById(R.id.taken_seat_image);
        imgBlockSeat = (ImageView) view.findViewById(R.id.blocked_seat_image);
        imgLadiesSeat = (ImageView) view.findViewById(R.id.ladies_seat_image);
        layoutBNPLLegend = (RelativeLayout) view.findViewById(R.id.view_topbar_seats_legend_bnpl);
        layoutHoldLegend = (RelativeLayout) view.findViewById(R.id.view_topbar_seats_legend_hold);
        floor1CardView.bringToFront();
    }

    /**
     * The fare bar, seat number text and done button are looked up in the activity's layout rather
     * than the fragment's, so they exist only once the activity's view is created, which is why
     * listeners are attached here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fareLayoutCardView = (CardView) getActivity().findViewById(R.id.fragment_bus_seat_selection_fare_cardview);
        selectedSeatTV = (TextView) getActivity().findViewById(R.id.fragment_bus_seat_selection_seat_number);
        fareValueTv = (TextView) getActivity().findViewById(R.id.fragment_bus_seat_selection_fare_value_tv);
        selectedSeatClickableView = getActivity().findViewById(R.id.fragment_bus_seat_selection_selected_seat_clickable_view);
        doneTextView = (MarqueeTextView) getActivity().findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv);
        setElementConfig();
        setUpListeners();
    }

    private void setUpListeners() {
        cardFloor1ClickableHover.setOnClickListener(this);
        cardFloor2ClickableHover.setOnClickListener(this);
        floor1Textview.setOnClickListener(this);
        floor2Textview.setOnClickListener(this);
        cardFloor1FullHover.setOnClickListener(this);
        cardFloor2FullHover.setOnClickListener(this);
        fareLayoutCardView.setOnClickListener(this);
        selectedSeatClickableView.setOnClickListener(this);
        selectedSeatTV.setOnClickListener(this);
        // Done creates a cart, except in planner flow, where it only shows a toast. It is not
        // gated on the cart, so with no seats createCart sends empty lists.
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlannerFlow) {
                    showToast("Add To plan", Toast.LENGTH_SHORT);
                } else {
                    createCart();
                }

            }
        });
    }

    /**
     * swipeViews hides a floor's clickable hover whenever that floor is in front, so a label tap
     * acts only when its floor is underneath, while clickable hover taps swap without that check.
     * Full hovers and the fare card take taps without acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_bus_seat_selection_floor1_textview:
                if (cardFloor1ClickableHover.getVisibility() != View.GONE) {
                    isCard1Ontop = true;
                    setFloorUpDown(true, false, true);
                }
                break;
            case R.id.fragment_bus_seat_selection_floor2_textview:
                if (cardFloor2ClickableHover.getVisibility() != View.GONE) {
                    isCard1Ontop = false;
                    setFloorUpDown(false, true, true);
                }
                break;

            case R.id.card_floor1_full_hover:
                break;
            case R.id.card_floor2_full_hover:
                break;
            case R.id.card_floor1_clickable_hover:
                isCard1Ontop = true;
                setFloorUpDown(true, false, true);
                break;
            case R.id.card_floor2_clickable_hover:
                isCard1Ontop = false;
                setFloorUpDown(false, true, true);
                break;

            // Opens the fare breakup with the whole cart map and both tokens; the cart token is ""
            // until a cart has been created.
            case R.id.fragment_bus_seat_selection_selected_seat_clickable_view:
                Intent intent = new Intent(getActivity(), BusFareBreakupActivity.class);
                intent.putExtra("addToCartSeats", addToCartSeats);
                intent.putExtra("BUS_ID", busId);
                intent.putExtra("fare_breakup_type", TripType.ONEWAY);
                intent.putExtra("CART_TOKEN", createdCartToken);
                intent.putExtra("SEARCH_TOKEN", searchToken);
                intent.putExtra("IS_CLAIM_BACK", isClaimBack());
                intent.putExtra("CLAIM_BACK_MESSAGE", getClaimBackMessage());
                startActivityForResult(intent, SELECTEDBUSSEATS_RUESTCODE);
                break;

            case R.id.fragment_bus_seat_selection_fare_cardview:
                break;
        }
    }

    /**
     * Each cart seat becomes a data entry from busId to the seat's ID and a config entry from
     * "searchToken:scheduleId:seatNo:fromLocation" to its boarding point id, so seat 12A with
     * schedule 42 and token T gives "T:42:12A:fromLocation". A seat with no stored point gets a
     * null value.
     */
    private void createCart() {
        showLoader(getString(R.string.lbl_please_wait));
        CreateCartRequestScreenDTO createCartRequestScreenDTO = new CreateCartRequestScreenDTO();
        List<KeyValue<String, String>> data = new ArrayList<>();
        List<KeyValue<String, String>> config = new ArrayList<>();
        if (addToCartSeats != null && addToCartSeats.size() > 0) {
            for (Map.Entry<String, Object> entries : addToCartSeats.entrySet()) {
                KeyValue<BusSeatBOProxy, String> addToCartObject = (KeyValue<BusSeatBOProxy, String>) entries.getValue();
                String seatGroupId = addToCartObject.getKey().getID();
                String seatNo = addToCartObject.getKey().getSeatNo();
                KeyValue<String, String> keyValue = new KeyValue<>();
                keyValue.setKey(busId);
                keyValue.setValue(seatGroupId);
                data.add(keyValue);

                String newKey = searchToken + ":" + busBOProxy.getScheduleID() + ":" + seatNo + ":fromLocation";
                String valueToBeInsert = null;
                // Seat numbers are matched ignoring case; if several keys match, the last one
                // iterated wins.
                for (Map.Entry<String, KeyValue<String, String>> key : listPickupPoint.entrySet()) {
                    String temp = key.getKey();
                    if (temp.equalsIgnoreCase(seatNo)) {
                        valueToBeInsert = listPickupPoint.get(temp).getKey();
                    }
                }

                //creating key value for pickuppoint
                KeyValue<String, String> keyValue1 = new KeyValue<>();
                keyValue1.setKey(newKey);
                keyValue1.setValue(valueToBeInsert);
                config.add(keyValue1);
            }
        }
        CartRequest cartRequest = new CartRequest();
        cartRequest.setToken(searchToken);
        cartRequest.setData(data);
        cartRequest.setConfig(config);
        createCartRequestScreenDTO.setRequest(cartRequest);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.CREATE_CART, createCartRequestScreenDTO, new BelmeToAPIListener<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO> response) {

                // On any response the loader is hidden and the timer stopped, so the expiry dialog
                // can no longer appear. CartAvailabilityChanged reloads the screen; otherwise a
                // non-empty cart token opens booking with the claimback details.
                hideLoader();
                stopXTimerServiceAndReceiver();
                if (response.getResponse() != null) {
                    createdCartToken = response.getResponse().getResponse();
                    Log.e("cartToken", " - called" + createdCartToken);
                    if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.CartAvailabilityChanged) {
                        showToast(getString(R.string.error_seat_availability), Toast.LENGTH_LONG);
                        clearCartAndReloadView();
                    } else {
                        if (!TextUtils.isEmpty(createdCartToken)) {
                            Intent intent = new Intent(getActivity(), BookingInfoActivity.class);
                            intent.putExtra("IS_CLAIM_BACK", isClaimBack());
                            intent.putExtra("CLAIM_BACK_MESSAGE", getClaimBackMessage());
                            intent.putExtra("cartToken", createdCartToken);
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // A null response body is treated as failure: the errors are logged and a
                    // generic admin message shown.
                    Log.e("error", " - called" + response.getErrors());
                    showToast(getString(R.string.label_admin_info),Toast.LENGTH_SHORT);
                    hideCircleProgress();
                    hideLoader();
                }
            }
        }, CreateCartResponseScreenDTO.class, false));
    }

    /**
     * Empties the cart and restarts the host activity with its own intent plus IS_REFRESH_VIEW set
     * to true, so the whole screen is built again.
     */
    private void clearCartAndReloadView(){
        addToCartSeats.clear();
        Intent intent = getActivity().getIntent();
        intent.putExtra("IS_REFRESH_VIEW", true);
        getActivity().finish();
        getActivity().startActivity(intent);

    }

    /**
     * Returns true for any seat already tracked in seatImageHash, deselecting it if it is in the
     * cart, and false for an untracked seat. isGoingForwarded true keeps the seat tracked and
     * skips the bottom bar refresh.
     */
    private boolean removeSeatFromCart(String seatNumber, boolean isGoingForwarded) {

        if (seatImageHash.containsKey(seatNumber)) {
            // A tracked seat not yet in the cart, such as one awaiting the picker, returns true
            // with no change. For a cart seat, charges are subtracted through
            // showClaimDetailMessage before the entry is removed, since it needs the seat object.
            if (addToCartSeats.containsKey(seatNumber)) {
                ((CustomSeatImageView) seatImageHash.get(seatNumber)).setSeatAvailability(3);
                showClaimDetailMessage(((KeyValue<BusSeatBOProxy, String>) addToCartSeats.get(seatNumber)).getKey(), false);
                addToCartSeats.remove(seatNumber);
                if (listPickupPoint.containsKey(seatNumber)) {
                    listPickupPoint.remove(seatNumber);
                }
                if (!isGoingForwarded) {
                    seatImageHash.remove(seatNumber);
                    refreshBottomLayout();
                }
                // If the removed seat had a BNPL entry the remaining seats choose the message
                // again; otherwise the message line is cleared and hidden.
                if(listOfBNPLDates != null && listOfBNPLDates.size() > 0 && listOfBNPLDates.containsKey(seatNumber)){
                    listOfBNPLDates.remove(seatNumber);
                    listOfBNPLMessage.remove(seatNumber);
                    updateBNPLMessage();
                }
                else{
                    textBNPLMessage.clear();
                    textBNPLMessage.setVisibility(View.GONE);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Empty cart: hide the boarding point, BNPL and fare bars, put every tracked seat image back
     * to state 3 and stop tracking it. Keys are gathered first and removed after the loop so the
     * table is not changed while it is iterated.
     */
    private void refreshBottomLayout() {
        if (addToCartSeats.size() == 0) {
            layoutBoardingPoint.setVisibility(View.GONE);
            textBNPLMessage.setVisibility(View.GONE);
            textBoardingPoint.setText("");
            fareLayoutCardView.setVisibility(View.GONE);
            HashSet<String> removeKeyArray = new HashSet<>();
            for (String key : seatImageHash.keySet()) {
                CustomSeatImageView imageView = (CustomSeatImageView) seatImageHash.get(key);
                imageView.setSeatAvailability(3);
                removeKeyArray.add(key);
            }
            for (String key : removeKeyArray) {
                seatImageHash.remove(key);
            }
        } else {
            // Non-empty cart: seats in the cart are drawn in state 4 and listed, while tracked
            // seats not in the cart go back to state 3 and are dropped. Seat order follows the
            // Hashtable, not the order of taps.
            fareLayoutCardView.setVisibility(View.VISIBLE);
            String selectedSeats = "";
            double totalFare = 0;
            HashSet<String> removeKeyArray = new HashSet<>();
            for (String key : seatImageHash.keySet()) {
                    CustomSeatImageView imageView = (CustomSeatImageView) seatImageHash.get(key);
                    if (addToCartSeats.containsKey(key)) {
                        KeyValue<BusSeatBOProxy, String> seatWithBoardingPoint = (KeyValue<BusSeatBOProxy, String>) addToCartSeats.get(key);
                        BusSeatBOProxy busSeatBOProxy1 = seatWithBoardingPoint.getKey();
                        selectedSeats = selectedSeats + key + ", ";
                        // Only base fares are summed; with a filter currency the exact sum is
                        // formatted, otherwise it is rounded first, so 450.6 + 300 shows as 751.
                        totalFare += busSeatBOProxy1.getBaseFare();
                        imageView.setSeatAvailability(4);
                        String multipleBNPL = PolicyParser.getBNPLMessage(busSeatBOProxy1.getPolicies());
                        // A cart seat without a BNPL message hides the BNPL line, even if another
                        // seat in the cart has one.
                        if(TextUtils.isEmpty(multipleBNPL))
                            textBNPLMessage.setVisibility(View.GONE);
                    } else {
                        removeKeyArray.add(key);
                        imageView.setSeatAvailability(3);
                    }
            }

            for (String key : removeKeyArray) {
                seatImageHash.remove(key);
            }
            // Trims the trailing separator, so "A1, B2, " becomes "A1, B2".
            selectedSeats = removeLastTwoCharFromString(selectedSeats);
            selectedSeatTV.setText(selectedSeats);
            if (!TextUtils.isEmpty(application.getSelectedFilterCurrency()))
                fareValueTv.setText(Tools.getFilteredCurrencyWithSymbol(getApplicationEnvironment(), String.valueOf(totalFare), application.getSelectedFilterCurrency()));
            else
                fareValueTv.setText(Tools.getCurrencyWithSymbol(environment, String.valueOf(Math.round(totalFare))));
        }
    }


    /**
     * Result from the boarding point picker: "selectedId" is the one-based point and "keyValue"
     * holds the seat with its point name, and the entry replaces any existing one for that seat. A
     * cancelled pick leaves the seat tracked but outside the cart until the next refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BOARDINGPOINTRE_RUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                selectedBoardingPointNo = data.getIntExtra("selectedId", 0);
                KeyValue<BusSeatBOProxy, String> busSeatWithBoardingId = (KeyValue<BusSeatBOProxy, String>) data.getSerializableExtra("keyValue");
                BusSeatBOProxy busSeatBOProxy = busSeatWithBoardingId.getKey();
                selectedBoardingPointName = busSeatWithBoardingId.getValue();
                // Checked before the put, so a re-pick for a seat already in the cart, as from the
                // snackbar's Change, does not add its charges a second time.
                boolean isSeatInCart = addToCartSeats.containsKey(busSeatBOProxy.getSeatNo());
                addToCartSeats.put(busSeatBOProxy.getSeatNo(), busSeatWithBoardingId);
                if (!isSeatInCart)
                    showClaimDetailMessage(busSeatBOProxy, true);
                showPromotionAppliedMessage(busSeatBOProxy);
                setBoardingPointView(selectedBoardingPointName, selectedBoardingPointNo, busSeatBOProxy);
                // The seat is stored after the claim message has been computed.
                setBusSeatBOProxy(busSeatBOProxy);
                refreshBottomLayout();
            }
        }

    }

    /**
     * Removes the last two characters; strings of two characters or fewer, including "", come back
     * as they are.
     */
    public String removeLastTwoCharFromString(String str) {
        if (str != null && str.length() > 2)
            str = str.substring(0, str.length() - 2);
        return str;
    }

    /**
     * Starts the fade and swipe animations and, 250 ms later, swipeViews reorders the cards from
     * isCard1Ontop, which callers set first. Label colours change at once only when floor 2 comes
     * up; for floor 1 swipeViews sets them after the delay.
     */
    private void setFloorUpDown(boolean isUp1, boolean isUp2, boolean isAnimate) {

        if (isUp1) {
            cardFloor1FullHover.startAnimation(alpha10);
            cardFloor2FullHover.startAnimation(alpha01);
            floor1CardView.startAnimation(swipCard1);
            floor2CardView.startAnimation(swipCard2);
        } else if (isUp2) {
            floor1CardView.startAnimation(swipCard1);
            floor2CardView.startAnimation(swipCard2);
            floor2Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            floor1Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
            cardFloor1FullHover.startAnimation(alpha01);
            cardFloor2FullHover.startAnimation(alpha10);
        }
        runThread(250);
    }

    /**
     * Converts dp to pixels for the screen density and truncates, so 20dp at density 2.0 gives 40
     * px.
     */
    private int convertDpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * The Handler is bound to the calling thread's looper, here the main thread, so swipeViews
     * touches the views on that thread.
     */
    private void runThread(int duration) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeViews();
            }
        }, duration);
    }

    /**
     * Puts the chosen floor's card in front, makes its label black and the other grey, and swaps
     * hover visibility so only the card underneath shows its full and clickable hovers.
     */
    private void swipeViews() {
        if (isCard1Ontop) {
            floor1CardView.bringToFront();
            floor1Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            floor2Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
            cardFloor1FullHover.setVisibility(View.GONE);
            cardFloor2FullHover.setVisibility(View.VISIBLE);
            cardFloor1ClickableHover.setVisibility(View.GONE);
            cardFloor2ClickableHover.setVisibility(View.VISIBLE);
        } else {
            floor2CardView.bringToFront();
            floor1Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
            floor2Textview.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            cardFloor1FullHover.setVisibility(View.VISIBLE);
            cardFloor2FullHover.setVisibility(View.GONE);
            cardFloor1ClickableHover.setVisibility(View.VISIBLE);
            cardFloor2ClickableHover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes the local registration made in registerReceiver; reached through
     * stopXTimerServiceAndReceiver.
     */
    private void unRegisterReceiver() {
        if(timerReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(timerReceiver);
    }

    /**
     * Starts RuleXMinTimerService, whose "XMinTimer" broadcasts drive checkForXMinToShowDialog.
     */
    private void startXMinServiceCounter() {
        Intent intent = new Intent(getActivity(), RuleXMinTimerService.class);
        getActivity().startService(intent);
    }

    /**
     * Stops the timer and receiver when the fragment is destroyed, even if a cart response already
     * did so.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopXTimerServiceAndReceiver();
    }

    /**
     * Set from isClaimbackAvailable once showClaimDetailMessage has built a message for a seat
     * with display charges; passed with getClaimBackMessage to the fare breakup and booking
     * screens.
     */
    public boolean isClaimBack() {
        return isClaimBack;
    }

    public void setClaimBack(boolean claimBack) {
        isClaimBack = claimBack;
    }
}
