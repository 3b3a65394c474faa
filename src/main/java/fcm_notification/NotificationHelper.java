/*
 * Turns a BusinessObject received by the device into an Android notification. showNotification is
 * the only public entry. It filters by type against a resource list, saves the object in
 * KeyValueStorage under a timestamped key, and then routes on the business string to the bus
 * handler, the generic handler or the advertisement handler. Each handler fills a
 * NotificationCompat.Builder and calls setUpNotificationChannel first, so the mChannel field holds
 * a channel before displayNotification registers it and posts. Booking updates take a separate
 * heads-up path that builds its own channel and posts directly, and Glide images are fetched with
 * blocking calls.
 */
package fcm_notification;

import activities.MapTrackingActivity;
import activities.NotificationsActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.util.Defaults;

import data.KeyValueStorage;

import framework.FrameworkApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import utils.DeviceInfoUtil;
import utils.Tools;

/**
 * Builds every notification from one stored Context. The channel object is handed from
 * setUpNotificationChannel to displayNotification through a field rather than a parameter.
 */
public class NotificationHelper {

    /**
     * Used for string resources, the NotificationManager system service and Glide requests. The
     * date helpers cast its application context to FrameworkApplication, so it must belong to that
     * application.
     */
    private Context context;
    /**
     * Written by setUpNotificationChannel and read by displayNotification. On Android O and later
     * it stays null until setUpNotificationChannel has run once, so every path into
     * displayNotification calls that method first.
     */
    private NotificationChannel mChannel;
    /**
     * Channel id used by every builder in this class except the heads-up booking one, which uses
     * "default_channel_id" instead.
     */
    private String CHANNEL_ID = "my_channel_01";
    /**
     * Supplies the notification ids in displayNotification. A new random int for each post lets
     * notifications stack instead of replacing each other; a rare repeated id replaces the earlier
     * notification.
     */
    private Random random = new Random();

    /**
     * Only stores the given context; no channel or manager is touched until a notification is
     * shown.
     */
    public NotificationHelper(Context mContext) {
        context = mContext;
    }

