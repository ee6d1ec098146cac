package com.evdezo.qa.utils.reliability

import androidx.test.espresso.idling.CountingIdlingResource

/**
 * Counts the app's work in progress so Espresso tests wait until it is done. Some screens
 * decrement once per state they receive, so a decrement at zero is let pass.
 */
object EspressoIdlingResource {
    @JvmField
    val countingIdlingResource = CountingIdlingResource("GLOBAL")

    fun increment() = countingIdlingResource.increment()

    fun decrement() {
        if (!countingIdlingResource.isIdleNow) countingIdlingResource.decrement()
    }
}
