package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message describing one beacon to advertise. An iBeacon carries its identifiers
 * (field 1); an Eddystone beacon carries the key its encrypted identifier is derived from (field
 * 8). The duty cycle is baseTime on, offset off (fields 4 and 5, ms); a synced beacon (field 6)
 * aligns its first start to syncTime (field 7, ms). Presence bits 0x1 to 0x80 in flags follow
 * field numbers 1 to 8.
 */
public final class BeaconSpec extends GeneratedMessageLite<BeaconSpec, BeaconSpec.Builder> {
    public static final BeaconSpec DEFAULT_INSTANCE = new BeaconSpec();
    public static volatile Parser<BeaconSpec> PARSER;
    // Bits marking which optional fields have been set.
    public int flags;
    public DeviceInfo identifiers;
    // Wire number of a TxPowerLevel value.
    public int txPowerLevel;
    // Wire number of an AdvertiseMode value.
    public int advertiseMode;
    public long baseTime;
    public long offset;
    public boolean synced;
    public long syncTime;
    public Payload payload;

    /**
     * Advertising frequencies, from the least to the most frequent.
     */
    public enum AdvertiseMode implements Internal.EnumLite {
        ULTRALOW_FREQUENCY(0),
        LOW_FREQUENCY(1),
        HIGH_FREQUENCY(2);

        private static final Internal.EnumLiteMap<AdvertiseMode> internalValueMap = new StatusValueMap();
        private final int value;

        AdvertiseMode(int value) {
            this.value = value;
        }

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for a number this enum does not know.
         */
        public static AdvertiseMode forNumber(int value) {
            // Numbers outside 0 to 2 give null. The parser keeps those numbers as unknown fields
            // instead of storing them.
            switch (value) {
                case 0: return ULTRALOW_FREQUENCY;
                case 1: return LOW_FREQUENCY;
                case 2: return HIGH_FREQUENCY;
                default: return null;
            }
        }

        /**
         * Same as forNumber.
         */
        public static AdvertiseMode fromCode(int code) {
            return forNumber(code);
        }

        public static Internal.EnumLiteMap<AdvertiseMode> internalGetValueMap() {
            return internalValueMap;
        }
    }

    /**
     * Transmit power levels, from the weakest to the strongest.
     */
    public enum TxPowerLevel implements Internal.EnumLite {
        ULTRALOW_POWER(0),
        LOW_POWER(1),
        MEDIUM_POWER(2),
        HIGH_POWER(3);

        private static final Internal.EnumLiteMap<TxPowerLevel> internalValueMap = new TxPowerValueMap();
        private final int value;

        TxPowerLevel(int value) {
            this.value = value;
        }

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for a number this enum does not know.
         */
        public static TxPowerLevel forNumber(int value) {
            // Numbers outside 0 to 3 give null. The parser keeps those numbers as unknown fields.
            switch (value) {
                case 0: return ULTRALOW_POWER;
                case 1: return LOW_POWER;
                case 2: return MEDIUM_POWER;
                case 3: return HIGH_POWER;
                default: return null;
            }
        }

        /**
         * Same as forNumber.
         */
        public static TxPowerLevel fromCode(int code) {
            return forNumber(code);
        }

        public static Internal.EnumLiteMap<TxPowerLevel> internalGetValueMap() {
            return internalValueMap;
        }
    }

    /**
     * A spec with identifiers is an iBeacon.
     */
    public boolean isIBeacon() {
        // Only presence bit 0x1 is checked. setIdentifiers rejects null, so the bit is only set
        // together with an instance.
        return (flags & 0x1) == 0x1;
    }

    public boolean hasTxPower() {
        return (flags & 0x2) == 0x2;
    }

    public boolean hasAdvertiseMode() {
        return (flags & 0x4) == 0x4;
    }

    /**
     * A set baseTime (the on time of the duty cycle) lets the beacon be switched on and off.
     */
    public boolean isSyncable() {
        // Only the presence of baseTime is checked. The synced flag and offset do not affect the
        // result.
        return (flags & 0x8) == 0x8;
    }

    public boolean hasOffset() {
        return (flags & 0x10) == 0x10;
    }

    /**
     * This reads the value, not presence bit 0x20, so an unset field and one set to false both
     * give false.
     */
    public boolean isSynced() {
        return synced;
    }

