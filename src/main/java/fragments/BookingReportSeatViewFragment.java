/*
 * A seat-view tab page for a booking report that inflates its own layout and adds the menu_tab
 * options menu. Becoming visible to the user shows a "SeatView" toast, the print menu item shows a
 * "Print" toast, and the home item finishes the host activity. newInstance attaches an empty
 * argument bundle.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.screen.paxlist.PaxListItem;

import framework.FrameworkFragment;

import java.util.List;

/*    SeatView Fragment of booking report */

public class BookingReportSeatViewFragment extends FrameworkFragment {

    /**
     * The last value given to setUserVisibleHint.
     */
    private boolean isVisibleToUser;

    public static BookingReportSeatViewFragment newInstance(PaxListItem item, List<PaxListItem> paxListObj) {
        Bundle arg = new Bundle();
        BookingReportSeatViewFragment fragment = new BookingReportSeatViewFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_booking_report_seatview, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // Any retry view is dismissed on every visibility change, whether the page is being shown
        // or hidden.
        cancelRetryView();
        if (this.isVisibleToUser) {
            // The hint can arrive before the fragment is attached, so the toast is shown only when
            // an activity is present.
            if (isAdded() && getActivity() != null) {
                showToast("SeatView", Toast.LENGTH_SHORT);
            }
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_tab, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.getActivity().finish();
        } else {
            if (item.getItemId() == R.id.action_print) {
                printReport();
            }
        }
        // Both handled items still return the result of the parent's onOptionsItemSelected.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a placeholder message for printing
     */
    private void printReport() {

        showToast("Print", Toast.LENGTH_SHORT);

    }

}
