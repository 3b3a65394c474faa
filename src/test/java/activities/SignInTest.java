package activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeto.sdk.models.common.Auth;
import com.belmeto.sdk.models.common.UserDetails;
import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import engine.EngineRule;
import framework.FrameworkActivity;
import views.CustomEditTextView;
import views.PhoneNumberInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 and 4: sign in with e-mail and password from the landing menu, sign out back to the
 * launcher; forgot password; a wrong or empty password signs nobody in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public EngineRule rule = new EngineRule();

    /** Runs the launcher and returns the landing screen it opens. */
    static LandingActivity start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        OneTimeSplashLoginActivity splash = Robolectric.buildActivity(OneTimeSplashLoginActivity.class).setup().get();
        EngineRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(LandingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Signs in through the landing menu's sign-in screen and returns the landing screen it opens. */
    static LandingActivity signIn(String user, String password) throws Exception {
        LandingActivity landing = start();
        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        ((EditText) signIn.findViewById(R.id.activity_sign_in_user)).setText(user);
        ((EditText) signIn.findViewById(R.id.activity_sign_in_password)).setText(password);
        signIn.findViewById(R.id.activity_sign_in_button).performClick();
        EngineRule.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LandingActivity.class, next).setup().get();
    }

    /** The text of the snackbar the activity shows, or null. */
    static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void signInWithEmailThenSignOut() throws Exception {
        LandingActivity landing = signIn("aung.min@example.com", "travel123");
        UserDetails user = landing.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class);
        assertEquals("Aung", user.getFirstName());
        assertTrue(rule.engine.accounts.users.get("1") != null);

        shadowOf(landing).clickMenuItem(R.id.action_sign_out);
        EngineRule.waitFor(() -> shadowOf(landing).peekNextStartedActivity() != null);
        assertEquals(OneTimeSplashLoginActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertNull(landing.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class));
        assertFalse(rule.engine.accounts.isSignedIn(landing.getValue(FrameworkActivity.KEY_AUTH_TOKEN, Auth.class).getAuthToken()));
    }

    @Test
    public void forgotPasswordSendsANewPasswordThatSignsIn() throws Exception {
        LandingActivity landing = start();
        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        ((EditText) signIn.findViewById(R.id.activity_sign_in_user)).setText("aung.min@example.com");
        signIn.findViewById(R.id.activity_sign_in_forgot_password).performClick();
        EngineRule.waitFor(() -> signIn.findViewById(R.id.activity_forgot_password_submit) != null);
        assertEquals("aung.min@example.com", ((CustomEditTextView) signIn.findViewById(R.id.activity_forgot_password_email)).getText());
        signIn.findViewById(R.id.activity_forgot_password_submit).findViewById(R.id.view_custom_button_button).performClick();
        EngineRule.waitFor(() -> rule.engine.accounts.outbox.containsKey("aung.min@example.com")
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialogbox_positive_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialogbox_positive_button).performClick();
        assertTrue(signIn.isFinishing());

        String password = rule.engine.accounts.outbox.get("aung.min@example.com").replace("New password: ", "");
        assertEquals("Aung", signIn("aung.min@example.com", password).getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class).getFirstName());
    }

    @Test
    public void signInRefusesAWrongPasswordAndAnEmptyOne() throws Exception {
        LandingActivity landing = start();
        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        ((EditText) signIn.findViewById(R.id.activity_sign_in_user)).setText("aung.min@example.com");
        signIn.findViewById(R.id.activity_sign_in_button).performClick();
        EngineRule.waitFor(() -> signIn.getString(R.string.error_password).equals(snackbar(signIn)));
        ((EditText) signIn.findViewById(R.id.activity_sign_in_password)).setText("wrong");
        signIn.findViewById(R.id.activity_sign_in_button).performClick();
        EngineRule.waitFor(() -> "Invalid username or password".equals(snackbar(signIn)));
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        assertNull(signIn.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class));
    }

    /** Opens the mobile sign-in form from the landing menu's sign-in screen. */
    private static SignInActivity openMobileSignIn() throws Exception {
        LandingActivity landing = start();
        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        signIn.findViewById(R.id.activity_sign_in_mobile).performClick();
        EngineRule.waitFor(() -> signIn.findViewById(R.id.fragment_sign_in_mobile_phone_input) != null);
        return signIn;
    }

    @Test
    public void signInByMobileNumberWithTheSmsCode() throws Exception {
        SignInActivity signIn = openMobileSignIn();
        PhoneNumberInput phone = signIn.findViewById(R.id.fragment_sign_in_mobile_phone_input);
        phone.setNumber("123456789");
        signIn.findViewById(R.id.fragment_sign_in_mobile_sign_in_button).performClick();
        EngineRule.waitFor(() -> signIn.findViewById(R.id.fragment_otp_verification_edittext) != null);
        String code = rule.engine.accounts.outbox.get("95-09123456789").replace("Your Running Bus Ticket code: ", "");
        ((EditText) signIn.findViewById(R.id.fragment_otp_verification_edittext)).setText(code);
        signIn.findViewById(R.id.fragment_otp_verification_verify_otp_btn).performClick();
        EngineRule.waitFor(() -> SignUpTest.latestAlert() != null && signIn.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class) != null);
        assertEquals("Aung", signIn.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class).getFirstName());
        assertTrue(rule.engine.accounts.isSignedIn(signIn.getValue(FrameworkActivity.KEY_AUTH_TOKEN, Auth.class).getAuthToken()));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        SignUpTest.latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EngineRule.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mobileSignInOpensTheCallingCodePicker() throws Exception {
        SignInActivity signIn = openMobileSignIn();
        signIn.findViewById(R.id.fragment_sign_in_mobile_phone_input).findViewById(R.id.view_phonenumber_country_selection_layout).performClick();
        assertEquals(CountryCallingCodePickerActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSessionOutlivesReopeningTheApp() throws Exception {
        signIn("aung.min@example.com", "travel123");
        LandingActivity reopened = start();
        assertTrue(rule.engine.accounts.isSignedIn(reopened.getValue(FrameworkActivity.KEY_AUTH_TOKEN, Auth.class).getAuthToken()));
        shadowOf(reopened).clickMenuItem(R.id.action_my_travellers);
        AccountSectionActivity travellers = Robolectric.buildActivity(AccountSectionActivity.class, shadowOf(reopened).getNextStartedActivity()).setup().get();
        EngineRule.waitFor(() -> CoTravellersTest.list(travellers).getChildCount() == 1);
    }
}
