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
 * Lite protobuf message with the Bluetooth settings: the scan settings (field 1, presence bit 1)
 * and the beacons to advertise (repeated field 2).
 */
public final class ItemList extends GeneratedMessageLite<ItemList, ItemList.Builder> {
    /**
     * The shared empty message. The static block at the end freezes it, so it must be assigned
     * before that block runs.
     */
    public static final ItemList DEFAULT_INSTANCE = new ItemList();
    /**
     * Created lazily in GET_PARSER. It is volatile so the double-checked lock there hands out only
     * a fully built parser.
     */
    public static volatile Parser<ItemList> PARSER;
    // Bits marking which optional fields have been set.
    public int presence;
    /**
     * Non-null whenever presence bit 1 is set: setMetadata rejects null, and parsing assigns it
     * before setting the bit.
     */
    public Settings metadata;
    public Internal.ProtobufList<BeaconSpec> items = emptyProtobufList();

    public boolean hasMetadata() {
        return (presence & 1) == 1;
    }

    /**
     * Never null: unset scan settings read as the empty Settings.
     */
    public Settings getMetadata() {
        return metadata == null ? Settings.defaultInstance : metadata;
    }

    /**
     * Writes field 1, then each beacon as its own field 2 entry in list order, then unknown
     * fields. getSerializedSize must add up the same parts.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((presence & 1) == 1) {
            output.writeMessage(1, getMetadata());
        }
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(2, (MessageLite) items.get(i));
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
            size += CodedOutputStream.computeMessageSize(1, getMetadata());
        }
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, (MessageLite) items.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ItemList();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the beacon list, so any later add must go through mutableCopy first.
                items.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ItemList other = (ItemList) arg1;
                metadata = (Settings) visitor.visitMessage(metadata, other.metadata);
                items = visitor.visitList(items, other.items);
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
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // message.
                            case 10: {
                                // A repeated occurrence is merged into the earlier value.
                                Settings.Builder builder = (presence & 1) == 1 ? metadata.toBuilder() : null;
                                // The builder is taken before metadata is replaced. Fields set in
                                // the new value then overwrite the old ones, and the rest are
                                // kept.
                                metadata = input.readMessage(Settings.defaultInstance.getParserForType(), extensions);
                                if (builder != null) {
                                    builder.mergeFrom(metadata);
                                    metadata = builder.buildPartial();
                                }
                                presence |= 1;
                                break;
                            }
                            // Tag 18 is field 2, length-delimited (2 << 3 | 2). Each occurrence
                            // adds one beacon.
                            case 18:
                                // The shared empty list and a frozen list are copied before the
                                // first add.
                                if (!items.isModifiable()) {
                                    items = mutableCopy(items);
                                }
                                items.add(input.readMessage(BeaconSpec.DEFAULT_INSTANCE.getParserForType(), extensions));
                                break;
                            default:
                                // parseUnknownField returns false at an end-group tag, which ends
                                // this message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly parsed message is attached, so a caller can see what was read
                    // before the failure.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The unlocked check skips the lock once the parser exists.
                if (PARSER == null) {
                    synchronized (ItemList.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ItemList>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<ItemList, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setMetadata(Settings value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Copies before the change, so a message already built from this builder is not
            // altered.
            copyOnWrite();
            instance.presence |= 1;
            instance.metadata = value;
            return this;
        }

        public Builder addItems(BeaconSpec value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            // The list may be the frozen shared empty list or one frozen when a message was built.
            if (!instance.items.isModifiable()) {
                instance.items = mutableCopy(instance.items);
            }
            instance.items.add(value);
            return this;
        }
    }
}
