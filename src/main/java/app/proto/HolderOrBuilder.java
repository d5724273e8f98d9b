/*
 * Empty interface shared by Holder and HolderBuilder; it declares no members.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HolderOrBuilder extends MessageLiteOrBuilder {

}
