/*
 * Holds a lite protobuf message with a bool at field 1 and a uint32 level at field 2, with
 * presence bits 1 and 2 in bitField0. writeTo and getSerializedSize emit only fields whose bit is
 * set, plus kept unknown fields, and the size is cached in memoizedSerializedSize. The runtime
 * drives parsing, merging and instance creation through dynamicMethod, whose parser sets the same
 * bits as it reads each tag.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class FlagsMessage extends GeneratedMessageLite<FlagsMessage, FlagsMessage.FlagsBuilder> implements FlagsOrBuilder2 {
    public static final FlagsMessage DEFAULT_INSTANCE = new FlagsMessage();
    public static volatile Parser<FlagsMessage> PARSER;
    public int bitField0;
    public boolean enabled;
    /**
     * Stored in a signed int but written as uint32, so a value above Integer.MAX_VALUE read from
     * the wire shows up negative in Java while keeping the same 32 bits.
     */
    public int level;

    public static final class FlagsBuilder extends GeneratedMessageLite.Builder<FlagsMessage, FlagsBuilder> implements FlagsOrBuilder2 {
        public FlagsBuilder() {
            super(FlagsMessage.DEFAULT_INSTANCE);
        }

        public FlagsBuilder(StatusOrBuilder2 builderTag) {
            super(FlagsMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.writeBool(1, this.enabled);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream.writeUInt32(2, this.level);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public final int getSerializedSize() {
        // -1 means not yet computed; afterwards the stored number is returned as is.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField0 & 1) == 1) {
            size = 0 + CodedOutputStream.computeBoolSize(1, this.enabled);
        }
        if ((this.bitField0 & 2) == 2) {
            // Example: level 300 costs one tag byte plus a two-byte varint, 3 bytes; with enabled
            // also set the total is 5 before unknown fields.
            size += CodedOutputStream.computeUInt32Size(2, this.level);
        }
        int serializedSize = this.unknownFields.getSerializedSize() + size;
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new FlagsMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // No list or submessage fields, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new FlagsBuilder(null);
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                FlagsMessage flagsMessage = (FlagsMessage) obj2;
                // Both fields are visited with presence flags from each side; bitField0 is OR-ed
                // only for the merge visitor, so own bits 1 and other bits 2 give 3.
                int ownBits = this.bitField0;
                boolean otherHasLevel = false;
                boolean ownHasEnabled = (ownBits & 1) == 1;
                boolean ownEnabled = this.enabled;
                int otherBits = flagsMessage.bitField0;
                boolean otherHasEnabled = (otherBits & 1) == 1;
                boolean otherEnabled = flagsMessage.enabled;
                this.enabled = visitor.visitBoolean(ownHasEnabled, ownEnabled, otherHasEnabled, otherEnabled);
                // Visiting enabled doesn't change bitField0, so reading it again here gives the
                // same bits as ownBits.
                boolean ownHasLevel = (this.bitField0 & 2) == 2;
                int ownLevel = this.level;
                if ((otherBits & 2) == 2) {
                    otherHasLevel = true;
                }
                this.level = visitor.visitInt(ownHasLevel, ownLevel, otherHasLevel, flagsMessage.level);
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
                        } else if (readTag == 8) {
                            // Tag 8 is field 1 with varint wire type ((1 << 3) | 0).
                            this.bitField0 |= 1;
                            this.enabled = codedInputStream.readBool();
                        } else if (readTag == 16) {
                            // Tag 16 is field 2, varint ((2 << 3) | 0); a later occurrence
                            // overwrites the earlier value.
                            this.bitField0 |= 2;
                            this.level = codedInputStream.readUInt32();
                        } else if (!parseUnknownField(readTag, codedInputStream)) {
                            // parseUnknownField returned false, so parsing stops as at tag 0.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown inside a RuntimeException with this partly
                        // filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked: the outer test skips the lock once set, the inner one keeps two
                // threads from each making a parser.
                if (PARSER == null) {
                    synchronized (FlagsMessage.class) {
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
