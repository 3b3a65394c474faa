/*
 * Builds one hotel room row. It shows title, board type, status, price, stay length, refund terms,
 * a max-occupancy strip and optional rule and claim-back notices, and it forwards book and policy
 * taps to listeners. Callers configure it through setters and must pass the room group to setData
 * before any tap, because the book button and the policy icon both read the group's code and its
 * first room. setCombineRoom and setPlannerFlow change which controls show and what the book
 * action reports. The total-amount container stays hidden until setRoomGroupAmount runs or
 * setCombineRoom is called with false.
 */
package views;

import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.hotel.RoomBOProxy;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Policy;

import enums.RuleType;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.List;

import utils.PolicyParser;
import utils.Tools;

public class RoomCellView extends LinearLayout implements View.OnClickListener{

    private LinearLayout layoutMaxPax;
    private String  maxPax;
    private TextView textRoomTitle;
    private TextView textRoomBoardingType;
    private MarqueeTextView textRoomStatus;
    private TextView textRoomPrice, textRoomStay;
    private TextView textRoomGroupAmount;
    private TextView roomGroupTotalLabel;
    private ComboIconTextView comboIconTextViewPolicy;
    private ComboIconTextView comboIconTextViewTerms;
    private LinearLayout layoutAmount;
    private CustomButton bookRoom;
    /**
     * The activity passed to every constructor; setRuleFlag hands it to the rule label.
     */
    private FrameworkActivity mContext;
    /**
     * Set only by setData. Both click handlers read getCode() and the first element of getItem(),
     * so an unset group or an empty list fails on tap.
     */
    private Group<List<RoomBOProxy>> roomGroup;
    private String roomStatus;
    private FrameworkApplication frameworkApplication;
    private OnRoomBookListener roomBookingListener;
    private boolean isPlannerFlow = false;
    private OnRoomPolicyListener roomPolicyListener;
    private ViewRuleAppliedLabel ruleAppliedLabel;
    /**
     * Sticky: setRuleFlag only ever assigns a type and never sets it back to null.
     */
    private RuleType ruleType=null;
    private ViewClaimBackMessage viewClaimBackMessage;

    public RoomCellView(FrameworkActivity context) {
        super(context);
        this.mContext = context;
		stuff();
    }

    public RoomCellView(FrameworkActivity context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
		stuff();
    }

    public RoomCellView(FrameworkActivity context,
                         @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
		stuff();
    }

    public RoomCellView(FrameworkActivity context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
		stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_room_single_cell, this);

        layoutMaxPax = findViewById(R.id.view_room_single_cell_max_pax);
        textRoomTitle = findViewById(R.id.view_room_single_cell_title);
        textRoomBoardingType = findViewById(R.id.view_room_single_cell_board_type);
        textRoomStatus =  findViewById(R.id.view_room_single_cell_status);
        textRoomPrice = findViewById(R.id.view_room_single_cell_price);
        textRoomGroupAmount = findViewById(R.id.view_room_single_cell_group_amount);
        roomGroupTotalLabel = findViewById(R.id.view_room_single_cell_group_total_amount_lbl);
        textRoomStay = findViewById(R.id.view_room_single_cell_total_stay);

        comboIconTextViewPolicy = findViewById(R.id.view_hotel_room_list_room_policy);
        comboIconTextViewTerms = findViewById(R.id.view_hotel_room_list_room_terms);

        layoutAmount = findViewById(R.id.view_room_single_cell_total_price_container);
        bookRoom = findViewById(R.id.view_room_single_cell_book);
        ruleAppliedLabel = findViewById(R.id.view_hotel_room_list_rule_flag);
        viewClaimBackMessage = findViewById(R.id.view_hotel_room_list_claimback_message_layout);

        comboIconTextViewPolicy.setImage(R.drawable.ic_info_white);

        comboIconTextViewTerms.setImage(R.drawable.ic_not_interested);
        comboIconTextViewTerms.setIconHeight(60);
        comboIconTextViewTerms.setIconColor(ContextCompat.getColor(getContext(), R.color.light_grey));
        comboIconTextViewPolicy.setIconColor(ContextCompat.getColor(getContext(), R.color.light_grey));
        comboIconTextViewPolicy.setIconHeight(60);

