/*
 * Sends typed SDK requests to the server in the background, one OkHttpClient per instance with
 * 600-second connect, write and read timeouts. Loading the class first passes the request and
 * response DTO classes to Resources. Execute resolves the request's endpoint path and cancels any
 * future still recorded under that path. It fills in default credentials when the request carries
 * none, then submits a BelmeToAPITask to the executor from Resources. It records the new future
 * under the path and returns the task so the caller can attach a listener. The path-to-future map
 * is static, so every instance shares it.
 */
package com.belmeto.sdk;

import android.content.Context;
import android.os.Build;

import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.common.Auth;
import com.belmeto.sdk.models.screen.application.ApplicationEnvironmentRequestScreenDTO;
import com.belmeto.sdk.models.screen.application.ApplicationEnvironmentResponseScreenDTO;
import com.belmeto.sdk.models.screen.authenticate.AuthenticateRequestScreenDTO;
import com.belmeto.sdk.models.screen.authenticate.AuthenticateResponseScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.models.screen.bustracking.BusTrackingRecordsRequestScreenDTO;
import com.belmeto.sdk.models.screen.bustracking.BusTrackingRecordsResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.AddCartAddonRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.AddCartAddonResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.AddToCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.AddToCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.BookCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.BookCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.CreateCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.CreateCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.RemoveCartAddonRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.RemoveCartAddonResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.RemoveFromCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.RemoveFromCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.cart.ViewCartRequestScreenDTO;
import com.belmeto.sdk.models.screen.cart.ViewCartResponseScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.CoTravelerRequestScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.CoTravelerResponseScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.UpdateCoTravelerRequestScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.UpdateCoTravelerResponseScreenDTO;
import com.belmeto.sdk.models.screen.details.DetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.details.DetailsResponseScreenDTO;
import com.belmeto.sdk.models.screen.farerules.FareRulesRequestScreenDTO;
import com.belmeto.sdk.models.screen.farerules.FareRulesResponseScreenDTO;
import com.belmeto.sdk.models.screen.feedback.SaveFeedbackRequestScreenDTO;
import com.belmeto.sdk.models.screen.feedback.SaveFeedbackResponseScreenDTO;
import com.belmeto.sdk.models.screen.homerecentsearch.HomeRequestScreenDTO;
import com.belmeto.sdk.models.screen.homerecentsearch.HomeResponseScreenDTO;
import com.belmeto.sdk.models.screen.hotelmaps.SearchMapRequestScreenDTO;
import com.belmeto.sdk.models.screen.hotelmaps.SearchMapResponseScreenDTO;
import com.belmeto.sdk.models.screen.locationsearch.LocationSearchRequestScreenDTO;
import com.belmeto.sdk.models.screen.locationsearch.LocationSearchResponseScreenDTO;
import com.belmeto.sdk.models.screen.log.ActivityLogRequestScreenDTO;
import com.belmeto.sdk.models.screen.log.ActivityLogResponseScreenDTO;
import com.belmeto.sdk.models.screen.log.EventLogRequestScreenDTO;
import com.belmeto.sdk.models.screen.log.EventLogResponseScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsDetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsDetailsResponseScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsRequestScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.MyBookingsResponseScreenDTO;
import com.belmeto.sdk.models.screen.nrc.NRCRequestScreenDTO;
import com.belmeto.sdk.models.screen.nrc.NRCResponseScreenDTO;
import com.belmeto.sdk.models.screen.paymentgateway.PaymentCompleteRequestScreenDTO;
import com.belmeto.sdk.models.screen.policy.PolicyRequestScreenDTO;
import com.belmeto.sdk.models.screen.policy.PolicyResponseScreenDTO;
import com.belmeto.sdk.models.screen.portalsettings.PortalSettingsRequestScreenDTO;
import com.belmeto.sdk.models.screen.portalsettings.PortalSettingsResponseScreenDTO;
import com.belmeto.sdk.models.screen.pushnotification.UpdateDeviceRequestScreenDTO;
import com.belmeto.sdk.models.screen.pushnotification.UpdateDeviceResponseScreenDTO;
import com.belmeto.sdk.models.screen.schedule.AssignedSchedulesRequestScreenDTO;
import com.belmeto.sdk.models.screen.schedule.AssignedSchedulesResponseScreenDTO;
import com.belmeto.sdk.models.screen.schedule.ScheduleDetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.schedule.ScheduleDetailsResponseScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchPagesRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchPagesResponseScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserDetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserDetailsResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserForgotPasswordRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserForgotPasswordResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserLoginRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserLoginResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserLogoutRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserLogoutResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserOtpVerificationRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserOtpVerificationResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserSignupRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserSignupResponseScreenDTO;
import com.belmeto.sdk.util.Resources;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BelmeToAPI implements IBelmeToAPI {

    /**
     * Built once in the constructor and handed to every task this instance creates, so all calls
     * share its connection pool and timeouts.
     */
    private OkHttpClient client;
    /**
     * Used to resolve endpoint paths from string resources, both here and inside each task.
     */
    private Context context;
    /**
     * Set only by the two-argument constructor; when it is null, Execute sends requests with
     * whatever credentials they already carry.
     */
    private Auth defaultAuth;
    /**
     * Static, so a request sent through one instance can cancel one sent through another when both
     * resolve to the same path. An entry stays until the next Execute for that path replaces it.
     */
    private static ConcurrentHashMap<String, Future<?>> futuresIndex = new ConcurrentHashMap<>();

    static {
        initializeMapperCache();
    }

    /**
     * Passes all the DTO classes in one varargs call. Most sit in request/response pairs, but
     * PaymentCompleteRequestScreenDTO appears with no response class beside it.
     */
    private static void initializeMapperCache() {
        Resources.addClassToMapperCache(AuthenticateRequestScreenDTO.class,
                AuthenticateResponseScreenDTO.class, ApplicationEnvironmentRequestScreenDTO.class,
                ApplicationEnvironmentResponseScreenDTO.class, AddToCartRequestScreenDTO.class,
                AddToCartResponseScreenDTO.class, BookCartRequestScreenDTO.class,
                BookCartResponseScreenDTO.class, CreateCartRequestScreenDTO.class,
                CreateCartResponseScreenDTO.class, RemoveFromCartRequestScreenDTO.class,
                RemoveFromCartResponseScreenDTO.class, ViewCartRequestScreenDTO.class,
                ViewCartResponseScreenDTO.class, CoTravelerRequestScreenDTO.class,
                CoTravelerResponseScreenDTO.class, UpdateCoTravelerRequestScreenDTO.class,
                UpdateCoTravelerResponseScreenDTO.class, DetailsRequestScreenDTO.class,
                DetailsResponseScreenDTO.class, HomeRequestScreenDTO.class,
                HomeResponseScreenDTO.class, LocationSearchRequestScreenDTO.class,
                LocationSearchResponseScreenDTO.class, MyBookingsRequestScreenDTO.class,
                MyBookingsResponseScreenDTO.class, MyBookingsDetailsRequestScreenDTO.class,
                MyBookingsDetailsResponseScreenDTO.class, NRCRequestScreenDTO.class,
                NRCResponseScreenDTO.class, SearchRequestScreenDTO.class,
                SearchResponseScreenDTO.class, SearchPagesRequestScreenDTO.class,
                SearchPagesResponseScreenDTO.class, UserDetailsRequestScreenDTO.class,
                UserDetailsResponseScreenDTO.class, UserForgotPasswordRequestScreenDTO.class,
                UserForgotPasswordResponseScreenDTO.class, UserLoginRequestScreenDTO.class,
                UserLoginResponseScreenDTO.class, UserLogoutRequestScreenDTO.class,
                UserLogoutResponseScreenDTO.class, UserOtpVerificationRequestScreenDTO.class,
                UserOtpVerificationResponseScreenDTO.class, UserSignupRequestScreenDTO.class,
                UserSignupResponseScreenDTO.class, BusTrackingRecordsRequestScreenDTO.class,
                BusTrackingRecordsResponseScreenDTO.class,
                EventLogRequestScreenDTO.class, EventLogResponseScreenDTO.class,
                ActivityLogRequestScreenDTO.class, ActivityLogResponseScreenDTO.class,
                AssignedSchedulesRequestScreenDTO.class, AssignedSchedulesResponseScreenDTO.class,
                ScheduleDetailsRequestScreenDTO.class, ScheduleDetailsResponseScreenDTO.class,
                UpdateDeviceRequestScreenDTO.class, UpdateDeviceResponseScreenDTO.class,
                FareRulesRequestScreenDTO.class, FareRulesResponseScreenDTO.class,
                SaveFeedbackRequestScreenDTO.class,SaveFeedbackResponseScreenDTO.class,
                AddCartAddonRequestScreenDTO.class,AddCartAddonResponseScreenDTO.class,
                RemoveCartAddonRequestScreenDTO.class,RemoveCartAddonResponseScreenDTO.class,
                PaymentCompleteRequestScreenDTO.class,PortalSettingsRequestScreenDTO.class,
                PortalSettingsResponseScreenDTO.class,SearchMapRequestScreenDTO.class,SearchMapResponseScreenDTO.class,
                PolicyRequestScreenDTO.class,PolicyResponseScreenDTO.class);
    }

    /**
     * Delegates first so that the client and context exist before the default credentials are
     * stored.
     */
    public BelmeToAPI(Context context, Auth defaultAuth) {
        this(context);
        this.defaultAuth = defaultAuth;
    }

    /**
     * Each of the three timeouts allows 600 seconds, so one stalled call can hold an executor
     * thread for up to ten minutes per phase.
     */
    public BelmeToAPI(Context context) {
        this.context = context;
        client = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public <RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> BelmeToAPITask<RQ, RS> Execute(final BelmeToAPIRequest<RQ, RS> request) {
        // The key is the fully formatted path, not the Screen. Calls to the same screen with
        // different format arguments therefore get different keys and do not cancel each other.
        // For example, a format "x/%s" with args "1" and "2" gives "x/1" and "x/2".
        String generatedPath = request.getScreen().getPath(context, request.getPathFormatArgs());
        // A new request for a path supersedes the earlier one, so only the latest call per path is
        // tracked.
        if (futuresIndex.containsKey(generatedPath)) {
            Future<?> runningTask = futuresIndex.get(generatedPath);
            // The old entry is removed before cancelling, and the put below then records the new
            // future under the same key.
            futuresIndex.remove(generatedPath);
            if (!runningTask.isCancelled()) {
                try {
                    // Passing true interrupts a task that is already running. When the interrupt
                    // surfaces inside it as an InterruptedIOException, the task marks its response
                    // as cancelled rather than as a network error.
                    runningTask.cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Defaults apply only when both the id and the token are null. A request that sets only a
        // token keeps a null application id, and the task then rejects it with "Application id
        // cannot be null".
        if (defaultAuth != null && request.getApplicationId() == null && request.getAuthenticationToken() == null) {
            request.setApplicationId(defaultAuth.getApplicationID());
            request.setAuthenticationToken(defaultAuth.getAuthToken());
        }
        // The task is created here, but the caller attaches its listener only after Execute
        // returns.
        final BelmeToAPITask<RQ, RS> newTask = new BelmeToAPITask<>(client, context, request);
        // The result comes back through the task's listeners, not through this future. The future
        // is kept only so that a later call can cancel it.
        final Future future = Resources.getThreadPoolExecuter().submit(newTask);
        futuresIndex.put(generatedPath, future);
        // On API levels up to KITKAT, an extra thread blocks on the future and prints any failure
        // or cancellation, discarding the result. Newer levels start no such thread.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        future.get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (CancellationException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Returning the task lets the caller call setOnResponseListener. Delivery is posted to the
        // main thread and reads the listener only when it runs, so a listener set from the main
        // thread right after this returns is still called.
        return newTask;
    }


}
