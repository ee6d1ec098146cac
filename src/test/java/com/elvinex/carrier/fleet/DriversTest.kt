package com.elvinex.carrier.fleet

import android.content.DialogInterface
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
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMyLoads
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.evdezo.carrierlist.ui.CarrierListAdapter
import com.evdezo.carrierlist.ui.CarriersMapFragment
import com.evdezo.carrierlist.ui.ActivityCarriersList
import com.evdezo.scoring.scoring_dashboard.ui.ActivityScoreDashboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The partner's drivers, from the carriers tab of its home (E8, E10, E11). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DriversTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle(20)
        }
    }

    private fun PartnerMainActivity.tab(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment!!

    private fun home(): Pair<PartnerMainActivity, CarriersMapFragment> {

        signIn("01000000003", "partner1")
        val main = show(launch(), PartnerMainActivity::class.java)
        val map = main.tab().childFragmentManager.fragments.filterIsInstance<CarriersMapFragment>().single()
        return main to map
    }

    private fun rows(main: PartnerMainActivity) = main.findViewById<RecyclerView>(R.id.rv_carriers_list).also { rows -> waitFor { rows.adapter!!.itemCount == 4 } }

    @Test
    fun aRemovedDriverLeavesTheList() {
        val (main, map) = home()
        val rows = rows(main)
        val adapter = rows.adapter as CarrierListAdapter
        map.onCarrierDelete(adapter.snapshot()[3]!!, 3)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows.adapter!!.itemCount == 3 }
    }

    @Test
    fun theAddDriverButtonOpensTheRegistration() {
        val (main, _) = home()
        main.findViewById<View>(R.id.fab_add_carriers).performClick()
        assertEquals("com.evdezo.addcarrier.RegisterProcessActivity", shadowOf(app).nextStartedActivity.component?.className)
    }

}
