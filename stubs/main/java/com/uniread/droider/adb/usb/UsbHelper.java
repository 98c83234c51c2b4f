package com.uniread.droider.adb.usb;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import unnamed.AdbDevice2;
import unnamed.AdbDeviceConnection;
import unnamed.AdbSocketException;
import unnamed.AdbStreamListener;

/**
 * Stand-in for the outside droider library's USB helper. Its USB cable is a loopback socket: the system
 * property {@code quametor.usb.device} ({@code serial@host:port}), which the stand-in phone sets, names the
 * attached device; unset or unreachable, no device is attached. The ADB bytes on it are the same as on the
 * cable's bulk endpoints.
 */
public final class UsbHelper {
    public static final String DEVICE_PROPERTY = "quametor.usb.device";

    private UsbHelper() {
    }

    /** The attached ADB device, not yet connected, or null. */
    public static AdbDevice2 open(Context context) {
        String device = System.getProperty(DEVICE_PROPERTY);
        if (device == null)
            return null;
        int at = device.indexOf('@');
        int colon = device.lastIndexOf(':');
        try {
            Socket cable = new Socket(device.substring(at + 1, colon), Integer.parseInt(device.substring(colon + 1)));
            return new AdbDevice2(device.substring(0, at), cable.getInputStream(), cable.getOutputStream());
        } catch (IOException e) {
            return null;
        }
    }

    /** Runs "shell:<cmd>" on the connection's device, its output to the listener, until it ends. */
    public static void execute(String cmd, AdbDeviceConnection connection, AdbStreamListener listener, long timeout, TimeUnit unit) throws AdbSocketException {
        connection.getDevice().shell(cmd, listener, unit.toMillis(timeout));
    }
}
