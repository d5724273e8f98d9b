package app.proto;

import com.google.protobuf.Internal;

/**
 * Maps wire numbers to AdvertiseConfig.Mode values for enum parsing.
 */
public final class EnumValueMapOne implements Internal.EnumLiteMap<AdvertiseConfig.Mode> {
    public AdvertiseConfig.Mode findValueByNumber(int i) {
        return AdvertiseConfig.Mode.forNumber(i);
    }
}
