/*
 * A LinearLayout that inflates a counter layout and exposes a single setter for the counter's
 * text; all four constructors funnel into the same inflation.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class GalleryIndicatorView extends LinearLayout {

    private TextView texIndicator;

    public GalleryIndicatorView(Context context) {
        super(context);
        stuff(null);
    }

    public GalleryIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public GalleryIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public GalleryIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_gallery_indicator, this);
        // The attrs argument is not read. The counter TextView is cached so that
        // setIndicatorText() can update it without another lookup.
        texIndicator = (TextView) findViewById(R.id.view_gallery_indicator_counter);
    }

    public void setIndicatorText(String indicatorText) {
        texIndicator.setText(indicatorText);
    }
}
