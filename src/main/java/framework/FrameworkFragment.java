/*
 * Serves as a base fragment that hands nearly every UI, storage, network and dialog call to its
 * host FrameworkActivity, which it captures at attach time. While detached, these calls do
 * nothing, or return null, false or a fallback value. On attach the fragment adopts the host's
 * logger, and on create it subscribes itself to the event namespace named by the host's intent id.
 * It also runs a one-shot location flow: a runtime permission check, then a FusedLocationApiClient
 * whose callbacks store the first non-zero reading on the FrameworkApplication and stop updates.
 * Lifecycle hooks restart, stop and cancel that client.
 */
package framework;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import com.google.android.gms.common.ConnectionResult;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.experimental.Subscribe;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.DeviceInfo;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

import listeners.FusedLocationApiClient;

import models.PreferedLanguage;
import models.SpinnerModel;

/**
 * The host must be a FrameworkActivity, because both onAttach overloads cast to it; any other host
 * ends in a ClassCastException during attach.
 */
public class FrameworkFragment extends Fragment implements FrameworkActions {
    /**
     * Starts as a fresh helper, so log calls made before attach still have an object to use;
     * loadLog swaps in the host's logger once one is available.
     */
    protected LogHelper TCLog = new LogHelper();
    /**
     * Set only in the onAttach overloads and never cleared here; each delegating method checks it
     * for null, so calls made while detached are dropped instead of throwing.
     */
    private FrameworkActivity mActivity;
    /**
     * Guards the namespace subscription in onCreate, so a second onCreate on the same instance
     * does not register it twice.
     */
    private boolean isNameSpaceEventsSubscribed=false;

    static {
        // Runs once when the class loads and turns on AppCompat's support for vector drawables
        // referenced from resources, so it is active before any subclass inflates a view.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }


    /**
     * The context argument only gates the work; the host itself comes from getActivity(), which
     * returns the attached activity at this point.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            mActivity = (FrameworkActivity) getActivity();
            loadLog(mActivity);
        }
    }


    /**
     * Adopts the host's logger only while the current one reports it is not initialized, so an
     * initialized logger is never replaced; the null check first restores a default if the field
     * was cleared.
     */
    private void loadLog(FrameworkActivity frameworkActivity) {
        if (TCLog == null) {
            TCLog = new LogHelper();
        }
        if (frameworkActivity != null && !TCLog.isInitialized()) {
            TCLog = frameworkActivity.getTCLog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIntentId() reads the host set during onAttach, which runs before onCreate; without a
        // host it would return null and the subscription would use a null namespace.
        if(!isNameSpaceEventsSubscribed)
        {
            isNameSpaceEventsSubscribed=true;
            Events.getInstance().subscribeNamespace(getIntentId(),this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * This older entry point receives the activity directly and repeats the same cast and logger
     * setup as the Context overload; if both overloads run for one attach, loadLog keeps an
     * already initialized logger.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            mActivity = (FrameworkActivity) activity;
            loadLog(mActivity);
        }
    }

    /**
     * The request and any notification event names go to the host unchanged; while detached, the
     * request is dropped and no response or event follows.
     */
    @Override
    public <RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> void ExecuteAPI(BelmeToAPIRequest<RQ, RS> objRequest, String... strNotificationEvent) {
        if (mActivity != null) {
            mActivity.ExecuteAPI(objRequest, strNotificationEvent);
        }

    }

    /**
     * Toolbar setup is done by the host; the title and icon resource id pass straight through.
     */
    @Override
    public void setUpToolBar(Toolbar toolBar, String screenTitle, int icon) {
        if (mActivity != null) {
            mActivity.setUpToolBar(toolBar, screenTitle,icon);
        }
    }

    /**
     * The message is passed unchanged; while detached, no loader appears and hideLoader also does
     * nothing.
     */
    @Override
    public void showLoader(final String message) {
        if (mActivity != null) {
            mActivity.showLoader(message);
        }
    }

    @Override
    public void hideLoader() {
        if (mActivity != null) {
            mActivity.hideLoader();
        }
    }

    /**
     * The four showProgress overloads map one-to-one onto the host's overloads; the choice only
     * changes which message or view the host receives.
     */
    @Override
    public void showProgress() {
        if (mActivity != null) {
            mActivity.showProgress();
        }
    }

    @Override
    public void showProgress(String message) {
        if (mActivity != null) {
            mActivity.showProgress(message);
        }
    }

    @Override
    public void showProgress(View view) {
        if (mActivity != null) {
            mActivity.showProgress(view);
        }
    }

    @Override
    public void showProgress(String message, View view) {
        if (mActivity != null) {
            mActivity.showProgress(message, view);
        }
    }

    @Override
    public void showSnackBar(String strMessage) {
        if (mActivity != null) {
            mActivity.showSnackBar(strMessage);
        }
    }

    @Override
    public void showSnackBar(String strMessage, String strButtonText, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showSnackBar(strMessage, strButtonText, frameworkCallback);
        }
    }

    /**
     * The callback goes to the host, so it can only fire if the host shows the retry view; while
     * detached it is never called.
     */
    @Override
    public void showRetryView(String message, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showRetryView(message, frameworkCallback);
        }
    }


    /**
     * Every showAlert overload follows one rule: it forwards its exact arguments to the matching
     * host overload, and no default values are filled in here.
     */
    @Override
    public void showAlert(String title, String message, String positiveButtonText, String negativeButtonText, Boolean isCancellable, Drawable drawIcon, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showAlert(title, message, positiveButtonText, negativeButtonText, isCancellable, drawIcon, frameworkCallback);
        }
    }

