/*
 * Shows one selected hotel's summary: the booking dates, the first image, the nightly price with
 * the guest count, an expandable description and a room list. newInstance packs the hotel and its
 * price flags into the arguments. onCreateView inflates the layout and calls readBundle, which
 * loads those arguments plus the shared planner flag and search dates. onViewCreated binds the
 * views, and onActivityCreated fills them and starts an expiry timer service when the hotel has a
 * positive expiry period. A local receiver listens for the timer's minute broadcasts and, at
 * expiry, shows a dialog and relaunches the activity. Room-list callbacks either create a cart
 * through the CREATE_CART API and open booking info, or open the fare breakup screen.
 */
package fragments;

import activities.BookingInfoActivity;
import activities.HotelDetailsActivity;
import activities.HotelFareBreakupsActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;

import com.eltetro.runningbusticketb2c.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.hotel.RoomBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.CriteriaInfo;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.MapMarker;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.screen.cart.CartRequest;
import com.belmeto.sdk.models.screen.cart.CreateCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.CreateCartResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import exception.HandleUnCoughtException;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import models.ReportException;

import services.RuleXMinTimerService;

import utils.AnimationUtil;
import utils.BitmapUtil;
import utils.Tools;

import views.MarqueeTextView;
import views.RoomListingView;

/**
 * Acts as the RoomListingView's cart and policy listener and as the click handler for the
 * select-room button.
 */
public class HotelSummaryFragment extends FrameworkFragment implements RoomListingView.OnRoomCartListener, RoomListingView.OnRoomPolicyListener, View.OnClickListener{

    private GoogleMap mMap;
    /**
     * The hotel being shown, read from the arguments in readBundle; setAppliedRule,
     * setHotelDetails and setUpMap use it without a null check, so it must be set before
     * onActivityCreated runs.
     */
    private HotelBOProxy hotelBOProxy;
    private View rootView;
    private SupportMapFragment mapFragment;
    private TextView textBookingDate;
    /**
     * Check-in and check-out dates come from the first criteria entry of the stored search info;
     * both stay null when no search info is stored, and the date text is then cleared.
     */
    private Date startDate;
    private Date endDate;
    private ExpandableTextView textHotelDescription;
    private RelativeLayout layoutHotelDescriptionParent;
    private ImageView imgToggleDescription;
    private TextView textHotelAmount;
    private LinearLayout layoutRoomView;
    private Button selectRoom;
    private MarqueeTextView textHotelAvailability;
    private ImageView imageHotel;
    private MarqueeTextView textHotelOverview;
    private String token;
    private String id;
    /**
     * Both price-change flags are passed through unchanged to
     * RoomListingView.setRoomsWithCardView.
     */
    private boolean displayPriceChangeMarkup;
    private boolean displayPriceChangeDiscount;
    private LinearLayout layoutRoomParent;
    private List<String> galleryList;
    /**
     * Belongs to the host activity's layout, not this fragment's view, so it is looked up through
     * getActivity().
     */
    private TextView textCheapestRoomPrice;
    private ViewPager viewPager;
    private SearchInfo SEARCH_INFO;
    private boolean isExpand = false;
    private boolean viewOtherDetails = true;
    /**
     * Holds the token from the last successful CREATE_CART response; it is forwarded to
     * BookingInfoActivity as the "cartToken" extra.
     */
    private String createdCartToken;
    private List<String> lisOfAmenity;
    private boolean isPlannerFlow=false;
    /**
     * Zero means no expiry timer. setAppliedRule sets it only from a positive hotel expiry period,
     * and each timer broadcast's minute value is compared against it.
     */
    private int expiryPeriod=0;

    public HotelSummaryFragment() {
    }

