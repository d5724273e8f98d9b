/*
 * Lite protobuf message holding two optional nested messages: a Usage at field 1 and a Payload at
 * field 2. A bitmask records which were set. Serialization and size counting include only those
 * fields plus the retained unknown fields, substituting each type's default instance when a
 * flagged field is null. dynamicMethod answers the runtime's generic requests, and stream parsing
 * merges a repeated nested field into its earlier value.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Holder extends GeneratedMessageLite<Holder, Holder.HolderBuilder> implements HolderOrBuilder {
    public static final Holder DEFAULT_INSTANCE = new Holder();
    // presence bits of the optional fields, one per field number
    public int bits;
    /**
     * Null until set or parsed; bit 1 marks payload and bit 2 marks footer.
     */
    public Usage payload;
    public Payload footer;

    public static volatile Parser<Holder> PARSER;


    /**
     * Field 1 is written before field 2, then the unknown fields. With bits == 2, only the footer
     * is written.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bits & 1) == 1) {
            output.writeMessage(1, payload == null ? Usage.DEFAULT_INSTANCE : payload);
        }
        if ((bits & 2) == 2) {
            output.writeMessage(2, footer == null ? Payload.DEFAULT_INSTANCE : footer);
        }
        unknownFields.writeTo(output);
    }

    /**
     * Cached in memoizedSerializedSize after the first call, where -1 means not yet computed. The
     * total must equal the bytes writeTo produces.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bits & 1) == 1) {
            size = 0 + CodedOutputStream.computeMessageSize(1, payload == null ? Usage.DEFAULT_INSTANCE : payload);
        }
        if ((bits & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, footer == null ? Payload.DEFAULT_INSTANCE : footer);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Holder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new HolderBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Holder other = (Holder) arg1;
                // Null handling and the combining of nested messages are left to the visitor.
                payload = (Usage) visitor.visitMessage(payload, other.payload);
                footer = (Payload) visitor.visitMessage(footer, other.footer);
                // Bits are ORed only for a merge, so a field present in either message is present
                // afterwards.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bits |= other.bits;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensions = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (done == false) {
                    try {
                        final int tag = input.readTag();
                        switch (tag) {
                            case 0: {//读取完成
                                done = true;
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2. If bit 1 is already set, the
                            // earlier Usage is copied to a builder and the newly read one is
                            // merged on top, so a repeated message field combines. Case 18 does
                            // the same for field 2.
                            case 10: {
                                Usage.Builder payload_builder = null;
                                if ((bits & 1) == 1) {
                                    payload_builder = payload.toBuilder();
                                }
                                payload = input.readMessage(Usage.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (payload_builder != null) {
                                    payload_builder.mergeFrom(payload);
                                    payload = payload_builder.buildPartial();
                                }
                                bits |= 1;
                                break;
                            }
                            case 18: {
                                Payload.PayloadBuilder footer_builder = null;
                                if ((bits & 2) == 2) {
                                    footer_builder = footer.toBuilder();
                                }
                                footer = input.readMessage(Payload.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (footer_builder != null) {
                                    footer_builder.mergeFrom(footer);
                                    footer = footer_builder.buildPartial();
                                }
                                bits |= 2;
                                break;
                            }
                            default: {
                                // Unknown tags are stored and later rewritten by writeTo. A false
                                // return, as for an end-group tag, stops parsing.
                                if (parseUnknownField(tag, input)) {
                                    break;
                                }
                                done = true;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors carry this partly parsed message; a plain IOException is wrapped
                        // as InvalidProtocolBufferException first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazy, double-checked creation. Because PARSER is volatile, other threads see the
                // published parser fully constructed.
                if (PARSER == null) {
                    synchronized (Holder.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    static {
        // Freezes the shared default once, at class initialisation.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Builder seeded from DEFAULT_INSTANCE; its behaviour comes from the library base class
     * through dynamicMethod.
     */
    public static final class HolderBuilder extends GeneratedMessageLite.Builder<Holder, HolderBuilder> implements HolderOrBuilder {
        public HolderBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
