package app.proto;

import com.google.protobuf.Internal;

/**
 * Looks up {@link Extension.Kind} values by their wire number.
 */
public final class KindValueMap implements Internal.EnumLiteMap<Extension.Kind> {
    /**
     * Returns whatever forNumber gives for the number, including its result for numbers it does
     * not know.
     */
    @Override
    public Extension.Kind findValueByNumber(int number) {
        return Extension.Kind.forNumber(number);
    }
}
