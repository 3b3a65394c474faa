/*
 * Receives Firebase Cloud Messaging events and turns them into local storage updates, broadcasts,
 * events and system notifications. A new registration token is saved and, on a background thread,
 * reported with the stored device info through the device-update API. A message's "message" data
 * entry is parsed and, by its type, caches or clears a journey, broadcasts a location update,
 * publishes a check-in event or posts a notification. Each post first rebuilds a shared channel
 * through setUpNotificationChannel. The two storage fields split the work: storage, made in
 * onCreate, backs token, device and auth data, while keyValueStorage, made on first message, backs
 * journey and notification data.
 */
package fcm_notification;

import activities.LandingActivity;
import activities.MapsActivity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.eltetro.runningbusticketb2c.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.BelmeToAPI;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.Auth;
import com.belmeto.sdk.models.common.BusTrackLogItem;
import com.belmeto.sdk.models.common.DeviceInfo;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.NotificationPayload;
import com.belmeto.sdk.models.common.PushIdInfo;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.models.screen.pushnotification.UpdateDeviceRequestScreenDTO;
import com.belmeto.sdk.models.screen.pushnotification.UpdateDeviceResponseScreenDTO;
import com.belmeto.sdk.util.DefaultObjectMapper;

import data.KeyValueStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import models.JourneyStatus;
import models.PaxNotification;

import utils.Tools;

