/*
 * Interface extending MessageLiteOrBuilder that declares no members of its own.
 */
package app.proto;

public interface TrackBuilderOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
