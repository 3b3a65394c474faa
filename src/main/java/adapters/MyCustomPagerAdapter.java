/*
 * Shows hotel gallery images as ViewPager pages, one page per DxImage. Each page is inflated from
 * a layout, its image is loaded from the item's URL, and the page itself is returned as the key
 * object. destroyItem removes that same view again.
 */
package adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.DxImage;

import java.util.List;

import utils.BitmapUtil;

/**
 * custom pager adapter for view pager in hotel image gallery screen
 */

public class MyCustomPagerAdapter extends PagerAdapter {

    Context context;
    List<DxImage> imageList;
    LayoutInflater layoutInflater;


    public MyCustomPagerAdapter(Context context, List<DxImage> images) {
        this.context = context;
        imageList = images;
        // The inflater is fetched once here and reused for every page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a simple identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, then added to the container explicitly, so the
        // returned view is the page root.
        View itemView = layoutInflater.inflate(R.layout.hotel_image_gallery_viewpager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.hotel_image_gallery_viewPager_item_imageview);

        // Loading is handed to BitmapUtil with the image URL and a null third argument.
        BitmapUtil.setImage(context, imageList.get(position).getUrl(), null, imageView);

        container.addView(itemView);

        /**
         * Fired when user clicks on image from hotel gallery view pager.
         */
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //TODO Handle click on hotel image in gallery view pager.

            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is cast to LinearLayout, so the page layout's root must be a
        // LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