    /**
     * A spec with an EID key advertises an encrypted identifier.
     */
    public boolean isEncrypted() {
        return (flags & 0x80) == 0x80;
    }

    public DeviceInfo getIdentifiers() {
        // A present bit with a null field cannot arise from the builder. This fallback keeps
        // writeTo and getSerializedSize from passing null.
        return identifiers == null ? DeviceInfo.DEFAULT_INSTANCE : identifiers;
    }

    public Payload getPayload() {
        return payload == null ? Payload.DEFAULT_INSTANCE : payload;
    }

    /**
     * Fields go out in field-number order, and unknown fields follow last, so a round trip keeps
     * values this side could not read.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((flags & 0x1) == 0x1) {
            output.writeMessage(1, getIdentifiers());
        }
        if ((flags & 0x2) == 0x2) {
            output.writeEnum(2, txPowerLevel);
        }
        if ((flags & 0x4) == 0x4) {
            output.writeEnum(3, advertiseMode);
        }
        if ((flags & 0x8) == 0x8) {
            // A uint64 varint takes 7 bits per byte. For example, a baseTime of 1000 ms needs 2
            // bytes plus 1 tag byte. A negative long is written as unsigned and takes 10 bytes.
            output.writeUInt64(4, baseTime);
        }
        if ((flags & 0x10) == 0x10) {
            output.writeUInt64(5, offset);
        }
        if ((flags & 0x20) == 0x20) {
            output.writeBool(6, synced);
        }
        if ((flags & 0x40) == 0x40) {
            output.writeUInt64(7, syncTime);
        }
        if ((flags & 0x80) == 0x80) {
            output.writeMessage(8, getPayload());
        }
        unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // -1 means not yet computed; the cached size is not reset by later changes.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((flags & 0x1) == 0x1) {
            size += CodedOutputStream.computeMessageSize(1, getIdentifiers());
        }
        if ((flags & 0x2) == 0x2) {
            size += CodedOutputStream.computeEnumSize(2, txPowerLevel);
        }
        if ((flags & 0x4) == 0x4) {
            size += CodedOutputStream.computeEnumSize(3, advertiseMode);
        }
        if ((flags & 0x8) == 0x8) {
            size += CodedOutputStream.computeUInt64Size(4, baseTime);
        }
        if ((flags & 0x10) == 0x10) {
            size += CodedOutputStream.computeUInt64Size(5, offset);
        }
        if ((flags & 0x20) == 0x20) {
            size += CodedOutputStream.computeBoolSize(6, synced);
        }
        if ((flags & 0x40) == 0x40) {
            size += CodedOutputStream.computeUInt64Size(7, syncTime);
        }
        if ((flags & 0x80) == 0x80) {
            size += CodedOutputStream.computeMessageSize(8, getPayload());
        }
        // This must include unknown fields, because writeTo emits them.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BeaconSpec();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                BeaconSpec other = (BeaconSpec) arg1;
                // Both bit sets are read before any field is visited. Message fields are visited
                // by reference, not by presence bit.
                int bits = flags;
                int otherBits = other.flags;
                identifiers = (DeviceInfo) visitor.visitMessage(identifiers, other.identifiers);
                txPowerLevel = visitor.visitInt((bits & 0x2) == 0x2, txPowerLevel, (otherBits & 0x2) == 0x2, other.txPowerLevel);
                advertiseMode = visitor.visitInt((bits & 0x4) == 0x4, advertiseMode, (otherBits & 0x4) == 0x4, other.advertiseMode);
                baseTime = visitor.visitLong((bits & 0x8) == 0x8, baseTime, (otherBits & 0x8) == 0x8, other.baseTime);
                offset = visitor.visitLong((bits & 0x10) == 0x10, offset, (otherBits & 0x10) == 0x10, other.offset);
                synced = visitor.visitBoolean((bits & 0x20) == 0x20, synced, (otherBits & 0x20) == 0x20, other.synced);
                syncTime = visitor.visitLong((bits & 0x40) == 0x40, syncTime, (otherBits & 0x40) == 0x40, other.syncTime);
                payload = (Payload) visitor.visitMessage(payload, other.payload);
                // Presence bits are combined only on a merge.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    flags |= otherBits;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensions = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // A message field read again is merged into the one already set.
                        GeneratedMessageLite.Builder subBuilder;
                        // A tag is the field number shifted left by three, plus the wire type: 10
                        // is field 1 as a length-delimited message (1*8+2), 16 is field 2 as a
                        // varint (2*8+0), and 66 is field 8 (8*8+2). readTag returns 0 at the end
                        // of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Taken before the read so the earlier value can be merged with
                                // the new one. In that merge, fields set in the later copy replace
                                // those in the earlier one.
                                subBuilder = (flags & 0x1) == 0x1 ? (GeneratedMessageLite.Builder) identifiers.toBuilder() : null;
                                identifiers = input.readMessage(DeviceInfo.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(identifiers);
                                    identifiers = (DeviceInfo) subBuilder.buildPartial();
                                }
                                flags |= 0x1;
                                break;
                            case 16: {
                                // Enum numbers this side does not know are kept as unknown fields.
                                int raw = input.readEnum();
                                if (TxPowerLevel.forNumber(raw) == null) {
                                    // The presence bit is left clear here, so hasTxPower stays
                                    // false and txPowerLevel keeps its earlier value.
                                    mergeVarintField(2, raw);
                                } else {
                                    flags |= 0x2;
                                    txPowerLevel = raw;
                                }
                                break;
                            }
                            case 24: {
                                int raw = input.readEnum();
                                if (AdvertiseMode.forNumber(raw) == null) {
                                    mergeVarintField(3, raw);
                                } else {
                                    flags |= 0x4;
                                    advertiseMode = raw;
                                }
                                break;
                            }
                            case 32:
                                flags |= 0x8;
                                baseTime = input.readUInt64();
                                break;
                            case 40:
                                flags |= 0x10;
                                offset = input.readUInt64();
                                break;
                            case 48:
                                flags |= 0x20;
                                synced = input.readBool();
                                break;
                            case 56:
                                flags |= 0x40;
                                syncTime = input.readUInt64();
                                break;
                            case 66:
                                subBuilder = (flags & 0x80) == 0x80 ? (GeneratedMessageLite.Builder) payload.toBuilder() : null;
                                payload = input.readMessage(Payload.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(payload);
                                    payload = (Payload) subBuilder.buildPartial();
                                }
                                flags |= 0x80;
                                break;
                            default:
                                // A false result means an end-group tag, which ends this message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The message is attached with the fields parsed so far.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are wrapped the same way, so callers only need to handle
                    // InvalidProtocolBufferException.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                // The parsed values are held in this instance. The returned value is the shared
                // default, not the result.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked creation; it relies on PARSER being volatile so another thread
                // never sees a half-built parser.
                if (PARSER == null) {
                    synchronized (BeaconSpec.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<BeaconSpec>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // This runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
        // order. The shared default is frozen before any builder copies it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BeaconSpec, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setIdentifiers(DeviceInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The builder's instance is copied before its first change, so a message built earlier
            // is not altered by later setters.
            copyOnWrite();
            instance.flags |= 0x1;
            instance.identifiers = value;
            return this;
        }

        /**
         * A null value throws NullPointerException at getNumber, after copyOnWrite has run but
         * before the bit is set.
         */
        public Builder setTxPowerLevel(TxPowerLevel value) {
            copyOnWrite();
            instance.flags |= 0x2;
            // Only the wire number is stored. forNumber maps it back and returns null for numbers
            // the enum lacks.
            instance.txPowerLevel = value.getNumber();
            return this;
        }

        public Builder setAdvertiseMode(AdvertiseMode value) {
            copyOnWrite();
            instance.flags |= 0x4;
            instance.advertiseMode = value.getNumber();
            return this;
        }

        public Builder setBaseTime(long value) {
            copyOnWrite();
            instance.flags |= 0x8;
            instance.baseTime = value;
            return this;
        }

        public Builder setOffset(long value) {
            copyOnWrite();
            instance.flags |= 0x10;
            instance.offset = value;
            return this;
        }

        public Builder setSynced(boolean value) {
            copyOnWrite();
            instance.flags |= 0x20;
            instance.synced = value;
            return this;
        }

        public Builder setSyncTime(long value) {
            copyOnWrite();
            instance.flags |= 0x40;
            instance.syncTime = value;
            return this;
        }

        public Builder setPayload(Payload value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.flags |= 0x80;
            instance.payload = value;
            return this;
        }
    }
}
