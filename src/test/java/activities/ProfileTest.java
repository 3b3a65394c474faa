package activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.belmeto.sdk.models.common.UserDetails;
import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import engine.EngineRule;
import framework.FrameworkActivity;
import views.CustomEditTextView;
import views.TableRow;
import views.ViewInputEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5 and 4: my profile from the landing menu shows the engine's details; an edit is saved and
 * shown on return; an empty first name is not sent; the password is changed from the profile edit.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public EngineRule rule = new EngineRule();

    private static String row(AccountSectionActivity profile, int index) {
        TableRow row = (TableRow) ((ViewGroup) profile.findViewById(R.id.fragment_my_profile_all_key_value_linearlayout)).getChildAt(index);
        return ((android.widget.TextView) row.findViewById(R.id.view_mybooking_detail_cell_tv_value)).getText().toString();
    }

    private static EditProfileActivity openEditProfile() throws Exception {
        LandingActivity landing = SignInTest.signIn("aung.min@example.com", "travel123");
        shadowOf(landing).clickMenuItem(R.id.action_my_profile);
        AccountSectionActivity profile = Robolectric.buildActivity(AccountSectionActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.fragment_sign_up_edit_profile_fab).performClick();
        return Robolectric.buildActivity(EditProfileActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    @Test
    public void updatePasswordChecksTheConfirmationThenSavesIt() throws Exception {
        EditProfileActivity edit = openEditProfile();
        Dialog dialog = updatePassword(edit, "newpass9", "newpass8");
        assertEquals(edit.getString(R.string.error_confirm_password_not_match), ShadowToast.getTextOfLatestToast());

        ((CustomEditTextView) dialog.findViewById(R.id.dialog_update_password_confirm_password)).setText("newpass9");
        dialog.findViewById(R.id.dialog_update_password_ok).performClick();
        EngineRule.waitFor(() -> !dialog.isShowing());
        assertEquals("newpass9", rule.engine.accounts.users.get("1").path("password").asText());
        assertEquals("Aung", rule.engine.accounts.users.get("1").path("firstName").asText());
    }

    @Test
    public void updatePasswordRefusesAConfirmationDifferingOnlyInLetterCase() throws Exception {
        EditProfileActivity edit = openEditProfile();
        updatePassword(edit, "newpass9", "NEWPASS9");
        assertEquals(edit.getString(R.string.error_confirm_password_not_match), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the update-password dialog from the profile edit screen, fills it in and presses OK; answers the dialog. */
    private static Dialog updatePassword(EditProfileActivity edit, String password, String confirmation) {
        edit.findViewById(R.id.fragment_edit_profile_change_password).findViewById(R.id.view_custom_button_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CustomEditTextView) dialog.findViewById(R.id.dialog_update_password_new_password)).setText(password);
        ((CustomEditTextView) dialog.findViewById(R.id.dialog_update_password_confirm_password)).setText(confirmation);
        dialog.findViewById(R.id.dialog_update_password_ok).performClick();
        return dialog;
    }

    @Test
    public void profileEditIsSavedAndShown() throws Exception {
        LandingActivity landing = SignInTest.signIn("aung.min@example.com", "travel123");
        shadowOf(landing).clickMenuItem(R.id.action_my_profile);
        ActivityController<AccountSectionActivity> controller = Robolectric.buildActivity(AccountSectionActivity.class, shadowOf(landing).getNextStartedActivity()).setup();
        AccountSectionActivity profile = controller.get();
        EngineRule.waitFor(() -> ((ViewGroup) profile.findViewById(R.id.fragment_my_profile_all_key_value_linearlayout)).getChildCount() == 11);
        assertEquals("Aung", row(profile, 1));
        assertTrue(row(profile, 6).startsWith("Yangon"));

        profile.findViewById(R.id.fragment_sign_up_edit_profile_fab).performClick();
        Intent editIntent = shadowOf(profile).getNextStartedActivity();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, editIntent).setup().get();
        assertEquals("Aung", ((CustomEditTextView) edit.findViewById(R.id.fragment_edit_profile_first_name)).getText());
        ((CustomEditTextView) edit.findViewById(R.id.fragment_edit_profile_first_name)).setText(" ");
        edit.findViewById(R.id.fragment_edit_profile_save).findViewById(R.id.view_custom_button_button).performClick();
        assertEquals(edit.getString(R.string.error_first_name), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((CustomEditTextView) edit.findViewById(R.id.fragment_edit_profile_first_name)).setText("Aung Ko");
        ((ViewInputEditText) edit.findViewById(R.id.fragment_edit_profile_city)).setText("Mandalay");
        edit.findViewById(R.id.fragment_edit_profile_save).findViewById(R.id.view_custom_button_button).performClick();
        EngineRule.waitFor(edit::isFinishing);
        assertEquals("Aung Ko", rule.engine.accounts.users.get("1").path("firstName").asText());
        assertEquals("Mandalay", rule.engine.accounts.users.get("1").path("location").path("city").asText());

        controller.pause().resume();
        EngineRule.waitFor(() -> "Aung Ko".equals(row(profile, 1)));
        assertTrue(row(profile, 6).startsWith("Mandalay"));
        assertEquals("Aung Ko", profile.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class).getFirstName());
    }
}
