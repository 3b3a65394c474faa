/*
 * Wraps an AppCompatEditText inside a TextInputLayout, inflated in every constructor through
 * stuff. It exposes setters for the hint, text, line count, IME action, input class, maximum
 * length and password masking. stuff also applies optional XML attributes. It then installs an
 * editor-action listener that forwards to the callback registered through setOnEditorAction.
 * validateInputText checks the trimmed text against the rules for a given type and reports the
 * outcome as one of the integer codes, leaving any error display to callers.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomEditTextView extends LinearLayout {

    private AppCompatEditText editText;
    private TextInputLayout textInputLayout;
    /**
     * Null until setOnEditorAction is called; the built-in editor listener checks for null before
     * forwarding.
     */
    private SetOnEditorActionListener mListener;

    public CustomEditTextView(Context context) {
        super(context);
        stuff(null);
    }

    public CustomEditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public CustomEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_name_edittext, this);
        editText = findViewById(R.id.view_name_edittext_edittext);
        textInputLayout = findViewById(R.id.view_name_edittext_input_layout);

        if (attributeSet != null) {
            // indices into R.styleable.CustomEditTextView
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attributeSet,
                            R.styleable.CustomEditTextView);
            String hint = typedArray.getString(0);
            String text = typedArray.getString(2);
            // The default of 4 lines matters only when the multi-line flag is true. Otherwise
            // setMultiLine forces one line, so any instance declared in XML starts single-line
            // unless it opts in.
            int lineCount = typedArray.getInt(6, 4);
            boolean isMultiLine = typedArray.getBoolean(5, false);
            // text and hint may be null when their attributes are absent; both are passed on
            // unchanged.
            setText(text);
            setHint(hint);
            setMultiLine(isMultiLine, lineCount);
            // Returns the TypedArray to the framework; nothing reads it after this point.
            typedArray.recycle();
        }

        // Installed on every instance, with or without attributes. It forwards each IME action to
        // mListener and always returns false, so the system's default handling, such as moving
        // focus on NEXT, still runs. The callback's own return value is ignored.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (mListener != null)
                    mListener.onEditorAction(textView, i, keyEvent);
                return false;
            }
        });
    }

    public void setMultiLine(boolean multiLine, int count) {
        if (multiLine) {
            // setLines fixes the height at exactly count lines rather than only capping it.
            editText.setLines(count);
        } else {
            editText.setLines(1);
        }
    }

    /**
     * Replaces the whole filter array, so any filter set earlier is discarded. For example, a
     * limit of 20 followed by a limit of 10 leaves only the 10-character limit.
     */
    public void setMaxLength(int maxLength) {
        InputFilter[] tinactiveyInputFilters = new InputFilter[1];
        tinactiveyInputFilters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(tinactiveyInputFilters);
    }

    /**
     * count is a cursor offset and must lie between 0 and the current text length, or EditText
     * throws IndexOutOfBoundsException.
     */
    public void setSelection(int count) {
        editText.setSelection(count);
    }

    public void setTransformationMethod(PasswordVisibility passwordVisibility) {
        // SHOW displays plain characters; HIDE and any other value, null included, mask the text.
        if (passwordVisibility == PasswordVisibility.SHOW)
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void setHint(String hint) {
        textInputLayout.setHint(hint);
    }

    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    public String getHint() {
        return (String) textInputLayout.getHint();
    }

    public String getText() {
        // Leading and trailing whitespace is trimmed, matching the checks in validateInputText.
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Disables the field, removes its focus and makes it unclickable; no method here reverses
     * these settings.
     */
    public void makeNonEditable() {
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setClickable(false);
    }


    public void setImeOption(ImeOption imeOption) {
        // Values other than NEXT and DONE, null included, leave the current IME action unchanged.
        if (imeOption == ImeOption.NEXT) {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else if (imeOption == ImeOption.DONE)
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    // android.text.InputType values; the nested enum shadows that class name here
    public void setInputType(InputType inputType) {
        if (inputType == InputType.TEXT) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                    | android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        } else if (inputType == InputType.TEXT_NUMBER) {
            editText.setInputType(3);
        } else if (inputType == InputType.NUMBER) {
            editText.setInputType(2);
        } else if (inputType == InputType.EMAIL) {
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                    | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (inputType == InputType.PASSWORD) {
            // Only the PASSWORD case touches the transformation method; it masks the text first
            // and then sets the password input class.
            setTransformationMethod(PasswordVisibility.HIDE);
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                    | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public enum PasswordVisibility {
        SHOW, HIDE
    }

    public enum EditTextType {SimpleText, Name, Email, Number, PASSWORD}

    public enum InputType {TEXT, NUMBER, TEXT_NUMBER, EMAIL, PASSWORD}

    public enum ImeOption {NEXT, DONE}

    /**
     * Result codes from validateInputText; VALID_INPUT means every check for the requested type
     * passed.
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
     * Checks the trimmed text for the given type and returns the first failing code. Name needs 2
     * to 50 characters, so "  A " trims to "A" and gives NAME_LENGTH_NOT_MATCH. Number checks only
     * length, 6 to 14, so "12345" gives NUMBER_LENGTH_NOT_MATCH. Email must also pass
     * isValidEmail. PASSWORD and null have no branch and return VALID_INPUT.
     */
    public int validateInputText(EditTextType editTextType) {
        if (editTextType == EditTextType.SimpleText) {
            if (TextUtils.isEmpty(editText.getText().toString().trim()))
                return SIMPLE_TEXT_EMPTY;
        } else if (editTextType == EditTextType.Name) {
            if (TextUtils.isEmpty(editText.getText().toString().trim()))
                return NAME_EMPTY;
            else if (editText.getText().toString().trim().length() < 2 || editText.getText().toString().trim().length() > 50)
                return NAME_LENGTH_NOT_MATCH;
        } else if (editTextType == EditTextType.Email) {
            if (TextUtils.isEmpty(editText.getText().toString().trim()))
                return EMAIL_EMPTY;
            else if (!isValidEmail(editText.getText().toString().trim()))
                return EMAIL_INVALID;
        } else if (editTextType == EditTextType.Number) {
            if (TextUtils.isEmpty(editText.getText().toString().trim()))
                return EMPTY_NUMBER;
            else if (editTextType == EditTextType.Number &&
                    (editText.getText().toString().trim().length() < 6 || editText.getText().toString().trim().length() > 14))
                return NUMBER_LENGTH_NOT_MATCH;
        }
        return VALID_INPUT;
    }

    private boolean validateSpecialCharacters() {
        String str = "[$&+,:;=\\\\?@#|/'<>.^*()%!-]";

        Pattern pattern = Pattern.compile(str);
        Pattern pattern1 = Pattern.compile("([0-9])");

        Matcher matcher = pattern.matcher(editText.getText());
        Matcher matcher1 = pattern1.matcher(editText.getText());

        if (matcher.find() || matcher1.find()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isValidEmail(String instrEmail) {
        // The local part allows letters, digits, underscore, hyphen and plus, with optional
        // dot-separated segments. The domain must end in a dot followed by at least two letters,
        // so a host with no dot fails. The pattern is compiled again on every call.
        final String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(instrEmail);
        return m.matches();
    }

    /**
     * Replaces any earlier callback; passing null stops forwarding.
     */
    public void setOnEditorAction(SetOnEditorActionListener setOnEditorAction) {
        mListener = setOnEditorAction;
    }

    public interface SetOnEditorActionListener {
        /**
         * The value returned here is not used by this view.
         */
        boolean onEditorAction(TextView v, int actionId, KeyEvent event);
    }

    public static InputFilter getEditTextFilterEmoji() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return null;
            }

            private String replaceEmoji(CharSequence source) {
                return source.toString().replaceAll(
                        "[^a-zA-Z0-9@#\\$%\\&\\-\\+\\(\\)\\*;:!\\?\\~`£\\{\\}\\[\\]=\\.,_/\\\\\\s'\\\"<>\\^\\|÷×]",
                        "");
            }
        };
    }

    private InputFilter filterSpecialCharacters = new InputFilter() {

        private String blockCharacterSet = "~#^|$%&*!";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }
    };

    public void setSingleLine(boolean b) {
        // Overrides whatever line setting setMultiLine applied earlier.
        editText.setSingleLine(b);
    }

    public void clear() {
        // Clears the field; the hint and input settings stay as they were.
        editText.setText("");
    }
}
