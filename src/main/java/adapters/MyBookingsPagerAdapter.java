/*
 * Supplies the My Bookings tabs: each of positions 0 to 3 gets a MyBookingUpcomingFragment,
 * created with the filter string upcoming, completed, cancelled or other. The number of tabs is
 * whatever count the caller passes in.
 */
package adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragments.MyBookingUpcomingFragment;

/**
 * Pager adapter for My Bookings screen.
 */

public class MyBookingsPagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount reports this value as given, while getItem creates fragments only for positions 0
     * to 3.
     */
    int tabCount;
    Context mContext;

    /**
     * Constructor of the class
     *
     * @param context
     * @param fm
     * @param tabCount
     */
    public MyBookingsPagerAdapter(Context context, FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // All tabs use the same fragment class, and the string argument selects which bookings it
        // lists. Positions outside 0 to 3 return null.
        switch (position) {
            case 0:
                fragment = MyBookingUpcomingFragment.newInstance("upcoming");
                break;
            case 1:
                fragment = MyBookingUpcomingFragment.newInstance("completed");
                break;
            case 2:
                fragment = MyBookingUpcomingFragment.newInstance("cancelled");
                break;
            case 3:
                fragment = MyBookingUpcomingFragment.newInstance("other");
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
