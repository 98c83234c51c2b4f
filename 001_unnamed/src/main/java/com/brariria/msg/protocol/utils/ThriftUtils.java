package com.brariria.msg.protocol.utils;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;

/**
 * Packet bodies travel in Thrift's compact protocol, on both sides of the link.
 */
public class ThriftUtils {

    public static TSerializer createSerializer() {
        return new TSerializer(new TCompactProtocol.Factory());
    }

    public static TDeserializer createDeserializer() {
        return new TDeserializer(new TCompactProtocol.Factory());
    }
}
