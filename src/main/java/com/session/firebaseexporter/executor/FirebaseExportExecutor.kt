/*
 * Turns a session export into a WorkManager request whose input carries the serialized user and
 * session info as strings. The Factory wires this to the Firebase upload worker and to JSON
 * serialization.
 */
package com.session.firebaseexporter.executor

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import com.session.firebaseexporter.WorkManagerExecutor
import com.session.firebaseexporter.serializer.ExportDataSerializer
import com.session.firebaseexporter.serializer.JsonSerializer
import com.evdezo.session.model.EndReason
import com.evdezo.session.model.Session
import com.evdezo.session.model.User

class FirebaseExportExecutor(
    context: Context,
    workerType: Class<out ListenableWorker>,
    private val serializer: ExportDataSerializer
) : WorkManagerExecutor(context, workerType) {

    override fun buildRequest(user: User, session: Session, endReason: EndReason): OneTimeWorkRequest {
        // The pair carries the serialized user first and the session info second.
        val serialized = serializer.serialize(user, session.toSessionInfo(endReason))

        // These keys must match the ones FirebaseExportRequest reads back. If either key were
        // renamed on one side only, the worker would find no input.
        return requestBuilder
            .setInputData(
                Data.Builder()
                    .putString("user", serialized.first)
                    .putString("session_info", serialized.second)
                    .build()
            )
            .build()
    }

    class Factory {

        /**
         * Builds an executor whose requests run FirebaseExportRequest with JSON-encoded input.
         */
        fun create(context: Context): FirebaseExportExecutor {
            return FirebaseExportExecutor(
                context,
                FirebaseExportRequest::class.java,
                JsonSerializer()
            )
        }
    }
}
