/*
 * Exposes an AdbTcpChannel, which the device opens when the socket is built, through the AdbSocket
 * interface. connect ignores the host and uses only the port, and close shuts the channel only
 * while it is still connected.
 */
package unnamed;

public class AdbTcpSocket implements AdbSocket {
    private final AdbTcpChannel channel;

    public AdbTcpSocket(AdbDevice2 device) {
        channel = device.openTcpChannel();
    }

    @Override
    public boolean connect(String host, int port) {
        return channel.connectTcp(port);
    }

    @Override
    public boolean write(byte[] buffer) {
        return channel.sendBytes(buffer, 0, buffer.length);
    }

    @Override
    public void close() {
        channel.disconnectIfConnected();
    }

    @Override
    public void setListener(AdbDataListener listener) {
        channel.setListener(listener);
    }
}
