package com.elvinex.carrier

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzad
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.internal.maps.zzx
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapFragmentDelegate
import com.google.android.gms.maps.internal.IMapViewDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzal
import com.google.android.gms.maps.internal.zzan
import com.google.android.gms.maps.internal.zzar
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzt
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan
import com.google.android.gms.maps.internal.zzf as Creator

/**
 * Stands in for Google Play services' map renderer, which Play services loads into the app and this
 * machine lacks. The Maps SDK's own classes (SupportMapFragment, MapView, GoogleMap, Marker,
 * Polyline, CameraUpdateFactory, BitmapDescriptorFactory) run as written; where they would load the
 * renderer, they get these delegates. A map keeps what the app puts on it: markers, lines, the
 * camera, padding, UI settings and listeners. The camera goes at once where an update sends it (an
 * animation ends as it starts, telling the app's callbacks as a map does) and a map says it has loaded
 * right after it is asked. It draws nothing: its view is an empty frame. [describe] lists the shown
 * maps' content for the start's print.
 */
@Implements(className = "com.google.android.gms.maps.internal.zzca", isInAndroidSdk = false)
class ShadowMapsCreator {
    companion object {
        /** The renderer's creator, which Play services would load. */
        @JvmStatic
        @Implementation
        fun zza(context: Context, renderer: MapsInitializer.Renderer?): Creator = creator

        private val creator: Creator = stub(Creator::class.java) { name, args ->
            when (name) {
                "zzd" -> 1 // the renderer type: legacy
                "zze" -> cameraUpdates
                "zzf" -> MapHolder(null).fragment // a SupportMapFragment's delegate
                "zzg" -> MapHolder(ObjectWrapper.unwrap(args[0] as IObjectWrapper) as Context).view // a MapView's
                "zzj" -> icons
                else -> NONE
            }
        }

        /** A camera update: what it makes of the map's camera. */
        private fun update(move: (MapState, CameraPosition) -> CameraPosition) = ObjectWrapper.wrap(move)

        private val cameraUpdates = stub(ICameraUpdateFactoryDelegate::class.java) { name, a ->
            when (name) {
                "newCameraPosition" -> update { _, _ -> a[0] as CameraPosition }
                "newLatLng" -> update { _, c -> CameraPosition(a[0] as LatLng, c.zoom, c.tilt, c.bearing) }
                "newLatLngZoom" -> update { _, c -> CameraPosition(a[0] as LatLng, a[1] as Float, c.tilt, c.bearing) }
                "newLatLngBounds" -> update { m, c -> m.fit(a[0] as LatLngBounds, a[1] as Int, null, c) }
                "newLatLngBoundsWithSize" -> update { m, c -> m.fit(a[0] as LatLngBounds, a[3] as Int, (a[1] as Int) to (a[2] as Int), c) }
                "scrollBy" -> update { m, c -> m.scroll(c, a[0] as Float, a[1] as Float) }
                "zoomBy", "zoomByWithFocus" -> update { _, c -> CameraPosition(c.target, c.zoom + a[0] as Float, c.tilt, c.bearing) }
                "zoomIn" -> update { _, c -> CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing) }
                "zoomOut" -> update { _, c -> CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing) }
                "zoomTo" -> update { _, c -> CameraPosition(c.target, a[0] as Float, c.tilt, c.bearing) }
                else -> NONE
            }
        }

        /** Marker icons, as what they show. */
        private val icons = stub(zzi::class.java) { name, a ->
            when (name) {
                "zzd" -> ObjectWrapper.wrap("pin")
                "zze" -> ObjectWrapper.wrap("pin hue ${a[0]}")
                "zzg" -> (a[0] as Bitmap).let { ObjectWrapper.wrap("image ${it.width}x${it.height}") }
                "zzf", "zzh", "zzi" -> ObjectWrapper.wrap("image ${a[0]}") // an asset's, a file's, a path's
                "zzj" -> ObjectWrapper.wrap("image #${Integer.toHexString(a[0] as Int)}")
                else -> NONE
            }
        }

        /** Taps the marker with that title or position on a map shown under [root]; false if none shows. */
        fun tapMarker(root: View, name: String): Boolean = shown(root).any { it.map.tapMarker(name) }

        private fun shown(v: View): List<BlankMapView> = when {
            !v.isShown -> emptyList()
            v is BlankMapView -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }

        /** The content of the maps shown under [root]: markers (title or icon, position), lines (points, first, last), camera. */
        fun describe(root: View): String = StringBuilder().also { out -> shown(root).forEach { it.map.describe(out) } }.toString()
    }

    /**
     * A map fragment's or map view's delegate and its map, which a new view starts anew. A map is
     * ready once its view is in a window (where a renderer would draw it).
     */
    private class MapHolder(private var context: Context?) {
        var map: MapState? = null
        private val waiting = mutableListOf<zzar>()
        val fragment: IMapFragmentDelegate = stub(IMapFragmentDelegate::class.java) { name, a ->
            when (name) {
                "onCreateView" -> ObjectWrapper.wrap(newView((ObjectWrapper.unwrap(a[0] as IObjectWrapper) as LayoutInflater).context))
                "onInflate" -> { context = ObjectWrapper.unwrap(a[0] as IObjectWrapper) as Context; null }
                else -> common(name, a)
            }
        }
        val view: IMapViewDelegate = stub(IMapViewDelegate::class.java) { name, a ->
            when (name) {
                "getView" -> ObjectWrapper.wrap(map?.view ?: newView(context!!))
                else -> common(name, a)
            }
        }

        private fun newView(context: Context) = BlankMapView(context, ::answer).also { map = it.map }

        /** Tells those waiting for the map, once it is ready. */
        private fun answer() {
            main.post { map?.takeIf { it.view.isAttachedToWindow }?.let { m -> waiting.toList().also { waiting.clear() }.forEach { it.zzb(m.delegate) } } }
        }

        private fun common(name: String, a: Array<Any?>): Any? = when (name) {
            "getMap" -> map?.delegate
            "isReady" -> map?.view?.isAttachedToWindow == true
            "getMapAsync" -> { waiting += a[0] as zzar; answer() }
            "onDestroyView" -> { map = null; null }
            "onDestroy" -> { map = null; waiting.clear(); null }
            else -> NONE
        }
    }

    /**
     * The map's view: an empty frame, as big as its layout makes it. A tap on the map fragment's view
     * (which holds this one) is a tap at the map's centre.
     */
    private class BlankMapView(context: Context, private val attached: () -> Unit) : FrameLayout(context) {
        val map = MapState(this)

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            (parent as? View)?.setOnClickListener { map.tap(map.centre()) }
            attached()
        }
    }

    /** One map: what the app has put on it. */
    private class MapState(val view: View) {
        val markers = mutableListOf<Mark>()
        val lines = mutableListOf<Line>()
        var camera = CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f)
        var padding = listOf(0, 0, 0, 0)
        val settings = mutableMapOf<String, Any?>() // map type, traffic, min and max zoom, listeners...
        private val ui = mutableMapOf<String, Any?>()
        private var ids = 0

        val uiSettings: IUiSettingsDelegate = stub(IUiSettingsDelegate::class.java) { name, a ->
            when {
                name.startsWith("set") -> { ui[name.removePrefix("set")] = a[0]; null }
                name.startsWith("is") -> ui[name.removePrefix("is")] ?: true // all on, as a new map has them
                else -> NONE
            }
        }

        val delegate: IGoogleMapDelegate = stub(IGoogleMapDelegate::class.java) { name, a ->
            when (name) {
                "addMarker" -> Mark(this, "m${ids++}", a[0] as MarkerOptions).also { markers += it }.delegate
                "addPolyline" -> Line(this, "pl${ids++}", a[0] as PolylineOptions).also { lines += it }.delegate
                "clear" -> { markers.clear(); lines.clear(); null }
                "getCameraPosition" -> camera
                "moveCamera" -> { move(a[0] as IObjectWrapper, null); null }
                "animateCamera" -> { move(a[0] as IObjectWrapper, null); null }
                "animateCameraWithCallback" -> { move(a[0] as IObjectWrapper, a[1] as zzd?); null }
                "animateCameraWithDurationAndCallback" -> { move(a[0] as IObjectWrapper, a[2] as zzd?); null }
                "setPadding" -> { padding = a.map { it as Int }; null }
                "getUiSettings" -> uiSettings
                "getMinZoomLevel" -> settings["MinZoomPreference"] ?: MIN_ZOOM
                "getMaxZoomLevel" -> settings["MaxZoomPreference"] ?: MAX_ZOOM
                "getMapType" -> settings["MapType"] ?: GoogleMap.MAP_TYPE_NORMAL
                "resetMinMaxZoomPreference" -> { settings -= listOf("MinZoomPreference", "MaxZoomPreference"); null }
                "setOnMapLoadedCallback" -> { (a[0] as zzan?)?.let { main.post { it.zzb() } }; null }
                "getMapAsync" -> { (a[0] as zzar).zzb(delegate); null }
                "useViewLifecycleWhenInFragment" -> false
                else -> when {
                    name.startsWith("set") && a.size == 1 -> { settings[name.removePrefix("set")] = a[0]; true }
                    name.startsWith("is") -> settings[name.removePrefix("is")] ?: false
                    else -> NONE
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun move(update: IObjectWrapper, callback: zzd?) {
            val to = (ObjectWrapper.unwrap(update) as (MapState, CameraPosition) -> CameraPosition)(this, camera)
            val zoom = to.zoom.coerceIn(delegate.minZoomLevel, delegate.maxZoomLevel)
            (settings["OnCameraMoveStartedListener"] as zzv?)?.zzb(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
            camera = CameraPosition(to.target, zoom, to.tilt, to.bearing)
            (settings["OnCameraMoveListener"] as zzt?)?.zzb()
            callback?.zzc() // onFinish
            (settings["OnCameraIdleListener"] as zzp?)?.zzb()
        }

        /** The camera that shows the bounds within the view less its padding and the given margin (or within the size given). */
        fun fit(bounds: LatLngBounds, margin: Int, size: Pair<Int, Int>?, from: CameraPosition): CameraPosition {
            val (w, h) = size ?: ((view.width - padding[0] - padding[2]) to (view.height - padding[1] - padding[3]))
            val spanX = (x(bounds.northeast.longitude) - x(bounds.southwest.longitude)).let { if (it < 0) it + 1 else it }
            val spanY = y(bounds.southwest.latitude) - y(bounds.northeast.latitude)
            val px = view.resources.displayMetrics.density * 256 // a world's width at zoom 0
            val zoom = if (w - 2 * margin <= 0 || h - 2 * margin <= 0) from.zoom
                else min(log2((w - 2 * margin) / (spanX * px)), log2((h - 2 * margin) / (spanY * px))).toFloat().coerceAtMost(MAX_ZOOM)
            return CameraPosition(bounds.center, zoom, 0f, 0f)
        }

        /** The camera moved by x, y pixels. */
        fun scroll(from: CameraPosition, dx: Float, dy: Float): CameraPosition {
            val scale = view.resources.displayMetrics.density * 256 * Math.pow(2.0, from.zoom.toDouble())
            val target = LatLng(lat(y(from.target.latitude) + dy / scale), (x(from.target.longitude) + dx / scale) * 360 - 180)
            return CameraPosition(target, from.zoom, from.tilt, from.bearing)
        }

        /** The point of the view where the camera's target shows: the middle of the view less its padding. */
        fun centre() = (padding[0] + (view.width - padding[0] - padding[2]) / 2f) to (padding[1] + (view.height - padding[1] - padding[3]) / 2f)

        private fun scale() = view.resources.displayMetrics.density * 256 * Math.pow(2.0, camera.zoom.toDouble()) // pixels a world wide

        /** Where on the view the position shows (the camera neither turned nor tilted). */
        fun point(p: LatLng) = centre().let { (cx, cy) -> (cx + (x(p.longitude) - x(camera.target.longitude)) * scale()).toFloat() to (cy + (y(p.latitude) - y(camera.target.latitude)) * scale()).toFloat() }

        /** A tap: on the marker drawn there (its listener's, else the info window and the camera to it), else on the map. */
        fun tap(at: Pair<Float, Float>) {
            val (cx, cy) = centre()
            val reach = 24 * view.resources.displayMetrics.density
            val hit = markers.lastOrNull { it.visible && point(it.position).let { (px, py) -> Math.hypot((px - at.first).toDouble(), (py - at.second).toDouble()) <= reach } }
            if (hit == null) {
                (settings["OnMapClickListener"] as zzal?)?.zzb(LatLng(lat(y(camera.target.latitude) + (at.second - cy) / scale()), (x(camera.target.longitude) + (at.first - cx) / scale()) * 360 - 180))
                return
            }
            if ((settings["OnMarkerClickListener"] as zzat?)?.zzb(hit.delegate) == true) return
            hit.infoWindow = true
            move(ObjectWrapper.wrap { _: MapState, c: CameraPosition -> CameraPosition(hit.position, c.zoom, c.tilt, c.bearing) }, null)
        }

        /** Taps the marker with that title or position (as [describe] gives it), if this map shows one. */
        fun tapMarker(name: String): Boolean =
            markers.lastOrNull { it.visible && (it.title.equals(name, ignoreCase = true) || at(it.position) == name) }?.let { tap(point(it.position)) } != null

        fun describe(out: StringBuilder) {
            out.append("  map camera: ${at(camera.target)} zoom ${Math.round(camera.zoom * 10) / 10f}, padding ${padding.joinToString(" ")}\n")
            markers.forEach { out.append("  map marker: ${it.title?.let { t -> "\"$t\"" } ?: it.icon} ${at(it.position)}${if (it.alpha < 1) " alpha ${it.alpha}" else ""}${if (it.visible) "" else " (hidden)"}\n") }
            lines.forEach { out.append("  map line: ${it.points.size} points, ${it.points.firstOrNull()?.let(::at)} to ${it.points.lastOrNull()?.let(::at)}${if (it.visible) "" else " (hidden)"}\n") }
        }

        fun at(p: LatLng) = "${Math.round(p.latitude * 1e5) / 1e5},${Math.round(p.longitude * 1e5) / 1e5}"
        private fun x(lng: Double) = (lng + 180) / 360
        private fun y(lat: Double) = (1 - ln(tan(Math.toRadians(lat)) + 1 / Math.cos(Math.toRadians(lat))) / PI) / 2
        private fun lat(y: Double) = Math.toDegrees(2 * atan(exp((1 - 2 * y) * PI)) - PI / 2)
    }

    /** A marker on a map (Marker's delegate). */
    private class Mark(map: MapState, id: String, o: MarkerOptions) {
        var position: LatLng = o.position
        var title: String? = o.title
        var snippet: String? = o.snippet
        var icon = o.icon?.zza()?.let { ObjectWrapper.unwrap(it) } ?: "pin"
        var alpha = o.alpha
        var rotation = o.rotation
        var zIndex = o.zIndex
        var visible = o.isVisible
        var flat = o.isFlat
        var draggable = o.isDraggable
        var tag: IObjectWrapper? = null
        var infoWindow = false
        val delegate: zzx = stub(zzx::class.java) { name, a ->
            when (name) { // Marker's methods, in the order the SDK's delegate names them
                "zzd" -> alpha
                "zze" -> rotation
                "zzf" -> zIndex
                "zzg" -> id.hashCode()
                "zzh" -> tag
                "zzi" -> position
                "zzj" -> id
                "zzk" -> snippet
                "zzl" -> title
                "zzm" -> { infoWindow = false; null }
                "zzn" -> { map.markers -= this; null } // remove
                "zzo" -> { alpha = a[0] as Float; null }
                "zzq" -> { draggable = a[0] as Boolean; null }
                "zzr" -> { flat = a[0] as Boolean; null }
                "zzs" -> { icon = ObjectWrapper.unwrap(a[0] as IObjectWrapper); null }
                "zzu" -> { position = a[0] as LatLng; null }
                "zzv" -> { rotation = a[0] as Float; null }
                "zzw" -> { snippet = a[0] as String?; null }
                "zzx" -> { tag = a[0] as IObjectWrapper?; null }
                "zzy" -> { title = a[0] as String?; null }
                "zzz" -> { visible = a[0] as Boolean; null }
                "zzA" -> { zIndex = a[0] as Float; null }
                "zzB" -> { infoWindow = true; null }
                "zzC" -> a[0] === this.delegate
                "zzD" -> draggable
                "zzE" -> flat
                "zzF" -> infoWindow
                "zzG" -> visible
                else -> NONE // anchors
            }
        }
    }

    /** A line on a map (Polyline's delegate). */
    private class Line(map: MapState, id: String, o: PolylineOptions) {
        var points: List<LatLng> = ArrayList(o.points)
        var width = o.width
        var color = o.color
        var zIndex = o.zIndex
        var visible = o.isVisible
        var geodesic = o.isGeodesic
        var clickable = o.isClickable
        var tag: IObjectWrapper? = null
        val delegate: zzad = stub(zzad::class.java) { name, a ->
            when (name) { // Polyline's methods, in the order the SDK's delegate names them
                "zzd" -> width
                "zze" -> zIndex
                "zzf" -> color
                "zzh" -> id.hashCode()
                "zzi" -> tag
                "zzl" -> id
                "zzn" -> points
                "zzo" -> { map.lines -= this; null } // remove
                "zzp" -> { clickable = a[0] as Boolean; null }
                "zzq" -> { color = a[0] as Int; null }
                "zzs" -> { geodesic = a[0] as Boolean; null }
                "zzv" -> { @Suppress("UNCHECKED_CAST") run { points = ArrayList(a[0] as List<LatLng>) }; null }
                "zzx" -> { tag = a[0] as IObjectWrapper?; null }
                "zzy" -> { visible = a[0] as Boolean; null }
                "zzz" -> { width = a[0] as Float; null }
                "zzA" -> { zIndex = a[0] as Float; null }
                "zzB" -> a[0] === this.delegate
                "zzC" -> clickable
                "zzD" -> geodesic
                "zzE" -> visible
                else -> NONE // caps, joints, patterns
            }
        }
    }
}

private const val MIN_ZOOM = 2f
private const val MAX_ZOOM = 21f
private val main: Handler get() = Handler(Looper.getMainLooper())

/** A handler's answer for a method it leaves to the default (nothing, zero, false). */
private val NONE = Any()

/** An implementation of the delegate interface whose methods [answer] by name. */
private fun <T> stub(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
    when (m.name) {
        "equals" -> proxy === args!![0]
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> "${type.simpleName}@${Integer.toHexString(System.identityHashCode(proxy))}"
        else -> answer(m.name, args ?: emptyArray()).let { if (it !== NONE) it else when (m.returnType) {
            java.lang.Boolean.TYPE -> false
            java.lang.Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            java.lang.Long.TYPE -> 0L
            java.lang.Double.TYPE -> 0.0
            else -> null
        } }
    }
})
