package framework;

import com.belmeto.sdk.models.common.Auth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import data.KeyValueStorage;
import engine.EngineRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FrameworkApplicationTest {

    @Test
    public void countryTablesComeFromTheBundledCsv() throws Exception {
        FrameworkApplication application = (FrameworkApplication) RuntimeEnvironment.getApplication();
        EngineRule.waitFor(() -> application.getPhoneNumberList() != null && !application.getPhoneNumberList().isEmpty()
                && application.getCountryName("mm") != null);
        assertEquals("Myanmar (Burma)", application.getCountryName("+MM"));
        assertEquals("mm", application.getCountryCodeByName("myanmar (burma)"));
        assertEquals("+95", application.getCountryPhoneNumberByCountryCode("MM"));
        assertNull(application.getCountryName("zz"));
    }

    @Test
    public void keyValueStorageKeepsAStoredObject() {
        KeyValueStorage storage = new KeyValueStorage(RuntimeEnvironment.getApplication());
        Auth auth = new Auth();
        auth.setApplicationID("b2c-app");
        auth.setAuthToken("token-1");
        storage.set("authToken", auth);
        Auth stored = storage.get("authToken", Auth.class);
        assertEquals("b2c-app", stored.getApplicationID());
        assertEquals("token-1", stored.getAuthToken());
        storage.delete("authToken");
        assertNull(storage.get("authToken", Auth.class));
    }
}
