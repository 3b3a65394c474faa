/*
 * Draws two text tabs side by side, tracks which one was last chosen, and reports each choice to a
 * single listener. A tap goes through onClick to switchTo, which records the position, repaints
 * both tabs as one filled and one outlined, and then calls the listener. The isChangeDefaultColor
 * flag picks between the flavor and dark gray drawable sets and is read on every switch.
 * updateTabColor repaints at once only when the flag is set and the position is 0. Tab titles come
 * from XML attributes read during construction.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

public class ViewTabSwitcher extends LinearLayout implements View.OnClickListener {

    private MarqueeTextView textTab1;
    private MarqueeTextView textTab2;
    private ViewTabSwitcher.OnTabSwitcherClick mListener;

    private boolean isChangeDefaultColor = false;
    /**
     * Starts at 0, and switchTo stores the opposite of its argument: 1 after tab one and 0 after
     * tab two.
     */
    private int currentPosition = 0;

    public ViewTabSwitcher(Context context) {
        super(context);
        stuff(null);
    }

    public ViewTabSwitcher(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    /**
     * Stores the flavor flag and, in flavor mode while tab two is current, at once paints the
     * tab-two-selected flavor look.
     */
    public void isChangeDefaultColor(boolean defaultColor){
        isChangeDefaultColor = defaultColor;
        updateTabColor();
    }


    /**
     * Paints tab two filled and tab one outlined, the same look switchTo(1) gives in flavor mode.
     */
    private void updateTabColor() {
            // Because currentPosition starts at 0, turning the flag on before any switch paints
            // tab two as selected. Turning the flag off, or calling this while the position is 1,
            // repaints nothing until the next switchTo.
            if (!getIsChangeDefaultColor() || currentPosition != 0) return;

            //tab two color
            textTab2.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.dark_flavor_filled_round_left, null));
            textTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            //tab one color
            textTab1.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.dark_flavor_outline_right, null));
            textTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));

    }

    private boolean getIsChangeDefaultColor(){
        return isChangeDefaultColor;
    }

    public ViewTabSwitcher(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public ViewTabSwitcher(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * Called by every constructor. With null attrs, as from the one-argument constructor, the
     * titles stay as the layout defines them.
     */
    private void stuff(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_tab_switcher, this);

        textTab1 = (MarqueeTextView) findViewById(R.id.view_tab_switcher_tab_1);
        textTab2 = (MarqueeTextView) findViewById(R.id.view_tab_switcher_tab_2);

        textTab1.setOnClickListener(this);
        textTab2.setOnClickListener(this);

        if (attrs != null) {
            TypedArray tt = getContext().obtainStyledAttributes(attrs, R.styleable.ViewTabSwitcher);
            // getIndexCount counts only the attributes actually set in XML, so a title left unset
            // is skipped.
            int indexCount = tt.getIndexCount();

            for (int i = 0; i < indexCount; ++i) {
                int ind = tt.getIndex(i);

                switch (ind) {
                    // These numbers are positions within the ViewTabSwitcher styleable array, so
                    // reordering its attributes would swap which title each case sets.
                    case 0: // tab 1 title
                        setTab1Title(tt.getString(ind));
                        break;
                    case 1: // tab 2 title
                        setTab2Title(tt.getString(ind));
                        break;
                }

            }

            // The TypedArray must be recycled after reading so the framework can reuse it.
            tt.recycle();
        }
    }

    private void setTab1Title(String data) {
        textTab1.setText(data);
    }

    private void setTab2Title(String data) {
        textTab2.setText(data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_tab_switcher_tab_1) {
            switchTo(0);
        } else if (view.getId() == R.id.view_tab_switcher_tab_2) {
            switchTo(1);
        }
    }

    /**
     * Any position other than 0 is handled as tab two. switchTo(0) stores 1, fills tab one and
     * reports tab number 2, while switchTo(1) stores 0, fills tab two and reports 1. With no
     * listener set, only currentPosition changes and neither tab is repainted.
     */
    public void switchTo(int position) {

        if (position == 0) {
            currentPosition = 1;

            if (mListener != null) {
                if (getIsChangeDefaultColor()) {
                    textTab1.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.dark_flavor_filled_round_right, null));
                    textTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    textTab2.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.dark_flavor_outline_left, null));
                    textTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                } else {
                    textTab1.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.dark_gray_filled_round_right, null));
                    textTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    textTab2.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.dark_gray_outline_left, null));
                    textTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                }

                mListener.onTabSelected(2);
            }

        } else {
            currentPosition = 0;
            if (mListener != null) {
                if (getIsChangeDefaultColor()) {
                    //tab two color
                    textTab2.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.dark_flavor_filled_round_left, null));
                    textTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    //tab one color
                    textTab1.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.dark_flavor_outline_right, null));
                    textTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                }else {
                    textTab2.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.dark_gray_filled_round_left, null));
                    textTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    textTab1.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.dark_gray_outline_right, null));
                    textTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                }
                mListener.onTabSelected(1);
            }
        }
    }

    /**
     * Returns 0 before any switch and after tab two, and 1 after tab one.
     */
    public int getPosition() {
        return currentPosition;
    }

    /**
     * Only one listener is kept, and a later call replaces it. Passing null stops both the
     * callback and the repainting in switchTo.
     */
    public void setOnSwitcherTabSelected(ViewTabSwitcher.OnTabSwitcherClick listener) {
        mListener = listener;
    }

    public interface OnTabSwitcherClick {
        /**
         * Receives 2 after switchTo(0) and 1 after any other position.
         */
        public void onTabSelected(int tabNumber);
    }

}
