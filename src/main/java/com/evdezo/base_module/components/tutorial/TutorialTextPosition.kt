/*
 * Selects which parent edge the tutorial text is anchored to while a target is shown.
 */
package com.evdezo.base_module.components.tutorial

sealed class TutorialTextPosition {

    object Top : TutorialTextPosition()
    object Bottom : TutorialTextPosition()
}
