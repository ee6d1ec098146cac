/*
 * Turns one export request's user and session info into two serialized strings, user first.
 */
package com.session.firebaseexporter.serializer

import com.evdezo.session.model.User
import com.session.firebaseexporter.data.SessionInfo

interface ExportDataSerializer {
    fun serialize(user: User, sessionInfo: SessionInfo): Pair<String, String>
}
