/*
 * Declares nothing beyond MessageLiteOrBuilder. SensorReading and its Builder both implement it.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SensorReadingOrBuilder extends MessageLiteOrBuilder {
}
