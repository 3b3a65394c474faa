package views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.UserDetails;

import framework.FrameworkActivity;

import java.util.List;

/**
 * Transfer passenger form: gender, names, country and, for the lead passenger, a mobile number the
 * driver can call.
 */
public class PassengerDetailsFormTransfer extends PassengerDetailsFormBase {

    private View parentLayout;

    private CustomHeaderWithIconAndTextView countryView;

    public PassengerDetailsFormTransfer(Context context, FrameworkActivity mContext, int travellerId, View parentLayout) {
        super(context, mContext, travellerId);
        this.parentLayout = parentLayout;
        initViews();
    }

    private void initViews() {
        inflateForm(R.layout.view_enter_passenger_detail_transfer, R.id.view_enter_passenger_detail_transfer_cotraveller_label,
                R.id.view_enter_passenger_detail_transfer_cotraveller_list, R.id.view_enter_passenger_detail_transfer_clear_data,
                R.id.view_enter_passenger_detail_transfer_cotraveller_checkbox_container, R.id.view_enter_passenger_detail_transfer_cotraveller_checkbox);
        bindPassengerViews(R.id.view_enter_passenger_detail_transfer_gender, R.id.view_enter_passenger_detail_transfer_first_name,
                R.id.view_enter_passenger_detail_transfer_last_name, R.id.view_enter_passenger_detail_transfer_mobile_no);
        countryView = findViewById(R.id.view_enter_passenger_detail_transfer_stepper_1_country_spinner);

        lastNameEditText.setImeOption(CustomEditTextView.ImeOption.DONE);
        mobileNoEditText.setPopupDisplayParent(parentLayout);
        countryView.setHeaderText(getContext().getString(R.string.edit_profile_hint_country));
        pickCountryOnClick(countryView);
    }

    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos) {
        if (adultInfantPos == 0) {
            setUserData();
        }
    }

    @Override
    public void setTravellerData(List<BusinessObject> data, int adultInfantPos) {
        setTravellerData(data == null || data.isEmpty() ? null : data.get(0), adultInfantPos);
    }

    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos, String roomNo) {
        setTravellerData(data, adultInfantPos);
    }

    /**
     * Online passenger change: the form edits the booked traveller at this position.
     */
    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPosition, List<Traveller> coTravellerObjects, BookingInformation<BusinessObject> bookingInformation) {
        if (coTravellerObjects != null && adultInfantPosition < coTravellerObjects.size()) {
            existingTraveller = coTravellerObjects.get(adultInfantPosition);
            fillFromUser(existingTraveller.getDetails());
        }
    }

    @Override
    protected void fillFormFields(UserDetails user) {
        Location location = user.getLocation();
        if (location != null && !TextUtils.isEmpty(location.getCountryID())) {
            showCountry(countryView, location.getCountryID());
        }
    }

    @Override
    public Traveller getTravellerObject() {
        Traveller traveller = existingTraveller != null ? existingTraveller : new Traveller();
        UserDetails details = namedDetails(traveller.getDetails());
        String countryName = countryView.getText();
        if (!TextUtils.isEmpty(countryName)) {
            Location location = details.getLocation() != null ? details.getLocation() : new Location();
            location.setCountry(countryName);
            String countryCode = application.getCountryCodeByName(countryName);
            if (!TextUtils.isEmpty(countryCode)) {
                location.setCountryID(countryCode);
            }
            details.setLocation(location);
        }
        traveller.setDetails(details);
        return traveller;
    }

    @Override
    public int getViewType() {
        return 6;
    }
}
