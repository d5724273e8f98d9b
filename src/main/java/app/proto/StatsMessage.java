/*
 * Holds a lite protobuf location message and converts it to and from wire bytes. Each of the six
 * fields has one presence bit in bitField0; writeTo and getSerializedSize emit only fields whose
 * bit is set, the has methods test the same bits, and the stream parser sets them as it reads each
 * tag. The protobuf runtime reaches parsing, merging and instance creation through dynamicMethod,
 * and getSerializedSize caches its result in memoizedSerializedSize.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message of one location from the gateway: four doubles (fields 1 to 4) and two
 * uint64 values (5 and 6), each with its own presence bit.
 */
public final class StatsMessage extends GeneratedMessageLite<StatsMessage, StatsMessage.StatsBuilder> implements StatsOrBuilder {
    public static final StatsMessage DEFAULT_INSTANCE = new StatsMessage();
    /**
     * Filled on the first GET_PARSER request under a class lock; volatile so other threads see the
     * finished parser.
     */
    public static volatile Parser<StatsMessage> PARSER;
    public int bitField0;
    /**
     * floor and timestamp are uint64 on the wire but signed long here, so values above
     * Long.MAX_VALUE read as negative numbers with the same 64 bits.
     */
    public long floor;
    public long timestamp;
    public double latitude;
    public double longitude;
    public double error;
    public double headingOffset;

    public static final class StatsBuilder extends GeneratedMessageLite.Builder<StatsMessage, StatsBuilder> implements StatsOrBuilder {
        /**
         * NEW_BUILDER calls this with null; the builder starts from DEFAULT_INSTANCE.
         */
        public StatsBuilder(StatusOrBuilder2 builderTag) {
            super(StatsMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        // Freezes the shared default; the MAKE_IMMUTABLE branch returns at once because every
        // field here is a scalar.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Presence bits follow field numbers: 1 latitude, 2 longitude, 4 error, 8 headingOffset, 16
     * timestamp, 32 floor.
     */
    public boolean hasLatitude() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasLongitude() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasError() {
        return (this.bitField0 & 4) == 4;
    }

    public boolean hasHeadingOffset() {
        return (this.bitField0 & 8) == 8;
    }

    public boolean hasTimestamp() {
        return (this.bitField0 & 16) == 16;
    }

    public boolean hasFloor() {
        return (this.bitField0 & 32) == 32;
    }

    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Field n is guarded by bit 1 << (n - 1), so field 3, error, is written only when bit 4 is
        // set; unknown fields kept from parsing go last.
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.writeDouble(1, this.latitude);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream.writeDouble(2, this.longitude);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream.writeDouble(3, this.error);
        }
        if ((this.bitField0 & 8) == 8) {
            codedOutputStream.writeDouble(4, this.headingOffset);
        }
        if ((this.bitField0 & 16) == 16) {
            codedOutputStream.writeUInt64(5, this.timestamp);
        }
        if ((this.bitField0 & 32) == 32) {
            codedOutputStream.writeUInt64(6, this.floor);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public final int getSerializedSize() {
        // -1 means not yet computed; later calls return the cached number without reading fields.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField0 & 1) == 1) {
            // Each double costs 9 bytes (one tag byte, eight value bytes); with all six fields
            // set, timestamp 1000 (2-byte varint) and floor 2, the total is 36 + 3 + 2 = 41 plus
            // unknown fields.
            size = 0 + CodedOutputStream.computeDoubleSize(1, this.latitude);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeDoubleSize(2, this.longitude);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeDoubleSize(3, this.error);
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeDoubleSize(4, this.headingOffset);
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.computeUInt64Size(5, this.timestamp);
        }
        if ((this.bitField0 & 32) == 32) {
            size += CodedOutputStream.computeUInt64Size(6, this.floor);
        }
        // Unknown fields are included because writeTo appends them after the known ones.
        int serializedSize = this.unknownFields.getSerializedSize() + size;
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new StatsMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new StatsBuilder(null);
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                StatsMessage statsMessage = (StatsMessage) obj2;
                // Each field is visited with its presence on both sides; only latitude uses the
                // snapshot variables, the others read the bits inline, which gives the same result
                // because visiting never changes bitField0.
                int ownBits = this.bitField0;
                boolean ownHasLatitude = (ownBits & 1) == 1;
                double ownLatitude = this.latitude;
                int otherBits = statsMessage.bitField0;
                boolean otherHasLatitude = (otherBits & 1) == 1;
                double otherLatitude = statsMessage.latitude;
                this.latitude = visitor.visitDouble(ownHasLatitude, ownLatitude, otherHasLatitude, otherLatitude);
                this.longitude = visitor.visitDouble((this.bitField0 & 2) == 2, this.longitude, (statsMessage.bitField0 & 2) == 2, statsMessage.longitude);
                this.error = visitor.visitDouble((this.bitField0 & 4) == 4, this.error, (statsMessage.bitField0 & 4) == 4, statsMessage.error);
                this.headingOffset = visitor.visitDouble((this.bitField0 & 8) == 8, this.headingOffset, (statsMessage.bitField0 & 8) == 8, statsMessage.headingOffset);
                this.timestamp = visitor.visitLong((this.bitField0 & 16) == 16, this.timestamp, (statsMessage.bitField0 & 16) == 16, statsMessage.timestamp);
                this.floor = visitor.visitLong((this.bitField0 & 32) == 32, this.floor, (statsMessage.bitField0 & 32) == 32, statsMessage.floor);
                // Only a merge ORs in the other side's bits; for example own 3 and other 48 give
                // 51, while other visitors keep this object's bits.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 = otherBits | this.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        // Tag 0 marks the end of the input.
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 9) {
                            // Tag 9 is field 1 with wire type 1, a fixed 64-bit value ((1 << 3) |
                            // 1); tags 17, 25 and 33 follow the same pattern for fields 2 to 4.
                            this.bitField0 |= 1;
                            this.latitude = codedInputStream.readDouble();
                        } else if (readTag == 17) {
                            this.bitField0 |= 2;
                            this.longitude = codedInputStream.readDouble();
                        } else if (readTag == 25) {
                            this.bitField0 |= 4;
                            this.error = codedInputStream.readDouble();
                        } else if (readTag == 33) {
                            this.bitField0 |= 8;
                            this.headingOffset = codedInputStream.readDouble();
                        } else if (readTag == 40) {
                            this.bitField0 |= 16;
                            // Tag 40 is field 5 as varint ((5 << 3) | 0), and 48 is field 6; a
                            // repeated tag overwrites the earlier value.
                            this.timestamp = codedInputStream.readUInt64();
                        } else if (readTag == 48) {
                            this.bitField0 |= 32;
                            this.floor = codedInputStream.readUInt64();
                        } else if (!parseUnknownField(readTag, codedInputStream)) {
                            // parseUnknownField returned false, so parsing stops as at tag 0.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown inside a RuntimeException with this partly
                        // filled message attached; other I/O errors are first turned into
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Breaks to the final return of DEFAULT_INSTANCE; the parsed values live in this
                // object.
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked: the outer test skips the lock once set, the inner one keeps two
                // threads from each making a parser.
                if (PARSER == null) {
                    synchronized (StatsMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
