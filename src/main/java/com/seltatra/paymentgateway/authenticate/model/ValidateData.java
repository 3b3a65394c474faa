package com.seltatra.paymentgateway.authenticate.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.seltatra.paymentgateway.authenticate.interfaces.IValidateData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ValidateData {

    /**
     * Set only by the constructor. validateData calls it with no null check, so it must not be
     * null.
     */
    IValidateData iValidateData;

    public ValidateData(IValidateData iValidateData) {
        this.iValidateData = iValidateData;
    }

    /**
     * This method gets formated app's version name and code.
     *
     * @param context - context of activity.
     */
    public void validateData(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 requests no extra package details. A NameNotFoundException is caught, and
            // then neither callback runs.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Locale.US gives a two-digit day, the full English month name and a four-digit year,
            // whatever the device language is.
            SimpleDateFormat sdfs = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
            // Based on lastUpdateTime, the time of the last install or update, not the current
            // time.
            String output = sdfs.format(new Date(packageInfo.lastUpdateTime));
            String version = "Version " + packageInfo.versionName;
            // For example, versionCode 42 gives "Build (42)".
            String buildVersion = "Build " + "(" + packageInfo.versionCode + ")";
            String date = output;
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.US);
            String copyright = "Copyright \u00a9 " + simpleDateFormat.format(new Date(packageInfo.lastUpdateTime)) + " Example Finance Co. All rights reserved";
            iValidateData.onReceivedData(version, buildVersion, date, copyright);
            String providerUri = "com.jas.digitalkyats.provider";
            String table = "userdetails";
            Uri CONTENT_SMSURI = Uri.parse("content://" + providerUri);
            iValidateData.onGetAuthorityData(providerUri, table, CONTENT_SMSURI);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
