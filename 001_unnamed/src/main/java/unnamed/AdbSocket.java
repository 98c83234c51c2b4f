package unnamed;

/** A TCP connection made from the device's side ("tcp:<port>" on the device). */
public interface AdbSocket {
    boolean connect(String host, int port);

    boolean write(byte[] buffer);

    void close();

    void setListener(AdbDataListener listener);
}
