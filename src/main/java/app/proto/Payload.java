/*
 * Holds a protobuf-lite message with three optional scalar fields, a byte string and two unsigned
 * 32-bit integers, and converts it to and from the wire format. Each field has a bit in bitFlags.
 * Parsing and merging set the bits, and writeTo and getSerializedSize test them, so only fields
 * marked present are written. The protobuf runtime reaches parsing, merging, builder creation and
 * parser lookup through dynamicMethod, and all of these start from the frozen DEFAULT_INSTANCE
 * made in the static block.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf-lite message of the EID key: optional bytes identityKey (field 1), uint32
 * rotationExponent (field 2) and uint32 rotationPeriod in ms (field 3).
 */
public final class Payload extends GeneratedMessageLite<Payload, Payload.PayloadBuilder> implements PayloadOrBuilder {
    public static final Payload DEFAULT_INSTANCE;
    /**
     * Built on the first GET_PARSER request under a class lock; volatile so other threads see a
     * fully built parser.
     */
    public static volatile Parser<Payload> PARSER = null;
    // Presence bits: 1 = identityKey, 2 = rotationExponent, 4 = rotationPeriod.
    public int bitFlags;
    /**
     * Unsigned 32-bit on the wire but held in a Java int, so values above 2147483647 read back as
     * negative numbers; the same holds for rotationExponent.
     */
    public int rotationPeriod;
    /**
     * Starts empty; it is written only when presence bit 1 is set, not merely when its value is
     * non-empty.
     */
    public ByteString identityKey = ByteString.EMPTY;
    public int rotationExponent;

    public static final class PayloadBuilder extends GeneratedMessageLite.Builder<Payload, PayloadBuilder> implements PayloadOrBuilder {
        /**
         * The argument is ignored; NEW_BUILDER passes null.
         */
        public PayloadBuilder(ConfigOrBuilder4 marker) {
            this();
        }

        public PayloadBuilder() {
            super(Payload.DEFAULT_INSTANCE);
        }
    }

    public boolean hasRotationPeriod() {
        return (this.bitFlags & 4) == 4;
    }

    /**
     * Fields go out in field-number order, followed by any unknown fields kept from parsing.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitFlags & 1) == 1) {
            output.writeBytes(1, this.identityKey);
        }
        if ((this.bitFlags & 2) == 2) {
            output.writeUInt32(2, this.rotationExponent);
        }
        if ((this.bitFlags & 4) == 4) {
            output.writeUInt32(3, this.rotationPeriod);
        }
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // A value of -1 means the size is not computed yet; the first call caches the total.
        // Example: a 16-byte identityKey costs 1 tag byte, 1 length byte and 16 data bytes, giving
        // 18.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitFlags & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, this.identityKey);
        }
        if ((this.bitFlags & 2) == 2) {
            size += CodedOutputStream.computeUInt32Size(2, this.rotationExponent);
        }
        if ((this.bitFlags & 4) == 4) {
            size += CodedOutputStream.computeUInt32Size(3, this.rotationPeriod);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    static {
        Payload defaultInstance = new Payload();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing the default keeps the state every builder starts from unchanged.
        defaultInstance.makeImmutable();
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Payload();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There is no repeated field, so there is nothing further to freeze.
                return null;
            case NEW_BUILDER:
                return new PayloadBuilder(null);
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                Payload other = (Payload) arg1;
                // Presence is tested on the raw bits here; hasRotationPeriod gives the same result
                // for field 3.
                this.identityKey = visitor.visitByteString((this.bitFlags & 1) == 1, this.identityKey, (other.bitFlags & 1) == 1, other.identityKey);
                this.rotationExponent = visitor.visitInt((this.bitFlags & 2) == 2, this.rotationExponent, (other.bitFlags & 2) == 2, other.rotationExponent);
                this.rotationPeriod = visitor.visitInt(hasRotationPeriod(), this.rotationPeriod, other.hasRotationPeriod(), other.rotationPeriod);
                // Any visitor other than a merge returns here with bitFlags left as it was; a
                // merge also takes over other's presence bits.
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
                            // 10, 16 and 24 are field 1 length-delimited, field 2 varint and field
                            // 3 varint in protobuf's (field number << 3 | wire type) tag layout.
                            if (tag == 10) {
                                this.bitFlags |= 1;
                                this.identityKey = input.readBytes();
                            } else if (tag == 16) {
                                this.bitFlags |= 2;
                                this.rotationExponent = input.readUInt32();
                            } else if (tag == 24) {
                                this.bitFlags |= 4;
                                this.rotationPeriod = input.readUInt32();
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors are wrapped in an unchecked exception, with the
                        // partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed data stays in this instance; control falls to the shared
                // DEFAULT_INSTANCE return at the end of the method.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: once the parser exists, the outer test skips the lock.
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
