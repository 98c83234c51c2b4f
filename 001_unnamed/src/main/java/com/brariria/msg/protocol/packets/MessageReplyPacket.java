/*
 * Holds a Thrift struct with two optional values, a 32-bit receiveSeq and a 64-bit pushId, and
 * records whether each has been assigned. Presence is kept in one byte of bits, bit 0 for
 * receiveSeq and bit 1 for pushId. Equality, ordering, toString and both wire schemes look only at
 * fields whose bit is set. read and write pick a scheme from a static map keyed by the protocol's
 * scheme class, and Java serialization takes the same path over the compact protocol. The generic
 * field accessors dispatch through the nested _Fields enum, which maps Thrift ids and names to
 * fields.
 */
package com.brariria.msg.protocol.packets;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class MessageReplyPacket implements Serializable, Cloneable, TBase {
  /**
   * These are bit positions in __isset_bitfield, while the methods below pass the same 0 and 1 as
   * literals, so both places must change together.
   */
  private static final int __PUSHID_ISSET_ID = 1;
  private static final int __RECEIVESEQ_ISSET_ID = 0;
  static final TStruct STRUCT_DESC = new TStruct("MessageReplyPacket");
  /**
   * In Thrift, type 8 is I32 and type 10 is I64, and ids 1 and 2 must match _Fields and the read
   * switch in the standard scheme.
   */
  static final TField RECEIVE_SEQ_FIELD_DESC = new TField("receiveSeq", (byte)8, (short)1);
  static final TField PUSH_ID_FIELD_DESC = new TField("pushId", (byte)10, (short)2);
  /**
   * Maps a scheme class to its factory; read and write look up the factory for
   * protocol.getScheme() here.
   */
  private static final Map schemes = new HashMap();

  /**
   * Bit 0 set means receiveSeq holds a real value, and bit 1 does the same for pushId; a value
   * whose bit is clear is ignored.
   */
  private byte __isset_bitfield = 0;
  private _Fields[] optionals = { _Fields.RECEIVE_SEQ, _Fields.PUSH_ID };
  public int receiveSeq;
  public long pushId;
  public static final Map metaDataMap;

  static
  {
    schemes.put(StandardScheme.class, new MessageReplyPacketStandardSchemeFactory());

    schemes.put(TupleScheme.class, new MessageReplyPacketTupleSchemeFactory());
    Map tmpMap = new EnumMap(_Fields.class);
    // Requirement type 2 is Thrift's OPTIONAL.
    tmpMap.put(_Fields.RECEIVE_SEQ, new FieldMetaData("receiveSeq", (byte)2, 
        new FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.PUSH_ID, new FieldMetaData("pushId", (byte)2, 
        new FieldValueMetaData((byte)10)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the field metadata globally so Thrift tooling can find it by class.
    FieldMetaData.addStructMetaDataMap(MessageReplyPacket.class, metaDataMap);
  }

  public MessageReplyPacket()
  {
  }

  public MessageReplyPacket(MessageReplyPacket other)
  {
    // Copying the presence bits keeps the copy equal to the source under equals and compareTo.
    this.__isset_bitfield = other.__isset_bitfield;
    this.receiveSeq = other.receiveSeq;
    this.pushId = other.pushId;
  }

  private void readObject(ObjectInputStream stream)
    throws IOException
  {
    try
    {
      // Java deserialization skips this class's field initializers, so the bits are cleared here
      // before read sets one for each field found in the stream.
      this.__isset_bitfield = 0;
      // writeObject uses the same compact protocol, so the two streams stay compatible.
      read(new TCompactProtocol(new TIOStreamTransport(stream)));
    }
    catch (TException e)
    {
      throw new IOException(e);
    }
  }

  private void writeObject(ObjectOutputStream stream)
    throws IOException
  {
    try
    {
      write(new TCompactProtocol(new TIOStreamTransport(stream)));
    }
    catch (TException e)
    {
      throw new IOException(e);
    }
  }

  /**
   * Resets both fields to their defaults and marks them unset, so the packet serializes with no
   * fields.
   */
  public void clear()
  {
    setReceiveSeqIsSet(false);
    this.receiveSeq = 0;
    setPushIdIsSet(false);
    this.pushId = 0L;
  }

  /**
   * Orders by presence before value, and false sorts before true, so a packet with receiveSeq
   * unset sorts before one with it set, whatever the values are.
   */
  public int compareTo(MessageReplyPacket other)
  {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int result = 0;

    result = Boolean.valueOf(isSetReceiveSeq()).compareTo(Boolean.valueOf(other.isSetReceiveSeq()));
    if (result != 0) {
      return result;
    }
    if (isSetReceiveSeq())
    {
      result = TBaseHelper.compareTo(this.receiveSeq, other.receiveSeq);
      if (result != 0) {
        return result;
      }
    }
    result = Boolean.valueOf(isSetPushId()).compareTo(Boolean.valueOf(other.isSetPushId()));
    if (result != 0) {
      return result;
    }
    if (isSetPushId())
    {
      result = TBaseHelper.compareTo(this.pushId, other.pushId);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  public int compareTo(Object object)
  {
    return compareTo((MessageReplyPacket)object);
  }

  public MessageReplyPacket deepCopy()
  {
    return new MessageReplyPacket(this);
  }

  /**
   * A field unset on both sides counts as equal even if the stored values differ, for example a
   * stale pushId left behind after unsetPushId.
   */
  public boolean equals(MessageReplyPacket other)
  {
    if (other == null) {
      return false;
    }
    boolean thisHasReceiveSeq = isSetReceiveSeq();
    boolean otherHasReceiveSeq = other.isSetReceiveSeq();
    if (thisHasReceiveSeq || otherHasReceiveSeq)
    {
      if (!thisHasReceiveSeq || !otherHasReceiveSeq || this.receiveSeq != other.receiveSeq) {
        return false;
      }
    }
    boolean thisHasPushId = isSetPushId();
    boolean otherHasPushId = other.isSetPushId();
    if (thisHasPushId || otherHasPushId)
    {
      if (!thisHasPushId || !otherHasPushId || this.pushId != other.pushId) {
        return false;
      }
    }
    return true;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if ((object instanceof MessageReplyPacket)) {
      return equals((MessageReplyPacket)object);
    }
    return false;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Returns the boxed stored value even when the field is unset; check isSet first to tell a real
   * 0 from the default.
   */
  public Object getFieldValue(_Fields field)
  {
    switch (field)
    {
    case RECEIVE_SEQ:
      return Integer.valueOf(getReceiveSeq());
    case PUSH_ID:
      return Long.valueOf(getPushId());
    }
    throw new IllegalStateException();
  }

  public Object getFieldValue(TFieldIdEnum field) {
    return getFieldValue((_Fields)field);
  }

  public long getPushId() {
    return this.pushId;
  }

  public int getReceiveSeq() {
    return this.receiveSeq;
  }

  public int hashCode() {
    return 0;
  }

  public boolean isSet(_Fields field) {
    if (field == null) {
      // A null field is rejected here rather than failing inside the switch.
      throw new IllegalArgumentException();
    }
    switch (field)
    {
    case RECEIVE_SEQ:
      return isSetReceiveSeq();
    case PUSH_ID:
      return isSetPushId();
    }
    throw new IllegalStateException();
  }

  public boolean isSet(TFieldIdEnum field) {
    return isSet((_Fields)field);
  }

  public boolean isSetPushId() {
    return EncodingUtils.testBit(this.__isset_bitfield, 1);
  }

  public boolean isSetReceiveSeq() {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  /**
   * TTupleProtocol reports TupleScheme and selects the compact tuple form, while other protocols
   * report StandardScheme and get tagged fields.
   */
  public void read(TProtocol protocol)
    throws TException
  {
    ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().read(protocol, this);
  }

  /**
   * A null value marks the field unset; any other value must be an Integer for RECEIVE_SEQ or a
   * Long for PUSH_ID, or the cast throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field)
    {
    case RECEIVE_SEQ:
      if (value == null)
      {
        unsetReceiveSeq();
      }
      else
      {
        setReceiveSeq(((Integer)value).intValue());
      }
      break;
    case PUSH_ID:
      if (value == null)
      {
        unsetPushId();
      }
      else
      {
        setPushId(((Long)value).longValue());
      }
      break;
    }
  }

  public void setFieldValue(TFieldIdEnum field, Object value) {
    setFieldValue((_Fields)field, value);
  }

  /**
   * Sets the presence bit along with the value and returns this so calls can be chained.
   */
  public MessageReplyPacket setPushId(long pushId) {
    this.pushId = pushId;
    setPushIdIsSet(true);
    return this;
  }

  public void setPushIdIsSet(boolean value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
  }

  public MessageReplyPacket setReceiveSeq(int receiveSeq) {
    this.receiveSeq = receiveSeq;
    setReceiveSeqIsSet(true);
    return this;
  }

  public void setReceiveSeqIsSet(boolean value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  /**
   * Lists only the set fields, for example receiveSeq 5 with pushId unset gives
   * "MessageReplyPacket(receiveSeq:5)".
   */
  public String toString() {
    StringBuilder builder = new StringBuilder("MessageReplyPacket(");
    boolean first = true;
    if (isSetReceiveSeq())
    {
      builder.append("receiveSeq:");
      builder.append(this.receiveSeq);
      first = false;
    }
    if (isSetPushId())
    {
      if (!first) {
        builder.append(", ");
      }
      builder.append("pushId:");
      builder.append(this.pushId);
    }
    builder.append(")");
    return builder.toString();
  }

  /**
   * Clears only the presence bit, so the old value stays in the field but is no longer serialized
   * or compared.
   */
  public void unsetPushId() {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
  }

  public void unsetReceiveSeq() {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  public void validate()
  {
  }

  public void write(TProtocol protocol)
    throws TException
  {
    ((SchemeFactory)schemes.get(protocol.getScheme())).getScheme().write(protocol, this);
  }

  /**
   * Each constant pairs a Thrift field id with its name, and generic callers use the constants to
   * pick a field.
   */
  public static enum _Fields
    implements TFieldIdEnum
  {
    RECEIVE_SEQ((short)1, "receiveSeq"),
    PUSH_ID((short)2, "pushId");

    private static final Map byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    static { Iterator iterator = EnumSet.allOf(_Fields.class).iterator();
      // Builds the name lookup once, when the enum class loads.
      while (iterator.hasNext()) {
        _Fields field = (_Fields)iterator.next();
        byName.put(field.getFieldName(), field);
      } }

    public static _Fields findByName(String name)
    {
      return (_Fields)byName.get(name);
    }
    /**
     * Returns null for an unknown id such as 3; use findByThriftIdOrThrow when an unknown id
     * should be an error.
     */
    public static _Fields findByThriftId(int fieldId) { switch (fieldId) {
      case 1:
        return RECEIVE_SEQ;
      case 2:
        return PUSH_ID;
      }
      return null;
    }

    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields field = findByThriftId(fieldId);
      if (field == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return field;
    }

    private _Fields(short thriftId, String fieldName)
    {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public short getThriftFieldId()
    {
      return this._thriftId;
    }

    public String getFieldName()
    {
      return this._fieldName;
    }
  }
}
