/*
 * Shows an icon next to a title and a smaller text line, inflated from a layout, with the title
 * and small text optionally read from XML attributes. setIcon both sets the image and tints it
 * with the accent colour, while setImageTintColor replaces that tint.
 */
package views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class CustomIconWithTextViews extends LinearLayout {

    private CustomTextView titleText;
    private CustomTextView belowTextView;
    private ImageView iconView;
    private Context context;

    public CustomIconWithTextViews(Context context) {
        super(context);
        stuff(null);
    }

    public CustomIconWithTextViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        stuff(attrs);
    }

    public CustomIconWithTextViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomIconWithTextViews(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * Only two attributes are handled: position 0 becomes the small text and position 1 the title;
     * any other position is ignored.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_icon_text_below_text_feature, this);

        titleText = findViewById(R.id.view_icon_text_title_text);
        belowTextView = findViewById(R.id.view_icon_text_small_text);
        iconView = findViewById(R.id.view_icon_text_material_icon);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomIconWithTextViews);
            int i = a.getIndexCount();
            for (int j = 0; j < i; j++) {
                int attr = a.getIndex(j);
                switch (attr) {
                    case 0:
                        setSmallText(a.getString(attr));
                        break;
                    case 1:
                        setTitleText(a.getString(attr));
                        break;
                    default:
                        break;
                }
            }
            a.recycle();
        }
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setSmallText(String text) {
        belowTextView.setText(text);
    }

    /**
     * Reads the small text line, not the title.
     */
    public String getText() {
        return belowTextView.getText().toString();
    }

    public TextView getTextObject() {
        return belowTextView;
    }

    /**
     * The accent tint is applied on every call, so a colour set earlier with setImageTintColor is
     * replaced; call that method afterwards to keep a custom tint.
     */
    public void setIcon(int hpaImage) {
        iconView.setImageResource(hpaImage);
        iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
    }

    /**
     * The hint shows only while the small text is empty.
     */
    public void setHint(String text) {
        belowTextView.setHint(text);
    }

    /**
     * Takes a resolved colour value, not a colour resource id.
     */
    public void setImageTintColor(int color) {
        iconView.setColorFilter(color);
    }

}
