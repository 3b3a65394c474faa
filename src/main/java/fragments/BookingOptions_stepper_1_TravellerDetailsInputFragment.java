/*
 * Collects traveller details for the cart as one booking step. When the user is logged in, it
 * builds one expandable form per traveller from the first cart item's business, and feeds each
 * form the addons and inputs it reads from the hosting BookingInfoActivity. When the user is not
 * logged in, it shows sign-in and sign-up buttons instead, and restarts the activity once sign-in
 * returns. Date and country pickers are opened with startActivityForResult, and their results go
 * back to the view kept in passengerView or countryPicker, or to the form at
 * selectedDetialsFormPhonNumberIndex. In verifyStep the forms are validated in order; only when
 * all pass are their travellers written into the activity's cart request. setStepperLayout has to
 * be called before onCreateView on the logged-in path, and the static listOfAsAboveTraveller map
 * is emptied each time an instance is created.
 */
package fragments;

import activities.ADACActivity;
import activities.BookingInfoActivity;
import activities.CountryCallingCodePickerActivity;
import activities.PickerActivity;
import activities.SignInActivity;
import activities.SignUpActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.CartAddon;
import com.belmeto.sdk.models.common.CartAddonInfo;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.cart.AddCartAddonRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.AddCartAddonResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.CartInput;
import com.belmeto.sdk.models.screen.cart.CartInputInfo;
import com.belmeto.sdk.models.screen.cart.CartRequest;
import com.belmeto.sdk.models.screen.cart.RemoveCartInputRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.RemoveCartInputResponseScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.CoTravelerRequestScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.CoTravelerResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import listeners.PassengerInterFace;
import listeners.PhoneNumberCountrySelectionInterface;

import models.FilterRequest;
import models.FilterResponse;
import models.PhoneNumber;
import models.SpinnerModel;
import models.TravellerFormInfo;

import utils.SharedPreferences;
import utils.Tools;

import views.CustomButton;
import views.CustomDateWithTitle;
import views.CustomExpandableTableView;
import views.CustomHeaderWithIconAndTextView;
import views.ViewAdAcSectionApplied;
import views.factory.BusinessFormViewFactory;

