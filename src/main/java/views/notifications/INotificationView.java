package views.notifications;

import com.belmeto.sdk.models.base.BusinessObject;

/**
 * Contract for every notification card: one call binds a business object to its views.
 */
public interface INotificationView {

    /**
     * Sets the business object to the view to display
     * on the view
     *
     * @param businessObject Business Object to be used for display
     */
    void setNotificationData(BusinessObject businessObject);

}
