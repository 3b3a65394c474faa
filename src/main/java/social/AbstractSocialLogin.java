package social;

import android.content.Intent;

/**
 * Base for the per-network login classes; subclasses report results only through invokeListener
 * and invokeLogoutListener, so one listener of each kind is held at a time.
 */
public abstract class AbstractSocialLogin {

    // Class Members
    private SocialAPIParameters parameters;
    private SocialLoginCallback listener;
    private SocialLogoutCallback logoutListener;

    /**
     * This constructor takes the parameters required to create an instance of
     * this social login class.
     *
     * @param parameters - parameters required by this instance
     */
    public AbstractSocialLogin (SocialAPIParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns the parameters of this class instance.
     *
     * @return the parameters passed through the constructor when this class
     *         was instantiated.
     */
    public SocialAPIParameters getParameters () {
        return  this.parameters;
    }

    public void setSocialLoginCallBack(SocialLoginCallback listener) {
        this.listener = listener;
    }

    public void setSocialLogoutCallBack(SocialLogoutCallback logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * Does nothing when no login callback was set, so results reported before
     * setSocialLoginCallBack are dropped.
     */
    protected void invokeListener(int status, SocialProfile profile) {
        if (this.listener != null) {
            this.listener.onSocialLoginCompleted(status, profile);
        }
    }

    /**
     * Does nothing when no logout callback was set.
     */
    protected  void invokeLogoutListener(int status,String socialType) {
        if (logoutListener != null) {
            logoutListener.onSocialLogoutCompleted(status,socialType);
        }
    }

    /**
     * Must run before askOrCheckForLogin, isLoggedIn, logout or registerActivityResult; the
     * implementations use what it creates.
     */
    public abstract void initialize(String caller);

    public abstract void askOrCheckForLogin();

    public abstract boolean isLoggedIn();

    public abstract void logout();

    /**
     * Forward the host activity's result here so the implementation can finish the login flow.
     */
    public abstract void registerActivityResult(int requestCode,int responseCode, Intent data);

}
