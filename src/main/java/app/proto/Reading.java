package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message with a severity enum.
 */
public final class Reading extends GeneratedMessageLite<Reading, Reading.Builder> implements ReadingOrBuilder {
    /**
     * Shared empty Reading, frozen by the static block after this field is assigned.
     */
    public static final Reading DEFAULT_INSTANCE = new Reading();
    public static volatile Parser<Reading> PARSER;

    /**
     * Reading severities.
     */
    public enum Severity implements Internal.EnumLite {
        UNSPECIFIED(0);

        private static final Internal.EnumLiteMap<Severity> internalValueMap = new SeverityMap();
        private final int value;

        Severity(int value) {
            this.value = value;
        }

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for a number this enum does not know.
         */
        public static Severity forNumber(int value) {
            // Only 0 is known, so any other severity number maps to null.
            switch (value) {
                case 0: return UNSPECIFIED;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<Severity> internalGetValueMap() {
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
     * A message without declared fields is exactly its unknown fields in size, so this matches
     * writeTo byte for byte.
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
                return new Reading();
            // A non-null result reports the message as initialized, since no field is required.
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
                    // dynamicMethod throws no checked exceptions, so errors are wrapped in
                    // RuntimeException with the partly read message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Created once, lazily. The volatile field and the second check under the lock
                // keep threads from creating two parsers or seeing a half-built one.
                if (PARSER == null) {
                    synchronized (Reading.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Reading>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Reading, Builder> implements ReadingOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
