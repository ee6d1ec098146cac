/*
 * Checks the carrier list screens as a signed-in fleet partner: the score list and its search, the
 * map fragment's tracking filter, and the view model's delete and search calls. signIn posts JSON
 * credentials with OkHttp, then stores the returned authorization and the English locale for the
 * Carrier app before any screen is built. The @Before hook signs in the default partner, and one
 * test signs in again as another. Results arrive asynchronously, so every check goes through
 * waitFor, which alternates idling the main looper and sleeping until its condition holds.
 */
package com.evdezo.carrierlist

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.CarrierListExtras
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.carrierlist.models.BasicCarrierInfo
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.network.CarrierListInjector
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.ui.ActivityCarriersList
import com.evdezo.carrierlist.ui.CarriersMapFragment
import com.evdezo.carrierlist.viewmodel.CarriersSearchListViewState
import com.evdezo.identity_module.enums.EnumAccountStates
import com.google.gson.JsonParser
import java.time.Duration
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CarrierListTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same extras object goes to the activity intent, the map fragment and the view model.
     */
    private val extras = CarrierListExtras("acc10c0a03", "", EnumLocale.English, "eg", emptyList(), EnumAppName.Carrier, "token")

    /** The fleet partner signs in. */
    @Before
    fun signIn() = signIn("01000000003", "partner1")

    private fun signIn(mobile: String, password: String) {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"$mobile","password":"$password"}""".toRequestBody("application/json".toMediaType())).build()
        // The status is not checked. A failed login leaves accountKey, token or secret missing, so
        // the asString calls below throw.
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        BaseModelPreferenceHelper(app, EnumAppName.Carrier).apply {
            putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
            putLocale(EnumLocale.English)
        }
    }

    /**
     * Polls for up to 10 s. Each round moves the main looper's clock 100 ms ahead, running posted
     * and delayed work, then sleeps 20 ms so background threads can finish.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Reads the name of each attached row in child order. Rows that are not laid out are not
     * included.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }

    /**
     * Starts the list activity with the shared extras and the view type as a Parcelable extra.
     * setup takes it through create, start and resume.
     */
    private fun list(viewType: EnumCarriersListViewType) = Robolectric.buildActivity(
        ActivityCarriersList::class.java, Intent(app, ActivityCarriersList::class.java)
            .putExtra("carrier_list_extras", extras).putExtra("View Type", viewType as Parcelable)
    ).setup().get()

    @Test
    fun thePartnersDriversAreListedAndSearched() {
        val activity = list(EnumCarriersListViewType.ScoreView)
        val rows = activity.findViewById<RecyclerView>(R.id.rv_carriers_list)
        waitFor { rows.childCount == 4 }
        activity.findViewById<View>(R.id.fa_search).performClick()
        // Typing drives the search list. The match ignores case, since the lower-case query finds
        // a capitalized name, and exactly one driver matches.
        activity.findViewById<EditText>(R.id.ed_search).setText("hany")
        val results = activity.findViewById<RecyclerView>(R.id.rv_carriers_search)
        waitFor { results.childCount == 1 }
        assertEquals(listOf("Hany Saleh"), results.names())
    }

    @Test
    fun theFleetMapsListFiltersByTrackingStatus() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CarriersMapFragment.newInstance(extras)
        // commitNow attaches the fragment synchronously, so its views can be looked up right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rows = activity.findViewById<RecyclerView>(R.id.rv_carriers_list)
        waitFor { rows.childCount == 4 }
        // The in-progress chip narrows the four rows to the single driver with that tracking
        // status.
        activity.findViewById<View>(R.id.chip_in_progress_carriers).performClick()
        waitFor { rows.childCount == 1 }
        assertEquals(listOf("Karim Adel"), rows.names())
    }

    @Test
    fun aDriverIsRemovedFromTheFleetButNotAnotherPartnersDriver() {
        // Signs in as a different partner, replacing the @Before session, so the deletes run under
        // this partner's account.
        signIn("01000000006", "partner6")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = CarrierListInjector.provideCarriersViewModel(activity, extras, activity, BaseModelPreferenceHelper(activity, EnumAppName.Carrier))
        val answers = mutableListOf<Boolean>()
        // Each answer emitted on responseToDeleteCarrier is appended here in order.
        activity.lifecycleScope.launch { model.responseToDeleteCarrier.collect { answers.add(it) } }
        fun carrier(key: String) = Carrier(BasicCarrierInfo(key, "", "", "", "", BaseModel(), EnumAccountStates.Active))

        // Deleting one of this partner's own drivers answers true, and deleting a driver keyed to
        // another partner answers false. Waiting after each call keeps the answers in call order.
        model.deleteCarrier(carrier("acc10f0d01"))
        waitFor { answers.size == 1 }
        model.deleteCarrier(carrier("acc10c0a02"))
        waitFor { answers.size == 2 }
        assertEquals(listOf(true, false), answers)

        // A search by this partner's key afterwards finds a single driver still in the fleet.
        model.getCarriersBySearchQuery(GetCarriersRequest(partnerKeys = listOf("acc10c0a06")))
        waitFor { model.carriersSearchListViewState.value is CarriersSearchListViewState.SUCCESS }
        val left = (model.carriersSearchListViewState.value as CarriersSearchListViewState.SUCCESS).payload.map { it.name }
        assertEquals(listOf("Magdy Lotfy"), left)
    }
}
