package app.proto;

import com.google.protobuf.Internal;

/**
 * Looks up {@link GeoSettings.AccuracyLevel} values by their wire number.
 */
public final class ModeValueMap implements Internal.EnumLiteMap<GeoSettings.AccuracyLevel> {
    /**
     * Lookup is delegated to forNumber, so a number it does not know yields whatever forNumber
     * returns for it.
     */
    @Override
    public GeoSettings.AccuracyLevel findValueByNumber(int number) {
        return GeoSettings.AccuracyLevel.forNumber(number);
    }
}
