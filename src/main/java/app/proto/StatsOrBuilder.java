/*
 * Empty marker interface over MessageLiteOrBuilder, implemented by StatsMessage and StatsBuilder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface StatsOrBuilder extends MessageLiteOrBuilder {
}
