package listeners;

import com.belmeto.sdk.models.business.activity.ActivityOptionBOProxy;

/**
 * Asked by an activity booking summary to show the policy of one activity option.
 */
public interface ActivityPolicyShowInterface {
    void showActivityPolicy(String title, String description, ActivityOptionBOProxy activityOptionBOProxy);
}
