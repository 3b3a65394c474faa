/*
 * Builds a text-input row from an inflated layout that holds an icon, a divider and a
 * CustomEditTextView, and passes most public calls straight to that edit text. Each constructor
 * calls stuff, which inflates the layout, finds the three child views and, when XML attributes are
 * given, applies text, hint, line mode, icon, tint, hint colour and icon visibility. getText
 * returns the typed text trimmed, and validation is handed to
 * CustomEditTextView.validateInputText. The static getEditTextFilterEmoji builds an InputFilter
 * that callers can attach themselves.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewInputEditText extends LinearLayout {
    /**
     * Distinct int codes for input validation outcomes, from VALID_INPUT = 0 to
     * NUMBER_LENGTH_NOT_MATCH = 8.
     */
    public static int VALID_INPUT = 0;
    public static int SIMPLE_TEXT_EMPTY = 1;
    public static int NAME_EMPTY = 2;
    public static int NAME_INVALID = 3;
    public static int NAME_LENGTH_NOT_MATCH = 4;
    public static int EMAIL_EMPTY = 5;
    public static int EMAIL_INVALID = 6;
    public static int EMPTY_NUMBER = 7;
    public static int NUMBER_LENGTH_NOT_MATCH = 8;

    /**
     * Listener for editor actions of the edit text.
     */
    public interface SetOnEditorActionListener {
        boolean onEditorAction(TextView textView, int actionId, KeyEvent action);
    }

    private TintImageView tintImageView;
    private View divider;
    /**
     * Target of nearly every setter and getter below, so it must be found in stuff before any of
     * them run.
     */
    private CustomEditTextView editText;
    private SetOnEditorActionListener mListener;

    /**
     * Drops input that consists of one of the blocked characters.
     */
    private InputFilter filterSpecialCharacters = new InputFilter() {
        private String blockCharacterSet = "~#^|$%&*!";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source must appear as a substring of the set, so typing "#" is dropped and
            // so is pasting "$%", but pasting "a#" is kept because "a#" is not in the set.
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            // Returning null tells the framework to accept the source unchanged.
            return null;
        }
    };

    public ViewInputEditText(Context context) {
        super(context);
        stuff(null);
    }

    public ViewInputEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public ViewInputEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public ViewInputEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attributeSet) {
        // Inflating into this view and then looking up the children must come first, because every
        // setter below dereferences these fields.
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_edittext, this);
        editText = (CustomEditTextView) findViewById(R.id.view_input_editext_name);
        tintImageView = (TintImageView) findViewById(R.id.view_input_editext_group_icon);
        divider = (View) findViewById(R.id.view_input_editext_group_icon_divider);

        // With no XML attributes, for example when built in code, the views keep whatever the
        // layout file defines.
        if (attributeSet == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ViewInputEditText);
        // These are positional indices into R.styleable.ViewInputEditText. When an attribute is
        // absent the defaults apply: not multiline, 4 lines, icon shown, and light grey for both
        // tint and hint colour.
        String hint = typedArray.getString(1);
        String text = typedArray.getString(9);
        boolean multiline = typedArray.getBoolean(6, false);
        int lines = typedArray.getInt(8, 4);
        boolean displayIcon = typedArray.getBoolean(7, true);
        Drawable drawable = typedArray.getDrawable(0);
        int tint = typedArray.getColor(5, ContextCompat.getColor(getContext(), R.color.light_grey));
        int hintColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.light_grey));

        setText(text);
        setHint(hint);
        setMultiLine(multiline, lines);
        setImage(drawable);
        setTint(tint);
        setHintTextColor(hintColor);
        showGroupIcon(displayIcon);


        // Every value has already been read above, because the TypedArray must not be used after
        // it is recycled.
        typedArray.recycle();
    }

    /**
     * The divider and the icon are hidden together. GONE frees their layout space, so the edit
     * text can take the full width.
     */
    private void showGroupIcon(boolean displayIcon) {
        if (displayIcon) {
            divider.setVisibility(VISIBLE);
            tintImageView.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
            tintImageView.setVisibility(GONE);
        }
    }


    private void setHintTextColor(int hintColor) {
        editText.setHintTextColor(hintColor);
    }

    /**
     * When multiline is false the lines argument is ignored and the edit text is forced to a
     * single line.
     */
    public void setMultiLine(boolean multiline, int lines) {
        if (multiline) {
            editText.setMultiLine(true, lines);
        } else {
            editText.setSingleLine(true);
        }
    }

    public void setMaxLength(int maxLength) {
        editText.setMaxLength(maxLength);
    }

    public void setSelection(int position) {
        editText.setSelection(position);
    }

    public void setTransformationMethod(CustomEditTextView.PasswordVisibility passwordVisibility) {
        editText.setTransformationMethod(passwordVisibility);
    }

    public void setHint(String hintText) {
        editText.setHint(hintText);
    }

    /**
     * @return Hint from the view which is associated with edittext.
     */
    public String getHint() {
        return editText.getHint();
    }

    /**
     * @return returns text entered by user
     */
    public String getText() {
        // Leading and trailing whitespace is removed, so "  abc " is returned as "abc" and input
        // made only of spaces comes back as "".
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void makeNonEditable() {
        editText.makeNonEditable();
    }

    /**
     * To set imeOptions for soft keypad
     *
     * @param imeOption nature of keyboard
     */
    public void setImeOption(CustomEditTextView.ImeOption imeOption) {
        editText.setImeOption(imeOption);
    }

    /**
     * @param inputType nature of editext for input
     */
    public void setInputType(CustomEditTextView.InputType inputType) {
        editText.setInputType(inputType);
    }

    /**
     * @param editTextType validation to be set for edittext
     * @return validation type of value entered into edittext
     */
    public int validateInputText(CustomEditTextView.EditTextType editTextType) {
        // The int result comes straight from CustomEditTextView, based on the given type and the
        // current text.
        return editText.validateInputText(editTextType);
    }


    /**
     * @return True if the text contains neither special characters nor digits.
     */
    private boolean validateSpecialCharacters() {
        Pattern splcharSearchPattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
        Pattern holderName = Pattern.compile("([0-9])");

        // Both checks use find, so a single match anywhere fails the text: "John3" fails on the
        // digit and "Mary-Ann" fails on '-'.
        return !splcharSearchPattern.matcher(editText.getText()).find() && !holderName.matcher(editText.getText()).find();
    }

    /**
     * @param emailStr Email to check.
     * @return True if the email matches the pattern, else false.
     */
    private boolean isValidEmail(String emailStr) {
        Pattern validEmailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher emailMatcher = validEmailPattern.matcher(emailStr);
        return emailMatcher.matches();
    }

    public void setOnEditorAction(SetOnEditorActionListener listener) {
        this.mListener = listener;
    }

    /**
     * @return filter that accepts all input unchanged
     */
    public static InputFilter getEditTextFilterEmoji() {
        InputFilter filterSpecialCharacters = new InputFilter() {

            private String replaceEmoji(CharSequence source) {
                String fillerString = source.toString();

                // Removes every character outside the listed ASCII letters, digits, punctuation
                // and whitespace plus £, ÷ and ×, so "hi😀" becomes "hi".
                String filteredStr = fillerString.replaceAll("[^a-zA-Z0-9@#\\$%\\&\\-\\+\\(\\)\\*;:!\\?\\~`£\\{\\}\\[\\]=\\.,_/\\\\\\s'\\\"<>\\^\\|÷×]", "");

                return filteredStr;

            }

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Null means the framework keeps the typed source as is, so this filter alters
                // nothing.
                return null;
            }
        };
        return filterSpecialCharacters;
    }

    public void setSingleLine(boolean singleline) {
        editText.setSingleLine(singleline);
    }

    public void setTint(int color) {
        tintImageView.setColorFilter(color);
    }

    public void setImage(Drawable image) {
        tintImageView.setImageDrawable(image);
    }

    public void clear(){
        // Empties the field. getText then returns "".
        editText.setText("");
    }
}
