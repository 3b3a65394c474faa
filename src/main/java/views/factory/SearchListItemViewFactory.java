/*
 * Builds a search-result list item view for a booking vertical, or a shimmer placeholder when no
 * vertical is given, recording a numeric code for the choice in a static field. The nested
 * interface is what callers use to bind a result and follow view transitions.
 */
package views.factory;

import android.view.View;

import com.belmeto.sdk.models.base.BusinessObject;

import fragments.BookingOptions_stepper_3_BookingInfoFragment;

import framework.FrameworkActivity;

import views.ActivitySearchListItemView;
import views.BusSearchListItemView;
import views.FlightSearchListItemView;
import views.HotelSearchListingView;
import views.ShimmerView;
import views.TransferSearchListItemView;

public class SearchListItemViewFactory {

    static int viewType;

    public static View createViewFor(FrameworkActivity businessActivity, String extra, boolean fromPassegerInfo) {
        /* to show Shimmer View*/
        if (extra == null)
            extra = "shimmer";

        // Null was already turned into "shimmer", so it yields the placeholder with code 0; other
        // unmatched strings return null.
        switch (extra.toLowerCase()) {
            case "bus":
                viewType = 1;
                return new BusSearchListItemView(businessActivity);
            case "hotel":
                viewType = 2;
                return new HotelSearchListingView(businessActivity);
            case "air":
                // Only the air branch clears this fragment flag, and only the flight row receives
                // fromPassegerInfo.
                BookingOptions_stepper_3_BookingInfoFragment.callFromFlightSummaryView = false;
                viewType = 3;
                return new FlightSearchListItemView(businessActivity, fromPassegerInfo);

            case "activity":
                viewType = 4;
                return new ActivitySearchListItemView(businessActivity);

            case "transfers":
                viewType = 5;
                return new TransferSearchListItemView(businessActivity);

            case "shimmer":
                viewType = 0;
                return new ShimmerView(businessActivity);

            default:
                return null;
        }
    }


    public interface SearchListItemView {
        void onViewTransitionProgress(int alpha);
        void setData(BusinessObject businessObject);

        int getViewType();
    }
}
