package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The sync protocol on a "sync:" stream: each request is an id, a length and its bytes in one WRTE;
 * each reply (STAT, DATA, DONE, OKAY, FAIL) comes in a WRTE of its own.
 */
public class AdbSyncSession extends AdbSyncChannel {
    static final int STAT = 0x54415453;
    private static final int RECV = 0x56434552;
    private static final int SEND = 0x444e4553;
    private static final int DATA = 0x41544144;
    static final int DONE = 0x454e4f44;
    static final int FAIL = 0x4c494146;
    private static final int QUIT = 0x54495551;
    private static final int FILE_MODE = 0100644;

    private final BlockingQueue<ByteBuffer> replies = new LinkedBlockingQueue<ByteBuffer>();

    public AdbSyncSession(AdbDevice2 device, int localStreamId) {
        super(device, localStreamId);
    }

    @Override
    public void handleMessage(AdbMessage message) {
        super.handleMessage(message);
        if (message.getCommand() == AdbMessage.WRTE && matchesHeader(message.getPayload(), DATA))
            replies.add(message.getPayload());
    }

    @Override
    protected void onOkay(AdbMessage message) {
        replies.add(message.getPayload());
    }

    @Override
    protected void onFail(AdbMessage message) {
        replies.add(message.getPayload());
    }

    @Override
    protected void onDone(AdbMessage message) {
        replies.add(message.getPayload());
    }

    @Override
    protected void onStat(AdbMessage message) {
        replies.add(message.getPayload());
    }

    private void request(int id, int value, byte[] data, int length) throws AdbProtocolException, AdbSocketException {
        ByteBuffer packet = ByteBuffer.allocate(8 + length).order(ByteOrder.LITTLE_ENDIAN);
        packet.putInt(id).putInt(value).put(data, 0, length);
        if (!writeAndWait(packet.array()))
            throw new AdbSocketException("sync request not taken");
    }

    private void request(int id, String path) throws AdbProtocolException, AdbSocketException {
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        request(id, name.length, name, name.length);
    }

    /** The next reply; a FAIL becomes the exception with the device's message. */
    private ByteBuffer reply() throws AdbProtocolException, AdbSocketException {
        ByteBuffer reply;
        try {
            reply = replies.poll(AdbConstants.getTimeOut(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            reply = null;
        }
        if (reply == null)
            throw new AdbSocketException("no sync reply");
        if (reply.getInt(0) == FAIL)
            throw new AdbProtocolException(new String(reply.array(), 8, reply.getInt(4), StandardCharsets.UTF_8));
        return reply;
    }

    public FileStat stat(String path) throws AdbProtocolException, AdbSocketException {
        request(STAT, path);
        ByteBuffer reply = reply();
        return new FileStat(reply.getInt(4), reply.getInt(8), reply.getInt(12));
    }

    public void pullFile(String remotePath, String localPath, SyncTransferListener listener) throws IOException, AdbProtocolException, AdbSocketException {
        request(RECV, remotePath);
        OutputStream out = new FileOutputStream(localPath);
        try {
            for (ByteBuffer reply = reply(); reply.getInt(0) == DATA; reply = reply()) {
                out.write(reply.array(), 8, reply.getInt(4));
                listener.advance(reply.getInt(4));
            }
        } finally {
            out.close();
        }
    }

    /** Opens the session, sends the file in DATA pieces, and ends it once the device has stored it. */
    public void pushFile(String localPath, String remotePath, SyncTransferListener listener) throws IOException, AdbProtocolException, AdbSocketException {
        if (!syncHandshake())
            throw new AdbSocketException("sync service refused");
        request(SEND, remotePath + "," + FILE_MODE);
        InputStream in = new FileInputStream(localPath);
        try {
            byte[] buffer = new byte[device.getMaxData() - 8];
            for (int n; (n = in.read(buffer)) > 0; listener.advance(n))
                request(DATA, n, buffer, n);
        } finally {
            in.close();
        }
        request(DONE, (int) (new File(localPath).lastModified() / 1000), new byte[0], 0);
        try {
            reply();
        } finally {
            close();
        }
    }

    /** Says QUIT to the sync service, then closes the stream. */
    @Override
    public boolean close() {
        try {
            request(QUIT, 0, new byte[0], 0);
        } catch (Exception e) {
            // the stream is going anyway
        }
        return super.close();
    }
}
