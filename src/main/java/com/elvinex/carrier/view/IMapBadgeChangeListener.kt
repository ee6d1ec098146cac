/*
 * Declares a single callback for hiding the map badge.
 */
package com.elvinex.carrier.view

interface IMapBadgeChangeListener {
    fun hideMapBadge()
}
