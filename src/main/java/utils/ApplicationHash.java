/*
 * Computes a Base64 SHA hash of the signing certificate of one fixed package, read through the
 * PackageManager, and logs it. Each of the two checked exceptions is raised as an
 * onCreateNewException event and then rethrown unchanged to the caller.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import models.ReportException;

public class ApplicationHash {

    public static String getHash(Context context) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    "com.facebook.samples.hellofacebook",
                    PackageManager.GET_SIGNATURES);
            String hashKey = "";
            // Every signature is hashed and logged, but only the last one's hash is returned. An
            // empty array returns the initial empty string.
            for (Signature signature : info.signatures) {
                // "SHA" names SHA-1 in the standard Java providers. A new digest for each
                // signature keeps earlier input out of the hash.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // digest() resets the digest, so compute it only once
                String hash = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                // Base64.DEFAULT wraps lines and ends the text with a newline, so the logged and
                // returned string includes that newline.
                Log.d("KeyHash:", hash);
                hashKey = hash;
            }
            return hashKey;
        } catch (PackageManager.NameNotFoundException e) {
            ReportException reportException = new ReportException(e);
            Events.getInstance()
                    .invoke(
                            "onCreateNewException",
                            new HandleUnCoughtException(
                                    reportException.getCause(),
                                    reportException.getExceptionReport()
                            )
                    );
            // The same exception is rethrown after reporting, so callers still have to handle a
            // missing package.
            throw e;
        } catch (NoSuchAlgorithmException e) {
            ReportException reportException = new ReportException(e);
            Events.getInstance()
                    .invoke(
                            "onCreateNewException",
                            new HandleUnCoughtException(
                                    reportException.getCause(),
                                    reportException.getExceptionReport()
                            )
                    );
            // As with the missing package, the exception is reported first and then thrown on to
            // the caller.
            throw e;
        }
    }
}
