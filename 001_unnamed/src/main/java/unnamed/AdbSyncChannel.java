/*
 * Runs an adb sync session over one stream. syncHandshake opens the "sync:" service and waits for
 * the OKAY that carries the remote stream id. After that, each WRTE is acknowledged and dispatched
 * by the 32-bit id at the start of its payload to one of four empty hooks that subclasses
 * override. The protected 8-byte little-endian buffer is left to subclasses.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AdbSyncChannel extends AbstractAdbStream {
    protected final ByteBuffer buffer;

    public AdbSyncChannel(AdbDevice2 device, int localStreamId) {
        super(device, localStreamId);
        buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Waits up to 5000 ms only when write reports at least one unit sent; a count of zero or less
     * returns false without waiting.
     */
    protected boolean writeAndWait(byte[] content) throws AdbProtocolException, AdbSocketException {
        int wrote = write(content, 0, content.length);
        if (wrote > 0)
            return waitForReply(5000L);
        return false;
    }

    @Override
    public void handleMessage(AdbMessage message) {
        super.handleMessage(message);
        switch (message.getCommand()) {
            case AdbMessage.OKAY:
                // The OKAY's first argument is the device's id for this stream; notify, called
                // under this object's lock, wakes one thread waiting on the channel.
                remoteId = message.getArg0();
                synchronized (this) {
                    notify();
                }
                break;
            case AdbMessage.WRTE:
                sendOkay();
                if (message.getDataLength() > 0) {
                    ByteBuffer buffer = message.getPayload();
                    // The sync reply id sits in the first four bytes
                    int code = buffer.getInt(0);
                    switch (code) {
                        case AdbSyncSession.DONE:
                            onDone(message);
                            break;
                        case AdbSyncSession.FAIL:
                            onFail(message);
                            break;
                        case AdbSyncSession.STAT:
                            onStat(message);
                            break;
                        case AdbMessage.OKAY:
                            onOkay(message);
                            break;
                    }
                }
                break;
        }
    }

    protected void onOkay(AdbMessage message) {
    }

    protected void onFail(AdbMessage message) {
    }

    protected void onDone(AdbMessage message) {
    }

    protected void onStat(AdbMessage message) {
    }

    /**
     * Needs more than four bytes, so a buffer with limit 4, holding only the id, returns false;
     * the id is read at index 0 in the buffer's byte order.
     */
    protected static boolean matchesHeader(ByteBuffer cmd, int value) {
        int total = cmd.limit();
        if (total <= 4)
            return false;
        return cmd.getInt(0) == value;
    }

    public boolean syncHandshake() {
        boolean ok = open("sync:");
        if (ok) {
            try {
                // Only a thrown AdbSocketException turns the result false; the boolean that
                // waitForReply returns is not used.
                waitForReply(5000L);
            } catch (AdbSocketException e) {
                ok = false;
            }
        }
        return ok;
    }

    public boolean closeSession() {
        return close();
    }
}
