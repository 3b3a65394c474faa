/*
 * Shows a summary of one activity (duration, booking dates, image, price with guest count,
 * expandable description) and a listing of its bookable options, then turns a chosen option into
 * either a cart-creation call or a policy screen. newInstance packs the activity and an id into
 * the arguments, and readBundle, run from onCreateView, unpacks them and pulls the stored search
 * info for the dates. onViewCreated binds the fragment's own views. onActivityCreated then binds
 * the bottom card views that live in the host activity and fills everything through setUpView, so
 * both view sets exist before any text is written. Cart creation stores the selection with
 * setValue, sends a CREATE_CART request, and opens the booking screen with the returned cart
 * token.
 */
package fragments;

import activities.ActivityDetailsActivity;
import activities.BookingInfoActivity;
import activities.HotelFareBreakupsActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.activity.ActivityOptionBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.CriteriaInfo;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.screen.cart.CartRequest;
import com.belmeto.sdk.models.screen.cart.CreateCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.CreateCartResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import exception.HandleUnCoughtException;

import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import models.ReportException;

import utils.BitmapUtil;
import utils.SharedPreferences;
import utils.Tools;

import views.AvailabilityListingView;
import views.CustomButton;
import views.DrawableWithText;
import views.MarqueeTextView;

/**
 * Acts as both listeners of the AvailabilityListingView it builds, so option taps in that view
 * arrive at onCreateCart and onShowPolicy.
 */
public class ActivitySummaryFragment extends FrameworkFragment implements AvailabilityListingView.OnActivityPolicyListener, AvailabilityListingView.OnActivityCartListener {

    private LinearLayout  layoutRoomParent, layoutAvailabilityView;
    private CardView layoutBottomCardView;
    /**
     * Filled only from the first criteria entry of the stored search info; both stay null when no
     * search info is stored.
     */
    private Date startDate, endDate;
    private TextView textAmount, textCheapestRoomPrice, textBookingDate;
    private DrawableWithText durationIcon;
    private ImageView imageActivity, imgToggleDescription;
    private SharedPreferences sharedPreferences;
    private MarqueeTextView textActivityAvailability, textActivityOverView, textNoActivityFound, textCheapestRoomPriceSubTitle;
    private ExpandableTextView textActivityDescription;
    private TextView  textDurationValue;
    private RelativeLayout layoutHotelDescriptionParent;
    private CustomButton btnCheapestRoomPriceDone;
    private ActivityBOProxy activityBOProxy;
    /**
     * createdCartToken is written by the CREATE_CART callback; token and id are read from the
     * arguments under the keys "token" and "id".
     */
    private String createdCartToken, token, id;


