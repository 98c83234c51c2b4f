package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The client side of the daemon's request protocol over a socket on the device: the request URI and the
 * payload, each as a frame (16-byte ASCII name, 4-byte length, bytes); the daemon answers with a 20-byte
 * header (version, result code, message length, payload length, data type) and its payload.
 */
public class SocketBinder implements AdbDataListener {
    private static final int HEADER = 20;
    private final AdbSocket socket;
    private final ByteArrayOutputStream answer = new ByteArrayOutputStream();

    public SocketBinder(AdbSocket socket) {
        this.socket = socket;
        socket.setListener(this);
    }

    @Override
    public synchronized void onData(byte[] data) {
        answer.write(data, 0, data.length);
        notifyAll();
    }

    private static byte[] frame(String name, byte[] data) {
        byte[] frame = new byte[20 + data.length];
        byte[] title = name.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(title, 0, frame, 0, Math.min(16, title.length));
        System.arraycopy(StringUtils.intToBytes(data.length), 0, frame, 16, 4);
        System.arraycopy(data, 0, frame, 20, data.length);
        return frame;
    }

    /** Sends the request and its data; true when the daemon's answer header says done (code 0). */
    public boolean sendRequest(String url, String frameName, String data) {
        if (!socket.write(frame("request", url.getBytes(StandardCharsets.UTF_8)))
                || !socket.write(frame(frameName, data.getBytes(StandardCharsets.UTF_8))))
            return false;
        long end = System.currentTimeMillis() + AdbConstants.getTimeOut();
        synchronized (this) {
            while (answer.size() < HEADER) {
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    return false;
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return StringUtils.bytesToInt(Arrays.copyOfRange(answer.toByteArray(), 4, 8)) == 0;
        }
    }
}
