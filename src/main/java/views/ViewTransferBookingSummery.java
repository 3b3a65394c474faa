/*
 * Shows a transfer booking summary card with an image, a title, the pickup location, a date, a
 * passenger count and a policy link. Construction inflates the layout, sets gray icons on the
 * three labels and fetches the application environment, whose date format setData needs later.
 * setData wraps a BusinessObject in a TransfersBOProxy and fills the texts and the image from it.
 * Tapping the policy link opens HotelFareBreakupsActivity with values held by the host activity.
 * Every constructor casts its context to FrameworkActivity, so any other context throws
 * ClassCastException.
 */
package views;

import activities.HotelFareBreakupsActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.squareup.picasso.Picasso;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersOptionBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

public class ViewTransferBookingSummery extends LinearLayout implements View.OnClickListener {

    private ImageView transferImageView;
    private TextView textTitle;
    private DrawableWithText titleLocation;
    private DrawableWithText titleDate;
    private DrawableWithText titlePaxCount;
    private TextView textLocation;
    private TextView textDate;
    private TextView textPaxCount;
    private TextView textPolicy;

    private TransfersBOProxy transfersBOProxy;
    private ApplicationEnvironment environment;
    private FrameworkApplication application;

    /**
     * Host activity that onClick uses to read stored values and to start the fare breakup screen.
     */
    private FrameworkActivity frameworkActivity;

    public ViewTransferBookingSummery(Context context) {
        super(context);
        stuff();
        this.frameworkActivity = (FrameworkActivity) context;
    }

    public ViewTransferBookingSummery(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
        this.frameworkActivity = (FrameworkActivity) context;
    }

    public ViewTransferBookingSummery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
        this.frameworkActivity = (FrameworkActivity) context;
    }

    public ViewTransferBookingSummery(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
        this.frameworkActivity = (FrameworkActivity) context;
    }

    /**
     * The application context must be a FrameworkApplication, because it is cast here to get the
     * environment.
     */
    private void stuff() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_transfer_booking_summery, this);

        transferImageView = (ImageView) findViewById(R.id.transfer_business_transfer_image);
        textTitle = (TextView) findViewById(R.id.transfer_business_transfer_title);
        titleLocation = (DrawableWithText) findViewById(R.id.transfer_business_transfer_location);
        titleDate = (DrawableWithText) findViewById(R.id.transfer_business_transfer_date);
        titlePaxCount = (DrawableWithText) findViewById(R.id.transfer_business_transfer_pax);
        textLocation = (TextView) findViewById(R.id.view_transfer_location_text);
        textDate = (TextView) findViewById(R.id.view_transfer_date_text);
        textPaxCount = (TextView) findViewById(R.id.view_transfer_pax_text);
        textPolicy = (TextView) findViewById(R.id.transfer_business_transfer_price_rules);

        setElements();

        textPolicy.setOnClickListener(this);

        application = (FrameworkApplication) getContext().getApplicationContext();
        environment = application.getApplicationEnvironment();

    }

    private void setElements() {

        titleLocation.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_location));
        titleDate.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_date_picker_red));
        titlePaxCount.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_person));

        int color = Color.parseColor("#8c8c8c");
        titleLocation.setIconColor(color);
        titleDate.setIconColor(color);
        titlePaxCount.setIconColor(color);

    }

    /**
     * Any exception from the proxy chain is caught and printed. Texts set before the failure stay
     * in place, the image load is skipped, and transfersBOProxy still holds the new proxy.
     */
    public void setData(BusinessObject businessObject) {

        try {

            transfersBOProxy = new TransfersBOProxy(businessObject);

            textTitle.setText(transfersBOProxy.getName());
            textLocation.setText(transfersBOProxy.getValue().getLocationInfo().getFromLocation().getName());
            // The end date is what gets shown, formatted with the environment's date format.
            textDate.setText(String.valueOf(Defaults.getFormattedDateWithDay(transfersBOProxy.getValue().getDateInfo().getEndDate(), environment.getDateFormat())));
            // Shows the count of pax entries, for example " x  2 " followed by the adult label for
            // two entries; every entry is labelled as an adult.
            textPaxCount.setText(String.valueOf(" x  " + transfersBOProxy.getValue().getPaxInfo().size() + " " + getContext().getString(R.string.lbl_adult)));
            loadTransferImage();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * With a non-empty image list, only the first image is loaded. With a null or empty list
     * nothing is loaded and the view keeps its current image.
     */
    private void loadTransferImage() {

        // Tinted light grey, and used both while the image loads and when the network load fails.
        Drawable placeholder = getContext().getResources().getDrawable(R.drawable.ic_transfer);
        placeholder.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.light_grey),
                PorterDuff.Mode.MULTIPLY));

        try {

            if (transfersBOProxy.getTransferImages() != null && transfersBOProxy.getTransferImages().size() > 0) {
                Picasso
                        .with(getContext())
                        .load(((DxImage) transfersBOProxy.getTransferImages().get(0)).getUrl()) // network image URL
                        .placeholder(placeholder)  // placeholder image
                        .error(placeholder)// error image (if the network image fails to load)
                        .into(transferImageView);
            }
        } catch (Exception ex) {
            // Reached when reading the first image throws, for example if it is not a DxImage; the
            // local transfer icon is loaded instead, on a light grey background.
            Picasso
                    .with(getContext())
                    .load(R.drawable.ic_transfer)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(transferImageView);

            transferImageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
        }

    }

    @Override
    public void onClick(View v) {

        // The launch values come from the activity's "hotel_detail" and "hotel_room_detail"
        // entries, not from the proxy set by setData. Both must be non-null because getCode and
        // getBusinessName are called on them directly. The transfer code is passed twice, followed
        // by the option's business name.
        if (v.getId() == R.id.transfer_business_transfer_price_rules) {

            TransfersBOProxy transfer = frameworkActivity.getValue("hotel_detail", TransfersBOProxy.class);
            TransfersOptionBOProxy transferOption = frameworkActivity.getValue("hotel_room_detail",
                    TransfersOptionBOProxy.class);

            frameworkActivity.startActivityWithEventsParams(HotelFareBreakupsActivity.class, transfer.getCode(),
                    transfer.getCode(),transferOption.getBusinessName());

        }

    }
}
