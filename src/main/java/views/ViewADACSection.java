/*
 * Builds a form section with two spinners, an amount field and a comment field, all inflated from
 * one layout when any constructor runs. Every constructor calls stuff, which binds the child views
 * and then wires the tap handler, so the fields exist before any setter is used. Callers fill each
 * spinner through its own setup method. That method styles the spinner, loads its options,
 * attaches the caller's listener and posts the default choice. The typed amount and comment are
 * read back as strings.
 */
package views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkActivity;

import java.util.List;

import models.SpinnerModel;

public class ViewADACSection extends FrameLayout {
    private ViewInputSpinner spinnerFareType;
    private ViewInputSpinner spinnerFareValue;
    private EditText inputValue;
    private ViewInputEditText inputComment;
    /**
     * Row that wraps the amount field; a tap anywhere in it moves focus and the keyboard to
     * inputValue.
     */
    private LinearLayout layoutInputValue;
    private TextView textMinusPrefix;

    public ViewADACSection(@NonNull Context context) {
        super(context);
        stuff();
    }

    public ViewADACSection(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ViewADACSection(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ViewADACSection(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }
    /**
     * Inflates the layout into this view and looks up each child by id. setupEvents must run after
     * these lookups because its listener uses layoutInputValue and inputValue.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_adac_section, this);
        inputValue = (EditText) findViewById(R.id.view_adac_section_input_edit_value);
        inputComment = (ViewInputEditText) findViewById(R.id.view_adac_section_input_edit_comment);
        spinnerFareType = (ViewInputSpinner) findViewById(R.id.view_adac_section_spinner_fare_type);
        spinnerFareValue = (ViewInputSpinner) findViewById(R.id.view_adac_section_spinner_fare_value);
        layoutInputValue = (LinearLayout) findViewById(R.id.view_adac_section_input_layout);
        textMinusPrefix = (TextView) findViewById(R.id.view_adac_section_minus_prefix);
        setupEvents();
    }

    private void setupEvents() {
        layoutInputValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputValue.requestFocus();
                // The field is focused first so that the keyboard opened next types into it.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // Places the cursor after the last character, so with the text "12" it sits at
                // index 2 and new digits are appended.
                inputValue.setSelection(inputValue.getText().toString().length());
            }
        });
    }

    /**
     * Enables and styles the fare type spinner, loads models as its options, routes each pick to
     * listener and selects position as the default. listener may be null, and then picks are
     * ignored.
     */
    public void setFareTypeSpinner(final FrameworkActivity context, final List<SpinnerModel> models, final int position, final IFareTypeSelection listener){
        spinnerFareType.setEnabled(true);
        spinnerFareType.setHintColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
        spinnerFareType.setImage(ContextCompat.getDrawable(getContext(),R.drawable.ic_hotel_room));
        spinnerFareType.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        spinnerFareType.setSpinnerData(context, models);
        spinnerFareType.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel model) {
                if(listener!=null){
                    listener.getFareType(model);
                }
            }
        });
        // The default selection is posted to the view's message queue, so it runs after the
        // current work on the UI thread, once the options set above are in place. The listener is
        // attached first, so any callback that this selection raises reaches it.
        spinnerFareType.post(new Runnable() {
            @Override
            public void run() {

                spinnerFareType.setDefaultSelected(position);

            }
        });
    }

    /**
     * Same steps as setFareTypeSpinner, applied to the fare value spinner, with picks reported
     * through IFareValueSelection.
     */
    public void setFareValueSpinner(final FrameworkActivity context, final List<SpinnerModel> models, final int position, final IFareValueSelection listener){
        spinnerFareValue.setEnabled(true);
        spinnerFareValue.setHintColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
        spinnerFareValue.setImage(ContextCompat.getDrawable(getContext(),R.drawable.ic_hotel_room));
        spinnerFareValue.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        spinnerFareValue.setSpinnerData(context, models);
        spinnerFareValue.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel model) {
                if(listener!=null){
                    listener.getFareValue(model);
                }
            }
        });
        spinnerFareValue.post(new Runnable() {
            @Override
            public void run() {

                spinnerFareValue.setDefaultSelected(position);

            }
        });
    }

    public String getComments(){
        return inputComment.getText();
    }
    public void setAmount(String amount) {
        inputValue.setText(amount);
    }
    public void setComment(String comment) {
        inputComment.setText(comment);
    }
    public EditText getInputEditText() {
        return inputValue;
    }
    /**
     * Reads the amount as raw text. An empty field gives an empty string, and no number parsing
     * happens here.
     */
    public String getValue() {
       return inputValue.getText().toString();
    }

    /**
     * Turns the amount hint red to flag the field; the colour stays until something else changes
     * it.
     */
    public void highlightEditTextHint() {
        inputValue.setHintTextColor(ContextCompat.getColor(getContext(), R.color.red));
    }

    /**
     * Callbacks that receive the SpinnerModel picked in the matching spinner.
     */
    public interface IFareValueSelection{
        void getFareValue(SpinnerModel model);
    }
    public interface IFareTypeSelection{
        void getFareType(SpinnerModel model);
    }
}
