/*
 * Read-side interface for TaggedCounter; adds nothing to MessageLiteOrBuilder.
 */
package app.proto;

public interface TaggedCounterOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
