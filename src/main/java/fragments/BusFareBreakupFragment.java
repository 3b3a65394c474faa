/*
 * Shows the fare breakdown for the bus seats the user picked, for one-way or round trips. Seat
 * maps come in through the arguments bundle and framework values. Once the activity exists, the
 * fragment hooks the round-trip toolbar and posts a fare-breakup request listing each bus id with
 * its seat ids. The response handler builds seat cells in the header, splits each fare item's rate
 * entries into the shared string fields (base, tax, discount, markup, prepay, total), then writes
 * those fields into the footer rows. On round trips the departure and arrival items are kept, so
 * the toolbar can redraw either leg without a new request.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupItem;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupRequestScreenDTO;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupResponseScreenDTO;

import enums.TripType;

import framework.FrameworkActionEvents;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import utils.AnimationUtil;
import utils.Tools;

import views.MarqueeTextView;
import views.SelectedSeatDetailLayout;
import views.ViewBusRoundTripToolbar;
import views.ViewClaimBackMessage;

/**
 * Fragment to show user the selected bus seats.
 */
public class BusFareBreakupFragment extends FrameworkFragment implements BelmeToAPIListener<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO> {

    /**
     * Static, so every instance shares it and other classes can see it; it is set to true whenever
     * a seat cell is built and is never set back to false here.
     */
    public static boolean isUserFromSeatSelection = false;

    /**
     * The departure bus id comes from the framework value store first and falls back to the
     * "BUS_ID" argument; the return bus id comes only from the store.
     */
    private String departureBusId;
    private String returnBusId;

    /**
     * Departure-leg seats read from the framework store, keyed by seat key; each value is a
     * KeyValue whose key is a BusSeatBOProxy and whose value is the fare string. addToCartSeats
     * has the same shape and holds one-way seats or the return leg of a round trip.
     */
    private Hashtable<String, Object> departureAddToCartSeats;
    private HashMap<String, Object> addToCartSeats;

    private String searchToken;
    private String claimBackMessage;
    private boolean isClaimBack;

    // Seat fare Break ups
    private LinearLayout fareBreakupsLinearLayout;

    private LinearLayout headerLinearLayout;
    private RelativeLayout totalLayout, basePriceLayout, serviceTaxLayout, otherChargesLayout, prepayAmountLayout;
    private TextView totalTextView, basePriceTextView, serviceTaxTextView, otherChargesTextView, prepayAmountTextView, otherChargesTitle;

    /**
     * Display strings for the leg currently shown; bifurcateFareBreakUp resets and refills them
     * and updateFareBreakupBottomBar reads them, so the two must run in that order.
     */
    private String totalDisplayAmount = null, baseRate = null, serviceTax = null, markup = null, discount = null, prepay = null;

    // Claim back
    private ViewClaimBackMessage layoutClaimBackContainer;

    private ViewBusRoundTripToolbar viewBusRoundTripToolbar;
    /**
     * Chooses one-way or round-trip handling in the request, response and seat-cell code; any
     * other value builds an empty request and leaves the seats and footer untouched.
     */
    private TripType fareBreakupType;
    private FrameworkApplication application;

    // pay later
    private MarqueeTextView textBNPLMessage;

    /**
     * Static method to get instance of fragment. User should use this method to get instance of fragment.
     *
     * @param fareBreakupType - trip type
     * @param departureBusId  - departure bus id
     */
    public static BusFareBreakupFragment newInstance(TripType fareBreakupType, String departureBusId, HashMap<String, Object> addToCartSeats, String searchToken, String claimBackMessage, boolean isClaimBack) {
        // The keys written here must match the ones readBundleData reads back.
        Bundle args = new Bundle();
        BusFareBreakupFragment fragment = new BusFareBreakupFragment();
        args.putSerializable("addToCartSeats", addToCartSeats);
        args.putSerializable("fare_breakup_type", fareBreakupType);
        args.putString("BUS_ID", departureBusId);
        args.putString("searchToken", searchToken);
        args.putString("claimBackMessage", claimBackMessage);
        args.putBoolean("isClaimBack", isClaimBack);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read in onCreate so the ids and seat maps are set before onActivityCreated
        // sends the request.
        readBundleData();
    }

