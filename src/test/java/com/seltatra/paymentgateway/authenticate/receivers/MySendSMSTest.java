package com.seltatra.paymentgateway.authenticate.receivers;

import android.app.Application;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySendSMSTest {

    @Test
    public void secondMessageReplacesTheFirstMessagesReceiversAndIsSent() {
        Application context = RuntimeEnvironment.getApplication();
        int registered = shadowOf(context).getRegisteredReceivers().size();
        MySendSMS sms = new MySendSMS(context);
        sms.sendSMS("0095912345", "first");
        sms.sendSMS("0095912345", "second");
        assertEquals("second", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("+95912345", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(registered + 2, shadowOf(context).getRegisteredReceivers().size());
        sms.sendSMS("09400123", "third");
        assertEquals("09400123", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }
}
