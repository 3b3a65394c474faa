/*
 * Shows a row of five tappable star cells that act as independent toggles rather than a single
 * score: each tap adds or removes that star's number, as a string, from a shared selection list.
 * The inflated layout supplies the five cells, which start hidden until
 * setAllStartRatingVisibility or setStarRatingVisibility shows them. Taps and
 * setSelectedStarRating both go through setStarRate. It updates the list, then a per-star helper
 * shades or clears that cell's background and hands the whole current list to the registered
 * listener. The list is created on the first toggle and persists for the view's life, even across
 * invalidateView.
 */
package views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltetro.runningbusticketb2c.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalRatingView extends LinearLayout implements View.OnClickListener {

    /**
     * Receiver of the selection list after every toggle; while null, toggles only change
     * backgrounds.
     */
    private OnRatingSelectedListener mListener;

    private RelativeLayout iconView1, iconView2, iconView3, iconView4, iconView5;
    /**
     * Numbers of the currently selected stars as strings such as "3", in the order they were
     * toggled on; null until the first toggle. The listener is handed this same list object each
     * time, so later toggles change what a listener holding on to it sees.
     */
    private List<String > listOfSelectedStar=null;

    public HorizontalRatingView(Context context) {
        super(context);
        stuff(null);
    }

    public HorizontalRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public HorizontalRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalRatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children directly, so the star
        // ids below are looked up inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.horizontal_rating_control, this);
        iconView1 = (RelativeLayout) findViewById(R.id.star_1);
        iconView2 = (RelativeLayout) findViewById(R.id.star_2);
        iconView3 = (RelativeLayout) findViewById(R.id.star_3);
        iconView4 = (RelativeLayout) findViewById(R.id.star_4);
        iconView5 = (RelativeLayout) findViewById(R.id.star_5);
        iconView1.setOnClickListener(this);
        iconView2.setOnClickListener(this);
        iconView3.setOnClickListener(this);
        iconView4.setOnClickListener(this);
        iconView5.setOnClickListener(this);
        // Cells begin GONE, so the control takes no space until a caller makes stars visible.
        setAllStartRatingVisibility(GONE);
        Drawable  drawable = ContextCompat.getDrawable(getContext(),R.drawable.ic_grade);
        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(),R.color.colorAccent), PorterDuff.Mode.SRC_IN));

    }

    /**
     * to invalidate View
     */
    public void invalidateView() {
        // Clears every cell's background to transparent but leaves listOfSelectedStar untouched
        // and notifies no listener, so a later tap on a star that was selected removes it from the
        // list rather than adding it.
        iconView1.setBackgroundColor(0);
        iconView2.setBackgroundColor(0);
        iconView3.setBackgroundColor(0);
        iconView4.setBackgroundColor(0);
        iconView5.setBackgroundColor(0);
    }
    /**
     * set All Star Rating Visibility
     *
     * @param isVisible (gone/invisible/visible)
     */
    public void setAllStartRatingVisibility(int isVisible) {
        // The same visibility constant (VISIBLE, INVISIBLE or GONE) is applied to all five cells.
        iconView1.setVisibility(isVisible);
        iconView2.setVisibility(isVisible);
        iconView3.setVisibility(isVisible);
        iconView4.setVisibility(isVisible);
        iconView5.setVisibility(isVisible);

    }


    @Override
    public void onClick(View v) {
        // Maps each cell id to its star number; clicks from any other view fall through and are
        // ignored.
        switch (v.getId()) {
            case R.id.star_1:
                setStarRate(1);
                break;
            case R.id.star_2:
                setStarRate(2);
                break;
            case R.id.star_3:
                setStarRate(3);
                break;
            case R.id.star_4:
                setStarRate(4);
                break;
            case R.id.star_5:
                setStarRate(5);
                break;


        }
    }

    /**
     * Toggles the given star in the selection list.
     */
    private void setStarRate(int selectedStarRating) {


        // The list is created on the first toggle, so the branches below can assume it exists.
        if (listOfSelectedStar==null) {
            listOfSelectedStar = new ArrayList<>();
            listOfSelectedStar.clear();
        }

        // A star's string is removed if present and added if absent. Example: taps on 2, 4, 2
        // leave the list as ["4"] with only cell 4 shaded; when the list is empty the else branch
        // simply adds.
        if (listOfSelectedStar!=null &&listOfSelectedStar.size()>0) {
            if(listOfSelectedStar.contains(String.valueOf(selectedStarRating))){
                listOfSelectedStar.remove(String.valueOf(selectedStarRating));
                makeUnSelectedStart(selectedStarRating);
            }
            else{
                listOfSelectedStar.add(String.valueOf(selectedStarRating));
                makeSelectedStart(selectedStarRating);
            }
        }
        else{
            listOfSelectedStar.add(String.valueOf(selectedStarRating));
            makeSelectedStart(selectedStarRating);
        }
    }

    /**
     * Shades the cell for stars 1 to 5 with the light grey colour, then reports the list, which
     * already contains this star because setStarRate updates the list first.
     */
    private void makeSelectedStart(int selectedStarRating) {
        switch (selectedStarRating){
            case 1:
                iconView1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.very_light_grey));
                break;
            case 2:
                iconView2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.very_light_grey));
                break;
            case 3:
                iconView3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.very_light_grey));
                break;
            case 4:
                iconView4.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.very_light_grey));
                break;
            case 5:
                iconView5.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.very_light_grey));
                break;
        }

        if (mListener != null) {
            mListener.onRateSelection(listOfSelectedStar);
        }
    }

    /**
     * Resets that cell's background to transparent (0) and reports the list, which no longer
     * contains this star; after the last deselection the listener receives an empty list.
     */
    private void makeUnSelectedStart(int selectedStarRating) {
        switch (selectedStarRating){
            case 1:
                iconView1.setBackgroundColor(0);
                break;
            case 2:
                iconView2.setBackgroundColor(0);
                break;
            case 3:
                iconView3.setBackgroundColor(0);
                break;
            case 4:
                iconView4.setBackgroundColor(0);
                break;
            case 5:
                iconView5.setBackgroundColor(0);
                break;
        }

        if (mListener != null) {
            mListener.onRateSelection(listOfSelectedStar);
        }
    }

    /**
     * Callback for rating selection
     */
    public interface OnRatingSelectedListener {
        /**
         * ratingList is the live selection list, ordered by toggling rather than by star value.
         */
        void onRateSelection(List<String> ratingList);

    }

    /**
     * To set default selected rating
     *
     * @param selectedStarRating selected rating
     */
    public void setSelectedStarRating(int selectedStarRating) {

        // Values 1 to 5 toggle that star exactly as a tap would, so calling this twice with the
        // same value deselects it again; any other value does nothing.
        switch (selectedStarRating) {
            case 1:
                setStarRate(1);
                break;
            case 2:
                setStarRate(2);
                break;
            case 3:
                setStarRate(3);
                break;
            case 4:
                setStarRate(4);
                break;
            case 5:
                setStarRate(5);
                break;

            default:
                break;
        }
    }


    /**
     * set View for start rating
     *
     * @param selectedStarRating star to show; any other value shows the fifth star
     */
    public void setStarRatingVisibility(int selectedStarRating) {

        // Only ever makes a cell visible and never hides the others, so successive calls
        // accumulate. Example: calls with 1 and then 3 leave cells 1 and 3 visible and the rest
        // unchanged.
        switch (selectedStarRating) {
            case 1:
                iconView1.setVisibility(VISIBLE);
                break;
            case 2:
                iconView2.setVisibility(VISIBLE);
                break;
            case 3:
                iconView3.setVisibility(VISIBLE);
                break;
            case 4:
                iconView4.setVisibility(VISIBLE);
                break;


            default:
                iconView5.setVisibility(VISIBLE);
                break;
        }
    }


    /**
     * Set callback for rating selection
     *
     * @param listener
     */
    public void setOnRateSelectionListener(OnRatingSelectedListener listener) {
        // Replaces any previous listener; passing null stops notifications.
        mListener = listener;
    }


}
