/*
 * Lite protobuf message with four optional fields: a string at field 1 and nested Header,
 * AdvertiseConfig and Payload messages at fields 2 to 4. One int bitmask tracks presence. writeTo
 * and getSerializedSize emit or count only the fields whose bit is set, then append the retained
 * unknown fields. dynamicMethod serves the runtime's generic operations: creating instances and
 * builders, merging another message through a visitor, parsing from a coded stream and handing out
 * a lazily built shared parser. The static block freezes DEFAULT_INSTANCE, which the getters, the
 * builder and the parser all start from.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Envelope2 extends GeneratedMessageLite<Envelope2, Envelope2.EnvelopeBuilder> implements EnvelopeOrBuilder {
    public static final Envelope2 DEFAULT_INSTANCE = new Envelope2();
    // presence bits of the optional fields, one per field number
    public int bits;
    /**
     * The nested fields stay null until set or parsed. The getters substitute each type's default
     * instance, so writeTo never hands null to the encoder even when a presence bit is set.
     */
    public Header header;
    public AdvertiseConfig body;
    public Payload footer;
    /**
     * Starts as the empty string. An empty name with bit 1 clear is absent on the wire; with bit 1
     * set it is encoded as a zero-length string.
     */
    public String name = "";

    /**
     * Created on the first GET_PARSER request. It is volatile so that the double-checked lock
     * there publishes a fully built parser to other threads.
     */
    public static volatile Parser<Envelope2> PARSER;

    /**
     * Fields go out in ascending field-number order, each guarded by its presence bit. For
     * example, bits == 5 (binary 101) writes the name and the body but not the header or footer.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bits & 1) == 1) {
            output.writeString(1, this.name);
        }
        if ((bits & 2) == 2) {
            output.writeMessage(2, getHeader());
        }
        if ((bits & 4) == 4) {
            output.writeMessage(3, getBody());
        }
        if ((bits & 8) == 8) {
            output.writeMessage(4, getFooter());
        }
        unknownFields.writeTo(output);
    }

    /**
     * memoizedSerializedSize holds -1 until the first call; later calls return the stored total,
     * so field changes made after that are not counted. The sum must equal exactly what writeTo
     * emits, because a length prefix for this message as a nested field is taken from it.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bits & 1) == 1) {
            // A plain assignment is enough because size is still 0 at this point.
            size = 0 + CodedOutputStream.computeStringSize(1, name);
        }
        if ((bits & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, getHeader());
        }
        if ((bits & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, getBody());
        }
        if ((bits & 8) == 8) {
            size += CodedOutputStream.computeMessageSize(4, getFooter());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Only the name has a presence accessor; the nested fields' bits are tested inline.
     */
    public boolean hasName() {
        return (bits & 1) == 1;
    }

    public Header getHeader() {
        return header == null ? Header.DEFAULT_INSTANCE : header;
    }

    public AdvertiseConfig getBody() {
        return body == null ? AdvertiseConfig.DEFAULT_INSTANCE : body;
    }

    public Payload getFooter() {
        return footer == null ? Payload.DEFAULT_INSTANCE : footer;
    }

    /**
     * Single dispatch point the lite runtime calls for generic operations. Any MethodToInvoke
     * value not handled here falls through to UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Envelope2();
            }
            case IS_INITIALIZED: {
                // A non-null result tells the runtime the message is initialized; no field checks
                // are made, so every instance passes.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze here: the fields are single references and a string, with no
                // repeated lists to make unmodifiable.
                return null;
            }
            case NEW_BUILDER: {
                return new EnvelopeBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Envelope2 other = (Envelope2) arg1;
                // The visitor picks each merged value from both presence flags. Nested messages
                // are passed as they are, possibly null, and the visitor combines them.
                name = visitor.visitString(hasName(), name, other.hasName(), other.name);
                header = (Header) visitor.visitMessage(header, other.header);
                body = (AdvertiseConfig) visitor.visitMessage(body, other.body);
                footer = (Payload) visitor.visitMessage(footer, other.footer);
                // Only a merge adds the other side's presence bits; other visitors leave bits
                // unchanged. After a merge, a field counts as present if either message had it.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bits |= other.bits;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensions = (ExtensionRegistryLite) arg1;
                boolean done = false;
                Header.HeaderBuilder header_builder;
                AdvertiseConfig.Builder body_builder;
                Payload.PayloadBuilder footer_builder;
                // Reads tags until end of input (tag 0) or until parseUnknownField rejects a tag,
                // such as an end-group marker.
                while (done == false) {
                    try {
                        final int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            // A tag is the field number << 3 | wire type, so 10 is field 1 with
                            // type 2 (length-delimited). A repeated name replaces the earlier
                            // value.
                            case 10: {
                                name = input.readString();
                                bits |= 1;
                                break;
                            }
                            // 18 is field 2, length-delimited. If a header was already read, the
                            // new one is merged into it through a builder, so a field sent twice
                            // combines rather than replaces. The same pattern follows for 26
                            // (field 3) and 34 (field 4).
                            case 18: {
                                header_builder = null;
                                if ((bits & 2) == 2) {
                                    header_builder = header.toBuilder();
                                }
                                header = input.readMessage(Header.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (header_builder != null) {
                                    header_builder.mergeFrom(header);
                                    header = header_builder.buildPartial();
                                }
                                bits |= 2;
                                break;
                            }
                            case 26: {
                                body_builder = null;
                                if ((bits & 4) == 4) {
                                    body_builder = body.toBuilder();
                                }
                                body = input.readMessage(AdvertiseConfig.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (body_builder != null) {
                                    body_builder.mergeFrom(body);
                                    body = body_builder.buildPartial();
                                }
                                bits |= 4;
                                break;
                            }
                            case 34: {
                                footer_builder = null;
                                if ((bits & 8) == 8) {
                                    footer_builder = footer.toBuilder();
                                }
                                footer = input.readMessage(Payload.DEFAULT_INSTANCE.getParserForType(), extensions);
                                if (footer_builder != null) {
                                    footer_builder.mergeFrom(footer);
                                    footer = footer_builder.buildPartial();
                                }
                                bits |= 8;
                                break;
                            }
                            default: {
                                // Unrecognised tags are kept in unknownFields, which writeTo
                                // re-emits; a false return ends the loop.
                                if (parseUnknownField(tag, input)) {
                                    break;
                                }
                                done = true;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the error. Other I/O failures
                        // are first turned into InvalidProtocolBufferException, so callers see one
                        // exception type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // The parsed data stays in this instance; the value returned after the loop only
            // serves as a non-null result.
            return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The unsynchronized read skips the lock once the parser exists; the second read
                // inside the lock keeps two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Envelope2.class) {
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
        // Static initializers run in textual order, so this runs after DEFAULT_INSTANCE is
        // assigned. It marks the shared default immutable before any getter, builder or parser can
        // reach it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Builder that starts from DEFAULT_INSTANCE. Building and merging come from the library base
     * class, which calls back into dynamicMethod.
     */
    public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder<Envelope2, EnvelopeBuilder> implements EnvelopeOrBuilder {
        public EnvelopeBuilder() {
            super(Envelope2.DEFAULT_INSTANCE);
        }
    }
}
