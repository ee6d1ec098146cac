/*
 * Lists a borrower's loans and opens one loan's details under Robolectric, after a carrier sign-in
 * stored in the carrier preferences. loansOf starts the list activity for the given borrower keys;
 * tapping a row records an intent carrying the LoanModel, and that same intent is used to build
 * the details activity. The details screen opens on the loan's last period, and the test steps
 * back two periods with the previous arrow, waiting after each step for the screen to settle, then
 * checks the paid, remaining and load counts for that period.
 */
package com.evdezo.tcash

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.tcash.models.LoanModel
import com.evdezo.tcash.ui.display_loans.ActivityDisplayLoans
import com.evdezo.tcash.ui.loan_details.ActivityLoanDetails
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TCashLoansTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The IO carrier signs in (as the identity module stores it), in English. */
    @Before
    fun signIn() {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"01000000001","password":"carrier1"}""".toRequestBody("application/json".toMediaType())).build()
        // The login must answer with accountKey, token and secret; a missing body fails at the !!
        // before any test runs.
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        BaseModelPreferenceHelper(app, EnumAppName.Carrier).apply {
            putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
            putLocale(EnumLocale.English)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Fails with "timed out" after 10 seconds; each pass runs the due looper tasks and sleeps
        // so that network callbacks can arrive.
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The borrower keys go to the list screen as a string array list under "BorrowersListKeys",
     * next to the app name and tracking token extras.
     */
    private fun loansOf(vararg borrowers: String) = Robolectric.buildActivity(
        ActivityDisplayLoans::class.java, Intent(app, ActivityDisplayLoans::class.java)
            .putExtra("enumAppName", EnumAppName.Carrier as Parcelable)
            .putStringArrayListExtra("BorrowersListKeys", arrayListOf(*borrowers))
            .putExtra("MixpanelToken", "tcash-token")
    ).setup().get()

    /**
     * The lookup runs under the given view, so each row is searched separately from the others.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun myLoansAreListedAndOpenWithTheirInstallmentsMonthByMonth() {
        val list = loansOf("acc10c0a01")
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows appear only after the loans response, so their presence marks the end of loading.
        waitFor { rows.childCount > 0 }
        // itemCount counts all the adapter's items, not only the rows on screen, so exactly one
        // loan is listed.
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("Cash loan", rows.getChildAt(0).text(R.id.tv_loan_type))
        assertEquals("Loan no. 100231", rows.getChildAt(0).text(R.id.tv_loan_number))
        assertEquals("12000 EGP", rows.getChildAt(0).text(R.id.tv_loan_amount))

        rows.getChildAt(0).performClick()
        // The tapped row records the details intent instead of launching it; nextStartedActivity
        // returns it.
        val opened = shadowOf(list).nextStartedActivity
        // The parceled loan carries all six installments.
        assertEquals(6, opened.getParcelableExtra<LoanModel>("LoanModel")!!.installmentsList!!.size)
        // The details activity is built from the recorded intent, so it receives exactly the
        // LoanModel the list sent; its root view is used for the lookups.
        val details = Robolectric.buildActivity(ActivityLoanDetails::class.java, opened).setup().get().window.decorView
        val installments = details.findViewById<View>(R.id.l_monthly_installments).findViewById<RecyclerView>(R.id.recycler_view)
        // The installments list fills asynchronously, so the period checks wait for its first row.
        waitFor { installments.childCount > 0 }

        // the loan is over, so it opens on its last month: its installment is due, loads remain
        assertEquals("01 Jun 2025 – 30 Jun 2025", details.text(R.id.tv_period_selected))
        assertEquals("Total paid", details.text(R.id.tv_completed_text))
        // On the last period the completed label reads "Total paid" and the value is the sum paid
        // over the whole loan.
        assertEquals("7000", details.text(R.id.tv_completed_value))
        assertEquals("Due", installments.getChildAt(0).text(R.id.tv_status))
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.l_request_more_loads).visibility)
        // The next arrow is disabled because no period follows the last one.
        assertFalse(details.findViewById<View>(R.id.fa_next_arrow).isEnabled)

        // two months back: half of April's installment is paid, 5 of its 8 loads carried
        repeat(2) {
            // Each click is made only once the arrow is enabled, since a click before that would
            // not move the period.
            waitFor { details.findViewById<View>(R.id.fa_previous_arrow).isEnabled }
            details.findViewById<View>(R.id.fa_previous_arrow).performClick()
        }
        // The period label, the next arrow and the first installment row can update at different
        // moments, so all three are awaited; the safe call handles the list being empty while it
        // reloads.
        waitFor { details.text(R.id.tv_period_selected).startsWith("01 Apr") && details.findViewById<View>(R.id.fa_next_arrow).isEnabled
            && installments.getChildAt(0)?.text(R.id.tv_due_date) == "25 Apr 2025" }
        // Half of this period's installment is paid: 1000 paid plus 1000 remaining makes a 2000
        // installment.
        assertEquals("1000", details.text(R.id.tv_completed_installment_value))
        assertEquals("1000", details.text(R.id.tv_remaining_installment_value))
        assertEquals("5", details.text(R.id.tv_completed_loads_value))
        // Of this period's 8 loads, 5 were carried, so 8 − 5 = 3 remain.
        assertEquals("3", details.text(R.id.tv_remaining_loads_value))
        assertEquals("25 Apr 2025", installments.getChildAt(0).text(R.id.tv_due_date))
    }

    @Test
    fun anotherBorrowersLoansAreRefused() {
        val list = loansOf("acc10c0a02")
        // For a borrower the signed-in account may not view, the list shows a message instead of
        // rows.
        waitFor { list.findViewById<View>(R.id.tv_message).visibility == View.VISIBLE }
        // The message is looked up under the content root, since the activity itself has no
        // View.text helper.
        assertEquals("Your loans could not be loaded", list.findViewById<View>(android.R.id.content).text(R.id.tv_message))
    }
}
