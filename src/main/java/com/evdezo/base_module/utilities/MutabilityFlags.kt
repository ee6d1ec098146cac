package com.evdezo.base_module.utilities

/**
 * These bits sit below CurrentPendingIntentFlags' bits, so one of each can be or-ed together.
 */
enum class MutabilityFlags(val value: Int) {
    MUTABLE(1 shl 25),
    IMMUTABLE(1 shl 26),
}

/**
 * The PendingIntent flags of this flag together with the given mutability.
 */
fun CurrentPendingIntentFlags.addMutabilityFlag(isMutable: Boolean): Int =
    value or (if (isMutable) MutabilityFlags.MUTABLE else MutabilityFlags.IMMUTABLE).value
