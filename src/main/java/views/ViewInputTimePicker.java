/*
 * Wraps a CustomTimeEditTextView in a clickable container and forwards time text, hint, text style
 * and icon calls to it. Clicks on the container or on the overlay TextView both reach onClick,
 * which notifies the SetOnTimePicker listener so the caller can show its own picker. Constructor
 * attributes are passed to stuff but not read there, so all settings are applied in code.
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

public class ViewInputTimePicker extends LinearLayout implements View.OnClickListener {
    public void setDrawableSize(int size) {
    }

    public interface SetOnTimePicker {
        void onTimePicker();
    }

    public void setHintColor(int color) {
    }

    private CustomTimeEditTextView timePicker;
    private TextView textView;
    private RelativeLayout layoutContainer;
    private SetOnTimePicker mListener;

    public ViewInputTimePicker(Context context) {
        super(context);
        stuff(null);
    }

    public ViewInputTimePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public ViewInputTimePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public ViewInputTimePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_time_picker, this);
        timePicker = (CustomTimeEditTextView) findViewById(R.id.view_input_timepicker_time);
        layoutContainer = (RelativeLayout) findViewById(R.id.view_input_timepicker_layout);
        textView = (TextView) findViewById(R.id.view_input_timepicker_date_hover);


        // The click handlers are wired after the views are looked up, because setEventListener
        // dereferences both of them.
        setEventListener();
    }

    private void setEventListener() {
        // Both views share this instance as their click handler, so a tap on either one has the
        // same effect.
        layoutContainer.setOnClickListener(this);
        textView.setOnClickListener(this);

    }


    public void setHint(String hint) {

        timePicker.setHint(hint);
    }

    public void setText(String text) {
        // Has the same effect as setTime: the text is passed to the time field's setTime.
        timePicker.setTime(text);
    }


    /**
     * @return entered date/time in edittext
     */

    public String getTime() {
        return timePicker.getTime();
    }

    /**
     * @param time set time in edittext
     */

    public void setTime(String time) {
        timePicker.setTime(time);
    }


    public void setTextColor(int textColor) {
        timePicker.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        timePicker.setTextSize(textSize);
    }

    public void setDrawableIcon(Drawable drawable) {
        timePicker.setDrawableIcon(drawable);
    }

    public void setOnTimePickerListener(SetOnTimePicker setOnTimePicker) {
        this.mListener = setOnTimePicker;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not inspected. Without a listener the tap does nothing.
        if (mListener != null) {
            mListener.onTimePicker();
        }
    }


    public void setTint(int color) {
        // Tints the time field's icon through setIconColor, not through a separate image view.
        timePicker.setIconColor(color);
    }

    public void setImage(Drawable image) {
        // Same call as setDrawableIcon.
        timePicker.setDrawableIcon(image);
    }
}
