package com.elvinex.carrier.profile

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.tcash.ui.display_loans.ActivityDisplayLoans
import com.evdezo.tcash.ui.loan_details.ActivityLoanDetails
import com.evdezo.wallet.FragmentWallet
import com.evdezo.wallet.filter.ActivityWalletFilter
import java.time.LocalDate
import java.util.zip.ZipInputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager

/** The fleet partner's wallet jobs and a T-Cash loan's details, each reached from the launcher. */
@RunWith(RobolectricTestRunner::class)
class PartnerWalletTest {


    /** The page's total, in Latin digits (the app writes them in the user's language). */
    private fun FragmentWallet.total() = requireView().findViewById<View>(R.id.layout_total).findViewById<TextView>(R.id.tv_total_value).text
        .map { if (it in '٠'..'٩') '0' + (it - '٠') else it }.joinToString("")

    /** Taps the wallet's action (filter or download) in the partner's toolbar. */
    private fun Activity.action(item: Int, layout: Int) =
        findViewById<Toolbar>(R.id.toolbar).menu.findItem(item).actionView!!.findViewById<View>(layout).performClick()

    @Test
    fun thePartnerPicksAPeriodAndADriver_seesOnlyTheirPayments_andDownloadsTheirStatement() {
        val main = open(R.id.partner_wallet_navigation, "01000000003", "partner1", PartnerMainActivity::class.java)
        val wallet = main.all(FragmentWallet::class.java).first { it.isResumed } // the paid page
        wallet.pickPeriod(LocalDate.of(2026, 10, 1), LocalDate.of(2026, 11, 30))
        until { wallet.total().startsWith("5500") } // both drivers: 2500 + 1800 on 5 Nov, 1200 on 20 Oct

        main.action(R.id.item_filter_with_badge, R.id.filter_layout)
        val forResult = shadowOf(main).nextStartedActivityForResult
        val filter = show(forResult.intent, ActivityWalletFilter::class.java)
        val drivers = filter.findViewById<RecyclerView>(R.id.recycler_view)
        until { (drivers.adapter?.itemCount ?: 0) > 1 }
        drivers.tap("Samir Fathy")
        filter.findViewById<View>(R.id.btn_apply_filter).performClick()
        shadowOf(main).receiveResult(forResult.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        until { wallet.total().startsWith("1200") }
        val paydays = wallet.requireView().findViewById<RecyclerView>(R.id.rv_paid_loads)
        assertEquals(1, paydays.adapter!!.itemCount)

        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val before = downloads.requestCount
        main.action(R.id.item_download, R.id.file_download_layout)
        until { downloads.requestCount > before }
        val url = Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(before.toLong())).uri.toString()
        val answer = OkHttpClient().newCall(Request.Builder().url(url).build()).execute() // as the download manager fetches it
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", answer.header("Content-Type"))
        val sheet = ZipInputStream(answer.body!!.byteStream()).use { zip ->
            generateSequence { zip.nextEntry }.first { it.name == "xl/worksheets/sheet1.xml" }
            zip.readBytes().decodeToString()
        }
        assertTrue(sheet, sheet.contains("W-1008") && sheet.contains("2026-10-20"))
        assertFalse(sheet, sheet.contains("W-1001")) // the other driver's
    }

    /**
     * Nothing in the app opens the loans list (the More screen's T-Cash item is in no menu), so the
     * carrier's main screen opens it as that item does; a loan then opens from the list.
     */
    @Test
    fun theCarrierOpensALoansInstallments_andAsksForMoreLoads() {
        val main = open(R.id.more)
        NavigationHelper(main).goToDisplayLoans(arrayListOf("acc10c0a01"), "5f36b068a1ceaf78856c229829278f72")
        val list = show(shadowOf(main).nextStartedActivity, ActivityDisplayLoans::class.java)
        val loans = list.findViewById<RecyclerView>(R.id.recycler_view)
        until { (loans.adapter?.itemCount ?: 0) > 0 }
        loans.tap("Cash loan")
        val details = show(shadowOf(list).nextStartedActivity, ActivityLoanDetails::class.java)
        val installments = details.findViewById<View>(R.id.l_monthly_installments).findViewById<RecyclerView>(R.id.recycler_view)
        until { (installments.adapter?.itemCount ?: 0) > 0 }
        installments.row("Due") // the loan's last month: its installment is due, loads remain
        details.findViewById<View>(R.id.fl_request_more_loads).performClick()
        val marketplace = shadowOf(details).nextStartedActivity
        assertEquals(MainActivity::class.java.name, marketplace.component?.className)
        assertEquals("/MP", marketplace.getStringExtra("Destination"))
    }
}
