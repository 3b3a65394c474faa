/*
 * A TextView that can load a font from assets, strike through its text, and draw either an
 * underline or a filled circle with a ring behind the text. stuff reads the styled attributes and
 * sets up the underline paint. onDraw picks one background mode, then lets TextView draw the text
 * on top. Title mode takes precedence over canvas mode, and keepFull only chooses between the two
 * underline widths.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import models.ReportException;

public class CustomTextView extends TextView {

    private Paint paint;
    private boolean titleMode = false;
    private boolean keepFull = false;
    private boolean justify = false;
    private boolean canvasMode = false;
    private Context context;
    private float strokeWidth;
    private boolean strikeThrough;

    int solidColor;
    int strokeColor;

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        stuff(attrs);

    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        stuff(attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        this.context = context;
        stuff(null);
    }

    private void stuff(AttributeSet attrs) {

        // Attributes are read by index: 0 canvas mode, 1 font name, 2 colour, 3 strike-through.
        // The colour goes to the circle fill, not the text, and defaults to colorPrimary. A font
        // that fails to load is reported through the onCreateNewException event, and the default
        // typeface stays.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String fontname = a.getString(1);
            canvasMode = a.getBoolean(0, false);
            strikeThrough = a.getBoolean(3, false);

            int fontColor = a.getColor(2,
                    ContextCompat.getColor(getContext(), R.color.colorPrimary));

            if (!TextUtils.isEmpty(fontname)) {
                try {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontname + ".ttf");
                    setTypeface(tf);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ReportException reportException = new ReportException(e);
                    Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
                }
            }
            setSolidColor(fontColor);

            if (strikeThrough) {
                setStrikeThrough();
            }

        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
        if (titleMode) {
            paint.setStrokeWidth(2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (titleMode && keepFull) {
            canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);

        }
        else if (titleMode && !keepFull) {
            // Inset underline: 1/16 of the width is left off each end, so a width of 160 gives a
            // line from 10 to 150 along the bottom edge.
            canvas.drawLine(getWidth() / 16, getHeight(), getWidth() - (getWidth() / 16), getHeight(), paint);
        }
        else if (canvasMode) {

            Paint solidPaint = new Paint();
            solidPaint.setColor(solidColor);
            solidPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

            Paint strokePaint = new Paint();
            strokePaint.setColor(strokeColor);
            strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);


            int height = getHeight();
            int width = getWidth();
            int diameter = height > width ? height : width;
            int radius = diameter / 2;

            // Forces the view square at the larger side. Example: 40x60 gives diameter 60 and
            // radius 30. This runs inside onDraw, so it asks for a new layout pass only while the
            // view is not yet square.
            if (height != width) {
                setHeight(diameter);
                setWidth(diameter);
            }

            // The stroke colour fills the full circle and the solid colour is drawn over it,
            // smaller by strokeWidth, which leaves a ring strokeWidth wide. Both are drawn before
            // super.onDraw so the text lands on top.
            canvas.drawCircle(radius, radius, radius, strokePaint);//for strokeColor
            canvas.drawCircle(radius, radius, radius - strokeWidth, solidPaint);//for solidColor
        }
        super.onDraw(canvas);
    }
    public void setSolidColor(int color) {
        this.solidColor = color;
    }

    /**
     * Takes dp and stores pixels: 2 dp at density 3 gives 6 px.
     */
    public void setStrokeWidth(int dp) {
        strokeWidth = dp * (getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Takes a colour resource id, unlike setSolidColor, which takes a colour value.
     */
    public void setStrokeColor(int fontColor) {
        strokeColor = ContextCompat.getColor(context, fontColor);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void setCanvasMode(boolean canvasMode) {
        this.canvasMode = canvasMode;
    }

    /**
     * The int goes to TextView.setTextSize(float), which reads it as sp.
     */
    public void setMaterialIconTextSize(int sizeInSp) {
        setTextSize(sizeInSp);
    }

    /**
     * setPaintFlags replaces every paint flag with strike-through alone, so flags set before are
     * cleared.
     */
    public void setStrikeThrough() {
        setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
