/*
 * An icon paired with a marquee title, laid out side by side or stacked depending on a styled
 * attribute. stuff inflates the layout, caches the container, image and title, then walks the XML
 * attributes from R.styleable.ComboIconTextView and applies each one through the setters. Public
 * setters let callers change the image, tint, title text and colour, and the icon size after
 * construction.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

public class ComboIconTextView extends LinearLayout {

    private LinearLayout parentContainer;
    private ImageView iconTextView;
    private MarqueeTextView tvTitle;
    /**
     * Orientation value read from XML; it stays 0 when the attribute is absent.
     */
    private int LAYOUT = 0;

    public ComboIconTextView(Context context) {
        super(context);
        stuff(null);
    }

    public ComboIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public ComboIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ComboIconTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    public void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_combo_icon_text, this);

        parentContainer = (LinearLayout) findViewById(R.id.view_combo_icon_text_container);
        tvTitle = (MarqueeTextView) findViewById(R.id.view_combo_icon_text_textview);
        iconTextView = (ImageView) findViewById(R.id.view_combo_icon_text_icon);

        // Without attrs (code construction), no styling is applied and the layout's defaults
        // stand.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ComboIconTextView);

            // Only attributes actually present in the XML are visited, in the order getIndexCount
            // reports them; absent ones keep the layout's defaults.
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = typedArray.getIndex(i);
                // indices into R.styleable.ComboIconTextView
                switch (attr) {
                    case 0:
                        // Index 0 is read directly, which is the same slot as attr in this case.
                        // The dark gray default applies only when the value is missing.
                        setIconColor(typedArray.getColor(0,
                                ContextCompat.getColor(getContext(), R.color.dark_gray)));
                        break;
                    case 1:
                        setIconTextSize(typedArray.getFloat(1, 25));
                        break;
                    case 2:
                        // Any nonzero value selects the stacked layout; for example, 1 makes the
                        // container vertical, while 0 keeps it as inflated.
                        LAYOUT = typedArray.getInteger(attr, 0);
                        setLayoutOrientation(LAYOUT);
                        break;
                    case 3:
                        setTitleText(typedArray.getString(attr));
                        break;
                    case 4:
                        setTitleTextColor(typedArray.getColor(4,
                                ContextCompat.getColor(getContext(), R.color.dark_gray)));
                        break;
                    case 5:
                        // The float is treated as sp by setTextSize, so an XML value of 17 gives
                        // 17sp text.
                        setTitleTextSize(typedArray.getFloat(5, 17));
                        break;
                }
            }

            // Returns the TypedArray to the system pool; it must not be read after this.
            typedArray.recycle();
        }
    }

    private void setIconTextSize(float aFloat) {
    }

    private void setTitleTextSize(float aFloat) {
        tvTitle.setTextSize(aFloat);
    }

    private void setLayoutOrientation(int orientation) {
        // With 0, only this outer view's gravity is reset; the container keeps the orientation the
        // layout defines.
        if (orientation == 0) {
            setGravity(Gravity.NO_GRAVITY);
        } else {
            // Stacked mode: the container becomes vertical and the title spans the full width,
            // centred under the icon.
            parentContainer.setOrientation(VERTICAL);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            tvTitle.setLayoutParams(layoutParams);
        }
    }

    public void setImage(@DrawableRes int resource) {
        iconTextView.setImageResource(resource);
    }

    public void setIconText(String icon) {
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public String getTitleText() {
        // TextView returns an empty text rather than null when nothing was set, so this yields ""
        // in that case.
        return tvTitle.getText().toString();
    }

    public void setIconColor(int color) {
        // setColorFilter(int) tints with SRC_ATOP, so the colour replaces the icon's colours while
        // keeping its shape.
        iconTextView.setColorFilter(color);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setIconHeight(int height) {
        // Makes the icon a square whose sides equal height in pixels, centred within its parent.
        LayoutParams layoutParams = new LayoutParams(height, height);
        layoutParams.gravity = Gravity.CENTER;

        iconTextView.setLayoutParams(layoutParams);
    }

    public void setIconWidth(int width) {
        // getHeight() is 0 before the first layout pass, so calling this early gives a zero-height
        // icon. The new params also drop the centre gravity that setIconHeight applied.
        LayoutParams layoutParam = new LayoutParams(width, iconTextView.getHeight());

        iconTextView.setLayoutParams(layoutParam);
    }
}
