/*
 * A compound view shows one room's number with its adult and child guest counts and, when tapped,
 * opens a dialog of number pickers to edit them. The counts live in fields that the dialog reads
 * to seed its pickers, and they are written back only when the dialog's positive button is
 * pressed. Per-child ages sit in a map keyed by child position starting at 1; each age row added
 * in the dialog writes into that map when a value is picked. Setting the room number and
 * confirming the dialog both save the room's total guest count in shared preferences under the
 * room number. getPaxGroupInfo turns the current counts and ages into a list of pax entries.
 */
package views;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.PaxConfig;
import com.belmeto.sdk.models.common.PaxInfo;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddRoomBoxView extends LinearLayout implements View.OnClickListener{
    /**
     * Defaults are two adults and no children. childPaxAge is the age reported for any child whose
     * age was never picked, and roomNo stays 0 until setRoomCount is called.
     */
    private int roomNo, adultCount=2, childCount=0, childPaxAge=1;
    private TextView txtRoomCount, txtAdultCount, txtChildCount;
    private LinearLayout layoutChildAgeContainer=null, layoutParent;
    /**
     * Pax limits keyed by "adult" and "child". While this is null, the dialog falls back to fixed
     * limits.
     */
    private HashMap<String, PaxConfig> paxConfigInfo;
    private Group<List<PaxInfo>> paxGroupInfo;
    private List<PaxInfo> paxInfoList;
    /**
     * Child ages keyed by 1-based child position. The map is created lazily on the first age set,
     * so it may be null.
     */
    private HashMap<Integer, Integer> listChildPaxAge;
    /**
     * Host activity used to inflate and show the dialog. Only the single-argument constructor
     * assigns it.
     */
    private FrameworkActivity mCActivity;
    /**
     * Becomes true after the first confirmed dialog. From then on the dialog reopens with the
     * stored counts and age rows instead of the configured defaults.
     */
    private boolean isPaxInfoAlreadySetup=false;
    private  SharedPreferences preferences;

    public AddRoomBoxView(FrameworkActivity mainActivity)
    {
        super(mainActivity);
        stuff();
        mCActivity=mainActivity;
    }
    public AddRoomBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public AddRoomBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public AddRoomBoxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Inflates the layout into this view, looks up its child views and the preferences file, shows
     * the default counts and makes the parent layout the tap target. The setters write into the
     * text views found here, so these lookups must come before setAdultCount and setChildCount.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_add_room_box, this);
        txtRoomCount= (TextView) findViewById(R.id.view_add_room_age_counter);
        txtAdultCount=(TextView) findViewById(R.id.view_add_room_box_adult_count);
        txtChildCount=(TextView) findViewById(R.id.view_add_room_box_child_count);
        layoutParent= (LinearLayout) findViewById(R.id.view_add_room_box_parent);
        preferences=getContext().getSharedPreferences("hotel_pax_preferences", Context.MODE_PRIVATE);
        setAdultCount(adultCount);
        setChildCount(childCount);
        layoutParent.setOnClickListener(this);
    }

    /**
     * Stores and shows the room number, then saves the current total under it. With the default
     * counts, setRoomCount(3) writes key "3" with value "2".
     */
    public void setRoomCount(int roomNumber) {
        roomNo=roomNumber;
        txtRoomCount.setText(String.valueOf(roomNumber));
        int  totalPaxCount=adultCount+childCount;
        storePaxRoomWiseInPreferences(String.valueOf(roomNumber), totalPaxCount);
    }

    public void setAdultCount(int count) {
        this.adultCount=count;
        txtAdultCount.setText(String.valueOf(count));
    }

    public  int getRoomNo(){return  roomNo;}

    public int getAdultPaxCount()
    {
        return  adultCount;
    }

    public int getChildPaxCount()
    {
        return  childCount;
    }

    public void setChildCount(int count) {
        this.childCount=count;
        txtChildCount.setText(String.valueOf(count));
    }


    /**
     * Records one child's age, creating the map on first use. A repeated index overwrites the
     * earlier age.
     */
    public void setChildPaxAge(int paxIndex, int age)
    {
        if (listChildPaxAge==null)
        {
            listChildPaxAge =new HashMap<>();
        }
        listChildPaxAge.put(paxIndex, age);
    }

    /**
     * Returns the picked age for the 1-based position. It returns childPaxAge (1) when no map
     * exists or nothing was picked for that position.
     */
    public int getChildPaxAge(int paxIndex)
    {
        if (listChildPaxAge!=null && listChildPaxAge.get(paxIndex)!=null)
        {
            return listChildPaxAge.get(paxIndex);

        }
        else
        {
            return  childPaxAge;
        }

    }

    /**
     * Builds a fresh group on each call: one adult entry of type 0 with the adult count as
     * quantity, then one type 1 entry of quantity 1 per child carrying that child's age. For 2
     * adults and 2 children where only child 2 was aged 7, the list is adults ×2, a child aged 1
     * and a child aged 7.
     */
    public Group<List<PaxInfo>> getPaxGroupInfo()
    {
        List<PaxInfo> listPaxInfo=new ArrayList<PaxInfo>();

        Group<List<PaxInfo>> group=new Group<>();
        PaxInfo adultPaxInfo=new PaxInfo();
        adultPaxInfo.setType(0);
        adultPaxInfo.setQuantity(adultCount);
        listPaxInfo.add(adultPaxInfo);
        if (childCount>0)
        {
            // Child ages are keyed from 1
            for (int i=0; i<childCount; i++)
            {
                PaxInfo childPaxInfo=new PaxInfo();
                childPaxInfo.setType(1);
                childPaxInfo.setQuantity(1);
                childPaxInfo.setAge(getChildPaxAge(i+1));
                listPaxInfo.add(childPaxInfo);
            }
        }
        group.setItem(listPaxInfo);
        return  group;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the parent layout open the picker.
        if (v.getId()==layoutParent.getId())
        {
            showPaxPickerDialog();
        }

    }

    /**
     * Builds and shows the guest picker dialog. The age container is kept in a field so the child
     * picker listener and addChildAgeView can add and remove age rows in it. Closing the dialog
     * without the positive button leaves the counts unchanged, though ages picked meanwhile are
     * already stored in listChildPaxAge.
     */
    private void showPaxPickerDialog() {
        LayoutInflater inflater = mCActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_pax_picker, null);
        String strTitle = getResources().getString(R.string.lable_guest_in_room)+" "+roomNo;
        layoutChildAgeContainer= (LinearLayout) dialogView.findViewById(R.id.dialog_pax_picker_child_age_picket_container);

        TextView txtTitle = (TextView) dialogView.findViewById(R.id.dialog_pax_picker_title);
        txtTitle.setText(strTitle);
        final CustomNumberPicker pickerAdult = (CustomNumberPicker) dialogView.findViewById(R.id.dialog_pax_picker_adult_count);
        final CustomNumberPicker pickerChild = (CustomNumberPicker) dialogView.findViewById(R.id.dialog_pax_picker_child_count);
        // Seeds limits and values before the listeners are attached. When reopening, this also
        // rebuilds the age rows.
        setDefaultPaxCount(pickerAdult, pickerChild);
        pickerAdult.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int number, String action) {
                // Keeps the adult count at 1 or more whenever a minus step lands on 1 or lower.
                if (action.equalsIgnoreCase("minus") && number<=1)
                {
                    pickerAdult.setNumber(1);
                }

            }

            @Override
            public void onNumberChange(int number) {

            }
        });
        pickerChild.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int number, String action) {
                // On minus, number is the new child count, which equals the container index of the
                // last age row, since rows are 0-based and ages 1-based. So that row and age key
                // number+1 are dropped: going from 3 children to 2 removes row 2 and age key 3.
                if (action.equalsIgnoreCase("minus"))
                {
                    if (layoutChildAgeContainer.getChildAt(number)!=null)
                    {
                        layoutChildAgeContainer.removeViewAt(number);
                        if (listChildPaxAge!=null && listChildPaxAge.get(number+1)!=null)
                        {
                              listChildPaxAge.remove(number+1);
                        }
                    }

                }
                else {
                    // On plus, adds a row for the new child, labelled with the new count, unless
                    // the container already holds the picker's maximum number of rows.
                    if (number>0 && layoutChildAgeContainer.getChildCount()<pickerChild.getMax())
                    {
                        addChildAgeView(number);
                    }

                }

            }

            @Override
            public void onNumberChange(int number) {

            }
        });
        mCActivity.showCustomAlertDialog(null,null, dialogView, true,null,
                getResources().getString(R.string.done), null, new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents event,
                                                           Object... params) {

                        // Only the positive button applies the picked counts. params[0] is cast to
                        // the dialog so it can be dismissed.
                        if (event== FrameworkActionEvents.CLICK_BUTTON_POSITIVE)
                        {
                            ((Dialog) params[0]).dismiss();
                            setAdultCount(pickerAdult.getNumber());
                            setChildCount(pickerChild.getNumber());
                            int paxTotalCount =pickerAdult.getNumber()+pickerChild.getNumber();
                            // Saves the new total under this room's number; for example, 3 adults
                            // and 1 child store "4".
                            storePaxRoomWiseInPreferences(String.valueOf(getRoomNo()), paxTotalCount);
                            isPaxInfoAlreadySetup=true;
                        }

                    }
                });

    }

    /**
     * Adds one age row: a label ending with the 1-based child index and a horizontal picker up to
     * 18, starting at the stored age for that index (1 if none). Picking a value stores it under
     * the same index. The row is not added if the dialog's container field is still null.
     */
    private void addChildAgeView(final int index) {
        LinearLayout.LayoutParams childCountParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // This local shadows the field of the same name, so only the new row container is
        // configured here.
        LinearLayout layoutParent= new LinearLayout(getContext());
        layoutParent.setLayoutParams(childCountParams);
        layoutParent.setOrientation(LinearLayout.VERTICAL);
        layoutParent.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);

        TextView textView = new TextView(getContext());
        String childName=getContext().getString(R.string.label_select_age_for_child)+" "+index;
        textView.setText(childName);
        textView.setPadding(0, 8,8,8);

        HorizontalNumberPicker numberPicker= new HorizontalNumberPicker(getContext());
        numberPicker.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));

        numberPicker.setMaxNumbers(18, getChildPaxAge(index));
        numberPicker.setOnHorizontalNumberPickerPicked(new HorizontalNumberPicker.OnHorizontalNumberPickerListener() {
            @Override
            public void onValuePicked(int value) {
                setChildPaxAge(index, value);
            }
        });

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params2.setMargins(10,20,10,15);
        params2.gravity= Gravity.CENTER;
        textView.setLayoutParams(params2);
        layoutParent.addView(textView);
        layoutParent.addView(numberPicker);
        if (layoutChildAgeContainer!=null)
        {
            layoutChildAgeContainer.addView(layoutParent);
        }

    }

    /**
     * On the first opening, this applies the configured limits, or without config the fixed ranges
     * 1–6 adults and 0–3 children starting at 2 and 0. Later openings restore the stored counts
     * and add one age row per child, indices 1 to childCount, whose pickers start at the stored
     * ages.
     */
    private void setDefaultPaxCount(final CustomNumberPicker adultPicker, final CustomNumberPicker childPicker)
    {       if (!isPaxInfoAlreadySetup)
            {
                if (paxConfigInfo!=null)
                {
                    // Only keys present in the map are applied, and in this branch the child
                    // picker's number is not set.
                    if (paxConfigInfo.containsKey("adult"))
                    {
                        PaxConfig config=paxConfigInfo.get("adult");
                        adultPicker.setMin(config.getMin());
                        adultPicker.setMax(config.getMax());
                        adultPicker.setNumber(2);
                    }

                    if (paxConfigInfo.containsKey("child"))
                    {
                        PaxConfig config=paxConfigInfo.get("child");
                        childPicker.setMin(config.getMin());
                        childPicker.setMax(config.getMax());
                    }
                }
                else {
                    adultPicker.setMax(6);
                    adultPicker.setMin(1);
                    adultPicker.setNumber(2);
                    childPicker.setMax(3);
                    childPicker.setMin(0);
                    childPicker.setNumber(0);
                }
            }
            else {

                    adultPicker.setNumber(getAdultPaxCount());
                    childPicker.setNumber(getChildPaxCount());
                    if (getChildPaxCount()>0)
                    {
                        for (int i=0; i<getChildPaxCount(); i++)
                        {
                            addChildAgeView(i+1);
                        }
                    }
            }

    }
    /**
     * commit writes synchronously, so the value is saved when this returns. Both the key (room
     * number) and the value (count) are stored as text.
     */
    private void storePaxRoomWiseInPreferences(String roomNumber, int paxCount)
    {
        preferences.edit().putString(roomNumber, String.valueOf(paxCount)).commit();
    }

    /**
     * Keeps the pax limits and resets the group and list fields. The limits take effect on dialog
     * openings until a dialog has been confirmed.
     */
    public void setPaxCount(HashMap<String, PaxConfig> paxConfigInfo)
    {
        paxGroupInfo=new Group<>();
        paxInfoList=new ArrayList<>();
        this.paxConfigInfo=paxConfigInfo;
    }


}
