/*
 * Looks up the Meta.ThirdEnum constant for a wire number through Meta.ThirdEnum.forNumber.
 */
package app.proto;

import com.google.protobuf.Internal;

public final class ThirdEnumValueMap implements Internal.EnumLiteMap<Meta.ThirdEnum> {
   public Meta.ThirdEnum findValueByNumber(int number) {
      return Meta.ThirdEnum.forNumber(number);
   }
}
