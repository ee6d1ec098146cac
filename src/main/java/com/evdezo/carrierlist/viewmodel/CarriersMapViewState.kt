/*
 * Sealed pair of states for showing carriers as a list or a map.
 */
package com.evdezo.carrierlist.viewmodel

sealed class CarriersMapViewState {
    object LIST : CarriersMapViewState()
    object MAP : CarriersMapViewState()
}
