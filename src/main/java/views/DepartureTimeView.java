/*
 * Shows one departure time next to an icon and reports it to a listener when the whole view is
 * tapped. The listener receives the title text currently displayed, which setDepartureTime sets.
 */
package views;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

import java.util.ArrayList;

public class DepartureTimeView extends LinearLayout implements View.OnClickListener {
    private ComboIconTextView iconTextView;
    private OnDepartureTimeSelect mListener;
    private int idIndex;
    private ArrayList<String> arrayList = new ArrayList<>();

    public DepartureTimeView(Context context) {
        super(context);
        stuff();
    }

    public DepartureTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();

    }

    public DepartureTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = 21)
    public DepartureTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * The whole layout, not just the inner combo view, is registered as the click target.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_departure_time, this);
        iconTextView = (ComboIconTextView) findViewById(R.id.view_departure_time_combo_text_icon_view);
        iconTextView.setImage(R.drawable.ic_time);
        this.setOnClickListener(this);
    }

    public void setImageIcon(int id) {
        iconTextView.setImage(id);
    }

    /**
     * Each call overwrites the displayed title and appends the value to arrayList. After two calls
     * the title shows only the second time, while the list holds both.
     */
    public void setDepartureTime(String time) {
        idIndex = this.getChildCount() + 1;
        iconTextView.setTitleText(time);
        arrayList.add(time);
    }

    public void setDepartureTimeId(int id) {
        setId(id);
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored. Only one listener is kept, and setting
        // another replaces it.
        if (mListener != null) {
            mListener.onDepartureTimeSelection(iconTextView.getTitleText().toString());

        }
    }

    public void setOnDepartureTimeSelectListener(OnDepartureTimeSelect listener) {
        this.mListener = listener;
    }

    public interface OnDepartureTimeSelect {
        void onDepartureTimeSelection(String time);
    }

}
