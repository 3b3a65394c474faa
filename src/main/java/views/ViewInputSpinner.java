/*
 * Builds a spinner row from an inflated layout that holds an icon, a divider, a hint label and a
 * Spinner, and configures them from XML attributes in stuff. setSpinnerData hands the spinner and
 * its list to FrameworkActivity.setTextWithImageInSpinner. The callback given there turns the
 * reported index into the matching SpinnerModel and passes it to the OnInputSpinnerSelected
 * listener. The callback reads mListener only when a selection arrives, so the listener can be set
 * before or after setSpinnerData.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkCallback;

import java.util.List;

import models.SpinnerModel;

public class ViewInputSpinner extends LinearLayout {

    public interface OnInputSpinnerSelected {
        /**
         * @param model data selected from spinner
         */
        void onSpinnerValueSelected(SpinnerModel model);
    }


    private TintImageView tintImageView;
    private View divider;
    private TextView tvHint;
    private Spinner spinner;
    /**
     * Null until setOnSpinnerValueSelected is called. Selections that arrive before then are
     * ignored.
     */
    private OnInputSpinnerSelected mListener;

    public ViewInputSpinner(Context context) {
        super(context);

        stuff(null);
    }

    public ViewInputSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        stuff(attrs);
    }

    public ViewInputSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff(attrs);
    }

    public ViewInputSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        stuff(attrs);
    }

    private void stuff(AttributeSet attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_spinner, this);
        tintImageView = (TintImageView) findViewById(R.id.view_input_spinner_info_group_icon);
        tvHint = (TextView) findViewById(R.id.view_input_spinner_info_group_title);
        spinner = (Spinner) findViewById(R.id.view_input_spinner_info_group_spinner);
        divider = (View) findViewById(R.id.view_input_spinner_info_group_divider);

        // Without attributes the hint, icon and tint stay as the layout file defines them.
        if (attributeSet == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ViewInputSpinner);
        // Positional indices into R.styleable.ViewInputSpinner. When an attribute is absent the
        // icon is shown and the tint falls back to dark grey.
        boolean displayGroupIcon = typedArray.getBoolean(3, true);
        String hint = typedArray.getString(1);
        int tint = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.dark_gray));
        Drawable drawable = typedArray.getDrawable(0);
        setTint(tint);
        setImage(drawable);
        setHint(hint);
        showGroupIcon(displayGroupIcon);

        // Recycled only after all reads, since the TypedArray must not be used afterwards.
        typedArray.recycle();
    }

    public void showGroupIcon(boolean show) {
        if (show) {
            divider.setVisibility(VISIBLE);
            tintImageView.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
            tintImageView.setVisibility(GONE);
        }
    }

    public void setTint(int color) {
        tintImageView.setColorFilter(color);
    }

    public void setImage(Drawable drawable) {
        tintImageView.setImageDrawable(drawable);
    }

    /**
     * Shows the hint, or hides it when empty.
     */
    public void setHint(String hint) {
        // TextUtils.isEmpty treats both null and "" as empty. Hiding the label does not clear its
        // old text, so getHint still returns the earlier value afterwards.
        if (!TextUtils.isEmpty(hint)) {
            tvHint.setVisibility(VISIBLE);
            tvHint.setText(hint);

        } else {
            tvHint.setVisibility(GONE);
        }
    }

    public String getHint() {
        return tvHint.getText().toString();
    }

    /**
     * @param frameworkBelmeTo Instance of @FrameworkActivity
     * @param spinnerModelList     List of data to be displayed in spinner
     */
    public void setSpinnerData(final FrameworkActivity frameworkBelmeTo, final List<SpinnerModel> spinnerModelList) {
        // The activity sets up the spinner items and reports selections through the callback,
        // whose first data element is taken as the list index.
        frameworkBelmeTo.setTextWithImageInSpinner(spinner, spinnerModelList, new FrameworkCallback() {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvents, Object... data) {
                if (mListener != null) {
                    // data[0] is cast to Integer and used as an index into the same list passed
                    // in. For example, index 2 forwards spinnerModelList.get(2).
                    mListener.onSpinnerValueSelected(spinnerModelList.get((Integer) data[0]));
                }
            }
        });
    }

    /**
     * @param listener set on spinner item selected.
     */
    public void setOnSpinnerValueSelected(OnInputSpinnerSelected listener) {
        mListener = listener;
    }

    public void setHintColor(int color) {
        tvHint.setTextColor(color);
    }

    /**Set default position
     * @param position
     */
    public void setDefaultSelected(int position) {
        // The second argument asks the Spinner to animate the change to the new position.
        spinner.setSelection(position, true);
    }

    /** returns currently selcted spinner item
     * @return position of current item
     */
    public int getSelectedItem() {
        // Returns a position, not the model. The Spinner gives -1 (AdapterView.INVALID_POSITION)
        // when nothing is selected.
        return spinner.getSelectedItemPosition();
    }
}
