/*
 * Shows the summary of one selected transfer: duration, booking dates, image, price with guest
 * count and an expandable description, plus a listing view of the transfer's options. The
 * lifecycle sets it up in a fixed order. onCreateView inflates the layout and reads the transfer
 * and search dates into fields, onViewCreated looks up the fragment's views, and onActivityCreated
 * fills them through setUpView. The listing view calls back into this fragment. onCreateCart
 * stores the selection, creates a cart through the API and opens the booking screen with the
 * returned cart token. onShowPolicy stores the same selection and opens the fare breakup screen.
 */
package fragments;

import activities.BookingInfoActivity;
import activities.HotelFareBreakupsActivity;
import activities.TransferDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersOptionBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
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

import utils.AnimationUtil;
import utils.BitmapUtil;
import utils.SharedPreferences;
import utils.Tools;

import views.CustomExpandableTableView;
import views.DrawableWithText;
import views.MarqueeTextView;
import views.TransferAvailabilityListingView;

/**
 * Registered as the cart and policy listener on the TransferAvailabilityListingView built in
 * bindTransferView, so the listing's buttons end up in onCreateCart and onShowPolicy.
 */
public class TransferSummaryFragment extends FrameworkFragment implements View.OnClickListener, TransferAvailabilityListingView.OnTransferCartListener, TransferAvailabilityListingView.OnTransferPolicyListener {
    private View rootView;
    private NestedScrollView nestedScrollView;
    private LinearLayout layoutRoomParent, layoutAvailabilityView;
    private ViewPager viewPager;
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private boolean viewOtherDetails=true;
    private boolean isExpand=false;
    private RelativeLayout layoutHotelDescriptionParent;
    private ExpandableTextView textActivityDescription;
    private ImageView imageTransfer;
    private MarqueeTextView textActivityAvailability;
    private MarqueeTextView textActivityOverView;
    private TransfersBOProxy transfersBOProxy;
    private String createdCartToken;
    private String id;
    private List<String> galleryList;
    private CustomExpandableTableView expandableHotelFacilityParent;
    private List<String> lisOfAmenity;
    private TextView textHotelAmount;
    private TextView textCheapestRoomPrice;
    private SharedPreferences sharedPreferences;
    private String token;
    private TextView textBookingDate;
    private SearchInfo SEARCH_INFO;
    private Date startDate;
    private Date endDate;
    private ImageView imgToggleDescription;
    private DrawableWithText durationIcon;
    private TextView textDurationValue;

    /**
     * Packs the transfer as a Serializable under the detail activity's key, plus the id, so
     * readBundle can restore both when the fragment is created.
     */
    public static TransferSummaryFragment newInstance(TransfersBOProxy transfersBOProxy,String id) {
        TransferSummaryFragment fragment = new TransferSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable(TransferDetailsActivity.SELECTED_TRANSFER_DETAIL_INFO,transfersBOProxy);
        args.putString("id",id);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activity_summary, container, false);

