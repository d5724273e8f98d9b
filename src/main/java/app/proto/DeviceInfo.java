/*
 * Holds a string and two unsigned 32-bit numbers as a protobuf lite message in which each field is
 * present or absent, tracked by bits 1, 2 and 4 of bitField0. Parsing in MERGE_FROM_STREAM sets
 * those bits. writeTo, getSerializedSize and VISIT all read them, so a field is written or merged
 * only when its bit is on. The runtime reaches creation, merging, parsing and the shared parser
 * through dynamicMethod, with the frozen DEFAULT_INSTANCE as the starting point for builders and
 * the parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements AckOrBuilder {
    /**
     * Presence mask: bit 1 is name, 2 is major and 4 is minor. A field whose bit is off is left
     * out of the output, even if it holds a non-default value.
     */
    public int bitField0;
    public String name = "";
    public int major;
    public int minor;

    public boolean hasName() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasMajor() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasMinor() {
        return (this.bitField0 & 4) == 4;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0 & 1) == 1) {
            output.writeString(1, this.name);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeUInt32(2, this.major);
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeUInt32(3, this.minor);
        }

        // Fields the parser did not recognize are kept in unknownFields and written after the
        // known ones, so a parse-then-write round trip keeps them.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 marks a size not yet computed. Once stored, the cached value is returned as is, so it
        // reflects the fields as they stood at the first call.
        if (size != -1) {
            return size;
        }
        size = 0;

        if ((this.bitField0 & 0x00000001) == 0x00000001) {
            // The cost is the tag plus a length prefix plus the UTF-8 bytes of name.
            size += CodedOutputStream.computeStringSize(1, this.name);
        }

        if ((this.bitField0 & 0x00000002) == 0x00000002) {
            // Varint cost plus a one-byte tag. For example, major = 300 needs 2 varint bytes, so
            // it costs 1 + 2 = 3 bytes.
            size += CodedOutputStream.computeUInt32Size(2, this.major);
        }

        if ((this.bitField0 & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeUInt32Size(3, this.minor);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;

        return size;
    }

    @Override
    public final Object dynamicMethod(
            final MethodToInvoke method,
            final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: { return new DeviceInfo(); }
            case IS_INITIALIZED: { return DEFAULT_INSTANCE; }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: { return new Builder(); }
            case VISIT: {
                Visitor visitor = (Visitor)arg0;
                DeviceInfo other = (DeviceInfo)arg1;
                this.name = visitor.visitString(this.hasName(), this.name, other.hasName(), other.name);
                this.major = visitor.visitInt(this.hasMajor(), this.major, other.hasMajor(), other.major);
                this.minor = visitor.visitInt(this.hasMinor(), this.minor, other.hasMinor(), other.minor);
                // Only a merge ORs in the other message's bits, so a field set on either side
                // stays set afterwards. Other visitors leave the mask unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream)arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                boolean done = false;

                try {
                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // A tag is the field number shifted left by 3, plus the wire type: 10
                            // = 1<<3 | 2 (length-delimited string), 16 = 2<<3 | 0 and 24 = 3<<3 |
                            // 0 (varints).
                            case 10:
                                // The string is read before the bit is set, so a read that throws
                                // leaves name and its bit unchanged.
                                String name = input.readString();
                                this.bitField0 |= 1;
                                this.name = name;
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                this.major = input.readUInt32();
                                break;
                            case 24:
                                this.bitField0 |= 4;
                                this.minor = input.readUInt32();
                                break;
                            default:
                                // Any other tag is kept in unknownFields. A false result, which
                                // comes back on an end-group tag, also stops the loop.
                                if (!this.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception and wrapped
                    // unchecked, since dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures are first turned into InvalidProtocolBufferException, so
                    // callers see a single exception type with the partial message attached.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // The stream-merge case has no return, so after end of input control falls through to
            // here and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: { return DEFAULT_INSTANCE; }
            case GET_PARSER: {
                Parser<DeviceInfo> parser = PARSER;
                // Double-checked locking: the volatile PARSER is read once without the lock, then
                // again inside it, so threads that race create only one parser.
                if (parser == null) {
                    synchronized(DeviceInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfo>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            default: { throw new UnsupportedOperationException(); }
        }
    }

    public static final DeviceInfo DEFAULT_INSTANCE;
    static {
        DeviceInfo defaultInstance = new DeviceInfo();
        // Frozen before it is published, since every Builder and the parser start from this one
        // shared instance.
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static volatile Parser<DeviceInfo> PARSER;

    /**
     * Starts from DEFAULT_INSTANCE and declares no setters of its own.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DeviceInfo, Builder> implements AckOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
}
