package com.elvinex.carrier

import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.util.WeakHashMap

/**
 * The start's device (README "Start"): Play services' geofencing as on a device. It keeps the fences the app adds
 * and drops those it removes; when the device's position (the start's `location`) enters or leaves a fence, it
 * sends the app's pending intent with the transition, the fence and the position, as Play services does.
 */
@Implements(GeofencingClient::class)
class ShadowGeofencingClient {
    private class Fence(val geofence: Geofence, val region: ShadowGeofenceBuilder.Region, val intent: PendingIntent, val initial: Int) {
        var inside: Boolean? = null // not known until the device has a position
    }

    @Implementation
    fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> {
        request.geofences.forEach { g -> // a fence of the same id is replaced
            fences.removeAll { it.geofence.requestId == g.requestId }
            fences += Fence(g, ShadowGeofenceBuilder.regions.getValue(g), intent, request.initialTrigger).also { f -> position?.let { check(f, it) } }
        }
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeGeofences(intent: PendingIntent): Task<Void> = Tasks.forResult<Void>(null).also { fences.removeAll { it.intent == intent } }

    @Implementation
    fun removeGeofences(ids: List<String>): Task<Void> = Tasks.forResult<Void>(null).also { fences.removeAll { it.geofence.requestId in ids } }

    companion object {
        private val fences = mutableListOf<Fence>()
        private var position: Location? = null

        /** The device is at this position now: each fence it has entered or left is told. */
        fun moved(location: Location) {
            position = location
            fences.toList().forEach { check(it, location) }
        }

        private fun check(fence: Fence, location: Location) {
            val inside = location.distanceTo(Location("").apply { latitude = fence.region.latitude; longitude = fence.region.longitude }) <= fence.region.radius
            val was = fence.inside
            fence.inside = inside
            val transition = if (inside) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT
            // the first position tells only what the request's initial trigger asks for
            if (was == inside || was == null && fence.initial and transition == 0 || fence.region.transitions and transition == 0) return
            val bytes = Parcel.obtain().run { (fence.geofence as Parcelable).writeToParcel(this, 0); marshall().also { recycle() } }
            println("(geofence ${if (inside) "entered" else "left"}: ${fence.geofence.requestId})")
            fence.intent.send(RuntimeEnvironment.getApplication(), 0, Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
                .putExtra("com.google.android.location.intent.extra.triggering_location", Location(location)))
        }
    }
}

/** Play services' Geofence.Builder, noting each built fence's circle and transitions (the Geofence gives only its id). */
@Implements(Geofence.Builder::class)
class ShadowGeofenceBuilder {
    class Region(val latitude: Double, val longitude: Double, val radius: Float, val transitions: Int)

    @RealObject private lateinit var builder: Geofence.Builder
    private var region = Region(0.0, 0.0, 0f, 0)

    @ForType(Geofence.Builder::class)
    interface Real {
        @Direct fun setCircularRegion(latitude: Double, longitude: Double, radius: Float): Geofence.Builder
        @Direct fun setTransitionTypes(types: Int): Geofence.Builder
        @Direct fun build(): Geofence
    }

    @Implementation
    fun setCircularRegion(latitude: Double, longitude: Double, radius: Float): Geofence.Builder =
        reflector(Real::class.java, builder).setCircularRegion(latitude, longitude, radius).also { region = Region(latitude, longitude, radius, region.transitions) }

    @Implementation
    fun setTransitionTypes(types: Int): Geofence.Builder =
        reflector(Real::class.java, builder).setTransitionTypes(types).also { region = Region(region.latitude, region.longitude, region.radius, types) }

    @Implementation
    fun build(): Geofence = reflector(Real::class.java, builder).build().also { regions[it] = region }

    companion object {
        val regions = WeakHashMap<Geofence, Region>()
    }
}
