/*
 * Empty interface over MessageLiteOrBuilder, implemented by Counter and StatusMessageBuilder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TrackOrBuilder extends MessageLiteOrBuilder {
}
