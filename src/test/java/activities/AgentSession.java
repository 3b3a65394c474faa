package activities;

import android.content.Intent;
import android.widget.EditText;

import com.eltetro.runningbusticketb2c.R;

import org.robolectric.Robolectric;

import engine.EngineRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the seed agent: the launcher, sign-in from the landing menu, and the landing
 * screen the sign-in opens.
 */
final class AgentSession {

    static final String EMAIL = "agent@example.com";
    static final String PASSWORD = "agent123";

    private AgentSession() {
    }

    static LandingActivity signIn() throws Exception {
        OneTimeSplashLoginActivity splash = Robolectric.buildActivity(OneTimeSplashLoginActivity.class).setup().get();
        EngineRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LandingActivity guest = Robolectric.buildActivity(LandingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(guest).clickMenuItem(R.id.action_sign_in);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(guest).getNextStartedActivity()).setup().get();
        ((EditText) signIn.findViewById(R.id.activity_sign_in_user)).setText(EMAIL);
        ((EditText) signIn.findViewById(R.id.activity_sign_in_password)).setText(PASSWORD);
        signIn.findViewById(R.id.activity_sign_in_button).performClick();
        EngineRule.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent landing = shadowOf(signIn).getNextStartedActivity();
        return Robolectric.buildActivity(LandingActivity.class, landing).setup().get();
    }
}
