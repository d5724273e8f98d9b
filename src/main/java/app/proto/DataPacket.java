/*
 * Holds one packet record as a protobuf-lite message with seven optional fields (payload, address,
 * sequence, rssi, timestamp, durationNanos, txPower) and converts it to and from the protobuf wire
 * format. Each setter and each parsed tag sets a bit in presenceBits. writeTo, getSerializedSize
 * and the merge logic read those bits, so only fields that were set get encoded or merged. The
 * protobuf runtime drives parsing, building, merging and parser creation through dynamicMethod.
 * DataPacketBuilder changes its message only after copyOnWrite. Bytes the parser does not
 * recognise are kept in unknownFields and written back out.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class DataPacket extends GeneratedMessageLite<DataPacket, DataPacket.DataPacketBuilder> implements DataPacketOrBuilder
{
    /**
     * Shared immutable empty message. fromBytes, newBuilder and parser() all start from it, and
     * dynamicMethod returns it for IS_INITIALIZED, GET_DEFAULT_INSTANCE and after stream merging.
     */
    public static final DataPacket DEFAULT_INSTANCE;
    /**
     * Encoded as a uint64 varint, so a value above Long.MAX_VALUE read from the wire shows up
     * negative in Java.
     */
    public long durationNanos;
    /**
     * Encoded as uint32, so a negative int takes the full five-byte varint.
     */
    public int txPower;
    public ByteString address;
    /**
     * Encoded zigzag as sint32: -60 maps to 119, which fits in one varint byte, so the field costs
     * two bytes with its tag.
     */
    public int rssi;
    /**
     * Created lazily on the first GET_PARSER request. It is volatile so the double-checked lock in
     * dynamicMethod hands a fully built parser to other threads.
     */
    public static volatile Parser<DataPacket> PARSER;
    public ByteString payload;
    /**
     * Bit per field: 0x1 payload, 0x2 address, 0x4 sequence, 0x8 rssi, 0x10 timestamp, 0x20
     * durationNanos, 0x40 txPower.
     */
    public int presenceBits;
    public int sequence;
    public long timestamp;
    
    static {
        (DEFAULT_INSTANCE = new DataPacket()).makeImmutable();
    }
    
    /**
     * Byte fields start as ByteString.EMPTY rather than null, so writeTo, getSerializedSize and
     * VISIT can read them whether or not their presence bit is set.
     */
    public DataPacket() {
        this.address = ByteString.EMPTY;
        this.payload = ByteString.EMPTY;
    }
    
    /**
     * Parses a complete encoded message by way of the default instance and throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static DataPacket fromBytes(final byte[] array) throws InvalidProtocolBufferException {
        return (DataPacket)GeneratedMessageLite.parseFrom(DataPacket.DEFAULT_INSTANCE, array);
    }
    
    public static DataPacketBuilder newBuilder() {
        return (DataPacketBuilder)DataPacket.DEFAULT_INSTANCE.toBuilder();
    }
    
    public static Parser<DataPacket> parser() {
        return DataPacket.DEFAULT_INSTANCE.getParserForType();
    }
    
    /**
     * Null is rejected before the presence bit is touched, so a failed call leaves the message
     * unchanged. Once the bit is set, even an empty address is encoded, as a tag plus a zero
     * length, two bytes.
     */
    public static void setAddress(final DataPacket dataPacket, final ByteString address) {
        if (address == null) {
            throw new NullPointerException();
        }
        dataPacket.presenceBits |= 0x2;
        dataPacket.address = address;
    }
    
    public static void setPayload(final DataPacket dataPacket, final ByteString payload) {
        if (payload == null) {
            throw new NullPointerException();
        }
        dataPacket.presenceBits |= 0x1;
        dataPacket.payload = payload;
    }
    
    /**
     * Writes present fields in field-number order 1 to 7, matching the sizes summed by
     * getSerializedSize. Unknown fields go last so unrecognised input round-trips. A field whose
     * bit is clear is left out even if it holds a non-default value.
     */
    public void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        if ((0x1 & this.presenceBits) == 0x1) {
            codedOutputStream.writeBytes(1, this.payload);
        }
        if ((0x2 & this.presenceBits) == 0x2) {
            codedOutputStream.writeBytes(2, this.address);
        }
        if ((0x4 & this.presenceBits) == 0x4) {
            codedOutputStream.writeSInt32(3, this.sequence);
        }
        if ((0x8 & this.presenceBits) == 0x8) {
            codedOutputStream.writeSInt32(4, this.rssi);
        }
        if ((0x10 & this.presenceBits) == 0x10) {
            codedOutputStream.writeUInt64(5, this.timestamp);
        }
        if ((0x20 & this.presenceBits) == 0x20) {
            codedOutputStream.writeUInt64(6, this.durationNanos);
        }
        if ((0x40 & this.presenceBits) == 0x40) {
            codedOutputStream.writeUInt32(7, this.txPower);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }
    
    /**
     * Sums the encoded size of each present field plus unknown fields and caches the total in
     * memoizedSerializedSize, where -1 means not yet computed. The cache holds only while the
     * fields stay as they were at the first call. Example: a 3-byte payload alone costs 1 tag
     * byte, 1 length byte and 3 data bytes, so 5.
     */
    public int getSerializedSize() {
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        int size = 0;
        if ((0x1 & this.presenceBits) == 0x1) {
            size = (0 + CodedOutputStream.computeBytesSize(1, this.payload));
        }
        if ((0x2 & this.presenceBits) == 0x2) {
            size += CodedOutputStream.computeBytesSize(2, this.address);
        }
        // Sequence and rssi use zigzag (sint32), so -1 costs one byte instead of ten.
        if ((0x4 & this.presenceBits) == 0x4) {
            size += CodedOutputStream.computeSInt32Size(3, this.sequence);
        }
        if ((0x8 & this.presenceBits) == 0x8) {
            size += CodedOutputStream.computeSInt32Size(4, this.rssi);
        }
        if ((0x10 & this.presenceBits) == 0x10) {
            size += CodedOutputStream.computeUInt64Size(5, this.timestamp);
        }
        if ((0x20 & this.presenceBits) == 0x20) {
            size += CodedOutputStream.computeUInt64Size(6, this.durationNanos);
        }
        if ((0x40 & this.presenceBits) == 0x40) {
            size += CodedOutputStream.computeUInt32Size(7, this.txPower);
        }
        this.memoizedSerializedSize = size + this.unknownFields.getSerializedSize();
        return this.memoizedSerializedSize;
    }
    
    /**
     * Single entry point the protobuf-lite runtime calls for each operation, chosen by
     * methodToInvoke. o and o2 carry arguments that depend on the operation. Cases that break out
     * of the switch return the default instance.
     */
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        switch (methodToInvoke) {
            // Any non-null result counts as initialized, and the default instance is returned
            // unconditionally, so every DataPacket passes the check.
            case IS_INITIALIZED: {
                return DataPacket.DEFAULT_INSTANCE;
            }
            // Nothing to freeze: every field is a primitive or an immutable ByteString.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new DataPacket();
            }
            case NEW_BUILDER: {
                // Null goes to the marker argument, which the constructor ignores.
                return new DataPacketBuilder(null);
            }
            case VISIT: {
                // o is the visitor and o2 the other message. Each visit call receives both
                // presence flags and both values and returns the value this message keeps.
                final Visitor visitor = (Visitor)o;
                final DataPacket dataPacket = (DataPacket)o2;
                this.payload = visitor.visitByteString((this.presenceBits & 0x1) == 0x1, this.payload, (dataPacket.presenceBits & 0x1) == 0x1, dataPacket.payload);
                this.address = visitor.visitByteString((this.presenceBits & 0x2) == 0x2, this.address, (dataPacket.presenceBits & 0x2) == 0x2, dataPacket.address);
                this.sequence = visitor.visitInt((this.presenceBits & 0x4) == 0x4, this.sequence, (dataPacket.presenceBits & 0x4) == 0x4, dataPacket.sequence);
                this.rssi = visitor.visitInt((this.presenceBits & 0x8) == 0x8, this.rssi, (dataPacket.presenceBits & 0x8) == 0x8, dataPacket.rssi);
                this.timestamp = visitor.visitLong((this.presenceBits & 0x10) == 0x10, this.timestamp, (dataPacket.presenceBits & 0x10) == 0x10, dataPacket.timestamp);
                this.durationNanos = visitor.visitLong((this.presenceBits & 0x20) == 0x20, this.durationNanos, (dataPacket.presenceBits & 0x20) == 0x20, dataPacket.durationNanos);
                this.txPower = visitor.visitInt((this.presenceBits & 0x40) == 0x40, this.txPower, (dataPacket.presenceBits & 0x40) == 0x40, dataPacket.txPower);
                // Only a merge takes on the other message's presence bits. Other visitors leave
                // this message's bits as they are.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.presenceBits |= dataPacket.presenceBits;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                final CodedInputStream codedInputStream = (CodedInputStream)o;
                final ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite)o2;
                try {
                    boolean b = true;
                    // Each tag is the field number shifted left three bits plus the wire type. The
                    // loop ends on tag 0, which marks end of input, or when parseUnknownField
                    // returns false.
                    while (b) {
                        final int tag = codedInputStream.readTag();
                        switch (tag) {
                            default: {
                                // Unrecognised tags are stored in unknownFields. A false result,
                                // as for an end-group tag, stops the loop.
                                if (parseUnknownField(tag, codedInputStream)) {
                                    continue;
                                }
                                b = false;
                                continue;
                            }
                            case 0: {
                                b = false;
                                continue;
                            }
                            // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // bytes field.
                            case 10: {
                                this.presenceBits |= 0x1;
                                this.payload = codedInputStream.readBytes();
                                continue;
                            }
                            case 18: {
                                this.presenceBits |= 0x2;
                                this.address = codedInputStream.readBytes();
                                continue;
                            }
                            // 24 is field 3 with wire type 0 (3 << 3), a varint decoded from
                            // zigzag form.
                            case 24: {
                                this.presenceBits |= 0x4;
                                this.sequence = codedInputStream.readSInt32();
                                continue;
                            }
                            case 32: {
                                this.presenceBits |= 0x8;
                                this.rssi = codedInputStream.readSInt32();
                                continue;
                            }
                            // 40 is field 5 with wire type 0 (5 << 3), read as an unsigned 64-bit
                            // varint.
                            case 40: {
                                this.presenceBits |= 0x10;
                                this.timestamp = codedInputStream.readUInt64();
                                continue;
                            }
                            case 48: {
                                this.presenceBits |= 0x20;
                                this.durationNanos = codedInputStream.readUInt64();
                                continue;
                            }
                            case 56: {
                                this.presenceBits |= 0x40;
                                this.txPower = codedInputStream.readUInt32();
                                continue;
                            }
                        }
                    }
                }
                catch (InvalidProtocolBufferException ex) {
                    // Parse errors are wrapped in RuntimeException because dynamicMethod declares
                    // no checked exceptions, and the partly filled message travels with the error.
                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                }
                catch (IOException ex2) {
                    // A plain IOException is first turned into InvalidProtocolBufferException, so
                    // both failure paths carry the same exception type.
                    throw new RuntimeException(new InvalidProtocolBufferException(ex2.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            // Falls through to the return after the switch, which yields the default instance.
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Double-checked locking: the unsynchronised check skips the lock once the parser
                // exists, and the second check inside the lock stops two threads from each
                // creating one.
                if (DataPacket.PARSER == null) {
                    synchronized (DataPacket.class) {
                        if (DataPacket.PARSER == null) {
                            DataPacket.PARSER = new DefaultInstanceBasedParser(DataPacket.DEFAULT_INSTANCE);
                        }
                    }
                }
                return DataPacket.PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return DataPacket.DEFAULT_INSTANCE;
    }
    
    public static final class DataPacketBuilder extends Builder<DataPacket, DataPacketBuilder> implements DataPacketOrBuilder
    {
        public DataPacketBuilder() {
            super(DataPacket.DEFAULT_INSTANCE);
        }
        
        // Accessor constructor; the marker argument is not used.
        public DataPacketBuilder(final MetricsOrBuilder marker) {
            super(DataPacket.DEFAULT_INSTANCE);
        }
        
        public DataPacketBuilder setAddress(final ByteString address) {
            // copyOnWrite runs before every change, so a message already built from this builder
            // keeps its values when later setters run.
            this.copyOnWrite();
            // Delegates to the static setter, which rejects null before setting bit 0x2.
            DataPacket.setAddress((DataPacket)this.instance, address);
            return this;
        }
        
        public DataPacketBuilder setRssi(final int rssi) {
            this.copyOnWrite();
            final DataPacket dataPacket = (DataPacket)this.instance;
            // Every primitive setter follows the same order: copy, set the presence bit, store the
            // value.
            dataPacket.presenceBits |= 0x8;
            ((DataPacket)this.instance).rssi = rssi;
            return this;
        }
        
        public DataPacketBuilder setPayload(final ByteString payload) {
            this.copyOnWrite();
            DataPacket.setPayload((DataPacket)this.instance, payload);
            return this;
        }
        
        public DataPacketBuilder setSequence(final int sequence) {
            this.copyOnWrite();
            final DataPacket dataPacket = (DataPacket)this.instance;
            dataPacket.presenceBits |= 0x4;
            ((DataPacket)this.instance).sequence = sequence;
            return this;
        }
        
        public DataPacketBuilder setTimestamp(final long timestamp) {
            this.copyOnWrite();
            final DataPacket dataPacket = (DataPacket)this.instance;
            dataPacket.presenceBits |= 0x10;
            ((DataPacket)this.instance).timestamp = timestamp;
            return this;
        }
        
        public DataPacketBuilder setTxPower(final int txPower) {
            this.copyOnWrite();
            final DataPacket dataPacket = (DataPacket)this.instance;
            // Bit 0x40 is set even for zero, so an explicit zero txPower is still encoded.
            dataPacket.presenceBits |= 0x40;
            ((DataPacket)this.instance).txPower = txPower;
            return this;
        }
    }
}
