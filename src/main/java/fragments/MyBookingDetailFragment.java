/*
 * Shows one booking's details as views built in code. The data comes from the details service when
 * the screen is opened from the booking list, or right after checkout from the cart service, using
 * a token from the host intent. Each response is dispatched on its business string to one of five
 * builders (bus, flight, hotel, activity, transfer). Each builder appends tickets, tables, fares,
 * policies and support to layoutDataContainer in a fixed order. Server flags show floating-menu
 * actions for cancellation, change requests, passenger modification and payment, and their results
 * reload the screen. Ticket images may also go to a printer whose events arrive on mhandler.
 */
package fragments;

import activities.BookingInfoActivity;
import activities.MyBookingDetailActivity;
import activities.OfflineRequestModifyCancelActivity;
import activities.OnlinePaxModificationActivity;
import activities.PaymentActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.eltetro.runningbusticketb2c.R;
import com.printer.PrinterClassFactory;
import com.printer.helper.PrintService;
import com.printer.helper.PrinterClass;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.experimental.Subscribe;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.air.FlightBOProxy;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BookingCancellationInfo;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.BookingStatus;
import com.belmeto.sdk.models.common.BookingTransactionStatus;
import com.belmeto.sdk.models.common.CartCollection;
import com.belmeto.sdk.models.common.ChangeRequestInfo;
import com.belmeto.sdk.models.common.ItineraryItem;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.NotificationPayload;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.PaymentHistory;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.TravelersInfo;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.cancelbooking.CacellationRatesResponseScreenDTO;
import com.belmeto.sdk.models.screen.cancelbooking.CancelBookingRequestScreenDTO;
import com.belmeto.sdk.models.screen.cancelbooking.CancelBookingResponseScreenDTO;
import com.belmeto.sdk.models.screen.cancelbooking.CancellationRatesRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.ViewCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.ViewCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;
import com.belmeto.sdk.models.screen.mybookings.BookingChangeRequestScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.BookingChangeResponseScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsDetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsDetailsResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserDetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserDetailsResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import dialog.BTListBottomSheet;

import enums.TripType;

import exception.HandleUnCoughtException;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import models.ReportException;
import models.RequestModifyCancelParam;

import utils.AnimationUtil;
import utils.FareBreakupParser;
import utils.PolicyParser;
import utils.Tools;

import views.BookingResultHeader;
import views.CancellationChargesView;
import views.ClaimBackDetailView;
import views.CustomExpandableTableView;
import views.CustomerSupportView;
import views.HeaderWithIconView;
import views.KeyValueRowView;
import views.MultiColumnsTableView;
import views.PaymentDetailsView;
import views.SeatCancelDialogView;
import views.TemporaryTicketGenerator;
import views.ViewPaymentHistoryRow;
import views.ViewRequestComment;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The fragment is itself the listener for the booking-details response, section expand and
 * collapse, printable ticket images, ticket generation progress and claim-back requests, so all of
 * these callbacks read and write the same fields declared below.
 */
public class MyBookingDetailFragment extends FrameworkFragment implements View.OnClickListener, CustomExpandableTableView.OnExpandCollapseListener, BelmeToAPIListener<MyBookingsDetailsRequestScreenDTO, MyBookingsDetailsResponseScreenDTO>, TemporaryTicketGenerator.IPrintableTicket, TemporaryTicketGenerator.ITicketGenerateCounter, ClaimBackDetailView.IRequestClaimBack {
    
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. A
     * result carrying any other code falls through that switch and starts no load.
     */
    private final int REQUEST_PERMISSIONS = 102;
    // Message types sent from the printer handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    /**
     * MESSAGE_WRITE has no case in mhandler's switch, so such messages only reach the base
     * handleMessage.
     */
    public static final int MESSAGE_WRITE = 3;

    /**
     * Last ticket image decoded in getPrintableTicket. mhandler prints it when the printer reports
     * state 6, so a connection made from the device list still prints the ticket chosen before
     * connecting. While it is null, that event sends only the leading command bytes.
     */
    private Bitmap bitmapTicket;
    private View rootView;
    /**
     * Every section built in code is appended here, so the order of addView calls is the order on
     * screen. Both setUpViewsData overloads clear it first, which lets a reload replace the
     * sections rather than duplicate them.
     */
    private LinearLayout layoutDataContainer;
    private ScrollView scrollView;
    /**
     * The screen builders recreate these section views, and each field keeps only the latest
     * instance. For a two-leg bus booking built twice in a row they end up pointing at the second
     * leg's sections.
     */
    private CustomExpandableTableView reservationDetails;
    private CustomExpandableTableView viewJourney;
    private CustomExpandableTableView viewFareSummary;
    private CustomExpandableTableView viewPaymentDetail;
    private CustomExpandableTableView viewTravelerInfo;
    private CustomExpandableTableView viewLeadPassenger;
    private CustomExpandableTableView viewCancellationPolicy;
    private CustomExpandableTableView customerSupport;
    /**
     * Buttons inside the floating menu, bound from rootView in setUpControls and all routed to
     * onClick. Their visibility is set from server flags in setUpViewsData, so each keeps its
     * layout default until a details response arrives.
     */
    private FloatingActionButton fabOnlineCancel;
    private FloatingActionButton fabOnlineModify;
    private FloatingActionButton fabOfflineModifyBookingRequest;
    private FloatingActionButton fabOfflineCancelBookingRequest;
    private FloatingActionButton fabIssueVoucher;

    /**
     * Unlike its buttons, the menu is looked up in the host activity's layout, which is only
     * available from onActivityCreated. checkViewCallService touches it, so that call must come
     * after intializeActivityControls.
     */
    private FloatingActionMenu fabActionMenu;
    /**
     * Itinerary from the arguments. It is the body of the details request, goes into the
     * cancellation info and is forwarded to PaymentActivity; it stays null when no arguments were
     * given.
     */
    private ItineraryItem itineraryObject;
    /**
     * Business object of the booking last built. Both setUpViewsData overloads set it, and it is
     * sent to OnlinePaxModificationActivity.
     */
    private BusinessObject businessObject;
    /**
     * Business type string of the booking last built, reassigned by every builder.
     * seatCancelConfirmDialog and setPolicyView compare it to resource strings ignoring case, so a
     * builder must set it before setPolicyView runs.
     */
    private String business;
    /**
     * Location from the arguments. It is sent with the details request and with the claim-back
     * request.
     */
    private Location clientLocation;
    /**
     * Supplies the date format and currency formatting used by every builder. It is set in
     * readData, before any response can arrive.
     */
    private ApplicationEnvironment environment;

    /**
     * onActivityResult handles all three of these codes alike: on RESULT_OK the screen reloads.
     */
    private static final int RESULT_CODE_OFFLINE_REQUEST = 104;
    private static final int RESULT_CODE_ISSUE_VOUCHER = 105;
    private static final int RESULT_CODE_MODIFY_PAX_DETAIL = 106;

    /**
     * True when the screen was opened from the booking list. It chooses the details call over the
     * cart call, the loader wording, whether the menu may show, and whether the bus builder adds
     * ticket pages itself or leaves them to the cart flow.
     */
    private boolean isMyBooking;
    private CustomerSupportView supportView;
    /**
     * Assigned only when the details response succeeds. The seat-cancel dialog and passenger
     * modification read it, so both need a details response first.
     */
    private BookingInformation<BusinessObject> bookingInformation;
    /**
     * One row per traveller, rebuilt each time the seat-cancel dialog opens.
     */
    private SeatCancelDialogView[] seatCancelDialogView;
    /**
     * Travellers sent with the cancellation-rates request. onCancelBookingClicked fills it with
     * every traveller. The hotel path calls the rates service without that step, so the request
     * then carries whatever was set earlier, or null.
     */
    private List<Traveller> selectedTraveller;
    /**
     * Built by callCancellationRatesService and sent unchanged by callCancelBookingService, so the
     * cancel call depends on the rates call having run first.
     */
    private BookingCancellationInfo bookingCancellationInfo;
    private FrameworkApplication application;
    private List<Traveller> travellerList;
    /**
     * These four values and businessShortDesc are copied from the latest details response in
     * setUpViewsData. They are reused to build offline change requests and claim-back requests,
     * and are null until that response arrives. bookingStatusId is also rewritten by each builder
     * and by the cart bus loop, because reservation tables build their status label from it.
     */
    private String bookingStatus = null;
    private String bookingStatusId = null;
    private String bookingItineraryRefNo = null;
    private String bookingRefNo = null;
    private String businessShortDesc = null;
    /**
     * Set from the showClaimBackOption flag, with a missing flag counting as false. It decides
     * whether the claim-back view's request button is enabled.
     */
    private boolean isClaimBackAvailable = false;
    /**
     * The booking's own claim-back marker. When it is false, the builders add no claim-back
     * section at all.
     */
    private boolean showRequestClaimOption = false;
    /**
     * Shown as the claim status until a booking supplies one. setClaimBackDetails adds the status
     * row only when this value is non-empty.
     */
    private String claimBackStatus = "-";
    /**
     * Both amounts are printed with String.valueOf, so a claim of 50 shows as "50.0". The
     * approved-amount row appears only when that amount is above zero.
     */
    private double claimBackAmount = 0;
    private double claimBackApprovedAmount = 0;
    private String claimBackAdminComment = null;
    /**
     * Overlay shown while ticket pages are generated. Its text carries a running count, and
     * onTicketGenerate hides it when generation completes.
     */
    private RelativeLayout ticketLoader;
    private TextView ticketLoaderText;
    private ImageView ticketLoaderImageView;
    /**
     * Starts true, turns false on each progress report and true again on completion. The public
     * accessors at the end of the class expose it.
     */
    private boolean isAllTicketsLoaded = true;
    /**
     * Set true by onActivityResult and by a successful claim-back request, and never reset in this
     * class. After the first reload, every later load uses the dialog loader over the existing
     * content instead of the full-screen progress.
     */
    private boolean isViewRefreshing = false;
    /**
     * Set once the cart bus flow has inserted its boarding-pass header at index 1. It stops that
     * header from being inserted again, and it makes the ticket methods insert their generator at
     * index 2.
     */
    private boolean isTopLayoutBinded = false;
    private List<TravelersInfo> mapTraveler;
    /**
     * Holds the fare breakup from the details response or, in the cart bus flow, from each cart
     * item in turn. The bus builder reads its first entry to decide whether to use the BNPL
     * layout.
     */
    private FareBreakup fareBreakup;
    /**
     * Reused list of ticket pages, cleared before each fill so a rebuild does not keep pages from
     * an earlier build.
     */
    private List<TicketFragment> listTicketFragment;

    /**
     * Stores the arguments under the keys readData reads back, so the two methods must change
     * together. The itinerary and the location travel as Serializable values.
     */
    public static MyBookingDetailFragment newInstance(ItineraryItem itineraryItem, Location location, boolean isFromMyBooking) {
        Bundle args = new Bundle();
        args.putSerializable("itinerary_object", itineraryItem);
        args.putSerializable("client_location_object", location);
        args.putBoolean("from_mybooking", isFromMyBooking);
        MyBookingDetailFragment myBookingDetailFragment = new MyBookingDetailFragment();
        myBookingDetailFragment.setArguments(args);
        return myBookingDetailFragment;
    }

