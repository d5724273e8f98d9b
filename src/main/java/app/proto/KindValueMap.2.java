package app.proto;

import com.google.protobuf.Internal;

/**
 * Looks up {@link Header.Kind} values by their wire number.
 */
public final class KindValueMap implements Internal.EnumLiteMap<
            Header.Kind> {
    @java.lang.Override
    public Header.Kind findValueByNumber(int number) {
        // Returns whatever forNumber gives for unknown numbers.
        return Header.Kind.forNumber(number);
    }

}
