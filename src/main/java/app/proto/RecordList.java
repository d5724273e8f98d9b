/*
 * Holds a protobuf-lite message whose only field is a repeated DeviceInfo list under field number
 * 1, and converts it to and from the wire format. With no scalar fields there are no presence
 * bits. writeTo and getSerializedSize walk the list in order, and an empty list encodes to nothing
 * beyond any unknown fields. dynamicMethod answers the protobuf runtime's requests, starting from
 * the frozen DEFAULT_INSTANCE built in the static block.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RecordList extends GeneratedMessageLite<RecordList, RecordList.RecordListBuilder> implements RecordOrBuilder4 {
    public static final RecordList DEFAULT_INSTANCE;
    public static volatile Parser<RecordList> PARSER;
    /**
     * Starts as the shared immutable empty list; parsing swaps in a mutable copy before the first
     * add.
     */
    public Internal.ProtobufList<DeviceInfo> records = emptyProtobufList();

    public static final class RecordListBuilder extends GeneratedMessageLite.Builder<RecordList, RecordListBuilder> implements RecordOrBuilder4 {
        /**
         * The argument is ignored; NEW_BUILDER passes null.
         */
        public RecordListBuilder(ConfigOrBuilder4 marker) {
            this();
        }

        public RecordListBuilder() {
            super(RecordList.DEFAULT_INSTANCE);
        }
    }

    static {
        RecordList defaultInstance = new RecordList();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing the default keeps the state every builder starts from unchanged.
        defaultInstance.makeImmutable();
    }

    /**
     * Each element is written as its own field-1 entry, in list order, so the order survives
     * parsing.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < this.records.size(); i++) {
            output.writeMessage(1, (MessageLite) this.records.get(i));
        }
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // A value of -1 means the size is not computed yet. Example: two records of 5 bytes each
        // cost 1 tag byte, 1 length byte and 5 bytes apiece, giving 14.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.records.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, (MessageLite) this.records.get(i));
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RecordList();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list, the only mutable part of the message.
                this.records.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new RecordListBuilder(null);
            case VISIT:
                // There are no presence bits, so a merge needs only the list visit.
                this.records = ((Visitor) arg0).visitList(this.records, ((RecordList) arg1).records);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of the input.
                        if (tag != 0) {
                            // 10 is field 1 length-delimited in protobuf's (field number << 3 |
                            // wire type) tag layout.
                            if (tag == 10) {
                                // The list may be the shared empty list or a frozen one, so it is
                                // copied before the first add.
                                if (!this.records.isModifiable()) {
                                    this.records = GeneratedMessageLite.mutableCopy(this.records);
                                }
                                this.records.add(input.readMessage(DeviceInfo.DEFAULT_INSTANCE.getParserForType(), extensionRegistryLite));
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors are wrapped in an unchecked exception, with the
                        // partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Control falls to the shared DEFAULT_INSTANCE return at the end of the method.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: once the parser exists, the outer test skips the lock.
                if (PARSER == null) {
                    synchronized (RecordList.class) {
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
}