    /**
     * Handle BUS related notifications.
     *
     * @param businessObject
     * @param businessObjectId
     */
    private void showBusNotification(String businessObjectId, BusinessObject businessObject) {

        // Only objects whose identifier is "notification", compared ignoring case, are handled;
        // anything else returns before any work. The businessObjectId argument is read only by the
        // startjourney case, which passes it to the tracking screen.
        if (!businessObject.getObjectIdentifier().equalsIgnoreCase("notification")) {
            return;
        }
        // Stays null unless a case below builds a notification. The null check at the end then
        // decides whether anything is posted, so cases that only raise events or lack data post
        // nothing.
        NotificationCompat.Builder notificationBuilder = null;

        List<Group<Vendor>> vendorGroup = businessObject.getVendors();
        Vendor vendor = null;

        // The vendor lookup runs only when the object carries a vendor list; otherwise vendor
        // stays null. Every case that reads it either checks for null or falls back to an empty
        // name.
        if (vendorGroup != null) {

            vendor = BaseBOExtensionMethods.FindVendorOfType(businessObject, "default");
        }

        // Large-icon URL in fallback order: the default vendor's logo URL when present and
        // non-empty, else the URL of the object's first image, else the empty string, which the
        // cases treat as no large icon. For example, a vendor with no logo on an object with two
        // images yields the first image's URL.
        String vendorLogoUrl = "";
        if (vendor != null && vendor.getLogo() != null && !TextUtils.isEmpty(vendor.getLogo().getUrl())) {

            vendorLogoUrl = vendor.getLogo().getUrl();
        } else if (businessObject.getImages() != null && businessObject.getImages().size() > 0) {

            vendorLogoUrl = ((DxImage) businessObject.getImages().get(0)).getUrl();
        }

        // Branches on the lower-cased type, so "BusArrivalUpdate" and "busarrivalupdate" reach the
        // same case.
        switch (businessObject.getType().toLowerCase()) {

            case "bustrackingupdate":
                // Tracking updates raise "onJourneyLocationUpdate" through Events with the whole
                // object and leave the builder null, so no notification is posted.
                Events.getInstance().invoke("onJourneyLocationUpdate", businessObject);
                break;
            case "busarrivalupdate":

                // Arrival: the title carries the vendor name, or an empty string without a vendor,
                // and the text carries the destination address and the start time. Both reads
                // expect location and date info to be present.
                setUpNotificationChannel();
                notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
                notificationBuilder.setContentTitle(context.getString(R.string.notification_busarrivalupdate_title, vendor != null ? vendor.getName() : ""));
                notificationBuilder.setSound(DeviceInfoUtil.getNotificationSound());
                notificationBuilder.setContentText(context.getString(R.string.notification_busarrivalupdate_description, businessObject.getLocationInfo().getToLocation().getAddress(), businessObject.getDateInfo().getStartTime()));

                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

                if (!TextUtils.isEmpty(vendorLogoUrl)) {
                    try {
                        // Blocks the current thread until Glide decodes the logo at 500 by 500
                        // pixels. An interrupt or load failure is printed, and the notification is
                        // still posted without a large icon.
                        Bitmap bitmap = Glide.with(context)
                                .asBitmap()
                                .load(vendorLogoUrl)
                                .into(500, 500)
                                .get();
                        notificationBuilder.setLargeIcon(bitmap);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "busdepartureupdate":

                // Departure follows the arrival case but uses the origin address and its own title
                // and text strings. The image step below is the same blocking 500 by 500 load.
                setUpNotificationChannel();
                notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
                notificationBuilder.setContentTitle(context.getString(R.string.notification_arriving_soon, vendor != null ? vendor.getName() : ""));
                notificationBuilder.setSound(DeviceInfoUtil.getNotificationSound());
                notificationBuilder.setContentText(context.getString(R.string.notification_departure_update_description, businessObject.getLocationInfo().getFromLocation().getAddress(), businessObject.getDateInfo().getStartTime()));

                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

                if (!TextUtils.isEmpty(vendorLogoUrl)) {
                    try {
                        Bitmap bitmap = Glide.with(context)
                                .asBitmap()
                                .load(vendorLogoUrl)
                                .into(500, 500)
                                .get();
                        notificationBuilder.setLargeIcon(bitmap);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "checkin":
                // Check-in needs a vendor because the vendor's name is the body text. Without one
                // the case exits with the builder still null, and no notification appears.
                if (vendor == null) {
                    break;
                }
                setUpNotificationChannel();
                notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
                notificationBuilder.setContentTitle(context.getString(R.string.notification_checkin_title));
                notificationBuilder.setContentText(vendor.getName());
                notificationBuilder.setSound(DeviceInfoUtil.getNotificationSound());

                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                if (!TextUtils.isEmpty(vendorLogoUrl)) {
                    try {
                        Bitmap bitmap = Glide.with(context).asBitmap().load(vendorLogoUrl).into(500, 500).get();
                        notificationBuilder.setLargeIcon(bitmap);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "custom":
                // A custom object named "busregistrationnumber", in any case, reads the
                // busRegistrationNo item through GetTPItem and puts its value in the title. If
                // that item is absent or its value is empty, this case posts nothing.
                if (businessObject.getName() != null && businessObject.getName().equalsIgnoreCase("busregistrationnumber")) {

                    KeyValue keyBusRegNo = BaseBOExtensions.GetTPItem(businessObject, "busRegistrationNo");
                    if (keyBusRegNo != null && !TextUtils.isEmpty((CharSequence) keyBusRegNo.getValue())) {

                        setUpNotificationChannel();
                        notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
                        notificationBuilder.setContentTitle(context.getString(R.string.notification_custom_bus_registration_number, keyBusRegNo.getValue()));
                        notificationBuilder.setSound(DeviceInfoUtil.getNotificationSound());
                        if (vendor != null) notificationBuilder.setContentText(vendor.getName());

                        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        if (!TextUtils.isEmpty(vendorLogoUrl)) {
                            try {
                                Bitmap bitmap = Glide.with(context).asBitmap().load(vendorLogoUrl).into(500, 500).get();
                                notificationBuilder.setLargeIcon(bitmap);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    // Any other custom object shows the vendor name, or an empty string, in the
                    // title and the object's description as the text.
                    setUpNotificationChannel();
                    notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
                    notificationBuilder.setContentTitle(context.getString(R.string.notification_custom_title, vendor != null ? vendor.getName() : ""));
                    notificationBuilder.setSound(DeviceInfoUtil.getNotificationSound());
                    notificationBuilder.setContentText(businessObject.getDescription());

                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    if (!TextUtils.isEmpty(vendorLogoUrl)) {
                        try {
                            Bitmap bitmap = Glide.with(context).asBitmap().load(vendorLogoUrl).into(500, 500).get();
                            notificationBuilder.setLargeIcon(bitmap);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;

            /*        Heads up notification for the local push.      */

            case "newbookingupdate":
                // Booking updates are posted inside headsUpNotification rather than through the
                // builder, so notificationBuilder stays null and the final block skips. Any
                // exception thrown while building is printed, and then no notification appears.
                try {
                    headsUpNotification(businessObject, vendorLogoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "cancelbookingupdate":
                // Cancellations take the same heads-up path; headsUpNotification checks the type
                // again to pick the cancelled title.
                try {
                    headsUpNotification(businessObject, vendorLogoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "startjourney":

                // Tracking is offered only when both endpoints have names, both start and end
                // dates exist and a default vendor is found. If any of these is missing the case
                // posts nothing.
                if (businessObject.getLocationInfo() != null &&
                        businessObject.getLocationInfo().getFromLocation() != null &&
                        businessObject.getLocationInfo().getToLocation() != null &&
                        businessObject.getLocationInfo().getFromLocation().getName()
                                != null &&
                        businessObject.getLocationInfo().getToLocation().getName() != null
                        && businessObject.getDateInfo() != null &&
                        businessObject.getDateInfo().getStartDate() != null && businessObject.getDateInfo().
                        getEndDate() != null && BaseBOExtensionMethods.FindVendorOfType(businessObject, "default") != null) {

                    setUpNotificationChannel();
                    notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
                    String title = context.getString(R.string.notification_tracking_available, BaseBOExtensionMethods.FindVendorOfType(businessObject, "default").getName());
                    // The text reads "From (start time) - To (end time)", each time formatted by
                    // Defaults.getFormattedTimeHM12Hours, so the user sees the leg with both
                    // times.
                    String descText = businessObject.getLocationInfo().getFromLocation().getName() + " (" + Defaults.getFormattedTimeHM12Hours(businessObject.getDateInfo().getStartDate()) + ") - " + businessObject.getLocationInfo().getToLocation().getName() + " (" + Defaults.getFormattedTimeHM12Hours(businessObject.getDateInfo().getEndDate()) + ")";

                    notificationBuilder.setContentTitle(title);
                    notificationBuilder.setContentText(descText);
                    notificationBuilder.setSound(DeviceInfoUtil.getNotificationSound());
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

                    // Tapping opens MapTrackingActivity with the timestamped id from
                    // showNotification, the same id that, prefixed with "notification:", keys the
                    // stored object. Request code 101 with FLAG_CANCEL_CURRENT cancels any earlier
                    // intent with that code, so only the newest journey's extra is delivered.
                    Intent resultIntent = new Intent(context.getApplicationContext(), MapTrackingActivity.class);
                    resultIntent.putExtra("businessObjectId", businessObjectId);
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(context, 101, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    notificationBuilder.setContentIntent(resultPendingIntent);

                    if (!TextUtils.isEmpty(vendorLogoUrl)) {
                        try {
                            Bitmap bitmap = Glide.with(context)
                                    .asBitmap()
                                    .load(vendorLogoUrl)
                                    .into(500, 500)
                                    .get();
                            notificationBuilder.setLargeIcon(bitmap);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;


            // These journey-state types and undocheckin fall through to one empty break. They are
            // accepted but post nothing.
            case "haltjourney":
            case "pausejourney":
            case "resumejourney":
            case "canceljourney":
            case "endjourney":

            case "undocheckin":
                break;
            default:
                break;

        }

        // Only cases that built a notification reach displayNotification, which registers the
        // prepared channel and posts under a random id.
        if (notificationBuilder != null) {
            displayNotification(notificationBuilder.build());
        }

    }

    /**
     * Show notifications for booking related updates.
     *
     * @param businessObject
     * @param vendorLogoUrl
     * @return
     */
    private NotificationCompat.Builder bookingUpdateNotification(BusinessObject businessObject, String vendorLogoUrl) {

        // Builds a booking notification and returns the builder to the caller without posting it.
        // The expanded view is an inbox list with one line per available detail, and its content
        // rules match headsUpNotification except that here the booking reference comes after the
        // operator and route.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // Booking reference, status and operator name come from items fetched with GetTPItem. The
        // operator value is read here, and the reference and status values are read further down.
        KeyValue keyBookingRef = BaseBOExtensions.GetTPItem(businessObject, "bookingReferenceNumber");
        KeyValue keyBookingStatus = BaseBOExtensions.GetTPItem(businessObject, "bookingStatus");
        String operatorName = (String) BaseBOExtensions.GetTPItem(businessObject, "operatorName").getValue();
        String routeName = null;

        // Route text for air is "From (fromId) - To (toId)", for example "Alpha (AAA) - Beta
        // (BBB)". Other businesses with both names get "Alpha - Beta". Business names are matched
        // against string resources, ignoring case.
        if (businessObject.getLocationInfo() != null && (!TextUtils.isEmpty(businessObject.getLocationInfo().getFromLocation().getName()) && !TextUtils.isEmpty(businessObject.getLocationInfo().getToLocation().getName()))) {
            if (!TextUtils.isEmpty(businessObject.getBusiness()) && businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_air))) {
                routeName = businessObject.getLocationInfo().getFromLocation().getName() + " (" +
                        businessObject.getLocationInfo().getFromLocation().getId() + ") - "
                        + businessObject.getLocationInfo().getToLocation().getName() + " (" +
                        businessObject.getLocationInfo().getToLocation().getId() + ")";
            } else {
                routeName = businessObject.getLocationInfo().getFromLocation().getName() +
                        " - " +
                        businessObject.getLocationInfo().getToLocation().getName();
            }
        } else if (businessObject.getLocationInfo() != null && !TextUtils.isEmpty(businessObject.getLocationInfo().getFromLocation().getCity())
                && !TextUtils.isEmpty(businessObject.getBusiness()) && businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_hotel))) {
            // For hotels show city and country, with the hotel name in place of the operator.
            routeName = businessObject.getLocationInfo().getFromLocation().getCity() + " , " + businessObject.getLocationInfo().getFromLocation().getCountry();
            operatorName = businessObject.getName();
        } else {
            // With neither endpoint names nor a hotel city, no route line is added.
            routeName = null;
        }

        // Bus and air one-way trips show only the start date. Every other case goes through
        // getDoubleDate, which picks labels by business and trip type, and this includes bus or
        // air with no trip type.
        String dateLine = null;
        if (!TextUtils.isEmpty(businessObject.getBusiness()) && (businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_bus)) || businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_air)))) {
            if (!TextUtils.isEmpty(businessObject.getTripType()) && businessObject.getTripType().equalsIgnoreCase("oneway")) {
                dateLine = getSingleDate(businessObject);
            } else {
                dateLine = getDoubleDate(businessObject);
            }
        } else {
            dateLine = getDoubleDate(businessObject);
        }

        // Reference line in the form "label : value". Reading the value expects the booking
        // reference item to be present.
        String bookingRefLine = context.getString(R.string.lbl_booking_ref_no) + " : " + (String) keyBookingRef.getValue();

        NotificationCompat.Builder bookingUpdateBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
        String bookingUpdateTitle;

        String bookingStatusVal;

        // Cancellations get the fixed cancelled label. Other updates look up a title named
        // "status_" plus the status value through Tools.getTitleFromResource, so status
        // "confirmed" looks up "status_confirmed". The chosen label is inserted into
        // label_your_booking_message with String.format.
        if (businessObject.getType().toLowerCase().equalsIgnoreCase("cancelbookingupdate")) {
            bookingStatusVal = context.getString(R.string.label_cancelled);

        } else {
            bookingStatusVal = Tools.getTitleFromResource(context, "status_" + (String) keyBookingStatus.getValue());


        }

        bookingUpdateTitle = String.format(context.getString(R.string.label_your_booking_message), bookingStatusVal);

        bookingUpdateBuilder.setContentTitle(bookingUpdateTitle);
        bookingUpdateBuilder.setSound(DeviceInfoUtil.getNotificationSound());

        // Inbox order here is operator, route, booking reference, then one or two date lines. An
        // empty operator or route line is skipped, but the reference line is always added.
        if (!TextUtils.isEmpty(operatorName))
            inboxStyle.addLine(operatorName);
        if (!TextUtils.isEmpty(routeName))
            inboxStyle.addLine(routeName);

        inboxStyle.addLine(bookingRefLine);

        if (!TextUtils.isEmpty(dateLine)) {
            // getDoubleDate joins its two parts with a line break. Splitting on it puts each part
            // on its own line, e.g. "Depart : X" and "Arrival : Y" become two lines.
            if (dateLine.contains("\n")) {
                inboxStyle.addLine(dateLine.split("\n")[0]);
                inboxStyle.addLine(dateLine.split("\n")[1]);
            } else {
                inboxStyle.addLine(dateLine);
            }
        }

        // The View action and a tap on the body share one PendingIntent to NotificationsActivity,
        // whose intent action is the localized View label. With request code 0 and
        // FLAG_UPDATE_CURRENT, an existing matching intent is kept and its extras are replaced.
        Intent actionIntent = new Intent(context, NotificationsActivity.class);
        actionIntent.setAction(context.getString(R.string.label_view));

        PendingIntent actionViewPIntent = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        bookingUpdateBuilder.addAction(0, context.getString(R.string.label_view), actionViewPIntent);

        // High priority and DEFAULT_ALL (sound, vibration and lights) shape the alert before
        // Android O, where channels do not exist. Auto-cancel removes the notification once it is
        // tapped.
        bookingUpdateBuilder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(inboxStyle)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(actionViewPIntent);

        // Fallback large icon by business: bus and air each use their own drawable, hotel uses the
        // hotel drawable, and any other business leaves it null.
        Bitmap defaultLargeIcon = null;

        if (!TextUtils.isEmpty(businessObject.getBusiness())) {
            if (businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_bus))) {
                defaultLargeIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_directions_bus);
            } else if (businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_air))) {
                defaultLargeIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_flight_small);
            }

            if (businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_hotel))) {
                defaultLargeIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_hotel);
            }
        }

        // A non-empty logo URL is loaded at 500 by 500 and used as the large icon. If that load
        // fails, no large icon is set, because the fallback is used only when the URL is empty.
        if (!TextUtils.isEmpty(vendorLogoUrl)) {
            try {
                Bitmap bitmap = Glide.with(context)
                        .asBitmap()
                        .load(vendorLogoUrl)
                        .into(500, 500)
                        .get();
                bookingUpdateBuilder.setLargeIcon(bitmap);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } else {
            try {
                bookingUpdateBuilder.setLargeIcon(defaultLargeIcon);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return bookingUpdateBuilder;

    }


    /**
     * Get both date and time.
     *
     * @param businessObject
     * @return
     */
    private String getDoubleDate(BusinessObject businessObject) {
        // Air or bus round trips get depart and arrival dates joined by "\n", and hotels get
        // check-in and check-out dates the same way. The callers split on that break to form two
        // inbox lines. Dates use the date format of the application environment, reached through
        // FrameworkApplication.
        if (!TextUtils.isEmpty(businessObject.getBusiness()) && (businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_air))
                || businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_bus))) && !TextUtils.isEmpty(businessObject.getTripType()) && businessObject.getTripType().equalsIgnoreCase("roundtrip")) {
            return context.getString(R.string.lbl_depart_date) + " : " +
                    Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getStartDate(), ((FrameworkApplication) context.getApplicationContext()).getApplicationEnvironment().getDateFormat()) + "\n" + context.getResources().getString(R.string.lbl_arrival_date) + " : " + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getEndDate(), ((FrameworkApplication) context.getApplicationContext()).getApplicationEnvironment().getDateFormat());
        } else if (!TextUtils.isEmpty(businessObject.getBusiness()) && businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_hotel))) {
            return context.getString(R.string.checkin_date) + " : " + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getStartDate(), ((FrameworkApplication) context.getApplicationContext()).getApplicationEnvironment().getDateFormat()) + "\n" + context.getResources().getString(R.string.checkout_date) + " : " + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getEndDate(), ((FrameworkApplication) context.getApplicationContext()).getApplicationEnvironment().getDateFormat());
        } else {
            // Every other case, such as bus with no trip type or a business other than bus, air or
            // hotel, gets one line: "journey date : start -- end". The callers add it unsplit.
            return context.getString(R.string.label_journey_date) + " : " + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getStartDate(), ((FrameworkApplication) context.getApplicationContext()).getApplicationEnvironment().getDateFormat())
                    + " -- " + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getEndDate(), ((FrameworkApplication) context.getApplicationContext()).getApplicationEnvironment().getDateFormat());
        }
    }


    /**
     * Get only the date.
     *
     * @param businessObject
     * @return
     */
    private String getSingleDate(BusinessObject businessObject) {
        // One-way form: the journey-date label and the start date only, in the same format as
        // getDoubleDate; the end date is not read.
        return context.getString(R.string.label_journey_date) + " : " + Defaults.getFormattedDateWithDay(businessObject.getDateInfo().getStartDate(), ((FrameworkApplication) context.getApplicationContext()).getApplicationEnvironment().getDateFormat());
    }

    /**
     * Only builds and configures the channel object; displayNotification registers it with the
     * system. Below O it leaves mChannel untouched, and displayNotification reads the field only
     * on O and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setUpNotificationChannel() {
        if (Tools.getDeviceOS() >= Build.VERSION_CODES.O) {

            // High importance lets these notifications appear as heads-up. The name and
            // description given here are the texts the system shows for this channel in its
            // settings.
            mChannel = new NotificationChannel(CHANNEL_ID, "m_channel_01", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("m_channel_01_desc");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Values are milliseconds that alternate between waiting and vibrating: first a 100 ms
            // wait, then 200 ms on, 300 ms off, and so on through nine entries.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
    }

    /**
     * On O and later it registers mChannel, which setUpNotificationChannel must have filled first,
     * and then posts under a fresh random id from the shared Random.
     */
    private void displayNotification(Notification notification) {
        // Get an instance of the NotificationManager service
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Tools.getDeviceOS() >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Build the notification and issues it with notification manager.
        mNotificationManager.notify(random.nextInt(), notification);

    }

    /**
     * Show generic notifications.
     *
     * @param businessObject
     * @param businessObjectId
     */
    private void showGenericNotification(String businessObjectId, BusinessObject businessObject) {
        // Generic messages take the title from the name, the text from the description and the
        // large icon from the first image, scaled to 50 by 50. Everything, including the post,
        // sits in one try, so an object without images or a failed download ends in the catch and
        // nothing is shown.
        try {
            setUpNotificationChannel();
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
            notificationBuilder.setContentTitle(businessObject.getName());
            notificationBuilder.setContentText(businessObject.getDescription());
            notificationBuilder.setSound(DeviceInfoUtil.getNotificationSound());

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setSound(DeviceInfoUtil.getNotificationSound());

            Bitmap bitmap = Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(((DxImage) businessObject.getImages().get(0)).getUrl())
                    .into(50, 50)
                    .get();
            notificationBuilder.setLargeIcon(bitmap);
            displayNotification(notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Show advertisement notifications.
     *
     * @param businessObjectId
     * @param businessObject
     */
    private void showAdvertisementNotification(String businessObjectId, BusinessObject businessObject) {
        // Advertisements use the big-picture style. The first image, loaded at 300 by 300, fills
        // the expanded view with the name as big title and the description as summary. The
        // collapsed view loads the same URL again at 50 by 50. Both loads block, and any failure
        // skips the whole notification.
        try {
            setUpNotificationChannel();
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID);
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(Glide.with(context.getApplicationContext()).asBitmap()
                            .load(((DxImage) businessObject.getImages().get(0)).getUrl())
                            .into(300, 300).get()).setBigContentTitle(businessObject.getName())
                    .setSummaryText(businessObject.getDescription()));

            notificationBuilder.setContentTitle(businessObject.getName());
            notificationBuilder.setContentText(businessObject.getDescription());
            notificationBuilder.setSound(DeviceInfoUtil.getNotificationSound());
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

            Bitmap bitmap = Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(((DxImage) businessObject.getImages().get(0)).getUrl())
                    .into(50, 50)
                    .get();
            notificationBuilder.setLargeIcon(bitmap);

            displayNotification(notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show notifications.
     *
     * @param businessObject
     */
    public void showNotification(BusinessObject businessObject) {
        // Null objects are ignored. Only types listed in the available_notifications string-array
        // resource go on. The type is lower-cased before the exact contains check, so entries in
        // that array must be lower case to match.
        if (businessObject != null) {

            List<String> availableNotifications = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.available_notifications)));
            if (!availableNotifications.contains(businessObject.getType().toLowerCase())) {
                return;
            }

            KeyValueStorage keyValueStorage = new KeyValueStorage(context.getApplicationContext());

            // Sets the ticket time limit to the current time before the object is stored, so the
            // saved copy carries that value.
            businessObject.setTicketTimeLimit(new Date());
            String businessObjectId;
            // The id is "id:millis", for example "abc:1234567" for id "abc" at 1234567 ms. Without
            // an id, a random number from 28 to 44 is used as the prefix instead: nextInt(17)
            // gives 0 to 16, plus 28.
            if (!TextUtils.isEmpty(businessObject.getId())) {
                businessObjectId = businessObject.getId() + ":" + System.currentTimeMillis();
            } else {
                businessObjectId = (((new Random()).nextInt(17)) + 28) + ":" + System.currentTimeMillis();
            }

            // The object is saved under "notification:" plus that id before any handler runs, so
            // it is stored even when the handler later posts nothing.
            keyValueStorage.set("notification:" + businessObjectId, businessObject);
            // Routing matches the exact, case-sensitive business string. Bus, air and hotel share
            // the bus handler, which then switches on type. "notification" and "advertisement"
            // have their own handlers, and any other value is stored but not shown.
            switch (businessObject.getBusiness()) {
                case "bus":
                    showBusNotification(businessObjectId, businessObject);
                    break;
                case "air":
                    showBusNotification(businessObjectId, businessObject);
                    break;
                case "hotel":
                    showBusNotification(businessObjectId, businessObject);
                    break;
                case "notification":
                    showGenericNotification(businessObjectId, businessObject);
                    break;
                case "advertisement":
                    showAdvertisementNotification(businessObjectId, businessObject);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds and posts a booking notification directly, with the same content rules as
     * bookingUpdateNotification but with the booking reference listed first. It uses its own
     * "default_channel_id" channel, created once on O and later, and posts under the fixed id 0,
     * so each new booking update replaces the previous one. Tapping opens NotificationsActivity.
     */
    private void headsUpNotification(BusinessObject businessObject, String vendorLogoUrl) {

        // Get an instance of the NotificationManager service
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        KeyValue keyBookingRef = BaseBOExtensions.GetTPItem(businessObject, "bookingReferenceNumber");
        KeyValue keyBookingStatus = BaseBOExtensions.GetTPItem(businessObject, "bookingStatus");
        String operatorName = (String) BaseBOExtensions.GetTPItem(businessObject, "operatorName").getValue();
        String routeName = null;

        // Route text, the hotel override, date choice and status title below follow the same rules
        // as bookingUpdateNotification, so the two notifications stay alike only while both copies
        // match.
        if (businessObject.getLocationInfo() != null && (!TextUtils.isEmpty(businessObject.getLocationInfo().getFromLocation().getName()) && !TextUtils.isEmpty(businessObject.getLocationInfo().getToLocation().getName()))) {
            if (!TextUtils.isEmpty(businessObject.getBusiness()) && businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_air))) {
                routeName = businessObject.getLocationInfo().getFromLocation().getName() + " (" +
                        businessObject.getLocationInfo().getFromLocation().getId() + ") - "
                        + businessObject.getLocationInfo().getToLocation().getName() + " (" +
                        businessObject.getLocationInfo().getToLocation().getId() + ")";
            } else {
                routeName = businessObject.getLocationInfo().getFromLocation().getName() +
                        " - " +
                        businessObject.getLocationInfo().getToLocation().getName();
            }
        } else if (businessObject.getLocationInfo() != null && !TextUtils.isEmpty(businessObject.getLocationInfo().getFromLocation().getCity())
                && !TextUtils.isEmpty(businessObject.getBusiness()) && businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_hotel))) {
            // For hotels show city and country, with the hotel name in place of the operator.
            routeName = businessObject.getLocationInfo().getFromLocation().getCity() + " , " + businessObject.getLocationInfo().getFromLocation().getCountry();
            operatorName = businessObject.getName();
        } else {
            routeName = null;
        }

        String dateLine = null;
        if (!TextUtils.isEmpty(businessObject.getBusiness()) && (businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_bus)) || businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_air)))) {
            if (!TextUtils.isEmpty(businessObject.getTripType()) && businessObject.getTripType().equalsIgnoreCase("oneway")) {
                dateLine = getSingleDate(businessObject);
            } else {
                dateLine = getDoubleDate(businessObject);
            }
        } else {
            dateLine = getDoubleDate(businessObject);
        }

        String bookingRefLine = context.getString(R.string.lbl_booking_ref_no) + " : " + (String) keyBookingRef.getValue();

        String bookingUpdateTitle;

        String bookingStatusVal;

        if (businessObject.getType().toLowerCase().equalsIgnoreCase("cancelbookingupdate")) {
            bookingStatusVal = context.getString(R.string.label_cancelled);

        } else {
            bookingStatusVal = Tools.getTitleFromResource(context, "status_" + (String) keyBookingStatus.getValue());


        }

        bookingUpdateTitle = String.format(context.getString(R.string.label_your_booking_message), bookingStatusVal);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // The reference line goes first here, then operator and route when non-empty, then the
        // date lines.
        inboxStyle.addLine(bookingRefLine);

        if (!TextUtils.isEmpty(operatorName))
            inboxStyle.addLine(operatorName);
        if (!TextUtils.isEmpty(routeName))
            inboxStyle.addLine(routeName);

        /**
         *
         * Set Booking date according to above date fields.
         */

        if (!TextUtils.isEmpty(dateLine)) {
            // getDoubleDate puts at most one line break into its text, so the two parts taken here
            // cover the whole value.
            if (dateLine.contains("\n")) {
                inboxStyle.addLine(dateLine.split("\n")[0]);
                inboxStyle.addLine(dateLine.split("\n")[1]);
            } else {
                inboxStyle.addLine(dateLine);
            }
        }

        // Same fallback icons as bookingUpdateNotification: bus, air and hotel drawables; any
        // other business leaves null.
        Bitmap defaultLargeIcon = null;

        if (!TextUtils.isEmpty(businessObject.getBusiness())) {
            if (businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_bus))) {
                defaultLargeIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_directions_bus);
            } else if (businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_air))) {
                defaultLargeIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_flight_small);
            }

            if (businessObject.getBusiness().equalsIgnoreCase(context.getString(R.string.business_hotel))) {
                defaultLargeIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_hotel);
            }
        }

        // Built against "default_channel_id" instead of CHANNEL_ID. On O and later that channel is
        // created further down, before notify, so it exists when the notification is posted.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default_channel_id");

        if (!TextUtils.isEmpty(vendorLogoUrl)) {
            try {
                Bitmap bitmap = Glide.with(context)
                        .asBitmap()
                        .load(vendorLogoUrl)
                        .into(500, 500)
                        .get();
                mBuilder.setLargeIcon(bitmap);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mBuilder.setLargeIcon(defaultLargeIcon);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // CLEAR_TOP with SINGLE_TOP brings an existing NotificationsActivity to the front and
        // hands it the intent instead of stacking a new copy. Request code 0 with no flags returns
        // any matching existing PendingIntent unchanged.
        Intent intent = new Intent(context, NotificationsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // The title repeats the formatted status message built above. The builder's vibration
        // pattern matters before O; on O and later the channel's settings govern.
        mBuilder.setContentTitle(String.format(context.getString(R.string.label_your_booking_message), bookingStatusVal)).
                setSmallIcon(R.mipmap.ic_launcher).
                setDefaults(Notification.DEFAULT_ALL).
                setAutoCancel(true).
                setContentIntent(pendingIntent).
                setTicker("hei ticker").
                setStyle(inboxStyle).
                setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when absent, so the settings from its first creation
            // stay in effect.
            if (mNotificationManager.getNotificationChannel("default_channel_id") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("default_channel_id", "main title",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        } else {
            // Android version older than O
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
        }

        // The fixed id 0 makes each heads-up booking notification replace the one before, unlike
        // the random ids in displayNotification.
        mNotificationManager.notify(0 /* ID of notification */, mBuilder.build());
    }
}
