/*
 * Shows a pre-rendered ticket view and lets the user share or print the image file behind it.
 * setTicketData has to be called before onActivityCreated, because setupObjects reads the ticket
 * view and the business type there. It moves the view into this layout and shows the share and
 * print buttons only for the bus business. Printing goes one of two ways: a Bluetooth route that
 * hands the file URI to a registered IPrintableTicket listener, or the system print service
 * through PrintHelper. An optional default choice is kept on the application object and reused by
 * later prints.
 */
package fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.print.PrintHelper;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkActionEvents;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Objects;

import models.TicketData;

import utils.Tools;

import views.CustomButton;
import views.CustomCheckBox;

public class TicketBitmapViewFragment extends FrameworkFragment {

    /**
     * filePath and ticket are supplied by setTicketData. While filePath is still null, both the
     * share and the print action only show a toast.
     */
    private File filePath;
    private View ticket;
    private RelativeLayout layoutTicketContainer;
    private String business;
    private LinearLayout layoutActionButton;
    private CustomButton btnShareTicket, btnPrintTicket;
    private FrameworkApplication application;
    /**
     * Holds the choice made in the option dialog: 0 for Bluetooth, 1 for the print service, -1
     * while nothing has been chosen.
     */
    private int selectedPrintOption = -1;
    private IPrintableTicket mPrintableListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ticket_bitmap_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUIControls(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // setupObjects and setEvent both need the views found in onViewCreated, which runs before
        // this callback.
        super.onActivityCreated(savedInstanceState);
        setupObjects();
        setEvent();
    }

