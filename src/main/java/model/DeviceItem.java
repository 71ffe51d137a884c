/*
 * Plain holder with public mutable fields, set by whoever finds the device.
 */
package model;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by discovery, with the RSSI of its first sighting.
 */
public class DeviceItem {
    public BluetoothDevice device;
    public int rssi;
}
