/*
 * Drives the dashboard end to end against the backend under Robolectric. The first test signs a
 * carrier in over HTTP and stores its authorization and English locale in the app preferences. It
 * then lets a presenter load its initial range, asks it for a chosen range, and checks the view
 * model's trip count, shipment days and the presenter's range label. The second test opens the
 * partner app's More tab, taps the dashboard row, feeds the fragment a range directly and reads
 * the top-carrier chips.
 */
package com.elvinex.carrier.ui.activities.dashboard_activity

import android.os.Looper
import android.view.View
import com.elvinex.carrier.R
import com.elvinex.carrier.profile.open
import com.elvinex.carrier.profile.shown
import com.elvinex.carrier.profile.tapRow
import com.elvinex.carrier.profile.texts
import com.elvinex.carrier.profile.until
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.utils.constants.SingletonCurrentTier
import com.evdezo.transactions_api_module.controllers.dashboard.DashboardViewModel
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.GregorianCalendar

/** The dashboard of the range the carrier or partner picks. */
@RunWith(RobolectricTestRunner::class)
class PresenterDashboardTest {

    @Test
    fun thePickedRangeIsAskedForAndLabelled() {
        // A real HTTP sign-in. The response must carry accountKey, token and secret, or the `!!`
        // and field reads throw and the test fails before any UI is built.
        val app = RuntimeEnvironment.getApplication()
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"01000000001","password":"carrier1"}""".toRequestBody("application/json".toMediaType())).build()
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        // Stored before the activity and presenter are built, so anything they read from these
        // preferences already sees the signed-in carrier.
        BaseModelPreferenceHelper(app, EnumAppName.Carrier).apply {
            putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
            putLocale(EnumLocale.English)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Taken from the activity's ViewModelStore. The test relies on the presenter posting to
        // this same activity-scoped instance.
        val dashboard = ViewModelProvider(activity)[DashboardViewModel::class.java].dashboardModelLiveData
        val presenter = PresenterDashboard(activity)
        // One deadline is shared by every await in this test, so all the waits together get ten
        // seconds, not ten each.
        val end = System.currentTimeMillis() + 10_000
        // Polls the condition, running queued main-looper tasks so posted LiveData values are
        // delivered. It sleeps 20 ms between tries so background threads can progress, and fails
        // once the shared deadline passes.
        fun await(done: () -> Boolean) {
            while (!done()) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        // Creating the presenter alone triggers a first load; its result is kept so the next wait
        // can tell the new response from it.
        await { dashboard.value != null }
        val firstWeek = dashboard.value

        // GregorianCalendar months are zero-based, so month 10 is the eleventh month, which
        // matches the "-11-" in the shipment-day keys checked below.
        presenter.setRangeSelected(arrayListOf(GregorianCalendar(2026, 10, 1).time, GregorianCalendar(2026, 10, 30).time))
        // Compared by identity, so any new model object counts as the response to this range, even
        // one equal to the first.
        await { dashboard.value !== firstWeek }
        assertEquals(2, dashboard.value!!.numberOfTrips)
        assertEquals(setOf("2026-11-02", "2026-11-20"), dashboard.value!!.shipmentDays.keys)
        // The label is built from the presenter's own stored from/to strings: day, short month
        // name and year, in the English locale set above.
        assertEquals("01 Nov 2026 - 30 Nov 2026", presenter.getSelectedDates(presenter.fromString, presenter.toString))
    }

    @Test
    fun thePartnersDashboardNamesEachOfItsTopCarriers() {
        SingletonCurrentTier.partnerTier = EnumTiers.NoTier // no scoring: More offers the dashboard
        val main = open(R.id.more, "01000000003", "partner1", PartnerMainActivity::class.java)
        main.tapRow(R.string.title_activity_dashboard)
        // The cast fails the test if tapping the row opened anything other than the dashboard
        // fragment.
        val dashboard = main.shown() as FragmentDashboard
        dashboard.onRangeSelected(arrayListOf(GregorianCalendar(2026, 9, 1).time, GregorianCalendar(2026, 9, 31).time)) // as its range picker gives it
        val chips = dashboard.requireView().findViewById<View>(R.id.ll_top_carriers)
        until { texts(chips).any { "Karim" in it } } // October's, not the first week's
        // Sorting makes the check independent of the order in which the chips are laid out.
        assertEquals(listOf("Karim Adel (15)", "Samir Fathy (1)"), texts(chips).sorted()) // its drivers' completed loads of October
    }
}
