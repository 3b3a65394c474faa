package views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.DocumentType;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.TravellerAddon;
import com.belmeto.sdk.models.common.TravellerBookingDetails;

import framework.FrameworkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bus passenger form, one per seat: the passenger on seat N of each leg (departure, and arrival on
 * a round trip), with contact, identity document, meal and baggage choices and notification
 * options.
 */
public class PassengerDetailsFormBus extends PassengerDetailsFormJourney {

    private View parentLayout;

    private TextView seatNumberTextView;
    private CustomRadioButton nationalityRadio;
    private CustomCheckBox emailCheckBox;

    private boolean isPaxForeigner = false;
    private boolean isEmailChecked = false;
    private List<BusSeatBOProxy> seats = new ArrayList<>();

    public PassengerDetailsFormBus(Context context, FrameworkActivity mContext, int travellerId, View parentLayout) {
        super(context, mContext, travellerId);
        this.parentLayout = parentLayout;
        initViews();
    }

    private void initViews() {
        inflateForm(R.layout.view_enter_passenger_detail_bus, R.id.view_enter_passenger_detail_bus_cotraveller_label,
                R.id.view_enter_passenger_detail_bus_cotraveller_list, R.id.view_enter_passenger_detail_bus_clear_data,
                R.id.view_enter_passenger_detail_bus_cotraveller_checkbox_container, R.id.view_enter_passenger_detail_bus_cotraveller_checkbox);
        bindPassengerViews(R.id.view_enter_passenger_detail_bus_gender, R.id.view_enter_passenger_detail_bus_first_name,
                R.id.view_enter_passenger_detail_bus_last_name, R.id.view_enter_passenger_detail_bus_mobile_no);
        bindJourneyViews(R.id.view_enter_passenger_detail_bus_birthdate, R.id.view_enter_passenger_detail_bus_birthdate_hover,
                R.id.view_enter_passenger_detail_bus_anniversarydate, R.id.view_enter_passenger_detail_bus_anniversarydate_hover,
                R.id.view_enter_passenger_detail_bus_email);
        bindChoiceViews(R.id.view_enter_passenger_detail_bus_document_container, R.id.view_enter_passenger_detail_bus_sms_checkbox,
                R.id.view_enter_passenger_detail_bus_meal_departure, R.id.view_enter_passenger_detail_bus_meal_arrival,
                R.id.view_enter_passenger_detail_bus_baggage_departure, R.id.view_enter_passenger_detail_bus_baggage_arrival);
        seatNumberTextView = findViewById(R.id.view_enter_passenger_detail_bus_seat_number);
        nationalityRadio = findViewById(R.id.view_enter_passenger_detail_bus_nationality);
        emailCheckBox = findViewById(R.id.view_enter_passenger_detail_bus_email_checkbox);

        mobileNoEditText.setPopupDisplayParent(parentLayout);
        nationalityRadio.setCustomOrientation(HORIZONTAL);
        nationalityRadio.addRadioButton(getContext().getString(R.string.passenger_form_local), 0);
        nationalityRadio.addRadioButton(getContext().getString(R.string.passenger_form_foreigner), 1);
        nationalityRadio.setOnRadioButtonSelectListener(new CustomRadioButton.CustomRadioButtonSelectListener() {
            @Override
            public void onCustomRadioButtonSelect(String text, int id) {
                isPaxForeigner = id == 1;
            }
        });
        emailCheckBox.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String name, boolean isChecked, int id) {
                isEmailChecked = isChecked;
            }
        });
    }

    @Override
    protected int pickerYearsBack(CustomDateWithTitle dateView) {
        return 18;
    }

    /**
     * Each business object is one leg of the trip; this passenger sits on the seat at this form's
     * position on every leg.
     */
    @Override
    public void setTravellerData(List<BusinessObject> legs, int adultInfantPos) {
        seats.clear();
        List<DocumentType> documentTypes = null;
        for (BusinessObject leg : legs) {
            try {
                BusBOProxy busBOProxy = new BusBOProxy(leg);
                if (adultInfantPos >= 0 && adultInfantPos < busBOProxy.getSeats().size()) {
                    seats.add(busBOProxy.getSeats().get(adultInfantPos));
                }
                if (documentTypes == null) {
                    documentTypes = busBOProxy.getDocumentType();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showSeatNumbers();
        setUpDocuments(documentTypes != null && documentTypes.size() > 0);
        if (adultInfantPos == 0) {
            setUserData();
        }
    }

    /**
     * Online passenger change: the form edits the booked traveller at this position.
     */
    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPosition, List<Traveller> coTravellerObjects, BookingInformation<BusinessObject> bookingInformation) {
        List<BusinessObject> legs = new ArrayList<>();
        legs.add(data);
        setTravellerData(legs, -1);
        if (coTravellerObjects != null && adultInfantPosition < coTravellerObjects.size()) {
            existingTraveller = coTravellerObjects.get(adultInfantPosition);
            if (existingTraveller.getBookingDetails() != null) {
                seatNumberTextView.setVisibility(VISIBLE);
                seatNumberTextView.setText(getContext().getString(R.string.passenger_form_seat, existingTraveller.getBookingDetails().getSeatNo()));
            }
            fillFromUser(existingTraveller.getDetails());
            isPaxForeigner = existingTraveller.isPaxForeigner();
            if (isPaxForeigner) {
                nationalityRadio.check(1);
            }
        }
    }

    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos) {
        List<BusinessObject> legs = new ArrayList<>();
        legs.add(data);
        setTravellerData(legs, adultInfantPos);
    }

    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos, String roomNo) {
        setTravellerData(data, adultInfantPos);
    }

    private void showSeatNumbers() {
        if (seats.isEmpty()) {
            seatNumberTextView.setVisibility(GONE);
            return;
        }
        StringBuilder seatNumbers = new StringBuilder();
        for (BusSeatBOProxy seat : seats) {
            if (seatNumbers.length() > 0) {
                seatNumbers.append(" / ");
            }
            seatNumbers.append(seat.getSeatNo());
        }
        seatNumberTextView.setVisibility(VISIBLE);
        seatNumberTextView.setText(getContext().getString(R.string.passenger_form_seat, seatNumbers.toString()));
    }

    @Override
    public Traveller getTravellerObject() {
        return buildTraveller(0, ROUTE_DEPARTURE);
    }

    @Override
    public Traveller getTravellerObjectArrival() {
        return seats.size() > 1 ? buildTraveller(1, ROUTE_ARRIVAL) : null;
    }

    private Traveller buildTraveller(int leg, String route) {
        List<TravellerAddon> addons = new ArrayList<>();
        addMealAndBaggage(addons, route);
        Traveller traveller = buildTraveller(addons);
        TravellerBookingDetails bookingDetails = traveller.getBookingDetails() != null
                ? traveller.getBookingDetails() : new TravellerBookingDetails();
        if (existingTraveller == null && leg < seats.size()) {
            BusSeatBOProxy seat = seats.get(leg);
            bookingDetails.setSeatNo(seat.getSeatNo());
            bookingDetails.setSeatID(seat.getID());
            bookingDetails.setSeatType(seat.getType());
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setFromLocation(seat.getPickupLocation());
            locationInfo.setToLocation(seat.getDropOffLocation());
            traveller.setLocationInfo(locationInfo);
        }
        traveller.setBookingDetails(bookingDetails);
        traveller.setPaxForeigner(isPaxForeigner);
        return traveller;
    }

    @Override
    public boolean isPaxForeigner() {
        return isPaxForeigner;
    }

    @Override
    public boolean isEmailSMSChecked() {
        return isEmailChecked;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
