/*
 * Holds ten optional fields of one protobuf lite message and converts them to and from the wire
 * format. Each field has a presence bit, which the setters, the stream parser and the merge
 * visitor set; writeTo and getSerializedSize emit or count only fields whose bit is set, in
 * field-number order. The library drives the message through dynamicMethod, which creates
 * instances and builders, merges, parses, and hands out a lazily created parser. A Builder calls
 * copyOnWrite before each change, and DEFAULT_INSTANCE is frozen once class initialization reaches
 * the static block.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Settings2 extends GeneratedMessageLite<Settings2, Settings2.Builder> implements PingOrBuilder {
    /**
     * Static initializers run in textual order, so this instance exists before the static block
     * freezes it; it is the prototype for parsing, builders and the parser.
     */
    public static final Settings2 DEFAULT_INSTANCE = new Settings2();
    /**
     * Created on first GET_PARSER request; volatile so the double-checked read in that branch sees
     * a fully built parser.
     */
    public static volatile Parser<Settings2> PARSER;
    // One bit per field, set when that field has been assigned.
    public int presenceBits;
    /**
     * Bit values follow field numbers: field n uses 1 << (n - 1), so uuid is 1, major is 2 and
     * signalPower, field 10, is 512.
     */
    public ByteString uuid = ByteString.EMPTY;
    /**
     * major, minor, window, retries and signalPower travel as unsigned 32-bit varints, so values
     * above Integer.MAX_VALUE appear here as negative ints.
     */
    public int major;
    public int minor;
    public int rssi;
    public int window;
    public double ratio;
    /**
     * startTime and endTime travel as unsigned 64-bit varints, so values at or above 2^63 appear
     * as negative longs.
     */
    public long startTime;
    public long endTime;
    public int retries;
    public int signalPower;

    public static Settings2 fromBytes(byte[] data) throws InvalidProtocolBufferException {
        // Parses the whole array against the default instance; malformed input surfaces as
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public ByteString getUuid() {
        return uuid;
    }

    /**
     * A null uuid is rejected before the presence bit is set, so a failed call leaves the
     * message unchanged.
     */
    public static void setUuid(Settings2 message, ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message.presenceBits |= 1;
        message.uuid = value;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public static Parser<Settings2> getParser() {
        // Goes through getParserForType, which dispatches GET_PARSER into dynamicMethod and so
        // shares the lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezes the shared default so no caller can change the prototype the parser and builders
        // start from.
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Settings2();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                Settings2 other = (Settings2) arg1;
                // Each visit call receives both sides' presence flags and returns the value to
                // keep, so the visitor alone decides how absent and present fields combine.
                this.uuid = visitor.visitByteString((this.presenceBits & 1) == 1, this.uuid, (other.presenceBits & 1) == 1, other.uuid);
                this.major = visitor.visitInt((this.presenceBits & 2) == 2, this.major, (other.presenceBits & 2) == 2, other.major);
                this.minor = visitor.visitInt((this.presenceBits & 4) == 4, this.minor, (other.presenceBits & 4) == 4, other.minor);
                this.rssi = visitor.visitInt((this.presenceBits & 8) == 8, this.rssi, (other.presenceBits & 8) == 8, other.rssi);
                this.window = visitor.visitInt((this.presenceBits & 16) == 16, this.window, (other.presenceBits & 16) == 16, other.window);
                this.ratio = visitor.visitDouble((this.presenceBits & 32) == 32, this.ratio, (other.presenceBits & 32) == 32, other.ratio);
                this.startTime = visitor.visitLong((this.presenceBits & 64) == 64, this.startTime, (other.presenceBits & 64) == 64, other.startTime);
                this.endTime = visitor.visitLong((this.presenceBits & 128) == 128, this.endTime, (other.presenceBits & 128) == 128, other.endTime);
                this.retries = visitor.visitInt((this.presenceBits & 256) == 256, this.retries, (other.presenceBits & 256) == 256, other.retries);
                this.signalPower = visitor.visitInt((this.presenceBits & 512) == 512, this.signalPower, (other.presenceBits & 512) == 512, other.signalPower);
                // Only a merge adds the other message's presence bits, so a field present in
                // either input counts as present afterwards; other visitors leave the bits alone.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.presenceBits |= other.presenceBits;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensions = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until end of input or an end-group tag, so fields repeated in the
                // stream overwrite earlier values, with the last one winning.
                while (!done) {
                    try {
                        // Tag is (field number << 3) | wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // readTag returns 0 once the input is exhausted, which ends the
                                // loop.
                                done = true;
                                break;
                            // 10 is (1 << 3) | 2: field 1 with wire type 2, a length-prefixed byte
                            // string.
                            case 10:
                                this.presenceBits |= 1;
                                this.uuid = input.readBytes();
                                break;
                            case 16:
                                this.presenceBits |= 2;
                                this.major = input.readUInt32();
                                break;
                            case 24:
                                this.presenceBits |= 4;
                                this.minor = input.readUInt32();
                                break;
                            // Tag 32 is field 4 as a varint; rssi is read with zigzag decoding,
                            // so it must be written with writeSInt32 to match.
                            case 32:
                                this.presenceBits |= 8;
                                this.rssi = input.readSInt32();
                                break;
                            case 40:
                                this.presenceBits |= 16;
                                this.window = input.readUInt32();
                                break;
                            // 49 is (6 << 3) | 1: field 6 with wire type 1, an 8-byte fixed value
                            // read as a double.
                            case 49:
                                this.presenceBits |= 32;
                                this.ratio = input.readDouble();
                                break;
                            case 56:
                                this.presenceBits |= 64;
                                this.startTime = input.readUInt64();
                                break;
                            case 64:
                                this.presenceBits |= 128;
                                this.endTime = input.readUInt64();
                                break;
                            case 72:
                                this.presenceBits |= 256;
                                this.retries = input.readUInt32();
                                break;
                            case 80:
                                this.presenceBits |= 512;
                                this.signalPower = input.readUInt32();
                                break;
                            default:
                                // Tags for unrecognised fields are kept as unknown fields so
                                // writeTo can emit them again; a false result means an end-group
                                // tag was reached, which stops parsing.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                    break;
                                } else {
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message rides along with the exception, so callers can
                        // inspect the fields read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O errors are converted into the protobuf exception type so both
                        // failure paths carry the same unfinished message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the inner check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Settings2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Presence decides output, not value: a major of 0 with bit 2 set still writes tag 16 and
        // a zero byte, 2 bytes in all.
        if ((this.presenceBits & 1) == 1) {
            output.writeBytes(1, this.uuid);
        }
        if ((this.presenceBits & 2) == 2) {
            output.writeUInt32(2, this.major);
        }
        if ((this.presenceBits & 4) == 4) {
            output.writeUInt32(3, this.minor);
        }
        if ((this.presenceBits & 8) == 8) {
            output.writeSInt32(4, this.rssi);
        }
        if ((this.presenceBits & 16) == 16) {
            output.writeUInt32(5, this.window);
        }
        if ((this.presenceBits & 32) == 32) {
            output.writeDouble(6, this.ratio);
        }
        if ((this.presenceBits & 64) == 64) {
            output.writeUInt64(7, this.startTime);
        }
        if ((this.presenceBits & 128) == 128) {
            output.writeUInt64(8, this.endTime);
        }
        if ((this.presenceBits & 256) == 256) {
            output.writeUInt32(9, this.retries);
        }
        if ((this.presenceBits & 512) == 512) {
            output.writeUInt32(10, this.signalPower);
        }
        // Unknown fields kept from parsing are written last, after the known fields.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed; any other value is returned without
        // recounting the fields.
        int size2 = this.memoizedSerializedSize;
        if (size2 != -1) {
            return size2;
        }
        int size3 = 0;
        if ((this.presenceBits & 1) == 1) {
            // The uuid is the first field counted, so this assigns the size instead of adding
            // to it.
            size3 = 0 + CodedOutputStream.computeBytesSize(1, this.uuid);
        }
        if ((this.presenceBits & 2) == 2) {
            size3 += CodedOutputStream.computeUInt32Size(2, this.major);
        }
        if ((this.presenceBits & 4) == 4) {
            size3 += CodedOutputStream.computeUInt32Size(3, this.minor);
        }
        // Zigzag makes small negatives cheap: an rssi of -1 encodes as 1, giving one tag byte plus
        // one value byte, 2 in total.
        if ((this.presenceBits & 8) == 8) {
            size3 += CodedOutputStream.computeSInt32Size(4, this.rssi);
        }
        if ((this.presenceBits & 16) == 16) {
            size3 += CodedOutputStream.computeUInt32Size(5, this.window);
        }
        if ((this.presenceBits & 32) == 32) {
            // A present double always costs 9 bytes: one tag byte plus 8 fixed bytes.
            size3 += CodedOutputStream.computeDoubleSize(6, this.ratio);
        }
        if ((this.presenceBits & 64) == 64) {
            size3 += CodedOutputStream.computeUInt64Size(7, this.startTime);
        }
        if ((this.presenceBits & 128) == 128) {
            size3 += CodedOutputStream.computeUInt64Size(8, this.endTime);
        }
        if ((this.presenceBits & 256) == 256) {
            size3 += CodedOutputStream.computeUInt32Size(9, this.retries);
        }
        if ((this.presenceBits & 512) == 512) {
            size3 += CodedOutputStream.computeUInt32Size(10, this.signalPower);
        }
        // The total, including unknown fields, is stored so later calls skip the recount; a
        // 16-byte uuid plus a major of 300 gives 18 + 3 = 21 before unknown fields.
        int size4 = size3 + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size4;
        return size4;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Settings2, Builder> implements PingOrBuilder {
        public Builder() {
            // Starts from the default instance, so every field begins absent with its presence bit
            // clear.
            super(Settings2.DEFAULT_INSTANCE);
        }

        public Builder setUuid(ByteString value) {
            // Runs before any change so the builder mutates its own copy, not a message already
            // handed out.
            copyOnWrite();
            // Goes through the static setter so a null uuid is rejected before the presence bit
            // changes.
            Settings2.setUuid((Settings2) this.instance, value);
            return this;
        }

        public Builder setMajor(int value) {
            copyOnWrite();
            Settings2 message = (Settings2) this.instance;
            // Each setter marks presence first, so writeTo emits the field even when the value
            // equals its default.
            message.presenceBits |= 2;
            message.major = value;
            return this;
        }

        public Builder setMinor(int value) {
            copyOnWrite();
            Settings2 message = (Settings2) this.instance;
            message.presenceBits |= 4;
            message.minor = value;
            return this;
        }

        public Builder setRssi(int value) {
            copyOnWrite();
            Settings2 message = (Settings2) this.instance;
            message.presenceBits |= 8;
            message.rssi = value;
            return this;
        }

        public Builder setStartTime(long value) {
            copyOnWrite();
            Settings2 message = (Settings2) this.instance;
            message.presenceBits |= 64;
            message.startTime = value;
            return this;
        }

        public Builder setSignalPower(int value) {
            copyOnWrite();
            Settings2 message = (Settings2) this.instance;
            message.presenceBits |= 512;
            message.signalPower = value;
            return this;
        }
    }

}
