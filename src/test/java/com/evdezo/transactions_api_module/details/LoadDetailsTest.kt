/*
 * Checks the load-cancellation dialog end to end. Before each test the carrier signs in, and
 * locale, country and an IO carrier persona are stored. A QA portal then creates a new load and
 * assigns it to the carrier, so each test cancels its own load. submitReason shows a dialog, waits
 * for the reason buttons to fill, picks one by tag, fills the note when one is given and submits.
 * Results are read from the LoadCancellationViewModel of the hosting activity.
 */
package com.evdezo.transactions_api_module.details

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.model.CarrierMetadata
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.FragmentLoadCancellationDialog
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationUiState
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationViewModel
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadDetailsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private lateinit var loadKey: String

    /**
     * Blocking JSON POST; each header pair goes through header(), which replaces an earlier value
     * of the same name; the body is returned as a string, and a missing one fails on body!!.
     */
    private fun post(url: String, json: String, vararg headers: Pair<String, String>): String {
        val request = Request.Builder().url(url).post(json.toRequestBody("application/json".toMediaType()))
        headers.forEach { (name, value) -> request.header(name, value) }
        return OkHttpClient().newCall(request.build()).execute().body!!.string()
    }

    /** The IO carrier signs in, and the QA portal creates a load and assigns it to him. */
    @Before
    fun signInWithAnAssignedLoad() {
        val user = JsonParser.parseString(post("https://accounts.freight-platform.example/api/accounts/login",
            """{"mobile":"01000000001","password":"carrier1"}""")).asJsonObject
        BaseModelPreferenceHelper(activity, EnumAppName.Carrier).apply {
            putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
            putLocale(EnumLocale.English)
            putCountry(EnumCountry.Egypt)
        }
        // The persona sits in the metadata bundle of the EnumAppName.Carrier constant, which lasts
        // across tests, so forgetThePersona removes it after each one.
        EnumAppName.Carrier.metadata.putSerializable(CarrierMetadata.KEY_CARRIER_METADATA,
            CarrierMetadata(EnumPersonaType.CARRIER, CarrierType.IO, null))
        // Header pairs spread into every portal call.
        val portal = arrayOf("x-sft-accountkey" to "accp0a1a01", "x-trl-tst-token" to "qa-portal-token-1")
        // The portal answers with a JSON array of created loads; the key of the first one becomes
        // loadKey.
        loadKey = JsonParser.parseString(post("https://transactions.freight-portal.example/api/transactions/NewBulkCreation",
            """[{"price": 5000,
                "addresses": [{"order": 1, "name": "Cairo"}, {"order": 2, "name": "Alexandria"}]}]""", *portal))
            .asJsonArray[0].asJsonObject["key"].asString
        // The assignment's response is not read.
        post("https://transactions.freight-portal.example/api/transactions/AssignDriver",
            """{"transactionKey": "$loadKey", "entities": ["${user["accountKey"].asString}"]}""", *portal)
    }

    @After
    fun forgetThePersona() = EnumAppName.Carrier.metadata.remove(CarrierMetadata.KEY_CARRIER_METADATA)

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun submitReason(dialog: DialogFragment, reasonKey: String, note: String?) {
        // Shown in the shared activity's fragment manager, the same one whose ViewModelProvider
        // submitCancellation reads.
        dialog.show(activity.supportFragmentManager, "LoadActionDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        val reasons = root.findViewById<RadioGroup>(R.id.radio_group)
        // The reasons arrive asynchronously; until the radio group has children there is nothing
        // to click.
        waitFor { reasons.childCount > 0 }
        // Each reason button is tagged with its key, so the key picks the button.
        root.findViewWithTag<RadioButton>(reasonKey).performClick()
        // The note field must be visible exactly when a note is passed, so the chosen reason
        // decides whether a note is asked for.
        assertEquals(note != null, root.findViewById<View>(R.id.layout_note).visibility == View.VISIBLE)
        note?.let { root.findViewById<TextView>(R.id.et_note).text = it }
        root.findViewById<View>(R.id.btn_submit).performClick()
    }

    private fun submitCancellation(reasonKey: String, note: String?): LoadCancellationViewModel {
        submitReason(FragmentLoadCancellationDialog(EnumAppName.Carrier, loadKey), reasonKey, note)
        // Reads the activity-scoped view model; this sees the dialog's result only if the dialog
        // uses that same instance.
        return ViewModelProvider(activity)[LoadCancellationViewModel::class.java]
    }

    @Test
    fun aCancellationDialogThatTheScreenRecreatesStillCancelsTheLoad() {
        // A separate controller is built because recreate needs the ActivityController, not just
        // the activity.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        FragmentLoadCancellationDialog(EnumAppName.Carrier, loadKey).show(screen.get().supportFragmentManager, "LoadActionDialog")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate() // the screen turns while the dialog shows
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation the dialog is looked up by its tag in the recreated activity's fragment
        // manager.
        val root = (screen.get().supportFragmentManager.findFragmentByTag("LoadActionDialog") as DialogFragment).requireView()
        waitFor { root.findViewById<RadioGroup>(R.id.radio_group).childCount > 0 }
        root.findViewWithTag<RadioButton>("rs0c1a77e2").performClick()
        root.findViewById<View>(R.id.btn_submit).performClick()
        // The view model is taken from the recreated activity, where the result of the submit from
        // the restored dialog must appear.
        val viewModel = ViewModelProvider(screen.get())[LoadCancellationViewModel::class.java]
        waitFor { viewModel.uiState.value != null }
        assertEquals(LoadCancellationUiState.LoadCancellationSuccess, viewModel.uiState.value)
    }

    @Test
    fun aLoadIsCancelledWithAReasonAndCannotBeCancelledTwice() {
        // This reason asks for a note, so one is passed.
        val viewModel = submitCancellation("rsd52269e36fe1be83", "Family emergency")
        waitFor { viewModel.uiState.value != null }
        assertEquals(LoadCancellationUiState.LoadCancellationSuccess, viewModel.uiState.value)

        // The carrier is off the load now, so the service refuses a second cancellation.
        submitCancellation("rs0c1a77e2", null)
        // The view model from the first call is polled again, since both dialogs sit on the same
        // activity.
        waitFor { viewModel.uiState.value is LoadCancellationUiState.LoadCancellationError }
    }
}
