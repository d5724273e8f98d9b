/*
 * Read-only view interface for the ping message, adding no members.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PingOrBuilder extends MessageLiteOrBuilder {
}
