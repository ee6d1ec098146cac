/*
 * Flag values meant to be combined with bitwise or; each constant except DEFAULT sets one distinct
 * bit.
 */
package com.evdezo.base_module.utilities

enum class CurrentPendingIntentFlags(val value: Int) {
    DEFAULT(0),
    FLAG_ONE_SHOT(1 shl 30),
    FLAG_NO_CREATE(1 shl 29),
    FLAG_CANCEL_CURRENT(1 shl 28),
    FLAG_UPDATE_CURRENT(1 shl 27),
}
