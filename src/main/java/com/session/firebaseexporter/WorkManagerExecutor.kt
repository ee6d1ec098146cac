/*
 * Provides a base for export executors that hand their work to WorkManager. A subclass turns the
 * user, session and end reason into a one-time request, and enqueue submits it.
 */
package com.session.firebaseexporter

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.evdezo.session.model.EndReason
import com.evdezo.session.model.Session
import com.evdezo.session.model.User
import com.evdezo.session.service.ExportExecutor

abstract class WorkManagerExecutor(
    context: Context,
    workerType: Class<out ListenableWorker>
) : ExportExecutor {

    private val workManager = WorkManager.getInstance(context)

    /**
     * One builder instance, tied to the worker class, serves every request this executor makes, so
     * settings from one call stay on it until overwritten.
     */
    protected var requestBuilder = OneTimeWorkRequest.Builder(workerType)

    protected abstract fun buildRequest(user: User, session: Session, endReason: EndReason): OneTimeWorkRequest

    /**
     * This is final, so subclasses only shape the request and cannot change how it is submitted.
     */
    final override fun enqueue(user: User, session: Session, endReason: EndReason) {
        workManager.enqueue(buildRequest(user, session, endReason))
    }
}
