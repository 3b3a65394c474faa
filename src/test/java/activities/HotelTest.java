package activities;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import fragments.MapViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import com.belmeto.sdk.models.common.DxImage;
import com.fasterxml.jackson.databind.JsonNode;

import static activities.BusSearchTest.await;
import static activities.BusSearchTest.children;
import static activities.BusSearchTest.follow;
import static activities.BusSearchTest.nextStarted;
import static activities.BusSearchTest.openSearchForm;
import static activities.BusSearchTest.runLocationPicker;
import static activities.BusSearchTest.searchResults;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 13: a hotel search from the landing screen's hotel tile lists the hotels of the chosen city;
 * the results' map has a marker per hotel whose info window opens that hotel's details; a photo
 * of the details opens the gallery at that photo.
 */
public class HotelTest extends OfferJobTestBase {

    @Test
    public void searchListsTheCitysHotelsAndAMarkersInfoWindowOpensThatHotel() throws Exception {
        SearchResultActivity results = searchHotels("Yangon");
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> titles(list, R.id.view_hotel_room_list_title).size() == 3);
        assertEquals(Arrays.asList("Merchant Art Boutique", "Chatrium Hotel Royal Lake", "Sule Shangri-La"),
                titles(list, R.id.view_hotel_room_list_title));

        results.findViewById(R.id.activity_bus_filter_fab).performClick();
        PropertyDetailMapView mapScreen = follow(results, PropertyDetailMapView.class);
        await(() -> mapScreen.getSupportFragmentManager().findFragmentById(R.id.activity_property_detail_map_view_container) != null);
        Fragment mapView = mapScreen.getSupportFragmentManager().findFragmentById(R.id.activity_property_detail_map_view_container);
        Marker sule = null;
        for (Marker marker : map(mapView, 3).getMarkers()) {
            if (marker.getTitle().equals("Sule Shangri-La")) {
                sule = marker;
            }
        }
        assertNotNull(sule);
        sule.showInfoWindow();
        ViewGroup mapLayout = (ViewGroup) mapView.getChildFragmentManager().findFragmentById(R.id.map_view_fragment_map).getView();
        mapLayout.getChildAt(mapLayout.getChildCount() - 1).performClick();
        HotelDetailsActivity details = follow(mapScreen, HotelDetailsActivity.class);
        TabLayout tabs = details.findViewById(R.id.activity_hotel_detail_tablayout);
        await(() -> tabs.getTabCount() == 4);
        assertEquals("Sule Shangri-La", ((TextView) details.findViewById(R.id.activity_hotel_detail_toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("Swimming pool", "Fitness centre", "Free Wifi", "Airport shuttle"),
                titles(details.findViewById(R.id.view_hotel_facility_info_child), R.id.views_custom_drawable_text_with_line_text));
        tabs.getTabAt(3).select();
        Fragment location = null;
        for (Fragment tab : details.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MapViewFragment) {
                location = tab;
            }
        }
        LatLng position = map(location, 1).getMarkers().get(0).getPosition();
        assertEquals(16.7745, position.latitude, 1e-9);
        assertEquals(96.1590, position.longitude, 1e-9);
    }

