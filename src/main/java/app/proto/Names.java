package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Lite protobuf message with the user aliases, a map from alias name to alias id (field 1). Each
 * entry goes on the wire as a nested message with the key in field 1 and the value in field 2.
 */
public final class Names extends GeneratedMessageLite<Names, Names.Builder> {
    public static final Names DEFAULT_INSTANCE = new Names();
    public static volatile Parser<Names> PARSER;
    /**
     * Starts as the shared empty map, which cannot be written. Parsing and the builder copy it
     * before the first put.
     */
    public MapFieldLite<String, String> aliases_ = MapFieldLite.emptyMapField();

    /**
     * Describes one entry of the aliases map: string key and string value, both defaulting to "".
     */
    private static final class AliasesDefaultEntryHolder {
        /**
         * The holder class defers building the entry descriptor until the map is first read or
         * written.
         */
        static final MapEntryLite<String, String> defaultEntry =
                MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static Names parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Names> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Read-only view of the aliases, alias name to alias id.
     */
    public Map<String, String> getAliases() {
        // The view wraps aliases_ itself, not a copy.
        return Collections.unmodifiableMap(aliases_);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Entries are written in the map's iteration order, each as its own field 1 record.
        for (Map.Entry<String, String> entry : aliases_.entrySet()) {
            AliasesDefaultEntryHolder.defaultEntry.serializeTo(output, 1, entry.getKey(), entry.getValue());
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
        for (Map.Entry<String, String> entry : aliases_.entrySet()) {
            // Each entry's size includes its field 1 tag and length prefix, matching serializeTo
            // in writeTo.
            size += AliasesDefaultEntryHolder.defaultEntry.computeMessageSize(1, entry.getKey(), entry.getValue());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Names();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezing the map makes later writes go through mutableCopy instead of changing a
                // built message.
                aliases_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Names other = (Names) arg1;
                aliases_ = visitor.visitMap(aliases_, other.aliases_);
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
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and each occurrence
                            // carries one map entry.
                            case 10:
                                // The shared empty map and a frozen map are copied before the
                                // first entry; a repeated key replaces the earlier value.
                                if (!aliases_.isMutable()) {
                                    aliases_ = aliases_.mutableCopy();
                                }
                                AliasesDefaultEntryHolder.defaultEntry.parseInto(aliases_, input, extensions);
                                break;
                            default:
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are wrapped because dynamicMethod declares no checked
                    // exceptions. The partly read message travels with them.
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
                    synchronized (Names.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Names>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<Names, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Adds every entry of the map. A map field cannot hold null, so entries with a null key or
         * value are skipped (the service keeps such aliases in memory).
         */
        public Builder putAllAliases(Map<String, String> values) {
            copyOnWrite();
            Names names = instance;
            // copyOnWrite gives the builder its own instance, but its map may still be the frozen
            // one, so the map is copied before the put.
            if (!names.aliases_.isMutable()) {
                names.aliases_ = names.aliases_.mutableCopy();
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    names.aliases_.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }
    }
}