        // Runs right after inflation and before initUIControls, so it may only fill data fields;
        // the views are found later in onViewCreated.
        readBundle(getArguments());
        return rootView;
    }

    private void readBundle(Bundle bundle) {

        try {
            if (bundle != null) {
                // Any failure while reading the arguments is printed and also sent as an
                // "onCreateNewException" event; the search dates below are still read afterwards.
                transfersBOProxy = (TransfersBOProxy) bundle.getSerializable(TransferDetailsActivity.SELECTED_TRANSFER_DETAIL_INFO);
                token = bundle.getString("token");
                id = bundle.getString("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ReportException exception = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(exception.getCause(), exception.getExceptionReport()));
        }
        // getValue is called a second time to keep the result. The dates come from the first
        // criteria entry only, so an empty criteria list would throw here.
        if (getValue("search_info", SearchInfo.class) != null) {
            SEARCH_INFO = getValue("search_info", SearchInfo.class);
            startDate = SEARCH_INFO.getCriteriaInfo().get(0).getDateInfo().getStartDate();
            endDate = SEARCH_INFO.getCriteriaInfo().get(0).getDateInfo().getEndDate();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIControls();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initActivityControls looks in the activity's view hierarchy, which exists by this point.
        // setUpView needs both the transfer from readBundle and the views from initUIControls.
        super.onActivityCreated(savedInstanceState);
        initActivityControls();
        setUpView();
    }

    /**
     * If setTransferDetails throws, for example on a null duration or a missing transfer, the
     * exception is only printed and bindTransferView is skipped, so the options list stays empty.
     */
    public void setUpView() {

        try {
            setTransferDetails();
            bindTransferView();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void setTransferDetails() {
        // Newlines in the duration are flattened to spaces so the value fits on one line.
        textDurationValue.setText(transfersBOProxy.getDuration().trim().replace("\n", " "));
        durationIcon.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_clock_grey));
        int iconColor = Color.parseColor("#FFFFFF");
        durationIcon.setIconColor(iconColor);

        // Dates are shown only when both are known, as "start - end" in the environment's date
        // format. Otherwise the field is blanked so no stale text remains.
        if (startDate != null && endDate != null) {
            String bookingStartDate = Defaults.getFormattedDateWithDay(startDate, getApplicationEnvironment().getDateFormat());
            String bookingEndDate = Defaults.getFormattedDateWithDay(endDate, getApplicationEnvironment().getDateFormat());
            textBookingDate.setText(bookingStartDate + " - " + bookingEndDate);
        } else {
            textBookingDate.setText("");
        }

        // Only the first transfer image is loaded, with the transfer icon as placeholder. With no
        // images the image view is left as it is.
        if(transfersBOProxy.getTransferImages()!=null&&transfersBOProxy.getTransferImages().size()>0){
            Drawable placeholderSmall = ContextCompat.getDrawable(getContext(), R.drawable.ic_transfer);
            BitmapUtil.setImage(getContext(),transfersBOProxy.getTransferImages().get(0).getUrl(), placeholderSmall, imageTransfer);
        }

        String rateDetails;

        // The transfer's display amount is preferred. When it is empty, the "amount" saved under
        // the "selected_hotel" preferences is used instead, defaulting to an empty string, and the
        // total-fare label is appended the same way.
        if (!TextUtils.isEmpty(transfersBOProxy.getDisplayAmount())) {
            rateDetails = transfersBOProxy.getDisplayAmount() + " /<small>" + getString(R.string.total_fare).toUpperCase() + "<small>";
        } else {
            rateDetails = getActivity().getSharedPreferences("selected_hotel", Context.MODE_PRIVATE).getString("amount", "");
            rateDetails += " /<small>" + getString(R.string.total_fare).toUpperCase() + "<small>";
        }


        sharedPreferences = SharedPreferences.getInstance(getActivity());
        int paxCount = sharedPreferences.getIntValueFromPreference("activity_pax_preferences", "paxCount");

        // The text is built as rate, comma, pax count and the upper-cased guest label. For
        // example, a display amount "120" with paxCount 2 gives "120 /<small>…<small>, 2 …", which
        // is then rendered as HTML.
        String price = rateDetails + ", " + paxCount + " " + (getString(R.string.label_guest)).toUpperCase();
        textHotelAmount.setText(Tools.getHtmlFormattedText(price));

        if (!TextUtils.isEmpty(transfersBOProxy.getDescription())) {
            textActivityOverView.setVisibility(View.VISIBLE);

            // Only the escaped angle brackets are turned back into real tags, so the description's
            // HTML markup is rendered by getHtmlFormattedText instead of shown as text.
            String overview = transfersBOProxy.getDescription().replace("&lt;", "<");
            overview = overview.replace("&gt;", ">");
            layoutHotelDescriptionParent.setVisibility(View.VISIBLE);
            textActivityDescription.setText(Tools.getHtmlFormattedText(overview));
            textActivityDescription.setInterpolator(new OvershootInterpolator());
            textActivityDescription.setExpandInterpolator(new OvershootInterpolator());
            textActivityDescription.setCollapseInterpolator(new OvershootInterpolator());
            // Tapping anywhere on the description container toggles the expandable text, not just
            // the text itself.
            layoutHotelDescriptionParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textActivityDescription.toggle();
                }
            });
            // Keeps the arrow icon in step with the text state: "less" after expanding, "more"
            // after collapsing.
            textActivityDescription.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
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

    private void initActivityControls() {
        // This view belongs to the hosting activity's layout, not to rootView, so the lookup
        // depends on that activity containing this id.
        textCheapestRoomPrice = (TextView) getActivity().findViewById(R.id.hotel_booking_info_cardview_amount);
    }

    private void bindTransferView() {
        // Clears earlier listings so that calling setUpView again does not stack a second options
        // view.
        layoutAvailabilityView.removeAllViews();
        transfersBOProxy.getTransfers();
        // A fresh listing view is built for the current transfer and wired to this fragment before
        // it is added.
        TransferAvailabilityListingView availabilityListing = new TransferAvailabilityListingView(getActivity());
        availabilityListing.setActivityWithCardView(transfersBOProxy);
        availabilityListing.setOnTransferCartListener(this);
        availabilityListing.setOnTransferPolicyListener(this);
        layoutAvailabilityView.addView(availabilityListing);
    }

    private void initUIControls() {
        layoutRoomParent = (LinearLayout) rootView.findViewById(R.id.fragment_activity_summary_parent_container);
        layoutAvailabilityView = (LinearLayout) rootView.findViewById(R.id.fragment_activity_summary_availability_container);
        textHotelAmount = (TextView) rootView.findViewById(R.id.fragment_activity_summary_price);
        textBookingDate = (TextView) rootView.findViewById(R.id.fragment_activity_summary_date);
        textActivityDescription = (ExpandableTextView) rootView.findViewById(R.id.fragment_activity_summary_description);
        layoutHotelDescriptionParent = (RelativeLayout) rootView.findViewById(R.id.fragment_activity_summary_description_parent);
        imageTransfer = (ImageView) rootView.findViewById(R.id.fragment_activity_summary_image);
        textActivityAvailability = (MarqueeTextView) rootView.findViewById(R.id.fragment_activity_summary_availability);
        textActivityOverView = (MarqueeTextView) rootView.findViewById(R.id.fragment_activity_summary_overview);
        imgToggleDescription = (ImageView) rootView.findViewById(R.id.fragment_activity_summary_toogle_text_description);
        durationIcon=(DrawableWithText) rootView.findViewById(R.id.fragment_activity_summary_duration_label);
        textDurationValue=(TextView) rootView.findViewById(R.id.fragment_activity_summary_duration_text);

        textActivityAvailability.setAllCaps();
        textActivityOverView.setAllCaps();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreateCart(String hotelRates, TransfersOptionBOProxy transfersOptionBOProxy) {
        // The selection is saved under the hotel_* keys before the request, so it is already
        // stored when the booking screen opens.
        setValue("hotel_detail", transfersBOProxy);
        setValue("hotel_room_detail", transfersOptionBOProxy);
        setValue("hotel_code", transfersBOProxy.getCode());
        setValue("hotel_room_group_code", hotelRates);
        showLoader(getString(R.string.lbl_please_wait));
        // The cart holds one entry that maps the transfer code to the chosen rate key.
        List<KeyValue<String, String>> data = new ArrayList<>();
        KeyValue<String, String> cart = new KeyValue<>();
        cart.setKey(transfersBOProxy.getCode());
        cart.setValue(hotelRates);
        data.add(cart);

        CartRequest<List<KeyValue<String, String>>> request = new CartRequest<>();
        // The token comes from the shared values, not from the token field read in readBundle.
        request.setToken(getValue("token", String.class));
        request.setData(data);

        CreateCartRequestScreenDTO obj = new CreateCartRequestScreenDTO();
        obj.setRequest(request);

        // The loader shown above is hidden at the end of this callback, on both the success path
        // and the error path.
        ExecuteAPI(new BelmeToAPIRequest<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>(Screen.CREATE_CART, obj, new BelmeToAPIListener<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<CreateCartRequestScreenDTO, CreateCartResponseScreenDTO> response) {
                // A non-null response is treated as success. Its inner value is the cart token,
                // which is passed to BookingInfoActivity as the "cartToken" extra.
                if (response.getResponse() != null) {

                    createdCartToken = response.getResponse().getResponse();
                    Log.e("cartToken", " - called" + createdCartToken);

                    Intent intent = new Intent(getActivity(), BookingInfoActivity.class);
                    intent.putExtra("cartToken", createdCartToken);
                    startActivity(intent);
                } else {
                    Log.e("error", " - called" + response.getErrors());
                    // When there is no response, the errors object is shown as text in a short
                    // toast.
                    Toast.makeText(getActivity(), "" + response.getErrors(), Toast.LENGTH_SHORT).show();
                }
                hideLoader();
            }
        }, CreateCartResponseScreenDTO.class, false));
    }


    /**
     * Asks the parent to bring the container into view through requestChildFocus, then flashes it
     * from dark gray to the cloud color so the user can see where the options are.
     */
    public void scrollToRoom() {
        (layoutRoomParent.getParent()).requestChildFocus(layoutRoomParent, layoutRoomParent);
        final int startColor = ContextCompat.getColor(getActivity(), R.color.dark_gray);
        final int endColor = ContextCompat.getColor(getActivity(), R.color.cloud);

        AnimationUtil.highlightView(layoutRoomParent, startColor, endColor);
    }

    @Override
    public void onShowPolicy(String hotelRates, TransfersOptionBOProxy transfersOptionBOProxy) {
        // Stores the same selection values as onCreateCart, but opens the fare breakup screen with
        // the code, rate key and business name instead of creating a cart.
        setValue("hotel_detail", transfersBOProxy);
        setValue("hotel_room_detail", transfersOptionBOProxy);
        startActivityWithEventsParams(HotelFareBreakupsActivity.class, transfersBOProxy.getCode(), hotelRates, transfersBOProxy.getBusinessName());
    }
}
