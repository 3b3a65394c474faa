/*
 * Supplies the fragments for a hotel detail screen's tabs: summary, photo gallery, facilities and
 * map, in that fixed order by position. All data comes in through the constructor and is handed to
 * each fragment's newInstance factory when the pager asks for that position. FragmentPagerAdapter
 * keeps created fragments in the manager, so getItem runs only the first time a position is
 * needed.
 */
package adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.common.MapMarker;

import fragments.HotelFacilityFragment;
import fragments.HotelPhotoGalleryFragment;
import fragments.HotelSummaryFragment;
import fragments.MapViewFragment;

import java.util.List;

public class HotelDetailPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private int tabCount;
    private HotelBOProxy hotelBOProxy;
    private String id;
    private List<MapMarker> listMapData;
    private boolean displayPriceChangeMarkup;
    private boolean displayPriceChangeDiscount;

    public HotelDetailPagerAdapter(Context context, FragmentManager manager, int tabCount, HotelBOProxy hotelBoProxy, String request, List<MapMarker> listMapData, boolean displayPriceChangeMarkup, boolean displayPriceChangeDiscount) {
        super(manager);
        this.tabCount = tabCount;
        this.mContext = context;
        // The value passed in as request is what the summary fragment receives as its id.
        this.id = request;
        this.hotelBOProxy = hotelBoProxy;
        this.listMapData = listMapData;
        this.displayPriceChangeMarkup = displayPriceChangeMarkup;
        this.displayPriceChangeDiscount = displayPriceChangeDiscount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HotelSummaryFragment.newInstance(hotelBOProxy, id, displayPriceChangeMarkup, displayPriceChangeDiscount);
            case 1:
                return HotelPhotoGalleryFragment.newInstance(hotelBOProxy.getHotelImages(), "hotel");
            case 2:
                return HotelFacilityFragment.newInstance(hotelBOProxy);
            case 3:
                return MapViewFragment.newInstance(listMapData, false);
            // Only positions 0 to 3 have fragments; a tabCount above four makes the pager request
            // a position that yields null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The count comes from the caller and is not checked against the four cases above.
        return tabCount;
    }
}
