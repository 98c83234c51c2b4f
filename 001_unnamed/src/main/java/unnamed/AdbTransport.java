package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** A connected device as the OTG screens use it: shell commands, properties, installs, files and sockets. */
public interface AdbTransport {
    void listen(String query, AdbStreamListener listener) throws AdbSocketException;

    void listenWithTimeout(String query, AdbStreamListener listener, long timeout, TimeUnit unit) throws AdbSocketException;

    String getDeviceId();

    String pushPackage(String localPath) throws IOException, DeviceException, AdbProtocolException, AdbSocketException;

    String installPushedPackage(String remotePath, boolean reinstall, String... args) throws AdbCommandException;

    AdbSyncService getSyncHandler();

    void removePushedPackage(String remotePath) throws AdbCommandException;

    int getTimeoutMs();

    void writeLine(String cmd, String content);

    AdbSocket createSocket(int localPort, int remotePort);

    boolean isAlive();

    String getSerialNumber();

    boolean isBusy();

    String getDeviceValue(String name);

    String executeFully(String localPath, boolean reinstall, String... args) throws AdbCommandException;

    AdbSyncClient getSyncClient();
}
