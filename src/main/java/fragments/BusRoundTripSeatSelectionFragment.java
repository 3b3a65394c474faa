/*
 * Lets a user pick bus seats for one leg of a round trip at a time, draws each deck as a grid of
 * seat views, and turns the picks of both legs into one create-cart request. setData sorts the
 * seats into row-and-column tables per deck, and a global layout pass then builds the grid. Each
 * tap goes through removeSeatFromCart or one of the add paths, which update addToCartSeats (seat
 * number to seat and boarding point), seatImageHash (seat number to view) and the static
 * listPickupPoints, followed by refreshBottomLayout. Each leg's cart is stored with setValue under
 * "Departure" or "Return", and the "SelectedTrip" preference names the leg on screen; onResume
 * reads it back after the activity restarts for the other leg. A timer service and a local
 * broadcast receiver registered in onCreate can end the session with a price-change dialog that
 * clears everything and reloads.
 */
package fragments;

import activities.BoardingDroppingPointActivity;
import activities.BookingInfoActivity;
import activities.BusFareBreakupActivity;

import android.app.Activity;
import android.app.Dialog;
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
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BusinessInfo;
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
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import services.RuleXMinTimerService;

import utils.AnimationUtil;
import utils.PolicyParser;
import utils.SharedPreferences;
import utils.Tools;

import views.CustomSeatImageView;
import views.MarqueeTextView;
import views.ViewBusRoundTripToolbar;
import views.ViewRuleAppliedLabel;

/**
 * Implements View.OnClickListener so the floor labels, the floor hover overlays, the fare card and
 * the selected-seat view share the switch in onClick. Seat cells and the done button get their own
 * anonymous listeners instead. The fragment's own views must be found in onCreateView and the
 * activity's in onActivityCreated before setData is called, because setData and the grid build use
 * both.
 */
