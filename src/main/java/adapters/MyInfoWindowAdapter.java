/*
 * Supplies the content of map marker info windows: a photo, title, amount and star rating taken
 * from the MapMarker stored in the marker's tag. A single content view is inflated once and
 * refilled for every marker. Because a map info window is drawn as a snapshot, an image that
 * arrives later would not appear. So the first render asks Picasso for a callback that shows the
 * window again once the image has loaded.
 */
package adapters;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belmeto.sdk.models.common.MapMarker;

import views.FiveStarView;

public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private View myContentsView;
    /**
     * Alternates between renders so that only every other call schedules a refresh.
     */
    boolean not_first_time_showing_info_window;
    private Activity mActivity;

    public MyInfoWindowAdapter(FragmentActivity fragmentActivity) {
        myContentsView = fragmentActivity.getLayoutInflater().inflate(
                R.layout.view_custom_info_window, null);
        // The window is sized to the parent's width and a fixed height taken from a dimension
        // resource.
        int height = (int) fragmentActivity.getResources().getDimension(R.dimen.dimen__100);
        myContentsView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        mActivity = fragmentActivity;
    }

    /**
     * On success it calls showInfoWindow again, which redraws the window now that the image is
     * available. onError does nothing, so the window stays without its image.
     */
    private class InfoWindowRefresher implements Callback {
        private Marker markerToRefresh;

        private InfoWindowRefresher(Marker markerToRefresh) {
            this.markerToRefresh = markerToRefresh;
        }

        @Override
        public void onSuccess() {
            markerToRefresh.showInfoWindow();
        }

        @Override
        public void onError() {

        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        ImageView imageView = (ImageView) myContentsView.findViewById(R.id.view_custom_info_window_room_image);
        TextView title = (TextView) myContentsView.findViewById(R.id.view_custom_info_window_title);
        TextView amount = (TextView) myContentsView.findViewById(R.id.view_custom_info_window_amount);
        FiveStarView fiveStarView = (FiveStarView) myContentsView.findViewById(R.id.view_custom_info_window_five_stars_view);

        // Each marker's tag must hold a MapMarker.
        MapMarker mapMarkers = (MapMarker) marker.getTag();

        // Trace: with the flag false, the image loads with a refresher and the flag becomes true.
        // When the load succeeds, showInfoWindow calls back here, the flag is now true, so the
        // image loads plainly and the flag resets to false. Without this, every refresh would
        // schedule another.
        if (not_first_time_showing_info_window) {

            Picasso.with(mActivity).load(mapMarkers.getImageUrl()).into(imageView);

            not_first_time_showing_info_window = false;
        } else {

            not_first_time_showing_info_window = true;

            Picasso.with(mActivity).load(mapMarkers.getImageUrl()).into(imageView, new InfoWindowRefresher(marker));
        }

        //call to the method set the data
        title.setText(mapMarkers.getTitle());
        // The amount is shown as its plain String.valueOf text.
        amount.setText(String.valueOf(mapMarkers.getAmount()));
        fiveStarView.setStarRating(mapMarkers.getRating());

        return myContentsView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and makes the map use
        // getInfoContents for the inner content.
        return null;
    }
}
