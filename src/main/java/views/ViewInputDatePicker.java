/*
 * Wraps a CustomDateWithTitle in a clickable container and forwards text, hint, colour, size and
 * icon settings to it. Taps on the container or on the overlay text view are reported through the
 * SetOnDatePicker callback. This view opens no dialog itself: the listener is expected to show a
 * picker and push the chosen value back with setText.
 */
package views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.Date;

public class ViewInputDatePicker extends LinearLayout implements View.OnClickListener {

    private CustomDateWithTitle datePicker;
    private SetOnDatePicker mListener;
    private RelativeLayout layoutContainer;
    private TextView textView;

    public ViewInputDatePicker(Context context) {
        super(context);
        stuff(null);
    }

    public ViewInputDatePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public ViewInputDatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public ViewInputDatePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_date_picker, this);
        datePicker = (CustomDateWithTitle) findViewById(R.id.view_input_datepicker_date);
        layoutContainer = (RelativeLayout) findViewById(R.id.view_input_datepicker_layout);
        textView = (TextView) findViewById(R.id.view_input_datepicker_date_hover);

        // Both the container and the overlay text view get the same handler, so a tap on either
        // one reaches onClick.
        setEventListener();
    }

    private void setEventListener() {
        layoutContainer.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    public void setText(String text) {
        datePicker.setText(text);
    }

    /**
     * Returns the inner picker's formatted date-time, not necessarily the exact string passed to
     * setText.
     */
    public String getText() {
        return datePicker.getFormattedDateTime();
    }

    public Date getDate() {
        return datePicker.getDate();
    }

    public void setHint(String hint){
        datePicker.setHint(hint);
    }

    public String getHint() {
        return datePicker.getHint();
    }

    public void setTextColor(int color){
        datePicker.setTextColor(color);
    }

    public void setTextSize(int size){
        datePicker.setTextSize(size);
    }

    public void setDrawableIcon(Drawable drawable){
        datePicker.setDrawableIcon(drawable);
    }

    public void setDrawableSize(int drawableSize){
        datePicker.setDrawableSize(drawableSize);
    }

    public interface SetOnDatePicker {
        void onDatePicker();
    }

    public void setOnDatePickerListener(SetOnDatePicker listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // When no listener is registered, clicks are ignored.
        if (mListener != null) {
            mListener.onDatePicker();
        }
    }

    /**
     * setTint changes only the icon colour. setImage forwards to the same setDrawableIcon call as
     * setDrawableIcon.
     */
    public void setTint(int color){
        datePicker.setIconColor(color);
    }

    public void setImage(Drawable image) {
        datePicker.setDrawableIcon(image);
    }
}
