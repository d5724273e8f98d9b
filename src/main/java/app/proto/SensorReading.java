/*
 * Carries six optional doubles and an unsigned 64-bit millisecond count as a protobuf lite
 * message, with one presence bit per field in bitField0. Builder setters copy on write, then call
 * the private setters, which set the value and its bit together. writeTo and getSerializedSize
 * emit only fields whose bit is on, in field-number order. dynamicMethod is how the runtime
 * creates instances and builders, merges two messages through VISIT, parses a stream and hands out
 * the lazily built PARSER. stdDev_, p50_ and p99_ have no setters, so only parsing, merging or a
 * direct field write gives them values.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class SensorReading extends GeneratedMessageLite<SensorReading, SensorReading.Builder> implements SensorReadingOrBuilder {

    /**
     * Presence mask: bit 1 latitude, 2 longitude, 4 altitude, 8 stdDev, 16 p50, 32 p99, 64
     * timestampMillis. These bits must stay in step across setters, writeTo, getSerializedSize,
     * VISIT and parsing.
     */
    public int bitField0;

    /**
     * No setter exists for this field, nor for p50_ or p99_. Its bit 8 is set only while parsing
     * or merging.
     */
    public double stdDev_;

    public double latitude_;

    public double longitude_;

    public double altitude_;

    public double p50_;

    public double p99_;

    /**
     * Written as an unsigned varint, so a negative value takes the full 10 varint bytes on the
     * wire.
     */
    public long timestampMillis;

    private void setLatitude(double value) {
        // The bit is set even when the value equals the default. So setLatitude(0.0) still puts
        // field 1 on the wire.
        this.bitField0 |= 1;
        this.latitude_ = value;
    }

    private void setLongitude(double value) {
        this.bitField0 |= 2;
        this.longitude_ = value;
    }

    private void setAltitude(double value) {
        this.bitField0 |= 4;
        this.altitude_ = value;
    }

    /**
     * Bit 64 is field 7. The bits 8, 16 and 32 in between are never set by any setter here.
     */
    private void setTimestampMillis(long value) {
        this.bitField0 |= 64;
        this.timestampMillis = value;
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        // Fields go out in ascending field-number order. Each is guarded by the same bit that
        // getSerializedSize checks, so the two agree on what is written.
        if ((this.bitField0 & 0x00000001) == 0x00000001) {
            output.writeDouble(1, this.latitude_);
        }

        if ((this.bitField0 & 0x00000002) == 0x00000002) {
            output.writeDouble(2, this.longitude_);
        }

        if ((this.bitField0 & 0x00000004) == 0x00000004) {
            output.writeDouble(3, this.altitude_);
        }

        if ((this.bitField0 & 0x00000008) == 0x00000008) {
            output.writeDouble(4, this.stdDev_);
        }

        if ((this.bitField0 & 0x00000010) == 0x00000010) {
            output.writeDouble(5, this.p50_);
        }

        if ((this.bitField0 & 0x00000020) == 0x00000020) {
            output.writeDouble(6, this.p99_);
        }

        if ((this.bitField0 & 0x00000040) == 0x00000040) {
            // Unsigned varint: 1000 ms encodes as 2 bytes after a one-byte tag.
            output.writeUInt64(7, this.timestampMillis);
        }
        // Unrecognized fields kept from parsing are written last, so a round trip preserves them.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 means the size is not yet computed. After the first call the cached value is returned
        // as is, even if fields changed since.
        if (size != -1) {
            return size;
        }
        size = 0;

        if ((this.bitField0 & 0x00000001) == 0x00000001) {
            // Each double costs a one-byte tag plus 8 fixed bytes, 9 in all, whatever the value.
            // Latitude and longitude together therefore add 18.
            size += CodedOutputStream.computeDoubleSize(1, this.latitude_);
        }

        if ((this.bitField0 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeDoubleSize(2, this.longitude_);
        }

        if ((this.bitField0 & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeDoubleSize(3, this.altitude_);
        }

        if ((this.bitField0 & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeDoubleSize(4, this.stdDev_);
        }

        if ((this.bitField0 & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeDoubleSize(5, this.p50_);
        }

        if ((this.bitField0 & 0x00000020) == 0x00000020) {
            size += CodedOutputStream.computeDoubleSize(6, this.p99_);
        }

        if ((this.bitField0 & 0x00000040) == 0x00000040) {
            // The only field whose cost depends on its value: 1000 needs 2 varint bytes plus the
            // tag, 3 in all. A negative long needs 10 plus the tag.
            size += CodedOutputStream.computeUInt64Size(7, this.timestampMillis);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;

        return size;
    }

    public static SensorReading parseFromBytes(byte[] data) throws InvalidProtocolBufferException {
        // The runtime makes a new instance from DEFAULT_INSTANCE and runs the MERGE_FROM_STREAM
        // case over the bytes. Malformed input comes out as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<SensorReading> parser() {
        // getParserForType goes through the GET_PARSER case, so the shared parser is built on
        // first use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builds messages over an instance that starts as DEFAULT_INSTANCE. Only four of the seven
     * fields can be set here.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<SensorReading, Builder> implements SensorReadingOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setLatitude(double value) {
            // copyOnWrite runs first, so the change never reaches a message already returned by
            // build(). The private setter then sets both value and bit.
            copyOnWrite();
            ((SensorReading) this.instance).setLatitude(value);
            return this;
        }
        public Builder setLongitude(double value) {
            copyOnWrite();
            ((SensorReading) this.instance).setLongitude(value);
            return this;
        }
        public Builder setAltitude(double value) {
            copyOnWrite();
            ((SensorReading) this.instance).setAltitude(value);
            return this;
        }
        public Builder setTimestampMillis(long value) {
            copyOnWrite();
            ((SensorReading) this.instance).setTimestampMillis(value);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(
                                          final MethodToInvoke method,
                                          final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SensorReading();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                final Visitor visitor = (Visitor) arg0;
                final SensorReading other = (SensorReading) arg1;
                // visitDouble gets both presence flags. In a merge, this value is replaced only
                // when the other message has the field set.
                this.latitude_ = visitor.visitDouble(
                        (this.bitField0 & 1) == 1, this.latitude_,
                        (other.bitField0 & 1) == 1, other.latitude_);
                this.longitude_ = visitor.visitDouble(
                        (this.bitField0 & 2) == 2, this.longitude_,
                        (other.bitField0 & 2) == 2, other.longitude_);
                this.altitude_ = visitor.visitDouble(
                        (this.bitField0 & 4) == 4, this.altitude_,
                        (other.bitField0 & 4) == 4, other.altitude_);
                this.stdDev_ = visitor.visitDouble(
                        (this.bitField0 & 8) == 8, this.stdDev_,
                        (other.bitField0 & 8) == 8, other.stdDev_);
                this.p50_ = visitor.visitDouble(
                        (this.bitField0 & 16) == 16, this.p50_,
                        (other.bitField0 & 16) == 16, other.p50_);
                this.p99_ = visitor.visitDouble(
                        (this.bitField0 & 32) == 32, this.p99_,
                        (other.bitField0 & 32) == 32, other.p99_);
                this.timestampMillis = visitor.visitLong(
                        (this.bitField0 & 64) == 64, this.timestampMillis,
                        (other.bitField0 & 64) == 64, other.timestampMillis);
                // Only a merge ORs the other mask in, so any field set on either side ends up set.
                // Other visitors keep this mask.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM: {
                final CodedInputStream input = (CodedInputStream) arg0;
                final ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        final int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // 9 = 1<<3 | 1, where wire type 1 means a fixed 64-bit value. 17, 25,
                            // 33, 41 and 49 follow the same rule for fields 2 to 6.
                            case 9: {
                                // The bit is set before the read, so if readDouble throws, the
                                // partial message attached to the exception already shows field 1
                                // as present.
                                this.bitField0 |= 1;
                                this.latitude_ = input.readDouble();
                                break;
                            }
                            case 17: {
                                this.bitField0 |= 2;
                                this.longitude_ = input.readDouble();
                                break;
                            }
                            case 25: {
                                this.bitField0 |= 4;
                                this.altitude_ = input.readDouble();
                                break;
                            }
                            case 33: {
                                this.bitField0 |= 8;
                                this.stdDev_ = input.readDouble();
                                break;
                            }
                            case 41: {
                                this.bitField0 |= 16;
                                this.p50_ = input.readDouble();
                                break;
                            }
                            case 49: {
                                this.bitField0 |= 32;
                                this.p99_ = input.readDouble();
                                break;
                            }
                            // 56 = 7<<3 | 0, a varint, matching writeUInt64 for field 7.
                            case 56: {
                                this.bitField0 |= 64;
                                this.timestampMillis = input.readUInt64();
                                break;
                            }
                            default:
                                // Unrecognized tags go to unknownFields. A false result, returned
                                // on an end-group tag, stops parsing.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped unchecked with the partly filled message attached, because
                    // dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors become InvalidProtocolBufferException first, so callers see
                    // one exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Parsing has no return of its own, so after end of input control falls through to
            // here and yields DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER: the second read under the lock
                // keeps racing threads from each building a parser.
                Parser<SensorReading> parser = PARSER;
                if (parser == null) {
                    synchronized (SensorReading.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<SensorReading>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final SensorReading DEFAULT_INSTANCE;
    static {
        final SensorReading defaultInstance = new SensorReading();
        // Frozen before publication, because every Builder and the parser start from this shared
        // instance.
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    /**
     * Null until the first GET_PARSER request fills it.
     */
    public static volatile Parser<SensorReading> PARSER;

}
