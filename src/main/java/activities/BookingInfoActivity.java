package activities;

import android.os.Bundle;

import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.CartAddonInfo;
import com.belmeto.sdk.models.common.CartCollection;
import com.belmeto.sdk.models.common.CartItem;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.cart.CartInputInfo;
import com.belmeto.sdk.models.screen.cart.CartRequest;
import com.belmeto.sdk.models.screen.cart.ViewCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.ViewCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;
import com.eltetro.runningbusticketb2c.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fragments.BookingHorizontalStepperFragment;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkCallback;

/**
 * Checkout of the cart whose token comes as the "cartToken" extra: reads the cart (VIEW_CART) and
 * then shows the booking stepper, whose steps read the cart from here and leave the travellers,
 * contact details, itinerary name and flags they collect here for the final cart calls.
 */
public class BookingInfoActivity extends FrameworkActivity {

    /**
     * Extra under which the payment page hands the paid cart's token to the booking detail.
     */
    public static final String SUCCESS_TOKEN = "success_token";

    /**
     * Contact details of each traveller entered in this checkout, by seat number (bus) or
     * traveller position (air).
     */
    public static Map<String, Object> selectedSeatUserDetail = new HashMap<>();

    private String cartToken;
    private String cartId;
    private List<BusinessObject> cartItems;
    private List<String> cartItemId;
    private List<CartAddonInfo> cartAddonInfo;
    private List<CartInputInfo> cartInputInfo;
    private FareBreakup fareBreakup;
    private ScreenFlagsCollection validationFlagsCollection;
    private List<UserDetails> coTravellers;
    private CartRequest<List<Group<List<Traveller>>>> cartRequestObject;
    private ScreenFlagsCollection flagsCollection = new ScreenFlagsCollection();
    private UserDetails contactUserDetails;
    private String itineraryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_info);
        setUpToolBar(null, getString(R.string.title_book), 0);

        cartToken = getIntent().getStringExtra("cartToken");
        selectedSeatUserDetail.clear();
        loadCart();
    }

    private void loadCart() {
        showCircleProgress(getString(R.string.lbl_please_wait));
        ViewCartRequestScreenDTO requestScreenDTO = new ViewCartRequestScreenDTO();
        requestScreenDTO.setRequest(cartToken);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.VIEW_CART, requestScreenDTO, new BelmeToAPIListener<ViewCartRequestScreenDTO, ViewCartResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<ViewCartRequestScreenDTO, ViewCartResponseScreenDTO> response) {
                hideCircleProgress();
                if (response.isSuccess() && response.getResponse() != null && response.getResponse().getResponse() != null
                        && !response.getResponse().getResponse().getItems().isEmpty()) {
                    readCart(response.getResponse());
                    showBookingSteps();
                } else {
                    showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data) {
                            if (event == FrameworkActionEvents.CLICK_BUTTON_RETRY) {
                                cancelRetryView();
                                loadCart();
                            }
                        }
                    });
                }
            }
        }, ViewCartResponseScreenDTO.class, false));
    }

    private void readCart(ViewCartResponseScreenDTO responseScreenDTO) {
        CartCollection<BusinessObject> cart = responseScreenDTO.getResponse();
        cartId = cart.getCartID();
        cartItems = new ArrayList<>();
        cartItemId = new ArrayList<>();
        cartAddonInfo = new ArrayList<>();
        cartInputInfo = new ArrayList<>();
        fareBreakup = new FareBreakup();
        for (CartItem<BusinessObject> item : cart.getItems()) {
            cartItems.add(item.getData());
            cartItemId.add(item.getCartItemID());
            cartAddonInfo.add(item.getAddons());
            cartInputInfo.add(item.getInputs());
            if (item.getFareBreakup() != null) {
                fareBreakup.addAll(item.getFareBreakup());
            }
        }
        validationFlagsCollection = responseScreenDTO.getFlags();
        coTravellers = responseScreenDTO.getCoTravellerDetails() != null ? responseScreenDTO.getCoTravellerDetails().getResponse() : null;

        cartRequestObject = new CartRequest<>();
        cartRequestObject.setCartID(cartId);
        cartRequestObject.setData(new ArrayList<Group<List<Traveller>>>());
    }

    private void showBookingSteps() {
        BookingHorizontalStepperFragment fragment = BookingHorizontalStepperFragment.newInstance(cartItems.size(), cartToken,
                cartItems.get(0).getBusiness(), coTravellers);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_booking_info_container, fragment).commitAllowingStateLoss();
    }

    public String getCartId() {
        return cartId;
    }

    /**
     * The business object of each cart item, in cart order.
     */
    public List<BusinessObject> getCartItems() {
        return cartItems;
    }

    /**
     * The cart item id of each cart item, in the order of getCartItems.
     */
    public List<String> getCartItemId() {
        return cartItemId;
    }

    public List<CartAddonInfo> getCartAddonInfo() {
        return cartAddonInfo;
    }

    public List<CartInputInfo> getCartInputInfo() {
        return cartInputInfo;
    }

    /**
     * The fare breakups of all cart items together.
     */
    public FareBreakup getFareBreakup() {
        return fareBreakup;
    }

    public ScreenFlagsCollection getValidationFlagsCollection() {
        return validationFlagsCollection;
    }

    /**
     * The travellers per cart item that are sent with the contact details when the steps are
     * completed.
     */
    public CartRequest<List<Group<List<Traveller>>>> getCartRequestObject() {
        return cartRequestObject;
    }

    public void setCartRequestObject(CartRequest<List<Group<List<Traveller>>>> cartRequestObject) {
        this.cartRequestObject = cartRequestObject;
    }

    public ScreenFlagsCollection getFlagsCollection() {
        return flagsCollection;
    }

    public void setFlagsCollection(ScreenFlagsCollection flagsCollection) {
        this.flagsCollection = flagsCollection;
    }

    public UserDetails getContactUserDetails() {
        return contactUserDetails;
    }

    public void setContactUserDetails(UserDetails contactUserDetails) {
        this.contactUserDetails = contactUserDetails;
    }

    public String getItineraryName() {
        return itineraryName;
    }

    public void setItineraryName(String itineraryName) {
        this.itineraryName = itineraryName;
    }
}
