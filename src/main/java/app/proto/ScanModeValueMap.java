package app.proto;

import com.google.protobuf.Internal;

/**
 * Looks up {@link Header.ScanMode} values by their wire number.
 */
public final class ScanModeValueMap implements Internal.EnumLiteMap<
            Header.ScanMode> {
    /**
     * Delegating keeps this map and forNumber in agreement on which numbers exist.
     */
    @java.lang.Override
    public Header.ScanMode findValueByNumber(int number) {
        // Returns whatever forNumber gives for unknown numbers.
        return Header.ScanMode.forNumber(number);
    }

}
