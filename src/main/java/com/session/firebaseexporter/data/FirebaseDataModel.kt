package com.session.firebaseexporter.data

import com.evdezo.session.model.User

// What one export request writes: the session info, under its user.
data class FirebaseDataModel(val user: User, val sessionInfo: SessionInfo)
