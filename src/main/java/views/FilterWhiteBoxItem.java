/*
 * Builds one selectable filter tile holding two time titles, a subtitle, a stop count, an icon and
 * a bottom bar whose color marks selection. Construction inflates the layout and caches the child
 * views, and the setters then write straight into them. Departure and arrival strings are parsed
 * from hour:minute text into a Calendar for the time widgets, and an index field lets a caller tie
 * the tile back to its position.
 */
package views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.Calendar;

public class FilterWhiteBoxItem extends LinearLayout {

    /**
     * Selection flag kept by this class; setSelected writes it and isSelected returns it.
     */
    private boolean isSelected = false;
    private View bottomBar;
    private ImageView imgIcon;
    private int index;
    private CustomTime titleTime1;
    private CustomTime titleTime2;
    private TextView subTitle;
    private TextView stops;
    private RelativeLayout layoutStopCount;

    public FilterWhiteBoxItem(Context context) {
        super(context);
        bindView(null);
    }

    public FilterWhiteBoxItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindView(attrs);
    }

    public FilterWhiteBoxItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindView(attrs);
    }

    public FilterWhiteBoxItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindView(attrs);
    }

    private void bindView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_filter_whitebox_item, this);
        titleTime1 = (CustomTime) findViewById(R.id.view_filter_whitebox_item_title_time_1);
        titleTime2 = (CustomTime) findViewById(R.id.view_filter_whitebox_item_title_time_2);
        subTitle = (TextView) findViewById(R.id.view_filter_whitebox_item_subtitle);
        stops = (TextView) findViewById(R.id.view_filter_whitebox_item_flight_stops);
        bottomBar =  findViewById(R.id.view_filter_whitebox_item_bottom_bar);
        imgIcon = (ImageView) findViewById(R.id.view_filter_whitebox_item_icon);
        layoutStopCount = (RelativeLayout) findViewById(R.id.view_filter_whitebox_item_flight_count_rl);
    }

    public String getTimeDep(){
       return titleTime1.getTime();
    }

    public String getTimeArr(){
        return titleTime2.getTime();
    }

    public void setIcon(Drawable drawable) {
        imgIcon.setImageDrawable(drawable);
    }

    /**
     * Bold passes 1, the value of Typeface.BOLD, to both time titles; otherwise Typeface.NORMAL.
     */
    public void setTitleBold(boolean bold) {
        if(bold){
            titleTime1.setCustomStyle(1);
            titleTime2.setCustomStyle(1);
        }else {
            titleTime1.setCustomStyle(Typeface.NORMAL);
            titleTime2.setCustomStyle(Typeface.NORMAL);
        }
    }

    public void setStopsVisible(boolean visible){
        if(visible)
            layoutStopCount.setVisibility(VISIBLE);
        else
            layoutStopCount.setVisibility(GONE);
    }

    public void setIconVisible(boolean visible) {
        if(visible)
            imgIcon.setVisibility(VISIBLE);
        else
            imgIcon.setVisibility(GONE);
    }

    /**
     * Splits on ':' and, when the first part is all digits, sets that hour and minute on the
     * current calendar, keeping today's date, seconds and milliseconds; "07:45" gives 07:45 today.
     * A non-numeric first part such as "Any" is shown as plain text. A numeric value without a
     * minute part throws ArrayIndexOutOfBoundsException.
     */
    public void setTimeDep(String strTime){
        String[] split = strTime.split(":");
        Calendar cl = Calendar.getInstance();
        if(split[0].matches("\\d+")){
            cl.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
            cl.set(Calendar.MINUTE, Integer.parseInt(split[1]));
            titleTime1.setTime(cl.getTime());
        }else {
            titleTime1.setTime(split[0]);
        }
    }

    /**
     * Writes to the same time widget as setTimeDep, so whichever runs last wins.
     */
    public void setTitle(String title){
       titleTime1.setTime(title);
    }

    /**
     * Unlike setTimeDep there is no digit check: input must be "hour:minute" with numeric parts,
     * or parsing throws NumberFormatException or ArrayIndexOutOfBoundsException.
     */
    public void setTimeArr(String strTime){
        String[] split = strTime.split(":");
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
        cl.set(Calendar.MINUTE, Integer.parseInt(split[1]));
        titleTime2.setTime(cl.getTime());
    }

    public void setSubTitle(String strSubTitle){
        subTitle.setText(strSubTitle);
    }

    public void setSubTitleVisibility(int visibility){
        subTitle.setVisibility(visibility);
    }

    public void setStops(int stop){
        stops.setText(String.valueOf(stop));
    }

    public int getIndex() {
        return index;
    }

    /**
     * Caller-assigned position; the tile itself never reads it.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Colors the bottom bar with colorPrimary when selected and colorGray otherwise, and stores
     * the flag in this class's field instead of calling super, so the View's own selected state is
     * left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        if(selected)
            bottomBar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        else
            bottomBar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorGray));
        isSelected = selected;
    }
}
