package fragments;

import adapters.BookingReportsDetailAdapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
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

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List tab of the booked-passenger report: shows the passengers already fetched and, as the list
 * is scrolled to its end, asks for the next page with the same filters.
 */
public class BookingReportDetailListViewFragment extends FrameworkFragment implements BelmeToAPIListener<SearchPaxListRequestScreenDTO, SearchPaxListResponseScreenDTO> {

    private static final int VISIBLE_THRESHOLD = 5;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BookingReportsDetailAdapter adapter;
    private PaxListItem paxListItem;
    private List<PaxListItem> paxListItems;
    private List<Group<List<FilterParam>>> appliedFilterIndex;
    private List<Group<PageInfo>> pageInfoIndex;
    private int currentPage;
    private int pageLength;
    private boolean isLoading = false;
    private boolean isHasNextPage = false;

    public static BookingReportDetailListViewFragment newInstance(PaxListItem paxListItem, List<PaxListItem> paxListItems,
                                                                  List<Group<List<FilterParam>>> appliedFilterIndex,
                                                                  List<Group<PageInfo>> pageInfoIndex) {
        Bundle args = new Bundle();
        args.putSerializable("paxListItem", paxListItem);
        args.putSerializable("paxListItems", new ArrayList<>(paxListItems));
        args.putSerializable("appliedFilterIndex", appliedFilterIndex == null ? null : new ArrayList<>(appliedFilterIndex));
        args.putSerializable("pageInfoIndex", pageInfoIndex == null ? null : new ArrayList<>(pageInfoIndex));
        BookingReportDetailListViewFragment fragment = new BookingReportDetailListViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        paxListItem = (PaxListItem) args.getSerializable("paxListItem");
        paxListItems = (List<PaxListItem>) args.getSerializable("paxListItems");
        appliedFilterIndex = (List<Group<List<FilterParam>>>) args.getSerializable("appliedFilterIndex");
        pageInfoIndex = (List<Group<PageInfo>>) args.getSerializable("pageInfoIndex");
        PageInfo pageInfo = getPageInfo();
        if (pageInfo != null) {
            currentPage = pageInfo.getCurrentPage();
            pageLength = pageInfo.getPageLength();
        }
        isHasNextPage = pageInfo != null && paxListItems.size() >= pageLength;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_booking_report_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_booking_report_detail_recyleview);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new BookingReportsDetailAdapter((FrameworkActivity) getActivity(), paxListItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !isLoading && isHasNextPage
                        && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= layoutManager.getItemCount()) {
                    loadNextPage();
                }
            }
        });
    }

    /**
     * The "default" page entry of the page index, or the first one.
     */
    private PageInfo getPageInfo() {
        if (pageInfoIndex == null || pageInfoIndex.isEmpty()) {
            return null;
        }
        for (Group<PageInfo> group : pageInfoIndex) {
            if (group.getCode() != null && group.getCode().equalsIgnoreCase("default")) {
                return group.getItem();
            }
        }
        return pageInfoIndex.get(0).getItem();
    }

    private void loadNextPage() {
        isLoading = true;
        PageInfo pageInfo = new PageInfo();
        pageInfo.setCurrentPage(currentPage + 1);
        pageInfo.setPageLength(pageLength);
        Group<PageInfo> pageGroup = new Group<>();
        pageGroup.setItem(pageInfo);
        List<Group<PageInfo>> requestPageIndex = new ArrayList<>();
        requestPageIndex.add(pageGroup);
        SearchPaxListRequestScreenDTO request = new SearchPaxListRequestScreenDTO();
        FilterAndSortedRequest<String> filterAndSortedRequest = new FilterAndSortedRequest<>();
        filterAndSortedRequest.setFiltersIndex(appliedFilterIndex);
        filterAndSortedRequest.setPageInfoIndex(requestPageIndex);
        request.setRequest(filterAndSortedRequest);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_REQUEST_BOOKING_REPORT_DETAIL, request, this, SearchPaxListResponseScreenDTO.class, true));
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchPaxListRequestScreenDTO, SearchPaxListResponseScreenDTO> response) {
        isLoading = false;
        if (response != null && response.isSuccess() && response.getResponse() != null
                && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
            currentPage++;
            List<PaxListItem> page = response.getResponse().getResponse().getData();
            pageInfoIndex = response.getResponse().getResponse().getPageInfoIndex();
            PageInfo pageInfo = getPageInfo();
            isHasNextPage = pageInfo != null && pageInfo.isHasNextPage() && page != null && !page.isEmpty();
            if (page != null && !page.isEmpty()) {
                paxListItems.addAll(page);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
