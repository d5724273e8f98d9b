/*
 * Looks up the Meta.FirstEnum constant for a wire number through Meta.FirstEnum.forNumber.
 */
package app.proto;

import com.google.protobuf.Internal;

public final class FirstEnumValueMap implements Internal.EnumLiteMap<Meta.FirstEnum> {
   public Meta.FirstEnum findValueByNumber(int number) {
      return Meta.FirstEnum.forNumber(number);
   }
}
