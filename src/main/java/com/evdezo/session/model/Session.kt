package com.evdezo.session.model

import com.evdezo.base_module.utilities.enums.EnumAppName
import java.util.UUID

/**
 * One stay of the app in the foreground. Timestamps are nanoseconds from captureTimeStamp().
 */
class Session(private val appName: EnumAppName, private val user: User) {

    private val id = UUID.randomUUID().toString()
    private val startedAt = captureTimeStamp()
    private var endedAt: Long? = null

    fun appName() = appName

    fun id() = id

    fun user() = user

    fun startedAt() = startedAt

    fun endedAt() = endedAt

    fun end() {
        endedAt = captureTimeStamp()
    }

    companion object {
        fun captureTimeStamp() = System.nanoTime()
    }
}
