package models;

import java.io.Serializable;

/**
 * The latest push message text for the traveller, kept in KeyValueStorage under "notification_list".
 */
public class PaxNotification implements Serializable {
    private static final long serialVersionUID = 0L;
    private String notificationMessage;

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }
}
