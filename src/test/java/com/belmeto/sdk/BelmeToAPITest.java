package com.belmeto.sdk;

import android.content.Context;
import android.os.Looper;

import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.Auth;
import com.belmeto.sdk.models.screen.authenticate.AuthenticateRequestScreenDTO;
import com.belmeto.sdk.models.screen.authenticate.AuthenticateResponseScreenDTO;
import com.belmeto.sdk.util.Resources;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import engine.EngineRule;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BelmeToAPITest {

    @Rule
    public EngineRule rule = new EngineRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private final AtomicInteger calls = new AtomicInteger();

    /** A subscriber of a test event. */
    public static class Listener {
        final List<String> heard = new CopyOnWriteArrayList<>();

        public void onHeard(String text) {
            heard.add(text);
        }
    }

    @After
    public void resetExecutor() {
        Resources.executor = null;
    }

    private BelmeToAPIRequest<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> authRequest(List<BelmeToAPIResponse<?, ?>> into) {
        Auth auth = new Auth();
        auth.setApplicationID("b2c-app");
        AuthenticateRequestScreenDTO dto = new AuthenticateRequestScreenDTO();
        dto.setRequest(auth);
        BelmeToAPIRequest<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> request =
                new BelmeToAPIRequest<>(Screen.AUTH, dto, into::add, AuthenticateResponseScreenDTO.class, true);
        request.setBaseUrl(context.getString(com.eltetro.runningbusticketb2c.R.string.api_host));
        request.setApplicationId("b2c-app");
        return request;
    }

    private BelmeToAPIResponse<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> call(
            BelmeToAPIRequest<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> request) throws Exception {
        return new BelmeToAPITask<>(new OkHttpClient(), context, request).call();
    }

    @Test
    public void executeCancelsAnEarlierCallForTheSamePath() throws Exception {
        rule.engine.route("/api/auth", c -> {
            calls.incrementAndGet();
            return null;
        });
        ExecutorService single = Executors.newSingleThreadExecutor();
        Resources.executor = single;
        CountDownLatch hold = new CountDownLatch(1);
        single.submit(() -> {
            hold.await();
            return null;
        });
        List<BelmeToAPIResponse<?, ?>> first = new ArrayList<>();
        List<BelmeToAPIResponse<?, ?>> second = new ArrayList<>();
        BelmeToAPI api = new BelmeToAPI(context);
        api.Execute(authRequest(first));
        api.Execute(authRequest(second));
        hold.countDown();
        for (int i = 0; i < 100 && second.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(first.isEmpty());
        assertEquals(1, second.size());
        assertEquals(1, calls.get());
    }

    @Test
    public void defaultAuthAppliesOnlyWhenIdAndTokenAreBothUnset() throws Exception {
        Auth defaults = new Auth();
        defaults.setApplicationID("b2b-app");
        defaults.setAuthToken("default-token");
        BelmeToAPI api = new BelmeToAPI(context, defaults);

        List<BelmeToAPIResponse<?, ?>> answers = new ArrayList<>();
        BelmeToAPIRequest<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> bare = authRequest(answers);
        bare.setApplicationId(null);
        api.Execute(bare);
        assertEquals("b2b-app", bare.getApplicationId());
        assertEquals("default-token", bare.getAuthenticationToken());

        BelmeToAPIRequest<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> own = authRequest(answers);
        own.setScreen(Screen.APPLICATION_ENVIRONMENT);
        api.Execute(own);
        assertEquals("b2c-app", own.getApplicationId());
        assertNull(own.getAuthenticationToken());
        EngineRule.waitFor(() -> answers.size() == 2);
    }

    @Test
    public void taskWithoutApplicationIdMakesNoCall() throws Exception {
        rule.engine.route("/api/auth", c -> {
            calls.incrementAndGet();
            return null;
        });
        BelmeToAPIRequest<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> request = authRequest(new ArrayList<>());
        request.setApplicationId(null);
        BelmeToAPIResponse<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> response = call(request);
        assertFalse(response.isSuccess());
        assertEquals("Application id cannot be null", response.getErrors().get(0));
        assertEquals(0, calls.get());
    }

    @Test
    public void taskReadsTheTypedResponseAndReportsAnHttpErrorAsAFailure() throws Exception {
        BelmeToAPIResponse<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> response = call(authRequest(new ArrayList<>()));
        assertTrue(response.isSuccess());
        assertEquals(BelmeToAPITask.CallStatus.SUCCESS, response.getCallStatus());
        assertEquals("b2c-app", response.getResponse().getResponse().getApplicationID());
        assertNotNull(response.getResponse().getResponse().getAuthToken());

        BelmeToAPIRequest<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> unknownPath = authRequest(new ArrayList<>());
        unknownPath.setScreen(Screen.SETTINGS);
        BelmeToAPIResponse<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> notFound = call(unknownPath);
        assertFalse(notFound.isSuccess());
        assertNull(notFound.getResponse());
        assertEquals("HTTP 404", notFound.getErrors().get(0));
    }

    @Test
    public void taskReportsARefusedConnectionAsANetworkError() throws Exception {
        rule.engine.stop();
        BelmeToAPIResponse<AuthenticateRequestScreenDTO, AuthenticateResponseScreenDTO> response = call(authRequest(new ArrayList<>()));
        assertFalse(response.isSuccess());
        assertEquals(BelmeToAPITask.CallStatus.NETWORK_ERROR, response.getCallStatus());
    }

    @Test
    public void screenPathIsTheNamedStringResource() {
        assertEquals("/api/auth", Screen.AUTH.getPath(context));
        assertEquals("/api/search?business=bus", Screen.SEARCH.getPath(context, "bus"));
    }

    @Test
    public void eventWithOneTextArgumentReachesItsSubscriber() throws Exception {
        Listener listener = new Listener();
        Events.getInstance().on("heard", listener, "onHeard");
        Events.getInstance().invoke("heard", "Yangon");
        EngineRule.waitFor(() -> listener.heard.contains("Yangon"));
    }
}
