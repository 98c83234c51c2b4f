/*
 * Converts between Packets and byte buffers. The layout is a 6-byte head (version byte, order
 * byte, big-endian int sequence) followed by a Thrift-serialized body. decode reads the head, then
 * finds the body's class from the order byte through MessageProtocalConstants.ORDER_PACKET_DICT
 * and deserializes the remaining bytes into a new instance. encode does the reverse. Separate
 * helpers apply or undo gzip and TEA encryption on raw bytes according to a flag byte, but encode
 * and decode do not call them.
 */
package com.brariria.msg.protocol.packets;

import com.brariria.msg.protocol.utils.Compression;
import com.brariria.msg.protocol.utils.Crypter;
import com.brariria.msg.protocol.utils.ThriftUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;


public class PacketCodec {


    /**
     * 1 version byte + 1 order byte + 4 sequence bytes. A 10-byte buffer therefore leaves 4 body
     * bytes.
     */
    public static final int HEAD_LENGTH = 6;
    private static ConcurrentHashMap packetClassCache = new ConcurrentHashMap();
    protected static final Crypter mCrypter = new Crypter();

    /**
     * Consumes the buffer from its current position to its limit. Every byte after the head is
     * handed to the deserializer as the body.
     */
    public static Packet decode(ByteBuffer content) throws PacketParseException {
        TDeserializer tDeserializer = ThriftUtils.createDeserializer();
        Packet packet = new Packet();
        PacketHead head = parseHeader(content, tDeserializer);
        packet.setHead(head);

        try {
            Class tBaseClazz = getTBaseClazz(head.getOrder());
            if (tBaseClazz == null) {
                // This throw sits inside the try, so the catch below rethrows it wrapped as the
                // cause of the body-parse PacketParseException.
                throw new PacketParseException("无法识别的命令字， cmd：" + head.getOrder());
            }

            // The registered class needs an accessible no-argument constructor for newInstance.
            TBase tBase = (TBase) tBaseClazz.newInstance();

            byte[] dataBytes = new byte[content.remaining()];
            content.get(dataBytes);
            tDeserializer.deserialize(tBase, dataBytes);
            packet.setContent(tBase);

        } catch (Exception e) {

            throw new PacketParseException("解析数据包体发生错误， cmd：" + head.getOrder(), e);
        }

        return packet;


    }

    private static PacketHead parseHeader(ByteBuffer content, TDeserializer tDeserializer) throws PacketParseException {
        PacketHead head = new PacketHead();

        // Rejects buffers shorter than 6 bytes before any byte is consumed, so none of the three
        // reads below can underflow.
        if (content.remaining() < HEAD_LENGTH) {

            throw new PacketParseException("错误的数据包，数据包的长度小于6个字节");
        }

        head.setVersion(content.get());
        head.setOrder(content.get());
        head.setSeq(content.getInt());

        return head;
    }






    /**
     * Sizes the buffer exactly to head plus body, writes both, then flips it so position 0 and
     * limit equal the total length, ready to read or send.
     */
    public static ByteBuffer encode(Packet packet) throws PacketParseException {

        TSerializer tSerializer = ThriftUtils.createSerializer();

        try {

            byte[] dataBytes = tSerializer.serialize(packet.content);

            ByteBuffer bb = ByteBuffer.allocate(dataBytes.length + HEAD_LENGTH);

            serializeHead(bb, packet.head);

            bb.put(dataBytes);


            ((Buffer) bb).flip();

            return bb;

        } catch (Exception e) {

            throw new PacketParseException("encode object error, head:" + packet.head.toString(), e);
        }

    }

    private static void serializeHead(ByteBuffer bb, PacketHead head) {

        // Writes the version stored in the head as is; getCurrentVersion is not consulted here.
        bb.put(head.version);
        bb.put(head.getOrder());
        bb.putInt(head.getSeq());
    }


    public static int getCurrentVersion() {
        return 1;
    }

    /**
     * Any failure is printed and then rethrown unchecked, so callers registering at startup stop
     * on the first bad class.
     */
    public static void registerPacketClass(Class TBaseClazz) {
        try {
            PacketCodec.doregister(TBaseClazz);
        } catch (Exception e) {
            System.out.println("注册数据包类:" + TBaseClazz.getName() + "出错，错误信息：" + e.getMessage());
            e.printStackTrace();
            throw new RuntimeException("注册数据包类:" + TBaseClazz.getName() + "出错，错误信息：" + e.getMessage(), e);
        }
        System.out.println("注册Packet类：" + TBaseClazz.getName());
    }

    private static Class getTBaseClazz(byte cmd) throws ClassNotFoundException {

        if (!MessageProtocalConstants.ORDER_PACKET_DICT.containsKey(cmd)) {
            return null;
        }

        // The dictionary value is treated as a class name in this package, for example a name such
        // as "OnlineCheckPacket".
        return Class.forName("com.brariria.msg.protocol.packets." + MessageProtocalConstants.ORDER_PACKET_DICT.get(cmd));

    }

    private static void doregister(Class packetclazz) {

    }


    /**
     * Undoes doEncryptCompression in reverse order, decrypting first and then gunzipping. For flag
     * 3 that is TEA decryption followed by unGZip. A flag of 0 returns the same array, and a flag
     * like 4 that sets neither bit also returns the input unchanged.
     */
    public static byte[] doDecryptUnCompression(byte[] bytes, byte dataEncryptCompression) {

        if (dataEncryptCompression == 0) {
            return bytes;
        }

        PacketCodec$CodecContext codecContext = new PacketCodec$CodecContext().setEncryptCompression(dataEncryptCompression);

        if (codecContext.isEncrept) {

            bytes = mCrypter.decryptByTea(bytes);
        }

        if (codecContext.isCompress) {

            bytes = Compression.unGZip(bytes);
        }

        return bytes;

    }

    public static byte[] doEncryptCompression(byte[] bytes, byte dataEncryptCompression) {

        if (dataEncryptCompression == 0) {
            return bytes;
        }

        PacketCodec$CodecContext codecContext = new PacketCodec$CodecContext().setEncryptCompression(dataEncryptCompression);

        // Compresses before encrypting, so the decrypt side must decrypt before decompressing.
        // Swapping either order breaks the round trip.
        if (codecContext.isCompress) {

            bytes = Compression.gZip(bytes);
        }

        if (codecContext.isEncrept) {

            bytes = mCrypter.encryptByTea(bytes);
        }

        return bytes;
    }

}
