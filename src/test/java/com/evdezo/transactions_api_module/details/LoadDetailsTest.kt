package com.evdezo.transactions_api_module.details

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.model.CarrierMetadata
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDocType
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.FinancialBreakDownModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.FragmentLoadCancellationDialog
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationUiState
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load.FragmentLoadConfirmationDialog
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load.LoadConfirmationUiState
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load.LoadConfirmationViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.deposits.FragmentShipmentDetailsDeposits
import com.evdezo.transactions_api_module.ui.activities.transaction_details.price.AdapterFinancialBreakdownEvents
import com.evdezo.transactions_api_module.ui.activities.transaction_details.price.ITransactionDetailsPrice
import com.evdezo.transactions_api_module.ui.activities.transaction_details.price.PresenterTransactionDetailsPrice
import com.evdezo.transactions_api_module.ui.documents.DocumentsViewModel
import com.evdezo.transactions_api_module.ui.documents.DocumentsViewModelFactory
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

    private fun post(url: String, json: String, vararg headers: Pair<String, String>): String {
        val request = Request.Builder().url(url).post(json.toRequestBody("application/json".toMediaType()))
        headers.forEach { (name, value) -> request.header(name, value) }
        return OkHttpClient().newCall(request.build()).execute().body!!.string()
    }

    /** The IO carrier signs in, and the QA portal creates a load with a fee and assigns it to him. */
    @Before
    fun signInWithAnAssignedLoad() {
        val user = JsonParser.parseString(post("https://accounts.freight-platform.example/api/accounts/login",
            """{"mobile":"01000000001","password":"carrier1"}""")).asJsonObject
        BaseModelPreferenceHelper(activity, EnumAppName.Carrier).apply {
            putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
            putLocale(EnumLocale.English)
            putCountry(EnumCountry.Egypt)
        }
        EnumAppName.Carrier.metadata.putSerializable(CarrierMetadata.KEY_CARRIER_METADATA,
            CarrierMetadata(EnumPersonaType.CARRIER, CarrierType.IO, null))
        val portal = arrayOf("x-sft-accountkey" to "accp0a1a01", "x-trl-tst-token" to "qa-portal-token-1")
        loadKey = JsonParser.parseString(post("https://transactions.freight-portal.example/api/transactions/NewBulkCreation",
            """[{"price": 5000, "fees": [{"name": "Toll", "amount": 300, "reducer": -1}],
                "addresses": [{"order": 1, "name": "Cairo"}, {"order": 2, "name": "Alexandria"}]}]""", *portal))
            .asJsonArray[0].asJsonObject["key"].asString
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

    @Test
    fun anUploadedDocumentIsListedWithItsType() {
        val viewModel = ViewModelProvider(activity, DocumentsViewModelFactory(activity, EnumAppName.Carrier))[DocumentsViewModel::class.java]
        viewModel.shipmentKey = loadKey
        viewModel.getDocuments()
        waitFor { viewModel.documentsList.value != null }
        assertEquals(0, viewModel.documentsList.value!!.size)

        viewModel.uploadDocument(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), EnumDocType.Pod.key)
        waitFor { viewModel.successResponseLiveData.value == DocumentsViewModel.UPLOAD_DOCUMENT }
        val url = viewModel.newDocumentUrl.value!!
        viewModel.getDocuments()
        waitFor { viewModel.documentsList.value!!.isNotEmpty() }
        val document = viewModel.documentsList.value!!.single()
        assertEquals(url, document.link)
        assertEquals(EnumDocType.Pod, document.enumDocType)
    }

    private fun submitReason(dialog: DialogFragment, reasonKey: String, note: String?) {
        dialog.show(activity.supportFragmentManager, "LoadActionDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        val reasons = root.findViewById<RadioGroup>(R.id.radio_group)
        waitFor { reasons.childCount > 0 }
        root.findViewWithTag<RadioButton>(reasonKey).performClick()
        assertEquals(note != null, root.findViewById<View>(R.id.layout_note).visibility == View.VISIBLE)
        note?.let { root.findViewById<TextView>(R.id.et_note).text = it }
        root.findViewById<View>(R.id.btn_submit).performClick()
    }

    private fun submitCancellation(reasonKey: String, note: String?): LoadCancellationViewModel {
        submitReason(FragmentLoadCancellationDialog(EnumAppName.Carrier, loadKey), reasonKey, note)
        return ViewModelProvider(activity)[LoadCancellationViewModel::class.java]
    }

    @Test
    fun theCarrierConfirmsHisLoadWithAReason() {
        submitReason(FragmentLoadConfirmationDialog(EnumAppName.Carrier, loadKey), "rs7f3c01a9", null)
        val viewModel = ViewModelProvider(activity)[LoadConfirmationViewModel::class.java]
        waitFor { viewModel.uiState.value != null }
        assertEquals(LoadConfirmationUiState.Success, viewModel.uiState.value)
    }

    @Test
    fun aLoadIsCancelledWithAReasonAndCannotBeCancelledTwice() {
        val viewModel = submitCancellation("rsd52269e36fe1be83", "Family emergency")
        waitFor { viewModel.uiState.value != null }
        assertEquals(LoadCancellationUiState.LoadCancellationSuccess, viewModel.uiState.value)

        // The carrier is off the load now, so the service refuses a second cancellation.
        submitCancellation("rs0c1a77e2", null)
        waitFor { viewModel.uiState.value is LoadCancellationUiState.LoadCancellationError }
    }

    @Test
    fun aLoadsDepositsAreListedWithTheirTypeValueAndStatus() {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, FragmentShipmentDetailsDeposits.newInstance(EnumAppName.Carrier, "trn00005")).commitNow()
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { rows.childCount == 2 }
        fun row(i: Int, id: Int) = rows.getChildAt(i).findViewById<TextView>(id)
        assertEquals(listOf("Container deposit", "200"), listOf(row(0, R.id.deposit_type_text_view).text.toString(), row(0, R.id.deposit_value_text_view).text.toString()))
        assertEquals(activity.getColor(R.color.green), row(0, R.id.awesome_deposit_status_text_view).currentTextColor)
        assertEquals(activity.getColor(R.color.orange), row(1, R.id.awesome_deposit_status_text_view).currentTextColor)
    }

    @Test
    fun theBreakdownShowsThePriceThenTheFees() {
        var breakdown: FinancialBreakDownModel? = null
        PresenterTransactionDetailsPrice(activity, object : ITransactionDetailsPrice {
            override fun onGettingFinancialBreakDownSuccess(financialBreakDownModel: FinancialBreakDownModel) {
                breakdown = financialBreakDownModel
            }

            override fun onGettingFinancialBreakDownFailure(errorCode: Int) = throw AssertionError("HTTP $errorCode")
        }, EnumAppName.getPrefName(EnumAppName.Carrier)).getTransactionFullFinancialBreakdown(loadKey)
        waitFor { breakdown != null }
        assertEquals(4700L, breakdown!!.transactionTotalPrice)

        val adapter = AdapterFinancialBreakdownEvents(BaseModelPreferenceHelper(activity, EnumAppName.Carrier), activity)
        val rows = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(rows)
        adapter.submitList(breakdown!!.eventsList!!)
        shadowOf(Looper.getMainLooper()).idle()
        rows.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        rows.layout(0, 0, 1000, 1000)
        fun row(i: Int, id: Int) = rows.getChildAt(i).findViewById<TextView>(id).text.toString()
        assertEquals(2, rows.childCount)
        assertEquals(listOf("Load price", "5000", activity.getString(R.string.plus)), listOf(row(0, R.id.tv_financial_name), row(0, R.id.tv_financial_value), row(0, R.id.tv_financial_sign)))
        assertEquals(listOf("Toll", "300", activity.getString(R.string.minus)), listOf(row(1, R.id.tv_financial_name), row(1, R.id.tv_financial_value), row(1, R.id.tv_financial_sign)))
    }
}
