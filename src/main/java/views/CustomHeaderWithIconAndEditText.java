/*
 * Combines a header label, an editable text field and an icon in one view inflated from a layout,
 * with XML attributes mapped onto the public setters at construction. Callers read or change the
 * field through getText, setText, setHint or getTextObject, and toggle the header and icon with
 * the hide methods.
 */
package views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

public class CustomHeaderWithIconAndEditText extends LinearLayout {

    private CustomTextView titleText;
    private EditText titleValue;
    private ImageView iconView;
    private Context context;

    public CustomHeaderWithIconAndEditText(Context context) {
        super(context);
        stuff(null);
    }

    public CustomHeaderWithIconAndEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        stuff(attrs);
    }

    public CustomHeaderWithIconAndEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomHeaderWithIconAndEditText(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * inflate with a non-null root attaches the layout's views directly to this LinearLayout
     * before they are looked up by id.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_header_with_icon_edittext_feature, this);

        titleText = findViewById(R.id.view_header_with_icon_edittext_title_text);
        titleValue = findViewById(R.id.view_header_with_icon_edittext_title_value);
        iconView = findViewById(R.id.view_header_with_icon_edittext_material_icon);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHeaderWithIconAndEditText);
            // getIndexCount counts only the attributes actually set in XML, so setters for absent
            // attributes are never called and the layout's own defaults stay.
            int i = a.getIndexCount();
            for (int j = 0; j < i; j++) {
                int attr = a.getIndex(j);
                // attr is a position in the styleable array, not a resource id, so each case
                // matches one attribute position.
                switch (attr) {
                    case 0:
                        setText(a.getString(attr));
                        break;
                    case 1:
                        setHeaderText(a.getString(attr));
                        break;
                    case 2:
                        hideHeaderText(a.getBoolean(attr, false));
                        break;
                    case 3:
                        hideIcon(a.getBoolean(attr, false));
                        break;
                    case 5:
                        setIcon(a.getString(attr));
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
     * true hides the header label with GONE so it takes no space; false shows it again.
     */
    public void hideHeaderText(boolean visibility) {
        if (visibility) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
        }

    }

    public void setHeaderText(String text) {
        titleText.setText(text);
    }

    public void setText(String text) {
        titleValue.setText(text);
    }

    /**
     * Returns a snapshot of the field's current content; later edits are not reflected in the
     * returned String.
     */
    public String getText() {
        return titleValue.getText().toString();
    }

    public EditText getTextObject() {
        return titleValue;
    }

    public void setHint(String text) {
        titleValue.setHint(text);
    }

    /**
     * Only an explicit false shows the icon; true and null both hide it with GONE.
     */
    public void hideIcon(Boolean visibility) {
        iconView.setVisibility(Boolean.FALSE.equals(visibility) ? VISIBLE : GONE);
    }

    public void setIcon(String url) {
    }

}
