package app.proto;

import com.google.protobuf.Internal;

/**
 * Looks up {@link BeaconSpec.AdvertiseMode} values by their wire number.
 */
public final class StatusValueMap implements Internal.EnumLiteMap<
            BeaconSpec.AdvertiseMode> {
    @java.lang.Override
    public BeaconSpec.AdvertiseMode findValueByNumber(int number) {
        // Returns whatever forNumber gives for a number it does not know.
        return BeaconSpec.AdvertiseMode.forNumber(number);
    }

}
