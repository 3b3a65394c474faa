/*
 * Shows the travel-info step of a booking stepper: it reads the cart items from the host
 * BookingInfoActivity and fills one of five containers (bus, flight, hotel, activity, transfer)
 * with a summary view for those items. The business of the first cart item decides which container
 * is shown and which setup method runs. Binding is deferred until the step becomes visible to the
 * user, and the isDataBinded flag stops it from running again once a setup method succeeds.
 * Afterwards the fragment serves as the policy and price-detail listener for the summary views,
 * opening detail activities with the proxies saved during binding, and on verification it stores
 * the hotel special request.
 */
package fragments;

import activities.BookingInfoActivity;
import activities.FareDetailsActivity;
import activities.HotelFareBreakupsActivity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.activity.ActivityOptionBOProxy;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.hotel.RoomBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.util.List;
import java.util.Objects;

import listeners.ActivityPolicyShowInterface;
import listeners.HotelPolicyShowInterface;

import views.CustomExpandableTableView;
import views.FlightSearchListItemView;
import views.SelectedSeatDetailLayout;
import views.ViewActivityBookingSummary;
import views.ViewBusBookingSummary;
import views.ViewHotelBookingSummary;
import views.ViewRuleAppliedLabel;
import views.ViewTransferBookingSummery;

/**
 * Also acts as the click listener for the hotel and activity policy links and the flight
 * price-detail link that its summary views expose.
 */
