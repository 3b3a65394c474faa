package activities;

import android.content.Intent;
import android.os.Bundle;

import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.Auth;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.application.ApplicationEnvironmentRequestScreenDTO;
import com.belmeto.sdk.models.screen.application.ApplicationEnvironmentResponseScreenDTO;
import com.belmeto.sdk.models.screen.authenticate.AuthenticateRequestScreenDTO;
import com.belmeto.sdk.models.screen.authenticate.AuthenticateResponseScreenDTO;
import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkActivity;
import utils.Tools;

/**
 * Launcher: obtains the app's Auth (once: a stored one is reused) and environment from the booking
 * engine, stores them under KEY_AUTH_TOKEN and KEY_APPLICATION_ENVIRONMENT, then opens the landing
 * screen, or sign-in when the portal requires a login and no user is stored.
 */
public class OneTimeSplashLoginActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCircleProgress(getString(R.string.lbl_please_wait));
        if (getValue(KEY_AUTH_TOKEN, Auth.class) == null) {
            authenticate();
        } else {
            loadApplicationEnvironment();
        }
    }

    private void authenticate() {
        Auth auth = new Auth();
        auth.setApplicationID(Tools.getAppIdFromConfig(this));
        AuthenticateRequestScreenDTO requestScreenDTO = new AuthenticateRequestScreenDTO();
        requestScreenDTO.setRequest(auth);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.AUTH, requestScreenDTO, new BelmeToAPIListener<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> response) {
                if (isAnswered(response)) {
                    setValue(KEY_AUTH_TOKEN, response.getResponse().getResponse());
                    loadApplicationEnvironment();
                } else {
                    showStartError(response);
                }
            }
        }, AuthenticateResponseScreenDTO.class, false));
    }

    private void loadApplicationEnvironment() {
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.APPLICATION_ENVIRONMENT, new ApplicationEnvironmentRequestScreenDTO(), new BelmeToAPIListener<ApplicationEnvironmentRequestScreenDTO, ApplicationEnvironmentResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<ApplicationEnvironmentRequestScreenDTO, ApplicationEnvironmentResponseScreenDTO> response) {
                if (isAnswered(response)) {
                    ApplicationEnvironment environment = response.getResponse().getResponse();
                    setValue(KEY_APPLICATION_ENVIRONMENT, environment);
                    hideCircleProgress();
                    boolean signedIn = getValue(KEY_USER_DETAILS, UserDetails.class) != null;
                    startActivity(new Intent(OneTimeSplashLoginActivity.this,
                            signedIn || !environment.getIsLoginRequired() ? LandingActivity.class : SignInActivity.class));
                    finish();
                } else {
                    showStartError(response);
                }
            }
        }, ApplicationEnvironmentResponseScreenDTO.class, false));
    }

    private static boolean isAnswered(BelmeToAPIResponse<?, ?> response) {
        return response.isSuccess() && response.getResponse() != null
                && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success;
    }

    /**
     * A refusal from the engine offers a retry; a network error is retried by FrameworkActivity.
     */
    private void showStartError(BelmeToAPIResponse<?, ?> response) {
        if (response.getResponse() != null) {
            hideCircleProgress();
            showCaution(false, 1, response.getResponse().getStatus().getMessage(), getString(R.string.try_again), (event, data) -> {
                cancelCaution();
                showCircleProgress(getString(R.string.lbl_please_wait));
                authenticate();
            });
        }
    }
}
