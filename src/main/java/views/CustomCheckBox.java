package views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class <code>CustomCheckBox</code> is check box group with custom specifications
 */
public class CustomCheckBox extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the id of the most recently added cell. onClick reports the id of the cell that was
     * clicked.
     */
    private int idIndex = 0;
    private CheckBoxCell checkBoxCell;
    private Map<Integer, Boolean> mapCheckedValues = new HashMap<>();
    private boolean isSeparator = true;
    private CustomCheckBoxSelectListener listener;
    private boolean isChecked = false;


    public CustomCheckBox(Context context) {
        super(context);
        init(null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    /**
     * Init is used to initialize user defined parameteres from XML File
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attrs_custom =
                    getContext().obtainStyledAttributes(attrs, R.styleable.CustomCheckBox);
            // 2: title, 0: checked flag, 1: separator flag
            String title = attrs_custom.getString(2);
            boolean isChecked = attrs_custom.getBoolean(0, false);
            boolean separator = attrs_custom.getBoolean(1, false);
            setShowSeparator(separator);
            setChecked(isChecked);
            addCustomCheckBox(title);
        }
    }

    public void setShowSeparator(boolean separator) {
        this.isSeparator = separator;
    }

    /**
     * Sets the initial state for cells added afterwards and does not change cells that already
     * exist.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * addCustomCheckBox is used to add a check box to the group
     *
     * @param checkBox : Title of the check box cell
     */
    public void addCustomCheckBox(String checkBox) {

        // Example: with one cell and its separator already added, the child count is 2, so the new
        // id is 3. Separators shift later ids.
        idIndex = this.getChildCount() + 1;

        addCustomCheckBox(checkBox, idIndex);
    }

    public void addCustomCheckBox(String checkBox, int id) {
        // Must be set before the cell is built, because CheckBoxCell copies idIndex in its
        // constructor.
        idIndex = id;

        CheckBoxCell cb = new CheckBoxCell(getContext(), checkBox);
        cb.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cb.setId(idIndex);
        cb.setChecked(isChecked);
        addView(cb);


        setOrientation(LinearLayout.VERTICAL);

        /**
         * @_Description : Set on Listener on Check Box
         */
        cb.setOnClickListener(this);


        if (isSeparator) {
            View separatorView = new View(getContext());
            // The separator is a 1 px line with 20 px side margins and 8 px vertical margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            params.setMargins(20, 8, 20, 8);
            separatorView.setLayoutParams(params);
            separatorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
            addView(separatorView);
        }

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {


        /**
         * @_Description : Every time user clicks check box , this listner will provoke
         */

        CheckBoxCell rb = (CheckBoxCell) v;
        if (listener != null) {
            listener.setOnCheckBoxSelectListener(rb.getText().toString(),
                    rb.isChecked(),
                    rb.getId());
        }

        // Keeps the state of the last clicked cell, so isChecked reflects only that one cell in a
        // group.
        this.isChecked = rb.isChecked();
    }


    public boolean isChecked() {
        return isChecked;
    }

    private void setCheckBoxView(CheckBoxCell cb) {
        this.checkBoxCell = cb;
    }

    public CheckBoxCell getCheckBoxView() {
        return checkBoxCell;
    }

    /**
     * @_Description : Added Listener event on Every time user select the check boxes
     */

    public void setOnCheckBoxSelectListener(CustomCheckBoxSelectListener listener) {
        this.listener = listener;
    }


    public interface CustomCheckBoxSelectListener {
        void setOnCheckBoxSelectListener(String title, boolean isChecked, int id);
    }


    /**
     * @_Description : Entity  Class of Each Check Box Cell with Custom Spicification
     */
    public class CheckBoxCell extends AppCompatCheckBox {

        public CheckBoxCell(Context context, String title) {
            super(context);


            stuff(title);

        }

        @SuppressLint("RestrictedApi")
        public void stuff(String title) {

            this.setText(title);
            this.setId(idIndex);

            this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // Each new cell replaces the stored one, so getCheckBoxView returns the last cell
            // built.
            setCheckBoxView(this);

            // A single enabled state, so the tint applies only while the box is enabled.
            final int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}
            };

            final int[] colors = new int[]{

                    getResources().getColor(R.color.colorPrimary)

            };

            ColorStateList colorStateList = new ColorStateList(states, colors);
            this.setSupportButtonTintList(colorStateList);
        }

    }

}
