/*
 * Empty marker interface over MessageLiteOrBuilder, implemented by ConfigMessage and
 * ConfigBuilder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ConfigOrBuilder2 extends MessageLiteOrBuilder {
}
