package unnamed;

/**
 * Forwards echo output lines to the connection under the queried variable name.
 */
class EchoOutputReceiver extends AdbOutputReceiver {
    private final String command;
    private final AdbDeviceConnection connection;
    final AdbUsbDeviceMonitor monitor;

    EchoOutputReceiver(AdbUsbDeviceMonitor monitor, AdbDeviceConnection connection, String command) {
        this.monitor = monitor;
        this.connection = connection;
        this.command = command;
    }

    @Override
    public boolean isCancelled() {
        // Never asks to stop, so every output line is delivered.
        return false;
    }

    @Override
    public void onLines(String[] lines) {
        for (String name : lines) {

            // Ignore empty lines
            if (name.length() <= 0) continue;
            connection.onOutputLine(command, name);
        }
    }
}
