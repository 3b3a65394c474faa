/*
 * Displays one transfer option as a list cell. Every constructor inflates a layout and binds its
 * views, setters fill the title, price, dates, terms and visibility, and clicks are forwarded to
 * listeners the host registers. setData must store the option before the policy or book button is
 * pressed, because onClick passes that option's code and the option itself. The date spinner list
 * begins with a placeholder at index 0. setAvailableDates appends one entry per date key and
 * reports a chosen raw key to the date listener, and setSelectedDate searches the same list.
 * Several setters check fields that stuff() leaves unset; in that case they only store a value or
 * change nothing.
 */
package views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.transfer.TransfersOptionBOProxy;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import models.SpinnerModel;

import utils.Tools;

/**
 * Description:- Cell view showing a single transfer option with its price, available dates,
 * policy and booking actions.
 */
public class TransferCellView extends LinearLayout implements View.OnClickListener {

    private TextView textRoomTitle;
    private TextView textRoomPrice;
    private Spinner spinnerAvailableDates;
    private ComboIconTextView comboIconTextViewTerms;
    private ComboIconTextView comboIconTextViewPolicy;
    private CustomButton bookActivity;
    private TextView textRoomStatus;
    private TextView textRoomStay;
    private TextView textRoomBoardingType;
    private TextView textRoomGroupAmount;
    private LinearLayout roomGroupPriceContainer;
    private LinearLayout layoutAmount;
    private TextView roomGroupTotalLabel;
    private FrameworkApplication frameworkApplication;
    private LinearLayout layoutMaxPax;
    private String maxPax;
    /**
     * Entries behind the date spinner, shared by setAvailableDates, its selection callback and
     * setSelectedDate. Spinner positions index straight into this list, and index 0 is the
     * placeholder added during inflation, so real dates start at 1.
     */
    final List<SpinnerModel> spinnerListDates = new ArrayList<>();

    private String roomStatus;
    /**
     * Option set by setData and handed to the policy and booking listeners together with its code.
     * onClick reads it without a null check, so it must be set before either button can be
     * pressed.
     */
    private TransfersOptionBOProxy transferGroup;

    private OnTransferBookListener transferBookingListener;
    private OnTransferPolicyListener transferPolicyListener;
    private OnTransferDateChangeListener transferDateChangeListener;


    /**
     * Every constructor calls stuff() after the super call, so the layout is inflated and clicks
     * are wired whether the view is created from code or from XML.
     */
    public TransferCellView(Context context) {
        super(context);
        stuff();
    }

