/*
 * Holds one position reading as nine scalar fields and converts it to and from the protobuf wire
 * format. Builder setters set a bit in presenceBits as they store a value. writeTo and
 * getSerializedSize emit only fields whose bit is set, and the MERGE_FROM_STREAM branch of
 * dynamicMethod sets the same bits as it reads tags. The protobuf-lite runtime drives parsing,
 * building, merging and parser creation through dynamicMethod, using the shared frozen
 * DEFAULT_INSTANCE as a template and the lazily created PARSER. Bit positions do not follow field
 * numbers, so each bit, field number and tag must be changed together in every branch.
 */
package app.proto;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Single location fix. Every field records its presence in
 * {@link #presenceBits}, and only present fields are serialized.
 */
public final class GpsFix extends
        com.google.protobuf.GeneratedMessageLite<
                GpsFix, GpsFix.GpsFixBuilder> implements
        GpsFixOrBuilder {
    /**
     * Bit layout: 1 latitude, 2 longitude, 4 altitude, 8 speed, 16 heading, 32 accuracy, 64
     * verticalSpeed, 128 timestampMillis, 256 valid. A clear bit means the field is left out on
     * write even if its value is nonzero.
     */
    public int presenceBits;
    public double latitude_;

    public double longitude_;

    public double altitude_;

    public double speed_;

    public double heading_;

    public double accuracy_;

    public double verticalSpeed_;

    /**
     * Encoded as an unsigned varint, so a negative value such as -1 takes ten data bytes plus the
     * one-byte tag, 11 in all, and still reads back as the same long.
     */
    public long timestampMillis;

    public boolean valid_;

    /**
     * Parses a complete message using DEFAULT_INSTANCE as the template; malformed input is
     * reported as InvalidProtocolBufferException.
     */
    public static GpsFix parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    /**
     * Writes present fields in ascending field-number order, which is not bit order: speed (bit 8)
     * is field 3 and timestampMillis (bit 128) is field 4, both ahead of altitude (bit 4, field
     * 5).
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // With only latitude and longitude set, presenceBits is 3, so only these two doubles are
        // written.
        if ((presenceBits & 1) == 1) {
            output.writeDouble(1, latitude_);
        }
        if ((presenceBits & 2) == 2) {
            output.writeDouble(2, longitude_);
        }
        if ((presenceBits & 8) == 8) {
            output.writeDouble(3, speed_);
        }
        if ((presenceBits & 128) == 128) {
            output.writeUInt64(4, timestampMillis);
        }
        if ((presenceBits & 4) == 4) {
            output.writeDouble(5, altitude_);
        }
        if ((presenceBits & 16) == 16) {
            output.writeDouble(6, heading_);
        }
        if ((presenceBits & 32) == 32) {
            output.writeDouble(7, accuracy_);
        }
        if ((presenceBits & 64) == 64) {
            output.writeDouble(8, verticalSpeed_);
        }
        if ((presenceBits & 256) == 256) {
            output.writeBool(9, valid_);
        }
        // Unknown fields kept by parseUnknownField during parsing are written last, so data from
        // fields this class does not handle survives a read-then-write round trip.
        unknownFields.writeTo(output);
    }

    /**
     * Must count exactly the fields writeTo emits, using the same presence tests, because the
     * runtime sizes the output from this value.
     */
    @java.lang.Override
    public int getSerializedSize() {
        // -1 means not yet computed; any other value is returned from the cache without rechecking
        // presenceBits.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each double costs 9 bytes here: a 1-byte tag for fields 1 to 15 plus 8 data bytes.
        // Latitude and longitude alone therefore give 18.
        if ((presenceBits & 1) == 1) {
            size += CodedOutputStream.computeDoubleSize(1, latitude_);
        }
        if ((presenceBits & 2) == 2) {
            size += CodedOutputStream.computeDoubleSize(2, longitude_);
        }
        if ((presenceBits & 8) == 8) {
            size += CodedOutputStream.computeDoubleSize(3, speed_);
        }
        // Varint length depends on the value: 1000 needs 2 bytes, so the field costs 3 bytes with
        // its tag.
        if ((presenceBits & 128) == 128) {
            size += CodedOutputStream.computeUInt64Size(4, timestampMillis);
        }
        if ((presenceBits & 4) == 4) {
            size += CodedOutputStream.computeDoubleSize(5, altitude_);
        }
        if ((presenceBits & 16) == 16) {
            size += CodedOutputStream.computeDoubleSize(6, heading_);
        }
        if ((presenceBits & 32) == 32) {
            size += CodedOutputStream.computeDoubleSize(7, accuracy_);
        }
        if ((presenceBits & 64) == 64) {
            size += CodedOutputStream.computeDoubleSize(8, verticalSpeed_);
        }
        if ((presenceBits & 256) == 256) {
            // A bool takes 2 bytes: tag 72 fits in one byte and the value in another.
            size += CodedOutputStream.computeBoolSize(9, valid_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Builder for {@link GpsFix}; every setter also marks its field present.
     */
    public static final class GpsFixBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    GpsFix, GpsFixBuilder> implements
            GpsFixOrBuilder {
        /**
         * Starts from DEFAULT_INSTANCE, so a fresh builder has presenceBits 0 and no fields
         * present.
         */
        public GpsFixBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public GpsFixBuilder setLatitude(double value) {
            // copyOnWrite runs before any change so that a message already built from this builder
            // is not altered by later setters.
            copyOnWrite();
            instance.presenceBits |= 1;
            instance.latitude_ = value;
            return this;
        }

        public GpsFixBuilder setLongitude(double value) {
            copyOnWrite();
            instance.presenceBits |= 2;
            instance.longitude_ = value;
            return this;
        }

        public GpsFixBuilder setAltitude(double value) {
            copyOnWrite();
            instance.presenceBits |= 4;
            instance.altitude_ = value;
            return this;
        }

        public GpsFixBuilder setSpeed(double value) {
            copyOnWrite();
            instance.presenceBits |= 8;
            instance.speed_ = value;
            return this;
        }

        public GpsFixBuilder setHeading(double value) {
            copyOnWrite();
            instance.presenceBits |= 16;
            instance.heading_ = value;
            return this;
        }

        public GpsFixBuilder setAccuracy(double value) {
            copyOnWrite();
            instance.presenceBits |= 32;
            instance.accuracy_ = value;
            return this;
        }

        public GpsFixBuilder setVerticalSpeed(double value) {
            copyOnWrite();
            instance.presenceBits |= 64;
            instance.verticalSpeed_ = value;
            return this;
        }

        public GpsFixBuilder setTimestampMillis(long value) {
            copyOnWrite();
            // Bit 128 marks timestampMillis, which is wire field 4. The bit and the field number
            // are unrelated, unlike latitude's bit 1 and field 1.
            instance.presenceBits |= 128;
            instance.timestampMillis = value;
            return this;
        }

        public GpsFixBuilder setValid(boolean value) {
            copyOnWrite();
            // Bit 256 lies above the low byte, so presenceBits must stay wider than a byte.
            instance.presenceBits |= 256;
            instance.valid_ = value;
            return this;
        }
    }
    /**
     * Single entry point the runtime calls for each generic operation. Each case answers one
     * MethodToInvoke, and any other value throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GpsFix();
            }
            // Returns DEFAULT_INSTANCE whatever the field values are, so the answer never depends
            // on which fields are present.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case NEW_BUILDER: {
                return new GpsFixBuilder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<GpsFix> parser = PARSER;
                // Double-checked locking: the volatile read skips the lock once PARSER exists, and
                // the second read inside the lock stops two threads from each installing a parser.
                if (parser == null) {
                    synchronized (GpsFix.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<GpsFix>(DEFAULT_INSTANCE);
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
            // Walks both messages field by field. Each visit gets both presence flags and both
            // values, and returns the value this instance keeps.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GpsFix other = (GpsFix) arg1;
                latitude_ = visitor.visitDouble(
                        (presenceBits & 0x1) == 0x1, latitude_,
                        (other.presenceBits & 0x1) == 0x1, other.latitude_);
                longitude_ = visitor.visitDouble(
                        (presenceBits & 0x2) == 0x2, longitude_,
                        (other.presenceBits & 0x2) == 0x2, other.longitude_);
                altitude_ = visitor.visitDouble(
                        (presenceBits & 0x4) == 0x4, altitude_,
                        (other.presenceBits & 0x4) == 0x4, other.altitude_);
                speed_ = visitor.visitDouble(
                        (presenceBits & 0x8) == 0x8, speed_,
                        (other.presenceBits & 0x8) == 0x8, other.speed_);
                heading_ = visitor.visitDouble(
                        (presenceBits & 0x10) == 0x10, heading_,
                        (other.presenceBits & 0x10) == 0x10, other.heading_);
                accuracy_ = visitor.visitDouble(
                        (presenceBits & 0x20) == 0x20, accuracy_,
                        (other.presenceBits & 0x20) == 0x20, other.accuracy_);
                verticalSpeed_ = visitor.visitDouble(
                        (presenceBits & 0x40) == 0x40, verticalSpeed_,
                        (other.presenceBits & 0x40) == 0x40, other.verticalSpeed_);
                timestampMillis = visitor.visitLong(
                        (presenceBits & 0x80) == 0x80, timestampMillis,
                        (other.presenceBits & 0x80) == 0x80, other.timestampMillis);
                valid_ = visitor.visitBoolean(
                        (presenceBits & 0x100) == 0x100, valid_,
                        (other.presenceBits & 0x100) == 0x100, other.valid_);
                // Only a merge combines presence; afterwards a field counts as present if either
                // message had it. For example, bits 3 merged with bits 128 give 131.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    presenceBits |= other.presenceBits;
                }
                return this;
            }
            // Reads tags until the end of input. A tag is the field number times 8 plus the wire
            // type, so field 1 as a 64-bit double (type 1) is 9, and field 4 as a varint (type 0)
            // is 32.
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag yields 0 at end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // If a field appears more than once, each read overwrites the previous
                            // one, so the last occurrence wins.
                            case 9: {
                                presenceBits |= 0x1;
                                latitude_ = input.readDouble();
                                break;
                            }
                            case 17: {
                                presenceBits |= 0x2;
                                longitude_ = input.readDouble();
                                break;
                            }
                            case 25: {
                                presenceBits |= 0x8;
                                speed_ = input.readDouble();
                                break;
                            }
                            case 32: {
                                presenceBits |= 0x80;
                                timestampMillis = input.readUInt64();
                                break;
                            }
                            case 41: {
                                presenceBits |= 0x4;
                                altitude_ = input.readDouble();
                                break;
                            }
                            case 49: {
                                presenceBits |= 0x10;
                                heading_ = input.readDouble();
                                break;
                            }
                            case 57: {
                                presenceBits |= 0x20;
                                accuracy_ = input.readDouble();
                                break;
                            }
                            case 65: {
                                presenceBits |= 0x40;
                                verticalSpeed_ = input.readDouble();
                                break;
                            }
                            case 72: {
                                presenceBits |= 0x100;
                                valid_ = input.readBool();
                                break;
                            }
                            // Unrecognized tags are stored as unknown fields; a false result ends
                            // parsing, as it does for an end-group tag.
                            default: {
                                if (!super.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Checked parse errors are wrapped in RuntimeException with this partly filled
                    // message attached, because dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O failures are first turned into InvalidProtocolBufferException
                    // carrying the same message text, so callers see one error type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // The parsed values live in this instance; the returned object is not the parse
                // result.
                return DEFAULT_INSTANCE;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared template for parseFrom, the builder and the parser. It is frozen right after creation
     * and has no fields present.
     */
    public static final GpsFix DEFAULT_INSTANCE = new GpsFix();
    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Created lazily by the GET_PARSER case; volatile so that a parser published under the lock is
     * seen by threads that skip the lock.
     */
    public static volatile com.google.protobuf.Parser<GpsFix> PARSER;

    /**
     * Goes through getParserForType, which reaches the GET_PARSER case, so every caller shares the
     * one cached parser.
     */
    public static com.google.protobuf.Parser<GpsFix> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
