/*
 * Shadows GoogleApiClient.Builder so that its build returns a hand-made client instead of the real
 * one. Callbacks added to the builder and callbacks registered on the client share one list, so
 * every client built from that builder tells the same callbacks. A connect call only posts to the
 * main looper. The connected flag flips, and onConnected(null) reaches the callbacks, only when
 * the test idles that looper.
 */
package com.elvinex.carrier.background

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.concurrent.TimeUnit

/**
 * Google Play services as on a device that has them, for Robolectric (which has none): the
 * GoogleApiClient a builder makes connects, telling its callbacks on the main looper.
 */
@Implements(GoogleApiClient.Builder::class)
class ShadowGoogleApiClientBuilder {
    @RealObject private lateinit var builder: GoogleApiClient.Builder
    /**
     * Shared by the builder and each client built from it, so a callback added after build is
     * still told on the next connect.
     */
    private val callbacks = mutableListOf<GoogleApiClient.ConnectionCallbacks>()

    /**
     * The real method is not run; the callback is only recorded here.
     */
    @Implementation
    fun addConnectionCallbacks(callback: GoogleApiClient.ConnectionCallbacks): GoogleApiClient.Builder = builder.also { callbacks += callback }

    /**
     * The real build is not run, so APIs, scopes and accounts set on the builder are never read.
     */
    @Implementation
    fun build(): GoogleApiClient = object : GoogleApiClient() {
        private var connected = false
        // Each call posts its own task, so two connects before idling tell every callback twice.
        override fun connect() { Handler(Looper.getMainLooper()).post { connected = true; callbacks.forEach { it.onConnected(null) } } }
        override fun disconnect() { connected = false }
        override fun reconnect() = connect()
        override fun isConnected() = connected
        override fun isConnecting() = false
        // Connects at once and tells no callbacks.
        override fun blockingConnect() = ConnectionResult.RESULT_SUCCESS.also { connected = true }
        override fun blockingConnect(timeout: Long, unit: TimeUnit) = blockingConnect()
        // Reports success for any API, even while disconnected.
        override fun getConnectionResult(api: Api<*>) = ConnectionResult.RESULT_SUCCESS
        override fun hasConnectedApi(api: Api<*>) = connected
        override fun clearDefaultAccountAndReconnect(): PendingResult<Status> = throw UnsupportedOperationException()
        override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<out String>) {}
        override fun registerConnectionCallbacks(callback: ConnectionCallbacks) { callbacks += callback }
        override fun unregisterConnectionCallbacks(callback: ConnectionCallbacks) { callbacks -= callback }
        override fun isConnectionCallbacksRegistered(callback: ConnectionCallbacks) = callback in callbacks
        // Failure listeners are dropped, since a connection never fails here.
        override fun registerConnectionFailedListener(listener: OnConnectionFailedListener) {}
        override fun unregisterConnectionFailedListener(listener: OnConnectionFailedListener) {}
        override fun isConnectionFailedListenerRegistered(listener: OnConnectionFailedListener) = false
        override fun stopAutoManage(activity: FragmentActivity) {}
    }
}
