package unnamed;

/**
 * A sync transfer failed: a local check ({@link SyncErrorCode}) or the device's FAIL reply, or a message
 * broke the ADB wire rules.
 */
public class AdbProtocolException extends Exception {
    public AdbProtocolException(SyncErrorCode code) {
        super(code.name());
    }

    public AdbProtocolException(String message) {
        super(message);
    }
}
