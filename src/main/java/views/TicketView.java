/*
 * Fills a ticket layout with booking details for one traveller and builds a QR code for the
 * booking. setTravellerDetails picks labels, dates, locations, prices, add-ons and documents based
 * on the business type of the BusinessObject (bus, hotel, activity, transfer or air). It also
 * stores the seat number or member id, the status id and the reference that the QR step later
 * reads. loadQrCode starts a TicketAsync task, whose callback draws the bitmap and passes it, with
 * a file name built from the stored reference and seat number, to the OnTearTicket listener. The
 * listener must be set before loadQrCode is called. setTravellerDetails should run first as well,
 * or the file name is built from whatever seat value was there before (null prints as "null").
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.squareup.picasso.Picasso;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.air.FlightBOProxy;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.hotel.RoomBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.TravellerAddon;
import com.belmeto.sdk.models.common.TravellerDocument;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.util.Defaults;

import exception.HandleUnCoughtException;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import models.ReportException;

import utils.PolicyParser;
import utils.QRCodeUtil;
import utils.Tools;

/**
 * View is used to display ticket details
 */

public class TicketView extends LinearLayout {

    /**
     * Stored by setTravellerDetails; the population code reads the method parameter, not this
     * field.
     */
    private Traveller traveller;
    /**
     * Read by the QR callback to decide whether to show the QR image, so loadQrCode assigns it
     * before the task starts.
     */
    private BusinessObject businessObject;
    /**
     * Starts as an empty string. It is overwritten by both loadQrCode and setTravellerDetails, and
     * it becomes the middle part of the ticket file name given to the listener.
     */
    private String referenceNumber = "";
    /**
     * Holds the last string handed to loadQrCode, which is also the text that gets encoded into
     * the QR bitmap.
     */
    private String qrCodeString = "";
    /**
     * When true, setTravellerDetails shows the cancel container and hides the BNPL message,
     * whatever the booking status is.
     */
    private boolean isCancellationView;
    private TextView textCustomerCompanyContact, textCustomerCompanyEmail, textCustomerCompanyName;
    private TextView textCustomerContactNo, textCustomerAddress;
    private TextView textDepartLabel, textReturnLabel, textBnplMessage;
    /**
     * imageOperatorLogo shows whichever image the business branch resolves: a bus operator logo, a
     * hotel picture, an activity or transfer image, or an airline logo.
     */
    private ImageView imageQrCode, imageOperatorLogo;
    private FrameLayout qrcodeLayout;
    private ProgressBar loader;
    private TextView textViewBusName, textViewAmount;
    /**
     * textViewSeatNo is reused: for buses it shows the seat number, and for hotels it is retitled
     * and shows the board type.
     */
    private TicketDetailItemView textViewSeatNo, textViewBusType, ticketDetailInsurance;
    private TicketDetailItemView ticketDetailRoomName;
    private TicketDetailItemView ticketDetailBirthDate, ticketDetailAge, ticketDetailAnniversaryDate;
    private TicketDetailItemView ticketDetailJourneyDate, ticketDetailDepartureTime;
    private TicketDetailItemView ticketDetailPassenger, ticketDetailPassengerEmail, ticketDetailPickupPoint,
            ticketDetailDroppingPoint;
    private TicketDetailItemView ticketDetailDocument;
    private TicketDetailItemView ticketDetailMobile, ticketDetailPromotion;
    private TicketDetailItemView ticketDetailSeatPreference, ticketDetailMeal;
    private TicketDetailItemView ticketDetailBeggage;
    private TicketDetailItemView ticketDetailChildrenCount, ticketDetailAdultCount;
    private TicketDetailItemView ticketDetailReturnJourneyDate, ticketDetailReturnJourneyTime, ticketDetailReturnPickupPoint,
            ticketDetailReturnDroppingPoint;
    private TicketDetailItemView ticketDetailCheckoutDate, ticketDetailCheckoutTime;
    private TicketDetailItemView ticketDetailMealArrival, ticketDetailSeatPreferenceArrival, ticketDetailBeggageArrival;
    private TicketDetailItemView ticketDetailActivityType, ticketDetailActivityDuration;
    private TicketDetailItemView ticketDetailTripType, ticketDetailETicketNo, ticketDetailMeetingPlace;
    /**
     * layoutCancelBooking and bnplMessageContainer are never visible together: the status check in
     * setTravellerDetails turns at least one of them off on every call.
     */
    private LinearLayout amountLinearLayout, seatNumberLinearLayout, layoutCancelBooking, bnplMessageContainer;
    /**
     * Read once in stuff() and used for the portal contact texts, the date format passed to every
     * date formatter, the preferred phone country code and currency formatting.
     */
    private ApplicationEnvironment environment;
    /**
     * Receives the QR result. It is null until setTearTicketListener is called, and while it is
     * null every notification is skipped.
     */
    private OnTearTicket mListener;
    private boolean isMyBooking;
    /**
     * Always this view. The QR callback uses its width and height to hold back the listener until
     * the view has been laid out.
     */
    private View currentView;
    /**
     * Set during setTravellerDetails, either to the booking seat number or, when there is none, to
     * the traveller's member detail id. It forms the last part of the ticket file name.
     */
    private String seatNo;
    private String scheduleId;
    private FrameworkActivity activity;
    /**
     * Compared against "19" and "10" twice: once to show the BNPL message, and again in the QR
     * callback to send the bitmap without a file name.
     */
    private String bookingStatusId;

    /**
     * All three constructors hand over to stuff(), so inflation and view lookup happen no matter
     * how the view is created, whether from code or from XML.
     */
    public TicketView(Context context) {
        super(context);
        stuff();
    }

