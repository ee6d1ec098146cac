/*
 * Turns Google Play geofence broadcasts into carrier geofence updates for the transaction that is
 * active at the moment of the broadcast. onReceive first checks that a transaction key is saved in
 * preferences and that the geofencing event has no error. It then fills the two lateinit fields
 * through getExtras. Next it maps an enter or exit transition to an IN or OUT event type and
 * passes it, with the first triggering geofence id and the triggering location, to
 * updateCarrierGeofence.
 */
package com.elvinex.carrier.broadcast_receivers.geo_fence

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.utilities.enums.EnumGeofenceEvent
import com.elvinex.carrier.utilities.helper.LogHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.transactions_api_module.TransactionApiModuleController

class TransactionsGeofenceBroadcastReceiver : BroadcastReceiver() {

    private val tag = javaClass.simpleName
    /**
     * Set only by getExtras, so reading it before getExtras runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transactionKey: String
    /**
     * Read by updateCarrierGeofence, so getExtras must run before any update is sent.
     */
    private lateinit var carrierKey: String

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        // Shadows the parameter so that every helper and API call below gets the application
        // context instead of the receiver's short-lived one.
        val context = context.applicationContext
        val preferenceHelper = PreferenceHelper(context)

        // With no saved transaction there is nothing to update, so the broadcast is ignored before
        // the event is parsed.
        if (preferenceHelper.transactionKey == null) {
            return
        }
        // parse the geofencing
        val geofenceEvent = GeofencingEvent.fromIntent(intent)
        // Read before the error check, so it can be null when the event carries an error.
        val location = geofenceEvent.triggeringLocation
        // log any error
        if (geofenceEvent.hasError()) {
            val errorMessage = "Geofence Error Message " + geofenceEvent.errorCode
            LogHelper.printFirebaseAndLog(tag, errorMessage)
            return
        }

        getExtras(intent, context)
        // get the geofence transition type
        val geofenceTransition = geofenceEvent.geofenceTransition
        // Only the first triggering geofence is used; any other geofence fired by the same event
        // is ignored.
        val requestId = geofenceEvent?.triggeringGeofences?.firstOrNull()?.requestId
        LogHelper.printFirebaseAndLog(tag, "Geofence Handler")
        try {
            // An enter transition becomes an IN event and an exit transition becomes an OUT event.
            // Any other transition, such as dwell, is only logged.
            when (geofenceTransition) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> {
                    LogHelper.printFirebaseAndLog(tag, "Geofence Entered with address $requestId")
                    val type =
                        EnumGeofenceEvent.IN.value
                    // A null requestId or location throws a NullPointerException here. The catch
                    // below logs it as non-fatal and sends no update.
                    updateCarrierGeofence(context, type, requestId!!, location!!, transactionKey)
                    LogHelper.fabricAndFacebookEvents(context, "Enter GeoFence")
                }
                Geofence.GEOFENCE_TRANSITION_EXIT -> {
                    LogHelper.printFirebaseAndLog(tag, "Geofence Exited with address $requestId")
                    val type =
                        EnumGeofenceEvent.OUT.value
                    updateCarrierGeofence(context, type, requestId!!, location!!, transactionKey)
                    LogHelper.fabricAndFacebookEvents(context, "Exit GeoFence")
                }
                else -> {
                    LogHelper.printFirebaseAndLog(
                        tag,
                        "Error in Geofence with address $requestId"
                    )
                }
            }
        } catch (e: Exception) {
            // Logged without rethrowing, so a failed update never crashes the receiver.
            com.evdezo.base_module.utilities.helper.LogHelper.logNonFatalException(e)
        }
    }


    private fun getExtras(intent: Intent, context: Context) {
        val preferenceHelper = PreferenceHelper(context)
        transactionKey = preferenceHelper.transactionKey
        carrierKey = intent.extras?.getString("CARRIER_KEY")!!
    }

    /**
     * Sends the update through the transactions module under the carrier key taken from the
     * intent, then marks the bot as the actor of the trip status change.
     */
    private fun updateCarrierGeofence(
        context: Context, eventType: String, addressKey: String,
        location: Location, transactionKey: String
    ) {
        TransactionApiModuleController
            .getInstance(context, "Carrier")
            .updateCarrierGeofence(
                context, carrierKey, transactionKey, addressKey, eventType,
                location
            )
        Events.tripStatusUpdateActionMaker = Events.ActionMaker.EvdezoBot
    }


}
