/*
 * Holds one metric reading as a protobuf-lite message with two optional fields, a timestamp and a
 * double value, and converts it to and from the protobuf wire format. Setters and parsed tags set
 * bits in presenceBits. writeTo, getSerializedSize and the merge logic use those bits to decide
 * which fields are present. The runtime drives parsing, building, merging and parser creation
 * through dynamicMethod, and MetricSampleBuilder calls copyOnWrite before each change.
 * Unrecognised fields are kept in unknownFields and written back out.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class MetricSample extends GeneratedMessageLite<MetricSample, MetricSample.MetricSampleBuilder> implements MetricSampleOrBuilder
{
    public static final MetricSample DEFAULT_INSTANCE;
    public static volatile Parser<MetricSample> PARSER;
    /**
     * 0x1 marks timestamp and 0x2 marks value. A clear bit keeps the field out of the encoding
     * even if it holds a non-zero value.
     */
    public int presenceBits;
    /**
     * Encoded as a uint64 varint, so values above Long.MAX_VALUE appear negative in Java.
     */
    public long timestamp;
    /**
     * Encoded as a fixed 8-byte double, so it costs 9 bytes with its tag whatever its value.
     */
    public double value;
    
    static {
        (DEFAULT_INSTANCE = new MetricSample()).makeImmutable();
    }
    
    public MetricSample() {
    }
    
    public static MetricSample fromBytes(final byte[] array) throws InvalidProtocolBufferException {
        return (MetricSample)GeneratedMessageLite.parseFrom(MetricSample.DEFAULT_INSTANCE, array);
    }
    
    public static MetricSampleBuilder newBuilder() {
        return (MetricSampleBuilder)MetricSample.DEFAULT_INSTANCE.toBuilder();
    }
    
    public static Parser<MetricSample> parser() {
        return MetricSample.DEFAULT_INSTANCE.getParserForType();
    }
    
    /**
     * Writes timestamp, then value, in field-number order, then unknown fields, matching the total
     * from getSerializedSize.
     */
    public void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        if ((0x1 & this.presenceBits) == 0x1) {
            codedOutputStream.writeUInt64(1, this.timestamp);
        }
        if ((0x2 & this.presenceBits) == 0x2) {
            codedOutputStream.writeDouble(2, this.value);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }
    
    /**
     * Caches the total in memoizedSerializedSize, where -1 means not yet computed. Example:
     * timestamp 300 needs a two-varint-byte value plus a 1-byte tag, 3 bytes, and the double adds
     * 9, so 12.
     */
    public int getSerializedSize() {
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        int size = 0;
        if ((0x1 & this.presenceBits) == 0x1) {
            size = (0 + CodedOutputStream.computeUInt64Size(1, this.timestamp));
        }
        if ((0x2 & this.presenceBits) == 0x2) {
            size += CodedOutputStream.computeDoubleSize(2, this.value);
        }
        this.memoizedSerializedSize = size + this.unknownFields.getSerializedSize();
        return this.memoizedSerializedSize;
    }
    
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        switch (methodToInvoke) {
            // Any non-null result counts as initialized, so every MetricSample passes the check.
            case IS_INITIALIZED: {
                return MetricSample.DEFAULT_INSTANCE;
            }
            // Nothing to freeze: both fields are primitives.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new MetricSample();
            }
            case NEW_BUILDER: {
                // Null goes to the marker argument, which the constructor ignores.
                return new MetricSampleBuilder(null);
            }
            case VISIT: {
                // o is the visitor and o2 the other message. Each visit call gets both presence
                // flags and values and returns the value to keep.
                final Visitor visitor = (Visitor)o;
                final MetricSample metricSample = (MetricSample)o2;
                this.timestamp = visitor.visitLong((this.presenceBits & 0x1) == 0x1, this.timestamp, (metricSample.presenceBits & 0x1) == 0x1, metricSample.timestamp);
                this.value = visitor.visitDouble((this.presenceBits & 0x2) == 0x2, this.value, (metricSample.presenceBits & 0x2) == 0x2, metricSample.value);
                // Only a merge takes on the other message's presence bits. Other visitors leave
                // them unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.presenceBits |= metricSample.presenceBits;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                final CodedInputStream codedInputStream = (CodedInputStream)o;
                final ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite)o2;
                try {
                    boolean b = true;
                    // Reads tags until tag 0 marks end of input or parseUnknownField returns
                    // false, for example on an end-group tag.
                    while (b) {
                        final int tag = codedInputStream.readTag();
                        switch (tag) {
                            default: {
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
                            // 8 is field 1 with wire type 0 (1 << 3), an unsigned varint.
                            case 8: {
                                this.presenceBits |= 0x1;
                                this.timestamp = codedInputStream.readUInt64();
                                continue;
                            }
                            // 17 is field 2 with wire type 1 (2 << 3 | 1), a fixed 64-bit double.
                            case 17: {
                                this.presenceBits |= 0x2;
                                this.value = codedInputStream.readDouble();
                                continue;
                            }
                        }
                    }
                }
                catch (InvalidProtocolBufferException ex) {
                    // Wrapped because dynamicMethod declares no checked exceptions. The partly
                    // filled message travels with the error.
                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                }
                catch (IOException ex2) {
                    // A plain IOException becomes InvalidProtocolBufferException first, so both
                    // paths carry the same exception type.
                    throw new RuntimeException(new InvalidProtocolBufferException(ex2.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            // Falls through to the default instance returned after the switch.
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, so only one parser is created
                // even when several threads ask at once.
                if (MetricSample.PARSER == null) {
                    synchronized (MetricSample.class) {
                        if (MetricSample.PARSER == null) {
                            MetricSample.PARSER = new DefaultInstanceBasedParser(MetricSample.DEFAULT_INSTANCE);
                        }
                    }
                }
                return MetricSample.PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return MetricSample.DEFAULT_INSTANCE;
    }
    
    public static final class MetricSampleBuilder extends Builder<MetricSample, MetricSampleBuilder> implements MetricSampleOrBuilder
    {
        public MetricSampleBuilder() {
            super(MetricSample.DEFAULT_INSTANCE);
        }
        
        // Accessor constructor; the marker argument is not used.
        public MetricSampleBuilder(final MetricsOrBuilder marker) {
            super(MetricSample.DEFAULT_INSTANCE);
        }
        
        public MetricSampleBuilder setTimestamp(final long timestamp) {
            // copyOnWrite comes first, so messages already built from this builder keep their
            // values.
            this.copyOnWrite();
            final MetricSample metricSample = (MetricSample)this.instance;
            metricSample.presenceBits |= 0x1;
            ((MetricSample)this.instance).timestamp = timestamp;
            return this;
        }
        
        public MetricSampleBuilder setValue(final double value) {
            this.copyOnWrite();
            final MetricSample metricSample = (MetricSample)this.instance;
            // Bit 0x2 is set even for 0.0, so an explicit zero value is still encoded.
            metricSample.presenceBits |= 0x2;
            ((MetricSample)this.instance).value = value;
            return this;
        }
    }
}
