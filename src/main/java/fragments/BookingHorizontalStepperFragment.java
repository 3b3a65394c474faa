/*
 * Runs the booking stepper inside BookingInfoActivity and, when its last step completes, sends the
 * collected data to the cart before opening PaymentActivity. newInstance packs the arguments.
 * onCreate reads them, starts the expiry timer service when the first cart item has a positive
 * expiry period, and registers a local receiver for the timer's broadcasts. onCreateView hands the
 * stepper adapter a map that it shares with onCompleted. On completion, air and activity bookings
 * with collected inputs first post those inputs, and the travellers call runs in that call's
 * success callback; every other booking posts travellers directly. A successful travellers call
 * leads to PaymentActivity. When a timer broadcast matches the expiry period, the timer stops and
 * a dialog restarts the host activity.
 */
package fragments;

import activities.BookingInfoActivity;
import activities.PaymentActivity;

import adapters.BookingOptionsStepperAdapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.cart.AddCartInputRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.AddCartInputResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.AddTravellersToCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.AddTravellersToCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.CartRequest;

import framework.FrameworkActionEvents;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import services.RuleXMinTimerService;

import utils.SharedPreferences;

import views.MarqueeTextView;

/**
 * Acts as the StepperLayout listener: step changes update the title, and completion starts the
 * cart calls.
 */
public class BookingHorizontalStepperFragment extends FrameworkFragment implements StepperLayout.StepperListener {

    private StepperLayout mStepperLayout;
    private MarqueeTextView marqueeTitleTextView;
    private TextView titlePageCount;
    private CardView titleContainer;

    /**
     * Zero-based index of the selected step; the title counter shows it plus one.
     */
    private int currentPage = 0;
    private UserDetails userDetails;
    private ScreenFlagsCollection flagsCollection;
    private int cartSize;
    private String cartToken, businessType, itineraryName;
    private List<UserDetails> lisOfCoTraveller;
    private CartRequest cartRequest;
    /**
     * The same map instance is given to the adapter, and onCompleted later reads its values. It is
     * created at field initialisation, so it is never null here.
     */
    private Map<String, KeyValue<String, List<String>>> inputKeyValueList = new HashMap<>();

    /**
     * Stays 0 unless the first cart item has a positive expiry period. While it is 0, no timer
     * broadcast can trigger the expiry dialog.
     */
    private int expiryPeriod;
    /**
     * Non-null once the timer service has been started. It stops a second start and decides
     * whether stopService is called.
     */
    private Intent timerService;

    /**
     * The traveller list is cast to Serializable for the Bundle, so the caller must pass a
     * Serializable List implementation such as ArrayList, or the cast throws.
     */
    public static BookingHorizontalStepperFragment newInstance(int cartSize, String cartToken, String businessType, List<UserDetails> lisOfCoTraveller) {
        BookingHorizontalStepperFragment bookingHorizontalStepperFragment = new BookingHorizontalStepperFragment();
        Bundle args = new Bundle();
        args.putInt("cartSize", cartSize);
        args.putString("cartToken", cartToken);
        args.putString("businessType", businessType);
        args.putSerializable("cotraveller_list", (Serializable) lisOfCoTraveller);

        bookingHorizontalStepperFragment.setArguments(args);
        return bookingHorizontalStepperFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments must have been set through newInstance. readValue may start the timer service,
        // and the receiver is registered right after.
        readValue(Objects.requireNonNull(getArguments()));
        registerReceiver();

        // A location is requested only when the application has none cached yet.
        FrameworkApplication application = (FrameworkApplication) Objects.requireNonNull(getActivity()).getApplicationContext();
        if (application.getClientLocation() == null)
            requestForLocation();
    }

