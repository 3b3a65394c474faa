package com.printer.helper;

/**
 * Stand-in for the Bluetooth printer SDK's print settings (a device SDK, not served anywhere): the
 * image width the app picks from the printer's paper width, and whether the printer reported its
 * buffer full.
 */
public class PrintService {

    public static int imageWidth;

    public static boolean isFUll;
}