public class BusRoundTripSeatSelectionFragment extends FrameworkFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the ScreenFlagsCollection; readBundle scans that
     * collection for the seat-limit and price-change flags.
     */
    public static final String KEY_FLAG_COLLECTION = "flag_collection";
    private CardView fareLayoutCardView;
    private MarqueeTextView doneTextView;
    private RelativeLayout floor1CardView;
    private RelativeLayout floor2CardView;
    private ImageView imgTakenSeat;
    private ImageView imgBlockSeat;
    private ImageView imgLadiesSeat;
    private LinearLayout floor1HorizontalLL;
    private LinearLayout floor2HorizontalLL;
    private Animation swipCard1;
    private Animation swipCard2;
    private Animation alpha10;
    private Animation alpha01;
    private TextView fareValueTv;
    private View selectedSeatClickableView;
    private LinearLayout layoutBoardingPoint;
    private TextView textBoardingPoint;
    private MarqueeTextView textBNPLInfoMessage;
    private MarqueeTextView textBNPLMessage;
    private TextView floor1Textview;
    private TextView floor2Textview;
    private View cardFloor1FullHover;
    private View cardFloor2FullHover;
    private View cardFloor1ClickableHover;
    private View cardFloor2ClickableHover;
    private ApplicationEnvironment environment;
    private String searchToken;
    private String busId;
    private String selectedBoardingPointName;
    private int selectedBoardingPointNo;
    /**
     * Lower-deck seats, indexed first by the seat's row number and then by its column number.
     * setUpSeatLayout looks cells up here by (rowCount, colCount) and inserts an empty inner table
     * for any row it visits that has no seat.
     */
    private Hashtable<Integer, Hashtable<Integer,BusSeatBOProxy>> lowerDeckHash;
    /**
     * Upper-deck seats, keyed like lowerDeckHash except that setData renumbers the rows so the
     * first upper seat in the seat list lands in row 1.
     */
    private Hashtable<Integer, Hashtable<Integer, BusSeatBOProxy>> upperDeckHash;
    /**
     * Decides which floor card swipeViews brings forward. Only the clickable-hover cases in
     * onClick change it; the floor-label cases play the animation but leave it as it is.
     */
    private boolean isCard1Ontop = true;
    /**
     * Request code for the boarding point picker; onActivityResult acts only on results that carry
     * this code together with RESULT_OK.
     */
    private int BOARDINGPOINTRE_RUESTCODE = 123;
    /**
     * Request code passed when onClick opens the fare breakup screen.
     */
    private static final int SELECTEDBUSSEATS_RUESTCODE = 111;
    private LinearLayout layoutDeparturePrice, layoutReturnPrice;

    private MarqueeTextView textReturnPrice, textDeparturePrice;
    private ViewRuleAppliedLabel viewAppliedRule;
    private ViewBusRoundTripToolbar viewBusRoundTripToolbar;
    private boolean isUserVisible;
    private boolean isClaimBack;
    /**
     * Last claim-back sentence built by showClaimDetailMessage. It is null until a claim-back seat
     * with display charges is added, and is handed to the fare breakup and booking info screens
     * through getClaimBackMessage.
     */
    private String claimBackMessage = null;
    /**
     * Seats chosen for the leg on screen, keyed by seat number. Each value is a KeyValue whose key
     * is the seat proxy and whose value is the boarding point text. saveDepartureSchedule and
     * saveReturnSchedule pass this table to setValue under "Departure" or "Return".
     */
    private Hashtable<String,Object> addToCartSeats = null;
    /**
     * A tapped seat is put here before it reaches the cart, so this table's size is what the
     * selection limit is checked against. refreshBottomLayout drops every entry whose seat is not
     * also in addToCartSeats.
     */
    private Hashtable<String,Object> seatImageHash;//to identify seat selection.
    private boolean isSeatSelectionLimitEnabled;
    private boolean displayPriceChangeMarkup;
    private boolean displayPriceChangeDiscount;
    /**
     * Re-read from the bus on each new selection while the limit flag is on. A value of -1 or
     * below turns the size check off.
     */
    private int seatSelectionLimit=0;
    private List<StopInfo> boardingPoints;
    private FrameworkApplication application;
    private BusSeatBOProxy busSeatBOProxy;
    private boolean isPlannerFlow=false;
    private boolean isClaimbackAvailable=false;
    private RuleType ruleType;
    private ViewRuleAppliedLabel ruleAppliedLabel;
    /**
     * Timer value taken from the bus in setAppliedRule. The price-change dialog appears when a
     * broadcast tick equals it; zero means no timer service was started.
     */
    private int expiryPeriod=0;
    private BusinessObject businessObject;
    private BusBOProxy busBOProxy;
    /**
     * These three totals are summed from the display charges of every claim-back seat as it is
     * added and reduced when it is removed. ruleAmount is recomputed from the other two each time.
     */
    private double ruleSellingPrice=0;
    private double ruleClaimbackPrice=0;
    private double ruleAmount=0;
    private RelativeLayout layoutBNPLLegend;
    private RelativeLayout layoutHoldLegend;
    private LinearLayout layoutPricingTooltip;
    /**
     * Token returned by the create-cart call. If a successful response carries an empty token, a
     * toast is shown instead of opening booking info.
     */
    private String createdCartToken;
    private ScreenFlagsCollection screenFlagsCollection;

    /**
     * Static, so it outlives this fragment instance across the activity restarts used to switch
     * legs. It maps getPickupKey(leg, seatNo) to a KeyValue of boarding point id and display name.
     * createCart reads the entries for both legs, and the response handler clears the map on a
     * changed-availability status or a non-empty token.
     */
    private static Map<String, KeyValue<String, String>> listPickupPoints = new HashMap<>();

    public BusSeatBOProxy getBusSeatBOProxy() {
        return busSeatBOProxy;
    }

    public void setBusSeatBOProxy(BusSeatBOProxy busSeatBOProxy) {
        this.busSeatBOProxy = busSeatBOProxy;
    }

    /**
     * Puts the business object and the flag collection into the arguments bundle. readBundle reads
     * them back in onCreate under the same two keys, so the keys must stay in step.
     */
    public static BusRoundTripSeatSelectionFragment newInstance(ScreenFlagsCollection flagsCollection,BusinessObject businessObject) {
        Bundle args = new Bundle();
        BusRoundTripSeatSelectionFragment fragment   = new BusRoundTripSeatSelectionFragment();
        args.putSerializable("businessObject", businessObject);
        args.putSerializable(KEY_FLAG_COLLECTION, flagsCollection);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the activity's pricing tooltip only while this page is visible and attached, and hides
     * it otherwise. The tooltip is looked up in onActivityCreated, so calls made before then leave
     * it untouched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        isUserVisible = isVisible;
        if (isUserVisible && isAdded() && getActivity() != null) {
            if (layoutPricingTooltip!=null) {
                layoutPricingTooltip.setVisibility(View.VISIBLE);
            }
        }
        else{
            if (layoutPricingTooltip!=null) {
                layoutPricingTooltip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called for each timer broadcast. Only when expiryPeriod is positive and the tick equals it
     * exactly does it stop the service and receiver and then, if the activity is not finishing,
     * show the dialog. Example: with expiryPeriod 10, tick 10 fires while ticks 9 and 11 are
     * ignored. A broadcast without the extra gives 0, which never matches a positive period.
     */
    private void checkForXMinToShowDialog(int timerPeriod){

        if (expiryPeriod>0) {
            if (expiryPeriod==timerPeriod) {
                // The receiver is unregistered before the dialog opens, so later ticks cannot
                // raise a second dialog.
                stopXTimerServiceAndReceiver();
                if (!getActivity().isFinishing()) {
                    showCustomAlertDialog(null,
                            getString(R.string.error_price_change),
                            null, false, null,
                            getString(R.string.label_ok), null,
                            new FrameworkCallback() {
                                @Override
                                public void onFrameworkActionPerformed(FrameworkActionEvents actionEvents, Object... data) {
                                    if (actionEvents.equals(FrameworkActionEvents.CLICK_BUTTON_POSITIVE)){
                                        //Need to call API for reload data
                                        SharedPreferences.getInstance(getActivity()).storePreference("need_to_call_api_again","is_need_to_call_api_again",true);
                                        clearCartAndReloadView();
                                    }
                                }
                            });
                }
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        environment = getApplicationEnvironment();
        application=(FrameworkApplication) getActivity().getApplicationContext();
        BusFareBreakupFragment.isUserFromSeatSelection=true;
        readBundle(getArguments());
        registerReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences= SharedPreferences.getInstance(getActivity());
        String  currentTrip=sharedPreferences.getStringValueFromPreference("BusRoundTripListSelectedTrip", "SelectedTrip");
        if (currentTrip.equalsIgnoreCase("Departure")) {
            if (getValue("Departure",Hashtable.class)!=null) {
                addToCartSeats = getValue("Departure",Hashtable.class);
            }
        }else if (currentTrip.equalsIgnoreCase("Return")) {
            if (getValue("Return",Hashtable.class)!=null) {
                addToCartSeats = getValue("Return",Hashtable.class);
            }
        }
        refreshBottomLayout();
    }

    /**
     * Listens for the local broadcast action "XMinTimer". The receiver passes each intent's
     * "XMinTime" extra, defaulting to 0, to checkForXMinToShowDialog.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(timerReceiver,
                new IntentFilter("XMinTimer"));
    }

    BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                int timerPeriod=intent.getIntExtra("XMinTime",0);
                Log.v("BusSeatSelection :: OnReceive XMinTime : " ,timerPeriod+" " +
                        "expiryPeriod : "+expiryPeriod);
                checkForXMinToShowDialog(timerPeriod);
            }
        }
    };

    /**
     * Takes the flag collection and the business object out of the arguments and copies three
     * named flags, matched ignoring case, into fields. Keys that are not listed are ignored. A
     * null bundle or collection leaves all three flags false.
     */
    private void readBundle(Bundle bundle){
        if (bundle != null) {
            screenFlagsCollection = (ScreenFlagsCollection) bundle.getSerializable(KEY_FLAG_COLLECTION);
            businessObject = (BusinessObject) bundle.getSerializable("businessObject");

           if (screenFlagsCollection!=null) {
                for (int i=0;i<screenFlagsCollection.size();i++) {
                    for (Map.Entry<String, Boolean> entry : screenFlagsCollection.entrySet()){
                        if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("isSeatSelectionLimitEnabled")) {
                            isSeatSelectionLimitEnabled=entry.getValue();
                        }else if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("displayPriceChangeMarkup")) {

                            displayPriceChangeMarkup=entry.getValue();
                        }else if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("displayPriceChangeDiscount")) {

                            displayPriceChangeDiscount=entry.getValue();
                        }
                    }
                }
            }
        }
        // Read whether or not there was a bundle. setElementConfig uses it to relabel the done
        // button, and in planner flow the done click only shows a toast.
        isPlannerFlow = getValue("is_planner_active",Boolean.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_seat_selection, container, false);
        addToCartSeats = new Hashtable<>();
        lowerDeckHash= new Hashtable<>();
        upperDeckHash=new Hashtable<>();
        seatImageHash=new Hashtable<>();
        setUpControls(view);
        createdCartToken = "";
        return view;
    }

    /**
     * Runs from onActivityCreated, after doneTextView has been found. In planner flow the done
     * button is relabelled and greyed.
     */
    private void setElementConfig() {
        if (isPlannerFlow) {
            doneTextView.setText(getString(R.string.label_add_to_plan));
            doneTextView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.dark_gray_600));
        }
    }

    /**
     * Stores the bus, the search token and the bus id, sorts every seat into the lower or upper
     * deck table, adjusts the first card for a single deck and defers drawing until
     * floor1HorizontalLL has a width. It then starts the rule timer and reads the bus flags. Any
     * seat whose position is not "lower" (ignoring case) goes to the upper deck.
     */
    public void setData( final BusBOProxy proxy, String searchToken, String busId) {
        if (lowerDeckHash==null)
        {
            lowerDeckHash= new Hashtable<>();
        }
        if (addToCartSeats==null) {
            addToCartSeats=new Hashtable<>();
        }
        if (upperDeckHash==null) {
            upperDeckHash= new Hashtable<>();
        }
        if (seatImageHash==null) {
            seatImageHash= new Hashtable<>();
        }
        this.busBOProxy = proxy;
        this.searchToken = searchToken;

        this.busId = busId;
        boardingPoints = proxy.getDeparturePoints();

        // noOfCols takes the proxy's total rows and noOfRows its total columns. setUpSeatLayout
        // makes one vertical strip for each value up to noOfCols and noOfRows cells in each strip.
        final int noOfCols = proxy.getTotalRows();
        final int noOfRows = proxy.getTotalCols();
        final int deckCount = proxy.getDeckCount();


        // Finishes the activity here only when both counts are zero or below. The layout listener
        // finishes it again when either one is.
        if (noOfCols <= 0 && noOfRows <= 0) {
            getActivity().finish();
        }

        List<BusSeatBOProxy> seats = proxy.getSeats();
        int upperStartingRowNo=0;
        boolean isUpperStarted=false;
        for (int i = 0; i < seats.size(); i++) {
            int rowNo=seats.get(i).getRowNo();
            int colNo = seats.get(i).getColNo();
            BusSeatBOProxy busSeatBOProxy = seats.get(i);

            if(busSeatBOProxy.getPosition().toLowerCase().equals("lower")){
                if(!lowerDeckHash.containsKey(rowNo)){
                    lowerDeckHash.put(rowNo, new Hashtable<Integer, BusSeatBOProxy>());
                }
                lowerDeckHash.get(rowNo).put(colNo, busSeatBOProxy);
            }else {
                // Remembers an offset from the first upper seat in the list so that upper rows are
                // renumbered from 1. If that seat is in row 7, upperStartingRowNo becomes 6, so
                // row 7 maps to 1 and row 9 to 3.
                if (!isUpperStarted) {
                    upperStartingRowNo=rowNo-1;
                    isUpperStarted=true;
                }
                rowNo=rowNo-upperStartingRowNo;
                if(!upperDeckHash.containsKey(rowNo)){
                    upperDeckHash.put(rowNo, new Hashtable<Integer, BusSeatBOProxy>());
                }
                upperDeckHash.get(rowNo).put(colNo, busSeatBOProxy);
            }
        }
        // With one deck, the first card gets 20dp side margins and 30dp top and bottom margins.
        // The second card is made INVISIBLE, so it keeps its space, and the first floor's label is
        // removed.
        if (deckCount==1) {
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)floor1CardView.getLayoutParams();
            params.setMargins(convertDpToPx(20f),convertDpToPx(30f),
                    convertDpToPx(20f),convertDpToPx(30f));
            floor1CardView.setLayoutParams(params);
            floor2CardView.setVisibility(View.INVISIBLE);
            floor1Textview.setVisibility(View.GONE);
        }

        // The width is zero until layout has run, so the grid is built in a one-shot global layout
        // listener that removes itself before building. Without the removal, every later layout
        // pass would add another full set of seat strips.
        floor1HorizontalLL.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = floor1HorizontalLL.getWidth();
                        floor1HorizontalLL.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        if (noOfCols > 0 && noOfRows > 0) {
                            setUpSeatLayout(width,noOfCols, noOfRows,deckCount);
                        } else {
                            getActivity().finish();
                        }
                    }
                });
        // Both calls read busBOProxy, which is set above. setAppliedRule also depends on the flags
        // readBundle copied in onCreate.
        setAppliedRule();
        checkAllFlagsAndSetOptions();
    }

    /**
     * Scans the bus flags with keys compared ignoring case; only true values have an effect.
     * isClaimbackAvailable turns on the claim-back totals in showClaimDetailMessage. isBNPLAllow
     * shows both legends and expands the info message.
     */
    private void checkAllFlagsAndSetOptions() {
        if (busBOProxy.getFlags()!=null && busBOProxy.getFlags().size()>0) {
            for (Map.Entry<String,Boolean>  entry : busBOProxy.getFlags().entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("isClaimbackAvailable") && entry.getValue()) {
                    isClaimbackAvailable =entry.getValue();
                }
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("isBNPLAllow") && entry.getValue()) {
                    layoutBNPLLegend.setVisibility(View.VISIBLE);
                    layoutHoldLegend.setVisibility(View.VISIBLE);
                    AnimationUtil.expandLayout(textBNPLInfoMessage);
                }
            }
        }
    }

    /**
     * Starts the timer service only for a positive expiry period. It then picks the rule type,
     * with markup taking precedence over discount and DEFAULT otherwise. The label is brought to
     * front and initialised one second later through a delayed post on the label.
     */
    private void setAppliedRule() {
        if (busBOProxy.getExpiryPeriod()>0) {
            expiryPeriod =busBOProxy.getExpiryPeriod();
            startXMinServiceCounter();
        }
        if (displayPriceChangeMarkup) {
            ruleType =RuleType.PRICE_HIKE;
        }else if (displayPriceChangeDiscount) {
            ruleType=RuleType.DISCOUNT;
        }else{
            ruleType =RuleType.DEFAULT;
        }

        if (ruleType !=null) {
            ruleAppliedLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ruleAppliedLabel.bringToFront();
                    ruleAppliedLabel.initClaimBackView((FrameworkActivity) getActivity(), ruleType);
                }
            }, 1000);
        }
    }

    /**
     * Builds each deck as a row of vertical strips inside floor1HorizontalLL or
     * floor2HorizontalLL. The usable width is the container width minus floor2Textview's width,
     * split evenly over noOfCols strips; padding is 90 divided by noOfCols in integer arithmetic.
     * Example: width 1000, label width 100 and noOfCols 5 give 180px cells with 18px padding. The
     * caller passes only positive counts, so both divisions are defined.
     */
    private void setUpSeatLayout(int width,final int noOfCols, final int noOfRows, final int deckCount) {
        final int widthCol2= floor2Textview.getWidth();
        final int calcWidthPerCol= (width-widthCol2);
        final int widthPerView=  calcWidthPerCol/noOfCols;
        final int layoutPadding= 90/noOfCols;//set Padding to the layout based on its size
        // Carried from cell to cell and from strip to strip. Every branch below sets it, except a
        // seat of an unrecognised type, which keeps whatever height the previous cell used.
        int heightPerView=0;

        //FLOOR 1

        for (int rowCount=noOfCols; rowCount>=1; rowCount--){

            // Strips are added from the highest row number down to 1, so row noOfCols becomes the
            // leftmost strip. Within a strip, cells run from column 1 at the top to noOfRows at
            // the bottom.
            LinearLayout verticalLinearLayout = new LinearLayout(getActivity());
            verticalLinearLayout.setOrientation(LinearLayout.VERTICAL);
            verticalLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            for (int colCount = 1; colCount <= noOfRows; colCount++) {

                final CustomSeatImageView seatImage = new CustomSeatImageView(getActivity());

                //Setting Padding
                seatImage.setPadding(layoutPadding,layoutPadding,layoutPadding,layoutPadding);
                boolean seatNotAvailable = false;

                // Every visited row gets an inner table here, so the lookups below never meet a
                // null row on the lower deck. The upper deck has no such step and falls to its
                // outer else instead.
                if(!lowerDeckHash.containsKey(rowCount)){
                    lowerDeckHash.put(rowCount, new Hashtable<Integer, BusSeatBOProxy>());
                }
                if(lowerDeckHash.get(rowCount) != null) {
                    if(lowerDeckHash.get(rowCount).get(colCount) != null) {
                        // Type names are compared in lower case. A sleeper takes two cell heights,
                        // and seater, seat and slumberette take one. A tv cell shows a tinted icon
                        // and gets no click handler. Any other type is still given a click
                        // handler, but no image is set.
                        if(lowerDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("sleeper")){
                            seatNotAvailable = true;

                            seatImage.setSeatImageView(R.drawable.ic_bus_selection_04_sleeper, -1);
                            heightPerView=(widthPerView*2);
                        }else if(lowerDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("seater") ||
                                lowerDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("seat") ||
                                lowerDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("slumberette")){
                            seatNotAvailable = true;

                            seatImage.setSeatImageView(R.drawable.ic_bus_selection_04, -1);
                            heightPerView=widthPerView;
                        }else if(lowerDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("tv")){

                            seatImage.setSeatImageView(R.drawable.ic_television, ContextCompat.getColor(getContext(), R.color.dark_gray));
                            heightPerView=widthPerView;
                        }else {
                            seatNotAvailable = true;
                        }

                        if (seatNotAvailable) {
                            // Each tap first records the bus for the current leg. It then rejects
                            // the tap when a filter currency is set and differs from the portal
                            // currency, and rejects seats whose status is block, booked or hold,
                            // ignoring case. Otherwise a tracked seat is handed to
                            // removeSeatFromCart for deselection. An untracked seat is tracked,
                            // checked against the limit and then added along one of three paths.
                            seatImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    final BusSeatBOProxy busSeatBOProxy = seatImage.getSeatObject();
                                    storeScheduleWiseBusinessObject();

                                    if (!TextUtils.isEmpty(application.getSelectedFilterCurrency())) {
                                        if (!application.getSelectedFilterCurrency().equalsIgnoreCase(getApplicationEnvironment().getPortalCurrency().getiSOCode())) {
                                            showToast(String.format(getString(R.string.error_currency_changed),getApplicationEnvironment().getPortalCurrency().getiSOCode() ), Toast.LENGTH_SHORT);
                                            return;
                                        }
                                    }

                                    if (busSeatBOProxy.getStatus().equalsIgnoreCase("block") || busSeatBOProxy.getStatus().equalsIgnoreCase("booked") || busSeatBOProxy.getStatus().equalsIgnoreCase("hold")) {
                                        showToast(getString(R.string.lbl_already_booked_seat), Toast.LENGTH_SHORT);
                                    } else {
                                        String seatNum=busSeatBOProxy.getSeatNo();
                                        String seatId=busSeatBOProxy.getID();
                                        // Returns true whenever the seat number is already in
                                        // seatImageHash. The cart entry and the view entry are
                                        // removed only when the seat is also in addToCartSeats.
                                        boolean isSeatExist=removeSeatFromCart(seatId, seatNum,false);
                                        if (!isSeatExist) {
                                            seatImageHash.put(seatNum, seatImage);

                                            // The seat is put into seatImageHash before the check,
                                            // so the size includes the new seat. With a limit of 4
                                            // and four seats already tracked, the fifth tap makes
                                            // the size 5, shows the toast and takes that seat back
                                            // out.
                                            if (isSeatSelectionLimitEnabled) {
                                                seatSelectionLimit = busBOProxy.getSeatSelectionLimit();

                                                if (seatSelectionLimit >-1 && seatImageHash.size()>seatSelectionLimit) {
                                                    showToast(String.format(getString(R.string.error_seat_limits_over),seatSelectionLimit),Toast.LENGTH_SHORT);
                                                    seatImageHash.remove(seatNum);
                                                    return;
                                                }
                                            }
                                            // Once the leg's cart holds a seat, later seats reuse
                                            // the boarding point already chosen. The first seat
                                            // opens the picker when there is more than one
                                            // boarding point, and otherwise takes the first point
                                            // directly. boardingPoints must not be empty.
                                            if (addToCartSeats != null && addToCartSeats.size() != 0)

                                            {
                                                addToCartWithSameBoardingPoint(busSeatBOProxy);
                                            } else if (boardingPoints.size() > 1) {
                                                Intent intent = new Intent(getActivity(), BoardingDroppingPointActivity.class);
                                                intent.putExtra("seatObject", busSeatBOProxy);
                                                intent.putExtra("boardingPoints", (Serializable) boardingPoints);
                                                startActivityForResult(intent, BOARDINGPOINTRE_RUESTCODE);
                                            } else
                                            {
                                                addToCartWithDefaultBoardingPoint(busSeatBOProxy);
                                            }
                                        }
                                    }
                                }
                            });

                            // The listener reads the seat object only at tap time, so attaching it
                            // after the listener is enough. checkForPreservedSelectedSeats then
                            // marks the seat if it is already in the cart.
                            seatImage.setSeatObject(lowerDeckHash.get(rowCount).get(colCount));
                            checkForPreservedSelectedSeats(seatImage,lowerDeckHash.get(rowCount).get(colCount));
                        }

                    }else
                    if(rowCount == busBOProxy.getDriverRowNo() && colCount == busBOProxy.getDriverColNo()){

                        // Empty lower-deck cells are matched against the bus's driver, door and
                        // toilet positions in that order. Only the lower deck checks these
                        // positions.
                        seatImage.setSeatImageView(R.drawable.ic_steering,ContextCompat.getColor(getContext(),R.color.dark_gray));
                        heightPerView=widthPerView;
                    }else if( (rowCount==busBOProxy.getDoor1RowNo() && colCount==busBOProxy.getDoor1ColNo()) || (rowCount==busBOProxy.getDoor2RowNo() && colCount==busBOProxy.getDoor2ColNo())){

                        seatImage.setSeatImageView(R.drawable.ic_stairs,ContextCompat.getColor(getContext(),R.color.dark_gray));
                        heightPerView=widthPerView;
                    }else if(rowCount == busBOProxy.getToiletRowNo() && colCount == busBOProxy.getToiletColNo()){

                        seatImage.setSeatImageView(R.drawable.ic_human_male_female,ContextCompat.getColor(getContext(),R.color.dark_gray));
                        heightPerView=widthPerView;
                    }else if(lowerDeckHash.get(rowCount).get(colCount - 1) != null && lowerDeckHash.get(rowCount).get(colCount - 1).getTypeAminity().getName().toLowerCase().equals("sleeper")){
                        // Empty slot after a sleeper seat takes no height
                        heightPerView=0;
                    }else{
                        heightPerView=widthPerView;
                    }

                }

                LinearLayout.LayoutParams horizontalLayParam = new LinearLayout.LayoutParams(widthPerView, heightPerView);
                horizontalLayParam.setMargins(0, 0, 0, 0);
                seatImage.setLayoutParams(horizontalLayParam);
                verticalLinearLayout.addView(seatImage);
            }
            // Add 'this' row to the All row
            floor1HorizontalLL.addView(verticalLinearLayout);
        }

        //FLOOR-2

        if (deckCount ==2) {
            // The upper deck repeats the lower-deck build with these differences: rows come from
            // the renumbered upperDeckHash, no driver, door or toilet icons are placed, and the tv
            // icon is untinted.
            for (int rowCount=noOfCols; rowCount>=1; rowCount--){

                LinearLayout verticalLinearLayout = new LinearLayout(getActivity());
                verticalLinearLayout.setOrientation(LinearLayout.VERTICAL);
                verticalLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));



                for (int colCount = 1; colCount <= noOfRows; colCount++) {

                    final CustomSeatImageView seatImage = new CustomSeatImageView(getActivity());

                    //Setting Padding
                    seatImage.setPadding(layoutPadding,layoutPadding,layoutPadding,layoutPadding);

                    boolean seatNotAvailable = false;
                    // A row missing from upperDeckHash is not created here, so every cell in that
                    // row takes the full cell height.
                    if(upperDeckHash.get(rowCount) != null) {
                        if(upperDeckHash.get(rowCount).get(colCount) != null) {

                            if(upperDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("sleeper")){
                                seatNotAvailable = true;
                                heightPerView=(widthPerView*2);
                                seatImage.setSeatImageView(R.drawable.ic_bus_selection_04_sleeper, -1);

                            }else if(upperDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("seater") ||
                                    upperDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("seat") ||
                                    upperDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("slumberette")){

                                seatNotAvailable = true;
                                heightPerView=widthPerView;
                                seatImage.setSeatImageView(R.drawable.ic_bus_selection_04, -1);
                            }else if(upperDeckHash.get(rowCount).get(colCount).getTypeAminity().getName().toLowerCase().equals("tv")){

                                seatImage.setSeatImageView(R.drawable.ic_television, -1);
                                heightPerView=widthPerView;
                            }else{
                                seatNotAvailable = true;
                            }

                            if (seatNotAvailable) {
                                seatImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        storeScheduleWiseBusinessObject();

                                        if (!TextUtils.isEmpty(application.getSelectedFilterCurrency())) {
                                            if (!application.getSelectedFilterCurrency().equalsIgnoreCase(getApplicationEnvironment().getPortalCurrency().getiSOCode())) {
                                                showToast(String.format(getString(R.string.error_currency_changed),getApplicationEnvironment().getPortalCurrency().getiSOCode() ), Toast.LENGTH_SHORT);
                                                return;
                                            }
                                        }

                                        final BusSeatBOProxy busSeatBOProxy = seatImage.getSeatObject();
                                        if (busSeatBOProxy.getStatus().equalsIgnoreCase("block") || busSeatBOProxy.getStatus().equalsIgnoreCase("booked") || busSeatBOProxy.getStatus().equalsIgnoreCase("hold")) {
                                            showToast(getString(R.string.lbl_already_booked_seat), Toast.LENGTH_SHORT);
                                        } else {

                                            String seatNum=busSeatBOProxy.getSeatNo();
                                            String seatId=busSeatBOProxy.getID();
                                            boolean isSeatExist=removeSeatFromCart(seatId, seatNum,false);

                                            if (!isSeatExist) {

                                                seatImageHash.put(seatNum,seatImage);

                                                if (isSeatSelectionLimitEnabled) {
                                                    seatSelectionLimit = busBOProxy.getSeatSelectionLimit();

                                                    if (seatSelectionLimit >-1 && seatImageHash.size()>seatSelectionLimit) {
                                                        showToast(String.format(getString(R.string.error_seat_limits_over),seatSelectionLimit),Toast.LENGTH_SHORT);
                                                        seatImageHash.remove(seatNum);
                                                        return;
                                                    }
                                                }
                                                if (addToCartSeats != null && addToCartSeats.size() != 0) {
                                                    addToCartWithSameBoardingPoint(busSeatBOProxy);
                                                } else if (boardingPoints.size()>1)
                                                {
                                                    Intent intent = new Intent(getActivity(), BoardingDroppingPointActivity.class);
                                                    intent.putExtra("seatObject", busSeatBOProxy);
                                                    intent.putExtra("boardingPoints", (Serializable) boardingPoints);
                                                    startActivityForResult(intent, BOARDINGPOINTRE_RUESTCODE);
                                                } else
                                                {
                                                    addToCartWithDefaultBoardingPoint(busSeatBOProxy);
                                                }
                                            }
                                        }
                                    }
                                });

                                seatImage.setSeatObject(upperDeckHash.get(rowCount).get(colCount));
                                checkForPreservedSelectedSeats(seatImage,upperDeckHash.get(rowCount).get(colCount));
                            }

                        }else if(upperDeckHash.get(rowCount).get(colCount - 1) != null && upperDeckHash.get(rowCount).get(colCount - 1).getTypeAminity().getName().toLowerCase().equals("sleeper")){
                            // Empty slot after a sleeper seat takes no height
                            heightPerView=0;
                        }else {
                            heightPerView=widthPerView;
                        }

                    } else {
                        heightPerView=widthPerView;
                    }


                    LinearLayout.LayoutParams horizontalLayParam = new LinearLayout.LayoutParams(widthPerView, heightPerView);
                    horizontalLayParam.setMargins(0, 0, 0, 0);
                    seatImage.setLayoutParams(horizontalLayParam);
                    verticalLinearLayout.addView(seatImage);

                }
                // Add 'this' row to the All row
                floor2HorizontalLL.addView(verticalLinearLayout);
            }

        }
    }

    /**
     * Saves this fragment's business object under "DepartureBO" or "ArrivalBO", chosen by the
     * "SelectedTrip" preference. validateDepartureAndArrivalSeats and createCart read both keys
     * later. Only seat taps call this, so each leg needs at least one tap on a seat before they
     * can find its object.
     */
    private void storeScheduleWiseBusinessObject() {
        SharedPreferences sharedPreferences = SharedPreferences.getInstance(getActivity());
        String currentTrip = sharedPreferences.getStringValueFromPreference("BusRoundTripListSelectedTrip",
                "SelectedTrip");
        if (currentTrip.equalsIgnoreCase("Departure")) {
            setValue("DepartureBO", businessObject);
        }else if (currentTrip.equalsIgnoreCase("Return")) {
            setValue("ArrivalBO", businessObject);
        }
    }

    /**
     * Called for every clickable cell while the grid is built. If the cell's seat number matches a
     * cart key, ignoring case, the view is marked with setSeatAvailability(View.INVISIBLE), the
     * same state refreshBottomLayout gives cart seats, and tracked in seatImageHash so it can be
     * totalled. The bottom bar is refreshed once per cell whenever the cart is not empty.
     */
    private void checkForPreservedSelectedSeats(final CustomSeatImageView seatImage, final BusSeatBOProxy seatProxy){

        if (addToCartSeats != null && addToCartSeats.size()>0){
            Enumeration<String> enumeration=addToCartSeats.keys();
            while (enumeration.hasMoreElements()) {
                String seatNum=enumeration.nextElement();
                if (seatProxy.getSeatNo().equalsIgnoreCase(seatNum)) {
                    seatImage.setSeatAvailability(View.INVISIBLE);
                    seatImageHash.put(seatProxy.getSeatNo(),seatImage);
                }
            }

            refreshBottomLayout();
        }
    }



    /**
     * Adds a seat with the boarding point name already chosen. If none has been chosen yet, it
     * falls back to the first point's address plus its time, in 24-hour or 12-hour form depending
     * on the environment. The index passed on is selectedBoardingPointNo as set by the last picker
     * result, or 0 if there has been none.
     */
    private void addToCartWithSameBoardingPoint(final BusSeatBOProxy busSeatBOProxy) {
        if (TextUtils.isEmpty(selectedBoardingPointName)) {
            Date time = boardingPoints.get(0).getTime();
            String is24HourTimeFormat = environment.getIs24HourTimeFormat() ?
                    Defaults.getFormattedTimeHM(time) :
                    Defaults.getFormattedTimeHM12Hours(time);
            selectedBoardingPointName = boardingPoints.get(0).getAddress() + " " + is24HourTimeFormat;
        }

        KeyValue<BusSeatBOProxy, String> keyValue = new KeyValue<>();
        keyValue.setKey(busSeatBOProxy);
        keyValue.setValue(selectedBoardingPointName);

        addToCartSeats.put(busSeatBOProxy.getSeatNo(),keyValue);

        setBoardingPointView(selectedBoardingPointName, selectedBoardingPointNo, busSeatBOProxy);
        refreshBottomLayout();
        showClaimDetailMessage(busSeatBOProxy,true);
        showPromotionAppliedMessage(busSeatBOProxy);

        // From the second seat on, and only when there is a choice of points, a snackbar anchored
        // to the activity's bottom bar names the reused point. Its Change action reopens the
        // picker for this seat; onActivityResult then replaces the seat's entry.
        if (addToCartSeats.size() > 1 && boardingPoints.size()>1) {
            String message;
            message = getString(R.string.message_your_boarding_point) +
                    " " + selectedBoardingPointName + ", " +
                    getString(R.string.label_change_later_on);

            Snackbar.make(getActivity().findViewById(R.id.activity_bus_seat_selection_roundtrip_bottombar),
                    message, Snackbar.LENGTH_LONG).setAction(getString(R.string.label_change), new View.OnClickListener() {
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
     * Used when the cart is empty and there is at most one boarding point. It always names the
     * first point and overwrites selectedBoardingPointName, so later seats in this leg reuse that
     * name. It also records the seat through setBusSeatBOProxy.
     */
    private void addToCartWithDefaultBoardingPoint(final BusSeatBOProxy busSeatBOProxy) {
        setBusSeatBOProxy(busSeatBOProxy);

        Date time = boardingPoints.get(0).getTime();
        String is24HourTimeFormat = environment.getIs24HourTimeFormat() ?
                Defaults.getFormattedTimeHM(time) :
                Defaults.getFormattedTimeHM12Hours(time);

        selectedBoardingPointName = boardingPoints.get(0).getAddress() + " " + is24HourTimeFormat;

        KeyValue<BusSeatBOProxy, String> keyValue = new KeyValue<>();
        keyValue.setKey(busSeatBOProxy);
        keyValue.setValue(selectedBoardingPointName);
        addToCartSeats.put(busSeatBOProxy.getSeatNo(),keyValue);

        setBoardingPointView(selectedBoardingPointName, selectedBoardingPointNo, busSeatBOProxy);
        refreshBottomLayout();
        showPromotionAppliedMessage(busSeatBOProxy);
        showClaimDetailMessage(busSeatBOProxy,true);
    }

    /**
     * Adjusts the claim-back totals by one seat's display charges, adding when isAdding is true
     * and subtracting otherwise, and then rebuilds the message. Nothing happens unless the bus
     * flag was set and the bus has policies. Purpose "144" goes to ruleSellingPrice and "147" to
     * ruleClaimbackPrice, while "150" sets the percentage from this seat alone. Example: adding
     * seats with 500/50 and then 400/40 gives totals of 900 and 90, so ruleAmount becomes 810.
     */
    private void showClaimDetailMessage(BusSeatBOProxy busSeatBOProxy,boolean isAdding){
        if (isClaimbackAvailable) {
            double claimBackPercentage=0;
            if (busBOProxy.getPolicies()!=null && busBOProxy.getPolicies().size()>0) {
                if (busSeatBOProxy.getDisplayCharges()!=null && busSeatBOProxy.getDisplayCharges().size()>0) {
                    for (RateInfo charge : busSeatBOProxy.getDisplayCharges()) {

                        if (charge.getPurpose().equalsIgnoreCase("144")) {

                            if (isAdding) {
                                ruleSellingPrice+=charge.getAmount();
                            }else{
                                ruleSellingPrice-=charge.getAmount();
                            }
                        }else
                        if (charge.getPurpose().equalsIgnoreCase("147")) {

                            if (isAdding) {
                                ruleClaimbackPrice+=charge.getAmount();
                            }else{
                                ruleClaimbackPrice-=charge.getAmount();
                            }
                        }else
                        if (charge.getPurpose().equalsIgnoreCase("150")) {

                            claimBackPercentage=charge.getAmount();
                        }
                    }

                    // ruleAmount is rebuilt from the two running totals instead of being adjusted,
                    // so it follows every add and remove.
                    ruleAmount=ruleSellingPrice-ruleClaimbackPrice;
                    claimBackMessage="You have to claim "+ Tools.getCurrencyWithSymbol(environment, String.valueOf(ruleClaimbackPrice))+" at the time of check in and your Total Amount "+
                            Tools.getCurrencyWithSymbol(environment, String.valueOf(ruleAmount))+" and total "+String.valueOf(claimBackPercentage)+" percentage claimback applied.";

                    setClaimBackMessage(claimBackMessage);
                    setClaimBack(isClaimbackAvailable);

                }
                // The terms are looked up whether or not this seat had display charges. A seat
                // without charges therefore passes the previous message to the label.
                Policy policy=PolicyParser.getClaimBackPolicy(busBOProxy.getPolicies());
                if (policy!=null) {
                    String terms=PolicyParser.getPolicyClaimBackTerms(policy);
                    if (!TextUtils.isEmpty(terms)) {
                        ruleAppliedLabel.setClaimBackMessageWithTermsConditions(claimBackMessage,terms,isAdding);
                    }
                }
            }
        }
    }

    private void setClaimBackMessage(String claimBackMessage) {
        this.claimBackMessage=claimBackMessage;
    }

    public String getClaimBackMessage() {
        return claimBackMessage;
    }

    /**
     * Stops the timer service and unregisters the receiver. It runs on expiry, after the cart
     * response and in onDestroy, so it can run more than once for one fragment.
     */
    private void stopXTimerServiceAndReceiver() {
        Intent intent = new Intent(getActivity(), RuleXMinTimerService.class);
        getActivity().stopService(intent);
        unRegisterReceiver();
    }

    /**
     * For a seat flagged as a special deal, shows a dialog with the offer icon tinted at 50
     * percent black. A null seat is skipped.
     */
    private void showPromotionAppliedMessage(BusSeatBOProxy busSeatBOProxy) {
        if (busSeatBOProxy !=null && busSeatBOProxy.getHasSpecialDeal()) {
            String message=getString(R.string.message_promotion_applied);
            Drawable drawable = ContextCompat.getDrawable(getActivity(),R.drawable.ic_offer);
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(),
                    R.color.colorBlack_transparent_50), PorterDuff.Mode.MULTIPLY));

            showCustomAlertDialog(getString(R.string.label_promotion),message,
                    null,true,drawable,getString(R.string.label_ok),
                    null,null);
        }
    }

    /**
     * Expands the boarding point bar if it is hidden, shows the name, and records the point's id
     * for this leg and seat in listPickupPoints. The number is decremented when positive before
     * indexing: 3 reads index 2, and both 0 and 1 read index 0. Only the parameter is decremented;
     * the field keeps its value.
     */
    private void setBoardingPointView( String selectedBoardingPointName, int selectedBoardingPointNo,BusSeatBOProxy busSeatBOProxy) {
        if(layoutBoardingPoint.getVisibility() != View.VISIBLE){
            AnimationUtil.expandLayout(layoutBoardingPoint);
        }

        String htmlFormat = "<b>"+getString(R.string.label_your_borading_point)+"</b>"+"  "+selectedBoardingPointName;

        textBoardingPoint.setText(Tools.getHtmlFormattedText(htmlFormat));

        if(selectedBoardingPointNo > 0) {
            selectedBoardingPointNo--;
        }
        KeyValue<String,String> keyValue = new KeyValue<>();
        keyValue.setKey(boardingPoints.get(selectedBoardingPointNo).getId());
        keyValue.setValue(selectedBoardingPointName);

        // The key combines the toolbar's current leg with the seat number, so the same seat number
        // on the two legs keeps separate entries.
        listPickupPoints.put(getPickupKey(viewBusRoundTripToolbar.getSelectedTripType(), busSeatBOProxy.getSeatNo()), keyValue);

        showBNPLMessage(busSeatBOProxy);
    }

    /**
     * Finds the views inside this fragment's layout and loads the swipe and fade animations that
     * setFloorUpDown plays. Views owned by the activity are looked up later, in onActivityCreated.
     */
    private void setUpControls(View view) {

        floor1Textview = (TextView) view.findViewById(R.id.fragment_bus_seat_selection_floor1_textview);
        floor2Textview = (TextView) view.findViewById(R.id.fragment_bus_seat_selection_floor2_textview);
        floor1CardView = (RelativeLayout) view.findViewById(R.id.fragment_bus_seat_selection_cardview1);
        floor2CardView = (RelativeLayout) view.findViewById(R.id.fragment_bus_seat_selection_cardview2);
        floor1HorizontalLL = (LinearLayout) view.findViewById(R.id.fragment_bus_seat_selection_floor1_ll);
        floor2HorizontalLL = (LinearLayout) view.findViewById(R.id.fragment_bus_seat_selection_floor2_ll);
        cardFloor1FullHover = view.findViewById(R.id.card_floor1_full_hover);
        cardFloor2FullHover = view.findViewById(R.id.card_floor2_full_hover);
        cardFloor1ClickableHover = view.findViewById(R.id.card_floor1_clickable_hover);
        cardFloor2ClickableHover = view.findViewById(R.id.card_floor2_clickable_hover);
        layoutBoardingPoint= (LinearLayout)  view.findViewById(R.id.fragment_bus_seat_selection_change_boarding_point_layout);
        textBoardingPoint = (TextView) view.findViewById(R.id.fragment_bus_seat_selection_boarding_point_text);
        ruleAppliedLabel= (ViewRuleAppliedLabel)  view.findViewById(R.id.fragment_bus_seat_selection_rule_applied);
        textBNPLInfoMessage= (MarqueeTextView)  view.findViewById(R.id.fragment_bus_seat_selection_temp_message);
        textBNPLMessage= (MarqueeTextView)  view.findViewById(R.id.fragment_bus_seat_selection_bnpl_message);
        swipCard1 = AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_card1);
        swipCard2 = AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_card2);
        alpha01 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha01);
        alpha10 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha10);
        imgTakenSeat = (ImageView) view.findViewById(R.id.taken_seat_image);
        imgBlockSeat = (ImageView) view.findViewById(R.id.blocked_seat_image);
        imgLadiesSeat = (ImageView) view.findViewById(R.id.ladies_seat_image);
        layoutBNPLLegend= (RelativeLayout)  view.findViewById(R.id.view_topbar_seats_legend_bnpl);
        layoutHoldLegend= (RelativeLayout)  view.findViewById(R.id.view_topbar_seats_legend_hold);


        // The first floor starts in front, matching the initial true value of isCard1Ontop.
        floor1CardView.bringToFront();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fareLayoutCardView= (CardView) getActivity().findViewById(R.id.fragment_bus_seat_selection_fare_cardview);
        layoutPricingTooltip=(LinearLayout)getActivity().findViewById(R.id.booking_information_carview_roundtrip_pricing_tooltip);

        layoutDeparturePrice=(LinearLayout)  getActivity().findViewById(R.id.booking_information_carview_roundtrip_depature);
        layoutReturnPrice=(LinearLayout)  getActivity().findViewById(R.id.booking_information_carview_roundtrip_return);

        textDeparturePrice= (MarqueeTextView)getActivity().findViewById(R.id.booking_information_carview_roundtrip_depature_value);
        textReturnPrice  = (MarqueeTextView)getActivity().findViewById(R.id.booking_information_carview_roundtrip_return_value);

        fareValueTv = (TextView) getActivity().findViewById(R.id.fragment_bus_seat_selection_roundtrip_price);
        selectedSeatClickableView = getActivity().findViewById(R.id.fragment_bus_seat_selection_selected_seat_clickable_view);
        doneTextView = (MarqueeTextView) getActivity().findViewById(R.id.fragment_bus_seat_selection_seat_fare_done_tv);

        viewBusRoundTripToolbar = (ViewBusRoundTripToolbar) getActivity().findViewById(R.id.view_toolbar_roundtrip_bus_toolbar);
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

        // The done button saves the leg's cart under its key. On the departure leg it then
        // finishes the activity. On the return leg it checks both legs and may create the cart,
        // and any exception from that check is only printed. Outside planner flow, an empty cart
        // does nothing.
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlannerFlow) {
                    showToast("Add To plan",Toast.LENGTH_SHORT);
                }else if (addToCartSeats != null && addToCartSeats.size() > 0) {
                    if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.DEPARTURE) {
                        saveDepartureSchedule();
                        closeActivity();
                    } else if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.RETURN) {
                        saveReturnSchedule();
                        try {
                            validateDepartureAndArrivalSeats();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Button 1 switches to the departure leg by storing the preference and restarting the
        // activity with the departure bus id and business object. Button 2 goes through
        // checkAndValidateForDepartureSelection, which requires a saved departure selection.
        viewBusRoundTripToolbar.setOnRoundTripButtonClicked(new ViewBusRoundTripToolbar.RoundTripButtonSelection() {
            @Override
            public void onRoundTripToolbarButton(int buttonValue) {
                if (buttonValue == 1) {
                    SharedPreferences.getInstance(getActivity()).
                            storePreference("BusRoundTripListSelectedTrip"
                                    ,"SelectedTrip"
                                    , "Departure");

                    Intent intent = getActivity().getIntent();
                    intent.putExtra("id", getValue("DepartureBusId",String.class));
                    intent.putExtra("businessObject", (Serializable) getValue("DepartureBusinessObject",BusinessObject.class));
                    // The launch intent is reused with new extras, so any extras not overwritten
                    // here stay from the original launch.
                    getActivity().finish();
                    getActivity().startActivity(intent);

                }else if (buttonValue == 2) {
                    checkAndValidateForDepartureSelection();
                }
            }
        });
    }

    /**
     * Runs after the return cart has been saved. It requires equal seat counts on both legs and a
     * large enough gap between the departure bus's end time and the return bus's start time. It
     * then creates the cart, first asking the user when only one leg holds a BNPL seat. A missing
     * saved table throws, and the caller only prints the exception.
     */
    private void validateDepartureAndArrivalSeats() throws Exception {

        Hashtable<String, Object> listOfDeptSelectedSeats = getValue("Departure",Hashtable.class);
        Hashtable<String, Object> listOfArrivalSelectedSeats = getValue("Return",Hashtable.class);

        if (listOfDeptSelectedSeats.size() == listOfArrivalSelectedSeats.size()) {
            BusinessObject departureObject=  getValue("DepartureBO",BusinessObject.class);
            BusinessObject arrivalObject=  getValue("ArrivalBO",BusinessObject.class);

            BusBOProxy departureBusBOProxy=new BusBOProxy(departureObject);
            BusBOProxy arrivalBusBOProxy=new BusBOProxy(arrivalObject);

            boolean isDeptBnplSelected=checkForDepartureBNPLSelection(listOfDeptSelectedSeats);
            boolean isArrivalBnplSelected=checkForReturnBNPLSelection(listOfArrivalSelectedSeats);
            Date arrivalTime= arrivalBusBOProxy.getValue().getDateInfo().getStartDate();
            Date depatTime= departureBusBOProxy.getValue().getDateInfo().getEndDate();
            // The difference is in whole minutes, truncated toward zero, so a gap of 125 minutes
            // and 30 seconds gives 125. A return that starts before the departure ends gives a
            // negative value.
            long diffMinutes = (arrivalTime.getTime()-depatTime.getTime())/ (60 * 1000);
            // The gap is compared in minutes. A positive business minimum replaces the default of
            // 120; a minimum of zero or less keeps the default.
            int hourGapDefaultAccordingToBO=120;
            BusinessInfo businessInfo=getValue("selected_business",BusinessInfo.class);
            if (businessInfo!=null) {
                if (businessInfo.getMinRoundTripTimeGap() > 0) {
                    hourGapDefaultAccordingToBO=businessInfo.getMinRoundTripTimeGap();
                 }
            }

            if(diffMinutes < hourGapDefaultAccordingToBO) {
                // The toast shows whole hours by integer division, so a 90-minute minimum is
                // reported as 1 and a 150-minute one as 2.
                int diffHours=hourGapDefaultAccordingToBO/60;
                showToast(String.format(getString(R.string.error_minimum_hour_gap_required),diffHours),Toast.LENGTH_SHORT);
                return;
            }
            // True when exactly one leg holds a BNPL seat; when both or neither do, createCart
            // runs at once. In the dialog only the positive button dismisses it and goes on to
            // createCart.
            if (isDeptBnplSelected && !isArrivalBnplSelected || (!isDeptBnplSelected && isArrivalBnplSelected) ) {
                showCustomAlertDialog(getString(R.string.label_oops), getString(R.string.error_bnpl_not_applied_on_both_trips), null, false, null,
                        getString(R.string.label_continue), getString(com.seltatra.paymentgateway.R.string.cancel), new FrameworkCallback() {

                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents actionEvents, Object... data) {
                        if(actionEvents.equals(FrameworkActionEvents.CLICK_BUTTON_POSITIVE)) {
                            ((Dialog) data[0]).dismiss();
                            createCart();
                        }
                    }
                });
            }else
            {
               createCart();
            }

        }
        else {
            showToast(getString(R.string.error_select_same_number_seats), Toast.LENGTH_SHORT);
        }
    }

    /**
     * True if any seat in the table has an isBNPLAllow flag set to true, with keys matched
     * ignoring case. Each value must be a KeyValue whose key's value is a BusinessObjectItem with
     * non-null flags.
     */
    private boolean checkForReturnBNPLSelection(Hashtable<String, Object> listOfArrivalSelectedSeats) {
        boolean isBnplSelected=false;
        Iterator<Map.Entry<String, Object>> itr = listOfArrivalSelectedSeats.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, Object> entry = itr.next();
            KeyValue<BusSeatBOProxy,String> keyValue = (KeyValue<BusSeatBOProxy, String>) entry.getValue();
            BusSeatBOProxy busSeatBOProxy = keyValue.getKey();
            BusinessObjectItem item = (BusinessObjectItem) busSeatBOProxy.getValue();

            for (Map.Entry<String, Boolean>  policyEntry : item.getFlags().entrySet()) {
                if (!TextUtils.isEmpty(policyEntry.getKey()) && policyEntry.getKey().equalsIgnoreCase("isBNPLAllow") && policyEntry.getValue()) {
                    isBnplSelected=true;
                }
            }
        }
        return isBnplSelected;
    }

    /**
     * Performs the same scan as checkForReturnBNPLSelection, applied to the departure table.
     */
    private boolean checkForDepartureBNPLSelection(Hashtable<String, Object> listOfDeptSelectedSeats) {
        boolean isBnplSelected=false;
        Iterator<Map.Entry<String, Object>> itr = listOfDeptSelectedSeats.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, Object> entry = itr.next();
            KeyValue<BusSeatBOProxy,String> keyValue = (KeyValue<BusSeatBOProxy, String>) entry.getValue();
            BusSeatBOProxy busSeatBOProxy = keyValue.getKey();
            BusinessObjectItem item = (BusinessObjectItem) busSeatBOProxy.getValue();

            for (Map.Entry<String, Boolean>  policyEntry : item.getFlags().entrySet()) {
                if (!TextUtils.isEmpty(policyEntry.getKey()) && policyEntry.getKey().equalsIgnoreCase("isBNPLAllow") && policyEntry.getValue()) {
                    isBnplSelected=true;
                }
            }
        }
        return isBnplSelected;
    }

    /**
     * Moving from departure to return requires a saved departure selection; without one the method
     * shows an error and reselects the departure tab. When the current cart size differs from the
     * saved one, the user chooses whether to save first, and either answer opens the return leg.
     * When the sizes are equal, the return leg opens directly.
     */
    private void checkAndValidateForDepartureSelection() {

        if (getValue("Departure",Hashtable.class) != null) {
            if (getValue("Departure",Hashtable.class).size() != addToCartSeats.size()) {
                //show local Dialog for changes in Departure Bus
                showCustomAlertDialog(getString(R.string.label_departure_schedule_changes), getString(R.string.save_changes_in_departure_schedule), null, false, null, getString(R.string.label_yes), getString(R.string.label_no), new FrameworkCallback() {

                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents actionEvents, Object... data) {
                        if(actionEvents.equals(FrameworkActionEvents.CLICK_BUTTON_POSITIVE)) {
                            saveDepartureSchedule();
                            openReturnBusSchedule();
                        }else {
                            openReturnBusSchedule();
                        }

                    }
                });
            } else {
                openReturnBusSchedule();
            }
        }else {
            showToast(getString(R.string.error_select_departure_first), Toast.LENGTH_SHORT);
            viewBusRoundTripToolbar.selectDeparture();
        }
    }

    /**
     * Stores "Return" as the selected trip and restarts the activity with the return bus id and
     * business object. onResume in the new instance reads that preference to restore the return
     * cart.
     */
    private void openReturnBusSchedule() {
        SharedPreferences.getInstance(getActivity()).
                storePreference("BusRoundTripListSelectedTrip"
                        , "SelectedTrip"
                        , "Return");

        Intent intent = getActivity().getIntent();
        intent.putExtra("id", getValue("ReturnBusId",String.class));
        intent.putExtra("businessObject", (Serializable) getValue(
                "ReturnBusinessObject",
                BusinessObject.class));

        getActivity().finish();
        getActivity().startActivity(intent);
    }

    /**
     * The "Departure" and "Return" keys used here are the ones onResume, refreshBottomLayout,
     * validateDepartureAndArrivalSeats and createCart read back.
     */
    private void saveDepartureSchedule() {
        setValue("Departure", addToCartSeats);
    }

    private void saveReturnSchedule() {
        setValue("Return",addToCartSeats);
    }

    private void closeActivity() {
        getActivity().finish();
    }

    /**
     * With seats selected, it asks for confirmation first; on yes it deletes both saved legs,
     * clears the cart and finishes the activity. With no seats selected it finishes at once.
     */
    public void onBackPressed() {
        if(addToCartSeats != null && addToCartSeats.size() > 0) {

            showCustomAlertDialog(getString(R.string.label_are_you_sure), getString(R.string.error_if_go_back_cart_remove_all_items), null, false, null, getString(R.string.label_yes), getString(R.string.label_no), new FrameworkCallback() {

                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents actionEvents, Object... data) {
                    if(actionEvents.equals(FrameworkActionEvents.CLICK_BUTTON_POSITIVE)) {
                        clearCartSelection();
                        closeActivity();
                    }

                }
            });
        } else {
            closeActivity();
        }
    }

    /**
     * Clears both saved legs and the current cart. listPickupPoints and seatImageHash are left as
     * they are.
     */
    private void clearCartSelection() {
        deleteValue("Departure");
        deleteValue("Return");
        if (addToCartSeats!=null) {
            addToCartSeats.clear();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fragment_bus_seat_selection_fare_cardview:
                break;

            case R.id.fragment_bus_seat_selection_selected_seat_clickable_view:

                // The breakup is one-way when no departure table is saved or the departure tab is
                // showing. It is round trip only on the return tab with a saved departure table.
                Intent intent = new Intent(getActivity(), BusFareBreakupActivity.class);
                if (getValue("Departure",Hashtable.class)==null) {
                    intent.putExtra("fare_breakup_type",TripType.ONEWAY);
                }else if (getValue("Departure",Hashtable.class)!=null && (viewBusRoundTripToolbar.getSelectedTripType()==TripType.DEPARTURE)) {
                    intent.putExtra("fare_breakup_type",TripType.ONEWAY);
                }else{
                    intent.putExtra("fare_breakup_type",TripType.ROUNDTRIP);
                }
                intent.putExtra("addToCartSeats",addToCartSeats);
                intent.putExtra("departureTabText",viewBusRoundTripToolbar.getDepartureTabText());
                intent.putExtra("returnTabText",viewBusRoundTripToolbar.getReturnTabText());
                intent.putExtra("SEARCH_TOKEN",searchToken);
                intent.putExtra("IS_CLAIM_BACK",isClaimBack());
                intent.putExtra("CLAIM_BACK_MESSAGE",getClaimBackMessage());

                startActivityForResult(intent, SELECTEDBUSSEATS_RUESTCODE);

                break;

            // A label tap animates only when that floor's clickable overlay is showing, which
            // swipeViews sets up when the other floor is in front. It does not change
            // isCard1Ontop.
            case R.id.fragment_bus_seat_selection_floor1_textview:
                if(cardFloor1ClickableHover.getVisibility() != View.GONE) {
                    setFloorUpDown(true, false, true);
                }
                break;

            case R.id.fragment_bus_seat_selection_floor2_textview:
                if(cardFloor2ClickableHover.getVisibility() != View.GONE) {
                    setFloorUpDown(false, true, true);
                }
                break;

            case R.id.card_floor1_full_hover:
                return;

            case R.id.card_floor2_full_hover:
                return;

            // The choice is recorded before the animation starts, because swipeViews reads
            // isCard1Ontop only after the 250 ms delay.
            case R.id.card_floor1_clickable_hover:
                isCard1Ontop = true;
                setFloorUpDown(true, false, true);
                break;

            case R.id.card_floor2_clickable_hover:
                isCard1Ontop = false;
                setFloorUpDown(false, true, true);
                break;



        }
    }

    /**
     * Builds one create-cart request for both legs. Each seat contributes a bus-id/seat-id pair
     * and a config entry "token:scheduleId:seatNo:fromLocation" paired with its boarding point id.
     * Departure seats come from the saved "Departure" table with the departure bus id and
     * "DepartureBO". Return seats come from the live addToCartSeats with this fragment's busId and
     * "ArrivalBO".
     */
    private void createCart() {
        showLoader(getString(R.string.lbl_please_wait));
        CreateCartRequestScreenDTO createCartRequestScreenDTO = new CreateCartRequestScreenDTO();

        List<KeyValue<String,String>> listSeatIds = new ArrayList<>();
        List<KeyValue<String,String>> listConfig = new ArrayList<>();

        if (getValue("Departure",Hashtable.class)!=null && getValue("Departure",Hashtable.class).size()>0) {
            for (Iterator<Map.Entry<String, Object>> it = getValue("Departure",Hashtable.class).entrySet().iterator();it.hasNext(); ) {
                Map.Entry<String, Object> entry = it.next();
                KeyValue<BusSeatBOProxy,String> keyValue = (KeyValue<BusSeatBOProxy, String>) entry.getValue();
                String seatID=keyValue.getKey().getID();
                String seatNo=keyValue.getKey().getSeatNo();
                KeyValue<String,String> keyValueListSeatIds = new KeyValue<>();
                keyValueListSeatIds.setKey(getValue("DepartureBusId",String.class));
                keyValueListSeatIds.setValue(seatID);
                listSeatIds.add(keyValueListSeatIds);
                BusinessObject busObject=getValue("DepartureBO",BusinessObject.class);
                String scheduleId = null;
                try {
                    // A failure here is only printed and leaves scheduleId null; string
                    // concatenation then writes it as "null" in the config.
                    scheduleId = new BusBOProxy(busObject).getScheduleID();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: token ab, schedule 42 and seat 7 give "ab:42:7:fromLocation".
                String config = searchToken + ":" + scheduleId + ":" + seatNo + ":" + "fromLocation";
                String fromPoint = null;
                // Pickup points are matched by leg and seat number, ignoring case.
                for (Map.Entry<String, KeyValue<String, String>> callEntry : listPickupPoints.entrySet()) {
                    String callKey = callEntry.getKey();
                    if (callKey.equalsIgnoreCase(getPickupKey(TripType.DEPARTURE, seatNo))) {
                        fromPoint = listPickupPoints.get(callKey).getKey();
                    }
                }
                // fromPoint stays null when listPickupPoints has no entry for this leg and seat.
                KeyValue<String,String> keyValueLisConfig = new KeyValue<>();
                keyValueLisConfig.setKey(config);
                keyValueLisConfig.setValue(fromPoint);
                listConfig.add(keyValueLisConfig);
            }

        }

        // This loop mirrors the departure loop, taking the return leg's pickup keys.
        if(addToCartSeats != null && addToCartSeats.size() > 0) {

            for (Iterator<Map.Entry<String, Object>> it = addToCartSeats.entrySet().iterator();it.hasNext(); ) {
                Map.Entry<String, Object> entry = it.next();
                KeyValue<BusSeatBOProxy,String> keyValue = (KeyValue<BusSeatBOProxy, String>) entry.getValue();
                String seatID=keyValue.getKey().getID();
                String seatNo=keyValue.getKey().getSeatNo();
                KeyValue<String,String> keyValueListSeatIds = new KeyValue<>();
                keyValueListSeatIds.setKey(busId);
                keyValueListSeatIds.setValue(seatID);
                listSeatIds.add(keyValueListSeatIds);
                BusinessObject busObject=getValue("ArrivalBO",BusinessObject.class);
                String scheduleId = null;
                try {
                    scheduleId = new BusBOProxy(busObject).getScheduleID();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String config = searchToken + ":" + scheduleId + ":" + seatNo + ":" + "fromLocation";
                String fromPoint = null;
                for (Map.Entry<String, KeyValue<String, String>> callEntry : listPickupPoints.entrySet()) {
                    String callKey = callEntry.getKey();
                    if (callKey.equalsIgnoreCase(getPickupKey(TripType.RETURN, seatNo))) {
                        fromPoint = listPickupPoints.get(callKey).getKey();
                    }
                }
                KeyValue<String,String> keyValueListConfig = new KeyValue<>();
                keyValueListConfig.setKey(config);
                keyValueListConfig.setValue(fromPoint);
                listConfig.add(keyValueListConfig);
            }

        }

        CartRequest<List<KeyValue<String,String>>> cartRequest = new CartRequest<>();
        cartRequest.setToken(searchToken);
        cartRequest.setData(listSeatIds);
        cartRequest.setConfig(listConfig);
        createCartRequestScreenDTO.setRequest(cartRequest);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.CREATE_CART, createCartRequestScreenDTO, new BelmeToAPIListener<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO> belmeToAPIResponse) {
                // Every response hides the loader and stops the timer. A changed-availability
                // status shows a toast, clears everything and reloads. Otherwise a non-empty token
                // opens booking info with the claim-back details, while an empty one shows a
                // toast. A null response only logs the errors and leaves listPickupPoints filled.
                hideLoader();
                stopXTimerServiceAndReceiver();
                if (belmeToAPIResponse.getResponse() != null) {
                    createdCartToken = belmeToAPIResponse.getResponse().getResponse();
                    Log.e("cartToken", " - called" + createdCartToken);
                    if (belmeToAPIResponse.getResponse().getStatus().toStatusInfo() == StatusInfo.CartAvailabilityChanged) {
                        showToast(getString(R.string.error_seat_availability), Toast.LENGTH_LONG);
                        if (listPickupPoints!=null) {
                            listPickupPoints.clear();
                        }
                        clearCartAndReloadView();
                    } else {
                        if (!TextUtils.isEmpty(createdCartToken)) {
                            if (listPickupPoints!=null) {
                                listPickupPoints.clear();
                            }
                            Intent intent = new Intent(getActivity(), BookingInfoActivity.class);
                            intent.putExtra("IS_CLAIM_BACK",isClaimBack());
                            intent.putExtra("CLAIM_BACK_MESSAGE",getClaimBackMessage());
                            intent.putExtra("cartToken", createdCartToken);
                            startActivity(intent);
                        }else{
                            Toast.makeText(getActivity(),getString(R.string.error_somthing_wrong),Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Log.e("error", " - called" + belmeToAPIResponse.getErrors());
                    hideCircleProgress();
                    hideLoader();
                }
            }
        }, CreateCartResponseScreenDTO.class, false));
    }

    /**
     * Clears all selections and restarts the activity with IS_REFRESH_VIEW set.
     * clearStoredSeatsData resets the preference to "Departure", which matches the departure bus
     * id put on the intent here.
     */
    private void clearCartAndReloadView() {
        clearStoredSeatsData();

        Intent intent = getActivity().getIntent();
        intent.putExtra("IS_REFRESH_VIEW",true);
        intent.putExtra("id", getValue("DepartureBusId",String.class));
        getActivity().finish();
        getActivity().startActivity(intent);
    }

    /**
     * Returns true when the seat was already tracked; the caller treats that as a deselect. The
     * claim-back update uses the removed seat's own cart entry.
     */
    private boolean removeSeatFromCart(String seatId, String seatNum,boolean isFromOnActivityResult) {
        // Passing true for isFromOnActivityResult keeps the view entry and skips the refresh; the
        // seat handlers always pass false.
        if (seatImageHash.containsKey(seatNum)) {
            if (addToCartSeats.containsKey(seatNum)) {
                BusSeatBOProxy removedSeat = ((KeyValue<BusSeatBOProxy, String>) addToCartSeats.get(seatNum)).getKey();
                // The key uses the leg currently on the toolbar, which is how setBoardingPointView
                // stored it.
                String pickupKey = getPickupKey(viewBusRoundTripToolbar.getSelectedTripType(), seatNum);
                ((CustomSeatImageView) seatImageHash.get(seatNum)).setSeatAvailability(3);
                addToCartSeats.remove(seatNum);
                if (listPickupPoints.containsKey(pickupKey)) {
                    listPickupPoints.remove(pickupKey);
                }
                if (!isFromOnActivityResult) {
                    seatImageHash.remove(seatNum);
                    refreshBottomLayout();
                }
                showClaimDetailMessage(removedSeat,false);
            }
            return true;
        }
        return false;
    }

    /**
     * Joins the trip type's string form and the seat number with a colon. createCart compares
     * these keys ignoring case.
     */
    private String getPickupKey(TripType tripType, String seatNo) {
        return tripType + ":" + seatNo;
    }

    /**
     * Redraws the bottom bar from addToCartSeats and prunes seatImageHash to the seats in the
     * cart. With an empty cart it hides the bar, resets every tracked view and deletes saved
     * tables: both on departure, only "Return" on return. Otherwise it totals the cart seats' base
     * fares, and on the return leg it adds the saved departure seats.
     */
    private void refreshBottomLayout() {

        if (addToCartSeats.size() == 0) {
            layoutBoardingPoint.setVisibility(View.GONE);
            textBNPLMessage.setVisibility(View.GONE);
            textBoardingPoint.setText("");
            fareLayoutCardView.setVisibility(View.GONE);
            layoutDeparturePrice.setVisibility(View.GONE);
            layoutReturnPrice.setVisibility(View.GONE);
            // Keys are collected first and removed after the loop, because removing from a
            // Hashtable while iterating its keySet makes the iterator throw.
            HashSet<String> hashSet = new HashSet<>();
            for (String seatNum : seatImageHash.keySet()) {
                CustomSeatImageView view= (CustomSeatImageView) seatImageHash.get(seatNum);
                view.setSeatAvailability(3);
                hashSet.add(seatNum);
            }
            for (String seatNum : hashSet) {
                seatImageHash.remove(seatNum);
            }
            if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.DEPARTURE) {
                deleteValue("Departure");
                deleteValue("Return");
            }
            else if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.RETURN) {
                deleteValue("Return");
            }
        }else {
            fareLayoutCardView.setVisibility(View.VISIBLE);
            if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.DEPARTURE) {
                layoutDeparturePrice.setVisibility(View.VISIBLE);
            }else if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.RETURN) {
                layoutReturnPrice.setVisibility(View.VISIBLE);
            }
            String selectedSeatNumbers = "";
            HashSet<String> hashSet = new HashSet<>();
            double totalSelectedSeatsFare = 0;
            double totalAmount = 0.00;
            double deptTotalFare=0;
            for (String seatNum : seatImageHash.keySet()) {
                CustomSeatImageView view = (CustomSeatImageView) seatImageHash.get(seatNum);

                if(addToCartSeats.containsKey(seatNum)) {

                    KeyValue<BusSeatBOProxy, String> hashSetKeyValue = (KeyValue<BusSeatBOProxy, String>) addToCartSeats.get(seatNum);
                    BusSeatBOProxy seatId = hashSetKeyValue.getKey();

                    selectedSeatNumbers = selectedSeatNumbers + seatNum + ", ";
                    totalSelectedSeatsFare = totalSelectedSeatsFare + seatId.getBaseFare();

                    view.setSeatAvailability(View.INVISIBLE);
                    // Hidden when any cart seat lacks a BNPL message; this loop never shows the
                    // line, only showBNPLMessage does.
                    if (TextUtils.isEmpty(PolicyParser.getBNPLMessage(seatId.getPolicies()))) {
                        textBNPLMessage.setVisibility(View.GONE);
                    }
                    continue;
                }
                hashSet.add(seatNum);
                view.setSeatAvailability(3);
            }
            for (String seatNum : hashSet) {
                seatImageHash.remove(seatNum);
            }

            // With a filter currency, amounts go through the filtered formatter without rounding.
            // Without one, they are rounded with Math.round before formatting, so 499.5 shows as
            // 500.
            if(!TextUtils.isEmpty(application.getSelectedFilterCurrency())) {

                if(getValue("Departure",Hashtable.class) != null && viewBusRoundTripToolbar.getSelectedTripType()==TripType.RETURN)
                {
                    layoutDeparturePrice.setVisibility(View.VISIBLE);
                    Hashtable<String, Object> listOfDeptSelectedSeats = getValue("Departure",Hashtable.class);
                    if (listOfDeptSelectedSeats!=null && listOfDeptSelectedSeats.size()>0){

                        for (Enumeration<String> enumeration = listOfDeptSelectedSeats.keys();enumeration.hasMoreElements();) {
                            String key=enumeration.nextElement();
                            KeyValue<BusSeatBOProxy,String> keyValue = (KeyValue<BusSeatBOProxy, String>) listOfDeptSelectedSeats.get(key);
                            BusSeatBOProxy busSeatBOProxy = keyValue.getKey();
                            deptTotalFare=deptTotalFare+busSeatBOProxy.getBaseFare();
                        }
                        updateDepartureInfo(Tools.getFilteredCurrencyWithSymbol(getApplicationEnvironment(), String.valueOf(deptTotalFare), application.getSelectedFilterCurrency()));
                    }
                }

                if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.DEPARTURE) {
                    updateDepartureInfo(Tools.getFilteredCurrencyWithSymbol(getApplicationEnvironment(), String.valueOf(totalSelectedSeatsFare), application.getSelectedFilterCurrency()));
                }

                if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.RETURN) {
                    updateArrivalInfo(Tools.getFilteredCurrencyWithSymbol(getApplicationEnvironment(), String.valueOf(totalSelectedSeatsFare), application.getSelectedFilterCurrency()));
                }

                // The total is this leg's fare plus the saved departure sum. deptTotalFare stays 0
                // on the departure leg, so there the total is just the current seats. Example:
                // departure seats of 300 and 250 and one return seat of 400 give 950.
                totalAmount=totalSelectedSeatsFare+deptTotalFare;

                updateTotalAmount(Tools.getFilteredCurrencyWithSymbol(getApplicationEnvironment(), String.valueOf(totalAmount), application.getSelectedFilterCurrency()));

            } else {

                if(getValue("Departure",Hashtable.class) != null && viewBusRoundTripToolbar.getSelectedTripType()==TripType.RETURN)
                {
                    layoutDeparturePrice.setVisibility(View.VISIBLE);
                    Hashtable<String, Object> listOfDeptSelectedSeats = getValue("Departure",Hashtable.class);
                    if (listOfDeptSelectedSeats!=null && listOfDeptSelectedSeats.size()>0){

                        for (Enumeration<String> enumeration = listOfDeptSelectedSeats.keys();enumeration.hasMoreElements();) {
                            String key=enumeration.nextElement();
                            KeyValue<BusSeatBOProxy,String> keyValue = (KeyValue<BusSeatBOProxy, String>) listOfDeptSelectedSeats.get(key);
                            BusSeatBOProxy busSeatBOProxy = keyValue.getKey();
                            deptTotalFare=deptTotalFare+busSeatBOProxy.getBaseFare();
                        }
                        updateDepartureInfo(Tools.getCurrencyWithSymbol(environment, String.valueOf(Math.round(deptTotalFare))));
                    }
                }

                if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.DEPARTURE) {
                    updateDepartureInfo(Tools.getCurrencyWithSymbol(environment, String.valueOf(Math.round(totalSelectedSeatsFare))));
                }

                if(viewBusRoundTripToolbar.getSelectedTripType() == TripType.RETURN) {
                    updateArrivalInfo(Tools.getCurrencyWithSymbol(environment, String.valueOf(Math.round(totalSelectedSeatsFare))));
                }
                totalAmount=totalSelectedSeatsFare+deptTotalFare;
                updateTotalAmount(Tools.getCurrencyWithSymbol(environment, String.valueOf(Math.round(totalAmount))));
            }
        }
    }

    private void updateTotalAmount(String totalAmount) {
        fareValueTv.setText(totalAmount);
    }

    private void updateArrivalInfo(String fare) {
        textReturnPrice.setText(fare);
    }

    private void updateDepartureInfo(String fare) {
        textDeparturePrice.setText(fare);
    }

    /**
     * Shows the policy-derived message for the seat just added, or hides the line when that seat
     * has none, so the line always reflects the most recent seat.
     */
    private void showBNPLMessage(BusSeatBOProxy seatProxy) {

        if (seatProxy.getPolicies() != null && seatProxy.getPolicies().size() > 0 && !TextUtils.isEmpty(PolicyParser.getBNPLMessage(seatProxy.getPolicies()))) {
            textBNPLMessage.setVisibility(View.VISIBLE);
            textBNPLMessage.setText(PolicyParser.getBNPLMessage(seatProxy.getPolicies()));
        }else{
            textBNPLMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the seat and its chosen point. A new seat is added only here, once the
        // user confirms a point; a seat already in the cart (the snackbar's Change) takes the new
        // point and its charges stay counted once.
        if (requestCode==BOARDINGPOINTRE_RUESTCODE && resultCode==Activity.RESULT_OK) {

            // The point number is kept in the field, and addToCartWithSameBoardingPoint reuses it
            // for the following seats. The result must carry a KeyValue under "keyValue", with the
            // seat as key and the point name as value.
            selectedBoardingPointNo = data.getIntExtra("selectedId", 0);
            KeyValue<BusSeatBOProxy,String> keyValue = (KeyValue<BusSeatBOProxy, String>) data.getSerializableExtra("keyValue");
            BusSeatBOProxy busSeatBOProxy = keyValue.getKey();
            selectedBoardingPointName = keyValue.getValue();
            boolean isSeatInCart = addToCartSeats.containsKey(busSeatBOProxy.getSeatNo());
            addToCartSeats.put(busSeatBOProxy.getSeatNo(),keyValue);
            if (!isSeatInCart)
                showClaimDetailMessage(busSeatBOProxy,true);
            showPromotionAppliedMessage(busSeatBOProxy);
            setBoardingPointView(selectedBoardingPointName, selectedBoardingPointNo, busSeatBOProxy);
            setBusSeatBOProxy(busSeatBOProxy);
            refreshBottomLayout();
        }
    }

    /**
     * Strips the last two characters, so "A1, B2, " becomes "A1, B2". Null and strings of two
     * characters or fewer come back unchanged.
     */
    public String  removeLastTwoCharFromString(String strVal){
        if (strVal !=null && strVal.length()>2)
            return strVal.substring(0, strVal.length()-2);
        else
            return strVal;
    }

    /**
     * Plays the swipe animations on both cards and the fades on the overlays, with the fades
     * reversed depending on which floor goes on top. After 250 ms, swipeViews swaps the views.
     */
    private void setFloorUpDown(boolean isFloor1onTop, boolean isFloor2onTop, boolean isChanging) {
        if(isFloor1onTop) {
            cardFloor1FullHover.startAnimation(alpha10);
            cardFloor2FullHover.startAnimation(alpha01);
            floor1CardView.startAnimation(swipCard1);
            floor2CardView.startAnimation(swipCard2);
        }else if(isFloor2onTop) {
            floor1CardView.startAnimation(swipCard1);
            floor2CardView.startAnimation(swipCard2);

            floor2Textview.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorBlack));
            floor1Textview.setTextColor(ContextCompat.getColor(getActivity(),R.color.dark_gray));

            cardFloor1FullHover.startAnimation(alpha01);
            cardFloor2FullHover.startAnimation(alpha10);
        }
        runThread(250);

    }

    /**
     * Converts density-independent pixels using the display metrics and truncates the result; 20dp
     * at density 2.0 is 40px.
     */
    private int convertDpToPx(float dp) {
        int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return padding_in_px;
    }

    /**
     * Posts swipeViews to a Handler created on the calling thread, which for a click is the UI
     * thread; no new thread is started.
     */
    private void runThread( int delay) {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeViews();
            }
        }, delay);
    }

    /**
     * Brings the chosen card forward and sets the label colours and overlays. The front floor's
     * overlays are gone and the back floor's full and clickable overlays are visible, which the
     * label checks in onClick rely on.
     */
    private void swipeViews() {
        if(isCard1Ontop) {
            floor1CardView.bringToFront();
            floor1Textview.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorBlack));
            floor2Textview.setTextColor(ContextCompat.getColor(getActivity(),R.color.dark_gray));
            cardFloor1FullHover.setVisibility(View.GONE);
            cardFloor2FullHover.setVisibility(View.VISIBLE);
            cardFloor1ClickableHover.setVisibility(View.GONE);
            cardFloor2ClickableHover.setVisibility(View.VISIBLE);
        }else {
            floor2CardView.bringToFront();
            floor1Textview.setTextColor(ContextCompat.getColor(getActivity(),R.color.dark_gray));
            floor2Textview.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorBlack));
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

    private void unRegisterReceiver() {
        if (timerReceiver!=null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(timerReceiver);
        }
    }

    /**
     * Called from setAppliedRule only for a positive expiry period. stopXTimerServiceAndReceiver
     * stops the service with an intent for the same class.
     */
    private void startXMinServiceCounter() {
        Intent intent = new Intent(getActivity(), RuleXMinTimerService.class);
        getActivity().startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopXTimerServiceAndReceiver();

    }

    /**
     * Empties the cart and the view table, resets the selected trip to "Departure", deletes the
     * return bus id and both saved legs, then refreshes. With the cart empty, refreshBottomLayout
     * hides the bar. listPickupPoints is not touched.
     */
    public void clearStoredSeatsData(){
        if (addToCartSeats!=null) {
            addToCartSeats.clear();
        }
        if (seatImageHash!=null) {
            seatImageHash.clear();
        }
        SharedPreferences sharedPreferences= SharedPreferences.getInstance(getActivity());
        sharedPreferences.storePreference("BusRoundTripListSelectedTrip",
                                                        "SelectedTrip",
                                                        "Departure");

        deleteValue("ReturnBusId");
        deleteValue("Departure");
        deleteValue("Return");
        refreshBottomLayout();
    }

    /**
     * Set by showClaimDetailMessage once a claim-back seat with display charges is added, and
     * passed to later screens as IS_CLAIM_BACK.
     */
    public boolean isClaimBack() {
        return isClaimBack;
    }

    public void setClaimBack(boolean claimBack) {
        isClaimBack = claimBack;
    }
}
