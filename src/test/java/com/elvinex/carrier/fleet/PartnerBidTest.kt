/*
 * Robolectric tests for a fleet partner working on a load's details: bidding its own price for a
 * driver, booking a load at once for several drivers, calling and replacing the carrier of its own
 * load, and a load on its way whose carrier cannot be edited. details resets persisted state,
 * opens a load from a home tab and stores that tab's load ids in shown; bid and book then start
 * from the returned details and drive the bidding, assignment and confirmation screens. Activities
 * started for a result are run by hand: the assignment screen is shown from the request's intent,
 * and its result code and intent are passed back with receiveResult.
 */
package com.elvinex.carrier.fleet

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import butterknife.internal.DebouncingOnClickListener
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.TestApp.waitFor
import com.elvinex.carrier.profile.all
import com.elvinex.carrier.profile.row
import com.elvinex.carrier.profile.texts
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.assign_carriers.ActivityAssignCarriers
import com.elvinex.carrier.ui.activities.bidding.ActivityPartnerBidding
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.transactions_api_module.controllers.bidding.jobs_bids.JobsBidsViewModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The fleet partner's marketplace bid for one of its drivers and the carriers of its own
 * load, each reached from the launcher. trn00210 (1210) is a free domestic load; trn00211
 * (1211) is the partner's, given to its driver Samir Fathy; trn00212 (1212) its load on the way.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerBidTest {

    /** The partner's home in the country, on the tab, with the row of the load tapped: the details it opens. */
    private fun details(tab: Int, load: String, country: EnumCountry = EnumCountry.Egypt, mobile: String = "01000000003", password: String = "partner1"): ActivityShipmentDetails {
        // ButterKnife re-enables clicks with a post, which an earlier test class may have left unrun
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        signIn(mobile, password)
        Paper.book().destroy() // no marketplace filter applied before: Paper's store outlives an earlier test's app
        // Both tutorials are marked seen, so no overlay covers the list or the details, and the
        // English locale keeps the texts the assertions compare.
        PreferenceHelper(app).apply { putLocale(EnumLocale.English); putCountry(country); setHasSeenMarketplaceTutorial(true); setHasSeenLoadDetailsTutorial(true) }
        val main = show(launch(), PartnerMainActivity::class.java)
        main.findViewById<View>(tab).performClick()
        idle(200)
        // the list whose cards hold the load, laid out whole; a marketplace card shows no load number
        val ids = { list: RecyclerView -> (list.adapter as? DisplayTransactionsAdapter)?.currentList?.map { it.id }.orEmpty() }
        // lists is a function, so each poll gathers the fragments attached at that moment.
        val lists = { main.all(Fragment::class.java).mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_my_shipments) } }
        waitFor { lists().any { load in ids(it) } }
        val list = lists().first { load in ids(it) }
        // Stores the tab's whole ordered list of ids, so tests can assert which loads the tab
        // offered and in what order.
        shown = ids(list)
        list.row("")
        // The holder for the load's adapter position must already be laid out, or the !! fails;
        // its tap starts the details screen.
        list.findViewHolderForAdapterPosition(ids(list).indexOf(load))!!.itemView.performClick()
        val details = show(shadowOf(app).nextStartedActivity, ActivityShipmentDetails::class.java)
        // The details are returned only once their title fragment has a view.
        waitFor { details.supportFragmentManager.findFragmentById(R.id.fl_title)?.view != null }
        return details
    }

    /** The loads of the list the last details were opened from. */
    private var shown = listOf<String>()

    /** From the load's details, the partner bids at the price for the driver; gives the details opened again. */
    private fun bid(details: ActivityShipmentDetails, price: String, driver: String): ActivityShipmentDetails {
        // The bids section is a fragment that attaches later, so its view is awaited before its
        // button is tapped.
        waitFor { details.supportFragmentManager.findFragmentById(R.id.fl_bids)?.view != null }
        details.findViewById<View>(R.id.fl_bids).findViewById<View>(R.id.btn_request_shipment).performClick()
        val bidding = show(shadowOf(app).nextStartedActivity, ActivityPartnerBidding::class.java)
        bidding.findViewById<EditText>(R.id.et_bidding_price).setText(price)
        // Once the price is entered, the request button starts the assignment screen for a result
        // instead of sending the bid right away.
        bidding.findViewById<View>(R.id.btn_request_shipment).performClick()
        // The pending request is kept, so its intent can both start the assignment screen and
        // route its result back to the bidding screen.
        val request = shadowOf(bidding).nextStartedActivityForResult
        val assign = show(request.intent, ActivityAssignCarriers::class.java)
        assign.pick(driver)
        // After pick, the latest dialog is confirmed only once its positive button reads continue,
        // so a dialog still closing is not tapped.
        waitFor { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).text == app.getString(R.string.continue_button) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { assign.isFinishing }
        // Passing the assignment's result to the bidding screen must send the app to the partner's
        // home and finish the bidding screen, as the next two assertions check.
        shadowOf(bidding).receiveResult(request.intent, shadowOf(assign).resultCode, shadowOf(assign).resultIntent)
        assertEquals(PartnerMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(bidding.isFinishing)

        // the load's details now list the driver's request, at the partner's price
        val again = show(details.intent, ActivityShipmentDetails::class.java)
        waitFor { texts(again.findViewById(R.id.fl_bids)).any { driver in it } }
        return again
    }

    /** From the load's details, the partner books it at once for the drivers: the booking the backend confirms. */
    private fun book(details: ActivityShipmentDetails, vararg drivers: String) {
        waitFor { details.supportFragmentManager.findFragmentById(R.id.fl_bids)?.view != null }
        // Unlike bid, the request button here opens an instant booking bottom sheet, found by its
        // tag in the bids fragment's child manager.
        val bids = details.supportFragmentManager.findFragmentById(R.id.fl_bids)!!
        bids.requireView().findViewById<View>(R.id.btn_request_shipment).performClick()
        idle(200)
        (bids.childFragmentManager.findFragmentByTag("instant_booking_bottom_sheet") as DialogFragment).requireView().findViewById<View>(R.id.btn_confirm_instant_booking).performClick()
        val assign = show(shadowOf(app).nextStartedActivity, ActivityAssignCarriers::class.java)
        val carriers = assign.findViewById<RecyclerView>(R.id.rv_carriers)
        waitFor { (carriers.adapter?.itemCount ?: 0) > 1 }
        // Each named driver's row is tapped in turn, so several drivers are selected before the
        // bid button submits them together.
        drivers.forEach { carriers.row(it).performClick() }
        assign.findViewById<View>(R.id.btn_bid_for_shipment).performClick()
        // told once the backend has booked it
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { shadowOf(it).message?.toString() } == app.getString(R.string.instant_booking_successful) }
    }

    @Test
    fun thePrimePartnersMarketplaceListsItsVendorsLoads_andItBooksOneForTwoDrivers() {
        // Load 1311 is opened from the marketplace tab, then booked for two of the fleet's
        // drivers.
        val details = details(R.id.partner_marketplace_navigation, "1311")
        assertEquals(listOf("1311", "1313"), shown) // a job's first free load, of each of its vendors' jobs
        book(details, "Karim Adel", "Samir Fathy")
    }

    @Test
    fun aLoadOpenedByItsLinkIsBookedForTwoDrivers() {
        // Repeats the listener reset and preferences of details but opens the load by its deep
        // link, so no tab list and no Paper reset are involved, and only the details tutorial is
        // marked seen.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        signIn("01000000003", "partner1")
        PreferenceHelper(app).apply { putLocale(EnumLocale.English); putCountry(EnumCountry.Egypt); setHasSeenLoadDetailsTutorial(true) }
        book(show(launch("carrier://open/LD?k=trn00001"), ActivityShipmentDetails::class.java), "Karim Adel", "Samir Fathy")
    }

    @Test
    fun thePartnerBidsItsOwnPriceOnAMarketplaceLoad_forItsDriver() {
        // With Pakistan as the country, the marketplace offers the free load 1210, and the bid is
        // for a single driver at 1750.
        val again = bid(details(R.id.partner_marketplace_navigation, "1210", EnumCountry.Pakistan), "1750", "Karim Adel")
        // ViewModelProvider on the reopened activity returns the view model that activity already
        // holds, so its live data has the bids the section shows; the price comes back as a
        // Double.
        val bids = ViewModelProvider(again)[JobsBidsViewModel::class.java].assignedCarriersArrayList.value!!
        assertEquals(listOf("Karim Adel" to 1750.0), bids.map { it.fullName to it.price })
    }

    @Test
    fun aSaudiPartnerSeesItsCountrysLoads_andBidsItsPriceForItsDriver() {
        // A Saudi persona with its own mobile number; its marketplace lists only its country's two
        // loads, in the order asserted next.
        val details = details(R.id.partner_marketplace_navigation, "1222", EnumCountry.Saudi, "0500000032", "partner32")
        assertEquals(listOf("1221", "1222"), shown)
        val again = bid(details, "2300", "Saad Qahtani")
        val bids = ViewModelProvider(again)[JobsBidsViewModel::class.java].assignedCarriersArrayList.value!!
        assertEquals(listOf("Saad Qahtani" to 2300.0), bids.map { it.fullName to it.price })
    }

    @Test
    fun thePartnerCallsTheCarrierOfItsLoad_andGivesTheLoadToAnother() {
        // The partner's own load, already given to a driver; its carrier card is a fragment that
        // attaches later, so card reads it again on each call.
        val details = details(R.id.partner_shipments_navigation, "1211")
        val card = { details.supportFragmentManager.findFragmentById(R.id.fl_assigned_carriers)?.view }
        waitFor { card() != null }
        assertEquals("Samir Fathy", card()!!.findViewById<TextView>(R.id.tv_carrier_name).text.toString())
        card()!!.findViewById<View>(R.id.fa_call).performClick()
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:01000000011", call.action to call.dataString)

        card()!!.findViewById<View>(R.id.fa_edit_carrier).performClick()
        val request = shadowOf(details).nextStartedActivityForResult
        // The request code is pinned, so a change in the code the details screen expects back
        // fails here.
        assertEquals(8, request.requestCode)
        val assign = show(request.intent, ActivityAssignCarriers::class.java)
        assign.pick("Hany Saleh") // a driver of the fleet's list
        waitFor { assign.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(assign).resultCode)
        // Passing the result back to the details must rebind the card to the newly picked driver,
        // which the wait below checks.
        shadowOf(details).receiveResult(request.intent, shadowOf(assign).resultCode, shadowOf(assign).resultIntent)
        waitFor { card()?.findViewById<TextView>(R.id.tv_carrier_name)?.text.toString() == "Hany Saleh" }
    }

    @Test
    fun aLoadOnItsWayKeepsItsCarrier() {
        // For a load heading to pickup, the card must still show its carrier and status note while
        // the edit button is hidden.
        val details = details(R.id.partner_shipments_navigation, "1212")
        waitFor { details.supportFragmentManager.findFragmentById(R.id.fl_assigned_carriers)?.view != null }
        val card = details.supportFragmentManager.findFragmentById(R.id.fl_assigned_carriers)!!.requireView()
        assertEquals("Hany Saleh", card.findViewById<TextView>(R.id.tv_carrier_name).text.toString())
        assertEquals(app.getString(R.string.status_heading_to_pickup), card.findViewById<TextView>(R.id.tv_note).text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.fa_edit_carrier).visibility)
    }
}
