package engine;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh booking engine stand-in on the port that the app's api_host names, for each test.
 */
public class EngineRule extends ExternalResource {

    public static final int PORT = 18080;

    public BookingEngine engine;

    @Override
    protected void before() throws Throwable {
        engine = new BookingEngine().start(PORT);
    }

    /** Runs the main looper until the condition holds, while calls to the engine complete. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    @Override
    protected void after() {
        engine.stop();
    }
}
