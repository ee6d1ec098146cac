package com.evdezo.session.util

import com.evdezo.session.model.Session
import java.util.concurrent.TimeUnit

internal fun Session.calculateDuration(): Long {
    val endedAtTimeStamp = endedAt().let {
        if (it != null) {
            // We have an endedAt timestamp, so we can use it
            it
        } else {
            // No endedAt() value from the session, so we recapture the end timestamp
            // and log it.
            val recapturedTimeStamp = Session.captureTimeStamp()
            // A recaptured end means the duration runs up to now, not to when the session actually
            // ended.
            logWarning("Missing endedAt() timestamp. Recapturing timestamp...")
            recapturedTimeStamp
        }
    }
    // Both timestamps are taken as nanoseconds, since the difference is converted from that unit.
    val durationInNanoSeconds = endedAtTimeStamp - startedAt()
    // Truncates toward zero, so 1_999_999_999 ns gives 1 second.
    return TimeUnit.NANOSECONDS.toSeconds(durationInNanoSeconds)
}
