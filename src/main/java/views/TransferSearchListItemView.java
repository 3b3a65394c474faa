/*
 * Shows one transfer search result row and plugs into the search list factory through
 * SearchListItemView. The constructors store the context and call stuff, which inflates the
 * layout, binds its views, tints the promotion and duration icons and reads the application
 * environment. setData wraps the BusinessObject in a TransfersBOProxy and fills the title,
 * duration, price, strike-through price and image. Any exception there is printed and published as
 * an onCreateNewException event rather than thrown.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;

import exception.HandleUnCoughtException;

import framework.FrameworkApplication;

import models.ReportException;

import utils.BitmapUtil;
import utils.Tools;

import views.factory.SearchListItemViewFactory;

public class TransferSearchListItemView extends RelativeLayout implements SearchListItemViewFactory.SearchListItemView {

    /**
     * Kept from the constructor so stuff() can reach the application context.
     */
    private Context mContext;
    private TextView texttransferName;

    private ImageView transferImage;
    private FrameLayout layoutSpDealOffer;
    private TextView textPrice;
    private TextView textIncludeTax;
    private CustomTextView textStrikeThrough;
    private View divider;

    private TextView textDuration;
    private DrawableWithText durationIcon;


    private FrameworkApplication application;
    private ApplicationEnvironment environment;
    private ImageView imgPromotionIcon;

    public TransferSearchListItemView(Context context) {
        super(context);
        this.mContext = context;

        stuff(null);
    }

    public TransferSearchListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        stuff(attrs);
    }

    public TransferSearchListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        stuff(attrs);
    }

    public TransferSearchListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;

        stuff(attrs);
    }

    private void stuff(AttributeSet attr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_transfer_listing, this);
        transferImage = findViewById(R.id.view_transfer_list_image);
        durationIcon = findViewById(R.id.view_transfer_list_duration_label);
        texttransferName = findViewById(R.id.view_transfer_list_title);
        textDuration = findViewById(R.id.view_transfer_duration_text);
        textPrice = findViewById(R.id.view_transfer_list_price);
        textStrikeThrough = findViewById(R.id.view_transfer_listing_strike_through_price);
        textIncludeTax = findViewById(R.id.view_transfer_listing_total_line2);
        layoutSpDealOffer = findViewById(R.id.view_hotel_listing_offer);
        imgPromotionIcon = findViewById(R.id.view_hotel_listing_promotion_image);
        divider = findViewById(R.id.view_transfer_list_separator);

        // SRC_IN keeps only the icon's shape and paints it white.
        imgPromotionIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorWhite), PorterDuff.Mode.SRC_IN);

        application = (FrameworkApplication) mContext.getApplicationContext();
        environment = application.getApplicationEnvironment();

        durationIcon.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_clock_grey));
        final int greyIconColor = Color.parseColor("#8c8c8c");
        // The clock icon is tinted a fixed grey parsed from a hex string rather than taken from a
        // colour resource.
        durationIcon.setIconColor(greyIconColor);

        setImageView(transferImage);
    }


    @Override
    public void setData(BusinessObject object) {
        try {
            // Wrapping happens inside the try, so a failure in the proxy or in any setter skips
            // the remaining fields and ends in the report below.
            TransfersBOProxy transferListObject = new TransfersBOProxy(object);

            setTitle(transferListObject.getName());
            setDuration(transferListObject.getDuration());
            setTransferPrice(transferListObject.getDisplayAmount());
            // The strike-through price is shown only when the proxy supplies non-empty text, and
            // hidden otherwise.
            if (!TextUtils.isEmpty(transferListObject.getDisplayStrikeThroughAmount()))
                setStrikeThroughPrice(transferListObject.getDisplayStrikeThroughAmount());
            else
                textStrikeThrough.setVisibility(GONE);
            settransferImage(transferListObject.getTransferUrl());

        } catch (Exception e) {
            // Exceptions are not rethrown. The stack trace is printed, then the exception is
            // wrapped in a ReportException and published under the event name onCreateNewException
            // to whatever handler is registered there.
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }

    }

    @Override
    public void onViewTransitionProgress(int count) {

    }

    private void setSpecialDeal(boolean isSpDeal) {
        if (isSpDeal) {
            layoutSpDealOffer.setVisibility(VISIBLE);

        } else {
            layoutSpDealOffer.setVisibility(GONE);
        }
    }

    @Override
    public int getViewType() {
        // Constant type id that the list factory receives for transfer rows.
        return 2;
    }

    public void settransferImage(String imageName) {
        // Loading is delegated to BitmapUtil with the view context, the image name and the row's
        // image view.
        BitmapUtil.setImage(getContext(), imageName, null, transferImage);

    }

    public void hideDivider() {
        // INVISIBLE keeps the divider's space so the row layout does not shift, while the tax line
        // is removed entirely with GONE.
        divider.setVisibility(INVISIBLE);
        textIncludeTax.setVisibility(GONE);
    }

    public void setTitle(String text) {
        // The name goes through Tools.getHtmlFormattedText before display instead of being set as
        // plain text.
        texttransferName.setText(Tools.getHtmlFormattedText(text));
    }

    public void setTransferPrice(String price) {
        textPrice.setText(price);
    }

    private void setStrikeThroughPrice(String price) {
        // Made visible on every call because setData hides this view when the proxy's text is
        // empty, and the same view may be filled again.
        textStrikeThrough.setVisibility(VISIBLE);
        textStrikeThrough.setText(price);
    }

    public ImageView getImageView() {
        return transferImage;
    }

    private void setImageView(ImageView imageView) {
        this.transferImage = imageView;
    }

    public TextView getTextDuration() {
        return textDuration;
    }

    public void setDuration(String duration) {

        textDuration.setText(duration);
    }


}
