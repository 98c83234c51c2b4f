package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One device on the ADB wire (the USB cable's bulk endpoints, as two streams): the CNXN handshake, a reader
 * thread that hands each packet to its stream by local id, and the streams opened on it.
 */
public class AdbDevice2 {
    private static final int VERSION = 0x01000000;
    private static final int MAX_DATA = 4096;

    public volatile boolean alive;
    private final String serial;
    private final InputStream in;
    private final OutputStream out;
    private int maxData = MAX_DATA;
    private final Map<Integer, AbstractAdbStream> streams = new ConcurrentHashMap<Integer, AbstractAdbStream>();
    private final AtomicInteger lastId = new AtomicInteger();

    public AdbDevice2(String serial, InputStream in, OutputStream out) {
        this.serial = serial;
        this.in = in;
        this.out = out;
    }

    public String getSerial() {
        return serial;
    }

    int getMaxData() {
        return maxData;
    }

    /** Sends CNXN and waits for the device's; then starts reading. False when the device asks for AUTH. */
    public boolean connect() {
        if (!send(new AdbMessage(AdbMessage.CNXN, VERSION, MAX_DATA, "host::\0".getBytes(StandardCharsets.UTF_8))))
            return false;
        try {
            AdbMessage reply = AdbMessage.read(in);
            if (reply.getCommand() != AdbMessage.CNXN) {
                Log.w("AdbDevice2", "device " + serial + " did not accept the connection");
                close();
                return false;
            }
            maxData = Math.min(MAX_DATA, reply.getArg1());
        } catch (Exception e) {
            close();
            return false;
        }
        alive = true;
        Thread reader = new Thread("adb " + serial) {
            @Override
            public void run() {
                readPackets();
            }
        };
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    private void readPackets() {
        try {
            while (alive) {
                AdbMessage message = AdbMessage.read(in);
                AbstractAdbStream stream = streams.get(message.getArg1());
                if (stream == null)
                    continue;
                if (message.getCommand() == AdbMessage.CLSE)
                    streams.remove(message.getArg1());
                stream.handleMessage(message);
            }
        } catch (Exception e) {
            Log.w("AdbDevice2", "device " + serial + " lost: " + e.getMessage());
        }
        close();
    }

    boolean send(AdbMessage message) {
        try {
            synchronized (out) {
                out.write(message.toBytes());
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    void remove(int localId) {
        streams.remove(localId);
    }

    private <T extends AbstractAdbStream> T register(T stream) {
        streams.put(stream.localId, stream);
        return stream;
    }

    private int nextId() {
        return lastId.incrementAndGet();
    }

    public AdbTcpChannel openTcpChannel() {
        return register(new AdbTcpChannel(this, nextId()));
    }

    public AdbSyncSession openSyncSession() {
        return register(new AdbSyncSession(this, nextId()));
    }

    public AdbSyncSession openPushSession() {
        return openSyncSession();
    }

    /**
     * Runs "shell:<command>" and hands its output to the listener until the device closes the stream;
     * no end within the time is an exception.
     */
    public void shell(String command, final AdbStreamListener listener, long timeoutMs) throws AdbSocketException {
        AbstractAdbStream stream = register(new AbstractAdbStream(this, nextId()) {
            @Override
            public void handleMessage(AdbMessage message) {
                super.handleMessage(message);
                if (message.getCommand() == AdbMessage.WRTE) {
                    sendOkay();
                    listener.addOutput(message.getPayload().array(), 0, message.getDataLength());
                    if (listener.isCancelled())
                        close();
                }
            }
        });
        if (!stream.open("shell:" + command))
            throw new AdbSocketException("device connection lost");
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (stream) {
            while (!stream.closed && !listener.isCancelled()) {
                long left = end - System.currentTimeMillis();
                if (!alive || left <= 0) {
                    stream.close();
                    throw new AdbSocketException(alive ? "shell " + command + " took over " + timeoutMs + " ms" : "device lost");
                }
                try {
                    stream.wait(left);
                } catch (InterruptedException e) {
                    throw new AdbSocketException("interrupted");
                }
            }
        }
        listener.flush();
    }

    /** Drops the connection; every stream waiting on it ends. */
    public void close() {
        alive = false;
        try {
            in.close();
            out.close();
        } catch (IOException e) {
            // already closed
        }
        for (AbstractAdbStream stream : streams.values()) {
            synchronized (stream) {
                stream.closed = true;
                stream.notifyAll();
            }
        }
        streams.clear();
    }
}
