/*
 * Builds a Bluetooth device picker on top of a printer helper. setupDialog inflates the sheet,
 * wires its buttons, then clears the list and calls open on the helper if it reports closed. While
 * the helper reports open, each scan shows a progress state, calls scan, and lists the helper's
 * device names. A row tap saves that device's address in shared preferences, calls connect on it
 * and dismisses the sheet. A static bitmap field is shared by every instance through a static
 * getter and an instance setter.
 */
package dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.eltetro.runningbusticketb2c.R;
import com.printer.Device;
import com.printer.helper.PrinterClass;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import java.util.ArrayList;
import java.util.List;

import utils.SharedPreferences;

import views.CustomButton;
import views.MarqueeTextView;

/**
 * Bottom sheet that scans for Bluetooth devices through the given PrinterClass, lists them by name
 * and connects to the one tapped. A sheet the system recreates takes the application's
 * PrinterClass.
 */
public class BTListBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Printer helper used for open, scan, device list and connect; comes from the two-argument
     * constructor or, when still null in onCreate, from the application.
     */
    private PrinterClass pl;
    private Uri imageUri;
    /**
     * Static, so one bitmap is held for the whole process and outlives any single sheet.
     */
    private static Bitmap bitmapTicket;
    private CoordinatorLayout.Behavior behavior;
    private FrameworkActivity mActivity;
    private FrameLayout topNavigationClose;
    private ListView listView;
    private MarqueeTextView titleText;
    private CustomButton btnScanAgain;
    private ProgressBar progressbar;
    private boolean isDoneButtonClicked = false;

    /**
     * Stays null until the first scanDevices; after a scan while open it holds the list returned
     * by the helper.
     */
    private List<Device> deviceList = null;

    public BTListBottomSheet() {
    }

    /**
     * A fragment the system recreates uses the no-argument constructor, so these values are not
     * kept; onCreate refills pl, but imageUri stays null.
     */
    public BTListBottomSheet(Uri imageUri, PrinterClass pl) {
        this.imageUri = imageUri;
        this.pl = pl;
    }

    /**
     * Both onAttach overloads cache the host; the cast throws ClassCastException if the host is
     * not a FrameworkActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null)
            mActivity = (FrameworkActivity) getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null)
            mActivity = (FrameworkActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set mActivity, which the fragment lifecycle runs before
        // onCreate.
        if (pl == null)
            pl = ((FrameworkApplication) mActivity.getApplicationContext()).getPrinterClass();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View bottomView = View.inflate(getContext(), R.layout.view_bottomsheet_dialog_bluetooth_devices, null);
        dialog.setContentView(bottomView);
        // The inflated view's parent is the sheet container inside the CoordinatorLayout, so its
        // params carry the BottomSheetBehavior; the margins are raw pixels, 10 left and 5 right.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) bottomView.getParent()).getLayoutParams();
        params.setMargins(10, 0, 5, 0);
        behavior = params.getBehavior();
        FrameLayout bottomSheet = (FrameLayout) dialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(R.drawable.rounded_corner_dialog_bg);
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        // Back press and outside taps no longer dismiss, leaving only the close button, a row tap
        // or dragging the sheet to hidden.
        setCancelable(false);
        topNavigationClose = bottomView.findViewById(R.id.view_bottomsheet_dialog_bt_close);

        listView = bottomView.findViewById(R.id.view_bottomsheet_dialog_bt_listview);
        progressbar = bottomView.findViewById(R.id.view_bottomsheet_dialog_bt_progressBar);
        titleText = bottomView.findViewById(R.id.view_bottomsheet_scanning_devices_title_1);
        btnScanAgain = bottomView.findViewById(R.id.view_bottomsheet_dialog_bt_scan_button);
        // Must follow the findViewById calls above, since both methods dereference those views.
        setUpEvents();
        scanDevices();
    }

    private void scanDevices() {
        // The list is created once and cleared, but a scan while open replaces the reference with
        // the helper's list.
        if (deviceList == null) {
            deviceList = new ArrayList<Device>();
        }
        deviceList.clear();
        checkForBTEnabled();
        makeScanning();
    }

    /**
     * When the helper reports open, the sheet shows the scanning title and progress bar, scans and
     * fills the list; otherwise it shows the nearby-devices title and the scan-again button with
     * no progress bar.
     */
    private synchronized void makeScanning() {
        if (pl.IsOpen()) {
            titleText.setText(getResources().getString(R.string.label_scanning_device));
            btnScanAgain.setVisibility(View.GONE);
            progressbar.setVisibility(View.VISIBLE);
            pl.scan();
            deviceList = pl.getDeviceList();
            InitListView();
        } else {
            titleText.setText(R.string.label_nearby_devices);
            btnScanAgain.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs just before makeScanning, which checks IsOpen again; if the helper still reports closed
     * at that moment, the user sees the scan-again state.
     */
    private void checkForBTEnabled() {
        if (!pl.IsOpen()) {
            pl.open(mActivity);
        }
    }

    /**
     * Device names are copied into an array now, so devices added to deviceList later do not
     * appear until the list is rebuilt; three devices give a three-row list.
     */
    private void InitListView() {
        String[] list = new String[deviceList.size()];
        for (int i = 0; i < deviceList.size(); i++) {
            list[i] = deviceList.get(i).deviceName;
        }

        // Posts to the calling thread's looper; 800 ms later the progress bar hides and the title
        // asks the user to choose, however many devices were found.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressbar.setVisibility(View.GONE);
                titleText.setText(R.string.label_select_device_to_connect);
            }
        }, 800);

        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (deviceList != null && deviceList.size() > 0) {
                    String address = deviceList.get(position).deviceAddress.toString();
                    // The address is saved before connect is called, so it is stored even if
                    // connecting fails.
                    SharedPreferences.getInstance(mActivity).storePreference("CONNECTED_BT_PREF", "BT_ADDRESS", address);
                    pl.connect(address);
                }
                // Runs on every row tap, including when the guard above skips connecting.
                closeBottomSheet();
            }
        });
    }


    private void setUpEvents() {
        topNavigationClose.setOnClickListener(this);
        // Scan-again calls makeScanning directly, so it neither clears the list nor calls open.
        btnScanAgain.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                makeScanning();
            }
        });
    }


    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                // Dragging the sheet fully down dismisses the fragment instead of leaving an
                // invisible dialog.
                case BottomSheetBehavior.STATE_HIDDEN:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_bottomsheet_dialog_bt_close:
                closeBottomSheet();
                break;
        }
    }

    private void closeBottomSheet() {
        isDoneButtonClicked = false;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }


    /**
     * Static, so callers can read the bitmap without a sheet instance.
     */
    public static Bitmap getBitmapTicket() {
        return bitmapTicket;
    }

    public void setBitmapTicket(Bitmap bitmapTicket) {
        BTListBottomSheet.bitmapTicket = bitmapTicket;
    }

}
