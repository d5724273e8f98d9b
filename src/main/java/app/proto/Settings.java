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

/**
 * Lite protobuf message with the Bluetooth scan settings: how long a scan runs and how long it
 * pauses (fields 1 and 2, ms), the batching of results (field 3), whether an unfiltered scan runs
 * too (field 4), the Eddystone and iBeacon filter switches (fields 5 to 7) and the iBeacon device
 * and service UUID filters (repeated fields 8 and 9). Presence bits 1 to 64 in bitField0_ follow
 * fields 1 to 7.
 */
public final class Settings extends GeneratedMessageLite<Settings, Settings.Builder> {
    /**
     * Shared empty Settings with every presence bit clear. The static block freezes its lists.
     */
    public static final Settings defaultInstance = new Settings();
    public static volatile Parser<Settings> PARSER;
    // Bits marking which optional fields have been set.
    public int bitField0_;
    // Scan run time in ms.
    public long maxRunTime;
    // Pause between scans in ms.
    public long minOffTime;
    /**
     * Null until set or parsed. Read it through getBatching, which substitutes the empty
     * MetricBatch.
     */
    public MetricBatch batching;
    public boolean unfilteredScan;
    public boolean eddystoneOnly;
    public boolean ibeaconFallback;
    public boolean eddystoneEnabled;
    /**
     * Repeated fields 8 and 9 carry no presence bit, and an empty list writes nothing.
     */
    public Internal.ProtobufList<DeviceInfo> devices = emptyProtobufList();
    public Internal.ProtobufList<DeviceInfo> uuidFilters = emptyProtobufList();

    public boolean hasMaxRunTime() {
        // Bit 1 tracks field 1, because the value alone cannot tell an explicit 0 from unset.
        return (bitField0_ & 1) == 1;
    }

    public boolean hasMinOffTime() {
        return (bitField0_ & 2) == 2;
    }

    public boolean hasBatching() {
        return (bitField0_ & 4) == 4;
    }

    /**
     * Never null: unset batching reads as the empty MetricBatch.
     */
    public MetricBatch getBatching() {
        return batching == null ? MetricBatch.DEFAULT_INSTANCE : batching;
    }

    public boolean hasUnfilteredScan() {
        return (bitField0_ & 8) == 8;
    }

    /**
     * Presence of the Eddystone-only switch.
     */
    public boolean hasEddystoneOnly() {
        return (bitField0_ & 16) == 16;
    }

    /**
     * Presence of the iBeacon fallback switch.
     */
    public boolean hasIbeaconFallback() {
        return (bitField0_ & 32) == 32;
    }

