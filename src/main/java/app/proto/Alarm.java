package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message the server sends to the client: device id information (field 1), the
 * settings of every module (field 2), locations for the app (repeated field 3) and the service
 * configuration (field 4). Presence bits 1, 2 and 4 mark fields 1, 2 and 4.
 */
public final class Alarm extends GeneratedMessageLite<Alarm, Alarm.Builder> {
    public static final Alarm DEFAULT_INSTANCE = new Alarm();
    public static volatile Parser<Alarm> PARSER;
    // Bits marking which optional fields have been set.
    public int presence;
    public DeviceIdInfo deviceIdInfo_;
    public SessionInfo moduleSettings_;
    /**
     * This starts as the shared immutable empty list and is copied before the first add.
     */
    public Internal.ProtobufList<StatsMessage> locations_ = emptyProtobufList();
    public ServiceConfig config_;

    /**
     * Malformed bytes throw InvalidProtocolBufferException.
     */
    public static Alarm parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Alarm> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean hasDeviceIdInfo() {
        return (presence & 1) == 1;
    }

    /**
     * Never null: an unset field reads as the empty default. The same holds for the other message
     * getters.
     */
    public DeviceIdInfo getDeviceIdInfo() {
        return deviceIdInfo_ == null ? DeviceIdInfo.DEFAULT_INSTANCE : deviceIdInfo_;
    }

    public boolean hasModuleSettings() {
        return (presence & 2) == 2;
    }

    public SessionInfo getModuleSettings() {
        return moduleSettings_ == null ? SessionInfo.DEFAULT_INSTANCE : moduleSettings_;
    }

    public ServiceConfig getConfig() {
        return config_ == null ? ServiceConfig.DEFAULT_INSTANCE : config_;
    }

    /**
     * Fields go out in number order. The repeated locations have no presence bit, and each element
     * is written as its own field 3.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((presence & 1) == 1) {
            output.writeMessage(1, getDeviceIdInfo());
        }
        if ((presence & 2) == 2) {
            output.writeMessage(2, getModuleSettings());
        }
        for (int i = 0; i < locations_.size(); i++) {
            output.writeMessage(3, (MessageLite) locations_.get(i));
        }
        if ((presence & 4) == 4) {
            output.writeMessage(4, getConfig());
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
            // Tag, length varint and body. Example: an info holding only a 16-byte id has a body
            // of 1 + 1 + 16 = 18 bytes, so here 1 + 1 + 18 = 20.
            size += CodedOutputStream.computeMessageSize(1, getDeviceIdInfo());
        }
        if ((presence & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, getModuleSettings());
        }
        for (int i = 0; i < locations_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, (MessageLite) locations_.get(i));
        }
        if ((presence & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(4, getConfig());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Alarm();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list, so later adds must copy it first.
                locations_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Alarm other = (Alarm) arg1;
                // On a merge, set nested messages are merged field by field rather than replaced.
                deviceIdInfo_ = (DeviceIdInfo) visitor.visitMessage(deviceIdInfo_, other.deviceIdInfo_);
                moduleSettings_ = (SessionInfo) visitor.visitMessage(moduleSettings_, other.moduleSettings_);
                // On a merge, the other message's locations are appended after these.
                locations_ = visitor.visitList(locations_, other.locations_);
                config_ = (ServiceConfig) visitor.visitMessage(config_, other.config_);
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
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2, length-delimited; 18, 26 and 34
                            // are fields 2, 3 and 4.
                            case 10: {
                                // A repeated occurrence of a message field is merged into the
                                // earlier value.
                                DeviceIdInfo.Builder builder = (presence & 1) == 1 ? deviceIdInfo_.toBuilder() : null;
                                // Read as a whole new message, then merged on top of a copy of the
                                // earlier one when that was present.
                                deviceIdInfo_ = input.readMessage(DeviceIdInfo.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (builder != null) {
                                    builder.mergeFrom(deviceIdInfo_);
                                    deviceIdInfo_ = builder.buildPartial();
                                }
                                presence |= 1;
                                break;
                            }
                            case 18: {
                                // The builder is raw-typed, so the result needs a cast back to
                                // SessionInfo.
                                GeneratedMessageLite.Builder builder = (presence & 2) == 2 ? (GeneratedMessageLite.Builder) moduleSettings_.toBuilder() : null;
                                moduleSettings_ = input.readMessage(SessionInfo.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (builder != null) {
                                    builder.mergeFrom(moduleSettings_);
                                    moduleSettings_ = (SessionInfo) builder.buildPartial();
                                }
                                presence |= 2;
                                break;
                            }
                            case 26:
                                // The shared empty list and a frozen list are copied before the
                                // first add.
                                if (!locations_.isModifiable()) {
                                    locations_ = mutableCopy(locations_);
                                }
                                // Each occurrence of field 3 adds one location, in wire order.
                                locations_.add(input.readMessage(StatsMessage.DEFAULT_INSTANCE.getParserForType(), extensions));
                                break;
                            case 34: {
                                ServiceConfig.Builder builder = (presence & 4) == 4 ? config_.toBuilder() : null;
                                config_ = input.readMessage(ServiceConfig.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (builder != null) {
                                    builder.mergeFrom(config_);
                                    config_ = builder.buildPartial();
                                }
                                presence |= 4;
                                break;
                            }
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
                if (PARSER == null) {
                    synchronized (Alarm.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Alarm>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<Alarm, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setDeviceIdInfo(DeviceIdInfo value) {
            // Message fields reject null, so the getters can fall back to the default only when a
            // field is unset.
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.presence |= 1;
            instance.deviceIdInfo_ = value;
            return this;
        }

        public Builder setModuleSettings(SessionInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.presence |= 2;
            instance.moduleSettings_ = value;
            return this;
        }

        public Builder addLocations(StatsMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            // A list taken from the default or from a built message is frozen, so it is copied
            // before the add.
            if (!instance.locations_.isModifiable()) {
                instance.locations_ = mutableCopy(instance.locations_);
            }
            instance.locations_.add(value);
            return this;
        }

        public Builder setConfig(ServiceConfig value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.presence |= 4;
            instance.config_ = value;
            return this;
        }
    }

    /**
     * Device id information: either the 16-byte device id the server assigns (field 1, bytes, two
     * big-endian longs of a UUID) or the flush delay in ms (field 2, uint64). Presence bits 1 and
     * 2 follow the field numbers.
     */
    public static final class DeviceIdInfo extends GeneratedMessageLite<DeviceIdInfo, DeviceIdInfo.Builder> {
        public static final DeviceIdInfo DEFAULT_INSTANCE = new DeviceIdInfo();
        public static volatile Parser<DeviceIdInfo> PARSER;
        // Bits marking which optional fields have been set.
        public int presence;
        /**
         * Holds an empty ByteString, not null, while the id is unset.
         */
        public ByteString deviceId_ = ByteString.EMPTY;
        public long flushDelay_;

