/*
 * Signs in as a fleet partner, opens the app from the launcher and walks the bottom navigation of
 * the partner's main screen. It first checks which tab is selected on arrival. It then clicks each
 * tab in turn and checks which fragment the navigation host puts on top.
 */
package com.elvinex.carrier.fleet

import android.view.View
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMarketplaceMain
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMyLoads
import com.elvinex.carrier.ui.activities.fleet.FragmentFleet
import com.elvinex.carrier.ui.activities.more.FragmentMore
import com.elvinex.carrier.ui.activities.payment_history.FragmentPaymentHistory
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fleet partner's jobs, each reached from the launcher. */
@RunWith(RobolectricTestRunner::class)
class PartnerTest {

    @Test
    fun thePartnersHomeOpensEachTab() {
        signIn("01000000003", "partner1")
        val main = show(launch(), PartnerMainActivity::class.java)
        // The carriers tab is the one selected when the partner's home opens.
        assertEquals(R.id.partner_carriers_navigation, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        // mapOf keeps insertion order, so the tabs are clicked in this order, starting with the
        // carriers tab that is already selected.
        val tabs = mapOf(
            R.id.partner_carriers_navigation to FragmentFleet::class.java, R.id.partner_marketplace_navigation to FragmentMarketplaceMain::class.java,
            R.id.partner_shipments_navigation to FragmentMyLoads::class.java, R.id.partner_wallet_navigation to FragmentPaymentHistory::class.java,
            R.id.more to FragmentMore::class.java
        )
        for ((tab, type) in tabs) {
            main.findViewById<View>(tab).performClick()
            idle(200)
            // The nav host's primary navigation fragment is the screen on top; the !! fails the
            // test if the host is absent.
            assertTrue(type.isInstance(main.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment))
        }
    }
}
