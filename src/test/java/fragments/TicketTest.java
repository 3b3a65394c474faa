package fragments;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.eltetro.runningbusticketb2c.R;
import com.printer.BluetoothPrinterClass;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import activities.MyBookingDetailActivity;
import dialog.BTListBottomSheet;
import engine.EngineRule;
import framework.FrameworkApplication;

import static engine.EngineRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: a booking's tickets are drawn as images, shared, and printed on a paired Bluetooth printer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void ticketImageIsSharedAndPrintedOnPairedPrinter() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("RBT Printer 58mm");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        MyBookingDetailActivity detail = MyBookingsTest.openBooking(MyBookingsTest.myBookings(MyBookingsTest.signedIn()), 0, "RBT-B-1001");
        ViewPager tickets = detail.findViewById(R.id.view_ticket_viewPager);
        waitFor(() -> tickets.getVisibility() == View.VISIBLE && tickets.getAdapter() != null && tickets.getAdapter().getCount() == 2);
        Fragment ticket = (Fragment) tickets.getAdapter().instantiateItem(tickets, 0);
        waitFor(() -> ticket.getView() != null);

        ticket.getView().findViewById(R.id.fragment_ticket_bitmap_view_button_share).findViewById(R.id.view_custom_button_button).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        ticket.getView().findViewById(R.id.fragment_ticket_bitmap_view_button_print).findViewById(R.id.view_custom_button_button).performClick();
        android.app.Dialog options = ShadowDialog.getLatestDialog();
        ((RadioButton) options.findViewById(R.id.dialog_printer_option_bt_printer)).setChecked(true);
        options.findViewById(R.id.custom_dialogbox_positive_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != options && ShadowDialog.getLatestDialog().findViewById(R.id.view_bottomsheet_dialog_bt_listview) != null);
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.view_bottomsheet_dialog_bt_listview);
        assertEquals("RBT Printer 58mm", devices.getAdapter().getItem(0));
        shadowOf(devices).performItemClick(0);

        BluetoothPrinterClass connected = (BluetoothPrinterClass) ((FrameworkApplication) detail.getApplication()).getPrinterClass();
        waitFor(() -> connected.getPrintedImages().size() == 1);
        assertEquals("00:11:22:33:44:55", connected.getConnectedAddress());

        new BTListBottomSheet().show(detail.getSupportFragmentManager(), "BTList");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_bottomsheet_dialog_bt_listview) != devices
                && ShadowDialog.getLatestDialog().findViewById(R.id.view_bottomsheet_dialog_bt_listview) != null);
        ListView recreated = ShadowDialog.getLatestDialog().findViewById(R.id.view_bottomsheet_dialog_bt_listview);
        assertEquals("RBT Printer 58mm", recreated.getAdapter().getItem(0));
    }
}
