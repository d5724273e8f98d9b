package app.proto;

import com.google.protobuf.Internal;

/**
 * Maps wire numbers to AdvertiseConfig.Kind values for enum parsing.
 */
public final class EnumValueMapTwo implements Internal.EnumLiteMap<AdvertiseConfig.Kind> {
    public AdvertiseConfig.Kind findValueByNumber(int i) {
        return AdvertiseConfig.Kind.forNumber(i);
    }
}
