/*
 * Empty marker interface over MessageLiteOrBuilder, implemented by FlagsMessage and FlagsBuilder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FlagsOrBuilder2 extends MessageLiteOrBuilder {
}
