/*
 * Exercises the fast-withdraw flow for a partner and a carrier account. The partner test drives
 * ActivityTfastWithdraw and its confirmation bottom sheet through their views. The carrier test
 * calls the view models directly. loadsOf builds a TfastWithdrawViewModel from its factory,
 * requests loads and waits for a final DataState. withdraw sends the chosen load keys, with that
 * view model's deduction type and value, through a WithdrawConfirmationViewModel. Results arrive
 * in LiveData, so every wait also idles the main looper.
 */
package com.evdezo.transactions_api_module

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.navigation.Target
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views.ActivityTfastWithdraw
import androidx.lifecycle.ViewModel
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.enums.EnumTfastDeductionType
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.DataState
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.WithdrawableTransactionUIModel
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views_models.TfastWithdrawViewModel
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views_models.TfastWithdrawViewModelFactory
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.withdraw_confirmation_bottom_sheet.WithdrawConfirmationViewModel
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.withdraw_confirmation_bottom_sheet.WithdrawConfirmationViewModelFactory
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

@RunWith(RobolectricTestRunner::class)
class TFastWithdrawTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Stores the authorization and empty city and country lists under the given app name, and
     * returns the account key that getLoads needs.
     */
    private fun signIn(mobile: String, password: String, appName: EnumAppName): String {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"$mobile","password":"$password"}""".toRequestBody("application/json".toMediaType())).build()
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        BaseModelPreferenceHelper(app, appName).apply {
            putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
            putCities(emptyList())
            putCountries(emptyList())
        }
        return user["accountKey"].asString
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadsOf(appName: EnumAppName, accountKey: String): Pair<TfastWithdrawViewModel, List<WithdrawableTransactionUIModel>> {
        // The factory is asked for ViewModel::class.java and the result is cast; any other type
        // throws ClassCastException.
        val viewModel = TfastWithdrawViewModelFactory(appName, app).create(ViewModel::class.java) as TfastWithdrawViewModel
        viewModel.getLoads(accountKey)
        // Stops on success or error, so a failed request does not wait out the timeout.
        waitFor { viewModel.tFastLoadsDataState.value.let { it is DataState.LoadedSuccessfully<*> || it is DataState.ErrorState } }
        // If the state ended as ErrorState, this cast throws. The unchecked cast to a List of
        // WithdrawableTransactionUIModel is not verified element by element at runtime.
        val loads = (viewModel.tFastLoadsDataState.value as DataState.LoadedSuccessfully<*>).dataItem as List<WithdrawableTransactionUIModel>
        return viewModel to loads
    }

    private fun withdraw(appName: EnumAppName, viewModel: TfastWithdrawViewModel, loads: List<WithdrawableTransactionUIModel>): DataState {
        val confirmation = WithdrawConfirmationViewModelFactory(appName, app).create(ViewModel::class.java) as WithdrawConfirmationViewModel
        // The deduction comes from the view model that loaded the loads, so loadsOf must run
        // before withdraw.
        confirmation.withdrawTFastLoads(loads.map { it.key }, viewModel.tFastDeduction.deductionType, viewModel.tFastDeduction.deductionValue)
        // Any state other than InitialState and Loading ends the wait and is returned unchecked,
        // including errors.
        waitFor { confirmation.withdrawTFastLoadsDataState.value.let { it != DataState.InitialState && it != DataState.Loading } }
        return confirmation.withdrawTFastLoadsDataState.value
    }

    @Test
    fun partnerWithdrawsItsDriversLoadsLessThePercentageFee() {
        val partner = signIn("01000000003", "partner1", EnumAppName.Partner)
        // Target is set up for the Partner app before the activity is built.
        Target.setup(EnumAppName.Partner)
        val controller = Robolectric.buildActivity(ActivityTfastWithdraw::class.java).setup()
        val screen = controller.get().window.decorView
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        // The load already withdrawn is left out.
        waitFor { screen.findViewById<RecyclerView>(R.id.rv_loads_to_withdraw).adapter?.itemCount == 2 }
        assertEquals("2", text(R.id.tv_total_loads_number))

        // The select-all checkbox selects both loads, and the selected count then reads 2.
        screen.findViewById<View>(R.id.check_box_select_loads).performClick()
        waitFor { text(R.id.tv_selected_loads_number) == "2" }
        // 1400.00 is the sum over the two selected loads.
        assertEquals("1400.00", text(R.id.tv_total_selected))
        screen.findViewById<View>(R.id.btn_withdraw).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The activity is recreated after withdraw is clicked, so the sheet is looked up by its
        // tag in the recreated activity's fragment manager.
        controller.recreate() // the screen turns while the sheet shows
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet: the amount, 2.5% of it as the fee, and what is paid out.
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("withdraw_bottom_sheet")!!.requireView()
        fun sheetText(id: Int) = sheet.findViewById<TextView>(id).text.toString()
        // Fee 2.5% of 1400.00 = 35.00, and payout 1400.00 − 35.00 = 1365.00.
        assertEquals(listOf("1400.00", "35.00", "1365.00"), listOf(sheetText(R.id.tv_amount_value), sheetText(R.id.tv_fee_value), sheetText(R.id.tv_total_value)))
        sheet.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { sheet.findViewById<View>(R.id.layout_withdrawal_confirmation).visibility == View.VISIBLE }
        sheet.findViewById<View>(R.id.layout_withdrawal_confirmation).findViewById<View>(R.id.btn_done).performClick()
        // Done on the confirmation layout finishes the activity.
        assertTrue(controller.get().isFinishing)
        // A fresh load request returns nothing, so both loads were withdrawn.
        assertEquals(emptyList<WithdrawableTransactionUIModel>(), loadsOf(EnumAppName.Partner, partner).second)
    }

    @Test
    fun aFixedFeeLargerThanTheLoadIsRefusedAsInsufficientFunds() {
        val carrier = signIn("01000000001", "carrier1", EnumAppName.Carrier)
        val (viewModel, loads) = loadsOf(EnumAppName.Carrier, carrier)
        // The carrier's deduction is FIXED, at 50 per load.
        assertEquals(EnumTfastDeductionType.FIXED, viewModel.tFastDeduction.deductionType)
        assertEquals(listOf(50f, 50f), loads.map { it.fee })
        // Only the load with id 7102 is sent, and the answer must be InsufficientFunds.
        assertTrue(withdraw(EnumAppName.Carrier, viewModel, loads.filter { it.id == "7102" }) is DataState.InsufficientFunds)
        // The refused withdrawal leaves both loads available.
        assertEquals(2, loadsOf(EnumAppName.Carrier, carrier).second.size)
    }
}
