/*
 * Displays one boarding or dropping point as a name label and a time shown by a CustomTime view;
 * both are filled through the two setters after the layout is inflated.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.Date;

public class BoardingDroppingPointView extends RelativeLayout {

    private TextView pointName;
    private CustomTime pointTime;

    public BoardingDroppingPointView(Context context) {
        super(context);
        loadView(null);
    }

    public BoardingDroppingPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }


    public BoardingDroppingPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public BoardingDroppingPointView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * Every constructor comes through here, so both child views are found before any setter runs.
     */
    private void loadView(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_boarding_dropping_point, this);
        pointName = findViewById(R.id.view_boarding_dropping_point_name);
        pointTime = findViewById(R.id.view_boarding_dropping_point_time);
    }

    public void setPointName(String pointName) {
        this.pointName.setText(pointName);
    }

    public void setPointTime(Date time) {
        // Formatting the date is left to the CustomTime view.
        pointTime.setTime(time);
    }

}
