/*
 * Shows the fare breakup and fare rules of a flight option as two swipeable tabs. onCreate only
 * inflates the layout and finds the toolbar, tab strip and pager. The tabs are built when
 * onSearchInfoReceived delivers the flight option proxy and fare breakup, so that call must come
 * after onCreate. The breakups fragment gets this activity as its PagerChangeListner and can move
 * the pager to the next tab through changePagerItem.
 */
package activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.experimental.SubscribeOnNamespace;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;

import exception.HandleUnCoughtException;

import fragments.FareRulesFragment;
import fragments.FlightFareBreakupsFragment;

import framework.FrameworkActivity;

import java.util.ArrayList;
import java.util.List;

import listeners.PagerChangeListner;

import models.ReportException;

public class FareDetailsActivity extends FrameworkActivity implements PagerChangeListner{

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FlightFareBreakupsFragment flightFareBreakupsFragment;
    private FareRulesFragment fareRulesFragment;
    private FlightOptionBOProxy proxy;

    private ApplicationEnvironment environment;
    private FareBreakup fareBreakup;

    /**
     * Builds the toolbar and tabs from the received flight option and fare breakup. It uses the
     * views found in initUIControls, so it relies on onCreate having run first.
     */
    @SubscribeOnNamespace("onStartParameters")
    public void onSearchInfoReceived(FlightOptionBOProxy flightOptionBOProxy, FareBreakup fareBreakup) {
        this.proxy = flightOptionBOProxy;
        this.fareBreakup = fareBreakup;
        setUpToolBar();
        setupViewPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_details);
        environment = getApplicationEnvironment();
        initUIControls();
    }

    private void initUIControls() {
        toolbar = findViewById(R.id.activity_fare_details_toolbar);
        tabLayout = findViewById(R.id.activity_fare_details_tablayout);
        viewPager = findViewById(R.id.activity_fare_details_pager);
    }

    private void setUpToolBar() {
        // A failure here is printed and reported as a HandleUnCoughtException through the
        // onCreateNewException event instead of propagating, so the tabs are still set up
        // afterwards.
        try {
            setUpToolBar(toolbar, getString(R.string.lbl_fare_details), 0);
        } catch (Exception e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }
    }

    private void setupViewPager() {
        // Fragments are added in tab order: fare breakups at position 0 and fare rules at position
        // 1.
        FareDetailsActivity.ViewPagerAdapter adapter = new FareDetailsActivity.ViewPagerAdapter(getSupportFragmentManager());
        flightFareBreakupsFragment = FlightFareBreakupsFragment.newInstance(proxy, fareBreakup);
        flightFareBreakupsFragment.setPagerChangeListener(this);
        fareRulesFragment = FareRulesFragment.newInstance(proxy);
        adapter.addFragment(flightFareBreakupsFragment, getString(R.string.fare_breakups));
        adapter.addFragment(fareRulesFragment, getString(R.string.lbl_fare_rules));
        // With only two pages, this limit keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private int getItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void changePagerItem() {
        // Moves one tab forward with smooth scrolling. From the last tab the requested index
        // exceeds the page count, and ViewPager clamps it to the last page.
        viewPager.setCurrentItem(getItem() + 1, true);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i in both describes the same tab.
     * Every fragment is added before the adapter is attached in setupViewPager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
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
}
