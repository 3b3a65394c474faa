package activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eltetro.runningbusticketb2c.R;

import adapters.MyBookingsPagerAdapter;
import adapters.MyPlansPagerAdapter;

import fragments.MyBalanceFragment;
import fragments.MyProfileFragment;
import fragments.MyTravellersFragment;

import framework.FrameworkActivity;

/**
 * Hosts one of the landing menu's account sections, named by the "section" extra: the my-bookings
 * or my-plans tabs, or the profile, co-travellers or agent balance screen.
 */
public class AccountSectionActivity extends FrameworkActivity {

    public static final String SECTION = "section";
    public static final String SECTION_BOOKINGS = "bookings";
    public static final String SECTION_PLANS = "plans";
    public static final String SECTION_PROFILE = "profile";
    public static final String SECTION_TRAVELLERS = "travellers";
    public static final String SECTION_BALANCE = "balance";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_section);
        tabLayout = findViewById(R.id.activity_account_section_tabs);
        viewPager = findViewById(R.id.activity_account_section_pager);

        String section = getIntent().getStringExtra(SECTION);
        if (SECTION_BOOKINGS.equals(section)) {
            setUpToolBar(null, getString(R.string.menu_my_bookings), 0);
            final String[] titles = {getString(R.string.tab_bookings_upcoming), getString(R.string.tab_bookings_completed),
                    getString(R.string.tab_bookings_cancelled), getString(R.string.tab_bookings_other)};
            showTabs(new MyBookingsPagerAdapter(this, getSupportFragmentManager(), titles.length) {
                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
        } else if (SECTION_PLANS.equals(section)) {
            setUpToolBar(null, getString(R.string.menu_my_plans), 0);
            final String[] titles = {getString(R.string.tab_plans_mine), getString(R.string.tab_plans_shared)};
            showTabs(new MyPlansPagerAdapter(this, getSupportFragmentManager(), titles.length) {
                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
        } else if (SECTION_PROFILE.equals(section)) {
            setUpToolBar(null, getString(R.string.menu_my_profile), 0);
            showFragment(new MyProfileFragment(), savedInstanceState);
        } else if (SECTION_TRAVELLERS.equals(section)) {
            setUpToolBar(null, getString(R.string.menu_my_travellers), 0);
            showFragment(new MyTravellersFragment(), savedInstanceState);
        } else if (SECTION_BALANCE.equals(section)) {
            setUpToolBar(null, getString(R.string.menu_my_balance), 0);
            MyBalanceFragment balanceFragment = new MyBalanceFragment();
            balanceFragment.setUserVisibleHint(true);
            showFragment(balanceFragment, savedInstanceState);
        }
    }

    private void showTabs(FragmentPagerAdapter adapter) {
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void showFragment(Fragment fragment, Bundle savedInstanceState) {
        findViewById(R.id.activity_account_section_container).setVisibility(View.VISIBLE);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_account_section_container, fragment).commit();
        }
    }
}
