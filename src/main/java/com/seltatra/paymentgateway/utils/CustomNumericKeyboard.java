package com.seltatra.paymentgateway.utils;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Drives an in-app KeyboardView in place of the system soft keyboard for registered EditTexts, and
 * can swap between a large and a small key layout held by resource id.
 */
public class CustomNumericKeyboard {
    /**
     * Not read anywhere in this class.
     */
    boolean keyBoard = true;
    private KeyboardView mKeyboardView;
    private Activity mHostActivity;
    ScrollView scrollView;
    TextView customTextView;
    int largeLayoutId;
    int smallLayoutId;
    int viewId;

    /**
     * Attaches a custom keyboard to the KeyboardView with resource id {@code viewid} in the
     * {@code host} Activity, starting with the large layout.
     *
     * @param host            The hosting Activity.
     * @param viewid          The id of the keyboard view.
     * @param keyb_layout_lrg The id of the xml resource containing the large keyboard keys.
     * @param keyb_layout_sml The id of the xml resource containing the small keyboard keys.
     */
    public CustomNumericKeyboard(Activity host, int viewid, int keyb_layout_lrg, int keyb_layout_sml) {
        this.viewId = viewid;
        this.smallLayoutId = keyb_layout_sml;
        this.largeLayoutId = keyb_layout_lrg;
        this.mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, keyb_layout_lrg));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Same as the four-argument constructor, but also keeps a ScrollView; scrolling only happens
     * once a TextView is supplied too.
     */
    public CustomNumericKeyboard(Activity host, int viewid, int keyb_layout_lrg, int keyb_layout_sml, ScrollView scrollView) {
        this.viewId = viewid;
        this.smallLayoutId = keyb_layout_sml;
        this.largeLayoutId = keyb_layout_lrg;
        this.scrollView = scrollView;
        this.mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, keyb_layout_lrg));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * With both scrollView and customTextView set, showing and hiding the keyboard scrolls the
     * view relative to the bottom of that TextView.
     */
    public CustomNumericKeyboard(Activity host, int viewid, int keyb_layout_lrg, int keyb_layout_sml, ScrollView scrollView, TextView customTextView) {
        this.viewId = viewid;
        this.smallLayoutId = keyb_layout_sml;
        this.largeLayoutId = keyb_layout_lrg;
        this.scrollView = scrollView;
        this.customTextView = customTextView;
        this.mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, keyb_layout_lrg));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    public void hideCustomKeyboard() {
        if (scrollView != null && customTextView != null) {
            // Arguments are (x, y), so the bottom edge is used as a horizontal offset here, while
            // showCustomKeyboard uses it as the vertical one.
            scrollView.scrollTo(customTextView.getBottom(), 0);
        }
        mKeyboardView.setVisibility(View.GONE);
        // Disabling as well as hiding keeps the view from reacting to input while it is gone.
        mKeyboardView.setEnabled(false);
    }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Make the given EditText NOT use the systems default keyboard, but show a custom numeric
     * keyboard instead.
     *
     * @param resid The id of the EditText that should have a custom keyboard attached to it.
     */
    public void registerEditText(int resid) {
        // Find the EditText 'resid'
        EditText edittext = (EditText) mHostActivity.findViewById(resid);
        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // NOTE By setting the on focus listener, we can show the custom keyboard when the edit box gets focus, but also hide it when the edit box loses focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(v);
                } else {
                    hideCustomKeyboard();
                }
            }
        });
        edittext.setOnClickListener(new View.OnClickListener() {
            // NOTE By setting the on click listener, we can show the custom keyboard again, by tapping on an edit box that already had focus (but that had the keyboard hidden).
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
        // Disable standard keyboard hard way
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The type is swapped to TYPE_NULL only for the duration of the native handler so
                // the cursor still moves on touch but the system keyboard is not raised.
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType(); // Backup the input type
                edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                edittext.onTouchEvent(event); // Call native handler
                edittext.setInputType(inType); // Restore input type
                // Returning true means no other touch listener or default handling sees the event.
                return true; // Consume touch event
            }
        });
        // Suggestions are switched off because the custom keys insert characters straight into the
        // Editable, with no composing text.
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public void showCustomKeyboard(View v) {
        if (scrollView != null && customTextView != null) {
            scrollView.scrollTo(0, customTextView.getBottom());
        }
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // Also dismisses a system keyboard that may already be open for this window; a null view
        // skips this step.
        if (v != null) ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Handles every key of both layouts; the codes below must match the codes declared in the
     * keyboard layout xml files.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        // Constants for the low-level key codes not defined by Android
        public static final int CodeDelete = -5;
        public static final int CodeCancel = -3;
        public static final int CodePrev = 55000;
        public static final int CodeAllLeft = 55001;
        public static final int CodeLeft = 55002;
        public static final int CodeRight = 55003;
        public static final int CodeAllRight = 55004;
        public static final int CodeNext = 55005;
        public static final int CodeClear = 55006;
        public static final int EMPTYKey = 98766;
        public static final int KEYlarge = 99988;
        public static final int KEYsmall = 99977;

        // Assumes the focused view is an EditText; any other focused view fails the cast, and no
        // focus gives a null edittext.
        public void onKey(int primaryCode, int[] keyCodes) {
            EditText edittext = (EditText) mHostActivity.getWindow().getCurrentFocus();
            Editable editable = edittext.getText();
            // Every edit uses the selection start only, so an active range selection is not
            // replaced but inserted into at its start.
            int start = edittext.getSelectionStart();
            if (primaryCode == CodeCancel) {
                hideCustomKeyboard();
            } else if (primaryCode == CodeDelete) {
                // Deletes the single character before the cursor; at position 0 nothing happens.
                if (editable != null && start > 0) editable.delete(start - 1, start);
            } else if (primaryCode == CodeClear) {
                if (editable != null) editable.clear();
            } else if (primaryCode == CodeLeft) {
                if (start > 0) edittext.setSelection(start - 1);
            } else if (primaryCode == CodeRight) {
                // Moves one place right only while the cursor is before the end, so setSelection
                // never gets an index past the text length.
                if (start < edittext.length()) edittext.setSelection(start + 1);
            } else if (primaryCode == CodeAllLeft) {
                edittext.setSelection(0);
            } else if (primaryCode == CodeAllRight) {
                edittext.setSelection(edittext.length());
            } else if (primaryCode == CodePrev) {
                View focusNew = edittext.focusSearch(View.FOCUS_BACKWARD);
                if (focusNew != null) focusNew.requestFocus();
            } else if (primaryCode == CodeNext) {
                View focusNew = edittext.focusSearch(View.FOCUS_FORWARD);
                if (focusNew != null) focusNew.requestFocus();
            } else if (primaryCode == KEYsmall) {
                mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewId);
                mKeyboardView.setKeyboard(new Keyboard(mHostActivity, largeLayoutId));
                mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
                // The listener is set again because the view is looked up afresh; it keeps the
                // same handler object.
                mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
                // Hide the standard keyboard initially
                mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (primaryCode == KEYlarge) {
                mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewId);
                mKeyboardView.setKeyboard(new Keyboard(mHostActivity, smallLayoutId));
                mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
                mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
                // Hide the standard keyboard initially
                mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (primaryCode == EMPTYKey) {
                // do nothing
            } // Insert character
            else {
                // Any other code is taken as a UTF-16 character value and inserted at the cursor,
                // so layout codes for text keys must be character codes.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int arg0) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };

}
