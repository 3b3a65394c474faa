/*
 * Checks and requests runtime permissions for location, phone state and contacts, and shows an
 * explanation dialog before a request. displayAlert picks its title and message from the position
 * argument and, on Yes, forwards to the matching request method. Each request passes its own
 * request code so the activity's result callback can tell them apart, and verifyPermissions then
 * judges the returned grant array. One shared instance is created on the first getInstance call.
 */
package com.seltatra.paymentgateway.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.seltatra.paymentgateway.R;

public class AndroidPermissions {


    /**
     * Request codes echoed back to the activity's permission-result callback; REQUEST_CONTACTS is
     * private and is used only by the Yes branch for position 1.
     */
    public static final int REQUEST_ALL = 3;
    public static final int REQUEST_LOCATION = 0;
    public static final int REQUEST_SMS = 2;

    private static final int REQUEST_CONTACTS = 1;
    private static AndroidPermissions instance;
    /**
     * Both location permissions plus READ_PHONE_STATE, requested together under REQUEST_ALL.
     */
    private static String[] permissionsAll = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    private static String[] permissionLocation = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static AndroidPermissions getInstance() {
        if (instance == null) {
            instance = new AndroidPermissions();
        }
        return instance;
    }

    /**
     * An empty array counts as not granted; otherwise a single denial in the array, such as
     * {GRANTED, DENIED}, gives false.
     */
    public static boolean verifyPermissions(int[] grantResults) {

        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when READ_PHONE_STATE and both location permissions are all granted; contacts and
     * SMS permissions are not looked at.
     */
    public boolean checkContactAndSmsPermission(Context context) {
        int contact = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        int location = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int location2 = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return contact == PackageManager.PERMISSION_GRANTED && location == PackageManager.PERMISSION_GRANTED && location2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Position 0 explains location, 1 explains calls, and any other value explains SMS. Yes
     * requests location for 0 and phone state with contacts for 1, while other positions, and the
     * No button, just close the dialog.
     */
    public void displayAlert(final Activity context, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (position == 0) {
            builder.setTitle(context.getResources().getString(R.string.location));
            builder.setMessage(context.getResources().getString(R.string.location_desc));

        } else if (position == 1) {
            builder.setTitle(context.getResources().getString(R.string.call_title));
            builder.setMessage(context.getResources().getString(R.string.call_des));

        } else {
            builder.setTitle(context.getResources().getString(R.string.sms_title));
            builder.setMessage(context.getResources().getString(R.string.sms_desc));

        }

        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
                if (position == 0) {
                    displayLocationPermissionAlert(context);
                } else if (position == 1) {
                    displayContactPermissionAlert(context);
                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    private void displayContactPermissionAlert(final Activity context) {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);

    }

    public void displayContactAndSmsPermissionAlert(final Activity context) {
        ActivityCompat.requestPermissions(context, permissionsAll, REQUEST_ALL);

    }

    public void displayLocationPermissionAlert(final Activity context) {
        ActivityCompat.requestPermissions(context, permissionLocation, REQUEST_LOCATION);
    }
}
