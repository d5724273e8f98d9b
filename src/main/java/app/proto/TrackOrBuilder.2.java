package app.proto;

/**
 * Read-side interface for the Track message and its builder.
 */
public interface TrackOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
