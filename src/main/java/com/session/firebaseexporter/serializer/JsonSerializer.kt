package com.session.firebaseexporter.serializer

import com.evdezo.session.model.User
import com.google.gson.Gson
import com.session.firebaseexporter.data.SessionInfo

// Gson JSON, which User.Factory and SessionInfo.Factory read back.
class JsonSerializer : ExportDataSerializer {

    private val gson = Gson()

    override fun serialize(user: User, sessionInfo: SessionInfo) =
        Pair(gson.toJson(user), gson.toJson(sessionInfo))
}
