package unnamed;

/**
 * A shell command ran past its time.
 */
public class AdbShellTimeoutException extends Exception {
    public AdbShellTimeoutException(String message) {
        super(message);
    }
}
