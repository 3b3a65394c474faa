package com.printer.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.printer.Device;

import java.util.List;

/**
 * Stand-in for the Bluetooth printer SDK's printer handle (a device, not served anywhere).
 * getState() is 3 once a printer is connected.
 */
public interface PrinterClass {

    boolean open(Context context);

    boolean IsOpen();

    boolean scan();

    List<Device> getDeviceList();

    boolean connect(String deviceAddress);

    int getState();

    boolean write(byte[] data);

    boolean printImage(Bitmap bitmap);
}
