/*
 * Shows a header label above a read-only value text with an icon beside it, built from a layout
 * and configured from XML attributes or the public setters. The value text is what getText,
 * setText and setHint act on. The header has its own text, colour and visibility setters.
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

public class CustomHeaderWithIconAndTextView extends LinearLayout {

    private CustomTextView titleText;
    private CustomTextView titleValue;
    private ImageView iconView;
    private Context context;

    public CustomHeaderWithIconAndTextView(Context context) {
        super(context);
        stuff(null);
    }

    public CustomHeaderWithIconAndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        stuff(attrs);
    }

    public CustomHeaderWithIconAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomHeaderWithIconAndTextView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * inflate attaches the layout's views to this LinearLayout, so the findViewById calls below
     * find them.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_header_with_icon_text_feature, this);

        titleText = findViewById(R.id.view_header_with_icon_text_title_text);
        titleValue = findViewById(R.id.view_header_with_icon_text_title_value);
        iconView = findViewById(R.id.view_header_with_icon_text_material_icon);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHeaderWithIconAndTextView);
            // Only attributes present in the XML are visited; case labels match positions in the
            // styleable array, so their order inside the switch does not matter.
            int i = a.getIndexCount();
            for (int j = 0; j < i; j++) {
                int attr = a.getIndex(j);
                switch (attr) {
                    case 5:
                        setText(a.getString(attr));
                        break;
                    case 0:
                        setHeaderText(a.getString(attr));
                        break;
                    case 2:
                        hideHeader(a.getBoolean(attr, false));
                        break;
                    case 1:
                        // Falls back to the dark_gray_600 colour when the attribute cannot be
                        // resolved to a colour.
                        setHeaderTextColor(a.getColor(attr, ContextCompat.getColor(getContext(), R.color.dark_gray_600)));
                        break;
                    case 3:
                        hideIcon(a.getBoolean(attr, false));
                        break;
                    case 4:
                        setHint(a.getString(attr));
                        break;
                    default:
                        break;
                }
            }
            a.recycle();
        }
    }

    /**
     * true hides the header label with GONE; false makes it visible again.
     */
    public void hideHeader(boolean visibility) {
        if (visibility) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
        }
    }

    public void setHeaderTextColor(int color) {
        titleText.setTextColor(color);
    }


    public void setHeaderText(String text) {
        titleText.setText(text);
    }

    public void setText(String text) {
        titleValue.setText(text);
    }

    public String getText() {
        return titleValue.getText().toString();
    }

    /**
     * Exposes the value view so callers can attach listeners or styling that these setters do not
     * cover.
     */
    public TextView getTextObject() {
        return titleValue;
    }

    public void setHint(String text) {
        titleValue.setHint(text);
    }

    /**
     * Only Boolean.FALSE shows the icon; true or null hides it.
     */
    public void hideIcon(Boolean flag) {
        iconView.setVisibility(Boolean.FALSE.equals(flag) ? VISIBLE : GONE);
    }

}
