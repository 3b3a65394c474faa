/*
 * A card that inflates a one-message layout and shows whatever text setNotificationMessage is
 * given.
 */
package views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class PaxNotificationView extends CardView {
    TextView notificationMessage;

    public PaxNotificationView(Context context) {
        super(context);
        loadView(null);
    }

    public PaxNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public PaxNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    /**
     * Every constructor runs this, so notificationMessage is bound before any setter call; attrs
     * is not read.
     */
    private void loadView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_paxnotification, this);
        notificationMessage = (TextView) findViewById(R.id.view_paxnotification_message_textview);
    }

    /**
     * Replaces the text shown on the card.
     */
    public void setNotificationMessage(String message) {
        notificationMessage.setText(message);
    }

}
