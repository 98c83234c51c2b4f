package unnamed;

/**
 * An install command failed on its way: the push, the shell or the device; the cause says which.
 */
public class AdbCommandException extends Exception {
    public AdbCommandException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
