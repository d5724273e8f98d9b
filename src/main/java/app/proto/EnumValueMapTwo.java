package app.proto;

import com.google.protobuf.Internal;

/**
 * Maps wire numbers to AdvertiseConfig.TxPower values for enum parsing.
 */
public final class EnumValueMapTwo implements Internal.EnumLiteMap<AdvertiseConfig.TxPower> {
    public AdvertiseConfig.TxPower findValueByNumber(int i) {
        return AdvertiseConfig.TxPower.forNumber(i);
    }
}
