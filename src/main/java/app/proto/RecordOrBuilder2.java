/*
 * Empty interface extending MessageLiteOrBuilder, adding no members of its own.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordOrBuilder2 extends MessageLiteOrBuilder {
}
