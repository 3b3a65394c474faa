/*
 * Wraps an inflated Button inside a LinearLayout and exposes a small API on top of it: text,
 * enabled state, background color, a left icon tinted white, and a click callback. stuff reads the
 * title, enabled flag and left drawable from the CustomButton styleable when XML attributes are
 * present. It then attaches a click handler that forwards to the registered OnCustomButtonClicked
 * listener.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

/**
 * The Class <code>CustomButton</code> is a button with custom specifications
 *
 */

public class CustomButton extends LinearLayout {


    private Button button;
    private OnCustomButtonClicked mListener;


    /**
     * This constructor inflates the layout without any XML attributes.
     */
    public CustomButton(Context context) {
        super(context);

        stuff(null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff(attrs);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why this
     * constructor carries the API requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_custom_button, this);

        button = (Button) findViewById(R.id.view_custom_button_button);


        if (attrs != null) {
            TypedArray attrs_custom =
                    getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton);
            // 2: title, 1: enabled flag, 0: left drawable
            String title = attrs_custom.getString(2);
            // When the attribute is absent, the button stays enabled. A missing title leaves the
            // text as null.
            boolean isEnable = attrs_custom.getBoolean(1, true);
            Drawable leftView = attrs_custom.getDrawable(0);

            setText(title);
            setEnable(isEnable);
            setDrawableLeft(leftView);
        }

        // The listener is looked up at click time, so it may be registered after construction.
        // Clicks are ignored while it is null.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onButtonClick();
                }
            }
        });


    }

    /**
     * Sends the color to the inner Button rather than to this layout, so callers color the visible
     * button.
     */
    @Override
    public void setBackgroundColor(int color) {
        button.setBackgroundColor(color);
    }

    public void setEnable(boolean enable) {
        button.setEnabled(enable);
    }

    public void setText(String text) {
        button.setText(text);
    }

    /**
     * A null drawable leaves the button's existing compound drawables unchanged.
     */
    public void setDrawableLeft(Drawable leftDrawable) {

        if (leftDrawable != null) {
            // SRC_IN tints every opaque pixel of the icon white while keeping its shape. The
            // filter is set on the drawable object that was passed in.
            leftDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(
                    getContext(), R.color.white), PorterDuff.Mode.SRC_IN));
            button.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
    }


    public void setOnCustomButtonClickListener(OnCustomButtonClicked listener) {
        mListener = listener;
    }

    public interface OnCustomButtonClicked {
        void onButtonClick();
    }


}
