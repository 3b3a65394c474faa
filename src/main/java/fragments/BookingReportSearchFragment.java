/*
 * Collects a journey date, pickup location, dropoff location and operator name, and on Search
 * starts BookingReportsListActivity with these values in a nested bundle. The date starts as the
 * current moment and can be changed through PickerActivity, which is started for a result.
 * onActivityResult turns the picked day, month and year into a Date and shows it in the app
 * environment's date format.
 */
package fragments;

import activities.BookingReportsListActivity;
import activities.PickerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkFragment;

import java.util.Calendar;
import java.util.Date;

import models.FilterRequest;
import models.FilterResponse;

import utils.Tools;

import views.CustomButton;
import views.ViewInputDatePicker;
import views.ViewInputEditText;

/**
 * Search form for booking reports
 */

public class BookingReportSearchFragment extends FrameworkFragment {

    private ViewInputDatePicker viewInputDatePicker;
    private ViewInputEditText pickupLocation;
    private ViewInputEditText dropoffLocation;
    private ViewInputEditText operatorName;
    private CustomButton buttonSearch;
    private Date journeyDate;

    /**
     * The request code used to start the date picker, checked again in onActivityResult.
     */
    private final int JOURNEY_START_DATE_RESULT = 101;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_booking_reports_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controls must be found before configureElements and setEventListener use them.
        initUIControls(view);
        configureElements();
        setEventListener();
    }

    private void initUIControls(View view) {
        viewInputDatePicker = (ViewInputDatePicker) view.findViewById(R.id.fragment_booking_report_journey_date);
        pickupLocation = (ViewInputEditText) view.findViewById(R.id.fragment_booking_report_pickup_location);
        dropoffLocation = (ViewInputEditText) view.findViewById(R.id.fragment_booking_report_dropoff_location);
        operatorName = (ViewInputEditText) view.findViewById(R.id.fragment_booking_report_operator_name);
        buttonSearch = (CustomButton) view.findViewById(R.id.fragment_booking_report_button_search);
    }

    private void configureElements() {

        // The hint is the journey date label followed by a red asterisk written as HTML markup.
        viewInputDatePicker.setHint(String.valueOf(Tools.getHtmlFormattedText(getString(R.string.label_journey_date) + "<font color=\"red\"> * </font>")));

        viewInputDatePicker.setText(getString(R.string.label_journey_date));


        // Defaults to the current date and time, so a search works without opening the picker.
        Calendar calendarStartDate = Calendar.getInstance();
        viewInputDatePicker.setText(Defaults.getFormattedDate(calendarStartDate.getTime(), getApplicationEnvironment().getDateFormat()));
        journeyDate = calendarStartDate.getTime();

        pickupLocation.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_place_point_up));
        pickupLocation.setTint(ContextCompat.getColor(getContext(), R.color.light_grey));

        dropoffLocation.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_place_point_down));
        dropoffLocation.setTint(ContextCompat.getColor(getContext(), R.color.light_grey));

        operatorName.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_person));
        operatorName.setTint(ContextCompat.getColor(getContext(), R.color.light_grey));

    }

    private void setEventListener() {
        buttonSearch.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(), BookingReportsListActivity.class);
                // The Date goes in as a Serializable; the three texts are passed exactly as typed,
                // including empty ones.
                bundle.putSerializable("journeydate", journeyDate);
                bundle.putString("pickuplocation", pickupLocation.getText());
                bundle.putString("dropofflocation", dropoffLocation.getText());
                bundle.putString("operator", operatorName.getText());
                // The values sit in an inner bundle under the "bundle" key, so the receiving
                // activity must read that extra first.
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        viewInputDatePicker.setOnDatePickerListener(new ViewInputDatePicker.SetOnDatePicker() {
            @Override
            public void onDatePicker() {
                displayJourneyDateScreen();
            }
        });
    }

    private void displayJourneyDateScreen() {
        String tag = getString(R.string.label_journey_date);
        Intent intent = new Intent(getActivity(), PickerActivity.class);
        FilterRequest filterRequest = new FilterRequest();
        filterRequest.setPickerType(8);
        filterRequest.setTitle(tag);
        intent.putExtra("filter_request", filterRequest);
        // The picker's answer comes back to onActivityResult under JOURNEY_START_DATE_RESULT.
        startActivityForResult(intent, JOURNEY_START_DATE_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous date and label in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == JOURNEY_START_DATE_RESULT) {
                FilterResponse filterResponse = (FilterResponse) data.getParcelableExtra("filter_response");
                int[] selectedDate = filterResponse.getSelectedDate();
                Calendar calendarStartDate = Calendar.getInstance();
                // The array is read as day, month, year with a 1-based month, so month 3 becomes
                // Calendar month 2; the time of day stays the current one.
                calendarStartDate.set(selectedDate[2], (selectedDate[1] - 1), selectedDate[0]);
                journeyDate = calendarStartDate.getTime();
                viewInputDatePicker.setText(Defaults.getFormattedDate(calendarStartDate.getTime(), getApplicationEnvironment().getDateFormat()));
            }
        }
    }


}
