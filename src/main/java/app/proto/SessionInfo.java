/*
 * Holds one protobuf-lite message with five embedded message fields and one bool, numbered 1 to 6,
 * each marked present by one bit of bitField. The getters put each type's DEFAULT_INSTANCE in
 * place of a null field. writeTo and getSerializedSize walk the same bits in the same field order,
 * so the computed size matches the bytes written. dynamicMethod is the one hook the
 * GeneratedMessageLite runtime calls to create instances and builders, merge another message,
 * parse a stream and hand out the shared parser. DEFAULT_INSTANCE is frozen in the static block
 * and is the starting point for Builder and the parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class SessionInfo
        extends GeneratedMessageLite<SessionInfo, SessionInfo.Builder>
        implements SessionInfoOrBuilder {

    /**
     * Starts from the frozen DEFAULT_INSTANCE, so every builder begins with bitField 0 and all
     * message fields null; the interface it implements adds no accessors of its own.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<SessionInfo, Builder>
            implements SessionInfoOrBuilder {

        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Created at declaration, before the static block at the end of the class runs, so
     * makeImmutable there always sees a non-null instance; Builder, the parser and
     * GET_DEFAULT_INSTANCE all share it.
     */
    public static final SessionInfo DEFAULT_INSTANCE = new SessionInfo();
    /**
     * Built lazily by GET_PARSER; volatile so the double-checked lock publishes a fully
     * constructed parser to other threads.
     */
    public static volatile Parser<SessionInfo> PARSER;

    public GeoSettings header;
    public ItemList metadata;
    public Record payload;
    public boolean flag;
    public InertialSettings options;
    public Envelope2 details;
    /**
     * Presence bits: field n uses bit 1 << (n - 1), so 0x1 header, 0x2 metadata, 0x4 payload, 0x8
     * flag, 0x10 options, 0x20 details.
     */
    public int bitField;

    /**
     * Never returns null: a missing header becomes GeoSettings.DEFAULT_INSTANCE, so presence has
     * to be checked with hasGeoSettings rather than by a null test.
     */
    public GeoSettings getGeoSettings() {
        return header == null ? GeoSettings.DEFAULT_INSTANCE : header;
    }

    public boolean hasGeoSettings() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public ItemList getBluetoothSettings() {
        return metadata == null ? ItemList.DEFAULT_INSTANCE : metadata;
    }

    public boolean hasBluetoothSettings() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    public Record getWifiSettings() {
        return payload == null ? Record.DEFAULT_INSTANCE : payload;
    }

    public boolean hasWifiSettings() {
        return (bitField & 0x00000004) == 0x00000004;
    }

    /**
     * Every field has a presence accessor reading its bit in bitField.
     */
    public boolean hasFlag() {
        return (bitField & 0x00000008) == 0x00000008;
    }

    public InertialSettings getInertialSettings() {
        return options == null ? InertialSettings.DEFAULT_INSTANCE : options;
    }

    public boolean hasInertialSettings() {
        return (bitField & 0x00000010) == 0x00000010;
    }

    public Envelope2 getContactSettings() {
        return details == null ? Envelope2.DEFAULT_INSTANCE : details;
    }

    public boolean hasContactSettings() {
        return (bitField & 0x00000020) == 0x00000020;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending field number, each only when its bit is set; because the
        // getters are used, bitField 0x1 with header null still emits field 1 holding
        // GeoSettings.DEFAULT_INSTANCE.
        if ((bitField & 0x00000001) == 0x00000001) output.writeMessage(1, getGeoSettings());
        if ((bitField & 0x00000002) == 0x00000002) output.writeMessage(2, getBluetoothSettings());
        if ((bitField & 0x00000004) == 0x00000004) output.writeMessage(3, getWifiSettings());
        if ((bitField & 0x00000008) == 0x00000008) output.writeBool(4, flag);
        if ((bitField & 0x00000010) == 0x00000010) output.writeMessage(5, getInertialSettings());
        if ((bitField & 0x00000020) == 0x00000020) output.writeMessage(6, getContactSettings());
        // Unknown fields kept from parsing are appended after the known ones, so they survive a
        // parse and rewrite.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; after that the stored total
        // is returned without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if ((bitField & 0x00000001) == 0x00000001) size += CodedOutputStream.computeMessageSize(1, getGeoSettings());
        if ((bitField & 0x00000002) == 0x00000002) size += CodedOutputStream.computeMessageSize(2, getBluetoothSettings());
        if ((bitField & 0x00000004) == 0x00000004) size += CodedOutputStream.computeMessageSize(3, getWifiSettings());
        // The bool costs two bytes here: one for tag 32 and one for the value.
        if ((bitField & 0x00000008) == 0x00000008) size += CodedOutputStream.computeBoolSize(4, flag);
        if ((bitField & 0x00000010) == 0x00000010) size += CodedOutputStream.computeMessageSize(5, getInertialSettings());
        if ((bitField & 0x00000020) == 0x00000020) size += CodedOutputStream.computeMessageSize(6, getContactSettings());
        // Unknown fields are counted just as writeTo appends them, so the total equals the number
        // of bytes writeTo produces.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SessionInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // VISIT merges or copies other into this field by field through the visitor; for
                // flag both presence bits are passed so the visitor can tell which side actually
                // set it.
                Visitor visitor = (Visitor) arg0;
                SessionInfo other = (SessionInfo) arg1;
                header = (GeoSettings) visitor.visitMessage(header, other.header);
                metadata = (ItemList) visitor.visitMessage(metadata, other.metadata);
                payload = (Record) visitor.visitMessage(payload, other.payload);
                flag = visitor.visitBoolean(hasFlag(), flag, other.hasFlag(), other.flag);
                options = (InertialSettings) visitor.visitMessage(options, other.options);
                details = (Envelope2) visitor.visitMessage(details, other.details);
                // Only a merge ORs the presence bits, so a field set in either message stays
                // marked: 0x05 | 0x08 gives 0x0D.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField |= other.bitField;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite eers = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Each tag is field number << 3 | wire type: 10, 18, 26, 42 and 50 are
                        // fields 1, 2, 3, 5 and 6 length-delimited, 32 is field 4 as a varint, and
                        // 0 means the input ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: done = true; break;
                            case 10: {
                                // If field 1 already arrived, the new occurrence is merged onto a
                                // builder of the old value instead of replacing it, which is
                                // protobuf's rule for a singular message seen twice; the same
                                // pattern repeats for fields 2, 3, 5 and 6.
                                GeoSettings.Builder builder = (bitField & 0x1) == 0x1 ? header.toBuilder() : null;
                                header = input.readMessage(GeoSettings.DEFAULT_INSTANCE.getParserForType(), eers);
                                if (builder != null) { builder.mergeFrom(header); header = builder.buildPartial(); }
                                bitField |= 0x1;
                                break;
                            }
                            case 18: {
                                ItemList.Builder builder = (bitField & 0x2) == 0x2 ? metadata.toBuilder() : null;
                                metadata = input.readMessage(ItemList.DEFAULT_INSTANCE.getParserForType(), eers);
                                if (builder != null) { builder.mergeFrom(metadata); metadata = builder.buildPartial(); }
                                bitField |= 0x2;
                                break;
                            }
                            case 26: {
                                Record.Builder builder = (bitField & 0x4) == 0x4 ? payload.toBuilder() : null;
                                payload = input.readMessage(Record.DEFAULT_INSTANCE.getParserForType(), eers);
                                if (builder != null) { builder.mergeFrom(payload); payload = builder.buildPartial(); }
                                bitField |= 0x4;
                                break;
                            }
                            // The bool is a plain varint, so a second occurrence simply overwrites
                            // flag; the bit is set before the value is read.
                            case 32: bitField |= 0x8; flag = input.readBool(); break;
                            case 42: {
                                InertialSettings.Builder builder = (bitField & 0x10) == 0x10 ? options.toBuilder() : null;
                                options = input.readMessage(InertialSettings.DEFAULT_INSTANCE.getParserForType(), eers);
                                if (builder != null) { builder.mergeFrom(options); options = builder.buildPartial(); }
                                bitField |= 0x10;
                                break;
                            }
                            case 50: {
                                Envelope2.EnvelopeBuilder builder = (bitField & 0x20) == 0x20 ? details.toBuilder() : null;
                                details = input.readMessage(Envelope2.DEFAULT_INSTANCE.getParserForType(), eers);
                                if (builder != null) { builder.mergeFrom(details); details = builder.buildPartial(); }
                                bitField |= 0x20;
                                break;
                            }
                            default:
                                // Unrecognised tags go into unknownFields; when parseUnknownField
                                // returns false the loop ends.
                                if (!parseUnknownField(tag, input)) done = true;
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are rethrown unchecked with this partly filled message
                    // attached, and plain I/O errors are first wrapped as
                    // InvalidProtocolBufferException, so callers always find that one type as the
                    // cause.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                // The parsed fields now live in this instance; DEFAULT_INSTANCE is only the value
                // handed back.
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the first unsynchronized read skips the lock once PARSER
                // exists, and the second read inside the lock stops two threads from each creating
                // one.
                if (PARSER == null) {
                    synchronized (SessionInfo.class) {
                        if (PARSER == null) PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                }
                return PARSER;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default: throw new UnsupportedOperationException();
        }
    }

    static {
        // Freezes the shared default before Builder or the parser can use it as their starting
        // point.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
