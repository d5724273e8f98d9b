/*
 * Maps a wire number to InertialSettings.RateLevel by delegating to RateLevel.forNumber, for the
 * protobuf runtime's enum lookup.
 */
package app.proto;

import com.google.protobuf.Internal;

public final class ValueTypeMap implements Internal.EnumLiteMap<InertialSettings.RateLevel> {
    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final InertialSettings.RateLevel findValueByNumber(int i) {
        return InertialSettings.RateLevel.forNumber(i);
    }
}
