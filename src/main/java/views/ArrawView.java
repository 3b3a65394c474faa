/*
 * A text view draws its text, then strokes a light grey vertical line down its horizontal centre,
 * with a downward-pointing V at the top and at the bottom. The paint, the reusable path and the
 * head width are set up once from resources, and onDraw rebuilds the path from the measured size
 * on every draw.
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

public class ArrawView extends TextView {
    Paint paint;
    Path path;
    /**
     * Width of each V head; the depth of each head is 0.6 of this width.
     */
    float headTailWidth;
    /**
     * drawX is the left end of each head. drawY keeps the int default 0 because nothing shown
     * assigns it, so the top head's arms start at the top edge.
     */
    int drawX, drawY;
    public ArrawView(Context context) {
        super(context);
        loadView(null);
    }

    public ArrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public ArrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public ArrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    private void loadView(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.light_grey));
        paint.setStrokeWidth(getResources().getDimension(R.dimen.dimen__1_25));
        path = new Path();

        headTailWidth = getResources().getDimension(R.dimen.dimen__10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centres the heads: on a 100px-wide view with a 20px head, drawX is 50 - 10 = 40, so each
        // head spans 40 to 60.
        drawX = (int) (((getMeasuredWidth() / 2) - headTailWidth / 2));

        // The path is reset first, so each draw starts from an empty path.
        path.reset();
        path.moveTo(drawX, drawY);
        path.lineTo(getMeasuredWidth() / 2, (float) (headTailWidth * 0.6));
        path.lineTo(drawX + headTailWidth, 0);
        path.moveTo(getMeasuredWidth() / 2, (float) (headTailWidth * 0.6));
        path.lineTo(getMeasuredWidth() / 2, (float) (getMeasuredHeight() * 0.998));

        // The bottom head's arms start 0.6 head widths above the bottom edge and meet at the
        // bottom centre.
        path.moveTo(drawX, getMeasuredHeight()-(float) (headTailWidth * 0.6));
        path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight());
        path.lineTo(drawX+ headTailWidth, getMeasuredHeight()-(float) (headTailWidth * 0.6));

        canvas.drawPath(path, paint);
    }
}
