package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message for one Wi-Fi RTT ranging result: the access point (field 1, a Label),
 * then the distance in mm, its standard deviation in mm, and the attempted and successful
 * measurement counts (fields 2 to 5, int32). Presence bits 1 to 16 follow the field numbers.
 */
public final class Config extends GeneratedMessageLite<Config, Config.Builder> {
    /**
     * Shared prototype for builders and the parser. The static block at the end makes it
     * immutable, so it must not be changed after class loading.
     */
    public static final Config DEFAULT_INSTANCE = new Config();
    /**
     * Created lazily by GET_PARSER. It is volatile so the double-checked lock there publishes a
     * fully built parser to other threads.
     */
    public static volatile Parser<Config> PARSER;
    // Bits marking which optional fields have been set.
    public int presence;
    public Label accessPoint_;
    // Distance in mm; RTT can report a small negative distance, hence int32.
    public int distanceMm_;
    public int distanceStdDevMm_;
    public int attemptedMeasurements_;
    public int successfulMeasurements_;

    public static Config parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Config> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Never null: an unset access point reads as the empty Label.
     */
    public Label getAccessPoint() {
        return accessPoint_ == null ? Label.DEFAULT_INSTANCE : accessPoint_;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order, with unknown fields last. getSerializedSize must
        // count exactly the same fields under the same bits, or an enclosing length prefix will
        // not match the bytes written.
        if ((presence & 1) == 1) {
            output.writeMessage(1, getAccessPoint());
        }
        if ((presence & 2) == 2) {
            output.writeInt32(2, distanceMm_);
        }
        if ((presence & 4) == 4) {
            output.writeInt32(3, distanceStdDevMm_);
        }
        if ((presence & 8) == 8) {
            output.writeInt32(4, attemptedMeasurements_);
        }
        if ((presence & 16) == 16) {
            output.writeInt32(5, successfulMeasurements_);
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
            size += CodedOutputStream.computeMessageSize(1, getAccessPoint());
        }
        if ((presence & 2) == 2) {
            // A negative int32 is sign-extended to a 10-byte varint. For example, distanceMm_ = -5
            // costs 1 tag byte plus 10 value bytes, 11 in all.
            size += CodedOutputStream.computeInt32Size(2, distanceMm_);
        }
        if ((presence & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, distanceStdDevMm_);
        }
        if ((presence & 8) == 8) {
            size += CodedOutputStream.computeInt32Size(4, attemptedMeasurements_);
        }
        if ((presence & 16) == 16) {
            size += CodedOutputStream.computeInt32Size(5, successfulMeasurements_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Config();
            // A non-null result reports the message as initialized. No field here is required, so
            // it always is.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Config other = (Config) arg1;
                accessPoint_ = (Label) visitor.visitMessage(accessPoint_, other.accessPoint_);
                // Each int field is handed to the visitor with both presence bits, so a merge
                // takes only values the other message has set.
                distanceMm_ = visitor.visitInt((presence & 2) == 2, distanceMm_, (other.presence & 2) == 2, other.distanceMm_);
                distanceStdDevMm_ = visitor.visitInt((presence & 4) == 4, distanceStdDevMm_, (other.presence & 4) == 4, other.distanceStdDevMm_);
                attemptedMeasurements_ = visitor.visitInt((presence & 8) == 8, attemptedMeasurements_, (other.presence & 8) == 8, other.attemptedMeasurements_);
                successfulMeasurements_ = visitor.visitInt((presence & 16) == 16, successfulMeasurements_, (other.presence & 16) == 16, other.successfulMeasurements_);
                // Presence bits are combined only on a merge.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    presence |= other.presence;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensions = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        // A tag is the field number shifted left three bits, plus the wire type.
                        // 10 is field 1 length-delimited (1 << 3 | 2), and 16, 24, 32 and 40 are
                        // fields 2 to 5 as varints.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // A repeated occurrence is merged into the earlier value.
                                Label.Builder builder = (presence & 1) == 1 ? accessPoint_.toBuilder() : null;
                                // The new occurrence is read first, then merged onto a builder of
                                // the earlier value. Fields set in the later occurrence win, and
                                // the rest are kept.
                                accessPoint_ = input.readMessage(Label.parser(), extensions);
                                if (builder != null) {
                                    builder.mergeFrom(accessPoint_);
                                    accessPoint_ = builder.buildPartial();
                                }
                                // Set only after the read succeeds, so a failed first read leaves
                                // bit 1 clear.
                                presence |= 1;
                                break;
                            }
                            case 16:
                                presence |= 2;
                                distanceMm_ = input.readInt32();
                                break;
                            case 24:
                                presence |= 4;
                                distanceStdDevMm_ = input.readInt32();
                                break;
                            case 32:
                                presence |= 8;
                                attemptedMeasurements_ = input.readInt32();
                                break;
                            case 40:
                                presence |= 16;
                                successfulMeasurements_ = input.readInt32();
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
                    // Other I/O failures become InvalidProtocolBufferException first, so callers
                    // see one exception type.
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
                    synchronized (Config.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Config>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Frozen once at class load; every Builder starts from this instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Config, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Sets the access point the measurement belongs to; getAccessPoint reads it back.
         */
        public Builder setAccessPoint(Label value) {
            // Null is rejected before copyOnWrite, so a failed call leaves the builder untouched.
            if (value == null) {
                throw new NullPointerException();
            }
            // copyOnWrite comes before every change, so a message already returned by build() is
            // not altered.
            copyOnWrite();
            instance.presence |= 1;
            instance.accessPoint_ = value;
            return this;
        }

        public Builder setDistanceMm(int value) {
            copyOnWrite();
            instance.presence |= 2;
            instance.distanceMm_ = value;
            return this;
        }

        public Builder setDistanceStdDevMm(int value) {
            copyOnWrite();
            instance.presence |= 4;
            instance.distanceStdDevMm_ = value;
            return this;
        }

        public Builder setAttemptedMeasurements(int value) {
            copyOnWrite();
            instance.presence |= 8;
            instance.attemptedMeasurements_ = value;
            return this;
        }

        public Builder setSuccessfulMeasurements(int value) {
            copyOnWrite();
            instance.presence |= 16;
            instance.successfulMeasurements_ = value;
            return this;
        }
    }
}
