package engine;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh booking engine stand-in on the port that the app's api_host names, for each test;
 * a lock file keeps test runs of several checkouts on this machine from taking the port at once.
 */
public class EngineRule extends ExternalResource {

    public static final int PORT = 18080;

    public BookingEngine engine;

    private FileLock lock;

    @Override
    protected void before() throws Throwable {
        lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "booking-engine-" + PORT + ".lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        engine = new BookingEngine().start(PORT);
    }

    /** Runs the main looper until the condition holds, while calls to the engine complete. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 1200 && !reached; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }

    @Override
    protected void after() {
        engine.stop();
        try {
            lock.channel().close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
