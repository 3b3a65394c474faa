/*
 * Wraps a room-count spinner: construction inflates the layout and finds the spinner, and
 * setNumberOfRooms fills it with choices and styles it.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkActivity;

import java.util.ArrayList;
import java.util.List;

import models.SpinnerModel;

public class HotelRateInfo extends LinearLayout {

    private ViewInputSpinner spinnerRooms;

    public HotelRateInfo(Context context) {
        super(context);
        stuff();
    }

    public HotelRateInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public HotelRateInfo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public HotelRateInfo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff(){

        LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_rate_info, this);
        spinnerRooms = (ViewInputSpinner) findViewById(R.id.view_hotel_rate_info_rooms_spinner);
    }

    /**
     * Can be called repeatedly; each call rebuilds the choices and re-applies the hint, image,
     * tint and a new listener.
     */
    public void setNumberOfRooms(int numberOfRooms) {


        // Entries run from 1 to numberOfRooms and use the same string for both values; zero or a
        // negative count gives an empty list.
        List<SpinnerModel> spinnerList = new ArrayList<>();

        for (int i = 1; i <= numberOfRooms; i++) {
            SpinnerModel spinnerModel = new SpinnerModel(String.valueOf(i), String.valueOf(i), 0);
            spinnerList.add(spinnerModel);
        }


        spinnerRooms.setEnabled(true);
        spinnerRooms.setHint("Room(s)");
        spinnerRooms.setHintColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
        spinnerRooms.setImage(ContextCompat.getDrawable(getContext(),R.drawable.ic_hotel_room));
        spinnerRooms.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The context is cast to FrameworkActivity, so this view must be created with such an
        // activity as its context or the cast throws ClassCastException.
        spinnerRooms.setSpinnerData((FrameworkActivity) getContext(), spinnerList);
        // The selected entry arrives here but is neither stored nor forwarded.
        spinnerRooms.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel selectedModel) {
            }
        });

    }
}
