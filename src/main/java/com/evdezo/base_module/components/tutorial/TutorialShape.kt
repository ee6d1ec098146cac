/*
 * Describes how a target is highlighted: as a circle with a radius, or as a rounded rectangle with
 * a corner radius and animation timing.
 */
package com.evdezo.base_module.components.tutorial

import android.animation.TimeInterpolator
import android.view.animation.DecelerateInterpolator

sealed class TutorialShape {
    class Rounded(val radius: Float) : TutorialShape()
    class Rectangle(val radius: Float = 20F, val duration: Long = 500L, val timeInterpolator: TimeInterpolator = DecelerateInterpolator(2f)) : TutorialShape()
}
