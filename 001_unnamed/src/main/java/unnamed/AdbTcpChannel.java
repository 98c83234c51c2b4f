/*
 * Forwards bytes to a TCP port on the device over one adb stream opened as "tcp:<port>". The OKAY
 * reply sets the remote id and wakes a waiter. Incoming WRTE payloads are acknowledged and handed
 * to the listener. CLSE clears the connected flag, so disconnectIfConnected then skips close.
 */
package unnamed;

public class AdbTcpChannel extends AbstractAdbStream {
    private AdbDataListener listener;
    private boolean connected = false;

    public AdbTcpChannel(AdbDevice2 device, int streamId) {
        super(device, streamId);
    }

    public void setListener(AdbDataListener listener) {
        this.listener = listener;
    }

    public boolean connectTcp(int remotePort) {
        boolean ok = open("tcp:" + remotePort);
        if (ok) {
            try {
                waitForReply(5000L);
                connected = true;
            } catch (AdbSocketException e) {
                ok = false;
            }
        }
        return ok;
    }

    @Override
    public void handleMessage(AdbMessage message) {
        super.handleMessage(message);
        switch (message.getCommand()) {
            case AdbMessage.OKAY:
                remoteId = message.getArg0();
                synchronized (this) {
                    notify();
                }
                break;
            case AdbMessage.WRTE:
                sendOkay();
                if (message.getDataLength() > 0 && listener != null) {
                    // array() hands over the payload's whole backing array, not only the bytes
                    // between position and limit; with no listener set, the data is dropped after
                    // the acknowledgment.
                    listener.onData(message.getPayload().array());
                }
                break;
            case AdbMessage.CLSE:
                connected = false;
                break;
        }
    }

    public boolean sendBytes(byte[] bytes, int offset, int length) {
        try {
            int wrote = write(bytes, offset, length);
            if (wrote > 0) {
                // Calls waitForReply once for each unit that write reports; any exception,
                // including a timeout, ends in false.
                for (int i = 0; i < wrote; i++) {
                    waitForReply(5000L);
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void disconnectIfConnected() {
        if (connected) {
            close();
        }
    }
}
