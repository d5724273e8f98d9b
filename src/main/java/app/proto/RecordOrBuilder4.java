/*
 * Empty interface extending MessageLiteOrBuilder; declares no members of its own.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordOrBuilder4 extends MessageLiteOrBuilder
{
}
