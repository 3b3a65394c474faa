package com.garrovo.my2c2psdk.cores;

import android.app.Activity;
import android.content.Intent;

import com.garrovo.my2c2psdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import engine.EngineRule;

import static engine.EngineRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11, Samsung Pay through the 2C2P SDK: on a device without Samsung Pay the payment ends
 * failed, as not supported, before anything is charged.
 */
@RunWith(RobolectricTestRunner.class)
public class SamsungPayTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void samsungPayPaymentReportsTheDeviceUnsupported() throws Exception {
        My2c2pSDK sdk = new My2c2pSDK(rule.engine.payments.merchantKey("JT01"));
        sdk.merchantID = "JT01";
        sdk.secretKey = "7jYcp4FxFdf0";
        sdk.uniqueTransactionCode = "RBT20417";
        sdk.desc = "Bus ticket Yangon - Mandalay";
        sdk.amount = 42000;
        sdk.currencyCode = "104";
        sdk.paymentUI = false;
        sdk.paymentChannel = My2c2pSDK.PaymentChannel.SAMSUNG_PAY;
        sdk.samsungPayServiceId = "rbt-spay-0001";
        sdk.samsungPayMerchantName = "Running Bus Ticket";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My3DSActivity.class).putExtra("My2c2pSDK", sdk);

        My3DSActivity payment = Robolectric.buildActivity(My3DSActivity.class, intent).setup().get();
        waitFor(payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        My2c2pResponse response = shadowOf(payment).getResultIntent().getParcelableExtra("Response");
        assertEquals("F", response.getStatus());
        assertEquals("501", response.getRespCode());
        assertEquals(payment.getString(R.string.my2c2pSDK_err_samsung_pay_device_unsupported), response.getFailReason());
    }
}
