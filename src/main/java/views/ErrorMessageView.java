/*
 * Shows a single error-message line from an inflated layout, optionally set from the first
 * ErrorMessageView styleable attribute.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class ErrorMessageView extends LinearLayout {
    private TextView textMessage;

    public ErrorMessageView(Context context) {
        super(context);
        stuff(null);
    }

    public ErrorMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public ErrorMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public ErrorMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_error_message, this);
        textMessage = (TextView) this.findViewById(R.id.view_error_message_text);
        // Without attributes, the message keeps whatever the layout defines. With attributes but
        // no message, getString returns null and that null goes to setErrorMessage.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ErrorMessageView);
            String errorMessage = typedArray.getString(0);
            setErrorMessage(errorMessage);
        }
    }

    /**
     * Only the text changes; the view's visibility is left to the caller.
     */
    public void setErrorMessage(String errorMessage) {
        textMessage.setText(errorMessage);
    }
}
