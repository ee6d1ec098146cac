/*
 * Drives the app's FCM messaging service directly. Each push creates a fresh
 * ServiceFirebaseMessaging and hands it a RemoteMessage whose data map holds the given pairs. The
 * tests then read what the app posted on its own notification channel. Two tests follow a
 * notification's saved content intent through the launcher to MainActivity, then check the
 * selected tab and the Mixpanel event queued. The third test asserts how Freshchat pushes, pushes
 * with "mp_" keys, and a new token are each handled.
 */
package com.elvinex.carrier.background

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.next
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.fcm.ServiceFirebaseMessaging
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages as FCM hands them to the app's messaging service, and a tapped notification. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    /** The app's notifications (the HTTP inspector, Chucker, posts its own). */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.channelId == "carrier_notifications" }

    /**
     * buildService(...).create() runs onCreate only; the service is neither bound nor started
     * before onMessageReceived is called.
     */
    private fun push(vararg data: Pair<String, String>) = Robolectric.buildService(ServiceFirebaseMessaging::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("carrier").setData(mapOf(*data)).build())

    @Test
    fun aNotificationTappedIsLoggedAndOpensItsDeepLink() {
        signIn("01000000001", "carrier1")
        push("title" to "New loads", "body" to "Loads near you", "deep-link" to "carrier://open/MP", "metadata" to """{"campaign":"c1"}""")
        // single() fails unless the app posted exactly one notification on its channel.
        val notification = notifications.single()
        assertEquals("New loads", notification.extras.getCharSequence(Notification.EXTRA_TITLE))
        // savedIntent is the intent inside the PendingIntent; next starts that activity and
        // returns the screen it starts, which show requires to be MainActivity.
        val main = show(next(shadowOf(notification.contentIntent).savedIntent), MainActivity::class.java)
        assertEquals(R.id.marketplace, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        val opened = awaitEvent("Open Notification")
        assertEquals("New loads", opened.getString("Title"))
        // The "campaign" key from the push's metadata JSON appears among the event's properties.
        assertEquals("c1", opened.getString("campaign"))
    }

    @Test
    fun aTappedNotificationWhoseLinkHasNoSlashOpensTheHome() {
        signIn("01000000001", "carrier1")
        push("title" to "New loads", "body" to "Loads near you", "deep-link" to "MP")
        val main = show(next(shadowOf(notifications.single().contentIntent).savedIntent), MainActivity::class.java)
        // With no slash in the link "MP", the home tab is selected instead of the marketplace.
        assertEquals(R.id.home, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun chatPushesGoToTheChat_campaignLinksOpenTheBrowser_aNewTokenIsKept() {
        signIn("01000000001", "carrier1")
        push("source" to "freshchat", "message" to "Hello")
        // A freshchat push posts nothing on the app's channel.
        assertTrue(notifications.isEmpty())
        // Reads the private field receivedPushes by reflection: a list whose map entries carry
        // each push's data.
        val chat = Freshchat::class.java.getDeclaredField("receivedPushes").apply { isAccessible = true }
        assertEquals("Hello", (chat.get(Freshchat.getInstance(app)) as List<*>).filterIsInstance<Map<*, *>>().last()["message"])

        // The mp_ontap JSON asks for the browser, so the notification's intent is a plain view of
        // that uri.
        push("mp_title" to "Offer", "mp_message" to "Open the store", "mp_ontap" to """{"type":"browser","uri":"https://blog.example/offer"}""")
        val campaign = shadowOf(notifications.single().contentIntent).savedIntent
        // Comparing pairs checks the action and the data in one assertion.
        assertEquals(Intent.ACTION_VIEW to "https://blog.example/offer", campaign.action to campaign.dataString)

        // A new service instance, so the token is read back from preferences rather than from the
        // service.
        Robolectric.buildService(ServiceFirebaseMessaging::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", PreferenceHelper(app).deviceToken)
    }
}
