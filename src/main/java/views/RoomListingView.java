/*
 * Builds a vertical list of hotel room offers from a HotelBOProxy and passes each cell's book and
 * policy events on to listeners set by the host. Each rooms group becomes one container holding
 * one RoomCellView per room item: a CardView in setRoomsWithCardView, a plain LinearLayout in
 * setRooms. Every rebuild first clears the container. Cells get this view as both their booking
 * and policy listener, so their events reach createCartListener and policyListener, and are
 * dropped when either is unset. isPlannerFlow and setBookRoomVisibility only affect cells built
 * after they are called.
 */
package views;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.hotel.RoomBOProxy;
import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Policy;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.List;

public class RoomListingView extends RelativeLayout implements RoomCellView.OnRoomBookListener, RoomCellView.OnRoomPolicyListener {

    private boolean isPlannerFlow = false;
    private LinearLayout layoutRoomsContainer;
    private OnRoomCartListener createCartListener;
    private OnRoomPolicyListener policyListener;
    /**
     * Context used to create each RoomCellView; setRooms replaces it with its own argument before
     * building.
     */
    private FrameworkActivity mContext;
    /**
     * Holds per-room maximum passenger counts as numeric strings, keyed "1", "2", and so on by
     * room position within a group.
     */
    private SharedPreferences preferences;
    private FrameworkApplication frameworkApplication;
    /**
     * Defaults to 0, which equals View.VISIBLE, so book and policy controls show unless another
     * value is set before a build.
     */
    private int roomBookVisibility;

    public RoomListingView(FrameworkActivity context) {
        super(context);
        mContext=context;
        stuff(null);
    }

    public RoomListingView(FrameworkActivity context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        stuff(attrs);
    }

    public RoomListingView(FrameworkActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        stuff(attrs);
    }

    public RoomListingView(FrameworkActivity context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext=context;
        stuff(attrs);
    }