    /**
     * Presence of the Eddystone service filter switch.
     */
    public boolean hasEddystoneEnabled() {
        return (bitField0_ & 64) == 64;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0_ & 1) == 1) {
            // A negative long written as uint64 takes the full 10 varint bytes. A 0 still costs 2
            // bytes: tag 8 plus one value byte.
            output.writeUInt64(1, maxRunTime);
        }
        if ((bitField0_ & 2) == 2) {
            output.writeUInt64(2, minOffTime);
        }
        if ((bitField0_ & 4) == 4) {
            // If the bit is set without a message, getBatching writes the empty MetricBatch.
            output.writeMessage(3, getBatching());
        }
        if ((bitField0_ & 8) == 8) {
            output.writeBool(4, unfilteredScan);
        }
        if ((bitField0_ & 16) == 16) {
            output.writeBool(5, eddystoneOnly);
        }
        if ((bitField0_ & 32) == 32) {
            output.writeBool(6, ibeaconFallback);
        }
        if ((bitField0_ & 64) == 64) {
            output.writeBool(7, eddystoneEnabled);
        }
        // Repeated entries go out in list order after fields 1 to 7, one field 8 record each.
        // Field 9 follows the same way.
        for (int i = 0; i < devices.size(); i++) {
            output.writeMessage(8, (MessageLite) devices.get(i));
        }
        for (int i = 0; i < uuidFilters.size(); i++) {
            output.writeMessage(9, (MessageLite) uuidFilters.get(i));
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
        // Each branch must mirror one in writeTo, or the cached size disagrees with the bytes
        // written.
        if ((bitField0_ & 1) == 1) {
            size += CodedOutputStream.computeUInt64Size(1, maxRunTime);
        }
        if ((bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeUInt64Size(2, minOffTime);
        }
        if ((bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, getBatching());
        }
        if ((bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeBoolSize(4, unfilteredScan);
        }
        if ((bitField0_ & 16) == 16) {
            size += CodedOutputStream.computeBoolSize(5, eddystoneOnly);
        }
        if ((bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeBoolSize(6, ibeaconFallback);
        }
        if ((bitField0_ & 64) == 64) {
            size += CodedOutputStream.computeBoolSize(7, eddystoneEnabled);
        }
        for (int i = 0; i < devices.size(); i++) {
            size += CodedOutputStream.computeMessageSize(8, (MessageLite) devices.get(i));
        }
        for (int i = 0; i < uuidFilters.size(); i++) {
            size += CodedOutputStream.computeMessageSize(9, (MessageLite) uuidFilters.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Settings();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized, since none of its fields
                // is required.
                return defaultInstance;
            case MAKE_IMMUTABLE:
                // Only the lists need freezing here. The scalar fields and the batching reference
                // are left as they are.
                devices.makeImmutable();
                uuidFilters.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Settings other = (Settings) arg1;
                int bits = bitField0_;
                int otherBits = other.bitField0_;
                // Each visit gets both presence flags, so a merge takes the other value only where
                // the other message has the field set.
                maxRunTime = visitor.visitLong((bits & 1) == 1, maxRunTime, (otherBits & 1) == 1, other.maxRunTime);
                minOffTime = visitor.visitLong((bits & 2) == 2, minOffTime, (otherBits & 2) == 2, other.minOffTime);
                // batching has no presence flag here, so the visitor decides from the two
                // references alone.
                batching = (MetricBatch) visitor.visitMessage(batching, other.batching);
                unfilteredScan = visitor.visitBoolean((bits & 8) == 8, unfilteredScan, (otherBits & 8) == 8, other.unfilteredScan);
                eddystoneOnly = visitor.visitBoolean((bits & 16) == 16, eddystoneOnly, (otherBits & 16) == 16, other.eddystoneOnly);
                ibeaconFallback = visitor.visitBoolean((bits & 32) == 32, ibeaconFallback, (otherBits & 32) == 32, other.ibeaconFallback);
                eddystoneEnabled = visitor.visitBoolean((bits & 64) == 64, eddystoneEnabled, (otherBits & 64) == 64, other.eddystoneEnabled);
                devices = visitor.visitList(devices, other.devices);
                uuidFilters = visitor.visitList(uuidFilters, other.uuidFilters);
                // Presence bits are combined only on a merge.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= otherBits;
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
                            // Each tag is the field number shifted left 3 plus the wire type. For
                            // example, 8 = 1 << 3 | 0 for a varint and 26 = 3 << 3 | 2 for a
                            // message.
                            case 8:
                                bitField0_ |= 1;
                                // A value above Long.MAX_VALUE on the wire reads back as a
                                // negative long.
                                maxRunTime = input.readUInt64();
                                break;
                            case 16:
                                bitField0_ |= 2;
                                minOffTime = input.readUInt64();
                                break;
                            case 26: {
                                // A repeated occurrence is merged into the earlier value.
                                GeneratedMessageLite.Builder subBuilder = (bitField0_ & 4) == 4 ? (GeneratedMessageLite.Builder) batching.toBuilder() : null;
                                batching = input.readMessage(MetricBatch.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(batching);
                                    batching = (MetricBatch) subBuilder.buildPartial();
                                }
                                bitField0_ |= 4;
                                break;
                            }
                            case 32:
                                bitField0_ |= 8;
                                unfilteredScan = input.readBool();
                                break;
                            case 40:
                                bitField0_ |= 16;
                                eddystoneOnly = input.readBool();
                                break;
                            case 48:
                                bitField0_ |= 32;
                                ibeaconFallback = input.readBool();
                                break;
                            case 56:
                                bitField0_ |= 64;
                                eddystoneEnabled = input.readBool();
                                break;
                            case 66:
                                // The shared empty list and a frozen list are copied before the
                                // first add.
                                if (!devices.isModifiable()) {
                                    devices = mutableCopy(devices);
                                }
                                devices.add(input.readMessage(DeviceInfo.DEFAULT_INSTANCE.getParserForType(), extensions));
                                break;
                            case 74:
                                // Same copy-before-add as for field 8.
                                if (!uuidFilters.isModifiable()) {
                                    uuidFilters = mutableCopy(uuidFilters);
                                }
                                uuidFilters.add(input.readMessage(DeviceInfo.DEFAULT_INSTANCE.getParserForType(), extensions));
                                break;
                            default:
                                // Unknown tags are kept for writeTo. A false result, such as an
                                // end-group tag, stops the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped because dynamicMethod declares no checked exceptions. The partly
                    // read message is attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return defaultInstance;
            }
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // Double-checked creation on the volatile PARSER: at most one parser is made, and
                // it is never seen half built.
                if (PARSER == null) {
                    synchronized (Settings.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Settings>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Settings, Builder> {
        public Builder() {
            super(defaultInstance);
        }

        public Builder setMaxRunTime(long value) {
            // Calling copyOnWrite before each change keeps messages already built from this
            // builder unchanged.
            copyOnWrite();
            // The bit is set even for 0 or false, so the value is still written.
            instance.bitField0_ |= 1;
            instance.maxRunTime = value;
            return this;
        }

        public Builder setMinOffTime(long value) {
            copyOnWrite();
            instance.bitField0_ |= 2;
            instance.minOffTime = value;
            return this;
        }

        public Builder setBatching(MetricBatch value) {
            // Null is rejected before copyOnWrite, so a failed call leaves the builder untouched.
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.bitField0_ |= 4;
            instance.batching = value;
            return this;
        }

        public Builder setUnfilteredScan(boolean value) {
            copyOnWrite();
            instance.bitField0_ |= 8;
            instance.unfilteredScan = value;
            return this;
        }

        public Builder setEddystoneOnly(boolean value) {
            copyOnWrite();
            instance.bitField0_ |= 16;
            instance.eddystoneOnly = value;
            return this;
        }

        public Builder setIbeaconFallback(boolean value) {
            copyOnWrite();
            instance.bitField0_ |= 32;
            instance.ibeaconFallback = value;
            return this;
        }

        public Builder setEddystoneEnabled(boolean value) {
            copyOnWrite();
            instance.bitField0_ |= 64;
            instance.eddystoneEnabled = value;
            return this;
        }

        public Builder addDevices(DeviceInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            // copyOnWrite copies the instance, but the list may still be the frozen shared one.
            if (!instance.devices.isModifiable()) {
                instance.devices = mutableCopy(instance.devices);
            }
            instance.devices.add(value);
            return this;
        }

        public Builder addUuidFilters(DeviceInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            if (!instance.uuidFilters.isModifiable()) {
                instance.uuidFilters = mutableCopy(instance.uuidFilters);
            }
            instance.uuidFilters.add(value);
            return this;
        }
    }
}
