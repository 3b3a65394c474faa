/*
 * Draws one bus seat: a drawable and tint chosen from the seat's status, type and a caller-given
 * availability code, the seat number centred on top, and a rounded triangle in the top-right
 * corner when the seat has a special deal. setSeatObject stores the seat, maps its status to a
 * code and calls setSeatAvailability, which picks the image and the colour of mTextPaint. onDraw
 * later reads that state. The number text and the triangle share mTextPaint, so the draw order
 * decides the text colour.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.business.air.FlightBOProxy;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;

import java.io.Serializable;
import java.util.HashMap;

import utils.Tools;

/**
 * Bus seat with default text (seat no.)
 */

public class CustomSeatImageView extends AppCompatImageView implements Serializable {

    private final String TAG = CustomSeatImageView.class.getSimpleName();
    private static final long serialVersionUID = 0L;

    /**
     * Shared by the seat number and the promotion triangle. setSeatAvailability sets its colour,
     * and onDraw and drawTriangle change colour, size and path effect in place.
     */
    private Paint mTextPaint;

    private int seatFontSize;

    private BusSeatBOProxy seat;
    /**
     * The seat number is drawn only when this is true. The bus overload of setSeatObject turns it
     * on and the flight overload turns it off.
     */
    private Boolean isDisplaySeatText = false;
    private Boolean isDisplaySeatPromotion = true;

    private boolean hasSpecialDeal = false;
    private boolean isSleeperSeat = false;

    private final RectF oval = new RectF();


    /**
     * Reused for every promotion triangle and reset before each rebuild, so drawing does not
     * create a new Path each frame.
     */
    private Path path = new Path();//Special promotion indicator

    public CustomSeatImageView(Context context) {
        super(context);
        stuff(context, null);
    }

