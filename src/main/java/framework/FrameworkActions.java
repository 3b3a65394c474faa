package framework;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import models.SpinnerModel;

/**
 * Contract for the shared screen operations: API calls, storage, alerts, cautions, progress
 * indicators, snackbars, toolbars, spinners and pull-to-refresh.
 */
public interface FrameworkActions {

    // Syncing

    /**
     * Execute the api
     *
     * @param request Request Model for which API is attached
     * @param args    additional arguments for the call
     */
    <RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> void ExecuteAPI(BelmeToAPIRequest<RQ, RS> request, String... args);

    /**
     * To get current intent ID of activity.
     *
     * @return intent id
     */
    String getIntentId();

    /**
     * To set a key value pair in keyValueStorage.
     *
     * @param key   key for the storage object
     * @param value value of the key which is going to be store in storage
     */
    void setValue(String key, Object value);

    /**
     * To get a value from key value storage.
     *
     * @param key key to find the values respectively object will be return.
     * @return object of specified type.
     */
    <T> T getValue(String key, Class<T> clazz);

    /**
     * To start a new activity with intent params
     *
     * @param activityClass class of activity in which we have to start intent
     * @param values        values should be in even odd manner e.g. key, value, key, value  ....
     */
    void startActivityWithEventsParams(Class<?> activityClass, Object... values);

    /**
     * To show custom alert with layout
     *
     * @param title             Title of the dialog
     * @param view              View of the dialogue
     * @param positiveText      Positive button Text of dialogue
     * @param isCancelable      true if canceled when touch outside
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showAlert(String title, View view, String positiveText, Boolean isCancelable, FrameworkCallback frameworkCallback);

    /**
     * To show custom alert with layout
     *
     * @param view              View of the dialogue
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showAlert(View view, FrameworkCallback frameworkCallback);

    /**
     * To show custom alert with layout
     *
     * @param view to show as alert
     */
    void showAlert(View view);

    /**
     * To show custom alert with layout
     *
     * @param view         to show as alert.
     * @param isCancelable boolean value that make alert cancelable or not.
     */
    void showAlert(View view, Boolean isCancelable);

    /**
     * To show custom alert with layout
     *
     * @param title             Title of the dialog
     * @param message           Message to show in body
     * @param view              View of the dialogue
     * @param positiveText      Positive button Text of dialogue
     * @param Negative          Negative button Text of dialogue
     * @param drawable          Drawable to show on left side of dialogue
     * @param cancelable        true if canceled when touch outside
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showAlert(String title, String message, View view, String positiveText, String Negative, Boolean cancelable, @Nullable Drawable drawable, FrameworkCallback frameworkCallback);

    /**
     * To show alert dialog
     *
     * @param title   Title of the dialog
     * @param message Message to show in body
     */
    void showAlert(String title, String message);

    /**
     * To show alert dialog
     *
     * @param title             Title of the dialog
     * @param view             body view to show in body
     */
    void showAlert(String title, View view);

    /**
     * To show alert dialog
     *
     * @param title             Title of the dialog
     * @param message           Message to show in body
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showAlert(String title, String message, FrameworkCallback frameworkCallback);

    /**
     * To show alert dialog
     *
     * @param title        Title of the dialog
     * @param message      Message to show in body
     * @param positiveText Positive button Text of dialogue
     */
    void showAlert(String title, String message, String positiveText);

    /**
     * To show alert dialog
     *
     * @param title             Title of the dialog
     * @param message           Message to show in body
     * @param positiveText      Positive button Text of dialogue
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showAlert(String title, String message, String positiveText, Boolean cancelable, FrameworkCallback frameworkCallback);

    /**
     * To show alert dialog
     *
     * @param title             Title of the dialog
     * @param message           Message to show in body
     * @param positiveText      Positive button Text of dialogue
     * @param negativeText      Negative button Text of dialogue
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showAlert(String title, String message, String positiveText, String negativeText, FrameworkCallback frameworkCallback);

    /**
     * To show alert dialog
     *
     * @param title             Title of the dialog
     * @param message           Message to show in body
     * @param positiveText      Positive button Text of dialogue
     * @param negativeText      Negative button Text of dialogue
     * @param cancelable        true if canceled when touch outside
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showAlert(String title, String message, String positiveText, String negativeText, Boolean cancelable, FrameworkCallback frameworkCallback);

    /**
     * To show alert dialog
     *
     * @param title             Title of the dialog
     * @param message           Message to show in body
     * @param positiveText      Positive button Text of dialogue
     * @param negativeText      Negative button Text of dialogue
     * @param cancelable        true if canceled when touch outside
     * @param drawable          Drawable to show on left side of dialogue
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showAlert(String title, String message, String positiveText, String negativeText, Boolean cancelable, @Nullable Drawable drawable, FrameworkCallback frameworkCallback);

    /**
     * To dismiss the currently showing alert dialog
     */
    void cancelAlertDialog();