    /**
     * The argument keys here must match the keys readBundle reads; for example, newInstance(hotel,
     * "h1", true, false) ends with displayPriceChangeMarkup true and displayPriceChangeDiscount
     * false.
     */
    public static HotelSummaryFragment newInstance(HotelBOProxy hotelBOProxy, String id, boolean displayPriceChangeMarkup, boolean displayPriceChangeDiscount) {
        HotelSummaryFragment hotelDetailFragment = new HotelSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HotelDetailsActivity.SELECTED_HOTEL_DETAIL_INFO, hotelBOProxy);
        bundle.putBoolean("displayPriceChangeMarkup", displayPriceChangeMarkup);
        bundle.putBoolean("displayPriceChangeDiscount", displayPriceChangeDiscount);
        bundle.putString("id", id);
        hotelDetailFragment.setArguments(bundle);
        return hotelDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_hotel_summary, container, false);
        // Reading the arguments here means every field is ready before onViewCreated and
        // onActivityCreated use them.
        readBundle(getArguments());
        return rootView;
    }

    /**
     * Any exception while reading the arguments is printed and reported through the
     * "onCreateNewException" event and is not rethrown, so the fields it failed to set keep their
     * defaults. The shared values below are read even when there are no arguments.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            try {
                hotelBOProxy = (HotelBOProxy) bundle.getSerializable(HotelDetailsActivity.SELECTED_HOTEL_DETAIL_INFO);
                token = bundle.getString("token");
                id = bundle.getString("id");
                displayPriceChangeMarkup = bundle.getBoolean("displayPriceChangeMarkup", false);
                displayPriceChangeDiscount = bundle.getBoolean("displayPriceChangeDiscount", false);
            }
            catch (Exception e) {
                e.printStackTrace();
                ReportException exObj = new ReportException(e);
                Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(exObj.getCause(), exObj.getExceptionReport()));
            }
        }
        // getValue returns a boxed Boolean from the framework's shared values, which is unboxed
        // here to the primitive field.
        isPlannerFlow=((Boolean) getValue("is_planner_active",Boolean.class)).booleanValue();
        // startDate and endDate are set only when search info is stored; otherwise they stay null.
        if ((SearchInfo)getValue("search_info",SearchInfo.class)!=null) {
            SEARCH_INFO=(SearchInfo)getValue("search_info",SearchInfo.class);
            startDate=((CriteriaInfo)(SEARCH_INFO.getCriteriaInfo().get(0))).getDateInfo().getStartDate();
            endDate=((CriteriaInfo)(SEARCH_INFO.getCriteriaInfo().get(0))).getDateInfo().getEndDate();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before any view exists. It is unregistered when the timer is
        // stopped, which happens at expiry, in onCreateCart and in onDestroy.
        registerReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUIControls must run first because setUpEventListener uses selectRoom, which it
        // assigns.
        initUIControls();
        setUpEventListener();
    }

    private void setUpEventListener() {
        selectRoom.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initActivityControls must run before setUpView, since bindRoomView writes to
        // textCheapestRoomPrice; that activity-level view can only be looked up once the activity
        // is created.
        initActivityControls();
        setUpView();
        setAppliedRule();
        setUpMap();
    }

    /**
     * Each "XMinTimer" broadcast carries the elapsed value in the "XMinTime" extra. A missing
     * extra defaults to 0, which never matches, because a check only fires when expiryPeriod is
     * positive.
     */
    BroadcastReceiver timerReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            if (intent != null){
                Log.v("HotelSummaryFragment :: OnReceive XMinTime : ", intent.getIntExtra("XMinTime", 0)+" expiryPeriod : " + expiryPeriod);
                checkForXMinToShowDialog(intent.getIntExtra("XMinTime", 0));
            }
        }
    };

    private void registerReceiver(){
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(timerReceiver, new IntentFilter("XMinTimer"));
    }

    /**
     * With a non-positive expiry the service is never started and expiryPeriod stays 0, so later
     * broadcasts are ignored.
     */
    private void setAppliedRule(){
        if (hotelBOProxy.getValue().getExpiryPeriod() > 0){
            expiryPeriod = hotelBOProxy.getValue().getExpiryPeriod();
            startXMinServiceCounter();
        }
    }

    /**
     * Shows the price change dialog once the timer reaches the expiry period.
     */
    private void checkForXMinToShowDialog(int timeInMinute){
        // The check uses exact equality: with an expiry of 15, a broadcast of 14 does nothing and
        // a broadcast of 15 triggers the dialog.
        if (expiryPeriod > 0 && expiryPeriod == timeInMinute){
            // The service and receiver are stopped before the dialog appears, so no further
            // broadcast can open a second dialog.
            stopXTimerServiceAndReceiver();
            // The dialog is skipped when the activity is already finishing, since it could not be
            // shown on a closing window.
            if (!getActivity().isFinishing()){
                showCustomAlertDialog(null, getString(R.string.error_price_change), null, false, null, getString(R.string.label_ok), null, new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents actionType, Object... objects) {
                        // Only the positive button reloads the view; any other action just closes
                        // the dialog.
                        if (actionType == FrameworkActionEvents.CLICK_BUTTON_POSITIVE){
                            clearCartAndReloadView();
                        }
                    }
                });
            }
        }
    }

    private void clearCartAndReloadView(){
        // Reuses the intent that launched the activity, adds IS_REFRESH_VIEW set to true, finishes
        // the current instance and starts a new one from that intent.
        Intent launchIntent = getActivity().getIntent();
        launchIntent.putExtra("IS_REFRESH_VIEW", true);
        getActivity().finish();
        getActivity().startActivity(launchIntent);
    }

    /**
     * A shared stop path used at expiry, when a cart is created and in onDestroy; it stops the
     * timer service and unregisters the receiver.
     */
    private void stopXTimerServiceAndReceiver(){
        Intent ruleServiceIntent = new Intent(getActivity(), RuleXMinTimerService.class);
        getActivity().stopService(ruleServiceIntent);
        unRegisterReceiver();
    }

    private void setUpMap() {
        final List<MapMarker> listOfMapMarkers = new ArrayList<>();
        MapMarker mapMarker = new MapMarker();
        mapMarker.setTitle(hotelBOProxy.getName());
        mapMarker.setDescription(hotelBOProxy.getDescription());
        mapMarker.setAmount(hotelBOProxy.getBestAmount());
        mapMarker.setRating((int) hotelBOProxy.getRating());
        if (hotelBOProxy.getHotelImages() != null && hotelBOProxy.getHotelImages().size() > 0){
            mapMarker.setImageUrl(hotelBOProxy.getHotelImages().get(0).getUrl());
        }
        mapMarker.setLatitude(hotelBOProxy.getLatitude());
        mapMarker.setLongitude(hotelBOProxy.getLongitude());
        mapMarker.setType(hotelBOProxy.getRatingType());
        listOfMapMarkers.add(mapMarker);
    }

    public void setUpView() {
        // An exception in either step is printed and swallowed, so a failure in setHotelDetails
        // also skips bindRoomView, and the room list stays empty.
        try {
            setHotelDetails();
            bindRoomView();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHotelDetails(){
        if (startDate != null && endDate != null){
            // Both dates are formatted with the app environment's date format and joined with " -
            // ".
            String checkInDate = Defaults.getFormattedDateWithDay(startDate, getApplicationEnvironment().getDateFormat());
            String checkOutDate = Defaults.getFormattedDateWithDay(endDate, getApplicationEnvironment().getDateFormat());
            textBookingDate.setText(checkInDate + " - " + checkOutDate);
        }
        else {
            textBookingDate.setText("");
        }

        Drawable placeHolderDrawable = ContextCompat.getDrawable(getContext(), R.drawable.activity_image_not_found);
        // The first hotel image is loaded when one exists; otherwise an empty URL is passed so
        // BitmapUtil shows the placeholder drawable.
        if (hotelBOProxy.getHotelImages() != null && hotelBOProxy.getHotelImages().size() > 0){
            BitmapUtil.setImage(getContext(), hotelBOProxy.getHotelImages().get(0).getUrl(), placeHolderDrawable, imageHotel);
        }
        else {
            BitmapUtil.setImage(getContext(), "", placeHolderDrawable, imageHotel);
        }

        String hotelAmount = "";
        if (!TextUtils.isEmpty(hotelBOProxy.getDisplayAmount())){
            // Appends "/night" when the isAmountPerNight flag is true or when no flags exist; a
            // flag map without that key is treated the same as having no flags.
            hotelAmount = hotelBOProxy.getValue().getFlags() != null && hotelBOProxy.getValue().getFlags().size() > 0 ? !Boolean.FALSE.equals(hotelBOProxy.getValue().getFlags().get("isAmountPerNight")) ?
                    hotelBOProxy.getDisplayAmount() + "/<small>" + getString(R.string.label_night) + "</small>" : hotelBOProxy.getDisplayAmount() : hotelBOProxy.getDisplayAmount() +  "/<small>" + getString(R.string.label_night) + "</small>";
        }
        else {
            // With no display amount, the price falls back to the "amount" entry in the
            // "selected_hotel" preferences, defaulting to an empty string, and is always shown as
            // per night.
            hotelAmount =  getActivity().getSharedPreferences("selected_hotel", Context.MODE_PRIVATE).getString("amount", "") + "/<small>" + getString(R.string.label_night) + "</small>";
        }
        // Example: a display amount of "$120" with no flags becomes "$120/<small>" + night label +
        // "</small>", followed by ", <small>" + guest count + "<small> " + guest label. The whole
        // string is rendered as HTML.
        hotelAmount = hotelAmount + ", <small>" + Tools.getTotalGuestCountForHotel(getActivity()) + "<small> " + getString(R.string.label_guest);
        textHotelAmount.setText(Tools.getHtmlFormattedText(hotelAmount));

        if (!TextUtils.isEmpty(hotelBOProxy.getDescription())){
            // Encoded angle brackets are unescaped so that tags stored in the description are
            // rendered by getHtmlFormattedText instead of showing as text.
            final String hotelDescription = hotelBOProxy.getDescription().replace("&lt;","<").replace("&gt;",">");
            // The overview label and description container are made visible only when there is a
            // description; otherwise they keep whatever visibility the layout gives them.
            textHotelOverview.setVisibility(View.VISIBLE);
            layoutHotelDescriptionParent.setVisibility(View.VISIBLE);
            textHotelDescription.setText(Tools.getHtmlFormattedText(hotelDescription));
            textHotelDescription.setInterpolator(new OvershootInterpolator());
            textHotelDescription.setExpandInterpolator(new OvershootInterpolator());
            textHotelDescription.setCollapseInterpolator(new OvershootInterpolator());
            // Tapping anywhere in the parent toggles the text. The expand listener below then
            // swaps the arrow icon to match the new state.
            layoutHotelDescriptionParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textHotelDescription.toggle();
                }
            });
            textHotelDescription.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
                @Override
                public void onExpand(ExpandableTextView view) {
                    imgToggleDescription.setImageResource(R.drawable.ic_expand_less_img);
                }

                @Override
                public void onCollapse(ExpandableTextView view) {
                    imgToggleDescription.setImageResource(R.drawable.ic_expand_more_img);
                }
            });
        }
    }

    private void initActivityControls(){
        textCheapestRoomPrice = (TextView) getActivity().findViewById(R.id.hotel_booking_info_cardview_amount);
    }

    private void bindRoomView() {
        // Clearing first means that binding again replaces the room list instead of stacking a
        // second one.
        layoutRoomView.removeAllViews();
        List<BusinessObjectGroup<List<RoomBOProxy>>> rooms = hotelBOProxy.getRooms();
        // The listing gets the planner flag and both price flags, and this fragment is registered
        // as its cart and policy listener.
        RoomListingView roomListingView = new RoomListingView((FrameworkActivity) getActivity());
        roomListingView.isPlannerFlow(isPlannerFlow);
        roomListingView.setRoomsWithCardView(hotelBOProxy, displayPriceChangeMarkup, displayPriceChangeDiscount);
        roomListingView.setOnRoomCartListener(this);
        roomListingView.setOnRoomPolicyListener(this);
        layoutRoomView.addView(roomListingView);
        if (rooms != null){
            // Only the first room group is used for the cheapest price.
            for (BusinessObjectGroup<List<RoomBOProxy>> item : rooms) {
                // Shows the display amount of the first room in the first group in the activity's
                // price view.
                String cheapestRoomPrice = item.getItem().get(0).getDisplayAmount();
                textCheapestRoomPrice.setText(cheapestRoomPrice);
                break;
            }
        }
    }

    private void initUIControls() {
        // All lookups go through rootView, so onCreateView must already have inflated it.
        layoutRoomParent = (LinearLayout) rootView.findViewById(R.id.fragment_hotel_detail_rooms_parent_container);
        layoutRoomView = (LinearLayout) rootView.findViewById(R.id.fragment_hotel_detail_roomview);

        textHotelAmount = (TextView) rootView.findViewById(R.id.fragment_hotel_detail_price);
        textBookingDate = (TextView) rootView.findViewById(R.id.fragment_hotel_detail_date);

        textHotelDescription = (ExpandableTextView) rootView.findViewById(R.id.fragment_hotel_detail_description);
        layoutHotelDescriptionParent = (RelativeLayout) rootView.findViewById(R.id.fragment_hotel_detail_description_parent);
        imageHotel = (ImageView) rootView.findViewById(R.id.fragment_hotel_detail_image);
        selectRoom = (Button) rootView.findViewById(R.id.fragment_hotel_detail_select_room);

        textHotelAvailability = (MarqueeTextView) rootView.findViewById(R.id.fragment_hotel_detail_availability);
        textHotelOverview = (MarqueeTextView) rootView.findViewById(R.id.fragment_hotel_summary_overview);

        imgToggleDescription = (ImageView) rootView.findViewById(R.id.fragment_hotel_detail_toogle_text_description);

        textHotelAvailability.setAllCaps();
        textHotelOverview.setAllCaps();
    }

    @Override
    public void onCreateCart(String s, RoomBOProxy roomBOProxy) {
        stopXTimerServiceAndReceiver();
        setValue("hotel_detail", hotelBOProxy);
        setValue("hotel_room_detail", roomBOProxy);
        setValue("hotel_code", hotelBOProxy.getCode());
        setValue("hotel_room_group_code", s);

        showLoader(getString(R.string.lbl_please_wait));
        final CreateCartRequestScreenDTO createCartRequest = new CreateCartRequestScreenDTO();
        // The cart request carries one key-value pair, mapping the hotel code to the room group
        // code, together with the token stored under "token".
        List<KeyValue<String, String>> items = new ArrayList<>();
        KeyValue<String, String> item = new KeyValue<String, String>();
        item.setKey(hotelBOProxy.getCode());
        item.setValue(s);
        items.add(item);

        CartRequest<List<KeyValue<String, String>>> request = new CartRequest<>();
        request.setToken((String)getValue("token",String.class));
        request.setData(items);

        createCartRequest.setRequest(request);
        ExecuteAPI(new BelmeToAPIRequest<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>(Screen.CREATE_CART, createCartRequest, new BelmeToAPIListener<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO> response) {
                if (response.getResponse() != null) {
                    if (response.getResponse().getResponse() != null) {
                        createdCartToken = response.getResponse().getResponse();
                        Log.e("cartToken", " - called");
                        Intent bookingInfoIntent = new Intent(getActivity(), BookingInfoActivity.class);
                        bookingInfoIntent.putExtra("cartToken", createdCartToken);
                        startActivity(bookingInfoIntent);
                    }
                    else {
                        showToast(response.getResponse().getStatus().getMessage(), Toast.LENGTH_SHORT);
                    }
                }
                else {
                    Log.e("error", " - called" +response.getErrors());
                    Toast.makeText(getActivity(), "" + response.getErrors(), Toast.LENGTH_SHORT).show();
                }
                hideLoader();
            }
        }, CreateCartResponseScreenDTO.class, false));
    }

    @Override
    public void onAddToCart(String s, RoomBOProxy roomBOProxy) {
        // Only shows a toast; no cart or API call is made.
        showToast("Add To Cart", Toast.LENGTH_SHORT);
    }

    @Override
    public void onShowPolicy(String s, RoomBOProxy roomBOProxy) {
        // Stores the hotel and room like onCreateCart, then opens HotelFareBreakupsActivity with
        // the hotel code, room group code and business name.
        setValue("hotel_detail", hotelBOProxy);
        setValue("hotel_room_detail", roomBOProxy);
        startActivityWithEventsParams(HotelFareBreakupsActivity.class, hotelBOProxy.getCode(), s, hotelBOProxy.getBusinessName());
    }

    private void unRegisterReceiver(){
        if (timerReceiver != null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(timerReceiver);
        }
    }

    private void startXMinServiceCounter(){
        // Starts the timer service with no extras; it reports progress only through "XMinTimer"
        // broadcasts.
        Intent timerService = new Intent(getActivity(), RuleXMinTimerService.class);
        getActivity().startService(timerService);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and receiver so that no broadcast reaches this fragment after it is
        // destroyed.
        stopXTimerServiceAndReceiver();
    }

    @Override
    public void onClick(View view) {
        // Only the select-room button is handled here; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.fragment_hotel_detail_select_room:
                scrollToRoom();
                break;
        }
    }

    public void scrollToRoom(){
        // Asking the scroll parent to focus the room container scrolls it into view. The
        // container's background then animates from dark_gray to cloud to highlight it.
        layoutRoomParent.getParent().requestChildFocus(layoutRoomParent, layoutRoomParent);
        int startBackgroundColor = ContextCompat.getColor(getActivity(), R.color.dark_gray);
        int endBackgroundColor = ContextCompat.getColor(getActivity(), R.color.cloud);
        AnimationUtil.highlightView(layoutRoomParent, startBackgroundColor, endBackgroundColor);
    }
}
