/*
 * Holds five optional settings as protobuf fields 1 to 5: enabled, scanPeriod, title, rttEnabled
 * and rttPeriod. Each has its own presence bit, and writeTo, getSerializedSize and the VISIT merge
 * skip any field whose bit is clear, so a false flag or zero period goes out only when marked.
 * Parsing in dynamicMethod reads tags until the input ends and marks each field as it is read. The
 * has methods expose the bits for four fields, while title is tested directly against bit 4.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Record extends GeneratedMessageLite<Record, Record.Builder> implements RecordOrBuilder3 {
    public static final Record DEFAULT_INSTANCE = new Record();
    public static volatile Parser<Record> PARSER;
    /**
     * Defaults to false; written only while bit 1 is set.
     */
    public boolean enabled;
    /**
     * Unsigned 64-bit on the wire, so a negative value costs ten bytes; rttPeriod is encoded the
     * same way.
     */
    public long scanPeriod;
    // Bits marking which optional fields have been set.
    public int presence;
    public boolean rttEnabled;
    public long rttPeriod;
    /**
     * Starts empty rather than null; bit 4 decides whether it is written.
     */
    public String title_ = "";

    /**
     * Bit 1 is enabled; bits 2, 4, 8 and 16 are scanPeriod, title, rttEnabled and rttPeriod, in
     * field-number order.
     */
    public boolean hasEnabled() {
        return (this.presence & 1) == 1;
    }

    public boolean hasScanPeriod() {
        return (this.presence & 2) == 2;
    }

    public boolean hasRttEnabled() {
        return (this.presence & 8) == 8;
    }

    public boolean hasRttPeriod() {
        return (this.presence & 16) == 16;
    }

    /**
     * Fields go out in field-number order, followed by any unknown fields kept from parsing.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if ((this.presence & 1) == 1) {
            // A marked bool costs two bytes, tag and one value byte, whether true or false.
            codedOutputStream.writeBool(1, this.enabled);
        }
        if ((this.presence & 2) == 2) {
            codedOutputStream.writeUInt64(2, this.scanPeriod);
        }
        if ((this.presence & 4) == 4) {
            codedOutputStream.writeString(3, this.title_);
        }
        if ((this.presence & 8) == 8) {
            codedOutputStream.writeBool(4, this.rttEnabled);
        }
        if ((this.presence & 16) == 16) {
            codedOutputStream.writeUInt64(5, this.rttPeriod);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        // A value other than -1 is the cached size, so fields must not change after the first
        // call.
        if (i != -1) {
            return i;
        }
        // Example: enabled true and scanPeriod 1000 give 2 bytes plus 3 (tag and a two-byte
        // varint), 5 in all.
        int computeBoolSize = (this.presence & 1) == 1 ? 0 + CodedOutputStream.computeBoolSize(1, this.enabled) : 0;
        if ((this.presence & 2) == 2) {
            computeBoolSize += CodedOutputStream.computeUInt64Size(2, this.scanPeriod);
        }
        if ((this.presence & 4) == 4) {
            computeBoolSize += CodedOutputStream.computeStringSize(3, this.title_);
        }
        if ((this.presence & 8) == 8) {
            computeBoolSize += CodedOutputStream.computeBoolSize(4, this.rttEnabled);
        }
        if ((this.presence & 16) == 16) {
            computeBoolSize += CodedOutputStream.computeUInt64Size(5, this.rttPeriod);
        }
        // Unknown fields count toward the size so it matches writeTo.
        int serializedSize = computeBoolSize + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Record();
            case NEW_BUILDER:
                return new Builder((ConfigOrBuilder4) null);
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor visitor = (Visitor) obj;
                Record record = (Record) obj2;
                // Each visit gets both presence flags; with the merge visitor a field marked in
                // record wins over this one.
                this.enabled = visitor.visitBoolean(hasEnabled(), this.enabled, record.hasEnabled(), record.enabled);
                this.scanPeriod = visitor.visitLong(hasScanPeriod(), this.scanPeriod, record.hasScanPeriod(), record.scanPeriod);
                // Title has no has method, so its bit 4 is tested inline.
                this.title_ = visitor.visitString((this.presence & 4) == 4, this.title_, (record.presence & 4) == 4, record.title_);
                this.rttEnabled = visitor.visitBoolean(hasRttEnabled(), this.rttEnabled, record.hasRttEnabled(), record.rttEnabled);
                this.rttPeriod = visitor.visitLong(hasRttPeriod(), this.rttPeriod, record.hasRttPeriod(), record.rttPeriod);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // Masks are combined only for merges; bits 1 and 2 here with 4 from record
                    // give 7.
                    this.presence |= record.presence;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            // Tag 0 means the input is exhausted.
                            done = true;
                        } else if (readTag == 8) {
                            // Tags are the field number shifted left three plus the wire type: 8
                            // is field 1 varint, 16 field 2, 26 field 3 length-delimited, 32 field
                            // 4, 40 field 5.
                            this.presence |= 1;
                            this.enabled = codedInputStream.readBool();
                        } else if (readTag == 16) {
                            this.presence |= 2;
                            this.scanPeriod = codedInputStream.readUInt64();
                        } else if (readTag == 26) {
                            // The title is read before its bit is set, so a failed read leaves it
                            // unmarked; the other fields set their bit first.
                            String s = codedInputStream.readString();
                            this.presence |= 4;
                            this.title_ = s;
                        } else if (readTag == 32) {
                            this.presence |= 8;
                            this.rttEnabled = codedInputStream.readBool();
                        } else if (readTag == 40) {
                            this.presence |= 16;
                            this.rttPeriod = codedInputStream.readUInt64();
                        } else if (!parseUnknownField(readTag, codedInputStream)) {
                            // parseUnknownField returns false on an end-group tag, stopping the
                            // loop; other unknown tags are kept.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as RuntimeException with the partly filled record attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // A finished parse falls through to return DEFAULT_INSTANCE below.
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates a single shared parser.
                if (PARSER == null) {
                    synchronized (Record.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the shared default before builders or parsers copy from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Record, Builder> implements RecordOrBuilder3 {
        public Builder() {
            super(Record.DEFAULT_INSTANCE);
        }

        /**
         * The marker is ignored; NEW_BUILDER passes null to reach this constructor.
         */
        public Builder(ConfigOrBuilder4 marker) {
            super(Record.DEFAULT_INSTANCE);
        }
    }
}
