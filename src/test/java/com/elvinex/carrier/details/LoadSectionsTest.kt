/*
 * Robolectric tests that sign in as a persona, open a load's details through the launcher's deep
 * link with the load's key, and read one section of the running ActivityShipmentDetails at a time:
 * deposits, price breakdown, map markers, the return load's parent reference and an assigned
 * partner. Each test starts with signIn, then launch and show from TestApp, which give back the
 * started activity. The text helper maps Arabic-Indic digits to Latin ones, so number assertions
 * hold under either locale. Sections are found by their container ids, and their inner lists are
 * read through rows.
 */
package com.elvinex.carrier.details

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.ShadowMapsCreator
import com.elvinex.carrier.TestApp
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.injection.ApplicationLevelInjectorImpl
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.AssignedEntityInjector
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.EnumAssignedEntityType
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.ui.FragmentAssignedEntityInfo
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sections of a load's details, each reached from the launcher's deep link
 * to the load, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoadSectionsTest {

    /** The view's text with the locale's digits as Latin ones. */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.map { if (it in '٠'..'٩') '0' + (it - '٠') else it }.joinToString("")

    /**
     * Gives the row views the RecyclerView has attached, in child order; rows laid out off screen
     * are not included, so a list assertion only holds when every row fits the test window.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * The load has two deposits; values and status colors are compared in list order, so the first
     * deposit must read green and the second orange.
     */
    @Test
    fun anOwnLoadShowsItsDepositsAndItsPriceBreakdown() {
        signIn("01000000001", "carrier1")
        val details = show(launch("carrier://open/LD?k=trn00005"), ActivityShipmentDetails::class.java)
        val deposits = rows(details.findViewById<ViewGroup>(R.id.fl_deposits).findViewById(R.id.recycler_view))
        assertEquals(listOf("200", "150"), deposits.map { it.text(R.id.deposit_value_text_view) })
        assertEquals(listOf(details.getColor(R.color.green), details.getColor(R.color.orange)),
            deposits.map { it.findViewById<TextView>(R.id.awesome_deposit_status_text_view).currentTextColor })

        // The headline price keeps the full load price of 1200; the deposit shows up only among
        // the financial rows below it.
        val price = details.findViewById<View>(R.id.fl_price)
        assertEquals("1200", price.text(R.id.tv_price))
        // the approved deposit is taken off the load's price
        assertEquals(listOf("Load price 1200", "Deposits 200"),
            rows(price.findViewById(R.id.rv_financial_categories)).map { it.text(R.id.tv_financial_name) + " " + it.text(R.id.tv_financial_value) })
        // the map pins the load's stops by their addresses
        assertEquals(listOf("  map marker: \"Nasr City warehouse\" 30.056,31.33", "  map marker: \"Raml Station store\" 31.201,29.9"),
            ShadowMapsCreator.describe(details.window.decorView).lines().filter { "map marker" in it })
    }

    /**
     * For a paid load the headline adds the bonus to the load price, 1100 + 50 = 1150, followed by
     * the unit, while the per-unit label is hidden.
     */
    @Test
    fun aPaidLoadShowsItsTotalWithItsBonus_andWhatRemains() {
        signIn("01000000001", "carrier1")
        val details = show(launch("carrier://open/LD?k=trn00008"), ActivityShipmentDetails::class.java)
        val price = details.findViewById<View>(R.id.fl_price)
        assertEquals("1150 EGP", price.text(R.id.tv_price) + " " + price.text(R.id.tv_price_unit))
        assertEquals(View.GONE, price.findViewById<View>(R.id.tv_per).visibility)
        assertEquals(listOf("Load price 1100", "Bonus 50", "Remaining 1150"),
            rows(price.findViewById(R.id.rv_financial_categories)).map { it.text(R.id.tv_financial_name) + " " + it.text(R.id.tv_financial_value) })
    }

    /**
     * A return load shows the return label and a reference card that names its parent load;
     * tapping its show button must open the parent's own details.
     */
    @Test
    fun aReturnLoadOpensItsParentLoad() {
        signIn("01000000013", "carrier13")
        val details = show(launch("carrier://open/LD?k=trnd1302"), ActivityShipmentDetails::class.java)
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.lbl_return).visibility)
        val reference = details.findViewById<View>(R.id.fl_reference_load)
        assertEquals("Parent load #1301", reference.text(R.id.tv_reference_load) + " " + reference.text(R.id.tv_reference_load_id))
        // the return-load tutorial shows first, once
        details.window.decorView.findViewById<View>(R.id.btn_close_target).performClick()
        reference.findViewById<View>(R.id.tv_show_load).performClick()
        // The parent's details are a new ActivityShipmentDetails, taken from the activity TestApp
        // last started rather than from the screen already open.
        val parent = show(TestApp.started(), ActivityShipmentDetails::class.java)
        assertEquals("Load #1301", parent.findViewById<View>(R.id.fl_title).text(R.id.tv_load_number))
    }

    /**
     * A fleet driver's session; the assigned-entity fragment is built by hand from the open load's
     * stored transaction model, with the partner entity type.
     */
    @Test
    fun aFleetDriverSeesHisPartnerAndCallsIt() {
        signIn("01000000002", "driver1")
        val details = show(launch("carrier://open/LD?k=trn00006"), ActivityShipmentDetails::class.java)
        // Nothing in the app opens this section: it is added to the load's details, its host.
        val injector = AssignedEntityInjector(TransactionModelDataStorage.getTransactionModel(details)!!, EnumAppName.Carrier,
            ApplicationLevelInjectorImpl.MIXPANEL_TOKEN, EnumAssignedEntityType.PARTNER)
        // commitNow attaches the fragment at once, so its view exists before idle lets its data
        // bind.
        details.supportFragmentManager.beginTransaction().add(R.id.fl_assigned_carriers, FragmentAssignedEntityInfo.newInstance(injector)).commitNow()
        idle(200)
        val section = details.findViewById<View>(R.id.fl_assigned_carriers)
        assertEquals("Nile Fleet", section.text(R.id.tv_entity_name))
        // The call button starts a dial intent rather than a call; action and tel URI are compared
        // as one pair, so a failure shows both.
        section.findViewById<View>(R.id.fl_call).performClick()
        val call = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:01000000003", call.action to call.dataString)
    }
}