public class BookingOptions_stepper_1_TravellerDetailsInputFragment extends FrameworkFragment implements PassengerInterFace,
        BlockingStep, CustomExpandableTableView.OnExpandCollapseListener, PhoneNumberCountrySelectionInterface {


    private final String TAG = BookingOptions_stepper_1_TravellerDetailsInputFragment.class.getSimpleName();
    private static final String LAYOUT_RESOURCE_ID_ARG_KEY = "messageResourceId";
    private static final String LOGIN = "login";
    /**
     * Shared by the sign-in and sign-up launches, so onActivityResult handles both through the
     * same branch, which restarts the activity.
     */
    private static final int SIGN_IN_RESULT = 101;
    private static final int BIRTH_DATE_RESULT = 111;
    private static final int EXPIRY_DATE_RESULT = 222;
    /**
     * Used for the generic date input view; its result is written as formatted text into
     * passengerView, the same way as birth and anniversary dates.
     */
    private static final int INPUT_VIEW_DATE_RESULT = 223;
    /**
     * The document-dialog country result sets both the picker's text and the owning form's issuing
     * country code. The flight-passenger result below only updates the text and the header.
     */
    private static final int COUNTRY_PICKER_RESULT_DOCUMENT_DIALOG = 1001;
    private static final int COUNTRY_PICKER_RESULT_FLIGHT_PASSENGER_VIEW = 1002;
    private static final int ANNIVERSARY_DATE_RESULT = 333;
    private static final int ADAC_RESULT = 444;
    private UserDetails userDetails;
    /**
     * Read from the arguments in onCreateView and set to true by enableFooterPanel. It is also set
     * to true when a co-traveller fetch returns a non-empty list. It gates verifyStep and decides
     * whether getCoTravellerList uses the argument list or the network.
     */
    private boolean isLoggedIn = false;
    private boolean isVerified = false;
    private StepperLayout mStepperLayout;
    private LinearLayout mainPassengerStepperLayout, parentPassengerLayout;
    /**
     * Index-parallel with detailsForms: entry i is the header whose child is form i. Both arrays
     * are allocated together in initializeFormForBusiness with the same length.
     */
    private CustomExpandableTableView[] customExpandableTableView;
    private ScrollView scrollView;
    private CardView layoutStepperTitle;
    /**
     * Index of the form whose phone-country picker is open. onActivityResult reads it back for
     * request codes 151, 152 and the document-dialog country result.
     */
    private int selectedDetialsFormPhonNumberIndex;
    private TextView bookingGuideline1, bookingGuideline2, airAgeLimitMessage;

    /**
     * Taken from the arguments and handed unchanged to each form's setSupplierQuestion.
     */
    private Map<String, KeyValue<String, List<String>>> keyValueList;
    /**
     * First cart item; its business string picks every business-specific branch in this class. It
     * is null when the cart is null or empty.
     */
    private BusinessObject businessObject;
    /**
     * Cart items from BookingInfoActivity. Index j here lines up with the activity's addon info,
     * input info and cart item id lists.
     */
    private List<BusinessObject> businessObjectList;
    private BusinessFormViewFactory.BusinessFormItemView[] detailsForms;
    private FlightOptionBOProxy flightOptionBOProxy;
    private BusBOProxy busBOProxy;
    private HotelBOProxy hotelBOProxy;
    private ActivityBOProxy activityBOProxy;
    private TransfersBOProxy transfersBOProxy;
    private List<UserDetails> lisOfCoTraveller;
    /**
     * Filled from the first item's pax info in generateTravelerForm and then counted down as pax
     * types are handed to the air forms one by one.
     */
    private int qtyAdult, qtyChild, qtyInfant;
    /**
     * The date view that last asked for a picker; onActivityResult writes the chosen date into it.
     */
    private CustomDateWithTitle passengerView;
    /**
     * Set on the first response of the add-addon call, whether it succeeded or not, so the
     * complementary addons are sent at most once per fragment.
     */
    private boolean isComplementaryAddonsAdded = false;
    /**
     * The country view that last opened the picker; its text is set from the picker result.
     */
    private CustomHeaderWithIconAndTextView countryPicker;
    /**
     * Number of travellers, set per business in initializeFormForBusiness. setCartInfoUpdate and
     * populateCoTravellerDataInSpinner loop over forms 0 to cartSize - 1.
     */
    private int cartSize;
    /**
     * Ids of bus addons whose amount is zero or less. The list is created once per fragment, so a
     * later form rebuild appends to it.
     */
    private List<String> listComplementaryAddon;
    private FragmentTransaction ft;

    /**
     * Static, so it is shared by every instance. Keyed by form index and refilled with each form's
     * snapshot when any header expands; readBundle empties it.
     */
    public static Map<Integer, TravellerFormInfo> listOfAsAboveTraveller;
    private ProgressBar progressBar2;
    private RelativeLayout signInLayout;
    private CustomButton buttonSignIn,buttonSignUp,buttonAdditionalDiscount;
    private ViewAdAcSectionApplied viewAdAcSectionApplied;
    /**
     * Id of the first item in an "additionalDiscount" input group. It is sent to ADACActivity and
     * used as the single id in the remove request.
     */
    private String adacInputId;
    /**
     * Last successful ADACActivity result. Null means no discount is shown as applied; otherwise
     * its extras prefill the next ADACActivity launch.
     */
    private Intent adacResult;

    /**
     * The co-traveller list and the input map are cast to Serializable, so callers must pass
     * implementations that are Serializable or the cast throws ClassCastException.
     */
    public static BookingOptions_stepper_1_TravellerDetailsInputFragment newInstance(@LayoutRes int messageResourceId, boolean isLoggedIn,
                                                                                     int cartSize, List<UserDetails> coTravellerList,
                                                                                     Map<String, KeyValue<String, List<String>>> keyValueList) {
        Bundle arguments = new Bundle();
        arguments.putInt(LAYOUT_RESOURCE_ID_ARG_KEY, messageResourceId);
        arguments.putBoolean(LOGIN,isLoggedIn);
        arguments.putInt("cartSize",cartSize);
        arguments.putSerializable("list_of_cotraveller", (Serializable) coTravellerList);
        arguments.putSerializable("list_of_inputs", (Serializable) keyValueList);
        BookingOptions_stepper_1_TravellerDetailsInputFragment fragment = new BookingOptions_stepper_1_TravellerDetailsInputFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Returns the string resource id of this step's label rather than the text itself.
     */
    public int getName() {
        return R.string.stepper_passenger_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments before any view exists, so keyValueList and lisOfCoTraveller are
        // ready for the forms and the co-traveller load.
        readBundle(getArguments());
    }

    /**
     * With a null bundle both lists stay null. The static map is created on first use and emptied
     * on every call, so a new instance starts without the snapshots an earlier one stored.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            lisOfCoTraveller = (List<UserDetails>) bundle.getSerializable("list_of_cotraveller");
            keyValueList = (Map<String, KeyValue<String, List<String>>>) bundle.getSerializable("list_of_inputs");
        }
        if (listOfAsAboveTraveller == null) {
            listOfAsAboveTraveller = new HashMap<>();
        }
        listOfAsAboveTraveller.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout to inflate comes from the arguments, as set by newInstance.
        View view = inflater.inflate(getArguments().getInt(LAYOUT_RESOURCE_ID_ARG_KEY), container, false);

        // The cast requires the host to be BookingInfoActivity; the cart items decide which kind
        // of traveller form is built.
        businessObjectList = ((BookingInfoActivity)getActivity()).getCartItems();
        businessObject = (businessObjectList != null && businessObjectList.size() > 0) ? businessObjectList.get(0) : null;
        isLoggedIn = getArguments().getBoolean(LOGIN);
        mainPassengerStepperLayout = view.findViewById(R.id.payment_stepper_2_main_layout);
        signInLayout = view.findViewById(R.id.payment_stepper_2_sign_in_container);
        airAgeLimitMessage = view.findViewById(R.id.air_age_limit_general_message);
        buttonSignIn = view.findViewById(R.id.payment_stepper_2_sign_in_button);
        buttonSignUp = view.findViewById(R.id.payment_stepper_2_sign_up_button);
        bookingGuideline1 = view.findViewById(R.id.lbl_booking_guideline1);
        bookingGuideline2 = view.findViewById(R.id.lbl_booking_guideline2);
        progressBar2 = view.findViewById(R.id.progressBar2);
        parentPassengerLayout = view.findViewById(R.id.payment_stepper_passenger_layout);
        scrollView = view.findViewById(R.id.payment_stepper_passenger_scrollview);
        // Logged-in path: shows the forms and enables the stepper footer, which needs the stepper
        // and title card passed through setStepperLayout beforehand. It then starts the form build
        // and sets up the discount offer.
        if(isLoggedIn) {
            mainPassengerStepperLayout.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
            userDetails = getValue("userDetails", UserDetails.class);
            enableFooterPanel();
            initializeFormForBusiness();
            // Runs after the form build has only been started; the forms themselves are filled
            // later by GenerateTravellersForm.
            setUpAdditionalDiscount(view);
        }
        else {
            mainPassengerStepperLayout.setVisibility(View.GONE);
            signInLayout.setVisibility(View.VISIBLE);
            // Sign-in and sign-up both return under SIGN_IN_RESULT; onActivityResult then reloads
            // the whole activity.
            buttonSignIn.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
                @Override
                public void onButtonClick() {
                    Intent signInIntent = new Intent(getContext(), SignInActivity.class);
                    signInIntent.putExtra("user_comes_from_view", 1);
                    startActivityForResult(signInIntent, SIGN_IN_RESULT);
                }
            });
            buttonSignUp.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
                @Override
                public void onButtonClick() {
                    Intent signInIntent = new Intent(getContext(), SignUpActivity.class);
                    signInIntent.putExtra("user_comes_from_view", 1);
                    startActivityForResult(signInIntent, SIGN_IN_RESULT);
                }
            });
        }

        return view;
    }

    /**
     * Chooses the business by comparing the first item's business string with string resources. It
     * sets cartSize from that business's proxy, sizes both view arrays, and starts the
     * asynchronous form build. For example, a bus item with three seats gives three forms. Any
     * exception is only printed, and then no forms are built.
     */
    private void initializeFormForBusiness() {
        bookingGuideline1.setVisibility(View.GONE);
        bookingGuideline2.setVisibility(View.GONE);
        airAgeLimitMessage.setVisibility(View.GONE);
        try {
            // Bus: one form per seat of the first cart item.
            if (businessObject != null && businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
                busBOProxy = new BusBOProxy(businessObject);
                cartSize = busBOProxy.getSeats().size();
            } else if (businessObject != null && businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
                bookingGuideline1.setVisibility(View.VISIBLE);
                bookingGuideline2.setVisibility(View.VISIBLE);
                flightOptionBOProxy = new FlightOptionBOProxy(businessObject);
                // For air the count is the sum of the quantities over all passenger types. For
                // example, 2 adults and 1 child give a cartSize of 3. The age-limit message
                // appears when any type resolves to the child or infant string. cartSize is reset
                // before the sum, so a rebuilt view starts again from zero.
                cartSize = 0;
                for (PaxInfo paxInfo1 : flightOptionBOProxy.getTravellerPriceDetail()) {
                    // Looks up a string resource named after the lowercased pax type. An unknown
                    // type gives id 0 and is only counted, without the age-limit check.
                    int resourceId = getContext().getResources().getIdentifier(paxInfo1.getTypeString().toLowerCase(), "string", getContext().getPackageName());
                    if(resourceId != 0 && (getString(resourceId).equalsIgnoreCase(getString(R.string.chd)) || getString(resourceId).equalsIgnoreCase(getString(R.string.inf))))
                        airAgeLimitMessage.setVisibility(View.VISIBLE);
                    cartSize = cartSize + paxInfo1.getQuantity();
                }
            } else if (businessObject != null && businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
                bookingGuideline1.setText(getString(R.string.lbl_hotel_booking_guideline1));
                bookingGuideline1.setVisibility(View.VISIBLE);
                hotelBOProxy = new HotelBOProxy(businessObject);
                // Hotel: the count is the number of entries in the item list of the first room
                // group.
                cartSize = ((List) ((BusinessObjectGroup) hotelBOProxy.getRooms().get(0)).getItem()).size();
            } else if (businessObject != null && businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_activity))) {
                activityBOProxy = new ActivityBOProxy(businessObject);
                // Activity and transfer: one form per activity or transfer entry of the first cart
                // item.
                cartSize = activityBOProxy.getActivities().size();
            } else if (businessObject != null && businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_transfer))) {
                transfersBOProxy = new TransfersBOProxy(businessObject);
                cartSize = transfersBOProxy.getTransfers().size();
            }
            // the form count falls back to 2, the stored cart size stays unchanged
            int formCount = (cartSize != 0) ? cartSize : 2;
            // Both arrays use formCount. When cartSize is 0 they have two slots, while loops
            // bounded by cartSize run zero times.
            customExpandableTableView = new CustomExpandableTableView[formCount];
            detailsForms = new BusinessFormViewFactory.BusinessFormItemView[formCount];
            // The count goes in as the AsyncTask's single parameter and is read back as params[0].
            new GenerateTravellersForm().execute(Integer.valueOf(formCount));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //region generate traveller form by loop
    private void generateTravelerForm(int size) {

        // These locals keep their contents from one traveller to the next unless they are
        // reassigned from a matching group or emptied further down.
        List<CartAddon> menuListInfo = new ArrayList<>();
        List<CartAddon> menuListInfoArrival = new ArrayList<>();
        List<CartAddon> specialServiceRequestInfoList = new ArrayList<>();
        List<CartAddon> specialReqSeatPrefList = new ArrayList<>();
        List<CartAddon> baggageListInfo = new ArrayList<>();
        List<CartAddon> baggageListInfoArrival = new ArrayList<>();
        List<CartInput> supplierQuestions = new ArrayList<>();

        if (listComplementaryAddon == null) {
            listComplementaryAddon = new ArrayList<>();
            listComplementaryAddon.clear();
        }
        // Removes previously built views, so a rebuild replaces the forms instead of stacking new
        // ones under the old ones.
        parentPassengerLayout.removeAllViews();
        List<CartAddonInfo> cartAddonInfoList = ((BookingInfoActivity)getActivity()).getCartAddonInfo();
        List<CartInputInfo> cartInputInfoList = ((BookingInfoActivity) getActivity()).getCartInputInfo();

        // Air: reads how many adults, children and infants the first item holds, matched on the
        // type codes adt, chd and inf. A type that is absent keeps the field's earlier value, and
        // any exception is only printed.
        if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
            try {
                for (int i = 0; i < businessObject.getPaxInfo().size(); i++) {
                    if (businessObject.getPaxInfo().get(i).getTypeString().equalsIgnoreCase("adt")) {
                        qtyAdult = businessObject.getPaxInfo().get(i).getQuantity();
                    } else if (businessObject.getPaxInfo().get(i).getTypeString().equalsIgnoreCase("chd")) {
                        qtyChild = businessObject.getPaxInfo().get(i).getQuantity();
                    }
                    if (businessObject.getPaxInfo().get(i).getTypeString().equalsIgnoreCase("inf")) {
                        qtyInfant = businessObject.getPaxInfo().get(i).getQuantity();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < size; i++) {

            // The index passed here is the position reported back through onExpandCollapse.
            customExpandableTableView[i] = new CustomExpandableTableView(getActivity(), i);
            // Hotel headers show a count indicator plus a guest label. Other headers show the
            // traveller label followed by the one-based index, so i = 0 shows as number 1.
            if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
                customExpandableTableView[i].setCountIndicator(i + 1);
                customExpandableTableView[i].setHeaderTitle(getString(R.string.lbl_guest));
            } else {
                customExpandableTableView[i].setHeaderTitle(getString(R.string.title_traveler) + " " + (i + 1));
            }
            customExpandableTableView[i].setOnExpandCollapseListener(this);

            // The factory picks the form type from the business string; the form is told its own
            // index and given the main layout.
            detailsForms[i] = (BusinessFormViewFactory.BusinessFormItemView) BusinessFormViewFactory.createViewFor(getContext(), businessObject.getBusiness(), (FrameworkActivity) getActivity(), i, mainPassengerStepperLayout);
            detailsForms[i].setListener(this);
            // Registers this fragment for the picker callbacks with index i, so phone-country
            // results can be routed back to form i.
            detailsForms[i].setSelectionInterface(this, i);
            // Bus: for each cart item j, takes seat i of that item and scans the item's addon
            // groups whose code equals that seat number. Item 0 fills the departure lists, item 1
            // the arrival lists, and any later item overwrites the departure lists. Items with an
            // amount of zero or less have their ids collected as complementary addons.
            if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
                detailsForms[i].setTravellerData(businessObjectList, i);
                for (int j = 0; j < businessObjectList.size(); j++) {
                    try {
                        BusBOProxy busBOProxy = new BusBOProxy(businessObjectList.get(j));
                        // If item j has fewer seats than i + 1, this throws; the catch below
                        // prints it and moves on to the next item.
                        BusSeatBOProxy autosBOProxy = busBOProxy.getSeats().get(i);

                        for (int k = 0; k < cartAddonInfoList.get(j).getAvailableAddons().size(); k++) {
                            Group<List<CartAddon>> group = (Group<List<CartAddon>>) cartAddonInfoList.get(j).getAvailableAddons().get(k);
                            if (autosBOProxy.getSeatNo().equalsIgnoreCase(group.getCode())) {
                                if (CartAddon.TypeSpecialRequestBaggage.equalsIgnoreCase(group.getType())) {
                                    if (j == 0) {
                                        baggageListInfo = group.getItem();
                                        for (CartAddon item : baggageListInfo) {
                                            if(item.getAmount() <= 0.00)
                                                listComplementaryAddon.add(item.getId());
                                        }
                                    } else if (j == 1) {
                                        baggageListInfoArrival = group.getItem();
                                        for (CartAddon item : baggageListInfoArrival) {
                                            if(item.getAmount() <= 0.00)
                                                listComplementaryAddon.add(item.getId());
                                        }
                                    }
                                    else {
                                        baggageListInfo = group.getItem();
                                        for (CartAddon item : baggageListInfo) {
                                            if(item.getAmount() <= 0.00)
                                                listComplementaryAddon.add(item.getId());
                                        }
                                    }

                                } else if (CartAddon.TypeSpecialRequestMealPreference.equalsIgnoreCase(group.getType())) {
                                    if (j == 0) {
                                        menuListInfo = group.getItem();
                                        for (CartAddon item : menuListInfo) {
                                            if(item.getAmount() <= 0.00)
                                                listComplementaryAddon.add(item.getId());
                                        }
                                    } else if (j == 1) {
                                        menuListInfoArrival = group.getItem();
                                        for (CartAddon item : menuListInfoArrival) {
                                            if(item.getAmount() <= 0.00)
                                                listComplementaryAddon.add(item.getId());
                                        }
                                    }
                                    else {
                                        menuListInfo = group.getItem();
                                        for (CartAddon item : menuListInfo) {
                                            if(item.getAmount() <= 0.00)
                                                listComplementaryAddon.add(item.getId());
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Departure meal and baggage info is set even when empty; arrival info is set only
                // when it has entries.
                detailsForms[i].setMealPrefDepartureInfo(menuListInfo);
                if (menuListInfoArrival != null && menuListInfoArrival.size() > 0) {
                    detailsForms[i].setMealPrefArrivalInfo(menuListInfoArrival);
                }
                detailsForms[i].setBaggageDepartureInfo(baggageListInfo);
                if (baggageListInfoArrival != null && baggageListInfoArrival.size() > 0) {
                    detailsForms[i].setBaggageArrivalInfo(baggageListInfoArrival);
                }
                // Bus forms also get the activity's validation flags.
                detailsForms[i].setValidationFlagCollection(((BookingInfoActivity)getActivity()).getValidationFlagsCollection());
            } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {

                // Air pax types are handed out adults first, then children, then infants. For
                // example, 2 adt and 1 chd give forms 0 and 1 the adt type and form 2 the chd
                // type. A form past the total gets no typed traveller data.
                if (qtyAdult > 0) {
                    detailsForms[i].setTravellerData(businessObject, i, "adt");
                    qtyAdult--;
                } else if (qtyChild > 0) {
                    detailsForms[i].setTravellerData(businessObject, i, "chd");
                    qtyChild--;
                } else if (qtyInfant > 0) {
                    detailsForms[i].setTravellerData(businessObject, i, "inf");
                    qtyInfant--;
                }

                // Air addon groups are matched by parsing the group code as an integer and
                // comparing it with i. A non-numeric code throws NumberFormatException, which
                // skips the rest of that cart item's groups. Sequence 0 means departure and
                // sequence 1 means arrival; a meal group with any other sequence is stored in the
                // departure baggage list.
                for (int j = 0; j < businessObjectList.size(); j++) {
                    try {
                        for (int k = 0; k < cartAddonInfoList.get(j).getAvailableAddons().size(); k++) {
                            Group<List<CartAddon>> group = (Group<List<CartAddon>>) cartAddonInfoList.get(j).getAvailableAddons().get(k);
                            if (i == Integer.parseInt(group.getCode())) {
                                if (CartAddon.TypeSpecialRequestBaggage.equalsIgnoreCase(group.getType())) {
                                    if (group.getSequence() == 0) {
                                        baggageListInfo = group.getItem();
                                    } else if (group.getSequence() == 1) {
                                        baggageListInfoArrival = group.getItem();
                                    }
                                } else if (CartAddon.TypeSpecialRequestMealPreference.equalsIgnoreCase(group.getType())) {
                                    if (group.getSequence() == 0) {
                                        menuListInfo = group.getItem();
                                    } else if (group.getSequence() == 1) {
                                        menuListInfoArrival = group.getItem();
                                    } else {
                                        baggageListInfo = group.getItem();
                                    }

                                } else if (CartAddon.TypeSpecialServiceRequest.equalsIgnoreCase(group.getType())) {
                                    specialServiceRequestInfoList = group.getItem();
                                } else if (CartAddon.TypeSpecialRequestSeatPreference.equalsIgnoreCase(group.getType())) {
                                    specialReqSeatPrefList = group.getItem();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Input groups are matched when their code equals the form index written as a
                // string, so code "0" belongs to the first traveller.
                for (int j = 0; j < businessObjectList.size(); j++) {
                    try {
                        for (int k = 0; k < cartInputInfoList.get(j).getAvailableInputs().size(); k++) {
                            Group<List<CartInput>> group = (Group<List<CartInput>>) cartInputInfoList.get(j).getAvailableInputs().get(k);
                            // Supplier questions and additional-discount inputs share one list;
                            // discount inputs are taken only when no supplier questions are held.
                            if (group.getCode().equalsIgnoreCase(String.valueOf(i))) {
                                if (!TextUtils.isEmpty(group.getType()) && group.getType().equalsIgnoreCase("supplierquestions")) {
                                    supplierQuestions = group.getItem();
                                } else if (!TextUtils.isEmpty(group.getType()) && group.getType().equalsIgnoreCase("additionalDiscount")
                                        && (supplierQuestions == null || supplierQuestions.isEmpty())) {
                                    supplierQuestions = group.getItem();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Each non-empty list is handed to form i and then emptied through this local, so
                // a later traveller with no matching group of its own does not get these entries.
                if (menuListInfo != null && menuListInfo.size() > 0) {
                    detailsForms[i].setMealPrefDepartureInfo(menuListInfo);
                    menuListInfo.clear();
                }
                if (menuListInfoArrival != null && menuListInfoArrival.size() > 0) {
                    detailsForms[i].setMealPrefArrivalInfo(menuListInfoArrival);
                    menuListInfoArrival.clear();
                }
                if (baggageListInfo != null && baggageListInfo.size() > 0) {
                    detailsForms[i].setBaggageDepartureInfo(baggageListInfo);
                    baggageListInfo.clear();
                }
                if (baggageListInfoArrival != null && baggageListInfoArrival.size() > 0) {
                    detailsForms[i].setBaggageArrivalInfo(baggageListInfoArrival);
                    baggageListInfoArrival.clear();
                }
                if (specialServiceRequestInfoList != null && specialServiceRequestInfoList.size() > 0) {
                    detailsForms[i].setSpecialServiceRequestInfo(specialServiceRequestInfoList);
                    specialServiceRequestInfoList.clear();
                }
                if (specialReqSeatPrefList != null && specialReqSeatPrefList.size() > 0) {
                    detailsForms[i].setSpecialRequestSeatPreferenceInfo(specialReqSeatPrefList);
                    specialReqSeatPrefList.clear();
                }
                if (supplierQuestions != null && supplierQuestions.size() > 0) {
                    detailsForms[i].setSupplierQuestion(supplierQuestions, keyValueList);
                    supplierQuestions.clear();
                }

            } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_activity))) {
                // Activity: picks supplier questions, or discount inputs, with the same code rule
                // as air. Here the loop has no try-catch of its own.
                for (int j = 0; j < businessObjectList.size(); j++) {
                    for (int k = 0; k < cartInputInfoList.get(j).getAvailableInputs().size(); k++) {
                        Group<List<CartInput>> group = (Group<List<CartInput>>) cartInputInfoList.get(j).getAvailableInputs().get(k);
                        if (group.getCode().equalsIgnoreCase(String.valueOf(i))) {
                            if (!TextUtils.isEmpty(group.getType()) && group.getType().equalsIgnoreCase("supplierquestions")) {
                                supplierQuestions = group.getItem();
                            } else if (!TextUtils.isEmpty(group.getType()) && group.getType().equalsIgnoreCase("additionalDiscount")
                                    && (supplierQuestions == null || supplierQuestions.isEmpty())) {
                                supplierQuestions = group.getItem();
                            }
                        }
                    }
                }
                detailsForms[i].setTravellerData(businessObject, i);
                if (supplierQuestions != null && supplierQuestions.size() > 0) {
                    detailsForms[i].setSupplierQuestion(supplierQuestions, keyValueList);
                    supplierQuestions.clear();
                }

            } else {
                detailsForms[i].setTravellerData(businessObject, i);
            }

            // When co-travellers are disabled in the environment, the form's save-as-co-traveller
            // option is hidden.
            if (!getApplicationEnvironment().isCoTravellerEnabled()) {
                detailsForms[i].hideSaveAsCoTraveller();
            }

            // The header receives the form as its child, and both are added to the layout, header
            // first and then form.
            customExpandableTableView[i].setChildView((View) detailsForms[i]);
            parentPassengerLayout.addView(customExpandableTableView[i]);
            parentPassengerLayout.addView((View) detailsForms[i]);
        }
        // Sent only when the bus branch found zero-amount addons; the flag inside the method keeps
        // it to one request.
        if (listComplementaryAddon != null && listComplementaryAddon.size() > 0) {
            callComplementaryAddonService(listComplementaryAddon);
        }
        // Runs after the loop because it needs detailsForms[0] and customExpandableTableView[0] to
        // be filled.
        setFirstTravellerInfo();
        if (getApplicationEnvironment().isCoTravellerEnabled()) {
            getCoTravellerList();
        }
    }

    /**
     * Sends the ADD_ADDONS request with the cart id and the given addon ids, showing a loader
     * until the response arrives. Nothing happens once an earlier response has set the flag.
     */
    private void callComplementaryAddonService(List<String> list) {
        if (!isComplementaryAddonsAdded) {
            showLoader(getContext().getString(R.string.lbl_please_wait));
            CartRequest<List<String>> cartRequest = new CartRequest<>();
            // Takes the cart id from the context cast to BookingInfoActivity, so the fragment must
            // be attached to that activity.
            cartRequest.setCartID(((BookingInfoActivity)getContext()).getCartId());
            cartRequest.setData(list);
            AddCartAddonRequestScreenDTO addCartAddonRequestScreenDTO = new AddCartAddonRequestScreenDTO();
            addCartAddonRequestScreenDTO.setRequest(cartRequest);
            BelmeToAPIRequest<AddCartAddonRequestScreenDTO, AddCartAddonResponseScreenDTO> belmeToAPIRequest = new BelmeToAPIRequest<>(
                    Screen.ADD_ADDONS, addCartAddonRequestScreenDTO,
                    new BelmeToAPIListener<AddCartAddonRequestScreenDTO, AddCartAddonResponseScreenDTO>() {
                        @Override
                        public void onBelmeToAPIResponse(BelmeToAPIResponse<AddCartAddonRequestScreenDTO, AddCartAddonResponseScreenDTO> belmeToAPIResponse) {
                            isComplementaryAddonsAdded = true;
                            hideLoader();
                        }
                    },
                    AddCartAddonResponseScreenDTO.class, false);
            ExecuteAPI(belmeToAPIRequest);
        }
    }

    /**
     * Offers the additional discount when a cart item asks for an "additionalDiscount" input: it
     * opens ADACActivity, and once applied can be changed there or removed from the cart.
     */
    private void setUpAdditionalDiscount(View view) {
        buttonAdditionalDiscount = view.findViewById(R.id.payment_stepper_2_adac_button);
        viewAdAcSectionApplied = view.findViewById(R.id.payment_stepper_2_adac_applied);
        // Scans every input group of every cart item. Each "additionalDiscount" group overwrites
        // adacInputId with its first item's id, so the last such group wins, and then resets the
        // view to the offer button.
        for (CartInputInfo cartInputInfo : ((BookingInfoActivity) getActivity()).getCartInputInfo()) {
            for (Group<List<CartInput>> group : cartInputInfo.getAvailableInputs()) {
                if ("additionalDiscount".equalsIgnoreCase(group.getType())) {
                    // Requires the group's item list to have at least one entry.
                    adacInputId = group.getItem().get(0).getID();
                    showAdditionalDiscount(null);
                }
            }
        }
        buttonAdditionalDiscount.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                openAdditionalDiscount();
            }
        });
        viewAdAcSectionApplied.setOnChangeAdAc(new ViewAdAcSectionApplied.IChangeADAC() {
            @Override
            public void onChange() {
                openAdditionalDiscount();
            }
        });
        viewAdAcSectionApplied.setOnRemoveAdAc(new ViewAdAcSectionApplied.IRemoveADAC() {
            @Override
            public void onRemove() {
                removeAdditionalDiscount();
            }
        });
    }

    /**
     * Opens ADACActivity for the cart's discount input, with the applied values when changing them.
     */
    private void openAdditionalDiscount() {
        // Passes the cart id and the discount input id. When a discount was applied before, its
        // amount, comments and both selections are passed too, moved from the result keys
        // fareTypeModal and fareValueModal to the bundle keys spinnerModelFareType and
        // spinnerModelFareValue.
        Bundle bundle = new Bundle();
        bundle.putString("CART_TOKEN", ((BookingInfoActivity) getActivity()).getCartId());
        bundle.putString("id", adacInputId);
        if (adacResult != null) {
            bundle.putString("amount", adacResult.getStringExtra("amount"));
            bundle.putString("comments", adacResult.getStringExtra("comments"));
            bundle.putSerializable("spinnerModelFareType", adacResult.getSerializableExtra("fareTypeModal"));
            bundle.putSerializable("spinnerModelFareValue", adacResult.getSerializableExtra("fareValueModal"));
        }
        Intent adacIntent = new Intent(getContext(), ADACActivity.class);
        adacIntent.putExtra("adac_data", bundle);
        startActivityForResult(adacIntent, ADAC_RESULT);
    }

    /**
     * Shows the applied values of ADACActivity's result, or with none the offer of the discount.
     */
    private void showAdditionalDiscount(Intent applied) {
        // Keeps the intent so openAdditionalDiscount can prefill from it. The offer button and the
        // applied section are shown in turn, one visible at a time.
        adacResult = applied;
        buttonAdditionalDiscount.setVisibility(applied == null ? View.VISIBLE : View.GONE);
        viewAdAcSectionApplied.setVisibility(applied == null ? View.GONE : View.VISIBLE);
        if (applied != null) {
            // The fare type and fare value extras are read as SpinnerModel, so ADACActivity's
            // result must carry that type under these keys.
            viewAdAcSectionApplied.setFareType(((SpinnerModel) applied.getSerializableExtra("fareTypeModal")).getName());
            viewAdAcSectionApplied.setFareValue(((SpinnerModel) applied.getSerializableExtra("fareValueModal")).getName());
            viewAdAcSectionApplied.setAmount(applied.getStringExtra("amount"));
        }
    }

    /**
     * Sends REMOVE_INPUTS for the cart with adacInputId as its only entry. On a successful,
     * non-empty response the view goes back to the offer button; otherwise a toast is shown and
     * the applied section stays.
     */
    private void removeAdditionalDiscount() {
        showLoader(getString(R.string.lbl_please_wait));
        CartRequest<List<String>> cartRequest = new CartRequest<>();
        cartRequest.setCartID(((BookingInfoActivity) getActivity()).getCartId());
        cartRequest.setData(Collections.singletonList(adacInputId));
        RemoveCartInputRequestScreenDTO removeCartInputRequestScreenDTO = new RemoveCartInputRequestScreenDTO();
        removeCartInputRequestScreenDTO.setRequest(cartRequest);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.REMOVE_INPUTS, removeCartInputRequestScreenDTO,
                new BelmeToAPIListener<RemoveCartInputRequestScreenDTO, RemoveCartInputResponseScreenDTO>() {
                    @Override
                    public void onBelmeToAPIResponse(BelmeToAPIResponse<RemoveCartInputRequestScreenDTO, RemoveCartInputResponseScreenDTO> response) {
                        hideLoader();
                        if (response.isSuccess() && response.getResponse() != null) {
                            showAdditionalDiscount(null);
                        } else {
                            showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
                        }
                    }
                }, RemoveCartInputResponseScreenDTO.class, false));
    }

    /**
     * Starts the form build again, then runs the first-form expansion and the co-traveller load
     * that generateTravelerForm also runs at its end.
     */
    private void setFirstTravellerFormBusBusiness() {
        // initialize forms
        initializeFormForBusiness();
        setFirstTravellerInfo();
        getCoTravellerList();
    }

    /**
     * Fills form 0 with the signed-in user's data, attaches it to its header, and expands it so
     * the first traveller is open.
     */
    private void setFirstTravellerInfo() {
        detailsForms[0].setUserData();
        customExpandableTableView[0].setChildView((View) detailsForms[0]);
        customExpandableTableView[0].setChildViewVisibility(View.VISIBLE);
        customExpandableTableView[0].setIsClicked(true);
        customExpandableTableView[0].expandView();
    }
    // endregion

    public void setCartInfoUpdate() {
        CartRequest cartRequest = ((BookingInfoActivity)getActivity()).getCartRequestObject();
        List<Group> data = (List<Group>) cartRequest.getData();
        // The existing data list is emptied in place, so running verification again replaces the
        // groups instead of appending more.
        data.clear();
        Traveller traveller;
        List<Traveller> travellerList;
        ScreenFlagsCollection screenFlagsCollection = new ScreenFlagsCollection();

        for (int i = 0; i < businessObjectList.size(); i++) {
            travellerList = new ArrayList<>();
            traveller = null;
            Group<List<Traveller>> group = new Group<>();

            // The cart item id list is index-aligned with businessObjectList.
            String cartId = (String) ((BookingInfoActivity)getActivity()).getCartItemId().get(i);
            group.setCode(cartId);
            group.setType(cartId);
            for (int j = 0; j < cartSize; j++) {
                Traveller traveller1 = null;
                // Cart item index 1 takes each form's arrival traveller; every other index takes
                // the main traveller.
                if (i != 1) {
                    traveller = detailsForms[j].getTravellerObject();
                    traveller1 = traveller;
                }
                else if (i == 1) {
                    traveller = detailsForms[j].getTravellerObjectArrival();
                    traveller1 = traveller;
                }
                // Bus: the contact is stored in the static seat map under the seat number. Three
                // flags are keyed as cart id, seat and flag name joined by colons, so cart id C1
                // and seat 12 give "C1:12:saveascotraveller".
                if(businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
                    BookingInfoActivity.selectedSeatUserDetail.put(traveller1.getBookingDetails().getSeatNo(), traveller1.getDetails().getContactInformation());
                    screenFlagsCollection.put(cartId + ":" + traveller1.getBookingDetails().getSeatNo() + ":receiveMobileNumberNotification", detailsForms[j].isSMSChecked());
                    screenFlagsCollection.put(cartId + ":" + traveller1.getBookingDetails().getSeatNo() + ":saveascotraveller", detailsForms[j].isSaveAsCoTraveler());
                    screenFlagsCollection.put(cartId + ":" + traveller1.getBookingDetails().getSeatNo() + ":receiveEmailNotification", detailsForms[j].isEmailSMSChecked());
                    traveller1.setPaxForeigner(detailsForms[j].isPaxForeigner());
                }
                else if(businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
                    // Air: the contact is stored under the form index as a string instead of a
                    // seat number.
                    BookingInfoActivity.selectedSeatUserDetail.put(String.valueOf(j), traveller1.getDetails().getContactInformation());
                }
                // Only the traveller from form 0 is marked as the main passenger.
                if ((j) == 0) {
                    traveller1.setIsMainPax(true);
                } else
                    traveller1.setIsMainPax(false);

                    travellerList.add(traveller1);
            }

            group.setItem(travellerList);
            data.add(group);

        }
        cartRequest.setData(data);
        ((BookingInfoActivity)getActivity()).setCartRequestObject(cartRequest);
        // Flags are only collected for bus, so only bus replaces the activity's flag collection.
        if(businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
            ((BookingInfoActivity) getActivity()).setFlagsCollection(screenFlagsCollection);
        }
    }

    /**
     * Only RESULT_OK results are handled, so cancelling a picker leaves the views as they are.
     * Date pickers return an int array of day, one-based month and year, so a month value of 3
     * becomes Calendar month 2 before the date is formatted with the environment's date format.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Calendar calendar = Calendar.getInstance();
        ApplicationEnvironment applicationEnvironment = getApplicationEnvironment();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BIRTH_DATE_RESULT) {
                FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                int[] selected = filterResponse.getSelectedDate();
                calendar.set(selected[2], selected[1] - 1, selected[0]);
                passengerView.setText(Defaults.getFormattedDate(calendar.getTime(), applicationEnvironment.getDateFormat()));
            } else if (requestCode == EXPIRY_DATE_RESULT) {
                FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                int[] selected = filterResponse.getSelectedDate();
                calendar.set(selected[2], selected[1] - 1, selected[0]);
                // Expiry is handed to the view as a Date; the other date results are set as
                // formatted text.
                passengerView.setDate(calendar.getTime());
            } else if (requestCode == ANNIVERSARY_DATE_RESULT) {
                FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                int[] selected = filterResponse.getSelectedDate();
                calendar.set(selected[2], selected[1] - 1, selected[0]);
                passengerView.setText(Defaults.getFormattedDate(calendar.getTime(), applicationEnvironment.getDateFormat()));
            } else if (requestCode == INPUT_VIEW_DATE_RESULT) {
                FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                int[] selected = filterResponse.getSelectedDate();
                calendar.set(selected[2], selected[1] - 1, selected[0]);
                passengerView.setText(Defaults.getFormattedDate(calendar.getTime(), applicationEnvironment.getDateFormat()));
            } else if (requestCode == SIGN_IN_RESULT) {
                // Marks in preferences that the API must be called again and that the page is not
                // loaded yet. It then finishes and restarts the activity with its own intent, so
                // the booking flow reloads in the logged-in state.
                SharedPreferences sharedPreferences = SharedPreferences.getInstance(getActivity());
                sharedPreferences.storePreference("need_to_call_api_again", "is_need_to_call_api_again", true);
                sharedPreferences.storePreference("need_to_call_api_again", "is_page_already_loaded", false);
                signInLayout.setVisibility(View.GONE);
                mainPassengerStepperLayout.setVisibility(View.VISIBLE);
                userDetails = getValue("userDetails", UserDetails.class);
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);
            } else if (requestCode == ADAC_RESULT) {
                // Shows the applied discount values and keeps the intent for the next change.
                showAdditionalDiscount(data);
            } else if (requestCode == 151) {
                PhoneNumber number = (PhoneNumber) data.getSerializableExtra("phone_country");
                if (number != null) {
                    detailsForms[selectedDetialsFormPhonNumberIndex].getPrimaryMobileNoEditText().setPhoneNumberCountry(number);
                }
            } else if (requestCode == 152) {
                PhoneNumber number = (PhoneNumber) data.getSerializableExtra("phone_country");
                if (number != null)
                    detailsForms[selectedDetialsFormPhonNumberIndex].getHomeMobileNoEditText().setPhoneNumberCountry(number);
            } else if (requestCode == COUNTRY_PICKER_RESULT_DOCUMENT_DIALOG) {
                PhoneNumber number = (PhoneNumber) data.getSerializableExtra("phone_country");
                if (number != null) {
                    countryPicker.setText(number.getCountryName());
                    // The factory helper works out which form holds countryPicker, with the stored
                    // index passed along, and that form receives the ISO alpha-2 code.
                    detailsForms[BusinessFormViewFactory.indexOfFormHolding(detailsForms, countryPicker, selectedDetialsFormPhonNumberIndex)].setIssuingCountryCode(number.getCountryCodeISOAlpha2());
                }
            } else if (requestCode == COUNTRY_PICKER_RESULT_FLIGHT_PASSENGER_VIEW) {
                PhoneNumber number = (PhoneNumber) data.getSerializableExtra("phone_country");
                if (number != null) {
                    countryPicker.setText(number.getCountryName());
                    // Flight, activity and transfer pickers only set the country name and show the
                    // view's header.
                    countryPicker.hideHeader(false);
                }
            }
        }
    }

    /**
     * Its background step does no work off the main thread; it only posts generateTravelerForm to
     * the UI thread, because views must be built there. Before and after, it swaps the main layout
     * and the progress bar.
     */
    class GenerateTravellersForm extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainPassengerStepperLayout.setVisibility(View.GONE);
                    progressBar2.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The form count passed to execute by initializeFormForBusiness.
            final int arraySize = (Integer) params[0];
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    generateTravelerForm(arraySize);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainPassengerStepperLayout.setVisibility(View.VISIBLE);
                    progressBar2.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Needs mStepperLayout and layoutStepperTitle from setStepperLayout; without them this throws
     * a NullPointerException.
     */
    private void enableFooterPanel() {
        isLoggedIn = true;
        layoutStepperTitle.setVisibility(View.VISIBLE);
        mStepperLayout.setNextButtonEnabled(true);
        mStepperLayout.setNextButtonColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // At this point onCreateView has allocated the arrays, but GenerateTravellersForm may not
        // have filled them yet. populateCoTravellerDataInSpinner therefore skips null slots, and
        // generateTravelerForm loads co-travellers again once the forms exist.
        if (getApplicationEnvironment().isCoTravellerEnabled()) {
            getCoTravellerList();
        }
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // As a BlockingStep, this step is only asked to move on after verifyStep returned null, so
        // the callback is run without further checks.
        Tools.hideKeyBoard(Objects.requireNonNull(getActivity()).getCurrentFocus(), getActivity());
        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        // Only hides the keyboard; the completion callback is not invoked here.
        Tools.hideKeyBoard(Objects.requireNonNull(getActivity()).getCurrentFocus(), getActivity());
    }

    /**
     * Validates forms in order and stops at the first invalid one, opening it so the user sees the
     * errors. Every built form is checked; with no forms the result is false.
     */
    private boolean validateScreen() {
        boolean isAllValid = false;
        for (int i = 0; detailsForms != null && i < detailsForms.length; i++) {
            // Each result overwrites the last, so after a full pass the value is that of the final
            // form.
            isAllValid = detailsForms[i].validateTravelerDataView(scrollView, customExpandableTableView[i], i);
            if (!isAllValid) {
                customExpandableTableView[i].expandView();
                break;
            }
        }
        return isAllValid;
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        Tools.hideKeyBoard(Objects.requireNonNull(getActivity()).getCurrentFocus(), getActivity());
        callback.goToPrevStep();
    }

    @Override
    public VerificationError verifyStep() {
        // Without a login the step is rejected with a toast, before any form is looked at.
        if (!isLoggedIn) {
            showToast(getString(R.string.error_need_signin), Toast.LENGTH_SHORT);
            return new VerificationError(getString(R.string.error_invalid_information));
        }
        if (validateScreen()) {
            // The cart request is updated only after every form has passed validation.
            setCartInfoUpdate();
            return null;
        } else {
            return new VerificationError(getString(R.string.error_invalid_information));
        }

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onExpandCollapse(final Boolean expanded, final int clickedPosition) {
        try {
            for (int j = 0; j < customExpandableTableView.length; j++) {
                if (expanded) {
                    TravellerFormInfo travellerFormInfo = detailsForms[j].getTravellerFormObject();
                    listOfAsAboveTraveller.put(j, travellerFormInfo);
                }
                if (j != clickedPosition) {
                    if (customExpandableTableView[j].isChildExpanded() == 0) {
                        // The top is read before collapsing, so the scroll targets where that
                        // header sat.
                        final int height = customExpandableTableView[j].getTop();
                        customExpandableTableView[j].setIsClicked(true);
                        customExpandableTableView[j].collapseView();
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            public void run() {
                                scrollView.scrollTo(0, height);
                            }
                        }, 100);

                        break;
                    } else {
                        customExpandableTableView[j].setIsClicked(false);
                    }
                }
            }
            // Expanding the first form scrolls back to the top, also after the same 100 ms delay.
            if (clickedPosition == 0 && expanded) {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void selectDate(View v) {
        // Only records the view as the date target; no picker is opened.
        passengerView = (CustomDateWithTitle) v;
    }

    @Override
    public void selectDate(View v, String mDate) {
        passengerView = (CustomDateWithTitle) v;
        // The view id picks the picker title, its limits and the result code; all of them use
        // picker type 8. An id not listed opens nothing, but the view is still recorded.
        switch (v.getId()) {
            case R.id.fragment_edit_profile_select_expirydate_textview:
                Intent toPickerDateIntent = new Intent(getContext(), PickerActivity.class);
                FilterRequest filterRequest = new FilterRequest();
                filterRequest.setPickerType(8);
                filterRequest.setTitle(getString(R.string.title_expirydate));
                filterRequest.setSHOW_TODAY_TOMORROW_DATE(false);
                filterRequest.setSetMinDate(true);
                // Expiry dates get a minimum limit, and the shown date is parsed with the
                // environment's date format.
                filterRequest.setDisplayDate(mDate, getApplicationEnvironment().getDateFormat());
                toPickerDateIntent.putExtra("filter_request", filterRequest);
                startActivityForResult(toPickerDateIntent, EXPIRY_DATE_RESULT);
                break;
            case R.id.stepper_1_birthdate:
            case R.id.view_enter_passenger_detail_bus_birthdate:
                Intent toPickerDate = new Intent(getContext(), PickerActivity.class);
                FilterRequest filterRequest1 = new FilterRequest();
                filterRequest1.setPickerType(8);
                filterRequest1.setTitle(getString(R.string.title_birthdate));
                filterRequest1.setSHOW_TODAY_TOMORROW_DATE(false);
                filterRequest1.setSetMaxDate(true);
                filterRequest1.setDisplayDate(mDate);
                // Hotel birth dates get a maximum of twelve years before today, passed as day,
                // Calendar month and year.
                if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.YEAR, -12);
                    cal.getTime();
                    int current[] = {cal.get(Calendar.DATE), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR)};
                    filterRequest1.setMaxDateValue(current);
                }
                toPickerDate.putExtra("filter_request", filterRequest1);
                startActivityForResult(toPickerDate, BIRTH_DATE_RESULT);
                break;
            case R.id.stepper_1_anniversarydate:
            case R.id.view_enter_passenger_detail_bus_anniversarydate:
                Intent toPickerDate1 = new Intent(getContext(), PickerActivity.class);
                FilterRequest filterRequest2 = new FilterRequest();
                filterRequest2.setPickerType(8);
                filterRequest2.setTitle(getString(R.string.title_anniversary_date));
                filterRequest2.setSHOW_TODAY_TOMORROW_DATE(false);
                filterRequest2.setSetMaxDate(true);
                filterRequest2.setDisplayDate(mDate, getApplicationEnvironment().getDateFormat());
                toPickerDate1.putExtra("filter_request", filterRequest2);
                startActivityForResult(toPickerDate1, ANNIVERSARY_DATE_RESULT);
                break;
            // The generic date input shows the today and tomorrow shortcuts and passes no current
            // date.
            case R.id.view_input_datepicker_date:
                Intent toPickerDate2 = new Intent(getContext(), PickerActivity.class);
                FilterRequest filterRequest3 = new FilterRequest();
                filterRequest3.setPickerType(8);
                filterRequest3.setTitle(getString(R.string.label_choose_date));
                filterRequest3.setSHOW_TODAY_TOMORROW_DATE(true);
                toPickerDate2.putExtra("filter_request", filterRequest3);
                startActivityForResult(toPickerDate2, INPUT_VIEW_DATE_RESULT);
                break;
        }
    }

    @Override
    public void selectCountry(View v) {
        // The view is recorded before launching, so the result can set its text. An id not listed
        // starts no picker.
        countryPicker = (CustomHeaderWithIconAndTextView) v;
        Intent countryIntent = new Intent(getActivity(), CountryCallingCodePickerActivity.class);
        switch (v.getId()) {
            case R.id.fragment_edit_profile_nationality_spinner:
                startActivityForResult(countryIntent, COUNTRY_PICKER_RESULT_DOCUMENT_DIALOG);
                break;
            case R.id.view_passenger_detail_flight_nationality_spinner:
            case R.id.view_enter_passenger_activity_stepper_1_country_spinner:
            case R.id.view_enter_passenger_detail_transfer_stepper_1_country_spinner:
                startActivityForResult(countryIntent, COUNTRY_PICKER_RESULT_FLIGHT_PASSENGER_VIEW);
                break;
        }
    }

    @Override
    public void clearTravellerData(int postion) {
        // Asks form postion to clear its data with the "onlyAsAbove" mode.
        detailsForms[postion].clearTravellerData("onlyAsAbove");
    }

    @Override
    public void selectPrimaryPhoneNumberCountry(int position) {
        // The index is stored before the picker opens, so the result under code 151 goes to this
        // form.
        selectedDetialsFormPhonNumberIndex = position;
        Intent numberIntent = new Intent(getContext(), CountryCallingCodePickerActivity.class);
        startActivityForResult(numberIntent, 151);
    }

    @Override
    public void selectHomePhoneNumberCountry(int position) {
        // As above, but the result comes back under code 152 and sets the home number's country.
        selectedDetialsFormPhonNumberIndex = position;
        Intent numberIntent = new Intent(getContext(), CountryCallingCodePickerActivity.class);
        startActivityForResult(numberIntent, 152);
    }

    @Override
    public void selectCountry() {
        Intent numberIntent = new Intent(getContext(), CountryCallingCodePickerActivity.class);
        startActivityForResult(numberIntent, 153);
    }

    public interface LoginCompleteInterface {
        void loginCompleted();
    }

    /**
     * Must run before onCreateView on the logged-in path, because enableFooterPanel uses both
     * views.
     */
    public void setStepperLayout(StepperLayout mStepperLayout, CardView layoutStepperTitle) {
        this.mStepperLayout = mStepperLayout;
        this.layoutStepperTitle = layoutStepperTitle;
    }

    /**
     * When logged in, it uses the list passed in the arguments, if that list is not empty.
     * Otherwise it requests COTRAVELER_DETAIL with an empty request body; a non-empty result sets
     * isLoggedIn and fills the forms.
     */
    private void getCoTravellerList() {

        if (isLoggedIn) {
            if(lisOfCoTraveller != null && lisOfCoTraveller.size() > 0)
                populateCoTravellerDataInSpinner(lisOfCoTraveller);
        } else {
            CoTravelerRequestScreenDTO coTravelerRequestScreenDTO = new CoTravelerRequestScreenDTO();
            coTravelerRequestScreenDTO.setRequest("");

            BelmeToAPIRequest<CoTravelerRequestScreenDTO, CoTravelerResponseScreenDTO> coTravelerrequest = new BelmeToAPIRequest<>(Screen.COTRAVELER_DETAIL,
                    coTravelerRequestScreenDTO, new BelmeToAPIListener<CoTravelerRequestScreenDTO, CoTravelerResponseScreenDTO>() {
                @Override
                public void onBelmeToAPIResponse(BelmeToAPIResponse<CoTravelerRequestScreenDTO, CoTravelerResponseScreenDTO> response) {
                    if (response.isSuccess() && response.getResponse() != null) {
                        List<UserDetails> list = response.getResponse().getResponse();
                        if (list != null && list.size() > 0) {
                            isLoggedIn = true;
                            populateCoTravellerDataInSpinner(list);
                        }
                    }
                }
            }, CoTravelerResponseScreenDTO.class, false);
            ExecuteAPI(coTravelerrequest);
        }
        Log.e("called", "Yes");
    }

    /**
     * Returns at once on an empty list. Otherwise every built form from 0 to cartSize - 1 gets the
     * list and is set up for first use, and the first header is expanded. Because the array length
     * equals cartSize whenever cartSize is not 0, the index stays in range.
     */
    private void populateCoTravellerDataInSpinner(List<UserDetails> list) {
        if (list.size() == 0)
            return;
        for (int i = 0; i < cartSize; i++) {
            if (detailsForms[i] != null) {
                detailsForms[i].setCoTravellerData(list);
                detailsForms[i].setupFirstTime(true);
            }
        }
        if (customExpandableTableView != null && customExpandableTableView[0] != null) {
            customExpandableTableView[0].expandView();
        }
    }

}
