/*
 * Common type of Flags and Flags.Builder, declaring no methods itself.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FlagsOrBuilder extends MessageLiteOrBuilder {
}
