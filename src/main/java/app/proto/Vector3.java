/*
 * Lite protobuf message for three optional doubles, x, y and z, at fields 1 to 3. Presence is kept
 * in a bitmask, so a coordinate explicitly set to 0.0 is still written while an unset one is
 * omitted. Writing, size counting, merging and stream parsing all test the same bits. Unknown
 * fields read from a stream are carried through to output.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Vector3 extends GeneratedMessageLite<Vector3, Vector3.Vector3Builder> implements Vector3OrBuilder {
    public static final Vector3 DEFAULT_INSTANCE = new Vector3();
    // presence bits of the optional fields, one per field number
    public int bits;

    /**
     * Defaults to 0.0 and counts only when bit 1 is set; likewise y_ uses bit 2 and z_ uses bit 4.
     */
    public double x_;

    public double y_;

    public double z_;

    public static volatile Parser<Vector3> PARSER;

    /**
     * Each present double costs 9 bytes: a one-byte tag plus 8 fixed bytes. With all three
     * present, that is 27 bytes before the unknown fields.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bits & 1) == 1) {
            output.writeDouble(1, x_);
        }
        if ((bits & 2) == 2) {
            output.writeDouble(2, y_);
        }
        if ((bits & 4) == 4) {
            output.writeDouble(3, z_);
        }
        unknownFields.writeTo(output);
    }

    /**
     * Once computed, the cached value is returned (-1 marks not yet computed), so fields changed
     * after that are not reflected.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bits & 1) == 1) {
            size = 0 + CodedOutputStream.computeDoubleSize(1, x_);
        }
        if ((bits & 2) == 2) {
            size += CodedOutputStream.computeDoubleSize(2, y_);
        }
        if ((bits & 4) == 4) {
            size += CodedOutputStream.computeDoubleSize(3, z_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Vector3();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Vector3Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Vector3 other = (Vector3) arg1;
                // The visitor receives both presence flags and both values. For a merge it takes
                // the other message's value when the other has it set, and otherwise keeps this
                // one.
                x_ = visitor.visitDouble((bits & 1) == 1, x_, (other.bits & 1) == 1, other.x_);
                y_ = visitor.visitDouble((bits & 2) == 2, y_, (other.bits & 2) == 2, other.y_);
                z_ = visitor.visitDouble((bits & 4) == 4, z_, (other.bits & 4) == 4, other.z_);
                // Presence is unioned only when merging.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bits |= other.bits;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensions = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (done == false) {
                    try {
                        final int tag = input.readTag();
                        switch (tag) {
                            case 0: {//数据读取完成
                                done = true;
                                break;
                            }
                            // Tag 9 is field 1 with wire type 1 (64-bit); 17 and 25 are fields 2
                            // and 3. A later occurrence of a coordinate overwrites the earlier
                            // one.
                            case 9: {
                                bits |= 1;
                                x_ = input.readDouble();
                                break;
                            }
                            case 17: {
                                bits |= 2;
                                y_ = input.readDouble();
                                break;
                            }
                            case 25: {
                                bits |= 4;
                                z_ = input.readDouble();
                                break;
                            }
                            default: {
                                // Unrecognised tags are stored for writeTo; a false return stops
                                // the loop.
                                if (parseUnknownField(tag, input)) {
                                    break;
                                }
                                done = true;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors carry the partly parsed message; an IOException is converted to
                        // InvalidProtocolBufferException first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation under the class lock.
                if (PARSER == null) {
                    synchronized (Vector3.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }



    static {
        // Freezes the shared default when the class loads.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The constructor is private, so only code inside Vector3, such as the NEW_BUILDER case,
     * creates one directly. It starts from DEFAULT_INSTANCE.
     */
    public static final class Vector3Builder extends GeneratedMessageLite.Builder<Vector3, Vector3Builder> implements Vector3OrBuilder {
        private Vector3Builder() {
            super(Vector3.DEFAULT_INSTANCE);
        }
    }
}
