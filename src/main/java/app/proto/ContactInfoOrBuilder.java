/*
 * Declares no members of its own and only extends MessageLiteOrBuilder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ContactInfoOrBuilder extends MessageLiteOrBuilder {
}
