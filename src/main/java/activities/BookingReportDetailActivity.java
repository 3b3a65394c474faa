/*
 * Shows a header for one passenger-list entry taken from the launching intent and requests the
 * matching booking report detail from the server. onCreate reads the intent extras. setUpToolBar
 * then fills the header from the entry and starts the request through callDetailApi.
 * setUpParameters creates the filter and page lists on its first call and keeps them in fields, so
 * a retry resends the same values. onBelmeToAPIResponse offers a retry when the status is not
 * success and otherwise hands the returned list to bindFragment, which only reports an empty
 * result.
 */
package activities;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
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

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import models.ReportException;

import views.CustomTextView;
import views.KeyValueRowView;

public class BookingReportDetailActivity extends FrameworkActivity implements BelmeToAPIListener<SearchPaxListRequestScreenDTO, SearchPaxListResponseScreenDTO> {
    private Toolbar toolbar;
    /**
     * Page number placed in the only PageInfo. Nothing in this class changes it, so every request
     * asks for page 0.
     */
    private int currentLazyLoadingPage = 0;
    private CollapsingToolbarLayout collapsingToolbar;
    private LinearLayout layoutDataTable;
    private CustomTextView textPickupLocation, textDropoffLocation;
    private PaxListItem paxListItem;
    /**
     * Filter groups sent with every request. They are built once by setUpParameters and reused, so
     * a later change to the route or operator fields does not reach the request.
     */
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    /**
     * Paging groups sent with every request, created once by incrementPageCountForRequest.
     */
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
    }

    private void readBundle() {
        // Null when the extra is absent. In that case setUpToolBar skips the header block.
        paxListItem = (PaxListItem) getIntent().getSerializableExtra("paxListItemObject");
        journeyDate = getIntent().getStringExtra("journeyDate");
    }

    private void initUIControls() {
    }

    private void setUpToolBar() {
        // Any exception from the header setup, the date formatting or the request start is caught
        // here and forwarded as a report event instead of ending the activity.
        try {
            if (paxListItem != null) {
                // These values are copied into fields because setUpParameters later builds the
                // request filters from them.
                pickupPoint = paxListItem.getFromLocation();
                droppingPoint = paxListItem.getToLocation();
                operatorName = paxListItem.getOperator();
                operatorId = paxListItem.getOperatorId();
                textPickupLocation.setText(pickupPoint);
                textDropoffLocation.setText(droppingPoint);
                // Clearing first keeps a repeated call from stacking a second row block.
                layoutDataTable.removeAllViews();

                // LinkedHashMap keeps insertion order, so the rows appear as operator, journey
                // time, then total bookings.
                Map<String, String> mapData = new LinkedHashMap<>();
                mapData.put(getString(R.string.lbl_operator), operatorName);
                mapData.put(getString(R.string.label_journey_time), Defaults.getFormattedTimeHM12Hours(paxListItem.getCheckInTime()));
                mapData.put(getString(R.string.label_total_bookings), String.valueOf(paxListItem.getTotalBookingSeat()));

                KeyValueRowView keyValueRowView = new KeyValueRowView(this);
                keyValueRowView.setTableData(mapData, ContextCompat.getColor(this, R.color.white));
                keyValueRowView.setPadding(5, 0, 5, 0);
                layoutDataTable.addView(keyValueRowView);
            }
            // journeyDate is parsed with the app format and rendered again with the environment's
            // date format, including the day, as the toolbar title.
            setUpToolBar(toolbar, Defaults.getFormattedDateWithDay(Defaults.getAppFormatDate(journeyDate),
                    getApplicationEnvironment().getDateFormat()), 0);
            collapsingToolbar.setTitleEnabled(false);
            // The request starts only after the entry fields are set, since the filter values are
            // taken from them.
            callDetailApi();
        } catch (Exception e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            // Wraps the exception in a ReportException and publishes it under the
            // onCreateNewException event rather than rethrowing it.
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException
                    (reportException.getCause(), reportException.getExceptionReport()));
        }
    }

    /**
     * Progress is shown on every call and hidden in onBelmeToAPIResponse on each of its
     * branches. Retries call this again with the same filter and page objects.
     */
    private void callDetailApi() {
        showCircleProgress();
        // Must run before the request body is built, because it creates appliedFilterIndex and
        // pageInfoIndex on first use.
        setUpParameters();
        SearchPaxListRequestScreenDTO searchPaxListScreenRequest = new SearchPaxListRequestScreenDTO();
        FilterAndSortedRequest<String> filterAndSortedRequest = new FilterAndSortedRequest<>();
        filterAndSortedRequest.setFiltersIndex(appliedFilterIndex);
        filterAndSortedRequest.setPageInfoIndex(pageInfoIndex);
        searchPaxListScreenRequest.setRequest(filterAndSortedRequest);
        // The activity itself is passed as listener, so the reply comes back in
        // onBelmeToAPIResponse.
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_REQUEST_BOOKING_REPORT_DETAIL, searchPaxListScreenRequest, BookingReportDetailActivity.this, SearchPaxListResponseScreenDTO.class, true));
    }

    /**
     * Creates the filter list only while it is still null. Later calls, such as a retry, leave
     * both lists as they are.
     */
    private void setUpParameters() {
        /*Page index*/
        incrementPageCountForRequest();
        /*Applied filter and sorting index*/
        if (appliedFilterIndex == null) {
            appliedFilterIndex = new ArrayList<>();
            Group<List<FilterParam>> filterGroup = new Group<>();
            List<FilterParam> filterParamList = new ArrayList<>();

            FilterParam filterParam1 = new FilterParam();
            // Four filters are sent in one group: check-in date, operator id, from city and to
            // city, each as a name plus a default value.
            filterParam1.setName("checkindaterange");
            filterParam1.setDefaultValue(Defaults.getFormatedDateTime(paxListItem.getCheckInTime()));

            FilterParam filterParam2 = new FilterParam();
            filterParam2.setName("operatorid");
            // operatorId is 0 when the intent carried no entry, since the int field keeps its
            // default.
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
     * Builds one page group on the first call: page currentLazyLoadingPage (0) with a page length
     * of 10. Once pageInfoIndex exists, later calls keep it unchanged.
     */
    private void incrementPageCountForRequest() {
        if (pageInfoIndex == null) {
            pageInfoIndex = new ArrayList<>();
            Group<PageInfo> group = new Group<>();
            PageInfo pageInfo = new PageInfo();
            pageInfo.setCurrentPage(currentLazyLoadingPage);
            pageInfo.setPageLength(10);
            group.setItem(pageInfo);
            pageInfoIndex.add(group);
        }
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchPaxListRequestScreenDTO, SearchPaxListResponseScreenDTO> response) {
        // Needs a non-null wrapper, a non-null payload and a success flag. If any of these fails,
        // a no-data toast is shown.
        if (response != null && response.getResponse() != null && response.isSuccess()) {
            // A delivered reply can still carry a non-success status, which leads to the retry
            // view instead of binding.
            if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                bindFragment(response.getResponse().getResponse().getData());
            } else {
                showRetryView(getString(R.string.try_again), new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents action, Object... data) {
                        // Only the retry button restarts the request. Other framework actions are
                        // ignored.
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
        // Runs on every branch and pairs with the showCircleProgress call in callDetailApi.
        hideCircleProgress();
    }

    private void bindFragment(List<PaxListItem> paxListItemList) {
        // Null and empty lists are treated alike. A non-empty list gets no further handling in
        // this method.
        if (paxListItemList == null || paxListItemList.size() <= 0) {
            showToast(getString(R.string.error_no_data_found), Toast.LENGTH_SHORT);
        }
    }
}