    public TicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public TicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    /**
     * Inflates the ticket layout and caches every child view in fields, so they must all exist in
     * view_ticket_new or later calls hit a null reference. The application context must be a
     * FrameworkApplication, or the cast throws while the view is being constructed.
     */
    private void stuff() {
        // Passing this as the root attaches the inflated hierarchy directly under this
        // LinearLayout, which is why findViewById can then locate the children on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_ticket_new, this);
        imageQrCode = (ImageView) findViewById(R.id.view_ticket_image_qrcode);
        imageOperatorLogo = (ImageView) findViewById(R.id.view_ticket_bus_logo);
        qrcodeLayout = (FrameLayout) findViewById(R.id.view_ticket_image_qrcode_layout);
        loader = (ProgressBar) findViewById(R.id.view_ticket_loader);
        textViewBusName = (TextView) findViewById(R.id.view_ticket_bus_name);
        textViewAmount = (TextView) findViewById(R.id.view_ticket_amount_price);
        amountLinearLayout = (LinearLayout) findViewById(R.id.view_ticket_amount_Layout);
        textViewBusType = (TicketDetailItemView) findViewById(R.id.view_ticket_bus_type);
        textViewSeatNo = (TicketDetailItemView) findViewById(R.id.view_ticket_seat_number);
        seatNumberLinearLayout = (LinearLayout) findViewById(R.id.view_ticket_seat_number_layout);
        layoutCancelBooking = (LinearLayout) findViewById(R.id.view_ticket_parent_container);
        bnplMessageContainer = (LinearLayout) findViewById(R.id.view_ticket_new_bnpl_message_layout);
        textBnplMessage = (TextView) findViewById(R.id.view_ticket_new_bnpl_message);
        ticketDetailJourneyDate = (TicketDetailItemView) findViewById(R.id.view_ticket_journey_date);
        ticketDetailDepartureTime = (TicketDetailItemView) findViewById(R.id.view_ticket_departure_time);
        ticketDetailCheckoutDate = (TicketDetailItemView) findViewById(R.id.view_ticket_checkout_date);
        ticketDetailCheckoutTime = (TicketDetailItemView) findViewById(R.id.view_ticket_checkout_time);
        ticketDetailReturnJourneyDate = (TicketDetailItemView) findViewById(R.id.view_ticket_return_journey_date);
        ticketDetailReturnJourneyTime = (TicketDetailItemView) findViewById(R.id.view_ticket_return_journey_time);
        ticketDetailRoomName = (TicketDetailItemView) findViewById(R.id.view_ticket_room_name);
        ticketDetailPassenger = (TicketDetailItemView) findViewById(R.id.view_ticket_passenger);
        ticketDetailPassengerEmail = (TicketDetailItemView) findViewById(R.id.view_ticket_passenger_email);
        ticketDetailPickupPoint = (TicketDetailItemView) findViewById(R.id.view_ticket_pickup_point);
        ticketDetailDroppingPoint = (TicketDetailItemView) findViewById(R.id.view_ticket_dropping_point);
        ticketDetailDocument = (TicketDetailItemView) findViewById(R.id.view_ticket_document);
        ticketDetailMobile = (TicketDetailItemView) findViewById(R.id.view_ticket_mobile);
        ticketDetailPromotion = (TicketDetailItemView) findViewById(R.id.view_ticket_promotion);
        ticketDetailSeatPreference = (TicketDetailItemView) findViewById(R.id.view_ticket_seat_preference);
        ticketDetailSeatPreferenceArrival = (TicketDetailItemView) findViewById(R.id.view_ticket_seat_preference_arrival);
        ticketDetailMeal = (TicketDetailItemView) findViewById(R.id.view_ticket_meal);
        ticketDetailMealArrival = (TicketDetailItemView) findViewById(R.id.view_ticket_meal_arrival);
        ticketDetailBeggage = (TicketDetailItemView) findViewById(R.id.view_ticket_baggage);
        ticketDetailBeggageArrival = (TicketDetailItemView) findViewById(R.id.view_ticket_baggage_arrival);
        ticketDetailBirthDate = (TicketDetailItemView) findViewById(R.id.view_ticket_birth_date);
        ticketDetailAge = (TicketDetailItemView) findViewById(R.id.view_ticket_age);
        ticketDetailAnniversaryDate = (TicketDetailItemView) findViewById(R.id.view_ticket_anniversary_date);
        ticketDetailInsurance = (TicketDetailItemView) findViewById(R.id.view_ticket_insurance);
        ticketDetailTripType = (TicketDetailItemView) findViewById(R.id.view_ticket_trip_type);
        ticketDetailETicketNo = (TicketDetailItemView) findViewById(R.id.view_ticket_eticket_no);
        ticketDetailMeetingPlace = (TicketDetailItemView) findViewById(R.id.view_ticket_meeting_place);
        ticketDetailActivityType = (TicketDetailItemView) findViewById(R.id.view_ticket_activity_type);
        ticketDetailActivityDuration = (TicketDetailItemView) findViewById(R.id.view_ticket_activity_duration);
        ticketDetailAdultCount = (TicketDetailItemView) findViewById(R.id.view_ticket_adult_count);
        ticketDetailChildrenCount = (TicketDetailItemView) findViewById(R.id.view_ticket_children_count);
        ticketDetailReturnPickupPoint = (TicketDetailItemView) findViewById(R.id.view_ticket_return_pickup_point);
        ticketDetailReturnDroppingPoint = (TicketDetailItemView) findViewById(R.id.view_ticket_return_dropping_point);
        textDepartLabel = (TextView) findViewById(R.id.view_ticket_label_depart);
        textReturnLabel = (TextView) findViewById(R.id.view_ticket_label_return);
        textCustomerCompanyName = (TextView) findViewById(R.id.view_ticket_customer_company_name);
        textCustomerCompanyContact = (TextView) findViewById(R.id.view_ticket_customer_company_contact);
        textCustomerCompanyEmail = (TextView) findViewById(R.id.view_ticket_customer_company_email);
        textCustomerAddress = (TextView) findViewById(R.id.view_ticket_customer_address);
        textCustomerContactNo = (TextView) findViewById(R.id.view_ticket_customer_contact_no);
        // The environment is read once at construction, so changes made to it later are only
        // picked up through the direct lookup in the phone-number code of setTravellerDetails.
        environment = ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment();
        currentView = this;
    }

    /**
     * Callback for the result of loadQrCode. It gets (null, null) when there is no QR string or
     * reference. It gets the bitmap and null when the status id is "19" or "10". Otherwise it gets
     * the bitmap and a "ticket_<reference>_<seat>.jpg" name.
     */
    public interface OnTearTicket {
        /**
         * Method to provide ticket as Bitmap
         *
         * @param bitmap     as Bitmap
         * @param QrCodeFile file name as String
         */
        public void onTearedTicket(Bitmap bitmap, String QrCodeFile);
    }

    /**
     * Returns the string last passed to loadQrCode, or an empty string before that first call.
     */
    private String getQrCodeString() {
        return qrCodeString;
    }

    /**
     * Method to load QR Image
     *
     * @param qrCodeString   String for QR
     * @param referenceNo    referenceNo for the booking
     * @param bObject        bObject object for the booking
     * @param isMyBooking    flag for booking is from MyBooking (true/false)
     * @param isTicketEnable flag for Ticket Enable/Disable
     */

    public void loadQrCode(String qrCodeString, String referenceNo, BusinessObject bObject, boolean isMyBooking,
                           boolean isTicketEnable) {
        // The reference number and business object are stored before the task starts because the
        // asynchronous callback reads these fields rather than any arguments.
        this.qrCodeString = qrCodeString;
        this.referenceNumber = referenceNo;
        this.isMyBooking = isMyBooking;
        this.businessObject = bObject;
        // If either the QR text or the reference is empty, no task runs. The QR block is hidden,
        // and a listener that is already set gets one call with both arguments null.
        if (TextUtils.isEmpty(qrCodeString) || TextUtils.isEmpty(referenceNo)) {
            qrcodeLayout.setVisibility(View.GONE);
            if (mListener != null)
                mListener.onTearedTicket(null, null);
        } else {
            qrcodeLayout.setVisibility(View.VISIBLE);
            // The progress bar is shown only for bus bookings; the callback hides it for every
            // business. bObject has to be non-null here because its business is read directly.
            if (!TextUtils.isEmpty(bObject.getBusiness()) && bObject.getBusiness()
                    .equalsIgnoreCase(getResources().getString(R.string.business_bus)))
                loader.setVisibility(View.VISIBLE);
            // Each call creates a new TicketAsync, since an AsyncTask instance can only be
            // executed once. The QR text is its only parameter.
            new TicketAsync().execute(qrCodeString);
        }
    }

    /**
     * set Tear Ticket Listener
     *
     * @param mListener interface
     */
    public void setTearTicketListener(OnTearTicket mListener) {
        // Replaces any earlier listener. Passing null turns off all later notifications, including
        // the (null, null) case in loadQrCode.
        this.mListener = mListener;
    }


