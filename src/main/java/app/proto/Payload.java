package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf-lite message with optional bytes payload (field 1), uint32 sequence (field 2) and
 * uint32 flags (field 3).
 */
public final class Payload extends GeneratedMessageLite<Payload, Payload.PayloadBuilder> implements PayloadOrBuilder {
    public static final Payload DEFAULT_INSTANCE;
    public static volatile Parser<Payload> PARSER = null;
    // Presence bits: 1 = payload, 2 = sequence, 4 = flags.
    public int bitFlags;
    public int flags;
    public ByteString payload = ByteString.EMPTY;
    public int sequence;

    public static final class PayloadBuilder extends GeneratedMessageLite.Builder<Payload, PayloadBuilder> implements PayloadOrBuilder {
        public PayloadBuilder(ConfigOrBuilder4 marker) {
            this();
        }

        public PayloadBuilder() {
            super(Payload.DEFAULT_INSTANCE);
        }
    }

    public boolean hasFlags() {
        return (this.bitFlags & 4) == 4;
    }

    /**
     * Only fields whose bit is set are written, in field-number order, followed by preserved
     * unknown fields.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitFlags & 1) == 1) {
            output.writeBytes(1, this.payload);
        }
        if ((this.bitFlags & 2) == 2) {
            output.writeUInt32(2, this.sequence);
        }
        if ((this.bitFlags & 4) == 4) {
            output.writeUInt32(3, this.flags);
        }
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // -1 marks the size as not computed; once cached it is not recomputed, so fields must not
        // change after serializing.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitFlags & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, this.payload);
        }
        if ((this.bitFlags & 2) == 2) {
            size += CodedOutputStream.computeUInt32Size(2, this.sequence);
        }
        if ((this.bitFlags & 4) == 4) {
            size += CodedOutputStream.computeUInt32Size(3, this.flags);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    static {
        Payload defaultInstance = new Payload();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Payload();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // No repeated fields exist, so there is nothing to freeze besides what the base
                // class handles.
                return null;
            case NEW_BUILDER:
                return new PayloadBuilder(null);
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                Payload other = (Payload) arg1;
                // Presence is tested on the raw bits here; hasFlags gives the same result for
                // field 3.
                this.payload = visitor.visitByteString((this.bitFlags & 1) == 1, this.payload, (other.bitFlags & 1) == 1, other.payload);
                this.sequence = visitor.visitInt((this.bitFlags & 2) == 2, this.sequence, (other.bitFlags & 2) == 2, other.sequence);
                this.flags = visitor.visitInt(hasFlags(), this.flags, other.hasFlags(), other.flags);
                // Non-merge visitors return early so presence bits change only when merging.
                if (visitor != MergeFromVisitor.INSTANCE) {
                    return this;
                }
                this.bitFlags |= other.bitFlags;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of the input.
                        if (tag != 0) {
                            // 10 = field 1 length-delimited, 16 = field 2 varint, 24 = field 3
                            // varint; a repeated tag overwrites the earlier value.
                            if (tag == 10) {
                                this.bitFlags |= 1;
                                this.payload = input.readBytes();
                            } else if (tag == 16) {
                                this.bitFlags |= 2;
                                this.sequence = input.readUInt32();
                            } else if (tag == 24) {
                                this.bitFlags |= 4;
                                this.flags = input.readUInt32();
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Lazily built parser; the volatile field and class lock make the first call
                // create just one instance.
                if (PARSER == null) {
                    synchronized (Payload.class) {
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
}
