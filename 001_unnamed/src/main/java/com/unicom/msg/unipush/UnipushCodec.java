/*
 * Converts UnipushInfo objects to and from Thrift byte arrays, and moves them in and out of the
 * data field of a MessagePacket. On the way in, a packet must be message type 3 and carry data.
 * Its bytes are first passed through PacketCodec's decrypt and decompress step when the packet
 * names an encoding, and only then deserialized. On the way out, the steps run in reverse order.
 * Failures in either Thrift step are rethrown as PacketParseException.
 */
package com.unicom.msg.unipush;

import com.brariria.msg.protocol.packets.MessagePacket;
import com.brariria.msg.protocol.packets.PacketCodec;
import com.brariria.msg.protocol.packets.PacketParseException;
import com.brariria.msg.protocol.utils.ThriftUtils;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;

/**
 * 联通推送协议解析工具类
 */
public class UnipushCodec{


	/**
	 * 将字节数组解析为对象
	 * @param pack 字节数组
	 * @return UnipushInfo对象
	 * @throws PacketParseException
	 */
	public static UnipushInfo decode(byte[] pack) throws PacketParseException{

		TDeserializer  deserializer = ThriftUtils.createDeserializer();
        UnipushInfo info = new UnipushInfo();
        try {
            // Any exception from deserializing, not only TException, is wrapped, and the cause is
            // kept.
            deserializer.deserialize(info, pack);
        } catch (Exception e) {
            throw new PacketParseException("解析Unipush数据包体发生错误", e);
        }

        return info;
	}

	/**
	 * 消息体解析(给转发模块使用)
	 * @param msg 消息包对象
	 * @return UnipushInfo对象
	 * @throws PacketParseException
	 */
	public static UnipushInfo decodeUnipushFromMessage(MessagePacket msg) throws PacketParseException{

		// 3 为Unipush消息类型
		if(msg.getMessageType() == 3 && msg.isSetData())	{

			// The payload is transformed only when the packet carries an encoding setting;
			// otherwise the raw bytes go straight to decode.
			byte[] data = msg.getData();

			if (msg.isSetEncryptCompressionEncode()) {
				data = PacketCodec.doDecryptUnCompression(data, msg.getEncryptCompressionEncode());
			}

			return decode(data);
		}

		/* null也属于正常的情况 */
		return null;
	}

	/**
	 * 将UnipushInfo对象序列化
	 * @param info UnipushInfo对象
	 * @return 字节数组
	 * @throws PacketParseException
	 */
	protected static byte[] encode( UnipushInfo info) throws PacketParseException{

		TSerializer serializer = ThriftUtils.createSerializer();

		byte[] pack = null;
        try {
        	pack = serializer.serialize(info);
        } catch (TException e) {
            // The object's toString is appended, so the exception text shows the field values that
            // failed to serialize.
            throw new PacketParseException("序列化Unipush对象发生错误" + info.toString(),  e);
        }

		return pack;
	}

	/**
	 * 序列化Unipush对象
	 * @param info Unipush对象
	 * @return 字节数组
	 * @throws PacketParseException
	 */
	public static byte[] encodeUnipushInfo(UnipushInfo info) throws PacketParseException{

		return encode(info);

	}

	/**
	 * 将UnipushInfo设置为消息包的消息体(给转发模块使用)
	 * @param msg 消息包对象
	 * @param info UnipushInfo对象
	 * @throws PacketParseException
	 */
	public static void encodeUnipushToMessage(MessagePacket msg, UnipushInfo info) throws PacketParseException{
		// Serializing happens before msg is touched, so a failed encode leaves the packet's type
		// and data unchanged.
		byte[] data = encode(info);

		// 3 为Unipush消息类型
		msg.setMessageType((byte) 3);

		// The encoding already stored on msg is reused, so callers must set it before this call
		// for the payload to be encrypted or compressed.
		if (msg.isSetEncryptCompressionEncode()) {
			data = PacketCodec.doEncryptCompression(data, msg.getEncryptCompressionEncode());
		}

		msg.setData(data);

	}

}
