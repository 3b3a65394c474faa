/*
 * Signs in with a Google account through a GoogleApiClient and reports a SocialProfile, or a
 * logout, to the listeners held by the base class. initialize must run before the other methods,
 * because it builds the client that askOrCheckForLogin and logout use. askOrCheckForLogin launches
 * the sign-in screen for a result. The host activity must pass that result to
 * registerActivityResult, which reads the account from the intent and fills the profile.
 * Connection failures of the client are reported as a login failure.
 */
package social.impl;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import framework.FrameworkActivity;

import models.ReportException;

import social.AbstractSocialLogin;
import social.SocialAPIParameters;
import social.SocialLoginCallback;
import social.SocialLogoutCallback;
import social.SocialProfile;

public class GoogleLoginImpl extends AbstractSocialLogin implements GoogleApiClient.OnConnectionFailedListener {

    // Class Members
    private GoogleApiClient mGoogleApiClient;

    public GoogleLoginImpl(SocialAPIParameters parameters) {
        super(parameters);
    }


    @Override
    public void initialize(String caller) {

        // The default sign-in also requests email, so a successful account carries an address for
        // the profile.
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connecting and disconnecting to the activity lifecycle. For that
        // reason the context must be a FragmentActivity, and connection failures come back to
        // onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(getParameters().getContext())
                .enableAutoManage((FragmentActivity) getParameters().getContext(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    @Override
    public void askOrCheckForLogin() {
        // Request code 101 tags the sign-in result. The context must be a FrameworkActivity,
        // because that is the type this line casts to in order to start the screen.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        ((FrameworkActivity)getParameters().getContext()).
                startActivityForResult(signInIntent, 101);

    }

    @Override
    public boolean isLoggedIn() {
        // This reports whether an account is currently signed in on this device.
        return GoogleSignIn.getLastSignedInAccount(getParameters().getContext()) != null;
    }

    @Override
    public void logout() {
        try {
            // Sign-out completes asynchronously, and the listener is told STATUS_SUCCESS whatever
            // the returned status says.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    invokeLogoutListener(SocialLogoutCallback.STATUS_SUCCESS,"google");
                }
            });
        } catch (IllegalStateException ex) {
            // If the client rejects the call with an IllegalStateException, the error goes out as
            // an onCreateNewException event and the logout listener is not called.
            ex.printStackTrace();
            ReportException reportException = new ReportException(ex);
            Events.getInstance()
                    .invoke(
                            "onCreateNewException",
                            new HandleUnCoughtException(
                                    reportException.getCause(),
                                    reportException.getExceptionReport()
                            )
                    );
        }
    }

    @Override
    public void registerActivityResult(int requestCode, int responseCode, Intent data) {
        // The request and response codes are not checked, so any result routed here is read as a
        // sign-in result.
        handleSignInResult1(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The failure is reported with a null profile, so the caller cannot tell it apart from an
        // unsuccessful sign-in.
        invokeListener(SocialLoginCallback.STATUS_FAILURE, null);
    }

    private void handleSignInResult1(GoogleSignInResult signInResult) {
        if(signInResult.isSuccess()) {
            GoogleSignInAccount account = signInResult.getSignInAccount();
            SocialProfile profile = new SocialProfile();
            // The server auth code is stored only when present, and only its arrival is logged,
            // never its value.
            if (!TextUtils.isEmpty(account.getServerAuthCode())) {
                String code = account.getServerAuthCode();
                Log.i("authcode", "Server auth code received");
                profile.setAuthToken(code);
            }
            profile.setSocialId(account.getId());
            profile.setSocialType("google");
            profile.setEmailAddress(account.getEmail());
            // Names are copied only when non-empty, so missing parts leave the profile's own
            // defaults in place.
            if (!TextUtils.isEmpty(account.getFamilyName())) {
                profile.setLastName(account.getFamilyName());
            }
            if (!TextUtils.isEmpty(account.getGivenName()))  {
                profile.setFirstName(account.getGivenName());
            }
            // Accounts without a photo leave the thumbnail unset.
            if (account.getPhotoUrl() != null) {
                profile.setThumbUrl(account.getPhotoUrl().toString());
            }
            invokeListener(SocialLoginCallback.STATUS_SUCCESS, profile);
        } else {
            // Any unsuccessful result gives STATUS_FAILURE with no profile.
            invokeListener(SocialLoginCallback.STATUS_FAILURE, null);
        }

    }

    private void handleSignInResult(GoogleSignInResult signInResult) {
        if(signInResult.isSuccess()) {
            GoogleSignInAccount account = signInResult.getSignInAccount();
            SocialProfile profile = new SocialProfile();
            profile.setSocialType("google");
            profile.setEmailAddress(account.getEmail());
            profile.setSocialId(account.getId());
            if(account.getPhotoUrl() != null) {
                profile.setThumbUrl(account.getPhotoUrl().toString());
                profile.setFirstName(account.getGivenName());
                profile.setLastName(account.getFamilyName());
            }
            invokeListener(SocialLoginCallback.STATUS_SUCCESS, profile);
        }else {
            invokeListener(SocialLoginCallback.STATUS_FAILURE, null);
        }

    }

}
