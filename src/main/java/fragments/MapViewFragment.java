/*
 * Shows a list of map markers on a Google map and, when enabled, opens a hotel details screen from
 * a tapped info window. newInstance stores the markers and the detail flag in the arguments
 * bundle, and onCreate reads them back into fields. onViewCreated then asks the child map fragment
 * for the map asynchronously. onMapReady draws one marker per entry, tags each marker with a copy
 * of its data and centers the camera on the first entry. The info window click handler reads that
 * tag, saves a summary of the hotel to shared preferences and starts the details activity.
 */
package fragments;

import activities.HotelDetailsActivity;

import adapters.MyInfoWindowAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belmeto.sdk.models.common.MapMarker;

import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.List;

public class MapViewFragment extends FrameworkFragment implements OnMapReadyCallback {
	private List<MapMarker> mapMarkers;
	private GoogleMap mMap;
	private SupportMapFragment mapFragment;
	private boolean showDetailView;

	/**
	 * The list is cast to Serializable before it is stored, so the caller must pass a list whose
	 * runtime class implements Serializable or the cast throws ClassCastException.
	 */
	public static MapViewFragment newInstance (List<MapMarker> mapMarkers, boolean showDetailView) {
		Bundle args = new Bundle();
		args.putSerializable( "MAP_DATA", (Serializable) mapMarkers);
		args.putBoolean("SHOW_DETAIL_VIEW", showDetailView);
		MapViewFragment fragment = new MapViewFragment();
		fragment.setArguments( args );
		return fragment;		
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readBundle(this.getArguments());
	}

	/**
	 * With no arguments bundle both fields keep their defaults: mapMarkers stays null, so
	 * onMapReady draws nothing, and showDetailView stays false, so info window taps are ignored.
	 */
	private void readBundle(Bundle mapBundle) {
		if(mapBundle != null) {
			mapMarkers = (List<MapMarker>) mapBundle.getSerializable("MAP_DATA");
			showDetailView = mapBundle.getBoolean("SHOW_DETAIL_VIEW", false);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.map_view_fragment, container, false);
		return fragmentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setUpMap();
	}
	
	/**
	 * The layout must contain a SupportMapFragment with id map_view_fragment_map; getMapAsync
	 * delivers the map later through onMapReady on this fragment.
	 */
	private void setUpMap() {
		mapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.map_view_fragment_map);
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		mMap = map;
		// Clearing first removes markers left by any earlier onMapReady call, so entries are not
		// drawn twice.
		mMap.clear();
		if(mapMarkers != null && mapMarkers.size() > 0){
			for(int i = 0; i < mapMarkers.size(); i++) {
				Marker mapMarker = mMap.addMarker(new MarkerOptions()
				.position(new LatLng(mapMarkers.get(i).getLatitude(), mapMarkers.get(i).getLongitude()))
						.title(mapMarkers.get(i).getTitle()));
				// The tag is a fresh MapMarker copied field by field, so the click handler reads
				// the data from the tapped marker itself rather than from a list index.
				MapMarker markerData = new MapMarker();
				markerData.setID(mapMarkers.get(i).getID());
				markerData.setTitle(mapMarkers.get(i).getTitle());
				markerData.setDescription(mapMarkers.get(i).getDescription());
				markerData.setAmount(mapMarkers.get(i).getAmount());
				markerData.setRating(mapMarkers.get(i).getRating());
				markerData.setImageUrl(mapMarkers.get(i).getImageUrl());
				markerData.setLatitude(mapMarkers.get(i).getLatitude());
				markerData.setLongitude(mapMarkers.get(i).getLongitude());
				markerData.setType(mapMarkers.get(i).getType());
				mapMarker.setTag(markerData);
				// The adapter and the listener belong to the map, not the marker, so each pass
				// replaces the previous ones; neither uses i, so every marker gets the same
				// behavior.
				mMap.setInfoWindowAdapter(new MyInfoWindowAdapter(getActivity()));
				mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick(Marker marker) {
						if (!showDetailView) {
							return;
						}
						MapMarker hotelInfo = (MapMarker) marker.getTag();
						// The preferences are written before the activity starts; only the id and
						// the description travel in the intent extras.
						storeSelectedHotelInPreference(hotelInfo);
						Intent detailIntent  = new Intent(getActivity(), HotelDetailsActivity.class);
						detailIntent.putExtra("id", hotelInfo.getID());
						detailIntent.putExtra( "businessObject", hotelInfo.getDescription());
						startActivity(detailIntent);
					}
				});
			}
		}
		// Center the camera on the first marker, if there is one
		if(mapMarkers != null && mapMarkers.size() > 0) {
			// Zoom level 14 is applied around the first entry only, so later markers can lie
			// outside the visible area.
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(
							new LatLng(mapMarkers.get(0).getLatitude(), mapMarkers.get(0).getLongitude()))
					.zoom(14)              
					.build();                 
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}

	/**
	 * commit writes synchronously on the calling thread; the amount is stored as its string form,
	 * while the rating is stored as an int.
	 */
	private void storeSelectedHotelInPreference(MapMarker hotelInfo) {
		getActivity().getSharedPreferences("selected_hotel", Context.MODE_PRIVATE)
				.edit()
				.putString("hotel_name", hotelInfo.getTitle())
				.putString("image", hotelInfo.getImageUrl())
				.putInt("rating", hotelInfo.getRating())
				.putString("amount", String.valueOf(hotelInfo.getAmount()))
				.commit();
	}
}
