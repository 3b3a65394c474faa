/*
 * Shows hotel images in a three-column grid, or a no-data message when the list is null or empty.
 * newInstance serializes the list and a view type string into the arguments, and onCreateView
 * binds the views and reads them back. onActivityCreated then picks the grid or the message and
 * hands the images and view type to HotelImageGalleryAdapter.
 */
package fragments;

import adapters.HotelImageGalleryAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.DxImage;

import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.List;

public class HotelPhotoGalleryFragment extends FrameworkFragment
{
	private List<DxImage> imageList;
	public static final String HOTEL_IMAGES = "hotel_images";
	public static final String VIEW_TYPE = "view_type";
	private String viewType = null;

	private TextView textNoDataFound;
	private RecyclerView photoGalleryRecyclerView;

	public static HotelPhotoGalleryFragment newInstance(List<DxImage> images, String viewtype)
	{
		Bundle bundle = new Bundle();
		// The cast needs the list to be Serializable at runtime, as an ArrayList is; a list that
		// is not fails here with a ClassCastException.
		bundle.putSerializable(HOTEL_IMAGES, (Serializable) images);
		// Stored with putSerializable but read with getString, which works because the value is a
		// String.
		bundle.putSerializable(VIEW_TYPE, viewtype);
		HotelPhotoGalleryFragment fragment = new HotelPhotoGalleryFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private void readBundle()
	{
		imageList = (List<DxImage>) getArguments().getSerializable(HOTEL_IMAGES);
		viewType = getArguments().getString(VIEW_TYPE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_hotelphoto_gallery, container, false);

		photoGalleryRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_hotel_photo_gallery_recycler_view);
		textNoDataFound = (TextView) view.findViewById(R.id.fragment_hotel_photo_gallery_no_data_found);

		readBundle();

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// After this branch exactly one of the message and the grid is visible.
		if (imageList != null && imageList.size() > 0)
		{
			textNoDataFound.setVisibility(View.GONE);
			photoGalleryRecyclerView.setVisibility(View.VISIBLE);

			int spanCount = 3;
			GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
			photoGalleryRecyclerView.setLayoutManager(layoutManager);
			// Tells the RecyclerView its own size does not depend on adapter contents, so item
			// changes do not force the list itself to be measured again.
			photoGalleryRecyclerView.setHasFixedSize(true);
			HotelImageGalleryAdapter adapter = new HotelImageGalleryAdapter(getContext(), imageList, viewType);
			photoGalleryRecyclerView.setAdapter(adapter);
		} else
		{
			textNoDataFound.setVisibility(View.VISIBLE);
			photoGalleryRecyclerView.setVisibility(View.GONE);
		}
	}
}
