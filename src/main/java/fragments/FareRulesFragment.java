/*
 * Loads the fare rules for one flight option from the air service and lays them out as expandable
 * header and text sections. The flight option comes in the arguments and is read in onCreate. The
 * request is sent from setUserVisibleHint or onResume, whichever finds the page visible and the
 * rules not yet loaded; isApiLoaded blocks repeat calls. onBelmeToAPIResponse fills the one-way
 * and return containers found in onCreateView, or shows the no-data text or a snackbar, and then
 * hides the progress indicator.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.farerules.FareRulesRequestScreenDTO;
import com.belmeto.sdk.models.screen.farerules.FareRulesResponseScreenDTO;

import framework.FrameworkFragment;

import java.util.List;

import utils.Tools;

import views.MarqueeTextView;
import views.MyExpandableTableView;

public class FareRulesFragment extends FrameworkFragment implements BelmeToAPIListener<FareRulesRequestScreenDTO, FareRulesResponseScreenDTO> {
    private LinearLayout onewayFlightFareRulesLayout, roundtripFlightFareRulesLayout;
    private LinearLayout fareRulesLayout;
    /**
     * isVisibleToUser mirrors the last visibility hint. isApiLoaded turns true only once at least
     * one rule section has been added.
     */
    private boolean isApiLoaded = false, isVisibleToUser = false;
    private FlightOptionBOProxy proxy;
    private TextView textNoDataFound;
    private MarqueeTextView textOneWayFlight, textRoundTripFlight;

    public static FareRulesFragment newInstance(FlightOptionBOProxy flightDetail) {
        Bundle arg = new Bundle();
        arg.putSerializable("flight_detail", flightDetail);
        FareRulesFragment fragment = new FareRulesFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before the fragment is added, so the call waits here; onResume then
        // makes it once the page is shown.
        if (isVisibleToUser && isAdded() && !isApiLoaded) {
            callFareRulesApi();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser && !isApiLoaded) {
            callFareRulesApi();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_farerules, container, false);

        //Flight Details
        onewayFlightFareRulesLayout = (LinearLayout) view.findViewById(R.id.fragment_fare_rules_oneway_flight_data);
        roundtripFlightFareRulesLayout = (LinearLayout) view.findViewById(R.id.fragment_fare_rules_roundtrip_flight_data);
        fareRulesLayout = (LinearLayout) view.findViewById(R.id.fragment_fare_rules_flight_info);
        textNoDataFound = (TextView) view.findViewById(R.id.fragment_fare_rules_no_data_found);
        textOneWayFlight = (MarqueeTextView) view.findViewById(R.id.fragment_fare_rules_oneway_flight_title);
        textRoundTripFlight = (MarqueeTextView) view.findViewById(R.id.fragment_fare_rules_roundtrip_flight_title);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void readBundle() {
        // getArguments is read without a null check, so the fragment relies on being created
        // through newInstance.
        proxy = (FlightOptionBOProxy) getArguments().getSerializable("flight_detail");
    }

    private void callFareRulesApi() {
        textNoDataFound.setVisibility(View.GONE);
        showCircleProgress(getString(R.string.loading));
        FareRulesRequestScreenDTO fareRulesRequestScreenDTO = new FareRulesRequestScreenDTO();
        Request<String> request = new Request<>();
        // The request carries the value stored under "token" plus the flight option token, which
        // identifies the flight whose rules are requested.
        request.setToken(getValue("token", String.class));
        request.setData(proxy.getFlightOptionToken());
        fareRulesRequestScreenDTO.setRequest(request);

        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_FARERULES, fareRulesRequestScreenDTO, this, FareRulesResponseScreenDTO.class, true), getString(R.string.business_air));
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<FareRulesRequestScreenDTO, FareRulesResponseScreenDTO> response) {
        if (response != null) {
            if (response.isSuccess() && response.getResponse() != null) {
                // The branches run in this order. A null response gives a generic error. A failed
                // call or an empty body gives a server error. A non-success status shows the
                // server's own message. A success with a null or empty list shows the no-data
                // text.
                if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                    if (response.getResponse().getResponse() != null && response.getResponse().getResponse().size() > 0) {
                        fareRulesLayout.setVisibility(View.VISIBLE);
                        textNoDataFound.setVisibility(View.GONE);
                        String fromLocation = "", toLocation = "";
                        if (getValue("search_info", SearchInfo.class) != null) {
                            SearchInfo searchInfo = getValue("search_info", SearchInfo.class);
                            // Both ids come from the location info of the first item in the first
                            // group of the flight option. The return title reverses them, so a
                            // trip from A to B gives "A - B" and "B - A". The titles are set only
                            // when a "search_info" value is stored.
                            fromLocation = ((BusinessObjectItem) ((List) ((BusinessObjectGroup) proxy.getValue().getItems().get(0)).getItem()).get(0)).getLocationInfo().getFromLocation().getId();
                            toLocation = ((BusinessObjectItem) ((List) ((BusinessObjectGroup) proxy.getValue().getItems().get(0)).getItem()).get(0)).getLocationInfo().getToLocation().getId();
                            textOneWayFlight.setText(fromLocation + " - " + toLocation);
                            textRoundTripFlight.setText(toLocation + " - " + fromLocation);
                        }
                        // Each response group holds key/value rules. Each pair becomes one
                        // expandable section: the key is the header, the value is the body, and
                        // both pass through the HTML formatter.
                        for (int i = 0; i < response.getResponse().getResponse().size(); i++) {
                            for (KeyValue<String, String> keyValue : response.getResponse().getResponse().get(i).getItem()) {
                                MyExpandableTableView expandableTableView = new MyExpandableTableView(getContext());
                                TextView textView = new TextView(getContext());
                                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                                expandableTableView.setHeaderTitle(String.valueOf(Tools.getHtmlFormattedText(keyValue.getKey())));
                                textView.setText(Tools.getHtmlFormattedText(keyValue.getValue()));
                                expandableTableView.addChildView(textView);
                                // Only the first two groups are placed. Group 0 goes under the
                                // one-way title and group 1 under the return title, and each
                                // container and title is made visible when its first section is
                                // added.
                                if (i == 0) {
                                    onewayFlightFareRulesLayout.setVisibility(View.VISIBLE);
                                    textOneWayFlight.setVisibility(View.VISIBLE);
                                    onewayFlightFareRulesLayout.addView(expandableTableView);
                                } else if (i == 1) {
                                    roundtripFlightFareRulesLayout.setVisibility(View.VISIBLE);
                                    textRoundTripFlight.setVisibility(View.VISIBLE);
                                    roundtripFlightFareRulesLayout.addView(expandableTableView);
                                }
                                // This is set per added section. If every group is empty it stays
                                // false, and the next visibility change or resume sends the
                                // request again.
                                isApiLoaded = true;
                            }
                        }
                    } else {
                        textNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    showSnackBar(response.getResponse().getStatus().getMessage());
                }
            } else {
                showSnackBar(getString(R.string.server_error));
            }
        } else {
            showSnackBar(getString(R.string.error_somthing_wrong));
        }
        // Reached on every branch, so the indicator shown in callFareRulesApi is hidden whatever
        // the outcome.
        hideCircleProgress();
    }
}
