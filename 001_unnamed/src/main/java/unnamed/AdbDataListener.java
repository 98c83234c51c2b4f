package unnamed;

/** Receives the bytes the far end of a tcp: stream sends. */
public interface AdbDataListener {
    void onData(byte[] data);
}