    /**
     * Read from the shared value store under "search_info", not from the arguments.
     */
    private SearchInfo SEARCH_INFO;
    private View rootView;
    /**
     * The activity goes in under the key the host activity defines, so readBundle can read it back
     * with the same constant.
     */
    public static ActivitySummaryFragment newInstance(ActivityBOProxy activityDetail, String id){
        ActivitySummaryFragment fragment = new ActivitySummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ActivityDetailsActivity.SELECTED_ACTIVITY_DETAIL_INFO, activityDetail);
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activity_summary, container, false);
        // readBundle runs here rather than in onCreate, so the arguments and search info are read
        // again each time the view is recreated.
        readBundle(getArguments());
        return rootView;
    }

    private void readBundle(Bundle bundle){
        if(bundle != null) {
            // A failed cast is not rethrown; it is wrapped in HandleUnCoughtException and raised
            // as an "onCreateNewException" event, and the fields keep their earlier values.
            try{
                this.activityBOProxy =(ActivityBOProxy) bundle.getSerializable(ActivityDetailsActivity.SELECTED_ACTIVITY_DETAIL_INFO) ;
                this.token = bundle.getString("token");
                this.id = bundle.getString("id");
            }catch (Exception ex){
                ex.printStackTrace();
                ReportException reportException = new ReportException(ex);
                Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
            }
        }
        // The first criteria entry must exist, since get(0) is called without a size check.
        if(getValue("search_info", SearchInfo.class) != null) {
            SEARCH_INFO = (SearchInfo)getValue("search_info", SearchInfo.class);
            this.startDate = ((CriteriaInfo) SEARCH_INFO.getCriteriaInfo().get(0)).getDateInfo().getStartDate();
            this.endDate = ((CriteriaInfo) SEARCH_INFO.getCriteriaInfo().get(0)).getDateInfo().getEndDate();
        }
    }

    /**
     * Fragment-owned views are looked up here, before onActivityCreated fills them in.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIControls();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host's views must be found before setUpView, because bindActivityView writes the
        // cheapest price into them.
        initActivityControls();
        setUpView();
    }

    /**
     * Any exception from either step is printed and swallowed, so a failure in setActivityDetails
     * also skips bindActivityView and leaves the options list empty.
     */
    public void setUpView(){
        try {
            this.setActivityDetails();
            this.bindActivityView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setActivityDetails(){
        // setup duration
        if(!TextUtils.isEmpty(activityBOProxy.getDuration())) {
            // Trimmed and newline-joined so a multi-line value shows on one line; for example " 2
            // hours\n30 min " becomes "2 hours 30 min".
            this.textDurationValue.setText(activityBOProxy.getDuration().trim().replace("\n", " "));
        }
        // The clock icon is set and tinted white whether or not a duration was shown.
        this.durationIcon.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_clock_grey));
        String colorCode = "#FFFFFF";
        int color = Color.parseColor(colorCode);
        this.durationIcon.setIconColor(color);

        // Booking Dates
        if(this.startDate != null && this.endDate != null) {
            String startDateString = Defaults.getFormattedDateWithDay(this.startDate, getApplicationEnvironment().getDateFormat());
            String endDateString = Defaults.getFormattedDateWithDay(this.endDate, getApplicationEnvironment().getDateFormat());
            // Each date is formatted with its weekday using the app environment's date format and
            // joined as "start - end".
            this.textBookingDate.setText(startDateString + " - " + endDateString);
        }else{
            this.textBookingDate.setText("");
        }

        // Image
        String imageUrl = null;
        // Only the first image is used; with no images imageUrl stays null, and the not-found
        // drawable is passed alongside it.
        if(activityBOProxy.getActivityImages()!= null && activityBOProxy.getActivityImages().size() > 0)
           imageUrl = ((DxImage) activityBOProxy.getActivityImages().get(0)).getUrl();
        BitmapUtil.setImage(getActivity(), imageUrl, ContextCompat.getDrawable(getActivity(),R.drawable.activity_image_not_found),this.imageActivity);

        // amount
        String amount = "";
        // Without a display amount, the price falls back to the "amount" value in the
        // "selected_hotel" Android preferences file, or an empty string.
        if(!TextUtils.isEmpty(activityBOProxy.getDisplayAmount()))
            amount = activityBOProxy.getDisplayAmount() +" /" +"<small>"+getString(R.string.total_fare).toUpperCase()+"<small>";
        else
            amount = getActivity().getSharedPreferences("selected_hotel", Context.MODE_PRIVATE).getString("amount","") + " /" +"<small>"+getString(R.string.total_fare).toUpperCase()+"<small>";

        // This is the app's own SharedPreferences wrapper, separate from the Android preferences
        // read just above.
        this.sharedPreferences = SharedPreferences.getInstance(getActivity());
        int totalPax = sharedPreferences.getIntValueFromPreference("activity_pax_preferences","paxCount");
        // With paxCount 2 and display amount A, the text is A, " /", the upper-cased total fare
        // label inside small tags, then ", 2 " and the upper-cased guest label, rendered as HTML.
        amount = amount +", "+ totalPax +" "+getString(R.string.label_guest).toUpperCase();
        this.textAmount.setText(Tools.getHtmlFormattedText(amount));


        // Booking Description
        if(!TextUtils.isEmpty(activityBOProxy.getDescription())){
            this.textActivityOverView.setVisibility(View.VISIBLE);
            String htmlString = activityBOProxy.getDescription();
            // Escaped angle brackets are restored so that the description's tags are rendered as
            // HTML instead of shown as text.
            htmlString = htmlString.replace("&lt;","<");
            htmlString = htmlString.replace("&gt;",">");
            this.layoutHotelDescriptionParent.setVisibility(View.VISIBLE);
            String text = htmlString;
            this.textActivityDescription.setText(Tools.getHtmlFormattedText(text));
            this.textActivityDescription.setInterpolator(new OvershootInterpolator());
            this.textActivityDescription.setExpandInterpolator(new OvershootInterpolator());
            this.textActivityDescription.setCollapseInterpolator(new OvershootInterpolator());

            // A tap anywhere on the description block toggles the expandable text, not just a tap
            // on the arrow.
            this.layoutHotelDescriptionParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textActivityDescription.toggle();
                }
            });

            // Keeps the arrow icon matching the state: less after expanding, more after
            // collapsing.
            this.textActivityDescription.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
                @Override
                public void onExpand(final ExpandableTextView view) {
                    imgToggleDescription.setImageResource(R.drawable.ic_expand_less_img);
                }

                @Override
                public void onCollapse(final ExpandableTextView view) {
                    imgToggleDescription.setImageResource(R.drawable.ic_expand_more_img);
                }
            });


        }

    }
    /**
     * These views belong to the host activity's layout, not rootView, so the host must be attached
     * and carry these ids.
     */
    private void initActivityControls(){
        layoutBottomCardView = (CardView) getActivity().findViewById(R.id.hotel_booking_information_cardview);
        textCheapestRoomPrice = (TextView) getActivity().findViewById(R.id.hotel_booking_info_cardview_amount);
        textCheapestRoomPriceSubTitle = (MarqueeTextView) getActivity().findViewById(R.id.hotel_booking_info_cardview_per_night);
        btnCheapestRoomPriceDone = (CustomButton) getActivity().findViewById(R.id.hotel_booking_info_room_selection_done_tv);
    }

    private void bindActivityView(){
        // Clearing first keeps a repeated setUpView from stacking a second listing view.
        this.layoutAvailabilityView.removeAllViews();
        // Must be non-null, since size() is called on it directly.
        List< Group< List <ActivityOptionBOProxy> > > roomList = activityBOProxy.getActivities();
        if(roomList.size() > 0){
            ((ActivityDetailsActivity)getActivity()).setIsBottomBarEnable(true);
            // The listing view receives the whole activity and builds its own option rows from it.
            AvailabilityListingView availabilityListingView = new AvailabilityListingView(getActivity());
            availabilityListingView.setActivityWithCardView(activityBOProxy);
            availabilityListingView.setOnActivityCartListener(this);
            availabilityListingView.setOnActivityPolicyListener(this);
            this.layoutAvailabilityView.addView(availabilityListingView);
            String cheapestPrice ="";
            if(roomList != null){
                // the first option of the first group is shown as the cheapest price
                for( Group< List <ActivityOptionBOProxy> > activityGrouping : roomList ){
                    // Only the first group is read, and it must hold at least one option for
                    // get(0).
                    List<ActivityOptionBOProxy> activities =activityGrouping.getItem();
                    cheapestPrice = activities.get(0).getDisplayAmount();
                    break;

                }
                this.textCheapestRoomPrice.setText(cheapestPrice);
                this.textCheapestRoomPriceSubTitle.setText(getString(R.string.title_total_price));
                // The host's bottom card is relabelled for activities: total price subtitle and
                // activity button text.
                this.btnCheapestRoomPriceDone.setText(getString(R.string.activity));
            }
        }else{
            ((ActivityDetailsActivity)getActivity()).setIsBottomBarEnable(false);
            // With no option groups, the bottom card is hidden and the no-availability message is
            // shown instead.
            this.layoutBottomCardView.setVisibility(View.GONE);
            this.textNoActivityFound.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Needs rootView from onCreateView; the availability and overview headers are switched to all
     * caps here, once.
     */
    private void initUIControls(){
        this.layoutRoomParent  = (LinearLayout) rootView.findViewById(R.id.fragment_activity_summary_parent_container);
        this.layoutAvailabilityView  = (LinearLayout) rootView.findViewById(R.id.fragment_activity_summary_availability_container);
        this.textAmount = (TextView) rootView.findViewById(R.id.fragment_activity_summary_price);
        this.textBookingDate = (TextView) rootView.findViewById(R.id.fragment_activity_summary_date);
        this.textActivityDescription = (ExpandableTextView) rootView.findViewById(R.id.fragment_activity_summary_description);
        this.layoutHotelDescriptionParent = (RelativeLayout) rootView.findViewById(R.id.fragment_activity_summary_description_parent);
        this.imageActivity = (ImageView) rootView.findViewById(R.id.fragment_activity_summary_image);
        this.textActivityAvailability = (MarqueeTextView) rootView.findViewById(R.id.fragment_activity_summary_availability);
        this.textActivityOverView = (MarqueeTextView) rootView.findViewById(R.id.fragment_activity_summary_overview);
        this.imgToggleDescription = (ImageView) rootView.findViewById(R.id.fragment_activity_summary_toogle_text_description);
        this.durationIcon = (DrawableWithText) rootView.findViewById(R.id.fragment_activity_summary_duration_label);
        this.textDurationValue = (TextView) rootView.findViewById(R.id.fragment_activity_summary_duration_text);
        this.textNoActivityFound = (MarqueeTextView) rootView.findViewById(R.id.fragment_activity_summary_no_availability_schedule);
        this.textActivityAvailability.setAllCaps();
        this.textActivityOverView.setAllCaps();
    }


    /**
     * The activity, option and codes are stored under hotel_* keys, presumably for screens opened
     * after the cart is made.
     */
    @Override
    public void onCreateCart(String roomGroupCode, ActivityOptionBOProxy activityOptionBOProxy) {
        setValue("hotel_detail", this.activityBOProxy);
        setValue("hotel_room_detail", activityOptionBOProxy);
        setValue("hotel_code", this.activityBOProxy.getCode());
        setValue("hotel_room_group_code", roomGroupCode);

        showLoader(getString(R.string.lbl_please_wait));

        CreateCartRequestScreenDTO createCartRequestScreenDTO = new CreateCartRequestScreenDTO();
        // The cart data is a single pair: the activity code mapped to the chosen group code.
        List<KeyValue<String, String>> keyValueList = new ArrayList<>();
        KeyValue<String, String> keyValue = new KeyValue<>();
        keyValue.setKey(activityBOProxy.getCode());
        keyValue.setValue(roomGroupCode);
        keyValueList.add(keyValue);

        CartRequest<List<KeyValue<String, String>>> cartRequest = new CartRequest<>();
        // The search token comes from the shared value store, not from the token field read in
        // readBundle.
        String searchToken = getValue("token", String.class);
        cartRequest.setToken(searchToken);

        cartRequest.setData(keyValueList);
        createCartRequestScreenDTO.setRequest(cartRequest);
        BelmeToAPIRequest<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO> request =
                new BelmeToAPIRequest<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>(Screen.CREATE_CART, createCartRequestScreenDTO, new BelmeToAPIListener<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO> response) {
                // On success, the inner response string is the cart token passed to the booking
                // screen; otherwise the error list is shown as a toast through String.valueOf.
                if(response.getResponse() != null){
                    createdCartToken = response.getResponse().getResponse();
                    Intent intent = new Intent(getActivity(), BookingInfoActivity.class);
                    intent.putExtra("cartToken", createdCartToken);
                    startActivity(intent);
                }else{
                    showToast(String.valueOf(response.getErrors()), Toast.LENGTH_SHORT);
                }
                // Runs on both branches, so the loader shown before the request is always
                // dismissed when a response arrives.
                hideLoader();
            }
        }, CreateCartResponseScreenDTO.class, false);
        super.ExecuteAPI(request);
    }

    /**
     * Stores the activity and option, then opens the fare breakup screen with the activity code,
     * group code and business name as parameters.
     */
    @Override
    public void onShowPolicy(String roomGroupCode, ActivityOptionBOProxy activityOptionBOProxy) {
        setValue("hotel_detail", this.activityBOProxy);
        setValue("hotel_room_detail", activityOptionBOProxy);
        startActivityWithEventsParams(HotelFareBreakupsActivity.class, activityBOProxy.getCode(), roomGroupCode, this.activityBOProxy.getBusinessName());
    }
}
