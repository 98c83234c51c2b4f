package unnamed;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for the root path's backend, which drives the adb host program that AdbDeployer starts as root.
 * That program is not part of this project (see AdbDeployer), so this stand-in reaches the device on the
 * cable through the app's own ADB library, as the non-root path does, and stays a type of its own for the
 * screens that tell the two paths apart.
 */
public class AdbDeviceManager implements AdbBackend {
    private final UsbAdbDevice usb = new UsbAdbDevice();

    public AdbDeviceManager(Context context) {
        UsbAdbDevice.initUsb(context);
    }

    /** Stops the adb host program; the stand-in runs none. */
    public void stopServer() {
    }

    public boolean isSupported() {
        return usb.isSupported();
    }

    public boolean isAvailable() {
        return usb.isAvailable();
    }

    public AdbTransport getDevice() throws RemoteException {
        return usb.getDevice();
    }

    public AdbTransport getTransport() throws RemoteException {
        return usb.getTransport();
    }

    public String shell(AdbTransport transport, String name) {
        return usb.shell(transport, name);
    }

    public void connect(AdbTransport transport) {
        usb.connect(transport);
    }

    public void disconnect(AdbTransport transport) {
        usb.disconnect(transport);
    }

    public String installApk(AdbTransport transport, String localApk) {
        return usb.installApk(transport, localApk);
    }

    public boolean saveApplicationInfo(AdbTransport transport, String json) {
        return usb.saveApplicationInfo(transport, json);
    }

    public boolean pullFile(AdbTransport transport, String remote, String local) {
        return usb.pullFile(transport, remote, local);
    }
}
