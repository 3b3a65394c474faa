/*
 * Shows a booking summary header: number, optional type, title, a departure date with an optional
 * arrival date, a business-plan icon, and two rule labels for claim-back and pay-on-hold. Number,
 * type and title can come from XML attributes at inflation, and each setter updates its child view
 * directly.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import enums.RuleType;

import framework.FrameworkActivity;

import java.util.Date;

import utils.SVGLoader;

public class BookingInfoView extends LinearLayout {

    private TextView textBookingTitle;
    private TextView textBookingType;
    private TextView textBookingNumber;
    private BusinessPlanView materialIconImage;
    private CustomDate departDate, arriveDate;
    private SVGLoader svgLoader;
    private TextView dateDivider;
    private ViewRuleAppliedLabel ruleAppliedLabel, ruleAppliedLabelHold;

    public BookingInfoView(Context context) {
        super(context);
        stuff(null);
    }

    public BookingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public BookingInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    /**
     * The four-argument super constructor exists only from Lollipop, so the annotation marks that
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BookingInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_booking_info, this);
        textBookingNumber = findViewById(R.id.view_booking_info_textview_booking_number);
        textBookingType = findViewById(R.id.view_booking_info_textview_booking_type);
        textBookingTitle = findViewById(R.id.view_booking_info_textview_booking_title);
        departDate = findViewById(R.id.view_booking_info_textview_booking_date_depart);
        arriveDate = findViewById(R.id.view_booking_info_textview_booking_date_arrive);
        materialIconImage = findViewById(R.id.view_booking_info_business_plan_image);
        ruleAppliedLabel = findViewById(R.id.view_booking_info_rule_claimback);
        dateDivider = findViewById(R.id.view_booking_info_textview_booking_date_divider);
        ruleAppliedLabelHold = findViewById(R.id.view_booking_info_rule_hold);
        svgLoader = new SVGLoader(getContext());
        // Attributes are read only when the view is inflated from XML. The numeric indexes select
        // entries of the generated BookingInfoView styleable array, so they depend on its
        // attribute order.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BookingInfoView);
            String bookingNumber = typedArray.getString(1);
            String bookingType = typedArray.getString(3);
            String bookingTitle = typedArray.getString(2);
            typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.blue_normal));
            // The strings are read out before recycle, so releasing the array does not affect the
            // setters below.
            typedArray.recycle();
            setBookingNumber(bookingNumber);
            setBookingType(bookingType);
            setBookingTitle(bookingTitle);
        }
    }

    public void setIcon(int icon) {
        materialIconImage.setIcon(icon);
    }

    public void setSolidColor(int color) {
        materialIconImage.setSolidColor(color);
    }

    public void setBookingNumber(String bookingNumber) {
        textBookingNumber.setText(bookingNumber);
    }

    public void setBookingType(String bookingType) {
        // A null or empty type hides the label instead of leaving a blank line.
        if (!TextUtils.isEmpty(bookingType)) {
            textBookingType.setVisibility(VISIBLE);
            textBookingType.setText(bookingType);
        } else {
            textBookingType.setVisibility(GONE);
        }
    }

    public void setBookingTitle(String bookingTitle) {
        textBookingTitle.setText(bookingTitle);
    }

    public void setDepartDate(Date departDate) {
        this.departDate.setDate(departDate);
    }

    /**
     * A null arrival date hides both the date and its divider, leaving only the departure date.
     */
    public void setArriveDate(Date arriveDate) {
        if (arriveDate != null) {
            dateDivider.setVisibility(View.VISIBLE);
            this.arriveDate.setVisibility(View.VISIBLE);
            this.arriveDate.setDate(arriveDate);
        } else {
            dateDivider.setVisibility(View.GONE);
            this.arriveDate.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null rule shows the label at once; bringing it to the front and initializing it with
     * the rule runs 500 ms later on the label's message queue. A null rule hides the label.
     */
    public void setClaimBackLabel(final FrameworkActivity activity, final RuleType ruleType) {
        if (ruleType != null) {
            ruleAppliedLabel.setVisibility(VISIBLE);
            // Each call posts its own task, so two calls within 500 ms initialize the label twice,
            // with the later rule applied last.
            ruleAppliedLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ruleAppliedLabel.bringToFront();
                    ruleAppliedLabel.initClaimBackView(activity, ruleType);
                }
            }, 500);

        } else {
            ruleAppliedLabel.setVisibility(GONE);
        }
    }

    /**
     * Uses the same scheme as setClaimBackLabel for the hold label, which is also initialized
     * through initClaimBackView.
     */
    public void setPayHoldLabel(final FrameworkActivity activity, final RuleType ruleType) {
        if (ruleType != null) {
            ruleAppliedLabelHold.setVisibility(VISIBLE);
            ruleAppliedLabelHold.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ruleAppliedLabelHold.bringToFront();
                    ruleAppliedLabelHold.initClaimBackView(activity, ruleType);
                }
            }, 500);

        } else {
            ruleAppliedLabelHold.setVisibility(GONE);
        }
    }
}
