/*
 * Supplies the two My Plans tabs as MyPlansFragment instances, created with "my_plans" for
 * position 0 and "shared_plans" for position 1. The tab count is whatever the caller passes in.
 */
package adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragments.MyPlansFragment;

/**
 * Pager adapter for My Plans screen.
 */

public class MyPlansPagerAdapter extends FragmentPagerAdapter {

    /**
     * Returned as given by getCount, while getItem creates fragments only for positions 0 and 1.
     */
    int tabCount;
    Context mContext;

    /**
     * Constructor of the class.
     *
     * @param context
     * @param fm
     * @param tabCount
     */
    public MyPlansPagerAdapter(Context context, FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Both tabs share one fragment class, and the string argument chooses which plans it
        // shows. Other positions return null.
        switch (position) {
            case 0:
                fragment = MyPlansFragment.newInstance("my_plans");
                break;
            case 1:
                fragment = MyPlansFragment.newInstance("shared_plans");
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
