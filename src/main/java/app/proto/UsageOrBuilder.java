/*
 * Common type of Usage and Usage.Builder, declaring no methods itself.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UsageOrBuilder extends MessageLiteOrBuilder {
}
