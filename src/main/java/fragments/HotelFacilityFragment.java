/*
 * Lists a hotel's amenity names. onCreate reads the hotel object from the arguments, and
 * onViewCreated adds one row per amenity to a container or, when there are none, shows a no-data
 * text instead. The hotel must be read in onCreate so that it is in place before onViewCreated
 * builds the rows.
 */
package fragments;

import activities.HotelDetailsActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.common.AmenityInfo;

import exception.HandleUnCoughtException;

import framework.FrameworkFragment;

import java.util.List;

import models.ReportException;

import views.CustomDrawableTextWithLine;

public class HotelFacilityFragment extends FrameworkFragment {
    private LinearLayout layoutHotelFacilityChild;
    private TextView textNoDataFound;
    /**
     * Set from the arguments in onCreate and read by setAmenityView; it stays null if the
     * arguments are missing or the read throws.
     */
    private HotelBOProxy hotelBOProxy;

    public static HotelFacilityFragment newInstance(HotelBOProxy detailsBOProxy) {
        Bundle args = new Bundle();
        args.putSerializable(HotelDetailsActivity.SELECTED_HOTEL_DETAIL_INFO, detailsBOProxy);
        HotelFacilityFragment fragment = new HotelFacilityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        readBundle(bundle);
    }

    /**
     * Any exception from reading the argument is printed and forwarded as an onCreateNewException
     * event wrapped in HandleUnCoughtException, instead of leaving onCreate.
     */
    private void readBundle(Bundle bundle) {
        try {
            if (bundle != null) {
                hotelBOProxy = (HotelBOProxy) bundle.getSerializable(HotelDetailsActivity.SELECTED_HOTEL_DETAIL_INFO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_hotel_facility, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutHotelFacilityChild = (LinearLayout) view.findViewById(R.id.view_hotel_facility_info_child);
        textNoDataFound = (TextView) view.findViewById(R.id.view_hotel_facility_no_data_found);
        // Both views are looked up first so setAmenityView can fill the container and switch
        // visibility.
        setAmenityView();

    }

    private void setAmenityView() {
        List<AmenityInfo> amenities = hotelBOProxy.getAmenities();
        if (amenities.size() > 0) {
            // Each amenity becomes one CustomDrawableTextWithLine row showing its name with no
            // image, so three amenities give three rows in list order.
            for (int i = 0; i < amenities.size(); i++) {
                String amenityName = amenities.get(i).getName();
                CustomDrawableTextWithLine viewAmenity = new CustomDrawableTextWithLine(getActivity());
                viewAmenity.setImageTextValue(null, amenityName);
                layoutHotelFacilityChild.addView(viewAmenity);
            }
            // Exactly one of the container and the no-data text is visible; the else branch swaps
            // them for an empty list.
            layoutHotelFacilityChild.setVisibility(View.VISIBLE);
            textNoDataFound.setVisibility(View.GONE);

        } else {
            textNoDataFound.setVisibility(View.VISIBLE);
            layoutHotelFacilityChild.setVisibility(View.GONE);

        }


    }
}
