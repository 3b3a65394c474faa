package activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.eltetro.runningbusticketb2c.R;

import dialog.AddToPlanBottomSheet;

import fragments.CommentPlanFragment;
import fragments.CreatePlanFragment;
import fragments.PlanFilterFragment;
import fragments.SendQuotationFragment;
import fragments.SharePlanFragment;
import fragments.UseMergePlanFragment;

import framework.FrameworkActivity;

/**
 * Screen for one plan action, named by the "function" extra: create_plan, filter_plan, share_plan,
 * comment_plan, use_merge_plan or send_quotation; add_plan starts the planner flow, whose sheet
 * picks the business to search for an item to add, and closes with it.
 */
public class PlannerActivity extends FrameworkActivity {

    private String function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner);
        function = getIntent().getStringExtra("function");
        if (savedInstanceState != null) {
            function = savedInstanceState.getString("function", function);
        }
        showFunction(function, savedInstanceState == null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("function", function);
    }

    /**
     * Sets the title of the function and, unless the fragment manager restores it, shows its
     * fragment.
     */
    private void showFunction(String function, boolean addFragment) {
        this.function = function;
        Fragment fragment;
        int title;
        switch (function) {
            case "add_plan":
                showAddToPlan(addFragment);
                return;
            case "filter_plan":
                fragment = PlanFilterFragment.newInstance(1);
                title = R.string.filter;
                break;
            case "share_plan":
                fragment = SharePlanFragment.newInstance(1);
                title = R.string.share;
                break;
            case "comment_plan":
                fragment = CommentPlanFragment.newInstance(1);
                title = R.string.title_comment_plan;
                break;
            case "use_merge_plan":
                fragment = UseMergePlanFragment.newInstance(1);
                title = R.string.use_merge;
                break;
            case "send_quotation":
                fragment = SendQuotationFragment.newInstance(1);
                title = R.string.send_quotation;
                break;
            default:
                fragment = CreatePlanFragment.newInstance(1);
                title = R.string.create_plan;
                break;
        }
        setUpToolBar(null, getString(title), 0);
        if (addFragment) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_planner_container, fragment)
                    .commit();
        }
        invalidateOptionsMenu();
    }

    private void showAddToPlan(boolean addSheet) {
        setUpToolBar(null, getString(R.string.label_add_to_plan), 0);
        setValue("is_planner_active", true);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                if (f instanceof AddToPlanBottomSheet && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (addSheet) {
            new AddToPlanBottomSheet().show(getSupportFragmentManager(), "add_to_plan");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_planner_activity, menu);
        menu.findItem(R.id.action_filter).setVisible(!"filter_plan".equals(function));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_filter) {
            showFunction("filter_plan", true);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
