/*
 * Registers Google Play geofences for each address of a transaction so that entering or leaving
 * any of them triggers TransactionsGeofenceBroadcastReceiver. geofenceAddresses is the entry
 * point: it checks the tracked lists, may first remove earlier geofences, then builds one circular
 * geofence and request per address through addGeofence. All these registrations share one cached
 * PendingIntent, which carries the transaction and carrier keys as extras. Two lists record what
 * succeeded: one holds address-plus-transaction keys for the already-registered check, the other
 * holds plain request ids for removeGeofences.
 */
package com.elvinex.carrier.utilities

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.elvinex.carrier.broadcast_receivers.geo_fence.TransactionsGeofenceBroadcastReceiver
import com.elvinex.carrier.utilities.helper.LogHelper
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.CurrentPendingIntentFlags
import com.evdezo.base_module.utilities.addMutabilityFlag
import com.evdezo.transactions_api_module.model.TransactionModel

class GeofenceHelper {
    protected val TAG = this.javaClass.simpleName

    /**
     * Shared by every registration until buildGeofenceForAddresses resets it; addGeofence reuses
     * it, so all addresses of one transaction go through the same broadcast intent.
     */
    private var geoFencePendingIntent: PendingIntent? = null
    /**
     * Each entry is the address key followed by the transaction key, e.g. "A1" + "T9" gives
     * "A1T9", so the same address under another transaction counts as not registered.
     */
    private val  currentGeofenceAddresses = mutableListOf<String >()
    /**
     * Holds plain address keys, which match the request ids set in buildGeofence; only a
     * successful removeGeofences clears it.
     */
    private val currentGeofenceRequestIds = mutableListOf<String>()

    fun addGeofence(
        context: Context,
        geofenceClient: GeofencingClient,
        request: GeofencingRequest,
        extras: Map<String, String>? = null): Task<Void> {
        val geofencePendingIntent = createGeofencePendingIntent(context, extras)
        return geofenceClient.addGeofences(request, geofencePendingIntent)
    }

    @SuppressLint("MissingPermission")
    fun removeGeofences(geofenceClient: GeofencingClient) {
        try {
            // The tracked ids are cleared only in the success listener, so a failed removal keeps
            // them for another attempt.
            val task = geofenceClient.removeGeofences(currentGeofenceRequestIds.toList())
            task?.addOnSuccessListener {
                    currentGeofenceAddresses.clear()
                    currentGeofenceRequestIds.clear()
                    LogHelper.error(TAG, "Geofence was removed")
                }
                ?.addOnFailureListener {
                    LogHelper.error(TAG, "Geofence failed to be removed")
                }
        } catch (e: Exception) {
            LogHelper.error(TAG, e.toString())
        }
    }

    /**
     * The radius is in meters, so each address gets a 1 km circle; the circle never expires and
     * reports both entering and leaving.
     */
    private fun buildGeofence(location: LocationModel): Geofence {
        return Geofence.Builder()
            .setRequestId(location.key)
            .setCircularRegion(
                location.location.latitude,
                location.location.longitude,
                GEOFENCE_RADIUS
            )
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT
            )
            .build()
    }

    private fun createGeofenceRequest(geofence: Geofence): GeofencingRequest {
        // INITIAL_TRIGGER_ENTER fires an enter event right away if the device is already inside
        // the circle when it is added.
        return GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofence(geofence)
            .build()
    }

    private fun createGeofencePendingIntent(context: Context, extras: Map<String, String>? = null): PendingIntent {
        // Once an intent is cached, later extras are ignored, so it keeps the first transaction's
        // keys until buildGeofenceForAddresses clears it.
        geoFencePendingIntent?.let {
            return it
        }
        val intent = Intent(context, TransactionsGeofenceBroadcastReceiver::class.java)
        extras?.forEach { (key, value) ->
            intent.putExtra(key, value)
        }
        // FLAG_UPDATE_CURRENT replaces extras on a matching pending intent; the request code follows
        // the transaction key so each transaction keeps its own. It is built mutable because
        // location services add the geofence event data to it.
        geoFencePendingIntent = PendingIntent.getBroadcast(
            context,
            extras?.get("TRANSACTION_KEY")?.hashCode() ?: GEOFENCE_REQ_CODE, intent,
            CurrentPendingIntentFlags.FLAG_UPDATE_CURRENT.addMutabilityFlag(true)
        )!!
        return geoFencePendingIntent!!
    }

    fun TransactionModel.geofenceAddresses(
        context: Context,
        geofenceClient: GeofencingClient,
        carrierKey: String,
        callback: (Result<String>) -> Unit = {}
    ): PendingIntent? {
        // An empty address list makes isGeofenceCreated true, so nothing is registered and the
        // cached intent is returned.
        if (!isGeofenceCreated(this)) {
            // A cached intent means an earlier registration exists, so this transaction's address
            // keys are removed first, and rebuilding waits for that removal to succeed.
            if (geoFencePendingIntent != null) {
                val addresses = addressesList.map { it.key }
                geofenceClient.removeGeofences(addresses)
                    ?.addOnSuccessListener {
                        buildGeofenceForAddresses(carrierKey, context, geofenceClient, callback)
                        callback(Result.success("Geofence was removed"))
                    }
                    ?.addOnFailureListener {
                        callback(Result.failure(it))
                    }
            } else {
                buildGeofenceForAddresses(carrierKey, context, geofenceClient, callback)
            }
        }
        // The intent is returned at once. In the direct branch it is the one just built for this
        // transaction; in the removal branch it is still the previous one, because rebuilding runs
        // later in the listener.
        return geoFencePendingIntent
    }

    private fun TransactionModel.buildGeofenceForAddresses(
        carrierKey: String,
        context: Context,
        geofenceClient: GeofencingClient,
        callback:  (Result<String>) -> Unit
    ){
        // Reset so that the first addGeofence below creates a fresh intent carrying this
        // transaction's extras; the remaining addresses reuse it.
        geoFencePendingIntent = null
        currentGeofenceAddresses.clear()

        val extras = mapOf("TRANSACTION_KEY" to key, "CARRIER_KEY" to carrierKey)
        addressesList.forEach { carrierAddress ->
            addGeofence(
                context,
                geofenceClient,
                createGeofenceRequest(buildGeofence(carrierAddress)),
                extras
            ).addOnSuccessListener {
                // The callback runs once for each address that registers, so three addresses can
                // report success three times, and any failures arrive separately.
                currentGeofenceAddresses.add(carrierAddress.key + key)
                currentGeofenceRequestIds.add(carrierAddress.key)
                callback(Result.success("Geofence key ${carrierAddress.key} is created"))
            }
                .addOnFailureListener { error ->
                    callback(Result.failure(error))
                }
        }

    }

    // True when every address of the transaction is already registered for it
    private fun isGeofenceCreated(transactionModel: TransactionModel) =
        !transactionModel.addressesList.map { it.key }.any { !currentGeofenceAddresses.contains(it + transactionModel.key) }

    companion object {
        /**
         * This request code is used when the extras have no TRANSACTION_KEY; otherwise the key's
         * hash code is used.
         */
        private const val GEOFENCE_REQ_CODE = 38

        private const val GEOFENCE_RADIUS = 1000f
    }
}
