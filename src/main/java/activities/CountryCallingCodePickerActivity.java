package activities;

import android.os.Bundle;

import com.eltetro.runningbusticketb2c.R;

import fragments.CountryCallingCodePickerFragment;

import framework.FrameworkActivity;

/**
 * Hosts CountryCallingCodePickerFragment, which returns the chosen PhoneNumber as the
 * "phone_country" result extra.
 */
public class CountryCallingCodePickerActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_calling_code_picker);
        setUpToolBar(null, getString(R.string.country_calling_code_title), 0);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_country_calling_code_picker_container, new CountryCallingCodePickerFragment())
                    .commit();
        }
    }
}
