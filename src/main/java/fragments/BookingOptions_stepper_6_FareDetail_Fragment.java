/*
 * Shows the fare detail step of the booking stepper. Once the activity exists, the fragment builds
 * a table of five labelled values from fixed string resources and gives it to a KeyValueRowView in
 * the inflated layout. Navigation passes straight through the blocking-step callbacks, and
 * verification always succeeds.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.belmeto.sdk.models.common.TravelersInfo;

import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import views.KeyValueRowView;

public class BookingOptions_stepper_6_FareDetail_Fragment extends FrameworkFragment
        implements Step, BlockingStep {

    private static final String LAYOUT_RESOURCE_ID_ARG_KEY = "messageResourceId";
    private List<TravelersInfo> mapTraveler;
    private HashMap<String, String> map;
    private View rootView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though it is empty.
     */
    public BookingOptions_stepper_6_FareDetail_Fragment() {

    }

    public static BookingOptions_stepper_6_FareDetail_Fragment newInstance(@LayoutRes int messageResourceId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_RESOURCE_ID_ARG_KEY, messageResourceId);

        BookingOptions_stepper_6_FareDetail_Fragment fragment = new BookingOptions_stepper_6_FareDetail_Fragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds five TravelersInfo entries whose texts end in their index. For example, i = 2 gives
     * the dummy label plus " 2", the seats text plus " 2", "2" and the male gender string.
     * getString needs the fragment to be attached.
     */
    private void setUpMapData() {
        mapTraveler = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            mapTraveler.add(new TravelersInfo(getString(R.string.lbl_dummy3) + " " + i, getString(R.string.seats) + " " + i, i + "", getString(R.string.gender_male)));
        }
        // HashMap keeps no insertion order, so its five entries are not guaranteed to come out in
        // the order they are put below.
        map = new HashMap<>();
        // setting service
        map.put("Service", getString(R.string.bus));
        //setting operator name
        map.put("Bus Operator Name", getString(R.string.lbl_dummy18));
        //setting booking reference no
        map.put("Booking Reference Number", getString(R.string.lbl_dummy19));
        //setting status
        map.put("status", getString(R.string.lbl_dummy20));
        //setting total price
        map.put("Total Price", getString(R.string.lbl_dummy21));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the resource id stored in the arguments. The view is kept in a
        // field because the table is filled later, in onActivityCreated.
        rootView = inflater.inflate(getArguments().getInt(LAYOUT_RESOURCE_ID_ARG_KEY), container, false);
        return rootView;
    }

    /**
     * Runs after onCreateView, so rootView is already set, and the fragment is attached, so the
     * string lookups in setUpMapData work.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpMapData();
        KeyValueRowView summaryView = (KeyValueRowView) rootView.findViewById(R.id.payment_stepper_6_fare_summary_child);
        summaryView.setTableData(map, false);

    }

    @Override
    public void onSelected() {
    }

    /**
     * Always returns null, so the stepper never blocks on this step.
     */
    @Override
    public VerificationError verifyStep() {
        //return null if the user can go to the next step, create a new VerificationError instance otherwise
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Moves on without any checks, as the step requires the callback to be called to navigate.
        callback.goToNextStep();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * String resource id used as this step's title.
     */
    public int getName() {
        return R.string.stepper_fare_detail;
    }

}
