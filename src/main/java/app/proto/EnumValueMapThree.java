/*
 * Looks up Limits.Level by wire number, delegating to Limits.Level.forNumber.
 */
package app.proto;

import com.google.protobuf.Internal;

public final class EnumValueMapThree implements Internal.EnumLiteMap<Limits.Level> {
    public Limits.Level findValueByNumber(int i) {
        return Limits.Level.forNumber(i);
    }
}
