package unnamed;

/** Receives a shell command's output as the device sends it. */
public interface AdbStreamListener {
    void addOutput(byte[] data, int offset, int length);

    /** Called once the command has ended. */
    void flush();

    /** True stops the command early. */
    boolean isCancelled();
}
