/*
 * Builds the fare-breakup view for a booking vertical named by a case-insensitive string, passing
 * the activity and fare breakup straight to the matching view and recording a numeric code for the
 * choice.
 */
package views.factory;

import android.view.View;

import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;

import framework.FrameworkActivity;

import views.ActivityFareBreakupView;
import views.BusFareBreakupView;
import views.FlightFareBreakupView;
import views.HotelFareBreakupView;
import views.TransferFareBreakupView;

public class FareBreakupViewFactory {

    /**
     * Codes here are bus 1, hotel 2, air 3, activity 4, transfers 5, overwritten on each
     * recognised call.
     */
    static int viewType;
    public static View generateFor(FrameworkActivity activity, String extra, FareBreakup fareBreakup) {
        switch (extra.toLowerCase()) {
            case "bus":
                viewType = 1;
                return new BusFareBreakupView(activity, fareBreakup);

            case "hotel":
                viewType = 2;
                return new HotelFareBreakupView(activity, fareBreakup);

            case "air":
                viewType = 3;
                return new FlightFareBreakupView(activity, fareBreakup);

            case "activity":
                viewType = 4;
                return new ActivityFareBreakupView(activity, fareBreakup);

            case "transfers":
                viewType = 5;
                return new TransferFareBreakupView(activity, fareBreakup);

            // Unknown types return null and leave the code unchanged.
            default:
                return null;
        }
    }
}
