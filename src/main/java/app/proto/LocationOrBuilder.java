/*
 * Empty interface over MessageLiteOrBuilder, implemented by Item and its Builder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LocationOrBuilder extends MessageLiteOrBuilder {
}
