/*
 * Key, colon and value row inflated from a layout, whose value can be swapped for a tintable
 * checkbox. Callers fill it with setOptions, can rebalance the three columns with
 * setOptionsWeight, and drive the checkbox with showCheckBox, setCheckboxColor and
 * setCheckboxChecked. These calls are independent, and the checkbox keeps its checked state while
 * hidden.
 */
package views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class TableRow extends LinearLayout {

    private TextView textKey, textColon, textValue;
    private AppCompatCheckBox checkbox;

    public TableRow(Context context) {
        super(context);
        stuff(null);
    }

    public TableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public TableRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TableRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * attrs is unused; the row's content comes only from the inflated layout.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_tableview_row, this);
        textKey = (TextView) findViewById(R.id.view_mybooking_detail_cell_tv_key);
        textColon = (TextView) findViewById(R.id.view_mybooking_detail_cell_tv_colon);
        textValue = (TextView) findViewById(R.id.view_mybooking_detail_cell_tv_value);
        checkbox = (AppCompatCheckBox) findViewById(R.id.view_mybooking_detail_cell_checkbox);

    }

    /**
     * The checkbox and the value text are never both shown; the key and colon stay as they are.
     */
    public void showCheckBox(boolean show) {
        if (show) {
            checkbox.setVisibility(View.VISIBLE);
            textValue.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.GONE);
            textValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The value text is filled even while the checkbox is showing in its place.
     */
    public void setOptions(String key, String value) {
        textKey.setText(key);
        textValue.setText(value);
    }

    /**
     * Zero width with a weight makes the three views share space by weight ratio, so 2, 1 and 7
     * give 20%, 10% and 70%. The new LayoutParams replace any set by the layout, including
     * margins.
     */
    public void setOptionsWeight(float weightKey, float weightDot, float weightValue) {
        textKey.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weightKey));
        textColon.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weightDot));
        textValue.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weightValue));
    }

    /**
     * The single state set means checked and not checked at the same time, which no view state
     * matches, so the list's default color is used, and that is the same color. SRC_IN tint mode
     * paints the color over the drawable's shape.
     */
    public void setCheckboxColor(int color) {
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked, -android.R.attr.state_checked }
        };

        int[] colors = new int[] {
                color,
                color
        };

        ColorStateList priceItemColorStateList = new ColorStateList(states, colors);


        checkbox.setSupportButtonTintMode(PorterDuff.Mode.SRC_IN);
        checkbox.setSupportButtonTintList(priceItemColorStateList);
    }

    public void setCheckboxChecked(boolean value) {
        checkbox.setChecked(value);
    }

}
