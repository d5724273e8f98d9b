/*
 * Holds a text label and a 64-bit sequence number and converts them to and from the protobuf wire
 * format. It uses the same presenceBits scheme as GpsFix, with bit 1 for label_ (field 1) and bit
 * 2 for sequence_ (field 2). writeTo and getSerializedSize emit only present fields. The runtime
 * drives parsing and merging through dynamicMethod, using DEFAULT_INSTANCE and a lazily created
 * PARSER. TaggedCounterBuilder defines no setters of its own.
 */
package app.proto;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Message holding a string label and an unsigned 64-bit sequence value.
 */
public final class TaggedCounter extends
        com.google.protobuf.GeneratedMessageLite<
                TaggedCounter, TaggedCounter.TaggedCounterBuilder> implements
        TaggedCounterOrBuilder {
    /**
     * Bit 1 marks label_ and bit 2 marks sequence_; writeTo skips any field whose bit is clear.
     */
    public int presenceBits;
    /**
     * Replaced by parsing, or by a merge from a message whose bit 1 is set.
     */
    public java.lang.String label_ = "";

    /**
     * Written as an unsigned varint, so a negative long takes 10 bytes on the wire.
     */
    public long sequence_;

    public static TaggedCounter parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((presenceBits & 1) == 1) {
            output.writeString(1, label_);
        }
        if ((presenceBits & 2) == 2) {
            output.writeUInt64(2, sequence_);
        }
        unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; once set, later calls return it without rereading the
        // fields.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((presenceBits & 1) == 1) {
            // A string costs its tag plus a length varint plus its UTF-8 bytes: label "abc" gives
            // 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeStringSize(1, label_);
        }
        if ((presenceBits & 2) == 2) {
            // A sequence_ of 300 needs a 2-byte varint, so 3 bytes with its tag.
            size += CodedOutputStream.computeUInt64Size(2, sequence_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Builder for {@link TaggedCounter}.
     */
    public static final class TaggedCounterBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    TaggedCounter, TaggedCounterBuilder> implements
            TaggedCounterOrBuilder {
        /**
         * Starts from DEFAULT_INSTANCE, so a new builder has both presence bits clear.
         */
        public TaggedCounterBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TaggedCounter();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case NEW_BUILDER: {
                return new TaggedCounterBuilder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Same double-checked locking on the volatile PARSER, so at most one parser is
                // installed.
                com.google.protobuf.Parser<TaggedCounter> parser = PARSER;
                if (parser == null) {
                    synchronized (TaggedCounter.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TaggedCounter>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Only scalar fields, so there is nothing to freeze.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TaggedCounter other = (TaggedCounter) arg1;
                // Each visit gets both presence flags and both values, and returns what this
                // instance keeps.
                label_ = visitor.visitString(
                        (presenceBits & 0x1) == 0x1, label_,
                        (other.presenceBits & 0x1) == 0x1, other.label_);
                sequence_ = visitor.visitLong(
                        (presenceBits & 0x2) == 0x2, sequence_,
                        (other.presenceBits & 0x2) == 0x2, other.sequence_);
                // Presence is ORed only for a merge; other visitors leave presenceBits unchanged.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    presenceBits |= other.presenceBits;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Tag 10 is field 1 length-delimited (1*8+2), tag 16 is field 2 as a varint
                    // (2*8+0), and tag 0 means end of input.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // The string is read before the bit is set, so a failed read
                                // leaves label_ marked absent.
                                java.lang.String s = input.readString();
                                presenceBits |= 0x1;
                                label_ = s;
                                break;
                            }
                            case 16: {

                                presenceBits |= 0x2;
                                sequence_ = input.readUInt64();
                                break;
                            }
                            default: {
                                // Unknown tags go to unknownFields and are written back by
                                // writeTo; a false result from parseUnknownField stops the loop.
                                if (!super.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Wrapped as unchecked with the partial message attached, because
                    // dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // Values were parsed into this instance in place; the return value is not the
                // parsed message.
                return DEFAULT_INSTANCE;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Frozen shared template with no fields present, used for parsing, building and parser
     * creation.
     */
    public static final TaggedCounter DEFAULT_INSTANCE = new TaggedCounter();
    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static volatile com.google.protobuf.Parser<TaggedCounter> PARSER;

    /**
     * Delegates through getParserForType to the GET_PARSER case, so all callers share the cached
     * parser.
     */
    public static com.google.protobuf.Parser<TaggedCounter> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
