/*
 * Tests the partner's wallet: upcoming payments grouped by payday, the filter's empty state for a
 * driver without payments, and the refusal of ranges longer than three months. signIn logs in over
 * HTTP, stores the authorization under the Partner app name, sets the remote config defaults and
 * starts a fetch, then builds WalletViewModel over WalletUseCase and PaymentHistoryRepository.
 * load starts a query and polls the view state until loading ends.
 */
package com.evdezo.wallet

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsParseHelper
import com.evdezo.wallet.enums.EnumPaymentTime
import com.evdezo.wallet.v1.PaymentHistoryRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var wallet: WalletViewModel

    /** The fleet partner signs in; its wallet holds its driver's payments. */
    @Before
    fun signIn() {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"01000000003","password":"partner1"}""".toRequestBody("application/json".toMediaType())).build()
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        val preferences = BaseModelPreferenceHelper(app, EnumAppName.Partner)
        // Unlike the trucks tests, the account key is taken from the login reply.
        preferences.putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
        // The fetch is started but not awaited, so until it completes the defaults from the XML
        // are what is read.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.evdezo.apibasemodule.R.xml.remote_config)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        wallet = WalletViewModel(WalletUseCase(PaymentHistoryRepository(APIHelper(activity, "Partner"), preferences, GetTransactionDetailsParseHelper())))
    }

    /**
     * Polls isLoading with a ten second deadline, idling the main looper each round so posted
     * results reach the view state.
     */
    private fun load(from: LocalDate, to: LocalDate, time: EnumPaymentTime, carriers: ArrayList<String> = arrayListOf()): WalletViewState {
        wallet.getWalletTransactions(from, to, carriers, time)
        val end = System.currentTimeMillis() + 10_000
        while (wallet.viewState.value.isLoading) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return wallet.viewState.value
    }

    @Test
    fun upcomingPaymentsOfARangeComeGroupedByPayday() {
        // November 1 to December 31, 2026, holds one payday, December 20, with one shipment, and
        // total earnings come as the string "2750".
        val upcoming = load(LocalDate(2026, 11, 1), LocalDate(2026, 12, 31), EnumPaymentTime.UPCOMING)
        assertEquals(listOf("2026-12-20T00:00:00"), upcoming.payLoad.shipments.map { it.date })
        assertEquals(1, upcoming.payLoad.shipments[0].count)
        assertEquals("2750", upcoming.payLoad.totalEarnings)
    }

    @Test
    fun aDriverWithoutPaymentsShowsTheFiltersEmptyState_andMoreThanThreeMonthsIsRefused() {
        // Filtering by an account with no payments shows the filter's empty state, not the general
        // one.
        val otherDriver = load(LocalDate(2026, 12, 1), LocalDate(2026, 12, 15), EnumPaymentTime.HISTORY, arrayListOf("acc10c0a01"))
        assertTrue(otherDriver.isEmptyFilterStateShouldShown)
        assertEquals(false, otherDriver.isEmptyStateShouldShown)

        // more than three months is refused, and the range stays as it was
        val tooLong = load(LocalDate(2026, 1, 1), LocalDate(2026, 12, 1), EnumPaymentTime.HISTORY)
        assertTrue(tooLong.error is MaximumPeriodRangeExceededWalletException)
        // December 1 is the from date set by this test's first call, kept after the refusal.
        assertEquals(LocalDate(2026, 12, 1), wallet.fromDate)
    }
}
