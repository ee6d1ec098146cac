/*
 * Describes three ways to start a countdown as parcelable arguments: an absolute expiration
 * timestamp, a remote time paired with the moment it was parsed, or a local remaining duration.
 * Each variant carries the expirable it applies to.
 */
package com.evdezo.base_module.components.text_views.timer.injection

import android.os.Parcel
import android.os.Parcelable
import com.evdezo.base_module.components.text_views.timer.controller.TimerContract
import kotlinx.parcelize.Parcelize

sealed class TimerArgs : Parcelable {

    abstract val expirable: TimerContract.Expirable

    @Parcelize
    data class RemoteExpirationArgs(
        val expirationTimestamp: Long,
        override val expirable: TimerContract.Expirable,
    ) : TimerArgs()

    @Parcelize
    data class RemoteRemainingArgs(
        val originTime: Long,
        val parsedAt: Long,
        override val expirable: TimerContract.Expirable,
    ) : TimerArgs()

    @Parcelize
    data class LocalRemainingArgs(
        val remainingTime: Long,
        override val expirable: TimerContract.Expirable,
    ) : TimerArgs()
}
