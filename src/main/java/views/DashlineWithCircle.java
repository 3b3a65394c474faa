/*
 * Draws a TextView whose background is a dotted-line drawable, with a filled circle painted over
 * its center.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class DashlineWithCircle extends TextView {
    Path path;
    Paint paint;

    float radius;

    public DashlineWithCircle(Context context) {
        super(context);
        loadView(null);
    }

    public DashlineWithCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);

    }

    public DashlineWithCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public DashlineWithCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * Runs after the superclass constructor, so the dotted-line background set here replaces any
     * background from XML. The circle's color and radius come from resources.
     */
    private void loadView(AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.flight_timeline_color));
        paint.setStyle(Paint.Style.FILL);
        radius = getResources().getDimension(R.dimen.dimen__5);

        super.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dotted_line));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the circle sits on top of the text and background. The
        // center uses integer division, so a 101-pixel width gives x = 50.
        canvas.drawCircle(this.getMeasuredWidth() / 2,
                this.getMeasuredHeight() / 2, radius, paint);
    }


}
