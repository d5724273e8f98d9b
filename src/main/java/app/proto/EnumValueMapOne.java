package app.proto;

import com.google.protobuf.Internal;

/**
 * Maps wire numbers to AdvertiseConfig.AdvertiseMode values for enum parsing.
 */
public final class EnumValueMapOne implements Internal.EnumLiteMap<AdvertiseConfig.AdvertiseMode> {
    public AdvertiseConfig.AdvertiseMode findValueByNumber(int i) {
        return AdvertiseConfig.AdvertiseMode.forNumber(i);
    }
}
