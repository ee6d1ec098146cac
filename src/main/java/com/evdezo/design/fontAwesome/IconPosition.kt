/*
 * Selects which side of a TextView's text setFaIcon puts the icon on.
 */
package com.evdezo.design.fontAwesome

enum class IconPosition {
  Start,
  Top,
  End,
  Bottom
}
