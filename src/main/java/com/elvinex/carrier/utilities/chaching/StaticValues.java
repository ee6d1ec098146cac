/*
 * Keeps process-wide screen state in static fields: whether a language change is under way, a
 * locale held during that change, and which transactions display type is shown. Each getter
 * returns what the matching setter last stored, and the values last only as long as the app
 * process.
 */
package com.elvinex.carrier.utilities.chaching;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;
import com.evdezo.base_module.utilities.enums.EnumLocale;

public class StaticValues {

  private static boolean isInChangingLanguage;
  @Nullable
  private static EnumLocale tempEnumLocale;
  @Nullable
  private static EnumDisplayTransactionsType enumDisplayTransactionsType;

  @Nullable
  public static EnumDisplayTransactionsType getEnumDisplayTransactionsType() {
    return enumDisplayTransactionsType;
  }

  /**
   * set the type of current displayed trans.
   * @param type the display type
   */
  public static void setEnumDisplayTransactionsType(
      @Nullable EnumDisplayTransactionsType type) {
    enumDisplayTransactionsType = type;
  }

  public static boolean isInChangingLanguage() {
    return isInChangingLanguage;
  }

  public static void setIsInChangingLanguage(boolean isInChangingLanguage) {
    StaticValues.isInChangingLanguage = isInChangingLanguage;
  }

  /**
   * Falls back to EnumLocale.getDefaultLanguage() while no locale is stored, so callers never
   * receive null, and passing null to the setter resets the result to that default.
   */
  @NonNull
  public static EnumLocale getTempEnumLocale() {
    return tempEnumLocale == null ? EnumLocale.getDefaultLanguage() : tempEnumLocale;
  }

  public static void setTempEnumLocale(@Nullable EnumLocale tempEnumLocale) {
    StaticValues.tempEnumLocale = tempEnumLocale;
  }
}
