/*
 * Reads incoming SMS messages from a broadcast's "pdus" extra and checks each sender against
 * SMS_ORIGIN. For a matching sender, it sends a code taken from the message body as a local
 * "otpdata" broadcast with an "otp" extra. Any exception is logged and wrapped in a
 * ReportException, whose cause and report go to the SDK event bus under "onCreateNewException".
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import models.ReportException;

public class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = SmsReceiver.class.getSimpleName();
    /**
     * Not final, so other code can change the delimiter that getVerificationCode searches for.
     */
    public static String OTP_DELIMITER = ":";
    public static final String SMS_ORIGIN = "";


    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        try {
            if (bundle != null) {
                // If the "pdus" extra is missing, smsObject is null and the loop throws, which
                // sends control to the catch block below.
                Object[] smsObject = (Object[]) bundle.get("pdus");
                for (Object object: smsObject)
                {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) object);
                    String sender = smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();
                    Log.e(TAG, "Received SMS, Sender: " + sender);
                    // Case-insensitive substring match. A mismatch returns from onReceive
                    // entirely, so any later messages in the same broadcast are not processed.
                    if (!sender.toLowerCase().contains(SMS_ORIGIN.toLowerCase())) {
                        Log.e(TAG, "SMS is not for our app!");
                        return;
                    }
                    receivedOTP(context, message);
                }

            }
        }catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            ReportException exception=new ReportException(e);
            Events.getInstance().invoke("onCreateNewException",new HandleUnCoughtException(exception.getCause(),exception.getExceptionReport()));
        }
    }

    private void receivedOTP(Context context, String message) {
        Intent i = new Intent("otpdata");
        // getVerificationCode can return null, in which case the "otp" extra is null.
        i.putExtra("otp", getVerificationCode(message));
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);

    }

    private String getVerificationCode(String message) {
        String code = null;
        int index = message.indexOf(OTP_DELIMITER);

        if (index != -1) {
            // The code is taken to start two characters past the delimiter, skipping it and one
            // space, and to be six characters long. For "Your OTP: 123456", ":" is at index 8, so
            // start is 10 and the result is "123456". A body shorter than start+6 throws
            // StringIndexOutOfBoundsException, which the catch in onReceive handles.
            int start = index + 2;
            int length = 6;
            code = message.substring(start, start + length);
            return code;
        }

        // A message without the delimiter yields null.
        return code;
    }
}
