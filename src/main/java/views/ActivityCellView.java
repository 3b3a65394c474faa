/*
 * Shows one bookable activity option in a list row: title, description, price, a date spinner, a
 * policy icon and a book button. A parent list inflates it, calls setData with the option and
 * registers listeners; taps on the book button or the policy icon are then passed out together
 * with the option's code. The date spinner is backed by spinnerListDates, whose entry 0 is a fixed
 * placeholder label, so real dates always start at index 1. Several room-style setters only change
 * views when those views exist and otherwise just store the value.
 */
package views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.activity.ActivityOptionBOProxy;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import models.SpinnerModel;

import utils.Tools;

public class ActivityCellView extends LinearLayout implements View.OnClickListener {
    /**
     * Index 0 is the "available dates" placeholder added in stuff(), with an empty id;
     * setAvailableDates appends one entry per date after it.
     */
    final List<SpinnerModel> spinnerListDates = new ArrayList<>();
    private LinearLayout layoutMaxPax;
    private LinearLayout roomGroupPriceContainer;
    private LinearLayout layoutAmount;
    private String roomStatus;
    private TextView roomGroupTotalLabel;
    private TextView textRoomGroupAmount;
    private TextView textActivityOptionTitle;
    private TextView textActivityOptionPrice;
    private TextView textRoomStay;
    private TextView textRoomStatus;
    private TextView textActivityOptionDescription;
    private TextView textRoomBoardingType;
    private Spinner spinnerAvailableDates;
    private ComboIconTextView comboIconTextViewPolicy;
    private ComboIconTextView comboIconTextViewTerms;
    private String maxPax;
    private CustomButton bookActivity;
    private ActivityOptionBOProxy activityGroup;
    private OnActivityBookListener activityBookingListener;
    private OnActivityPolicyListener activityPolicyListener;
    private OnActivityDateChangeListener activityDateListener;
    private FrameworkApplication frameworkApplication;


    public ActivityCellView(Context context) {
        super(context);
        stuff();
    }

