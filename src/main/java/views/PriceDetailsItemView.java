/*
 * Inflates a title-and-price row into this LinearLayout and gives setters for both texts. Each
 * constructor calls loadView, which inflates the layout and looks up the two text views, so
 * setTitle and setPrice can be called on any instance.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class PriceDetailsItemView extends LinearLayout {

    TextView titleTextView, priceTextView;

    public PriceDetailsItemView(Context context) {
        super(context);
        loadView(null);
    }

    public PriceDetailsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public PriceDetailsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public PriceDetailsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    private void loadView(AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_pricedetailsitem, this);
        titleTextView = (TextView) findViewById(R.id.view_price_details_item_title);
        priceTextView = (TextView) findViewById(R.id.view_price_details_item_price);
    }

    /**
     * A null or empty title leaves the current text unchanged; any other title is trimmed before
     * it is shown.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title.trim());
        }
    }

    /**
     * A null or empty price leaves the current text unchanged, so a row cannot be blanked through
     * this setter.
     */
    public void setPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            priceTextView.setText(price.trim());
        }
    }
}
