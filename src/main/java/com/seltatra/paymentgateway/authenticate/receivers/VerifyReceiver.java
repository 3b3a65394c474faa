package com.seltatra.paymentgateway.authenticate.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class VerifyReceiver extends BroadcastReceiver {

    /**
     * setPackage limits this broadcast to receivers in this app's own package.
     */
    private void sendBroadCastSMS(String Body, String Address, int Slot, Context context) {
        Intent intent = new Intent();
        intent.setAction("com.opt.pgRequest");
        intent.setPackage(context.getPackageName());
        intent.putExtra("BODY", Body);
        intent.putExtra("ADDRESS", Address);
        // SLOT is -1 when the incoming intent carried no "slot" extra.
        intent.putExtra("SLOT", Slot);
        context.sendBroadcast(intent);
    }


    /**
     * The extras are read before the null check at 512, so a missing bundle or "pdus" entry throws
     * earlier. sb joins the bodies of all PDUs but is not used.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        Object[] pduArry = (Object[]) bundle.get("pdus");
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pdus.length; i += 1) {

            byte[] pdu = (byte[]) pdus[i];
            smsMessage = SmsMessage.createFromPdu(pdu);
            sb.append(smsMessage.getDisplayMessageBody());
        }
        if (bundle != null) {
            int slot = -1;

            // The "slot" extra is read only if present. Otherwise slot keeps -1.
            if (bundle.containsKey("slot"))
                slot = bundle.getInt("slot", 0);

            Object[] pduArry1 = (Object[]) bundle.get("pdus");
            // Only the first PDU's body is forwarded. A multipart message therefore arrives
            // truncated to its first part.
            if (pduArry1.length > 0) {
                byte[] pdu = (byte[]) pduArry1[0];
                smsMessage = SmsMessage.createFromPdu(pdu);
                String Body = smsMessage.getMessageBody().toString();
                String Address = smsMessage.getOriginatingAddress();
                sendBroadCastSMS(Body, Address, slot, context);
            }
        }
    }
}
