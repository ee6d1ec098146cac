/*
 * Names the three icon font variants; Font keys one typeface to each.
 */
package com.evdezo.design.fontAwesome

enum class EnumFontType {
  Solid,
  Regular,
  Lite
}
