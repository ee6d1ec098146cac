/*
 * Flattens a Session and the reason it ended into a SessionInfo, recording the reason as the
 * simple name of its class.
 */
package com.session.firebaseexporter.executor

import com.session.firebaseexporter.data.SessionInfo
import com.evdezo.session.model.EndReason
import com.evdezo.session.model.Session
import com.evdezo.session.util.calculateDuration

fun Session.toSessionInfo(endReason: EndReason): SessionInfo {
    return SessionInfo(
        appName().name,
        id(),
        calculateDuration(),
        endReason::class.java.simpleName,
        user().isLoggedIn()
    )
}
