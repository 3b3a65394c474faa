/*
 * Builds a plan filter screen with text fields for plan name, sharer and acceptor, a status
 * spinner and two date pickers, and hands a FilterResponse back to the hosting activity.
 * onViewCreated runs initControls, setElementConfig and setEventListener in that order, because
 * the later two use the view fields that initControls fills. Each date picker launches
 * PickerActivity with its own request code, and onActivityResult uses that code to decide which
 * date field shows the formatted result. The done and clear buttons set the host's result and
 * finish it.
 */
package fragments;

import activities.PickerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import models.FilterRequest;
import models.FilterResponse;
import models.SpinnerModel;

import views.ViewInputDatePicker;
import views.ViewInputEditText;
import views.ViewInputSpinner;

public class PlanFilterFragment extends FrameworkFragment implements View.OnClickListener {

    //Views
    private ViewInputEditText planName;
    private ViewInputEditText sharedWith;
    private ViewInputEditText acceptedBy;
    private ViewInputSpinner spinnerStatus;
    private ViewInputDatePicker createdDate;
    private ViewInputDatePicker expiryDate;

    private FloatingActionButton fabDone;
    private FloatingActionButton fabClear;

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * send a picked date to the created or expiry field, so the two must stay distinct.
     */
    private final int CREATED_DATE_CODE = 1001;
    private final int EXPIRY_DATE_CODE = 1002;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
    }

    public static PlanFilterFragment newInstance(int val) {
        Bundle args = new Bundle ();
        args.putInt ( "val", 1 );
        PlanFilterFragment fragment = new PlanFilterFragment ();
        fragment.setArguments ( args );
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate ( R.layout.fragment_planner_filter , container, false );
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated ( view, savedInstanceState );
        // ---- init controls ---
        initControls(view);
        //-- set element config --
        setElementConfig();
        //set event listener
        setEventListener();
    }

    /**
     * Must run after initControls, since every call here dereferences the fields it sets; all six
     * inputs get the same light grey tint.
     */
    private void setElementConfig() {

        bindSpinnerData();

        planName.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_nav_my_plans));
        sharedWith.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_share));
        acceptedBy.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_person));

        createdDate.setHint(getString(R.string.label_created));
        createdDate.setText(getString(R.string.label_select_date));
        expiryDate.setHint(getString(R.string.label_expiry));
        expiryDate.setText(getString(R.string.label_select_date));

        planName.setTint(ContextCompat.getColor(getContext(),R.color.light_grey));
        sharedWith.setTint(ContextCompat.getColor(getContext(),R.color.light_grey));
        acceptedBy.setTint(ContextCompat.getColor(getContext(),R.color.light_grey));
        spinnerStatus.setTint(ContextCompat.getColor(getContext(),R.color.light_grey));
        createdDate.setTint(ContextCompat.getColor(getContext(),R.color.light_grey));
        expiryDate.setTint(ContextCompat.getColor(getContext(),R.color.light_grey));
    }

    /**
     * Fills the status spinner with three fixed entries whose values are "0", "1" and "2". Casting
     * getActivity() to FrameworkActivity means the host must be of that type or the cast throws
     * ClassCastException. Selecting an entry only shows its name in a toast.
     */
    private void bindSpinnerData() {

        List<SpinnerModel> listLocation = new ArrayList<>(  );
        listLocation.add(new SpinnerModel ( "All", "0", 0 ));
        listLocation.add(new SpinnerModel ( "Active", "1", 0 ));
        listLocation.add(new SpinnerModel ( "Expired", "2", 0 ));

        spinnerStatus.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_nav_my_plans));
        spinnerStatus.setEnabled(true);
        spinnerStatus.setHint("Status");
        spinnerStatus.setSpinnerData(((FrameworkActivity)getActivity()), listLocation);
        spinnerStatus.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel spinnerModel) {
                showToast(spinnerModel.getName(), Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Looks up each child by id in the inflated layout and casts it to its custom type; if the
     * layout lacks one of these ids the field stays null and the later setup calls throw.
     */
    private void initControls(View view) {
        planName = (ViewInputEditText)view.findViewById(R.id.fragment_plan_filter_plan_name);
        sharedWith = (ViewInputEditText)view.findViewById(R.id.fragment_plan_filter_shared_with);
        acceptedBy = (ViewInputEditText)view.findViewById(R.id.fragment_plan_filter_accepted_by);

        spinnerStatus = (ViewInputSpinner) view.findViewById(R.id.fragment_plan_filter_spinner_layout);

        createdDate = (ViewInputDatePicker)view.findViewById(R.id.fragment_plan_filter_created);
        expiryDate = (ViewInputDatePicker)view.findViewById(R.id.fragment_plan_filter_expiry);

        fabDone = (FloatingActionButton)view.findViewById(R.id.fragment_planner_filter_done_fab);
        fabClear = (FloatingActionButton)view.findViewById(R.id.fragment_planner_filter_clear_fab);

    }

    /**
     * This fragment is the single click listener for both buttons, and onClick tells them apart by
     * view id. The two date listeners differ only in the identifier string they pass.
     */
    private void setEventListener() {

        fabDone.setOnClickListener(this);
        fabClear.setOnClickListener(this);

        createdDate.setOnDatePickerListener(new ViewInputDatePicker.SetOnDatePicker() {
            @Override
            public void onDatePicker() {
                openDatePickerView("created");
            }
        });

        expiryDate.setOnDatePickerListener(new ViewInputDatePicker.SetOnDatePicker() {
            @Override
            public void onDatePicker() {
                openDatePickerView("expiry");
            }
        });

    }

    /**
     * Maps the identifier to a request code without regard to case, so "Created" also works. Any
     * other string keeps code 0, which matches neither branch of onActivityResult, so the picked
     * date would be dropped.
     */
    private void openDatePickerView(String datePickerIdentifier) {

        int RQ_CODE = 0;

        if(datePickerIdentifier.equalsIgnoreCase ( "created" )) RQ_CODE = CREATED_DATE_CODE;
        else if (datePickerIdentifier.equalsIgnoreCase ( "expiry" )) RQ_CODE = EXPIRY_DATE_CODE;

        Intent intent = new Intent (getActivity (), PickerActivity.class);
        FilterRequest filterRequest = new FilterRequest ();
        filterRequest.setPickerType(8);
        filterRequest.setTitle(getString(R.string.label_select_date));
        filterRequest.setSHOW_TODAY_TOMORROW_DATE(false);
        intent.putExtra("filter_request", filterRequest);
        startActivityForResult ( intent, RQ_CODE );
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the field's text unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK) {

            if(requestCode == CREATED_DATE_CODE) {
                FilterResponse controlValue = data.getParcelableExtra("filter_response");
                // The array is read as day at index 0, month at 1 and year at 2, to fit
                // Calendar.set(year, month, day). The month arrives 1-based while Calendar's is
                // 0-based, so a month of 1 becomes 0, January. The time of day stays at the
                // current clock time because only the date fields are set.
                int[] dateArray = controlValue.getSelectedDate();
                Calendar calendar = Calendar.getInstance();
                calendar.set(dateArray[2], dateArray[1]-1, dateArray[0]);

                // Shows the date in the environment's configured date format; the expiry branch
                // below repeats the same steps for the other field.
                createdDate.setText(Defaults.getFormattedDate(calendar.getTime()
                        , getApplicationEnvironment().getDateFormat()));

            }else if (requestCode == EXPIRY_DATE_CODE) {
                FilterResponse controlValue = data.getParcelableExtra("filter_response");
                int[] dateArray = controlValue.getSelectedDate();
                Calendar calendar = Calendar.getInstance();
                calendar.set(dateArray[2], dateArray[1]-1, dateArray[0]);

                expiryDate.setText(Defaults.getFormattedDate(calendar.getTime()
                        , getApplicationEnvironment().getDateFormat()));

            }
        }

    }

    /**
     * Done returns the plan name as the filter, clear returns an empty one; both close the host.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == fabDone.getId()) {

            showToast("Done", Toast.LENGTH_SHORT);
            FilterResponse filterResponse = new FilterResponse();
            // The plan name's current text is carried in the booking-reference field of the
            // response.
            filterResponse.setSelectedBookingReferenceNumber(planName.getText());
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("filter_response", filterResponse));
            getActivity().finish();

        }else if (view.getId() == fabClear.getId()) {

            showToast("Clear", Toast.LENGTH_SHORT);
            // Clear also reports RESULT_OK, so the caller can tell it apart from done only by the
            // empty response, not by the result code.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("filter_response", new FilterResponse()));
            getActivity().finish();
        }
    }
}
