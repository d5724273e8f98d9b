package app.proto;

import com.google.protobuf.Internal;

/**
 * Looks up {@link LocationRequest2.RequestMode} values by their wire number.
 */
public final class LevelValueMap implements Internal.EnumLiteMap<LocationRequest2.RequestMode> {
    /**
     * Lookup is delegated to forNumber, so a number it does not know yields whatever forNumber
     * returns for it.
     */
    @Override
    public LocationRequest2.RequestMode findValueByNumber(int number) {
        return LocationRequest2.RequestMode.forNumber(number);
    }
}
