package activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.Auth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import engine.EngineRule;
import framework.FrameworkActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the launcher obtains the app's auth and environment and reaches the landing screen; the
 * screen reached is written to target/screenshots/start.png (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void launcherStoresAuthAndEnvironmentThenOpensLanding() throws Exception {
        OneTimeSplashLoginActivity splash = Robolectric.buildActivity(OneTimeSplashLoginActivity.class).setup().get();
        EngineRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        Auth auth = splash.getValue(FrameworkActivity.KEY_AUTH_TOKEN, Auth.class);
        assertEquals("b2c-app", auth.getApplicationID());
        assertNotNull(auth.getAuthToken());
        ApplicationEnvironment environment = splash.getValue(FrameworkActivity.KEY_APPLICATION_ENVIRONMENT, ApplicationEnvironment.class);
        assertTrue(environment.getAvailableBusinesses().containsKey("bus"));

        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class, next).setup();
        EngineRule.waitFor(() -> landing.get().findViewById(com.eltetro.runningbusticketb2c.R.id.activity_landing_container) != null);
        screenshot(landing.get(), "start.png");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }
}
