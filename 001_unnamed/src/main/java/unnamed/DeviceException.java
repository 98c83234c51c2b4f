package unnamed;

/**
 * The device refused a command or is offline.
 */
public class DeviceException extends Exception {
    public DeviceException(String message) {
        super(message);
    }
}
