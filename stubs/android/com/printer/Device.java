package com.printer;

/**
 * Stand-in for the Bluetooth printer SDK's scanned device: its name and address.
 */
public class Device {

    public String deviceName;

    public String deviceAddress;

    public Device(String deviceName, String deviceAddress) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }
}
