/*
 * Shows policy details, plus a fare breakup page when the business is a hotel and fare breakup is
 * enabled, in a tabbed pager. onCreate only binds the views. The pager and toolbar are built when
 * the "onStartParameters" event delivers the hotel code, room group and business. The fare breakup
 * fragment receives this activity as its PagerChangeListner and can advance the pager through
 * changePagerItem.
 */
package activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.experimental.SubscribeOnNamespace;

import exception.HandleUnCoughtException;

import fragments.HotelFareBreakupsFragment;
import fragments.HotelPolicyFragment;

import framework.FrameworkActivity;

import java.util.ArrayList;
import java.util.List;

import listeners.PagerChangeListner;

import models.ReportException;

public class HotelFareBreakupsActivity extends FrameworkActivity implements PagerChangeListner {

    private HotelFareBreakupsFragment hotelFareBreakupsFragment;
    private HotelPolicyFragment hotelPolicyFragment;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String hotelCode;
    private String roomGroupCode;
    private String business;

    /**
     * Uses the views bound in onCreate, so this event must be delivered after onCreate; otherwise
     * toolbar and viewPager are still null.
     */
    @SubscribeOnNamespace("onStartParameters")
    public void onSearchInfoReceived(final String code,
                                     final String group, final String business) {
        this.hotelCode = code;
        this.roomGroupCode = group;
        this.business = business;
        setUpToolBar();
        setupViewPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_details);

        toolbar = (Toolbar) findViewById(R.id.activity_fare_details_toolbar);
        tabLayout = (TabLayout) findViewById(R.id.activity_fare_details_tablayout);
        viewPager = (ViewPager) findViewById(R.id.activity_fare_details_pager);

        viewPager.removeAllViews();

    }

    /**
     * Toolbar setup failures are printed and published as an "onCreateNewException" event, so
     * setupViewPager still runs.
     */
    private void setUpToolBar() {
        try {
            setUpToolBar(toolbar, getString(R.string.lbl_policy_details), 0);
        } catch (Exception e) {
            e.printStackTrace();
            ReportException exception = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException",
                    new HandleUnCoughtException(exception.getCause(), exception.getExceptionReport()));
        }
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Always created with the hotel code and room group, but only added to the adapter when
        // fare breakup is enabled.
        HotelFareBreakupsFragment fareBreakupsFragment = HotelFareBreakupsFragment.newInstance(hotelCode, roomGroupCode);
        fareBreakupsFragment.setPagerChangeListner(this);

        // The policy page is always present and always first.
        adapter.addFragment(HotelPolicyFragment.newInstance(hotelCode, roomGroupCode, business), getString(R.string.lbl_policy_details));

        // business is compared case-insensitively with the hotel business label. The flag is read
        // from the "farebreakup_flag" preferences with a default of false. When either check
        // fails, only the policy page remains and the tab strip is hidden.
        if(business.equalsIgnoreCase(getString(R.string.business_hotel))){
            boolean isFareBreakupEnabled = getSharedPreferences("farebreakup_flag", Context.MODE_PRIVATE).getBoolean("isHotelPriceBreakupEnabled", false);
            if(isFareBreakupEnabled)
                adapter.addFragment(fareBreakupsFragment, getString(R.string.fare_breakups));
            else
                tabLayout.setVisibility(View.GONE);
        }
        else
            tabLayout.setVisibility(View.GONE);

        // At most two pages exist, so a limit of 3 keeps both alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // Tab labels come from getPageTitle, i.e. the titles passed to addFragment.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i in
     * one matches index i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private int getItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void changePagerItem() {
        // Moves one page forward, e.g. from the policy page at 0 to the fare breakup page at 1.
        // ViewPager clamps an index past the last page.
        viewPager.setCurrentItem(getItem() + 1, true);
    }

}
