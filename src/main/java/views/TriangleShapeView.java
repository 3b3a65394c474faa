/*
 * Draws a filled triangle whose orientation comes from an int direction. stuff reads the colour
 * and direction from XML attributes, and onDraw builds a path over the view's bounds for
 * directions 0 to 4 and fills it with anti-aliasing. Any other direction leaves the path empty, so
 * nothing is drawn.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.eltetro.runningbusticketb2c.R;

/**
 * Description: Custom class to create view with different shapes
 */

public class TriangleShapeView extends View {
    private int shapeDirection;
    private int shapeColor;

    public TriangleShapeView(Context context) {
        super(context);
        stuff(null);
    }

    public TriangleShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public TriangleShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public TriangleShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {

        if (null != attrs) {
            // Without attrs, as with the code-only constructor, nothing is read: shapeColor stays
            // 0, fully transparent, until setColor is called, and direction stays 0.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TriangleShapeView);

            int color = attributes.getColor(0, ContextCompat.getColor(getContext(), R.color.light_grey_300));
            // Values are read by raw indexes 0 and 1 of the styleable, so its attribute order
            // matters. Colour comes first, defaulting to light_grey_300, then direction,
            // defaulting to 0.
            int shapeDirection = attributes.getInt(1, 0);

            setColor(color);
            setShapeDirection(shapeDirection);
            // recycle() returns the TypedArray to the system and must come after both reads.
            attributes.recycle();
        }

    }

    private void setShapeDirection(int shapeDirection) {
        this.shapeDirection = shapeDirection;
    }

    public void setColor(int color) {
        this.shapeColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half sizes use integer division, so an odd side loses a pixel: a 101-pixel width gives
        // 50, and width * 2 reaches only 100.
        int width = getWidth() / 2;
        int height = getHeight() / 2;

        Path path = new Path();
        // Direction 0 points up with its base along the bottom. Direction 1 points right from the
        // left edge, 2 points down from the top edge, and 3 points left from the right edge.
        if (this.shapeDirection == 0) {
            path.moveTo(0, height * 2);
            path.lineTo(width, 0);
            path.lineTo(width * 2, height * 2);
            path.lineTo(0, height * 2);
        } else if (this.shapeDirection == 1) {
            path.moveTo(0, 0);
            path.lineTo(width * 2, height);
            path.lineTo(0, height * 2);
            path.lineTo(0, 0);
        } else if (this.shapeDirection == 2) {
            path.moveTo(0, 0);
            path.lineTo(width, height * 2);
            path.lineTo(width * 2, 0);
            path.lineTo(0, 0);
        } else if (this.shapeDirection == 3) {
            path.moveTo(width * 2, 0);
            path.lineTo(0, height);
            path.lineTo(width * 2, height * 2);
            path.lineTo(width * 2, 0);
        } else if (this.shapeDirection == 4) {
            // Direction 4 uses the half width for its lower corner. A 100 by 100 view gives
            // corners (50,0), (100,0) and (100,50), a right triangle in the top-right quarter.
            path.moveTo(width, 0);
            path.lineTo(width * 2, 0);
            path.lineTo(width * 2, width);
            path.lineTo(width, 0);
        }

        // Each path already ends at its start, so closing adds no edge. For an unknown direction
        // the path is empty and drawPath paints nothing.
        path.close();
        Paint paint = new Paint();
        paint.setColor(shapeColor);
        paint.setAntiAlias(true);

        canvas.drawPath(path, paint);
    }
}
