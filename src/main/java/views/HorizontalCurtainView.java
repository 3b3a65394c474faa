/*
 * Implements a two-pane list where the right list slides sideways over the left one and stops at
 * either 30% or 70% of the view's width. Touches on either list drive the drag in onTouch, and
 * releasing animates the right list to one of those stops through animateRight. Each position
 * change passes through updateAdapters, which turns the right list's offset into two progress
 * values that add up to 100, one for each adapter. Each pane has a TabLayout of sort options built
 * by setLeftSorting or setRightSorting. Picking a tab marks it with a direction arrow and reports
 * a SortParam to the registered listener, and scrolling a list to its end asks the load-more
 * listener for data.
 */
package views;

import adapters.CurtainListViewAdapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.SortParam;

import java.util.ArrayList;
import java.util.List;

import utils.Tools;

public class HorizontalCurtainView extends RelativeLayout implements View.OnTouchListener, AbsListView.OnScrollListener {
    /**
     * Last sort parameter known for each side: set from the setter argument and then replaced
     * whenever a tab change is reported to a listener.
     */
    private SortParam appliedSortingDeparture, appliedSortingArrival;
    private RelativeLayout leftViewContainer, rightViewContainer, leftViewToolbar, rightViewToolbar;
    private HorizontalCurtainViewItem leftView, rightView;
    /**
     * Measured width, -1 until the first global layout. Every percentage position below is
     * computed from it, so resetLeft and resetRight do nothing while it is -1.
     */
    private int width = -1;
    private TabLayout tabDeparture, tabReturn;
    private CurtainListViewAdapter leftAdapter;
    private CurtainListViewAdapter rightAdapter;
    private TextView titleDeparture, titleReturn;
    private Animation animationSlideDown, animationSlideUp;

    /**
     * Receives the left pane's SortParam only after isDefaultTabSelectedLeft is true. Until then,
     * tab changes only redraw the arrow.
     */
    private OnLeftSortingClicked leftSortListener;

    public interface OnLeftSortingClicked {
        void leftSortingClicked(SortParam sort);
    }

    private OnRightSortingClicked rightSortListener;

    public interface OnRightSortingClicked {
        void rightSortingClicked(SortParam sort);
    }


    /**
     * Measured height, set together with width on the first layout.
     */
    private int height = -1;
    /**
     * Used as the cap in onScrollStateChanged: load-more requests go out only while it is below 2.
     */
    private int pageCount = 0;
    private OnLoadMoreDataListener mListener;

    private boolean alreadyGeneratedSortingDeparture = false;
    private boolean alreadyGeneratedSortingArrival = false;
    /**
     * Index of the tab that currently holds the arrow custom view. -1 means no tab has been marked
     * yet.
     */
    private int prevSortingPositionLeft = -1;
    /**
     * Index of the tab most recently selected on the left. The delayed runnable in setLeftSorting
     * checks for -1 to tell whether selection has already been handled.
     */
    private int currentSortingPositionLeft = -1;
    /**
     * Sort direction, either "ASCENDING" or "DESCENDING". It picks the arrow icon and the order
     * sign (-1 or 1) sent to the listener.
     */
    private String currentSortingLeft = "DESCENDING";
    private int prevSortingPositionRight = -1;
    private int currentSortingPositionRight = -1;
    private String currentSortingRight = "DESCENDING";
    /**
     * Gate for notifying the sort listeners. It becomes true on a reselect, or when the user moves
     * from one marked tab to another. This keeps the first, programmatic selection from triggering
     * a sort callback.
     */
    private boolean isDefaultTabSelectedLeft = false, isDefaultTabSelectedRight = false;

    public HorizontalCurtainView(Context context) {
        super(context);
        stuff();
    }

