/*
 * Models a timer as initial, running or expired, and each state holds the expirable it concerns.
 */
package com.evdezo.base_module.components.text_views.timer.state

import com.evdezo.base_module.components.text_views.timer.controller.TimerContract

sealed class TimerState {

    data class Initial(val focalTime: Long, val expirable: TimerContract.Expirable) : TimerState()

    /**
     * expirationTime stays null when built from a remaining time alone; the secondary constructor
     * fills it, e.g. currentTime 1000 and expirationTime 4000 give remainingTime 3000, and a past
     * expiration gives a negative value.
     */
    data class Running(
        val remainingTime: Long,
        val expirable: TimerContract.Expirable,
        val expirationTime: Long? = null
    ) : TimerState() {
        // Derives the remaining time from the current time and the absolute expiration time.
        constructor(
            currentTime: Long,
            expirationTime: Long,
            expirable: TimerContract.Expirable
        ) : this(
            remainingTime = expirationTime - currentTime,
            expirable = expirable,
            expirationTime = expirationTime
        )
    }

    /**
     * Only the expirable remains here, with no time value.
     */
    data class Expired(val expirable: TimerContract.Expirable) : TimerState()
}
