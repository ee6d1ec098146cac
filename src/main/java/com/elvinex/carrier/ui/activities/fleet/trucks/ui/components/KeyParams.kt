/*
 * Holds a list position: params, an index and a scroll offset.
 */
package com.elvinex.carrier.ui.activities.fleet.trucks.ui.components

internal data class KeyParams(
  val params: String? = "",
  val index: Int,
  val scrollOffset: Int
)
