/*
 * Checks where the launcher's start routes each kind of account and what the carrier's main screen
 * offers. A guest goes to the country choice, a carrier to MainActivity, a partner to
 * PartnerMainActivity, and a deactivated account to its notice. launch() returns the intent the
 * start resolves to and show() starts it, so signIn must come first because the route depends on
 * the stored user. The logout test also checks that the stored user is cleared and that the
 * backend rejects the old token.
 */
package com.elvinex.carrier.start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.intro_localization.ActivityIntroLocalization
import com.elvinex.carrier.ui.activities.landing.ActivityLanding
import com.elvinex.carrier.ui.activities.splash.ActivitySplash
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.identity_module.controllers.login.LoginParseHelper
import com.evdezo.identity_module.ui.deactivated_account.ActivityDeactivatedAccount
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.elvinex.carrier.TestApp
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start, the carrier's main screen and its More tab and logging out,
 * each reached from the launcher, ActivitySplash, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Robolectric's application, used here for permission grants and preference reads.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aGuestStartsAtTheCountryChoice_aCarrierAtItsMainScreen() {
        // With no signed-in user, the start goes to the country choice.
        assertEquals(ActivityIntroLocalization::class.java.name, launch().component?.className)
        signIn("01000000001", "carrier1")
        // The route is read at each launch, so signing in within the same test changes where the
        // next launch goes.
        assertEquals(MainActivity::class.java.name, launch().component?.className)
    }

    @Test
    fun aPartnerStartsAtThePartnerScreen_aDeactivatedAccountAtItsNotice() {
        signIn("01000000003", "partner1")
        assertEquals(PartnerMainActivity::class.java.name, launch().component?.className)
        // This second signIn replaces the partner as the stored user.
        signIn("01000000004", "closed1")
        assertEquals(ActivityDeactivatedAccount::class.java.name, launch().component?.className)
    }

    @Test
    fun aFleetDriverSeesNoMarketplaceOrPaymentHistoryTab() {
        signIn("01000000002", "driver1")
        val main = show(launch(), MainActivity::class.java)
        val menu = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav).menu
        assertTrue(menu.findItem(R.id.home).isVisible)
        // The tabs stay in the menu but are hidden, so findItem still returns them and isVisible
        // is false.
        assertTrue(!menu.findItem(R.id.marketplace).isVisible && !menu.findItem(R.id.payment_history).isVisible)
    }

    @Test
    fun aDeepLinkOpensItsTab() {
        signIn("01000000001", "carrier1")
        // The deep link's path, here "/MP", travels to MainActivity as the "Destination" extra,
        // and MainActivity selects the matching tab.
        val intent = launch("carrier://open/MP")
        assertEquals("/MP", intent.getStringExtra("Destination"))
        val main = show(intent, MainActivity::class.java)
        assertEquals(R.id.marketplace, main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun theMoreTabLogsOut() {
        val user = signIn("01000000001", "carrier1")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION) // else the home opens the location guide
        val main = show(launch(), MainActivity::class.java)
        main.findViewById<View>(R.id.more).performClick()
        idle(200)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(list.adapter!!.itemCount > 0)
        (main as com.elvinex.carrier.ui.activities.base.ActivityBase).logoutKeyAction()
        // Logout ends asynchronously, so this waits up to 10 s for the next started activity.
        val started = TestApp.started(10_000)
        assertEquals(ActivityLanding::class.java.name, started.component?.className)
        assertNull(PreferenceHelper(app).user)
        // Posts the signed-out user's token and account key straight to the token-validation
        // endpoint, bypassing the app.
        val check = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/validateToken")
            .header("x-sft-token", user.token).header("x-sft-accountkey", user.accountKey).header("x-trl-mbl-token", "mobile").post("{}".toRequestBody("application/json".toMediaType())).build()
        // Any code of 400 or above counts as the token no longer being accepted.
        assertTrue(OkHttpClient().newCall(check).execute().code >= 400)
    }
}
