package com.evdezo.session.model

/**
 * Why a session ended. Exporters keep only the simple name of the runtime class.
 */
sealed class EndReason {
    object AppInBackground : EndReason()
}
