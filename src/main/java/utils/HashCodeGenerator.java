/*
 * Computes a Base64 SHA digest of this app's signing certificate, logs it and returns it.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashCodeGenerator {


    public static String getHasKey(Context context) {
        MessageDigest md = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // A new SHA instance is created on each pass, so when the package has several
            // signatures only the last one ends up in the digest.
            for (Signature signature : info.signatures) {
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException|NoSuchAlgorithmException e) {
        }
        // digest() resets the digest, so it is computed only once
        String hashKey = Base64.encodeToString(md.digest(),Base64.DEFAULT);
        // The key is encoded with Base64.DEFAULT, so it ends with a newline; it is logged under
        // the tag SecretKey = and returned unchanged.
        Log.i("SecretKey = " , hashKey);
        return hashKey;
    }
}
