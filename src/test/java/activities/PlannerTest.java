package activities;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import dialog.AddToPlanBottomSheet;
import engine.EngineRule;
import fragments.MyPlansFragment;
import framework.FrameworkActivity;
import views.ViewInputEditText;
import views.ViewInputSpinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 22, trip planner: the signed-in user's plans by tab from the landing menu, the filter, add
 * to plan, and the plan actions of the bottom bar and rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void myPlansListsOwnAndSharedPlansByTab() throws Exception {
        AccountSectionActivity plans = openMyPlans();
        RecyclerView mine = list(plans, 0);
        EngineRule.waitFor(() -> mine.getAdapter().getItemCount() == 6);
        EngineRule.waitFor(() -> shows(mine, "Bagan weekend"));

        ((ViewPager) plans.findViewById(R.id.activity_account_section_pager)).setCurrentItem(1);
        RecyclerView shared = list(plans, 1);
        EngineRule.waitFor(() -> shared.getAdapter() != null && shared.getAdapter().getItemCount() == 2);
        EngineRule.waitFor(() -> shows(shared, "Ngapali beach group tour"));
    }

    @Test
    public void filterNarrowsTheListAndClearRestoresIt() throws Exception {
        AccountSectionActivity plans = openMyPlans();
        RecyclerView mine = list(plans, 0);
        EngineRule.waitFor(() -> mine.getAdapter().getItemCount() == 6);

        Activity filter = filterScreen(plans);
        ((ViewInputEditText) filter.findViewById(R.id.fragment_plan_filter_plan_name)).setText("bagan");
        filter.findViewById(R.id.fragment_planner_filter_done_fab).performClick();
        returnResult(plans, filter);
        EngineRule.waitFor(() -> mine.getAdapter().getItemCount() == 2);
        EngineRule.waitFor(() -> shows(mine, "Bagan weekend"));

        filter = filterScreen(plans);
        filter.findViewById(R.id.fragment_planner_filter_clear_fab).performClick();
        returnResult(plans, filter);
        EngineRule.waitFor(() -> mine.getAdapter().getItemCount() == 6);
    }

    @Test
    public void addToPlanPicksABusinessAndOpensItsSearchInPlannerFlow() throws Exception {
        AccountSectionActivity plans = openMyPlans();
        plansFragment(plans, 0).getView().findViewById(R.id.fragment_myplan_fab).performClick();
        Intent intent = shadowOf(plans).getNextStartedActivity();
        assertEquals("add_plan", intent.getStringExtra("function"));
        ActivityController<PlannerActivity> controller = Robolectric.buildActivity(PlannerActivity.class, intent).setup();
        PlannerActivity rotated = controller.get();
        controller.recreate();
        assertFalse(rotated.isFinishing());
        PlannerActivity planner = controller.get();
        assertTrue(planner.getValue("is_planner_active", Boolean.class));

        AddToPlanBottomSheet sheet = (AddToPlanBottomSheet) planner.getSupportFragmentManager().findFragmentByTag("add_to_plan");
        View content = sheet.getDialog().findViewById(R.id.view_bottomsheet_show_business_spinner);
        View next = sheet.getDialog().findViewById(R.id.view_bottomsheet_show_business_continue_button);
        assertFalse(next.isEnabled());
        ((ViewInputSpinner) content).setDefaultSelected(1);
        EngineRule.waitFor(next::isEnabled);
        next.performClick();
        EngineRule.waitFor(planner::isFinishing);

        Intent search = shadowOf(planner).getNextStartedActivity();
        assertEquals(SearchFormActivity.class.getName(), search.getComponent().getClassName());
        assertNotNull(planner.getValue("selected_business", BusinessInfo.class));
    }

    @Test
    public void shareSwitchesAllowOnePermissionAtATime() throws Exception {
        PlannerActivity share = action(openMyPlans(), R.id.menu_plan_action_share, "share_plan");
        Switch view = share.findViewById(R.id.fragment_share_plan_switch_view);
        Switch book = share.findViewById(R.id.fragment_share_plan_switch_book);
        Switch delete = share.findViewById(R.id.fragment_share_plan_switch_delete);
        assertTrue(view.isChecked());
        book.setChecked(true);
        assertFalse(view.isChecked());
        delete.setChecked(true);
        assertFalse(book.isChecked());
        assertTrue(delete.isChecked());
    }

    @Test
    public void useMergeMoveSwitchesShowTheirForm() throws Exception {
        PlannerActivity useMerge = action(openMyPlans(), R.id.menu_plan_action_use_merge, "use_merge_plan");
        View useForm = useMerge.findViewById(R.id.fragment_use_merge_layout_use);
        View mergeMoveForm = useMerge.findViewById(R.id.fragment_use_merge_layout_merge_move);
        Switch use = useMerge.findViewById(R.id.fragment_use_merge_switch_use);
        Switch move = useMerge.findViewById(R.id.fragment_use_merge_switch_move);
        assertEquals(View.VISIBLE, useForm.getVisibility());
        assertEquals(View.GONE, mergeMoveForm.getVisibility());
        move.setChecked(true);
        assertFalse(use.isChecked());
        assertEquals(View.GONE, useForm.getVisibility());
        assertEquals(View.VISIBLE, mergeMoveForm.getVisibility());
        use.setChecked(true);
        assertFalse(move.isChecked());
        assertEquals(View.VISIBLE, useForm.getVisibility());
    }

    @Test
    public void commentFromAPlanRowIsAddedAndAnEmptyOneIsNot() throws Exception {
        AccountSectionActivity plans = openMyPlans();
        RecyclerView mine = list(plans, 0);
        EngineRule.waitFor(() -> shows(mine, "Bagan weekend"));
        mine.findViewById(R.id.adapter_plans_item_comment).performClick();
        Intent intent = shadowOf(plans).getNextStartedActivity();
        assertEquals("comment_plan", intent.getStringExtra("function"));
        PlannerActivity comment = Robolectric.buildActivity(PlannerActivity.class, intent).setup().get();

        LinearLayout comments = comment.findViewById(R.id.fragment_planner_comment_container);
        EditText box = comment.findViewById(R.id.fragment_planner_comment_commentbox);
        View send = comment.findViewById(R.id.fragment_planner_comment_send_fab);
        send.performClick();
        assertEquals(0, comments.getChildCount());
        box.setText("Book the morning bus");
        send.performClick();
        assertEquals(1, comments.getChildCount());
        assertTrue(shows(comments, "Book the morning bus"));
        assertEquals("", box.getText().toString());
    }

    /** Starts the app, signs in the seed customer from the landing menu and opens "my plans". */
    private AccountSectionActivity openMyPlans() throws Exception {
        OneTimeSplashLoginActivity splash = Robolectric.buildActivity(OneTimeSplashLoginActivity.class).setup().get();
        EngineRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        ((EditText) signIn.findViewById(R.id.activity_sign_in_user)).setText("aung.min@example.com");
        ((EditText) signIn.findViewById(R.id.activity_sign_in_password)).setText("travel123");
        signIn.findViewById(R.id.activity_sign_in_button).performClick();
        EngineRule.waitFor(() -> signIn.getValue(FrameworkActivity.KEY_USER_DETAILS, UserDetails.class) != null);

        shadowOf(landing).clickMenuItem(R.id.action_my_plans);
        return Robolectric.buildActivity(AccountSectionActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
    }

    private static MyPlansFragment plansFragment(AccountSectionActivity plans, int tab) {
        for (Fragment fragment : plans.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyPlansFragment && tab == (fragment.getArguments().getString("TAB_TYPE").equals("my_plans") ? 0 : 1)) {
                return (MyPlansFragment) fragment;
            }
        }
        throw new AssertionError("no plans tab " + tab);
    }

    private static RecyclerView list(AccountSectionActivity plans, int tab) throws Exception {
        EngineRule.waitFor(() -> plans.getSupportFragmentManager().getFragments().size() > tab);
        return plansFragment(plans, tab).getView().findViewById(R.id.fragment_myplan_recycleview);
    }

    /** Opens the filter from the options menu, as its fragment asks for it. */
    private static Activity filterScreen(AccountSectionActivity plans) {
        shadowOf(plans).clickMenuItem(R.id.action_filter);
        ShadowActivity.IntentForResult request = shadowOf(plans).getNextStartedActivityForResult();
        assertEquals("filter_plan", request.intent.getStringExtra("function"));
        return Robolectric.buildActivity(PlannerActivity.class, request.intent).setup().get();
    }

    private static void returnResult(AccountSectionActivity plans, Activity filter) {
        assertTrue(filter.isFinishing());
        Intent request = filter.getIntent();
        shadowOf(plans).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    /** Taps a bottom bar action of the first tab and opens the planner screen it starts. */
    private static PlannerActivity action(AccountSectionActivity plans, int item, String function) {
        BottomNavigationView bar = plansFragment(plans, 0).getView().findViewById(R.id.fragment_myplan_bottom_navigation);
        bar.getMenu().performIdentifierAction(item, 0);
        Intent intent = shadowOf(plans).getNextStartedActivity();
        assertEquals(function, intent.getStringExtra("function"));
        return Robolectric.buildActivity(PlannerActivity.class, intent).setup().get();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
