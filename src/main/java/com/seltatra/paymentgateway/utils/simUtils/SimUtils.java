/*
 * Reads the device's SIM cards through the Android telephony and subscription services and returns
 * subscriber ids or per-SIM records. On API 22 and newer, getAllSimInfo and getAllMsIDs look up
 * subscriptions by slot index 0 and 1 and call the hidden getSubscriberId(int) by reflection. On
 * older releases they fall back to the single-SIM getters getMsId and getSimID. Each public reader
 * first checks READ_PHONE_STATE and returns an empty list or the fixed fallback string when it is
 * missing. Results from getAllSimInfo are then filtered so that only records with all three fields
 * set reach the caller.
 */
package com.seltatra.paymentgateway.utils.simUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/*
    SimUtils class for device netwrorkSim
 */
public class SimUtils {

    /**
     * Works like removeNullData but also drops operators whose name equals "No service", ignoring
     * case. For example, a record with operator "NO SERVICE" is removed, while one with operator
     * "" fails the emptiness check first.
     */
    public static ArrayList<SimModels> removeNoServiceOperator(ArrayList<SimModels> simModels) {
        ArrayList<SimModels> listNew = new ArrayList<>();
        for (SimModels models : simModels) {
            if (models != null && !TextUtils.isEmpty(models.getSimId()) && !TextUtils.isEmpty(models.getMsids()) &&
                    !TextUtils.isEmpty(models.getOperator()) && !models.getOperator().equalsIgnoreCase("No service")) {
                listNew.add(models);
            }
        }
        return listNew;
    }


