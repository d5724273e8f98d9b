/*
 * Looks up the Meta.SecondEnum constant for a wire number through Meta.SecondEnum.forNumber.
 */
package app.proto;

import com.google.protobuf.Internal;

public final class SecondEnumValueMap implements Internal.EnumLiteMap<Meta.SecondEnum> {
   public Meta.SecondEnum findValueByNumber(int number) {
      return Meta.SecondEnum.forNumber(number);
   }
}
