package app.proto;

/**
 * Read-side interface for the Location message and its builder.
 */
public interface LocationOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
