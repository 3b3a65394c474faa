package com.seltatra.paymentgateway.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The payment gateway's text view, used by its layouts; it behaves as a plain TextView.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
