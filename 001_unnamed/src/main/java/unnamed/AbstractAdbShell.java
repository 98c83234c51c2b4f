package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a transport knows and does through shell commands: the properties and storage paths its output
 * gave (keyed by name), and installing a package (push, "pm install", remove the pushed file).
 */
public abstract class AbstractAdbShell implements AdbTransport {
    private static final Pattern FAILURE = Pattern.compile("Failure \\[(.*)\\]");
    private static final long INSTALL_TIMEOUT_MINUTES = 10;

    private final Map<String, String> values = new ConcurrentHashMap<String, String>();

    /** Pushes the local package to the device's temporary folder; returns its path there. */
    public String pushPackage(String localPath) throws IOException, DeviceException, AdbProtocolException, AdbSocketException {
        if (!isAlive())
            throw new DeviceException("device " + getSerialNumber() + " is offline");
        String remotePath = "/data/local/tmp/" + new File(localPath).getName();
        getSyncClient().push(localPath, remotePath, SyncTransferListener.NONE);
        return remotePath;
    }

    /** Runs "pm install" on the pushed package; null on success, else the reason the device gave. */
    public String installPushedPackage(String remotePath, boolean reinstall, String... args) throws AdbCommandException {
        StringBuilder command = new StringBuilder("pm install");
        if (reinstall)
            command.append(" -r");
        for (String arg : args)
            command.append(' ').append(arg);
        command.append(' ').append(remotePath);
        final String[] result = {"no answer from pm"};
        try {
            listenWithTimeout(command.toString(), new AdbOutputReceiver() {
                @Override
                public void onLines(String[] lines) {
                    for (String line : lines) {
                        Matcher failure = FAILURE.matcher(line);
                        if (line.startsWith("Success"))
                            result[0] = null;
                        else if (failure.find())
                            result[0] = failure.group(1);
                    }
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }
            }, INSTALL_TIMEOUT_MINUTES, TimeUnit.MINUTES);
        } catch (AdbSocketException e) {
            throw new AdbCommandException(e);
        }
        return result[0];
    }

    /** Output line {@code value} of the query {@code name} (a property, a storage variable). */
    protected void onOutputLine(String name, String value) {
        values.put(name, value);
    }

    /** Removes the pushed package from the device. */
    public void removePushedPackage(String remotePath) throws AdbCommandException {
        try {
            listenWithTimeout("rm -f " + remotePath, new AdbOutputReceiver() {
                @Override
                public void onLines(String[] lines) {
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }
            }, getTimeoutMs(), TimeUnit.MILLISECONDS);
        } catch (AdbSocketException e) {
            throw new AdbCommandException(e);
        }
    }

    public int getTimeoutMs() {
        return AdbConstants.getTimeOut();
    }

    /** The value read for {@code name} when the device was connected, or null. */
    public String getDeviceValue(String name) {
        return values.get(name);
    }
}