    /**
     * To show custom alert with layout
     *
     * @param title             Title of the dialog
     * @param message           Message to show in body
     * @param view              View of the dialogue
     * @param cancelable        true if canceled when touch outside
     * @param drawable          Drawable to show on left side of dialogue
     * @param positiveText      Positive button Text of dialogue
     * @param negativeText      Negative button Text of dialogue
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showCustomAlertDialog(String title, String message, View view, boolean cancelable, Drawable drawable, String positiveText, String negativeText, FrameworkCallback frameworkCallback);

    /**
     * To show custom alertDialog with radioButtons
     *
     * @param title             Title of the dialog
     * @param listItem          List of items to be show in body
     * @param selectedItemIndex SelectedItemIndex to display which item should checked by default
     * @param cancelable        true if canceled when touch outside
     * @param drawable          Drawable to show on left side of dialogue
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showCustomAlertDialogSingleChoice(String title, ArrayList<HashMap<String, String>> listItem, int selectedItemIndex, boolean cancelable, @Nullable Drawable drawable, FrameworkCallback frameworkCallback);

    /**
     * To show custom alertDialog with radioButtons
     *
     * @param title             Title of the dialog
     * @param listItem          List of items to be show in body
     * @param cancelable        true if canceled when touch outside
     * @param drawable          Drawable to show on left side of dialogue
     * @param frameworkCallback Callback to trigger event by caller
     */
    void showCustomAlertDialogSingleChoice(String title, ArrayList<HashMap<String, String>> listItem, boolean cancelable, @Nullable Drawable drawable, FrameworkCallback frameworkCallback);

    /**
     * To set caution view on top of screen
     *
     * @param displayCaution    boolean value true to display and false to hide
     * @param messageRes        message string resource id
     * @param message           message text
     * @param actionTextRes     text of the action
     * @param frameworkCallback callback of the action whatever is passed with.
     */
    void showCaution(boolean displayCaution, int messageRes, String message, String actionTextRes, FrameworkCallback frameworkCallback);

    /**
     * To set caution view on top of screen
     *
     * @param displayCaution     boolean value true to display and false to hide
     * @param captionStringResId caption string resource id
     * @param captionText        caption text
     * @param messageStringResId message text
     * @param actionTextRes      text of the action
     * @param frameworkCallback  callback of the action whatever is passed with.
     */
    void showCaution(boolean displayCaution, int captionStringResId, String captionText, String messageStringResId, String actionTextRes, FrameworkCallback frameworkCallback);

    /**
     * To set caution view on top of screen
     *
     * @param displayCaution       boolean value true to display and false to hide
     * @param captionStringResIdId caption string resource id
     * @param actionTextRes        caution text
     */
    void showCaution(boolean displayCaution, int captionStringResIdId, String actionTextRes);

    /**
     * To set caution view on top of screen
     *
     * @param displayCaution        boolean value true to display and false to hide
     * @param captionStringResId    caption string resource id
     * @param captionColor          color of the caption
     * @param captionText           caption text
     * @param messageStringResId    message text
     * @param positiveActionTextRes text of the positive action
     * @param negativeActionTextRes text of the negative action
     * @param frameworkCallback     callback of the action whatever is passed with.
     */
    void showCaution(boolean displayCaution, int captionStringResId, int captionColor, String captionText, String messageStringResId,
                     String positiveActionTextRes, String negativeActionTextRes, FrameworkCallback frameworkCallback);

    /**
     * To set caution view on top of screen
     *
     * @param displayCaution        boolean value true to display and false to hide
     * @param captionStringResId    caption string resource id
     * @param captionText           caption text
     * @param messageStringResId    message text
     * @param positiveActionTextRes text of the positive action
     * @param negativeActionTextRes text of the negative action
     * @param frameworkCallback     callback of the action whatever is passed with.
     */
    void showCaution(boolean displayCaution, int captionStringResId, String captionText, String messageStringResId,
                     String positiveActionTextRes, String negativeActionTextRes, FrameworkCallback frameworkCallback);

    /**
     * To dismiss the caution that is on top of screen
     */
    void cancelCaution();

    //Retry View

    /**
     * To show RetryView with a certain message and certain action taken byme
     *
     * @param message           message to be shown
     * @param frameworkCallback callback when retry event is being done
     */
    void showRetryView(String message, FrameworkCallback frameworkCallback);