    /**
     * Returns an empty list when the permission is denied, so callers never reach the subscription
     * query without it; otherwise it returns whatever the subscription manager reports.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    List<SubscriptionInfo> getTotalSubscriptionAPO(Context context) {
        SubscriptionManager sm = SubscriptionManager.from(context);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return new ArrayList<>();
        }
        return sm.getActiveSubscriptionInfoList();
    }

    /**
     * Single-SIM subscriber id, used directly and as the pre-22 fallback in the list readers. The
     * fixed string is returned when the permission is denied, the service is missing, the id is
     * empty, or any exception is thrown.
     */
    public static String getMsId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "123456789";
            }
            if (telephonyManager != null) {
                if (!TextUtils.isEmpty(telephonyManager.getSubscriberId())) {
                    return telephonyManager.getSubscriberId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "123456789";
    }


    /**
     * Collects up to two subscriber ids, one per slot. An empty list means either the permission
     * is missing or an exception was thrown before any id was added.
     */
    public static List<String> getAllMsIDs(Context c) {

        List<String> msIds = new ArrayList<>();
        try {
            // The method is looked up before the permission check, so a device without
            // getSubscriberId(int) ends in the catch block with an empty list, even below API 22.
            Method telephonyClass = TelephonyManager.class.getMethod("getSubscriberId", Integer.TYPE);
            TelephonyManager tm1 = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            /*
            To handle the request permission android 6.0 and above
             */
            if (ActivityCompat.checkSelfPermission(c, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {

                return msIds;
            }
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) c.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

                // With exactly one active subscription, the readiness flags decide which slots are
                // read. Both flags true gives two ids here, unlike getAllSimInfo, which keeps one
                // record.
                if (subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() == 1) {
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(c);
                    boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                    boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                    if (isSIM1Ready) {
                        String subPhoneNumberMsId1 = (String) telephonyClass.invoke(tm1, subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getSubscriptionId());
                        msIds.add(subPhoneNumberMsId1);
                    }
                    if (isSIM2Ready) {
                        String subPhoneNumberMsId1 = (String) telephonyClass.invoke(tm1, subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getSubscriptionId());
                        msIds.add(subPhoneNumberMsId1);
                    }
                }

                // Two or more subscriptions read only slots 0 and 1; any further subscriptions are
                // ignored.
                if (subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() >= 2) {
                    String subPhoneNumberMsId1 = (String) telephonyClass.invoke(tm1, subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getSubscriptionId());
                    msIds.add(subPhoneNumberMsId1);
                    String subPhoneNumberMsId2 = (String) telephonyClass.invoke(tm1, subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getSubscriptionId());
                    msIds.add(subPhoneNumberMsId2);
                }
            } else {
                // Below API 22 there is no subscription manager, so the list holds the single
                // value from getMsId, which may be the fallback string.
                String msID = getMsId(c);
                msIds.add(msID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return msIds;
    }

    /**
     * Keeps only non-null records whose SIM id, subscriber id and operator are all non-empty, and
     * returns a new list without changing the input.
     */
    private static ArrayList<SimModels> removeNullData(ArrayList<SimModels> simModels) {
        ArrayList<SimModels> listNew = new ArrayList<>();
        for (SimModels models : simModels) {
            if (models != null && !TextUtils.isEmpty(models.getSimId()) && !TextUtils.isEmpty(models.getMsids()) && !TextUtils.isEmpty(models.getOperator())) {
                listNew.add(models);
            }
        }
        return listNew;
    }

    /**
     * Builds one SimModels per readable SIM and returns only records that pass removeNullData.
     */
    public static ArrayList<SimModels> getAllSimInfo(Context c) {

        ArrayList<SimModels> SamModel = new ArrayList<SimModels>();
        try {
            // This single instance is shared by the one-subscription branch, the first entry of
            // the two-subscription branch and the pre-22 branch.
            SimModels simModels = new SimModels();

            TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            /*To handle the request permission android 6.0 and above*/
            if (ActivityCompat.checkSelfPermission(c, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {

                return SamModel;
            }

            // API 22 is the first release with SubscriptionManager, so the reflective, per-slot
            // path runs only there.
            if (Build.VERSION.SDK_INT >= 22) {
                Method telephonyClass = TelephonyManager.class.getMethod("getSubscriberId", Integer.TYPE);
                SubscriptionManager subscriptionManager = (SubscriptionManager) c.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);


                //----Some devices gives only one sim detail with multiple network provider
                if (subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() == 1) {

                    // Some devices report one active subscription even with two SIMs, so the
                    // readiness flags from TelephonyInfo decide which slots to read.
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(c);
                    boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                    boolean isSIM2Ready = telephonyInfo.isSIM2Ready();

                    if (isSIM1Ready) {
                        simModels.setSimId(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getIccId());
                        simModels.setMsids((String) telephonyClass.invoke(telephonyManager, subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getSubscriptionId()));
                        simModels.setOperator(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getCarrierName().toString());
                    }

                    // Writes into the same object as slot 0, so when both SIMs are ready the
                    // slot-1 values replace the slot-0 ones and only one record is added. For
                    // example, flags true and true give a single entry holding slot 1's ICCID,
                    // subscriber id and carrier.
                    if (isSIM2Ready && subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1) != null) {
                        simModels.setSimId(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getIccId());
                        simModels.setMsids((String) telephonyClass.invoke(telephonyManager, subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getSubscriptionId()));
                        simModels.setOperator(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getCarrierName().toString());
                    }

                    // The record is added even if neither flag was set; its empty fields are then
                    // dropped by removeNullData.
                    SamModel.add(simModels);
                }
                // Uses a separate check rather than else. The count is read again, so a count that
                // changes between the two reads can run both branches.
                if (subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() >= 2) {
                    simModels.setSimId(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getIccId());
                    simModels.setMsids((String) telephonyClass.invoke(telephonyManager, subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getSubscriptionId()));
                    simModels.setOperator(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getCarrierName().toString());

                    SamModel.add(simModels);

                    // A new object is needed here; reusing the first one would make both list
                    // entries point at slot 1's data.
                    simModels = new SimModels();
                    simModels.setSimId(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getIccId());
                    simModels.setMsids((String) telephonyClass.invoke(telephonyManager, subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getSubscriptionId()));
                    simModels.setOperator(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getCarrierName().toString());

                    SamModel.add(simModels);
                }
            } else {
                // The pre-22 path takes its ids from the single-SIM getters. Their fixed fallback
                // string is non-empty, so this record passes the filter whenever the operator name
                // is set.
                simModels.setSimId(getSimID(c));
                simModels.setMsids(getMsId(c));
                simModels.setOperator(telephonyManager != null ? telephonyManager.getSimOperatorName() : "");

                SamModel.add(simModels);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means the caller always gets the filtered list, including the
            // records added before an exception was caught.
            return removeNullData(SamModel);
        }

    }

    /**
     * Same pattern as getMsId, using the SIM serial number and the same fixed fallback string.
     */
    public static String getSimID(Context context) {

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "123456789";
            }
            if (telephonyManager != null) {
                if (!TextUtils.isEmpty(telephonyManager.getSimSerialNumber())) {
                    return telephonyManager.getSimSerialNumber();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "123456789";
    }


    /**
     * Only logs the subtype name of the active network, or nothing when there is no active
     * network; it returns no value.
     */
    private void activeNetworkSim(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Check for the connection
        if (networkInfo != null) {
            Log.d(SimUtils.class.getName(), "networkInfo : " + networkInfo.getSubtypeName());
        }
    }

    /**
     * Returns the device's phone slot count from TelephonyManager, not the number of active
     * subscriptions.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private int getTotSubscriptionApi23(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getPhoneCount();
    }

    /**
     * Delegates to the shared TelephonyInfo instance; no permission check is made here.
     */
    public static int getActiveSimCount(Context context) {
        int getSimCount = 0;
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
        getSimCount = telephonyInfo.getSimCount();
        return getSimCount;

    }
}
