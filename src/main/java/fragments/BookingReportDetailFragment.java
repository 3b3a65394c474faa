/*
 * Lists the passenger items of a booking report. The list travels through the fragment arguments:
 * newInstance stores it as a Serializable, and onCreate reads it back. Once the view exists, the
 * RecyclerView is looked up and then given a vertical layout manager, the default item animator
 * and an adapter over that list.
 */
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
import com.belmeto.sdk.models.screen.paxlist.PaxListItem;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.List;

public class BookingReportDetailFragment extends FrameworkFragment {

    private RecyclerView recyclerView;
    private BookingReportsDetailAdapter adapter;
    private List<PaxListItem> itemList;

    /**
     * The list is cast to Serializable, so an implementation that is not Serializable throws
     * ClassCastException. The key must match the one read in onCreate.
     */
    public static BookingReportDetailFragment newInstance(List<PaxListItem> paxListItem ) {
        Bundle args = new Bundle();
        args.putSerializable("listofdata", (Serializable) paxListItem);
        BookingReportDetailFragment fragment = new BookingReportDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before any view exists, so bindView always has the list. The cast is
        // unchecked, so wrong element types only show up when the adapter reads them.
        itemList = (List<PaxListItem>) getArguments().getSerializable("listofdata");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_report_detail, container, false);
        return view;

    }

    /**
     * Order matters here: initUIControls must set recyclerView before bindView uses it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIControls(view);
        bindView();
    }

    private void bindView() {
        // A LinearLayoutManager built with only a context lays the rows out vertically.
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The host activity must be a FrameworkActivity for this cast to succeed.
        adapter = new BookingReportsDetailAdapter(((FrameworkActivity) getActivity()), itemList);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initUIControls(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_booking_report_detail_recyleview);
    }
}