        public boolean hasDeviceId() {
            return (presence & 1) == 1;
        }

        public boolean hasFlushDelay() {
            return (presence & 2) == 2;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((presence & 1) == 1) {
                // Length-delimited: a 16-byte id takes 1 tag byte + 1 length byte + 16 = 18 bytes.
                output.writeBytes(1, deviceId_);
            }
            if ((presence & 2) == 2) {
                // Example: 1000 ms takes 1 tag byte + 2 varint bytes = 3 bytes.
                output.writeUInt64(2, flushDelay_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((presence & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, deviceId_);
            }
            if ((presence & 2) == 2) {
                size += CodedOutputStream.computeUInt64Size(2, flushDelay_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceIdInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DeviceIdInfo other = (DeviceIdInfo) arg1;
                    // An id the other message has set replaces this one on a merge; bytes are not
                    // combined.
                    deviceId_ = visitor.visitByteString(hasDeviceId(), deviceId_, other.hasDeviceId(), other.deviceId_);
                    flushDelay_ = visitor.visitLong(hasFlushDelay(), flushDelay_, other.hasFlushDelay(), other.flushDelay_);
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
                                case 10:
                                    // When a field repeats on the wire, the last value wins.
                                    presence |= 1;
                                    deviceId_ = input.readBytes();
                                    break;
                                case 16:
                                    presence |= 2;
                                    flushDelay_ = input.readUInt64();
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    // The parsed values are merged into this, so the returned value is not the
                    // result.
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: PARSER is volatile, so one parser is made and safely
                    // published.
                    if (PARSER == null) {
                        synchronized (DeviceIdInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<DeviceIdInfo>(DEFAULT_INSTANCE);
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

        public static final class Builder extends GeneratedMessageLite.Builder<DeviceIdInfo, Builder> {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Null is rejected, so deviceId_ is never null.
             */
            public Builder setDeviceId(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.presence |= 1;
                instance.deviceId_ = value;
                return this;
            }

            public Builder setFlushDelay(long value) {
                copyOnWrite();
                instance.presence |= 2;
                instance.flushDelay_ = value;
                return this;
            }
        }
    }

    /**
     * Service configuration: whether the service should run in the foreground (field 1, bool,
     * presence bit 1).
     */
    public static final class ServiceConfig extends GeneratedMessageLite<ServiceConfig, ServiceConfig.Builder> {
        public static final ServiceConfig DEFAULT_INSTANCE = new ServiceConfig();
        public static volatile Parser<ServiceConfig> PARSER;
        // Bits marking which optional fields have been set.
        public int presence;
        /**
         * Reads false while unset; hasTargetEnabled tells an unset value from an explicit false.
         */
        public boolean targetEnabled;

        public boolean hasTargetEnabled() {
            return (presence & 1) == 1;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((presence & 1) == 1) {
                // A set value is written even when false: 1 tag byte + 1 byte.
                output.writeBool(1, targetEnabled);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((presence & 1) == 1) {
                size += CodedOutputStream.computeBoolSize(1, targetEnabled);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ServiceConfig();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ServiceConfig other = (ServiceConfig) arg1;
                    targetEnabled = visitor.visitBoolean(hasTargetEnabled(), targetEnabled, other.hasTargetEnabled(), other.targetEnabled);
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
                                // Tag 8 is field 1 as a varint. When it repeats, the last value
                                // wins.
                                case 8:
                                    presence |= 1;
                                    targetEnabled = input.readBool();
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    // The parsed values are merged into this, so the returned value is not the
                    // result.
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ServiceConfig.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ServiceConfig>(DEFAULT_INSTANCE);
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

        public static final class Builder extends GeneratedMessageLite.Builder<ServiceConfig, Builder> {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Setting false still sets the presence bit, so false is sent rather than left out.
             */
            public Builder setTargetEnabled(boolean value) {
                copyOnWrite();
                instance.presence |= 1;
                instance.targetEnabled = value;
                return this;
            }
        }
    }
}
