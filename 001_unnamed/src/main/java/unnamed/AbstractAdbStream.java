package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One ADB stream on a device: opened by OPEN, answered by OKAY, data in WRTE packets (each acknowledged by
 * an OKAY), ended by CLSE from either side. The device's reader thread hands every packet for this stream
 * to {@link #handleMessage}; subclasses react to it after this class has counted it.
 */
public abstract class AbstractAdbStream {
    protected final AdbDevice2 device;
    protected final int localId;
    protected int remoteId;
    private int replies;
    boolean closed;

    public AbstractAdbStream(AdbDevice2 device, int localId) {
        this.device = device;
        this.localId = localId;
    }

    /** Sends OPEN for the destination ("shell:...", "sync:", "tcp:<port>"); the reply comes later. */
    public boolean open(String destination) {
        byte[] name = (destination + "\0").getBytes(StandardCharsets.UTF_8);
        return device.send(new AdbMessage(AdbMessage.OPEN, localId, 0, name));
    }

    /** Waits for the next OKAY; a close, a lost device or no OKAY in time is an exception. */
    public boolean waitForReply(long ms) throws AdbSocketException {
        long end = System.currentTimeMillis() + ms;
        synchronized (this) {
            while (replies == 0) {
                long left = end - System.currentTimeMillis();
                if (closed || !device.alive || left <= 0)
                    throw new AdbSocketException(closed || !device.alive ? "stream closed" : "no reply in " + ms + " ms");
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    throw new AdbSocketException("interrupted");
                }
            }
            replies--;
        }
        return true;
    }

    /** Sends the bytes in WRTE packets of the device's size; returns how many packets went. */
    public int write(byte[] data, int offset, int length) throws AdbProtocolException, AdbSocketException {
        if (remoteId == 0)
            throw new AdbProtocolException("stream not open");
        int packets = 0;
        for (int at = offset; at < offset + length; at += device.getMaxData()) {
            byte[] chunk = Arrays.copyOfRange(data, at, Math.min(offset + length, at + device.getMaxData()));
            if (!device.send(new AdbMessage(AdbMessage.WRTE, localId, remoteId, chunk)))
                throw new AdbSocketException("device connection lost");
            packets++;
        }
        return packets;
    }

    public void sendOkay() {
        device.send(new AdbMessage(AdbMessage.OKAY, localId, remoteId, null));
    }

    /** Sends CLSE and forgets the stream. */
    public boolean close() {
        device.remove(localId);
        return device.send(new AdbMessage(AdbMessage.CLSE, localId, remoteId, null));
    }

    public void handleMessage(AdbMessage message) {
        synchronized (this) {
            if (message.getCommand() == AdbMessage.OKAY) {
                remoteId = message.getArg0();
                replies++;
            } else if (message.getCommand() == AdbMessage.CLSE) {
                closed = true;
            }
            notifyAll();
        }
    }
}
