/*
 * A compound view that shows a trip's date, time, city and bus point by inflating a fixed layout
 * and forwarding each setter to one child view. City and point can also be given as XML
 * attributes, and the bus point text is shown underlined.
 */
package views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.Date;

public class CustomPaymentStepperView extends LinearLayout{

    private CustomDate dateValue;
    private CustomTime timeValue;
    private TextView cityNameValue;
    private TextView busPointValue;

    public CustomPaymentStepperView(Context context) {
        super(context);
        stuff(null);
    }

    public CustomPaymentStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public CustomPaymentStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomPaymentStepperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        // Inflating into this view lets the findViewById calls below find the new children
        // directly.
        LayoutInflater.from(getContext()).inflate(R.layout.view_payment_stepper_tour_info,this);
        dateValue=(CustomDate)findViewById(R.id.payment_stepper_date_value);
        timeValue=(CustomTime)findViewById(R.id.payment_stepper_time_value);
        cityNameValue=(TextView)findViewById(R.id.payment_stepper_city_value);
        busPointValue=(TextView)findViewById(R.id.payment_stepper_point_value);
        // Sets the paint flags to underline, so the bus point text is shown underlined.
        busPointValue.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        if(attrs!=null){
            TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.CustomPaymentStepperView);
            // getIndexCount counts only the attributes actually given, so any that are missing
            // leave their text view empty.
            int attrCount=typedArray.getIndexCount();
            for(int i=0;i<attrCount;i++){
                int index=typedArray.getIndex(i);
                switch (index){
                    // The index is the attribute's position in the CustomPaymentStepperView
                    // styleable: 0 sets the city, 1 the point, and any other position is ignored.
                    case 0:
                        setCity(typedArray.getString(index));
                        break;

                    case 1:
                        setPoint(typedArray.getString(index));
                        break;
                }
            }
            typedArray.recycle();
        }

    }

    public void setDate(Date date){
        dateValue.setDate(date);
    }

    public void setTime(Date date){
        timeValue.setTime(date);
    }

    public void setCity(String city){
        cityNameValue.setText(city);
    }

    public void setPoint(String location){
        busPointValue.setText(location);
    }

    /**
     * Returns the underlined view itself rather than its text, so callers get direct access to it.
     */
    public TextView getPoint(){
        return busPointValue;
    }
}
