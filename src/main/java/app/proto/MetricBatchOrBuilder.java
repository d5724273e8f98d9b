/*
 * Implemented by MetricBatch and its builder; it adds no members.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MetricBatchOrBuilder extends MessageLiteOrBuilder {
}
