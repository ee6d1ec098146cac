/*
 * Robolectric test of the carriers tab on the partner's home. home signs in as the first partner,
 * launches PartnerMainActivity, and returns it paired with the CarriersMapFragment inside the tab
 * now shown. The add-driver button is checked only by the class name of the next started activity,
 * so the registration screen never runs.
 */
package com.elvinex.carrier.fleet

import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.TestApp.waitFor
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMyLoads
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.evdezo.carrierlist.ui.ActivityCarriersList
import com.evdezo.carrierlist.ui.CarriersMapFragment
import com.evdezo.scoring.scoring_dashboard.ui.ActivityScoreDashboard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The partner's drivers, from the carriers tab of its home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DriversTest {

    /**
     * The navigation host's primary navigation fragment is the tab now shown; both lookups use !!,
     * so a missing host or tab fails the test right here.
     */
    private fun PartnerMainActivity.tab(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment!!

    private fun home(): Pair<PartnerMainActivity, CarriersMapFragment> {

        signIn("01000000003", "partner1")
        val main = show(launch(), PartnerMainActivity::class.java)
        // single fails unless exactly one CarriersMapFragment is attached to the tab.
        val map = main.tab().childFragmentManager.fragments.filterIsInstance<CarriersMapFragment>().single()
        return main to map
    }


    @Test
    fun theAddDriverButtonOpensTheRegistration() {
        val (main, _) = home()
        main.findViewById<View>(R.id.fab_add_carriers).performClick()
        // The class is compared as a string, so the test needs no dependency on the registration
        // module's activity class.
        assertEquals("com.evdezo.addcarrier.RegisterProcessActivity", shadowOf(app).nextStartedActivity.component?.className)
    }

}
