/*
 * Each call returns a new latch that opens after two countdowns.
 */
package com.elvinex.carrier.ui.activities.home

import java.util.concurrent.CountDownLatch

internal object CountDownLatchFactory: Function0<CountDownLatch> {
    override fun invoke(): CountDownLatch = CountDownLatch(2)
}
