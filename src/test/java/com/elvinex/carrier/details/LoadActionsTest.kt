/*
 * Tests a load's actions through the real screens. Three helpers do the shared work: home signs in
 * and opens the main screen's home fragment, submit picks a reason in the shown load-action dialog
 * and sends it, and post calls the transactions service directly. Each test clicks through views
 * and waits on a toast or a view model's state. It then reads the load or its bids back from the
 * service to check what was recorded. The tests change shared backend data, and the first one ends
 * by bidding on its cancelled load with instant booking.
 */
package com.elvinex.carrier.details

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.background.awaitEvent
import com.elvinex.carrier.TestApp
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.TestApp.waitFor
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationUiState
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_request.FragmentRequestCancellationDialog
import com.evdezo.transactions_api_module.ui.activities.transaction_details.change_status.DialogChangeStatus
import com.evdezo.identity_module.model.User
import com.google.gson.JsonObject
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The actions on a load: confirming or cancelling it from the home's trip card and
 * header, cancelling a pending request and picking a status, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoadActionsTest {

    /** A call to the transactions service as the signed-in user; gives the answer's JSON. */
    private fun post(user: User, path: String, json: String): JsonObject {
        // The path is appended to the service's base URL. The three headers identify the user the
        // way the app's requests do.
        val request = Request.Builder().url("https://transactions.service.example/api/$path")
            .header("x-sft-token", user.token).header("x-sft-accountkey", user.accountKey).header("x-trl-mbl-token", "mobile")
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // Runs the call synchronously and parses the body. asJsonObject throws on any answer that
        // is not a JSON object, which fails the test.
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
    }

    /** Signs in and opens the account's home: the user, the main screen and the home fragment. */
    private fun home(mobile: String, password: String): Triple<User, MainActivity, Fragment> {
        val user = signIn(mobile, password)
        val main = show(launch(), MainActivity::class.java)
        // The home fragment must be the only child of the primary navigation fragment. The !!
        // fails if no primary navigation fragment is set, and single() fails if there are none or
        // several children.
        return Triple(user, main, main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single())
    }

    /** Picks the reason in the shown load-action dialog, submits it and waits for the answer's message. */
    private fun submit(dialogs: Fragment, reasonKey: String) {
        // Idles first so the dialog opened by the caller's last click is attached before it is
        // looked up.
        idle(100)
        // The cast fails the test if the tag finds nothing or something that is not a
        // DialogFragment.
        val dialog = dialogs.childFragmentManager.findFragmentByTag("LoadActionDialog") as DialogFragment
        // Reason buttons carry their reason key as the view tag, so the key alone selects the
        // choice.
        dialog.requireView().findViewWithTag<RadioButton>(reasonKey).performClick()
        // The toast count is read before submitting, so the wait needs a new toast rather than one
        // left by an earlier step.
        val toasts = ShadowToast.shownToastCount()
        dialog.requireView().findViewById<View>(R.id.btn_submit).performClick()
        waitFor { ShadowToast.shownToastCount() > toasts }
        idle(20)
    }

    @Test
    fun theCarrierConfirmsHisLoadFromTheTripCardThenCancelsItFromTheHeader() {
        val (user, main, home) = home("01000000013", "carrier13")
        // The trip card sits in the home's bottom container. Its child fragment manager hosts the
        // confirmation dialog, so that is where submit looks.
        val card = home.childFragmentManager.findFragmentById(R.id.fl_bottom_view)!!
        main.findViewById<View>(R.id.btn_confirm_load).performClick()
        submit(card, "rs7f3c01a9")
        assertEquals("Confirmed", ShadowToast.getTextOfLatestToast())
        // Once confirmed, the confirm button is hidden and the change-status button is shown in
        // its place.
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_confirm_load).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btn_change_status).visibility)

        // The header route: open the load's actions menu, then its cancel entry. That dialog is
        // hosted by the fragment in the home's top container.
        main.findViewById<View>(R.id.iv_load_actions).performClick()
        main.findViewById<View>(R.id.tv_cancel_load).performClick()
        submit(home.childFragmentManager.findFragmentById(R.id.fl_top_view)!!, "rs0c1a77e2")
        assertEquals("Load cancelled", ShadowToast.getTextOfLatestToast())
        // Told apart from the confirmation in the analytics.
        awaitEvent("Viewed Load Cancellation")
        // Both analytics events must be recorded after the cancellation. The app must then start a
        // screen whose Destination extra is "/MP".
        awaitEvent("Cancelled Load")
        assertEquals("/MP", TestApp.started().getStringExtra("Destination"))
        val load = post(user, "transactions/GetTransactionDetails", """{"transactionKey": "trnd1301"}""")
        // A cancelled load goes back to NEW with no carriers left on it.
        assertEquals("NEW", load["enumShiftStatus"].asString)
        assertTrue(load["carriersKeys"].asJsonArray.isEmpty)

        // The load is booked back at once, so that it leaves the marketplace again.
        post(user, "bids/AddBids", """{"jobKey": "jobd1301", "bidType": "Evdezo", "isEligibleForInstantBooking": true, "carriers": [{"carrierKey": "${user.accountKey}"}]}""")
    }

    @Test
    fun aFleetDriverRejectsHisLoadFromTheTripCard_withAReason() {
        val (user, main, home) = home("01000000002", "driver1")
        // For a fleet driver the same trip-card button is labelled with the reject text.
        val reject = main.findViewById<TextView>(R.id.btn_cancel_load)
        assertEquals(main.getString(R.string.reject_load), reject.text.toString())
        reject.performClick()
        submit(home.childFragmentManager.findFragmentById(R.id.fl_bottom_view)!!, "rs0c1a77e2")
        // The rejection is checked on the backend: the load keeps no carriers.
        assertTrue(post(user, "transactions/GetTransactionDetails", """{"transactionKey": "trn00006"}""")["carriersKeys"].asJsonArray.isEmpty)
    }

    @Test
    fun aCarrierCancelsHisPendingRequestOnALoad() {
        val user = signIn("01000000013", "carrier13")
        // A pending bid is placed first through the bids service, so there is a request to cancel.
        post(user, "bids/AddBids", """{"jobKey": "job003", "bidType": "Evdezo", "carriers": [{"carrierKey": "${user.accountKey}"}]}""")
        val screen = Robolectric.buildActivity(ActivityShipmentDetails::class.java, launch("carrier://open/LD?k=trn00004")).setup()
        idle(200)
        // Nothing in the app opens this dialog: it is shown on the load's details, its host.
        FragmentRequestCancellationDialog(EnumAppName.Carrier, "trn00004").show(screen.get().supportFragmentManager, "request")
        idle(50)
        // After recreate, screen.get() returns the new activity. The dialog is then found through
        // ShadowDialog rather than by a held reference, and the view model is taken from the new
        // screen.
        screen.recreate() // the screen turns while the dialog shows
        idle(50)
        val details = screen.get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        val state = ViewModelProvider(details)[LoadCancellationViewModel::class.java].uiState
        // The wait passes on the first non-null state, so a failure state reaches the assert below
        // instead of timing out.
        waitFor { state.value != null }
        assertEquals(LoadCancellationUiState.LoadCancellationSuccess, state.value)
        val bids = post(user, "bids/GetJobsBids", """{"jobsKeys": ["job003"], "accountsKeys": ["${user.accountKey}"]}""")
        // Cancelling must remove the user's bid on the job entirely, not just change its status.
        assertTrue(bids["bids"].asJsonArray.isEmpty)
    }

    @Test
    fun aCarrierPicksTheNextStatusOfHisLoadFromTheList() {
        val user = signIn("01000000013", "carrier13")
        val details = show(launch("carrier://open/LD?k=trnd1302"), ActivityShipmentDetails::class.java)
        // Nothing in the app opens this dialog: it is shown on the load's details, its host.
        DialogChangeStatus.newInstance(EnumAppName.Carrier).show(details.supportFragmentManager, "status")
        idle(50)
        val statuses = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        // The list is read without a layout pass. The first row must be the heading-to-pickup
        // status, and clicking it is expected to move the load there.
        assertEquals("Heading to pickup", (statuses.getChildAt(0) as TextView).text.toString())
        statuses.getChildAt(0).performClick()
        // Polls the service until the load's status changes, because the update is sent in the
        // background.
        waitFor { post(user, "transactions/GetTransactionDetails", """{"transactionKey": "trnd1302"}""")["enumShiftStatus"].asString == "HEADING_TO_PICKING_UP_LOCATION" }
    }
}
