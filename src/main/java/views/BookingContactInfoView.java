/*
 * Fills a TearableTicket with one traveller's booking and turns the ticket's rendered image into a
 * result for a listener. setTicketData stores the activity, booking flags, business object,
 * status, reference and boarding-pass string, then calls loadQrCode, which picks what the ticket
 * encodes by business type. When the ticket reports its bitmap through onTicketGenerated, a
 * delayed task looks for a bus e-ticket file in the eTickets folder of external storage and asks
 * the ticket to create it if missing. It then passes the bitmap, the file and the ticket view to
 * the OnTicketViewGeneratedSuccessfully listener, and a newly created file can also post a
 * notification. The listener must be set before the ticket is generated in order to receive the
 * result.
 */
package views;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.Traveller;

import framework.FrameworkActivity;

import java.io.File;

import utils.Tools;

public class BookingContactInfoView<T> extends LinearLayout implements TearableTicket.OnTicketGenerated {

    private OnTicketViewGeneratedSuccessfully mListener;
    private TearableTicket tearableTicket;
    private FrameworkActivity activity;
    private T item;
    /**
     * Both start as empty strings, so the ticket receives "" rather than null when no reference or
     * QR code was set.
     */
    private String referenceNumber = "";
    private String qrCodeString = "";
    private ImageView qrCodeImageView;
    private String bookingStatusId;
    private boolean isCancellationView;
    private Traveller traveller;
    private BusinessObject proxy;
    private boolean isMyBooking;
    /**
     * Holds the path returned by the e-ticket service; it builds the notification's file URI when
     * Tools.getDeviceOS() is 23 or lower.
     */
    private String filePath = null;
    private NotificationChannel mChannel;
    /**
     * The same id names the Android O channel and is passed to the notification builder, so the
     * notifications land in that channel.
     */
    private String CHANNEL_ID = "my_channel_01";

    public BookingContactInfoView(Context context) {
        super(context);
        stuff();
    }


