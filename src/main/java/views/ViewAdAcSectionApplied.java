/*
 * Displays an ADAC choice that has already been applied, showing its fare type, fare value and
 * amount, with remove and change links. Every constructor inflates the layout and binds these
 * views in stuff. It then wires the two links to forward taps to the listeners a caller registers
 * through setOnRemoveAdAc and setOnChangeAdAc. Setters write straight into the text views, and
 * getters read the displayed text back.
 */
package views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.eltetro.runningbusticketb2c.R;

public class ViewAdAcSectionApplied extends FrameLayout {
    private MarqueeTextView textFareType;
    private MarqueeTextView textFareValue;
    private MarqueeTextView textAmount;
    private CustomTextView textRemove;
    private CustomTextView textChange;
    private IRemoveADAC iRemoveADAC;
    private IChangeADAC iChangeADAC;

    public ViewAdAcSectionApplied(@NonNull Context context) {
        super(context);
        stuff();
    }

    public ViewAdAcSectionApplied(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ViewAdAcSectionApplied(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ViewAdAcSectionApplied(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_adac_section_applied, this);
        textFareType = (MarqueeTextView) findViewById(R.id.view_adac_section_applied_fare_type);
        textFareValue = (MarqueeTextView) findViewById(R.id.view_adac_section_applied_fare_value);
        textAmount = (MarqueeTextView) findViewById(R.id.view_adac_section_applied_amount);
        textRemove =  (CustomTextView) findViewById(R.id.view_adac_section_applied_remove);
        textChange =  (CustomTextView) findViewById(R.id.view_adac_section_applied_edit);
        setUpEvents();
    }

    /**
     * Each link checks its listener on every tap, so listeners can be set or replaced after
     * construction, and taps before that do nothing.
     */
    private void setUpEvents() {
        textRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if(iRemoveADAC!=null){
                   iRemoveADAC.onRemove();
               }
            }
        });
        textChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iChangeADAC!=null){
                    iChangeADAC.onChange();
                }
            }
        });
    }


    public void setFareType(String type){
        textFareType.setText(type);
    }

    public void setFareValue(String value){
        textFareValue.setText(value);
    }
    public void setAmount(String amount){
        textAmount.setText(amount);
    }
    /**
     * Returns the shown text as a String: whatever setAmount last wrote, or the layout's initial
     * text if setAmount was never called.
     */
    public String getAmount(){
        return textAmount.getText().toString();
    }

    public String getFareValue() {
        return textFareValue.getText().toString();
    }

    public void setOnRemoveAdAc(IRemoveADAC listener){
        this.iRemoveADAC = listener;
    }
    public void setOnChangeAdAc(IChangeADAC listener){
        this.iChangeADAC = listener;
    }

    /**
     * Called with no arguments when the remove link is tapped; the owner decides what removal
     * means.
     */
    public interface IRemoveADAC{
        void onRemove();
    }

    /**
     * Called with no arguments when the change link is tapped.
     */
    public interface IChangeADAC{
        void onChange();
    }
}
