/*
 * Sends T-Cash loan events to Mixpanel. Both public loggers pass through log, which builds one
 * property map and tracks it on the shared mixpanel instance. While that instance is null nothing
 * is sent, so it must be set before any event counts.
 */
package com.evdezo.tcash.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/** The T-Cash events, sent to the Mixpanel project the T-Cash screens were opened with. */
object Events {
    internal var mixpanel: MixpanelAPI? = null

    fun logViewLoanDetails(accountKey: String, loanNumber: String, remainingAmount: Double, remainingLoadsInRange: Int, range: String) =
        log(AnalyticsConstant.VIEW_LOAN_DETAILS, accountKey, loanNumber, remainingAmount, remainingLoadsInRange, "Range" to range)

    fun logClickORequestMoreTCashLoads(loanNumber: String, remainingAmount: Double, remainingLoadsInRange: Int, accountKey: String) =
        log(AnalyticsConstant.CLICK_ON_REQUEST_MORE_LOADS, accountKey, loanNumber, remainingAmount, remainingLoadsInRange)

    private fun log(event: String, accountKey: String, loanNumber: String, remainingAmount: Double, remainingLoads: Int, vararg more: Pair<String, Any>) {
        // Pairs in more are spread after the fixed keys, so one with a fixed key's name, e.g.
        // "Loan Number", replaces that value in the map.
        val properties = mapOf(
            "Account Key" to accountKey, "Loan Number" to loanNumber,
            "Remaining Amount" to remainingAmount, "Remaining Loads" to remainingLoads, *more
        )
        mixpanel?.track(event, JSONObject(properties))
    }
}
