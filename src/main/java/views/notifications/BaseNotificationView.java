/*
 * A CardView that only passes the three standard view constructors to CardView. Its protected
 * initialize(int) hook has an empty body.
 */
package views.notifications;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class BaseNotificationView extends CardView {


    public BaseNotificationView(Context context) {
        super(context);
    }

    public BaseNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The body is empty, so calling this hook here has no effect.
     */
    protected void initialize(int from) {

    }

}