    /**
     * Method to display Traveller details on View
     *
     * @param traveller          Traveller object
     * @param isMyBooking        flag for booking is from MyBooking (true/false)
     * @param bObject            BusinessObject object
     * @param referenceNo        reference Number
     * @param isCancellationView is for Cancellation View or not (true/false)
     */
    public void setTravellerDetails(Traveller traveller, boolean isMyBooking, BusinessObject bObject,
                                    String scheduleID, String referenceNo, boolean isCancellationView,
                                    String bookingStatusId, FrameworkActivity frameworkActivity) {
        // These assignments come first because the QR callback relies on referenceNumber and
        // bookingStatusId, and on the seatNo that is set further down this method.
        this.traveller = traveller;
        this.isMyBooking = isMyBooking;
        this.referenceNumber = referenceNo;
        this.isCancellationView = isCancellationView;
        this.businessObject = bObject;
        activity = frameworkActivity;
        this.bookingStatusId = bookingStatusId;
        // The room row starts hidden on every call; only the hotel branch makes it visible again,
        // so other businesses never show a room name left over from an earlier call.
        ticketDetailRoomName.setVisibility(GONE);
        // There are three exclusive states. A cancellation view shows the cancel container. Status
        // "19" or "10" shows the BNPL message built from the business object's policies. Any other
        // status hides both.
        if (isCancellationView) {
            layoutCancelBooking.setVisibility(VISIBLE);
            bnplMessageContainer.setVisibility(GONE);
        } else if (!TextUtils.isEmpty(bookingStatusId) && (bookingStatusId.equalsIgnoreCase("19") ||
                bookingStatusId.equalsIgnoreCase("10"))) {
            String message = PolicyParser.getBNPLMessage(businessObject.getPolicies());
            // The text is only replaced when the parser returns something, so an empty result
            // leaves the container showing whatever text the TextView already had.
            if (!TextUtils.isEmpty(message))
                textBnplMessage.setText(message);
            bnplMessageContainer.setVisibility(VISIBLE);
            layoutCancelBooking.setVisibility(GONE);
        } else {
            layoutCancelBooking.setVisibility(GONE);
            bnplMessageContainer.setVisibility(GONE);
        }
        // When traveller is null, only the container visibility above is applied and every other
        // field keeps its previous content.
        if (traveller != null) {
            // Portal contact details, customer details and the business-specific rows are only
            // filled when a business object is present.
            if (bObject != null) {
                textCustomerCompanyName.setText(environment.getPortalName());
                textCustomerCompanyContact.setText(environment.getPortalPhone());
                textCustomerCompanyEmail.setText(environment.getCustomerCareEmail());
                if (frameworkActivity != null) {
                    // User details come from the activity's store under the "userDetails" key,
                    // read as a UserDetails instance; without the activity the customer phone and
                    // address rows are left untouched.
                    UserDetails details = (UserDetails) frameworkActivity.getValue("userDetails", UserDetails.class);
                    if (details != null && details.getContactInformation() != null) {
                        String countryCode = details.getContactInformation().getPhoneNumberCountryCode();
                        String phoneNumber = details.getContactInformation().getPhoneNumber();
                        // Both parts are needed. For example, code "+91" and phone "9876543210"
                        // show "+91 9876543210"; if either is missing, the row is hidden.
                        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(phoneNumber)) {
                            String number = countryCode + " " + phoneNumber;
                            textCustomerContactNo.setText(number);
                            textCustomerContactNo.setVisibility(VISIBLE);
                        } else
                            textCustomerContactNo.setVisibility(GONE);

                        if (!TextUtils.isEmpty(details.getLocation().getAddress())) {
                            textCustomerAddress.setText(details.getLocation().getAddress());
                            textCustomerAddress.setVisibility(VISIBLE);
                        } else
                            textCustomerAddress.setVisibility(GONE);
                    }
                }
                // Stays null when no source URL is found, in which case Picasso gets a null path
                // and makes no network request.
                String logoUrl = null;
                // Each business branch is wrapped in its own try/catch. An exception partway
                // through stops the rest of that branch, but setTravellerDetails carries on with
                // the shared fields below.
                if (bObject.getBusiness().equalsIgnoreCase(getContext()
                        .getString(R.string.business_bus))) {
                    try {
                        BusBOProxy busBOProxy = new BusBOProxy(bObject);
                        // The vendor logo URL is used only when the logo object exists and its URL
                        // is non-empty; otherwise the bus placeholder drawable is shown.
                        if (busBOProxy.getVendorInfo().getLogo() != null
                                && !TextUtils.isEmpty(busBOProxy.getVendorInfo().getLogo().getUrl())) {
                            logoUrl = busBOProxy.getVendorInfo().getLogo().getUrl();
                        }
                        Picasso.with(getContext()).load(logoUrl)
                                .placeholder(R.drawable.ic_bus_logo).into(imageOperatorLogo);
                        if (!TextUtils.isEmpty(busBOProxy.getOperatorName()))
                            textViewBusName.setText(busBOProxy.getOperatorName());
                        if (!TextUtils.isEmpty(busBOProxy.getTripType()))
                            ticketDetailTripType.setDescription(Tools.setFirstLetterCapital(busBOProxy.getTripType()));

                        if (!TextUtils.isEmpty(busBOProxy.getBusType()))
                            textViewBusType.setDescription(busBOProxy.getBusType());
                        // Outside MyBooking the journey date comes from the bus departure time;
                        // from MyBooking it comes from the traveller's own start date.
                        if (!isMyBooking) {
                            if (busBOProxy.getDepartureDateTime() != null)
                                ticketDetailJourneyDate.setDescription(Defaults.getFormattedDateWithDay(busBOProxy.getDepartureDateTime(),
                                        environment.getDateFormat()));
                        } else {
                            if (traveller.getDateInfo().getStartDate() != null)
                                ticketDetailJourneyDate.setDescription(Defaults.getFormattedDateWithDay(traveller.getDateInfo().getStartDate(),
                                        environment.getDateFormat()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bObject.getBusiness().equalsIgnoreCase(getContext()
                        .getString(R.string.business_hotel))) {
                    try {
                        HotelBOProxy hotelBoProxy = new HotelBOProxy(bObject);
                        // For hotels, the passenger row is retitled as the guest name and the
                        // pickup row is reused for the hotel address.
                        ticketDetailPassenger.setTitle(getContext()
                                .getString(R.string.lbl_guest_name));
                        ticketDetailPickupPoint.setTitle(getContext()
                                .getString(R.string.label_address));
                        ticketDetailPickupPoint.setDescription(hotelBoProxy.getAddress());
                        if (!TextUtils.isEmpty(hotelBoProxy.getName()))
                            textViewBusName.setText(hotelBoProxy.getName());
                        // The main hotel image is preferred, with the first entry of the image
                        // list as the fallback. An empty list throws at get(0), and the catch
                        // below then skips the rest of the hotel fields, including the room.
                        if (hotelBoProxy.getImage() != null &&
                                !TextUtils.isEmpty(hotelBoProxy.getImage().getUrl())) {
                            logoUrl = hotelBoProxy.getImage().getUrl();
                        } else if (!TextUtils.isEmpty(hotelBoProxy.getHotelImages().get(0).getUrl()))
                            logoUrl = hotelBoProxy.getHotelImages().get(0).getUrl();
                        Picasso.with(getContext()).load(logoUrl).error(R.drawable.ic_hotel).into(imageOperatorLogo);
                        if (!isMyBooking) {
                            // Outside MyBooking the seat number holds an underscore and a 1-based
                            // room index. For example "x_2" splits to ["x", "2"], so rNo is 1,
                            // which selects the second room of the first room group.
                            String room = traveller.getBookingDetails().getSeatNo();
                            String roomNo[] = room.split("_");
                            int rNo = Integer.parseInt(roomNo[1]) - 1;
                            // Only the first room group is consulted, and the index from the seat
                            // number must fall inside its item list, or get throws and the catch
                            // ends the hotel branch.
                            BusinessObjectGroup<List<RoomBOProxy>> businessObjectGroup = hotelBoProxy.getRooms().get(0);
                            RoomBOProxy roomBOProxy = businessObjectGroup.getItem().get(rNo);
                            ticketDetailRoomName.setVisibility(VISIBLE);
                            ticketDetailRoomName.setTitle(getContext().
                                    getString(R.string.lbl_room_type));
                            // The room name is preferred; an empty name falls back to the room
                            // description.
                            if (TextUtils.isEmpty(roomBOProxy.getName()))
                                ticketDetailRoomName.setDescription(roomBOProxy.getDescription());
                            else
                                ticketDetailRoomName.setDescription(roomBOProxy.getName());
                            ticketDetailAdultCount.setDescription(String.valueOf(roomBOProxy.getAdultsQuantity()));
                            ticketDetailChildrenCount.setDescription(String.valueOf(roomBOProxy.getChildrenQuantity()));
                            // The check-in time fills two rows: the journey date row gets the date
                            // and the departure time row gets a 12-hour time, and both are
                            // retitled for check-in. Nothing is set when the time is null.
                            if (hotelBoProxy.getCheckInTime() != null) {
                                ticketDetailJourneyDate.setTitle(getContext().
                                        getString(R.string.checkin_date));
                                ticketDetailJourneyDate.setDescription(Defaults.getFormattedDateWithDay
                                        (hotelBoProxy.getCheckInTime(), environment.getDateFormat()));
                                ticketDetailDepartureTime.setTitle(getContext().
                                        getString(R.string.lbl_checkin_time));
                                ticketDetailDepartureTime.setDescription(Defaults.
                                        getFormattedTimeHM12Hours(hotelBoProxy.getCheckInTime()));
                            }
                            // The check-out rows are filled the same way from the check-out time,
                            // and they also stay unchanged when that time is null.
                            if (hotelBoProxy.getCheckOutTime() != null) {
                                ticketDetailCheckoutDate.setTitle(getContext().
                                        getString(R.string.checkout_date));
                                ticketDetailCheckoutDate.setDescription(Defaults.
                                        getFormattedDateWithDay(hotelBoProxy.getCheckOutTime(),
                                                environment.getDateFormat()));
                                ticketDetailCheckoutTime.setTitle(getContext().
                                        getString(R.string.lbl_checkout_time));
                                ticketDetailCheckoutTime.setDescription(Defaults.
                                        getFormattedTimeHM12Hours(hotelBoProxy.getCheckOutTime()));
                            }
                        } else {
                            // From MyBooking the seat number is a plain 1-based number, so "2"
                            // gives index 1. A value containing an underscore would fail to parse
                            // and end the branch through the catch.
                            String room = traveller.getBookingDetails().getSeatNo();
                            int rNo = Integer.parseInt(room) - 1;
                            BusinessObjectGroup<List<RoomBOProxy>> businessObjectGroup = hotelBoProxy.getRooms().get(0);
                            RoomBOProxy roomBOProxy = businessObjectGroup.getItem().get(rNo);
                            ticketDetailRoomName.setVisibility(VISIBLE);
                            ticketDetailRoomName.setTitle(getContext().
                                    getString(R.string.lbl_room_type));
                            if (TextUtils.isEmpty(roomBOProxy.getName()))
                                ticketDetailRoomName.setDescription(roomBOProxy.getDescription());
                            else
                                ticketDetailRoomName.setDescription(roomBOProxy.getName());
                            ticketDetailAdultCount.setDescription(String.valueOf(roomBOProxy.getAdultsQuantity()));
                            ticketDetailChildrenCount.setDescription(String.valueOf(roomBOProxy.getChildrenQuantity()));
                            if (hotelBoProxy.getCheckInTime() != null) {
                                ticketDetailJourneyDate.setTitle(getContext().
                                        getString(R.string.checkin_date));
                                ticketDetailJourneyDate.setDescription(Defaults.getFormattedDateWithDay
                                        (hotelBoProxy.getCheckInTime(), environment.getDateFormat()));
                                ticketDetailDepartureTime.setTitle(getContext().
                                        getString(R.string.lbl_checkin_time));
                                ticketDetailDepartureTime.setDescription(Defaults.
                                        getFormattedTimeHM12Hours(hotelBoProxy.getCheckInTime()));
                            }
                            if (hotelBoProxy.getCheckOutTime() != null) {
                                ticketDetailCheckoutDate.setTitle(getContext().
                                        getString(R.string.checkout_date));
                                ticketDetailCheckoutDate.setDescription(Defaults.
                                        getFormattedDateWithDay(hotelBoProxy.getCheckOutTime(),
                                                environment.getDateFormat()));
                                ticketDetailCheckoutTime.setTitle(getContext().
                                        getString(R.string.lbl_checkout_time));
                                ticketDetailCheckoutTime.setDescription(Defaults.
                                        getFormattedTimeHM12Hours(hotelBoProxy.getCheckOutTime()));

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bObject.getBusiness().equalsIgnoreCase(getContext()
                        .getString(R.string.business_activity))) {
                    try {
                        // Activities reuse the same rows: the guest title goes on the passenger
                        // row, and the address goes on the pickup row.
                        ActivityBOProxy activityBOProxy = new ActivityBOProxy(bObject);
                        ticketDetailPassenger.setTitle(getContext().
                                getString(R.string.lbl_guest));
                        ticketDetailPickupPoint.setTitle(getContext()
                                .getString(R.string.label_address));
                        ticketDetailPickupPoint.setDescription(activityBOProxy.getAddress());
                        if (!TextUtils.isEmpty(activityBOProxy.getName()))
                            textViewBusName.setText(activityBOProxy.getName());
                        // The activity type is the name of the first amenity, and it is set only
                        // when the list is non-empty and that name is non-empty.
                        if (activityBOProxy.getAmenities() != null && activityBOProxy.getAmenities().size() > 0)
                            if (!TextUtils.isEmpty(activityBOProxy.getAmenities().get(0).getName()))
                                ticketDetailActivityType.setDescription(activityBOProxy.getAmenities().get(0).getName());
                        if (!TextUtils.isEmpty(activityBOProxy.getDuration()))
                            ticketDetailActivityDuration.setDescription(activityBOProxy.getDuration());
                        // The meeting place passes through Tools.getHtmlFormattedText and
                        // String.valueOf before display, so the row receives a plain string.
                        if (!TextUtils.isEmpty(activityBOProxy.getMeetingPlace()))
                            ticketDetailMeetingPlace.setDescription(String.valueOf(Tools.
                                    getHtmlFormattedText(activityBOProxy.getMeetingPlace())));
                        ticketDetailJourneyDate.setTitle(getContext().
                                getString(R.string.label_date));
                        // Unlike bus and air, the date is formatted without a null check on the
                        // check-in time.
                        ticketDetailJourneyDate.setDescription(Defaults.
                                getFormattedDateWithDay(activityBOProxy.getCheckInTime(), environment.getDateFormat()));
                        // The activity URL is preferred, then the first image of the underlying
                        // value. An empty image list throws here and skips the Picasso call.
                        if (!TextUtils.isEmpty(activityBOProxy.getActivityUrl())) {
                            logoUrl = activityBOProxy.getActivityUrl();
                        } else if (!TextUtils.isEmpty(activityBOProxy.getValue().getImages().get(0).getUrl())) {
                            logoUrl = activityBOProxy.getValue().getImages().get(0).getUrl();
                        }
                        Picasso.with(getContext()).load(logoUrl)
                                .error(R.drawable.ic_local_activity_white_24dp).into(imageOperatorLogo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bObject.getBusiness().equalsIgnoreCase(getContext()
                        .getString(R.string.business_transfer))) {
                    try {
                        // Transfers follow the same pattern as activities: the traveller name
                        // title, the address in the pickup row, the name in the header and the
                        // check-in time as the journey date.
                        TransfersBOProxy transfersBOProxy = new TransfersBOProxy(bObject);
                        ticketDetailPassenger.setTitle(getContext()
                                .getString(R.string.lbl_traveler_name));
                        ticketDetailPickupPoint.setTitle(getContext()
                                .getString(R.string.label_address));
                        ticketDetailPickupPoint.setDescription(transfersBOProxy.getAddress());
                        if (!TextUtils.isEmpty(transfersBOProxy.getName()))
                            textViewBusName.setText(transfersBOProxy.getName());
                        ticketDetailJourneyDate.setTitle(getContext()
                                .getString(R.string.label_journey_date));
                        ticketDetailJourneyDate.setDescription(Defaults.
                                getFormattedDateWithDay(transfersBOProxy.getCheckInTime(), environment.getDateFormat()));
                        // The transfer URL is preferred over the first image of the value; if both
                        // are empty, logoUrl stays null.
                        if (!TextUtils.isEmpty(transfersBOProxy.getTransferUrl())) {
                            logoUrl = transfersBOProxy.getTransferUrl();
                        } else if (!TextUtils.isEmpty(transfersBOProxy.getValue().getImages().get(0).getUrl())) {
                            logoUrl = transfersBOProxy.getValue().getImages().get(0).getUrl();
                        }
                        Picasso.with(getContext()).load(logoUrl)
                                .error(R.drawable.ic_transfer).into(imageOperatorLogo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bObject.getBusiness().equalsIgnoreCase
                        (getContext().getString(R.string.business_air))) {
                    try {
                        // The header and logo come from the first segment of the first flight
                        // group, and its operating airline supplies the name.
                        FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(bObject);
                        FlightBOProxy flightBOProxy = flightOptionBOProxy.getFlights().get(0).getItem().get(0);
                        if (flightBOProxy != null && !TextUtils.isEmpty(flightBOProxy.getOperatingAirline().getName()))
                            textViewBusName.setText(flightBOProxy.getOperatingAirline().getName());
                        // When the airline logo object exists, its URL is taken even if it is
                        // empty; the flight image is consulted only when there is no logo object
                        // at all.
                        if (flightBOProxy.getOperatingAirline().getLogo() != null) {
                            logoUrl = flightBOProxy.getOperatingAirline().getLogo().getUrl();
                        } else if (!TextUtils.isEmpty(flightOptionBOProxy.getFlightImage().getUrl())) {
                            logoUrl = flightOptionBOProxy.getFlightImage().getUrl();
                        }
                        // Picasso is skipped for a null URL, so the image view keeps whatever it
                        // was already showing.
                        if (logoUrl != null)
                            Picasso.with(getContext()).load(logoUrl).
                                    into(imageOperatorLogo);
                        // In both cases the journey date is the departure of the first segment,
                        // and it is set only when that departure is non-null.
                        if (!isMyBooking) {
                            if (flightBOProxy.getDeparture() != null)
                                ticketDetailJourneyDate.setDescription(Defaults.getFormattedDateWithDay(flightBOProxy.getDeparture(),
                                        environment.getDateFormat()));
                        } else {
                            if (flightBOProxy.getDeparture() != null)
                                ticketDetailJourneyDate.setDescription(Defaults.getFormattedDateWithDay(flightBOProxy.getDeparture(),
                                        environment.getDateFormat()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The country code is prefixed only when it differs, ignoring case, from the
            // environment's preferred code. For example, preferred "+1" with traveller code "++44"
            // and phone "123456" shows "+44 123456", while a matching code shows just "123456".
            String contactNo = "";
            // Nothing is written when the traveller's phone number is empty, so the mobile row
            // keeps its earlier content.
            if (!TextUtils.isEmpty(traveller.getDetails().getContactInformation().getPhoneNumber())) {
                if (!TextUtils.isEmpty(traveller.getDetails().getContactInformation().
                        getPhoneNumberCountryCode())) {
                    if (!((FrameworkApplication) getContext().getApplicationContext()).
                            getApplicationEnvironment().getPreferredPhoneNumberCountryCode().equalsIgnoreCase(
                            traveller.getDetails().getContactInformation().getPhoneNumberCountryCode())) {
                        contactNo = traveller.getDetails().getContactInformation().getPhoneNumberCountryCode();
                        if (contactNo.contains("++")) {
                            // replace changes every "++" in the code, not just a leading one.
                            contactNo = contactNo.replace("++", "+");
                        }
                    }
                }
                contactNo = !TextUtils.isEmpty(contactNo) ?
                        contactNo + " " + traveller.getDetails().getContactInformation().getPhoneNumber() :
                        traveller.getDetails().getContactInformation().getPhoneNumber();
                ticketDetailMobile.setDescription(contactNo);
            }
            // A zero total means the price is not taken from the traveller. Air bookings look it
            // up in the display rate info, and every other business hides the amount row.
            if (traveller.getTotal() == 0) {
                if (bObject.getBusiness().equalsIgnoreCase(getContext().
                        getString(R.string.business_air))) {
                    try {
                        FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(bObject);
                        List<RateInfo> rateInfoList = flightOptionBOProxy.getValue().getDisplayRateInfo();
                        String displayVal = null;
                        // The first rate whose purpose matches the display_charges_purpose_10
                        // string, ignoring case, supplies the amount. If none matches, displayVal
                        // stays null and the amount row is hidden.
                        for (RateInfo rateInfo : rateInfoList) {
                            if (getContext().getString(R.string.display_charges_purpose_10)
                                    .equalsIgnoreCase(rateInfo.getPurpose())) {
                                displayVal = Tools.getCurrencyWithSymbol(environment, String.valueOf(rateInfo.getAmount()));
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(displayVal)) {
                            amountLinearLayout.setVisibility(GONE);
                        } else {
                            amountLinearLayout.setVisibility(VISIBLE);
                            textViewAmount.setText(displayVal);
                        }
                        // For air bookings the trip type row is filled only in this zero-total
                        // path.
                        if (!TextUtils.isEmpty(flightOptionBOProxy.getTripType())) {
                            ticketDetailTripType.setDescription(Tools.setFirstLetterCapital(flightOptionBOProxy.getTripType()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    amountLinearLayout.setVisibility(GONE);
                }
            } else {
                // A non-zero total is shown directly, formatted with the environment's currency
                // symbol.
                amountLinearLayout.setVisibility(VISIBLE);
                textViewAmount.setText(Tools.getCurrencyWithSymbol(environment, String.valueOf(traveller.getTotal())));
            }
            if (traveller.getBookingDetails() != null) {
                // A non-empty seat number shows the seat row and becomes the seatNo used in the QR
                // file name. Businesses other than bus and hotel show the row without changing its
                // description.
                if (!TextUtils.isEmpty(traveller.getBookingDetails().getSeatNo())) {
                    seatNumberLinearLayout.setVisibility(VISIBLE);
                    setSeatNo(traveller.getBookingDetails().getSeatNo());
                    if (bObject.getBusiness().equalsIgnoreCase(getContext()
                            .getString(R.string.business_bus)))
                        textViewSeatNo.setDescription(traveller.getBookingDetails().getSeatNo());
                    else if (bObject.getBusiness().equalsIgnoreCase(getContext().
                            getString(R.string.business_hotel))) {
                        // For hotels, the seat row is retitled as the board type and shows the
                        // first board type of the first room in the first group, whichever room
                        // this traveller has.
                        try {
                            HotelBOProxy hotelBoProxy = new HotelBOProxy(bObject);
                            BusinessObjectGroup<List<RoomBOProxy>> businessObjectGroup = hotelBoProxy.getRooms().get(0);
                            RoomBOProxy roomBoProxy = businessObjectGroup.getItem().get(0);
                            textViewSeatNo.setTitle(getContext()
                                    .getString(R.string.lbl_board_type));
                            textViewSeatNo.setDescription(roomBoProxy.getBoardTypes().get(0).getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without a seat number, the member detail id takes its place in the QR file
                    // name, and the seat row is hidden.
                    setSeatNo(traveller.getMemberDetailID());
                    seatNumberLinearLayout.setVisibility(GONE);
                }
                // The schedule id is stored only when non-empty, so an earlier value survives a
                // call that has none.
                if (!TextUtils.isEmpty(traveller.getBookingDetails().getScheduleID())) {
                    setScheduleId(traveller.getBookingDetails().getScheduleID());
                }
            } else
                seatNumberLinearLayout.setVisibility(GONE);
            // Departure and arrival are resolved in two ways. Outside MyBooking, with location
            // info, the code uses addresses. From MyBooking it uses location names. Air bookings
            // fall back to flight segments when traveller locations are missing.
            String departureLocation = null;
            String arrivalLocation = null;
            BusBOProxy busBOProxy = null;
            if (!isMyBooking && (traveller.getLocationInfo()) != null) {
                // Both locations must be present before either address is used; if one is missing,
                // only the air fallback below can fill them.
                if ((traveller.getLocationInfo().getFromLocation()) != null &&
                        (traveller.getLocationInfo().getToLocation()) != null) {
                    if (traveller.getLocationInfo().getFromLocation() != null &&
                            !TextUtils.isEmpty(traveller.getLocationInfo().getFromLocation().getAddress())) {
                        departureLocation = traveller.getLocationInfo().getFromLocation().getAddress();
                        // For buses, the bus proxy's departure location is appended after a comma.
                        // For example, address "Main St" and departure "Stand 4" give "Main
                        // St,Stand 4".
                        if (bObject.getBusiness()
                                .equalsIgnoreCase(getContext().getString(R.string.business_bus))) {
                            try {
                                busBOProxy = new BusBOProxy(bObject);
                                if (!TextUtils.isEmpty(busBOProxy.getDepartureLocation()))
                                    departureLocation = departureLocation + "," + busBOProxy.getDepartureLocation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (traveller.getLocationInfo().getToLocation() != null &&
                            !TextUtils.isEmpty(traveller.getLocationInfo().getToLocation().getAddress())) {
                        arrivalLocation = traveller.getLocationInfo().getToLocation().getAddress();
                        // busBOProxy is only non-null when the bus departure address was found
                        // above, so the arrival suffix is added only in that case.
                        if (busBOProxy != null && !TextUtils.isEmpty(busBOProxy.getArrivalLocation()))
                            arrivalLocation = arrivalLocation + "," + busBOProxy.getArrivalLocation();
                    }
                } else if (bObject.getBusiness().
                        equalsIgnoreCase(getContext().getString(R.string.business_air))) {
                    try {
                        FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(bObject);
                        FlightBOProxy flightBOProxy = flightOptionBOProxy.getFlights().get(0).getItem().get(0);
                        // Picks the last segment of the last flight group by indexing with size()
                        // - 1 at both levels; an empty list at either level throws and ends the
                        // air lookup.
                        FlightBOProxy flightBOProxyLast = flightOptionBOProxy.getFlights()
                                .get(flightOptionBOProxy.getFlights().size() - 1).
                                        getItem().get(flightOptionBOProxy.getFlights().
                                        get(flightOptionBOProxy.getFlights().size() - 1).getItem().size() - 1);
                        // Air locations are formatted as "name, city" from the segment's origin.
                        departureLocation = flightBOProxy.getOrigin().getName() + ", " + flightBOProxy.getOrigin().getCity();
                        if (TextUtils.isEmpty(departureLocation))
                            departureLocation = null;
                        // On round trips, the arrival shown is the origin of the first segment of the last
                        // flight group, meaning the point the return leg starts from, not its destination.
                        if (!TextUtils.isEmpty(bObject.getTripType()) && bObject.getTripType().equalsIgnoreCase("roundtrip")) {
                            FlightBOProxy returnFirst = flightOptionBOProxy.getFlights().get(flightOptionBOProxy.getFlights().size() - 1).getItem().get(0);
                            arrivalLocation = returnFirst.getOrigin().getName() + ", " + returnFirst.getOrigin().getCity();
                        } else
                            arrivalLocation = flightBOProxyLast.getDestination().getName() + ", " + flightBOProxyLast.getDestination().getCity();
                        if (TextUtils.isEmpty(arrivalLocation))
                            arrivalLocation = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // From MyBooking, location names are used instead of addresses. This branch also
                // runs when the traveller has no location info.
                if (traveller.getLocationInfo() != null && traveller.getLocationInfo().getFromLocation() != null) {
                    // From MyBooking the location name is used. An empty name becomes null so that
                    // the row stays unset, and the bus suffix is added only when the name exists.
                    departureLocation = traveller.getLocationInfo().getFromLocation().getName();
                    if (!TextUtils.isEmpty(departureLocation)) {
                        if (bObject.getBusiness()
                                .equalsIgnoreCase(getContext().getString(R.string.business_bus))) {
                            try {
                                busBOProxy = new BusBOProxy(bObject);
                                if (!TextUtils.isEmpty(busBOProxy.getDepartureLocation()))
                                    departureLocation = departureLocation + "," + busBOProxy.getDepartureLocation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else
                        departureLocation = null;
                } else if (bObject.getBusiness().
                        equalsIgnoreCase(getContext().getString(R.string.business_air))) {
                    try {
                        FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(bObject);
                        // Air fallback when the traveller has no from-location: the origin of the
                        // first segment of the first group.
                        FlightBOProxy flightBOProxy = flightOptionBOProxy.getFlights().get(0).getItem().get(0);
                        departureLocation = flightBOProxy.getOrigin().getName() + ", " + flightBOProxy.getOrigin().getCity();
                        if (TextUtils.isEmpty(departureLocation)) departureLocation = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The arrival is resolved separately from the departure, so one side can come from
                // the traveller and the other from the flight fallback.
                if (traveller.getLocationInfo() != null && traveller.getLocationInfo().getToLocation() != null) {
                    arrivalLocation = traveller.getLocationInfo().getToLocation().getName();
                    if (!TextUtils.isEmpty(arrivalLocation)) {
                        if (busBOProxy != null && !TextUtils.isEmpty(busBOProxy.getArrivalLocation()))
                            arrivalLocation = arrivalLocation + "," + busBOProxy.getArrivalLocation();
                    } else
                        arrivalLocation = null;
                } else if (bObject.getBusiness().
                        equalsIgnoreCase(getContext().getString(R.string.business_air))) {
                    try {
                        FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(bObject);
                        // Unlike the non-MyBooking path, this arrival fallback uses the
                        // destination of the first segment, not the last.
                        FlightBOProxy flightBOProxy = flightOptionBOProxy.getFlights().get(0).getItem().get(0);
                        arrivalLocation = flightBOProxy.getDestination().getName() + ", " + flightBOProxy.getDestination().getCity();
                        if (TextUtils.isEmpty(arrivalLocation)) arrivalLocation = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Departure time, round-trip details and the e-ticket number are only filled when a
            // departure location was resolved.
            if (!TextUtils.isEmpty(departureLocation)) {
                ticketDetailPickupPoint.setDescription(departureLocation);
                // The traveller's start date takes priority for the departure time. Air bookings
                // without it use the first segment's departure and retitle the pickup and drop
                // rows. Other businesses show "-".
                if (traveller.getDateInfo() != null && traveller.getDateInfo().getStartDate() != null) {
                    ticketDetailDepartureTime.setDescription(Defaults.getFormattedTimeHM12Hours(traveller.getDateInfo().getStartDate()));
                } else if (bObject.getBusiness().equalsIgnoreCase(getContext()
                        .getString(R.string.business_air))) {
                    ticketDetailPickupPoint.setTitle(getContext().getString(R.string.lbl_departure_location));
                    ticketDetailDroppingPoint.setTitle(getContext().getString(R.string.lbl_arrival_location));
                    try {
                        FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(bObject);
                        FlightBOProxy flightBOProxy = flightOptionBOProxy.getFlights().get(0).getItem().get(0);
                        if (flightBOProxy.getDeparture() != null)
                            ticketDetailDepartureTime.setDescription(Defaults.
                                    getFormattedTimeHM12Hours(flightBOProxy.getDeparture()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ticketDetailDepartureTime.setDescription("-");
                }

                //setting roundtrip in return
                if (!TextUtils.isEmpty(bObject.getTripType()) &&
                        bObject.getTripType().equalsIgnoreCase("roundtrip")) {
                    // For a round-trip bus, the return row uses the business object's own date
                    // info and location names, with the from-location as the return pickup and the
                    // to-location as the return drop.
                    if (!TextUtils.isEmpty(bObject.getBusiness()) && bObject.getBusiness().
                            equalsIgnoreCase(getResources().getString(R.string.business_bus))) {
                        ticketDetailReturnJourneyDate.setDescription(
                                Defaults.getFormattedDateWithDay(bObject.getDateInfo().getStartDate()
                                        , environment.getDateFormat()));
                        ticketDetailReturnJourneyTime.setDescription(
                                Defaults.getFormattedTimeHM12Hours(bObject.getDateInfo().getStartDate()));
                        if (!TextUtils.isEmpty(bObject.getLocationInfo().getFromLocation().getName())) {
                            String arrival = bObject.getLocationInfo().getFromLocation().getName();
                            ticketDetailReturnPickupPoint.setDescription(arrival);
                        }
                        if (!TextUtils.isEmpty(bObject.getLocationInfo().getToLocation().getName())) {
                            String departure = bObject.getLocationInfo().getToLocation().getName();
                            ticketDetailReturnDroppingPoint.setDescription(departure);
                        }
                    } else if (!TextUtils.isEmpty(bObject.getBusiness()) && bObject.getBusiness().
                            equalsIgnoreCase(getResources().getString(R.string.business_air))) {
                        // For a round-trip flight, the return values come from the first entry of
                        // the second item group, so at least two groups are required here. Nothing
                        // in this block is caught.
                        ticketDetailReturnJourneyDate.setDescription(Defaults.getFormattedDateWithDay(bObject.
                                getItems().get(1).getItem().get(0).
                                getDateInfo().getStartDate(), environment.getDateFormat()));
                        ticketDetailReturnJourneyTime.setDescription(Defaults.getFormattedTimeHM12Hours(bObject.
                                getItems().get(1).getItem().get(0).
                                getDateInfo().getStartDate()));
                        if (!TextUtils.isEmpty(bObject.getItems().get(1).getItem().get(0).getLocationInfo().
                                getFromLocation().getName())) {
                            String arrival = bObject.getItems().get(1).getItem().get(0).
                                    getLocationInfo().getFromLocation().getName()
                                    + ", " + bObject.getItems().get(1).getItem().get(0).
                                    getLocationInfo().getFromLocation().getCity();
                            ticketDetailReturnPickupPoint.setDescription(arrival);
                        }
                        if (!TextUtils.isEmpty(bObject.getItems().get(1).getItem().get(0).getLocationInfo().
                                getToLocation().getName())) {
                            String departure = bObject.getItems().get(1).getItem().get(0).
                                    getLocationInfo().getToLocation().getName()
                                    + ", " + bObject.getItems().get(1).getItem().
                                    get(0).getLocationInfo().getToLocation().getCity();
                            ticketDetailReturnDroppingPoint.setDescription(departure);
                        }
                    }
                    // The depart and return labels are shown for any round trip, even when the
                    // business is neither bus nor air and no return rows were filled.
                    textDepartLabel.setVisibility(VISIBLE);
                    textReturnLabel.setVisibility(VISIBLE);

                }

                if (bObject.getBusiness().equalsIgnoreCase(getContext().
                        getString(R.string.business_air))) {
                    // The e-ticket number is shown only for air bookings, and only when the
                    // booking details carry a non-empty value.
                    if (traveller.getBookingDetails() != null &&
                            !TextUtils.isEmpty(traveller.getBookingDetails().getEticketNo()))
                        ticketDetailETicketNo.setDescription(traveller.getBookingDetails().getEticketNo());
                }
            }
            // The arrival is written whether or not a departure was found.
            if (!TextUtils.isEmpty(arrivalLocation)) {
                ticketDetailDroppingPoint.setDescription(arrivalLocation);
            }
            // The name is first plus " " plus last. Only a last name "Khan" gives " Khan" with a
            // leading space, and only a first name "Ana" gives "Ana".
            String tName = "";
            if (!TextUtils.isEmpty(traveller.getDetails().getFirstName())) {
                tName = traveller.getDetails().getFirstName();
            }
            if (!TextUtils.isEmpty(traveller.getDetails().getLastName())) {
                tName = tName + " " + traveller.getDetails().getLastName();
            }
            if (!TextUtils.isEmpty(tName)) {
                ticketDetailPassenger.setDescription(tName);
            }
            if (!TextUtils.isEmpty(traveller.getDetails().getContactInformation().getEmail()))
                ticketDetailPassengerEmail.setDescription(traveller.getDetails().getContactInformation().getEmail());
            // Anniversary dates in year 1900 or earlier are not displayed, and hotel bookings
            // never show an anniversary.
            if (traveller.getDetails().getAnniversaryDate() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(traveller.getDetails().getAnniversaryDate());
                if (calendar.get(Calendar.YEAR) > 1900 && (!Defaults.getFormattedDate(traveller.getDetails().getAnniversaryDate(),
                        environment.getDateFormat()).equalsIgnoreCase("0001-01-01")
                        || !Defaults.getFormattedDate(traveller.getDetails().getAnniversaryDate(),
                        environment.getDateFormat()).equalsIgnoreCase("0001/01/01"))) {
                    if (!bObject.getBusiness().equalsIgnoreCase(getContext().
                            getString(R.string.business_hotel)))
                        ticketDetailAnniversaryDate.setDescription(Defaults.getFormattedDate(traveller.getDetails().getAnniversaryDate(),
                                environment.getDateFormat()));
                }
            }
            // The birth date and age are shown only for hotel bookings with a year after 1900. A
            // failure in Tools.getAge leaves the age row unchanged but keeps the birth date.
            if (traveller.getDetails().getBirthDate() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(traveller.getDetails().getBirthDate());
                if (calendar.get(Calendar.YEAR) > 1900 && (!Defaults.getFormattedDate(traveller.getDetails().getBirthDate(),
                        environment.getDateFormat()).equalsIgnoreCase("0001-01-01")
                        || !Defaults.getFormattedDate(traveller.getDetails().getBirthDate(),
                        environment.getDateFormat()).equalsIgnoreCase("0001/01/01"))) {
                    if (bObject.getBusiness().equalsIgnoreCase(getContext().
                            getString(R.string.business_hotel))) {
                        ticketDetailBirthDate.setDescription(Defaults.getFormattedDate(traveller.getDetails().getBirthDate(),
                                environment.getDateFormat()));
                        try {
                            ticketDetailAge.setDescription(Tools.getAge(traveller.getDetails().getBirthDate()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Add-on types are matched ignoring case, and types that match none of the branches
            // are ignored. Later add-ons of the same type overwrite earlier ones in the same row.
            if (traveller.getAddons() != null && traveller.getAddons().size() > 0) {
                Iterator<TravellerAddon> iterator = traveller.getAddons().iterator();
                while (iterator.hasNext()) {
                    TravellerAddon addon = iterator.next();
                    if (!TextUtils.isEmpty(addon.getType())) {
                        if (addon.getType().equalsIgnoreCase("MealPreferences") ||
                                addon.getType().equalsIgnoreCase("MealPreference")) {
                            // A "departure" route fills the main row. An "arrival" route retitles
                            // the main row for departure and fills the separate arrival row. Any
                            // other or empty route fills the main row.
                            if (!TextUtils.isEmpty(addon.getRoute()) && addon.getRoute().equalsIgnoreCase("departure")) {
                                ticketDetailMeal.setDescription(addon.getName());
                            } else if (!TextUtils.isEmpty(addon.getRoute()) && addon.getRoute().equalsIgnoreCase("arrival")) {
                                ticketDetailMeal.setTitle(getResources().getString(R.string.label_meal_pref_departure));
                                ticketDetailMealArrival.setTitle(getResources().getString(R.string.label_meal_pref_arrival));
                                ticketDetailMealArrival.setDescription(addon.getName());
                            } else
                                ticketDetailMeal.setDescription(addon.getName());
                        } else if (addon.getType().equalsIgnoreCase("Insurance")) {
                            // Insurance shows its price formatted as currency, not its name.
                            ticketDetailInsurance.setDescription(Tools.getCurrencyWithSymbol(environment, String.valueOf(addon.getPrice())));
                        } else if (addon.getType().equalsIgnoreCase("Baggage")) {
                            if (!TextUtils.isEmpty(addon.getRoute()) && addon.getRoute().equalsIgnoreCase("departure")) {
                                ticketDetailBeggage.setDescription(addon.getName());
                            } else if (!TextUtils.isEmpty(addon.getRoute()) && addon.getRoute().equalsIgnoreCase("arrival")) {
                                ticketDetailBeggage.setTitle(getResources().getString(R.string.label_baggage_departure));
                                ticketDetailBeggageArrival.setTitle(getResources().getString(R.string.label_baggage_arrival));
                                ticketDetailBeggageArrival.setDescription(addon.getName());
                            } else
                                ticketDetailBeggage.setDescription(addon.getName());
                        } else if (addon.getType().equalsIgnoreCase("promotion")) {
                            ticketDetailPromotion.setDescription(addon.getName());
                        } else if (addon.getType().equalsIgnoreCase("SeatPreference")) {
                            if (!TextUtils.isEmpty(addon.getRoute()) && addon.getRoute().equalsIgnoreCase("departure")) {
                                ticketDetailSeatPreference.setDescription(addon.getName());
                            } else if (!TextUtils.isEmpty(addon.getRoute()) && addon.getRoute().equalsIgnoreCase("arrival")) {
                                ticketDetailSeatPreference.setTitle(getContext().getString(R.string.label_seat_pref_departure));
                                ticketDetailSeatPreferenceArrival.setTitle(getResources().getString(R.string.label_seat_pref_arrival));
                                ticketDetailSeatPreferenceArrival.setDescription(addon.getName());
                            } else
                                ticketDetailSeatPreference.setDescription(addon.getName());
                        }
                    }
                }
            }
            // Every document with a type writes to the same row, so the last typed document in the
            // list is what remains visible.
            if (traveller.getDocuments() != null && traveller.getDocuments().size() > 0) {
                Iterator<TravellerDocument> iterator1 = traveller.getDocuments().iterator();
                while (iterator1.hasNext()) {
                    TravellerDocument document = iterator1.next();
                    if (!TextUtils.isEmpty(document.getType())) {
                        // The label is a resource looked up by "_" plus the lowercased type, so a
                        // type "PASSPORT" looks up "_passport". The row reads "<label> : <id>".
                        String docType = Tools.getTitleFromResource(getContext(), "_" + document.getType().toLowerCase());
                        ticketDetailDocument.setDescription(docType + " : " + document.getId());
                    }
                }
            }
        }
    }

    /**
     * Stored only from setTravellerDetails; it holds the schedule id of the last booking details
     * that had one.
     */
    private void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    private String getScheduleId() {
        return scheduleId;
    }

    private void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    /**
     * Read when the ticket file name is built in the QR callback, and null if setTravellerDetails
     * has not yet stored a value.
     */
    private String getSeatNo() {
        return seatNo;
    }

    /**
     * Starts QR generation off the UI thread. It has no onPostExecute and its result is always
     * null, so all output goes through the QRCodeUtil callback.
     */
    class TicketAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The parameter is the QR string passed by loadQrCode, and it is encoded at the size
            // of the booking_qr_code_image_dimen dimension.
            final String PNRNumber = strings[0];
            if (!TextUtils.isEmpty(PNRNumber)) {
                QRCodeUtil.generateQrCode(PNRNumber,
                        getResources().getDimensionPixelOffset(R.dimen.booking_qr_code_image_dimen),
                        new QRCodeUtil.OnQRCodeGenerated() {
                            @Override
                            public void onQrCodeGenerated(final Bitmap codeGenerated) {
                                try {
                                    // new Handler() binds to the looper of the thread running this
                                    // callback, and that thread must have a looper or the
                                    // constructor throws into the catch below. The view updates
                                    // are posted to that queue.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            loader.setVisibility(GONE);
                                            // Air bookings hide the QR image, but the bitmap is
                                            // still sent to the listener below.
                                            if (!TextUtils.isEmpty(businessObject.getBusiness()) &&
                                                    businessObject.getBusiness().equalsIgnoreCase(getResources().getString(R.string.business_air))) {
                                                imageQrCode.setVisibility(GONE);
                                            } else {
                                                imageQrCode.setImageBitmap(codeGenerated);
                                            }
                                        }
                                    });
                                    // The listener call is not posted, so it runs on the
                                    // callback's thread. It is skipped entirely while the view has
                                    // zero width or height.
                                    if (mListener != null && currentView != null && currentView.getWidth() > 0 &&
                                            currentView.getHeight() > 0) {
                                        // Status "19" or "10" sends the bitmap without a file
                                        // name, matching the statuses that show the BNPL message
                                        // in setTravellerDetails.
                                        if (!TextUtils.isEmpty(bookingStatusId) && (bookingStatusId.equalsIgnoreCase("19") ||
                                                bookingStatusId.equalsIgnoreCase("10"))) {
                                            mListener.onTearedTicket(codeGenerated, null);
                                        } else {
                                            // For example, reference "AB12" with seatNo "5" gives
                                            // "ticket_AB12_5.jpg". A seatNo that was never set
                                            // appears as "null".
                                            String fileName = "ticket_" + referenceNumber + "_" + getSeatNo() + ".jpg";
                                            mListener.onTearedTicket(codeGenerated, fileName);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // An exception in the callback is logged, wrapped in a
                                    // ReportException, and raised as an "onCreateNewException"
                                    // event with its cause and report.
                                    ReportException reportException = new ReportException(e);
                                    Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
                                }
                            }
                        });
            }
            // The return value is unused; the real result is delivered later, through the QR
            // callback.
            return null;
        }
    }
}
