package social;

/**
 * The status codes share their values with SocialLogoutCallback, so a code means the same thing in
 * both callbacks.
 */
public interface SocialLoginCallback {

    // Constants
    public static final int STATUS_SUCCESS = 0;
    /**
     * Failure calls may pass a null profile; receivers must check before using it.
     */
    public static final int STATUS_FAILURE = 1;
    public static final int STATUS_PERMISSION_DENIED = 2;
    public static final int STATUS_UNKNOWN_ERROR = 3;

    /**
     * This method is called when the login process to a social network has been
     * completed. This allows the routing of our login request to a Google
     * or Facebook object, and then bubbling up an abstracted
     * callback to the caller.
     *
     * @param statusCode - the status code, indicating error or success
     * @param profile - populated SocialProfile object created from the login
     *                  process.
     */
    void onSocialLoginCompleted(int statusCode, SocialProfile profile);

}
