/*
 * Draws a LinearLayout as one half of a ripped ticket: once it is marked torn, onDraw builds a
 * jagged vertical tear path down the middle, can paint a soft shadow along it, and clips the
 * canvas so children show on one side only. A ValueAnimator drives tornPercentage from 0 to 100,
 * which lengthens the tear over time. Each update is forwarded to a bound other half so both
 * halves tear in step. direction picks the kept side: a positive value keeps the right half and a
 * negative one the left.
 */
package views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TearableLinearLayout extends LinearLayout implements ValueAnimator.AnimatorUpdateListener
{
    private boolean isTorn = false;
    private boolean shouldCalculateTearPath = true;
    private boolean shouldDrawShadowLayer = true;
    @IntRange(from = 0, to = 100)
    private int tornPercentage = 0;
    private int direction = 1;
    private int shadowMargin = 10;
    private Paint tearPaint;
    private Path tearPath;
    private Path tearShadowPath;
    private Paint shadowPaint;
    private ValueAnimator currentValueAnimator;
    /**
     * Fixed horizontal offsets for successive jags, giving an irregular but repeatable edge on
     * every draw.
     */
    private float[] notSoRandomArr = new float[]{0.2f, 0.3f, 0.9f, 0.1f, 0.4f, 0.5f, 0.4f, 0.6f, 0.7f, 0.3f, 0.8f, 0.6f, 0.5f, 0.3f, 0.9f, 0f, 0.1f, 0.3f};
    private TearableLinearLayout otherHalf;

    public TearableLinearLayout(Context context)
    {
        super(context);
        stuff();
    }

    public TearableLinearLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        stuff();
    }

    public TearableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TearableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff()
    {
        // LinearLayout skips onDraw by default; clearing this flag is what lets the tear be drawn.
        this.setWillNotDraw(false);

        tearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tearPaint.setStrokeWidth((float) (0.5 * getResources().getDisplayMetrics().density));
        tearPath = new Path();
        tearShadowPath = new Path();
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(0x66000000);
        shadowPaint.setShadowLayer(10, 0.2f, 1, 0xFF333333);

        // 31dp in pixels; the shadow stays this far from the top and bottom, and it only appears
        // once the tear is longer than this.
        shadowMargin = (int) (getResources().getDisplayMetrics().density * 31);

        this.setLayerType(LAYER_TYPE_HARDWARE, null);
        shouldDrawShadowLayer = Build.VERSION.SDK_INT > 20;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (!isTorn) return;

        final int canvasWidth = canvas.getWidth();
        final int canvasHeight = canvas.getHeight();
        // Integer division happens before widening: a 1080-pixel-wide canvas gives 1080/150 = 7,
        // and a 1920-pixel height gives 38-pixel steps.
        final float maxHorizontalJaggedWidth = canvasWidth / 150;
        final float verticalJaggedHeight = canvasHeight / 50;
        final float shadowHeight = canvasHeight * tornPercentage / 100;

        boolean shouldDrawShadow = shadowHeight > shadowMargin;

        //Drawing the tear
        if (shouldCalculateTearPath)
        {
            tearPath.reset();
            tearShadowPath.reset();

            // The path starts at the kept side's top corner, runs to the top centre, zigzags down,
            // then returns along the bottom, so it encloses only the kept side.
            tearPath.moveTo(direction < 0 ? 0 : canvasWidth, 0);
            tearShadowPath.moveTo(canvasWidth / 2 + ((direction < 0 ? -1 : 1) * canvasWidth / 10), shadowMargin);

            tearPath.lineTo(canvasWidth / 2, 0);

            int directionMultiplier = 1;
            float jaggedX = 0;
            float jaggedY = 0;
            // One jag per two percent: at 100% i runs from 0 to 50, giving 51 points that reach
            // down 51 steps of verticalJaggedHeight.
            for (int i = 0; i <= 50 * tornPercentage / 100; i++)
            {
                directionMultiplier *= -1;
                // x alternates half a jag width either side of the centre, plus up to three jag
                // widths taken from the offsets table.
                jaggedX = (canvasWidth / 2 + (maxHorizontalJaggedWidth / 2 * directionMultiplier) + (3 * maxHorizontalJaggedWidth) * notSoRandomArr[i % (notSoRandomArr.length - 1)]);
                jaggedY = verticalJaggedHeight + i * verticalJaggedHeight;

                tearPath.lineTo(jaggedX, jaggedY);

                // Only points inside the vertical margins join the shadow outline.
                if (jaggedY > shadowMargin && jaggedY < canvasHeight - shadowMargin)
                    tearShadowPath.lineTo(jaggedX, jaggedY);
            }

            tearPath.lineTo(canvasWidth / 2, jaggedY);
            tearPath.lineTo(canvasWidth / 2, canvasHeight);
            tearPath.lineTo(direction < 0 ? 0 : canvasWidth, canvasHeight);
        }

        //Drawing the shadow
        if (shouldDrawShadow)
        {
            if (shouldCalculateTearPath)
            {
                // Closes the shadow outline with a vertical line one tenth of the width from the
                // centre on the kept side, e.g. x = 600 on a 1000-pixel canvas with a positive
                // direction.
                tearShadowPath.lineTo(canvasWidth / 2 + ((direction < 0 ? -1 : 1) * canvasWidth / 10), canvasHeight - shadowMargin);
                tearShadowPath.lineTo(canvasWidth / 2 + ((direction < 0 ? -1 : 1) * canvasWidth / 10), shadowMargin);
            }

            if (shouldDrawShadowLayer)
                canvas.drawPath(tearShadowPath, shadowPaint);
        }

        // This is applied after super.onDraw, so it limits the children drawn afterwards but not
        // the layout's own background.
        canvas.clipPath(tearPath);

        // Once the tear is complete, the paths are kept and reused on later draws instead of being
        // rebuilt.
        shouldCalculateTearPath = tornPercentage == 100 ? false : true;
    }

    public void tearWithAnimation()
    {
        isTorn = true;
        if (otherHalf != null) otherHalf.setTorn(true);

        // Ending the running animator jumps it to 100 before the new one starts again from 0.
        if (currentValueAnimator != null)
            currentValueAnimator.end();

        currentValueAnimator = new ValueAnimator();
        currentValueAnimator
                .setDuration(300)
                .setIntValues(0, 100);
        currentValueAnimator.addUpdateListener(this);
        currentValueAnimator.start();
    }

    public void tearWithoutAnimation() {

        isTorn = true;
        if (otherHalf != null) otherHalf.setTorn(true);

        if (currentValueAnimator != null)
            currentValueAnimator.end();

        // Zero duration still goes through the animator, so the same update path sets 100 and
        // redraws both halves.
        currentValueAnimator = new ValueAnimator();
        currentValueAnimator
                .setDuration(0)
                .setIntValues(0, 100);
        currentValueAnimator.addUpdateListener(this);
        currentValueAnimator.start();
    }

    public void bindOtherHalf(TearableLinearLayout o)
    {
        otherHalf = o;
    }

    /**
     * Updates the torn percentage and forwards the call to the other half
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        tornPercentage = (int) animation.getAnimatedValue();
        invalidate();
        // The bound half gets the same animator value. The link is one-way, since a half bound
        // back to this one would forward endlessly.
        if (otherHalf != null) otherHalf.onAnimationUpdate(animation);
    }

    public boolean isTorn()
    {
        return isTorn;
    }

    public void setTorn(boolean torn)
    {
        isTorn = torn;
    }

    public int getDirection()
    {
        return direction;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }
}
