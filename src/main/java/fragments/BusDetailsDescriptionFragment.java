/*
 * Builds the bus detail screen from one BusBOProxy passed in the fragment arguments. newInstance
 * stores the proxy, onCreateView inflates the layout and caches every container, and onViewCreated
 * reads the proxy back and fills each section in turn. The halts, via-location, boarding,
 * dropping, promotion and amenity sections share one pattern. When the proxy's list has entries,
 * one row view per usable entry goes into a child LinearLayout, which is then given to a
 * CustomExpandableTableView with a header title. When the list is null or empty, the section is
 * hidden. The gallery section only collects image URLs; the animation over them starts in onResume
 * and is stopped in onPause and onDestroy.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.StopInfo;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.Tools;

import views.CustomDrawableTextWithLine;
import views.CustomExpandableTableView;
import views.CustomImageGallery;
import views.ImageViewWithLayerView;

/**
 * Views are looked up once in onCreateView and then read by the set* methods. busBOProxy stays
 * null until readBundle runs, and every set* method dereferences it.
 */
public class BusDetailsDescriptionFragment extends FrameworkFragment {
    //region Constants
    public static final String KEY_BUS_PROXY = "bus_proxy";
    //endregion

    //region Private Data Members
    private CustomExpandableTableView amenitiesInfoParent ;
    private CustomExpandableTableView promotionInfoParent ;
    private CustomExpandableTableView boardingPointParent ;
    private CustomExpandableTableView droppingPointParent;
    private LinearLayout boardingPointChild;
    private LinearLayout droppingPointChild;
    private LinearLayout promotionInfoChild;
    private FrameLayout layoutGallery;
    private LinearLayout layoutAmenity;
    /**
     * Filled only by readBundle from the arguments Bundle; it is the single data source for every
     * section.
     */
    private BusBOProxy busBOProxy;
    private CustomImageGallery imageGallery;
    /**
     * Stays null until setGalleryData finds at least one image; onResume checks for that before
     * starting the animation.
     */
    private List<String> galleryList;
    private View rootView;
    private ImageViewWithLayerView busHeaderImage;
    private CustomExpandableTableView haltsParent;
    private LinearLayout haltsChild;
    private CustomExpandableTableView vialLocationInfoParent;
    private LinearLayout viaLocationChild;

    //endregion

    //region Constructor
    public BusDetailsDescriptionFragment() {
    }