    public HorizontalCurtainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public HorizontalCurtainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalCurtainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }


    /**
     * Runs from every constructor. It registers a one-shot layout listener that records the
     * measured size and applies the 70/70 layout. It then inflates the child views and wires touch
     * and scroll handling to both lists. The resetLeft call at the end returns at once, because
     * width is still -1 during construction, so the real sizing happens in the layout callback.
     */
    public void stuff() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the size is captured only once. Later layouts will not
                // reset a curtain the user has dragged.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                width = getMeasuredWidth();
                height = getMeasuredHeight();


                resetLeft();


            }
        });
        // Inflates into this view, so the findViewById calls below search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_horizontal_curtain, this);
        leftView = (HorizontalCurtainViewItem) findViewById(R.id.view_horizontal_curtain_left);
        rightView = (HorizontalCurtainViewItem) findViewById(R.id.view_horizontal_curtain_right);
        leftViewContainer = (RelativeLayout) findViewById(R.id.view_horizontal_curtain_left_container);
        rightViewContainer = (RelativeLayout) findViewById(R.id.view_horizontal_curtain_right_container);
        leftViewToolbar = (RelativeLayout) findViewById(R.id.view_horizontal_curtain_left_topbar);
        rightViewToolbar = (RelativeLayout) findViewById(R.id.view_horizontal_curtain_right_topbar);
        tabDeparture = findViewById(R.id.view_horizontal_curtain_left_tab_departure);
        tabReturn = findViewById(R.id.view_horizontal_curtain_right_tab_return);
        titleDeparture = (TextView) findViewById(R.id.view_horizontal_curtain_left_title);
        titleReturn = findViewById(R.id.view_horizontal_curtain_right_title);

        // Both lists share onTouch; it tells them apart by view id and always moves rightView.
        rightView.setOnTouchListener(this);
        leftView.setOnTouchListener(this);
        leftView.setOnScrollListener(this);
        rightView.setOnScrollListener(this);
        animationSlideDown = AnimationUtils.loadAnimation(getContext(), R.anim.text_slidedown);
        animationSlideUp = AnimationUtils.loadAnimation(getContext(), R.anim.text_slideup);
        resetLeft();
        // The departure header starts visible, matching the right list's starting position at 70%.
        showDeparture();
    }

    /**
     * Sets the widths of the left list, the right list and the left container to the given
     * percentages of the measured width. It then places the right list at an X equal to its own
     * new width. With width 1000 and 70/70, both lists become 700 px wide and the right list
     * starts at x = 700.
     */
    public void setPercentage(int percentageLeft, int percentageRight) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) leftView.getLayoutParams();
        layoutParams.width = (int) ((float) percentageLeft * width / 100);
        leftView.setLayoutParams(layoutParams);
        layoutParams = (LayoutParams) rightView.getLayoutParams();
        layoutParams.width = (int) ((float) percentageRight * width / 100);
        rightView.setLayoutParams(layoutParams);
        rightView.setX(layoutParams.width);
        layoutParams = (LayoutParams) leftViewContainer.getLayoutParams();
        layoutParams.width = (int) ((float) percentageLeft * width / 100);
        leftViewContainer.setLayoutParams(layoutParams);

        leftView.invalidate();
        rightView.invalidate();
    }

    /**
     * Restores the resting layout with the right list at 70%. It is a no-op before the first
     * layout, since width is still -1.
     */
    public void resetLeft() {
        if (width == -1) {
            return;
        }
        setPercentage(70, 70);
    }

    /**
     * Has the same effect as resetLeft: both put the right list at 70% of the width.
     */
    public void resetRight() {
        if (width == -1) {
            return;
        }
        setPercentage(70, 70);
    }

    /**
     * Touch state. lastX and lastY hold the ACTION_DOWN position and are not updated on move, so
     * dx and dy measure total displacement since the press. sDx is the signed horizontal
     * displacement: positive when the finger moved left. dx and dy stay -1 when no move has
     * happened, and the tap check relies on that.
     */
    private float dx = -1, dy = -1, lastX = -1, lastY = -1,
            touchDx = 0;
    private long touchDownTime = 0;
    private float sDx = -1;
    /**
     * Set when a move event actually dragged the right list, so ACTION_UP knows to snap it.
     */
    private boolean isEventAttended = false;

    /**
     * Returns the absolute speed in units per millisecond. For example, 90 dp over 300 ms gives
     * 0.3. If both times fall in the same millisecond, float division gives Infinity, or NaN when
     * the difference is also 0, and NaN fails the 0.07 threshold.
     */
    private float getSpeed(long sTime, long eTime, float difference) {
        float speed = difference / (eTime - sTime);
        float sign = speed < 0 ? -1 : 1;
        speed *= sign;
        Log.d("Speed", speed + "");
        return speed;
    }

    /**
     * Animates the right list, its title and its sort tabs together to 70% of the width when
     * animateToLeft is true, or to 30% otherwise. Each animator lasts 60 ms. Each animator calls
     * updateAdapters on every frame and forces a snapped value on the last frame. The repeated
     * calls are harmless because updateAdapters skips values it already applied. Pending view
     * animations are cleared first so they do not fight the new translation.
     */
    private void animateRight(boolean animateToLeft) {
        rightView.clearAnimation();
        tabReturn.clearAnimation();
        titleReturn.clearAnimation();

        ObjectAnimator yTranslateRight = ObjectAnimator.ofFloat(rightView, "translationX",
                getPercentValue(width, animateToLeft ? 70 : 30));
        yTranslateRight.setInterpolator(
                new AccelerateInterpolator(1));
        yTranslateRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateAdapters(true, animation.getAnimatedFraction() == 1);
            }
        });
        yTranslateRight.setDuration(60);
        yTranslateRight.start();

        ObjectAnimator yTranslateRightTitle = ObjectAnimator.ofFloat(titleReturn, "translationX",
                getPercentValue(width, animateToLeft ? 70 : 30));
        yTranslateRightTitle.setInterpolator(
                new AccelerateInterpolator(1));
        yTranslateRightTitle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateAdapters(true, animation.getAnimatedFraction() == 1);
            }
        });


        yTranslateRightTitle.setDuration(60);
        yTranslateRightTitle.start();


        ObjectAnimator yTranslateSorting = ObjectAnimator.ofFloat(tabReturn, "translationX",
                getPercentValue(width, animateToLeft ? 70 : 30));
        yTranslateSorting.setInterpolator(
                new AccelerateInterpolator(1));
        yTranslateSorting.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateAdapters(true, animation.getAnimatedFraction() == 1);
            }
        });
        yTranslateSorting.setDuration(60);
        yTranslateSorting.start();

        // The header switch happens right away, not at the end of the animation.
        if (animateToLeft) {
            showDeparture();
        } else {
            showReturn();
        }
    }

    /**
     * Shows the return title and tabs and hides the departure tabs. The departure title stays
     * visible here.
     */
    private void showReturn() {
        tabReturn.setVisibility(VISIBLE);
        titleReturn.setVisibility(VISIBLE);
        tabDeparture.setVisibility(INVISIBLE);


    }

    private void showDeparture() {

        titleDeparture.setVisibility(VISIBLE);
        tabDeparture.setVisibility(VISIBLE);
        tabReturn.setVisibility(INVISIBLE);
        titleReturn.setVisibility(INVISIBLE);
    }

    private int lastPercentage = -1;

    /**
     * Maps the right list's position to a 0..100 progress value. The right list gets the value and
     * the left list gets 100 minus it. With width 1000: x = 700 gives 100 - (400*100/400) = 0, x =
     * 300 gives 100, and x = 500 gives 50. Values within 10 of either end snap to that end. On the
     * last frame of an animation the value is forced to 100 when above 50, and to 0 otherwise, so
     * exactly 50 becomes 0.
     */
    public void updateAdapters(boolean fromAnim, boolean isLastFraction) {

        // share of the right list that is uncovered, mapped from the 30%..70% range onto 100..0
        int percentage = (int) (100 - (((fromAnim ? rightView.getTranslationX() : rightView.getX()) - getPercentValue(width, 30)) * 100 / (float) (getPercentValue(width, 40))));
        percentage = percentage <= 10 ? 0 : percentage;
        percentage = percentage >= 90 ? 100 : percentage;
        if (isLastFraction) {
            percentage = percentage > 50 ? 100 : 0;
        }

        // Skips the adapters when nothing changed. The three parallel animators in animateRight
        // report nearly identical positions each frame.
        if (lastPercentage == percentage) {
            return;
        }
        if (leftAdapter != null) {
            leftAdapter.updateProgress(100 - percentage);
        }
        if (rightAdapter != null) {
            rightAdapter.updateProgress(percentage);
        }
        lastPercentage = percentage;
    }

    /**
     * Divides by density, meaning dpi / 160, and rounds. At 480 dpi, 90 px becomes 30 dp. It uses
     * system metrics, not this view's context.
     */
    public static float convertPixelsToDp(float px) {
        return Math.round(px / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Inverse of convertPixelsToDp. At 480 dpi, 30 dp becomes 90 px, rounded to a whole pixel.
     */
    public static float convertDpToPixel(float dp) {
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Returns true when the event is handled here, so the list does not act on it. Events are
     * consumed after a drag, a snap or a tap toggle. They are also consumed whenever the right
     * list is resting strictly between 30% and 70%.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // touchDx is the offset from the finger to the right list's left edge at ACTION_DOWN. So
        // x_cord is where that edge would be if it followed the finger.
        int x_cord = (int) (event.getRawX() - touchDx);


        boolean flag = false;


        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (isEventAttended) {
                    long eventDownTime = System.currentTimeMillis();
                    boolean animateToLeft;
                    // Speed uses the signed displacement converted to dp over the time since
                    // ACTION_DOWN, so 0.07 is in dp per millisecond.
                    float speed = getSpeed(touchDownTime, eventDownTime, convertPixelsToDp(sDx));
                    // A fling decides by direction alone: a finger that moved right (sDx negative)
                    // sends the list to 70%, and a finger that moved left sends it to 30%. A
                    // slower release snaps to whichever side of 50% the list's X is on.
                    if (speed > 0.07f) {

                        if (rightView.getX() > getPercentValue(width, 50)) {

                            animateToLeft = sDx < 0 ? true : false;
                        } else {
                            animateToLeft = sDx < 0 ? true : false;
                        }
                    } else {
                        animateToLeft = rightView.getX() > getPercentValue(width, 50);
                    }


                    animateRight(animateToLeft);
                    isEventAttended = false;
                    // Runs right after the animation starts, so it reads the list's current x. The
                    // animators then update the value as they progress.
                    updateAdapters(false, false);
                    flag = true;
                }
                // a tap without movement toggles the curtain
                if (dx == -1 && dy == -1) {
                    // A tap on the left list while the right list is at or left of 50% sends it to
                    // 70%. A tap on the right list while it rests at or past 70% sends it to 30%.
                    if (v.getId() == leftView.getId() && rightView.getX() <= getPercentValue(width, 50)) {
                        animateRight(true);
                        flag = true;
                    } else if (v.getId() == rightView.getId() && rightView.getX() >= getPercentValue(width, 70)) {
                        animateRight(false);
                        flag = true;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                sDx = -1;
                dx = -1;
                dy = -1;
                // Raw screen coordinates are used so the values stay stable while the touched view
                // itself moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                touchDx = lastX - rightView.getX();
                touchDownTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                // Both deltas are measured from the press point. Keeping the signed value in sDx
                // before taking the absolute values lets ACTION_UP tell the direction.
                dx = lastX - event.getRawX();
                dy = lastY - event.getRawY();

                sDx = dx;
                dx *= dx < 0 ? -1 : 1;
                dy *= dy < 0 ? -1 : 1;


                // Drags only when the motion is more horizontal than vertical and the total shift
                // is at most 70% of the width. The right list's X must also be at or left of the
                // finger. Otherwise vertical swipes pass through to the list's own scrolling.
                if (dx > dy && dx <= getPercentValue(width, 70) && rightView.getX() <= event.getRawX()) {
                    isEventAttended = true;


                    // Clamps the right edge between 30% and 70%. With width 1000, x_cord 850 pins
                    // the list at 700 and x_cord 100 pins it at 300. The title and return tabs get
                    // the same X so the header moves with the list.
                    if (x_cord >= getPercentValue(width, 30) && x_cord <= getPercentValue(width, 70)) {

                        rightView.setX(((int) event.getRawX() - touchDx));
                        tabReturn.setX(((int) event.getRawX() - touchDx));
                        titleReturn.setX(((int) event.getRawX() - touchDx));
                        Log.v("MOVE : ", "First");
                    } else if (x_cord > getPercentValue(width, 70)) {
                        rightView.setX(getPercentValue(width, 70));

                        tabReturn.setX(getPercentValue(width, 70));
                        titleReturn.setX(getPercentValue(width, 70));
                        Log.v("MOVE : ", "Second");

                    } else {
                        rightView.setX(getPercentValue(width, 30));

                        tabReturn.setX(getPercentValue(width, 30));
                        titleReturn.setX(getPercentValue(width, 30));
                        Log.v("MOVE : ", "Third");
                    }
                    updateAdapters(false, false);


                    flag = true;
                }


                break;
        }


        if (!flag) {
            if (rightView.getX() > getPercentValue(width, 30) && rightView.getX() < getPercentValue(width, 70)) {
                flag = true;
            }
        }

        return flag;

    }

    /**
     * Keeps a reference so updateAdapters can push progress values into this adapter.
     */
    public void setLeftAdapter(CurtainListViewAdapter adapter) {
        leftAdapter = adapter;
        leftView.setAdapter(leftAdapter);
    }

    public void setRightAdapter(CurtainListViewAdapter adapter) {
        rightAdapter = adapter;
        rightView.setAdapter(rightAdapter);
    }


    /**
     * Builds the departure sort tabs from paramList and highlights the entry whose name matches
     * param, ignoring case. An empty list leaves the toolbar hidden and adds no tabs. Each tab
     * shows a localized, capitalized title and carries the raw name as its tag. The tag becomes
     * the SortParam name later on. Calling this again adds another full set of tabs and another
     * listener.
     */
    public void setLeftSorting(List<SortParam> paramList, SortParam param) {
        appliedSortingDeparture = param;
        if (paramList.size() == 0)
            return;

        alreadyGeneratedSortingDeparture = true;

        List<String> tabTitle = new ArrayList<>();
        for (int i = 0; i < paramList.size(); i++) {
            tabTitle.add(paramList.get(i).getName());
            String tab = "";

            if (!TextUtils.isEmpty(paramList.get(i).getName()))
                tab = Tools.setFirstLetterCapital(Tools.getTitleFromResource(getContext(), paramList.get(i).getName()));

            tabDeparture.addTab(tabDeparture.newTab().setText(tab).setTag(paramList.get(i).getName()));


            if (param != null && paramList.get(i).getName().equalsIgnoreCase(param.getName())) {
                final int pos = i;
                // Deferred by 100 ms, by which time the selection listener below has been
                // attached. TabLayout selects the first tab added without firing a callback. So if
                // the matching tab is already selected and not yet handled, the runnable marks it
                // directly. Otherwise it selects the tab, which fires onTabSelected.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabDeparture.getSelectedTabPosition() == pos && currentSortingPositionLeft == -1) {
                            currentSortingPositionLeft = pos;
                            onSortingClickLeft(tabDeparture.getTabAt(pos), "SELECT", param);
                        } else {
                            tabDeparture.getTabAt(pos).select();
                        }
                    }
                }, 100);
            }

        }


        // The tab strip is the TabLayout's first child. When it is a LinearLayout, it gets 1 px
        // dividers between tabs, inset by 10 px.
        View tabStrip = tabDeparture.getChildAt(0);
        if (tabStrip instanceof LinearLayout) {
            LinearLayout tabStripLayout = ((LinearLayout) tabStrip);
            tabStripLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            drawable.setSize(1, 1);
            tabStripLayout.setDividerPadding(10);
            tabStripLayout.setDividerDrawable(drawable);
        }

        tabDeparture.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A switch between two different tabs, after one has already been marked, turns on
                // listener reporting. Each selection restarts in descending order.
                currentSortingPositionLeft = tab.getPosition();

                if (currentSortingPositionLeft != prevSortingPositionLeft && prevSortingPositionLeft > -1) {
                    isDefaultTabSelectedLeft = true;

                }
                onSortingClickLeft(tab, "SELECT", param);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the selected tab again turns on reporting and flips the direction.
                // Ascending goes back to descending through "SELECT", and descending becomes
                // ascending through "RESELECT".
                prevSortingPositionLeft = tab.getPosition();
                isDefaultTabSelectedLeft = true;
                if (currentSortingPositionLeft == prevSortingPositionLeft) {

                    if (currentSortingLeft.equalsIgnoreCase("ASCENDING")) {
                        onSortingClickLeft(tab, "SELECT", param);

                    } else {
                        onSortingClickLeft(tab, "RESELECT", param);
                    }


                } else {
                    onSortingClickLeft(tab, "SELECT", param);
                }

            }

        });
        leftViewToolbar.setVisibility(VISIBLE);
    }

    /**
     * Moves the arrow marker to the chosen tab and, once reporting is on, sends the sort to the
     * listener. "SELECT" marks the current position in descending order; "RESELECT" marks the
     * previously marked position in ascending order. When param came from setLeftSorting, that
     * same object is changed and sent each time. When it is null, a new one is created per call.
     * The order is -1 for ascending and 1 for descending.
     */
    private void onSortingClickLeft(TabLayout.Tab tab, String type, SortParam param) {


        if (param == null) {
            param = new SortParam();
        }
        int position = 0;
        if (type.equalsIgnoreCase("SELECT")) {
            position = currentSortingPositionLeft;

            currentSortingLeft = "DESCENDING";


        } else if (type.equalsIgnoreCase("RESELECT")) {
            position = prevSortingPositionLeft;


            currentSortingLeft = "ASCENDING";
        }

        // Removes the arrow view from the previously marked tab so that only one tab shows it.
        if (tabDeparture.getTabAt(prevSortingPositionLeft) != null &&
                tabDeparture.getTabAt(prevSortingPositionLeft).getCustomView() != null) {

            tabDeparture.getTabAt(prevSortingPositionLeft).setCustomView(null);
        }
        makeTabSelectedLeft(tab, position);

        if (!isDefaultTabSelectedLeft)
            return;

        param.setName(tab.getTag().toString());
        param.setType("");
        if (currentSortingLeft.equalsIgnoreCase("ASCENDING")) {
            param.setOrder(-1);
            currentSortingLeft = "ASCENDING";


        } else if (currentSortingLeft.equalsIgnoreCase("DESCENDING")) {
            param.setOrder(1);
            currentSortingLeft = "DESCENDING";
        }

        this.appliedSortingDeparture = param;
        if (leftSortListener != null) {
            leftSortListener.leftSortingClicked(this.appliedSortingDeparture);
        }

    }

    /**
     * Gives the tab at position a custom view: a red TextView with the tab's text and an arrow
     * icon on its right. Which icon appears depends on the current direction. The inflated
     * layout's root must be a TextView because of the cast. prevSortingPositionLeft moves only
     * when a tab exists at position.
     */
    private void makeTabSelectedLeft(TabLayout.Tab tab, int position) {

        Drawable drawable;
        if (currentSortingLeft.equalsIgnoreCase("ASCENDING")) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_img);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less_img);
        }
        drawable.setBounds(0, 0, 25, 25);
        final int color = ContextCompat.getColor(getContext(), R.color.red);
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));


        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_tabs_sorting, null);


        final TextView tabTextView = (TextView) view;
        tabTextView.setTextColor(color);
        TextViewCompat.setTextAppearance(tabTextView, android.R.style.TextAppearance_Material_Small);
        tabTextView.setText(tab.getText().toString());
        // The "WithIntrinsicBounds" variant sizes the icon from its own intrinsic dimensions.
        tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tabTextView.setCompoundDrawablePadding(3);


        if (tabDeparture != null && tabDeparture.getTabAt(position) != null) {


            tabDeparture.getTabAt(position).setCustomView(view);


            Log.v("currentSortingPosition", String.valueOf(currentSortingPositionLeft));
            prevSortingPositionLeft = position;
        }

    }


    /**
     * Mirror of onSortingClickLeft for the return tabs. It uses the right-side position, direction
     * and gate fields, and notifies rightSortListener.
     */
    private void onSortingClickRight(TabLayout.Tab tab, String type, SortParam param) {

        if (param == null) {
            param = new SortParam();
        }
        int position = 0;
        if (type.equalsIgnoreCase("SELECT")) {
            position = currentSortingPositionRight;

            currentSortingRight = "DESCENDING";


        } else if (type.equalsIgnoreCase("RESELECT")) {
            position = prevSortingPositionRight;


            currentSortingRight = "ASCENDING";
        }


        if (tabReturn.getTabAt(prevSortingPositionRight) != null &&
                tabReturn.getTabAt(prevSortingPositionRight).getCustomView() != null) {
            tabReturn.getTabAt(prevSortingPositionRight).setCustomView(null);
        }
        makeTabSelectedRight(tab, position);

        if (!isDefaultTabSelectedRight)
            return;

        param.setName(tab.getTag().toString());
        param.setType("");
        if (currentSortingRight.equalsIgnoreCase("ASCENDING")) {
            param.setOrder(-1);
            currentSortingRight = "ASCENDING";


        } else if (currentSortingRight.equalsIgnoreCase("DESCENDING")) {
            param.setOrder(1);
            currentSortingRight = "DESCENDING";
        }

        this.appliedSortingArrival = param;
        if (rightSortListener != null) {
            rightSortListener.rightSortingClicked(this.appliedSortingArrival);
        }

    }


    /**
     * Mirror of makeTabSelectedLeft for the return tabs, recording prevSortingPositionRight.
     */
    private void makeTabSelectedRight(TabLayout.Tab tab, int position) {

        Drawable drawable;
        if (currentSortingRight.equalsIgnoreCase("ASCENDING")) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_img);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less_img);
        }
        drawable.setBounds(0, 0, 25, 25);
        final int color = ContextCompat.getColor(getContext(), R.color.red);
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));


        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_tabs_sorting, null);


        final TextView tabTextView = (TextView) view;
        tabTextView.setTextColor(color);
        TextViewCompat.setTextAppearance(tabTextView, android.R.style.TextAppearance_Material_Small);
        tabTextView.setText(tab.getText().toString());
        tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tabTextView.setCompoundDrawablePadding(3);

        if (tabReturn != null && tabReturn.getTabAt(position) != null) {

            tabReturn.getTabAt(position).setCustomView(view);

            Log.v("currentSortingPosition", String.valueOf(currentSortingPositionRight));
            prevSortingPositionRight = position;
        }

    }

    /**
     * Mirror of setLeftSorting for the return tabs. It also sizes the return tab bar to the left
     * list's width and the departure tabs' height, placed below the return title. After the first
     * layout that width is 70% of the view. Before it, the width is whatever the inflated layout
     * gave.
     */
    public void setRightSorting(List<SortParam> paramList, SortParam param) {
        appliedSortingArrival = param;
        if (paramList.size() == 0)
            return;

        alreadyGeneratedSortingArrival = true;

        List<String> tabTitle = new ArrayList<>();
        for (int i = 0; i < paramList.size(); i++) {
            tabTitle.add(paramList.get(i).getName());
            String tab = "";

            if (!TextUtils.isEmpty(paramList.get(i).getName()))
                tab = Tools.setFirstLetterCapital(Tools.getTitleFromResource(getContext(), paramList.get(i).getName()));

            tabReturn.addTab(tabReturn.newTab().setText(tab).setTag(paramList.get(i).getName()));


            if (param != null && paramList.get(i).getName().equalsIgnoreCase(param.getName())) {
                final int pos = i;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabReturn.getSelectedTabPosition() == pos && currentSortingPositionRight == -1) {
                            currentSortingPositionRight = pos;
                            onSortingClickRight(tabReturn.getTabAt(pos), "SELECT", param);
                        } else {
                            tabReturn.getTabAt(pos).select();
                        }
                    }
                }, 100);
            }

        }


        View tabStrip = tabReturn.getChildAt(0);
        if (tabStrip instanceof LinearLayout) {
            LinearLayout tabStripLayout = ((LinearLayout) tabStrip);
            tabStripLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            drawable.setSize(1, 1);
            tabStripLayout.setDividerPadding(10);
            tabStripLayout.setDividerDrawable(drawable);
        }

        tabReturn.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentSortingPositionRight = tab.getPosition();

                if (currentSortingPositionRight != prevSortingPositionRight && prevSortingPositionRight > -1) {
                    isDefaultTabSelectedRight = true;

                }
                onSortingClickRight(tab, "SELECT", param);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                prevSortingPositionRight = tab.getPosition();
                isDefaultTabSelectedRight = true;
                if (currentSortingPositionRight == prevSortingPositionRight) {

                    if (currentSortingRight.equalsIgnoreCase("ASCENDING")) {
                        onSortingClickRight(tab, "SELECT", param);

                    } else {
                        onSortingClickRight(tab, "RESELECT", param);
                    }


                } else {
                    onSortingClickRight(tab, "SELECT", param);
                }

            }

        });
        ViewGroup.LayoutParams topBarLayoutParams = leftView.getLayoutParams();
        // These locals hide the fields of the same names; they hold the layout-param size, not the
        // measured one.
        int width = topBarLayoutParams.width;
        int height = tabDeparture.getLayoutParams().height;


        LayoutParams params = new LayoutParams(width, height);

        params.addRule(RelativeLayout.BELOW, titleReturn.getId());
        tabReturn.setLayoutParams(params);
        rightViewToolbar.setVisibility(VISIBLE);

    }

    /**
     * Passes item clicks straight to each list. Touches that onTouch consumes never reach them.
     */
    public void setOnItemClickListeners(AdapterView.OnItemClickListener leftListener, AdapterView.OnItemClickListener rightListener) {
        leftView.setOnItemClickListener(leftListener);
        rightView.setOnItemClickListener(rightListener);
    }

    /**
     * Both lists share this listener and are told apart by id. A request is made when scrolling
     * stops with the last item visible and pageCount is below 2. With an empty list,
     * getLastVisiblePosition returns -1, which is at least count - 1 = -1. So an idle empty list
     * also triggers a request.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getId() == R.id.view_horizontal_curtain_left) {
            // request more data once scrolling stops at the last item
            if ((scrollState == SCROLL_STATE_IDLE) && (pageCount < 2)) {
                int count = leftView.getCount();
                if (leftView.getLastVisiblePosition() >= count - 1) {
                    if (mListener != null)
                        mListener.updateListView();

                }
            }
        } else if (view.getId() == R.id.view_horizontal_curtain_right) {
            if (scrollState == SCROLL_STATE_IDLE) {
                int count = rightView.getCount();
                if (rightView.getLastVisiblePosition() >= count - 1 && pageCount < 2) {
                    if (mListener != null)
                        mListener.updateListView();
                }
            }
        }
    }

    /**
     * Called when either list has scrolled to its end. The listener decides what to load.
     */
    public interface OnLoadMoreDataListener {
        void updateListView();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setOnLoadMoreData(OnLoadMoreDataListener listener) {
        mListener = listener;
    }

    public void setOnLeftSortingClicked(OnLeftSortingClicked listener) {
        leftSortListener = listener;
    }

    public void setOnRightSortingClicked(OnRightSortingClicked listener) {
        rightSortListener = listener;
    }


    /**
     * Returns actualValue percent of percentageValue, truncated. With width 1000 and 70, it
     * returns 700.
     */
    private int getPercentValue(int percentageValue, int actualValue) {
        return (int) ((float) percentageValue * actualValue / 100);
    }
}
