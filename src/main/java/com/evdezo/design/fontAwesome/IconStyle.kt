/*
 * Selects the solid, lite or regular glyph variant; null means Regular.
 */
package com.evdezo.design.fontAwesome

enum class IconStyle {
  Solid,
  Regular,
  Lite
}
