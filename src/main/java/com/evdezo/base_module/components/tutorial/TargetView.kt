package com.evdezo.base_module.components.tutorial

import android.view.View

/**
 * One step of a Tutorial: the view to highlight, its text and where the text goes, and what to do
 * when the step ends.
 */
data class TargetView(
    val text: String,
    val view: View,
    val shape: TutorialShape = TutorialShape.Rectangle(),
    val position: TutorialTextPosition = TutorialTextPosition.Bottom,
    val onTargetClick: () -> Unit = {}
)
