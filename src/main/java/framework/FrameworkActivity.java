/*
 * Base activity for screens to extend. It inflates a shared frame layout whose swipe-to-refresh
 * container holds the subclass's body view, and it stacks the shared overlays on top of that body:
 * progress views, inline and full-screen cautions, the retry view, the agent balance bar,
 * snackbars and dialogs. onCreate must run before any other member is used, because it looks up
 * every overlay view, loads the saved language, creates the key-value store, subscribes the
 * activity to the event bus and registers for network broadcasts. Server calls go through
 * ExecuteAPI, which fills in the common request fields and remembers the request so that
 * onResponse can resend it after network errors. Launch parameters pass between screens through
 * Events, under a per-launch id carried in the intent.
 */
package framework;

import activities.OneTimeSplashLoginActivity;

import adapters.DemoCustomSpinnerAdapter;
import adapters.SingleChoiceListAdapter;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.BelmeToAPI;
import com.belmeto.sdk.BelmeToAPITask;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.experimental.Subscribe;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.Auth;
import com.belmeto.sdk.models.common.DeviceInfo;
import com.belmeto.sdk.models.common.PushIdInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserLogoutRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserLogoutResponseScreenDTO;
import com.belmeto.sdk.util.LogHelper;
import com.belmeto.sdk.util.NetworkState;

import data.KeyValueStorage;

import dialog.FrameLoaderDialog;

import exception.HandleUnCoughtException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import models.PreferedLanguage;
import models.ReportException;
import models.SpinnerModel;

import org.json.JSONArray;
import org.json.JSONException;

import utils.DeviceInfoUtil;
import utils.SharedPreferences;
import utils.Tools;

import views.MarqueeTextView;

/**
 * <h1>FrameworkActivity</h1>
 * This Base Activity wraps the common routines & libraries used by activities (eg. Caution) into
 * a common base activity meant to be extended by the activities.
 */
public class FrameworkActivity extends AppCompatActivity implements FrameworkActions, BelmeToAPITask.OnResponseCallback {
    public static String LOG_ID = "0";
    /**
     * Logger built at the end of onCreate from the stored auth data. It stays null until then, so
     * subclasses must not log before calling super.onCreate. getTCLog and setTCLog expose it and
     * can replace it.
     */
    protected LogHelper TCLog;

    /**
     * Request codes for the country and phone-country pickers. The three values are distinct, so a
     * returned result can be matched to the picker that produced it.
     */
    public final static int PRIMARY_PHONE_NUMBER_COUNTRY_SELECTION_REQUEST = 151;
    public final static int HOME_PHONE_NUMBER_COUNTRY_SELECTION_REQUEST = 152;
    public final static int COUNTRY_SELECTION_REQUEST = 153;

    /**
     * Keys for entries in the key-value store. The auth token is read by onCreate and ExecuteAPI.
     * The user details are read by showAgentBalanceView and deleted on logout. Several of these
     * keys are also passed to deleteLike during logout.
     */
    public static final String KEY_AUTH_TOKEN = "authToken";
    public static final String KEY_BUSINESS_TYPE = "business_type";
    public static final String KEY_APPLICATION_DATA = "application_data";
    public static final String KEY_SELECTED_BUSINESS = "selected_business";
    public static final String KEY_APPLICATION_ENVIRONMENT = "application_context";
    public static final String KEY_USER_DETAILS = "userDetails";
    public static final String KEY_SIGNUP_USER_DETAILS = "signup_user_details";

    /**
     * Name of the intent extra that carries the per-launch id. The same text is the suffix of the
     * event name under which startActivityWithEventsParams publishes the launch parameters.
     */
    public final static String ACTION_ON_START_PARAMETERS = "onStartParameters";
    /**
     * Static, so it is shared by every activity in the process. onCreate sets it from the saved
     * language, and setLocale overwrites it before relaunching a screen.
     */
    public static String defaultLangualge = "en";

    private SwipeRefreshLayout swipeToRefreshLayout;
    private ProgressBar horizontalProgressbar;
    private RelativeLayout childViewLayout;
    private LinearLayout customProgressBarLayout;
    private LinearLayout cautionViewLayout, fullCautionViewLayout;
    private ImageView cautionIconTextView, fullCautionIconTextView;
    private TextView cautionTitleTextView, cautionMessageTextView, fullCautionTitleTextView, fullCautionMessageTextView;
    private Button cautionPositiveButton, cautionNegativeButton, fullCautionPositiveButton, fullCautionNegativeButton;
    private LinearLayout retryViewLayout;
    private TextView progressBarTextView;
    private LinearLayout progressbarLL, layoutLazyLoader, layoutPlaceHolder;
    private FrameLayout progressBarCircleContainer;
    private TextView retryTextView;
    private LinearLayout layoutRetryClickView;
    /**
     * The last request and its path arguments that were sent through ExecuteAPI. onResponse
     * resends exactly these after a network error, so they always refer to the most recent call,
     * not to the call that failed.
     */
    private BelmeToAPIRequest<?, ?> prevRequest;
    private Snackbar snackbar;

    private ProgressDialog progressDialog;
    private FrameLoaderDialog frameLoaderDialog;
    private ProgressBar progressBarCircle;
    private LinearLayout progressLayout;
    private Animation animMovedown;
    private Animation animMovecenter;
    /**
     * Store used by getValue, setValue and the delete methods. getValue creates it on demand. The
     * other accessors assume onCreate or an earlier getValue call has already created it.
     */
    private KeyValueStorage keyValueStorageStorage;
    private String[] prevFormatArgs;
    private FrameworkApplication application;

    private AlertDialog alertDialog;
    private LinearLayout layoutAgentBalance;
    private RotateAnimation rotateAnimation;
    private View viewCircleLoader;
    private Dialog customAlertDialog;
    private Dialog customAlertDialogSingleChoice;
    /**
     * Screen size in pixels, filled by getDeviceDetails during onCreate. The custom dialogs use
     * the width to set their own width.
     */
    private int deviceScreenHeight;
    private int deviceScreenWidth;

    private TextView textAgentName;
    private TextView textAgentBalance;
    private UserDetails userDetails;
    private PreferedLanguage appLang;
    /**
     * Per-launch id read from the intent in onCreate. It starts as an empty string and becomes
     * null when the activity was started without the ACTION_ON_START_PARAMETERS extra. onDestroy
     * and getIntentId use it.
     */
    private String intentId = "";
    /**
     * Guard that keeps the namespace subscription from being made more than once for this
     * instance.
     */
    private boolean isNamespaceEventsSubscribed = false;
    private List<String> listOfClasses = new ArrayList<>();
    /**
     * Number of consecutive NETWORK_ERROR responses. onResponse sets it back to zero on SUCCESS or
     * OTHER and uses it to limit retries.
     */
    private int callCounter = 0;
    public int REQUEST_READ_SMS = 1001;
    /**
     * FCM registration token used by getDeviceDetails. It holds the stored token, or the value
     * delivered later by the Firebase success callback.
     */
    private String pushId = null;

