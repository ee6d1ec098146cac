package com.elvinex.carrier

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.ResourcesImpl
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.background.ShadowGoogleApiClientBuilder
import com.evdezo.base_module.OneImageMedia
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowArscResourcesImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * The start (README "Start"): the device's part. Starts an activity (the manifest's launcher, or the
 * activity or link named in the arguments, with string extras key=value) under Robolectric, prints each screen as it
 * shows, and follows the commands typed on standard input. Time passes as on a device: the main
 * looper's clock moves with the wall clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QuietResources::class, TaskActivity::class, ShadowGoogleApiClientBuilder::class, ShadowGeofencingClient::class, ShadowGeofenceBuilder::class]) // Play services' location, as the tests have it, and its geofencing
class Start {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val input = LinkedBlockingQueue<String>()
    private var toasts = 0
    private var gallery: Pair<Activity, Intent>? = null // the image request the gallery would answer
    private val services = mutableMapOf<Class<*>, ServiceController<out Service>>() // the app's running services
    private var startId = 0
    private var away = false // the home key has left the app: its activity is stopped
    private var written = mapOf<String, Any?>() // the Firebase database's values as last printed

    @Test
    fun device() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli()) // the device's clock: the framework's date widgets open on today
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        providers()
        StartNetwork.start()
        if (!start(System.getProperty("start.args").orEmpty().split(' ').filter { it.isNotBlank() })) return
        Thread { generateSequence(::readLine).forEach(input::put); input.put("quit") }.apply { isDaemon = true }.start()
        println("Commands: tap <id|text>[#n], type <id|text>[#n] <text>, back, push key=value..., start [activity|link] [key=value...], location <lat> <lng>, image <file>, home, front, network on|off, data <megabytes> [yyyy-mm], show, quit")
        var printed = settle()
        println(printed)
        while (stack.isNotEmpty()) {
            val line = input.poll(50, TimeUnit.MILLISECONDS)?.trim()
            if (line == null) {
                step()
                if (ids(screen()) == ids(printed)) continue
            } else {
                if (System.console() == null) println("> $line")
                val word = line.substringBefore(' ')
                val rest = line.substringAfter(' ', "")
                try {
                    when (word) {
                        "quit" -> return
                        "show", "" -> {}
                        "back" -> backPressed()
                        "home" -> home()
                        "front" -> front()
                        "tap" -> if (!ShadowMapsCreator.tapMarker(stack.last().get().window.decorView, rest)) when (val found = find(rest, byText = true)) {
                            is SemanticsNode -> generateSequence(found) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
                            is View -> tap(found)
                        }
                        "type" -> { // type ID TEXT, or type "LABEL WORDS" TEXT
                            val key = if (rest.startsWith('"')) rest.drop(1).substringBefore('"') else rest.substringBefore(' ')
                            val text = rest.substringAfter(if (rest.startsWith('"')) "\" " else " ", "")
                            when (val found = find(key, byText = false)) {
                                is SemanticsNode -> found.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: println("not a field: $rest")
                                is View -> (found as? RatingBar)?.let { it.rating = text.toFloat() } ?: pickDay(found, text) ?: field(found)?.setText(text) ?: println("not a field: $rest")
                            }
                        }
                        "start" -> start(rest.split(' ').filter { it.isNotBlank() })
                        "location" -> rest.split(' ').map(String::toDouble).let { (lat, lng) -> // a fix of the device's GPS
                            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                                latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            }.also(ShadowGeofencingClient::moved))
                        }
                        "image" -> gallery?.let { (activity, request) -> // the gallery's answer: the media store's image of that file
                            Robolectric.buildContentProvider(OneImageMedia::class.java).create("media").get().path = File(rest).absolutePath
                            gallery = null
                            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1")))
                        } ?: println("no image request is pending")
                        "network" -> StartNetwork.network(rest == "on")
                        "data" -> StartNetwork.data(rest.split(' ').filter { it.isNotBlank() })
                        "push" -> push(rest.split(Regex("\\s+(?=[^\\s=]+=)")).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') })
                        else -> println("unknown command: $word")
                    }
                } catch (e: Exception) {
                    e.printStackTrace(System.out)
                }
            }
            printed = settle()
            println(printed)
        }
        println("(the app has closed)")
    }

    /** Starts, in the running app, the activity named, or a link as a VIEW intent, else the launcher, with string extras key=value. */
    private fun start(args: List<String>): Boolean {
        val extras = args.filter { Regex("[\\w.]+=.*").matches(it) }
        val name = args.firstOrNull { it !in extras }
        val intent = when {
            name == null -> app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: return false.also { println("The manifest names no launcher activity: name one, e.g. -Dstart=com.x.ActivityY") }
            "://" in name -> Intent(Intent.ACTION_VIEW, Uri.parse(name)).setPackage(app.packageName)
            else -> Intent(app, Class.forName(name))
        }
        extras.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    /** Lets 50 ms pass on the main looper, then starts the activities asked for and ends the finished. */
    private fun step() {
        Thread.sleep(50)
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            follow()
            services()
            writes()
        } catch (e: Exception) {
            e.printStackTrace(System.out)
        }
        ShadowToast.shownToastCount().let { if (it > toasts) println("toast: ${ShadowToast.getTextOfLatestToast()}").also { _ -> toasts = it } }
    }

    private fun follow() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            val cls = name?.let { runCatching { Class.forName(it) }.getOrNull() }
            if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") { // the user allows
                val asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").orEmpty()
                shadowOf(app).grantPermissions(*asked)
                // answered as the system answers it (dispatched under its own code), so that the activity may ask again
                stack.lastOrNull()?.get()?.let { a -> shadowOf(a).receiveResult(intent, Activity.RESULT_OK, Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size))) }
                println("(allowed: ${asked.joinToString()})"); continue
            }
            if (intent.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION) { overlayAllowed(intent); continue }
            if (cls == null) {
                if (intent.action == Intent.ACTION_GET_CONTENT || intent.action == Intent.ACTION_PICK) stack.lastOrNull()?.let { gallery = it.get() to intent }
                println("(leaves the app: $intent)"); continue
            }
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { close(it) }
            if (!away) stack.lastOrNull()?.pause()?.stop()
            away = false // an activity started brings the app to the front
            @Suppress("UNCHECKED_CAST")
            stack += Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        }
        val top = stack.lastOrNull()
        // finishAffinity(): the activities under the caller in the task (the app's one affinity) end with it, as close() ends them (a device calls no finish() of theirs)
        stack.indexOfLast { Shadow.extract<TaskActivity>(it.get()).affinityFinished }.let { i -> stack.take(maxOf(i, 0)).forEach { close(it) } }
        stack.filter { it.get().isFinishing || it.get().isDestroyed }.forEach { close(it) }
        if (top != null && stack.lastOrNull() != top && stack.isNotEmpty()) {
            runCatching { shadowOf(stack.last().get()).receiveResult(top.get().intent, shadowOf(top.get()).resultCode, shadowOf(top.get()).resultIntent) }
            stack.last().restart().resume()
        }
    }

    /** The overlay permission's settings: the user allows the app to draw over other apps and comes back. */
    private fun overlayAllowed(intent: Intent) {
        ShadowSettings.setCanDrawOverlays(true)
        stack.lastOrNull()?.get()?.let { a -> runCatching { shadowOf(a).receiveResult(intent, Activity.RESULT_OK, Intent()) } }
        println("(allowed: drawing over other apps)")
    }

    /** The home key: the user leaves the app, whose shown activity is told so, pauses and stops. */
    private fun home() {
        if (!away) stack.lastOrNull()?.userLeaving()?.pause()?.stop()
        away = true
    }

    /** The app brought back to the front (its icon or the recent apps): the shown activity restarts. */
    private fun front() {
        if (away) stack.lastOrNull()?.restart()?.resume()
        away = false
    }

    /** Creates the manifest's content providers, as the device does as the app starts (androidx.startup's among them). */
    private fun providers() = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
        @Suppress("UNCHECKED_CAST")
        runCatching { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it.authority) }
            .onFailure { e -> println("(provider ${it.name} failed: $e)") }
    }

    /** Stops the app's services asked to stop (stopService) and those that stopped themselves, creates and starts those asked to start. */
    private fun services() {
        generateSequence { shadowOf(app).nextStoppedService }.mapNotNull { it.component?.className }.toList()
            .forEach { name -> services.keys.filter { it.name == name }.forEach(::stopService) }
        services.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys.forEach(::stopService)
        generateSequence { shadowOf(app).nextStartedService }.toList().forEach { intent ->
            val cls = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() } ?: return@forEach
            @Suppress("UNCHECKED_CAST")
            val service = services[cls] ?: Robolectric.buildService(cls as Class<Service>, intent).create().also { services[cls] = it; println("(service starts: ${cls.simpleName})") }
            service.withIntent(intent).startCommand(0, ++startId)
        }
    }

    private fun stopService(cls: Class<*>) {
        services.remove(cls)?.destroy()
        println("(service stops: ${cls.simpleName})")
    }

    /** Prints what the app has written to the Firebase database stand-in since the last look. */
    private fun writes() {
        val now = mutableMapOf<String, Any?>()
        fun walk(path: String, node: Any?): Unit = if (node is Map<*, *>) node.forEach { (k, v) -> walk("$path/$k", v) } else now[path] = node
        if (runCatching { walk("", FirebaseDatabase.getInstance().reference.get().result.value) }.isFailure) return // written to meanwhile
        now.filter { (k, v) -> written[k] !== v }.forEach { (k, v) -> println("(database write: ${k.drop(1)} = $v)") }
        written = now
    }

    private fun close(c: ActivityController<out Activity>) {
        if (c == stack.last() && !c.get().isDestroyed) c.pause().stop()
        if (!c.get().isDestroyed) c.destroy()
        stack -= c
    }

    /** Steps until the screen stays the same for 0.6 s (at most 15 s), then gives it. */
    private fun settle(): String {
        var last = ""
        var same = 0
        for (i in 0 until 300) {
            step()
            val now = screen()
            same = if (now == last) same + 1 else 0
            last = now
            if (same >= 12 || stack.isEmpty()) break
        }
        return last
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().distinct().filter { it.isShowing && shown(it.context) }

    /** Whether a window of that context shows: an activity's only while it is the one shown (a destroyed or covered one's are gone or hidden). */
    private fun shown(c: Context): Boolean = (c as? Activity)?.let { it == stack.lastOrNull()?.get() } ?: (c as? ContextWrapper)?.baseContext?.let(::shown) ?: true

    /** The pop-up windows shown (drop-down lists, menus) and those drawn over other apps (the floating widget), the newest first. */
    private fun popups(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        .filter { it.isShown && shown(it.context) && (it.layoutParams as? WindowManager.LayoutParams)?.type.let { t -> t in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW || t == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY } }.reversed()

    private fun windows(): List<View> = popups() + dialogs().reversed().map { it.window!!.decorView } + listOfNotNull(stack.lastOrNull()?.get()?.window?.decorView)

    private fun screen(): String {
        val top = stack.lastOrNull()?.get() ?: return ""
        val out = StringBuilder(if (away) "== (home screen: the app is in the background)\n" else "== ${top.javaClass.simpleName} (${top.title})\n")
        if (!away) {
            describe(top.window.decorView, null, out)
            out.append(ShadowMapsCreator.describe(top.window.decorView)) // the maps' markers and lines
            dialogs().forEach { out.append("-- ${it.javaClass.simpleName}\n"); describe(it.window!!.decorView, null, out) }
        }
        popups().reversed().forEach { out.append("-- pop-up\n"); describe(it, null, out) }
        return out.toString()
    }

    /** The screen without its texts: what it shows, not what it says. */
    private fun ids(screen: String) = screen.lines().map { it.substringBefore(':') }

    /** The id's resource name; ids below 0x01000000 are generated, not resources (looking them up makes the assets print "Invalid ID"). */
    private fun idName(v: View) = if (v.id < 0x01000000) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun describe(v: View, ownerId: String?, out: StringBuilder) {
        if (!v.isShown) return
        for (n in nodes(v)) {
            val text = n.texts().joinToString(" ")
            val field = n.config.getOrNull(SemanticsProperties.EditableText)
            val mark = n.config.getOrNull(SemanticsProperties.Selected)?.let { if (it) "[x] " else "[ ] " }.orEmpty()
            when {
                field != null -> out.append("  : [$field] (${text.ifEmpty { "field" }})\n")
                text.isNotEmpty() -> out.append("  : $mark\"$text\"\n")
            }
        }
        val id = idName(v)
        val text = (v as? TextView)?.text?.toString()?.trim().orEmpty()
        val picture = id?.let { picture(v) }
        when {
            v is EditText -> out.append("  ${id ?: ownerId}: [$text] (${v.hint ?: "field"})\n")
            v is CompoundButton -> out.append("  ${id ?: ""}: [${if (v.isChecked) "x" else " "}] \"$text\"\n")
            text.isNotEmpty() -> out.append("  ${id ?: ""}: \"$text\"\n")
            picture != null -> out.append("  $id: (${if (v.isClickable) "button, " else ""}picture $picture)\n")
            id != null && v.isClickable -> out.append("  $id: (button)\n")
        }
        badge(v)?.let { out.append("  $id badge: $it\n") }
        if (v is ViewGroup) for (i in 0 until v.childCount) describe(v.getChildAt(i), id ?: ownerId, out)
    }

    /**
     * The first (or with #n the n-th) shown view, in the topmost window first, with the id (a view with none by its class name) or else the text given,
     * or a Compose node with that text.
     */
    private fun find(key: String, byText: Boolean): Any? {
        val n = key.substringAfterLast('#', "").toIntOrNull()
        val name = if (n == null) key else key.substringBeforeLast('#')
        fun search(v: View): Sequence<Any> = when {
            !v.isShown -> emptySequence()
            (idName(v) ?: v.javaClass.simpleName) == name || byText && (v as? TextView)?.text?.toString()?.trim().equals(name, ignoreCase = true) -> sequenceOf(v)
            else -> nodes(v).filter { node -> node.texts().any { it.equals(name, ignoreCase = true) } }.asSequence() +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { search(g.getChildAt(it)) } } ?: emptySequence())
        }
        return windows().asSequence().flatMap { search(it) }.elementAtOrNull((n ?: 1) - 1) ?: null.also { println("no view shows \"$key\"") }
    }

    /** The Compose nodes the view shows, if it is a Compose view, merged as a user sees them. */
    private fun nodes(v: View): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        return (v as? RootForTest)?.let { walk(it.semanticsOwner.rootSemanticsNode) }.orEmpty()
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps the view, or the tappable view holding it; a row of a list that isn't tappable itself is tapped as a user's touch does. */
    private fun tap(view: View) {
        var v = view
        while (!v.isClickable && v.parent is View && v.parent !is AdapterView<*> && v.parent !is RecyclerView) v = v.parent as View
        if (!v.isEnabled) return println("(${idName(v) ?: "the view"} is disabled: the tap does nothing)")
        val list = v.parent
        when {
            v.isClickable || list !is ViewGroup -> v.performClick()
            list is AdapterView<*> -> list.getPositionForView(v).let { list.performItemClick(v, it, list.getItemIdAtPosition(it)) }
            else -> IntArray(2).also(v::getLocationInWindow).let { (x, y) ->
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                    MotionEvent.obtain(0, 0, it, x + v.width / 2f, y + v.height / 2f, 0).apply { v.rootView.dispatchTouchEvent(this); recycle() }
                }
            }
        }
    }

    private fun field(v: View): TextView? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }

    @Suppress("DEPRECATION")
    private fun backPressed() {
        dialogs().lastOrNull()?.onBackPressed() ?: stack.last().get().onBackPressed()
    }

    /** Hands a push message's data to the FirebaseMessagingService subclass the manifest declares. */
    private fun push(data: Map<String, String>) {
        val name = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
            .map { Class.forName(it.name) }.firstOrNull { FirebaseMessagingService::class.java.isAssignableFrom(it) }
            ?: return println("the manifest declares no FirebaseMessagingService")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(name as Class<Service>).create()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val before = notifications.allNotifications.toSet()
        (service.get() as FirebaseMessagingService).onMessageReceived(RemoteMessage.Builder("start").setData(data).build())
        service.destroy()
        (notifications.allNotifications - before).forEach {
            println("notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)} - ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("start.args", args.joinToString(" "))
            val result = JUnitCore().run(Start::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/**
 * Robolectric's resources, save that a drawable of no resource (a colour value, id 0) isn't named by
 * its id: the assets print "Invalid ID 0x00000000." for each such look-up.
 */
@Implements(ResourcesImpl::class, isInAndroidSdk = false)
class QuietResources : ShadowArscResourcesImpl() {
    @RealObject private lateinit var real: ResourcesImpl

    @ForType(ResourcesImpl::class)
    interface Real {
        @Direct fun loadDrawable(wrapper: Resources, value: TypedValue, id: Int, density: Int, theme: Resources.Theme?): Drawable?
    }

    @Implementation
    override fun loadDrawable(wrapper: Resources, value: TypedValue, id: Int, density: Int, theme: Resources.Theme?): Drawable? =
        if (id != 0) super.loadDrawable(wrapper, value, id, density, theme) else reflector(Real::class.java, real).loadDrawable(wrapper, value, id, density, theme)
}

/** Activity.finishAffinity() as the start's device has it: the shadow's, noting the call so that the activities under it finish too. */
@Implements(Activity::class)
class TaskActivity : ShadowActivity() {
    var affinityFinished = false

    @Implementation
    override fun finishAffinity() {
        super.finishAffinity()
        affinityFinished = true
    }
}
