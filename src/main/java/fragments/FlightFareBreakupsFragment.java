/*
 * Shows the fare breakdown for one flight option: base price, surcharge and discount rows for each
 * passenger kind, the total, a fare type label and an optional claim-back message. The breakdown
 * either comes ready in the arguments or, when it is missing or empty, is fetched from the server.
 * Both paths end in setupPriceInfoView, which clears and refills the price layouts and then shows
 * the parent container. The fetch hides the container and shows a progress spinner until the
 * response callback runs, and a failed call offers a retry that repeats the same request. Tapping
 * the fare rules text asks a pager listener set by the host to change page.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupRequestScreenDTO;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;

import listeners.PagerChangeListner;

import utils.PolicyParser;

import views.CustomTextView;
import views.PriceDetailsItemView;
import views.ViewClaimBackMessage;

public class FlightFareBreakupsFragment extends FrameworkFragment implements View.OnClickListener, BelmeToAPIListener<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO> {
    /**
     * The flight option passed in. It is required: its fare type, option token and policies are
     * all read without a null check.
     */
    private FlightOptionBOProxy proxy;
    /**
     * The breakup handed in by the caller. It may be null or empty, and in either case it is
     * fetched instead.
     */
    private FareBreakup fareBreakup;
    private CustomTextView fareRulesTextView;
    private TextView fareTypeTextView;
    private LinearLayout basePriceLayout;
    private LinearLayout surchargeLayout;
    private LinearLayout discountLayout;
    private TextView discountLayoutLabel;
    private TextView totalTextView;
    /**
     * Set in readBundle from the application context.
     */
    private FrameworkApplication application;
    private LinearLayout parentContainer;
    private LinearLayout priceTypeLayout;
    /**
     * Set only through setPagerChangeListener, so it stays null until the host calls it.
     */
    private PagerChangeListner listener;
    private ViewClaimBackMessage viewClaimBackMessage;

    public FlightFareBreakupsFragment() {
        // Required empty public constructor
    }

    /**
     * Both values go into the arguments bundle as Serializable, so a recreated fragment reads them
     * back in onCreate.
     */
    public static FlightFareBreakupsFragment newInstance(FlightOptionBOProxy proxy, FareBreakup fareBreakup) {
        Bundle args = new Bundle();
        args.putSerializable("flight_detail", proxy);
        args.putSerializable("fareBreakup", fareBreakup);
        FlightFareBreakupsFragment fragment = new FlightFareBreakupsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundle();
    }

    /**
     * getArguments() and getContext() are used without null checks, so the fragment must be
     * created through newInstance and be attached by the time onCreate runs.
     */
    private void readBundle() {
        proxy = (FlightOptionBOProxy) getArguments().getSerializable("flight_detail");
        fareBreakup = (FareBreakup) getArguments().getSerializable("fareBreakup");
        application = (FrameworkApplication) getContext().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_fare_breakups, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound here so they exist before onActivityCreated fills them.
        initUIControls(view);
    }

    private void initUIControls(View view) {
        parentContainer = (LinearLayout) view.findViewById(R.id.fragment_flight_fare_breakup_parent_container);
        basePriceLayout = (LinearLayout) view.findViewById(R.id.flight_fare_breakups_baseprice_content);
        priceTypeLayout = (LinearLayout) view.findViewById(R.id.fragment_flight_fare_breakup_price_type_layout);
        surchargeLayout = (LinearLayout) view.findViewById(R.id.flight_fare_breakups_surcharge_content);
        discountLayout = (LinearLayout) view.findViewById(R.id.flight_fare_breakups_discount_content);
        discountLayoutLabel = (TextView) view.findViewById(R.id.flight_fare_breakups_discount_label);
        totalTextView = (TextView) view.findViewById(R.id.flight_fare_breakups_total);
        fareRulesTextView = (CustomTextView) view.findViewById(R.id.fragment_flight_details_fare_details);
        fareTypeTextView = (TextView) view.findViewById(R.id.fragment_flight_details_refundable);
        viewClaimBackMessage = (ViewClaimBackMessage) view.findViewById(R.id.fragment_flight_fare_breakup_claimback_message_layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A preloaded, non-empty breakup is rendered at once. Otherwise the breakup is requested,
        // and the price views fill in only when the response callback runs, while the fare type
        // below is set right away.
        if (fareBreakup != null && fareBreakup.size() > 0) {
            if (fareBreakup != null) {
                setupPriceInfoView(fareBreakup);
            } else {
                showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
            }

        } else {
            callFareBreakupApi();
        }
        // proxy must not be null. An empty fare type shows the non-refundable label. "UnAvailable"
        // or "undefined", in any case, hides the row but keeps its space. Any other value is
        // lowercased and looked up as a string resource name, and a value with no matching
        // resource is shown as received.
        String fareType = proxy.getFareType();
        if (TextUtils.isEmpty(fareType)) {
            fareTypeTextView.setText(getContext().getString(R.string.nonrefundable));
        } else if (fareType.equalsIgnoreCase("UnAvailable") || fareType.equalsIgnoreCase("undefined")) {
            priceTypeLayout.setVisibility(View.INVISIBLE);
        } else {
            int stringID = getContext().getResources().getIdentifier(fareType.toLowerCase(), "string", getContext().getPackageName());
            fareTypeTextView.setText(stringID != 0 ? getContext().getString(stringID) : fareType);
        }

        // The click reaches onClick, which checks the view id before acting.
        fareRulesTextView.setOnClickListener(this);
    }

    private void callFareBreakupApi() {
        // The container stays hidden until setupPriceInfoView shows it, so rows are never seen
        // half-filled while the request is pending.
        parentContainer.setVisibility(View.GONE);
        showCircleProgress();
        KeyValue<String, List<String>> param = new KeyValue<>();
        // Without a flight option token, the entry's key is left unset and the request is still
        // sent.
        if (!TextUtils.isEmpty(proxy.getFlightOptionToken())) {
            param.setKey(proxy.getFlightOptionToken());
        }
        // The request data is a one-item list holding this key entry; the entry's value list is
        // never set here.
        List<KeyValue<String, List<String>>> data = new ArrayList<>();
        data.add(param);
        FareBreakupRequestScreenDTO searchFlightRequestDTO = new FareBreakupRequestScreenDTO();
        Request<List<KeyValue<String, List<String>>>> request = new Request<>();
        // The session token is read through getValue under the name "token".
        request.setToken(getValue("token", String.class));
        request.setData(data);
        searchFlightRequestDTO.setRequest(request);
        // This fragment is passed as the listener, so the result comes back to
        // onBelmeToAPIResponse typed as FareBreakupResponseScreenDTO.
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_FAREBREAKUP, searchFlightRequestDTO, this, FareBreakupResponseScreenDTO.class, true), getString(R.string.business_air));
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<FareBreakupRequestScreenDTO, FareBreakupResponseScreenDTO> response) {
        // A response whose inner breakup is null only shows a toast and leaves the container
        // hidden. A missing response, or one with no body, shows a retry view instead.
        if (response != null && response.getResponse() != null) {
            FareBreakup fareBreakup = response.getResponse().getResponse();
            if (fareBreakup != null) {
                setupPriceInfoView(fareBreakup);
            } else {
                showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
            }
        } else {
            // Retry clears the retry view and repeats the whole request, which hides the container
            // and shows the spinner again.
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
        // This runs on every branch, so the spinner shown by callFareBreakupApi is taken down
        // whatever the response held.
        hideCircleProgress();
    }

    // Breakup types: "1" base price, "7" surcharge, "146" discount, "10" total.
    // Item codes: "0" adult, "1" child, "2" infant.
    private void setupPriceInfoView(FareBreakup fareBreakup) {
        // Clearing first keeps rows from doubling if this method runs more than once on the same
        // view.
        surchargeLayout.removeAllViews();
        basePriceLayout.removeAllViews();
        discountLayout.removeAllViews();
        // With a null or empty breakup the loops are skipped, but the claim message is still set
        // and the container is still shown.
        if (fareBreakup != null && fareBreakup.size() > 0) {

            for (int i = 0; i < fareBreakup.size(); i++) {
                // Each group is routed by its type. A group with an empty or unmatched type adds
                // nothing. Inside a group, an item whose code is empty or not one of the three
                // passenger codes adds no row.
                if (!TextUtils.isEmpty(fareBreakup.get(i).getType()) && fareBreakup.get(i).getType().equalsIgnoreCase("1")) {
                    for (int j = 0; j < fareBreakup.get(i).getItem().size(); j++) {
                        if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getCode()) && fareBreakup.get(i).getItem().get(j).getCode().equalsIgnoreCase("0")) {
                            int quantity = fareBreakup.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakup.get(i).getItem().get(j).getTotalAmount();
                            String displayAmount = String.valueOf(fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount());
                            String info = getContext().getString(R.string.lbl_adult) + " (";
                            PriceDetailsItemView priceDetailsItemView = new PriceDetailsItemView(getContext());
                            // The title shows quantity and unit price, where the unit price is the
                            // total divided by the quantity in double arithmetic. For example,
                            // quantity 2 and total 3000.0 give the adult label followed by "(2 x
                            // 1500.0 ) ". The price column shows the server's display amount
                            // exactly as received.
                            priceDetailsItemView.setTitle(info + quantity + " x " + totalAmount / quantity + " ) ");
                            priceDetailsItemView.setPrice(displayAmount);
                            basePriceLayout.addView(priceDetailsItemView);
                        } else if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getCode()) && fareBreakup.get(i).getItem().get(j).getCode().equalsIgnoreCase("1")) {
                            int quantity = fareBreakup.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakup.get(i).getItem().get(j).getTotalAmount();
                            String displayAmount = String.valueOf(fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount());
                            String info = getContext().getString(R.string.lbl_child) + " (";
                            PriceDetailsItemView priceDetailsItemView = new PriceDetailsItemView(getContext());
                            priceDetailsItemView.setTitle(info + quantity + " x " + totalAmount / quantity + " ) ");
                            priceDetailsItemView.setPrice(displayAmount);
                            basePriceLayout.addView(priceDetailsItemView);
                        } else if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getCode()) && fareBreakup.get(i).getItem().get(j).getCode().equalsIgnoreCase("2")) {
                            int quantity = fareBreakup.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakup.get(i).getItem().get(j).getTotalAmount();
                            String displayAmount = fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount();
                            String info = getContext().getString(R.string.lbl_infant) + " (";
                            PriceDetailsItemView priceDetailsItemView = new PriceDetailsItemView(getContext());
                            priceDetailsItemView.setTitle(info + quantity + " x " + totalAmount / quantity + " ) ");
                            priceDetailsItemView.setPrice(displayAmount);
                            basePriceLayout.addView(priceDetailsItemView);
                        }
                    }
                } else if (!TextUtils.isEmpty(fareBreakup.get(i).getType()) && fareBreakup.get(i).getType().equalsIgnoreCase("7")) {
                    for (int j = 0; j < fareBreakup.get(i).getItem().size(); j++) {
                        if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getCode()) && fareBreakup.get(i).getItem().get(j).getCode().equalsIgnoreCase("0")) {
                            int quantity = fareBreakup.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakup.get(i).getItem().get(j).getTotalAmount();
                            String displayAmount = String.valueOf(fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount());
                            String info = getContext().getString(R.string.lbl_adult) + " (";
                            PriceDetailsItemView priceDetailsItemView = new PriceDetailsItemView(getContext());
                            priceDetailsItemView.setTitle(info + quantity + " x " + totalAmount / quantity + " ) ");
                            priceDetailsItemView.setPrice(displayAmount);
                            surchargeLayout.addView(priceDetailsItemView);
                        } else if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getCode()) && fareBreakup.get(i).getItem().get(j).getCode().equalsIgnoreCase("1")) {
                            int quantity = fareBreakup.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakup.get(i).getItem().get(j).getTotalAmount();
                            String displayAmount = fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount();
                            String info = getContext().getString(R.string.lbl_child) + " (";
                            PriceDetailsItemView priceDetailsItemView = new PriceDetailsItemView(getContext());
                            priceDetailsItemView.setTitle(info + quantity + " x " + totalAmount / quantity + " ) ");
                            priceDetailsItemView.setPrice(displayAmount);
                            surchargeLayout.addView(priceDetailsItemView);
                        } else if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getCode()) && fareBreakup.get(i).getItem().get(j).getCode().equalsIgnoreCase("2")) {
                            int quantity = fareBreakup.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakup.get(i).getItem().get(j).getTotalAmount();
                            String displayAmount = fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount();
                            String info = getContext().getString(R.string.lbl_infant) + " (";
                            PriceDetailsItemView priceDetailsItemView = new PriceDetailsItemView(getContext());
                            priceDetailsItemView.setTitle(info + quantity + " x " + totalAmount / quantity + " ) ");
                            priceDetailsItemView.setPrice(displayAmount);
                            surchargeLayout.addView(priceDetailsItemView);
                        }
                    }
                } else if (!TextUtils.isEmpty(fareBreakup.get(i).getType()) && fareBreakup.get(i).getType().equalsIgnoreCase("146")) {
                    for (int j = 0; j < fareBreakup.get(i).getItem().size(); j++) {
                        if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getCode()) && fareBreakup.get(i).getItem().get(j).getCode().equalsIgnoreCase("0")) {
                            int quantity = fareBreakup.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakup.get(i).getItem().get(j).getTotalAmount();
                            String displayAmount = String.valueOf(fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount());
                            String info = getContext().getString(R.string.lbl_adult) + " (";
                            PriceDetailsItemView priceDetailsItemView = new PriceDetailsItemView(getContext());
                            priceDetailsItemView.setTitle(info + quantity + " x " + totalAmount / quantity + " ) ");
                            priceDetailsItemView.setPrice(displayAmount);
                            discountLayout.addView(priceDetailsItemView);
                        } else if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getCode()) && fareBreakup.get(i).getItem().get(j).getCode().equalsIgnoreCase("1")) {
                            int quantity = fareBreakup.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakup.get(i).getItem().get(j).getTotalAmount();
                            String displayAmount = String.valueOf(fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount());
                            String info = getContext().getString(R.string.lbl_child) + " (";
                            PriceDetailsItemView priceDetailsItemView = new PriceDetailsItemView(getContext());
                            priceDetailsItemView.setTitle(info + quantity + " x " + totalAmount / quantity + " ) ");
                            priceDetailsItemView.setPrice(displayAmount);
                            discountLayout.addView(priceDetailsItemView);
                        } else if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getCode()) && fareBreakup.get(i).getItem().get(j).getCode().equalsIgnoreCase("2")) {
                            int quantity = fareBreakup.get(i).getItem().get(j).getQuantity();
                            double totalAmount = fareBreakup.get(i).getItem().get(j).getTotalAmount();
                            String displayAmount = fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount();
                            String info = getContext().getString(R.string.lbl_infant) + " (";
                            PriceDetailsItemView priceDetailsItemView = new PriceDetailsItemView(getContext());
                            priceDetailsItemView.setTitle(info + quantity + " x " + totalAmount / quantity + " ) ");
                            priceDetailsItemView.setPrice(displayAmount);
                            discountLayout.addView(priceDetailsItemView);
                        }
                    }
                    // The discount label and layout are made visible only when a discount group is
                    // present; nothing in this class hides them again.
                    discountLayoutLabel.setVisibility(View.VISIBLE);
                    discountLayout.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(fareBreakup.get(i).getType()) && fareBreakup.get(i).getType().equalsIgnoreCase("10")) {
                    // Only the first item of the total group is read, and its display amount is
                    // set as the total text unchanged.
                    totalTextView.setText(fareBreakup.get(i).getItem().get(0).getDisplayTotalAmount());
                }
            }
        }
        // The claim-back message depends only on the proxy's policies, so it is set the same way
        // whichever path supplied the breakup.
        setClaimMessage();
        parentContainer.setVisibility(View.VISIBLE);
    }

    private void setClaimMessage() {
        // The message shows only when the policy list is non-empty, PolicyParser finds a
        // claim-back policy, and that policy's description is non-empty. Every other case uses
        // GONE, so the view takes no space.
        if (proxy.getValue().getPolicies() != null && proxy.getValue().getPolicies().size() > 0) {
            if (PolicyParser.getClaimBackPolicy(proxy.getValue().getPolicies()) != null && !TextUtils.isEmpty(PolicyParser.getClaimBackPolicy(proxy.getValue().getPolicies()).getDescription())) {
                viewClaimBackMessage.setVisibility(View.VISIBLE);
                viewClaimBackMessage.setClaimBackMessage(PolicyParser.getClaimBackPolicy(proxy.getValue().getPolicies()).getDescription());
            } else {
                viewClaimBackMessage.setVisibility(View.GONE);
            }
        } else {
            viewClaimBackMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the fare rules text is registered with this listener, and the id check ignores any
        // other view.
        if (v.getId() == R.id.fragment_flight_details_fare_details) {
            if (listener == null) {
                // Without a pager listener, a tap only shows a short toast; the host must call
                // setPagerChangeListener first.
                Toast.makeText(getContext(), "set pager listener", Toast.LENGTH_SHORT).show();
            } else {
                listener.changePagerItem();
            }
        }
    }

    /**
     * Call this before the user can tap the fare rules text, or the tap does nothing but show a
     * toast.
     */
    public void setPagerChangeListener(PagerChangeListner pagerListener) {
        this.listener = pagerListener;
    }
}
