package activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.transfer.TransfersBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.details.DetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.details.DetailsResponseScreenDTO;

import exception.HandleUnCoughtException;

import fragments.TransferInclusionFragment;
import fragments.TransferSummaryFragment;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.List;

import models.ReportException;

import utils.SharedPreferences;

/**
 * Details of the selected transfer: fetches it by id and shows its summary and inclusions in two
 * tabs.
 */
public class TransferDetailsActivity extends FrameworkActivity implements BelmeToAPIListener<DetailsRequestScreenDTO, DetailsResponseScreenDTO> {

    public static String SELECTED_TRANSFER_DETAIL_INFO = "selected_transfer_detail_info";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String token, id;
    private BusinessInfo businessInfo;
    private FrameworkApplication application;
    private TransfersBOProxy transfersBOProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleValue();
        setContentView(R.layout.activity_transfer_details);
        tabLayout = (TabLayout) findViewById(R.id.activity_transfer_details_tablayout);
        viewPager = (ViewPager) findViewById(R.id.activity_transfer_details_pager);
        getTransferDetail();
    }

    private void getBundleValue() {
        token = getValue("token", String.class);
        id = getIntent().getStringExtra("id");
        businessInfo = getValue("selected_business", BusinessInfo.class);
        application = (FrameworkApplication) getApplicationContext();
    }

    /**
     * The results list stored the picked transfer's name under "selected_activity"; it is the
     * title while the details load.
     */
    private void getTransferDetail() {
        tabLayout.setVisibility(View.GONE);
        String transferName = SharedPreferences.getInstance(this).getStringValueFromPreference("selected_activity", "activity_name");
        setUpToolBar(null, !TextUtils.isEmpty(transferName) ? transferName : getString(R.string.label_transfers_details), 0);
        showCircleProgress(getString(R.string.label_getting_availability));

        Request<String> request = new Request<>();
        request.setToken(token);
        request.setData(id);

        DetailsRequestScreenDTO screenDTO = new DetailsRequestScreenDTO();
        screenDTO.setCurrencyISOCode(!TextUtils.isEmpty(application.getSelectedFilterCurrency()) ? application.getSelectedFilterCurrency() : application.getCurrencyISOCode());
        screenDTO.setRequest(request);

        ExecuteAPI(new BelmeToAPIRequest<>(Screen.BUSINESS_DETAILS, screenDTO, this, DetailsResponseScreenDTO.class, true), businessInfo.getName());
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<DetailsRequestScreenDTO, DetailsResponseScreenDTO> response) {
        if (response.getResponse() != null && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
            BusinessObject businessObject = response.getResponse().getResponse().get(0).getItem().get(0);
            try {
                transfersBOProxy = new TransfersBOProxy(businessObject);
                setUpToolBar(null, transfersBOProxy.getName(), 0);
                setUpTabView();
                hideCircleProgress();
            } catch (Exception e) {
                e.printStackTrace();
                ReportException reportException = new ReportException(e);
                Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
            }
        } else {
            hideCircleProgress();
            showRetryView(getString(R.string.error_somthing_wrong), new FrameworkCallback() {
                @Override
                public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... data) {
                    if (event.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                        cancelRetryView();
                        getTransferDetail();
                    }
                }
            });
        }
    }

    private void setUpTabView() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(TransferSummaryFragment.newInstance(transfersBOProxy, id), getString(R.string.tab_title_summary));
        adapter.addFragment(TransferInclusionFragment.newInstance(transfersBOProxy), getString(R.string.tab_title_inclusions));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fragments and their tab titles, in tab order.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
