package unnamed;

public final class AdbConstants {
    private AdbConstants() {
    }

    /** How long, in milliseconds, a device has to answer a shell command or a sync request. */
    public static int getTimeOut() {
        return 5000;
    }
}
