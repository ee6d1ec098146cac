/*
 * Runs as the WorkManager worker that uploads one session to Firebase Realtime Database. startWork
 * decodes the string input back into a user and a session info. It then writes the record and
 * reports the outcome through a future that the database callbacks complete.
 */
package com.session.firebaseexporter.executor

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.database.FirebaseDatabase
import com.session.firebaseexporter.data.FirebaseDataModel
import com.session.firebaseexporter.data.SessionInfo
import com.evdezo.session.model.User
import androidx.work.Data

class FirebaseExportRequest(
    appContext: Context,
    workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams) {

    /**
     * The future completes only when a database listener sets the completer, not when export
     * returns.
     */
    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            export(completer, deserializeArguments(inputData))
        }
    }

    private fun export(completer: CallbackToFutureAdapter.Completer<Result>, input: FirebaseDataModel?) {

        input?.let {
            // Writes to appName/users/<user id>/sessions/<session id>, so exporting the same
            // session id again replaces that entry. A failed write asks WorkManager to retry
            // rather than fail.
            FirebaseDatabase.getInstance().reference
                .child(input.sessionInfo.appName)
                .child("users")
                .child(input.user.id())
                .child("sessions")
                .child(input.sessionInfo.id)
                .setValue(input.sessionInfo)
                .addOnSuccessListener { completer.set(Result.success()) }
                .addOnFailureListener { completer.set(Result.retry()) }
        }
    }

    private fun deserializeArguments(data: Data): FirebaseDataModel? {
        // Returns null unless both strings are present in the input.
        val user = data.getString("user") ?: return null
        val session = data.getString("session_info") ?: return null

        return FirebaseDataModel(User.Factory().create(user), SessionInfo.Factory.create(session))
    }
}
