/*
 * Groups one compile-time string constant per country; because they are const val, each value is
 * inlined into every place that uses it.
 */
package com.evdezo.base_module.utilities.constants

object EvdezoPartnerKey {
    const val EvdezoEgypt = "accb2336918e6d916c2"
    const val EvdezoSaudi = "acc221940e4d3e6cd95"
    const val EvdezoQatar = "acc60928d824716393b"
    const val EvdezoPakistan = "accd245ec53f431abae"
    const val EvdezoKuwait = "accd3b4fb1eed1d36d8"
    const val EvdezoBahrain = "accc3905f8dfb4fe9c8"
    const val EvdezoJordan = "acccb0b61a652746d0"
    const val EvdezoOman = "accac23fbfe538c8eee"
    const val EvdezoUAE = "accdc0d3cc9b505c9b2"
}
