/*
 * Shows the bookable options of one activity date as a column of cards, and lets the user book,
 * view a policy or switch date. setActivityWithCardView indexes the activity's groups by type and
 * renders the options of the first group. Each ActivityCellView reports back through the three
 * listener methods here. A date change re-renders from the group for that key, reusing the
 * existing cells when the option count matches. Booking and policy events are passed on to the
 * listeners set through setOnActivityCartListener and setOnActivityPolicyListener.
 */
package views;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.activity.ActivityOptionBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.Group;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class AvailabilityListingView extends RelativeLayout implements ActivityCellView.OnActivityPolicyListener, ActivityCellView.OnActivityBookListener, ActivityCellView.OnActivityDateChangeListener {

    private ApplicationEnvironment environment;
    private SharedPreferences preferences;
    private FrameworkActivity activity;
    private LinearLayout layoutRoomsContainer;
    private FrameworkApplication frameworkApplication;
    /**
     * Holds the cells in the same order as the options they show, so on reuse cell i receives
     * option i.
     */
    private List<ActivityCellView> listOfActivityCellView;
    private OnActivityCartListener createCartListener;
    private Group<List<ActivityBOProxy>> roomGroup;
    /**
     * Maps each group type to its group in insertion order; this is the key the cells select and
     * report back. On a duplicate type the later group replaces the value but keeps the first
     * position.
     */
    private LinkedHashMap<String, Group> listActivityGroup;


    public AvailabilityListingView(Context context) {
        super(context);
        // Only this constructor keeps the context as the activity passed to each cell's
        // setAvailableDates. The cast throws ClassCastException unless the context is a
        // FrameworkActivity.
        this.activity = (FrameworkActivity) context;
        stuff(null);
    }

    public AvailabilityListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }


    public AvailabilityListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public AvailabilityListingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        // Inflates the list layout into this view; the cards are later added to its rooms
        // container.
        LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_room_list, this);
        layoutRoomsContainer = findViewById(R.id.view_hotel_room_list_rooms_container);
        frameworkApplication = (FrameworkApplication) getContext().getApplicationContext();
    }

    public void setActivityWithCardView(ActivityBOProxy activityDetails) {
        // Clears the cards and the cached cell list, so a later call rebuilds the cards.
        layoutRoomsContainer.removeAllViews();
        if (listOfActivityCellView != null)
            listOfActivityCellView.clear();
        List<? extends Group> groups = activityDetails.getActivities();
        int activitySize = groups.size();
        if (listActivityGroup == null)
            listActivityGroup = new LinkedHashMap<>();
        listActivityGroup.clear();
        // Example: groups with types "A", "B", "A" give the map {A: third group, B: second group},
        // so the first key is A and its options come from the third group.
        for (int i = 0; i < activitySize; i++) {
            listActivityGroup.put(groups.get(i).getType(), groups.get(i));
        }

        if (listActivityGroup != null && listActivityGroup.size() > 0) {
            Iterator<String> iterator = listActivityGroup.keySet().iterator();
            // Only the first entry is rendered; other dates are reached through
            // onActivityDateChanged. With no groups, the container stays empty.
            if (iterator.hasNext()) {
                String key = iterator.next();
                Group currGroup = listActivityGroup.get(key);
                // The group's item is cast, unchecked, to a list of options.
                List<ActivityOptionBOProxy> activityOptionBO = (List<ActivityOptionBOProxy>) currGroup.getItem();
                generateActivityCellView(key, activityOptionBO);
            }
        }

    }

    /**
     * setActivityWithCardView empties the cell list before calling here, so those calls always
     * take the rebuild branch; only date changes can reach the reuse branch.
     */
    private void generateActivityCellView(String key, List<ActivityOptionBOProxy> activityOptionBO) {
        // Existing cells are reused by index only when the new option list has the same length;
        // otherwise the cards are rebuilt.
        if (listOfActivityCellView != null && listOfActivityCellView.size() > 0
                && activityOptionBO != null && listOfActivityCellView.size() == activityOptionBO.size()) {
            // The reuse path refreshes title, description, price and data, but leaves each cell's
            // date list and selected date untouched.
            for (int i = 0; i < listOfActivityCellView.size(); i++) {
                listOfActivityCellView.get(i).setActivityOptionTitle(activityOptionBO.get(i).getName());
                listOfActivityCellView.get(i).setActivityOptionDescription(activityOptionBO.get(i).getDescription());
                listOfActivityCellView.get(i).setTextActivityOptionPrice(activityOptionBO.get(i).getValue().getDisplayAmount());
                listOfActivityCellView.get(i).setData(activityOptionBO.get(i));

            }
        } else {
            // The cell list is created once; it is emptied, together with the container, before
            // the cards are rebuilt.
            if (listOfActivityCellView == null) {
                listOfActivityCellView = new ArrayList<>();
            }
            listOfActivityCellView.clear();
            layoutRoomsContainer.removeAllViews();
            // A null or empty option list leaves the container empty after the clearing above.
            if (activityOptionBO != null && activityOptionBO.size() > 0) {
                // The dimensions are converted to pixels once and truncated to int. They give
                // every card 5dp elevation and padding and a 2dp corner radius.
                int dimen5dp = (int) getResources().getDimension(R.dimen.dimen__5);
                int dimen2dp = (int) getResources().getDimension(R.dimen.dimen__2);
                CardView cardViewRoom[] = new CardView[activityOptionBO.size()];
                LinearLayout linearLayoutContainer[] = new LinearLayout[activityOptionBO.size()];


                for (int i = 0; i < activityOptionBO.size(); i++) {
                    cardViewRoom[i] = new CardView(getContext());
                    cardViewRoom[i].setCardElevation(dimen5dp);
                    cardViewRoom[i].setRadius(dimen2dp);
                    cardViewRoom[i].setContentPadding(dimen5dp, dimen5dp, dimen5dp, dimen5dp);
                    cardViewRoom[i].setUseCompatPadding(true);
                    linearLayoutContainer[i] = new LinearLayout(getContext());
                    linearLayoutContainer[i].setOrientation(LinearLayout.VERTICAL);
                    ActivityCellView hotelRoomView = new ActivityCellView(getContext());
                    hotelRoomView.setActivityOptionTitle(activityOptionBO.get(i).getName());
                    hotelRoomView.setActivityOptionDescription(activityOptionBO.get(i).getDescription());
                    hotelRoomView.setTextActivityOptionPrice(activityOptionBO.get(i).getValue().getDisplayAmount());
                    hotelRoomView.setAvailableDates(activity, listActivityGroup);
                    // The new cell's spinner starts at the date shown, so its first selection does
                    // not switch back to the first date.
                    hotelRoomView.setSelectedDate(key);
                    hotelRoomView.setData(activityOptionBO.get(i));
                    linearLayoutContainer[i].addView(hotelRoomView);
                    // Registering this view as all three listeners routes booking, policy and date
                    // events through the methods below.
                    hotelRoomView.setActivityBookingListener(this);
                    hotelRoomView.setActivityPolicyListener(this);
                    hotelRoomView.setActivityDateListener(this);
                    cardViewRoom[i].addView(linearLayoutContainer[i]);
                    layoutRoomsContainer.addView(cardViewRoom[i]);
                    listOfActivityCellView.add(hotelRoomView);
                }
            }
        }
    }


    @Override
    public void onActivitySelected(final String childKey, final ActivityOptionBOProxy data) {
        // Without a cart listener the booking goes nowhere, and only a short toast is shown.
        if (createCartListener != null)
            createCartListener.onCreateCart(childKey, data);
        else
            Toast.makeText(getContext(), "create cart listener : null", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onActivityPolicySelected(String key, ActivityOptionBOProxy activityOptionBOProxy) {
        // Uses the same fallback as booking: with no policy listener, only a toast appears.
        if (policyListener != null)
            policyListener.onShowPolicy(key, activityOptionBOProxy);
        else
            Toast.makeText(getContext(), "policy listener : null", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onActivityDateChanged(String parentkeyName) {
        // parentkeyName must be a key of listActivityGroup, because the group is looked up
        // directly and its item is cast as in setActivityWithCardView.
        if (listActivityGroup != null) {
            Group currGroup = listActivityGroup.get(parentkeyName);
            List<ActivityOptionBOProxy> activityOptionBO = (List<ActivityOptionBOProxy>) currGroup.getItem();
            // Example: with three cards shown, a date offering three options updates the cards in
            // place, while a date offering two options rebuilds two new cards.
            generateActivityCellView(parentkeyName, activityOptionBO);
        }
    }


    public void setOnActivityCartListener(OnActivityCartListener createCartListener) {
        this.createCartListener = createCartListener;
    }


    /**
     * Receives the key passed by the cell and the option chosen for booking.
     */
    public interface OnActivityCartListener {
        void onCreateCart(String childKey, ActivityOptionBOProxy activityOptionBOProxy);
    }

    /**
     * Set through setOnActivityPolicyListener and read when a cell asks to show a policy.
     */
    private OnActivityPolicyListener policyListener;

    public void setOnActivityPolicyListener(OnActivityPolicyListener policyListener) {
        this.policyListener = policyListener;
    }


    public interface OnActivityPolicyListener {
        void onShowPolicy(String key, ActivityOptionBOProxy activityOptionBOProxy);
    }


}
