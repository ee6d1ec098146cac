package com.evdezo.design.fontAwesome

/**
 * Internal typeface key; Font loads one asset file per constant.
 */
internal enum class EnumFontType {
  Solid,
  Regular,
  Lite
}
