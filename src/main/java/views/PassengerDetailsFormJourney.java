package views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.CartAddon;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.TravellerAddon;
import com.belmeto.sdk.models.common.TravellerDocument;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.util.Defaults;

import dialog.DocumentDialogView;

import framework.FrameworkActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.PassengerInterFace;

import models.SpinnerModel;
import models.TravellerFormInfo;

import utils.DocumentOption;
import utils.Tools;

/**
 * A passenger form for a journey with a departure and maybe a return route (bus and flight): birth
 * and anniversary dates, email, identity document, SMS notice and the meal and baggage choices of
 * each route.
 */
public abstract class PassengerDetailsFormJourney extends PassengerDetailsFormBase {

    protected static final String ROUTE_DEPARTURE = "departure";
    protected static final String ROUTE_ARRIVAL = "arrival";

    protected CustomDateWithTitle birthDateView;
    protected CustomDateWithTitle anniversaryDateView;
    protected CustomEditTextView emailEditText;
    protected DocumentDialogView documentView;
    protected String nationalityCode;

    private LinearLayout documentContainer;
    private CustomCheckBox smsCheckBox;
    private ViewInputSpinner mealDepartureSpinner;
    private ViewInputSpinner mealArrivalSpinner;
    private ViewInputSpinner baggageDepartureSpinner;
    private ViewInputSpinner baggageArrivalSpinner;

    private boolean isSMSChecked = false;
    private String issuingCountryCode;
    private List<CartAddon> mealDeparture = new ArrayList<>();
    private List<CartAddon> mealArrival = new ArrayList<>();
    private List<CartAddon> baggageDeparture = new ArrayList<>();
    private List<CartAddon> baggageArrival = new ArrayList<>();

    public PassengerDetailsFormJourney(Context context, FrameworkActivity mContext, int travellerId) {
        super(context, mContext, travellerId);
    }

    /**
     * Sets up the dates, whose hover views open the date picker, and the email, found under the
     * given ids.
     */
    protected void bindJourneyViews(int birthDateId, int birthDateHoverId, int anniversaryDateId, int anniversaryDateHoverId, int emailId) {
        birthDateView = findViewById(birthDateId);
        anniversaryDateView = findViewById(anniversaryDateId);
        emailEditText = findViewById(emailId);

        birthDateView.setHint(getContext().getString(R.string.title_birthdate));
        anniversaryDateView.setHint(getContext().getString(R.string.title_anniversary_date));
        emailEditText.setHint(getContext().getString(R.string.title_email));
        emailEditText.setInputType(CustomEditTextView.InputType.EMAIL);
        emailEditText.setImeOption(CustomEditTextView.ImeOption.DONE);
        openDatePickerOnClick(findViewById(birthDateHoverId), birthDateView);
        openDatePickerOnClick(findViewById(anniversaryDateHoverId), anniversaryDateView);
    }

