/*
 * Holds a lite protobuf message with a bool at field 1, two Limits submessages at fields 2 and 3
 * and a repeated Vector3 list at field 4, and turns it to and from wire bytes. Presence of the
 * three single fields is kept in bitField0, which writeTo, getSerializedSize, the visitor merge
 * and the stream parser all read or set with the same masks. The protobuf runtime drives the class
 * through dynamicMethod, which creates instances, freezes the list, merges another message, parses
 * a stream and hands out the shared default and a lazily made parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, ConfigMessage.ConfigBuilder> implements ConfigOrBuilder2 {
    /**
     * Shared empty message, frozen in the static block; NEW_BUILDER builders start from it, and
     * getLimits and getMetrics fall back to Limits.DEFAULT_INSTANCE in the same way.
     */
    public static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    public static volatile Parser<ConfigMessage> PARSER;
    /**
     * Presence bits: 1 for enabled, 2 for limits, 4 for metrics. items has no bit; an empty list
     * simply writes nothing.
     */
    public int bitField0;
    public boolean enabled;
    public Limits limits;
    /**
     * Starts as the library's shared empty list, which can't take adds, so the parser swaps in a
     * mutable copy before its first add.
     */
    public Internal.ProtobufList<Vector3> items = GeneratedMessageLite.emptyProtobufList();
    public Limits metrics;

    public static final class ConfigBuilder extends GeneratedMessageLite.Builder<ConfigMessage, ConfigBuilder> implements ConfigOrBuilder2 {
        public ConfigBuilder() {
            super(ConfigMessage.DEFAULT_INSTANCE);
        }

        public ConfigBuilder(StatusOrBuilder2 builderTag) {
            super(ConfigMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Never returns null: an unset field reads as the default Limits, so writeTo and
     * getSerializedSize can pass the result straight to the stream.
     */
    public final Limits getLimits() {
        Limits limits = this.limits;
        return limits == null ? Limits.DEFAULT_INSTANCE : limits;
    }

    public final Limits getMetrics() {
        Limits limits = this.metrics;
        return limits == null ? Limits.DEFAULT_INSTANCE : limits;
    }

    /**
     * Writes only fields whose presence bit is set, in the order 1, 2, 3, then one
     * length-delimited record per items element, and last any unknown fields kept from parsing.
     */
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.writeBool(1, this.enabled);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream.writeMessage(2, getLimits());
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream.writeMessage(3, getMetrics());
        }
        for (int i = 0; i < this.items.size(); i++) {
            codedOutputStream.writeMessage(4, this.items.get(i));
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public final int getSerializedSize() {
        // -1 means not yet computed; once set, the cached size is returned without looking at the
        // fields again.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField0 & 1) == 1) {
            // computeBoolSize(1, x) is one tag byte plus one value byte, so a message with only
            // enabled set has size 2 plus unknown fields.
            size = 0 + CodedOutputStream.computeBoolSize(1, this.enabled);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, getLimits());
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, getMetrics());
        }
        for (int i = 0; i < this.items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, this.items.get(i));
        }
        int serializedSize = this.unknownFields.getSerializedSize() + size;
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the items list is made read-only; the scalar and submessage fields are not
                // touched here.
                this.items.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new ConfigBuilder(null);
            // Merges or copies another ConfigMessage field by field; bitField0 is OR-ed only for
            // the merge visitor, so own bits 1 and other bits 6 give 7.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                ConfigMessage configMessage = (ConfigMessage) obj2;
                int ownBits = this.bitField0;
                boolean ownHasEnabled = (ownBits & 1) == 1;
                boolean ownEnabled = this.enabled;
                int otherBits = configMessage.bitField0;
                boolean otherHasEnabled = (otherBits & 1) == 1;
                boolean otherEnabled = configMessage.enabled;
                this.enabled = visitor.visitBoolean(ownHasEnabled, ownEnabled, otherHasEnabled, otherEnabled);
                this.limits = (Limits) visitor.visitMessage(this.limits, configMessage.limits);
                this.metrics = (Limits) visitor.visitMessage(this.metrics, configMessage.metrics);
                this.items = visitor.visitList(this.items, configMessage.items);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 = otherBits | this.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        // Tag 0 marks the end of the input.
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            // Tag 8 is field 1 with varint wire type ((1 << 3) | 0).
                            this.bitField0 |= 1;
                            this.enabled = codedInputStream.readBool();
                        } else if (readTag == 18) {
                            // Tag 18 is field 2, length-delimited. If limits was already present,
                            // the newly read message is merged into a builder of the old one, so
                            // two occurrences combine instead of the second replacing the first;
                            // tag 26 below does the same for metrics with bit 4.
                            Limits.Builder builder = (this.bitField0 & 2) == 2 ? (Limits.Builder) this.limits.toBuilder() : null;
                            Limits limits = (Limits) codedInputStream.readMessage(Limits.DEFAULT_INSTANCE.getParserForType(), extensionRegistryLite);
                            this.limits = limits;
                            if (builder != null) {
                                builder.mergeFrom(limits);
                                this.limits = builder.buildPartial();
                            }
                            this.bitField0 |= 2;
                        } else if (readTag == 26) {
                            Limits.Builder builder2 = (this.bitField0 & 4) == 4 ? (Limits.Builder) this.metrics.toBuilder() : null;
                            Limits limits2 = (Limits) codedInputStream.readMessage(Limits.DEFAULT_INSTANCE.getParserForType(), extensionRegistryLite);
                            this.metrics = limits2;
                            if (builder2 != null) {
                                builder2.mergeFrom(limits2);
                                this.metrics = builder2.buildPartial();
                            }
                            this.bitField0 |= 4;
                        } else if (readTag == 34) {
                            // Tag 34 is field 4. A list that isn't modifiable, such as the shared
                            // empty one or one frozen by MAKE_IMMUTABLE, is replaced by a mutable
                            // copy before adding.
                            Internal.ProtobufList<Vector3> itemList = this.items;
                            if (!itemList.isModifiable()) {
                                this.items = GeneratedMessageLite.mutableCopy(itemList);
                            }
                            this.items.add(codedInputStream.readMessage(Vector3.DEFAULT_INSTANCE.getParserForType(), extensionRegistryLite));
                        } else if (!parseUnknownField(readTag, codedInputStream)) {
                            // parseUnknownField returned false for this tag, so parsing stops as
                            // at tag 0.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as a RuntimeException wrapping
                        // InvalidProtocolBufferException with this partly filled message attached;
                        // plain I/O errors are converted to that type first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Breaks to the final return of DEFAULT_INSTANCE; the parsed data stays in this
                // object.
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked: the outer test skips the lock once PARSER is set, and the inner
                // one keeps two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (ConfigMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }
}
