/*
 * Receives shell output for one echoed environment variable and forwards each non-empty line, with
 * the variable name, to the connection's onOutputLine. isCancelled always returns false, so the
 * receiver never cuts the command short.
 */
package unnamed;

class EchoOutputReceiver extends AdbOutputReceiver {
    private final String varName;
    private final AdbDeviceConnection connection;
    final AdbUsbDeviceMonitor monitor;

    EchoOutputReceiver(AdbUsbDeviceMonitor monitor, AdbDeviceConnection connection, String varName) {
        this.monitor = monitor;
        this.connection = connection;
        this.varName = varName;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onLines(String[] lines) {
        for (String line : lines) {

            // Ignore empty lines
            if (line.length() <= 0) continue;
            connection.onOutputLine(varName, line);
        }
    }
}