    /**
     * This Method is written to check for Permissions
     */
    private void checkForPermission() {
        // Runtime permission checks exist only from Android M. Older versions grant permissions at
        // install time and load straight away. When either storage permission is missing, loading
        // waits for onRequestPermissionsResult, which loads whatever the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both storage permissions are checked separately, and loading starts at once only
            // when both are granted.
            int hasReadStoragePermission = ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE);
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
            if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED && hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED ) {
                checkViewCallService();
            } else {
                // The permission request is made whenever either storage permission is denied;
                // the result callback then loads the data.
                if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED ||
                        hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {

                    // Five permissions are requested together. The callback inspects only the
                    // first four results, in this array's order.
                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CALL_PHONE, READ_CONTACTS, WRITE_CONTACTS}, REQUEST_PERMISSIONS);
                }
            }
        } else {
            checkViewCallService();
        }
    }

    /**
     * This method is used for Permission callbacks
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both branches load the booking, so a denial never blocks the screen; it only adds the
        // snackbar. Any other request code does nothing.
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {

                // Reads indexes 0 to 3 once at least four results are present. An empty
                // grantResults array, delivered when the request is interrupted, takes the denial path.
                if (grantResults.length > 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED
                        && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    checkViewCallService();
                } else {
                    // Loads first, then shows the snackbar whose action leads to the app settings.
                    checkViewCallService();
                    showRequirePermissionMessage(getString(R.string.error_require_telephone_permission));
                }
                break;
            }
        }
    }

    /**
     * This Method is showing the Snackbar for Permission setting
     *
     * @param message message String
     */
    private void showRequirePermissionMessage(String message) {
        // The snackbar action opens this app's details page in the system settings. The "package"
        // scheme URI built from the app's package name is the form that settings action expects.
        showSnackBar(message, getString(R.string.settings), new FrameworkCallback() {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... param) {
                Intent appSettingsIntent = new Intent();
                appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                appSettingsIntent.setData(uri);
                startActivity(appSettingsIntent);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The handler that receives state and read messages from the printer
     */
    private Handler mhandler = null;
    /**
     * Runs each time the bus builder runs, once per leg for a round trip, and creates a new
     * Handler that replaces mhandler before the printer check. The no-argument Handler constructor
     * binds to the calling thread's Looper, which is the main thread here.
     */
    private void setMessageHandler() {
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.what picks the category. A state change carries the printer state in arg1. A
                // read carries the received bytes in obj and their count in arg1.
                switch (msg.what) {
                    case MESSAGE_STATE_CHANGE:

                        switch (msg.arg1) {
                            case 6: // printer connected: send init bytes and print the pending ticket
                                // On state 6, a fixed command is written first, then the pending
                                // ticket image is printed. A print failure is only logged, and the
                                // connection is left as it is.
                                application.getPrinterClass().write(new byte[]{0x1b, 0x2b});
                                try {
                                    // With no decoded ticket, the connection event prints nothing
                                    // beyond the command bytes.
                                    if(bitmapTicket != null) {
                                        application.getPrinterClass().printImage(bitmapTicket);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5: // connection failed
                                showToast(getString(R.string.error_failed_to_connect_bluetooth), Toast.LENGTH_SHORT);
                                break;
                            default:
                                break;
                        }
                        break;
                    case MESSAGE_READ:
                        // The first received byte is compared against fixed status codes. Each
                        // matched code shows its status string, two of them also set the shared
                        // static PrintService.isFUll, one is ignored, and any other byte is read
                        // as text.
                        byte[] readBuf = (byte[]) msg.obj;
                        if (readBuf[0] == 0x13) {
                            PrintService.isFUll = true;
                            showToast(getResources().getString(R.string.str_printer_state) + ":" + getResources().getString(R.string.str_printer_bufferfull), Toast.LENGTH_SHORT);
                        } else if (readBuf[0] == 0x11) {
                            PrintService.isFUll = false;
                            showToast(getResources().getString(R.string.str_printer_state) + ":" + getResources().getString(R.string.str_printer_buffernull), Toast.LENGTH_SHORT);
                        } else if (readBuf[0] == 0x08) {
                            showToast(getResources().getString(R.string.str_printer_state) + ":" + getResources().getString(R.string.str_printer_nopaper), Toast.LENGTH_SHORT);
                        } else if (readBuf[0] == 0x01) {
                            // no message for this state
                        } else if (readBuf[0] == 0x04) {
                            showToast(getResources().getString(R.string.str_printer_state) + ":" + getResources().getString(R.string.str_printer_hightemperature), Toast.LENGTH_SHORT);
                        } else if (readBuf[0] == 0x02) {
                            showToast(getResources().getString(R.string.str_printer_state) + ":" + getResources().getString(R.string.str_printer_lowpower), Toast.LENGTH_SHORT);
                        } else {
                            // Decodes arg1 bytes as text in the default charset. A reply
                            // containing "800" sets the shared image width to 72, and one
                            // containing "580" sets 48 and shows a toast. For example, a reply of
                            // "580" makes later prints use width 48, while a reply with neither
                            // keeps the previous width.
                            String readMessage = new String(readBuf, 0, msg.arg1);
                            if (readMessage.contains("800")) {// 80mm  
                                PrintService.imageWidth = 72;

                            } else if (readMessage.contains("580")) {// 58mm  
                                PrintService.imageWidth = 48;

                                showToast("58mm", Toast.LENGTH_SHORT);
                            }

                        }
                        break;

                }
                // Every message, including MESSAGE_WRITE and unmatched categories, is passed on to
                // the base Handler afterwards.
                super.handleMessage(msg);
            }
        };

        // Checked only after mhandler is set, so a newly created printer instance reports to this
        // handler rather than to null.
        checkForPrinterConnection();
    }

    /**
     * Keeps the application-wide printer only when it reports state 3. With no printer or any
     * other state, it builds a new one through PrinterClassFactory, bound to the current mhandler,
     * and stores it on the application, where getPrintableTicket later reads it.
     */
    private void checkForPrinterConnection() {
        if (application == null || application.getPrinterClass() == null || application.getPrinterClass().getState() != 3) {
            // Create a printer connection if none is connected
            PrinterClass printerClass = PrinterClassFactory.create(0, getActivity(), mhandler, null);
            // The new instance replaces any earlier one on the application, so any other code that
            // reads it from there gets this fragment's handler.
            application.setPrinterClass(printerClass);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters here. Views are bound before listeners are attached, and readData must
        // set environment and application before any builder runs. setupViewTitle casts the host
        // to MyBookingDetailActivity, so the fragment only works inside that activity.
        rootView = inflater.inflate(R.layout.fragment_mybooking_detail, container, false);
        setUpControls();
        setUpClickListener();
        readData(getArguments());
        setupViewTitle();

        return rootView;
    }

    @Subscribe("paxcheckinupdate")
    private void onNotificationReceived(NotificationPayload payload) {
        if(payload != null) {
            payload.getBusinessObjectId();
            payload.getBusinessObjectItemId();
        }
    }

    /**
     * Must come after setUpControls, since the buttons are null until they are bound there.
     */
    private void setUpClickListener() {
        fabOnlineCancel.setOnClickListener(this);
        fabOnlineModify.setOnClickListener(this);
        fabOfflineModifyBookingRequest.setOnClickListener(this);
        fabOfflineCancelBookingRequest.setOnClickListener(this);
        fabIssueVoucher.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every action first closes the menu with animation, then starts its own flow.
        switch (v.getId()) {
            case R.id.fragment_mybooking_detail_request_cancel_booking_fab:
                fabActionMenu.close(true);
                openModifyCancelBookingRequestView("request_cancel");
                break;
            case R.id.fragment_mybooking_detail_request_modify_booking_fab:
                fabActionMenu.close(true);
                openModifyCancelBookingRequestView("request_modify");
                break;
            case R.id.fragment_mybooking_detail_online_cancel_fab:
                fabActionMenu.close(true);
                seatCancelConfirmDialog();
                break;
            case R.id.fragment_mybooking_detail_online_modify_fab:
                fabActionMenu.close(true);
                openOnlineModificationView();
                break;
            case R.id.fragment_mybooking_detail_issue_voucher_fab:
                fabActionMenu.close(true);
                onIssueVoucher();
                break;
            default:
                break;
        }
    }

    private void openOnlineModificationView() {
        // The stored flag is cleared in onActivityResult when the modification screen returns
        // RESULT_OK.
        setValue("is_online_pax_modification", true);
        Intent modifyPaxIntent = new Intent(getActivity(), OnlinePaxModificationActivity.class);
        // Both the business object and the booking information come from the details flow, so this
        // action depends on a successful details response.
        modifyPaxIntent.putExtra("BUSINESS_OBJECT", businessObject);
        modifyPaxIntent.putExtra("BOOKING_INFORMATION", getBookingInformation());
        // travellerList is the list last passed to setupLeadPassengerDetails. The cast succeeds
        // only if that list's runtime type is Serializable.
        modifyPaxIntent.putExtra("TRAVELLER_LIST", (Serializable) getLeadPaxDetail());
        startActivityForResult(modifyPaxIntent, RESULT_CODE_MODIFY_PAX_DETAIL);
    }

    private void onIssueVoucher() {
        Intent paymentIntent = new Intent(getActivity(), PaymentActivity.class);
        // The same button serves issue voucher, pay now and bus pay later, depending on the flags.
        // All three open payment in the BNPL mode, with the booking reference as the cart token.
        paymentIntent.putExtra("IS_BNPL_CASE", true);
        paymentIntent.putExtra("CART_TOKEN", bookingRefNo);
        paymentIntent.putExtra("itinerary_object", itineraryObject);
        startActivityForResult(paymentIntent, RESULT_CODE_ISSUE_VOUCHER);
    }

    /**
     * This method opens the View for Modify/Cancel Booking Request
     * @param requestType request_cancel or request_modify
     */
    private void openModifyCancelBookingRequestView(String requestType) {
        RequestModifyCancelParam requestModifyCancelParam = new RequestModifyCancelParam();
        // Each identifier comes from the latest details response, and all are null before one
        // arrives.
        requestModifyCancelParam.setRequestType(requestType);
        requestModifyCancelParam.setBookingStatus(bookingStatus);
        requestModifyCancelParam.setBookingStatusId(bookingStatusId);
        requestModifyCancelParam.setBookingRefNo(bookingRefNo);
        requestModifyCancelParam.setBookingItineraryRefNo(bookingItineraryRefNo);
        requestModifyCancelParam.setBusinessShortDesc(businessShortDesc);
        Intent modifyOfflineIntent = new Intent(getActivity(), OfflineRequestModifyCancelActivity.class);
        modifyOfflineIntent.putExtra("RequestParams", requestModifyCancelParam);
        startActivityForResult(modifyOfflineIntent, RESULT_CODE_OFFLINE_REQUEST);
    }

    private void seatCancelConfirmDialog() {
        // Yes on a hotel booking skips the seat list and requests the cancellation charges
        // directly. Any other business opens the seat list first.
        showCustomAlertDialog(
                getString(R.string.lbl_cancellation_confirmation_title)
                , getString(R.string.lbl_cancellation_confirmation_message)
                , null
                , true
                , null
                , getString(R.string.label_yes)
                , getString(R.string.label_no)
                , new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... param) {
                        if (events == FrameworkActionEvents.CLICK_BUTTON_POSITIVE) {
                            // The isEmpty check keeps a null business, which is possible before
                            // any build, from throwing in the comparison.
                            if (!TextUtils.isEmpty(business) && business.equalsIgnoreCase(getString(R.string.business_hotel))) {
                                ((Dialog) param[0]).dismiss();
                                showLoader(getActivity().getResources().getString(R.string.lbl_please_wait));
                                // The loader opened here is closed in the rates response handler,
                                // whatever the outcome.
                                callCancellationRatesService();
                            } else {
                                onCancelBookingClicked();
                            }
                        }
                    }
                });
    }

    private void onCancelBookingClicked() {

        // Builds a vertical list showing each traveller's seat number and full name from the
        // details response.
        LinearLayout linearLayoutParent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParent.setLayoutParams(paramsParent);
        linearLayoutParent.setOrientation(LinearLayout.VERTICAL);
        linearLayoutParent.setPadding(20, 0, 10, 0);

        // Sized from bookingInformation, so this path needs a successful details response. With no
        // travellers the dialog is empty, but Next still requests the charges.
        seatCancelDialogView = new SeatCancelDialogView[bookingInformation.getTravellerDetails().size()];
        for (int i = 0; i < bookingInformation.getTravellerDetails().size(); i++) {
            seatCancelDialogView[i] = new SeatCancelDialogView(getActivity());
            seatCancelDialogView[i].setDialogInfo(bookingInformation.getTravellerDetails().get(i).getBookingDetails().getSeatNo(),
                    bookingInformation.getTravellerDetails().get(i).getDetails().getFirstName() + " " +
                            bookingInformation.getTravellerDetails().get(i).getDetails().getLastName());
            linearLayoutParent.addView(seatCancelDialogView[i]);
        }

        // Every traveller is selected, and nothing in this class removes entries, so the charges
        // and the cancel call cover the whole booking.
        selectedTraveller = new ArrayList<>();
        selectedTraveller.addAll(bookingInformation.getTravellerDetails());

        showCustomAlertDialog(getActivity().getResources().getString(R.string.label_following_seats_cancelled),
                null,
                linearLayoutParent,
                false,
                null,
                getActivity().getResources().getString(R.string.button_next),
                getActivity().getResources().getString(R.string.button_close),
                new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... param) {
                        if (events == FrameworkActionEvents.CLICK_BUTTON_POSITIVE) {
                            ((Dialog) param[0]).dismiss();
                            showLoader(getActivity().getResources().getString(R.string.lbl_please_wait));
                            callCancellationRatesService();
                        }
                    }
                });
    }

    private void callCancellationRatesService() {
        // Kept in a field because callCancelBookingService sends this same object once the user
        // accepts the charges.
        bookingCancellationInfo = new BookingCancellationInfo();
        bookingCancellationInfo.setItinerary(itineraryObject);
        bookingCancellationInfo.setTravellers(selectedTraveller);

        CancellationRatesRequestScreenDTO cancellationRatesRequestScreenDTO = new CancellationRatesRequestScreenDTO();
        cancellationRatesRequestScreenDTO.setRequest(bookingCancellationInfo);

        BelmeToAPIRequest<CancellationRatesRequestScreenDTO, CacellationRatesResponseScreenDTO> apiRequest =
                new BelmeToAPIRequest<>(Screen.CANCEL_FARES, cancellationRatesRequestScreenDTO, new BelmeToAPIListener<CancellationRatesRequestScreenDTO, CacellationRatesResponseScreenDTO>() {
                    @Override
                    public void onBelmeToAPIResponse(BelmeToAPIResponse<CancellationRatesRequestScreenDTO, CacellationRatesResponseScreenDTO> response) {
                        // The null checks come before getResponse is dereferenced. Any failure
                        // just ends with the loader hidden and no dialog, and no message is shown.
                        if (response != null && response.getResponse() != null && response.isSuccess()) {
                            List<RateInfo> listOfRateInfo = response.getResponse().getResponse();
                            showCancellationRates(listOfRateInfo);
                        }
                        // Runs for success and failure alike, closing the loader opened before the
                        // request.
                        hideLoader();
                    }
                }, CacellationRatesResponseScreenDTO.class, true);

        ExecuteAPI(apiRequest);
    }

    private void showCancellationRates(List<RateInfo> listOfRateInfo) {
        // The charges dialog lists one row per rate and asks the user to agree before the cancel
        // call.
        LinearLayout linearLayoutParent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Forced to left-to-right whatever the locale's layout direction.
        linearLayoutParent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayoutParent.setLayoutParams(paramsParent);
        linearLayoutParent.setOrientation(LinearLayout.VERTICAL);
        linearLayoutParent.setPadding(30, 0, 10, 0);
        CancellationChargesView cancellationChargesViews;

        // One row per rate. An empty list still opens the dialog with no rows, and Agree still
        // sends the cancel call.
        for (RateInfo rateInfo : listOfRateInfo) {
            cancellationChargesViews = new CancellationChargesView(getActivity());
            // The description is lowercased and resolved through Tools.getTitleFromResource, and
            // the amount is formatted with the environment currency.
            cancellationChargesViews.setDescription(Tools.getTitleFromResource(getContext(), rateInfo.getDescription().toLowerCase()));
            cancellationChargesViews.setAmount(Tools.getCurrencyWithSymbol(environment, String.valueOf(rateInfo.getAmount())));
            linearLayoutParent.addView(cancellationChargesViews);
        }

        showCustomAlertDialog(getActivity().getResources().getString(R.string.label_cancellation_charges),
                null,
                linearLayoutParent,
                false,
                null,
                getActivity().getResources().getString(R.string.button_agree),
                getActivity().getResources().getString(R.string.button_disagree),
                new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... param) {
                        if (events == FrameworkActionEvents.CLICK_BUTTON_POSITIVE) {
                            ((Dialog) param[0]).dismiss();
                            // The same cancellation info built for the charges request is sent
                            // with the cancel call.
                            showLoader(getActivity().getResources().getString(R.string.lbl_please_wait));
                            callCancelBookingService();
                        }
                    }
                });
    }

    private void callCancelBookingService() {
        CancelBookingRequestScreenDTO cancelBookingRequestScreenDTO = new CancelBookingRequestScreenDTO();
        cancelBookingRequestScreenDTO.setRequest(bookingCancellationInfo);
        BelmeToAPIRequest<CancelBookingRequestScreenDTO, CancelBookingResponseScreenDTO> apiRequest =
                new BelmeToAPIRequest<>(Screen.CANCEL_BOOKING, cancelBookingRequestScreenDTO, new BelmeToAPIListener<CancelBookingRequestScreenDTO, CancelBookingResponseScreenDTO>() {
                    @Override
                    public void onBelmeToAPIResponse(BelmeToAPIResponse<CancelBookingRequestScreenDTO, CancelBookingResponseScreenDTO> response) {

                        // The loader is closed before any outcome is handled, so each branch only
                        // decides what comes next.
                        hideLoader();
                        if (response != null && response.getResponse() != null && response.isSuccess()) {
                            // A successful transport can still carry a non-success status. Only
                            // StatusInfo.Success reloads the details; any other status shows the
                            // server's own message.
                            if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                                // Calls the details service directly rather than
                                // checkViewCallService, so no new progress indicator opens and the
                                // menu is not hidden first. The response then rebuilds the screen
                                // and reapplies the flags.
                                callDetailService();
                            } else {
                                showSnackBar(response.getResponse().getStatus().getMessage());
                            }
                        } else {
                            // A transport failure or an empty body gets the generic server error.
                            showSnackBar(getString(R.string.server_error));
                        }
                    }
                }, CancelBookingResponseScreenDTO.class, true);
        ExecuteAPI(apiRequest);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The "farebreakup_flag" preferences are cleared on every creation.
        // intializeActivityControls must run before checkForPermission, because the load it may
        // start hides the menu.
        removeTemporaryStoredValues();
        intializeActivityControls();
        checkForPermission();
    }

    /**
     * This method is written here to remove all the value which is stored in temporary stage
     */
    private void removeTemporaryStoredValues() {
        // Clears the whole "farebreakup_flag" preference file and writes the change synchronously
        // with commit.
        getActivity().getSharedPreferences("farebreakup_flag", Activity.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * This Method is written to show/Hide the FAB Controls
     * @param isToDisplay
     */
    private void showHideControls(boolean isToDisplay) {
        // The menu appears only when it is requested and the booking came from the list, so the
        // cart flow never shows it through this method.
        if(isToDisplay) {
            if(isMyBooking) {
                fabActionMenu.setVisibility(View.VISIBLE);
            } else {
                fabActionMenu.setVisibility(View.GONE);
            }
        } else {
            fabActionMenu.setVisibility(View.GONE);
        }
    }

    private void checkViewCallService() {
        // The menu stays hidden while loading, and setUpViewsData shows it again from the flags.
        showHideControls(false);
        // The first load shows the full-screen progress. Once isViewRefreshing is set, the dialog
        // loader appears over the existing content instead.
        if (!isViewRefreshing)
            showCircleProgress();
        else
            showLoader(getString(R.string.lbl_please_wait));

        // User details are fetched alongside the booking only when the environment enables the
        // balance display, and they do not change the booking views.
        if (getApplicationEnvironment().isBalanceDisplayEnabled())
            getUserDetails();
        // Only the booking-list path calls the details service; otherwise the menu is hidden and
        // the cart is loaded instead.
        if (isMyBooking) {
            callDetailService();
        } else {
            fabActionMenu.setVisibility(View.GONE);
            // The cart token comes from the host activity's intent under
            // BookingInfoActivity.SUCCESS_TOKEN, not from the fragment arguments.
            getCartDetail(getActivity().getIntent().getStringExtra(BookingInfoActivity.SUCCESS_TOKEN));
        }
    }

    private void getUserDetails() {
        UserDetailsRequestScreenDTO requestScreenDTO = new UserDetailsRequestScreenDTO();
        // The request body is an empty string. On success the result is stored under
        // "userDetails"; failures are ignored.
        requestScreenDTO.setRequest("");
        BelmeToAPIRequest<UserDetailsRequestScreenDTO, UserDetailsResponseScreenDTO> apiRequest = new BelmeToAPIRequest<>(Screen.USER_DETAILS,
                requestScreenDTO,
                new BelmeToAPIListener<UserDetailsRequestScreenDTO, UserDetailsResponseScreenDTO>() {
                    @Override
                    public void onBelmeToAPIResponse(BelmeToAPIResponse<UserDetailsRequestScreenDTO, UserDetailsResponseScreenDTO> response) {
                        if (response.isSuccess() && response.getResponse() != null) {
                            setValue("userDetails", response.getResponse().getResponse());
                        }
                    }
                },
                UserDetailsResponseScreenDTO.class,
                false);

        ExecuteAPI(apiRequest);
    }

    private void intializeActivityControls() {
        // The menu lives in the activity layout, so this needs the activity's view to exist. Icon
        // animation is turned off, and a touch outside the menu closes it.
        fabActionMenu = getActivity().findViewById(R.id.fragment_mybooking_detail_menu_fab);
        fabActionMenu.setIconAnimated(false);
        fabActionMenu.setClosedOnTouchOutside(true);
    }

    private void callDetailService() {
        MyBookingsDetailsRequestScreenDTO requestDTO = new MyBookingsDetailsRequestScreenDTO();
        // The response returns to this fragment's onBelmeToAPIResponse at the end of the class,
        // which builds the screen.
        requestDTO.setClientLocation(clientLocation);
        requestDTO.setRequest(itineraryObject);
        BelmeToAPIRequest<MyBookingsDetailsRequestScreenDTO, MyBookingsDetailsResponseScreenDTO> apiRequest =
                new BelmeToAPIRequest<>(Screen.MYBOOKING_DETAILS, requestDTO, this, MyBookingsDetailsResponseScreenDTO.class, true);
        ExecuteAPI(apiRequest);
    }

    private void readData(Bundle arguments) {
        // Without arguments the itinerary stays null and isMyBooking stays false, which sends
        // checkViewCallService down the cart path.
        if (arguments != null) {
            itineraryObject = (ItineraryItem) arguments.getSerializable("itinerary_object");
            clientLocation = (Location) arguments.getSerializable("client_location_object");
            isMyBooking = arguments.getBoolean("from_mybooking", false);
        }
        // Read even without arguments, because every builder formats dates and money with it. The
        // fragment must be attached to its activity at this point.
        environment = getApplicationEnvironment();
        // The application context must be a FrameworkApplication, which holds the shared printer
        // instance.
        application = (FrameworkApplication) getActivity().getApplicationContext();
    }

    private void setUpControls() {
        // Every view here comes from the inflated fragment layout, so this must run after
        // inflation in onCreateView.
        scrollView = rootView.findViewById(R.id.fragment_mybooking_detail_scrollview);
        layoutDataContainer = rootView.findViewById(R.id.fragment_mybooking_detail_data_container);
        fabOnlineCancel = rootView.findViewById(R.id.fragment_mybooking_detail_online_cancel_fab);
        fabOnlineModify = rootView.findViewById(R.id.fragment_mybooking_detail_online_modify_fab);
        fabOfflineModifyBookingRequest = rootView.findViewById(R.id.fragment_mybooking_detail_request_modify_booking_fab);
        fabOfflineCancelBookingRequest = rootView.findViewById(R.id.fragment_mybooking_detail_request_cancel_booking_fab);
        fabIssueVoucher = rootView.findViewById(R.id.fragment_mybooking_detail_issue_voucher_fab);
        ticketLoader = rootView.findViewById(R.id.fragment_mybooking_detail_ticket_loader);
        ticketLoaderImageView = rootView.findViewById(R.id.fragment_mybooking_detail_ticket_loader_image);
        ticketLoaderText = rootView.findViewById(R.id.fragment_mybooking_detail_ticket_loader_text);

        // Runs after the loader image view is bound, because it sets that view's drawable.
        configureElements();
    }

    private void configureElements() {
        Drawable ticketViewImg = ContextCompat.getDrawable(getContext(), R.drawable.ic_receipt_white_24dp);
        // The receipt icon gets a white multiply filter before it is placed in the loader.
        ticketViewImg.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY));
        ticketLoaderImageView.setImageDrawable(ticketViewImg);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the stored promotion index each time the view is created.
        deleteValue(PaymentFragment.DEFAULT_SELECTED_PROMOTION_INDEX); // clear the selected promotion index
    }

    private void setUpViewsData(BookingInformation<BusinessObject> bookingInformation, ScreenFlagsCollection flagsCollection) {

        // Sets the shared businessObject and business before the container is cleared and rebuilt.
        businessObject = bookingInformation.getBusinessObject();
        business = businessObject.getBusiness();
        layoutDataContainer.removeAllViews();

        // The claim-back fields and payment history are copied before the builders run, because
        // the bus, flight and hotel builders read them from fields rather than parameters.
        showRequestClaimOption = bookingInformation.isClaimBack();
        claimBackAmount = bookingInformation.getClaimBackAmount();
        claimBackApprovedAmount = bookingInformation.getClaimBackApprovedAmount();
        claimBackAdminComment = bookingInformation.getClaimBackAdminComment();
        claimBackStatus = bookingInformation.getClaimBackStatus();
        listOfPaymentHistory = bookingInformation.getPaymentHistory();
        // With no flags at all the whole menu is hidden, and an empty collection counts the same
        // as null.
        if (flagsCollection != null && flagsCollection.size() > 0) {

            // Flags are Boolean objects, so each one is null-checked before unboxing, and a
            // missing flag counts as false.
            if (flagsCollection.get("showClaimBackOption") != null && flagsCollection.get("showClaimBackOption")) {
                isClaimBackAvailable = true;
            } else {
                isClaimBackAvailable = false;
            }

            // Each block runs only when its bool feature resource is true, so a build can drop an
            // action whatever the server flags say.
            if(getResources().getBoolean(R.bool.feature_online_cancellation)) {
                // Present and true shows online cancel and hides the offline request; present and
                // false does the reverse. Absent hides online cancel and the whole menu, which a
                // later block may show again. Example: with both features enabled, a missing
                // showOnlineCancellationOption and a true showIssueVoucherOption hide the menu
                // here, then show it again with the voucher button.
                if (flagsCollection.get("showOnlineCancellationOption") != null) {
                    fabActionMenu.setVisibility(View.VISIBLE); // set visible before closing the menu
                    fabActionMenu.close(true);
                    if (flagsCollection.get("showOnlineCancellationOption")) {
                        fabOnlineCancel.setVisibility(View.VISIBLE);
                        fabOfflineCancelBookingRequest.setVisibility(View.GONE);
                    } else {
                        fabOfflineCancelBookingRequest.setVisibility(View.VISIBLE);
                        fabOnlineCancel.setVisibility(View.GONE);
                    }
                } else {
                    fabOnlineCancel.setVisibility(View.GONE);
                    fabActionMenu.setVisibility(View.GONE);
                }
            }

            if(getResources().getBoolean(R.bool.feature_offline_modification)) {
                if (flagsCollection.get("showOnlineModificationOption") != null) {
                    fabActionMenu.setVisibility(View.VISIBLE);
                    // Only a false value shows the offline modify request. A true value adds
                    // nothing here, because the online modify button is handled by the passenger
                    // block below.
                    if (!flagsCollection.get("showOnlineModificationOption")) {
                        fabOfflineModifyBookingRequest.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (getResources().getBoolean(R.bool.feature_online_pax_modification)) {
                // Passenger modification is offered only for bus bookings. Only a true flag shows
                // the button, relabelled as modify booking.
                if (flagsCollection.get("showOnlinePaxModificationOption") != null && business.equalsIgnoreCase(getString(R.string.business_bus))) {
                    fabActionMenu.setVisibility(View.VISIBLE);
                    if (flagsCollection.get("showOnlinePaxModificationOption")) {
                        fabOnlineModify.setLabelText(getResources().getString(R.string.label_modify_booking)); // Setting Label as Modify Booking instead of Online Modify
                        fabOnlineModify.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Issue voucher takes priority over pay now. Both use the same button, and only the
            // label differs.
            if(getResources().getBoolean(R.bool.feature_issue_voucher)) {
                if (flagsCollection.get("showIssueVoucherOption") != null && flagsCollection.get("showIssueVoucherOption")) {
                    fabActionMenu.setVisibility(View.VISIBLE);
                    fabIssueVoucher.setVisibility(View.VISIBLE);
                    fabIssueVoucher.setLabelText(getResources().getString(R.string.label_issue_voucher));
                } else if(flagsCollection.get("showPayNowOption") != null && flagsCollection.get("showPayNowOption")) {
                    fabActionMenu.setVisibility(View.VISIBLE);
                    fabIssueVoucher.setVisibility(View.VISIBLE);
                    fabIssueVoucher.setLabelText(getString(R.string.label_pay_now));
                }
            }

            // This block has no feature resource gate and runs last, so it can relabel the button
            // set above. Example: with issue voucher and bus pay later both true, the button ends
            // up labelled pay now.
            if (flagsCollection.get("showBusPaylaterOption") != null && flagsCollection.get("showBusPaylaterOption")) {
                fabActionMenu.setVisibility(View.VISIBLE);
                fabIssueVoucher.setVisibility(View.VISIBLE);
                fabIssueVoucher.setLabelText(getString(R.string.label_pay_now));
            }

            // Closes the menu after all the visibility changes so it starts collapsed.
            fabActionMenu.close(true);
        } else {
            // With no flags the menu stays hidden even on a booking from the list.
            fabActionMenu.setVisibility(View.GONE);
        }

        try {
            List<Traveller> travellerDetails = bookingInformation.getTravellerDetails();


            // Falls back to the business object's amount only when the booking amount is exactly
            // zero and that amount is positive. Example: booking 0 and business object 250.0 give
            // 250.0, while booking 0 and business object 0 keep 0.
            float amount = (float) bookingInformation.getAmount();
            if(amount == 0 && businessObject.getAmount() > 0) {
                amount = businessObject.getAmount();
            }

            String itineraryRefNo = bookingInformation.getItineraryRefNo();
            String bookingReferenceNumber = bookingInformation.getBookingRefNo();
            String bookingStatus = bookingInformation.getBookingStatus();
            // The local copy and the field hold the same value, and later requests read the field.
            this.bookingStatus = bookingInformation.getBookingStatus();
            this.bookingStatusId = bookingInformation.getBookingStatusID();
            this.bookingItineraryRefNo = bookingInformation.getItineraryRefNo();
            String itineraryName = bookingInformation.getItineraryName();
            this.bookingRefNo = bookingInformation.getBookingRefNo();
            this.businessShortDesc = bookingInformation.getBusinessShortDescription();

            // A null or non-numeric status id throws here. The catch below logs it, and no section
            // is built.
            int statusID = Integer.parseInt(bookingStatusId);

            // Dispatches on the business string, ignoring case. The bus builder gets the confirmed
            // label, a one-way trip at position 0 and this status id, while the others get the
            // booking's own status text. A business matching none of the five builds nothing more.
            if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
                BusBOProxy busBOProxy = new BusBOProxy(businessObject);
                List<RateInfo> rateInfoList = busBOProxy.getDisplayCharges();
                setupScreenForBusBookingDetails(businessObject, travellerDetails, amount, itineraryRefNo,
                        bookingInformation, bookingReferenceNumber, rateInfoList,
                        null, getString(R.string.label_confirmed), statusID,
                        true, flagsCollection, TripType.ONEWAY, 0);
            } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
                FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(businessObject);
                List<RateInfo> rateInfoList = flightOptionBOProxy.getDisplayCharges();
                setupScreenForFlightBookingDetails(businessObject, travellerDetails, amount,
                        itineraryRefNo, bookingInformation, bookingReferenceNumber, rateInfoList,
                        null, bookingStatus, statusID, true, flagsCollection);
            } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
                HotelBOProxy hotelBOProxy = new HotelBOProxy(businessObject);
                List<RateInfo> rateInfoList = hotelBOProxy.getDisplayCharges();
                setupScreenForHotelBookingDetails(businessObject, travellerDetails, amount,
                        itineraryRefNo, bookingInformation, bookingReferenceNumber, rateInfoList,
                        null, bookingStatus, statusID, true, flagsCollection);
            } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_activity))) {
                ActivityBOProxy activityBOProxy = new ActivityBOProxy(businessObject);
                List<RateInfo> rateInfoList = activityBOProxy.getDisplayCharges();
                setupScreenForActivityBookingDetails(businessObject, travellerDetails, amount,
                        itineraryRefNo, bookingInformation, bookingReferenceNumber, rateInfoList,
                        null, bookingStatus, statusID, true, flagsCollection, itineraryName);
            } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_transfer))) {
                TransfersBOProxy transfersBOProxy = new TransfersBOProxy(businessObject);
                List<RateInfo> ratesInfoList = transfersBOProxy.getDisplayCharges();
                setupScreenForTransferBookingDetails(businessObject, travellerDetails, amount,
                        itineraryRefNo, bookingInformation, bookingReferenceNumber, ratesInfoList,
                        null, bookingStatus, statusID, true, flagsCollection);
            }
        } catch (Exception e) {
            // Any exception from the dispatch or from a builder is only logged, and sections
            // already added stay on screen.
            e.printStackTrace();
        }
    }

    /**
     * Lays out a transfer booking in this order: ticket pages or a cancelled banner, the transfer
     * header and details, reservation details, travellers, change requests, fare summary, lead
     * passenger, a hidden payment block, policies, and support. It then hides the full-screen
     * progress.
     */
    private void setupScreenForTransferBookingDetails(BusinessObject businessObject, List<Traveller> travellerDetails, float amount, String itineraryRefNo, BookingInformation<BusinessObject> bookingInformation, String bookingReferenceNumber, List<RateInfo> rateInfoList, UserDetails userDetails, String bookingStatus, int statusID, boolean isBookingSuccess, ScreenFlagsCollection flagsCollection) {

        // Refreshes the shared status id from this booking. The cart flow needs this because it
        // bypasses setUpViewsData, and the reservation table builds its status label from this id.
        bookingStatusId = bookingInformation.getBookingStatusID();
        LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsDate.setMargins(10, 0, 10, 0);

        Map<String, String> tranferItemInfoMap = new LinkedHashMap<>();

        // An empty URL keeps the details table without an image. headerTitle is set inside the
        // try, so a failure there leaves the header untitled.
        String imageUrl = "";
        String headerTitle = null;

        business = businessObject.getBusiness();
        List<TravelersInfo> listTravelerInfo = new ArrayList<>();
        // This call sits outside the try, so a failure here is not caught by this method.
        String formattedBookingDate = Defaults.getFormattedDateWithDay(bookingInformation.getBookingDate(), environment.getDateFormat());

        try {
            TransfersBOProxy transfersBOProxy = new TransfersBOProxy(businessObject);
            headerTitle = getContext().getString(R.string.label_transfers_details);
            imageUrl = transfersBOProxy.getValue().getUrl();

            tranferItemInfoMap.put(getString(R.string.lbl_name), transfersBOProxy.getName());
            tranferItemInfoMap.put(getString(R.string.label_bus_operator_name), transfersBOProxy.getOperatorName());
            tranferItemInfoMap.put(getString(R.string.label_address), transfersBOProxy.getAddress());

            // A statusID of 0 shows the ticket pages as not cancelled. Otherwise, isBookingSuccess
            // true (always passed by the details flow) shows the pages with the cancellation test
            // below, and false (passed by the cart flow) shows a cancelled banner. Example: a cart
            // success gives 0 and shows pages.
            if (statusID == 0) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                // The plural form follows the traveller count, so one traveller picks the singular
                // form.
                ticketHeader.setCellTitle(getResources().getQuantityString(R.plurals.lbl_room_pass, travellerDetails.size()));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPager(bookingInformation, false);
            } else if (isBookingSuccess) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getResources().getQuantityString(R.plurals.lbl_boarding_passes, travellerDetails.size()));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                // The pages are marked cancelled when the status is Cancel, Expired, SystemCancel,
                // AutoCancel or SystemVoid.
                setOnTicketViewPager(bookingInformation, statusID == BookingStatus.Cancel.getValue() || statusID == BookingStatus.Expired.getValue() || statusID == BookingStatus.SystemCancel.getValue() || statusID == BookingStatus.AutoCancel.getValue() || statusID == BookingStatus.SystemVoid.getValue());
            } else {
                // Reached only from the cart flow with a non-zero code, and shown in place of
                // ticket pages.
                LinearLayout.LayoutParams paramsCancelled = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsCancelled.gravity = Gravity.CENTER_HORIZONTAL;
                TextView txtCancelled = new TextView(getActivity());
                txtCancelled.setLayoutParams(paramsCancelled);
                txtCancelled.setPadding(35, 15, 35, 15);
                txtCancelled.setText(getString(R.string.label_cancelled));
                txtCancelled.setGravity(Gravity.CENTER);
                txtCancelled.setTextSize(18);
                txtCancelled.setTextColor(Color.WHITE);
                txtCancelled.setBackgroundResource(R.color.colorPrimaryDark);
                layoutDataContainer.addView(txtCancelled);
            }
        } catch (Exception e) {
            // The error is logged and also published as an "onCreateNewException" event. Building
            // continues, so later sections still appear with whatever was gathered.
            e.printStackTrace();
            ReportException servicesException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(servicesException.getCause(), servicesException.getExceptionReport()));
        }

        LinearLayout.LayoutParams paramBusTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramBusTitle.setMargins(5, 0, 0, 0);
        HeaderWithIconView headerWithIconView1 = new HeaderWithIconView(getActivity());
        headerWithIconView1.setCellTitle(headerTitle);
        headerWithIconView1.setOrientation(HeaderWithIconView.VERTICAL);
        headerWithIconView1.setLayoutParams(paramBusTitle);
        headerWithIconView1.setIcon(R.drawable.ic_transfer);
        headerWithIconView1.setSolidColor(ContextCompat.getColor(getActivity(), R.color.yellow));
        // Replaces the params set above, so the effective margins are 10, 0, 10, 0.
        headerWithIconView1.setLayoutParams(paramsDate);

        LinearLayout.LayoutParams paramsTransfer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTransfer.setMargins(30, 0, 8, 0);

        KeyValueRowView keyValueRowView;
        // A details table with an image is used only when the proxy returned a non-empty URL.
        if(TextUtils.isEmpty(imageUrl)) {
            keyValueRowView = new KeyValueRowView(getContext());
        } else {
            keyValueRowView = new KeyValueRowView(getContext(), imageUrl);
        }

        keyValueRowView.setTableData(tranferItemInfoMap, true);
        keyValueRowView.setLayoutParams(paramsTransfer);

        layoutDataContainer.addView(headerWithIconView1);
        layoutDataContainer.addView(keyValueRowView);

        //Reservation Details
        reservationDetails = new CustomExpandableTableView(getActivity());
        reservationDetails.setHeaderTitle(getString(R.string.lbl_reservation_details));
        reservationDetails.setOrientation(CustomExpandableTableView.VERTICAL);
        Map<String, String> reservationDetailsMap = null;


        try {
            // The map exists before any entry is added, so if an entry throws, the entries added
            // before it are still shown.
            reservationDetailsMap = new LinkedHashMap<>();
            reservationDetailsMap.put(getString(R.string.label_booking_date), formattedBookingDate);
            // The status text comes from a string resource named "status_" followed by the id, so
            // id 3 looks up "status_3".
            reservationDetailsMap.put(getString(R.string.status), Tools.getTitleFromResource(getActivity(), "status_" + bookingStatusId));
            reservationDetailsMap.put(getString(R.string.lbl_booking_ref_no), bookingReferenceNumber);
            reservationDetailsMap.put(getString(R.string.lbl_itinerary_number), itineraryRefNo);
            // Falls back to the default formatted date when the transfer's check-in time cannot be
            // read.
            reservationDetailsMap.put(getString(R.string.checkin_date), getCheckInDate(businessObject));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null map would skip the whole reservation section rather than show an empty one.
        if (reservationDetailsMap != null) {
            KeyValueRowView reservationView = new KeyValueRowView(getActivity());
            reservationView.setTableData(reservationDetailsMap, false);
            reservationView.setPadding(10, 0, 10, 0);
            reservationDetails.setChildView(reservationView);
            reservationDetails.addView(reservationView);
            layoutDataContainer.addView(reservationDetails);
        }

        // Travelers Information
        viewTravelerInfo = new CustomExpandableTableView(getActivity());
        viewTravelerInfo.setHeaderTitle(getResources().getString(R.string.travelers_information));
        viewTravelerInfo.setOrientation(CustomExpandableTableView.VERTICAL);
        LinearLayout.LayoutParams paramsTraveller = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTraveller.setMargins(10, 10, 0, 3);

        // Only the first traveller's age is computed from the birth date, and the others show "0".
        // The type string is resolved as a string resource named by its lowercase form and placed
        // in the seat-number slot, which this table heads with the type label.
        for (int i = 0; i < travellerDetails.size(); i++) {

            TravelersInfo travelersInfo = new TravelersInfo();
            travelersInfo.setName(travellerDetails.get(i).getDetails().getFirstName() + " " + travellerDetails.get(i).getDetails().getLastName());
            if (i == 0) {
                travelersInfo.setAge(Tools.getAge(travellerDetails.get(i).getDetails().getBirthDate()));
            } else {
                travelersInfo.setAge("0");
            }
            travelersInfo.setGender(travellerDetails.get(i).getDetails().getGender());
            String typeString = travellerDetails.get(i).getTypeString();

            int identifier = getResources().getIdentifier(typeString.toLowerCase(), "string", getContext().getPackageName());
            travelersInfo.setSeatNo(getString(identifier));
            listTravelerInfo.add(travelersInfo);
        }

        MultiColumnsTableView multiColumnsTableViewTraveler = new MultiColumnsTableView(getContext());
        multiColumnsTableViewTraveler.addTableHeader(new String[]{getString(R.string.label_customer_name), getString(R.string.type), getString(R.string.age), getString(R.string.gender_lbl)});
        multiColumnsTableViewTraveler.addTableData(listTravelerInfo);
        viewTravelerInfo.setChildView(multiColumnsTableViewTraveler);
        viewTravelerInfo.addView(multiColumnsTableViewTraveler);
        layoutDataContainer.addView(viewTravelerInfo);
        // Adds a change-request section only when the list is non-empty.
        setUpChangeRequestView(bookingInformation.getChangeRequestDetails());

        //FareSummary
        Map<String, String> mapOptionPriceSection = FareBreakupParser.getTransferFareBreakUp(getActivity(), environment, rateInfoList);
        // The fare rows come from FareBreakupParser's transfer variant, using the rate list passed
        // in.
        viewFareSummary = new CustomExpandableTableView(getActivity());
        viewFareSummary.setHeaderTitle(getResources().getString(R.string.fare_summary));
        viewFareSummary.setOrientation(CustomExpandableTableView.VERTICAL);
        KeyValueRowView keyValueRowView1 = new KeyValueRowView(getActivity());
        keyValueRowView1.setTableData(mapOptionPriceSection, false);
        keyValueRowView1.setPadding(15, 0, 10, 0);
        viewFareSummary.setChildView(keyValueRowView1);
        viewFareSummary.addView(keyValueRowView1);
        layoutDataContainer.addView(viewFareSummary);

        // Also stores the traveller list that passenger modification sends later.
        setupLeadPassengerDetails(travellerDetails);

        //Payment Detail
        viewPaymentDetail = new CustomExpandableTableView(getActivity());
        viewPaymentDetail.setHeaderTitle(getResources().getString(R.string.payment_detail));
        viewPaymentDetail.setOrientation(CustomExpandableTableView.VERTICAL);

        PaymentDetailsView paymentDetailsView = new PaymentDetailsView(getActivity());
        paymentDetailsView.setPaymentModeProperty(R.drawable.ic_account_balance_wallet, getString(R.string.mode_of_payment), ContextCompat.getColor(getActivity(), R.color.red));
        paymentDetailsView.setFareBreakUpProperty(R.drawable.ic_account_balance_wallet, getString(R.string.fare_breakups), ContextCompat.getColor(getActivity(), R.color.red));
        paymentDetailsView.setPadding(20, 0, 8, 0);

        viewPaymentDetail.setChildView(paymentDetailsView);
        viewPaymentDetail.addView(paymentDetailsView);
        layoutDataContainer.addView(viewPaymentDetail);

        // Built and added but hidden, and no data is put into it here.
        viewPaymentDetail.setVisibility(View.GONE);

        // Policy Information
        setPolicyView(businessObject);

        // add customer support
        addCustomerSupportView();
        // Ends the full-screen progress opened by checkViewCallService.
        hideCircleProgress();
    }

    private void setupScreenForActivityBookingDetails(BusinessObject businessObject, List<Traveller> travellerDetails, float amount, String itineraryRefNo, BookingInformation<BusinessObject> bookingInformation, String bookingReferenceNumber, List<RateInfo> rateInfoList, UserDetails userDetails, String bookingStatus, int statusID, boolean isBookingSuccess, ScreenFlagsCollection flagsCollection, String itineraryName) {

        // Refreshes the status id in the same way as the transfer builder, for the same reason.
        bookingStatusId = bookingInformation.getBookingStatusID();
        LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsDate.setMargins(10, 0, 10, 0);

        ActivityBOProxy activityBOProxy = null;

        String imageUrl = "";
        String headerTitle = null;
        // Sum of the pax quantities, shown in the reservation table as the booking-for count.
        int totalPax = 0;

        business = businessObject.getBusiness();
        List<TravelersInfo> listTravelerInfo = new ArrayList<>();
        String formattedBookingDate = Defaults.getFormattedDateWithDay(bookingInformation.getBookingDate(), environment.getDateFormat());
        //Launch details
        Map<String, String> mapLaunchItemInfo = new LinkedHashMap<>();

        try {
            activityBOProxy = new ActivityBOProxy(businessObject);
            headerTitle = getContext().getString(R.string.label_activity_details);
            // A failure before this point leaves the header untitled and the details table without
            // an image.
            imageUrl = activityBOProxy.getValue().getUrl();
            String address = null;

            // The booking's own location wins, and the business object's location is the fallback.
            // With neither, the address row holds null.
            if (bookingInformation.getLocationInfo() != null && !TextUtils.isEmpty(bookingInformation.getLocationInfo().getFromLocation().getName())) {
                address = bookingInformation.getLocationInfo().getFromLocation().getName();
            } else if(businessObject.getLocationInfo() != null && !TextUtils.isEmpty(businessObject.getLocationInfo().getFromLocation().getName())) {
                address = businessObject.getLocationInfo().getFromLocation().getName();
            }

            mapLaunchItemInfo.put(getString(R.string.lbl_name), activityBOProxy.getName());
            // The operator name passes through Tools.getHtmlFormattedText and is stored as its
            // string form.
            mapLaunchItemInfo.put(getString(R.string.operator_name), String.valueOf(Tools.getHtmlFormattedText(activityBOProxy.getOperatorName())));
            mapLaunchItemInfo.put(getString(R.string.label_address), address);
            mapLaunchItemInfo.put(getString(R.string.lbl_duration), activityBOProxy.getDuration());
            // The first amenity name, if present and non-empty, is shown as the activity type.
            if (activityBOProxy.getAmenities() != null && activityBOProxy.getAmenities().size() > 0 && !TextUtils.isEmpty(activityBOProxy.getAmenities().get(0).getName())) {
                mapLaunchItemInfo.put(getString(R.string.type), activityBOProxy.getAmenities().get(0).getName());
            }

            // The same three ticket cases as the transfer builder, under an itinerary-details
            // heading.
            if (statusID == 0) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getString(R.string.label_itinerary_details));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPager(bookingInformation, false);
            } else if (isBookingSuccess) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getString(R.string.label_itinerary_details));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPager(bookingInformation, statusID == BookingStatus.Cancel.getValue() || statusID == BookingStatus.Expired.getValue() || statusID == BookingStatus.SystemCancel.getValue() || statusID == BookingStatus.AutoCancel.getValue() || statusID == BookingStatus.SystemVoid.getValue());
            } else {
                LinearLayout.LayoutParams paramsCancelled = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsCancelled.gravity = Gravity.CENTER_HORIZONTAL;
                TextView txtCancelled = new TextView(getActivity());
                txtCancelled.setLayoutParams(paramsCancelled);
                txtCancelled.setPadding(35, 15, 35, 15);
                txtCancelled.setText(getString(R.string.label_cancelled));
                txtCancelled.setGravity(Gravity.CENTER);
                txtCancelled.setTextSize(18);
                txtCancelled.setTextColor(Color.WHITE);
                txtCancelled.setBackgroundResource(R.color.colorPrimaryDark);
                layoutDataContainer.addView(txtCancelled);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ReportException servicesException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException",
                    new HandleUnCoughtException(servicesException.getCause(),
                            servicesException.getExceptionReport()));
        }

        LinearLayout.LayoutParams paramBusTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramBusTitle.setMargins(5, 0, 0, 0);
        HeaderWithIconView headerWithIconView1 = new HeaderWithIconView(getActivity());
        headerWithIconView1.setCellTitle(headerTitle);
        headerWithIconView1.setOrientation(HeaderWithIconView.VERTICAL);
        headerWithIconView1.setLayoutParams(paramBusTitle);
        headerWithIconView1.setIcon(R.drawable.ic_local_activity_white_24dp);
        headerWithIconView1.setSolidColor(ContextCompat.getColor(getActivity(), R.color.yellow));
        // Replaces paramBusTitle, so the margins become 10, 0, 10, 0.
        headerWithIconView1.setLayoutParams(paramsDate);

        LinearLayout.LayoutParams paramsLaunch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLaunch.setMargins(30, 0, 8, 0);

        KeyValueRowView keyValueRowView;
        if(TextUtils.isEmpty(imageUrl)) {
            keyValueRowView = new KeyValueRowView(getContext());
        } else {
            keyValueRowView = new KeyValueRowView(getContext(), imageUrl);
        }

        keyValueRowView.setTableData(mapLaunchItemInfo, true);
        keyValueRowView.setLayoutParams(paramsLaunch);

        layoutDataContainer.addView(headerWithIconView1);
        layoutDataContainer.addView(keyValueRowView);

        //Reservation Details
        reservationDetails = new CustomExpandableTableView(getActivity());
        reservationDetails.setHeaderTitle(getString(R.string.lbl_reservation_details));
        reservationDetails.setOrientation(CustomExpandableTableView.VERTICAL);
        Map<String, String> reservationDetailsMap = null;

        // Example: pax quantities of 2 and 1 give 3, shown as "3" followed by the adult label.
        // With no pax info the count is 0.
        if (activityBOProxy.getValue().getPaxInfo() != null && activityBOProxy.getValue().getPaxInfo().size() > 0) {
            for (PaxInfo paxInfo : activityBOProxy.getValue().getPaxInfo()) {
                totalPax += paxInfo.getQuantity();
            }
        }

        try {
            reservationDetailsMap = new LinkedHashMap<>();
            reservationDetailsMap.put(getString(R.string.label_booking_date), formattedBookingDate);
            reservationDetailsMap.put(getString(R.string.status), Tools.getTitleFromResource(getActivity(), "status_" + bookingStatusId));
            reservationDetailsMap.put(getString(R.string.lbl_booking_ref_no), bookingReferenceNumber);
            reservationDetailsMap.put(getString(R.string.lbl_itinerary_number), itineraryRefNo);
            reservationDetailsMap.put(getString(R.string.label_date), getCheckInDate(businessObject));
            // See-details and promotions always show "-" in this table.
            reservationDetailsMap.put(getString(R.string.label_see_details), "-");
            reservationDetailsMap.put(getString(R.string.promotions), "-");
            reservationDetailsMap.put(getString(R.string.label_booking_for), totalPax + " " + getString(R.string.lbl_adult));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (reservationDetailsMap != null) {
            KeyValueRowView reservationView = new KeyValueRowView(getActivity());
            reservationView.setTableData(reservationDetailsMap, false);
            reservationView.setPadding(10, 0, 10, 0);
            reservationDetails.setChildView(reservationView);
            reservationDetails.addView(reservationView);
            layoutDataContainer.addView(reservationDetails);
        }

        // Travelers Information
        viewTravelerInfo = new CustomExpandableTableView(getActivity());
        viewTravelerInfo.setHeaderTitle(getResources().getString(R.string.travelers_information));
        viewTravelerInfo.setOrientation(CustomExpandableTableView.VERTICAL);
        LinearLayout.LayoutParams paramsTraveller = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTraveller.setMargins(10, 10, 0, 3);
        for (int i = 0; i < travellerDetails.size(); i++) {

            TravelersInfo travelersInfo = new TravelersInfo();
            travelersInfo.setName(travellerDetails.get(i).getDetails().getFirstName() + " " + travellerDetails.get(i).getDetails().getLastName());
            // As in the transfer builder, only the first traveller gets a computed age.
            if (i == 0) {
                travelersInfo.setAge(Tools.getAge(travellerDetails.get(i).getDetails().getBirthDate()));
            } else {
                travelersInfo.setAge("0");
            }
            travelersInfo.setGender(travellerDetails.get(i).getDetails().getGender());
            String typeString = travellerDetails.get(i).getTypeString();

            int identifier = getResources().getIdentifier(typeString.toLowerCase(), "string", getContext().getPackageName());
            travelersInfo.setSeatNo(getString(identifier));
            listTravelerInfo.add(travelersInfo);
        }

        MultiColumnsTableView multiColumnsTableViewTraveler = new MultiColumnsTableView(getContext());
        multiColumnsTableViewTraveler.addTableHeader(new String[]{getString(R.string.label_customer_name), getString(R.string.type), getString(R.string.age), getString(R.string.gender_lbl)});
        multiColumnsTableViewTraveler.addTableData(listTravelerInfo);
        viewTravelerInfo.setChildView(multiColumnsTableViewTraveler);
        viewTravelerInfo.addView(multiColumnsTableViewTraveler);
        layoutDataContainer.addView(viewTravelerInfo);
        setUpChangeRequestView(bookingInformation.getChangeRequestDetails());

        //FareSummary
        Map<String, String> mapFareSummary = FareBreakupParser.getActivityFareBreakUp(getActivity(), environment, rateInfoList);
        // Activity fares come from FareBreakupParser's activity variant.
        viewFareSummary = new CustomExpandableTableView(getActivity());
        viewFareSummary.setHeaderTitle(getResources().getString(R.string.fare_summary));
        viewFareSummary.setOrientation(CustomExpandableTableView.VERTICAL);
        KeyValueRowView keyValueRowView1 = new KeyValueRowView(getActivity());
        keyValueRowView1.setTableData(mapFareSummary, false);
        keyValueRowView1.setPadding(15, 0, 10, 0);
        viewFareSummary.setChildView(keyValueRowView1);
        viewFareSummary.addView(keyValueRowView1);
        layoutDataContainer.addView(viewFareSummary);

        setupLeadPassengerDetails(travellerDetails);

        //Payment Details
        viewPaymentDetail = new CustomExpandableTableView(getActivity());
        viewPaymentDetail.setHeaderTitle(getResources().getString(R.string.payment_detail));
        viewPaymentDetail.setOrientation(CustomExpandableTableView.VERTICAL);

        PaymentDetailsView paymentDetailsView = new PaymentDetailsView(getActivity());
        paymentDetailsView.setPaymentModeProperty(R.drawable.ic_account_balance_wallet, getString(R.string.mode_of_payment), ContextCompat.getColor(getActivity(), R.color.red));
        paymentDetailsView.setFareBreakUpProperty(R.drawable.ic_account_balance_wallet, getString(R.string.fare_breakups), ContextCompat.getColor(getActivity(), R.color.red));
        paymentDetailsView.setPadding(20, 0, 8, 0);

        viewPaymentDetail.setChildView(paymentDetailsView);
        viewPaymentDetail.addView(paymentDetailsView);
        layoutDataContainer.addView(viewPaymentDetail);

        // The payment block is hidden as in the other non-bus builders. The bus builder uses the
        // payment history view instead.
        viewPaymentDetail.setVisibility(View.GONE);

        // Policy Information
        setPolicyView(businessObject);

        // add customer support
        addCustomerSupportView();
        hideCircleProgress();

    }

    /**
     * This Method is written for To Set the Claim Back Details on Booking
     */
    private void setClaimBackDetails(List<Policy> listOfPolicy) {
        // Each value stays "-" unless policies exist. In that case the claim-back policy is found
        // in the list, and its terms, conditions and status description are read from it.
        String claimTerms = "-";
        String claimContitions = "-";
        String claimStatusDescription = "-";
        if (listOfPolicy != null && listOfPolicy.size() > 0) {
            claimTerms = PolicyParser.getPolicyClaimBackTerms(PolicyParser.getClaimBackPolicy(listOfPolicy));
            claimContitions = PolicyParser.getPolicyClaimBackConditions(PolicyParser.getClaimBackPolicy(listOfPolicy));
            claimStatusDescription = PolicyParser.getPolicyClaimBackStatusDescription(PolicyParser.getClaimBackPolicy(listOfPolicy));
        }

        try {
            Map<String, String> mapClaimPolicy = new LinkedHashMap<>();
            // Rows: status when non-empty, claim amount always, approved amount only above zero,
            // admin comment when non-empty. Example: status "Approved", claim 80 and approved 50
            // give rows for the status, "80.0" and "50.0", with no terms.
            if (!TextUtils.isEmpty(claimBackStatus)) {
                mapClaimPolicy.put(getString(R.string.status), claimBackStatus);
            }
            mapClaimPolicy.put(getString(R.string.label_claim_amount), String.valueOf(claimBackAmount));
            if (claimBackApprovedAmount > 0) {
                mapClaimPolicy.put(getString(R.string.label_approved_amount), String.valueOf(claimBackApprovedAmount));
            }
            if (!TextUtils.isEmpty(claimBackAdminComment)) {
                mapClaimPolicy.put(getString(R.string.label_admin_comment), claimBackAdminComment);
            }
            // Terms and conditions are listed only while the status is "pending", ignoring case.
            if (!TextUtils.isEmpty(claimBackStatus) && claimBackStatus.equalsIgnoreCase("pending")) {
                mapClaimPolicy.put(getString(R.string.label_claim_terms), String.valueOf(Tools.getHtmlFormattedText(claimTerms)));
                mapClaimPolicy.put(getString(R.string.label_claim_condition), String.valueOf(Tools.getHtmlFormattedText(claimContitions)));
            }

            ClaimBackDetailView claimBackDetailView = new ClaimBackDetailView(getActivity());
            // The host activity must be a FrameworkActivity for this cast.
            claimBackDetailView.bindClaimDetails(((FrameworkActivity) getActivity()), mapClaimPolicy);
            // "-" is non-empty, so a status description is set even when there are no policies.
            if (!TextUtils.isEmpty(claimStatusDescription)) {
                claimBackDetailView.setStatusDescription(String.valueOf(Tools.getHtmlFormattedText(claimStatusDescription)));
            }
            // The request button follows the showClaimBackOption flag, and its submission comes
            // back through onClaimBackAction.
            claimBackDetailView.setClaimButton(isClaimBackAvailable);
            claimBackDetailView.setOnClaimBackAction(this);
            layoutDataContainer.addView(claimBackDetailView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCartDetail(String successToken) {
        // The token from the host intent is the whole request body.
        ViewCartRequestScreenDTO viewCartRequestScreenDTO = new ViewCartRequestScreenDTO();
        viewCartRequestScreenDTO.setRequest(successToken);
        BelmeToAPIRequest<ViewCartRequestScreenDTO, ViewCartResponseScreenDTO> viewCartRequest = new BelmeToAPIRequest<>(Screen.VIEW_CART, viewCartRequestScreenDTO, new BelmeToAPIListener<ViewCartRequestScreenDTO, ViewCartResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<ViewCartRequestScreenDTO, ViewCartResponseScreenDTO> response) {
                // On success the cart goes to setUpPaymentSuccessView. On failure nothing is shown
                // when the request reports it was cancelled.
                if (response != null && response.getResponse() != null && response.isSuccess()) {
                    CartCollection<BusinessObject> cartCollection = response.getResponse().getResponse();
                    setUpPaymentSuccessView(cartCollection);
                } else if (!response.isCancelled()) {
                    // The retry view re-runs checkViewCallService, which repeats the full load,
                    // including the optional user details.
                    hideCircleProgress();
                    showRetryView(getContext().getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... param) {
                            if (events.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                cancelRetryView();
                                checkViewCallService();
                            }
                        }
                    });
                }
            }
        }, ViewCartResponseScreenDTO.class, true);

        ExecuteAPI(viewCartRequest);
    }

    private void setUpPaymentSuccessView(CartCollection<BusinessObject> cartCollection) {
        // Clears earlier content so that the result header lands at index 0. The cart bus flow
        // relies on that position when it inserts its header at index 1.
        layoutDataContainer.removeAllViews();
        String headerMessage = null;
        String resultTitle = null;
        String itineraryRefNo;
        int isBookingSuccess;
        // The transaction status selects the header message, the result title and the numeric
        // code.
        BookingTransactionStatus bookingTransactionStatus = cartCollection.getBookingTransactionStatus();
        itineraryRefNo = cartCollection.getItineraryReferenceNumber();
        BusinessObject businessObject = cartCollection.getItems().get(0).getData();

        try {

            // result codes: 0 success, 3 failure, 5 payment failure
            switch (bookingTransactionStatus) {
                case Success:
                    headerMessage = getString(R.string.booking_message_success);
                    resultTitle = getString(R.string.label_confirmed);
                    isBookingSuccess = 0;
                    break;
                case Failure:
                    headerMessage = getString(R.string.booking_message_fail);
                    resultTitle = getString(R.string.label_fail);
                    isBookingSuccess = 3;
                    break;
                case PaymentFailure:
                    headerMessage = getString(R.string.error_payment_failed);
                    resultTitle = getString(R.string.error_payment_failure);
                    isBookingSuccess = 5;
                    break;
                default:
                    // Any other status keeps its enum value as the code and leaves the message and
                    // title null.
                    isBookingSuccess = bookingTransactionStatus.getValue();
            }

            BookingResultHeader bookingResultHeader = new BookingResultHeader(getActivity());
            // For codes 3 and 5 the header shows the payment token instead of the itinerary
            // number.
            if (isBookingSuccess == 5 || isBookingSuccess == 3) {
                bookingResultHeader.setPaymentToken(cartCollection.getPaymentTransaction().getPaymentToken());
            } else {
                bookingResultHeader.setItineraryNumber(itineraryRefNo);
            }
            bookingResultHeader.isBookingSuccess(isBookingSuccess);
            bookingResultHeader.setResultMessage(headerMessage);
            layoutDataContainer.removeAllViews();
            layoutDataContainer.addView(bookingResultHeader);
            // Codes 3 and 5 show only the header and the support view, and every other code goes
            // on to the business builders.
            if (isBookingSuccess == 5 || isBookingSuccess == 3) {
                addCustomerSupportView();
                hideCircleProgress();
            } else {
                // The code is passed on as statusID. The non-bus builders treat 0 as a confirmed
                // booking and any other code as the not-successful case.
                setUpViewsData(cartCollection, resultTitle, isBookingSuccess);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ReportException servicesException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException",
                    new HandleUnCoughtException(servicesException.getCause(), servicesException.getExceptionReport()));
        }

    }

    private void setUpViewsData(CartCollection<BusinessObject> cartCollection, String resultTitle, int isBookingSuccess) {

        // Only the first cart item's business decides the builder, and it is also stored in the
        // shared field.
        businessObject = cartCollection.getItems().get(0).getData();

        // A business matching none of the five leaves only the result header on screen.
        if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
            setUpViewsDataForBus(cartCollection, resultTitle, isBookingSuccess);
        } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
            setUpViewsDataForHotel(cartCollection, resultTitle, isBookingSuccess);
        } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
            setUpViewsDataForFlight(cartCollection, resultTitle, isBookingSuccess);
        } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_activity))) {
            setUpViewsDataForActivity(cartCollection, resultTitle, isBookingSuccess);
        } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_transfer))) {
            setUpViewsDataForTransfer(cartCollection, resultTitle, isBookingSuccess);
        }
    }

    private void setUpViewsDataForTransfer(CartCollection<BusinessObject> cartCollection, String resultTitle, int isBookingSuccess) {
        UserDetails contactInformation;
        String bookingReferenceNumber;
        // The non-bus cart flows read only the first transaction request and the first cart item,
        // so any second item is not shown.
        List<Traveller> travellerDetails = (cartCollection.getPaymentTransaction().getTransactionRequest().get(0)).getTravellerDetails();
        BusinessObject businessObject = cartCollection.getItems().get(0).getData();
        // This is the payment amount of the whole transaction, not a per-item total.
        float amount = (float) cartCollection.getPaymentTransaction().getPaymentAmount();
        String itineraryRefNo = cartCollection.getItineraryReferenceNumber();
        BookingInformation<BusinessObject> bookingInformation = cartCollection.getPaymentTransaction().getTransactionRequest().get(0);
        bookingReferenceNumber = cartCollection.getItems().get(0).getBookingReferenceCode();

        contactInformation = (cartCollection.getPaymentTransaction().getTransactionRequest().get(0)).getContactInformation();

        try {
            TransfersBOProxy boProxy = new TransfersBOProxy(businessObject);
            List<RateInfo> rateInfoList = bookingInformation.getBusinessObject().getDisplayRateInfo();
            // Passes isBookingSuccess false and no flags, so a non-zero code shows the cancelled
            // banner and the menu is not changed.
            setupScreenForTransferBookingDetails(businessObject, travellerDetails, amount,
                    itineraryRefNo, bookingInformation, bookingReferenceNumber,
                    rateInfoList, contactInformation, resultTitle, isBookingSuccess, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpViewsDataForActivity(CartCollection<BusinessObject> cartCollection, String resultTitle, int isBookingSuccess) {
        UserDetails contactInformation;
        String bookingReferenceNumber;
        List<Traveller> travellerDetails = (cartCollection.getPaymentTransaction().getTransactionRequest().get(0)).getTravellerDetails();
        BusinessObject businessObject = cartCollection.getItems().get(0).getData();
        float amount = (float) cartCollection.getPaymentTransaction().getPaymentAmount();
        String itineraryRefNo = cartCollection.getItineraryReferenceNumber();
        BookingInformation<BusinessObject> bookingInformation = cartCollection.getPaymentTransaction().getTransactionRequest().get(0);
        bookingReferenceNumber = cartCollection.getItems().get(0).getBookingReferenceCode();

        contactInformation = (cartCollection.getPaymentTransaction().getTransactionRequest().get(0)).getContactInformation();

        try {
            ActivityBOProxy boProxy = new ActivityBOProxy(businessObject);
            List<RateInfo> rateInfoList = bookingInformation.getBusinessObject().getDisplayRateInfo();
            // The same as the transfer case, plus the itinerary name from the first request.
            setupScreenForActivityBookingDetails(businessObject, travellerDetails, amount,
                    itineraryRefNo, bookingInformation, bookingReferenceNumber,
                    rateInfoList, contactInformation, resultTitle, isBookingSuccess, false, null, bookingInformation.getItineraryName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpViewsDataForBus(CartCollection<BusinessObject> cartCollection, String resultTitle, int isBookingSuccess) {
        List<Traveller> travellerDetails = new ArrayList<>();
        UserDetails contactInformation;
        String bookingReferenceNumber;
        // More than one cart item counts as a round trip. Item i is paired with transaction
        // request i, so both lists must be in the same order.
        TripType tripType = cartCollection.getItems().size() > 1 ? TripType.ROUNDTRIP : TripType.ONEWAY;
        List<BookingInformation<BusinessObject>> listBookingInformation = new ArrayList<>();
        for (int i = 0; i < cartCollection.getItems().size(); i++) {
            BusinessObject businessObject = cartCollection.getItems().get(i).getData();
            // Each leg shows its own total from its transaction request.
            double amount = cartCollection.getPaymentTransaction().getTransactionRequest().get(i).getTotalAmount();
            String itineraryRefNo = cartCollection.getItineraryReferenceNumber();
            // The shared fareBreakup, claim fields, payment history and status id are overwritten
            // for each leg just before that leg is built, so each leg reads its own values. After
            // the loop they hold the last leg's values.
            fareBreakup = cartCollection.getItems().get(i).getFareBreakup();
            getClaimInfos(cartCollection.getPaymentTransaction().getTransactionRequest().get(i));
            claimBackStatus = cartCollection.getPaymentTransaction().getTransactionRequest().get(i).getClaimBackStatus();
            listOfPaymentHistory = cartCollection.getPaymentTransaction().getTransactionRequest().get(i).getPaymentHistory();
            travellerDetails = cartCollection.getPaymentTransaction().getTransactionRequest().get(i).getTravellerDetails();
            listBookingInformation.add(cartCollection.getPaymentTransaction().getTransactionRequest().get(i));
            bookingReferenceNumber = cartCollection.getItems().get(i).getBookingReferenceCode();
            List<RateInfo> rateInfoList = cartCollection.getPaymentTransaction().getTransactionRequest().get(i).getBusinessObject().getDisplayRateInfo();
            contactInformation = cartCollection.getPaymentTransaction().getTransactionRequest().get(i).getContactInformation();
            business = businessObject.getBusiness();

            bookingStatusId = cartCollection.getPaymentTransaction().getTransactionRequest().get(i).getBookingStatusID();

            // isMyBooking is false on this path, so the builder adds no ticket pages itself. Pages
            // for every leg are created once, after the loop.
            setupScreenForBusBookingDetails(businessObject, travellerDetails, amount, itineraryRefNo,
                    cartCollection.getPaymentTransaction().getTransactionRequest().get(i), bookingReferenceNumber,
                    rateInfoList, contactInformation, resultTitle, isBookingSuccess, false, null, tripType, i);
        }

        // Code 0 inserts the boarding-pass header once, at index 1 under the result header, then
        // builds pages for all legs at index 2. Example: a two-leg trip shows the result header,
        // the boarding header, one generator with both legs' pages, then leg one's and leg two's
        // sections.
        if (isBookingSuccess == 0) {
            HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
            // The plural count uses the last leg's traveller count.
            ticketHeader.setCellTitle(getResources().getQuantityString(R.plurals.lbl_boarding_passes, travellerDetails.size()));
            ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
            ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
            ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
            if (!isTopLayoutBinded) {
                layoutDataContainer.addView(ticketHeader, 1);
                isTopLayoutBinded = true;
            }
            setOnTicketViewPagerRoundTrip(listBookingInformation, false);
        } else {
            if (isMyBooking) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getResources().getQuantityString(R.plurals.lbl_boarding_passes, travellerDetails.size()));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPagerRoundTrip(listBookingInformation, isBookingSuccess == BookingStatus.Cancel.getValue() || isBookingSuccess == BookingStatus.Expired.getValue() || isBookingSuccess == BookingStatus.SystemCancel.getValue() || isBookingSuccess == BookingStatus.AutoCancel.getValue() || isBookingSuccess == BookingStatus.SystemVoid.getValue());
            }
        }
    }

    /**
     * Copies only the claim flag, amount and status. The approved amount and admin comment keep
     * their previous values.
     */
    private void getClaimInfos(BookingInformation<BusinessObject> bookingInformation) {
        showRequestClaimOption = bookingInformation.isClaimBack();
        claimBackAmount = bookingInformation.getClaimBackAmount();
        claimBackStatus = bookingInformation.getClaimBackStatus();
    }

    private void setUpViewsDataForHotel(CartCollection<BusinessObject> cartCollection, String resultTitle, int isBookingSuccess) {
        UserDetails contactInformation;
        String bookingReferenceNumber;
        List<Traveller> travellerDetails = (cartCollection.getPaymentTransaction().getTransactionRequest().get(0)).getTravellerDetails();
        BusinessObject businessObject = cartCollection.getItems().get(0).getData();
        float amount = (float) cartCollection.getPaymentTransaction().getPaymentAmount();
        String itineraryRefNo = cartCollection.getItineraryReferenceNumber();
        BookingInformation<BusinessObject> bookingInformation = cartCollection.getPaymentTransaction().getTransactionRequest().get(0);
        bookingReferenceNumber = cartCollection.getItems().get(0).getBookingReferenceCode();

        contactInformation = (cartCollection.getPaymentTransaction().getTransactionRequest().get(0)).getContactInformation();

        // The claim fields must be set before the hotel builder runs, because it decides on the
        // claim-back section from them.
        getClaimInfos(cartCollection.getPaymentTransaction().getTransactionRequest().get(0));
        try {
            HotelBOProxy boProxy = new HotelBOProxy(businessObject);
            List<RateInfo> rateInfoList = bookingInformation.getBusinessObject().getDisplayRateInfo();
            setupScreenForHotelBookingDetails(businessObject, travellerDetails, amount,
                    itineraryRefNo, bookingInformation, bookingReferenceNumber,
                    rateInfoList, contactInformation, resultTitle, isBookingSuccess, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpViewsDataForFlight(CartCollection<BusinessObject> cartCollection, String resultTitle, int isBookingSuccess) {
        UserDetails contactInformation;
        String bookingReferenceNumber;

        List<Traveller> travellerDetails = (cartCollection.getPaymentTransaction().getTransactionRequest().get(0)).getTravellerDetails();
        // Unlike the other cart flows, the business object and both reference numbers come from
        // the transaction request rather than the cart item.
        BusinessObject businessObject = (cartCollection.getPaymentTransaction().getTransactionRequest().get(0)).getBusinessObject();
        float amount = (float) cartCollection.getPaymentTransaction().getPaymentAmount();
        String itineraryRefNo = cartCollection.getPaymentTransaction().getTransactionRequest().get(0).getItineraryRefNo();
        BookingInformation<BusinessObject> bookingInformation = cartCollection.getPaymentTransaction().getTransactionRequest().get(0);
        bookingReferenceNumber = cartCollection.getPaymentTransaction().getTransactionRequest().get(0).getBookingRefNo();
        List<RateInfo> rateInfoList = cartCollection.getPaymentTransaction().getTransactionRequest().get(0).getBusinessObject().getDisplayRateInfo();
        contactInformation = (cartCollection.getPaymentTransaction().getTransactionRequest().get(0)).getContactInformation();
        getClaimInfos(bookingInformation);
        setupScreenForFlightBookingDetails(businessObject, travellerDetails, amount, itineraryRefNo,
                bookingInformation, bookingReferenceNumber, rateInfoList, contactInformation, resultTitle, isBookingSuccess, false, null);
    }

    private void setupScreenForBusBookingDetails(BusinessObject businessObject, List<Traveller> travellerDetails, double amount, String itineraryRefNo, BookingInformation<BusinessObject> busBookingInformation, String bookingReferenceNumber, List<RateInfo> displayRateInfo, UserDetails userDetails, String bookingStatus, int statusId, boolean isBookingSuccess, ScreenFlagsCollection flagsCollection, TripType tripType, int tripPosition) {

        // A printer handler is set up for every bus booking, before any view is built.
        setMessageHandler();

        // Default labels used when no location name is available.
        String fromLocation = getString(R.string.label_from_location);
        String toLocation = getString(R.string.label_to_location);

        business = businessObject.getBusiness();

        // For a booking from the list, the booking's own location info is used. After checkout,
        // the business object's location is used instead, guarded against null.
        if (isMyBooking) {
            fromLocation = (!TextUtils.isEmpty(busBookingInformation.getLocationInfo().getFromLocation().getName())) ? busBookingInformation.getLocationInfo().getFromLocation().getName() : fromLocation;
            toLocation = (!TextUtils.isEmpty(busBookingInformation.getLocationInfo().getToLocation().getName())) ? busBookingInformation.getLocationInfo().getToLocation().getName() : toLocation;
        } else {
            LocationInfo locationInfo = businessObject.getLocationInfo();
            fromLocation = (locationInfo != null && !TextUtils.isEmpty(locationInfo.getFromLocation().getName())) ? locationInfo.getFromLocation().getName() : fromLocation;
            toLocation = (locationInfo != null && !TextUtils.isEmpty(locationInfo.getToLocation().getName())) ? locationInfo.getToLocation().getName() : toLocation;
        }

        // Only the details flow adds ticket pages here, and only once: for a one-way trip, or for
        // the first leg of a round trip.
        if (tripType == TripType.ONEWAY) {
            if (isMyBooking) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getResources().getQuantityString(R.plurals.lbl_boarding_passes, busBookingInformation.getTravellerDetails().size()));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPager(busBookingInformation, statusId == BookingStatus.Cancel.getValue() || statusId == BookingStatus.Expired.getValue() || statusId == BookingStatus.SystemCancel.getValue() || statusId == BookingStatus.AutoCancel.getValue() || statusId == BookingStatus.SystemVoid.getValue());
            }
        } else if (tripType == TripType.ROUNDTRIP && tripPosition == 0) {
            if (isMyBooking) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getResources().getQuantityString(R.plurals.lbl_boarding_passes, busBookingInformation.getTravellerDetails().size()));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPager(busBookingInformation, statusId == BookingStatus.Cancel.getValue() || statusId == BookingStatus.Expired.getValue() || statusId == BookingStatus.SystemCancel.getValue() || statusId == BookingStatus.AutoCancel.getValue() || statusId == BookingStatus.SystemVoid.getValue());
            }
        }

        LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsDate.setMargins(10, 0, 10, 0);

        Map<String, String> mapBusInfo = new LinkedHashMap<>();
        List<TravelersInfo> listTravelerInfo = new ArrayList<>();

        String headerTitle = null;
        //Bus Details
        try {
            // Builds the summary map. On failure the map stays partial and the header untitled,
            // but the views are still added.
            BusBOProxy busBOProxy = new BusBOProxy(businessObject);
            headerTitle = getResources().getString(R.string.label_bus_detail);
            String formattedBookingDate = Defaults.getFormattedDateWithDay(busBookingInformation.getBookingDate(), environment.getDateFormat());
            mapBusInfo.put(getString(R.string.label_bus_operator_name), busBOProxy.getOperatorName());
            mapBusInfo.put(getString(R.string.service), getString(R.string.lbl_title_bus));
            // Reads the shared bookingStatusId, so callers must set it for this booking first.
            mapBusInfo.put(getString(R.string.status), Tools.getTitleFromResource(getActivity(), "status_" + bookingStatusId));
            mapBusInfo.put(getString(R.string.label_booking_date), formattedBookingDate);
            mapBusInfo.put(getString(R.string.lbl_itinerary_number), itineraryRefNo);
            mapBusInfo.put(getString(R.string.lbl_booking_ref_no), bookingReferenceNumber);
            // The total is rounded to a whole number, so 149.6 shows as 150 with the currency
            // symbol.
            mapBusInfo.put(getString(R.string.title_total_price), Tools.getCurrencyWithSymbol(environment, String.valueOf(Math.round(amount))));
        } catch (NullPointerException nullPointerException) {
            // A null pointer is caught separately but handled the same way as any other exception.
            nullPointerException.printStackTrace();
            ReportException servicesException = new ReportException(nullPointerException);
            Events.getInstance().invoke("onCreateNewException",
                    new HandleUnCoughtException(servicesException.getCause(),
                            servicesException.getExceptionReport()));
        } catch (Exception exception) {
            exception.printStackTrace();
            ReportException servicesException = new ReportException(exception);
            Events.getInstance().invoke("onCreateNewException",
                    new HandleUnCoughtException(servicesException.getCause(),
                            servicesException.getExceptionReport()));

        }

        LinearLayout.LayoutParams paramBusTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramBusTitle.setMargins(5, 0, 0, 0);
        HeaderWithIconView headerWithIconView1 = new HeaderWithIconView(getActivity());
        headerWithIconView1.setCellTitle(headerTitle);
        headerWithIconView1.setOrientation(HeaderWithIconView.VERTICAL);
        headerWithIconView1.setLayoutParams(paramBusTitle);
        headerWithIconView1.setIcon(R.drawable.ic_bus_logo);
        headerWithIconView1.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));

        Map<String, String> mapTripInfoJourney = null;
        try {
            BusBOProxy busBOProxy = new BusBOProxy(businessObject);
            // The journey date comes from the first traveller. With no travellers this throws
            // before the map exists, so the journey section is left out.
            String journeyDate = Defaults.getFormattedDateWithDay(travellerDetails.get(0).getDateInfo().getStartDate(), environment.getDateFormat());
            mapTripInfoJourney = new LinkedHashMap<>();
            mapTripInfoJourney.put(getString(R.string.label_operated_by), busBOProxy.getOperatorName());
            mapTripInfoJourney.put(getString(R.string.label_schedule_number), busBOProxy.getScheduleCode());
            mapTripInfoJourney.put(getString(R.string.label_journey_date_time), journeyDate);
            mapTripInfoJourney.put(getString(R.string.bus_type), busBOProxy.getBusType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces paramBusTitle, leaving margins of 10, 0, 10, 0.
        headerWithIconView1.setLayoutParams(paramsDate);

        LinearLayout.LayoutParams paramsTrip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTrip.setMargins(30, 0, 8, 0);

        KeyValueRowView keyValueRowView = new KeyValueRowView(getActivity());
        keyValueRowView.setTableData(mapBusInfo, true);
        keyValueRowView.setLayoutParams(paramsTrip);

        layoutDataContainer.addView(headerWithIconView1);
        layoutDataContainer.addView(keyValueRowView);

        viewJourney = new CustomExpandableTableView(getActivity());
        // The journey section is titled with the two location names joined by " - ".
        viewJourney.setHeaderTitle(fromLocation + " - " + toLocation);
        viewJourney.setOrientation(CustomExpandableTableView.VERTICAL);

        if (mapTripInfoJourney != null) {
            KeyValueRowView keyValueRowView2 = new KeyValueRowView(getActivity());
            keyValueRowView2.setTableData(mapTripInfoJourney, false);
            keyValueRowView2.setPadding(10, 0, 10, 0);
            viewJourney.setChildView(keyValueRowView2);
            viewJourney.addView(keyValueRowView2);
            layoutDataContainer.addView(viewJourney);
        }
        // Travelers Information
        viewTravelerInfo = new CustomExpandableTableView(getActivity());
        viewTravelerInfo.setHeaderTitle(getResources().getString(R.string.travelers_information));
        viewTravelerInfo.setOrientation(CustomExpandableTableView.VERTICAL);
        LinearLayout.LayoutParams paramsTraveller = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTraveller.setMargins(10, 10, 0, 3);

        // Bus rows use the stored age, the first name only and the real seat number, unlike the
        // other builders.
        for (int i = 0; i < busBookingInformation.getTravellerDetails().size(); i++) {
            TravelersInfo travelersInfo = new TravelersInfo();
            travelersInfo.setAge(String.valueOf(((Traveller) busBookingInformation.getTravellerDetails().get(i)).getDetails().getAge()));
            travelersInfo.setGender(((Traveller) busBookingInformation.getTravellerDetails().get(i)).getDetails().getGender());
            travelersInfo.setName(((Traveller) busBookingInformation.getTravellerDetails().get(i)).getDetails().getFirstName());
            travelersInfo.setSeatNo(((Traveller) busBookingInformation.getTravellerDetails().get(i)).getBookingDetails().getSeatNo());
            listTravelerInfo.add(travelersInfo);
        }

        MultiColumnsTableView multiColumnsTableViewTraveler = new MultiColumnsTableView(getContext());
        multiColumnsTableViewTraveler.addTableHeader(new String[]{getString(R.string.label_customer_name), getString(R.string.seat_no), getString(R.string.age), getString(R.string.gender_lbl)});
        multiColumnsTableViewTraveler.addTableData(listTravelerInfo);
        viewTravelerInfo.setChildView(multiColumnsTableViewTraveler);
        viewTravelerInfo.addView(multiColumnsTableViewTraveler);
        layoutDataContainer.addView(viewTravelerInfo);
        // Change requests and then additional-discount comments follow the traveller table.
        setUpChangeRequestView(busBookingInformation.getChangeRequestDetails());
        setUpAdAcSection(busBookingInformation.getComments());

        //FareSummary
        int marginTop = (int) getResources().getDimension(R.dimen.dimen__8);
        // Dimension values converted to pixels. The first pads each BNPL table on both sides, and
        // the second is the top gap above the second table.
        int margin = (int) getResources().getDimension(R.dimen.dimen__15);
        if (fareBreakup != null && fareBreakup.size() > 0) {
            if (fareBreakup.size() > 0) {
                // When the first fare entry has type "busBNPL" (ignoring case), one table is built
                // per item. Any other fare breakup, or none, uses the display rate info instead.
                if (!TextUtils.isEmpty(fareBreakup.get(0).getType()) && fareBreakup.get(0).getType().equalsIgnoreCase("busBNPL")) {
                    viewFareSummary = new CustomExpandableTableView(getActivity());
                    viewFareSummary.setHeaderTitle(getResources().getString(R.string.fare_summary));
                    viewFareSummary.setOrientation(CustomExpandableTableView.VERTICAL);
                    LinearLayout linearLayoutParent = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayoutParent.setLayoutParams(paramsParent);
                    linearLayoutParent.setOrientation(LinearLayout.VERTICAL);
                    for (int i=0; i<fareBreakup.get(0).getItem().size(); i++) {
                        String displayTotalAmount = fareBreakup.get(0).getItem().get(i).getDisplayTotalAmount();
                        // Each table holds the item's rate rows plus a total taken from its
                        // display amount.
                        Map<String, String> mapFareSummary = FareBreakupParser.getBusFareBreakUp(getActivity(),fareBreakup.get(0).getItem().get(i).getDisplayRateInfo());
                        // put adds the total row last, or replaces the value of an existing row
                        // with the same key while keeping its position.
                        mapFareSummary.put(getString(R.string.total), displayTotalAmount);
                        KeyValueRowView keyValueRowView1 = new KeyValueRowView(getActivity());
                        keyValueRowView1.setTableData(mapFareSummary, false);
                        keyValueRowView1.setPadding(marginTop, 0, marginTop, 0);
                        // The second item, at index 1, is set apart with a top margin and a cloud
                        // background, and later items get neither. Example: three items give three
                        // tables, with only the middle one shaded.
                        if (i == 1) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, margin, 0, 0);
                            keyValueRowView1.setLayoutParams(params);
                            keyValueRowView1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cloud));
                        }
                        linearLayoutParent.addView(keyValueRowView1);
                    }
                    viewFareSummary.setChildView(linearLayoutParent);
                    viewFareSummary.addView(linearLayoutParent);
                    layoutDataContainer.addView(viewFareSummary);
                } else {
                    //FareSummary
                    bindDisplayRateInfo(displayRateInfo);
                }
            }
        } else {
            //FareSummary
            bindDisplayRateInfo(displayRateInfo);
        }

        // The lead passenger comes from the booking information's travellers rather than from the
        // travellerDetails parameter.
        setupLeadPassengerDetails(busBookingInformation.getTravellerDetails());

        // ClaimBack Details
        if (showRequestClaimOption) {
            // Built only when the booking carries a claim-back marker. For round trips, the marker
            // of the leg being built decides.
            setClaimBackDetails(businessObject.getPolicies());
        }

        setPolicyView(businessObject);
        // Among the builders, only the bus builder shows payment history.
        setupPaymentHistoryView();
        // get customer care support information
        if (tripType == TripType.ONEWAY) {
            // Support is added once: for a one-way trip, or after the second leg of a round trip.
            addCustomerSupportView();
        } else if (tripType == TripType.ROUNDTRIP && tripPosition == 1) {
            addCustomerSupportView();
        }
    }

    /**
     * This Method binds the fare summary from the display rate info
     * @param displayRateInfo
     */
    private void bindDisplayRateInfo(List<RateInfo> displayRateInfo) {
        // Fallback fare summary built from the display rate info through FareBreakupParser's bus
        // variant.
        viewFareSummary = new CustomExpandableTableView(getActivity());
        viewFareSummary.setHeaderTitle(getResources().getString(R.string.fare_summary));
        viewFareSummary.setOrientation(CustomExpandableTableView.VERTICAL);
        Map<String, String> mapFareSummary = FareBreakupParser.getBusFareBreakUp(getActivity(), environment, displayRateInfo);
        KeyValueRowView keyValueRowView1 = new KeyValueRowView(getActivity());
        keyValueRowView1.setTableData(mapFareSummary, false);
        keyValueRowView1.setPadding(15, 0, 10, 0);
        viewFareSummary.setChildView(keyValueRowView1);
        viewFareSummary.addView(keyValueRowView1);
        layoutDataContainer.addView(viewFareSummary);
    }

    /**
     * This method is used to show the payment history rows, each opening a detail dialog on click
     */
    private List<PaymentHistory> listOfPaymentHistory;
    /**
     * Nothing is added for a null or empty history. Each row opens its own detail dialog when
     * clicked.
     */
    private void setupPaymentHistoryView() {
        if(listOfPaymentHistory != null && listOfPaymentHistory.size() > 0) {
            LinearLayout layout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(15,10, 10, 10);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(layoutParams);
            for(PaymentHistory paymentHistory : listOfPaymentHistory) {
                ViewPaymentHistoryRow historyRow = new ViewPaymentHistoryRow(getContext());
                historyRow.setPaymentHistory(paymentHistory);
                historyRow.setOnPaymentHistoryDetail(new ViewPaymentHistoryRow.IPaymentHistoryDetail() {
                    @Override
                    public void onPaymentHistoryDetail(PaymentHistory paymentHistory) {
                        // The detail rows are token, date, amount, transaction charge, status and
                        // mode, in that order. Money values are formatted with the environment
                        // currency.
                        final Map<String, String> map = new LinkedHashMap<>();
                        map.put(getString(R.string.label_transaction_token), paymentHistory.getToken());
                        map.put(getString(R.string.label_date), Defaults.getFormatedDateTimeForDisplay(paymentHistory.getDate()));
                        map.put(getString(R.string.lbl_amount), Tools.getCurrencyWithSymbol(getApplicationEnvironment(), String.valueOf(paymentHistory.getAmount())));
                        // The transaction charge is labelled with the resource named _116.
                        map.put(getString(R.string._116), Tools.getCurrencyWithSymbol(getApplicationEnvironment(), String.valueOf(paymentHistory.getTransactionCharge())));
                        map.put(getString(R.string.label_payment_status), paymentHistory.getPaymentStatus());
                        map.put(getString(R.string.label_payment_mode), paymentHistory.getMode());


                        KeyValueRowView keyValueRowView = new KeyValueRowView(getActivity());
                        keyValueRowView.setTableData(map, false);
                        keyValueRowView.setPadding(15, 0, 10, 0);
                        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_receipt_white_24dp);
                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.colorBlack_transparent_50), PorterDuff.Mode.MULTIPLY));
                        // The dialog is titled with the transaction token, and OK dismisses it.
                        showCustomAlertDialog(paymentHistory.getToken(), null, keyValueRowView, true, drawable,
                                getString(R.string.label_ok),
                                null,
                                new FrameworkCallback() {
                                    @Override
                                    public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... param) {
                                        if(events == FrameworkActionEvents.CLICK_BUTTON_POSITIVE) {
                                            ((Dialog) param[0]).dismiss();
                                        }
                                    }
                                });
                    }
                });
                layout.addView(historyRow);
            }
            // All rows go into one expandable section under the payment-detail heading.
            CustomExpandableTableView transactionTableView = new CustomExpandableTableView(getActivity());
            transactionTableView.setHeaderTitle(getResources().getString(R.string.payment_detail));
            transactionTableView.setOrientation(CustomExpandableTableView.VERTICAL);
            transactionTableView.setChildView(layout);
            transactionTableView.addView(layout);
            layoutDataContainer.addView(transactionTableView);
        }
    }

    private void setUpAdAcSection(List<KeyValue<String, String>> comments) {
        int padding = (int) getResources().getDimension(R.dimen.dimen__10);
        // Only comments keyed "additionalDiscount" (ignoring case) with a non-empty value are
        // shown. Each gets its own section, so two such comments give two sections.
        if (comments != null && comments.size() > 0) {
            for (KeyValue<String, String> object : comments) {
                if (!TextUtils.isEmpty(object.getKey()) && object.getKey().equalsIgnoreCase("additionalDiscount")) {
                    if (!TextUtils.isEmpty(object.getValue())) {
                        TextView txtAcAdDiscountComment = new TextView(getActivity());
                        txtAcAdDiscountComment.setText(object.getValue());
                        txtAcAdDiscountComment.setPadding(padding, padding, padding, padding);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(padding, 8, padding, 8);
                        txtAcAdDiscountComment.setLayoutParams(params);

                        CustomExpandableTableView customExpandableTableView = new CustomExpandableTableView(getActivity());
                        customExpandableTableView.setHeaderTitle(getString(R.string.label_additional_discount_comment));
                        customExpandableTableView.setOrientation(CustomExpandableTableView.VERTICAL);
                        customExpandableTableView.setChildView(txtAcAdDiscountComment);
                        customExpandableTableView.addView(txtAcAdDiscountComment);
                        layoutDataContainer.addView(customExpandableTableView);
                    }
                }
            }
        }
    }

    private void setUpChangeRequestView(List<ChangeRequestInfo> listOfRequestChange) {
        // Nothing is added for a null or empty list.
        if (listOfRequestChange != null && listOfRequestChange.size() > 0) {
            ViewRequestComment viewRequestComment = new ViewRequestComment(getActivity());
            viewRequestComment.setRequestData(listOfRequestChange);

            CustomExpandableTableView customExpandableTableView = new CustomExpandableTableView(getActivity());
            customExpandableTableView.setHeaderTitle(getString(R.string.label_change_request_detail));
            customExpandableTableView.setOrientation(CustomExpandableTableView.VERTICAL);
            customExpandableTableView.setChildView(viewRequestComment);
            customExpandableTableView.addView(viewRequestComment);
            layoutDataContainer.addView(customExpandableTableView);
        }
    }

    private void setTravellerList(List<Traveller> listOfLeadPax) {
        // Holds the list last given to setupLeadPassengerDetails, which openOnlineModificationView
        // sends to the modification screen.
        this.travellerList = listOfLeadPax;
    }

    private List<Traveller> getLeadPaxDetail() {
        return travellerList;
    }

    private void setupLeadPassengerDetails(List<Traveller> travellerDetails) {
        // The list is stored before the search, so it is kept even when no traveller is marked as
        // main.
        setTravellerList(travellerDetails);
        for (int i = 0; i < travellerDetails.size(); i++) {
            // Only the first traveller marked as main gets a section, and the break ends the
            // search.
            if (travellerDetails.get(i).isMainPax()) {
                Map<String, String> map = new LinkedHashMap<>();

                // The contact name is used when present; otherwise the first name.
                String name = !TextUtils.isEmpty(travellerDetails.get(i).getDetails().getContactInformation().getName()) ? travellerDetails.get(i).getDetails().getContactInformation().getName() : travellerDetails.get(i).getDetails().getFirstName();
                map.put(getString(R.string.title_name), name);


                // The email row is added only for a non-empty address.
                if (!TextUtils.isEmpty(travellerDetails.get(i).getDetails().getContactInformation().getEmail())) {
                    String email = travellerDetails.get(i).getDetails().getContactInformation().getEmail();
                    map.put(getString(R.string.title_email), email);
                }

                // The phone row is skipped when the number is empty or equal to "09", ignoring
                // case.
                if (!TextUtils.isEmpty(travellerDetails.get(i).getDetails().getContactInformation().getPhoneNumber()) && !travellerDetails.get(i).getDetails().getContactInformation().getPhoneNumber().equalsIgnoreCase("09")) {
                    String phone = travellerDetails.get(i).getDetails().getContactInformation().getPhoneNumber();
                    map.put(getString(R.string.title_cell_phone), phone);
                }

                viewLeadPassenger = new CustomExpandableTableView(getActivity());
                viewLeadPassenger.setHeaderTitle(getResources().getString(R.string.lead_passenger_detail));
                viewLeadPassenger.setOrientation(CustomExpandableTableView.VERTICAL);

                KeyValueRowView keyValueRowView2 = new KeyValueRowView(getActivity());
                keyValueRowView2.setTableData(map, false);
                keyValueRowView2.setPadding(10, 0, 10, 0);
                viewLeadPassenger.setChildView(keyValueRowView2);
                viewLeadPassenger.addView(keyValueRowView2);
                layoutDataContainer.addView(viewLeadPassenger);
                break;
            }
        }
    }

    private void setupScreenForFlightBookingDetails(BusinessObject businessObject, List<Traveller> travellerDetails, float amount, String itineraryRefNo, BookingInformation<BusinessObject> bookingInformation, String bookingReferenceNumber, List<RateInfo> rateInfoList, UserDetails userDetails, String bookingStatus, int statusID, boolean isBookingSuccess, ScreenFlagsCollection flagsCollection) {

        business = businessObject.getBusiness();
        // The reservation status reads the shared id, so it is refreshed from this booking first.
        bookingStatusId = bookingInformation.getBookingStatusID();

        LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsDate.setMargins(10, 0, 10, 0);
        Map<String, String> mapFlightInfo = new LinkedHashMap<>();
        List<TravelersInfo> listTravelerInfo = new ArrayList<>();
        String headerTitle = null;

        String formattedBookingDate = Defaults.getFormattedDateWithDay(bookingInformation.getBookingDate(), environment.getDateFormat());

        // Flight Detail
        try {
            FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(businessObject);
            headerTitle = getResources().getString(R.string.flight_detail);
            String tripType;
            // One flight entry is labelled one-way, and any other count is labelled round trip.
            if (flightOptionBOProxy.getFlights().size() == 1) {
                tripType = getString(R.string.trip_type_oneway);
            } else {
                tripType = getString(R.string.trip_type_roundtrip);
            }
            mapFlightInfo.put(getString(R.string.lbl_trip_type), tripType);
            // The departure shown is the first segment of the first flight.
            String departureFlightDetail = Defaults.getFormatedDateTimeForDisplay(flightOptionBOProxy.getFlights().get(0).getItem().get(0).getDeparture());
            mapFlightInfo.put(getString(R.string.lbl_depart), departureFlightDetail);
            // When the proxy's trip type is "roundtrip", this takes the departure of the return
            // flight's first segment. Otherwise it takes the departure of the first flight's last
            // segment; for example, a one-way trip with three segments uses segment index 2.
            String arrival = !TextUtils.isEmpty(flightOptionBOProxy.getTripType()) && flightOptionBOProxy.getTripType().equalsIgnoreCase("roundtrip") ? Defaults.getFormatedDateTimeForDisplay(flightOptionBOProxy.getFlights().get(1).getItem().get(0).getDeparture()) : Defaults.getFormatedDateTimeForDisplay(flightOptionBOProxy.getFlights().get(0).getItem().get(flightOptionBOProxy.getFlights().get(0).getItem().size() - 1).getDeparture());
            mapFlightInfo.put(getString(R.string.lbl_arrive), arrival);
            mapFlightInfo.put(getString(R.string.lbl_travel_time), Tools.getFormattedWaitingTime(flightOptionBOProxy.getJourneyDuration()));
            // The total is shown as given, so 1234.5 stays 1234.5, unlike the rounded bus total.
            mapFlightInfo.put(getString(R.string.title_total_price), Tools.getCurrencyWithSymbol(environment, String.valueOf(amount)));

            // The same three ticket cases as the other builders, under a boarding-pass heading.
            if (statusID == 0) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getResources().getQuantityString(R.plurals.lbl_boarding_passes, travellerDetails.size()));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPager(bookingInformation, false);
            } else if (isBookingSuccess) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getResources().getQuantityString(R.plurals.lbl_boarding_passes, travellerDetails.size()));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPager(bookingInformation, statusID == BookingStatus.Cancel.getValue() || statusID == BookingStatus.Expired.getValue() || statusID == BookingStatus.SystemCancel.getValue() || statusID == BookingStatus.AutoCancel.getValue() || statusID == BookingStatus.SystemVoid.getValue());
            } else {
                LinearLayout.LayoutParams paramsCancelled = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsCancelled.gravity = Gravity.CENTER_HORIZONTAL;
                TextView txtCancelled = new TextView(getActivity());
                txtCancelled.setLayoutParams(paramsCancelled);
                txtCancelled.setPadding(35, 15, 35, 15);
                txtCancelled.setText(getString(R.string.label_cancelled));
                txtCancelled.setGravity(Gravity.CENTER);
                txtCancelled.setTextSize(18);
                txtCancelled.setTextColor(Color.WHITE);
                txtCancelled.setBackgroundResource(R.color.colorPrimaryDark);
                layoutDataContainer.addView(txtCancelled);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ReportException servicesException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException",
                    new HandleUnCoughtException(servicesException.getCause(),
                            servicesException.getExceptionReport()));
        }

        LinearLayout.LayoutParams paramFlightTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramFlightTitle.setMargins(5, 0, 0, 0);
        HeaderWithIconView headerWithIconView1 = new HeaderWithIconView(getActivity());
        headerWithIconView1.setCellTitle(headerTitle);
        headerWithIconView1.setOrientation(HeaderWithIconView.VERTICAL);
        headerWithIconView1.setLayoutParams(paramFlightTitle);
        headerWithIconView1.setIcon(R.drawable.ic_flight_takeoff);
        headerWithIconView1.setSolidColor(ContextCompat.getColor(getActivity(), R.color.flight_color));
        headerWithIconView1.setLayoutParams(paramsDate);

        LinearLayout.LayoutParams paramsFlight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsFlight.setMargins(30, 0, 8, 0);
        KeyValueRowView keyValueRowView = new KeyValueRowView(getActivity());
        keyValueRowView.setTableData(mapFlightInfo, true);
        keyValueRowView.setLayoutParams(paramsFlight);

        layoutDataContainer.addView(headerWithIconView1);
        layoutDataContainer.addView(keyValueRowView);

        //Reservation Details
        reservationDetails = new CustomExpandableTableView(getActivity());
        reservationDetails.setHeaderTitle(getString(R.string.lbl_reservation_details));
        reservationDetails.setOrientation(CustomExpandableTableView.VERTICAL);
        Map<String, String> reservationDetailsMap = null;
        try {
            reservationDetailsMap = new LinkedHashMap<>();
            reservationDetailsMap.put(getString(R.string.lbl_booking_ref_no), bookingReferenceNumber);
            reservationDetailsMap.put(getString(R.string.status), Tools.getTitleFromResource(getActivity(), "status_" + bookingStatusId));
            reservationDetailsMap.put(getString(R.string.label_booking_date), formattedBookingDate);
            reservationDetailsMap.put(getString(R.string.lbl_itinerary_number), itineraryRefNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (reservationDetailsMap != null) {
            KeyValueRowView reservationView = new KeyValueRowView(getActivity());
            reservationView.setTableData(reservationDetailsMap, false);
            reservationView.setPadding(10, 0, 10, 0);
            reservationDetails.setChildView(reservationView);
            reservationDetails.addView(reservationView);
            layoutDataContainer.addView(reservationDetails);
        }

        try {
            // A separate try, so a segment failure skips the remaining segment sections but not
            // the traveller table.
            FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(businessObject);
            // Index 0 gives the outbound segment sections and index 1 the return segment sections.
            // Any further flight entry gets no section.
            for (int i = 0; i < flightOptionBOProxy.getFlights().size(); i++) {
                // Departure Flight Details
                if (i == 0) {
                    for (int j = 0; j < flightOptionBOProxy.getFlights().get(i).getItem().size(); j++) {
                        addDepartFlightDetails(flightOptionBOProxy.getFlights().get(i).getItem().get(j));
                    }
                }
                //Arrival Flight Details
                else if (i == 1) {
                    for (int k = 0; k < flightOptionBOProxy.getFlights().get(i).getItem().size(); k++) {
                        addArrivalFlightDetails(flightOptionBOProxy.getFlights().get(i).getItem().get(k));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Travelers Information
        viewTravelerInfo = new CustomExpandableTableView(getActivity());
        viewTravelerInfo.setHeaderTitle(getResources().getString(R.string.travelers_information));
        viewTravelerInfo.setOrientation(CustomExpandableTableView.VERTICAL);
        LinearLayout.LayoutParams paramsTraveller = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTraveller.setMargins(10, 10, 0, 3);

        for (int i = 0; i < travellerDetails.size(); i++) {

            TravelersInfo travelersInfo = new TravelersInfo();
            travelersInfo.setName(travellerDetails.get(i).getDetails().getFirstName() + " " + travellerDetails.get(i).getDetails().getLastName());
            // Every flight traveller gets an age computed from the birth date, not only the first.
            travelersInfo.setAge(Tools.getAge(travellerDetails.get(i).getDetails().getBirthDate()));
            travelersInfo.setGender(travellerDetails.get(i).getDetails().getGender());
            String typeString = travellerDetails.get(i).getTypeString();

            int identifier = getResources().getIdentifier(typeString.toLowerCase(), "string", getContext().getPackageName());
            // When no string resource matches the lowercase type, the raw type string is shown
            // instead.
            travelersInfo.setSeatNo(identifier != 0 ? getString(identifier) : typeString);
            listTravelerInfo.add(travelersInfo);
        }

        MultiColumnsTableView multiColumnsTableViewTraveler = new MultiColumnsTableView(getContext());
        multiColumnsTableViewTraveler.addTableHeader(new String[]{getString(R.string.label_customer_name), getString(R.string.type), getString(R.string.age), getString(R.string.gender_lbl)});
        multiColumnsTableViewTraveler.addTableData(listTravelerInfo);
        viewTravelerInfo.setChildView(multiColumnsTableViewTraveler);
        viewTravelerInfo.addView(multiColumnsTableViewTraveler);
        layoutDataContainer.addView(viewTravelerInfo);
        setUpChangeRequestView(bookingInformation.getChangeRequestDetails());
        //FareSummary
        Map<String, String> mapFareSummary = FareBreakupParser.getFlightFareBreakUp(getActivity(), environment, rateInfoList);
        // Flight fares come from FareBreakupParser's flight variant.
        viewFareSummary = new CustomExpandableTableView(getActivity());
        viewFareSummary.setHeaderTitle(getResources().getString(R.string.fare_summary));
        viewFareSummary.setOrientation(CustomExpandableTableView.VERTICAL);
        KeyValueRowView keyValueRowView1 = new KeyValueRowView(getActivity());
        keyValueRowView1.setTableData(mapFareSummary, false);
        keyValueRowView1.setPadding(15, 0, 10, 0);
        viewFareSummary.setChildView(keyValueRowView1);
        viewFareSummary.addView(keyValueRowView1);
        layoutDataContainer.addView(viewFareSummary);

        setupLeadPassengerDetails(travellerDetails);

        //Payment Detail
        viewPaymentDetail = new CustomExpandableTableView(getActivity());
        viewPaymentDetail.setHeaderTitle(getResources().getString(R.string.payment_detail));
        viewPaymentDetail.setOrientation(CustomExpandableTableView.VERTICAL);
        PaymentDetailsView paymentDetailsView = new PaymentDetailsView(getActivity());
        paymentDetailsView.setPaymentModeProperty(R.drawable.ic_account_balance_wallet, getString(R.string.mode_of_payment), ContextCompat.getColor(getActivity(), R.color.red));
        paymentDetailsView.setFareBreakUpProperty(R.drawable.ic_account_balance_wallet, getString(R.string.fare_breakups), ContextCompat.getColor(getActivity(), R.color.red));
        paymentDetailsView.setPadding(20, 0, 8, 0);

        viewPaymentDetail.setChildView(paymentDetailsView);
        viewPaymentDetail.addView(paymentDetailsView);
        layoutDataContainer.addView(viewPaymentDetail);

        // Hidden, as in the other non-bus builders.
        viewPaymentDetail.setVisibility(View.GONE);

        // ClaimBack Details
        if (showRequestClaimOption) {
            // The claim-back fields come from the details response, or from getClaimInfos in the
            // cart flow.
            setClaimBackDetails(businessObject.getPolicies());
        }

        // Policy Information
        setPolicyView(businessObject);

        // customer support
        addCustomerSupportView();
    }

    /**
     * this method is written to show the details of ticket fragment in view pager
     * @param bookingInformation booking information parameter is used for reused the same view to show the booking details
     * @param isBookingCancelled boolean parameter to check whether booking status is cancelled or not
     */
    private void setOnTicketViewPager(BookingInformation<BusinessObject> bookingInformation, boolean isBookingCancelled) {
        // The loader wording differs between generating tickets after checkout and loading them
        // for an existing booking.
        if(!isMyBooking) {
            ticketLoaderText.setText(getString(R.string.label_generating_tickets));
        } else {
            ticketLoaderText.setText(getString(R.string.label_loading_tickets));
        }

        // For bus and flight bookings that are not cancelled, the full-screen progress is hidden
        // now, so the content shows while pages are still being generated.
        if (((bookingInformation.getBusinessObject().getBusiness().equalsIgnoreCase(getString(R.string.business_bus))
                ||  bookingInformation.getBusinessObject().getBusiness().equalsIgnoreCase(getString(R.string.business_air))) && !isBookingCancelled && !isViewRefreshing)) {
            hideCircleProgress();
        }

        // With no travellers nothing is generated and the loader stays hidden, but the progress is
        // still closed at the end.
        if (bookingInformation != null && bookingInformation.getTravellerDetails().size() > 0) {
            // The loader stays up until onTicketGenerate reports completion.
            ticketLoader.setVisibility(View.VISIBLE); // control of ticket loader displayed here and handle on ticket creation count
            AnimationUtil.animateImageViewBackgroundColor(getActivity(), ticketLoaderImageView);
            if (listTicketFragment == null) {
                listTicketFragment = new ArrayList<>();
            }
            // Clearing drops pages from any earlier build before this booking's pages are added.
            listTicketFragment.clear();
            for (int i = 0; i < bookingInformation.getTravellerDetails().size(); i++) {
                // One page per traveller, each given the whole booking information and the same
                // cancellation flag.
                TicketFragment ticketFragment = TicketFragment.newInstance(isMyBooking, bookingInformation.getTravellerDetails().get(i), isBookingCancelled, bookingInformation);
                listTicketFragment.add(ticketFragment);
            }
            // The generator reports images to getPrintableTicket and progress to onTicketGenerate.
            TemporaryTicketGenerator temporaryTicketGenerator = new TemporaryTicketGenerator((FrameworkActivity) getActivity(), listTicketFragment, bookingInformation.getBusinessObject().getBusiness());
            temporaryTicketGenerator.setOnIPrintableTicket(this);
            temporaryTicketGenerator.setOnTicketGenerateListener(this);
            // In the cart flow, once the boarding header holds index 1, the generator goes to
            // index 2; otherwise it is appended.
            if (isTopLayoutBinded && !isMyBooking) {
                layoutDataContainer.addView(temporaryTicketGenerator, 2); // fixed position below the result header and boarding pass header
            } else {
                layoutDataContainer.addView(temporaryTicketGenerator);
            }
        }
        // Closes whichever indicator checkViewCallService opened: the full-screen progress on the
        // first load, or the dialog loader on a refresh.
        if (!isViewRefreshing)
            hideCircleProgress();
        else
            hideLoader();
    }

    private void setOnTicketViewPagerRoundTrip(List<BookingInformation<BusinessObject>> bookingInformations, boolean isBookingCancelled) {
        // Round-trip variant that builds a single generator holding the pages of every leg.
        if(!isMyBooking) {
            ticketLoaderText.setText(getString(R.string.label_generating_tickets));
        } else {
            ticketLoaderText.setText(getString(R.string.label_loading_tickets));
        }

        // The business and the early progress decision both come from the first leg.
        if (((bookingInformations.get(0).getBusinessObject().getBusiness().equalsIgnoreCase(getString(R.string.business_bus))
                || bookingInformations.get(0).getBusinessObject().getBusiness().equalsIgnoreCase(getString(R.string.business_air))) && !isBookingCancelled && !isViewRefreshing)) {
            hideCircleProgress();
        }
        // Unlike the single variant, the loader is shown even when no leg has travellers.
        ticketLoader.setVisibility(View.VISIBLE); // control of ticket loader displayed here and handle on ticket creation count
        AnimationUtil.animateImageViewBackgroundColor(getActivity(), ticketLoaderImageView);
        if (listTicketFragment == null) {
            listTicketFragment = new ArrayList<>();
        }
        listTicketFragment.clear();
        // Pages are added leg by leg in cart order, so the first leg's travellers come first.
        // Example: two legs with two travellers each give four pages.
        for (int t=0; t<bookingInformations.size(); t++) {
            BookingInformation<BusinessObject> bookingInformation = bookingInformations.get(t);
            if (bookingInformation != null && bookingInformation.getTravellerDetails().size() > 0) {
                for (int i = 0; i < bookingInformation.getTravellerDetails().size(); i++) {
                    TicketFragment ticketFragment = TicketFragment.newInstance(isMyBooking, bookingInformation.getTravellerDetails().get(i), isBookingCancelled, bookingInformations.get(t));
                    listTicketFragment.add(ticketFragment);
                }
            }
        }
        // The first leg's business is passed for all pages.
        TemporaryTicketGenerator temporaryTicketGenerator = new TemporaryTicketGenerator((FrameworkActivity) getActivity(), listTicketFragment, bookingInformations.get(0).getBusinessObject().getBusiness());
        temporaryTicketGenerator.setOnIPrintableTicket(this);
        temporaryTicketGenerator.setOnTicketGenerateListener(this);
        if (isTopLayoutBinded && !isMyBooking) {
            layoutDataContainer.addView(temporaryTicketGenerator, 2); // fixed position below the result header and boarding pass header
        } else {
            layoutDataContainer.addView(temporaryTicketGenerator);
        }
        if (!isViewRefreshing)
            hideCircleProgress();
        else
            hideLoader();
    }

    private void setupScreenForHotelBookingDetails(BusinessObject businessObject, List<Traveller> travellerDetails, float amount, String itineraryRefNo, BookingInformation<BusinessObject> bookingInformation, String bookingReferenceNumber, List<RateInfo> rateInfoList, UserDetails userDetails, String bookingStatus, int statusID, boolean isBookingSuccess, ScreenFlagsCollection flagsCollection) {
        String headerTitle = null;
        // Refreshed for the status label, as in the other builders.
        bookingStatusId = bookingInformation.getBookingStatusID();

        LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsDate.setMargins(10, 0, 10, 0);
        String imageUrl = "";

        Map<String, String> mapHotelInfo = new LinkedHashMap<>();
        business = businessObject.getBusiness();
        List<TravelersInfo> listTravelerInfo = new ArrayList<>();
        String formattedBookingDate = Defaults.getFormattedDateWithDay(bookingInformation.getBookingDate(), environment.getDateFormat());

        //Hotel details
        try {
            HotelBOProxy hotelBOProxy = new HotelBOProxy(businessObject);
            headerTitle = getContext().getString(R.string.hotel_detail);
            // An empty image list throws here, which skips the remaining details and the ticket
            // section. The catch logs and reports it, and building continues.
            imageUrl = hotelBOProxy.getHotelImages().get(0).getUrl();
            mapHotelInfo.put(getString(R.string.lbl_name), hotelBOProxy.getName());
            mapHotelInfo.put(getString(R.string.label_city), hotelBOProxy.getCity());
            // The rating row appears only for a positive rating.
            if (hotelBOProxy.getRating() > 0) {
                String rating = String.valueOf(hotelBOProxy.getRating());
                mapHotelInfo.put(getString(R.string.star_rating), rating);
            }

            mapHotelInfo.put(getString(R.string.label_address), hotelBOProxy.getAddress());

            // The same three ticket cases as the other builders, under a room-details heading.
            if (statusID == 0) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getString(R.string.label_room_details));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPager(bookingInformation, false);
            } else if (isBookingSuccess) {
                HeaderWithIconView ticketHeader = new HeaderWithIconView(getActivity());
                ticketHeader.setCellTitle(getString(R.string.label_room_details));
                ticketHeader.setOrientation(HeaderWithIconView.VERTICAL);
                ticketHeader.setIcon(R.drawable.ic_receipt_white_24dp);
                ticketHeader.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));
                layoutDataContainer.addView(ticketHeader);
                setOnTicketViewPager(bookingInformation, statusID == BookingStatus.Cancel.getValue() || statusID == BookingStatus.Expired.getValue() || statusID == BookingStatus.SystemCancel.getValue() || statusID == BookingStatus.AutoCancel.getValue() || statusID == BookingStatus.SystemVoid.getValue());
            } else {
                LinearLayout.LayoutParams paramsCancelled = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsCancelled.gravity = Gravity.CENTER_HORIZONTAL;
                TextView txtCancelled = new TextView(getActivity());
                txtCancelled.setLayoutParams(paramsCancelled);
                txtCancelled.setPadding(35, 15, 35, 15);
                txtCancelled.setText(getString(R.string.label_cancelled));
                txtCancelled.setGravity(Gravity.CENTER);
                txtCancelled.setTextSize(18);
                txtCancelled.setTextColor(Color.WHITE);
                txtCancelled.setBackgroundResource(R.color.colorPrimaryDark);
                layoutDataContainer.addView(txtCancelled);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ReportException servicesException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException",
                    new HandleUnCoughtException(servicesException.getCause(),
                            servicesException.getExceptionReport()));
        }

        LinearLayout.LayoutParams paramsHotelView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsHotelView.setMargins(5, 0, 0, 0);
        HeaderWithIconView headerWithIconView1 = new HeaderWithIconView(getActivity());
        headerWithIconView1.setCellTitle(headerTitle);
        headerWithIconView1.setOrientation(HeaderWithIconView.VERTICAL);
        headerWithIconView1.setLayoutParams(paramsHotelView);
        headerWithIconView1.setIcon(R.drawable.ic_hotel);
        headerWithIconView1.setSolidColor(ContextCompat.getColor(getActivity(), R.color.hotel_color));
        headerWithIconView1.setLayoutParams(paramsDate);

        LinearLayout.LayoutParams paramsHotelInfo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsHotelInfo.setMargins(30, 0, 8, 0);
        KeyValueRowView keyValueRowView;
        // As in the other builders, the image version of the table is used only for a non-empty
        // URL.
        if(TextUtils.isEmpty(imageUrl)) {
            keyValueRowView = new KeyValueRowView(getContext());
        } else {
            keyValueRowView = new KeyValueRowView(getContext(), imageUrl);
        }

        keyValueRowView.setTableData(mapHotelInfo, true);
        keyValueRowView.setLayoutParams(paramsHotelInfo);

        layoutDataContainer.addView(headerWithIconView1);
        layoutDataContainer.addView(keyValueRowView);

        //Reservation Details
        reservationDetails = new CustomExpandableTableView(getActivity());
        reservationDetails.setHeaderTitle(getString(R.string.lbl_reservation_details));
        reservationDetails.setOrientation(CustomExpandableTableView.VERTICAL);
        Map<String, String> reservationDetailsMap = null;
        try {
            reservationDetailsMap = new LinkedHashMap<>();
            reservationDetailsMap.put(getString(R.string.label_booking_date), formattedBookingDate);
            reservationDetailsMap.put(getString(R.string.status), Tools.getTitleFromResource(getActivity(), "status_" + bookingStatusId));
            reservationDetailsMap.put(getString(R.string.lbl_booking_ref_no), bookingReferenceNumber);
            reservationDetailsMap.put(getString(R.string.lbl_itinerary_number), itineraryRefNo);
            reservationDetailsMap.put(getString(R.string.checkin_date), getCheckInDate(businessObject));
            // Check-out falls back to the default date, and nights falls back to "0".
            reservationDetailsMap.put(getString(R.string.checkout_date), getCheckOutDate(businessObject));
            // The nights label resource is trimmed before it is used as a key.
            reservationDetailsMap.put(getString(R.string.postfix_nights).trim(), calculateNights(businessObject));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (reservationDetailsMap != null) {
            KeyValueRowView reservationView = new KeyValueRowView(getActivity());
            reservationView.setTableData(reservationDetailsMap, false);
            reservationView.setPadding(10, 0, 10, 0);
            reservationDetails.setChildView(reservationView);
            reservationDetails.addView(reservationView);
            layoutDataContainer.addView(reservationDetails);
        }

        // Travelers Information
        viewTravelerInfo = new CustomExpandableTableView(getActivity());
        viewTravelerInfo.setHeaderTitle(getResources().getString(R.string.travelers_information));
        viewTravelerInfo.setOrientation(CustomExpandableTableView.VERTICAL);
        LinearLayout.LayoutParams paramsTraveller = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTraveller.setMargins(10, 10, 0, 3);

        for (int i = 0; i < travellerDetails.size(); i++) {

            TravelersInfo travelersInfo = new TravelersInfo();
            travelersInfo.setName(travellerDetails.get(i).getDetails().getFirstName() + " " + travellerDetails.get(i).getDetails().getLastName());
            if (i == 0) {
                travelersInfo.setAge(Tools.getAge(travellerDetails.get(i).getDetails().getBirthDate()));
            } else {
                travelersInfo.setAge("0");
            }
            travelersInfo.setGender(travellerDetails.get(i).getDetails().getGender());
            String typeString = travellerDetails.get(i).getTypeString();

            int identifier = getResources().getIdentifier(typeString.toLowerCase(), "string", getContext().getPackageName());
            travelersInfo.setSeatNo(getString(identifier));
            listTravelerInfo.add(travelersInfo);
        }

        MultiColumnsTableView multiColumnsTableViewTraveler = new MultiColumnsTableView(getContext());
        multiColumnsTableViewTraveler.addTableHeader(new String[]{getString(R.string.label_customer_name), getString(R.string.type), getString(R.string.age), getString(R.string.gender_lbl)});
        multiColumnsTableViewTraveler.addTableData(listTravelerInfo);
        viewTravelerInfo.setChildView(multiColumnsTableViewTraveler);
        viewTravelerInfo.addView(multiColumnsTableViewTraveler);
        layoutDataContainer.addView(viewTravelerInfo);
        setUpChangeRequestView(bookingInformation.getChangeRequestDetails());

        //FareSummary
        Map<String, String> mapFareSummary = FareBreakupParser.getHotelFareBreakUp(getActivity(), environment, rateInfoList);
        viewFareSummary = new CustomExpandableTableView(getActivity());
        viewFareSummary.setHeaderTitle(getResources().getString(R.string.fare_summary));
        viewFareSummary.setOrientation(CustomExpandableTableView.VERTICAL);
        KeyValueRowView keyValueRowView1 = new KeyValueRowView(getActivity());
        keyValueRowView1.setTableData(mapFareSummary, false);
        keyValueRowView1.setPadding(15, 0, 10, 0);
        viewFareSummary.setChildView(keyValueRowView1);
        viewFareSummary.addView(keyValueRowView1);
        layoutDataContainer.addView(viewFareSummary);

        // Also stores the traveller list for passenger modification.
        setupLeadPassengerDetails(travellerDetails);

        //Payment Detail
        viewPaymentDetail = new CustomExpandableTableView(getActivity());
        viewPaymentDetail.setHeaderTitle(getResources().getString(R.string.payment_detail));
        viewPaymentDetail.setOrientation(CustomExpandableTableView.VERTICAL);

        PaymentDetailsView paymentDetailsView = new PaymentDetailsView(getActivity());
        paymentDetailsView.setPaymentModeProperty(R.drawable.ic_account_balance_wallet, getString(R.string.mode_of_payment), ContextCompat.getColor(getActivity(), R.color.red));
        paymentDetailsView.setFareBreakUpProperty(R.drawable.ic_account_balance_wallet, getString(R.string.fare_breakups), ContextCompat.getColor(getActivity(), R.color.red));
        paymentDetailsView.setPadding(20, 0, 8, 0);

        viewPaymentDetail.setChildView(paymentDetailsView);
        viewPaymentDetail.addView(paymentDetailsView);
        layoutDataContainer.addView(viewPaymentDetail);

        // Hidden, as in the other non-bus builders.
        viewPaymentDetail.setVisibility(View.GONE);

        // ClaimBack Details
        if (showRequestClaimOption) {
            // The claim-back fields come from the details response, or from getClaimInfos in the
            // cart flow.
            setClaimBackDetails(businessObject.getPolicies());
        }

        // Policy Information
        setPolicyView(businessObject);
        addCustomerSupportView();
    }

    /**
     * Chooses the proxy from the shared business field rather than from the passed object's own
     * business, so the calling builder must set that field first. Each lookup failure is logged
     * and leaves the list null.
     */
    private void setPolicyView(BusinessObject businessObject) {
        List<Policy> listOfPolicy = null;
        if (!TextUtils.isEmpty(business) && business.equalsIgnoreCase(getString(R.string.business_hotel))) {
            try {
                HotelBOProxy hotelBOProxy = new HotelBOProxy(businessObject);
                listOfPolicy = hotelBOProxy.getPolicies();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(business) && business.equalsIgnoreCase(getString(R.string.business_bus))) {
            try {
                BusBOProxy busBOProxy = new BusBOProxy(businessObject);
                listOfPolicy = busBOProxy.getPolicies();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(business) && business.equalsIgnoreCase(getString(R.string.business_air))) {
            try {
                FlightOptionBOProxy flightOptionBOProxy = new FlightOptionBOProxy(businessObject);
                listOfPolicy = flightOptionBOProxy.getPolicies();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(business) && business.equalsIgnoreCase(getString(R.string.business_activity))) {
            try {
                ActivityBOProxy activityBOProxy = new ActivityBOProxy(businessObject);
                listOfPolicy = activityBOProxy.getPolicies();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(business) && business.equalsIgnoreCase(getString(R.string.business_transfer))) {
            try {
                TransfersBOProxy proxy = new TransfersBOProxy(businessObject);
                listOfPolicy = proxy.getPolicies();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a non-empty list is passed through PolicyParser.getListOfPolicies and then shown.
        if (listOfPolicy != null && listOfPolicy.size() > 0) {
            listOfPolicy = PolicyParser.getListOfPolicies(listOfPolicy);
            showPolicies(listOfPolicy);
        }
    }

    /**
     * Each policy becomes one text block inside a single expandable policy section. A null or
     * empty list adds nothing.
     */
    private void showPolicies(List<Policy> listOfPolicy) {
        if (listOfPolicy != null && listOfPolicy.size() > 0) {
            CustomExpandableTableView customExpandableTableView = new CustomExpandableTableView(getActivity());
            customExpandableTableView.setHeaderTitle(getString(R.string.title_policy));
            customExpandableTableView.setOrientation(CustomExpandableTableView.VERTICAL);

            LinearLayout layout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.removeAllViews();
            boolean isCancellationPolicyAdded = false;
            boolean isBNPLPolicyAdded = false;
            for (Policy policy : listOfPolicy) {
                // the first cancellation and the first bnpl policy get a bold title
                StringBuilder description = new StringBuilder();
                // Type matching ignores case. A policy of any other type shows only its
                // description.
                if(!TextUtils.isEmpty(policy.getType()) && policy.getType().equalsIgnoreCase("Cancellation") && !isCancellationPolicyAdded) {
                    description.append("<b>");
                    description.append(getContext().getString(R.string.cancellation_policy));
                    description.append("</b><br/><br/>");
                    isCancellationPolicyAdded = true;
                } else if(!TextUtils.isEmpty(policy.getType()) && policy.getType().equalsIgnoreCase("bnpl") && !isBNPLPolicyAdded) {
                    description.append("<b>");
                    description.append(getContext().getString(R.string.label_prepay_policy));
                    description.append("</b><br/><br/>");
                    isBNPLPolicyAdded = true;
                }
                description.append(policy.getDescription());

                TextView txtPolicy = new TextView(getContext());
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(20, 10, 10, 20);
                txtPolicy.setPadding(10, 10, 10, 10);
                txtPolicy.setTextSize(16);
                txtPolicy.setText(Tools.getHtmlFormattedText(description.toString()));
                txtPolicy.setLayoutParams(layoutParams2);

                layout.addView(txtPolicy);
            }
            customExpandableTableView.setChildView(layout);
            customExpandableTableView.addView(layout);
            layoutDataContainer.addView(customExpandableTableView);
        }
    }

    /**
     * Adds one expandable section per outbound segment, titled with the origin and destination ids
     * through the trip_main_title format.
     */
    private void addDepartFlightDetails(FlightBOProxy flightBOProxy) {
        Map<String, String> flightMap = new LinkedHashMap<>();
        flightMap.put(getString(R.string.lbl_operating_airline), flightBOProxy.getOperatingAirline().getName());
        flightMap.put(getString(R.string.flight), flightBOProxy.getFlightNumber());
        flightMap.put(getString(R.string.lbl_class), flightBOProxy.getCabinclass());
        long travelTime = 0;

        // Each time shown joins the environment date format and a 12-hour time with a space.
        Date tempDate = flightBOProxy.getDeparture();
        String date = Defaults.getFormattedDate(tempDate, environment.getDateFormat());
        String time = Defaults.getFormattedTimeHM12Hours(tempDate);
        date = date + " " + time;
        flightMap.put(getString(R.string.lbl_depart), date);

        tempDate = flightBOProxy.getArrival();
        date = Defaults.getFormattedDate(tempDate, environment.getDateFormat());
        time = Defaults.getFormattedTimeHM12Hours(tempDate);
        date = date + " " + time;
        flightMap.put(getString(R.string.lbl_arrival), date);

        // Travel time is journey duration plus layover, so 120 and 45 give 165 before formatting.
        travelTime = travelTime + flightBOProxy.getJourneyduration();

        travelTime = travelTime + flightBOProxy.getLayOverTime();
        flightMap.put(getString(R.string.lbl_travel_time), Tools.getFormattedWaitingTime(travelTime));

        // The section title uses the origin and destination ids rather than their names.
        String from = flightBOProxy.getOrigin().getId();
        String to = flightBOProxy.getDestination().getId();

        CustomExpandableTableView customExpandableTableView = new CustomExpandableTableView(getActivity());
        customExpandableTableView.setHeaderTitle(String.format(getString(R.string.trip_main_title), from, to));
        customExpandableTableView.setOrientation(CustomExpandableTableView.VERTICAL);

        KeyValueRowView keyValueRowView1 = new KeyValueRowView(getActivity());
        keyValueRowView1.setTableData(flightMap, false);
        keyValueRowView1.setPadding(10, 0, 10, 0);
        customExpandableTableView.setChildView(keyValueRowView1);
        customExpandableTableView.addView(keyValueRowView1);
        layoutDataContainer.addView(customExpandableTableView);
    }

    /**
     * Same layout as the outbound segments, used for the return flight's segments.
     */
    private void addArrivalFlightDetails(FlightBOProxy flightBOProxy) {
        Map<String, String> flightMap = new LinkedHashMap<>();
        flightMap.put(getString(R.string.lbl_operating_airline), flightBOProxy.getOperatingAirline().getName());
        flightMap.put(getString(R.string.flight), flightBOProxy.getFlightNumber());
        flightMap.put(getString(R.string.lbl_class), flightBOProxy.getCabinclass());
        long travelTime = 0;

        Date tempDate = flightBOProxy.getDeparture();
        String date = Defaults.getFormattedDate(tempDate, environment.getDateFormat());
        String time = Defaults.getFormattedTimeHM12Hours(tempDate);
        date = date + " " + time;
        flightMap.put(getString(R.string.lbl_depart), date);

        tempDate = flightBOProxy.getArrival();
        date = Defaults.getFormattedDate(tempDate, environment.getDateFormat());
        time = Defaults.getFormattedTimeHM12Hours(tempDate);
        date = date + " " + time;
        flightMap.put(getString(R.string.lbl_arrival), date);

        travelTime = travelTime + flightBOProxy.getJourneyduration();

        travelTime = travelTime + flightBOProxy.getLayOverTime();
        flightMap.put(getString(R.string.lbl_travel_time), Tools.getFormattedWaitingTime(travelTime));

        String from = flightBOProxy.getOrigin().getId();
        String to = flightBOProxy.getDestination().getId();
        CustomExpandableTableView customExpandableTableView = new CustomExpandableTableView(getActivity());
        customExpandableTableView.setHeaderTitle(String.format(getString(R.string.trip_main_title), from, to));
        customExpandableTableView.setOrientation(CustomExpandableTableView.VERTICAL);

        KeyValueRowView keyValueRowView1 = new KeyValueRowView(getActivity());
        keyValueRowView1.setTableData(flightMap, false);
        keyValueRowView1.setPadding(10, 0, 10, 0);
        customExpandableTableView.setChildView(keyValueRowView1);
        customExpandableTableView.addView(keyValueRowView1);

        layoutDataContainer.addView(customExpandableTableView);
    }

    private void setupViewTitle() {
        ((MyBookingDetailActivity) getActivity()).setActionBarTitle(getString(R.string.title_view_reservation));
    }

    private String getCheckInDate(BusinessObject businessObject) {
        String checkInDate;
        // Only hotel, activity and transfer have a check-in date. Other businesses, and any
        // failure, fall back to the default date in the environment format.
        if(businessObject.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_hotel))) {
            try {
                HotelBOProxy hotelBOProxy = new HotelBOProxy(businessObject);
                checkInDate = Defaults.getFormatedDateTimeForDisplay(hotelBOProxy.getCheckInTime());
                return checkInDate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(businessObject.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_activity))) {
            try {
                ActivityBOProxy activityBOProxy = new ActivityBOProxy(businessObject);
                checkInDate = Defaults.getFormatedDateTimeForDisplay(activityBOProxy.getCheckInTime());
                return checkInDate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(businessObject.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_transfer))) {
            try {
                checkInDate = Defaults.getFormatedDateTimeForDisplay(new TransfersBOProxy(businessObject).getCheckInTime());
                return checkInDate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkInDate = String.valueOf(Defaults.getDefaultFormattedDate(environment.getDateFormat()));
        return checkInDate;
    }

    /**
     * Only hotels have a check-out time here. Any other business, or a failure, gives the default
     * formatted date.
     */
    private String getCheckOutDate(BusinessObject businessObject) {
        String checkInDate;
        if(businessObject.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_hotel))) {
            try {
                HotelBOProxy hotelBOProxy = new HotelBOProxy(businessObject);
                checkInDate = Defaults.getFormatedDateTimeForDisplay(hotelBOProxy.getCheckOutTime());
                return checkInDate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkInDate = String.valueOf(Defaults.getDefaultFormattedDate(environment.getDateFormat()));
        return checkInDate;
    }

    private String calculateNights(BusinessObject businessObject) {
        // Non-hotel businesses and failures give "0".
        if(businessObject.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_hotel))) {
            try {
                HotelBOProxy hotelBOProxy = new HotelBOProxy(businessObject);
                // Days between check-out and check-in, rounded to the nearest whole day. For
                // example, 14:00 on one day to 12:00 two days later is 46 hours, which gives 2 nights.
                int nights = Tools.calculateNightStay(hotelBOProxy.getCheckOutTime().getTime(), hotelBOProxy.getCheckInTime().getTime());
                return String.valueOf(nights);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return String.valueOf(0);
    }

    /**
     * Scrolls to the bottom only when a section expands, after a 400 ms delay rather than at once.
     * Collapsing does nothing.
     */
    @Override
    public void onExpandCollapse(Boolean collapsExpande, int indexExpanded) {
        if (collapsExpande) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }, 400);
        }
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<MyBookingsDetailsRequestScreenDTO, MyBookingsDetailsResponseScreenDTO> response) {
        // A null response and an unsuccessful one take the same recovery path: close whichever
        // indicator is showing, then offer a retry.
        if (response != null) {
            if (response.isSuccess() && response.getResponse() != null) {
                // The dialog loader is closed here. The full-screen progress is closed by the
                // builder or ticket method that finishes the layout.
                hideLoader();
                bookingInformation = response.getResponse().getResponse();
                // The fare breakup is stored before building, because the bus builder reads it
                // from the field.
                fareBreakup = response.getResponse().getFareBreakup();
                setUpViewsData(bookingInformation, response.getResponse().getFlags());
            } else {
                if (!isViewRefreshing)
                    hideCircleProgress();
                else
                    hideLoader();

                // The retry view is shown only while the fragment is attached. The null-response
                // branch below has no such check.
                if (isAdded()) {
                    showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... param) {
                            if (events.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                // Retry calls the details service directly, without a new progress
                                // indicator.
                                callDetailService();
                                cancelRetryView();
                            }
                        }
                    });
                }
            }
        } else {
            if (!isViewRefreshing)
                hideCircleProgress();
            else
                hideLoader();
            showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... param) {
                    if (events.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                        callDetailService();
                        cancelRetryView();
                    }
                }
            });
        }
    }

    /**
     * Each call adds a new support view, and the field keeps only the last one.
     */
    private void addCustomerSupportView() {
        supportView = new CustomerSupportView(getContext());
        layoutDataContainer.addView(supportView);
    }

    /**
     * Returns the field set by the details response, which is null in the cart flow.
     */
    private BookingInformation<BusinessObject> getBookingInformation() {
        return bookingInformation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled child screen, leaves the screen as it is.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_OFFLINE_REQUEST:
                case RESULT_CODE_ISSUE_VOUCHER:
                case RESULT_CODE_MODIFY_PAX_DETAIL:
                    // The passenger-modification flag is cleared whichever of the three screens
                    // returned.
                    deleteValue("is_online_pax_modification");
                    // Set before reloading so the content stays visible under the dialog loader.
                    isViewRefreshing = true;
                    checkViewCallService();
                    break;
            }
        }
    }

    /**
     * Decodes the image at the URI and keeps it in bitmapTicket. A printer in state 3 prints it at
     * once. Otherwise a bottom sheet listing devices opens with the URI and the shared printer,
     * and mhandler prints the kept image when a connection reports state 6. A null URI does
     * nothing, and a read failure is only logged.
     */
    @Override
    public void getPrintableTicket(Uri uri) {
        if(uri != null) {
            try {
                bitmapTicket = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

                if(bitmapTicket != null) {
                    if (application.getPrinterClass().getState() == 3) {
                        application.getPrinterClass().printImage(bitmapTicket);
                    } else {
                        BTListBottomSheet btListBottomSheet = new BTListBottomSheet(uri, application.getPrinterClass());
                        btListBottomSheet.show(getActivity().getSupportFragmentManager(), "BTList");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTicketGenerate(boolean isCompleted, int count) {
        // A progress report sets the loader text to its wording followed by a space and the count.
        // Completion hides the loader. Both skip view changes once the activity is finishing.
        if (!isCompleted) {
            setAllTicketsLoaded(false);
            if(!getActivity().isFinishing()) {
                if (!isMyBooking) {
                    ticketLoaderText.setText(getString(R.string.label_generating_tickets) + " " + count);
                } else {
                    ticketLoaderText.setText(getString(R.string.label_loading_tickets) + " " + count);
                }
            }
        } else {
            setAllTicketsLoaded(true);
            if(!getActivity().isFinishing()) {
                // Versions after KitKat hide the loader with a circular reveal, and older ones
                // just set it gone.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    AnimationUtil.hidCircularReveal(ticketLoader);
                } else {
                    ticketLoader.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Public accessor for the generation state that onTicketGenerate maintains.
     */
    public boolean isAllTicketsLoaded() {
        return isAllTicketsLoaded;
    }

    public void setAllTicketsLoaded(boolean allTicketsLoaded) {
        isAllTicketsLoaded = allTicketsLoaded;
    }

    /**
     * On Claim back request click, this method calls the claim back api with the given comment
     */
    @Override
    public void onClaimBackAction(String comment) {
        // The comment is passed on unchanged.
        callRequestClaimBackApi(comment);
    }

    /**
     * Builds the claim-back request from the identifiers of the latest details response, the
     * user's comment and the client location.
     */
    private void callRequestClaimBackApi(String comment) {
        // On failure this loader is closed in the response handler. On success it stays open while
        // checkViewCallService reloads under the dialog loader.
        showLoader(getString(R.string.lbl_please_wait));
        ChangeRequestInfo changeRequestInfo = new ChangeRequestInfo();
        changeRequestInfo.setBookingStatus(bookingStatus);
        changeRequestInfo.setBookingStatusID(bookingStatusId);
        changeRequestInfo.setBookingRefNo(bookingRefNo);
        changeRequestInfo.setItineraryRefNo(bookingItineraryRefNo);
        changeRequestInfo.setBusinessShortDescription(businessShortDesc);
        changeRequestInfo.setComment(comment);

        BookingChangeRequestScreenDTO bookingChangeRequestScreenDTO = new BookingChangeRequestScreenDTO();
        bookingChangeRequestScreenDTO.setCurrentLocation(clientLocation);
        bookingChangeRequestScreenDTO.setRequest(changeRequestInfo);

        BelmeToAPIRequest<BookingChangeRequestScreenDTO, BookingChangeResponseScreenDTO> apiRequest = new BelmeToAPIRequest<>(Screen.PATH_REQUEST_CLAIMBACK, bookingChangeRequestScreenDTO, new BelmeToAPIListener<BookingChangeRequestScreenDTO, BookingChangeResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<BookingChangeRequestScreenDTO, BookingChangeResponseScreenDTO> response) {
                if (response != null && response.getResponse() != null && response.isSuccess()) {
                    // A successful transport with a non-success status shows the server's message,
                    // with an OK action that does nothing in this class.
                    if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                        showToast(getString(R.string.message_claim_request_sent_successfully), Toast.LENGTH_SHORT);
                        // Marks the load as a refresh so the reload keeps the content visible.
                        isViewRefreshing = true;
                        checkViewCallService();
                    } else {
                        hideLoader();
                        showSnackBar(response.getResponse().getStatus().getMessage(),
                                getString(R.string.label_ok),
                                new FrameworkCallback() {
                                    @Override
                                    public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... param) {
                                    }
                                });
                    }

                } else {
                    // A transport failure or an empty body shows the generic error. The retry
                    // label's action is empty, so the request is not repeated from here.
                    hideLoader();
                    showSnackBar(getContext().getString(R.string.error_somthing_wrong),
                            getString(R.string.label_retry),
                            new FrameworkCallback() {
                                @Override
                                public void onFrameworkActionPerformed(FrameworkActionEvents events, Object... param) {
                                }
                            });
                }
            }
        }, BookingChangeResponseScreenDTO.class, true);

        ExecuteAPI(apiRequest);
    }
}