    private void openDatePickerOnClick(View hover, final CustomDateWithTitle dateView) {
        hover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passengerInterface.selectDate(dateView, pickerStartDate(dateView, pickerYearsBack(dateView)));
            }
        });
    }

    /**
     * Sets up the document container, the SMS box and the meal and baggage choices, found under the
     * given ids; a choice shows once it has addons.
     */
    protected void bindChoiceViews(int documentContainerId, int smsId, int mealDepartureId, int mealArrivalId,
                                   int baggageDepartureId, int baggageArrivalId) {
        documentContainer = findViewById(documentContainerId);
        smsCheckBox = findViewById(smsId);
        mealDepartureSpinner = findViewById(mealDepartureId);
        mealArrivalSpinner = findViewById(mealArrivalId);
        baggageDepartureSpinner = findViewById(baggageDepartureId);
        baggageArrivalSpinner = findViewById(baggageArrivalId);

        mealDepartureSpinner.setHint(getContext().getString(R.string.label_meal_pref_departure));
        mealArrivalSpinner.setHint(getContext().getString(R.string.label_meal_pref_arrival));
        baggageDepartureSpinner.setHint(getContext().getString(R.string.label_baggage_departure));
        baggageArrivalSpinner.setHint(getContext().getString(R.string.label_baggage_arrival));
        mealDepartureSpinner.setVisibility(GONE);
        mealArrivalSpinner.setVisibility(GONE);
        baggageDepartureSpinner.setVisibility(GONE);
        baggageArrivalSpinner.setVisibility(GONE);
        smsCheckBox.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String name, boolean isChecked, int id) {
                isSMSChecked = isChecked;
            }
        });
    }

    /**
     * How many years before today the picker opens when the date field is empty.
     */
    protected abstract int pickerYearsBack(CustomDateWithTitle dateView);

    /**
     * The field's date, or the given number of years before today when it is empty.
     */
    protected String pickerStartDate(CustomDateWithTitle dateView, int yearsBack) {
        String date = dateView.getFormattedDate();
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -yearsBack);
            date = Defaults.getFormattedDate(calendar.getTime(), environment.getDateFormat());
        }
        return date;
    }

    @Override
    public void setListener(PassengerInterFace listener) {
        super.setListener(listener);
        if (documentView != null) {
            documentView.setListener(listener);
        }
    }

    protected void setUpDocuments(boolean isIdentityRequired) {
        documentContainer.removeAllViews();
        documentView = null;
        List<String> documents = isIdentityRequired
                ? DocumentOption.getInstance().getDocumentOptions(getContext(), environment, true) : null;
        if (documents != null && documents.size() > 0) {
            documentView = new DocumentDialogView(getContext(), mContext, new ArrayList<>(documents));
            documentView.setListener(passengerInterface);
            documentContainer.addView(documentView);
            documentContainer.setVisibility(VISIBLE);
        } else {
            documentContainer.setVisibility(GONE);
        }
    }

    @Override
    protected void fillFormFields(UserDetails user) {
        setDateIfReal(birthDateView, user.getBirthDate());
        setDateIfReal(anniversaryDateView, user.getAnniversaryDate());
        if (user.getContactInformation() != null) {
            emailEditText.setText(user.getContactInformation().getEmail());
        }
        if (!TextUtils.isEmpty(user.getNationalityCode())) {
            nationalityCode = user.getNationalityCode();
        }
        if (documentView != null && !TextUtils.isEmpty(user.getDocumentNumber())) {
            if (getContext().getString(R.string.nrc).equalsIgnoreCase(user.getDocumentType())) {
                documentView.setDocumentNRCNumber(user.getDocumentNumber());
            } else {
                documentView.setDocumentPassportNumber(user.getDocumentNumber());
                documentView.setPassportExpirationDate(user.getPassportExpirationDate());
            }
        }
    }

    /**
     * The SDK's default date stands for "not set" and leaves the field empty.
     */
    private void setDateIfReal(CustomDateWithTitle dateView, Date date) {
        if (date != null && !Defaults.getFormattedDate(date, environment.getDateFormat())
                .equalsIgnoreCase(Defaults.getDefaultFormattedDate(environment.getDateFormat()))) {
            dateView.setDate(date);
        } else {
            dateView.setDate(null);
        }
    }

    @Override
    public void setMealPrefDepartureInfo(List<CartAddon> addons) {
        mealDeparture = bindAddonSpinner(mealDepartureSpinner, addons);
    }

    @Override
    public void setMealPrefArrivalInfo(List<CartAddon> addons) {
        mealArrival = bindAddonSpinner(mealArrivalSpinner, addons);
    }

    @Override
    public void setBaggageDepartureInfo(List<CartAddon> addons) {
        baggageDeparture = bindAddonSpinner(baggageDepartureSpinner, addons);
    }

    @Override
    public void setBaggageArrivalInfo(List<CartAddon> addons) {
        baggageArrival = bindAddonSpinner(baggageArrivalSpinner, addons);
    }

    /**
     * Offers a copy of the addons in the spinner and returns it. Position 0 is "Select" (no
     * addon); addon i sits at position i + 1.
     */
    protected List<CartAddon> bindAddonSpinner(ViewInputSpinner spinner, List<CartAddon> addons) {
        List<CartAddon> choices = addons == null ? new ArrayList<CartAddon>() : new ArrayList<>(addons);
        if (choices.isEmpty()) {
            spinner.setVisibility(GONE);
            return choices;
        }
        List<SpinnerModel> models = new ArrayList<>();
        models.add(new SpinnerModel(getContext().getString(R.string.select), "", 0));
        for (CartAddon addon : choices) {
            String name = addon.getName();
            if (addon.getAmount() > 0) {
                name = name + " (" + Tools.getCurrencyWithSymbol(environment, String.valueOf(addon.getAmount())) + ")";
            }
            models.add(new SpinnerModel(name, addon.getId(), 0, addon));
        }
        spinner.setSpinnerData(mContext, models);
        spinner.setVisibility(VISIBLE);
        return choices;
    }

    protected CartAddon selectedAddon(ViewInputSpinner spinner, List<CartAddon> addons) {
        int position = spinner.getSelectedItem();
        return position > 0 && position <= addons.size() ? addons.get(position - 1) : null;
    }

    protected void addAddon(List<TravellerAddon> travellerAddons, CartAddon addon, String type, String route) {
        if (addon != null) {
            TravellerAddon travellerAddon = new TravellerAddon();
            travellerAddon.setType(type);
            travellerAddon.setName(addon.getName());
            travellerAddon.setRoute(route);
            travellerAddon.setPrice((float) addon.getAmount());
            travellerAddons.add(travellerAddon);
        }
    }

    /**
     * The meal and baggage chosen for the route, tagged with it.
     */
    protected void addMealAndBaggage(List<TravellerAddon> addons, String route) {
        if (ROUTE_DEPARTURE.equals(route)) {
            addAddon(addons, selectedAddon(mealDepartureSpinner, mealDeparture), CartAddon.TypeSpecialRequestMealPreference, route);
            addAddon(addons, selectedAddon(baggageDepartureSpinner, baggageDeparture), CartAddon.TypeSpecialRequestBaggage, route);
        } else {
            addAddon(addons, selectedAddon(mealArrivalSpinner, mealArrival), CartAddon.TypeSpecialRequestMealPreference, route);
            addAddon(addons, selectedAddon(baggageArrivalSpinner, baggageArrival), CartAddon.TypeSpecialRequestBaggage, route);
        }
    }

    /**
     * The traveller being edited, or a new one, with this form's details, the given addons and
     * the chosen document.
     */
    protected Traveller buildTraveller(List<TravellerAddon> addons) {
        Traveller traveller = existingTraveller != null ? existingTraveller : new Traveller();
        traveller.setDetails(buildUserDetails(traveller.getDetails()));
        traveller.setAddons(addons);
        if (documentView != null && documentView.getSelectedDocumentType() > 0) {
            List<TravellerDocument> documents = new ArrayList<>();
            TravellerDocument document = new TravellerDocument();
            document.setType(traveller.getDetails().getDocumentType());
            document.setId(traveller.getDetails().getDocumentNumber());
            documents.add(document);
            traveller.setDocuments(documents);
        }
        return traveller;
    }

    private UserDetails buildUserDetails(UserDetails previous) {
        UserDetails details = namedDetails(previous);
        String birthDate = birthDateView.getFormattedDate();
        if (!TextUtils.isEmpty(birthDate)) {
            Date date = Defaults.getDateFromYYYYMMDDString(birthDate, environment.getDateFormat());
            details.setBirthDate(date);
            details.setAge(Integer.parseInt(Tools.getAge(date)));
        } else {
            details.setBirthDate(Defaults.getDateFromYYYYMMDDString(Defaults.getDefaultFormattedDate(null), null));
        }
        String anniversaryDate = anniversaryDateView.getFormattedDate();
        details.setAnniversaryDate(!TextUtils.isEmpty(anniversaryDate)
                ? Defaults.getDateFromYYYYMMDDString(anniversaryDate, environment.getDateFormat())
                : Defaults.getDateFromYYYYMMDDString(Defaults.getDefaultFormattedDate(null), null));
        details.getContactInformation().setEmail(emailEditText.getText());
        String nationality = selectedNationalityCode();
        if (!TextUtils.isEmpty(nationality)) {
            details.setNationalityCode(nationality);
        }
        if (!TextUtils.isEmpty(issuingCountryCode)) {
            details.setIssuingCountryCode(issuingCountryCode);
        }
        if (documentView != null && documentView.getSelectedDocumentType() > 0) {
            boolean isPassport = documentView.getSelectedDocumentType() == DocumentDialogView.PASSPORT;
            details.setDocumentType(getContext().getString(isPassport ? R.string.passport : R.string.nrc));
            details.setDocumentNumber(documentView.generateDocumentNumber());
            if (isPassport && documentView.getPassportExpirationDate() != null) {
                details.setPassportExpirationDate(documentView.getPassportExpirationDate());
            }
        }
        return details;
    }

    protected String selectedNationalityCode() {
        return nationalityCode;
    }

    @Override
    public TravellerFormInfo getTravellerFormObject() {
        TravellerFormInfo formInfo = new TravellerFormInfo();
        formInfo.setTraveller(getTravellerObject());
        CartAddon baggage = selectedAddon(baggageDepartureSpinner, baggageDeparture);
        CartAddon meal = selectedAddon(mealDepartureSpinner, mealDeparture);
        formInfo.setSelectedBaggage(baggage == null ? null : baggage.getId());
        formInfo.setSelectedMeal(meal == null ? null : meal.getId());
        formInfo.setSMSCheckBoxChecked(isSMSChecked);
        return formInfo;
    }

    @Override
    public boolean validateTravelerDataView(ScrollView scrollView, CustomExpandableTableView viewCollapse, int position) {
        if (!validateNames(position)) {
            return false;
        }
        if (isBirthDateRequired() && TextUtils.isEmpty(birthDateView.getFormattedDate())) {
            mContext.showToast(getContext().getString(R.string.label_error_hotel_guest_birthdate_empty), Toast.LENGTH_SHORT);
            return false;
        }
        if (emailEditText.validateInputText(CustomEditTextView.EditTextType.Email) == CustomEditTextView.EMAIL_INVALID) {
            mContext.showToast(getContext().getString(R.string.error_invalid_email_format), Toast.LENGTH_SHORT);
            emailEditText.requestFocus();
            return false;
        }
        if (!validateMobileNumber(position)) {
            return false;
        }
        if (documentView != null) {
            if (documentView.getSelectedDocumentType() <= 0 || TextUtils.isEmpty(documentView.generateDocumentNumber())) {
                mContext.showToast(getContext().getString(R.string.error_missing_information) + " " + (position + 1), Toast.LENGTH_SHORT);
                return false;
            }
            if (documentView.getSelectedDocumentType() == DocumentDialogView.PASSPORT && TextUtils.isEmpty(documentView.getExpiryDate())) {
                mContext.showToast(getContext().getString(R.string.select_expiry_date), Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    protected boolean isBirthDateRequired() {
        return false;
    }

    @Override
    public void clearTravellerData(String addonCode) {
        birthDateView.clear();
        anniversaryDateView.clear();
        emailEditText.clear();
        super.clearTravellerData(addonCode);
    }

    @Override
    public void setIssuingCountryCode(String countryCode) {
        this.issuingCountryCode = countryCode;
    }

    @Override
    public void setNationalityCountryCode(String countryCode) {
        this.nationalityCode = countryCode;
    }

    @Override
    public boolean isSMSChecked() {
        return isSMSChecked;
    }
}