/**
 * Implements the SDK's API listener so the service itself can be handed to the device-update
 * request it builds.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements BelmeToAPIListener<UpdateDeviceRequestScreenDTO, UpdateDeviceResponseScreenDTO> {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Rebuilt by setUpNotificationChannel on API 26 and above before each post; on older devices
     * it stays null, and the same version check keeps it from reaching the notification manager.
     */
    private NotificationChannel mChannel;

    /**
     * Every builder given a channel id uses this one, so on API 26 and above those notifications
     * share a single low-importance channel.
     */
    private String CHANNEL_ID = "my_channel_01";
    /**
     * Created lazily in onMessageReceived; holds cached journeys and the last notification text.
     */
    private KeyValueStorage keyValueStorage;
    /**
     * Set only in onCreate, so sendRegistrationToServer and ExecuteAPI rely on onCreate having run
     * first.
     */
    private KeyValueStorage storage;

    @Override
    public void onCreate() {
        super.onCreate();
        storage = new KeyValueStorage(this);
    }

    /**
     * Called when a new FCM registration token is generated.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "newToken received");
        // Storage and network work happen off the calling thread, so this returns at once.
        sendRegistrationToServer(token);
    }

    /**
     * Stores the token and sends it to the server with the saved device info.
     */
    private void sendRegistrationToServer(final String token) {
        // A plain thread is started and never joined; nothing waits for the request or its
        // response.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token is saved before the device check, so it is kept locally even when no
                // request can be sent.
                storage.set("fcm_registration_token", token);
                DeviceInfo deviceInfo = storage.get("device_info", DeviceInfo.class);
                // Without stored device info the server is not told of the new token.
                if (deviceInfo != null) {
                    // The push id list is replaced, not appended to, so the device sent carries
                    // exactly one fcm entry holding the new token.
                    List<PushIdInfo> list = new ArrayList<PushIdInfo>();
                    PushIdInfo pushIdInfo = new PushIdInfo();
                    pushIdInfo.setPushType("fcm");
                    pushIdInfo.setPushId(token);
                    list.add(pushIdInfo);
                    deviceInfo.setPushIdInfoList(list);
                    UpdateDeviceRequestScreenDTO requestScreenDTO = new UpdateDeviceRequestScreenDTO();
                    requestScreenDTO.setRequest(deviceInfo);
                    // No path format arguments are passed, so ExecuteAPI receives an empty varargs
                    // array.
                    ExecuteAPI(new BelmeToAPIRequest<UpdateDeviceRequestScreenDTO, UpdateDeviceResponseScreenDTO>(
                            Screen.PATH_UPDATE_DEVICE_DETAILS, requestScreenDTO, MyFirebaseMessagingService.this, UpdateDeviceResponseScreenDTO.class, true));
                }
            }
        }).start();
    }

    //<editor-fold desc="Service Call">
    private <RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> void ExecuteAPI(
            BelmeToAPIRequest<RQ, RS> request, String... arguments) {
        // Common steps for all APIs.

        request.setBaseUrl(getString(R.string.api_host));
        // Base URL and application id come from app resources and config on every call.
        request.setApplicationId(Tools.getAppIdFromConfig(this));
        request.setPathFormatArgs(arguments);
        // The auth token is attached only when one is stored; otherwise the request goes without
        // one.
        Auth auth = storage.get("authToken", Auth.class);
        if (auth != null) {
            request.setAuthenticationToken(auth.getAuthToken());
        }
        // A new API client is built per call, with this service as its context.
        new BelmeToAPI(this).Execute(request);
    }

    //</editor-fold>

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Created here rather than in onCreate, using the base context, and reused by later
        // messages.
        if (keyValueStorage == null) {
            keyValueStorage = new KeyValueStorage(getBaseContext());
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // The "message" data entry is parsed first as a BusinessObject; only when that yields no
        // object identifier, or does not map (a payload's config is a map, a business object's a
        // list), is it re-read as a NotificationPayload. Any parse or runtime failure
        // below is caught and only printed, so a malformed message produces no notification and
        // no broadcast.
        if (!TextUtils.isEmpty(remoteMessage.getData().get("message"))) {
            try {
                // The helper posts the notification for a message that maps to a business object
                // with an identifier.
                NotificationHelper helper = new NotificationHelper(getApplicationContext());
                BusinessObject obj;
                try {
                    // Only JsonMappingException is caught here; a JsonParseException from
                    // malformed JSON escapes to the outer handlers, so no payload parse is tried.
                    obj = new DefaultObjectMapper().readValue(remoteMessage.getData().get("message"),
                            BusinessObject.class);
                } catch (JsonMappingException notBusinessObject) {
                    obj = null;
                }
                if (obj != null && !TextUtils.isEmpty(obj.getObjectIdentifier()))
                    helper.showNotification(obj);
                else {

                    NotificationPayload payload = new DefaultObjectMapper().readValue(remoteMessage.getData().get("message"),
                            NotificationPayload.class);
                    String messageContent = "";
                    // A payload without a type throws on the first equalsIgnoreCase, is caught by
                    // the final Exception handler and produces nothing.
                    String type = payload.getType();
                    // Type is compared case-insensitively, in some branches against the constant's
                    // name() and in others against its status field, so the incoming string must
                    // match whichever one that branch uses.
                    if (type.equalsIgnoreCase(JourneyStatus.STARTJOURNEY.name())) {
                        String scheduleId = payload.getBusinessObjectId();
                        if (!TextUtils.isEmpty(scheduleId)) {
                            // Cached under the schedule id, e.g. schedule 42 gives key
                            // fcm_currant_jurney_42, the same key the ENDJOURNEY branch builds to
                            // delete it.
                            keyValueStorage.set("fcm_currant_jurney_" + scheduleId, payload);
                            Intent intent = new Intent("onStartJourney");
                            intent.putExtra("scheduleId", scheduleId);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        }
                        // Set even without a schedule id, so the user is still notified though
                        // nothing is cached or broadcast.
                        messageContent = getString(R.string.lbl_start_tracking);
                    } else if (type.equalsIgnoreCase(JourneyStatus.ENDJOURNEY.status)) {
                        String scheduleId = payload.getBusinessObjectId();
                        if (!TextUtils.isEmpty(scheduleId)) {
                            keyValueStorage.deleteLike("fcm_currant_jurney_" + scheduleId);
                            Intent intent = new Intent("onStopJourney");
                            // Unlike onStartJourney, this broadcast carries no schedule id.
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        }
                        messageContent = getString(R.string.lbl_end_journey);
                    } else if (type.equalsIgnoreCase(JourneyStatus.UPDATE.status)) {
                        // Only the from-location coordinates are forwarded, as strings;
                        // messageContent stays empty, so no notification or stored message
                        // follows.
                        BusTrackLogItem log = new BusTrackLogItem();
                        log.setLatitude(String.valueOf(payload.getLocationInfo().getFromLocation().getLatitude()));
                        log.setLongitude(String.valueOf(payload.getLocationInfo().getFromLocation().getLongitude()));
                        Intent intent = new Intent("onJourneyLocationUpdate");
                        intent.putExtra("log", log);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else if (type.equalsIgnoreCase(JourneyStatus.CUSTOM.status)) {
                        // An empty description leaves messageContent empty and so suppresses the
                        // notification.
                        messageContent = payload.getDescription();
                    } else if (type.equalsIgnoreCase(JourneyStatus.CHECKIN.name()) || type.equalsIgnoreCase(JourneyStatus.UNDOCHECKIN.status)) {
                        String scheduleId = payload.getBusinessObjectId();
                        String paxId = payload.getBusinessObjectItemId();
                        payload.setBusinessObjectId(scheduleId);
                        payload.setBusinessObjectItemId(paxId);
                        // Subscribers to paxcheckinupdate get the whole payload, including its
                        // schedule and passenger ids.
                        Events.getInstance().invoke("paxcheckinupdate", payload);
                        // A type matching CHECKIN's status gets the check-in text; every other
                        // type reaching here gets the undo text.
                        if (type.equalsIgnoreCase(JourneyStatus.CHECKIN.status))
                            messageContent = getString(R.string.lbl_checkin_success);
                        else
                            messageContent = getString(R.string.lbl_undo_checkin_success);

                    } else if (type.equalsIgnoreCase(JourneyStatus.BUSARRIVALUPDATE.name()) || type.equalsIgnoreCase(JourneyStatus.BUSDEPARTUREUPDATE.name())) {
                        // Departure updates name the pickup (from) address and arrival updates the
                        // destination (to) address.
                        boolean isFromLocation = false;
                        if (type.equalsIgnoreCase(JourneyStatus.BUSDEPARTUREUPDATE.name())) {
                            isFromLocation = true;
                        }
                        showBusNotification(isFromLocation, payload);
                        // Returns early because showBusNotification posts by itself, skipping the
                        // stored-message step below.
                        return;
                    } else {
                        // Any other type is shown as it is.
                        messageContent = type;
                    }
                    // Only the latest text is kept: the stored PaxNotification is loaded or
                    // created, its message overwritten and saved back before posting.
                    if (!TextUtils.isEmpty(messageContent)) {
                        PaxNotification notifications = keyValueStorage.get("notification_list", PaxNotification.class);
                        if (notifications == null) {
                            notifications = new PaxNotification();
                        }
                        notifications.setNotificationMessage(messageContent);
                        keyValueStorage.set("notification_list", notifications);
                        sendNotification(messageContent);
                    }
                }
            } catch (JsonParseException e) {
                // Each handler only prints the stack trace; the Jackson types come before
                // IOException and Exception because narrower catches must precede their supertypes
                // to compile.
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Create and show a simple notification.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        // CLEAR_TOP reuses a LandingActivity already on the back stack and drops the activities
        // above it.
        Intent intent = new Intent(this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // Must run before the manager call below so mChannel exists when the channel is created.
        setUpNotificationChannel();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.label_bus_tracking))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every post; creating a channel whose id already exists is accepted by the
        // platform.
        if (Tools.getDeviceOS() >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(mChannel);
        }
        // Fixed id 0 replaces any earlier notification posted with id 0, including the bus alerts.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * We'll be creating our notification channel.
     */
    private void setUpNotificationChannel() {

        // On older versions mChannel keeps whatever value it had.
        if (Tools.getDeviceOS() >= android.os.Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID, "m_channel_01",
                    NotificationManager.IMPORTANCE_LOW);

            // Configure the notification channel.
            mChannel.setDescription("m_channel_01_desc");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Values alternate off and on durations in milliseconds, starting with a 100 ms wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
    }

    /**
     * Shows a notification when the bus is about to reach the pickup or destination location
     *
     * @param isFromLocation check which notification(departure or arrival notification) user want to display
     * @param payload        parameter include all information about notification
     */
    private void showBusNotification(boolean isFromLocation, NotificationPayload payload) {
        // Tapping this alert opens the map screen instead of the landing screen.
        Intent intent = new Intent(this, MapsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        setUpNotificationChannel();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The post happens only in onResourceReady, after Glide loads the vendor logo into a 100
        // by 100 target; if the load fails nothing is shown, and a missing vendor, logo or URL
        // throws before loading and is caught in onMessageReceived.
        Glide.with(getApplicationContext()).asBitmap().load(payload.getVendor().getLogo().getUrl()).into(new SimpleTarget<Bitmap>(100, 100) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The text comes from the update type: a departure with pickup address Main St
                // reads "Arriving at Main St in 15 minutes", an arrival with destination Park Rd
                // reads "Destination Park Rd in 15 minutes"; unlike sendNotification, auto-cancel
                // is not set.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                        .setLargeIcon(resource)
                        .setSmallIcon(R.drawable.ic_directions_bus)
                        .setContentText(payload.getTitle())
                        .setContentText((isFromLocation ? "Arriving at " : "Destination ") + (isFromLocation ? payload.getLocationInfo().getFromLocation().getAddress() : payload.getLocationInfo().getToLocation().getAddress()) + " in 15 minutes")
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Tools.getDeviceOS() >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(mChannel);
                }
                // Id 0 again, so this alert and the one from sendNotification replace each other.
                notificationManager.notify(0, notificationBuilder.build());
            }
        });
    }

    /**
     * Posts a custom-layout notification under id 21, apart from the id 0 used elsewhere; the
     * layout's root view and the notification body both open MapsActivity.
     */
    public void showStickyNotification() {

        RemoteViews views = new RemoteViews(getPackageName(), R.layout.activity_bus_tracking);
        // Request code 1 with no flags keeps this click intent apart from the request code 0 one
        // below, which is created with FLAG_UPDATE_CURRENT.
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, new Intent(this, MapsActivity.class),
                0);

        views.setOnClickPendingIntent(R.id.activity_bus_tracking_rl, pIntent);
        PendingIntent notiIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MapsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Built with the context-only constructor, so no channel id is set on this notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this /* Context */)
                .setSmallIcon(R.mipmap.ic_launcher) // notification icon
                .setTicker(getString(com.belmeto.sdk.R.string.app_name))
                .setAutoCancel(true) // clear notification after click
                .setOngoing(false)
                .setContentIntent(notiIntent)
                .setContent(views);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(21, notificationBuilder.build());
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<UpdateDeviceRequestScreenDTO, UpdateDeviceResponseScreenDTO> apiResponse) {

    }
}
