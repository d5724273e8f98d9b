package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message with the contact advertise settings: advertise mode and transmit power
 * enums (fields 1 and 2), and the advertise and pause durations in milliseconds (fields 3 and 4,
 * uint64). Presence bits 1, 2, 4 and 8 follow the field numbers.
 */
public final class AdvertiseConfig extends GeneratedMessageLite<AdvertiseConfig, AdvertiseConfig.Builder> {
    public static final AdvertiseConfig DEFAULT_INSTANCE = new AdvertiseConfig();
    public static volatile Parser<AdvertiseConfig> PARSER;
    // Bits marking which optional fields have been set.
    public int bits;
    // Wire number of an AdvertiseMode value.
    public int advertiseMode;
    // Wire number of a TxPower value.
    public int txPower;
    /**
     * Milliseconds, sent as uint64. A negative long is written as a 10-byte varint.
     */
    public long advertiseDuration;
    public long pauseDuration;

    /**
     * Advertise modes, numbered like the Android AdvertiseSettings constants (low power 0, balanced
     * 1, low latency 2).
     */
    public enum AdvertiseMode implements Internal.EnumLite {
        LOW_FREQUENCY(0),
        BALANCED(1),
        LOW_LATENCY(2);

        private static final Internal.EnumLiteMap<AdvertiseMode> internalValueMap = new EnumValueMapOne();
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
            switch (value) {
                case 0: return LOW_FREQUENCY;
                case 1: return BALANCED;
                case 2: return LOW_LATENCY;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<AdvertiseMode> internalGetValueMap() {
            return internalValueMap;
        }
    }

    /**
     * Transmit power levels, numbered like the Android AdvertiseSettings constants (ultra low 0 to
     * high 3).
     */
    public enum TxPower implements Internal.EnumLite {
        ULTRALOW_POWER(0),
        LOW_POWER(1),
        BALANCED(2),
        HIGH_POWER(3);

        private static final Internal.EnumLiteMap<TxPower> internalValueMap = new EnumValueMapTwo();
        private final int value;

        TxPower(int value) {
            this.value = value;
        }

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for a number this enum does not know.
         */
        public static TxPower forNumber(int value) {
            switch (value) {
                case 0: return ULTRALOW_POWER;
                case 1: return LOW_POWER;
                case 2: return BALANCED;
                case 3: return HIGH_POWER;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<TxPower> internalGetValueMap() {
            return internalValueMap;
        }
    }

    /**
     * A set advertise duration makes advertising timed: it runs for advertiseDuration, then pauses.
     */
    public boolean isTimed() {
        return (bits & 4) == 4;
    }

    /**
     * Bit 8 marks the pause duration, field 4.
     */
    public boolean hasDuration() {
        return (bits & 8) == 8;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Only fields whose presence bit is set are written, so a mode explicitly set to 0 is
        // still sent.
        if ((bits & 1) == 1) {
            output.writeEnum(1, advertiseMode);
        }
        if ((bits & 2) == 2) {
            output.writeEnum(2, txPower);
        }
        if ((bits & 4) == 4) {
            output.writeUInt64(3, advertiseDuration);
        }
        if ((bits & 8) == 8) {
            output.writeUInt64(4, pauseDuration);
        }
        // Fields this side did not recognise when parsing are written back unchanged.
        unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // -1 means not yet computed; the cached size is not reset by later changes.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bits & 1) == 1) {
            // Tag byte plus varint. Example: mode 2 takes 2 bytes, and an advertise duration of
            // 60000 takes 1 + 3 = 4 bytes.
            size += CodedOutputStream.computeEnumSize(1, advertiseMode);
        }
        if ((bits & 2) == 2) {
            size += CodedOutputStream.computeEnumSize(2, txPower);
        }
        if ((bits & 4) == 4) {
            size += CodedOutputStream.computeUInt64Size(3, advertiseDuration);
        }
        if ((bits & 8) == 8) {
            size += CodedOutputStream.computeUInt64Size(4, pauseDuration);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdvertiseConfig();
            case IS_INITIALIZED:
                // A non-null result means initialized; this message has no required fields.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AdvertiseConfig other = (AdvertiseConfig) arg1;
                // Each visit gets both presence flags, so a merge copies only the fields the other
                // message has set.
                advertiseMode = visitor.visitInt((bits & 1) == 1, advertiseMode, (other.bits & 1) == 1, other.advertiseMode);
                txPower = visitor.visitInt((bits & 2) == 2, txPower, (other.bits & 2) == 2, other.txPower);
                advertiseDuration = visitor.visitLong(isTimed(), advertiseDuration, other.isTimed(), other.advertiseDuration);
                pauseDuration = visitor.visitLong(hasDuration(), pauseDuration, other.hasDuration(), other.pauseDuration);
                // Presence bits are combined only on a merge.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bits |= other.bits;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input has ended.
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint (1 << 3 | 0); 16, 24 and 32 are fields
                            // 2, 3 and 4.
                            case 8: {
                                // Enum numbers this side does not know are kept as unknown fields.
                                int raw = input.readEnum();
                                if (AdvertiseMode.forNumber(raw) == null) {
                                    // The presence bit stays clear, so an unknown number never
                                    // reaches advertiseMode but is still written back.
                                    mergeVarintField(1, raw);
                                } else {
                                    bits |= 1;
                                    advertiseMode = raw;
                                }
                                break;
                            }
                            case 16: {
                                int raw = input.readEnum();
                                if (TxPower.forNumber(raw) == null) {
                                    mergeVarintField(2, raw);
                                } else {
                                    bits |= 2;
                                    txPower = raw;
                                }
                                break;
                            }
                            case 24:
                                bits |= 4;
                                advertiseDuration = input.readUInt64();
                                break;
                            case 32:
                                bits |= 8;
                                pauseDuration = input.readUInt64();
                                break;
                            default:
                                // Returns false at an end-group tag, which ends this message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The exception carries the fields read so far.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                // The parsed values are merged into this, so the returned value is not the result.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: PARSER is volatile, so one parser is made and safely
                // published.
                if (PARSER == null) {
                    synchronized (AdvertiseConfig.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<AdvertiseConfig>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Frozen so a builder or parser never changes the shared default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AdvertiseConfig, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setAdvertiseMode(AdvertiseMode value) {
            // The builder copies its instance before the first change, so messages already built
            // stay unchanged.
            copyOnWrite();
            instance.bits |= 1;
            // A null value throws NullPointerException here, and the presence bit is already set
            // by then.
            instance.advertiseMode = value.getNumber();
            return this;
        }

        public Builder setTxPower(TxPower value) {
            copyOnWrite();
            instance.bits |= 2;
            instance.txPower = value.getNumber();
            return this;
        }

        public Builder setAdvertiseDuration(long value) {
            copyOnWrite();
            instance.bits |= 4;
            instance.advertiseDuration = value;
            return this;
        }

        public Builder setPauseDuration(long value) {
            copyOnWrite();
            instance.bits |= 8;
            instance.pauseDuration = value;
            return this;
        }
    }
}