    /**
     * Inflates the room-list layout into this view and caches the rooms container and preferences,
     * which both builders need; every constructor calls it.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_room_list, this);
        layoutRoomsContainer = (LinearLayout) findViewById(R.id.view_hotel_room_list_rooms_container);
        preferences = getContext().getSharedPreferences("hotel_pax_preferences", Context.MODE_PRIVATE);
        frameworkApplication = (FrameworkApplication) this.getContext().getApplicationContext();
    }

    /**
     * Rebuilds the list with one CardView per rooms group. evenFlag and debugFlag go unchanged to
     * each cell's setRuleFlag. Each cell shows the group type as its title and its own item's
     * status, refund terms, price and policies.
     */
    public void setRoomsWithCardView(HotelBOProxy proxy, boolean evenFlag, boolean debugFlag) {
        layoutRoomsContainer.removeAllViews();
        List<BusinessObjectGroup<List<RoomBOProxy>>> roomsList = proxy.getRooms();
        RoomCellView roomCellView;
        CardView cardView[] = new CardView[roomsList.size()];
        LinearLayout layoutRoomInfo[] = new LinearLayout[roomsList.size()];
        // The same elevation dimension is also used as the card's content padding on all four
        // sides.
        int elevation=(int) getResources().getDimension(R.dimen.dimen__5);
        int radius=(int) getResources().getDimension(R.dimen.dimen__2);
        for (int i = 0; i < roomsList.size(); i++) {
            cardView[i] = new CardView(getContext());
            cardView[i].setCardElevation(elevation);
            cardView[i].setRadius(radius);
            cardView[i].setContentPadding(elevation, elevation, elevation, elevation);
            cardView[i].setUseCompatPadding(true);

            layoutRoomInfo[i] = new LinearLayout(getContext());
            layoutRoomInfo[i].setOrientation(LinearLayout.VERTICAL);

            // listSize decides the combine-room marking below.
            int listSize = roomsList.get(i).getItem().size();

            for (int j = 0; j < roomsList.get(i).getItem().size(); j++) {
                roomCellView = new RoomCellView(mContext);
                roomCellView.setRoomTitle(roomsList.get(i).getType());
                roomCellView.setRoomStatus(roomsList.get(i).getItem().get(j).getStatus());
                roomCellView.setRoomTerms(roomsList.get(i).getItem().get(j).isRefundable());
                roomCellView.setTextRoomPrice(roomsList.get(i).getItem().get(j).getDisplayAmount());
                roomCellView.setRoomStay(proxy.getCheckOutTime().getTime(), proxy.getCheckInTime().getTime());
                roomCellView.setData(roomsList.get(i));
                setClaimMessage(roomCellView, roomsList.get(i).getItem().get(j).getPolicies());
                checkAndSetFlags(roomCellView, evenFlag, debugFlag);
                try {
                    // Every cell gets the board type of the group's first item, not of its own
                    // item. A missing board-type list or element throws, the exception is printed,
                    // and the cell is built without a board type.
                    if (roomsList.get(i).getItem() != null && roomsList.get(i).getItem().size() > 0) {
                        roomCellView.setBoardType(roomsList.get(i).getItem().get(0).getBoardTypes().get(0).getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                roomCellView.setPlannerFlow(isPlannerFlow);
                roomCellView.setRoomBookingListener(this);
                roomCellView.setRoomPolicyListener(this);
                // The key is the room's 1-based position in its group: j = 0 reads "1", and j = 2
                // reads "3". An absent key yields "1", and a stored value of 0 or below falls back
                // to key "1". Stored strings must parse as integers, or parseInt throws
                // NumberFormatException.
                String max_pax = preferences.getString(String.valueOf(j + 1), "1");
                if (Integer.parseInt(max_pax) <= 0) {
                    max_pax = preferences.getString("1", "1");
                }
                roomCellView.setMaxPax(max_pax);
                // In a multi-room group, all but the last cell are marked as combined with their
                // index, and the last carries the group total. With listSize 3, j 0 and 1 get
                // setCombineRoom(true, j), and j 2 gets the group amount and setCombineRoom(false,
                // 2). A single-room group gets neither call.
                if (listSize > 1) {
                    if (j < listSize - 1) {
                        roomCellView.setCombineRoom(true, j);
                    } else {
                        roomCellView.setRoomGroupAmount(roomsList.get(i).getDisplayAmount());
                        roomCellView.setCombineRoom(false, j);
                    }
                }

                // Any value other than VISIBLE, including INVISIBLE, removes both the book and the
                // policy controls with GONE.
                if (roomBookVisibility != View.VISIBLE) {
                    roomCellView.setBookRoomVisibility(View.GONE);
                    roomCellView.setPolicyVisibility(View.GONE);
                }

                layoutRoomInfo[i].addView(roomCellView);
            }
            cardView[i].addView(layoutRoomInfo[i]);
            layoutRoomsContainer.addView(cardView[i]);
        }
    }

    private void setClaimMessage(RoomCellView roomCellView, List<Policy> policies) {
        roomCellView.setClaimMessage(policies);
    }

    private void checkAndSetFlags(RoomCellView roomCellView, boolean evenFlag, boolean debugFlag) {
        roomCellView.setRuleFlag(evenFlag, debugFlag);
    }

    /**
     * Runs the same build as setRoomsWithCardView, but each group goes into a full-width plain
     * LinearLayout and the title is the item's own name. Rule flags are always false, and refund
     * terms and planner flow are not set on the cells.
     */
    public void setRooms(FrameworkActivity context, HotelBOProxy proxy) {
        mContext= context;

        layoutRoomsContainer.removeAllViews();
        List<BusinessObjectGroup<List<RoomBOProxy>>> roomsList = proxy.getRooms();
        RoomCellView roomCellView;
        LinearLayout layoutOfferInfo[] = new LinearLayout[roomsList.size()];
        LinearLayout layoutRoomInfo[] = new LinearLayout[roomsList.size()];
        for (int i = 0; i < roomsList.size(); i++) {
            layoutOfferInfo[i] = new LinearLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutOfferInfo[i].setLayoutParams(params);

            layoutRoomInfo[i] = new LinearLayout(getContext());
            layoutRoomInfo[i].setOrientation(LinearLayout.VERTICAL);

            int listSize = roomsList.get(i).getItem().size();

            for (int j = 0; j < roomsList.get(i).getItem().size(); j++) {
                roomCellView = new RoomCellView(mContext);
                roomCellView.setRoomTitle(roomsList.get(i).getItem().get(j).getName());
                roomCellView.setRoomStatus(roomsList.get(i).getItem().get(j).getStatus());
                roomCellView.setTextRoomPrice(roomsList.get(i).getItem().get(j).getDisplayAmount());
                roomCellView.setRoomStay(proxy.getCheckOutTime().getTime(), proxy.getCheckInTime().getTime());
                roomCellView.setData(roomsList.get(i));
                try {
                    if (roomsList.get(i).getItem() != null && roomsList.get(i).getItem().size() > 0) {
                        roomCellView.setBoardType(roomsList.get(i).getItem().get(0).getBoardTypes().get(0).getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                roomCellView.setRoomBookingListener(this);
                roomCellView.setRoomPolicyListener(this);
                String max_pax = preferences.getString(String.valueOf(j + 1), "1");
                if (Integer.parseInt(max_pax) <= 0) {
                    max_pax = preferences.getString("1", "1");
                }
                roomCellView.setMaxPax(max_pax);
                setClaimMessage(roomCellView, roomsList.get(i).getItem().get(j).getPolicies());
                checkAndSetFlags(roomCellView, false, false);
                if (listSize > 1) {
                    if (j < listSize - 1) {
                        roomCellView.setCombineRoom(true, j);
                    } else {
                        roomCellView.setRoomGroupAmount(roomsList.get(i).getDisplayAmount());
                        roomCellView.setCombineRoom(false, j);
                    }
                }

                if (roomBookVisibility != View.VISIBLE) {
                    roomCellView.setBookRoomVisibility(View.GONE);
                    roomCellView.setPolicyVisibility(View.GONE);
                }

                layoutRoomInfo[i].addView(roomCellView);
            }
            layoutOfferInfo[i].addView(layoutRoomInfo[i]);
            layoutRoomsContainer.addView(layoutOfferInfo[i]);
        }
    }

    /**
     * Forwards a cell's policy request unchanged; without a policy listener it is dropped.
     */
    @Override
    public void onRoomPolicySelected(String offerId, RoomBOProxy group) {
        if (policyListener != null) {
            policyListener.onShowPolicy(offerId, group);
        }
    }

    /**
     * Stores the flag that setRoomsWithCardView passes to each cell, so it must be called before
     * building.
     */
    public void isPlannerFlow(boolean plannerFlow) {
        isPlannerFlow = plannerFlow;
    }

    /**
     * add false starts a new cart through onCreateCart, and add true goes to onAddToCart. Nothing
     * happens when no cart listener is set.
     */
    @Override
    public void onRoomSelected(String offerId, RoomBOProxy item, boolean add) {
        if (createCartListener != null) {
            if (!add) {
                createCartListener.onCreateCart(offerId, item);
            } else {
                createCartListener.onAddToCart(offerId, item);
            }
        }
    }

    public void setOnRoomCartListener(OnRoomCartListener listener) {
        createCartListener = listener;
    }

    public void setOnRoomPolicyListener(OnRoomPolicyListener listener) {
        policyListener = listener;
    }

    /**
     * Only stored here; it takes effect on the next setRooms or setRoomsWithCardView call.
     */
    public void setBookRoomVisibility(int visibility) {
        roomBookVisibility = visibility;
    }

    public interface OnRoomPolicyListener {
        void onShowPolicy(String parentOfferId, RoomBOProxy childOfferProxy);
    }

    public interface OnRoomCartListener {
        void onCreateCart(String offerId, RoomBOProxy item);

        void onAddToCart(String offerId, RoomBOProxy item);
    }

}
