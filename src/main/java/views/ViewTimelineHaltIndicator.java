/*
 * Draws a red stroked V across the view: from the top-left corner down to a horizontally centered
 * tip that lies one view-width below the top, then back up to the top-right corner.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ViewTimelineHaltIndicator extends View {

    Paint mPaint;
    int width = 20;
    float strokeWidth = 5;
    Path path;

    public ViewTimelineHaltIndicator(Context context) {
        super(context);
        loadView(null);
    }

    public ViewTimelineHaltIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(null);
    }

    public ViewTimelineHaltIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(null);
    }

    public ViewTimelineHaltIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(null);
    }

    private void loadView(AttributeSet attributeSet) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(strokeWidth);
        path = new Path();
    }

    /**
     * Updates the paint only, so the new width shows on the next draw because nothing here
     * requests one.
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        mPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path is reset first, so each draw starts from an empty path.
        path.reset();
        path.moveTo(0, 0);
        // The tip's depth equals the measured width, and the halving is integer division; a
        // 41-pixel-wide view draws from (0,0) to (20,41) to (41,0).
        path.lineTo(getMeasuredWidth() / 2, getMeasuredWidth());
        path.lineTo(getMeasuredWidth(), 0);
        // Draw the path
        canvas.drawPath(path, mPaint);
        path.close();
    }

}
