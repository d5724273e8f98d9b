/*
 * Empty interface shared by Envelope2 and EnvelopeBuilder; it declares no members.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EnvelopeOrBuilder extends MessageLiteOrBuilder {
}