    public TransferCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public TransferCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public TransferCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Inflate Layout and Binds all UI Items
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_single_cell, this);
        textRoomTitle = (TextView) findViewById(R.id.view_activity_single_cell_title);
        textRoomPrice = (TextView) findViewById(R.id.view_activity_single_cell_price);
        spinnerAvailableDates = (Spinner) findViewById(R.id.view_activity_single_cell_available_dates);
        comboIconTextViewPolicy = (ComboIconTextView) findViewById(R.id.view_activity_single_cell_list_activity_terms);
        bookActivity = (CustomButton) findViewById(R.id.view_activity_single_cell_book);


        // The application context is cast to FrameworkApplication, whose environment supplies the
        // date format and currency used later; the app must run under that class.
        frameworkApplication = (FrameworkApplication) getContext().getApplicationContext();

        // Placeholder at position 0 with an empty id. The spinner callback treats position 0 as no
        // choice, and setSelectedDate starts its search at 1 to skip it.
        spinnerListDates.add(new SpinnerModel(getContext().getString(R.string.label_available_dates), "", 0));
        comboIconTextViewPolicy.setImage(R.drawable.ic_info_white);
        // The cell itself handles clicks for both the policy row and the book button, and onClick
        // tells them apart by view id.
        comboIconTextViewPolicy.setOnClickListener(this);

        bookActivity.setOnClickListener(this);

    }

    /**
     * Fill the available dates spinner from the keys of the given groups
     *
     * @param context   FrameworkActivity context
     * @param groupPool Groups keyed by date
     */

    public void setAvailableDates(final FrameworkActivity context, Hashtable<String, Group> groupPool) {
        // A null pool leaves the spinner untouched. Otherwise each key becomes both the raw id
        // handed back to the date listener and, after reformatting, the visible name.
        if (null != groupPool) {

            // Hashtable gives no defined key order, so the dates appear in whatever order its
            // keySet yields, not sorted.
            for (String key : groupPool.keySet()) {
                String startDate = key;

                // The key is parsed with the app's own date format and rendered again in the
                // environment's display format; the spinner entry keeps the original key as its
                // id.
                String finalDate = Defaults.getFormattedDate(Defaults.getAppFormatDate(startDate), frameworkApplication.getApplicationEnvironment().getDateFormat());

                SpinnerModel spinnerModel = new SpinnerModel();
                spinnerModel.setImage(0);
                spinnerModel.setName(finalDate);
                spinnerModel.setId(startDate);

                spinnerListDates.add(spinnerModel);
            }

            context.setTextWithImageInSpinner(spinnerAvailableDates, spinnerListDates, new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... params) {
                    // params[0] is the chosen position. Any position above 0 is a real date, whose
                    // raw key goes to the listener with a short toast echoing it. When no listener
                    // is set, only a toast appears.
                    int pos = (int) params[0];
                    if (pos > 0) {

                        if (transferDateChangeListener != null) {

                            Toast.makeText(context, spinnerListDates.get(pos).getId() + "", Toast.LENGTH_SHORT).show();

                            transferDateChangeListener.onTransferDateChanged(spinnerListDates.get(pos).getId());
                        } else {
                            Toast.makeText(context, "date listener null", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        // Choosing the placeholder moves the selection to the first real date at
                        // index 1.
                        spinnerAvailableDates.setSelection(1);
                    }

                }

            });
        }
    }

    /**
     * Selects the given date key in the spinner, so its first selection reports that date instead
     * of jumping to the first one.
     */
    public void setSelectedDate(String date) {
        // The loop has no break, so if a key appears twice the later index wins. A date that
        // matches nothing leaves the current selection as it is.
        for (int i = 1; i < spinnerListDates.size(); i++) {
            if (spinnerListDates.get(i).getId().equals(date))
                spinnerAvailableDates.setSelection(i);
        }
    }

    public String getMaxPax() {
        return maxPax;
    }

    public void setMaxPax(String maxPax) {
        // When layoutMaxPax is null the method returns before storing maxPax, so getMaxPax keeps
        // its earlier value.
        if (layoutMaxPax == null) return;
        // Clearing first lets repeated calls replace the row instead of stacking another label,
        // icon and count.
        layoutMaxPax.removeAllViews();
        TextView tv = new TextView(getContext());
        tv.setText(getResources().getString(R.string.label_max));
        tv.setAllCaps(true);
        tv.setTextSize(12);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        layoutMaxPax.addView(tv);

        // The 35 by 35 size and the 10 left margin are raw pixels, not dp, so the icon's on-screen
        // size varies with screen density.
        LayoutParams layoutParams = new LayoutParams(35, 35);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        layoutParams.setMargins(10, 0, 0, 0);
        ImageView imageView = new ImageView(getContext());
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray_600), PorterDuff.Mode.SRC_IN);

        imageView.setImageResource(R.drawable.ic_person);
        imageView.setLayoutParams(layoutParams);
        layoutMaxPax.addView(imageView);

        TextView value = new TextView(getContext());
        // The count follows the icon as text; for example, a maxPax of "4" reads " x 4" after the
        // person icon.
        value.setText(" x " + maxPax);
        value.setGravity(Gravity.CENTER_VERTICAL);
        value.setAllCaps(true);
        value.setTextSize(12);
        value.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        layoutMaxPax.addView(value);

        this.maxPax = maxPax;
    }

    /**
     * @param roomPrice Price shown with the currency symbol
     */
    public void setTextRoomPrice(double roomPrice) {
        // String.valueOf renders the double as Java prints it before Tools adds the currency for
        // the current environment. For example, 10 becomes "10.0" and 12.5 becomes "12.5".
        textRoomPrice.setText(Tools.getCurrencyWithSymbol(frameworkApplication.getApplicationEnvironment(), String.valueOf(roomPrice)));
    }

    /**
     * @param roomPrice Price text shown as is
     */
    public void setTextRoomPrice(String roomPrice) {
        textRoomPrice.setText(roomPrice);
    }

    /**
     * Get Room Status
     */
    public String getRoomStatus() {
        return roomStatus;
    }

    /**
     * Set Room Status
     *
     * @param roomStatus Current Status for this RoomGroup
     */
    public void setRoomStatus(String roomStatus) {
        // The label is updated only when textRoomStatus is bound, which stuff() does not do. The
        // status is stored either way for getRoomStatus.
        if (textRoomStatus != null) this.textRoomStatus.setText(roomStatus);
        this.roomStatus = roomStatus;
    }

    /**
     * Set Total Amount of Room Group selected
     *
     * @param amount Total Amount for room selected in string format.
     */
    public void setRoomGroupAmount(String amount) {
        // Both steps are skipped when their fields are null, as they are after stuff(), so the
        // call then changes nothing.
        if (layoutAmount != null) layoutAmount.setVisibility(VISIBLE);
        if (textRoomGroupAmount != null) this.textRoomGroupAmount.setText(amount);
    }

    /**
     * Set Room Title to the RoomCell
     *
     * @param roomTitle Name of the Room
     */
    public void setRoomTitle(String roomTitle) {
        textRoomTitle.setText(roomTitle);
    }

    /**
     * Set Option to Combine rooms
     *
     * @param combineRoom boolean
     * @param position    the policy is shown only for the first combined row
     */
    public void setCombineRoom(boolean combineRoom, int position) {
        // Combined rows hide their own book button and amount. Only the row at position 0 shows
        // the policy; the others use INVISIBLE, so they keep its space and stay aligned.
        if (combineRoom) {
            bookActivity.setVisibility(GONE);
            if (layoutAmount != null) layoutAmount.setVisibility(GONE);
            if (position == 0) {
                comboIconTextViewPolicy.setVisibility(VISIBLE);
            } else {
                comboIconTextViewPolicy.setVisibility(INVISIBLE);
            }
        } else {
            // A standalone row shows booking and amount but keeps the policy INVISIBLE;
            // setPolicyVisbility can show it afterwards.
            bookActivity.setVisibility(VISIBLE);
            if (layoutAmount != null) layoutAmount.setVisibility(VISIBLE);
            comboIconTextViewPolicy.setVisibility(INVISIBLE);
        }

    }

    /**
     * Set Room Terms
     *
     * @param refundable boolean
     */
    public void setRoomTerms(boolean refundable) {
        // Does nothing while comboIconTextViewTerms is null, since stuff() never binds it.
        if (comboIconTextViewTerms == null) return;
        comboIconTextViewTerms.setVisibility(VISIBLE);

        if (refundable) {
            comboIconTextViewTerms.setTitleText(getContext().getString(R.string.label_refundable));
        } else {
            comboIconTextViewTerms.setTitleText(getContext().getString(R.string.label_non_refundable));
        }

    }

    /**
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Both branches pass transferGroup's code and the option itself. Without the matching
        // listener, a toast asks for it instead of calling out.
        if (v.getId() == R.id.view_activity_single_cell_list_activity_terms) {

            if (transferPolicyListener != null) {
                transferPolicyListener.onTransferPolicySelected(transferGroup.getCode(), transferGroup);
            } else {
                Toast.makeText(getContext(), "Please set policy listener", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.view_activity_single_cell_book) {
            if (transferBookingListener == null) {
                Toast.makeText(getContext(), "Please set booking listener", Toast.LENGTH_SHORT).show();
            }else {
                transferBookingListener.onTransferSelected(transferGroup.getCode(), transferGroup);

            }
            }
    }

    public void setRoomList() {

    }

    public void setData(final TransfersOptionBOProxy transferGroup) {
        // The option is only stored here: the cell's texts are filled by the separate setters, and
        // this value is read when a button is clicked.
        this.transferGroup = transferGroup;
    }

    /**
     * Set the OnTransferBookListener Callback
     *
     * @param transferbookingListener OnTransferBookListener
     */
    public void setTransferBookingListener(OnTransferBookListener transferbookingListener) {
        this.transferBookingListener = transferbookingListener;
    }

    /**
     * Set the OnTransferPolicyListener Callback
     *
     * @param transferpolicyListener OnTransferPolicyListener
     */
    public void setTransferPolicyListener(OnTransferPolicyListener transferpolicyListener) {
        this.transferPolicyListener = transferpolicyListener;
    }

    public void setTransferDateListener(OnTransferDateChangeListener transferDateChangeListener) {
        this.transferDateChangeListener = transferDateChangeListener;
    }

    public void setBookRoomVisibility(int visibility) {
        bookActivity.setVisibility(visibility);
    }

    public void setPolicyVisbility(int visibility) {
        comboIconTextViewPolicy.setVisibility(visibility);
    }

    public interface OnTransferBookListener {
        void onTransferSelected(String roomCode, TransfersOptionBOProxy transfersOptionBOProxy);

    }

    public interface OnTransferPolicyListener {
        void onTransferPolicySelected(String transferCode, TransfersOptionBOProxy transfersOptionBOProxy);

    }

    public interface OnTransferDateChangeListener {
        void onTransferDateChanged(String date);
    }

}
