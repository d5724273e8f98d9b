package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message for one Wi-Fi access point seen by a scan or a ranging result. Nine
 * optional fields; presence bits 1 to 256 follow field numbers 1 to 9.
 */
public final class Label extends GeneratedMessageLite<Label, Label.Builder> {
    /**
     * The shared empty message, frozen by the static block at the end.
     */
    public static final Label DEFAULT_INSTANCE = new Label();
    public static volatile Parser<Label> PARSER;
    // Bits marking which optional fields have been set.
    public int presence;
    public String bssid_ = "";
    public String ssid_ = "";
    // Signal level in dBm.
    public int level_;
    public int frequency_;
    /**
     * Written as uint64. A negative long still round-trips but costs a 10-byte varint.
     */
    public long timestamp_;
    public int centerFreq0_;
    public int centerFreq1_;
    // Wire number of a ChannelWidth value.
    public int channelWidth_;
    public boolean is80211mcResponder_;

    /**
     * Channel widths, numbered like the ScanResult.CHANNEL_WIDTH_* constants.
     */
    public enum ChannelWidth implements Internal.EnumLite {
        CHANNEL_WIDTH_20MHZ(0),
        CHANNEL_WIDTH_40MHZ(1),
        CHANNEL_WIDTH_80MHZ(2),
        CHANNEL_WIDTH_160MHZ(3),
        CHANNEL_WIDTH_80MHZ_PLUS_MHZ(4);

        private static final Internal.EnumLiteMap<ChannelWidth> internalValueMap = new KindMap();
        private final int value;

