/*
 * Provides a password-change form as a LinearLayout: two masked fields with eye icons, and OK and
 * Cancel buttons, all handled by one click method. loadView inflates the layout into this view,
 * finds the children, stores each icon's state in its tag and masks both fields. OK checks that
 * the new password is present and at least six characters, then that the confirmation is present
 * and equal. It shows a short toast at the first check that fails, and only a full pass sends the
 * password through the callback with a positive event. Cancel sends a negative event; the view
 * does not remove or hide itself.
 */
package dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;

import views.CustomEditTextView;

/**
 * Dialog to update the password for the application
 */

public class UpdatePasswordDialog extends LinearLayout implements View.OnClickListener {

    private CustomEditTextView editPassword;
    private CustomEditTextView editConfirmPassword;
    private Button cancelButton;
    private Button okButton;

    private ImageView imagePassword;
    private ImageView imageConfirmPassword;

    /**
     * Null unless the two-argument constructor supplied it; every use checks for null first.
     */
    private FrameworkCallback callback;

    /**
     * Only this constructor sets the callback. Views built from XML have no callback, and OK or
     * Cancel there report nothing.
     */
    public UpdatePasswordDialog(Context context, FrameworkCallback callback) {
        super(context);
        loadView(null);
        this.callback = callback;
    }

    public UpdatePasswordDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public UpdatePasswordDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public UpdatePasswordDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * Load the view
     *
     * @param attributeSet - Set of custom attributes available for this view
     */
    private void loadView(AttributeSet attributeSet) {
        // Passing this as the root attaches the inflated views directly under this layout, so the
        // finds below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_update_password, this);

        editPassword = (CustomEditTextView) this.findViewById(R.id.dialog_update_password_new_password);
        editConfirmPassword = (CustomEditTextView) this.findViewById(R.id.dialog_update_password_confirm_password);
        cancelButton = (Button) this.findViewById(R.id.dialog_update_password_cancel);
        okButton = (Button) this.findViewById(R.id.dialog_update_password_ok);

        imagePassword = (ImageView) this.findViewById(R.id.dialog_update_password_new_password_visibility);
        imageConfirmPassword = (ImageView) this.findViewById(R.id.dialog_update_password_confirm_password_visibility);

        // The toggle methods unbox these tags to boolean, so they are set here, before any click
        // listener is attached; an unset tag would fail to unbox.
        imagePassword.setTag(false);
        imageConfirmPassword.setTag(false);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        imagePassword.setOnClickListener(this);
        imageConfirmPassword.setOnClickListener(this);

        // Both fields start masked.
        editPassword.setTransformationMethod(CustomEditTextView.PasswordVisibility.HIDE);
        editConfirmPassword.setTransformationMethod(CustomEditTextView.PasswordVisibility.HIDE);
    }

    /**
     * One handler serves all four controls and dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_update_password_ok:
                String password = editPassword.getText();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getContext(), getContext().getString(R.string.error_password), Toast.LENGTH_SHORT).show();
                } else if (password.length() <= 5) {
                    Toast.makeText(getContext(), R.string.error_password_length, Toast.LENGTH_SHORT).show();
                } else {
                    String confirmPassword = editConfirmPassword.getText();
                    if (TextUtils.isEmpty(confirmPassword)) {
                        Toast.makeText(getContext(), getContext().getString(R.string.error_confirm_password), Toast.LENGTH_SHORT).show();
                    } else if (!password.equals(confirmPassword)) {
                        Toast.makeText(getContext(), getContext().getString(R.string.error_confirm_password_not_match), Toast.LENGTH_SHORT).show();
                    } else {
                        /*
                         * Return the password using callback.
                         * */
                        if (callback != null)
                            callback.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_POSITIVE, password);
                    }
                }

                break;
            case R.id.dialog_update_password_cancel:
                /*
                 * Report the negative button click through the callback.
                 * */
                if (callback != null)
                    callback.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_NEGATIVE);
                break;
            case R.id.dialog_update_password_new_password_visibility:   //Toggle visibility of password.
                togglePasswordVisibility(editPassword, imagePassword);
                break;
            case R.id.dialog_update_password_confirm_password_visibility: //Toggle visibility of confirm password.
                toggleConfirmPasswordVisibility(editConfirmPassword, imageConfirmPassword);
                break;
        }
    }


    /**
     * Toggle visibility of password
     *
     * @param editText   - Edit text to be toggled
     * @param imageView  - Image view state to be changed.
     */
    private void togglePasswordVisibility(CustomEditTextView editText, ImageView imageView) {
        // The tint is applied on every click, whichever way the field toggles.
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray_600));
        // A true tag switches the field to plain text and stores false; a false tag masks the
        // field and stores true.
        boolean toggle = (boolean) imageView.getTag();

        /*
         * Decide how ui should be toggled according current state of visibility.
         * */
        if (toggle) {
            editText.setTransformationMethod(CustomEditTextView.PasswordVisibility.SHOW);
            imageView.setImageResource(R.drawable.ic_visibility_black_24dp);
            imageView.setTag(false);
        } else {
            editText.setTransformationMethod(CustomEditTextView.PasswordVisibility.HIDE);
            imageView.setImageResource(R.drawable.ic_visibility_off_black_24dp);
            imageView.setTag(true);
        }

        // Changing the transformation method can move the cursor, so it is put back after the last
        // character.
        editText.setSelection(editText.getText().length());
    }


    /**
     * Toggle visibility of confirm password
     *
     * @param editText   - Edit text to be toggled
     * @param imageView  - Image view state to be changed.
     */
    private void toggleConfirmPasswordVisibility(CustomEditTextView editText, ImageView imageView) {
        // Does the same steps as togglePasswordVisibility on the field and icon it is given;
        // onClick passes it the confirmation pair.
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray_600));
        boolean toggle = (boolean) imageView.getTag();

        /*
         * Decide how ui should be toggled according current state of visibility.
         * */
        if (toggle) {
            editText.setTransformationMethod(CustomEditTextView.PasswordVisibility.SHOW);
            imageView.setImageResource(R.drawable.ic_visibility_black_24dp);
            imageView.setTag(false);
        } else {
            editText.setTransformationMethod(CustomEditTextView.PasswordVisibility.HIDE);
            imageView.setImageResource(R.drawable.ic_visibility_off_black_24dp);
            imageView.setTag(true);
        }

        // Keeps the cursor at the end of the confirmation text after the change.
        editText.setSelection(editText.getText().length());
    }

}