    @Test
    public void aTappedPhotoOpensTheGalleryAtThatImage() throws Exception {
        HotelDetailsActivity details = openHotel("Sule Shangri-La");
        ((TabLayout) details.findViewById(R.id.activity_hotel_detail_tablayout)).getTabAt(1).select();
        RecyclerView photos = details.findViewById(R.id.fragment_hotel_photo_gallery_recycler_view);
        await(() -> photos.getChildCount() == 3);
        photos.getChildAt(2).findViewById(R.id.fragment_hotel_photo_gallery_adapter_imageview).performClick();
        Intent intent = nextStarted(details);
        assertEquals(HotelImageGalleryActivity.class.getName(), intent.getComponent().getClassName());
        HotelImageGalleryActivity gallery = Robolectric.buildActivity(HotelImageGalleryActivity.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.activity_hotel_image_gallery_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        List<DxImage> images = (List<DxImage>) intent.getSerializableExtra(HotelImageGalleryActivity.IMAGE_PAGER_LIST);
        assertEquals("http://localhost/images/hotels/sule-3.jpg", images.get(pager.getCurrentItem()).getUrl());
    }

    @Test
    public void aChosenRoomShowsItsPolicyAndFareBreakupAndMakesACart() throws Exception {
        HotelDetailsActivity details = openHotel("Sule Shangri-La");
        View deluxe = roomCell(details, "Deluxe Room");
        deluxe.findViewById(R.id.view_hotel_room_list_room_policy).performClick();
        HotelFareBreakupsActivity policy = follow(details, HotelFareBreakupsActivity.class);
        ViewGroup policies = policy.findViewById(R.id.fragment_fare_rules_oneway_flight_data);
        await(() -> titles(policies).size() == 3);
        assertTrue(titles(policies).contains("Check-in from 14:00, check-out until 12:00."));
        assertTrue(titles(policies).contains("Refundable rate."));
        assertTrue(titles(policies).get(0).startsWith("Free cancellation until "));
        ((android.support.v4.view.ViewPager) policy.findViewById(R.id.activity_fare_details_pager)).setCurrentItem(1);
        TextView total = policy.findViewById(R.id.fragment_hotel_farebreakups_total_prepay_amount);
        await(() -> total.getText().length() > 0);
        assertEquals("K 180,000", ((TextView) policy.findViewById(R.id.fragment_hotel_farebreakups_baseprice)).getText().toString());
        assertEquals("K 9,000", ((TextView) policy.findViewById(R.id.fragment_hotel_farebreakups_fees)).getText().toString());
        assertEquals("K 189,000", total.getText().toString());

        deluxe.findViewById(R.id.view_room_single_cell_book).findViewById(R.id.view_custom_button_button).performClick();
        JsonNode cartItem = bookedItem(details);
        assertTrue(cartItem.path("detailsID").asText().startsWith("SULE_"));
        assertEquals("DLX", cartItem.path("data").path("items").path(0).path("code").asText());
        assertEquals(189000, cartItem.path("fareBreakup").path(0).path("amount").asDouble(), 0);
    }

    /** The map of a MapViewFragment, once it holds the given number of markers. */
    static GoogleMap map(Fragment mapView, int markers) throws Exception {
        SupportMapFragment mapFragment = (SupportMapFragment) mapView.getChildFragmentManager().findFragmentById(R.id.map_view_fragment_map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(ready -> map[0] = ready);
        await(() -> map[0] != null && map[0].getMarkers().size() == markers);
        return map[0];
    }

    /** The details of a hotel of Yangon, opened from its row in the results. */
    static HotelDetailsActivity openHotel(String name) throws Exception {
        SearchResultActivity results = searchHotels("Yangon");
        RecyclerView list = results.findViewById(R.id.fragment_bus_filter_recycleview);
        await(() -> titles(list, R.id.view_hotel_room_list_title).contains(name));
        for (View row : children(list)) {
            TextView title = row.findViewById(R.id.view_hotel_room_list_title);
            if (title != null && title.getText().toString().equals(name)) {
                row.performClick();
            }
        }
        HotelDetailsActivity details = follow(results, HotelDetailsActivity.class);
        TabLayout tabs = details.findViewById(R.id.activity_hotel_detail_tablayout);
        await(() -> tabs.getTabCount() == 4);
        return details;
    }

    /** The room cell of the summary tab titled with the given room type. */
    static View roomCell(HotelDetailsActivity details, String roomType) throws Exception {
        return cell(details, R.id.fragment_hotel_detail_roomview, R.id.view_room_single_cell_title, roomType, views.RoomCellView.class);
    }

    /** The results of a search for one room of two adults in the city, checking in tomorrow for one night. */
    static SearchResultActivity searchHotels(String city) throws Exception {
        return searchHotels(openSearchForm(R.string.business_hotel_lbl), city);
    }

    /** The results of the form's search in the city, checking in tomorrow for one night. */
    static SearchResultActivity searchHotels(SearchFormActivity form, String city) throws Exception {
        form.findViewById(R.id.fragment_search_form_hotel_location).performClick();
        runLocationPicker(form, nextStarted(form), city.substring(0, 3), city);
        pickDate(form, R.id.bus_booking_tomorrow_date_layout);
        pickDate(form, R.id.bus_booking_tomorrow_date_layout);
        return searchResults(form);
    }
}
