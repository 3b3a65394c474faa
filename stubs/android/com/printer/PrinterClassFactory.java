package com.printer;

import android.content.Context;
import android.os.Handler;

import com.printer.helper.PrinterClass;

/**
 * Stand-in for the Bluetooth printer SDK's factory (a device SDK, not served anywhere): makes the
 * Bluetooth printer, which reports its connection to the given handler.
 */
public final class PrinterClassFactory {

    private PrinterClassFactory() {
    }

    /**
     * The type, context and second handler go unused: the app asks only for the Bluetooth
     * printer (type 0), which uses the phone's default Bluetooth adapter, and passes no second
     * handler.
     */
    public static PrinterClass create(int type, Context context, Handler handler, Handler secondHandler) {
        return new BluetoothPrinterClass(handler);
    }
}
