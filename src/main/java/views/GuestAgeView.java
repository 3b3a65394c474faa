/*
 * Pairs one guest's age entry field with a counter label. The age input is set up for numeric
 * entry, capped at two characters, with a Done action. setGuestCounter() both shows the count and
 * stores it under the "paxCount" key of the "activity_pax_preferences" store. getGuestCount()
 * reads the number back from the label.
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

import utils.SharedPreferences;

public class GuestAgeView  extends LinearLayout {

    private CustomEditTextView inputAge;
    private TextView textAgeCounter;

    public GuestAgeView(Context context) {
        super(context);
        stuff();
    }

    public GuestAgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public GuestAgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public GuestAgeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_enter_guest_age, this);
        inputAge = (CustomEditTextView) findViewById(R.id.view_enter_guest_age_input);
        textAgeCounter = (TextView) findViewById(R.id.view_enter_guest_age_counter);

        inputAge.setImeOption(CustomEditTextView.ImeOption.DONE);
        inputAge.setFocusable(true);
        inputAge.setFocusableInTouchMode(true);
        inputAge.setMaxLength(2);
        inputAge.setInputType(CustomEditTextView.InputType.NUMBER);


    }

    /**
     * An empty field counts as 0; otherwise the text is parsed as a decimal int.
     */
    public int getAge() {
        if (!TextUtils.isEmpty(inputAge.getText()))
            return Integer.parseInt(inputAge.getText());
        return 0;
    }

    /**
     * Each call writes to the same preference file and key as every other call.
     */
    public void setGuestCounter(int count) {
        textAgeCounter.setText(String.valueOf(count));
        SharedPreferences.getInstance(getContext()).storePreference("activity_pax_preferences", "paxCount", count);
    }

    /**
     * parseInt throws NumberFormatException if the label holds no integer, so setGuestCounter()
     * should have run before this is read.
     */
    public int getGuestCount(){
        return Integer.parseInt(textAgeCounter.getText().toString());
    }


}