    private void readBundleData() {
        this.departureBusId = this.getValue("DepartureBusId", String.class);
        if (TextUtils.isEmpty(this.departureBusId))
            this.departureBusId = getArguments().getString("BUS_ID");
        this.departureAddToCartSeats = getValue("Departure", Hashtable.class);
        this.returnBusId = getValue("ReturnBusId", String.class);
        this.addToCartSeats = (HashMap<String, Object>) getArguments().getSerializable("addToCartSeats");
        this.fareBreakupType = (TripType) getArguments().getSerializable("fare_breakup_type");
        this.searchToken = getArguments().getString("searchToken");
        this.claimBackMessage = getArguments().getString("claimBackMessage");
        this.isClaimBack = getArguments().getBoolean("isClaimBack", false);

        // Kept for the currency lookup in callFareBreakupApi.
        application = ((FrameworkApplication) getActivity().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; they stay empty until the API response fills them.
        View fragmentView = inflater.inflate(R.layout.fragment_selected_bus_seats, container, false);

        // Fare break ups
        fareBreakupsLinearLayout = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_layout);

        // Selected seat info holder
        headerLinearLayout = fragmentView.findViewById(R.id.fragment_selected_bus_seats_header_ll);

        // Base price
        basePriceLayout = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_baseprice_layout);
        basePriceTextView = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_baseprice);

        // Service tax
        serviceTaxLayout = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_service_tax_layout);
        serviceTaxTextView = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_service_tax);

        // Other Charges
        otherChargesLayout = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_other_charges_layout);
        otherChargesTextView = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_other_charges);
        otherChargesTitle = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_other_charges_lbl);

        // Pre Pay
        prepayAmountLayout = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_prepay_layout);
        prepayAmountTextView = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_prepay);

        // Total display amount
        totalLayout = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_other_total_layout);
        totalTextView = fragmentView.findViewById(R.id.fragment_selected_bus_seat_fare_breakups_other_total);

        // Claim back
        layoutClaimBackContainer = fragmentView.findViewById(R.id.fragment_selected_bus_seat_claimback_message_layout);

        // pay later
        textBNPLMessage = fragmentView.findViewById(R.id.fragment_selected_bus_seat_bnpl_message);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar is wired before the request so generateSeatCellView can read the toolbar's
        // selected tab when the response arrives.
        setUpActivityUIControls();
        callFareBreakupApi();
    }

    private void setUpActivityUIControls() {

        viewBusRoundTripToolbar = getActivity().findViewById(R.id.view_toolbar_roundtrip_bus_toolbar);

        // Switching tabs redraws from data cached by the first response, with no new request.
        // Before a response arrives the stored fare items are null, so bifurcateFareBreakUp
        // returns early and only the seat cells change.
        viewBusRoundTripToolbar.setOnRoundTripButtonClicked(new ViewBusRoundTripToolbar.RoundTripButtonSelection() {
            @Override
            public void onRoundTripToolbarButton(int type) {
                // 1 = departure button, 2 = return button
                if (type == 1) {
                    // departureAddToCartSeats is a Hashtable, so this call picks the Hashtable
                    // overload; the return-leg call below picks the HashMap one.
                    generateSeatCell(departureAddToCartSeats);
                    bifurcateFareBreakUp(departureFareBreakUpItems);
                } else if (type == 2) {
                    generateSeatCell(addToCartSeats);
                    bifurcateFareBreakUp(returnFareBreakUpItems);
                }
            }
        });
    }

    /**
     * Builds the request payload, one KeyValue per leg that maps a bus id to its seat ids, each id
     * taken from a seat entry's BusSeatBOProxy. For example, a round trip with two departure seats
     * and one return seat sends [departureBusId -> [id1, id2], returnBusId -> [id3]], departure
     * first. A leg whose seat map is null or empty adds no entry, so the list can be empty.
     */
    private void callFareBreakupApi() {
        // Hidden again at the end of onBelmeToAPIResponse on every path.
        showCircleProgress();

        List<KeyValue<String, List<String>>> list = new ArrayList();

        if (fareBreakupType == TripType.ONEWAY) {

            if (this.addToCartSeats != null && this.addToCartSeats.size() > 0) {
                KeyValue key = new KeyValue();
                List<String> seatList = new ArrayList<>();
                for (Map.Entry<String, Object> entry : this.addToCartSeats.entrySet()) {
                    seatList.add(((BusSeatBOProxy) ((KeyValue) entry.getValue()).getKey()).getID());
                }
                key.setKey(this.departureBusId);
                key.setValue(seatList);
                list.add(key);
            }

        } else if (fareBreakupType == TripType.ROUNDTRIP) {

            if (this.departureAddToCartSeats != null && this.departureAddToCartSeats.size() > 0) {
                KeyValue key = new KeyValue();
                List<String> seatList = new ArrayList<>();
                for (Map.Entry<String, Object> entry : this.departureAddToCartSeats.entrySet()) {
                    seatList.add(((BusSeatBOProxy) ((KeyValue) entry.getValue()).getKey()).getID());
                }
                key.setKey(this.departureBusId);
                key.setValue(seatList);
                list.add(key);
            }

            if (this.addToCartSeats != null && this.addToCartSeats.size() > 0) {
                KeyValue key = new KeyValue();
                List<String> seatList = new ArrayList<>();
                for (Map.Entry<String, Object> entry : this.addToCartSeats.entrySet()) {
                    seatList.add(((BusSeatBOProxy) ((KeyValue) entry.getValue()).getKey()).getID());
                }
                key.setKey(this.returnBusId);
                key.setValue(seatList);
                list.add(key);
            }
        }

        FareBreakupRequestScreenDTO busAvailabilityRequest = new FareBreakupRequestScreenDTO();
        Request<List<KeyValue<String, List<String>>>> request = new Request<>();
        request.setToken(getValue("token", String.class));
        // Uses the user's selected filter currency and falls back to the application default when
        // that is null or empty.
        busAvailabilityRequest.setCurrencyISOCode(!TextUtils.isEmpty(application.getSelectedFilterCurrency()) ? application.getSelectedFilterCurrency() : application.getCurrencyISOCode());
        request.setData(list);
        busAvailabilityRequest.setRequest(request);
        // This fragment is passed as the listener, so the result comes back through
        // onBelmeToAPIResponse.
        BelmeToAPIRequest<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO> apiRequest = new BelmeToAPIRequest<>(Screen.PATH_FAREBREAKUP, busAvailabilityRequest, this, FareBreakupResponseScreenDTO.class, true);
        ExecuteAPI(apiRequest, getString(R.string.business_bus));
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO> response) {
        // A null response shows a retry view whose retry button re-sends the request. A response
        // with no fare payload only shows a toast and leaves the screen empty.
        if (response != null) {
            FareBreakup list = response.getResponse().getResponse();
            if (list != null) {
                // Seat cells go into the header first, then setupFooterView fills the footer from
                // the fare payload.
                showClaimBackMessage();
                generateSeatCellView();
                setupFooterView(list);
            } else {
                showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
            }
        } else {

            showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvents, Object... objects) {
                    if (frameworkActionEvents.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                        cancelRetryView();
                        callFareBreakupApi();
                    }
                }
            });

        }
        // Runs on every path, hiding the progress started in callFareBreakupApi.
        hideCircleProgress();
    }

    private void showClaimBackMessage() {
        // Needs both the message text and the flag; the expand animation is posted one second
        // later on the claim-back view itself.
        if (!TextUtils.isEmpty(claimBackMessage) && isClaimBack) {
            layoutClaimBackContainer.setClaimBackMessage(claimBackMessage);
            layoutClaimBackContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationUtil.expandLayout(layoutClaimBackContainer);
                }
            }, 1000);

        }
    }

    /**
     * Kept from the round-trip response so the toolbar can switch legs; they stay null for one-way
     * trips or when no item has the matching type.
     */
    private FareBreakupItem departureFareBreakUpItems, returnFareBreakUpItems;

    /**
     * Reads only the first FareBreakup entry. On one-way trips every item is processed in order,
     * so the last item with rate info decides what the footer shows. On round trips items are
     * matched by type, "departure" or "arrival" ignoring case, and other types are skipped.
     */
    private void setupFooterView(FareBreakup list) {

        if (list != null && list.size() > 0 && list.get(0) != null && fareBreakupType == TripType.ONEWAY) {

            // Total display amount
            totalDisplayAmount = list.get(0).getDisplayAmount();

            for (int i = 0; i < list.get(0).getItem().size(); i++) {
                bifurcateFareBreakUp((list.get(0).getItem().get(i)));
            }

        } else if (list != null && list.size() > 0 && list.get(0) != null && fareBreakupType == TripType.ROUNDTRIP) {
            for (int i = 0; i < list.get(0).getItem().size(); i++) {
                if (!TextUtils.isEmpty(list.get(0).getItem().get(i).getType()) && list.get(0).getItem().get(i).getType().equalsIgnoreCase("departure")) {
                    departureFareBreakUpItems = list.get(0).getItem().get(i);
                    bifurcateFareBreakUp(departureFareBreakUpItems);
                } else if (!TextUtils.isEmpty(list.get(0).getItem().get(i).getType()) && list.get(0).getItem().get(i).getType().equalsIgnoreCase("arrival")) {
                    returnFareBreakUpItems = list.get(0).getItem().get(i);
                    bifurcateFareBreakUp(returnFareBreakUpItems);
                }
            }

            // Running departure again last means its values win even when the arrival item came
            // later in the list.
            bifurcateFareBreakUp(departureFareBreakUpItems);//for departure fareBreakUp view is selected first time
        }
    }

    /**
     * Rows with empty values are hidden, except base price and total, which are only ever shown,
     * so they keep their earlier visibility and text when a leg has no value for them.
     */
    private void updateFareBreakupBottomBar() {

        if (!TextUtils.isEmpty(baseRate)) {
            basePriceLayout.setVisibility(View.VISIBLE);
            basePriceTextView.setText(baseRate);
        }


        if (!TextUtils.isEmpty(serviceTax)) {
            serviceTaxLayout.setVisibility(View.VISIBLE);
            serviceTaxTextView.setText(serviceTax);
        } else {
            serviceTaxLayout.setVisibility(View.GONE);
        }

        // Prepay
        if (!TextUtils.isEmpty(prepay)) {
            prepayAmountLayout.setVisibility(View.VISIBLE);
            prepayAmountTextView.setText(prepay);
        } else {
            prepayAmountLayout.setVisibility(View.GONE);
        }

        // Other charges
        if (TextUtils.isEmpty(markup) && TextUtils.isEmpty(discount)) {
            otherChargesLayout.setVisibility(View.GONE);
        } else {
            otherChargesLayout.setVisibility(View.VISIBLE);
            otherChargesTitle.setText(!TextUtils.isEmpty(markup) ? Tools.getTitleFromResource(getContext(), "_2") : Tools.getTitleFromResource(getContext(), "_146"));
            otherChargesTextView.setText(!TextUtils.isEmpty(markup) ? markup : discount);
        }

        if (!TextUtils.isEmpty(totalDisplayAmount)) {
            totalLayout.setVisibility(View.VISIBLE);
            totalTextView.setText(totalDisplayAmount);
        }

        // Runs on every refill, so it runs once for each processed item.
        AnimationUtil.expandLayout(fareBreakupsLinearLayout);
    }

    /**
     * Splits one fare item's rate entries by purpose code into the display fields, then refreshes
     * the footer. For example, entries with purposes "1", "7" and "2" set baseRate, serviceTax and
     * markup and leave discount and prepay null, so the footer hides the prepay row and titles the
     * other-charges row from markup. When several entries share a purpose the last one wins;
     * entries with empty or other purposes are ignored.
     */
    private void bifurcateFareBreakUp(FareBreakupItem items) {

        if (items == null) return;

        // Clears values left from the previously shown leg, so a purpose missing from this item
        // does not keep the old amount.
        totalDisplayAmount = null;
        baseRate = null;
        serviceTax = null;
        discount = null;
        markup = null;
        prepay = null;

        // Total display amount
        totalDisplayAmount = items.getDisplayTotalAmount();


        // With no rate info the footer is not refreshed, so it keeps showing the earlier values
        // even though the fields were cleared.
        if (items.getDisplayRateInfo() != null && items.getDisplayRateInfo().size() > 0) {

            for (int score = 0; score < items.getDisplayRateInfo().size(); score++) {

                // Base rate
                if (!TextUtils.isEmpty(((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose()) && ((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose().equalsIgnoreCase("1")) {
                    baseRate = String.valueOf(((RateInfo) items.getDisplayRateInfo().get(score)).getDisplayAmount());
                }
                // Service tax
                else if (!TextUtils.isEmpty(((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose()) && ((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose().equalsIgnoreCase("7")) {
                    serviceTax = String.valueOf(((RateInfo) items.getDisplayRateInfo().get(score)).getDisplayAmount());
                }
                // Discount
                else if (!TextUtils.isEmpty(((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose()) && ((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose().equalsIgnoreCase("146")) {
                    discount = String.valueOf(((RateInfo) items.getDisplayRateInfo().get(score)).getDisplayAmount());
                }
                // Commission
                else if (!TextUtils.isEmpty(((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose()) && ((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose().equalsIgnoreCase("2")) {
                    markup = String.valueOf(((RateInfo) items.getDisplayRateInfo().get(score)).getDisplayAmount());
                }
                // Pre pay
                else if (!TextUtils.isEmpty(((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose()) && ((RateInfo) items.getDisplayRateInfo().get(score)).getPurpose().equalsIgnoreCase("8")) {
                    prepay = String.valueOf(((RateInfo) items.getDisplayRateInfo().get(score)).getDisplayAmount());
                }
            }

            updateFareBreakupBottomBar();
        }
    }

    /**
     * For a round trip, draws seats for whichever tab the toolbar reports as selected; with no
     * toolbar or any other tab type, no cells are drawn.
     */
    private void generateSeatCellView() {
        if (fareBreakupType == TripType.ONEWAY) {
            generateSeatCell(this.addToCartSeats);
        } else if (fareBreakupType == TripType.ROUNDTRIP) {
            if (viewBusRoundTripToolbar != null) {
                if (viewBusRoundTripToolbar.getSelectedTripType() == TripType.DEPARTURE) {
                    generateSeatCell(this.departureAddToCartSeats);
                } else if (viewBusRoundTripToolbar.getSelectedTripType() == TripType.RETURN) {
                    generateSeatCell(this.addToCartSeats);
                }
            }
        }
    }

    /**
     * Rebuilds the header with one cell per seat from a map whose values are
     * KeyValue(BusSeatBOProxy, fare string). Cells follow the map's key iteration order, which for
     * a Hashtable is not insertion order.
     */
    private void generateSeatCell(Hashtable<String, Object> departureAddToCartSeats) {

        // clear the list before add again
        headerLinearLayout.removeAllViews();

        Set<String> set = departureAddToCartSeats.keySet();
        List<BusSeatBOProxy> busSeatBOProxy = new ArrayList<>();

        for (String seatKey : set) {
            SelectedSeatDetailLayout layout = new SelectedSeatDetailLayout(getActivity());
            KeyValue keyValue = (KeyValue) departureAddToCartSeats.get(seatKey);

            BusSeatBOProxy seatBOProxy = (BusSeatBOProxy) keyValue.getKey();

            busSeatBOProxy.add(seatBOProxy);
            String fare = (String) keyValue.getValue();

            isUserFromSeatSelection = true;

            layout.setUpLayoutValue(seatBOProxy, fare);

            // The type check ignores case through toLowerCase; any type other than sleeper keeps
            // the layout's default image.
            if (seatBOProxy.getType().toLowerCase().equals("sleeper")) {
                layout.setSleeperSeatImage(true);
            }
            headerLinearLayout.addView(layout);
        }
    }

    /**
     * Same as the Hashtable version, for the HashMap seat maps used for one-way trips and the
     * return leg; HashMap iteration order is likewise not insertion order.
     */
    private void generateSeatCell(HashMap<String, Object> departureAddToCartSeats) {

        // clear the list before add again
        headerLinearLayout.removeAllViews();

        Set<String> set = departureAddToCartSeats.keySet();
        List<BusSeatBOProxy> busSeatBOProxy = new ArrayList<>();

        for (String seatKey : set) {
            SelectedSeatDetailLayout layout = new SelectedSeatDetailLayout(getActivity());
            KeyValue keyValue = (KeyValue) departureAddToCartSeats.get(seatKey);

            BusSeatBOProxy seatBOProxy = (BusSeatBOProxy) keyValue.getKey();

            busSeatBOProxy.add(seatBOProxy);
            String fare = (String) keyValue.getValue();

            isUserFromSeatSelection = true;

            layout.setUpLayoutValue(seatBOProxy, fare);

            if (seatBOProxy.getType().toLowerCase().equals("sleeper")) {
                layout.setSleeperSeatImage(true);
            }
            headerLinearLayout.addView(layout);
        }

    }

    /**
     * Callback with one method that receives the id of the seat whose close button was clicked.
     */
    public interface SelectedSeatDetailLayoutCallback {

        void onCloseButtonClicked(String seatId);
    }
}
