/*
 * Carries one optional unsigned 32-bit count as protobuf field 1, tracked by bit 1 of the presence
 * mask. Writing, sizing and merging all test that bit, so a count goes out only after setCount or
 * parsing has marked it, even when the value is zero. Parsing fills a fresh instance tag by tag
 * through dynamicMethod. The shared PARSER is built lazily from the frozen default instance, and
 * StatusMessageBuilder copies before each change.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Counter extends GeneratedMessageLite<Counter, Counter.StatusMessageBuilder> implements TrackOrBuilder {
    /**
     * Shared empty instance; the static block freezes it, and both builder constructors and the
     * parser start from it.
     */
    public static final Counter DEFAULT_INSTANCE = new Counter();
    public static volatile Parser<Counter> PARSER;
    /**
     * Counts on the wire only while bit 1 of presence is set; defaults to 0.
     */
    public int count_;
    // Bits marking which optional fields have been set.
    public int presence;

    public static Parser<Counter> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Emits field 1 only when marked, then any unknown fields kept from parsing so they survive a
     * round trip.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.presence & 1) == 1) {
            codedOutputStream.writeUInt32(1, this.count_);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    public int getSerializedSize() {
        // A cached size other than -1 is returned at once, so fields must not change after the
        // first call or the figure goes stale.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Example: count 300, marked, costs one tag byte plus a two-byte varint, 3 bytes; unmarked
        // it adds 0 before unknown fields.
        int computeUInt32Size = ((this.presence & 1) == 1 ? CodedOutputStream.computeUInt32Size(1, this.count_) : 0) + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = computeUInt32Size;
        return computeUInt32Size;
    }

    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Counter();
            case NEW_BUILDER:
                return new StatusMessageBuilder(null);
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor visitor = (Visitor) obj;
                Counter counter = (Counter) obj2;
                // The visitor gets both presence flags; with the merge visitor a count marked in
                // counter replaces this one.
                this.count_ = visitor.visitInt((this.presence & 1) == 1, this.count_, (counter.presence & 1) == 1, counter.count_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // ORing the masks marks here every field marked in counter; presence 0 merged
                    // with 1 becomes 1.
                    this.presence |= counter.presence;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        // Tag 0 means the input is exhausted.
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            // Tag 8 is field 1 with varint wire type, (1 << 3) | 0; the bit is set
                            // before the read, so a failed read still leaves field 1 marked with
                            // its old value.
                            this.presence |= 1;
                            this.count_ = codedInputStream.readUInt32();
                        } else if (!parseUnknownField(readTag, codedInputStream)) {
                            // parseUnknownField keeps other tags in unknownFields and returns
                            // false on an end-group tag, which stops the loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as RuntimeException carrying the partly filled
                        // message, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // A finished parse falls through to return DEFAULT_INSTANCE below.
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds a single parser even if
                // several threads race here.
                if (PARSER == null) {
                    synchronized (Counter.class) {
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
        // Freezes the shared default at class load, before any builder or parser starts from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class StatusMessageBuilder extends Builder<Counter, StatusMessageBuilder> implements TrackOrBuilder {
        public StatusMessageBuilder() {
            super(Counter.DEFAULT_INSTANCE);
        }

        /**
         * The marker is ignored; NEW_BUILDER passes null to reach this form.
         */
        public StatusMessageBuilder(ConfigOrBuilder4 marker) {
            super(Counter.DEFAULT_INSTANCE);
        }

        public StatusMessageBuilder setCount(int count) {
            // Copies the instance first so a message already returned by build is not altered.
            copyOnWrite();
            Counter counter = (Counter) this.instance;
            // Setting the bit means a count of 0 is still written, as two bytes.
            counter.presence |= 1;
            counter.count_ = count;
            return this;
        }
    }
}
