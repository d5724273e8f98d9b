/*
 * Empty interface shared by Vector3 and Vector3Builder; it declares no members.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Vector3OrBuilder extends MessageLiteOrBuilder {
}
