/*
 * Backs a swipeable advertisement banner with one page per business object in the list. Each page
 * inflates an item layout holding an image and a text view. The object's type string, compared
 * without case against two string resources, decides whether the first image with a non-empty URL
 * is loaded into the image view or the HTML-formatted description goes into the text view. Pages
 * are added to the container when built and removed when the pager destroys them, and the page
 * view itself is the key object the pager compares in isViewFromObject.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.DxImage;

import java.util.List;

import utils.BitmapUtil;
import utils.Tools;

public class AdvertisementAdapter extends PagerAdapter {

    Context context;
    List<BusinessObject> advertisementList;
    LayoutInflater layoutInflater;

    public AdvertisementAdapter(Context context, List<BusinessObject> images) {
        this.context = context;
        this.advertisementList = images;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return advertisementList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int postiion) {
        // Inflated with attachToRoot false so the view is not attached yet; it joins the container
        // only through the explicit addView further down.
        final View itemView = layoutInflater.inflate(R.layout.advertisement_adapter_viewpager_item, container, false);
        ImageView thumbnail = (ImageView) itemView.findViewById(R.id.hotel_image_gallery_viewPager_item_imageview_thumbnail);
        TextView textView = (TextView) itemView.findViewById(R.id.hotel_image_gallery_viewPager_item_imageview_description);

        BusinessObject advertisement = advertisementList.get(postiion);

        // A null list entry returns the bare inflated view before the addView call below.
        if (advertisement == null) {
            return itemView;
        }

        // Only the matching branch makes a view visible; a type that matches neither string, or is
        // empty, leaves both views as the layout defines them.
        if(!TextUtils.isEmpty(advertisement.getType()) && advertisement.getType().equalsIgnoreCase(context.getString(R.string.advertisement_type_mobile_image))) {
            for (DxImage image : advertisement.getImages()) {
                // Images with an empty URL are skipped and the loop breaks at the first usable
                // one, so at most one image is shown even when several exist; the not-found
                // drawable is handed to the loader as the fallback.
                if (!TextUtils.isEmpty(image.getUrl())) {
                    Drawable defaultDrawable = ContextCompat.getDrawable(context, R.drawable.activity_image_not_found);
                    BitmapUtil.setImage(context, image.getUrl(), defaultDrawable, thumbnail);
                    thumbnail.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else if(!TextUtils.isEmpty(advertisement.getType()) && advertisement.getType().equalsIgnoreCase(context.getString(R.string.advertisement_type_mobile_text))) {
            textView.setText(Tools.getHtmlFormattedText(advertisement.getDescription()));
            textView.setVisibility(View.VISIBLE);
        }



        // PagerAdapter needs the page added to the container here; destroyItem removes the same
        // view later.
        container.addView(itemView);

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, cast to CardView before it is
        // removed.
        container.removeView((CardView) object);
    }
}
