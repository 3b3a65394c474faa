/*
 * Fills a hotel booking summary panel from a business object. Each constructor runs stuff() to
 * inflate the layout and bind the child views, and this must happen before setData, which wraps
 * the object in a HotelBOProxy and then fills the rating, address, room, night and people counts,
 * image and an embedded room listing. Tapping the price rules text reads the hotel code, room
 * group code and room detail from KeyValueStorage and hands them to the HotelPolicyShowInterface.
 * Callers read the typed special request back through getSpecialRequest.
 */
package views;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.hotel.RoomBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;

import data.KeyValueStorage;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.List;

import listeners.HotelPolicyShowInterface;

import utils.BitmapUtil;
import utils.Tools;

public class ViewHotelBookingSummary extends LinearLayout implements View.OnClickListener {

    /**
     * Held as a FrameworkActivity rather than a plain Context because bindRoomView passes it to
     * the RoomListingView constructor and to setRooms.
     */
    private FrameworkActivity mContext;
    private ImageView hotelImageView;
    private FiveStarView hotelRatingView;
    private TextView addressTextView, stayNightsTextView, stayRoomsTextView, stayPeopleTextView;
    private LinearLayout priceDetailsLinearLayout;
    private HotelBOProxy hotelBOProxy;
    private FrameworkApplication application;
    private ApplicationEnvironment environment;
    private CustomTextView textPriceSummary;
    private EditText specialRequest;
    private HotelPolicyShowInterface policyShowInterface;

    public void setPolicyShowInterface(HotelPolicyShowInterface policyShowInterface) {
        this.policyShowInterface = policyShowInterface;
    }

    public ViewHotelBookingSummary(FrameworkActivity context) {
        super(context);
        mContext = context;
        stuff();
    }

    public ViewHotelBookingSummary(FrameworkActivity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        stuff();
    }

    public ViewHotelBookingSummary(FrameworkActivity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        stuff();
    }

    public ViewHotelBookingSummary(FrameworkActivity context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        stuff();
    }

    /**
     * The application context is cast to FrameworkApplication, so this view only works when the
     * app's Application class is a FrameworkApplication; otherwise the cast throws during
     * construction.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_booking_summery, this);

        hotelImageView = (ImageView) findViewById(R.id.hotel_business_hotel_image);
        hotelRatingView = (FiveStarView) findViewById(R.id.activity_hotel_listing_five_stars_view);
        addressTextView = (TextView) findViewById(R.id.hotel_business_hotel_address);
        stayNightsTextView = (TextView) findViewById(R.id.hotel_business_hotel_nights);
        stayRoomsTextView = (TextView) findViewById(R.id.hotel_business_hotel_room);
        stayPeopleTextView = (TextView) findViewById(R.id.hotel_business_hotel_people);
        priceDetailsLinearLayout = (LinearLayout) findViewById(R.id.hotel_business_price_details_layout);
        textPriceSummary = (CustomTextView) findViewById(R.id.hotel_business_hotel_price_rules);
        specialRequest = (EditText) findViewById(R.id.view_hotel_booking_summary_special_request);
        application = (FrameworkApplication) getContext().getApplicationContext();
        environment = application.getApplicationEnvironment();

        setupEvents();

    }

    private void setupEvents() {

        textPriceSummary.setOnClickListener(this);

    }

    /**
     * Steps run in order inside one try block, so the first exception stops the rest. For example,
     * if getRooms() is empty, the get(0) below throws and the nights, people, image and room
     * listing keep whatever the previous call set. The error is only printed, never rethrown.
     */
    public void setData(BusinessObject businessObject) {

        try {

            hotelBOProxy = new HotelBOProxy(businessObject);

            // Rounding maps the rating to whole stars: 3.5 becomes 4 and 3.4 becomes 3.
            hotelRatingView.setStarRating((int) Math.round(hotelBOProxy.getRating()));
            addressTextView.setText(hotelBOProxy.getAddress());
            // The room count is the size of the first room group's item list; two rooms there give
            // "2 x ".
            stayRoomsTextView.setText(String.valueOf(hotelBOProxy.getRooms().get(0).getItem().size()) + " x ");
            calculateNightStay();
            calculateStayPeople();
            loadHotelImage();
            bindRoomView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void calculateNightStay() {

        // Check-out time in milliseconds is passed first and check-in second; the result is shown
        // as the night count.
        int stay = Tools.calculateNightStay(hotelBOProxy.getCheckOutTime().getTime(),
                hotelBOProxy.getCheckInTime().getTime());

        stayNightsTextView.setText(String.valueOf(stay) + " x ");

    }

    private void calculateStayPeople() {

        List<BusinessObjectGroup<List<RoomBOProxy>>> roomListMain = hotelBOProxy.getRooms();

        int totalPeople = 0;

        // Only the first room group is summed. Rooms with 2 adults and 1 child plus 1 adult and 0
        // children give 4.
        for (RoomBOProxy roomBOProxy : roomListMain.get(0).getItem()) {
            totalPeople += roomBOProxy.getAdultsQuantity() + roomBOProxy.getChildrenQuantity();
        }

        stayPeopleTextView.setText(String.valueOf(totalPeople) + " x ");

    }

    private void loadHotelImage() {
        Drawable defaultImage = ContextCompat.getDrawable(getContext(), R.drawable.activity_image_not_found);
        String imageUrl = null;

        // With one or more images the first URL is used. Otherwise imageUrl stays null, and the
        // same call receives null together with the not-found drawable.
        if (hotelBOProxy.getHotelImages() != null && hotelBOProxy.getHotelImages().size() > 0) {
            imageUrl = hotelBOProxy.getHotelImages().get(0).getUrl();

            BitmapUtil.setImage(getContext(), imageUrl, defaultImage, hotelImageView);
        } else {
            BitmapUtil.setImage(getContext(), imageUrl, defaultImage, hotelImageView);
        }
    }

    @Override
    public void onClick(View view) {

        // With no listener set, a toast is shown and nothing is read from storage.
        if (policyShowInterface == null) {
            Toast.makeText(getContext(), "Please set PolicyShowInterfare", Toast.LENGTH_SHORT).show();
            return;
        }

        // The policy data comes from storage under these three keys, not from the hotelBOProxy
        // filled by setData, so those keys must have been saved before the click.
        KeyValueStorage keyValueStorage = new KeyValueStorage(getContext());

        String hotelCode = keyValueStorage.get("hotel_code", String.class);
        String roomGroupCode = keyValueStorage.get("hotel_room_group_code", String.class);
        RoomBOProxy roomBOProxy = keyValueStorage.get("hotel_room_detail", RoomBOProxy.class);

        policyShowInterface.showHotelPolicy(hotelCode, roomGroupCode, roomBOProxy);

    }

    private void bindRoomView() {

        // Clearing first means repeated setData calls replace the room listing rather than
        // stacking another one below it.
        priceDetailsLinearLayout.removeAllViews();

        RoomListingView roomListingView = new RoomListingView(mContext);

        // The listing is embedded with its book-room control hidden.
        roomListingView.setBookRoomVisibility(GONE);
        roomListingView.setRooms(mContext, hotelBOProxy);

        priceDetailsLinearLayout.addView(roomListingView);

    }

    public String getSpecialRequest(){
        // Leading and trailing whitespace is trimmed, so input of only spaces returns an empty
        // string.
        return specialRequest.getText().toString().trim();
    }
}
