/*
 * Maps a wire number to a Reading.Severity by delegating to forNumber; it holds no state.
 */
package app.proto;

import com.google.protobuf.Internal;

public final class SeverityMap implements Internal.EnumLiteMap<Reading.Severity> {
    public Reading.Severity findValueByNumber(int i) {
        return Reading.Severity.forNumber(i);
    }
}