    public BookingContactInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }


    public BookingContactInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public BookingContactInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_booking_contact_info, this);
        tearableTicket = findViewById(R.id.view_booking_contact_info_tearable_ticket);
        // Makes this view the receiver of the ticket's onTicketGenerated callback.
        tearableTicket.setOnTicketGeneratedListener(this);
    }

    /**
     * Requires proxy to be set first, through setProxy or setTicketData, because its business name
     * decides which branch runs. The traveller is kept for the notification title.
     */
    public void loadQrCode(Traveller getTraveller) {
        this.traveller = getTraveller;
        tearableTicket.setBookingStatusId(bookingStatusId);
        tearableTicket.setTravellerDetails(getTraveller, isMyBooking, getProxyData(), getQrCodeString(), getReferenceNumber(), getIsCancellationView(), activity);

        // Businesses are matched case-insensitively against string resources. A business matching
        // none of the five names gets the traveller details but no loadQrCode call.
        if (proxy.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_bus))
                || proxy.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_air))) {
            // A cancelled bus or air booking is drawn without a QR string or reference.
            if (getIsCancellationView()) {
                tearableTicket.isCancellationView(true);
                tearableTicket.loadQrCode("", "", getProxyData(), isMyBooking);
            } else {
                tearableTicket.loadQrCode(getQrCodeString(), getReferenceNumber(), getProxyData(), isMyBooking);
            }
        } else if (proxy.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_hotel))
                || proxy.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_activity))
                || proxy.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_transfer))) {
            // Hotel, activity and transfer tickets never carry a QR string or reference.
            tearableTicket.loadQrCode("", "", getProxyData(), isMyBooking);
        }
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }


    public void setQrCodeString(String qrCodeString) {
        this.qrCodeString = qrCodeString;
    }

    public String getQrCodeString() {
        return qrCodeString;
    }


    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public void setProxy(BusinessObject proxy) {
        this.proxy = proxy;
    }

    public BusinessObject getProxyData() {
        return proxy;
    }

    /**
     * Only stores the flag; it takes effect on the next loadQrCode.
     */
    public void isCancellationView(boolean isCancellationView) {
        this.isCancellationView = isCancellationView;
    }

    public boolean getIsCancellationView() {
        return isCancellationView;
    }


    @Override
    public void onTicketGenerated(final Bitmap bitmap, final String fileName) {
        generateTicketInGallery(bitmap, fileName);
    }

    /**
     * new Handler() binds to the looper of the calling thread, so this must be called from a
     * looper thread. The check itself runs 300 ms later.
     */
    private void generateTicketInGallery(final Bitmap bitmap, final String fileName) {
        // Bus tickets are saved as e-ticket images on external storage
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only bus bookings get a stored e-ticket file; any other business reports the
                // bitmap with a null file.
                if (getProxyData().getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_bus))) {
                    if (!TextUtils.isEmpty(fileName)) {
                        final File file = new File(Environment.getExternalStorageDirectory() + "/eTickets/", fileName);
                        // An existing file is reused as it is and produces no notification.
                        if (file.exists()) {
                            if (mListener != null)
                                mListener.onTicketViewGenerated(bitmap, file, tearableTicket);
                        } else {
                            // The service answers through the callback later; file still refers to
                            // eTickets/fileName, not to the returned path.
                            tearableTicket.generateETicket(tearableTicket, activity, new TearableTicket.ITicketInterface() {
                                @Override
                                public void iTicket(String filePathFromService) {
                                    filePath = filePathFromService;
                                    // For a new booking, the listener and notification fire only
                                    // when the service returned a non-empty path and a listener is
                                    // set; otherwise nothing is delivered. For my bookings, the
                                    // listener is called whatever the path.
                                    if (!isMyBooking) {
                                        if (!TextUtils.isEmpty(filePath) && mListener != null) {
                                            mListener.onTicketViewGenerated(bitmap, file, tearableTicket);
                                            setBigStyleNotification(filePath, bitmap, fileName);
                                        }
                                    } else {
                                        if (mListener != null)
                                            mListener.onTicketViewGenerated(bitmap, file, tearableTicket);
                                    }
                                }
                            });
                        }
                    } else {
                        // A bus booking without a file name reports the bitmap with a null file.
                        if (mListener != null)
                            mListener.onTicketViewGenerated(bitmap, null, tearableTicket);
                    }
                } else {
                    if (mListener != null)
                        mListener.onTicketViewGenerated(bitmap, null, tearableTicket);
                }
            }
        }, 300);
    }

    private void setBigStyleNotification(String filePath, Bitmap bitmap, String fileName) {
        // Example: first name F and last name L give "F L", a last name alone gives " L" with a
        // leading space, and a missing traveller gives an empty title.
        String title = "";
        if (traveller != null) {
            if (!TextUtils.isEmpty(traveller.getDetails().getFirstName()))
                title = traveller.getDetails().getFirstName();

            if (!TextUtils.isEmpty(traveller.getDetails().getLastName()))
                title = title + " " + traveller.getDetails().getLastName();
        }

        // The cast keeps the low 32 bits of the millisecond clock, so each notification normally
        // gets its own id and does not replace an earlier one. The same value is the request code
        // of both pending intents.
        int id = (int) System.currentTimeMillis();
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(getContext().getString(R.string.ticket_saved_successfully));
        bigPictureStyle.setSummaryText(title);
        bigPictureStyle.bigPicture(bitmap);
        Uri fileURI;
        if (Tools.getDeviceOS() > 23) {
            File privateTicketsFile = new File(Environment.getExternalStorageDirectory() + "/eTickets/", fileName);
            fileURI = FileProvider.getUriForFile(getContext(),
                    "com.eltetro.runningbusticketb2c.fileprovider", privateTicketsFile);
        } else {
            fileURI = Uri.parse("file://" + new File(filePath));
        }

        Intent shareETicketIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareETicketIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
        shareETicketIntent.setType("image/*");
        // The read-grant flag lets the receiving app open the URI.
        shareETicketIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().grantUriPermission(getContext().getPackageName(), fileURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW);
        viewIntent.setType("image/*");
        viewIntent.setDataAndType(fileURI, "image/*");
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().grantUriPermission(getContext().getPackageName(), fileURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The two pending intents share a request code but differ in action, so the system keeps
        // them as separate PendingIntents.
        PendingIntent pendingShareIntent = PendingIntent.getActivity(getContext(), id, shareETicketIntent, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), id, viewIntent, 0);

        // Channels exist only from Android O; mChannel stays null below it, which is why its
        // creation further down sits behind the same check.
        if (Tools.getDeviceOS() >= Build.VERSION_CODES.O) {
            String name = "m_channel_01";
            String description = "m_channel_01_desc";
            int importance = NotificationManager.IMPORTANCE_LOW;
            mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }


        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Tools.getDeviceOS() >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not add a second one, so this can run
            // for every ticket.
            notificationManager.createNotificationChannel(mChannel);
        }

        // Tapping the notification opens the image view intent, and the share action sends the
        // same URI.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(getContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_receipt_white_24dp)
                .setAutoCancel(true)
                .setLargeIcon(bitmap)
                .setContentIntent(pendingIntent)
                .setContentTitle(getContext().getString(R.string.ticket_saved_successfully))
                .setContentText(title)
                .addAction(R.drawable.ic_share, getContext().getString(R.string.lbl_share_ticket), pendingShareIntent)
                .setAutoCancel(true)
                .setStyle(bigPictureStyle);
        notificationManager.notify(id, notification.build());
    }


    /**
     * Receives the rendered bitmap, the e-ticket file or null, and the ticket view.
     */
    public interface OnTicketViewGeneratedSuccessfully {
        void onTicketViewGenerated(Bitmap bitmapView, File file, View ticketView);
    }

    public void setOnTicketViewGenerated(OnTicketViewGeneratedSuccessfully mListener) {
        this.mListener = mListener;
    }


    /**
     * The fields are assigned before loadQrCode, which reads them. The QR string falls back to ""
     * when the traveller has no booking details or an empty boarding-pass string.
     */
    public void setTicketData(FrameworkActivity activity, boolean isMyBooking, boolean isCancellation, BookingInformation<BusinessObject> bookingInformation, Traveller traveller) {
        this.activity = activity;
        this.isMyBooking = isMyBooking;
        proxy = bookingInformation.getBusinessObject();
        isCancellationView = isCancellation;
        bookingStatusId = bookingInformation.getBookingStatusID();
        setReferenceNumber(bookingInformation.getItineraryRefNo());
        setQrCodeString(traveller.getBookingDetails() != null && !TextUtils.isEmpty(traveller.getBookingDetails().getBoardingPassQrCodeString())
                ? traveller.getBookingDetails().getBoardingPassQrCodeString() : "");
        loadQrCode(traveller);
    }

}
