package activities;

import android.os.Bundle;

import com.eltetro.runningbusticketb2c.R;

import fragments.OfflineRequestModifyCancelFragment;

import framework.FrameworkActivity;

import models.RequestModifyCancelParam;

import utils.ConstantValues;

/**
 * Hosts OfflineRequestModifyCancelFragment for the booking and request type in the
 * "RequestParams" extra; the fragment returns RESULT_OK once the request is sent.
 */
public class OfflineRequestModifyCancelActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_request_modify_cancel);

        RequestModifyCancelParam requestParam = (RequestModifyCancelParam) getIntent().getSerializableExtra("RequestParams");
        setUpToolBar(null, getString(ConstantValues.REQUEST_CANCEL.equalsIgnoreCase(requestParam.getRequestType())
                ? R.string.offline_request_cancel_title : R.string.offline_request_modify_title), 0);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_offline_request_modify_cancel_container, OfflineRequestModifyCancelFragment.newInstance(requestParam))
                    .commit();
        }
    }
}
