package listeners;

import com.belmeto.sdk.models.business.hotel.RoomBOProxy;

/**
 * Asked by a hotel booking summary to show the policy of one room.
 */
public interface HotelPolicyShowInterface {
    void showHotelPolicy(String title, String description, RoomBOProxy roomBOProxy);
}
