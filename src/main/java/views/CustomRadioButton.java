/*
 * A RadioGroup whose radio buttons are created in code from text labels and optional ids, with
 * each one tinted and reporting its selection to one group-level listener. Buttons added with ids
 * 0 and 1 can be selected by the male/female helpers, and the button with id 0 is checked as it is
 * added unless default checking was turned off first.
 */
package views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.eltetro.runningbusticketb2c.R;

public class CustomRadioButton extends RadioGroup {
    private RadioGroup radioGroup;
    private int idIndex=0;
    private boolean defaultChecked=true;

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void addRadioButton(String text){
        // Generated ids start at 1: the first button gets 1, the third gets 3.
        idIndex=this.getChildCount()+1;
        RadioButtonCell rb = new RadioButtonCell(this.getContext(),text);
        rb.setId(idIndex);
        this.addView(rb);
    }

    /**
     * check uses view ids, so this selects only a button added with id 0 through the two-argument
     * overload; generated ids never equal 0.
     */
    public void setMaleSelected(){
        check(0);
    }

    public void setFemaleSelected(){
        check(1);
    }

    public void setCustomOrientation(int orientation){
        setOrientation(orientation);
    }

    public void addRadioButton(String text,int id){
        idIndex=this.getChildCount();
        RadioButtonCell rb = new RadioButtonCell(this.getContext(),text,id);
        rb.setId(id);
        // The button is checked before addView, so RadioGroup takes it as the checked child; its
        // own listener also fires, which informs the group listener if it is already set.
        if(defaultChecked){
            if(id==0) {
                rb.setChecked(true);
            }
        }
        this.addView(rb);
    }

    /**
     * Affects only buttons added after this call.
     */
    public void setDefaultUnChecked(){
        defaultChecked=false;
    }

    public class RadioButtonCell extends AppCompatRadioButton implements CompoundButton.OnCheckedChangeListener {

        public RadioButtonCell(Context context, String text) {
            super(context);
            stuff(text,-1);
        }
        public RadioButtonCell(Context context,String text,int id){
            super(context);
            stuff(text,id);
        }

        @SuppressLint("RestrictedApi")
        public void stuff(String text,int id){
            // -1 keeps the default id; the first overload sets the id itself right after
            // construction.
            if(id!=-1){
                setId(id);
            }
            this.setText(text);
            this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            this.setOnCheckedChangeListener(this);
            // Tints the radio mark with colorPrimary for the enabled state.
            this.setSupportButtonTintList(new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}},new int[]{getResources().getColor(R.color.colorPrimary)}));
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a button becoming checked is reported, so the matching uncheck of the previous
            // button is not; the outer listener is read at event time, so one set later still
            // applies.
            if(listener!=null){
                if(isChecked){
                    listener.onCustomRadioButtonSelect(buttonView.getText().toString(),buttonView.getId());
                }
            }
        }
    }


    CustomRadioButtonSelectListener listener;
    public interface CustomRadioButtonSelectListener {
        void onCustomRadioButtonSelect(String text,int id);
    }

    public void setOnRadioButtonSelectListener(CustomRadioButtonSelectListener listener){
        this.listener=listener;
    }


}
