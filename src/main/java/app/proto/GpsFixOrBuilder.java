/*
 * Read-side interface for GpsFix; adds nothing to MessageLiteOrBuilder.
 */
package app.proto;

public interface GpsFixOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