    //SnackBar

    /**
     * To show snackbar with any message
     *
     * @param message message to show on snackbar
     */
    void showSnackBar(String message);

    /**
     * To show snackbar with any message
     *
     * @param message           message to show on snackbar
     * @param frameworkCallback callback when button on snackBar is clicked.
     */
    void showSnackBar(String message, String actionString, final FrameworkCallback frameworkCallback);

    /**
     * To dismiss/hide currently showing snackbar
     */
    void cancelSnackBar();

    // Dismiss RetryView

    /**
     * To hide the retry screen manually with no activity
     */
    void cancelRetryView();

    // showToast

    /**
     * To show toast with time duration
     *
     * @param message  Message to show in toast
     * @param duration Duration of the toast to show. e.g. Toast.LENGTH_LONG
     */
    void showToast(String message, int duration);

    // progress

    /**
     * To show progress bar
     */
    void showProgress();

    /**
     * To show progress bar
     */
    void showProgress(View viewToFad);

    /**
     * To show progress dialog with a message
     *
     * @param message to show in progress dialog
     */
    void showProgress(String message);

    /**
     * To show progress dialog with a message
     *
     * @param message    to show on progress dialog
     * @param viewToFade view which is going to fade-out
     */
    void showProgress(String message, View viewToFade);

    /**
     * To dismiss progress finish event
     */
    void cancelProgress();

    /**
     * To get current progress of horizontal progressBar
     *
     * @return current progress
     */
    int getHorizontalProgressbarProgress();

    /**
     * To set progress to horizontal progressBar on top of action bar
     *
     * @param progress progress to be set
     */
    void setHorizontalProgressbar(int progress);

    /**
     * To cancel horizontal progressbar with custom percentage
     */
    void cancelHorizontalProgress();


    /**
     * To request for permission for a perticular ID
     */
    void requestForPermission(final int permissionId);

    /**
     * To logut the user it can show message or not
     */
    void logoutUser();

    /**
     * To hide circle progress bar
     */
    void hideCircleProgress();

    /**
     * To display the circle progress dialog
     */
    void showCircleProgress();

    /**
     * To check for the required permissions
     */
    boolean checkForPermissions();

    /**
     * To display circular progress bar
     */
    void showCircleProgress(@Nullable View viewToFade, @Nullable String message);

    /**
     * To display circular progress bar
     */
    void showCircleProgress(@android.support.annotation.Nullable String message);

    /**
     * To show agent balance view
     */
    void showAgentBalanceView();

    /**
     * To hide agent balance view
     */

    void hideAgentBalanceView();

    /**
     * To show custom alert for cobrand number details
     */
    void showCobrandDetailsAlert(String title, String message);

    /**
     * To setUpTo lbar used in all the Fragments
     *
     * @param lToolbar          toolbar to set up
     * @param title             title of the toolbar
     * @param homeAsUpIndicator home as up indicator
     */
    void setUpToolBar(Toolbar lToolbar, String title, int homeAsUpIndicator);

    /**
     * Fills the spinner from the given models with the given text color; a selection is reported
     * to the callback as SPINNER_ITEM_CLICK.
     */
    void setTextWithImageInSpinner(Spinner spinner, List<SpinnerModel> listItem, int textColor, FrameworkCallback frameworkCallback);

    /**
     * Turns pull-to-refresh on or off without registering a callback, so a refresh gesture has no
     * listener to report to.
     */
    void setSwipeToRefreshEnabled(boolean enabled);

    /**
     * Turns pull-to-refresh on or off; each refresh gesture is reported to the callback as
     * SWIPE_TO_REFRESH.
     */
    void setSwipeToRefreshEnabled(boolean enabled, FrameworkCallback frameworkCallback);

    /**
     * Ends the refresh indicator once the work started by SWIPE_TO_REFRESH has finished.
     */
    void stopSwipeToRefresh();

    /**
     * Same as the overload above but without a text color, so the default color applies.
     */
    void setTextWithImageInSpinner(Spinner spinner, List<SpinnerModel> listItem, FrameworkCallback frameworkCallback);

    /**
     * Shows the lazy-loading indicator; pair each call with hideLayLoader so the indicator does
     * not stay on screen.
     */
    void showLazyLoader();

    /**
     * Hides the indicator shown by showLazyLoader; the name is used as declared.
     */
    void hideLayLoader();

    /**
     * Shows a loader that displays the given message; pair it with hideLoader.
     */
    void showLoader(String message);

    /**
     * Hides the loader shown by showLoader.
     */
    void hideLoader();

}
