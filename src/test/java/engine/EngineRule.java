package engine;

import org.junit.rules.ExternalResource;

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

    @Override
    protected void after() {
        engine.stop();
    }
}
