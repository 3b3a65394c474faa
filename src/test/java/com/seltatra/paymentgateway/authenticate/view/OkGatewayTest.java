package com.seltatra.paymentgateway.authenticate.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatra.paymentgateway.OKListener;
import com.seltatra.paymentgateway.OKTransactionSuccessDetails;
import com.seltatra.paymentgateway.R;
import com.seltatra.paymentgateway.SeltaTraBuilder;
import com.seltatra.paymentgateway.authenticate.interfaces.ICommunicator;
import com.seltatra.paymentgateway.utils.AppPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import engine.EngineRule;

import static engine.EngineRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 11, OK$ gateway: the payer's bonus points at a merchant pay the booking's amount; the
 * transfer is declined as unpaid until the wallet is approved, and too many points never leave.
 */
@RunWith(RobolectricTestRunner.class)
public class OkGatewayTest {

    private static final String PAYER = "00959420011223";

    @Rule
    public EngineRule rule = new EngineRule();

    private OKTransactionSuccessDetails paid;

    private String failed;

    /** The gateway's host: the OK$ screens need an ICommunicator around them. */
    public static class Host extends FragmentActivity implements ICommunicator {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public <T> void onCountryCodeCalled(T data) {
        }

        @Override
        public <T> void onLoginCalled(T data) {
        }

        @Override
        public <T> void itemClickListener(T data, int itemType, int operations, int pos) {
        }

        @Override
        public void onCallBonusPoint(SeltaTraBuilder builder, String formattedPhone) {
        }
    }

    @Test
    public void bonusPointPaymentIsDeclinedUntilTheWalletIsApprovedThenPaid() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host opened = controller.get();
        AppPreference.getPrefsHelper(opened).savePref("savedData", "{\"MobileNumber\":\"" + PAYER + "\",\"AppId\":\"rbt\",\"Msid\":\"414061234567890\",\"SimId\":\"8995061234567890123\"}");
        AppPreference.getPrefsHelper(opened).savePref("password", "4826");
        BonusPointList list = BonusPointList.newInstance(new SeltaTraBuilder(4500, "00959977001122", "1"), "OKT-7Q2M-55K1", new OKListener() {
            @Override
            public void onSuccess(OKTransactionSuccessDetails successDetails) {
                paid = successDetails;
            }

            @Override
            public void onFailure(String reason) {
                failed = reason;
            }
        });
        opened.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        waitFor(() -> ((RecyclerView) opened.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        controller.recreate();
        Host host = controller.get();
        RecyclerView merchants = host.findViewById(R.id.recyclerView);
        waitFor(() -> merchants.getAdapter().getItemCount() == 2);

        Dialog points = openMerchant(merchants);
        assertEquals("+959450001001", ((TextView) merchants.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bonus_row_merchant_number)).getText().toString());
        assertEquals("Shwe Mandalar Express", ((TextView) points.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("4500.0", ((TextView) points.findViewById(R.id.bonus_points)).getText().toString());
        ((TextView) points.findViewById(R.id.bonus_points)).setText("20000");
        points.findViewById(R.id.tv_ok).performClick();
        assertEquals("You Don't have enough Bonus Points", toastMessage());
        assertTrue(rule.engine.payments.transfers.isEmpty());

        openMerchant(merchants).findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rule.engine.payments.transfers.size() == 1);
        waitFor(() -> "Payment declined: the transfer was not paid".equals(toastMessage()));
        assertNull(paid);
        assertNull(failed);
        assertFalse(host.isFinishing());

        rule.engine.payments.approve(PAYER);
        openMerchant(merchants).findViewById(R.id.tv_ok).performClick();
        waitFor(() -> paid != null);
        assertEquals("0", paid.getResultcode());
        assertEquals(rule.engine.payments.transfers.get(1).path("transid").asText(), paid.getTransatId());
        assertEquals("00959977001122", rule.engine.payments.transfers.get(1).path("Destination").asText());
        assertEquals("7500", rule.engine.payments.wallets.get(PAYER).path("loyalty").path(0).path("points").asText());
        assertTrue(host.isFinishing());
    }

    private static Dialog openMerchant(RecyclerView merchants) {
        merchants.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        merchants.layout(0, 0, 480, 800);
        merchants.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bonus_root).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String toastMessage() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.alertMsg)).getText().toString();
    }
}
