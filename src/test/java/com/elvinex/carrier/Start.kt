package com.elvinex.carrier

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.ResourcesImpl
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowArscResourcesImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * The start (README "Start"): the device's part. Starts an activity (the manifest's launcher, or the
 * one named in the arguments, with string extras key=value) under Robolectric, prints each screen as it
 * shows, and follows the commands typed on standard input. Time passes as on a device: the main
 * looper's clock moves with the wall clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QuietResources::class])
class Start {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val input = LinkedBlockingQueue<String>()
    private var toasts = 0

    @Test
    fun device() {
        val args = System.getProperty("start.args").orEmpty().split(' ').filter { it.isNotBlank() }
        val extras = args.filter { '=' in it }
        val name = args.firstOrNull { '=' !in it }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)?.component?.className
            ?: return println("The manifest names no launcher activity: name one, e.g. -Dstart=com.x.ActivityY")
        val intent = Intent(app, Class.forName(name))
        extras.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Thread { generateSequence(::readLine).forEach(input::put); input.put("quit") }.apply { isDaemon = true }.start()
        println("Commands: tap <id|text>, type <id> <text>, back, push key=value..., show, quit")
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
                        "tap" -> find(rest, byText = true)?.let { var v = it; while (!v.isClickable && v.parent is View) v = v.parent as View; v.performClick() }
                        "type" -> find(rest.substringBefore(' '), byText = false)?.let { field(it)?.setText(rest.substringAfter(' ', "")) ?: println("not a field: $rest") }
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

    /** Lets 50 ms pass on the main looper, then starts the activities asked for and ends the finished. */
    private fun step() {
        Thread.sleep(50)
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            follow()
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
            if (cls == null) {
                println("(leaves the app: $intent)"); continue
            }
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { close(it) }
            stack.lastOrNull()?.pause()?.stop()
            @Suppress("UNCHECKED_CAST")
            stack += Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        }
        val top = stack.lastOrNull()
        stack.filter { it.get().isFinishing || it.get().isDestroyed }.forEach { close(it) }
        if (top != null && stack.lastOrNull() != top && stack.isNotEmpty()) {
            runCatching { shadowOf(stack.last().get()).receiveResult(top.get().intent, shadowOf(top.get()).resultCode, shadowOf(top.get()).resultIntent) }
            stack.last().restart().resume()
        }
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

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun windows(): List<View> = dialogs().reversed().map { it.window!!.decorView } + listOfNotNull(stack.lastOrNull()?.get()?.window?.decorView)

    private fun screen(): String {
        val top = stack.lastOrNull()?.get() ?: return ""
        val out = StringBuilder("== ${top.javaClass.simpleName} (${top.title})\n")
        describe(top.window.decorView, null, out)
        dialogs().forEach { out.append("-- ${it.javaClass.simpleName}\n"); describe(it.window!!.decorView, null, out) }
        return out.toString()
    }

    /** The screen without its texts: what it shows, not what it says. */
    private fun ids(screen: String) = screen.lines().map { it.substringBefore(':') }

    /** The id's resource name; ids below 0x01000000 are generated, not resources (looking them up makes the assets print "Invalid ID"). */
    private fun idName(v: View) = if (v.id < 0x01000000) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun describe(v: View, ownerId: String?, out: StringBuilder) {
        if (!v.isShown) return
        val id = idName(v)
        val text = (v as? TextView)?.text?.toString()?.trim().orEmpty()
        when {
            v is EditText -> out.append("  ${id ?: ownerId}: [$text] (${v.hint ?: "field"})\n")
            v is CompoundButton -> out.append("  ${id ?: ""}: [${if (v.isChecked) "x" else " "}] \"$text\"\n")
            text.isNotEmpty() -> out.append("  ${id ?: ""}: \"$text\"\n")
            id != null && v.isClickable -> out.append("  $id: (button)\n")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) describe(v.getChildAt(i), id ?: ownerId, out)
    }

    /** The first shown view, in the topmost window first, with the id (or else the text) given. */
    private fun find(key: String, byText: Boolean): View? {
        fun search(v: View): View? {
            if (!v.isShown) return null
            if (idName(v) == key || byText && (v as? TextView)?.text?.toString()?.trim().equals(key, ignoreCase = true)) return v
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { search(g.getChildAt(it)) } }
        }
        return windows().firstNotNullOfOrNull { search(it) } ?: null.also { println("no view shows \"$key\"") }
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
