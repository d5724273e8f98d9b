/*
 * Holds a protobuf-lite message with four embedded messages and one unsigned 64-bit counter,
 * numbered 1 to 5, with presence tracked in bitField0_. writeTo and getSerializedSize walk the
 * same bits in field order and put each type's default instance in place of a null field, so the
 * size matches the bytes written. dynamicMethod is the hook the GeneratedMessageLite runtime calls
 * to build instances and builders, merge another report, parse a stream and supply the lazily
 * created parser. DEFAULT_INSTANCE is created and frozen in the static block.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public  final class StatsReport extends
        GeneratedMessageLite<
                StatsReport, StatsReport.Builder> implements
        StatsReportOrBuilder {
    /**
     * Field 1, presence bit 0x1; when null, ConfigMessage.DEFAULT_INSTANCE is written and sized in
     * its place.
     */
    public app.proto.ConfigMessage header_;

    /**
     * Field 2, bit 0x2; when null, Envelope.defaultInstance is written in its place.
     */
    public app.proto.Envelope body_;

    /**
     * Field 3, bit 0x4; written as an unsigned varint, so a negative long takes the full ten
     * bytes.
     */
    public long count_;

    /**
     * Field 4, bit 0x8; FlagsMessage.DEFAULT_INSTANCE is written in place of null.
     */
    public app.proto.FlagsMessage options_;

    /**
     * Field 5, bit 0x10; Holder.DEFAULT_INSTANCE is written in place of null.
     */
    public app.proto.Holder details_;

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Bits are tested in field order 1 to 5, so output is sorted by field number and only
        // present fields appear.
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeMessage(1, header_ == null ? app.proto.ConfigMessage.DEFAULT_INSTANCE : header_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.writeMessage(2, body_ == null ? app.proto.Envelope.defaultInstance : body_);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            // count_ goes out as a varint after tag 24, field 3 with wire type 0.
            output.writeUInt64(3, count_);
        }
        if ((bitField0_ & 0x00000008) == 0x00000008) {
            output.writeMessage(4, options_ == null ? app.proto.FlagsMessage.DEFAULT_INSTANCE : options_);
        }
        if ((bitField0_ & 0x00000010) == 0x00000010) {
            output.writeMessage(5, details_ == null ? app.proto.Holder.DEFAULT_INSTANCE : details_);
        }
        // Unknown fields kept from parsing are appended last, so a parse and rewrite keeps them.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; any other value is the stored total from an earlier
        // call.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeMessageSize(1,
                    header_ == null ? app.proto.ConfigMessage.DEFAULT_INSTANCE : header_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeMessageSize(2,
                    body_ == null ? app.proto.Envelope.defaultInstance : body_);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            // Example: count_ = 300 needs a two-byte varint plus a one-byte tag, adding 3 bytes.
            size += CodedOutputStream.computeUInt64Size(3, count_);
        }
        if ((bitField0_ & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeMessageSize(4,
                    options_ == null ? app.proto.FlagsMessage.DEFAULT_INSTANCE : options_);
        }
        if ((bitField0_ & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeMessageSize(5,
                    details_ == null ? app.proto.Holder.DEFAULT_INSTANCE : details_);
        }
        // Unknown fields are counted exactly as writeTo appends them, keeping the total equal to
        // the bytes written.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Starts from DEFAULT_INSTANCE, so a fresh builder has no presence bits set.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
            app.proto.StatsReport, Builder> implements
            app.proto.StatsReportOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    /**
     * The fallthrough warning is suppressed because MERGE_FROM_STREAM has no return of its own and
     * runs on into GET_DEFAULT_INSTANCE.
     */
    @SuppressWarnings("fallthrough")
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StatsReport();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                StatsReport other = (StatsReport) arg1;
                // Each message field is merged or copied from other by the visitor; for count_
                // both presence bits are passed so the visitor knows which side carries a value.
                header_ = visitor.visitMessage(header_, other.header_);
                body_ = (Envelope) visitor.visitMessage(body_, other.body_);
                count_ = visitor.visitLong(
                    (bitField0_ & 0x00000004) == 0x00000004, count_,
                    (other.bitField0_ & 0x00000004) == 0x00000004, other.count_);
                options_ = visitor.visitMessage(options_, other.options_);
                details_ = (Holder) visitor.visitMessage(details_, other.details_);
                // Only a merge ORs the bits, so fields present in either report stay marked, for
                // example 0x01 | 0x04 gives 0x05.
                if (visitor == MergeFromVisitor
                    .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Tags are field << 3 | wire type: 10, 18, 34 and 42 are fields 1, 2, 4
                        // and 5 length-delimited, 24 is field 3 as a varint, and 0 ends the input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // A repeated field 1 is merged onto a builder of the earlier value
                                // rather than replacing it; fields 2, 4 and 5 follow the same
                                // steps.
                                app.proto.ConfigMessage.ConfigBuilder subBuilder = null;
                                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                    subBuilder = header_.toBuilder();
                                }
                                header_ = input.readMessage(app.proto.ConfigMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(header_);
                                    header_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000001;
                                break;
                            }
                            case 18: {
                                Envelope.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                    subBuilder = body_.toBuilder();
                                }
                                body_ = input.readMessage(Envelope.defaultInstance.getParserForType(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(body_);
                                    body_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000002;
                                break;
                            }
                            case 24: {
                                // A repeated count_ simply overwrites, so the last value in the
                                // stream wins.
                                bitField0_ |= 0x00000004;
                                count_ = input.readUInt64();
                                break;
                            }
                            case 34: {
                                FlagsMessage.FlagsBuilder subBuilder = null;
                                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                                    subBuilder = options_.toBuilder();
                                }
                                options_ = input.readMessage(FlagsMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(options_);
                                    options_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000008;
                                break;
                            }
                            case 42: {
                                Holder.HolderBuilder subBuilder = null;
                                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                                    subBuilder = details_.toBuilder();
                                }
                                details_ = input.readMessage(Holder.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(details_);
                                    details_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000010;
                                break;
                            }
                            default: {
                                // Unrecognised tags are kept in unknownFields; a false return from
                                // parseUnknownField ends the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors are rethrown unchecked with this partly parsed report attached; I/O
                    // errors are first wrapped as InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM after the loop, so that case
            // returns DEFAULT_INSTANCE too.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the outer read skips the lock once PARSER is set, and
                // the inner read stops two threads from each creating a parser.
                if (PARSER == null) {    synchronized (StatsReport.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }


    public static final StatsReport DEFAULT_INSTANCE;

    static {
        // Assigned and frozen in the static block, so the instance exists before Builder or
        // GET_PARSER can use it.
        DEFAULT_INSTANCE = new StatsReport();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Presence bits 0x1 to 0x10 for fields 1 to 5; a field counts as present only when its bit is
     * set, whatever its stored value.
     */
    public int bitField0_;

    /**
     * Volatile so the parser created under the lock is seen fully built by other threads.
     */
    public static volatile Parser<StatsReport> PARSER;
}