    private void setEvent() {
        btnShareTicket.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                openShareDialog(filePath);
            }
        });

        btnPrintTicket.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                doTicketPrint(filePath);
            }
        });
    }

    private void setupUIControls(View mView) {
        layoutTicketContainer = (RelativeLayout) mView.findViewById(R.id.fragment_ticket_bitmap_view_container);
        layoutActionButton = (LinearLayout) mView.findViewById(R.id.fragment_ticket_bitmap_view_layout_action_button);
        btnShareTicket = (CustomButton) mView.findViewById(R.id.fragment_ticket_bitmap_view_button_share);
        btnPrintTicket = (CustomButton) mView.findViewById(R.id.fragment_ticket_bitmap_view_button_print);
    }

    private synchronized void setupObjects() {
        application = (FrameworkApplication) Objects.requireNonNull(getContext()).getApplicationContext();
        // The ticket view is moved only when it already has a parent. It is detached from that
        // parent and then added here, because a view can belong to one parent at a time. A ticket
        // view with no parent is never added to the container.
        if (ticket != null && ticket.getParent() != null) {
            if (ticket.getParent() != null) {
                ((ViewGroup) ticket.getParent()).removeView(ticket);
                layoutTicketContainer.addView(ticket);
            }
        }
        showHideActionButtonsControls();
    }

    public void setTicketData(TicketData data, String business) {
        this.business = business;
        filePath = data.getFilePath();
        ticket = data.getTicketView();
    }

    private void showHideActionButtonsControls() {
        // The action buttons are visible only when business matches the business_bus string,
        // ignoring case. A null or empty business hides them.
        if (!TextUtils.isEmpty(business) && business.equalsIgnoreCase(getString(R.string.business_bus))){
            layoutActionButton.setVisibility(View.VISIBLE);
        } else {
            layoutActionButton.setVisibility(View.GONE);
        }
    }

    private void openShareDialog(File filePath) {
        if (filePath != null && filePath.exists()) {
            Uri uri;
            if (Tools.getDeviceOS() > 23) {
                uri = FileProvider.getUriForFile(getContext(), "com.eltetro.runningbusticketb2c.fileprovider", filePath);
            } else {
                uri = Uri.parse("file://" + filePath.getAbsolutePath());
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            // Grants the receiving app read access to the content URI; without it the chosen
            // target could not open the image.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getContext().startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.lbl_share_ticket)));
        } else {
            showToast(getContext().getString(R.string.error_file_not_exist), Toast.LENGTH_SHORT);
        }
    }

    private void doTicketPrint(File filePath) {
        if (filePath != null && filePath.exists()) {
            Uri uri;
            uri = Uri.parse("file://" + filePath.getAbsolutePath());
            // With Bluetooth printing enabled, the saved option decides the route: -1 asks the
            // user, 0 goes to Bluetooth and any other value to the print service. For example, a
            // saved 1 skips the dialog and calls callServicePrinter directly. With the feature
            // off, the print service is always used.
            if (getResources().getBoolean(R.bool.feature_bluetooth_printing_enable)) {
                if (application.getSelectedPrintOption() == -1){
                    showOptionSelection(uri);
                } else if(application.getSelectedPrintOption() == 0){
                    callBluetoothPrinter(uri);
                } else {
                    callServicePrinter(uri);
                }
            } else {
                callServicePrinter(uri);
            }
        } else {
            showToast(getContext().getString(R.string.error_file_not_exist), Toast.LENGTH_SHORT);
        }
    }

    ///////////////////////// Print options components /////////////////////////////////////////////////////////////////////////////
    private void showOptionSelection(final Uri uri) {
        final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_print_grey);
        @SuppressLint("InflateParams") View customMessageView = getActivity().getLayoutInflater().inflate(R.layout.dialog_printer_option, null);
        final AppCompatRadioButton radioButtonBluetooth = (AppCompatRadioButton) customMessageView.findViewById(R.id.dialog_printer_option_bt_printer);
        final AppCompatRadioButton radioButtonOther = (AppCompatRadioButton) customMessageView.findViewById(R.id.dialog_printer_option_other_printer);
        final CustomCheckBox checkBoxDefaultPrinter = (CustomCheckBox) customMessageView.findViewById(R.id.dialog_printer_option_default_check);

        changeRadioButtonDefaultColor(radioButtonBluetooth, radioButtonOther);
        showCustomAlertDialog(getString(R.string.label_choose_action), null, customMessageView,
                true, drawable, getString(R.string.label_ok), null, new FrameworkCallback() {
                    @Override
                    public void onFrameworkActionPerformed(FrameworkActionEvents action, Object... arguments) {
                        if (action == FrameworkActionEvents.CLICK_BUTTON_POSITIVE) {
                            ((Dialog) arguments[0]).dismiss();
                            // The choice is saved as the default only when the box is ticked. If
                            // the box is ticked but neither button is checked, the field keeps its
                            // previous value, initially -1, so the dialog appears again on the
                            // next print.
                            if (checkBoxDefaultPrinter != null && checkBoxDefaultPrinter.isChecked()) {
                                if (radioButtonBluetooth.isChecked()){
                                    selectedPrintOption = 0;
                                } else if (radioButtonOther.isChecked()) {
                                    selectedPrintOption = 1;
                                }
                                application.setSelectedPrintOption(selectedPrintOption);
                            }

                            // Prints by the chosen route whether or not it was saved. With no
                            // button checked, the dialog closes and nothing is printed.
                            if (radioButtonBluetooth.isChecked()){
                                callBluetoothPrinter(uri);
                            } else if (radioButtonOther.isChecked()) {
                                callServicePrinter(uri);
                            }
                        }
                    }
                });
    }

    /**
     * setSupportButtonTintList is restricted to the support library group, hence the lint
     * suppression.
     */
    @SuppressLint("RestrictedApi")
    private void changeRadioButtonDefaultColor(final AppCompatRadioButton radioButtonBluetooth, final AppCompatRadioButton radioButtonOther) {
        // A single-entry list with one colour. States that match no entry fall back to the default
        // colour, which is that same colour, so both buttons are tinted colorPrimary in every
        // state.
        ColorStateList colorState = new ColorStateList(new int[][]{{android.R.attr.state_enabled}}, new int[]{getResources().getColor(R.color.colorPrimary)});
        radioButtonBluetooth.setSupportButtonTintList(colorState);
        radioButtonOther.setSupportButtonTintList(colorState);
    }

    private void callServicePrinter(Uri uri) {
        /* call external printing service */
        PrintHelper photoPrinter = new PrintHelper(getContext());
        // Scales the image to fit the page and prints it in landscape.
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        photoPrinter.setOrientation(PrintHelper.ORIENTATION_LANDSCAPE);
        try {
            // printBitmap loads the image from the URI itself. If the file cannot be opened, the
            // FileNotFoundException is only logged and the user sees no message.
            photoPrinter.printBitmap("Print Ticket", uri, new PrintHelper.OnPrintFinishCallback() {
                @Override
                public void onFinish() {

                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void callBluetoothPrinter(Uri uri) {
        // Bluetooth printing is handed entirely to the listener registered through
        // setOnIPrintableTicket. Without one, the call returns without printing.
        if (mPrintableListener != null){
            mPrintableListener.getPrintableTicket(uri);
        }
    }

    public interface IPrintableTicket{
        void getPrintableTicket(Uri uri);
    }


    public void setOnIPrintableTicket(IPrintableTicket foundPrintableTicket){
        mPrintableListener = foundPrintableTicket;
    }
}
