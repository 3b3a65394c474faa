package activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import engine.EngineRule;
import views.CustomEditTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the co-travellers list from the landing menu; a co-traveller added, edited and deleted;
 * a save the engine refuses is not reported as saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CoTravellersTest {

    @Rule
    public EngineRule rule = new EngineRule();

    static RecyclerView list(AccountSectionActivity travellers) {
        RecyclerView list = travellers.findViewById(R.id.fragment_my_traveller_recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String name(AccountSectionActivity travellers, int position) {
        return ((TextView) list(travellers).getChildAt(position).findViewById(R.id.view_traveller_cell_name_value)).getText().toString();
    }

    /** Opens the action menu of a card and picks the given item (0 edit, 1 delete). */
    private static void pick(AccountSectionActivity travellers, int position, int action) throws Exception {
        list(travellers).getChildAt(position).findViewById(R.id.view_traveller_cell_action).performClick();
        EngineRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = find(popup.getContentView());
        menu.performItemClick(null, action, action);
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void save(EditCoTravellerActivity edit) {
        edit.findViewById(R.id.fragment_edit_profile_save).findViewById(R.id.view_custom_button_button).performClick();
    }

    /** Signs the seed traveller in and opens the co-travellers list from the landing menu. */
    private static ActivityController<AccountSectionActivity> openTravellers() throws Exception {
        LandingActivity landing = SignInTest.signIn("aung.min@example.com", "travel123");
        shadowOf(landing).clickMenuItem(R.id.action_my_travellers);
        ActivityController<AccountSectionActivity> controller = Robolectric.buildActivity(AccountSectionActivity.class, shadowOf(landing).getNextStartedActivity()).setup();
        EngineRule.waitFor(() -> list(controller.get()).getChildCount() == 1);
        return controller;
    }

    @Test
    public void coTravellerAddedEditedDeleted() throws Exception {
        ActivityController<AccountSectionActivity> controller = openTravellers();
        AccountSectionActivity travellers = controller.get();
        assertEquals("Su Hlaing", name(travellers, 0));

        travellers.findViewById(R.id.fragment_my_traveller_add_profile_fab).performClick();
        EditCoTravellerActivity add = Robolectric.buildActivity(EditCoTravellerActivity.class, shadowOf(travellers).getNextStartedActivity()).setup().get();
        ((CustomEditTextView) add.findViewById(R.id.fragment_edit_profile_first_name)).setText("Nilar");
        ((CustomEditTextView) add.findViewById(R.id.fragment_edit_profile_last_name)).setText("Win");
        save(add);
        EngineRule.waitFor(add::isFinishing);
        assertEquals(2, rule.engine.accounts.coTravellers.get("1").size());

        controller.pause().resume();
        EngineRule.waitFor(() -> list(travellers).getChildCount() == 2);
        assertEquals("Nilar Win", name(travellers, 1));

        pick(travellers, 1, 0);
        EditCoTravellerActivity edit = Robolectric.buildActivity(EditCoTravellerActivity.class, shadowOf(travellers).getNextStartedActivity()).setup().get();
        assertEquals("Nilar", ((CustomEditTextView) edit.findViewById(R.id.fragment_edit_profile_first_name)).getText());
        ((CustomEditTextView) edit.findViewById(R.id.fragment_edit_profile_last_name)).setText("Aye");
        save(edit);
        EngineRule.waitFor(edit::isFinishing);
        controller.pause().resume();
        EngineRule.waitFor(() -> list(travellers).getChildCount() == 2 && "Nilar Aye".equals(name(travellers, 1)));

        pick(travellers, 0, 1);
        EngineRule.waitFor(() -> SignUpTest.latestAlert() != null);
        SignUpTest.latestAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        EngineRule.waitFor(() -> list(travellers).getChildCount() == 1);
        assertEquals("Nilar Aye", name(travellers, 0));
        assertEquals("Nilar", rule.engine.accounts.coTravellers.get("1").get(0).path("firstName").asText());
    }

    @Test
    public void aRefusedSaveIsNotReportedAsSaved() throws Exception {
        AccountSectionActivity travellers = openTravellers().get();
        pick(travellers, 0, 0);
        EditCoTravellerActivity edit = Robolectric.buildActivity(EditCoTravellerActivity.class, shadowOf(travellers).getNextStartedActivity()).setup().get();
        rule.engine.accounts.coTravellers.get("1").clear();
        save(edit);
        EngineRule.waitFor(() -> edit.getString(R.string.error_somthing_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }
}
