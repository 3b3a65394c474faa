/*
 * A radio button drawn on top of a round grey background whose shade depends on whether it is
 * checked. On each draw the view squares itself to its larger side, then fills two concentric
 * circles before the normal radio button drawing.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.eltetro.runningbusticketb2c.R;

public class CustomRadioButtonForNumberPicker extends AppCompatRadioButton{
    private Paint paint;
    private int requestedSide = -1;

    public CustomRadioButtonForNumberPicker(Context context) {
        super(context);
        stuff();
    }


    public CustomRadioButtonForNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();

    }

    public CustomRadioButtonForNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();

    }

    private void stuff(){
        paint = new Paint();
        paint.setTextSize(16);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Both fills use light_grey when checked and light_grey_300 when not.
        Paint bg = new Paint();
        bg.setFlags(Paint.ANTI_ALIAS_FLAG);
        if(isChecked()){
            bg.setColor(ContextCompat.getColor(getContext(),R.color.light_grey));
        }
        else {
            bg.setColor(ContextCompat.getColor(getContext(), R.color.light_grey_300));
        }

        Paint bg2 = new Paint();
        bg2.setFlags(Paint.ANTI_ALIAS_FLAG);
        if(isChecked()){
            bg2.setColor(ContextCompat.getColor(getContext(),R.color.light_grey));
        }
        else {
            bg2.setColor(ContextCompat.getColor(getContext(), R.color.light_grey_300));
        }

        int measuredHeight = getHeight();
        int measuredWidth = getWidth();
        int rad=0;
        int side=0;

        // The side is the larger of the current width and height, so the circle covers the whole
        // square.
        if(measuredHeight>measuredWidth)
        {
            side=measuredHeight;
        }
        else
        {
            side=measuredWidth;
        }
        rad=side/2;
        // Width and height are only requested again when the side changes: a 40×30 view asks for
        // 40×40 once, and later draws at 40 skip the calls.
        if (side != requestedSide) {
            requestedSide = side;
            setHeight(side);
            setWidth(side);
        }
        // The outer circle is drawn first and the inner one, 2 px smaller, on top, then the radio
        // button itself is drawn over both.
        canvas.drawCircle(rad,rad,rad,bg2);
        canvas.drawCircle(rad,rad,rad-2,bg);
        super.onDraw(canvas);
    }

}
