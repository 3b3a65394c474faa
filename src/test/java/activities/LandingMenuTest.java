package activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eltetro.runningbusticketb2c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import engine.EngineRule;
import models.PhoneNumber;
import models.PreferedLanguage;
import views.PhoneNumberInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 26 to 28: the language chosen in the landing menu is kept and the landing screen reopens;
 * a country calling code picked comes back to the form; the about-us page shows the portal's text.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingMenuTest {

    @Rule
    public EngineRule rule = new EngineRule();

    /** Picks a language in the landing menu's dialog and returns the landing screen it reopens. */
    private static LandingActivity chooseLanguage(LandingActivity landing, int position, String name) throws Exception {
        EngineRule.waitFor(() -> shadowOf(landing).getOptionsMenu() != null);
        shadowOf(landing).clickMenuItem(R.id.action_language);
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_view_single_choice_listview);
        assertEquals(name, ((Map<?, ?>) languages.getAdapter().getItem(position)).get("name"));
        languages.performItemClick(null, position, position);
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());
        return Robolectric.buildActivity(LandingActivity.class, next).setup().get();
    }

    @Test
    public void languageChosenIsKept() throws Exception {
        LandingActivity reopened = chooseLanguage(SignInTest.start(), 1, "Burmese Unicode");
        assertEquals("my", reopened.getValue("app_language", PreferedLanguage.class).getCode());
        assertEquals("my", reopened.getResources().getConfiguration().locale.getLanguage());
        assertEquals("en", chooseLanguage(reopened, 0, "English").getValue("app_language", PreferedLanguage.class).getCode());
    }

    @Test
    public void eachLanguageIsListedOnceAfterTheMenuIsCreatedAgain() throws Exception {
        LandingActivity landing = SignInTest.start();
        EngineRule.waitFor(() -> shadowOf(landing).getOptionsMenu() != null);
        landing.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(landing).clickMenuItem(R.id.action_language);
        ListAdapter languages = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_view_single_choice_listview)).getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < languages.getCount(); i++) {
            names.add(((Map<?, ?>) languages.getItem(i)).get("name"));
        }
        assertEquals(Arrays.asList("English", "Burmese Unicode", "Burmese Zawgyi"), names);
    }

    @Test
    public void countryCodePickedComesBackToTheForm() throws Exception {
        LandingActivity landing = SignInTest.start();
        shadowOf(landing).clickMenuItem(R.id.action_sign_in);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        signIn.findViewById(R.id.activity_sign_in_sign_up).performClick();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
        PhoneNumberInput phone = signUp.findViewById(R.id.activity_sign_up_phone_input);
        assertEquals("95", phone.getCountryCode());

        phone.findViewById(R.id.view_phonenumber_country_selection_layout).performClick();
        Intent pickerIntent = shadowOf(signUp).getNextStartedActivity();
        CountryCallingCodePickerActivity picker = Robolectric.buildActivity(CountryCallingCodePickerActivity.class, pickerIntent).setup().get();
        ListView countries = picker.findViewById(R.id.fragment_country_calling_code_picker_listview);
        countries.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        countries.layout(0, 0, 480, 800);
        int thailand = -1;
        for (int i = 0; i < countries.getAdapter().getCount() && thailand < 0; i++) {
            if ("TH".equalsIgnoreCase(((PhoneNumber) countries.getAdapter().getItem(i)).getCountryCodeISOAlpha2())) {
                thailand = i;
            }
        }
        countries.setSelection(thailand);
        countries.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        countries.layout(0, 0, 480, 800);
        countries.performItemClick(countries.getChildAt(thailand - countries.getFirstVisiblePosition()), thailand, thailand);
        assertTrue(picker.isFinishing());

        shadowOf(signUp).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("66", phone.getCountryCode());
    }

    @Test
    public void aboutUsShowsThePortalText() throws Exception {
        LandingActivity landing = SignInTest.start();
        shadowOf(landing).clickMenuItem(R.id.action_about_us);
        AboutUsWebviewActivity aboutUs = Robolectric.buildActivity(AboutUsWebviewActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        WebView page = aboutUs.findViewById(R.id.activity_load_url_webview);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Bus tickets across Myanmar"));
    }
}
