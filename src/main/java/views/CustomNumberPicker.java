/*
 * A plus/minus counter control that keeps an integer between a lower and an upper bound and shows
 * it in a text view. Button clicks and setNumber calls clamp the value, update the text, then pass
 * the new value to a registered listener, with the clicks also passing an "add" or "minus" tag.
 * After linkNumberPickers, each change to this picker hands the rest of the link total to the
 * linked pickers round-robin. Bounds, links and the listener are all set after construction, and
 * the listener only hears changes made after it is registered.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import models.ReportException;

public class CustomNumberPicker extends LinearLayout implements View.OnClickListener{

    /**
     * hasListener, not a null check, decides whether this is called, so it is set together with
     * hasListener in setOnNumberChangedListener.
     */
    CustomNumberPickerNumberChangedListener list;
    Context context;
    public Button plus,minus;
    TextView number;
    int num = 0;
    int numLimitD=0;
    int numLimitU=100; // Default minimum and maximum values

    /**
     * Passed as the type argument of the two-argument listener callback: ADD for plus clicks,
     * MINUS for minus clicks.
     */
    private String ADD="add";
    private String MINUS="minus";
    private int paxType;

    public static final class PAXTYPE {
        public static final int ADULT = 0;
        public static final int CHILD = 1;
    }

    private int layout = R.layout.view_custom_numberpicker;
    private boolean hasListener = false;
    private boolean isLinked = false;



    public CustomNumberPicker(Context context) {
        super(context);
        layoutStuff(context,null);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutStuff(context,attrs);
    }


    void layoutStuff(Context context, AttributeSet attrs){
        this.context=context;
        // The layout is inflated into this LinearLayout, so the returned view is this picker and
        // the lookups below search its new children.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_custom_numberpicker,this);

        if(attrs!=null){
            TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.CustomNumberPicker);
            // Reads the attribute at position 1 of the CustomNumberPicker styleable, defaulting to
            // ADULT when it is not set.
            setPaxType(typedArray.getInt(1,PAXTYPE.ADULT));
        }

        try{
            plus = (Button) view.findViewById(R.id.custom_numberpicker_plus);
            minus = (Button) view.findViewById(R.id.custom_numberpicker_minus);
            number = (TextView) view.findViewById(R.id.custom_numberpicker_number);

            plus.setOnClickListener(this);
            minus.setOnClickListener(this);

            number.setText(String.valueOf(num));
            if(hasListener){
                list.onNumberChange(num);
            }
        }catch (Exception e){
            e.printStackTrace();

            ReportException reportException=new ReportException(e);
            Events.getInstance().invoke("onCreateNewException",new HandleUnCoughtException(reportException.getCause(),reportException.getExceptionReport()));
        }
    }

    private void setPaxType(int paxType) {
        this.paxType=paxType;
    }

    public int getNumber(){
        return num;
    }
    public void setNumber(int number){
        Log.d("Setting Number",""+number +" Num Limit"+numLimitU);
        // Out-of-range values snap to the bound they crossed: with limits 0..100, 105 becomes 100
        // and -1 becomes 0.
        if(number<numLimitD||number>numLimitU){
            num=number>=numLimitD?numLimitU:numLimitD;
        }
        else{
            num = number;
        }
        this.number.setText(""+num);
        if(hasListener){
            list.onNumberChange(num);
        }

        // Only a change to this picker starts a redistribution; the linked pickers are set through
        // this same overload inside calculateLink.
        if(isLinked){
            calculateLink();
        }
    }
    /**
     * Same clamping and linking as setNumber(int), but the listener gets the two-argument callback
     * with the caller's type tag.
     */
    public void setNumber(int number,String type){
        Log.d("Setting Number",""+number +" Num Limit"+numLimitU);
        if(number<numLimitD||number>numLimitU){
            num=number>=numLimitD?numLimitU:numLimitD;
        }
        else{
            num = number;
        }
        this.number.setText(""+num);
        if(hasListener){
            list.onNumberChange(num,type);
        }

        if(isLinked){
            calculateLink();
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the plus button counts as minus; only the two buttons have this
        // listener.
        if(v.getId()==R.id.custom_numberpicker_plus){
            Log.d("Plus Clicked","Plus"+(num+1));
            setNumber((num+1),ADD);
        }
        else{
            Log.d("Minus Clicked","Minus"+(num-1));
            setNumber((num-1),MINUS);
        }

    }

    /**
     * Resets the current value to min and shows it, but does not notify the listener or
     * recalculate links.
     */
    public void setMin(int min){
        this.numLimitD=min;
        num = min;
        number.setText(String.valueOf(min));
    }

    /**
     * The current value is not clamped here; the new maximum applies from the next setNumber call.
     */
    public void setMax(int max){
        this.numLimitU=max;
    }

    public int getMin(){
        return this.numLimitD;
    }

    public int getMax(){
        return this.numLimitU;
    }

    public void setOnNumberChangedListener(CustomNumberPickerNumberChangedListener list){
        this.list=list;
        hasListener=true;
    }

    public interface CustomNumberPickerNumberChangedListener {
        void onNumberChange(int number);
        void onNumberChange(int number,String type);
    }

    private int linkMin, linkMax;
    private CustomNumberPicker[] linkedPickers;
    /**
     * Also caps this picker and every linked picker at max, so no single picker can go past the
     * shared total.
     */
    public void linkNumberPickers(int min, int max, CustomNumberPicker... customNumberPickers) {
        this.linkMin=min;
        this.linkMax=max;
        this.linkedPickers=customNumberPickers;
        isLinked=true;
        setMax(max);

        for (CustomNumberPicker pickers : this.linkedPickers) {
            pickers.setMax(max);
        }

    }

    /**
     * Only stops recalculation; the stored pickers and the maxima set while linking stay as they
     * are.
     */
    public void clearNumberPickerLinks(){
        isLinked=false;
    }

    // Spreads the remainder of linkMax over the linked pickers, one at a time in turn
    private void calculateLink() {
        // Example: linkMax 5, this picker at 2, two linked pickers and linkMin 0 give total 3;
        // both reset to 0, then get +1, +1, +1 in turn, ending at 2 and 1.
        int total=linkMax-getNumber();
        for(CustomNumberPicker pickers:linkedPickers){
            // Each linked picker goes through setNumber, so it is clamped to its own bounds and
            // notifies its own listener.
            pickers.setNumber(linkMin);
        }
        int i=0;
        while(total!=0){
            linkedPickers[i].setNumber(linkedPickers[i].getNumber()+1);
            i++;
            total--;
            if(i==linkedPickers.length){
                i=0;
            }
        }
    }

}
