package unnamed;

import android.os.RemoteException;

/** The host side of OTG: finds the device on the cable and does the screens' work on it. */
public interface AdbBackend {
    boolean isSupported();

    boolean isAvailable();

    AdbTransport getDevice() throws RemoteException;

    AdbTransport getTransport() throws RemoteException;

    /** The device's value of the property {@code name}. */
    String shell(AdbTransport transport, String name);

    void connect(AdbTransport transport);

    void disconnect(AdbTransport transport);

    /** Installs the local package on the device: null on success, else the reason (INSTALL_FAILED_...). */
    String installApk(AdbTransport transport, String localApk);

    /** Hands the app record to the daemon on the device; true once the daemon has taken it. */
    boolean saveApplicationInfo(AdbTransport transport, String json);

    /** Copies the device's file {@code remote} to {@code local}; true when it came. */
    boolean pullFile(AdbTransport transport, String remote, String local);
}
