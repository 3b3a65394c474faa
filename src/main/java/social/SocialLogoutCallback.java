package social;

/**
 * Logout status codes, kept equal to those in SocialLoginCallback.
 */
public interface SocialLogoutCallback {

    // Constants
    public static final int STATUS_SUCCESS = 0;
    /**
     * Implementations here only ever report STATUS_SUCCESS on logout.
     */
    public static final int STATUS_FAILURE = 1;
    public static final int STATUS_PERMISSION_DENIED = 2;
    public static final int STATUS_UNKNOWN_ERROR = 3;

    /**
     * This method is called when the logout process from a social network has been
     * completed.
     *
     * @param statusCode - the status code, indicating error or success
     * @param type - the social network that was logged out of
     */
    void onSocialLogoutCompleted(int statusCode, String type);
}
