/*
 * Exercises three payment jobs through the app's screens: paid loads in the wallet with an entry's
 * fee breakdown, adding and reopening a payout method from the profile, and picking a load for
 * early withdrawal. Each test opens a bottom navigation item, then finds fragments and rows with
 * the package's helpers and re-reads the shown fragment after each step. Amounts appear in the
 * user's digits, so the wallet test maps Arabic-Indic digits to Latin before it compares them.
 */
package com.elvinex.carrier.profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.idle
import com.evdezo.wallet.FragmentWallet
import com.elvinex.carrier.TestApp.show
import com.evdezo.transactions_api_module.ui.pastloads.FragmentGroupedPODs
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views.ActivityTfastWithdraw
import com.evdezo.wallet.FinancialBreakdownBottomDialog
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate
import org.robolectric.RobolectricTestRunner

/** The wallet and payment jobs, each reached from the launcher. */
@RunWith(RobolectricTestRunner::class)
class PaymentsTest {

    @Test
    fun theCarrierSeesItsPaidLoads_andAnEntrysBreakdown() {
        val main = open(R.id.payment_history)
        // The wallet holds more than one FragmentWallet page, and the resumed one is the page on
        // screen.
        val wallet = main.all(FragmentWallet::class.java).first { it.isResumed }
        wallet.pickPeriod(LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 10)) // the seeded payday's period, whatever today is
        val groups = wallet.requireView().findViewById<RecyclerView>(R.id.rv_paid_loads)
        until { (groups.adapter?.itemCount ?: 0) > 0 }
        val december = groups.row("") // the one payday of the month
        december.performClick() // the payday's loads unfold
        idle(20)
        // Unfolding the payday lays out its nested rv_transactions, and the idle of 20 comes
        // before the first entry is read from it.
        val entry = december.findViewById<RecyclerView>(R.id.rv_transactions).row("")
        // Each character from ٠ to ٩ becomes '0' plus its offset, so '١' - '٠' = 1 gives '1'. Any
        // other character passes through unchanged, so "١١٥٠.٠" reads "1150.0".
        val latin = { text: String -> text.map { if (it in '٠'..'٩') '0' + (it - '٠') else it }.joinToString("") }
        assertEquals("1150.0", latin(entry.findViewById<TextView>(R.id.tv_carrier_net_price).text.toString())) // trn00008: 1100 and its bonus of 50
        entry.findViewById<View>(R.id.container_wallet_item_transactions).performClick()
        idle(200)
        // The sheet is looked up in the wallet's child fragment manager, not the activity's. The
        // cast throws if the tag is missing or another fragment holds it.
        val breakdown = wallet.childFragmentManager.findFragmentByTag("FinancialBreakdownBottomDialog") as FinancialBreakdownBottomDialog
        val sheet = breakdown.requireView()
        val categories = sheet.findViewById<RecyclerView>(R.id.rv_financial_categories)
        until { (categories.adapter?.itemCount ?: 0) > 1 } // the price and its fees
        // The first text of the Bonus row is dropped. The rest read as label, currency and amount
        // once mapped to Latin digits.
        assertEquals(listOf("Bonus", "EGP", "50"), texts(categories.row("Bonus")).drop(1).map(latin))
        sheet.findViewById<View>(R.id.btn_view_shipment).performClick()
        // The details start is recorded on main, the activity that hosts the wallet and its sheet.
        val details = show(shadowOf(main).nextStartedActivity, ActivityShipmentDetails::class.java) // the load as the loads service has it
        assertEquals(2, details.findViewById<View>(R.id.fl_addresses).findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun theCarrierAddsAPayoutMethodFromItsProfile_andOpensItForEditing() {
        val main = open(R.id.more)
        main.tapRow(R.string.profile)
        main.tapRow(R.string.payment_methods)
        // shown() is called again after every tap, since each step replaces the fragment on screen
        // and an older view would be stale.
        val methods = main.shown().requireView()
        methods.findViewById<View>(R.id.fab_add_payment).performClick()
        idle(200)
        // Picking a method type opens its form, whose fields are rows of recycler_payment_fields.
        main.shown().requireView().findViewById<RecyclerView>(R.id.recycler_payment_methods).tap("Vodafone Cash")
        val fields = main.shown().requireView().findViewById<RecyclerView>(R.id.recycler_payment_fields)
        fields.row("") // laid out
        (fields.getChildAt(0) as TextInputLayout).editText!!.setText("Omar Hassan")
        (fields.getChildAt(1) as TextInputLayout).editText!!.setText("01077777777")
        main.shown().requireView().findViewById<View>(R.id.button_submit).performClick()
        idle(300)
        // After submitting, the list of methods is on screen again, and the new entry is found by
        // the number typed.
        val saved = main.shown().requireView().findViewById<RecyclerView>(R.id.recycler_payment_methods)
        assertTrue(texts(saved.row("01077777777")).contains("Vodafone Cash"))
        saved.tap("01077777777") // opened for editing, with its holder as saved
        // Editing reuses the same field rows, filled from the saved method in the same order:
        // holder first, number second.
        val stored = main.shown().requireView().findViewById<RecyclerView>(R.id.recycler_payment_fields)
        stored.row("")
        assertEquals("Omar Hassan", (stored.getChildAt(0) as TextInputLayout).editText!!.text.toString())
        assertEquals("01077777777", (stored.getChildAt(1) as TextInputLayout).editText!!.text.toString())
    }

    @Test
    fun theCarrierPicksALoadToWithdrawEarlyFromItsPastLoads() {
        val main = open(R.id.shipments)
        val past = main.all(FragmentGroupedPODs::class.java).first()
        past.requireView().findViewById<View>(R.id.fab_withdraw).performClick() // shown for the T-Fast tag
        val withdraw = show(shadowOf(main).nextStartedActivity, ActivityTfastWithdraw::class.java)
        val loads = withdraw.findViewById<RecyclerView>(R.id.rv_loads_to_withdraw)
        until { (loads.adapter?.itemCount ?: 0) > 0 }
        // Keys are compared in the adapter's order, so both the set of loads and their order must
        // match.
        assertEquals(listOf("trx7101", "trx7102"), withdraw.tFastAdapter!!.getItems().map { it.key }) // its own, not yet withdrawn
        // The click goes to the row's view_overlay, and the idle of 50 lets the selection settle
        // before Withdraw is tapped.
        loads.row("").findViewById<View>(R.id.view_overlay).performClick() // the first of them
        idle(50)
        withdraw.findViewById<View>(R.id.btn_withdraw).performClick()
        idle(50)
        // The sheet is found by tag in the withdraw screen's own manager, and the non-null
        // assertion throws if Withdraw did not add it.
        val sheet = withdraw.supportFragmentManager.findFragmentByTag("withdraw_bottom_sheet")!!.requireView()
        // Confirming is left to TFastWithdrawTest, which needs the carrier's loads as seeded.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.btn_confirm).visibility)
    }
}
