package com.evdezo.session.model

import com.google.gson.Gson

class User(private val id: String, private val loggedIn: Boolean) {

    fun id() = id

    fun isLoggedIn() = loggedIn

    class Factory {
        // Reads the JSON that a serializer wrote with Gson, so the keys are the field names.
        fun create(json: String): User = Gson().fromJson(json, User::class.java)
    }
}
