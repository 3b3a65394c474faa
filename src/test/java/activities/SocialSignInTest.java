package activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belmeto.sdk.models.common.Auth;
import com.belmeto.sdk.models.common.UserDetails;
import com.eltetro.runningbusticketb2c.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import engine.EngineRule;
import framework.FrameworkActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 by a social network: the Google sign-in activity hands back an account, and the app signs
 * its user in (registering a new one) through the engine and opens the landing screen; a cancelled
 * sign-in signs nobody in; an account with a known e-mail address signs that user in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @Rule
    public EngineRule rule = new EngineRule();

    private SignInActivity openSignIn() throws Exception {
        LandingActivity landing = SignInTest.start();
        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        return Robolectric.buildActivity(SignInActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
    }

    /** Clicks the Google button and returns the request the app made to the SDK's sign-in activity. */
    private Intent clickGoogle(SignInActivity signIn) {
        signIn.findViewById(R.id.activity_sign_in_google).performClick();
        Intent request = shadowOf(signIn).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), request.getComponent().getClassName());
        return request;
    }

    /**
     * A Google account from the fields of its JSON form, the form in which the SDK keeps a signed-in
     * account (GoogleSignInAccount.zaa reads it back).
     */
    private static GoogleSignInAccount account(String json) throws Exception {
        JSONObject fields = new JSONObject(json);
        return GoogleSignInAccount.zaa(fields.put("expirationTime", "4102444800").put("grantedScopes", new JSONArray().put("email"))
                .put("obfuscatedIdentifier", fields.getString("id")).toString());
    }

    @Test
    public void aGoogleAccountSignsInAndReachesTheLandingScreen() throws Exception {
        SignInActivity signIn = openSignIn();
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.activity_sign_in_facebook).getVisibility());
        Intent request = clickGoogle(signIn);
        Intent result = new Intent().putExtra("googleSignInAccount", account(
                "{\"id\":\"108234\",\"email\":\"hla.hla@example.com\",\"givenName\":\"Hla\",\"familyName\":\"Hla\"}"));
        shadowOf(signIn).receiveResult(request, Activity.RESULT_OK, result);
        EngineRule.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        UserDetails user = signIn.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class);
        assertEquals("Hla", user.getFirstName());
        assertEquals("108234", user.getOpenIDs().get("google"));
        assertTrue(rule.engine.accounts.isSignedIn(signIn.getValue(FrameworkActivity.KEY_AUTH_TOKEN, Auth.class).getAuthToken()));
    }

    @Test
    public void aCancelledGoogleSignInSignsNobodyInAndAKnownEmailSignsItsUserIn() throws Exception {
        SignInActivity signIn = openSignIn();
        int users = rule.engine.accounts.users.size();
        shadowOf(signIn).receiveResult(clickGoogle(signIn), Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        EngineRule.waitFor(() -> signIn.getString(R.string.sign_in_social_failed).equals(SignInTest.snackbar(signIn)));
        assertNull(signIn.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class));

        shadowOf(signIn).receiveResult(clickGoogle(signIn), Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                account("{\"id\":\"117001\",\"email\":\"aung.min@example.com\",\"givenName\":\"Aung\"}")));
        EngineRule.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals("1", signIn.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class).getUserID());
        assertEquals("117001", rule.engine.accounts.users.get("1").path("openIDs").path("google").asText());
        assertEquals(users, rule.engine.accounts.users.size());
    }
}
