/*
 * Chooses and builds the passenger-details form view for a booking vertical named by a string, and
 * finds which of several forms holds a given view. The factory lowercases the type, constructs the
 * matching form with the caller's context, activity and passenger position, and records a numeric
 * code for that type in a shared static field. The nested interface lists what callers use on a
 * form: filling traveller and add-on data, reading the entered traveller back, and validating.
 */
package views.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.CartAddon;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.cart.CartInput;

import framework.FrameworkActivity;

import java.util.List;
import java.util.Map;

import listeners.PassengerInterFace;
import listeners.PhoneNumberCountrySelectionInterface;

import models.TravellerFormInfo;

import views.CustomExpandableTableView;
import views.PassengerDetailsFormActivity;
import views.PassengerDetailsFormBus;
import views.PassengerDetailsFormFlight_DynamicIndex;
import views.PassengerDetailsFormHotel;
import views.PassengerDetailsFormTransfer;
import views.PhoneNumberInput;

public class BusinessFormViewFactory {

    /**
     * Code of the most recently built form: bus 1, hotel 2, air 3, activity 5, transfers 6. Every
     * call overwrites it, and an unknown type leaves the previous value.
     */
    static int viewType;

    /**
     * Matching ignores case; a null type throws NullPointerException, and any unmatched string
     * yields null, so callers must check the result.
     */
    public static View createViewFor(Context context, String searchType, FrameworkActivity activity, int adultInfantPosition, View additionalView) {
        switch (searchType.toLowerCase()) {
            case "bus":
                viewType = 1;
                return new PassengerDetailsFormBus(context, activity, adultInfantPosition, additionalView);

            case "hotel":
                viewType = 2;
                return new PassengerDetailsFormHotel(context, activity, adultInfantPosition, additionalView);

            case "air":
                viewType = 3;
                // The air form is built without the additional view, so that argument is unused
                // for flights.
                return new PassengerDetailsFormFlight_DynamicIndex(context, activity, adultInfantPosition);

            case "activity":
                viewType = 5;
                return new PassengerDetailsFormActivity(context, activity, adultInfantPosition, additionalView);

            case "transfers":
                viewType = 6;
                return new PassengerDetailsFormTransfer(context, activity, adultInfantPosition, additionalView);

            default:
                return null;
        }
    }

    /**
     * The index of the form that holds the given view, or the fallback when none of the forms
     * holds it.
     */
    public static int indexOfFormHolding(BusinessFormItemView[] forms, View child, int fallback) {
        // Each form is tested in order against the child's whole ancestor chain, and the first
        // match wins; with forms [A, B] and a child inside B, i = 0 finds nothing, then i = 1
        // meets B and returns 1.
        for (int i = 0; i < forms.length; i++) {
            // The walk starts at the parent, so passing a form itself does not match it, and it
            // ends at the root where getParent returns null.
            for (ViewParent parent = child.getParent(); parent != null; parent = parent.getParent()) {
                if ((Object) parent == forms[i]) {
                    return i;
                }
            }
        }
        // Also reached for an empty array or a child with no parent.
        return fallback;
    }

    /**
     * One type through which callers reach any vertical's form: setters for add-ons, travellers
     * and co-travellers, getters for entered data and phone inputs, and validation and consent
     * checks.
     */
    public interface BusinessFormItemView {
        void setupFirstTime(boolean callFromCoTraveler);

        void setSupplierQuestion(List<CartInput> inputs, Map<String, KeyValue<String, List<String>>> selectedQuestions);

        void setSpecialServiceRequestInfo(List<CartAddon> addons);

        void setMealPrefArrivalInfo(List<CartAddon> addons);

        void setMealPrefDepartureInfo(List<CartAddon> addons);

        void setBaggageArrivalInfo(List<CartAddon> addons);

        void setSpecialRequestSeatPreferenceInfo(List<CartAddon> addons);

        void setBaggageDepartureInfo(List<CartAddon> addons);


        void setTravellerData(List<BusinessObject> data, int adultInfantPos);

        void setTravellerData(BusinessObject data, int adultInfantPos);

        void setTravellerData(BusinessObject data, int adultInfantPos, String roomNo);

        void hideSaveAsCoTraveller();

        Traveller getTravellerObject();

        void setUserData();

        Traveller getTravellerObjectArrival();

        void setCoTravellerData(List<UserDetails> data);

        boolean validateTravelerDataView(ScrollView scrollView, CustomExpandableTableView viewCollapse, int position);

        void setValidationFlagCollection(ScreenFlagsCollection flagsCollectionObject);

        void setListener(PassengerInterFace listener);

        void setComplementaryAddons();

        void clearTravellerData(String addonCode);

        void setSelectionInterface(PhoneNumberCountrySelectionInterface selectionInterface, int adultInfantPosition);

        PhoneNumberInput getPrimaryMobileNoEditText();

        PhoneNumberInput getHomeMobileNoEditText();

        void setBaggageInfo(List<CartAddon> baggageInfo);

        void setMealPrefInfo(List<CartAddon> mealPrefInfo);

        void setTravellerData(BusinessObject data, int adultInfantPosition, List<Traveller> coTravellerObjects, BookingInformation<BusinessObject> bookingInformation);

        TravellerFormInfo getTravellerFormObject();

        void setNationalityCountryCode(String countryCode);

        void setIssuingCountryCode(String countryCode);

        int getViewType();

        boolean isPaxForeigner();

        boolean isSaveAsCoTraveler();

        boolean isSMSChecked();

        boolean isEmailSMSChecked();
    }
}
