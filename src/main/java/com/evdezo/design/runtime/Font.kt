/*
 * Holds one Typeface for each EnumFontType. The typefaces are either all Typeface.DEFAULT
 * placeholders from default() or loaded from the app's font assets by from(). getTypeface returns
 * Typeface.DEFAULT for any type absent from the map.
 */
package com.evdezo.design.runtime

import android.content.Context
import android.graphics.Typeface
import com.evdezo.design.fontAwesome.EnumFontType

/**
 * The private constructor means instances come only from default() or from().
 */
internal class Font private constructor(val typefaces: Map<EnumFontType, Typeface>) {

  fun getTypeface(fontType: EnumFontType): Typeface {
    return typefaces[fontType] ?: Typeface.DEFAULT
  }

  companion object {
    internal fun default(): Font {
      val typefaces = mutableMapOf<EnumFontType, Typeface>()
      for (fontType in EnumFontType.values()) {
        typefaces[fontType] = Typeface.DEFAULT
      }
      return Font(typefaces)
    }

    private fun getFontPath(fontType: EnumFontType): String {
      // This when is exhaustive, so it must gain a branch whenever EnumFontType gains a value.
      return when (fontType) {
        EnumFontType.Regular -> "fonts/font_awesome_regular.otf"
        EnumFontType.Solid -> "fonts/font_awesome_solid.otf"
        EnumFontType.Lite -> "fonts/font_awesome_lite.otf"
      }
    }

    internal fun from(context: Context): Font {
      val font = mutableMapOf<EnumFontType, Typeface>()
      for (ft in EnumFontType.values()) {
        // Typeface.createFromAsset throws when an asset is missing, so from() never returns a
        // partly filled Font.
        font[ft] = Typeface.createFromAsset(context.assets, getFontPath(ft))
      }
      return Font(font)
    }
  }
}
