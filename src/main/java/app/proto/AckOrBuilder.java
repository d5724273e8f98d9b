/*
 * Read-only view interface for the acknowledgement message, adding no members.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AckOrBuilder extends MessageLiteOrBuilder {
}