    /**
     * The proxy is stored as a Serializable under KEY_BUS_PROXY, so readBundle can read it back
     * when the framework re-creates the fragment from its arguments.
     */
    public static BusDetailsDescriptionFragment newInstance(BusBOProxy busBOProxy) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_BUS_PROXY, busBOProxy);
        BusDetailsDescriptionFragment fragment = new BusDetailsDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region Life Cycle Method Overrides
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself. Every findViewById below searches this inflated tree.
        rootView = inflater.inflate(R.layout.fragment_bus_detail, container, false);
        imageGallery = (CustomImageGallery) rootView.findViewById(R.id.fragment_bus_detail_image_gallery);
        layoutAmenity = (LinearLayout) rootView.findViewById(R.id.fragment_bus_detail_amenities_items_linerlayout);
        layoutGallery = (FrameLayout) rootView.findViewById(R.id.fragment_bus_detail_image_gallery_container);
        amenitiesInfoParent = (CustomExpandableTableView) rootView.findViewById(R.id.fragment_bus_detail_amenities_info_parent);
        vialLocationInfoParent = (CustomExpandableTableView) rootView.findViewById(R.id.fragment_bus_detail_vial_location_parent);
        viaLocationChild = (LinearLayout) rootView.findViewById(R.id.fragment_bus_detail_vial_location_child);
        promotionInfoChild  =  (LinearLayout)rootView.findViewById(R.id.fragment_bus_detail_driver_items_linerlayout) ;
        promotionInfoParent  =  (CustomExpandableTableView) rootView.findViewById(R.id.fragment_bus_detail_driver_detail_parent) ;
        haltsParent =  (CustomExpandableTableView) rootView.findViewById(R.id.fragment_bus_detail_halts_parent) ;
        boardingPointParent = (CustomExpandableTableView) rootView.findViewById(R.id.fragment_bus_detail_boarding_point_parent);
        droppingPointParent = (CustomExpandableTableView) rootView.findViewById(R.id.fragment_bus_detail_dropping_point_parent);
        haltsChild = (LinearLayout) rootView.findViewById(R.id.fragment_bus_detail_halts_child_layout);
        boardingPointChild = (LinearLayout) rootView.findViewById(R.id.fragment_bus_detail_boarding_point_layout);
        droppingPointChild = (LinearLayout) rootView.findViewById(R.id.fragment_bus_detail_dropping_point_layout);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readBundle must run first, because each set* call below reads busBOProxy; when there are
        // no arguments, busBOProxy stays null.
        readBundle(getArguments());
        // The section builders each touch their own views, so their order matters only relative to
        // readBundle.
        setGalleryData();
        setAmenityData();
        setPromotionData();
        setBoardingPoint();
        setDroppingPoint();
        setViaLocation();
        setHaltsView();
    }

    /**
     * Lists each halt that has a non-empty address, showing "address - name" on the left and the
     * duration, converted by Tools.SEC2HOUR, in red on the right. Unlike the other stop sections,
     * it clears haltsChild first, so a repeat call rebuilds the list instead of appending to it.
     */
    private void setHaltsView() {
        //region Set Params
        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addressParams.weight = 1.0f;
        // setMargins takes pixels, so this spacing does not scale with screen density. This one
        // LayoutParams object is shared by every address TextView created below.
        addressParams.setMargins(20, 10, 20, 10);


        LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both widths are MATCH_PARENT in a horizontal LinearLayout, so the negative leftover
        // space is shared out by weight, and the larger weight gets the narrower column. With
        // weights 1 and 2 on a row of width W, the address gets W - W/3 = 2W/3 and the time gets
        // W/3, before margins.
        durationParams.weight = 2.0f;
        durationParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        durationParams.setMargins(20, 10, 20, 10);
        //endregion
        if (busBOProxy.getHalts() != null && busBOProxy.getHalts().size() != 0) {
            haltsParent.setVisibility(View.VISIBLE);
            haltsChild.removeAllViews();


            // Entries with a null or empty address are skipped, because TextUtils.isEmpty is true
            // for both.
            for (StopInfo info : busBOProxy.getHalts())
                if (!TextUtils.isEmpty(info.getAddress())) {
                    LinearLayout linearLayout = new LinearLayout(getActivity());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView tv_address = new TextView(getContext());
                    tv_address.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv_address.setLayoutParams(addressParams);

                    TextView tv_time = new TextView(getContext());
                    tv_time.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                    tv_time.setLayoutParams(durationParams);

                    // String concatenation turns a null name into the text "null".
                    tv_address.setText(info.getAddress() + " - " +info.getName());
                    // getDuration must hold a decimal integer string; Long.parseLong throws
                    // NumberFormatException for null, empty or non-numeric text.
                    tv_time.setText(Tools.SEC2HOUR(Long.parseLong(info.getDuration())));

                    linearLayout.addView(tv_address);
                    linearLayout.addView(tv_time);
                    haltsChild.addView(linearLayout );

                }
            // The header and child view are set after the loop, so setChildView receives the
            // layout with all rows already added.
            haltsParent.setHeaderTitle(getString(R.string.label_halts));
            haltsParent.setChildView(haltsChild);
        } else {
            haltsParent.setVisibility(View.GONE);
        }
    }

    /**
     * Via-location times are derived from the first boarding point's time plus the stop's duration
     * in minutes. For example, a departure at 08:30 and a duration of "95" display as 10:05. When
     * getDeparturePoints() is null or empty, the stop's own time is used.
     */
    private void setViaLocation() {
        //region Set Params
        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addressParams.weight = 1.0f;
        addressParams.setMargins(20, 10, 20, 10);


        LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        durationParams.weight = 2.0f;
        durationParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        durationParams.setMargins(20, 10, 20, 10);
        //endregion
        if (busBOProxy.getEnroutePoints() != null && busBOProxy.getEnroutePoints().size() != 0) {
            vialLocationInfoParent.setVisibility(View.VISIBLE);
            // Via rows are chosen by city rather than by address, and stops with an empty city are
            // skipped. viaLocationChild is not cleared beforehand, so rows are appended to
            // whatever it already holds.
            for (StopInfo info : busBOProxy.getEnroutePoints())
                if (!TextUtils.isEmpty(info.getCity())) {
                    LinearLayout linearLayout = new LinearLayout(getActivity());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView tv_address = new TextView(getContext());
                    tv_address.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv_address.setLayoutParams(addressParams);

                    TextView tv_time = new TextView(getContext());
                    tv_time.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                    tv_time.setLayoutParams(durationParams);
                    // Both branches below overwrite this initial value.
                    String TimeHmFormatted ="" ;

                    // When there is no first departure or it has no time, the stop's own time is
                    // formatted instead, and the duration is ignored.
                    if(busBOProxy.getDeparturePoints() != null && !busBOProxy.getDeparturePoints().isEmpty()
                            && busBOProxy.getDeparturePoints().get(0).getTime() != null){
                        // Every via stop uses the first departure point's time as its base, so
                        // each offset is measured from the first boarding time, not from the
                        // previous stop.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(busBOProxy.getDeparturePoints().get(0).getTime());

                        // The duration is read as a whole number of minutes. Integer.parseInt
                        // throws NumberFormatException on non-numeric text, and a negative value
                        // moves the shown time earlier.
                        calendar.add(Calendar.MINUTE, Integer.parseInt(info.getDuration())); // offset from the first departure time

                        // The 24-hour setting from getApplicationEnvironment chooses between the
                        // two Defaults formatters; boarding and dropping rows make the same
                        // choice.
                        TimeHmFormatted = getApplicationEnvironment().getIs24HourTimeFormat() ? Defaults.getFormattedTimeHM(calendar.getTime())
                                : Defaults.getFormattedTimeHM12Hours(calendar.getTime());
                    }
                    else{
                        TimeHmFormatted =(getApplicationEnvironment().getIs24HourTimeFormat() ? Defaults.getFormattedTimeHM(info.getTime())
                                : Defaults.getFormattedTimeHM12Hours(info.getTime()) );
                    }
                    tv_address.setText(info.getCity());
                    tv_time.setText(TimeHmFormatted);

                    linearLayout.addView(tv_address);
                    linearLayout.addView(tv_time);
                    viaLocationChild.addView(linearLayout );

                }
            vialLocationInfoParent.setHeaderTitle(getString(R.string.label_via_location));
            vialLocationInfoParent.setChildView(viaLocationChild);
        } else {
            vialLocationInfoParent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each arrival point that has a non-empty address, next to its own time formatted for
     * the 24-hour setting. No duration arithmetic is done here, unlike in setViaLocation.
     */
    private void setDroppingPoint() {
        //region Set Params
        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addressParams.weight = 1.0f;
        addressParams.setMargins(20, 10, 20, 10);


        LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        durationParams.weight = 2.0f;
        durationParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        durationParams.setMargins(20, 10, 20, 10);
        //endregion
        if (busBOProxy.getArrivalPoints() != null && busBOProxy.getArrivalPoints().size() != 0) {
            droppingPointParent.setVisibility(View.VISIBLE);
            for (StopInfo info : busBOProxy.getArrivalPoints())
                if (!TextUtils.isEmpty(info.getAddress())) {
                    LinearLayout linearLayout = new LinearLayout(getActivity());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView tv_address = new TextView(getContext());
                    tv_address.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv_address.setLayoutParams(addressParams);

                    TextView tv_time = new TextView(getContext());
                    tv_time.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                    tv_time.setLayoutParams(durationParams);

                    String TimeHmFormatted = getApplicationEnvironment().getIs24HourTimeFormat() ? Defaults.getFormattedTimeHM(info.getTime())
                            : Defaults.getFormattedTimeHM12Hours(info.getTime());

                    tv_address.setText(info.getAddress());
                    tv_time.setText(TimeHmFormatted);

                    linearLayout.addView(tv_address);
                    linearLayout.addView(tv_time);
                    droppingPointChild.addView(linearLayout);

                }
            droppingPointParent.setHeaderTitle(getString(R.string.dropping_point));
            droppingPointParent.setChildView(droppingPointChild);
        } else {
            droppingPointParent.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same steps as setDroppingPoint, but over getDeparturePoints. The first entry of
     * this same list is also the base time for the via-location rows.
     */
    private void setBoardingPoint() {
        //region Set Layout Params
        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addressParams.weight = 1.0f;
        addressParams.setMargins(20, 10, 20, 10);

        LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        durationParams.weight = 2.0f;
        durationParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        durationParams.setMargins(20, 10, 20, 10);
        //endregion
        if (busBOProxy.getDeparturePoints() != null && busBOProxy.getDeparturePoints().size() != 0) {
            boardingPointParent.setVisibility(View.VISIBLE);
            for (StopInfo info : busBOProxy.getDeparturePoints())
                if (!TextUtils.isEmpty(info.getAddress())) {
                    LinearLayout linearLayout = new LinearLayout(getActivity());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView tv_address = new TextView(getContext());
                    tv_address.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv_address.setLayoutParams(addressParams);

                    TextView tv_time = new TextView(getContext());
                    tv_time.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                    // Only the boarding rows set the time's text gravity; the other sections keep
                    // the TextView default.
                    tv_time.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv_time.setLayoutParams(durationParams);
					
                    String TimeHmFormatted = getApplicationEnvironment().getIs24HourTimeFormat() ? Defaults.getFormattedTimeHM(info.getTime())
                            : Defaults.getFormattedTimeHM12Hours(info.getTime());

                    tv_address.setText(info.getAddress());
                    tv_time.setText(TimeHmFormatted);

                    linearLayout.addView(tv_address);
                    linearLayout.addView(tv_time);
                    boardingPointChild.addView(linearLayout);

                }
            boardingPointParent.setHeaderTitle(getString(R.string.boarding_point));
            boardingPointParent.setChildView(boardingPointChild);
        } else {
            boardingPointParent.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one CustomDrawableTextWithLine per promotion in list order. Descriptions are not
     * checked for emptiness, so an empty one still gets a line.
     */
    private void setPromotionData() {
        if (busBOProxy.getPromotions() != null && busBOProxy.getPromotions().size() > 0) {
            promotionInfoParent.setVisibility(View.VISIBLE);
            for (int i = 0; i < busBOProxy.getPromotions().size(); i++) {
                String promoDes = busBOProxy.getPromotions().get(i).getDescription();
                CustomDrawableTextWithLine line = new CustomDrawableTextWithLine(getActivity());
                // null is passed as the first argument, where setAmenityData passes a value
                // derived from the facility name.
                line.setImageTextValue(null,promoDes);
                promotionInfoChild.addView(line);
            }
            promotionInfoParent.setHeaderTitle(getString(R.string.label_promotions));
            promotionInfoParent.setChildView(promotionInfoChild);
        } else {
            promotionInfoParent.setVisibility(View.GONE);
        }

    }


    /**
     * A null Bundle leaves busBOProxy as it was. The cast requires the stored object to be a
     * BusBOProxy; anything else throws ClassCastException.
     */
    private void readBundle(Bundle args) {
        if (args != null) {
            busBOProxy = (BusBOProxy) args.getSerializable(KEY_BUS_PROXY);
        }
    }

    /**
     * Builds a new galleryList of image URLs in list order. With no images, the container is
     * hidden and galleryList keeps its old value, which is null on the first run, so onResume
     * starts nothing.
     */
    private void setGalleryData() {
        if (busBOProxy.getBusImages() != null && busBOProxy.getBusImages().size() > 0) {
            layoutGallery.setVisibility(View.VISIBLE);
            galleryList = new ArrayList<>();
            for (int i = 0; i < busBOProxy.getBusImages().size(); i++) {
                galleryList.add(busBOProxy.getBusImages().get(i).getUrl());
            }
        } else {
            layoutGallery.setVisibility(View.GONE);
        }
    }

    private void setAmenityData() {
        if (busBOProxy.getBusFacilities() != null && busBOProxy.getBusFacilities().size() > 0) {
            for (int i = 0; i < busBOProxy.getBusFacilities().size(); i++) {
                // getName must not be null, because toLowerCase is called on the result.
                String name = busBOProxy.getBusFacilities().get(i).getName();
                // Lower-cases the name, drops hyphens and turns spaces into underscores: "Wi-Fi"
                // becomes "wifi", and "Reading Light" becomes "reading_light".
                String  amenityName = name.toLowerCase().replace("-", "").replace(" ", "_");
                CustomDrawableTextWithLine line = new CustomDrawableTextWithLine(getActivity());
                // The derived key goes in the first argument and the original name is the display
                // text.
                line.setImageTextValue(amenityName,name);
                layoutAmenity.addView(line);

            }
            amenitiesInfoParent.setHeaderTitle(getString(R.string.label_bus_facilities));
            amenitiesInfoParent.setChildView(layoutAmenity);
        } else {
            amenitiesInfoParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so busBOProxy has already been read by the
        // time setTopImage uses it.
        initializeControls();
        setTopImage();
    }

    private void setTopImage() {
        // The first image is read only when the list is non-empty, which keeps get(0) from running
        // on an empty list.
        if(busBOProxy.getBusImages()!= null && busBOProxy.getBusImages().size()>0){
            DxImage image = busBOProxy.getBusImages().get(0); // get first one
            String url = image.getUrl();
        }
    }

    private void initializeControls() {
        // Searches the host activity's view tree, not this fragment's, so the activity's layout
        // must contain this id.
        busHeaderImage = (ImageViewWithLayerView) getActivity().findViewById(R.id.activity_bus_seat_selection_bus_header_image);
    }

    @Override
    public void onResume() {
        super.onResume();
        // By onResume, onViewCreated has already run, so galleryList has been built if any images
        // exist. The value 10000 is passed to initAnimation unchanged.
        if (galleryList != null && galleryList.size() > 0 && imageGallery != null)
            imageGallery.initAnimation(galleryList, 10000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation started in onResume while the fragment is not in the foreground; the
        // next onResume starts it again.
        imageGallery.stopGalleryAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the gallery animation once more when the fragment is destroyed.
        imageGallery.stopGalleryAnimation();
    }
    //endregion
}
