/*
 * Renders one activity in a search results list as a factory-made list item: image, name,
 * duration, price, an optional strike-through price and a special-deal badge. setData wraps the
 * incoming business object in an ActivityBOProxy and sends each field to its own setter. Any
 * exception during binding is caught and reported, so one bad item cannot crash the list.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;

import exception.HandleUnCoughtException;

import framework.FrameworkApplication;

import models.ReportException;

import utils.BitmapUtil;
import utils.Tools;

import views.factory.SearchListItemViewFactory;

public class ActivitySearchListItemView extends RelativeLayout implements SearchListItemViewFactory.SearchListItemView {
  private TextView textActivityName;
  private TextView textDuration;
  private TextView textPrice;
  private ImageView activityImage;
  private TextView textIncludeTax;
  private View divider;
  private LinearLayout layoutDuration;
  private FrameLayout layoutSpDealOffer;
  private DrawableWithText durationIcon;
  private ImageView imgPromotionIcon;
  private Context mContext;
  private CustomTextView textStrikeThrough;

  private FrameworkApplication application;
  private ApplicationEnvironment environment;
  public ActivitySearchListItemView(Context context) {
    super(context);
    mContext = context;
    stuff(null);
  }

  public ActivitySearchListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    stuff(attrs);
  }

  public ActivitySearchListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    stuff(attrs);
  }

  public ActivitySearchListItemView(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    mContext = context;
    stuff(attrs);
  }

  /**
   * The attrs argument is not read; every constructor passes through here only to inflate and bind
   * views.
   */
  private void stuff(AttributeSet attrs) {
    LayoutInflater.from(getContext()).inflate(R.layout.view_activity_listing, this);
    activityImage = (ImageView) findViewById(R.id.view_activity_list_image);
    imgPromotionIcon = (ImageView) findViewById(R.id.view_activity_listing_promotion_image);
    durationIcon = (DrawableWithText) findViewById(R.id.view_activity_list_duration_label);

    textActivityName = (TextView) findViewById(R.id.view_activity_list_title);
    textDuration = (TextView) findViewById(R.id.view_activity_duration_text);
    textPrice = (TextView) findViewById(R.id.view_activity_list_price);
    textStrikeThrough = findViewById(R.id.view_activity_listing_strike_through_price);
    textIncludeTax = (TextView) findViewById(R.id.view_activity_listing_total_line2);
    layoutDuration = (LinearLayout) findViewById(R.id.view_activity_list_duration_container);
    layoutSpDealOffer = (FrameLayout) findViewById(R.id.view_activity_listing_offer);
    divider = (View) findViewById(R.id.view_activity_list_separator);
    // Tints the promotion icon white regardless of the drawable's own colors.
    imgPromotionIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorWhite), PorterDuff.Mode.SRC_IN);
    // mContext is assigned before this method runs in every constructor, so the application lookup
    // can use it; the cast requires a FrameworkApplication.
    application = (FrameworkApplication) mContext.getApplicationContext();
    environment = application.getApplicationEnvironment();

    durationIcon.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_clock_grey));
    // Sets the tint for the clock icon next to the duration.
    int coloR1 = Color.parseColor("#8c8c8c");
    durationIcon.setIconColor(coloR1);

    setImageView(activityImage);

  }

  /**
   * Every instance reports the same fixed type to the factory interface.
   */
  @Override public int getViewType() {
    return 2;
  }

  @Override public void setData(BusinessObject bo) {

    // The setters run in order, so an exception stops at that field and later fields keep their
    // old values, for example the image and deal badge if the duration fails.
    try {
      ActivityBOProxy activityBOProxy = new ActivityBOProxy(bo);
      setActivityName(activityBOProxy.getName());
      setDuration(activityBOProxy.getDuration());
      setActivityPrice(activityBOProxy.getDisplayAmount());
      // The strike-through price only appears when non-empty; otherwise it is hidden.
      if(!TextUtils.isEmpty(activityBOProxy.getDisplayStrikeThroughAmount()))
        setStrikeThroughPrice(activityBOProxy.getDisplayStrikeThroughAmount());
      else textStrikeThrough.setVisibility(GONE);
      setActivityImage(activityBOProxy.getActivityUrl());
      setSpecialDeal(activityBOProxy.isHasSpecialDeal());
    } catch (Exception e) {
      e.printStackTrace();
      // The failure is printed, then sent as an "onCreateNewException" event with the report's
      // cause and text instead of being thrown.
      ReportException report = new ReportException(e);
      Events.getInstance()
              .invoke("onCreateNewException", new HandleUnCoughtException(report.getCause(), report.getExceptionReport()));
    }
  }

  /**
   * GONE rather than INVISIBLE, so a row without a deal gives up the badge's space.
   */
  private void setSpecialDeal(boolean specialDeal) {
    if(specialDeal)
      layoutSpDealOffer.setVisibility(VISIBLE);
    else layoutSpDealOffer.setVisibility(GONE);
  }

  public void setActivityImage(String imageUrl) {
    // The not-found drawable is passed as the error image, so an empty or broken URL still shows a
    // picture.
    Drawable errorImage = ContextCompat.getDrawable(getContext(), R.drawable.activity_image_not_found);
    BitmapUtil.setImage(getContext(),imageUrl, errorImage, activityImage);
  }

  /**
   * The divider keeps its space while the tax line is removed, so the row height shrinks only by
   * the tax line.
   */
  public void hideDivider() {
    divider.setVisibility(INVISIBLE);
    textIncludeTax.setVisibility(GONE);
  }

  public void setActivityName(String name) {
    // The name is passed through Tools.getHtmlFormattedText, so markup in the name is formatted
    // rather than shown as raw text.
    textActivityName.setText(Tools.getHtmlFormattedText(name));
  }

  public void setActivityPrice(String price) {
    textPrice.setText(price);
  }

  private void setStrikeThroughPrice(String strikeThroughAmount) {
    textStrikeThrough.setVisibility(VISIBLE);
    textStrikeThrough.setText(strikeThroughAmount);
  }

  private void setImageView(ImageView activityImage) {
    this.activityImage = activityImage;
  }

  public ImageView getImageView() {
    return activityImage;
  }

  public TextView getTextDuration() {
    return textDuration;
  }

  /**
   * An empty or null duration hides the whole container, icon included, rather than showing a
   * blank label.
   */
  public void setDuration(String duration) {
    if (!TextUtils.isEmpty(duration)) textDuration.setText(duration);
    else layoutDuration.setVisibility(View.GONE);
  }

  @Override public void onViewTransitionProgress(int progress) {

  }

}
