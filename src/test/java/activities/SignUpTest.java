package activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.belmeto.sdk.models.common.UserDetails;
import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import engine.EngineRule;
import framework.FrameworkActivity;
import views.PhoneNumberInput;
import views.ViewInputEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: sign up from the sign-in screen; the SMS with the code fills the code field and the code
 * signs the user up; a wrong code is refused; an empty required field sends no code; the new
 * user's profile opens and takes an edit (job 5).
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static final String PHONE = "95-09777123456";

    @Rule
    public EngineRule rule = new EngineRule();

    private SignUpActivity openSignUp() throws Exception {
        LandingActivity landing = SignInTest.start();
        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        signIn.findViewById(R.id.activity_sign_in_sign_up).performClick();
        return Robolectric.buildActivity(SignUpActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
    }

    private void fillAndSend(SignUpActivity signUp, String firstName) throws Exception {
        ((EditText) signUp.findViewById(R.id.activity_sign_up_first_name)).setText(firstName);
        ((EditText) signUp.findViewById(R.id.activity_sign_up_last_name)).setText("Thiri");
        ((EditText) signUp.findViewById(R.id.activity_sign_up_email)).setText("may.thiri@example.com");
        ((PhoneNumberInput) signUp.findViewById(R.id.activity_sign_up_phone_input)).setActlFormatPhoneNumber(PHONE);
        ((EditText) signUp.findViewById(R.id.activity_sign_up_password)).setText("secret77");
        ((EditText) signUp.findViewById(R.id.activity_sign_up_confirm_password)).setText("secret77");
        signUp.findViewById(R.id.activity_sign_up_button).performClick();
    }

    static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void signUpWithTheCodeFromTheSms() throws Exception {
        SignUpActivity signUp = openSignUp();
        fillAndSend(signUp, "May");
        EngineRule.waitFor(() -> signUp.findViewById(R.id.fragment_otp_verification_edittext) != null);
        String sms = rule.engine.accounts.outbox.get(PHONE);

        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
        received.putExtra("pdus", new Object[]{deliverPdu("959000", sms)});
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        EngineRule.waitFor(() -> ((EditText) signUp.findViewById(R.id.fragment_otp_verification_edittext)).length() > 0);
        assertTrue(sms.endsWith(((EditText) signUp.findViewById(R.id.fragment_otp_verification_edittext)).getText().toString()));

        signUp.findViewById(R.id.fragment_otp_verification_verify_otp_btn).performClick();
        EngineRule.waitFor(() -> latestAlert() != null);
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EngineRule.waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        UserDetails user = signUp.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class);
        assertEquals("May", user.getFirstName());
        assertEquals("may.thiri@example.com", rule.engine.accounts.users.get(user.getUserID()).path("contactInformation").path("email").asText());
    }

    @Test
    public void wrongCodeIsRefusedAndEmptyNameSendsNoCode() throws Exception {
        SignUpActivity signUp = openSignUp();
        fillAndSend(signUp, " ");
        EngineRule.waitFor(() -> true);
        assertTrue(rule.engine.accounts.sentCodes.isEmpty());

        fillAndSend(signUp, "May");
        EngineRule.waitFor(() -> signUp.findViewById(R.id.fragment_otp_verification_edittext) != null);
        String code = rule.engine.accounts.sentCodes.get(PHONE);
        ((EditText) signUp.findViewById(R.id.fragment_otp_verification_edittext)).setText(code.equals("000000") ? "111111" : "000000");
        signUp.findViewById(R.id.fragment_otp_verification_verify_otp_btn).performClick();
        EngineRule.waitFor(() -> latestAlert() != null);
        assertEquals(2, rule.engine.accounts.users.size());
        assertNull(signUp.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void aNewUsersProfileOpensAndAnEditIsSaved() throws Exception {
        SignUpActivity signUp = openSignUp();
        fillAndSend(signUp, "May");
        EngineRule.waitFor(() -> signUp.findViewById(R.id.fragment_otp_verification_edittext) != null);
        ((EditText) signUp.findViewById(R.id.fragment_otp_verification_edittext)).setText(rule.engine.accounts.sentCodes.get(PHONE));
        signUp.findViewById(R.id.fragment_otp_verification_verify_otp_btn).performClick();
        EngineRule.waitFor(() -> latestAlert() != null);
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        shadowOf(landing).clickMenuItem(R.id.action_my_profile);
        AccountSectionActivity profile = Robolectric.buildActivity(AccountSectionActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.fragment_sign_up_edit_profile_fab).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((ViewInputEditText) edit.findViewById(R.id.fragment_edit_profile_city)).setText("Bago");
        edit.findViewById(R.id.fragment_edit_profile_save).findViewById(R.id.view_custom_button_button).performClick();
        EngineRule.waitFor(edit::isFinishing);
        String userId = signUp.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class).getUserID();
        assertEquals("Bago", rule.engine.accounts.users.get(userId).path("location").path("city").asText());
    }

    /** An SMS-DELIVER PDU from the given number with a text in the GSM 7-bit alphabet. */
    static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(sender.length());
        pdu.write(0x91);
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        for (int b : new int[]{0x62, 0x21, 0x31, 0x21, 0x43, 0x65, 0x00}) {
            pdu.write(b);
        }
        pdu.write(text.length());
        int bits = 0;
        int buffer = 0;
        for (char c : text.toCharArray()) {
            buffer |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(buffer & 0xFF);
                buffer >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(buffer & 0xFF);
        }
        return pdu.toByteArray();
    }
}