public class BookingOptions_stepper_3_BookingInfoFragment extends FrameworkFragment
        implements Step, HotelPolicyShowInterface, ActivityPolicyShowInterface,
        FlightSearchListItemView.OnPriceDetailLinkClicked {

    /**
     * Bundle key under which newInstance stores the layout resource that onCreateView inflates.
     */
    private static final String LAYOUT_RESOURCE_ID_ARG_KEY = "messageResourceId";
    /**
     * Set by each setup method so that later visibility changes do not rebuild the views. The bus
     * and air paths set it only when the cart is non-empty, so a failed or empty bind is retried
     * the next time the step becomes visible.
     */
    private boolean isDataBinded = false;
    // Views
    private LinearLayout busBusinessLinearLayout, flightBusinessLinearLayout, hotelBusinessLinearLayout;
    private LinearLayout activityBusinessLinearLayout;
    private LinearLayout transferBusinessLinearLayout;
    private LinearLayout layoutPriceType;
    private ScrollView scrollView;
    private SelectedSeatDetailLayout[] seatDetailLayout;
    private TextView busName, busSeatNo, durationTextView, travelAgencyName;
    private ViewHotelBookingSummary hotelBookingSummery;
    private ViewActivityBookingSummary activityBookingSummery;
    private ViewTransferBookingSummery transferBookingSummery;
    private ViewRuleAppliedLabel ruleAppliedLabel;
    // Business Objects
    private BusBOProxy busBOProxy;
    /**
     * After air binding this holds the proxy for the last cart item. onPriceDetailLinkClick passes
     * this instance on, and it stays null until air binding has run.
     */
    private FlightOptionBOProxy flightOptionBOProxy;
    /**
     * Saved during hotel binding so that showHotelPolicy can read the business name from it.
     */
    private HotelBOProxy hotelBOProxy;
    private ActivityBOProxy activityBOProxy;
    private TransfersBOProxy transferBOProxy;
    /**
     * Cart items taken from the host activity in onCreateView. Element 0 selects the business, and
     * the single-item paths use only that element.
     */
    private List<BusinessObject> businessObjectList;
    private boolean isClaimbackAvailable = false;
    /**
     * Static, so every instance and every later screen share the same value. It is set to true
     * when air items are bound, and nothing shown here sets it back to false.
     */
    public static boolean callFromFlightSummaryView;

    /**
     * Keeps the layout id in the arguments Bundle, which Android restores when it recreates the
     * fragment, rather than in a constructor parameter.
     */
    public static BookingOptions_stepper_3_BookingInfoFragment newInstance(@LayoutRes int messageResourceId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_RESOURCE_ID_ARG_KEY, messageResourceId);

        BookingOptions_stepper_3_BookingInfoFragment fragment = new BookingOptions_stepper_3_BookingInfoFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated tree unattached, because the
        // fragment manager adds it to the container itself.
        View rootView = inflater.inflate(getArguments().getInt(LAYOUT_RESOURCE_ID_ARG_KEY), container, false);

        busBusinessLinearLayout = (LinearLayout) rootView.findViewById(R.id.bus_business);
        flightBusinessLinearLayout = (LinearLayout) rootView.findViewById(R.id.flight_business);
        hotelBusinessLinearLayout = (LinearLayout) rootView.findViewById(R.id.hotel_business);
        activityBusinessLinearLayout = (LinearLayout) rootView.findViewById(R.id.activity_business);
        transferBusinessLinearLayout = (LinearLayout) rootView.findViewById(R.id.transfer_business);
        // The host must be a BookingInfoActivity. requireNonNull throws if the fragment is
        // detached, and the cast fails for any other host.
        businessObjectList = ((BookingInfoActivity) Objects.requireNonNull(getActivity())).getCartItems();
        scrollView = (ScrollView) rootView.findViewById(R.id.payment_stepper_1_scrollview);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Binding waits for the first time this step is shown. The getActivity check skips hints that
     * arrive while the fragment is detached, and binding also relies on onCreateView having
     * already set the layouts and businessObjectList.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null && !isDataBinded) {
            bindCartItemsOnUI();
        }
    }

    /**
     * Compares the first item's business name, ignoring case, against each business string
     * resource in turn, and the first match wins. The cart must hold at least one item, or get(0)
     * throws. If nothing matches, no view changes and isDataBinded stays false.
     */
    private void bindCartItemsOnUI() {
        if (businessObjectList.get(0).getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
            busBusinessLinearLayout.setVisibility(View.VISIBLE);
            flightBusinessLinearLayout.setVisibility(View.GONE);
            hotelBusinessLinearLayout.setVisibility(View.GONE);
            activityBusinessLinearLayout.setVisibility(View.GONE);
            setupViewForBusBusiness();
        } else if (businessObjectList.get(0).getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
            busBusinessLinearLayout.setVisibility(View.GONE);
            flightBusinessLinearLayout.setVisibility(View.VISIBLE);
            hotelBusinessLinearLayout.setVisibility(View.GONE);
            activityBusinessLinearLayout.setVisibility(View.GONE);
            setupViewForAirBusiness();
        } else if (businessObjectList.get(0).getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
            busBusinessLinearLayout.setVisibility(View.GONE);
            flightBusinessLinearLayout.setVisibility(View.GONE);
            hotelBusinessLinearLayout.setVisibility(View.VISIBLE);
            activityBusinessLinearLayout.setVisibility(View.GONE);
            setupViewForHotelBusiness();
        } else if (businessObjectList.get(0).getBusiness().equalsIgnoreCase(getString(R.string.business_activity))) {
            busBusinessLinearLayout.setVisibility(View.GONE);
            flightBusinessLinearLayout.setVisibility(View.GONE);
            hotelBusinessLinearLayout.setVisibility(View.GONE);
            activityBusinessLinearLayout.setVisibility(View.VISIBLE);
            setupViewForActivityBusiness();
        } else if (businessObjectList.get(0).getBusiness().equalsIgnoreCase(getString(R.string.business_transfer))) {
            // Only this branch touches the transfer container. The four earlier branches leave its
            // visibility as the layout set it.
            busBusinessLinearLayout.setVisibility(View.GONE);
            flightBusinessLinearLayout.setVisibility(View.GONE);
            hotelBusinessLinearLayout.setVisibility(View.GONE);
            activityBusinessLinearLayout.setVisibility(View.GONE);
            transferBusinessLinearLayout.setVisibility(View.VISIBLE);
            setupViewForTransferBusiness();
        }
    }

    /**
     * Binding details of SelectedBus with corresponding SelectedSeat from CartItemList for expandable view
     */
    private void setupViewForBusBusiness() {
        // Clears earlier content so a repeated bind does not stack duplicate rows.
        busBusinessLinearLayout.removeAllViews();
        try {

            if (businessObjectList != null && businessObjectList.size() > 0) {
                for (int i = 0; i < businessObjectList.size(); i++) {
                    // Every cart item is wrapped as a bus. The index i passed to setData below
                    // tells the summary which cart position it shows.
                    busBOProxy = new BusBOProxy(businessObjectList.get(i));
                    CustomExpandableTableView viewBus = new CustomExpandableTableView(getActivity());
                    viewBus.setHeaderTitle(busBOProxy.getDepartureLocation() + " - " + busBOProxy.getArrivalLocation());
                    viewBus.setOrientation(LinearLayout.VERTICAL);
                    ViewBusBookingSummary viewBusBookingSummary = new ViewBusBookingSummary((BookingInfoActivity) getActivity());
                    viewBusBookingSummary.setData(busBOProxy, i);
                    viewBus.setChildView(viewBusBookingSummary);
                    viewBus.addView(viewBusBookingSummary);
                    busBusinessLinearLayout.addView(viewBus);
                    //only first Bus should be expanded, others stay collapsed
                    if (i == 0) {
                        viewBus.expandView();
                    }
                }
                isDataBinded = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binding Details of Flight in Expandable view
     */
    private void setupViewForAirBusiness() {

        try {
            // Raised before the views are built, so it is already true while the flight item views
            // are created.
            callFromFlightSummaryView = true;
            // Reads the cart from the host again instead of using businessObjectList. The host
            // must be a BookingInfoActivity.
            List<BusinessObject> cartItems = ((BookingInfoActivity) getActivity()).getCartItems();

            if (cartItems != null && cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    flightOptionBOProxy = new FlightOptionBOProxy(cartItems.get(i));
                    CustomExpandableTableView flightListViewHeader = new CustomExpandableTableView(getContext());
                    // Every flight header gets the same generic air title, not a route.
                    flightListViewHeader.setHeaderTitle(getString(R.string.filter_air));
                    flightListViewHeader.setOrientation(LinearLayout.VERTICAL);
                    FlightSearchListItemView flightSearchListItemView = new FlightSearchListItemView((FrameworkActivity) getActivity());
                    flightSearchListItemView.setData(cartItems.get(i));
                    flightSearchListItemView.setUserSelectedSeatForAir(cartItems.get(i));
                    // Links inside each flight row call back to onPriceDetailLinkClick on this
                    // fragment.
                    flightSearchListItemView.setOnPriceDetailLinkClickListener(this);
                    flightListViewHeader.setChildViewWithoutAnimation(flightSearchListItemView);
                    flightListViewHeader.addView(flightSearchListItemView);
                    flightBusinessLinearLayout.addView(flightListViewHeader);
                    // Unlike the bus path, every flight row is expanded.
                    flightListViewHeader.expandView();
                }

                isDataBinded = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binding Details of Hotel
     */
    private void setupViewForHotelBusiness() {
        hotelBusinessLinearLayout.removeAllViews();
        try {
            // Only the first cart item is shown for hotels. Its proxy is kept for showHotelPolicy.
            hotelBOProxy = new HotelBOProxy(businessObjectList.get(0));
            hotelBookingSummery = new ViewHotelBookingSummary((FrameworkActivity) getActivity());
            // Policy links inside the summary call showHotelPolicy on this fragment.
            hotelBookingSummery.setPolicyShowInterface(this);
            hotelBookingSummery.setData(businessObjectList.get(0));
            final CustomExpandableTableView viewTravelerInfo = new CustomExpandableTableView(getActivity());
            viewTravelerInfo.setHeaderTitle((new HotelBOProxy(businessObjectList.get(0))).getName());
            viewTravelerInfo.setOrientation(LinearLayout.VERTICAL);
            viewTravelerInfo.setChildView(hotelBookingSummery);
            viewTravelerInfo.addView(hotelBookingSummery);

            hotelBusinessLinearLayout.addView(viewTravelerInfo);
            // Posting runs the expansion from the view's message queue after it has been added to
            // the hierarchy, rather than during this call.
            viewTravelerInfo.post(new Runnable() {
                @Override
                public void run() {
                    viewTravelerInfo.expandView();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // The scroll is posted so it runs after the new content is laid out. It sits outside the
        // try, so it runs and the flag is set even when building the summary failed.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        isDataBinded = true;
    }

    /**
     * Binding Details of Activity
     */
    private void setupViewForActivityBusiness() {
        // Activities get no expandable wrapper; the summary view goes straight into the container.
        activityBusinessLinearLayout.removeAllViews();
        try {
            activityBOProxy = new ActivityBOProxy(businessObjectList.get(0));
            activityBookingSummery = new ViewActivityBookingSummary(getFrameworkActivity());
            // Policy links inside the summary call showActivityPolicy on this fragment.
            activityBookingSummery.setPolicyShowInterface(this);
            activityBookingSummery.setData(businessObjectList.get(0));
            activityBusinessLinearLayout.addView(activityBookingSummery);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        isDataBinded = true;
    }

    private void setupViewForTransferBusiness() {
        transferBusinessLinearLayout.removeAllViews();
        try {
            // Only the first cart item is used, and the summary is added without an expandable
            // wrapper.
            transferBOProxy = new TransfersBOProxy(businessObjectList.get(0));
            transferBookingSummery = new ViewTransferBookingSummery(getFrameworkActivity());
            transferBookingSummery.setData(businessObjectList.get(0));
            transferBusinessLinearLayout.addView(transferBookingSummery);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        isDataBinded = true;
    }

    /**
     * For hotel bookings, saves the special request typed in the summary through setValue under
     * the key "hotel_special_request" before the stepper moves on. This reads hotelBookingSummery,
     * which only the hotel setup creates.
     */
    @Override
    public VerificationError verifyStep() {
        if (businessObjectList.get(0).getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
            setValue("hotel_special_request", hotelBookingSummery.getSpecialRequest());
        }
        //null by default
        return null;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    /**
     * String resource id used as this step's title.
     */
    public int getName() {
        return R.string.stepper_travel;
    }

    /**
     * Opens the policy screen with the business name from the hotel proxy saved during binding.
     * The roomBOProxy argument is not used here.
     */
    @Override
    public void showHotelPolicy(String title, String description, RoomBOProxy roomBOProxy) {
        startActivityWithEventsParams(HotelFareBreakupsActivity.class, title, description, hotelBOProxy.getBusinessName());
    }

    /**
     * Unlike the hotel case, the business name comes from the option passed in, not from a saved
     * field.
     */
    @Override
    public void showActivityPolicy(String title, String description, ActivityOptionBOProxy activityOptionBOProxy) {
        startActivityWithEventsParams(HotelFareBreakupsActivity.class, title, description, activityOptionBOProxy.getBusinessName());
    }

    @Override
    public void onPriceDetailLinkClick() {
        // Only does something after air binding has set the proxy. The fare breakup comes from the
        // host activity, and both values go to the fare details screen.
        if (flightOptionBOProxy != null) {
            FareBreakup fareBreakup = ((BookingInfoActivity) Objects.requireNonNull(getActivity())).getFareBreakup();
            startActivityWithEventsParams(FareDetailsActivity.class, flightOptionBOProxy, fareBreakup);
        }
    }
}
