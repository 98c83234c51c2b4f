package unnamed;

/**
 * The device did not answer in time, or the stream or the device connection is gone.
 */
public class AdbSocketException extends Exception {
    public AdbSocketException(String message) {
        super(message);
    }
}
