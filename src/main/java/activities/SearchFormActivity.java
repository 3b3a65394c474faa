package activities;

import android.os.Bundle;

import com.eltetro.runningbusticketb2c.R;

import fragments.SearchFormFragment;

import framework.FrameworkActivity;

/**
 * Hosts SearchFormFragment for the business stored under "selected_business" by the caller.
 */
public class SearchFormActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_form);
        setUpToolBar(null, getString(R.string.search), 0);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_search_form_container, new SearchFormFragment())
                    .commit();
        }
    }
}
