/*
 * Shows a searchable list of countries with their dialing codes and hands the tapped entry to the
 * host activity. The "flag" argument decides whether entries named "Myanmar" are dropped before
 * display, and "from" is passed back with every selection. `initialize` fills `List` and a
 * snapshot `copyList`, and it hands both to the adapter, which displays `List` itself.
 * `notifiyData` rebuilds `List` in place from `copyList` and then refreshes the adapter. The host
 * activity must implement `ICommunicator`, and arguments must be set through `newInstance` before
 * the view is created.
 */
package com.seltatra.paymentgateway.authenticate.view;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.seltatra.paymentgateway.R;
import com.seltatra.paymentgateway.authenticate.interfaces.ClickListeners;
import com.seltatra.paymentgateway.authenticate.interfaces.ICommunicator;
import com.seltatra.paymentgateway.authenticate.model.NetworkOperatorModel;
import com.seltatra.paymentgateway.authenticate.model.ValidateClass;
import com.seltatra.paymentgateway.authenticate.view.adapter.SelectCountryAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectCountryCode extends Fragment implements ClickListeners {

    /**
     * Receives selections; assigned from the host context in `onAttach`.
     */
    ICommunicator communicator;
    SelectCountryAdapter adapter;
    /**
     * Rows on screen; the adapter holds this same instance, so filtering it in place changes what
     * is shown.
     */
    ArrayList<NetworkOperatorModel> List;
    /**
     * Unfiltered entries that every search starts from.
     */
    ArrayList<NetworkOperatorModel> copyList;
    /**
     * Hidden in `initialize` and shown only by `retrieveInternet`.
     */
    ProgressBar progress;
    // Used to ignore repeated taps within one second
    private long mLastClickTime = 0L;

    /**
     * Runs from `onViewCreated` after inflation, so the view lookups succeed; `getArguments()`
     * must be non-null here.
     */
    private void initialize(View view) {

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        List = new ArrayList<>();
        // A true flag keeps the full list, and false removes "Myanmar" entries first.
        if (getArguments().getBoolean("flag")) {
            List.addAll(NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(getActivity()));
        } else {
            List.addAll(Remove_MyanmaCountryDetails(NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(getActivity())));
        }
        // The snapshot is taken after removal, so a later search can never bring removed entries
        // back.
        copyList = new ArrayList<>();
        copyList.addAll(List);
        adapter = new SelectCountryAdapter(getActivity(), List, copyList, this, ValidateClass.COUNTRY_CODE.ordinal());
        // Without this the adapter would show the network-issue row for every position.
        adapter.setInternetEnabled(true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * `from` is echoed back unchanged in `onItemClick`, and `show_gcc` is stored under "flag".
     */
    public static SelectCountryCode newInstance(int from, boolean show_gcc) {
        Bundle args = new Bundle();
        SelectCountryCode fragment = new SelectCountryCode();
        args.putInt("from", from);
        args.putBoolean("flag", show_gcc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes matching entries in place from the list it is given and returns that same list. The
     * iterator's `remove` avoids a ConcurrentModificationException. The match is exact and
     * case-sensitive, and a null country name would throw.
     */
    public ArrayList<NetworkOperatorModel> Remove_MyanmaCountryDetails(ArrayList<NetworkOperatorModel> getList) {

        Iterator<NetworkOperatorModel> it = getList.iterator();
        while (it.hasNext()) {
            NetworkOperatorModel obj = it.next();
            if (obj.getCountryName().equals("Myanmar")) {
                it.remove();
            }
        }

        return getList;
    }

    /**
     * Keeps entries whose lowercased name or code contains the lowercased query. For example "AN"
     * becomes "an" and matches a name like "Japan". An empty query matches every entry because
     * `contains("")` is true.
     */
    public void notifiyData(String query) {

        // `query` must not be null.
        query = query.toString().toLowerCase();
        // Cleared first so the refill reflects only the current query.
        List.clear();
        if (copyList.size() != 0 || !query.isEmpty()) {
            for (int copyIndex = 0; copyIndex < copyList.size(); copyIndex++) {

                String customerName = copyList.get(copyIndex).getCountryName().toLowerCase();
                String customerNumber = copyList.get(copyIndex).getCountryCode().toLowerCase();

                if (customerName.contains(query) || customerNumber.contains(query))
                    List.add(copyList.get(copyIndex));
            }
        }
        // No matches turns on the adapter footer, which adds one empty-view row.
        if (List.isEmpty()) {
            adapter.setIsFooterEnabled(true);
        } else {
            adapter.setIsFooterEnabled(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement `ICommunicator`.
        communicator = (ICommunicator) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_country_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize(view);
    }

    @Override
    public <T> void onItemClick(T o, int position) {

        // Ignores taps within 1000 ms of the last accepted one. With the last tap at 5000, a tap
        // at 5800 is dropped and a tap at 6100 goes through. `elapsedRealtime` is monotonic, so
        // clock changes don't affect this.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return;

        mLastClickTime = SystemClock.elapsedRealtime();
        // Forwards the item, its position and the "from" argument, with 0 as the last value.
        communicator.itemClickListener(o, position, getArguments().getInt("from"), 0);

    }

    @Override
    public <T> void onDeleteClicked(T o, int position, int from) {

    }

    @Override
    public void retrieveInternet(int type) {
        // Only shows the progress bar; `type` is not used here.
        progress.setVisibility(View.VISIBLE);

    }

    @Override
    public <T> void onSendClicked(T o, int position, int from) {
    }
}
