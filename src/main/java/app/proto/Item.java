/*
 * Holds one contact sighting as protobuf fields 1 to 3: a string eid, an unsigned 64-bit timestamp
 * and a zigzag-encoded rssi. Each field counts only once its presence bit is set, and writeTo,
 * getSerializedSize and the VISIT merge test the same bits, so the reported size matches what is
 * written. Parsing runs in dynamicMethod, reading tags until the input ends and marking each field
 * it meets. The Builder copies on write before every setter, and its setEid reuses the static null
 * check on Item.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Contact message with optional eid, timestamp and rssi, tracked by presence bits 1, 2 and 4.
 */
public final class Item extends GeneratedMessageLite<Item, Item.Builder> implements LocationOrBuilder {
    /**
     * Frozen empty instance used as the parse template and as the starting point of every Builder.
     */
    public static final Item DEFAULT_INSTANCE = new Item();
    public static volatile Parser<Item> PARSER;
    /**
     * Starts empty rather than null, so an unmarked eid still reads as a string.
     */
    public String eid_ = "";
    // Bits marking which optional fields have been set.
    public int presence;
    public int rssi_;
    /**
     * Written as uint64, so a negative value costs ten bytes on the wire.
     */
    public long timestamp;

    public static Item parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Malformed or truncated bytes raise InvalidProtocolBufferException instead of yielding a
        // partial item.
        return (Item) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Item> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Rejects null with NullPointerException before changing the item, so neither eid nor its
     * bit is touched on failure.
     */
    public static void setEid(Item item, String eid) {
        if (eid != null) {
            // Setting the bit means an empty eid is still written, as two bytes: tag and zero
            // length.
            item.presence |= 1;
            item.eid_ = eid;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Only marked fields are written; rssi uses zigzag encoding so small negative values stay
     * short.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.presence & 1) == 1) {
            codedOutputStream.writeString(1, this.eid_);
        }
        if ((this.presence & 2) == 2) {
            // Timestamp 1 takes two bytes, tag 16 and a one-byte varint.
            codedOutputStream.writeUInt64(2, this.timestamp);
        }
        if ((this.presence & 4) == 4) {
            // RSSI -1 encodes as zigzag 1, one byte, instead of ten bytes as a plain int32.
            codedOutputStream.writeSInt32(3, this.rssi_);
        }
        // Unknown fields kept from parsing follow the known ones, so they survive a round trip.
        this.unknownFields.writeTo(codedOutputStream);
    }

    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        // A value other than -1 is the cached size, so fields must not change after the first
        // call.
        if (i != -1) {
            return i;
        }
        // Example: eid "ab" alone gives 4 bytes: tag, length and two characters.
        int computeStringSize = (this.presence & 1) == 1 ? 0 + CodedOutputStream.computeStringSize(1, this.eid_) : 0;
        if ((this.presence & 2) == 2) {
            computeStringSize += CodedOutputStream.computeUInt64Size(2, this.timestamp);
        }
        if ((this.presence & 4) == 4) {
            // Adding rssi -1 to the eid "ab" example gives 6 bytes, since zigzag 1 is a single
            // varint byte.
            computeStringSize += CodedOutputStream.computeSInt32Size(3, this.rssi_);
        }
        // Unknown fields count toward the size so it matches writeTo byte for byte.
        int serializedSize = computeStringSize + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Item();
            case NEW_BUILDER:
                return new Builder((ConfigOrBuilder4) null);
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor visitor = (Visitor) obj;
                Item item = (Item) obj2;
                // For each field the visitor gets both presence flags; with the merge visitor a
                // field marked in item replaces the one here.
                this.eid_ = visitor.visitString((this.presence & 1) == 1, this.eid_, (item.presence & 1) == 1, item.eid_);
                this.timestamp = visitor.visitLong((this.presence & 2) == 2, this.timestamp, (item.presence & 2) == 2, item.timestamp);
                this.rssi_ = visitor.visitInt((this.presence & 4) == 4, this.rssi_, (item.presence & 4) == 4, item.rssi_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // Masks are combined only for merges; bits 1 here and 4 in item give 5.
                    this.presence |= item.presence;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            // Tag 0 means the input is exhausted.
                            done = true;
                        } else if (readTag == 10) {
                            // The string is read before the bit is set, so a failed read leaves
                            // eid unmarked.
                            String s = codedInputStream.readString();
                            // Tag 10 is field 1 with length-delimited wire type, (1 << 3) | 2.
                            this.presence |= 1;
                            this.eid_ = s;
                        } else if (readTag == 16) {
                            // Tag 16 is field 2 as a varint; unlike eid, the bit is set before the
                            // read.
                            this.presence |= 2;
                            this.timestamp = codedInputStream.readUInt64();
                        } else if (readTag == 24) {
                            // Tag 24 is field 3; readSInt32 undoes the zigzag mapping made by
                            // writeSInt32.
                            this.presence |= 4;
                            this.rssi_ = codedInputStream.readSInt32();
                        } else if (!parseUnknownField(readTag, codedInputStream)) {
                            // parseUnknownField returns false on an end-group tag, ending the
                            // loop; other unknown tags are kept.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as RuntimeException with the partly filled item attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates a single shared parser.
                if (PARSER == null) {
                    synchronized (Item.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the shared default before builders or parsers copy from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Item, Builder> implements LocationOrBuilder {
        public Builder() {
            super(Item.DEFAULT_INSTANCE);
        }

        /**
         * The marker is ignored; NEW_BUILDER passes null to reach this constructor.
         */
        public Builder(ConfigOrBuilder4 marker) {
            super(Item.DEFAULT_INSTANCE);
        }

        public Builder setEid(String eid) {
            // Copying first protects any item already returned by build; a null eid then throws
            // after the copy, leaving the copy unchanged.
            copyOnWrite();
            Item.setEid((Item) this.instance, eid);
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            copyOnWrite();
            Item item = (Item) this.instance;
            // Marks field 2 so a zero timestamp is still written.
            item.presence |= 2;
            item.timestamp = timestamp;
            return this;
        }

        /**
         * Marks rssi present, so zero is still written.
         */
        public Builder setRssi(int rssi) {
            copyOnWrite();
            Item item = (Item) this.instance;
            item.presence |= 4;
            item.rssi_ = rssi;
            return this;
        }
    }
}
