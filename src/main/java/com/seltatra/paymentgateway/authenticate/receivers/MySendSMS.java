package com.seltatra.paymentgateway.authenticate.receivers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Log;

import com.seltatra.paymentgateway.R;
import com.seltatra.paymentgateway.utils.Utils;

public class MySendSMS {

    /**
     * This is static, so it is shared by every MySendSMS instance. Each handled sent or delivery
     * result resets it to 0.
     */
    public static int flag;
    private BroadcastReceiver sentReceiver = null;
    private BroadcastReceiver receiveReceiver = null;
    private Context context;
    /**
     * This is true while both receivers from the last sendSMS call are registered on context.
     */
    boolean flags = false;
    SmsValidateSms smsValidateSms;

    public MySendSMS(Context context) {
        this.context = context;
    }

    public MySendSMS(Context context, SmsValidateSms smsValidateSms) {
        this.context = context;
        this.smsValidateSms = smsValidateSms;
    }


    /**
     * This does nothing unless both receivers exist and are marked registered. An
     * IllegalArgumentException is swallowed, because the receivers unregister themselves after a
     * handled result.
     */
    public void UnregisterBroadcast() {
        if (context != null)
            if ((sentReceiver != null) && (receiveReceiver != null) && (flags)) {
                try {
                    context.unregisterReceiver(sentReceiver);
                } catch (IllegalArgumentException e) {
                }
                try {
                    context.unregisterReceiver(receiveReceiver);
                } catch (IllegalArgumentException e) {
                    Log.e(this.getClass().getSimpleName(), e.getMessage());
                }
                flags = false;

            }


    }

    @SuppressLint("NewApi")
    public void sendSMS(String strTelNo, String strMessageData) {

        // Receivers from an earlier call are dropped before the new ones replace them. This keeps
        // one pair per instance.
        UnregisterBroadcast();
        // Both PendingIntents use request code 0 with FLAG_CANCEL_CURRENT. A new send therefore
        // cancels the previous intents for the same action, and only the latest message reports
        // status.
        final PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent("SMS_SENT"), PendingIntent.FLAG_CANCEL_CURRENT);
        final PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent("SMS_DELIVERED"), PendingIntent.FLAG_CANCEL_CURRENT);
        // The sent receiver handles the listed SmsManager results: it notifies, toasts and
        // unregisters itself. Any other code falls to default, and the receiver stays registered.
        sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        flag = 0;
                        try {
                            if (smsValidateSms != null) {
                                // Exceptions are caught per case. If context does not implement
                                // MySendSMSStatus, the cast throws, and the toast and unregister
                                // below it are skipped.
                                smsValidateSms.onSuccessSendingSms(context.getString(R.string.sms_sent), getResultCode());
                            }
                            ((MySendSMSStatus) context).onSent();
                            Utils.showCustomToastMsg(context, R.string.sms_sent, true);
                            context.unregisterReceiver(sentReceiver);
                        } catch (Exception e) {
                        }
                        break;
                    // Every error case follows the same order: toast, then callback, then
                    // unregister.
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        flag = 0;
                        try {
                            Utils.showCustomToastMsg(context, R.string.generic_faluire, true);
                            if (smsValidateSms != null) {
                                smsValidateSms.onErrorSendingSms(context.getString(R.string.generic_faluire), getResultCode());
                            }
                            context.unregisterReceiver(sentReceiver);
                        } catch (Exception e) {
                        }
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        flag = 0;
                        try {
                            Utils.showCustomToastMsg(context, R.string.sms_radio_off, true);
                            if (smsValidateSms != null) {
                                smsValidateSms.onErrorSendingSms(context.getString(R.string.sms_radio_off), getResultCode());
                            }
                            context.unregisterReceiver(sentReceiver);
                        } catch (Exception e) {
                        }
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        flag = 0;
                        try {
                            // This toast passes false, while the other failure toasts pass true.
                            Utils.showCustomToastMsg(context, R.string.sms_null, false);
                            if (smsValidateSms != null) {
                                smsValidateSms.onErrorSendingSms(context.getString(R.string.sms_null), getResultCode());
                            }
                            context.unregisterReceiver(sentReceiver);
                        } catch (Exception e) {
                        }
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        flag = 0;
                        try {
                            Utils.showCustomToastMsg(context, R.string.no_service_msg, true);
                            if (smsValidateSms != null) {
                                smsValidateSms.onErrorSendingSms(context.getString(R.string.no_service_msg), getResultCode());
                            }
                            context.unregisterReceiver(sentReceiver);
                        } catch (Exception e) {
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        // The delivery receiver handles only RESULT_OK and RESULT_CANCELED. Other codes leave it
        // registered.
        receiveReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        flag = 0;
                        try {
                            if (smsValidateSms != null) {
                                // The success text reuses the sms_sent string for the delivery
                                // callback.
                                smsValidateSms.onSuccessReadingSms(context.getString(R.string.sms_sent), getResultCode());
                            }
                            ((MySendSMSStatus) context).onDelivered(null);
                            context.unregisterReceiver(receiveReceiver);
                        } catch (Exception e) {
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        flag = 0;
                        try {
                            Utils.showCustomToastMsg(context, R.string.sms_not_delivered, false);
                            if (smsValidateSms != null) {
                                smsValidateSms.onErrorReadingSms(context.getString(R.string.sms_sent), getResultCode());
                            }
                            context.unregisterReceiver(receiveReceiver);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };
        if (flags == false) {
            context.registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
            context.registerReceiver(receiveReceiver, new IntentFilter("SMS_DELIVERED"));
            flags = true;
        }
        SmsManager smsManager = SmsManager.getDefault();
        // Only a leading "00" is replaced. For example, "0095912345" becomes "+95912345", and
        // "0912300" stays as it is.
        strTelNo = strTelNo.replaceFirst("^00", "+");
        // A single sendTextMessage is used, so the message must fit one SMS part.
        smsManager.sendTextMessage(strTelNo, null, strMessageData, sentPI, deliveredPI);

    }

}