        // Throws ClassCastException if the application is not a FrameworkApplication; this
        // instance supplies the environment used for currency formatting.
        frameworkApplication = (FrameworkApplication) getContext().getApplicationContext();
        layoutAmount.setVisibility(GONE);
        setUpEvents();
    }

    private void setUpEvents() {

        comboIconTextViewPolicy.setOnClickListener(this);
        bookRoom.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {

                // Without a listener, the tap shows a toast instead of booking.
                if (roomBookingListener == null) {
                    Toast.makeText(getContext(), "Please set booking listener", Toast.LENGTH_SHORT).show();
                } else {
                    // Reports only the first room of the group, together with the flag set by
                    // setPlannerFlow.
                    roomBookingListener.onRoomSelected(roomGroup.getCode(), roomGroup.getItem().get(0), isPlannerFlow);
                }
            }
        });
    }

    public String getMaxPax() {
        return maxPax;
    }

    public void setMaxPax(String maxPax) {
        // Clearing first makes repeated calls replace the strip instead of appending another copy.
        layoutMaxPax.removeAllViews();

        TextView textLabel = new TextView(getContext());
        textLabel.setText(getResources().getString(R.string.label_max));
        textLabel.setAllCaps(true);
        textLabel.setTextSize(12f);
        textLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        layoutMaxPax.addView(textLabel);

        // 35 by 35 is in raw pixels, so the icon's physical size varies with screen density.
        LinearLayout.LayoutParams params = new LayoutParams(35, 35);
        params.gravity = Gravity.CENTER_VERTICAL;


        ImageView imgPax = new ImageView(getContext());
        imgPax.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray_600), android.graphics.PorterDuff.Mode.SRC_IN);
        imgPax.setImageResource(R.drawable.ic_person);
        imgPax.setLayoutParams(params);
        layoutMaxPax.addView(imgPax);

        TextView textPax = new TextView(getContext());
        // For maxPax "2" the text reads " x 2", so the row shows the MAX label, the person icon,
        // then x 2.
        textPax.setText(" " + "x" + " "+maxPax);
        textPax.setGravity(Gravity.CENTER_VERTICAL);
        textPax.setAllCaps(true);
        textPax.setTextSize(12f);
        textPax.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        layoutMaxPax.addView(textPax);

        this.maxPax = maxPax;
    }

    public void setTextRoomPrice(double roomPrice) {
        // String.valueOf turns 120.5 into "120.5" and 120 into "120.0" before Tools adds the
        // environment's currency symbol.
        textRoomPrice.setText(Tools.getCurrencyWithSymbol(frameworkApplication.getApplicationEnvironment(), String.valueOf(roomPrice)));
    }
    public void setTextRoomPrice(String roomPrice) {
        textRoomPrice.setText(roomPrice);
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String status) {
        // The label always shows the available string; the status argument is only stored for
        // getRoomStatus.
        textRoomStatus.setText(getResources().getString(R.string.available));
        this.roomStatus = status;

    }

    public void setRoomGroupAmount(String groupAmount) {
        layoutAmount.setVisibility(VISIBLE);
        textRoomGroupAmount.setText(groupAmount);
    }

    public void setRoomTitle(String title) {
        textRoomTitle.setText(title);
    }

    public void setCombineRoom(boolean isCombineRoom, int index) {
        if (isCombineRoom) {
            bookRoom.setVisibility(GONE);
            layoutAmount.setVisibility(GONE);

            // In a combined group only the row at index 0 shows the policy icon; INVISIBLE on the
            // other rows keeps the space it takes.
            if (index == 0) {
                comboIconTextViewPolicy.setVisibility(VISIBLE);
            } else {
                comboIconTextViewPolicy.setVisibility(INVISIBLE);
            }

        } else {
            bookRoom.setVisibility(VISIBLE);
            layoutAmount.setVisibility(VISIBLE);
            // A standalone room hides the policy icon but keeps its space.
            comboIconTextViewPolicy.setVisibility(INVISIBLE);
        }
    }

    public void setRoomTerms(boolean isRefundable) {

        comboIconTextViewTerms.setVisibility(VISIBLE);

        if (isRefundable) {
            comboIconTextViewTerms.setTitleText(getContext().getString(R.string.label_refundable));
        } else {
            comboIconTextViewTerms.setTitleText(getContext().getString(R.string.label_non_refundable));
        }
    }

    public void setRoomList() {

    }

    @Override
    public void onClick(View view) {

        // Only the policy view registers this listener, and the id check limits the action to that
        // view.
        if (view.getId() == R.id.view_hotel_room_list_room_policy) {

            if (roomPolicyListener != null) {
                roomPolicyListener.onRoomPolicySelected(roomGroup.getCode(), roomGroup.getItem().get(0));
            }
        }
    }

    public void setData(Group<List<RoomBOProxy>> roomGroup) {
        this.roomGroup = roomGroup;
    }

    public void setRoomBookingListener(OnRoomBookListener roomBookingListener) {
        this.roomBookingListener = roomBookingListener;
    }

    public void setRoomStay(long checkIn, long checkOut) {
        // A result of 3 displays as "3", a space and the nights suffix.
        int stayCount = Tools.calculateNightStay(checkIn, checkOut);
        this.textRoomStay.setText(String.valueOf(stayCount)+ " " +getContext().getString(R.string.postfix_nights));
    }

    public void setBoardType(String boardType) {

        if (!TextUtils.isEmpty(boardType)) {
            textRoomBoardingType.setVisibility(VISIBLE);
            textRoomBoardingType.setText(boardType);
        } else {
            textRoomBoardingType.setVisibility(GONE);
        }
    }

    public void setPlannerFlow(boolean isPlannerFlow) {
        this.isPlannerFlow = isPlannerFlow;

        // Only true changes the button; a later call with false updates the flag but leaves the
        // planner label and colour in place.
        if (isPlannerFlow) {
            bookRoom.setText(getContext().getString(R.string.label_add_to_plan));
            bookRoom.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_gray_600));
        }
    }


    public void setRuleFlag(boolean isHiked, boolean isDiscounted) {

        // A hike wins when both flags are true. With both false, any earlier type is kept and the
        // label is shown again.
        if (isHiked) {
            ruleType=RuleType.PRICE_HIKE;
        } else if (isDiscounted) {
            ruleType=RuleType.DISCOUNT;
        }

        if(ruleType!=null) {
            ruleAppliedLabel.setVisibility(VISIBLE);
            // Raising and initialising the label run 500 ms later on the UI thread and read
            // ruleType at that moment, not when the task was posted.
            ruleAppliedLabel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ruleAppliedLabel.bringToFront();
                ruleAppliedLabel.initClaimBackView(mContext , ruleType);
                }
            }, 500);
        }
    }

    public void setClaimMessage(List<Policy> policy) {

        // A null or empty policy list hides the message.
        if (!(policy != null && policy.size() > 0)) {

            viewClaimBackMessage.setVisibility(GONE);

        } else {

            // Looks up the claim-back policy up to three times; the message shows only when that
            // policy exists and has a non-empty description.
            if (PolicyParser.getClaimBackPolicy(policy)!=null && !TextUtils.isEmpty(PolicyParser.getClaimBackPolicy(policy).getDescription())) {

                viewClaimBackMessage.setVisibility(VISIBLE);
                viewClaimBackMessage.setClaimBackMessage(PolicyParser.getClaimBackPolicy(policy).getDescription());
            } else {
                viewClaimBackMessage.setVisibility(GONE);
            }
        }
    }

    public void setRoomPolicyListener(OnRoomPolicyListener roomPolicyListener) {
        this.roomPolicyListener = roomPolicyListener;
    }

    public void setBookRoomVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE and can override what setCombineRoom chose.
        bookRoom.setVisibility(visibility);
    }

    public void setPolicyVisibility(int visibility) {
        this.comboIconTextViewPolicy.setVisibility(visibility);
    }

    /**
     * Receives the group code, the group's first room and the planner flag.
     */
    public interface OnRoomBookListener {
        void onRoomSelected(String code, RoomBOProxy room, boolean isPlannerFlow);

    }


    public interface OnRoomPolicyListener {
        void onRoomPolicySelected(String code, RoomBOProxy room);

    }
}
