/*
 * Shows an advertisement card made of a banner image, loaded with Glide from the first image of a
 * business object, and that object's name as a caption. Each constructor runs stuff() to inflate
 * the layout and cache both child views, and setNotificationData then fills those views.
 */
package views.notifications;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.DxImage;

public class AdvertisementNotificationView extends CardView implements INotificationView {

    private ImageView bannerImage;
    private TextView description;

    public AdvertisementNotificationView(Context context) {
        super(context);

        stuff();
    }

    public AdvertisementNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public AdvertisementNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    /**
     * Inflates the layout with this card as its parent, so the inflated views become the card's
     * children, then caches the banner and caption views for binding.
     */
    private void stuff() {
        //Inflate the view
        LayoutInflater.from(getContext()).inflate(R.layout.view_notification_advertisement, this);

        //Views
        bannerImage = (ImageView) findViewById(R.id.view_notification_advertisement_banner);
        description = (TextView) findViewById(R.id.view_notification_advertisement_description);
    }

    @Override
    public void setNotificationData(BusinessObject businessObject) {
        // Expects getImages() to hold at least one entry and expects the first one to be a
        // DxImage; get(0) on an empty list throws.
        Glide.with(getContext()).load(((DxImage) businessObject.getImages().get(0)).getUrl()).into(bannerImage);
        // The caption is set to GONE when the name is null or empty, so it takes no space.
        // Otherwise it is set back to VISIBLE, which also undoes an earlier GONE.
        if (!TextUtils.isEmpty(businessObject.getName())) {
            description.setVisibility(VISIBLE);
            description.setText(businessObject.getName());
        } else {
            description.setVisibility(GONE);
        }
    }
}
