/*
 * Row of numbered radio buttons from 1 up to a maximum, one of which may be pre-selected.
 * setMaxNumbers() rebuilds the buttons inside the inflated RadioGroup and styles each with the
 * current text colour. Each button gets a listener that clears the pre-selection when another
 * button is checked, plays a scale animation, and reports the picked number to the registered
 * listener. Styled attributes supply the colour, maximum and default when the view is inflated
 * from XML.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.eltetro.runningbusticketb2c.R;

public class HorizontalNumberPicker extends LinearLayout {

    private OnHorizontalNumberPickerListener mListener;
    private RadioGroup radioGroupView;
    private Animation scaleFeedbackIconAnim;
    private int textColor;
    /**
     * Holds the pre-selected number while that button may still be checked; it is set to -1 once
     * the pre-selection has been cleared.
     */
    private int defaultAge = 1;

    public HorizontalNumberPicker(Context context) {
        super(context);
        stuff(null);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_horizontal_number_picker, this);
        radioGroupView = (RadioGroup) findViewById(R.id.radioGroup);

        // Loaded before any button is built, so the field is ready when a button's listener starts
        // the animation.
        loadAndSetAnimation();

        if (attrs != null) {

            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalNumberPicker);

            // Index 3 is read as the text colour, falling back to the accent colour; index 2 is
            // the button count (default 5) and index 1 the pre-selected number (default 1).
            int textColor =
                    array.getColor(
                            3,
                            ContextCompat.getColor(getContext(), R.color.colorAccent)
                    );
            int maxNumber = array.getInt(2, 5);
            int defaultNumber = array.getInt(1, 1);

            // The colour is set before the buttons are built because setMaxNumbers() copies
            // textColor into each button; a later setTextColor() does not restyle existing
            // buttons.
            setTextColor(textColor);
            setMaxNumbers(maxNumber, defaultNumber);

            array.recycle();
        }

    }

    public void setTextColor(int color) {

        this.textColor = color;
    }

    private void loadAndSetAnimation() {
        scaleFeedbackIconAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scal_feedback_icon);
        // All three callbacks are empty, so the animation only gives visual feedback.
        scaleFeedbackIconAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Replaces every button with a fresh set labelled 1 to number. For example, number 5 and
     * defaultNum 3 give buttons "1" to "5" with "3" checked. The pre-selection is reset to
     * defaultNum on each rebuild.
     */
    public void setMaxNumbers(int number, int defaultNum) {
        radioGroupView.removeAllViews();
        // Each button's listener captures this array so that a click can reach the pre-selected
        // button.
        CustomRadioButtonForNumberPicker[] radioButton = new CustomRadioButtonForNumberPicker[number];
        for (int i = 1; i <= number; i++) {
            final int pos = i - 1;
            radioButton[pos] = new CustomRadioButtonForNumberPicker(getContext());
            radioButton[pos].setText(i + "");


            // Each button is a fixed square of dimen__25, with that same margin on every side and
            // dimen__2 padding.
            int sizeInPixels = (int) getResources().getDimension(R.dimen.dimen__25);
            int marginSize = (int) getResources().getDimension(R.dimen.dimen__25);
            int paddingSize = (int) getResources().getDimension(R.dimen.dimen__2);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeInPixels, sizeInPixels);
            params.setMargins(marginSize, marginSize, marginSize, marginSize);
            params.gravity = Gravity.CENTER;
            radioButton[pos].setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

            radioButton[pos].setLayoutParams(params);
            radioButton[pos].setTextSize(10f);
            radioButton[pos].setGravity(Gravity.CENTER);
            radioButton[pos].setTextColor(textColor);
            /** set button background null **/
            radioButton[pos].setButtonDrawable(null);
            /** set default selection **/

            defaultAge = defaultNum;
            int defPick = defaultAge;
            // The button is checked before its listener is attached below, so the pre-selection
            // does not call onValuePicked.
            if (i == defPick)
                radioButton[defPick - 1].setChecked(true);

            final int pickedNumber = i;
            radioButton[pos].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        // With default 3 and a tap on "5", button "3" is still checked, so it is
                        // unchecked and defaultAge becomes -1; its own listener then runs with
                        // isChecked false and does nothing. Later taps skip this step, and a
                        // default of 0 or less never enters it.
                        if (defaultAge > 0 && radioButton[defaultAge - 1].isChecked()) {
                            radioButton[defaultAge - 1].setChecked(false);
                            defaultAge = -1;
                        }
                        radioButton[pos].startAnimation(scaleFeedbackIconAnim);
                    }
                    // The listener is called only on check, so a switch reports the newly
                    // picked number.
                    if (isChecked && mListener != null)
                        mListener.onValuePicked(pickedNumber);

                }
            });
            radioGroupView.addView(radioButton[pos]);
        }

    }

    /**
     * Only one listener is kept; passing null stops further reports.
     */
    public void setOnHorizontalNumberPickerPicked(OnHorizontalNumberPickerListener mListener) {
        this.mListener = mListener;
    }

    public interface OnHorizontalNumberPickerListener {
        void onValuePicked(int picked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