    /**
     * The host must be a BookingInfoActivity. Only the first cart item's expiry period counts: a
     * value of 15 sets expiryPeriod to 15 and starts the service, while 0 leaves the timer off.
     */
    private void readValue(@NonNull Bundle getArguments) {
        cartSize = getArguments.getInt("cartSize");
        cartToken = getArguments.getString("cartToken");
        businessType = getArguments.getString("businessType");
        lisOfCoTraveller = (List<UserDetails>) getArguments.getSerializable("cotraveller_list");

        List<BusinessObject> list = ((BookingInfoActivity) Objects.requireNonNull(getActivity())).getCartItems();
        if (list != null && list.get(0) != null && list.get(0).getExpiryPeriod() > 0) {
            expiryPeriod = list.get(0).getExpiryPeriod();
            startXMinServiceCounter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_horizontal_stepper, container, false);

        mStepperLayout = (StepperLayout) rootView.findViewById(R.id.payment_horizontal_stepper_form);
        // Keeps up to three step pages on each side alive, so entered values are not lost when
        // moving between steps.
        mStepperLayout.setOffscreenPageLimit(3);

        titleContainer = rootView.findViewById(R.id.fragment_payment_horizontal_stepper_title_container);
        marqueeTitleTextView = rootView.findViewById(R.id.fragment_payment_horizontal_stepper_title);
        titlePageCount = rootView.findViewById(R.id.fragment_payment_horizontal_stepper_title_count);

        // The user counts as logged in when a stored "userDetails" value exists. This flag goes to
        // the adapter.
        boolean isLoggedIn = getValue("userDetails", UserDetails.class) != null;

        // The adapter gets the stepper and the title container as well as the shared input map, so
        // it can change them. It starts at position 0.
        mStepperLayout.setAdapter(new BookingOptionsStepperAdapter(
                getContext(),
                getFragmentManager(),
                isLoggedIn,
                cartSize,
                businessType,
                lisOfCoTraveller,
                mStepperLayout,
                titleContainer,
                inputKeyValueList), 0);

        // Turns off the stepper's error indication for a failed Next verification, then sets this
        // fragment as the listener for step changes and completion.
        mStepperLayout.setNextButtonVerificationFailed(false);
        mStepperLayout.setListener(this);

        // Next starts disabled and grey, and the title card starts hidden.
        hidePreLoginControls();
        return rootView;
    }

    private void hidePreLoginControls() {
        mStepperLayout.setNextButtonEnabled(false);
        mStepperLayout.setNextButtonColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        titleContainer.setVisibility(View.GONE);
    }

    /*
     * Called when the last step is completed; sends the collected inputs and travellers to the cart.
     * */
    @Override
    public void onCompleted(View completeButton) {
        // The expiry timer is stopped before any cart call, so the price-change dialog cannot
        // appear while the booking is being submitted.
        stopXTimerServiceAndReceiver();

        // For hotels, the stored special request is copied onto the main passenger. The cast chain
        // requires the cart data to be an ArrayList whose first element is a Group of Traveller
        // items.
        if (businessType != null && businessType.equalsIgnoreCase(getString(R.string.business_hotel))) {
            String hotelSpecialRequest = getValue("hotel_special_request", String.class);
            cartRequest = ((BookingInfoActivity) Objects.requireNonNull(getActivity())).getCartRequestObject();
            if (cartRequest.getData() != null) {
                for (Traveller traveller : (List<Traveller>) ((Group) ((ArrayList) cartRequest.getData()).get(0)).getItem()) {
                    if (traveller.isMainPax()) {
                        traveller.setDescription(hotelSpecialRequest);
                    }
                }
            }

        } else {
            cartRequest = ((BookingInfoActivity) Objects.requireNonNull(getActivity())).getCartRequestObject();
        }

        // These values are set on the activity by the contact step's verifyStep. They are read
        // here because callServiceForAddingTraveller and redirectUser use the fields.
        userDetails = ((BookingInfoActivity) getActivity()).getContactUserDetails();
        flagsCollection = ((BookingInfoActivity) getActivity()).getFlagsCollection();
        itineraryName = ((BookingInfoActivity) getActivity()).getItineraryName();

        // Air and activity bookings with collected inputs run two calls in order: inputs first,
        // then travellers from the success callback. With an empty map they go straight to
        // travellers.
        if (businessType != null && (businessType.equalsIgnoreCase(getString(R.string.business_air))
                || businessType.equalsIgnoreCase(getString(R.string.business_activity)))) {
            List<KeyValue<String, List<String>>> previewInputValues = new ArrayList<>();
            for (Map.Entry<String, KeyValue<String, List<String>>> stringKeyValueEntry : inputKeyValueList.entrySet()) {
                previewInputValues.add(stringKeyValueEntry.getValue());
            }
            if (inputKeyValueList != null && inputKeyValueList.size() > 0)
                addInputsToCart(previewInputValues);

            else
                callServiceForAddingTraveller(flagsCollection);

        } else {
            //Step 1: call cart add traveller api call
            callServiceForAddingTraveller(flagsCollection);
        }
    }

