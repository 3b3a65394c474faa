/*
 * Shows the booked-passenger list for one entry taken from the launching intent, split into a list
 * tab and a seat tab. onCreate reads the extras, finds the toolbar, tab layout and pager, sets the
 * title, links tabs with pages and then requests the report detail. setUpParameters builds the
 * filter and page lists once and keeps them in fields. A retry therefore resends the same request,
 * and the list fragment receives those same objects. A reply holding passengers makes setUpTabView
 * create both tabs and fragments; an empty or failed reply shows a toast or a retry view.
 */
package activities;

import adapters.GeneralPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.PageInfo;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.screen.paxlist.PaxListItem;
import com.belmeto.sdk.models.screen.paxlist.SearchPaxListRequestScreenDTO;
import com.belmeto.sdk.models.screen.paxlist.SearchPaxListResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import exception.HandleUnCoughtException;

import fragments.BookingReportDetailListViewFragment;
import fragments.BookingReportSeatViewFragment;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.List;

import models.ReportException;

public class BookingReportDetailActivityNew extends FrameworkActivity implements BelmeToAPIListener<SearchPaxListRequestScreenDTO, SearchPaxListResponseScreenDTO>, TabLayout.OnTabSelectedListener {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CoordinatorLayout corLayout;
    private TextView mToolbarTitle;
    /**
     * Page number for the only PageInfo. No code in this class changes it, so requests ask for
     * page 0.
     */
    private int currentLazyLoadingPage = 0;
    private PaxListItem paxItemInfo;
    /**
     * Passed, together with pageInfoIndex, to the list fragment's newInstance when the tabs are
     * built.
     */
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    private List<Group<PageInfo>> pageInfoIndex;
    private String pickupPoint, droppingPoint, operatorName;
    private int operatorId;
    private String journeyDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_report_detail);
        readBundle();
        initUIControls();
        setUpToolBar();
        setListeners();
        // The request starts last, after views and listeners exist, since the reply builds tabs on
        // tabLayout and viewPager.
        callDetailApi();
    }

    private void readBundle() {
        paxItemInfo = (PaxListItem) getIntent().getSerializableExtra("paxListItemObject");
        journeyDate = getIntent().getStringExtra("journeyDate");
    }

    private void initUIControls() {
        // Every view used later is looked up here. setUpToolBar, setListeners and setUpTabView
        // rely on these fields being set.
        toolbar = (Toolbar) findViewById(R.id.activity_booking_report_list_toolbar);

        tabLayout = (TabLayout) findViewById(R.id.activity_booking_report_list_tablayout);
        mToolbarTitle = (TextView) findViewById(R.id.view_toolbar_with_marquee_text_toolbar_title);

        viewPager = (ViewPager) findViewById(R.id.activity_booking_report_list_pager);
        // Keeps up to two pages on each side alive. setUpTabView sets the limit again once the
        // adapter is attached.
        viewPager.setOffscreenPageLimit(2);

        corLayout = (CoordinatorLayout) findViewById(R.id.activity_booking_report_list_coordinate_layout);
    }

    private void setUpToolBar() {
        try {
            // Without the entry, the route fields stay null and operatorId stays 0. The title is
            // still set below.
            if (paxItemInfo != null) {
                pickupPoint = paxItemInfo.getFromLocation();
                droppingPoint = paxItemInfo.getToLocation();
                operatorName = paxItemInfo.getOperator();
                operatorId = paxItemInfo.getOperatorId();
            }

            // The marquee text view carries the title, so the toolbar itself is given an empty
            // string.
            mToolbarTitle.setText(R.string.label_booked_passenger_list);
            setUpToolBar(toolbar, "", 0);
        } catch (Exception e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            // Errors are published under the onCreateNewException event rather than rethrown.
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException
                    (reportException.getCause(), reportException.getExceptionReport()));
        }
    }

    /**
     * Called only when the response holds at least one passenger. The list-view and seat-view tabs
     * and their fragments are created at this point.
     */
    private void setUpTabView(List<PaxListItem> paxListItemList) {
        // Tabs and fragments are added in the same order, list then seat. Tab position 0 therefore
        // maps to the list fragment and position 1 to the seat fragment in the adapter.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_list_view));
        List<Fragment> fragments = new ArrayList<>();
        // Besides the passengers, the list fragment also receives the filter and page groups used
        // for this request.
        fragments.add(BookingReportDetailListViewFragment.newInstance(paxItemInfo, paxListItemList, appliedFilterIndex, pageInfoIndex));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_seat_view));
        fragments.add(BookingReportSeatViewFragment.newInstance(paxItemInfo, paxListItemList));
        viewPager.setAdapter(new GeneralPagerAdapter(getSupportFragmentManager(), fragments));
        // Replaces the limit of 2 set in initUIControls.
        viewPager.setOffscreenPageLimit(0);
    }

    private void setListeners() {
        // Links both ways: this activity moves the pager when a tab is picked, and
        // TabLayoutOnPageChangeListener selects the tab when the pager is swiped.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position is used directly as the pager index, which relies on the matching order set
        // up in setUpTabView.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Shows progress, builds the request from the cached filter and page lists, and sends it. The
     * response arrives in onBelmeToAPIResponse.
     */
    private void callDetailApi() {
        showCircleProgress();
        // Creates the filter and page groups on first use, before they are placed in the request.
        setUpParameters();
        SearchPaxListRequestScreenDTO searchPaxListScreenRequest = new SearchPaxListRequestScreenDTO();
        FilterAndSortedRequest<String> filterAndSortedRequest = new FilterAndSortedRequest<>();
        filterAndSortedRequest.setFiltersIndex(appliedFilterIndex);
        filterAndSortedRequest.setPageInfoIndex(pageInfoIndex);
        searchPaxListScreenRequest.setRequest(filterAndSortedRequest);
        // The reply arrives in this activity's onBelmeToAPIResponse.
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_REQUEST_BOOKING_REPORT_DETAIL, searchPaxListScreenRequest, BookingReportDetailActivityNew.this, SearchPaxListResponseScreenDTO.class, true));
    }

    private void setUpParameters() {
        /*Page index*/
        incrementPageCountForRequest();
        /*Applied filter and sorting index*/
        if (appliedFilterIndex == null) {
            appliedFilterIndex = new ArrayList<>();
            Group<List<FilterParam>> filterGroup = new Group<>();
            List<FilterParam> filterParamList = new ArrayList<>();

            FilterParam filterParam1 = new FilterParam();
            filterParam1.setName("checkindaterange");
            filterParam1.setDefaultValue(Defaults.getFormatedDateTime(paxItemInfo.getCheckInTime()));

            FilterParam filterParam2 = new FilterParam();
            filterParam2.setName("operatorid");
            filterParam2.setDefaultValue(String.valueOf(operatorId));

            FilterParam filterParam3 = new FilterParam();
            filterParam3.setName("fromcity");
            filterParam3.setDefaultValue(pickupPoint);

            FilterParam filterParam4 = new FilterParam();
            filterParam4.setName("tocity");
            filterParam4.setDefaultValue(droppingPoint);

            filterParamList.add(filterParam1);
            filterParamList.add(filterParam2);
            filterParamList.add(filterParam3);
            filterParamList.add(filterParam4);

            filterGroup.setItem(filterParamList);
            appliedFilterIndex.add(filterGroup);
        }
    }

    /**
     * Creates one page group on the first call: page 0 with a length of 100, so one reply holds up
     * to 100 passengers. Later calls keep the existing list.
     */
    private void incrementPageCountForRequest() {
        if (pageInfoIndex == null) {
            pageInfoIndex = new ArrayList<>();
            Group<PageInfo> group = new Group<>();
            PageInfo pageInfo = new PageInfo();
            pageInfo.setCurrentPage(currentLazyLoadingPage);
            pageInfo.setPageLength(100);
            group.setItem(pageInfo);
            pageInfoIndex.add(group);
        }
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchPaxListRequestScreenDTO, SearchPaxListResponseScreenDTO> response) {
        if (response != null && response.getResponse() != null && response.isSuccess()) {
            // A reply flagged as successful can still carry a failed status, which leads to the
            // retry view.
            if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                bindFragment(response.getResponse().getResponse().getData());
            } else {
                showRetryView(getString(R.string.try_again), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents action, Object... data) {
                        // Only the retry button triggers a new request, after the retry view is
                        // removed.
                        if (action.equals(FrameworkActionEvents.CLICK_BUTTON_RETRY)) {
                            cancelRetryView();
                            callDetailApi();
                        }
                    }
                });
            }
        } else {
            showToast(getString(R.string.error_no_data_found), Toast.LENGTH_SHORT);
        }
        // Runs on every branch and matches the showCircleProgress call in callDetailApi.
        hideCircleProgress();
    }

    private void bindFragment(List<PaxListItem> paxListItemList) {
        // Tabs are built only for a non-empty list. A null or empty list gives a toast and leaves
        // the pager without an adapter.
        if (paxListItemList != null && paxListItemList.size() > 0) {
            setUpTabView(paxListItemList);
        } else {
            showToast(getString(R.string.error_no_data_found), Toast.LENGTH_SHORT);
        }
    }
}
