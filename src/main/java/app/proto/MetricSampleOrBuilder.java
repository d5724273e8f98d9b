/*
 * Marker interface shared by MetricSample and its builder; declares nothing itself.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MetricSampleOrBuilder extends MessageLiteOrBuilder
{
}