    public ActivityCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ActivityCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ActivityCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Shared by every constructor: inflates the layout, binds the child views, seeds the
     * placeholder spinner entry and wires both click handlers.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_single_cell, this);

        textActivityOptionTitle = (TextView) findViewById(R.id.view_activity_single_cell_title);
        textActivityOptionDescription = (TextView) findViewById(R.id.view_activity_single_cell_description);
        textActivityOptionPrice = (TextView) findViewById(R.id.view_activity_single_cell_price);
        spinnerAvailableDates = findViewById(R.id.view_activity_single_cell_available_dates);
        comboIconTextViewPolicy = findViewById(R.id.view_activity_single_cell_list_activity_terms);
        bookActivity = findViewById(R.id.view_activity_single_cell_book);

        // Cast assumes the application class is a FrameworkApplication; setTextRoomPrice and
        // setAvailableDates read its environment later.
        frameworkApplication = (FrameworkApplication) getContext().getApplicationContext();
        spinnerListDates.add(new SpinnerModel(getContext().getString(R.string.label_available_dates), "", 0));
        comboIconTextViewPolicy.setImage(R.drawable.ic_info_white);


        // This view handles the policy icon's clicks itself in onClick, which checks the view id.
        comboIconTextViewPolicy.setOnClickListener(this);
        setEventListener();
    }

    private void setEventListener() {
        bookActivity.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                // Without a listener the tap only shows a toast; with one, setData must already
                // have been called, since the option's code is read at click time.
                if (activityBookingListener == null) {
                    Toast.makeText(getContext(), "Please set booking listener", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    activityBookingListener.onActivitySelected(activityGroup.getCode(), activityGroup);
                }
            }
        });
    }


    /**
     * Does nothing when availableDates is null. Keys are kept as the spinner ids, and only the
     * shown name is reformatted to the app's date format, so listeners receive the key exactly as
     * it came in.
     */
    public void setAvailableDates(final FrameworkActivity context, LinkedHashMap<String, Group> availableDates) {
        if (availableDates != null) {
            Set<String> set = availableDates.keySet();
            // A LinkedHashMap's keySet keeps insertion order, so the spinner lists dates in the
            // order the map was filled.
            for (String date : set) {
                String formattedDate = Defaults.getFormattedDate(Defaults.getAppFormatDate(date), frameworkApplication.getApplicationEnvironment()
                        .getDateFormat());
                SpinnerModel spinnerModel = new SpinnerModel();
                spinnerModel.setImage(0);
                spinnerModel.setName(formattedDate);
                spinnerModel.setId(date);
                spinnerListDates.add(spinnerModel);

            }
            context.setTextWithImageInSpinner(spinnerAvailableDates, spinnerListDates, new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... items) {
                    // The callback's first item is the selected position and is unboxed as an int.
                    int position = (int) items[0];
                    // A real date is at position 1 or higher; its id, the original map key, goes
                    // to the date listener.
                    if (position > 0) {
                        if (activityDateListener != null) {
                            activityDateListener.onActivityDateChanged(spinnerListDates.get(position)
                                    .getId());
                        } else {
                            Toast.makeText(context, "date listener null", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        // Choosing the placeholder pushes the spinner to the first real date,
                        // which fires this callback again with position 1 and reports that date.
                        spinnerAvailableDates.setSelection(1);
                    }
                }
            });
        }
    }


    /**
     * Selects the given date key in the spinner, so its first selection reports that date instead
     * of jumping to the first one.
     */
    public void setSelectedDate(String date) {
        // Starts at 1 to skip the placeholder. It only matches entries already added, so call it
        // after setAvailableDates; if a key appears twice, the later index is selected.
        for (int i = 1; i < spinnerListDates.size(); i++) {
            if (spinnerListDates.get(i).getId().equals(date))
                spinnerAvailableDates.setSelection(i);
        }
    }

    public String getMaxPax() {
        return maxPax;
    }

    public void setMaxPax(String maxNo) {
        this.maxPax = maxNo;
        // When no max-pax container exists, only the value is stored and nothing is drawn.
        if (layoutMaxPax == null) return;
        // Clearing first means repeated calls redraw the row instead of stacking copies: a "max"
        // label, a person icon 35 by 35 pixels with a 10 pixel left margin, then " x " and the
        // number, for example " x 4".
        layoutMaxPax.removeAllViews();
        TextView txtRoomTotalLabel = new TextView(getContext());
        txtRoomTotalLabel.setText(getResources().getString(R.string.label_max));
        txtRoomTotalLabel.setAllCaps(true);
        txtRoomTotalLabel.setTextSize(12);
        txtRoomTotalLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        layoutMaxPax.addView(txtRoomTotalLabel);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(35, 35);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(10, 0, 0, 0);

        ImageView imageView = new ImageView(getContext());
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray_600), PorterDuff.Mode.SRC_IN);
        imageView.setImageResource(R.drawable.ic_person);
        imageView.setLayoutParams(layoutParams);
        layoutMaxPax.addView(imageView);

        TextView txtPerPaxAmount = new TextView(getContext());
        txtPerPaxAmount.setText(" x " + maxNo);
        txtPerPaxAmount.setGravity(Gravity.CENTER_VERTICAL);
        txtPerPaxAmount.setAllCaps(true);
        txtPerPaxAmount.setTextSize(12);
        txtPerPaxAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        layoutMaxPax.addView(txtPerPaxAmount);
        this.maxPax = maxNo;
    }





    /**
     * The double is turned into text first, so 120 arrives as "120.0" before the currency symbol
     * is added.
     */
    public void setTextRoomPrice(double roomPrice) {
        textActivityOptionPrice.setText(Tools.getCurrencyWithSymbol(frameworkApplication.getApplicationEnvironment(), String.valueOf(roomPrice)));
    }

    public void setTextActivityOptionPrice(String price) {
        textActivityOptionPrice.setText(price);
    }

    public String getRoomStatus() {
        return roomStatus;
    }
    public void setRoomStatus(String status) {
        if (textRoomStatus != null) textRoomStatus.setText(status);
        roomStatus = status;
    }

    public void setRoomGroupAmount(String amount) {
        if (layoutAmount != null) layoutAmount.setVisibility(VISIBLE);
        if (textRoomGroupAmount != null) textRoomGroupAmount.setText(amount);
    }

    public void setActivityOptionTitle(String title) {
        textActivityOptionTitle.setText(title);
    }

    /**
     * Combined rows hide the book button and the amount. Only the row at position 0 shows the
     * policy icon; later rows use INVISIBLE so their layout keeps the same space. A non-combined
     * row shows the button and amount but keeps the policy icon invisible.
     */
    public void setCombineRoom(boolean combineRoom, int position) {
        if (combineRoom) {
            bookActivity.setVisibility(GONE);
            if (layoutAmount != null) layoutAmount.setVisibility(GONE);
            if(position == 0){
                comboIconTextViewPolicy.setVisibility(VISIBLE);
            }else {
                comboIconTextViewPolicy.setVisibility(INVISIBLE);
            }
        } else {
            bookActivity.setVisibility(VISIBLE);
            if (layoutAmount != null) layoutAmount.setVisibility(VISIBLE);
            comboIconTextViewPolicy.setVisibility(INVISIBLE);
        }
    }

    /**
     * The refundable flag only picks which of two label strings is shown; nothing happens if the
     * terms view is absent.
     */
    public void setRoomTerms(boolean refundable) {
        if (comboIconTextViewTerms == null) return;
        comboIconTextViewTerms.setVisibility(VISIBLE);
        if(refundable)
            comboIconTextViewTerms.setTitleText(getContext().getString(R.string.label_refundable));
        else comboIconTextViewTerms.setTitleText(getContext().getString(R.string.label_non_refundable));
    }

    /**
     * Like the book button, this needs setData to have been called before the icon is tapped.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_activity_single_cell_list_activity_terms) {
            if(activityPolicyListener != null)
                activityPolicyListener.onActivityPolicySelected(activityGroup.getCode() , activityGroup);
            else Toast.makeText(getContext(),"Please set policy listener", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stored for the click handlers only; no text is bound from it here, so callers set title,
     * price and description separately.
     */
    public void setData(ActivityOptionBOProxy activityGroup) {
        this.activityGroup = activityGroup;
    }

    public void setActivityBookingListener(OnActivityBookListener bookActivityListener) {
        this.activityBookingListener = bookActivityListener;
    }

    /**
     * A null or empty description leaves the view untouched, so text set earlier stays in place.
     */
    public void setActivityOptionDescription(String description) {
        if(!TextUtils.isEmpty(description)) {
            textActivityOptionDescription.setVisibility(VISIBLE);
            textActivityOptionDescription.setText(description);

        }
    }

    public void setActivityPolicyListener(OnActivityPolicyListener activityPolicyListener) {
        this.activityPolicyListener = activityPolicyListener;
    }

    public void setActivityDateListener(OnActivityDateChangeListener activityDateListener) {
        this.activityDateListener = activityDateListener;
    }

    public interface OnActivityBookListener {
        void onActivitySelected(String groupCode, ActivityOptionBOProxy activity);
    }

    public interface OnActivityPolicyListener {
        void onActivityPolicySelected(String groupCode, ActivityOptionBOProxy roomBOProxy);
    }

    public interface OnActivityDateChangeListener {
        void onActivityDateChanged(String date);
    }
}
