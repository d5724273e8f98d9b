/*
 * Empty interface over MessageLiteOrBuilder, implemented by Record and its Builder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordOrBuilder3 extends MessageLiteOrBuilder {
}