        ChannelWidth(int value) {
            this.value = value;
        }

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for a number this enum does not know.
         */
        public static ChannelWidth forNumber(int value) {
            switch (value) {
                case 0: return CHANNEL_WIDTH_20MHZ;
                case 1: return CHANNEL_WIDTH_40MHZ;
                case 2: return CHANNEL_WIDTH_80MHZ;
                case 3: return CHANNEL_WIDTH_160MHZ;
                case 4: return CHANNEL_WIDTH_80MHZ_PLUS_MHZ;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<ChannelWidth> internalGetValueMap() {
            return internalValueMap;
        }
    }

    /**
     * Throws InvalidProtocolBufferException on malformed or truncated bytes.
     */
    public static Label parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Label> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Starts from the empty default instance, with no presence bits set.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * Only fields whose presence bit is set are written, in field-number order, then any unknown
     * fields.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field n uses presence bit 1 << (n - 1). For example, field 5 is 16 and field 9 is 256.
        if ((presence & 1) == 1) {
            output.writeString(1, bssid_);
        }
        if ((presence & 2) == 2) {
            output.writeString(2, ssid_);
        }
        if ((presence & 4) == 4) {
            output.writeInt32(3, level_);
        }
        if ((presence & 8) == 8) {
            output.writeInt32(4, frequency_);
        }
        if ((presence & 16) == 16) {
            output.writeUInt64(5, timestamp_);
        }
        if ((presence & 32) == 32) {
            output.writeInt32(6, centerFreq0_);
        }
        if ((presence & 64) == 64) {
            output.writeInt32(7, centerFreq1_);
        }
        if ((presence & 128) == 128) {
            output.writeEnum(8, channelWidth_);
        }
        if ((presence & 256) == 256) {
            output.writeBool(9, is80211mcResponder_);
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
        if ((presence & 1) == 1) {
            // Counts the one-byte tag, a length prefix and the UTF-8 bytes. A 17-character ASCII
            // BSSID takes 1 + 1 + 17 = 19 bytes.
            size += CodedOutputStream.computeStringSize(1, bssid_);
        }
        if ((presence & 2) == 2) {
            size += CodedOutputStream.computeStringSize(2, ssid_);
        }
        if ((presence & 4) == 4) {
            // A negative level takes 10 bytes as an int32 varint.
            size += CodedOutputStream.computeInt32Size(3, level_);
        }
        if ((presence & 8) == 8) {
            size += CodedOutputStream.computeInt32Size(4, frequency_);
        }
        if ((presence & 16) == 16) {
            size += CodedOutputStream.computeUInt64Size(5, timestamp_);
        }
        if ((presence & 32) == 32) {
            size += CodedOutputStream.computeInt32Size(6, centerFreq0_);
        }
        if ((presence & 64) == 64) {
            size += CodedOutputStream.computeInt32Size(7, centerFreq1_);
        }
        if ((presence & 128) == 128) {
            // Values from parsing or setChannelWidth are 0 to 4, so this adds 2 bytes: the tag
            // plus a one-byte value.
            size += CodedOutputStream.computeEnumSize(8, channelWidth_);
        }
        if ((presence & 256) == 256) {
            // A bool is one tag byte plus one value byte.
            size += CodedOutputStream.computeBoolSize(9, is80211mcResponder_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Label();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Label other = (Label) arg1;
                // Both masks are snapshots taken before any field is visited, so every field is
                // judged on the presence from before the merge.
                int bits = presence;
                int otherBits = other.presence;
                bssid_ = visitor.visitString((bits & 1) == 1, bssid_, (otherBits & 1) == 1, other.bssid_);
                ssid_ = visitor.visitString((bits & 2) == 2, ssid_, (otherBits & 2) == 2, other.ssid_);
                level_ = visitor.visitInt((bits & 4) == 4, level_, (otherBits & 4) == 4, other.level_);
                frequency_ = visitor.visitInt((bits & 8) == 8, frequency_, (otherBits & 8) == 8, other.frequency_);
                timestamp_ = visitor.visitLong((bits & 16) == 16, timestamp_, (otherBits & 16) == 16, other.timestamp_);
                centerFreq0_ = visitor.visitInt((bits & 32) == 32, centerFreq0_, (otherBits & 32) == 32, other.centerFreq0_);
                centerFreq1_ = visitor.visitInt((bits & 64) == 64, centerFreq1_, (otherBits & 64) == 64, other.centerFreq1_);
                channelWidth_ = visitor.visitInt((bits & 128) == 128, channelWidth_, (otherBits & 128) == 128, other.channelWidth_);
                is80211mcResponder_ = visitor.visitBoolean((bits & 256) == 256, is80211mcResponder_, (otherBits & 256) == 256, other.is80211mcResponder_);
                // Presence bits are combined only on a merge.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    presence |= otherBits;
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
                            case 0:
                                done = true;
                                break;
                            // Tag = field << 3 | wire type. Strings use type 2 (field 1 is 10);
                            // varints use type 0, so field 3 is 24 and field 9 is 72.
                            case 10: {
                                String s = input.readString();
                                // The string is read before the bit is set, so a truncated string
                                // leaves the field unset.
                                presence |= 1;
                                bssid_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readString();
                                presence |= 2;
                                ssid_ = s;
                                break;
                            }
                            case 24:
                                presence |= 4;
                                level_ = input.readInt32();
                                break;
                            case 32:
                                presence |= 8;
                                frequency_ = input.readInt32();
                                break;
                            case 40:
                                presence |= 16;
                                timestamp_ = input.readUInt64();
                                break;
                            case 48:
                                presence |= 32;
                                centerFreq0_ = input.readInt32();
                                break;
                            case 56:
                                presence |= 64;
                                centerFreq1_ = input.readInt32();
                                break;
                            case 64: {
                                // Enum numbers this side does not know are kept as unknown fields.
                                int raw = input.readEnum();
                                if (ChannelWidth.forNumber(raw) == null) {
                                    // Keeps the raw number under field 8 so it is written back.
                                    // Presence bit 128 and channelWidth_ stay as they were.
                                    mergeVarintField(8, raw);
                                } else {
                                    presence |= 128;
                                    channelWidth_ = raw;
                                }
                                break;
                            }
                            case 72:
                                presence |= 256;
                                // Any nonzero varint reads as true.
                                is80211mcResponder_ = input.readBool();
                                break;
                            default:
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly parsed message is attached to the exception.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked: after the first call the lock is skipped.
                if (PARSER == null) {
                    synchronized (Label.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Label>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned. Freezing it makes builders copy before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * A null argument to an object setter leaves that field unset, so one missing ScanResult value
     * does not lose the whole record.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Label, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setBssid(String value) {
            if (value == null) {
                return this;
            }
            // Comes after the null check, so a null argument copies nothing.
            copyOnWrite();
            instance.presence |= 1;
            instance.bssid_ = value;
            return this;
        }

        public Builder setSsid(String value) {
            if (value == null) {
                return this;
            }
            copyOnWrite();
            instance.presence |= 2;
            instance.ssid_ = value;
            return this;
        }

        /**
         * Any int is accepted. The level is not range-checked.
         */
        public Builder setLevel(int value) {
            copyOnWrite();
            instance.presence |= 4;
            instance.level_ = value;
            return this;
        }

        public Builder setFrequency(int value) {
            copyOnWrite();
            instance.presence |= 8;
            instance.frequency_ = value;
            return this;
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.presence |= 16;
            instance.timestamp_ = value;
            return this;
        }

        public Builder setCenterFreq0(int value) {
            copyOnWrite();
            instance.presence |= 32;
            instance.centerFreq0_ = value;
            return this;
        }

        public Builder setCenterFreq1(int value) {
            copyOnWrite();
            instance.presence |= 64;
            instance.centerFreq1_ = value;
            return this;
        }

        /**
         * WsUrlBuilder.toChannelWidth gives null for a width it does not know.
         */
        public Builder setChannelWidth(ChannelWidth value) {
            if (value == null) {
                return this;
            }
            copyOnWrite();
            instance.presence |= 128;
            // Stores the wire number, e.g. CHANNEL_WIDTH_160MHZ gives 3.
            instance.channelWidth_ = value.getNumber();
            return this;
        }

        public Builder setIs80211mcResponder(boolean value) {
            copyOnWrite();
            instance.presence |= 256;
            instance.is80211mcResponder_ = value;
            return this;
        }
    }
}
