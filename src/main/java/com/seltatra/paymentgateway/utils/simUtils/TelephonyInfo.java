package com.seltatra.paymentgateway.utils.simUtils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Tells which SIM slots hold a ready card, read from the TelephonyManager at each call.
 */
public class TelephonyInfo {

    private static TelephonyInfo instance;

    private final TelephonyManager telephonyManager;

    protected TelephonyInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static synchronized TelephonyInfo getInstance(Context context) {
        if (instance == null) {
            instance = new TelephonyInfo(context);
        }
        return instance;
    }

    public boolean isSIM1Ready() {
        return isSimReady(0);
    }

    public boolean isSIM2Ready() {
        return isSimReady(1);
    }

    public int getSimCount() {
        int slots = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? telephonyManager.getPhoneCount() : 1;
        int count = 0;
        for (int slot = 0; slot < slots; slot++) {
            if (isSimReady(slot)) {
                count++;
            }
        }
        return count;
    }

    private boolean isSimReady(int slot) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return telephonyManager.getSimState(slot) == TelephonyManager.SIM_STATE_READY;
        }
        return slot == 0 && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
