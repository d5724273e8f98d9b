package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message with the geo settings of SessionInfo (field 1).
 */
public final class GeoSettings extends GeneratedMessageLite<GeoSettings, GeoSettings.Builder> {
    /**
     * Shared prototype for builders and the parser. It is made immutable in the static block at
     * the end of the class.
     */
    public static final GeoSettings DEFAULT_INSTANCE = new GeoSettings();
    /**
     * Built lazily by GET_PARSER. It is volatile so the double-checked lock there hands other
     * threads a complete parser.
     */
    public static volatile Parser<GeoSettings> PARSER;

    /**
     * Location accuracy levels.
     */
    public enum AccuracyLevel implements Internal.EnumLite {
        UNSPECIFIED(0);

        private static final Internal.EnumLiteMap<AccuracyLevel> internalValueMap = new ModeValueMap();
        private final int value;

        AccuracyLevel(int value) {
            this.value = value;
        }

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for a number this enum does not know.
         */
        public static AccuracyLevel forNumber(int value) {
            switch (value) {
                case 0: return UNSPECIFIED;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<AccuracyLevel> internalGetValueMap() {
            return internalValueMap;
        }
    }

    /**
     * The message declares no fields of its own; whatever was read is kept as unknown fields and
     * written back unchanged.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        unknownFields.writeTo(output);
    }

    /**
     * This matches the bytes writeTo produces, since both cover only the unknown fields.
     */
    public int getSerializedSize() {
        // -1 means not yet computed.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GeoSettings();
            // A non-null result reports the message as initialized. With no required fields, it
            // always is.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // No fields to visit; unknown fields are merged by the runtime.
                return this;
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        // Tag 0 ends the input; every other tag is kept as an unknown field.
                        if (tag == 0 || !parseUnknownField(tag, input)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors are wrapped in
                    // a RuntimeException that carries the partly read message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are turned into InvalidProtocolBufferException first, so
                    // callers see one exception type.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    // Only one parser is ever created; once it exists, later calls skip the lock.
                    synchronized (GeoSettings.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<GeoSettings>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Frozen when the class loads; builders start from this instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GeoSettings, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
