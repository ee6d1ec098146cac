package com.evdezo.base_module.components.tutorial

interface ITutorialInterAction {
    /**
     * The tutorial was skipped while the given target text was showing.
     */
    fun onSkipClicked(currentText: String)
}
