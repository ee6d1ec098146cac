/*
 * Groups two string constants, loadCycle and prime, under one object for use anywhere at compile
 * time.
 */
package com.elvinex.carrier.utilities.constants

object CarrierKeys {
    const val loadCycle: String = "acc7f34f87868375164"
    const val prime: String = "acc369d8dc01fe6b318"
}
