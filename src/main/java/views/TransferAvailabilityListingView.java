package views;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersOptionBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.Group;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TransferAvailabilityListingView extends RelativeLayout implements TransferCellView.OnTransferPolicyListener,
        TransferCellView.OnTransferBookListener, TransferCellView.OnTransferDateChangeListener {
    private LinearLayout layoutRoomsContainer;
    private FrameworkApplication frameworkApplication;
    private SharedPreferences preferences;
    private Button bookActivity;
    private ApplicationEnvironment environment;
    private boolean isExpand = false;
    private OnTransferCartListener createCartListener;
    private OnTransferPolicyListener policyListener;
    private String cartToken = "";
    private List<TransferCellView> transferCellViews;
    private int activityBookVisibility;
    private Group<List<ActivityBOProxy>> roomGroup;
    private FrameworkActivity activity;
    private Hashtable<String, Group> listTransferGroup = new Hashtable<>();

    public TransferAvailabilityListingView(Context context) {
        super(context);
        // Only this constructor stores the activity. Views inflated from XML keep it null, and
        // that null is then handed to every TransferCellView as its activity.
        activity = (FrameworkActivity) context;
        stuff(null);
    }

    public TransferAvailabilityListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public TransferAvailabilityListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public TransferAvailabilityListingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_room_list, this);

        layoutRoomsContainer = findViewById(R.id.view_hotel_room_list_rooms_container);
        frameworkApplication = (FrameworkApplication) getContext().getApplicationContext();

    }

    public void setActivityWithCardView(TransfersBOProxy transfersBOProxy) {

        // Clears old cards and drops the cached transferCellViews list, so the cells are rebuilt
        // and added to the emptied container.
        layoutRoomsContainer.removeAllViews();
        transferCellViews = null;


        List<? extends Group> transferGroupList = transfersBOProxy.getTransfers();
        int activityNumber = transferGroupList.size();

        int padding = (int) getResources().getDimension(R.dimen.dimen__5);
        int radius = (int) getResources().getDimension(R.dimen.dimen__2);


        if (this.listTransferGroup == null) {
            this.listTransferGroup = new Hashtable<>();
        }
        listTransferGroup.clear();

        for (int i = 0; i < activityNumber; i++) {

            // Groups are keyed by getType(), which is used as a date key. A repeated type replaces
            // the earlier group.
            listTransferGroup.put(transferGroupList.get(i).getType(), transferGroupList.get(i));

            int optionNumber = ((List) transferGroupList.get(i).getItem()).size();

        }
        // Only the first date's options are shown initially.
        if (listTransferGroup != null && listTransferGroup.size() > 0) {
            // Hashtable iteration order is not insertion order, so the "first" date shown is
            // whichever key the table returns first, not necessarily the earliest.
            for (String date : listTransferGroup.keySet()) {
                generateTransferCellView(date, (List) listTransferGroup.get(date).getItem());
                break;
            }
        }
    }


    /**
     * Builds one card per option on first use. Later calls reuse the existing cells by index and
     * only replace their title, price and data. If the new list has a different number of options
     * than there are cells, the cells are rebuilt.
     */
    private void generateTransferCellView(String key, List<TransfersOptionBOProxy> value) {
        if (transferCellViews != null && transferCellViews.size() > 0 && transferCellViews.size() == value.size()) {
            for (int a = 0; a < transferCellViews.size(); a++) {
                transferCellViews.get(a).setRoomTitle(value.get(a).getName());
                transferCellViews.get(a).setTextRoomPrice(value.get(a).getValue().getDisplayAmount());
                transferCellViews.get(a).setData(value.get(a));
            }

        } else {
            if (transferCellViews == null || transferCellViews.size() != value.size()) {
                transferCellViews = new ArrayList<>();
                layoutRoomsContainer.removeAllViews();
            }

            // value.size() is called here before the null check below, so a null list throws at
            // this point.
            Log.v("key", key);
            Log.v("value", "" + value.size());
            if (value != null) {
                if (value.size() > 0) {
                    int padding = (int) getResources().getDimension(R.dimen.dimen__5);
                    int radius = (int) getResources().getDimension(R.dimen.dimen__2);


                    CardView[] cardViews = new CardView[value.size()];
                    LinearLayout[] linearLayouts = new LinearLayout[value.size()];

                    for (int x = 0; x < value.size(); x++) {

                        cardViews[x] = new CardView(getContext());
                        cardViews[x].setCardElevation(padding);
                        cardViews[x].setRadius(radius);
                        cardViews[x].setContentPadding(padding, padding, padding, padding);
                        cardViews[x].setUseCompatPadding(true);

                        linearLayouts[x] = new LinearLayout(getContext());
                        linearLayouts[x].setOrientation(LinearLayout.VERTICAL);

                        TransferCellView transferCellView = new TransferCellView(getContext());
                        transferCellView.setRoomTitle(value.get(x).getName());
                        transferCellView.setTextRoomPrice(value.get(x).getValue().getDisplayAmount());
                        // Each cell receives the full date-to-group table so it can offer date
                        // choices. It reports a chosen date back through onTransferDateChanged.
                        transferCellView.setAvailableDates(activity, this.listTransferGroup);
                        // The new cell's spinner starts at the date shown, so its first selection
                        // does not switch back to the first date.
                        transferCellView.setSelectedDate(key);
                        transferCellView.setData(value.get(x));
                        linearLayouts[x].addView(transferCellView);

                        transferCellView.setTransferBookingListener(this);
                        transferCellView.setTransferPolicyListener(this);
                        transferCellView.setTransferDateListener(this);
                        cardViews[x].addView(linearLayouts[x]);
                        layoutRoomsContainer.addView(cardViews[x]);

                        transferCellViews.add(transferCellView);
                    }
                }
            }
        }
    }


    public void setRoomImage(String imageUrl) {
        // Intentionally empty.
    }

    @Override
    public void onTransferSelected(String providerName, TransfersOptionBOProxy option) {
        if (createCartListener != null) {
            createCartListener.onCreateCart(providerName, option);
        } else {
            // With no listener set, the user only sees a short toast, and the selection goes no
            // further.
            Toast.makeText(getContext(), "create cart listener : null", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onTransferPolicySelected(String providerName, TransfersOptionBOProxy option) {
        if (policyListener != null) {
            policyListener.onShowPolicy(providerName, option);
        } else {
            Toast.makeText(getContext(), "policy listener : null", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTransferDateChanged(String date) {
        if (listTransferGroup != null) {
            // get returns null for a date that is not in the table, which makes getItem throw.
            generateTransferCellView(date, (List) listTransferGroup.get(date).getItem());
        }
    }

    /**
     * Sets on transfer cart listener.
     *
     * @param listener the listener
     */
    public void setOnTransferCartListener(OnTransferCartListener listener) {
        this.createCartListener = listener;
    }

    /**
     * Sets on transfer policy listener.
     *
     * @param policyListener the policy listener
     */
    public void setOnTransferPolicyListener(OnTransferPolicyListener policyListener) {
        this.policyListener = policyListener;
    }

    /**
     * Sets book activity visibility.
     *
     * @param activityBookVisibility the activity book visibility
     */
    public void setBookActivityVisibility(int activityBookVisibility) {
        // This value is stored but not read by any code in this class.
        this.activityBookVisibility = activityBookVisibility;
    }


    /**
     * An interface to notify about events that are raised from the cell below. Here it is the clicking state for adding a transfer to cart.
     */
    public interface OnTransferCartListener {
        /**
         * On create cart.
         *
         * @param providerName the provider name
         * @param option       the transfer option
         */
        void onCreateCart(String providerName, TransfersOptionBOProxy option);
    }

    /**
     * An interface to notify about events that are raised from the cell below. Here it is the clicking state for viewing the transfer policies.
     */
    public interface OnTransferPolicyListener {
        /**
         * On policy clicked.
         *
         * @param providerName the provider name
         * @param option the transfer option
         */
        void onShowPolicy(String providerName, TransfersOptionBOProxy option);
    }

}
