/*
 * Declares the callbacks fragments use to make their host navigate across graphs, select a menu
 * item and show or hide the toolbar.
 */
package com.elvinex.carrier.view

import android.os.Bundle

interface FragmentNavigationListener {
    fun performActionAfterSwitchingGraph(actionId: Int, bundle: Bundle?)
    fun setSelectedNavigationItem(menuItemId: Int)
    fun hideToolbar()
    fun showToolbar()
}
