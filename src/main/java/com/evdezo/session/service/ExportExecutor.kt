package com.evdezo.session.service

import com.evdezo.session.model.EndReason
import com.evdezo.session.model.Session
import com.evdezo.session.model.User

// Hands an ended session on to where it is exported.
interface ExportExecutor {
    fun enqueue(user: User, session: Session, endReason: EndReason)
}
