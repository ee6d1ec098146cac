/*
 * A process-wide holder of the current Font, which keeps placeholder typefaces until init loads
 * the real ones from assets.
 */
package com.evdezo.design.runtime

import android.content.Context
import kotlin.jvm.JvmStatic

/** Runtime Environment Singleton */
internal object RuntimeEnvironment {

  @JvmStatic
  var font: Font = Font.default()
    internal set

  @JvmStatic
  fun init(context: Context) {
    font = Font.from(context)
  }
}
