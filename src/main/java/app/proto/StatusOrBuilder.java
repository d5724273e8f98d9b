/*
 * Read-only view interface for the status message, adding no members.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface StatusOrBuilder extends MessageLiteOrBuilder {
}
