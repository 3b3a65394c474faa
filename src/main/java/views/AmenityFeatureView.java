/*
 * A compound view inflates a row layout holding an icon view and a label, and exposes a setter for
 * each. Every constructor runs stuff, so both fields are found before any setter can be called.
 */
package views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class AmenityFeatureView extends LinearLayout {
    private CustomTextView iconView;
    private TextView text;

    public AmenityFeatureView(Context context) {
        super(context);
        stuff();
    }

    public AmenityFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public AmenityFeatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AmenityFeatureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_amenity_feature, this);
        iconView = (CustomTextView) findViewById(R.id.view_amenity_feature_icon);
        text = (TextView) findViewById(R.id.view_amenity_feature_text);
    }

    /**
     * The icon is set as text on the custom text view, so iconCode is the string to show there.
     */
    public void setIcon(String iconCode) {
        iconView.setText(iconCode);
    }

    public void setText(String textStr) {
        text.setText(textStr);
    }

}
