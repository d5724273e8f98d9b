package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message asking the server for locations: one optional request mode enum (field 1,
 * presence bit 1).
 */
public final class LocationRequest2 extends GeneratedMessageLite<LocationRequest2, LocationRequest2.Builder> {
    /**
     * The shared empty message, frozen by the static block at the end.
     */
    public static final LocationRequest2 DEFAULT_INSTANCE = new LocationRequest2();
    public static volatile Parser<LocationRequest2> PARSER;
    // Bits marking which optional fields have been set.
    public int presence;
    // Wire number of a RequestMode value.
    public int mode_;

    /**
     * SINGLE asks for one answer, ONGOING for every location, STOP ends an ongoing request.
     */
    public enum RequestMode implements Internal.EnumLite {
        /**
         * Numbers are the wire values. SINGLE is 0, the same value an unset mode_ holds.
         */
        SINGLE(0),
        ONGOING(1),
        STOP(2);

        private static final Internal.EnumLiteMap<RequestMode> internalValueMap = new LevelValueMap();
        private final int value;

        RequestMode(int value) {
            this.value = value;
        }

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for a number this enum does not know.
         */
        public static RequestMode forNumber(int value) {
            switch (value) {
                case 0: return SINGLE;
                case 1: return ONGOING;
                case 2: return STOP;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<RequestMode> internalGetValueMap() {
            return internalValueMap;
        }
    }

    /**
     * Throws InvalidProtocolBufferException on malformed or truncated bytes.
     */
    public static LocationRequest2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<LocationRequest2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * A request is valid once its mode has been set.
     */
    public boolean isValid() {
        return (presence & 1) == 1;
    }

    /**
     * An unset mode reads as SINGLE, the first value.
     */
    public RequestMode getMode() {
        // mode_ starts at 0, so an unset request and one set to SINGLE both return SINGLE. isValid
        // tells them apart.
        RequestMode result = RequestMode.forNumber(mode_);
        return result == null ? RequestMode.SINGLE : result;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // An unset mode writes nothing rather than SINGLE, so the receiver sees the field as
        // absent.
        if ((presence & 1) == 1) {
            output.writeEnum(1, mode_);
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
            // Every known mode fits in one varint byte, so a set mode adds 2 bytes: tag 8 plus the
            // value.
            size += CodedOutputStream.computeEnumSize(1, mode_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LocationRequest2();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LocationRequest2 other = (LocationRequest2) arg1;
                // isValid() is the presence bit for field 1. It tells the visitor which side has a
                // mode.
                mode_ = visitor.visitInt(isValid(), mode_, other.isValid(), other.mode_);
                // Presence bits are combined only on a merge.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    presence |= other.presence;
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
                            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0).
                            case 8: {
                                // Enum numbers this side does not know are kept as unknown fields.
                                int raw = input.readEnum();
                                if (RequestMode.forNumber(raw) == null) {
                                    // The raw number is kept under field 1 so it is written back.
                                    // mode_ and the presence bit stay as they were, so getMode is
                                    // unchanged.
                                    mergeVarintField(1, raw);
                                } else {
                                    presence |= 1;
                                    mode_ = raw;
                                }
                                break;
                            }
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
                if (PARSER == null) {
                    synchronized (LocationRequest2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<LocationRequest2>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<LocationRequest2, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Marks the mode present even for SINGLE, so it is written as 0 rather than left out.
         */
        public Builder setMode(RequestMode value) {
            copyOnWrite();
            instance.presence |= 1;
            instance.mode_ = value.getNumber();
            return this;
        }
    }
}