    static {
        // Lets AppCompat inflate vector drawables referenced from resources on older API levels.
        // It is set once, when the class loads, before any activity inflates views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Replaces the body view inside the swipe-to-refresh container instead of the whole window, so
     * the framework overlays remain. swipeToRefreshLayout is only set in onCreate, so subclasses
     * must call this after super.onCreate.
     */
    @Override
    public void setContentView(View bodyView) {
        swipeToRefreshLayout.removeAllViews();
        swipeToRefreshLayout.addView(bodyView);
    }

    @Override
    public void setContentView(int bodyLayoutId) {
        // Inflates against the container so that layout params resolve, but does not attach the
        // view. The single add is left to setContentView(View), which first clears the previous
        // body.
        View bodyView = LayoutInflater.from(this).inflate(bodyLayoutId, swipeToRefreshLayout, false);
        setContentView(bodyView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Goes to the AppCompat implementation directly, because the overridden setContentView
        // would place the frame inside a container that does not exist yet.
        super.setContentView(R.layout.activity_framework);

        // Runs before keyValueStorageStorage is assigned. This works because getValue creates the
        // store lazily when getDeviceDetails first reads the FCM token. The assignment below then
        // replaces that instance.
        getDeviceDetails();

        frameLoaderDialog = new FrameLoaderDialog(this);

        keyValueStorageStorage =
                new KeyValueStorage(this);

        // Kept so that ExecuteAPI can read the client location from the application object.
        application = (FrameworkApplication) getApplicationContext();


        // Language is updating here
        appLang = getValue("app_language", PreferedLanguage.class);
        // When a language was saved under "app_language", its code becomes the process-wide
        // default. Otherwise an English entry with id 0 and code "en" is built. In both cases
        // updateLanguage applies the locale and saves appLang, so a first run stores English.
        if (appLang != null) {
            defaultLangualge = appLang.getCode();
            updateLanguage(defaultLangualge);
        } else {
            PreferedLanguage preferedLanguage = new PreferedLanguage();
            preferedLanguage.setId(0);
            preferedLanguage.setLanguage("English");
            preferedLanguage.setCode("en");
            appLang = preferedLanguage;
            updateLanguage(preferedLanguage.getCode());
        }

        // Prepares the spinning animation before the loader view it drives is looked up.
        setupRotateAnimation();

        childViewLayout = (RelativeLayout) findViewById(R.id.activity_framework_childview_layout);
        customProgressBarLayout = (LinearLayout) findViewById(R.id.activity_framework_progressbar_custom_layout);
        cautionViewLayout = (LinearLayout) findViewById(R.id.activity_framework_caution_layout);
        fullCautionViewLayout = (LinearLayout) findViewById(R.id.activity_framework_full_caution_layout);
        // All overlay views must exist in activity_framework. Each lookup here is cast without a
        // null check, and the show and cancel methods use these fields directly.
        fullCautionViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }); // Consumes clicks so they don't reach the views beneath the full screen caution

        retryViewLayout = (LinearLayout) findViewById(R.id.activity_framework_retry_layout);
        progressbarLL = (LinearLayout) findViewById(R.id.activity_framework_progressbar_layout);
        progressBarCircleContainer = (FrameLayout) findViewById(R.id.activity_framework_progressbar_circle_container);
        viewCircleLoader = findViewById(R.id.activity_framework_frame_loader_view_image_outer);
        layoutAgentBalance = (LinearLayout) findViewById(R.id.activity_framework_agent_balance);
        textAgentName = (TextView) findViewById(R.id.activity_framework_agent_name);
        textAgentBalance = (TextView) findViewById(R.id.activity_framework_agent_balance_amount);
        layoutLazyLoader = (LinearLayout) findViewById(R.id.activity_framework_lazy_loader);
        layoutPlaceHolder = (LinearLayout) findViewById(R.id.activity_framework_progressbar_layout_placeholder);
        horizontalProgressbar = (ProgressBar) findViewById(R.id.activity_framework_horizontal_progressbar);
        progressBarTextView = (TextView) findViewById(R.id.activity_framework_progressbar_text);
        retryTextView = (TextView) findViewById(R.id.activity_framework_retry_text_image);
        layoutRetryClickView = (LinearLayout) findViewById(R.id.activity_framework_retryview_click);
        cautionIconTextView = (ImageView) findViewById(R.id.activity_framework_caution_icon);
        cautionTitleTextView = (TextView) findViewById(R.id.activity_framework_caution_title);
        cautionMessageTextView = (TextView) findViewById(R.id.activity_framework_caution_message);
        cautionPositiveButton = (Button) findViewById(R.id.activity_framework_caution_positive_button);
        cautionNegativeButton = (Button) findViewById(R.id.activity_framework_caution_negative_button);
        fullCautionIconTextView = (ImageView) findViewById(R.id.activity_framework_full_caution_icon);
        fullCautionTitleTextView = (TextView) findViewById(R.id.activity_framework_full_caution_title);
        fullCautionMessageTextView = (TextView) findViewById(R.id.activity_framework_full_caution_message);
        fullCautionPositiveButton = (Button) findViewById(R.id.activity_framework_full_caution_positive_button);
        fullCautionNegativeButton = (Button) findViewById(R.id.activity_framework_full_caution_negative_button);

        swipeToRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_framework_swipe_refresh_layout);
        // Pull-to-refresh starts disabled. setSwipeToRefreshEnabled must turn it on.
        swipeToRefreshLayout.setEnabled(false);

