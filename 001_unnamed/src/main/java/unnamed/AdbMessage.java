package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One ADB packet: a 24-byte little-endian header (command, arg0, arg1, payload length, payload
 * checksum, command ^ 0xFFFFFFFF) and the payload.
 */
public class AdbMessage {
    public static final int CNXN = 0x4e584e43;
    public static final int AUTH = 0x48545541;
    public static final int OPEN = 0x4e45504f;
    public static final int OKAY = 0x59414b4f;
    public static final int WRTE = 0x45545257;
    public static final int CLSE = 0x45534c43;

    private final int command;
    private final int arg0;
    private final int arg1;
    private final byte[] data;

    public AdbMessage(int command, int arg0, int arg1, byte[] data) {
        this.command = command;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.data = data == null ? new byte[0] : data;
    }

    public int getCommand() {
        return command;
    }

    public int getArg0() {
        return arg0;
    }

    public int getArg1() {
        return arg1;
    }

    public int getDataLength() {
        return data.length;
    }

    /** The payload in a heap buffer of its exact size, little-endian. */
    public ByteBuffer getPayload() {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int checksum(byte[] data) {
        int sum = 0;
        for (byte b : data)
            sum += b & 0xff;
        return sum;
    }

    public byte[] toBytes() {
        byte[] packet = new byte[24 + data.length];
        LittleEndianUtils.writeIntLe(command, packet, 0);
        LittleEndianUtils.writeIntLe(arg0, packet, 4);
        LittleEndianUtils.writeIntLe(arg1, packet, 8);
        LittleEndianUtils.writeIntLe(data.length, packet, 12);
        LittleEndianUtils.writeIntLe(checksum(data), packet, 16);
        LittleEndianUtils.writeIntLe(~command, packet, 20);
        System.arraycopy(data, 0, packet, 24, data.length);
        return packet;
    }

    /** Reads the next packet; a wrong magic or checksum is a protocol error. */
    public static AdbMessage read(InputStream in) throws IOException, AdbProtocolException {
        DataInputStream input = new DataInputStream(in);
        byte[] header = new byte[24];
        input.readFully(header);
        int command = LittleEndianUtils.readIntLe(header, 0);
        if (LittleEndianUtils.readIntLe(header, 20) != ~command)
            throw new AdbProtocolException("bad magic for command " + Integer.toHexString(command));
        int length = LittleEndianUtils.readIntLe(header, 12);
        byte[] data = new byte[length];
        input.readFully(data);
        if (checksum(data) != LittleEndianUtils.readIntLe(header, 16))
            throw new AdbProtocolException("bad checksum");
        return new AdbMessage(command, LittleEndianUtils.readIntLe(header, 4), LittleEndianUtils.readIntLe(header, 8), data);
    }
}
