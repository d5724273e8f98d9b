/*
 * Maps wire numbers to ChannelWidth constants by delegating each lookup to ChannelWidth.forNumber.
 */
package app.proto;

import app.proto.Label.ChannelWidth;
import com.google.protobuf.Internal.EnumLiteMap;

public final class KindMap implements EnumLiteMap<ChannelWidth> {
    public ChannelWidth findValueByNumber(int id) { return ChannelWidth.forNumber(id); }
}