        //Animation For Progress Bar
        animMovedown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movedown);
        // The move-down animation plays when showProgress starts, and the body view is hidden only
        // when the animation ends. The shown body therefore slides out before it becomes GONE.
        animMovedown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                childViewLayout.setVisibility(View.GONE);
            }
        });

        animMovecenter = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.movecenter);
        // Pair of the move-down animation, started by cancelProgress. The body is made visible
        // when the animation starts, so it can be seen while it slides back in.
        animMovecenter.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                childViewLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });

        //Get Intent Id from Intent & Map Framework Events for that Particular Intent
        intentId = getIntent().getStringExtra(ACTION_ON_START_PARAMETERS);
        // Registers the @Subscribe methods of this instance, such as onNetworkStatusChange, with
        // the event bus. The namespace subscription below is made only when a launch id came with
        // the intent, so handlers for a start event published by startActivityWithEventsParams can
        // be reached.
        Events.getInstance().subscribe(this);
        if (isNamespaceEventsSubscribed == false) {
            isNamespaceEventsSubscribed = true;
            if (intentId != null)
                Events.getInstance().subscribeNamespace(intentId, this);
        }

        changeProgressbarColor();

        // An empty Auth is used when nothing is stored, so the logger below still gets an object
        // to read the application id and token from.
        Auth auth = getValue(KEY_AUTH_TOKEN, Auth.class);

        if (auth == null) {
            auth = new Auth();
        }

        //Initialize Log Helper
        TCLog = new LogHelper(this.getClass(), getString(R.string.logprofile), new BelmeToAPI(this, auth), getString(R.string.api_host), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), auth.getApplicationID(), auth.getAuthToken());

        // registering for internet access event
        LocalBroadcastManager.getInstance(this).registerReceiver(onNetworkStateChange, new IntentFilter("EVENT_NETWORK_STATE_CHANGE"));
    }


    private void setupRotateAnimation() {
        // Full turn from 0 to 360 degrees around the view's own center in 800 ms, with a linear
        // interpolator and infinite restarts, so the loader spins at a steady rate until it is
        // cleared.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }


    @Override
    public void setUpToolBar(Toolbar toolbar, String title, int imgId) {
        // A non-null toolbar becomes the action bar. With null, the existing action bar is used.
        // An empty title leaves the current title unchanged, and the up indicator is replaced only
        // when imgId is a positive resource id.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        if (!TextUtils.isEmpty(title))
            getSupportActionBar().setTitle(title);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (imgId > 0)
            getSupportActionBar().setHomeAsUpIndicator(imgId);
    }


    @Override
    public void showLoader(String message) {
        // The frame loader dialog is created in onCreate, so before that these calls do nothing.
        if (frameLoaderDialog != null) {
            frameLoaderDialog.show(message);
        }
    }

    @Override
    public void hideLoader() {
        if (frameLoaderDialog != null) {
            frameLoaderDialog.hide();
        }
    }

    /**
     * Shows a Progress View overlapping the body view provided in @setContentView (Loading Circle & Text)
     * <br/><br/> <div align="left" style="overflow:auto;height:5em;width: 45em;float: none;clear: both;margin: 2px;padding: 2px;">This method will call {@code showProgress(String message, View view)}</div>
     */
    @Override
    public void showProgress() {
        showProgress(null, null);
    }

    /**
     * Shows a Progress View overlapping the body view provided in @setContentView (Default Progress Bar & Text)
     *
     * @param message Text Message to be shown in the progress view
     */
    @Override
    public void showProgress(String message) {
        showProgress(message, null);
    }

    /**
     * Shows a Progress View overlapping the body view provided in @setContentView (Custom View)
     *
     * @param view View to be shown in the progress view
     */
    @Override
    public void showProgress(View view) {
        showProgress(null, view);
    }

    /**
     * Shows a Progress View overlapping the body view provided in @setContentView (Custom Text Message and/or Custom View)
     *
     * @param message Text Message to be shown in the progress view (Default Progress Wheel, in case of view is null)
     * @param view    View to be shown in the progress view
     */
    @Override
    public void showProgress(String message, View view) {
        // Starts the move-down animation, which hides the body at its end. Posting the circle
        // container to the UI thread lets the visibility change apply even when the call comes
        // from elsewhere. The direct view changes below still expect the UI thread.
        childViewLayout.startAnimation(animMovedown);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarCircleContainer.setVisibility(View.VISIBLE);
            }
        });

        // Clears what an earlier call left behind before applying this call's message and view.
        // With message null the text stays hidden. A non-null view replaces the spinning circle
        // with the caller's view. cancelProgress undoes all of this.
        customProgressBarLayout.removeAllViews();
        progressBarTextView.setVisibility(View.GONE);
        customProgressBarLayout.setVisibility(View.GONE);

        if (message != null) {
            progressBarTextView.setVisibility(View.VISIBLE);
            progressBarTextView.setText(message);
        }

        if (view != null) {
            progressBarCircleContainer.setVisibility(View.GONE);
            customProgressBarLayout.setVisibility(View.VISIBLE);
            customProgressBarLayout.addView(view);
        }

    }

    /**
     * Shows the rotating loading circle in front of the body view, with the text if it is not empty.
     *
     * @param text Text to be shown below the loading circle
     */
    @Override
    public void showCircleProgress(String text) {

        // Unlike the overloads below, this one changes views directly, so it must be called on the
        // UI thread. An empty text leaves whatever text is already showing. bringToFront places
        // the loader above the body and the other overlays in the frame.
        if (progressBarCircleContainer != null) {

            if (!TextUtils.isEmpty(text)) {
                progressBarTextView.setVisibility(View.VISIBLE);
                progressBarTextView.setText(text);
            }

            progressbarLL.setVisibility(View.VISIBLE);
            progressbarLL.bringToFront();
            progressBarCircleContainer.setVisibility(View.VISIBLE);
            startRotateAnimation();
        }
    }
    /**
     * setAnimation attaches the rotation, which is set to repeat without end, so the loader keeps
     * spinning while it is visible.
     */
    private void startRotateAnimation(){
        if (rotateAnimation!=null){
            viewCircleLoader.setAnimation(rotateAnimation);
        }
    }

    private void stopRotateAnimation(){
        if (rotateAnimation!=null){
        }
    }

    @Override
    public void showCircleProgress(final View view,String text) {

        // Posted to the UI thread so that it can be called from background work, for example from
        // inside doInBackground.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (progressBarCircleContainer != null) {

                    if (!TextUtils.isEmpty(text)) {
                        progressBarTextView.setVisibility(View.VISIBLE);
                        progressBarTextView.setText(text);
                    }

                    progressbarLL.setVisibility(View.VISIBLE);
                    progressbarLL.bringToFront();
                    progressBarCircleContainer.setVisibility(View.VISIBLE);
                    startRotateAnimation();
                }
                if (view != null) {

                    // The placeholder is cleared first, so only the view from the latest call is
                    // shown.
                    layoutPlaceHolder.setVisibility(View.VISIBLE);
                    layoutPlaceHolder.removeAllViews();
                    layoutPlaceHolder.addView(view);
                }
            }
        });

    }


    @Override
    public void showToast(String message, int duration) {
        // Any duration other than 0 gives the long toast. For example, 0 maps to LENGTH_SHORT, and
        // 1 or 5000 map to LENGTH_LONG.
        Toast.makeText(this, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();

    }

    @Override
    public void logoutUser() {
        // The loader stays up until the response arrives. Both the success branch and the failure
        // branch hide it.
        showLoader(getString(R.string.lbl_please_wait));

        UserLogoutRequestScreenDTO requestScreenDTO = new UserLogoutRequestScreenDTO();

        // The logout request carries an empty payload. The server only needs the request itself,
        // together with the auth token that ExecuteAPI attaches.
        requestScreenDTO.setRequest("");


        ExecuteAPI(new BelmeToAPIRequest<>(Screen.USER_LOGOUT, requestScreenDTO, new BelmeToAPIListener<UserLogoutRequestScreenDTO, UserLogoutResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<UserLogoutRequestScreenDTO, UserLogoutResponseScreenDTO> response) {

                // A null response body counts as a failure even when the success flag is set. On
                // success, the named preference groups and every stored entry matched by each
                // deleteLike key are removed before the login screen opens.
                if (response.getResponse() != null && response.isSuccess()) {
                    SharedPreferences shared = SharedPreferences.getInstance(FrameworkActivity.this);
                    shared.clearPreference("hotel_pax_preferences");
                    shared.clearPreference("activity_pax_preferences");
                    shared.clearPreference("seltatra_login_preferences");
                    shared.clearPreference("selected_hotel");
                    shared.clearPreference("farebreakup_flag");
                    deleteLike(KEY_USER_DETAILS);
                    deleteLike("fcm_channel");
                    deleteLike("fcm_currant_jurney");
                    deleteLike(KEY_APPLICATION_DATA);
                    deleteLike(KEY_SELECTED_BUSINESS);
                    deleteLike("token");
                    deleteLike("hotel_special_request");

                    showSnackBar(getString(R.string.logout));
                    hideLoader();

                    // finishAffinity ends this activity and the ones below it in the task, so Back
                    // from the login screen cannot return to a signed-in screen.
                    startActivity(new Intent(FrameworkActivity.this, OneTimeSplashLoginActivity.class));
                    finishAffinity();
                } else {
                    hideLoader();
                    Log.e("error", response.isSuccess() + " -");
                }

            }
        }, UserLogoutResponseScreenDTO.class, true));

    }

    /**
     * Shows a Progress View overlapping the body view provided in @setContentView (Loading Circle)
     */
    @Override
    public void showCircleProgress() {
        // Same as the text variant, but it leaves the text view as it is and posts the changes to
        // the UI thread.
        if (progressBarCircleContainer != null) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressbarLL.setVisibility(View.VISIBLE);
                    progressbarLL.bringToFront();
                    progressBarCircleContainer.setVisibility(View.VISIBLE);

                    startRotateAnimation();
                }
            });

        }
    }

    /**
     * Hides the circular Progress view.
     */
    @Override
    public void hideCircleProgress() {
        // Clears everything the showCircleProgress variants can show: the circle, its wrapper, any
        // placeholder view and the text. The next call therefore starts from an empty state.
        if (progressBarCircleContainer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRotateAnimation();
                    progressBarCircleContainer.setVisibility(View.GONE);
                    progressbarLL.setVisibility(View.GONE);
                    layoutPlaceHolder.removeAllViews();
                    layoutPlaceHolder.setVisibility(View.GONE);
                    progressBarTextView.setVisibility(View.GONE);

                }
            });

        }
    }


    /**
     * Starts an activity intent with a associated events of all the params send in {@code params} attribute
     *
     * @param classTag The activity class to start
     * @param params   The parameters published as the start event of the new activity
     */
    @Override
    public void startActivityWithEventsParams(Class<?> classTag, Object... params) {
        // A random UUID gives each launch its own id. The new activity reads it back from the
        // extra in its onCreate and subscribes to that namespace.
        String scope = UUID.randomUUID().toString();
        Intent intent = new Intent(this, classTag);
        intent.putExtra(ACTION_ON_START_PARAMETERS, scope);
        startActivity(intent);
        // The parameters are published under "<id>:onStartParameters" after startActivity returns.
        // The new activity's onCreate runs later on the main thread, after this method has
        // finished.
        Events.getInstance().setEvent(scope + ":" + ACTION_ON_START_PARAMETERS, true, params);
    }


    @Override
    public String getIntentId() {
        return intentId;
    }

    @Override
    public void showLazyLoader() {
        // Only toggles visibility. The lazy loader has no content or animation of its own here.
        layoutLazyLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayLoader() {
        layoutLazyLoader.setVisibility(View.GONE);
    }

    @Override
    public void showAgentBalanceView() {
        // Reads the user details from the store on every call, so the balance shown reflects the
        // last saved value. Without stored user details nothing changes and the bar stays hidden.
        userDetails = getValue(KEY_USER_DETAILS, UserDetails.class);

        if (userDetails != null)
        {
            layoutAgentBalance.setVisibility(View.VISIBLE);

            // Builds the name from first and last name. For example, "Ana" and "Ruiz" give "Ana
            // Ruiz", and an empty first name with "Ruiz" gives " Ruiz". The display name is used
            // only when both parts are empty, and when all three are empty the name view keeps its
            // old text.
            String name= "";
            if (!TextUtils.isEmpty(userDetails.getFirstName())){
                name= userDetails.getFirstName();
            }

            if (!TextUtils.isEmpty(userDetails.getLastName())){
                name= name + " " + userDetails.getLastName();
            }

                if (!TextUtils.isEmpty(name)) {
                    textAgentName.setText(name);
                }else if (!TextUtils.isEmpty(userDetails.getUserDisplayName())) {
                    textAgentName.setText(userDetails.getUserDisplayName());
                }

                // The balance number is converted to a string and formatted with the currency
                // taken from the application environment.
                textAgentBalance.setText(Tools.getAgentBalanceCurrencyWithSymbol(getApplicationEnvironment(), String.valueOf(userDetails.getAgentBalance())));
        }
    }

    @Override
    public void hideAgentBalanceView() {
        layoutAgentBalance.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance bar shows only when the environment enables it and the simple name of this
        // activity appears in the asset list. The match ignores case, so "BookingActivity" matches
        // "bookingactivity". After the first match the method stops scanning.
        if (getApplicationEnvironment() != null) {
            if (getApplicationEnvironment().isBalanceDisplayEnabled()) {
                String className = getClass().getSimpleName();
                try {
                    JSONArray jsonArray = new JSONArray(loadJSONFromAsset());
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (jsonArray.getString(i).equalsIgnoreCase(className)) {
                                showAgentBalanceView();
                                return;
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. It returns
     * null after an IOException, and onResume expects a JSON array of activity class names.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("agent-balance-classes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    protected void onDestroy() {
        // Publishes the launch id as false when the screen goes away, then dismisses any progress
        // dialog so that it does not outlive the window.
        if (getIntentId() != null) {
            Events.getInstance().setEvent(getIntentId(), false);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Paired with the registration at the end of onCreate, so that the broadcast manager does
        // not keep a reference to a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNetworkStateChange);
        super.onDestroy();
    }

    //*************************************************************************************//
    //*******************************     Snackbar     ************************************//
    //*************************************************************************************//

    /**
     * Shows a SnackBar with the message specified.
     *
     * @param message Message to be shown in the SnackBar
     */
    @Override
    public void showSnackBar(String message) {
        // Passes no action text, so the snackbar has no action button and the null callback is
        // never reached.
        showSnackBar(message, null, null);
    }

    /**
     * Shows a SnackBar with the message specified & a clickable Action.
     *
     * @param message        Message to be shown in the SnackBar
     * @param actionMessage  Action Message to be shown in the SnackBar
     * @param frameCallbacks Callbacks to perform on Activity when an Action is clicked
     */
    @Override
    public void showSnackBar(String message, String actionMessage, final FrameworkCallback frameCallbacks) {
        // Anchored to the frame's child layout, so Snackbar finds its parent from there. Snackbar
        // hides the action when the text is empty, so the callback, which is not null-checked,
        // runs only when the caller passes an action label. The field keeps the latest snackbar
        // for cancelSnackBar.
        snackbar = Snackbar
                .make(childViewLayout, message, Snackbar.LENGTH_LONG).setAction(actionMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.SNACKBAR_ACTION_CLICK, v);
                    }
                });
        snackbar.show();
    }


    /**
     * Shows the retry screen with a custom retry Text. On clicking retry button action can be performed.
     *
     * @param message        The message to be shown for retry button option
     * @param frameCallbacks Callbacks to perform on Activity when retry button is clicked
     */
    @Override
    public void showRetryView(String message, final FrameworkCallback frameCallbacks) {
        // Brought to the front so that it covers the body and the progress views. Each call
        // replaces the click listener, so only the latest callback receives CLICK_BUTTON_RETRY.
        retryViewLayout.setVisibility(View.VISIBLE);
        retryViewLayout.bringToFront();
        retryTextView.setText(message);
        layoutRetryClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_RETRY, view);
            }
        });
    }

    @Override
    public void showAlert(String titleText, String message, final String positiveButton, final String negativeButton, final Boolean cancelable, Drawable icon, final FrameworkCallback frameworkCallback) {
        // Delegates to the full builder with no custom view. Every shorter overload below also
        // ends in that one method.
        this.showAlert(titleText, message, null, positiveButton, negativeButton, cancelable, icon, frameworkCallback);
    }

    @Override
    public void showCobrandDetailsAlert(String title, String terms) {

        // Looks for the cobrand entry whose short description equals terms, ignoring case, and
        // stops at the first match. Its HTML value is rendered and then turned back into plain
        // text for the alert, so the markup styling is not kept.
        ApplicationEnvironment environment = getValue(KEY_APPLICATION_ENVIRONMENT, ApplicationEnvironment.class);
        Spanned message = null;
        if (environment.getCobrandDetails() != null) {
            for (int i = 0; i < environment.getCobrandDetails().size(); i++) {
                if (environment.getCobrandDetails().get(i).getShortDesc().equalsIgnoreCase(terms)) {
                    message = Tools.getHtmlFormattedText(environment.getCobrandDetails().get(i).getValue());
                    this.showAlert(title, message.toString(), "Ok");
                    return;
                }
            }
        }
        // No matching cobrand detail: the alert is shown without a message
        this.showAlert(title, message != null ? message.toString() : null, "Ok");
    }

    @Override
    public void showAlert(String titleText, String message, final String positiveButton) {
        // Overloads pass null for every part they do not set. The builder then leaves out a title,
        // message, view, icon or button wherever the value is null.
        this.showAlert(titleText, message, null, positiveButton, null, null, null, null);
    }

    @Override
    public void showAlert(String titleText, String message) {
        this.showAlert(titleText, message, null, null, null, null, null, null);
    }

    @Override
    public void showAlert(String titleText, View view) {
        this.showAlert(titleText, null, view, null, null, null, null, null);
    }

    @Override
    public void showAlert(View view) {
        this.showAlert(null, null, view, null, null, null, null, null);
    }

    @Override
    public void showAlert(View view, Boolean cancelable) {
        this.showAlert(null, null, view, null, null, cancelable, null, null);
    }

    @Override
    public void showAlert(View view, FrameworkCallback frameworkCallback) {
        this.showAlert(null, null, view, null, null, null, null, frameworkCallback);
    }


    @Override
    public void showAlert(String titleText, String message, FrameworkCallback frameworkCallback) {
        // Callers pass the message first and the button label second, e.g. (session expired, "OK").
        this.showAlert(null, titleText, null, message, null, null, null, frameworkCallback);
    }

    @Override
    public void showAlert(String titleText, String message, String positiveButton, String negativeButton, FrameworkCallback frameworkCallback) {
        this.showAlert(titleText, message, null, positiveButton, negativeButton, null, null, frameworkCallback);
    }

    @Override
    public void showAlert(final String titleText, final String message, String positiveButton, Boolean cancelable, FrameworkCallback frameCallbacks) {
        this.showAlert(titleText, message, null, positiveButton, null, cancelable, null, frameCallbacks);
    }

    @Override
    public void showAlert(String titleText, View view, String positiveButton, Boolean cancelable, FrameworkCallback frameCallbacks) {
        this.showAlert(titleText, null, view, positiveButton, null, cancelable, null, frameCallbacks);
    }

    @Override
    public void showAlert(String titleText, String message, String positiveButton, String negativeButton, Boolean cancelable, FrameworkCallback frameCallbacks) {
        this.showAlert(titleText, message, null, positiveButton, negativeButton, cancelable, null, frameCallbacks);
    }

    @Override
    public void showAlert(String titleText, String message, View view, final String positiveButton, final String negativeButton, Boolean cancelable, Drawable icon, final FrameworkCallback frameCallbacks) {
        // Central builder for every showAlert overload. Each part is added only when given, so
        // showAlert(title, message) yields a dialog with no buttons that is closed by back or
        // outside touch.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Converts 10 dp and 20 dp to pixels for this screen's density. The larger value is the
        // side padding of the title and the smaller is its top and bottom padding.
        final int padding5 = (int) Tools.convertDpToPixel(10, this);
        final int padding10 = (int) Tools.convertDpToPixel(20, this);

        // A MarqueeTextView is used as a custom title instead of setTitle, so it can hold the left
        // alignment, large text style and padding set here.
        if (!TextUtils.isEmpty(titleText)) {
            MarqueeTextView marqueeTextView = new MarqueeTextView(this);
            marqueeTextView.setText(titleText);
            marqueeTextView.setGravity(Gravity.LEFT);
            TextViewCompat.setTextAppearance(marqueeTextView, android.R.style.TextAppearance_Large);
            marqueeTextView.setPadding(padding10, padding5, padding10, padding5);
            builder.setCustomTitle(marqueeTextView);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if (cancelable != null) {
            builder.setCancelable(cancelable);
        }
        if (view != null) {
            builder.setView(view);
        }
        if (icon != null) {
            builder.setIcon(icon);
        }

        // Each button dismisses the dialog before reporting its event. Dismissing also fires the
        // dismiss listener below, so the callback then receives DIALOG_CANCEL after the button
        // event.
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (frameCallbacks != null) {
                        frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_POSITIVE, dialog);
                    }
                }
            });
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (frameCallbacks != null) {
                        frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_NEGATIVE, dialog);
                    }
                }
            });
        }

        // Back or an outside touch first reports DIALOG_CANCEL here, and the dismiss that follows
        // reports it again through the dismiss listener.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (frameCallbacks != null) {
                    frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.DIALOG_CANCEL, dialog);
                }
            }
        });


        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (frameCallbacks != null) {
                    frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.DIALOG_CANCEL, dialog);
                }
            }
        });

        AlertDialog.Builder finalBuilder = builder;
        // Created and shown on the UI thread, so the alert can be requested from background work.
        // The field holds only the latest dialog, so cancelAlertDialog closes only that one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = finalBuilder.create();
                alertDialog.show();
            }
        });

    }


    //*************************************************************************************//
    //********************************     Caution        ********************************//
    //*************************************************************************************//

    @Override
    public void showCaution(boolean isFullScreenCaution, int cautionStyle, String cautionTitleText, String cautionMessage, String cautionPositiveText, String cautionNegativeText, FrameworkCallback frameworkCallback) {
        // Shorter caution overloads pass icon 0, which means no icon, and null for every title,
        // message or button they leave out.
        showCaution(isFullScreenCaution, cautionStyle, 0, cautionTitleText, cautionMessage, cautionPositiveText, cautionNegativeText, frameworkCallback);
    }

    @Override
    public void showCaution(boolean isFullScreenCaution, int cautionStyle, String cautionTitleText, String cautionMessage, String cautionPositiveText, FrameworkCallback frameworkCallback) {
        showCaution(isFullScreenCaution, cautionStyle, 0, cautionTitleText, cautionMessage, cautionPositiveText, null, frameworkCallback);
    }

    @Override
    public void showCaution(boolean isFullScreenCaution, int cautionStyle, String cautionMessage, String cautionPositiveText, FrameworkCallback frameworkCallback) {
        showCaution(isFullScreenCaution, cautionStyle, 0, null, cautionMessage, cautionPositiveText, null, frameworkCallback);
    }

    @Override
    public void showCaution(boolean isFullScreenCaution, int cautionStyle, String cautionMessage) {
        showCaution(isFullScreenCaution, cautionStyle, 0, null, cautionMessage, null, null, null);
    }

    /**
     * Shows a Caution with the message specified.
     *
     * @param isFullScreenCaution if it is true shows the full screen caution else the inline caution view
     * @param cautionStyle        1 sets the dark gray background on the caution view
     * @param iconId              Icon id to be shown in the caution, 0 for no icon
     * @param cautionTitleText    Title to be shown in the caution
     * @param cautionMessage      Text message to be shown in the caution
     * @param cautionPositiveText To be shown in the caution button
     * @param cautionNegativeText To be shown in the caution button
     * @param frameworkCallback   Callbacks to perform on Activity when a Caution button is clicked
     */
    @Override
    public void showCaution(boolean isFullScreenCaution, int cautionStyle, int iconId, String cautionTitleText, String cautionMessage, String cautionPositiveText, String cautionNegativeText, final FrameworkCallback frameworkCallback) {
        // Hides every child of both caution layouts first, so that a part shown by an earlier call
        // does not remain when this call leaves it out.
        cautionIconTextView.setVisibility(View.GONE);
        cautionTitleTextView.setVisibility(View.GONE);
        cautionMessageTextView.setVisibility(View.GONE);
        cautionPositiveButton.setVisibility(View.GONE);
        cautionNegativeButton.setVisibility(View.GONE);

        fullCautionIconTextView.setVisibility(View.GONE);
        fullCautionTitleTextView.setVisibility(View.GONE);
        fullCautionMessageTextView.setVisibility(View.GONE);
        fullCautionPositiveButton.setVisibility(View.GONE);
        fullCautionNegativeButton.setVisibility(View.GONE);

        if (!isFullScreenCaution) {
            // Style 1 sets the dark gray background. Any other style leaves the background as it
            // was, including a gray one set by an earlier style-1 call. Showing one caution kind
            // does not hide the other kind.
            if (cautionStyle == 1) {
                cautionViewLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_gray));
            }
            if (iconId != 0) {
                cautionIconTextView.setImageResource(iconId);
                cautionIconTextView.setVisibility(View.VISIBLE);
            }
            if (cautionTitleText != null) {
                cautionTitleTextView.setVisibility(View.VISIBLE);
                cautionTitleTextView.setText(cautionTitleText);
            }
            if (cautionMessage != null) {
                cautionMessageTextView.setVisibility(View.VISIBLE);
                cautionMessageTextView.setText(cautionMessage);
            }
            if (cautionPositiveText != null) {
                cautionPositiveButton.setVisibility(View.VISIBLE);
                cautionPositiveButton.setText(cautionPositiveText);
                cautionPositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (frameworkCallback != null) {
                            // Caution events carry no data, unlike alert events, which pass the
                            // dialog.
                            frameworkCallback.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_POSITIVE);
                        }
                    }
                });
            }
            if (cautionNegativeText != null) {
                cautionNegativeButton.setVisibility(View.VISIBLE);
                cautionNegativeButton.setText(cautionNegativeText);
                cautionNegativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (frameworkCallback != null) {
                            frameworkCallback.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            // The layout itself becomes visible last, after its parts are set, and stays up until
            // cancelCaution.
            cautionViewLayout.setVisibility(View.VISIBLE);
        } else {
            if (cautionStyle == 1) {
                fullCautionViewLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_gray));
            }
            if (iconId != 0) {
                fullCautionIconTextView.setImageResource(iconId);
                fullCautionIconTextView.setVisibility(View.VISIBLE);
            }
            if (cautionTitleText != null) {
                fullCautionTitleTextView.setVisibility(View.VISIBLE);
                fullCautionTitleTextView.setText(cautionTitleText);
            }
            if (cautionMessage != null) {
                fullCautionMessageTextView.setVisibility(View.VISIBLE);
                fullCautionMessageTextView.setText(cautionMessage);
            }
            if (cautionPositiveText != null) {
                fullCautionPositiveButton.setVisibility(View.VISIBLE);
                fullCautionPositiveButton.setText(cautionPositiveText);
                fullCautionPositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (frameworkCallback != null) {
                            frameworkCallback.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_POSITIVE);
                        }
                    }
                });
            }
            if (cautionNegativeText != null) {
                fullCautionNegativeButton.setVisibility(View.VISIBLE);
                fullCautionNegativeButton.setText(cautionNegativeText);
                fullCautionNegativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (frameworkCallback != null) {
                            frameworkCallback.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            fullCautionViewLayout.setVisibility(View.VISIBLE);
        }
    }

    //*************************************************************************************//
    //**************************     Horizontal Progress     ******************************//
    //*************************************************************************************//

    @Override
    public void setHorizontalProgressbar(int value) {
        // The bar shows on every call. The value is interpreted against the bar's maximum, 100
        // unless the layout sets another.
        horizontalProgressbar.setVisibility(View.VISIBLE);
        horizontalProgressbar.setProgress(value);
    }

    @Override
    public void setTextWithImageInSpinner(Spinner spinner, List<SpinnerModel> modelList, final FrameworkCallback spinnerCallback) {
        // Each call installs a new adapter and listener. The callback receives the selected
        // position as its data. Android also reports the initial selection once the spinner is
        // laid out, so the callback can fire without a user tap.
        DemoCustomSpinnerAdapter customSpinnerAdapter = new DemoCustomSpinnerAdapter(this, modelList);
        spinner.setAdapter(customSpinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                spinnerCallback.onFrameworkActionPerformed(FrameworkActionEvents.SPINNER_ITEM_CLICK, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setTextWithImageInSpinner(final Spinner spinner, List<SpinnerModel> modelList, int pos, final FrameworkCallback spinnerCallback) {
        // Same as the overload above, with pos passed to the adapter.
        DemoCustomSpinnerAdapter customSpinnerAdapter = new DemoCustomSpinnerAdapter(this, modelList, pos);
        spinner.setAdapter(customSpinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                spinnerCallback.onFrameworkActionPerformed(FrameworkActionEvents.SPINNER_ITEM_CLICK, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void cancelHorizontalProgress() {
        horizontalProgressbar.setVisibility(View.GONE);
    }

    @Override
    public int getHorizontalProgressbarProgress() {
        return horizontalProgressbar.getProgress();
    }


    //*************************************************************************************//
    //********************************     Swipe to Refresh     ***************************//
    //*************************************************************************************//

    @Override
    public void setSwipeToRefreshEnabled(boolean enabled, final FrameworkCallback frameworkCallback) {
        // The color scheme is set on every call. When the callback is null the previous refresh
        // listener stays in place, so disabling and re-enabling keeps the earlier handler.
        swipeToRefreshLayout.setEnabled(enabled);
        swipeToRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.indigo, R.color.lime);
        if (frameworkCallback != null) {
            swipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    frameworkCallback.onFrameworkActionPerformed(FrameworkActionEvents.SWIPE_TO_REFRESH);
                }
            });

        }
    }

    @Override
    public void setSwipeToRefreshEnabled(boolean enabled) {
        // Passes no callback, so this only toggles the gesture and keeps any listener set before.
        setSwipeToRefreshEnabled(enabled, null);
    }

    /**
     * Stops the refreshing of Swipe to refresh view if its running.
     */
    @Override
    public void stopSwipeToRefresh() {
        // Only stops the spinner. The gesture stays enabled.
        swipeToRefreshLayout.setRefreshing(false);
    }


    @Override
    public void cancelSnackBar() {
        // Only the most recent snackbar is dismissed, because showSnackBar overwrites the field on
        // each call.
        if (snackbar != null)
            snackbar.dismiss();
    }

    @Override
    public void cancelCaution() {
        // Hides both caution kinds whichever was shown. The network handler relies on this when
        // the connection returns.
        cautionViewLayout.setVisibility(View.GONE);
        fullCautionViewLayout.setVisibility(View.GONE);
    }

    @Override
    public void cancelAlertDialog() {
        // Dismisses only the dialog created by the latest showAlert.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void cancelRetryView() {
        retryViewLayout.setVisibility(View.GONE);
    }


    /**
     * Cancels the Progress View if its running.
     */
    @Override
    public void cancelProgress() {
        // Reverses showProgress. The move-center animation makes the body visible when it starts,
        // and the circle, text and any custom view are cleared.
        childViewLayout.startAnimation(animMovecenter);
        progressBarCircleContainer.setVisibility(View.GONE);
        progressBarTextView.setVisibility(View.GONE);
        customProgressBarLayout.removeAllViews();
        customProgressBarLayout.setVisibility(View.GONE);
    }


    /**
     * Returns the Class object having the value for the key.
     *
     * @param key    The key to look for in the data store.
     * @param tClass The Class object for the key.
     * @param <T>    The return type.
     * @return <T> The object instance for the key.
     */
    @Override
    public <T> T getValue(String key, Class<T> tClass) {
        // Creates the store on first use, because getDeviceDetails reads through this method
        // before onCreate builds the store.
        if (keyValueStorageStorage == null) {
            keyValueStorageStorage = new KeyValueStorage(this);
        }
        return keyValueStorageStorage.get(key, tClass);
    }

    /**
     * Returns the objects whose keys match the string key.
     *
     * @param key The key to look for in the data store.
     * @return The matching objects by their keys.
     */
    public Hashtable<String, Object> getLike(String key) {
        // Returns every stored entry whose key matches, using the store's own matching rule.
        return keyValueStorageStorage.getLike(key);
    }

    /**
     * Writes the Class object to persistent storage.
     *
     * @param key   The key for the object.
     * @param value The Class object to store.
     */
    @Override
    public void setValue(String key, Object value) {
        // Unlike getValue, this and the delete methods use the field directly, so they need the
        // store to exist already.
        keyValueStorageStorage.set(key, value);
    }

    /**
     * Deletes the Class object from persistent storage.
     *
     * @param key The key for the object.
     */
    public void deleteValue(String key) {
        keyValueStorageStorage.delete(key);
    }

    public void deleteLike(String key) {
        keyValueStorageStorage.deleteLike(key);
    }

    @Override
    public <RQ extends BaseRequestScreenDTO<?>, RS extends
            BaseResponseScreenDTO<?>> void ExecuteAPI(BelmeToAPIRequest<RQ, RS> request,
                                                      String... formatArgs) {

        // Saved before the request is sent, so onResponse can resend the same request with the
        // same arguments after a network error.
        this.prevRequest = request;
        this.prevFormatArgs = formatArgs;

        // Every request gets the API host and the application id from the app configuration. The
        // culture code comes from the app_language string resource, not from the language the user
        // saved.
        request.setBaseUrl(getString(R.string.api_host));
        request.setApplicationId(Tools.getAppIdFromConfig(this));
        request.getRequest().getInfo().setCultureCode(getString(R.string.app_language));
        request.getRequest().setClientInfo(application.getClientLocation());
        // The accent color is sent as "#" plus its ARGB hex in upper case. For example, an opaque
        // color 0xFF3F51B5 becomes "#FF3F51B5".
        String colorCode = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorAccent));
        request.getRequest().getInfo().setAccentColor(colorCode.toUpperCase());
        request.setPathFormatArgs(formatArgs);
        Auth auth = getValue(KEY_AUTH_TOKEN, Auth.class);

        // Requests are sent without an auth token when none is stored, for example before login.
        if (auth != null) request.setAuthenticationToken(auth.getAuthToken());

        // This activity is registered as the response listener, so every call made through
        // ExecuteAPI also reaches onResponse for the retry logic.
        new BelmeToAPI(this).Execute(request).setOnResponseListener(this);


    }

    /**
     * Common action Bar implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up button behaves like the back button. Other menu items go to the default
        // handling.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    public Bitmap getThumbnail(ContentResolver cr, String path) throws Exception {

        // Finds the media id whose stored file path equals path, then asks the media store for the
        // small MINI_KIND thumbnail of that image. It returns null when no image row matches.
        Cursor ca = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (ca != null && ca.moveToFirst()) {
            int id = ca.getInt(ca.getColumnIndex(MediaStore.Images.Media._ID));
            ca.close();
            return MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
        }
        ca.close();
        return null;

    }

    public boolean isValidEmail(String email) {
        String ePattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(ePattern);
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }

    public ApplicationEnvironment getApplicationEnvironment() {
        // Read from the application object each time, so it reflects whatever the application
        // currently holds. It can be null, which onResume checks.
        return ((FrameworkApplication) getApplicationContext()).getApplicationEnvironment();
    }

    public byte[] getBytesFromBitmap(Bitmap image) {
        if (image == null) {
            return null;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output. A null bitmap
        // returns null instead of an empty array.
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] imageInByte = stream.toByteArray();

        return imageInByte;
    }

    public void setLocale(PreferedLanguage code, Intent intent) {

        // With an intent, the process-wide language is switched and the given screen is started in
        // place of this one, which gets the locale in its own onCreate. Without an intent only the
        // choice is stored.
        if (intent != null) {
            defaultLangualge = code.getCode();
            startActivity(intent);
            finish();
        }

        setValue("app_language", code);
    }



    private void updateLanguage(String lang){

        // Applies the locale to this activity's resources so that strings loaded afterwards use
        // it. If setLocale throws an Error, for example on platforms that lack the method, the
        // locale field is set directly on the base context's resources.
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        try
        {
            conf.setLocale(locale);
            resources.updateConfiguration(conf,dm);
        }
        catch (Error e)
        {
            conf.locale=locale;
            getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
        }

        // Saves appLang, not the lang argument. onCreate sets appLang before calling this, so the
        // stored language matches the one applied.
        setValue("app_language",appLang);
    }


    public void doInBackground(Runnable runnable) {
        // Runs the task on the SDK's shared thread pool, off the UI thread, so any view changes
        // inside it must go through runOnUiThread, as the circle progress methods do.
        com.belmeto.sdk.util.Resources.getThreadPoolExecuter().execute(runnable);
    }

    //To check network connection started
    BroadcastReceiver onNetworkStateChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Local broadcasts and the event bus subscription both lead to the same handler.
            onNetworkStatusChange();
        }
    };

    /**
     * Hooks to network change event and the method gets called on network state changes.
     * FrameworkActivity implements this method to handle the network change condition.
     */
    @Subscribe("EVENT_NETWORK_STATE_CHANGE")
    public void onNetworkStatusChange() {
        // When the device is online, any caution is removed. When it is offline, a full-screen
        // caution with an icon and a single button is shown, and that button opens the wireless
        // settings screen.
        if (NetworkState.getNetworkState(this)) {
            cancelCaution();
        } else {
            showCaution(true, 0, R.drawable.ic_alert_24_black, getString(R.string.network_lost_title),
                    getString(R.string.network_lost_message), getString(R.string.network_lost_action),
                    null, new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data) {
                            if (event.equals(FrameworkActionEvents.CLICK_BUTTON_POSITIVE)) {
                                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    public void subscribeToFCMChannel(String fcmToken){

        try {
            // The argument is used as the topic name. A failure is printed and reported on the
            // event bus under "onCreateNewException" instead of being thrown to the caller.
            FirebaseMessaging.getInstance().subscribeToTopic(fcmToken);
        } catch (Exception e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }
    }

    public void unSubscribeToFCMChannel(String fcmToken){
        try {
            // Mirrors the subscribe method: it leaves the named topic and reports failures the
            // same way.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(fcmToken);
        } catch (Exception e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }
    }

    public DeviceInfo getDeviceDetails() {
        // Stores the screen size for the custom dialogs as a side effect, so the dialogs rely on
        // onCreate having called this method.
        deviceScreenHeight = DeviceInfoUtil.getDeviceDisplay(this).y;
        deviceScreenWidth = DeviceInfoUtil.getDeviceDisplay(this).x;


        DeviceInfo deviceDetails = new DeviceInfo();
        try {
            deviceDetails.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            deviceDetails.setDeviceName(Build.DEVICE);
            deviceDetails.setDeviceModel(Build.MODEL);
            // The device type comes from the is_tablet boolean resource, so it follows whichever
            // resource qualifier matched this device.
            if(getResources().getBoolean(R.bool.is_tablet)){
                deviceDetails.setDeviceType("tablet");
            }else {
                deviceDetails.setDeviceType("phone");

            }


            deviceDetails.setOsName("android");
            deviceDetails.setOsVersion(Build.VERSION.RELEASE);
            // The app version is the integer versionCode converted to text, not the version name.
            deviceDetails.setAppVersion(String.valueOf(getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode));

            // Uses the stored FCM token when one exists. Otherwise it asks Firebase for one. The
            // success listener is tied to this activity and delivers on the main thread after this
            // method has returned, so the push info built below carries the value pushId had at
            // that moment, and the token is saved for later calls.
            if (!TextUtils.isEmpty(getValue("fcm_registration_token", String.class))) {
                pushId= getValue("fcm_registration_token", String.class);
            } else {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                pushId = instanceIdResult.getToken();
                                setValue("fcm_registration_token", pushId);
                            }
                        });
            }

            // Exactly one push entry of type "fcm" is sent, with whatever pushId holds at this
            // point.
            List<PushIdInfo> pushIdInfoList = new ArrayList<>();
            PushIdInfo info = new PushIdInfo();
            info.setPushType("fcm");
            info.setPushId(pushId);
            pushIdInfoList.add(info);

            deviceDetails.setPushIdInfoList(pushIdInfoList);
           // The device info is stored as well as returned, so other code can read it under
           // "device_info". Any failure is printed, and the partly filled object is still
           // returned.
           setValue("device_info", deviceDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceDetails;
    }

    public Bitmap getReducedSizeBitmap(double targetWidthInPixel, Bitmap originalImage) {
        // The new width is the target width truncated to an int. For example, 1000 wide with a
        // target of 200 gives width 200. originalImage must have a non-zero width.
        double scale = targetWidthInPixel / originalImage.getWidth();
        double scaleRatio = (double) originalImage.getHeight() / originalImage.getWidth();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalImage, (int) (originalImage.getWidth() * scale), (int) (originalImage.getHeight() * (scaleRatio * scale)), true);
        return scaledBitmap;
    }

    /**
     * Returns the logger built in onCreate, or one installed later through setTCLog.
     */
    public LogHelper getTCLog() {
        return TCLog;
    }

    public void setTCLog(LogHelper TCLog) {
        this.TCLog = TCLog;
    }

    @Override
    public void onResponse(BelmeToAPIResponse<?, ?> response) {

        // SUCCESS and OTHER set the retry count back to zero. Other statuses leave it unchanged. A
        // null response is ignored.
        if (response != null) {
            if (response.getCallStatus() == BelmeToAPITask.CallStatus.SUCCESS || response.getCallStatus() == BelmeToAPITask.CallStatus.OTHER) {
                callCounter = 0;
            } else if (response.getCallStatus() == BelmeToAPITask.CallStatus.NETWORK_ERROR) {
                // Retries the last request up to two more times before showing the caution
                callCounter++;
                // Trace: the first NETWORK_ERROR sets the count to 1 and resends, the second sets
                // it to 2 and resends, and the third sets it to 3 and shows the caution. The count
                // is not set back when the caution is shown, so later network errors keep showing
                // it until a SUCCESS or OTHER arrives.
                if (callCounter < 3) {
                    ExecuteAPI(prevRequest, prevFormatArgs);
                } else {
                    // An inline caution with the dark gray style and a single OK button, which
                    // only closes the caution.
                    showCaution(false, 1, getString(R.string.error_unable_to_connect_server), getString(R.string.label_ok), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... objects) {
                            if (event.equals(FrameworkActionEvents.CLICK_BUTTON_POSITIVE)) {
                                cancelCaution();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean checkForPermissions() {
        // Returns true only when phone state, read storage and write storage are all granted. Any
        // one missing permission gives false.
        int phoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int FileReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int FileWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (FileReadPermission == PackageManager.PERMISSION_GRANTED && FileWritePermission == PackageManager.PERMISSION_GRANTED &&
                phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    @Override
    public void requestForPermission(int requestCode) {
        // Runtime requests exist only from Android M. Below it, nothing is requested, because
        // those permissions are granted at install. The result returns to
        // onRequestPermissionsResult with the given requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    requestCode);
        }
    }

    private void changeProgressbarColor(){
    }

    /**
     * Shows a custom alert dialog with custom view specified.
     *
     * @param titleText      Text message to be shown as alert title
     * @param message        Text message to be shown in the alert dialog
     * @param view           View to be shown in the alert dialog.
     * @param cancelable     Is Alert Dailog cancelable
     * @param frameCallbacks Callbacks to perform on Activity when a button is clicked
     */
    @Override
    public void showCustomAlertDialog(String titleText, String message, View view, boolean cancelable, Drawable icon, final String positiveButton, final String negativeButton, final FrameworkCallback frameCallbacks) {
        // One Dialog instance is reused across calls. Setting the content view again inflates a
        // fresh layout, so the views and listeners found below belong only to this call.
        if (customAlertDialog == null)
            customAlertDialog = new Dialog(this);
        customAlertDialog.setContentView(R.layout.custom_dialog_view);

        LinearLayout linearTitle = (LinearLayout) customAlertDialog.findViewById(R.id.custom_dialogbox_titlebar);
        final LinearLayout linearMessage = (LinearLayout) customAlertDialog.findViewById(R.id.custom_dialogbox_content);


        Button btnPositive = (Button) customAlertDialog.findViewById(R.id.custom_dialogbox_positive_button);
        Button btnNegative = (Button) customAlertDialog.findViewById(R.id.custom_dialogbox_negative_button);
        MarqueeTextView title = (MarqueeTextView) customAlertDialog.findViewById(R.id.custom_dialogbox_title);
        TextView msg = (TextView) customAlertDialog.findViewById(R.id.custom_dialogbox_message);
        ImageView iconView = (ImageView) customAlertDialog.findViewById(R.id.custom_dialogbox_icon);
        // Width is the screen width from getDeviceDetails minus 100 pixels, and height wraps the
        // content. The transparent window background set later lets the layout's own background
        // shape show.
        customAlertDialog.getWindow().setLayout(deviceScreenWidth - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.setCancelable(cancelable);
        if (icon != null) {

            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (titleText != null && !TextUtils.isEmpty(titleText)) {
            linearTitle.setVisibility(View.VISIBLE);
            title.setText(titleText);
        } else {
            linearTitle.setVisibility(View.GONE);
        }
        // Empty and null texts both hide their parts. The message is rendered as HTML, unlike
        // showAlert, which shows plain text.
        if (message != null && !TextUtils.isEmpty(message)) {

            msg.setVisibility(View.VISIBLE);

            msg.setText(Tools.getHtmlFormattedText(message));

        } else {
            msg.setVisibility(View.GONE);
        }
        if (positiveButton != null && !TextUtils.isEmpty(positiveButton)) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(positiveButton);
        } else {
            btnPositive.setVisibility(View.GONE);
        }
        if (negativeButton != null && !TextUtils.isEmpty(negativeButton)) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(negativeButton);
        } else {
            btnNegative.setVisibility(View.GONE);
        }

        // The caller's view replaces whatever the content container held. When view is null the
        // container keeps its visibility from the layout.
        if (view != null) {
            linearMessage.setVisibility(View.VISIBLE);
            linearMessage.removeAllViews();
            linearMessage.addView(view);
        }


        // With a callback, the positive button only reports the event and passes the dialog, so
        // the callback must dismiss it. Without a callback it simply dismisses.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frameCallbacks != null) {
                    frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_POSITIVE, customAlertDialog);
                } else if (customAlertDialog != null) {
                    customAlertDialog.dismiss();
                }
            }
        });
        // The negative button always dismisses first and then reports the event, passing the
        // dialog.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customAlertDialog != null) {
                    customAlertDialog.dismiss();
                }
                if (frameCallbacks != null) {
                    frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_NEGATIVE, customAlertDialog);
                }

            }
        });

        customAlertDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));

        customAlertDialog.show();
    }

    /**
     * Shows a custom single choice dialog with the list of items specified.
     *
     * @param titleText      Text message to be shown as alert title
     * @param listItemsList           List of items
     * @param cancelable     Is Alert Dailog cancelable
     * @param frameCallbacks Callbacks to perform on Activity when an item is clicked
     */
    @Override
    public void showCustomAlertDialogSingleChoice(String titleText, ArrayList<HashMap<String, String>> listItemsList,  boolean cancelable, Drawable icon, final FrameworkCallback frameCallbacks) {
        // Same reuse and sizing as showCustomAlertDialog. The list rows bind each item's "image"
        // value to the icon and its "name" value to the label.
        if (customAlertDialogSingleChoice == null)
            customAlertDialogSingleChoice = new Dialog(this);
        customAlertDialogSingleChoice.setContentView(R.layout.custom_dialog_view_single_choice);

        LinearLayout linearTitle = (LinearLayout) customAlertDialogSingleChoice.findViewById(R.id.custom_dialogbox_single_choice_titlebar);

        MarqueeTextView title = (MarqueeTextView) customAlertDialogSingleChoice.findViewById(R.id.custom_dialogbox_single_choice_title);
        ImageView iconView = (ImageView) customAlertDialogSingleChoice.findViewById(R.id.custom_dialogbox_single_choice_icon);

        ListView listView = (ListView) customAlertDialogSingleChoice.findViewById(R.id.custom_dialog_view_single_choice_listview);
        customAlertDialogSingleChoice.getWindow().setLayout(deviceScreenWidth - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialogSingleChoice.setCancelable(cancelable);
        if (icon != null) {

            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (titleText != null && !TextUtils.isEmpty(titleText)) {
            linearTitle.setVisibility(View.VISIBLE);
            title.setText(titleText);
        } else {
            linearTitle.setVisibility(View.GONE);
        }
        // With a null or empty list nothing is shown at all. The dialog is set up but never
        // opened, and no callback fires.
        if(listItemsList!=null && listItemsList.size()>0){
            String[] key=new String[]{"image","name"};
            int[] layoit_id = new int[]{R.id.list_icon_image,R.id.list_item_value};

            SimpleAdapter simpleAdapter=new SimpleAdapter(this,listItemsList,R.layout.custom_dialog_single_choice_item,key,layoit_id);
            listView.setAdapter(simpleAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reports the tapped row's position as a positive click and then dismisses, so
                    // each tap closes the dialog.
                    if (customAlertDialogSingleChoice != null) {
                        frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_POSITIVE, position);
                        customAlertDialogSingleChoice.dismiss();
                    }
                }
            });

            customAlertDialogSingleChoice.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));

            customAlertDialogSingleChoice.show();
        }
    }

    /**
     * Shows a custom single choice dialog with the list of items specified.
     *
     * @param titleText      Text message to be shown as alert title
     * @param listItemsList           List of items
     * @param position       Position passed to the list adapter
     * @param cancelable     Is Alert Dailog cancelable
     * @param frameCallbacks Callbacks to perform on Activity when an item is clicked
     */
    @Override
    public void showCustomAlertDialogSingleChoice(String titleText, ArrayList<HashMap<String, String>> listItemsList, int position, boolean cancelable, Drawable icon, final FrameworkCallback frameCallbacks) {
        // Same as the overload above, with position passed to SingleChoiceListAdapter.
        if (customAlertDialogSingleChoice == null)
            customAlertDialogSingleChoice = new Dialog(this);
        customAlertDialogSingleChoice.setContentView(R.layout.custom_dialog_view_single_choice);

        LinearLayout linearTitle = (LinearLayout) customAlertDialogSingleChoice.findViewById(R.id.custom_dialogbox_single_choice_titlebar);

        MarqueeTextView title = (MarqueeTextView) customAlertDialogSingleChoice.findViewById(R.id.custom_dialogbox_single_choice_title);
        ImageView iconView = (ImageView) customAlertDialogSingleChoice.findViewById(R.id.custom_dialogbox_single_choice_icon);

        ListView listView = (ListView) customAlertDialogSingleChoice.findViewById(R.id.custom_dialog_view_single_choice_listview);
        customAlertDialogSingleChoice.getWindow().setLayout(deviceScreenWidth - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialogSingleChoice.setCancelable(cancelable);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (titleText != null && !TextUtils.isEmpty(titleText)) {
            linearTitle.setVisibility(View.VISIBLE);
            title.setText(titleText);
        } else {
            linearTitle.setVisibility(View.GONE);
        }
        if(listItemsList!=null && listItemsList.size()>0){
            String[] key=new String[]{"image","name"};
            int[] layout_id = new int[]{R.id.list_icon_image,R.id.list_item_value};

            SingleChoiceListAdapter customAdapter=new SingleChoiceListAdapter(this,listItemsList,R.layout.custom_dialog_single_choice_item,key,layout_id,position);
            listView.setAdapter(customAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position here is the tapped row, which shadows the method's position
                    // parameter. The callback therefore receives the row the user chose, not the
                    // one passed in.
                    if (customAlertDialogSingleChoice != null) {
                        frameCallbacks.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_POSITIVE, position);
                        customAlertDialogSingleChoice.dismiss();
                    }
                }
            });

            customAlertDialogSingleChoice.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));

            customAlertDialogSingleChoice.show();
        }
    }
}