    @Override
    public void showCobrandDetailsAlert(String gatewayName, final String message) {
        if (mActivity != null) {
            mActivity.showCobrandDetailsAlert(gatewayName, message);
        }
    }


    @Override
    public void showAlert(String title, String message, String positiveButtonText) {
        if (mActivity != null) {
            mActivity.showAlert(title, message, positiveButtonText);
        }
    }

    @Override
    public void showAlert(String title, String message) {
        if (mActivity != null) {
            mActivity.showAlert(title, message);
        }
    }


    @Override
    public void showAlert(String title, View view) {
        if (mActivity != null) {
            mActivity.showAlert(title, view);
        }
    }

    @Override
    public void showAlert(View view) {
        if (mActivity != null) {
            mActivity.showAlert(view);
        }
    }

    @Override
    public void showAlert(View view, Boolean isCancellable) {
        if (mActivity != null) {
            mActivity.showAlert(view, isCancellable);
        }
    }


    @Override
    public void showAlert(View view, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showAlert(view, frameworkCallback);
        }
    }

    @Override
    public void showAlert(String strTitle, String strMessage, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showAlert(strTitle, strMessage, frameworkCallback);
        }
    }

    @Override
    public void showAlert(String strTitle, String strMessage, String strAlertPositiveButton, String strAlertNegativeButton, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showAlert(strTitle, strMessage, strAlertPositiveButton, strAlertNegativeButton, frameworkCallback);
        }
    }

    @Override
    public void showAlert(String strTitle, String strMessage, String strAlertPositiveButton, Boolean isCancellable, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showAlert(strTitle, strMessage, strAlertPositiveButton, isCancellable, frameworkCallback);
        }
    }

    @Override
    public void showAlert(String strTitle, View view, String strAlertPositiveButton, Boolean isCancellable, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showAlert(strTitle, view, strAlertPositiveButton, isCancellable, frameworkCallback);
        }
    }

    @Override
    public void showAlert(String strTitle, String strMessage, String strAlertPositiveButton, String strAlertNegativeButton, Boolean isCancellable, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showAlert(strTitle, strMessage, strAlertPositiveButton, strAlertNegativeButton, isCancellable, frameworkCallback);
        }
    }

    @Override
    public void showAlert(String title, String message, View view, String positiveButtonText, String negativeButtonText, Boolean isCancellable, Drawable drawIcon, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showAlert(title, message, view, positiveButtonText, negativeButtonText, isCancellable, drawIcon, frameworkCallback);
        }
    }


    /**
     * The showCaution overloads also forward as-is; the last overload adds imageClearType between
     * iconType and the message.
     */
    @Override
    public void showCaution(boolean logicalStatus, int iconType, String message, String dismissButtonText, String actionButtonText, String secondaryActionText, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showCaution(logicalStatus, iconType, message, dismissButtonText, actionButtonText, secondaryActionText, frameworkCallback);
        }
    }

    @Override
    public void showCaution(boolean logicalStatus, int iconType, String message, String dismissButtonText, String actionButtonText, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showCaution(logicalStatus, iconType, message, dismissButtonText, actionButtonText, frameworkCallback);
        }
    }


    @Override
    public void showCaution(boolean logicalStatus, int iconType, String message, String dismissButtonText, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showCaution(logicalStatus, iconType, message, dismissButtonText, frameworkCallback);
        }
    }

    @Override
    public void showCaution(boolean logicalStatus, int iconType, String message) {
        if (mActivity != null) {
            mActivity.showCaution(logicalStatus, iconType, message);
        }
    }


    @Override
    public void showCaution(boolean logicalStatus, int iconType, int imageClearType, String message, String dismissButtonText, String actionButtonText, String secondaryActionText, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showCaution(logicalStatus, iconType,imageClearType, message, dismissButtonText, actionButtonText, secondaryActionText, frameworkCallback);
        }
    }

    @Override
    public void cancelCaution() {
        if (mActivity != null) {
            mActivity.cancelCaution();
        }
    }

    @Override
    public void setHorizontalProgressbar(int color) {
        if (mActivity != null) {
            mActivity.setHorizontalProgressbar(color);
        }
    }

    /**
     * Spinner population and the selection callback are handled by the host; the second overload
     * adds a text color resource index.
     */
    @Override
    public void setTextWithImageInSpinner(Spinner spnSupport, List<SpinnerModel> spinnerOptions, FrameworkCallback listener) {
        if (mActivity != null) {
            mActivity.setTextWithImageInSpinner(spnSupport, spinnerOptions, listener);
        }
    }

    @Override
    public void setTextWithImageInSpinner(Spinner spnSupport, List<SpinnerModel> spinnerOptions, int textColorResourceIndex, FrameworkCallback listener) {
        if (mActivity != null) {
            mActivity.setTextWithImageInSpinner(spnSupport, spinnerOptions, textColorResourceIndex, listener);
        }
    }

    @Override
    public int getHorizontalProgressbarProgress() {
        return 0;
    }

    @Override
    public void cancelHorizontalProgress() {
        if (mActivity != null) {
            mActivity.cancelHorizontalProgress();
        }
    }

    @Override
    public void setSwipeToRefreshEnabled(boolean isEnabled, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.setSwipeToRefreshEnabled(isEnabled, frameworkCallback);
        }
    }

    @Override
    public void setSwipeToRefreshEnabled(boolean isEnabled) {
        if (mActivity != null) {
            mActivity.setSwipeToRefreshEnabled(isEnabled);
        }
    }


    @Override
    public void cancelSnackBar() {
        if (mActivity != null) {
            mActivity.cancelSnackBar();
        }
    }

    @Override
    public void cancelAlertDialog() {
        if (mActivity != null) {
            mActivity.cancelAlertDialog();
        }
    }

    @Override
    public void cancelRetryView() {
        if (mActivity != null) {
            mActivity.cancelRetryView();
        }
    }

    @Override
    public void cancelProgress() {
        if (mActivity != null) {
            mActivity.cancelProgress();
        }
    }

    @Override
    public void stopSwipeToRefresh() {
        if (mActivity != null) {
            mActivity.stopSwipeToRefresh();
        }
    }

    /**
     * Performs a typed lookup in the host's key/value store and returns null when detached, so
     * callers must null-check even keys they set themselves.
     */
    @Override
    public <T> T getValue(String key, Class<T> objectClass) {
        if (mActivity != null) {
            return mActivity.getValue(key, objectClass);
        }
        return null;
    }

    /**
     * Returns the host's table of entries matched by the flag string, or null when detached.
     */
    public Hashtable<String, Object> getLike(String flagString) {
        if (mActivity != null) {
            return mActivity.getLike(flagString);
        }
        return null;
    }

    /**
     * Writes made while detached are lost, so a later getValue on an attached fragment will not
     * find them.
     */
    @Override
    public void setValue(String pKey, Object pValue) {
        if (mActivity != null) {
            mActivity.setValue(pKey, pValue);
        }
    }

    public void deleteValue(String key) {
        if (mActivity != null) {
            mActivity.deleteValue(key);
        }
    }


    @Override
    public void showCircleProgress(String strMessage) {
        if (mActivity != null) {
            mActivity.showCircleProgress(strMessage);
        }
    }

    @Override
    public void showCircleProgress(View frgView, String strMessage) {
        if (mActivity != null) {
            mActivity.showCircleProgress(frgView, strMessage);
        }
    }


    @Override
    public void showToast(String message, int duration) {
        if (mActivity != null) {
            mActivity.showToast(message, duration);
        }
    }

    /**
     * While detached this reports false, the same answer callers get for missing permissions.
     */
    @Override
    public boolean checkForPermissions() {
        if (mActivity != null) {
            return mActivity.checkForPermissions();
        }
        return false;

    }


    @Override
    public void requestForPermission(int permissionRequestCode) {
        if (mActivity != null) {
            mActivity.requestForPermission(permissionRequestCode);
        }
    }

    @Override
    public void showCustomAlertDialog(String strTitle, String strMessage, View view, boolean cancelable, Drawable drawIcon, String strButton1Text, String strButton2Text, FrameworkCallback frameworkCallbackGoogle) {
        if (mActivity != null) {
            mActivity.showCustomAlertDialog(strTitle, strMessage, view, cancelable, drawIcon, strButton1Text, strButton2Text, frameworkCallbackGoogle);
        }
    }

    @Override
    public void showCustomAlertDialogSingleChoice(String strTitle, ArrayList<HashMap<String, String>> arrlstItems, boolean cancelable, Drawable drawIcon, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showCustomAlertDialogSingleChoice(strTitle, arrlstItems, cancelable, drawIcon, frameworkCallback);
        }
    }

    @Override
    public void showCustomAlertDialogSingleChoice(String selectLocation, ArrayList<HashMap<String, String>> arrFavouriteLocation, int selectedIndex, boolean b, Drawable drawable, FrameworkCallback frameworkCallback) {
        if (mActivity != null) {
            mActivity.showCustomAlertDialogSingleChoice(selectLocation, arrFavouriteLocation, selectedIndex, b, drawable, frameworkCallback);
        }
    }

    @Override
    public void logoutUser() {
        if (mActivity != null) {
            mActivity.logoutUser();
        }
    }

    @Override
    public void showCircleProgress() {
        if (mActivity != null) {
            mActivity.showCircleProgress();
        }
    }

    @Override
    public void hideCircleProgress() {
        if (mActivity != null) {
            mActivity.hideCircleProgress();
        }
    }

    /**
     * Use this method if you want to add extra parameters.
     */
    @Override
    public void startActivityWithEventsParams(Class<?> activityClass, Object... arguments) {
        if (mActivity != null) {
            mActivity.startActivityWithEventsParams(activityClass, arguments);
        }
    }

    /**
     * Returns null while detached; onCreate relies on this having a host to build its namespace
     * subscription.
     */
    @Override
    public String getIntentId() {
        if (mActivity != null) {
            return mActivity.getIntentId();
        }
        return null;
    }

    @Override
    public void showLazyLoader() {
        if (mActivity != null) {
            mActivity.showLazyLoader();
        }
    }

    @Override
    public void hideLayLoader() {
        if (mActivity != null) {
            mActivity.hideLayLoader();
        }
    }


    @Override
    public void showAgentBalanceView() {
        if (mActivity != null) {
            mActivity.showAgentBalanceView();
        }
    }

    @Override
    public void hideAgentBalanceView() {
        if (mActivity != null) {
            mActivity.hideAgentBalanceView();
        }
    }


    /**
     * Prefers the cached host; before attach it falls back to getActivity(), which may be null,
     * cast to AppCompatActivity.
     */
    public AppCompatActivity getFrameworkActivity() {
        if (mActivity != null) {
            return mActivity;
        }
        return (AppCompatActivity) getActivity();
    }

    /**
     * This method and the four after it call the host without the null check used elsewhere, so
     * they throw NullPointerException unless called while attached.
     */
    public Bitmap getThumbnail(ContentResolver cr, String path) throws Exception {
        return mActivity.getThumbnail(cr, path);
    }

    public boolean isValidEmail(String email) {
        return mActivity.isValidEmail(email);
    }

    public ApplicationEnvironment getApplicationEnvironment() {
        return mActivity.getApplicationEnvironment();
    }

    public byte[] getBytesFromBitmap(Bitmap bitmap)
    {

     return mActivity.getBytesFromBitmap(bitmap);
    }

    public void setLocale(PreferedLanguage preferedLanguage,Intent intent)
    {
        mActivity.setLocale(preferedLanguage, intent);
    }



    /**
     * Created lazily by initFusedLocationApiClient; it is null until then, and each lifecycle hook
     * below checks it first.
     */
    private FusedLocationApiClient fusedLocationApiClient;
    /**
     * Holds the last reading received, written by onLocationUpdate; it stays 0 until a reading
     * arrives.
     */
    private double latitude;
    private double longitude;
    /**
     * Limits the fallback permission prompts from onLocationPermissionCheck: starting at 1 with
     * the test "<= 2", getPermissions runs on the first two false reports (counter 1, then 2) and
     * never once the counter reaches 3.
     */
    private int requestCounter = 1;

    /**
     * Restarts updates that were stopped by onPause or by a received reading, but only once a
     * client exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fusedLocationApiClient != null) {
            fusedLocationApiClient.startLocationUpdates();
        }
    }

    /**
     * Builds the client and asks it for updates only when isLocationPermissionProvided returns
     * true, meaning it has just issued the code-100 permission request; when it returns false,
     * nothing is created here.
     */
    public void requestForLocation() {
        if (!isLocationPermissionProvided()) {
            initFusedLocationApiClient();
            if (fusedLocationApiClient != null)
                fusedLocationApiClient.requestLocationUpdates();
        }
    }

    /**
     * Checks the runtime location permissions and requests them when both are missing.
     *
     * @return -> boolean
     * <p/>
     * Will return True if the location permissions were missing and a request was made
     */
    private boolean isLocationPermissionProvided() {
        // Runtime permissions exist only from Android M, so on lower versions the method returns
        // false without asking. The request is made only when fine and coarse are both denied, and
        // it goes through the fragment so the result arrives in onRequestPermissionsResult here
        // with code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), android.Manifest
                .permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest
                    .permission.ACCESS_COARSE_LOCATION}, 100);
            return true;
        }
        return false;
    }

    /**
     * Creates the {@link FusedLocationApiClient} that receives the location callbacks.
     */
    private synchronized void initFusedLocationApiClient() {

        // Each call replaces any previous client with a new one bound to the current activity; the
        // anonymous subclass supplies the callbacks and writes back into this fragment's fields.
        fusedLocationApiClient = new FusedLocationApiClient(getActivity()) {

            @Override
            public void onLocationPermissionCheck(boolean status) {

                // A false status means the client found the permission missing; fine location is
                // then re-requested at most twice per fragment instance, as bounded by
                // requestCounter.
                if (!status) {
                    if (requestCounter <= 2) {
                        getPermissions();
                        requestCounter++;
                    }

                }

            }


            @Override
            public void onStartLocationUpdate() {

            }

            @Override
            public void onStopLocationUpdate() {

            }

            @Override
            public void onCancelRequestLocationUpdates() {

            }

            // Example: a reading of 12.5 and 77.25 is copied into a new SDK Location and stored on
            // the application. Either way, updates stop afterwards, so one reading is taken per
            // start until onResume restarts them.
            @Override
            public void onLocationUpdate(Location clientLocation) {
                latitude = clientLocation.getLatitude();
                longitude = clientLocation.getLongitude();
                final com.belmeto.sdk.models.common.Location location = new com.belmeto.sdk.models.common.Location();
                // A 0,0 fix is treated as no fix, so it is never stored on the application.
                if (fusedLocationApiClient != null && !(latitude == 0 && longitude == 0)) {
                    // The activity must still be attached when this runs, because requireNonNull
                    // throws otherwise, and the application object must be a FrameworkApplication
                    // for the cast to succeed.
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                    ((FrameworkApplication)Objects.requireNonNull(getActivity()).getApplicationContext()).setClientLocation(location);
                }
                // Stopping after every callback is what makes the flow one-shot: each start yields
                // a single stored reading.
                if (fusedLocationApiClient != null)
                    fusedLocationApiClient.stopLocationUpdates();
            }

            @Override
            public void onGoogleApiClientConnected(Bundle connectionHint) {

            }

            @Override
            public void onGoogleApiClientConnectionFailed(ConnectionResult connectionResult) {

            }

            @Override
            public void onGoogleApiClientConnectionSuspended(int cause) {

            }
        };
    }

    /**
     * Pairs with onResume so the client does not keep delivering readings while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (fusedLocationApiClient != null) {
            fusedLocationApiClient.stopLocationUpdates();
        }
    }

    /**
     * Cancels the pending request rather than only stopping updates; the client object stays
     * referenced by the field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fusedLocationApiClient != null) {
            fusedLocationApiClient.requestCancelLocationUpdates();
        }
    }

    /**
     * Forwards only the request and result codes; the returned Intent is not passed on, and
     * nothing happens before a client exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fusedLocationApiClient != null)
            fusedLocationApiClient.callActivityResult(requestCode, resultCode);
    }

    /**
     * Asks for fine location alone with request code 123 through the activity rather than the
     * fragment, so the answer goes to the host's permission callback, not to
     * onRequestPermissionsResult below.
     */
    public void getPermissions() {
        String[] arrPermissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
        grantPermission(getActivity(), arrPermissions, 123);
    }

    /**
     * Counts permissions reported as -1, which is PackageManager.PERMISSION_DENIED, requests the
     * whole array again if any is missing, and returns true only when none was missing. Example:
     * fine location denied gives count 1, a request with the given code, and a return of false; an
     * empty array gives count 0 and true with no request.
     */
    boolean grantPermission(final Activity context, String[] arrPermission, int REQUEST_CODE) {
        int count = 0;
        for (String permission : arrPermission) {
            if (ContextCompat.checkSelfPermission(context, permission) == -1) count++;
        }
        if (count != 0)
            ActivityCompat.requestPermissions(context, arrPermission, REQUEST_CODE);

        return count == 0;

    }


    /**
     * The length check guards against empty result arrays, which arrive when the dialog is
     * interrupted. A grant only creates the client and does not call requestLocationUpdates;
     * startLocationUpdates is left to onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either entry granted is enough, in the order requested at code 100 (fine, coarse), so
        // an approximate-only grant still turns location on.
        if (requestCode == 100 && grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            initFusedLocationApiClient();
        }
    }

    /**
     * Drops the action while detached instead of posting it.
     */
    public void runOnUiThread(Runnable action) {
        if (mActivity != null) {
           mActivity.runOnUiThread(action);
        }
    }

    /**
     * Handles the named network-state event and relays it to the host, so nothing happens while
     * detached.
     */
    @Subscribe("EVENT_NETWORK_STATE_CHANGE")
    public void onNetworkStatusChange() {
        if (mActivity != null) {
            mActivity.onNetworkStatusChange();
        }
    }

    /**
     * Channel subscription and unsubscription are done by the host; calls made while detached are
     * ignored.
     */
    public void subscribeToFCMChannel(String channelName)
    {
        if(mActivity!=null)
        {
            mActivity.subscribeToFCMChannel(channelName);
        }

    }

    public void unSubscribeToFCMChannel(String channelName)
    {
        if(mActivity!=null)
        {
            mActivity.unSubscribeToFCMChannel(channelName);
        }
    }

    /**
     * Starts from a new DeviceInfo so callers never get null: while detached they receive that
     * empty object, and while attached the host's result replaces it.
     */
    public DeviceInfo getDeviceDetails()
    {
        DeviceInfo deviceInfo=new DeviceInfo();
        if(mActivity!=null)
        {
            deviceInfo=mActivity.getDeviceDetails();
        }
        return deviceInfo;
    }

    /**
     * Returns the input bitmap unchanged while detached; once attached, the host's reduced bitmap
     * replaces it.
     */
    public Bitmap getReducedSizeBitmap(double sizeFactor, Bitmap originalBitmap)
    {

        if(mActivity!=null)
        {
            originalBitmap = mActivity.getReducedSizeBitmap(sizeFactor,originalBitmap);
        }

        return originalBitmap;
    }


}
