/*
 * A title row made of an icon, a text label and a divider, inflated from one layout and configured
 * through XML attributes or the public setters. Setup looks up the three children and aligns the
 * text to the left, centered vertically. It then applies only the attributes that are actually
 * present in XML, each through the same setter a caller would use.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltetro.runningbusticketb2c.R;

public class TitleRowView extends RelativeLayout {
    private ImageView imageView;
    private CustomTextView customTextView;
    private View dividerView;

    public TitleRowView(Context context) {
        super(context);
        stuff(null);
    }

    public TitleRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public TitleRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public TitleRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.title_row_view, this);
        imageView = findViewById(R.id.title_row_view_icon);
        customTextView = findViewById(R.id.title_row_view_textview);
        dividerView = findViewById(R.id.title_row_view_separator);
        customTextView.setGravity(Gravity.CENTER | Gravity.LEFT);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleRowView);

            // Iterating with getIndexCount and getIndex visits only the attributes present in XML.
            // An absent attribute therefore keeps the layout's own default instead of being forced
            // to the fallback value.
            int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                // Indexes outside 0 to 4 match no case and are ignored.
                switch (attr) {

                    case 0:
                        setImageIcon(a.getDrawable(attr));
                        break;
                    case 1:
                        // The integer goes straight to setVisibility, so it must be one of the
                        // View visibility constants. The default 0 equals VISIBLE.
                        setDividerVisibility(a.getInteger(attr, 0));
                        break;
                    case 2:
                        setTitleColor(a.getColor(attr, ContextCompat.getColor(getContext(), R.color.colorBlack)));
                        break;
                    case 3:
                        setTextTitle(a.getString(attr));
                        break;
                    case 4:
                        // The integer goes to TextView.setTextSize, which reads it as scaled
                        // pixels, so 18 gives 18sp.
                        setTitleTextSize(a.getInteger(attr, 18));
                        break;
                }
            }
            a.recycle();
        }
    }

    /**
     * Sets title text size.
     *
     * @param size the size
     */
    public void setTitleTextSize(int size) {
        customTextView.setTextSize(size);
    }

    /**
     * Sets text title.
     *
     * @param extTitle the ext title
     */
    public void setTextTitle(String extTitle) {
        customTextView.setText(extTitle);
    }

    /**
     * Sets image icon.
     *
     * @param drawable the drawable
     */
    public void setImageIcon(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // Setting any drawable, including null, makes the icon visible.
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Sets image icon color.
     *
     * @param color the color
     */
    public void setImageIconColor(int color) {
        // MULTIPLY scales each pixel channel by the color's channel, so white areas take on the
        // color fully and black areas stay black.
        imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Sets title color.
     *
     * @param color the color
     */
    public void setTitleColor(int color) {
        customTextView.setTextColor(color);
    }

    /**
     * Sets divider visibility.
     *
     * @param visibility the visibility
     */
    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }
}
