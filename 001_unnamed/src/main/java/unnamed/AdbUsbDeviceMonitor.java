/*
 * Keeps one connection for the current USB device and loads its device info. setDevice keeps the
 * connection when the same device object is passed again; otherwise it builds a new connection and
 * runs getprop, then echo queries for three environment variables. The output lines of each echo
 * reach the connection's onOutputLine, keyed by variable name. Errors are logged by type and stop
 * the queries that remain.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

public class AdbUsbDeviceMonitor {

    private AdbDeviceConnection connection;

    private void queryEnvVar(AdbDeviceConnection connection, String varName)
            throws AdbSocketException, DeviceException, AdbShellTimeoutException, IOException {
        // The device shell expands the $ reference, so the output is the variable's value rather
        // than its name.
        connection.listen("echo $" + varName, new EchoOutputReceiver(this, connection, varName));
    }

    public AdbDeviceConnection getConnection() {
        return connection;
    }

    public void setDevice(AdbDevice2 device) {
        if (connection != null) {
            AdbDevice2 other = connection.getDevice();
            if (other == device)
                return;
            // The new device is passed here, and the next line replaces the connection regardless
            // of what clearDevice does.
            clearDevice(device);
        }
        connection = new AdbDeviceConnection(device);
        loadDeviceInfo(connection);
    }

    public void loadDeviceInfo(AdbDeviceConnection connection) {
        try {
            connection.listen("getprop", new PropertyOutputReceiver(connection));
            Log.d("AdbUsbDeviceMonitor", "shell getprop");
            queryEnvVar(connection, "EXTERNAL_STORAGE");
            queryEnvVar(connection, "ANDROID_DATA");
            queryEnvVar(connection, "ANDROID_ROOT");
        } catch (AdbSocketException e) {
            Log.w("AdbUsbDeviceMonitor", String.format("Connection timeout getting info for device %s",
                    connection.getSerialNumber()));
        } catch (DeviceException e) {
            Log.w("AdbUsbDeviceMonitor", String.format("Adb rejected command to get  device %1$s info: %2$s",
                    connection.getSerialNumber(),
                    e.getMessage()));
        } catch (AdbShellTimeoutException e) {
            Log.w("AdbUsbDeviceMonitor", String.format("Adb shell command took too long returning info for device %s",
                    connection.getSerialNumber()));
        } catch (IOException e) {
            Log.w("AdbUsbDeviceMonitor", String.format("IO Error getting info for device %s",
                    connection.getSerialNumber()));
        }
    }

    public void clearDevice(AdbDevice2 device) {
        if (connection != null) {
            // Compares by identity, so only the exact device object bound to the connection clears
            // it.
            if (device == connection.getDevice()) {
                connection = null;
            }
        }
    }
}
