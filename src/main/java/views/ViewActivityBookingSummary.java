/*
 * Shows a summary card for a booked activity: image, title, location, start date, guest count and
 * a link to its policy. Each constructor inflates the layout and binds the views through stuff,
 * then stores the context as a FrameworkActivity, so the view must be created with such an
 * activity or the cast throws. setData wraps a BusinessObject in an ActivityBOProxy, fills every
 * field from it and then loads the first image. Tapping the policy text reads stored codes from
 * KeyValueStorage and hands them to the ActivityPolicyShowInterface set by the caller.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.activity.ActivityOptionBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.util.Defaults;

import data.KeyValueStorage;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.List;

import listeners.ActivityPolicyShowInterface;

import utils.BitmapUtil;

public class ViewActivityBookingSummary extends LinearLayout implements View.OnClickListener {

    private ImageView activityImageView;
    private MarqueeTextView textActivityTitle;
    private DrawableWithText titleLocation, titleDate, titlePaxCount;
    private TextView textLocation, textDate, textPaxCount;
    private TextView textPolicy;
    /**
     * Proxy built by the latest setData call. loadActivityImage reads its images from this field,
     * so it only runs after the proxy is assigned.
     */
    private ActivityBOProxy activityBOProxy;

    /**
     * Receives policy taps; until it is set, a tap only shows a toast.
     */
    private ActivityPolicyShowInterface policyShowInterface;

    public void setPolicyShowInterface(ActivityPolicyShowInterface resultListener) {
        this.policyShowInterface = resultListener;
    }

    /**
     * Supplies the date format used for the start date. It is read from the application in stuff,
     * before any setData call.
     */
    private ApplicationEnvironment environment;

    private FrameworkApplication application;

    private FrameworkActivity frameworkActivity;

    public ViewActivityBookingSummary(Context context) {
        super(context);
        stuff();
        this.frameworkActivity = (FrameworkActivity)context;
    }

    public ViewActivityBookingSummary(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
        this.frameworkActivity = (FrameworkActivity)context;
    }

    public ViewActivityBookingSummary(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
        this.frameworkActivity = (FrameworkActivity)context;
    }

    public ViewActivityBookingSummary(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
        this.frameworkActivity = (FrameworkActivity)context;
    }

    /**
     * Binds the views, applies the icons, registers this view as the policy click handler, then
     * caches the application and its environment. The application context is cast to
     * FrameworkApplication, so any other application class throws here.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_booking_summery, this);

        //Binding the ui controls
        activityImageView = (ImageView) findViewById(R.id.activity_business_activity_image);
        textActivityTitle = (MarqueeTextView) findViewById(R.id.activity_business_activity_title);
        titleLocation = (DrawableWithText) findViewById(R.id.activity_business_activity_location);
        titleDate = (DrawableWithText) findViewById(R.id.activity_business_activity_date);
        titlePaxCount = (DrawableWithText) findViewById(R.id.activity_business_activity_pax);
        textLocation = (TextView) findViewById(R.id.view_activity_location_text);
        textDate = (TextView) findViewById(R.id.view_activity_date_text);
        textPaxCount = (TextView) findViewById(R.id.view_activity_pax_text);
        textPolicy = (TextView) findViewById(R.id.activity_business_activity_price_rules);

        setElements();

        textPolicy.setOnClickListener(this);

        application = (FrameworkApplication) getContext().getApplicationContext();

        environment = application.getApplicationEnvironment();
    }

    /**
     * Gives the three title rows their icons and one shared icon colour.
     */
    private void setElements() {
        titleLocation.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_location));
        titleDate.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_date_picker_red));
        titlePaxCount.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_person));

        int iconColor = Color.parseColor("#8c8c8c");
        titleLocation.setIconColor(iconColor);
        titleDate.setIconColor(iconColor);
        titlePaxCount.setIconColor(iconColor);
    }

    /**
     * Each step reads deeper into the proxy. Any exception, such as a missing location or an empty
     * item list, is caught and printed. Fields set before the failure keep their new text, while
     * later ones, including the image, stay as they were.
     */
    public void setData(BusinessObject object) {
        try {
            activityBOProxy = new ActivityBOProxy(object);
            textActivityTitle.setText(activityBOProxy.getValue().getName());
            textLocation.setText(activityBOProxy.getValue().getLocationInfo().getFromLocation().getName());
            // The date comes from the first item of the first group, so when there are several
            // groups only the first listed one is shown.
            BusinessObjectGroup group = (BusinessObjectGroup) activityBOProxy.getValue().getItems().get(0);

            BusinessObjectItem item = (BusinessObjectItem) ((List) group.getItem()).get(0);
            textDate.setText(String.valueOf(Defaults.getFormattedDateWithDay(item.getDateInfo().getStartDate(), environment.getDateFormat())));
            setPaxCount(activityBOProxy.getValue().getPaxInfo());
            loadActivityImage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sums getQuantity over every entry, so quantities 2 and 1 give " x  3 " followed by the guest
     * label. An empty list shows 0, and a null list throws, which setData catches.
     */
    private void setPaxCount(List<PaxInfo> paxInfo) {
        int totalCount = 0;
        for (PaxInfo info : paxInfo) {
            totalCount += info.getQuantity();
        }
        textPaxCount.setText(String.valueOf(" x  " + totalCount + " " + getContext().getString(R.string.label_guest)));
    }

    /**
     * Shows the first activity image by URL, or passes a null URL when there are none. In both
     * cases the not-found drawable is the fallback given to BitmapUtil. Any exception here is
     * swallowed, so the image view keeps whatever it showed before.
     */
    private void loadActivityImage() {
        Drawable placeHolder = ContextCompat.getDrawable(getContext(), R.drawable.activity_image_not_found);
        try {
            if (activityBOProxy.getActivityImages() == null || activityBOProxy.getActivityImages().size() <= 0) {
                Drawable errorImage = placeHolder;
                BitmapUtil.setImage(getContext(), null, errorImage, activityImageView);
            } else {
                Drawable errorImage = placeHolder;
                DxImage dxImage = (DxImage) activityBOProxy.getActivityImages().get(0);
                String url = dxImage.getUrl();
                BitmapUtil.setImage(getContext(), url, errorImage, activityImageView);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {
        // The id check limits the policy lookup to taps on the policy text.
        if (v.getId() == R.id.activity_business_activity_price_rules) {
            if (policyShowInterface == null) {
                Toast.makeText(getContext(), "Please set PolicyShowInterfare", Toast.LENGTH_SHORT).show();
                return;
            }
            // The policy arguments come from KeyValueStorage under three fixed keys rather than
            // from the proxy shown by setData, so they reflect whatever was last stored there.
            KeyValueStorage storage = new KeyValueStorage(getContext());
            String parentId = storage.get("hotel_code", String.class);
            String roomGroupId = storage.get("hotel_room_group_code", String.class);
            ActivityOptionBOProxy roomDetail = (ActivityOptionBOProxy) storage.get("hotel_room_detail", ActivityOptionBOProxy.class);
            policyShowInterface.showActivityPolicy(parentId, roomGroupId, roomDetail);
        }
    }
}
