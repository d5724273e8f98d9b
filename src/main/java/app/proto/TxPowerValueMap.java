package app.proto;

import com.google.protobuf.Internal;

/**
 * Looks up {@link BeaconSpec.TxPowerLevel} values by their wire number.
 */
public final class TxPowerValueMap implements Internal.EnumLiteMap<
            BeaconSpec.TxPowerLevel> {
    /**
     * Lets protobuf's parsing turn a wire number into a TxPowerLevel; this map holds no state.
     */
    @java.lang.Override
    public BeaconSpec.TxPowerLevel findValueByNumber(int number) {
        // Returns whatever forNumber gives for a number it does not know.
        return BeaconSpec.TxPowerLevel.forNumber(number);
    }

}
