/*
 * Signs in to Facebook through the SDK's LoginManager and turns the result into a SocialProfile
 * for the listener held by the base class. initialize must run first, because it creates the
 * CallbackManager that registerActivityResult passes activity results to, and it registers this
 * object to receive the outcome. A successful login starts an asynchronous Graph "me" request, and
 * the reply fills the profile. Cancellation and errors report a null profile.
 */
package social.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import java.util.Arrays;

import models.ReportException;

import org.json.JSONObject;

import social.AbstractSocialLogin;
import social.SocialAPIParameters;
import social.SocialLoginCallback;
import social.SocialLogoutCallback;
import social.SocialProfile;

public class FacebookLoginImpl extends AbstractSocialLogin implements FacebookCallback<LoginResult> {

    // Class Members
    private CallbackManager mCallBackManager;
    private GraphRequest mRequest;

    public FacebookLoginImpl(SocialAPIParameters parameters) {
        super(parameters);

    }

    @Override
    public void initialize(String caller) {
        // The manager is created only here, so calling registerActivityResult before initialize
        // would use a null manager.
        mCallBackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallBackManager, this);

    }

    @Override
    public void askOrCheckForLogin() {
        // The context held in the parameters must be an Activity, because the SDK starts its login
        // screen from it. The outcome arrives later through onSuccess, onCancel or onError.
        LoginManager.getInstance().logInWithReadPermissions((Activity)
                getParameters().getContext(), Arrays.asList("public_profile, email, user_birthday, user_friends"));

    }

    @Override
    public boolean isLoggedIn() {
        Profile.getCurrentProfile();
        return Profile.getCurrentProfile() != null;
    }

    @Override
    public void logout() {
        // Logging out is synchronous in the SDK, so success is reported straight away without
        // waiting for any result.
        LoginManager.getInstance().logOut();
        invokeLogoutListener(SocialLogoutCallback.STATUS_SUCCESS,"facebook");
    }

    @Override
    public void registerActivityResult(int requestCode,int responseCode, Intent data) {
        mCallBackManager.onActivityResult(requestCode,responseCode,data);

    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // A login gives only a token, and the profile fields come from this Graph request. Its
        // callback runs after onSuccess has returned.
        mRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    SocialProfile profile = new SocialProfile();
                    profile.setFirstName(object.optString("first_name"));
                    profile.setLastName(object.optString("last_name"));
                    profile.setSocialId(object.optString("id"));
                    profile.setSocialType("facebook");
                    profile.setThumbUrl("https://graph.facebook.com/" + profile.getSocialId() + "/picture?type=normal");
                    // A reply without an email counts as a failed login. The partly filled profile
                    // is still passed on, so the caller can see the name and id.
                    if(object.has("email")) {
                        profile.setEmailAddress(object.optString("email"));
                        invokeListener(SocialLoginCallback.STATUS_SUCCESS, profile);
                    } else {
                        invokeListener(SocialLoginCallback.STATUS_FAILURE, profile);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    ReportException reportException = new ReportException(e);
                    Events.getInstance()
                            .invoke(
                                    "onCreateNewException",
                                    new HandleUnCoughtException(
                                            reportException.getCause(),
                                            reportException.getExceptionReport()
                                    )
                            );
                    // A null reply object lands here. The error is raised as an
                    // onCreateNewException event, and the listener gets no profile.
                    invokeListener(SocialLoginCallback.STATUS_UNKNOWN_ERROR, null);
                }
            }
        });
        Bundle parameters = new Bundle();
        // Only these fields are requested. When the reply has no email, the failure branch above
        // is taken.
        parameters.putString("fields", "id,name,email,gender,first_name,last_name,age_range");
        mRequest.setParameters(parameters);
        // The request runs off the calling thread, so code after this line never sees the profile.
        mRequest.executeAsync();
    }

    @Override
    public void onCancel() {
        // A cancelled dialog is reported as a plain failure with a null profile, unlike the
        // unknown-error code that onError uses.
        invokeListener(SocialLoginCallback.STATUS_FAILURE, null);
    }

    @Override
    public void onError(FacebookException exception) {
        invokeListener(SocialLoginCallback.STATUS_UNKNOWN_ERROR, null);
    }

}
