/*
 * Shows a price change notice made of a title and a message. Both are rendered through
 * Tools.getHtmlFormattedText, so the strings passed in may carry HTML markup.
 */
package views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import utils.Tools;

public class ViewPriceChangeMessage extends RelativeLayout {

    private TextView textPriceChangeViewMessage;
    private TextView textPriceChangeViewTitle;

    public ViewPriceChangeMessage(Context context) {
        super(context);

        stuff();
    }

    public ViewPriceChangeMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ViewPriceChangeMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ViewPriceChangeMessage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_price_change_message, this);
        textPriceChangeViewTitle = (TextView) findViewById(R.id.view_price_change_message_title);
        // Both lookups must run before either setter, because the setters write to these fields.
        textPriceChangeViewMessage = (TextView) findViewById(R.id.view_price_change_message);
    }

    /**
     * @param title Title text for price change message.
     */
    public void setPriceChangeViewTitle(String title) {
        // Null or empty titles are skipped, so the view keeps whatever title it already showed.
        if (!TextUtils.isEmpty(title)) {
            textPriceChangeViewTitle.setText(Tools.getHtmlFormattedText(title));
        }
    }

    /**
     * @param message Message body text for price change.
     */
    public void setPriceChangeViewMessage(String message) {
        // Same rule as the title: an empty or null message leaves the current text unchanged.
        if (!TextUtils.isEmpty(message)) {
            textPriceChangeViewMessage.setText(Tools.getHtmlFormattedText(message));

        }
    }
}
