/*
 * Inflates the plan-detail cell layout into this RelativeLayout and styles its status view with a
 * dark gray icon and dark green text. Each constructor runs stuff() after the superclass call, so
 * the layout exists however the view is created.
 */
package views;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.eltetro.runningbusticketb2c.R;

public class PlanDetailListView extends RelativeLayout {

    private DrawableWithText status;

    public PlanDetailListView(Context context) {
        super(context);
        stuff();
    }

    public PlanDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public PlanDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public PlanDetailListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_single_cell_plan_detail, this);
        // The status view is looked up before the two setters below, because both write to it.
        status = (DrawableWithText) findViewById(R.id.view_plan_detail_single_cell_status);
        setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray_600));
        setStatus(true);
    }

    /**
     * true gives dark green status text and false gives dark gray; only stuff() calls it, with
     * true.
     */
    private void setStatus(boolean status) {
        if (status) {
            this.status.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_green));
        } else {
            this.status.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        }
    }

    private void setIconColor(@ColorInt int color) {
        status.setIconColor(color);

    }
}
