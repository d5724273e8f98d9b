/*
 * Implemented by Payload and its builder; it adds no members.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PayloadOrBuilder extends MessageLiteOrBuilder {
}
