package com.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.printer.helper.PrinterClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Bluetooth printer SDK's printer (a device SDK, not served anywhere): scans the
 * phone's bonded Bluetooth devices, connects to one of them by address (reporting the connection
 * to the handler), and keeps every job it is sent instead of printing it.
 */
public class BluetoothPrinterClass implements PrinterClass {

    public static final int STATE_NONE = 0;

    public static final int STATE_CONNECTED = 3;

    public static final int MESSAGE_STATE_CHANGE = 1;

    public static final int STATE_CHANGE_CONNECTION_FAILED = 5;

    public static final int STATE_CHANGE_CONNECTED = 6;

    private final BluetoothAdapter adapter;

    private final Handler handler;

    private final List<Device> deviceList = new ArrayList<>();

    private final List<byte[]> written = new ArrayList<>();

    private final List<Bitmap> printedImages = new ArrayList<>();

    private int state = STATE_NONE;

    private String connectedAddress;

    public BluetoothPrinterClass(Handler handler) {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
    }

    /**
     * Turns Bluetooth on when it is off.
     */
    @Override
    public boolean open(Context context) {
        if (adapter == null) {
            return false;
        }
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
        return adapter.isEnabled();
    }

    @Override
    public boolean IsOpen() {
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Replaces the device list with the bonded devices.
     */
    @Override
    public boolean scan() {
        deviceList.clear();
        if (!IsOpen()) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            deviceList.add(new Device(device.getName(), device.getAddress()));
        }
        return true;
    }

    @Override
    public List<Device> getDeviceList() {
        return deviceList;
    }

    /**
     * Connects when the address is one of the bonded devices; the handler gets a state change
     * of STATE_CHANGE_CONNECTED or STATE_CHANGE_CONNECTION_FAILED.
     */
    @Override
    public boolean connect(String deviceAddress) {
        boolean bonded = false;
        if (IsOpen()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getAddress().equalsIgnoreCase(deviceAddress)) {
                    bonded = true;
                    break;
                }
            }
        }
        state = bonded ? STATE_CONNECTED : STATE_NONE;
        connectedAddress = bonded ? deviceAddress : null;
        handler.obtainMessage(MESSAGE_STATE_CHANGE,
                bonded ? STATE_CHANGE_CONNECTED : STATE_CHANGE_CONNECTION_FAILED, -1).sendToTarget();
        return bonded;
    }

    @Override
    public int getState() {
        return state;
    }

    public String getConnectedAddress() {
        return connectedAddress;
    }

    @Override
    public boolean write(byte[] data) {
        if (state != STATE_CONNECTED) {
            return false;
        }
        written.add(data.clone());
        return true;
    }

    @Override
    public boolean printImage(Bitmap bitmap) {
        if (state != STATE_CONNECTED) {
            return false;
        }
        printedImages.add(bitmap);
        return true;
    }

    public List<byte[]> getWritten() {
        return Collections.unmodifiableList(written);
    }

    public List<Bitmap> getPrintedImages() {
        return Collections.unmodifiableList(printedImages);
    }
}
