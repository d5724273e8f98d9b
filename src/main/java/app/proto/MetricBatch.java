/*
 * Holds a protobuf-lite message with two optional scalar fields and one repeated DeviceInfo field,
 * and converts it to and from the wire format. bitFlags records which scalars were set, and
 * writeTo, getSerializedSize, the VISIT merge and stream parsing all consult it, so a scalar is
 * written only when its bit is on, even if its value is zero. The protobuf runtime reaches
 * everything else through dynamicMethod, which creates instances and builders, merges, parses and
 * hands out a lazily built shared parser. Builders start from DEFAULT_INSTANCE, so the static
 * block must have run before any builder is made.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Protobuf-lite message of scan batching: an optional uint64 flush period in ms (field 1), an
 * optional uint32 cap on results per flush (field 2) and repeated DeviceInfo beacon filters
 * (field 3).
 */
public final class MetricBatch extends GeneratedMessageLite<MetricBatch, MetricBatch.MetricBatchBuilder> implements MetricBatchOrBuilder {
    /**
     * Frozen empty instance made in the static block; builders, the parser and several
     * dynamicMethod branches all return or start from it.
     */
    public static final MetricBatch DEFAULT_INSTANCE;
    /**
     * Built on the first GET_PARSER request under a class lock; volatile so other threads see a
     * fully built parser.
     */
    public static volatile Parser<MetricBatch> PARSER;
    // Presence bits: 1 = flushPeriod, 2 = maxResults.
    public int bitFlags;
    /**
     * Unsigned 32-bit on the wire but held in a Java int, so values above 2147483647 read back as
     * negative numbers.
     */
    public int maxResults;
    /**
     * Starts as the shared immutable empty list; parsing swaps in a mutable copy before the first
     * add.
     */
    public Internal.ProtobufList<DeviceInfo> records = emptyProtobufList();
    /**
     * Unsigned 64-bit on the wire but held in a signed long, so values of 2^63 and above read back
     * as negative numbers.
     */
    public long flushPeriod;

    public static final class MetricBatchBuilder extends GeneratedMessageLite.Builder<MetricBatch, MetricBatchBuilder> implements MetricBatchOrBuilder {
        /**
         * The argument is ignored; NEW_BUILDER passes null.
         */
        public MetricBatchBuilder(ConfigOrBuilder4 marker) {
            this();
        }

        public MetricBatchBuilder() {
            super(MetricBatch.DEFAULT_INSTANCE);
        }
    }

    static {
        MetricBatch defaultInstance = new MetricBatch();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing the default keeps the state every builder starts from unchanged.
        defaultInstance.makeImmutable();
    }

    public boolean hasFlushPeriod() {
        return (this.bitFlags & 1) == 1;
    }

    public boolean hasMaxResults() {
        return (this.bitFlags & 2) == 2;
    }

    /**
     * Returns the live list rather than a copy; once MAKE_IMMUTABLE has run, the list is frozen.
     */
    public List<DeviceInfo> getBeaconFilters() {
        return this.records;
    }

    /**
     * Fields go out in field-number order, followed by any unknown fields kept from parsing, so
     * those fields survive a round trip.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitFlags & 1) == 1) {
            output.writeUInt64(1, this.flushPeriod);
        }
        if ((this.bitFlags & 2) == 2) {
            output.writeUInt32(2, this.maxResults);
        }
        for (int i = 0; i < this.records.size(); i++) {
            output.writeMessage(3, (MessageLite) this.records.get(i));
        }
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // A value of -1 means the size is not computed yet; the first call caches the total.
        // Example: flushPeriod 1000 with its bit set costs 1 tag byte plus 2 varint bytes, giving
        // 3.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitFlags & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.flushPeriod);
        }
        if ((this.bitFlags & 2) == 2) {
            size += CodedOutputStream.computeUInt32Size(2, this.maxResults);
        }
        for (int i = 0; i < this.records.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, (MessageLite) this.records.get(i));
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MetricBatch();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the repeated list together with the message; the scalar fields need no
                // extra step.
                this.records.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new MetricBatchBuilder(null);
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                MetricBatch other = (MetricBatch) arg1;
                // The visitor chooses each result from both sides' presence flags and values, so
                // presence decides the outcome rather than whether a value is zero.
                this.flushPeriod = visitor.visitLong(hasFlushPeriod(), this.flushPeriod, other.hasFlushPeriod(), other.flushPeriod);
                this.maxResults = visitor.visitInt(hasMaxResults(), this.maxResults, other.hasMaxResults(), other.maxResults);
                this.records = visitor.visitList(this.records, other.records);
                // Only a merge takes over other's presence bits; any other visitor leaves bitFlags
                // as it is.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitFlags |= other.bitFlags;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of the input.
                        if (tag != 0) {
                            // 8, 16 and 26 are field 1 varint, field 2 varint and field 3
                            // length-delimited in protobuf's (field number << 3 | wire type) tag
                            // layout.
                            if (tag == 8) {
                                this.bitFlags |= 1;
                                this.flushPeriod = input.readUInt64();
                            } else if (tag == 16) {
                                this.bitFlags |= 2;
                                this.maxResults = input.readUInt32();
                            } else if (tag == 26) {
                                // The list may be the shared empty list or a frozen one, so it is
                                // copied before the first add.
                                if (!this.records.isModifiable()) {
                                    this.records = GeneratedMessageLite.mutableCopy(this.records);
                                }
                                this.records.add(input.readMessage(DeviceInfo.DEFAULT_INSTANCE.getParserForType(), extensionRegistryLite));
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors are wrapped in an unchecked exception, with the
                        // partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed data stays in this instance; control then falls to the shared
                // DEFAULT_INSTANCE return at the end of the method.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: once the parser exists, the outer test skips the lock.
                if (PARSER == null) {
                    synchronized (MetricBatch.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }
}
