/*
 * Marker interface shared by DataPacket and its builder; declares nothing itself.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DataPacketOrBuilder extends MessageLiteOrBuilder
{
}
