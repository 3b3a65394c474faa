/*
 * Declares a RelativeLayout subclass whose four constructors only pass their arguments to the
 * matching RelativeLayout constructor. It inflates nothing and behaves as a plain RelativeLayout
 * holding whatever children a layout gives it.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ViewBookingInfromationCard extends RelativeLayout {
    public ViewBookingInfromationCard(Context context) {
        super(context);
    }

    public ViewBookingInfromationCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewBookingInfromationCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewBookingInfromationCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void loadView(AttributeSet attrs) {

    }
}
