/*
 * Each function builds one event with eventOf from a fixed name and key-value pairs, then passes
 * it straight to AnalyticsExt.trackEvent. Nothing is kept between calls.
 */
package com.evdezo.wallet.analytics

import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.wallet.FragmentWallet

/** The wallet's analytics events; each names the wallet page (paid or upcoming) it comes from. */
object Events {
    /**
     * The page value is the enum constant's name, so renaming a WalletMode constant changes what
     * gets recorded.
     */
    fun logDateRange(daysBetween: Int, walletMode: FragmentWallet.WalletMode) =
        AnalyticsExt.trackEvent(eventOf("Select wallet date range", "days" to daysBetween, "page" to walletMode.name))

    /**
     * from and to are sent as the caller formatted them. Only the number of drivers is recorded,
     * not their keys.
     */
    fun logDownloadAccountStatement(from: String, to: String, carriersCount: Int, walletMode: FragmentWallet.WalletMode) =
        AnalyticsExt.trackEvent(
            eventOf("Download account statement", "from" to from, "to" to to, "carriers count" to carriersCount, "page" to walletMode.name)
        )

    fun logExpandedPaidLoads(position: Int, date: String, walletMode: FragmentWallet.WalletMode) =
        AnalyticsExt.trackEvent(eventOf("Expand wallet group", "position" to position, "date" to date, "page" to walletMode.name))

    fun logFilterWithVehicleIdResultCount(query: String, resultCount: Int, walletMode: FragmentWallet.WalletMode) =
        AnalyticsExt.trackEvent(eventOf("Search wallet drivers", "query" to query, "results" to resultCount, "page" to walletMode.name))

    fun logViewFinancialBreakdown(transactionId: Any?, walletMode: FragmentWallet.WalletMode) =
        AnalyticsExt.trackEvent(eventOf("View financial breakdown", "transaction" to transactionId, "page" to walletMode.name))
}
