/*
 * Empty read interface that SessionInfo and its Builder both implement.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SessionInfoOrBuilder extends MessageLiteOrBuilder {}
