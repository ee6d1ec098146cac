package com.elvinex.carrier

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Puts the backend stand-in back to its seed before each test (surefire's listener), so that no test
 * sees what another one changed.
 */
class BackendReset : RunListener() {
    override fun testStarted(description: Description) {
        val reset = Request.Builder().url("https://accounts.freight-platform.example/backend/reset").post(ByteArray(0).toRequestBody()).build()
        OkHttpClient().newCall(reset).execute().use { check(it.isSuccessful) { "backend reset: ${it.code}" } }
    }
}