    public CustomSeatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff(context, attrs);
    }

    public CustomSeatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        stuff(context, attrs);
    }

    /**
     * Called from every constructor. Sets up the number paint with dark grey and the seat-number
     * size, then makes the view clickable with the theme's selectableItemBackground, so touches
     * get the standard feedback.
     */
    private void stuff(Context context, AttributeSet attributeSet) {

        mTextPaint = new Paint();
        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_gray));

        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seat_number_font_size));

        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(com.facebook.R.attr.selectableItemBackground, outValue, true);
        setClickable(true);
        setBackgroundResource(outValue.resourceId);
    }

    /**
     * A tint of -1 means no tint, and any colour filter already on the view stays. Because -1 is
     * also the int for opaque white, white can't be passed as a tint. Other values use SRC_IN, so
     * the drawable's shape is filled with the tint colour alone.
     */
    public void setSeatImageView(int imageResourceId, int mTintColor) {

        if (mTintColor != -1) {
            setColorFilter(mTintColor, PorterDuff.Mode.SRC_IN);
        }

        setImageResource(imageResourceId);

    }

    /**
     * Status wins over the code: block, booked and hold are checked first, and only then value 1,
     * 4 or 3. Any other value with any other status changes nothing. Seats whose amenity name is
     * "sleeper" in any case use the sleeper drawables. A NullPointerException anywhere, such as a
     * null amenity, status or gender, ends in the fallback in the catch.
     */
    public void setSeatAvailability(int value) {

        try {
            if (seat != null && seat.getTypeAminity().getName().toLowerCase().equals("sleeper")) {
                isSleeperSeat = true;

                if (seat.getStatus().equalsIgnoreCase("block")) {
                    setSeatImageView(R.drawable.ic_bus_selection_01_sleeper, -1);
                    mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

                } else if (seat.getStatus().equalsIgnoreCase("booked")) {

                    // Gender "M" in any case picks the yellow booked drawable; every other value,
                    // an empty string included, picks the pink one.
                    if (seat.getGender().equalsIgnoreCase("M")) {
                        setSeatImageView(R.drawable.ic_bus_selection_02_1080_big_yellow, -1);
                    } else {
                        setSeatImageView(R.drawable.ic_bus_selection_02_1080_big_pink, -1);

                    }
                    mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

                } else if (seat.getStatus().equalsIgnoreCase("hold")) {
                    setSeatImageView(R.drawable.ic_bus_selection_04_sleeper, ContextCompat.getColor(getContext(), R.color.dark_khaki));
                    mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

                } else if (value == 1) {
                    setSeatImageView(R.drawable.ic_bus_selection_01_sleeper, -1);
                    mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

                } else if (value == 4) {
                    // Code 4: when the flags allow isBNPLAllow, the hold drawable is tinted light
                    // green. Otherwise the untinted 02 sleeper drawable is used.
                    if (checkAndSetBNPLOption(((BusinessObjectItem) seat.getValue()).getFlags())) {
                        setSeatImageView(R.drawable.ic_bus_selection_04_sleeper, ContextCompat.getColor(getContext(), R.color.light_green));
                        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    } else {
                        setSeatImageView(R.drawable.ic_bus_selection_02_sleeper, -1);
                        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    }
                } else if (value == 3) {
                    // Code 3 is what setSeatObject passes for available and cutseat. With
                    // isBNPLAllow it gives a teal tint and white number; without it, no tint and
                    // dark grey text.
                    if (checkAndSetBNPLOption(((BusinessObjectItem) seat.getValue()).getFlags())) {
                        setSeatImageView(R.drawable.ic_bus_selection_04_sleeper, ContextCompat.getColor(getContext(), R.color.teal));
                        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        setSeatImageView(R.drawable.ic_bus_selection_04_sleeper, -1);
                        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                    }
                }
            } else {
                isSleeperSeat = false;
                // This branch also runs when seat is null. seat.getStatus() then throws, and the
                // catch applies the fallback.
                if (!TextUtils.isEmpty(seat.getStatus()) && seat.getStatus().equalsIgnoreCase("block")) {
                    setSeatImageView(R.drawable.ic_bus_selection_01, -1);
                    mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

                } else if (!TextUtils.isEmpty(seat.getStatus()) &&
                        seat.getStatus().equalsIgnoreCase("booked")) {

                    if (seat.getGender().equalsIgnoreCase("M")) {
                        setSeatImageView(R.drawable.ic_bus_selection_02_1080_small_yellow, -1);
                    } else {
                        setSeatImageView(R.drawable.ic_bus_selection_02_1080_small_pink, -1);
                    }
                    mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

                } else if (seat.getStatus().equalsIgnoreCase("hold")) {
                    setSeatImageView(R.drawable.ic_bus_selection_01, ContextCompat.getColor(getContext(), R.color.dark_khaki));
                    mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

                } else if (value == 1) {
                    setSeatImageView(R.drawable.ic_bus_selection_01, -1);
                    mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

                } else if (value == 4) {
                    if (checkAndSetBNPLOption(((BusinessObjectItem) seat.getValue()).getFlags())) {
                        setSeatImageView(R.drawable.ic_bus_selection_02, ContextCompat.getColor(getContext(), R.color.light_green));
                        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    } else {
                        setSeatImageView(R.drawable.ic_bus_selection_02, -1);
                        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    }
                } else if (value == 3) {

                    if (checkAndSetBNPLOption(((BusinessObjectItem) seat.getValue()).getFlags())) {
                        setSeatImageView(R.drawable.ic_bus_selection_04, ContextCompat.getColor(getContext(), R.color.teal));
                        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        setSeatImageView(R.drawable.ic_bus_selection_04, -1);
                        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                    }
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            setSeatImageView(R.drawable.ic_bus_selection_04, -1);
            mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_grey));

        }
    }

    /**
     * True only for a non-null, non-empty map with isBNPLAllow mapped to TRUE. A missing key or a
     * null value gives false instead of failing on unboxing.
     */
    private boolean checkAndSetBNPLOption(HashMap<String, Boolean> flags) {
        return flags != null && flags.size() > 0
                && flags.get("isBNPLAllow") != null &&
                flags.get("isBNPLAllow") ? true : false;
    }

    /**
     * Status "available" or "cutseat" (exact case) becomes code 3, and anything else becomes 1.
     * Example: "booked" gives 1, but the booked branch is checked first, so the booked image still
     * shows. A null status throws in the switch, outside setSeatAvailability's catch.
     */
    public void setSeatObject(BusSeatBOProxy busSeat) {
        this.seat = busSeat;
        switch (seat.getStatus()) {
            case "available":
                setSeatAvailability(3);
                break;
            case "cutseat":
                setSeatAvailability(3);
                break;
            default:
                setSeatAvailability(1);

        }

        hasSpecialDeal = this.seat.getHasSpecialDeal();
        setDisplaySeatText(true);

    }

    /**
     * Leaves the stored seat as it was, applies code 3, and turns off both the triangle and the
     * number text.
     */
    public void setSeatObject(FlightBOProxy busSeat) {
        setSeatAvailability(3);

        hasSpecialDeal = false;
        setDisplaySeatText(false);
    }

    public boolean getHasSpecialDeal() {
        return hasSpecialDeal;
    }

    public BusSeatBOProxy getSeatObject() {
        return this.seat;
    }

    public void setDisplaySeatText(boolean isDisplay) {
        isDisplaySeatText = isDisplay;
    }

    @Override
    protected void onDraw(Canvas canvas) {


        super.onDraw(canvas);

        // Both flags must be set. Sleeper seats get a 50 px triangle with offsets of 11.45 dp down
        // and 10.6 dp from the right; other seats get 35 px with 6.35 dp and 10.35 dp. The shared
        // paint is recoloured, so the number drawn next uses the promotion colour.
        if (hasSpecialDeal && isDisplaySeatPromotion) {
            mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.promotion_indicator));
            if (isSleeperSeat) {
                drawTriangle(canvas, getMeasuredWidth(), 0, 50, 11.45f, 10.6f);
            } else {
                drawTriangle(canvas, getMeasuredWidth(), 0, 35, 6.35f, 10.35f);
            }
        }

        if (!isDisplaySeatText) {
        } else {
            // Numbers of three or more characters use the 12 size; shorter ones reset to the
            // default size, because the paint keeps the last size set.
            String seatNo = seat.getSeatNo();
            if (!TextUtils.isEmpty(seatNo)) {
                if (seatNo.length() >= 3) {
                    mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_12));
                } else {
                    mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seat_number_font_size));
                }


            }
            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();
            final float textWidth = mTextPaint.measureText(seatNo);

            // Centres horizontally: width 60 and text width 14 give x = 30 - 7 = 23. The y value
            // is the baseline, so the glyphs sit above the vertical centre.
            canvas.drawText(seatNo, Math.round((width / 2) - (textWidth / 2)), (height / 2), mTextPaint);

        }
    }

    /**
     * Builds a right triangle whose right angle is at (parentWidth - x, xPadding + y), with legs
     * of size pixels along the top and right. The corner is cut 4.1 px along each leg, and a
     * CornerPathEffect of the same radius rounds the joins. Example: width 100, x 10 px, y 6 px
     * and size 35 give (85.9, 6), (55, 6), (90, 41), (90, 10.1).
     */
    private void drawTriangle(Canvas canvas, int parentWidth, int xPadding, int size, float yPaddingSleeper, float xPaddingSleeper) {
        final float y = Tools.convertDpToPixel(yPaddingSleeper, getContext());
        final float x = Tools.convertDpToPixel(xPaddingSleeper, getContext());

        //y is top edge, x is right edge
        int right_edge_y = (int) (xPadding + y);
        int right_edge_x = (int) (parentWidth - x);

        //draw triangle
        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.promotion_indicator));

        Log.d(TAG, "x:" + right_edge_x + "\t" + "y:" + right_edge_y);
        Log.d(TAG, "start right edge");
        Log.d(TAG, "x:" + (right_edge_x - 4.1f) + "\t" + "y:" + right_edge_y);

        path.reset();
        path.moveTo((right_edge_x - 4.1f), right_edge_y);

        Log.d(TAG, "line to left edge");
        Log.d(TAG, "x:" + (right_edge_x - size) + "\t" + "y:" + right_edge_y);
        path.lineTo((right_edge_x - size), right_edge_y);

        Log.d(TAG, "line to right bottom");
        Log.d(TAG, "x:" + right_edge_x + "\t" + "y:" + (right_edge_y + size));
        path.lineTo(right_edge_x, (right_edge_y + size));

        final CornerPathEffect cornerEffect = new CornerPathEffect((float) 4.1f);
        mTextPaint.setPathEffect(cornerEffect);
        Log.d(TAG, "line to right top edge");
        Log.d(TAG, "x:" + right_edge_x + "\t" + "y:" + (right_edge_y + 4.1f));
        path.lineTo(right_edge_x, (right_edge_y + 4.1f));

        path.close();

        canvas.drawPath(path, mTextPaint);

    }

    /**
     * Only sets the flag. The triangle changes on the next draw, which this method does not
     * request.
     */
    public void displayPromotion(boolean isShow) {
        this.isDisplaySeatPromotion = isShow;
    }
}
