/*
 * Adapts one USB-attached device to the shell and transport interfaces. Shell queries run through
 * UsbHelper.execute with this object as the transport, and package installs reuse the base class's
 * push, install and remove steps. Sockets are opened as TCP channels on the device, and file sync
 * goes through a new SyncFileTransfer on each call. Several overrides only forward to the base
 * class, while getSyncHandler and writeLine throw IllegalArgumentException on every call.
 */
package unnamed;

import com.uniread.droider.adb.usb.UsbHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AdbDeviceConnection extends AbstractAdbShell implements AdbTransport {
    private final AdbDevice2 device;

    public AdbDeviceConnection(AdbDevice2 device) {
        this.device = device;
    }

    @Override
    public void listen(String query, AdbStreamListener listener) throws AdbSocketException {
        // Uses the shared AdbConstants timeout, read on each call and always taken as
        // milliseconds; listenWithTimeout lets the caller choose both the value and the unit.
        UsbHelper.execute(query, this, listener,
                AdbConstants.getTimeOut(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void listenWithTimeout(String query, AdbStreamListener listener, long timeoutMs, TimeUnit unit) throws AdbSocketException {
        UsbHelper.execute(query, this, listener, timeoutMs, unit);
    }

    @Override
    public String getDeviceId() {
        return device.getSerial();
    }

    @Override
    public String pushPackage(String localPath) throws IOException, DeviceException, AdbProtocolException, AdbSocketException {
        return super.pushPackage(localPath);
    }

    @Override
    public String installPushedPackage(String remotePath, boolean reinstall, String... args) throws AdbCommandException {
        return super.installPushedPackage(remotePath, reinstall, args);
    }

    @Override
    protected void onOutputLine(String name, String value) {
        super.onOutputLine(name, value);
    }

    @Override
    public AdbSyncService getSyncHandler() {
        throw new IllegalArgumentException();
    }

    @Override
    public void removePushedPackage(String remotePath) throws AdbCommandException {
        super.removePushedPackage(remotePath);
    }

    @Override
    public int getTimeoutMs() {
        return super.getTimeoutMs();
    }

    @Override
    public void writeLine(String cmd, String content) {
        throw new IllegalArgumentException();
    }

    @Override
    public AdbSocket createSocket(int localPort, int remotePort) {
        // The local port is ignored, and AdbTcpSocket.connect does not use the host string, so
        // only remotePort selects the device-side endpoint; the socket is returned whatever
        // connect reports.
        AdbSocket socket = new AdbTcpSocket(device);
        socket.connect("127.0.0.1", remotePort);
        return socket;
    }

    @Override
    public boolean isAlive() {
        return device.alive;
    }

    @Override
    public String getSerialNumber() {
        return device.getSerial();
    }

    @Override
    public boolean isBusy() {
        // Always reports idle, because no busy state is tracked here.
        return false;
    }

    @Override
    public String getDeviceValue(String name) {
        return super.getDeviceValue(name);
    }

    @Override
    public String executeFully(String localPath, boolean reinstall, String... args) throws AdbCommandException {

        try {
            // pushPackage returns the remote path that the install and the removal then use, so
            // these three calls must keep this order.
            String remotePath = this.pushPackage(localPath);
            try {
                return this.installPushedPackage(remotePath, reinstall, args);
            } finally {
                // Runs whether the install returned or threw, so the pushed copy is deleted in
                // both cases; an exception from the removal replaces the install's result or
                // exception.
                this.removePushedPackage(remotePath);
            }
        } catch (IOException ioe) {
            // Only the push can raise these four checked types, and they are wrapped so callers
            // see only AdbCommandException; an AdbCommandException from install or removal passes
            // through as it is.
            throw new AdbCommandException(ioe);
        } catch (DeviceException de) {
            throw new AdbCommandException(de);
        } catch (AdbSocketException te) {
            throw new AdbCommandException(te);
        } catch (AdbProtocolException pe) {
            throw new AdbCommandException(pe);
        }
    }

    @Override
    public AdbSyncClient getSyncClient() {
        return new SyncFileTransfer(device);
    }

    public AdbDevice2 getDevice() {
        return device;
    }
}