    /**
     * Sends the input values under the current cart token. Success chains into the travellers
     * call. Failure only shows a toast, so the travellers call is not made and the user must
     * complete again.
     */
    private synchronized void addInputsToCart(List<KeyValue<String, List<String>>> previewInputValues) {
        showLoader(getContext().getString(R.string.lbl_please_wait));

        CartRequest<List<KeyValue<String, List<String>>>> mCartRequest = new CartRequest<>();
        mCartRequest.setCartID(cartToken);
        mCartRequest.setData(previewInputValues);

        AddCartInputRequestScreenDTO addCartInputRequestScreenDTO = new AddCartInputRequestScreenDTO();
        addCartInputRequestScreenDTO.setRequest(mCartRequest);

        BelmeToAPIRequest<AddCartInputRequestScreenDTO, AddCartInputResponseScreenDTO> addCartInputAPIRequest = new BelmeToAPIRequest<>(
                Screen.ADD_INPUTS,
                addCartInputRequestScreenDTO,
                new BelmeToAPIListener<AddCartInputRequestScreenDTO, AddCartInputResponseScreenDTO>() {
                    @Override
                    public void onBelmeToAPIResponse(final BelmeToAPIResponse<AddCartInputRequestScreenDTO, AddCartInputResponseScreenDTO> response
                    ) {
                        hideLoader();
                        if (response.isSuccess() && response.getResponse() != null) {
                            callServiceForAddingTraveller(flagsCollection);

                        } else {
                            showToast(getString(R.string.error_somthing_wrong),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                },
                AddCartInputResponseScreenDTO.class,
                false);
        ExecuteAPI(addCartInputAPIRequest);
    }

    /**
     * Depends on userDetails and cartRequest having been filled in by onCompleted. The retry
     * button reissues this same call with the same flags.
     */
    private void callServiceForAddingTraveller(final ScreenFlagsCollection flagsCollection) {
        showLoader(getString(R.string.lbl_please_wait));

        AddTravellersToCartRequestScreenDTO addTravellersToCartRequestScreenDTO = new AddTravellersToCartRequestScreenDTO();
        addTravellersToCartRequestScreenDTO.setContactDetails(userDetails);
        addTravellersToCartRequestScreenDTO.setRequest(cartRequest);
        addTravellersToCartRequestScreenDTO.setFlags(flagsCollection);

        BelmeToAPIRequest<AddTravellersToCartRequestScreenDTO, AddTravellersToCartResponseScreenDTO> addTravellersToCartAPIRequest = new BelmeToAPIRequest<>(
                Screen.ADD_TRAVELLERS,
                addTravellersToCartRequestScreenDTO, new BelmeToAPIListener<AddTravellersToCartRequestScreenDTO, AddTravellersToCartResponseScreenDTO>() {

            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<AddTravellersToCartRequestScreenDTO, AddTravellersToCartResponseScreenDTO> response) {

                hideLoader();
                // Only a success flag together with a Success status moves on to payment. Any
                // other result shows the retry view.
                if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                    redirectUser();

                } else { // error saving
                    showRetryView(getString(R.string.try_again), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvents, Object... objects) {
                            if (frameworkActionEvents.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                                callServiceForAddingTraveller(flagsCollection);
                                cancelRetryView();
                            }
                        }
                    });
                }
            }
        }, AddTravellersToCartResponseScreenDTO.class, true);
        ExecuteAPI(addTravellersToCartAPIRequest);
    }


    /**
     * Stopping the timer again does no harm, as the stop method notes. PaymentActivity receives
     * the cart token and the itinerary name.
     */
    private void redirectUser() {
        stopXTimerServiceAndReceiver();
        Intent viewSummaryIntent = new Intent(getActivity(), PaymentActivity.class);
        viewSummaryIntent.putExtra("CART_TOKEN", cartToken);
        viewSummaryIntent.putExtra("itineraryName", itineraryName);
        startActivity(viewSummaryIntent);
    }

    @Override
    public void onError(@NonNull VerificationError verificationError) {

    }

    @Override
    public void onStepSelected(int newStepPosition) {
        // Keeps currentPage in step with the stepper, so getCurrentPage reports the visible step.
        currentPage = newStepPosition;
        changeStepTitle();
    }

    @Override
    public void onReturn() {
    }

    /**
     * Step 1 shows count "2" and the contact-detail title. Positions beyond 2 update only the
     * count and keep the previous title.
     */
    private void changeStepTitle() {
        titlePageCount.setText(String.valueOf(currentPage + 1));
        if (currentPage == 0) {
            marqueeTitleTextView.setText(getResources().getString(R.string.stepper_passenger_detail));
        } else if (currentPage == 1) {
            marqueeTitleTextView.setText(getResources().getString(R.string.stepper_contact_detail));
        } else if (currentPage == 2) {
            marqueeTitleTextView.setText(getResources().getString(R.string.stepper_travel));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from any activity started for a result clears the static seat selection and
        // closes the host.
        if (resultCode == Activity.RESULT_OK) {
            if (BookingInfoActivity.selectedSeatUserDetail != null) {
                BookingInfoActivity.selectedSeatUserDetail.clear();
            }
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     * Receives the elapsed minutes from the expiry timer service.
     * */

    BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing XMinTime extra reads as 0. This never matches, because the check also
            // requires expiryPeriod to be positive.
            if (intent != null) {
                int i = intent.getIntExtra("XMinTime", 0);
                Log.v("ViewCart : OnReceive XMinTime : ", i + " expiryPeriod : " + expiryPeriod);
                checkForXMinToShowDialog(intent.getIntExtra("XMinTime", 0));
            }
        }
    };

    /**
     * Fires on an exact match only: with expiryPeriod 15, a broadcast of 14 or 16 does nothing,
     * and 15 stops the service and receiver. Because of that stop, the dialog shows at most once.
     */
    private void checkForXMinToShowDialog(int i) {
        if (expiryPeriod > 0 && expiryPeriod == i) {
            stopXTimerServiceAndReceiver();
            if (!Objects.requireNonNull(getActivity()).isFinishing()) {
                showCustomAlertDialog(null,
                        getString(R.string.error_price_change),
                        null,
                        false,
                        null,
                        getString(R.string.label_ok),
                        null, new FrameworkCallback() {
                            @Override
                            public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvents, Object... objects) {
                                // Only the positive button acts. It sets the reload flag, which
                                // clearCartAndReloadView then writes again along with its own
                                // flag.
                                if (frameworkActionEvents == FrameworkActionEvents.CLICK_BUTTON_POSITIVE) {
                                    SharedPreferences.getInstance(getActivity()).storePreference("need_to_call_api_again", "is_need_to_call_api_again", true);
                                    clearCartAndReloadView();
                                }
                            }
                        }
                );
            }
        }
    }

    private void clearCartAndReloadView() {
        // Marks that the API must be called again and that the page has not been loaded, so the
        // relaunched screen reloads the cart.
        SharedPreferences sharedPreferences = SharedPreferences.getInstance(getActivity());
        sharedPreferences.storePreference("need_to_call_api_again", "is_need_to_call_api_again", true);
        sharedPreferences.storePreference("need_to_call_api_again", "is_page_already_loaded", false);

        // The activity's launch intent is taken before finish and then started again, which
        // recreates the booking screen from the same extras.
        Intent intent = getActivity().getIntent();
        Objects.requireNonNull(getActivity()).finish();
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Listens for "XMinTimer" broadcasts through LocalBroadcastManager. Registered in onCreate and
     * undone in stopXTimerServiceAndReceiver.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(timerReceiver, new IntentFilter("XMinTimer"));
    }

    private void unRegisterReceiver() {
        if (timerReceiver != null)
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(timerReceiver);
    }

    /**
     * Starts the service only once per fragment, because timerService stays set after the first
     * start.
     */
    private void startXMinServiceCounter() {
        if (timerService == null) {
            timerService = new Intent(getActivity(), RuleXMinTimerService.class);

            //For x min counter
            Objects.requireNonNull(getActivity()).startService(timerService);
        }
    }

    public void stopXTimerServiceAndReceiver() {
        // Stopping needs an attached activity; the service is stopped only when started, and the
        // receiver is unregistered either way, which is safe to repeat.
        if (getActivity() != null) {
            if (timerService != null)
                Objects.requireNonNull(getActivity()).stopService(timerService);
            unRegisterReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case of leaving the screen without completing, so neither the service nor the
        // receiver outlives the fragment.
        stopXTimerServiceAndReceiver();
    }

    /**
     * Zero-based index of the step last reported by onStepSelected.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Null until onCreateView has run.
     */
    public StepperLayout getStepperLayout() {
        return mStepperLayout;
    }
}
