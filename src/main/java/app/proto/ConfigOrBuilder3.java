/*
 * Marker read interface extending MessageLiteOrBuilder and declaring no methods of its own.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ConfigOrBuilder3 extends MessageLiteOrBuilder {}
