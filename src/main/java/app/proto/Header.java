package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message with the contact scan settings: a scan mode enum (field 1), and the scan
 * and pause durations in milliseconds (fields 2 and 3, uint64). Presence bits 1, 2 and 4 follow
 * the field numbers.
 */
public final class Header extends GeneratedMessageLite<Header, Header.HeaderBuilder> {
    public static final Header DEFAULT_INSTANCE = new Header();
    public static volatile Parser<Header> PARSER;
    // Bits marking which optional fields have been set.
    public int bits;
    // Wire number of a ScanMode value.
    public int scanMode;
    /**
     * Unsigned 64-bit on the wire (field 2). A value above Long.MAX_VALUE reads back as a negative
     * long, and writeUInt64 sends the same bits out again.
     */
    public long scanDuration;
    /**
     * Field 3, with the same uint64 handling as scanDuration.
     */
    public long pauseDuration;

    /**
     * Android scan modes, numbered like the ScanSettings constants.
     */
    public enum ScanMode implements Internal.EnumLite {
        SCAN_MODE_LOW_POWER(0),
        SCAN_MODE_BALANCED(1),
        SCAN_MODE_LOW_LATENCY(2);

        private static final Internal.EnumLiteMap<ScanMode> internalValueMap = new ScanModeValueMap();
        private final int value;

        ScanMode(int value) {
            this.value = value;
        }

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for a number this enum does not know.
         */
        public static ScanMode forNumber(int value) {
            switch (value) {
                case 0: return SCAN_MODE_LOW_POWER;
                case 1: return SCAN_MODE_BALANCED;
                case 2: return SCAN_MODE_LOW_LATENCY;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<ScanMode> internalGetValueMap() {
            return internalValueMap;
        }
    }

    public static Parser<Header> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * A set scan duration makes the scan timed: it runs for scanDuration, then pauses.
     */
    public boolean isTimed() {
        return (bits & 2) == 2;
    }

    /**
     * Reports only whether the pause duration (bit 4, field 3) is present. A zero pause still
     * counts as present once set.
     */
    public boolean hasDuration() {
        return (bits & 4) == 4;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order, with unknown fields last. getSerializedSize must
        // count the same fields under the same bits.
        if ((bits & 1) == 1) {
            output.writeEnum(1, scanMode);
        }
        if ((bits & 2) == 2) {
            output.writeUInt64(2, scanDuration);
        }
        if ((bits & 4) == 4) {
            output.writeUInt64(3, pauseDuration);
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
        if ((bits & 1) == 1) {
            size += CodedOutputStream.computeEnumSize(1, scanMode);
        }
        if ((bits & 2) == 2) {
            size += CodedOutputStream.computeUInt64Size(2, scanDuration);
        }
        if ((bits & 4) == 4) {
            size += CodedOutputStream.computeUInt64Size(3, pauseDuration);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Header();
            // A non-null result reports the message as initialized. No field here is required, so
            // it always is.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new HeaderBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Header other = (Header) arg1;
                // Each field is handed to the visitor with both presence bits, so a merge takes
                // only values the other message has set.
                scanMode = visitor.visitInt((bits & 1) == 1, scanMode, (other.bits & 1) == 1, other.scanMode);
                scanDuration = visitor.visitLong(isTimed(), scanDuration, other.isTimed(), other.scanDuration);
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
                        // A tag is the field number shifted left three bits, plus the wire type.
                        // 8, 16 and 24 are fields 1, 2 and 3 as varints. A known field number sent
                        // with another wire type falls to default and is kept as unknown.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // An enum number this side does not know is kept as an unknown
                                // field, so it is written back unchanged.
                                int raw = input.readEnum();
                                if (ScanMode.forNumber(raw) == null) {
                                    // Bit 1 stays clear and scanMode keeps its earlier value. For
                                    // example, a raw 7 is held only among the unknown fields.
                                    mergeVarintField(1, raw);
                                } else {
                                    bits |= 1;
                                    scanMode = raw;
                                }
                                break;
                            }
                            case 16:
                                bits |= 2;
                                scanDuration = input.readUInt64();
                                break;
                            case 24:
                                bits |= 4;
                                pauseDuration = input.readUInt64();
                                break;
                            default:
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors leave wrapped
                    // in a RuntimeException that carries the partly read message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    // Double-checked lock: once the parser exists, the volatile read skips
                    // locking, and only one parser is ever created.
                    synchronized (Header.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Header>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Frozen once at class load; every HeaderBuilder starts from this instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class HeaderBuilder extends GeneratedMessageLite.Builder<Header, HeaderBuilder> {
        public HeaderBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public HeaderBuilder setScanMode(ScanMode value) {
            // copyOnWrite comes before every change, so a message already returned by build() is
            // not altered.
            copyOnWrite();
            instance.bits |= 1;
            // A null value throws NullPointerException here, after bit 1 has already been set.
            instance.scanMode = value.getNumber();
            return this;
        }

        public HeaderBuilder setScanDuration(long value) {
            copyOnWrite();
            instance.bits |= 2;
            instance.scanDuration = value;
            return this;
        }

        public HeaderBuilder setPauseDuration(long value) {
            copyOnWrite();
            instance.bits |= 4;
            instance.pauseDuration = value;
            return this;
        }
    }
}
