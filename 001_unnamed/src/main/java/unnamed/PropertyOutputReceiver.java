package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads "getprop" output, lines "[name]: [value]", into the connection's values. */
class PropertyOutputReceiver extends AdbOutputReceiver {
    private static final Pattern PROPERTY = Pattern.compile("^\\[([^\\]]+)\\]: \\[(.*)\\]$");
    private final AdbDeviceConnection connection;

    PropertyOutputReceiver(AdbDeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onLines(String[] lines) {
        for (String line : lines) {
            Matcher property = PROPERTY.matcher(line);
            if (property.matches())
                connection.onOutputLine(property.group(1), property.group(2));
        }
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
