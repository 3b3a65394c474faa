/*
 * Supplies the fragments for a three-page activity detail pager: a summary built from the activity
 * proxy and its id, a photo gallery fed with the activity's images under the "activity" label, and
 * a details page built from the proxy alone. The page count comes from the caller, while only
 * positions 0 to 2 have a page and any other position gets null.
 */
package adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belmeto.sdk.models.business.activity.ActivityBOProxy;

import fragments.ActivityDetailsFragment;
import fragments.ActivitySummaryFragment;
import fragments.HotelPhotoGalleryFragment;

public class ActivityDetailPagerAdapter extends FragmentPagerAdapter {
    private int tabCount;
    private Context mContext;
    private String id;
    private ActivityBOProxy activityBOProxy;

    public ActivityDetailPagerAdapter(Context context, FragmentManager fm, int tabCount, ActivityBOProxy activityBOProxy, String id) {
        super(fm);
        this.tabCount = tabCount;
        this.mContext = context;
        this.id = id;
        this.activityBOProxy = activityBOProxy;
    }

//Fragment:
//        0 - Summary
//        1 - Photo
//        2 - Details


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ActivitySummaryFragment.newInstance(activityBOProxy, id);
            case 1:
                return HotelPhotoGalleryFragment.newInstance(activityBOProxy.getActivityImages(), "activity");
            case 2:
                return ActivityDetailsFragment.newInstance(activityBOProxy);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Returned exactly as passed to the constructor; since getItem yields a fragment only for
        // positions 0, 1 and 2, a value above 3 would ask the pager for pages that are null.
        return tabCount;
    }

}
