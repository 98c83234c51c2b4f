package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.uniread.droider.adb.usb.UsbHelper;

import java.io.File;

/**
 * The OTG host without root: this app speaks ADB itself to the device on the USB cable.
 */
public class UsbAdbDevice implements AdbBackend {
    private static Context context;
    private static final AdbUsbDeviceMonitor monitor = new AdbUsbDeviceMonitor();

    public static void initUsb(Context ctx) {
        context = ctx.getApplicationContext();
    }

    @Override
    public boolean isSupported() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    @Override
    public boolean isAvailable() {
        return isSupported();
    }

    @Override
    public AdbTransport getDevice() {
        return getTransport();
    }

    /** The connected device, connecting to the one on the cable when there is none; null without one. */
    @Override
    public AdbTransport getTransport() {
        synchronized (monitor) {
            AdbDeviceConnection connection = monitor.getConnection();
            if (connection != null && connection.isAlive())
                return connection;
            AdbDevice2 device = UsbHelper.open(context);
            if (device == null || !device.connect())
                return null;
            monitor.setDevice(device);
            return monitor.getConnection();
        }
    }

    @Override
    public String shell(AdbTransport transport, String name) {
        return transport.getDeviceValue(name);
    }

    /** getTransport hands the device out connected. */
    @Override
    public void connect(AdbTransport transport) {
    }

    @Override
    public void disconnect(AdbTransport transport) {
        AdbDevice2 device = ((AdbDeviceConnection) transport).getDevice();
        device.close();
        synchronized (monitor) {
            monitor.clearDevice(device);
        }
    }

    @Override
    public String installApk(AdbTransport transport, String localApk) {
        try {
            return transport.executeFully(localApk, true);
        } catch (AdbCommandException e) {
            return e.getMessage();
        }
    }

    @Override
    public boolean saveApplicationInfo(AdbTransport transport, String json) {
        AdbSocket socket = transport.createSocket(0, ConnectionServer.port());
        try {
            return new AppInfoSaver(new SocketBinder(socket)).saveRecord(json);
        } finally {
            socket.close();
        }
    }

    @Override
    public boolean pullFile(AdbTransport transport, String remote, String local) {
        try {
            transport.getSyncClient().pull(remote, local, SyncTransferListener.NONE);
            return new File(local).exists();
        } catch (Exception e) {
            return false;
        }
    }
}
